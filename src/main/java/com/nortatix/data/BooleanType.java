package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParsePosition;

/**
 * The type for boolean values.
 */
public class BooleanType
       extends Type
{

    /**
     * default static instance
     */
    public static final BooleanType DEFAULT= new BooleanType ();

    /**
     * The name of the data type <code>TYPENAME</code>.
     */
    public static final String TYPENAME= "BOOLEAN";

    //Availables...
    public static final String TRUE= "true";
    public static final int TRUELENGTH= TRUE.length ();
    public static final String FALSE= "false";
    public static final int FALSELENGTH= FALSE.length ();

    //ZERO...
    public static final BooleanData ZERO= new BooleanData (false);

    //Values...
    private String M_true;
    private String M_false;
    private int M_trueLength;
    private int M_falseLength;

    /**
     * Create an instance of <tt>BooleanType</tt>.
     */
    public BooleanType () {
        super (TYPENAME, null, null);
    }

    /**
     * Create an instance of <tt>BooleanType</tt>.
     * 
     * @param type The type to duplicate
     */
    public BooleanType (
        BooleanType type)
    {
        super (type);
        M_true= type.M_true;
        M_false= type.M_false;
        M_trueLength= type.M_trueLength;
        M_falseLength= type.M_falseLength;
    }

    /**
     * Create an instance of <tt>BooleanType</tt>.
     * 
     * @param dataName Name of the data type
     */
    public BooleanType (
        String dataName)
    {
        this (
            dataName,
            null,
            null);
    }

    /**
     * Create an instance of <tt>BooleanType</tt>.
     * 
     * @param id The id for the data type
     * @param specs Specs for the data type, formatted as "true false" or simply "true"
     */
    public BooleanType (
        String id,
        String specs)
    {
        this (
            null,
            id,
            specs);
    }

    /**
     * Create an instance of <tt>BooleanType</tt>.
     * 
     * @param dataName The model-specific name for the data type
     * @param id The id for the data type
     * @param specs Specs for the data type
     */
    public BooleanType (
        String dataName,
        String id,
        String specs)
    {
        super (TYPENAME, dataName, id);
        setSpecs (specs);
    }

    /**
     * Create an instance of <tt>BooleanType</tt>.
     * 
     * @param dataName The model-specific name for the data type
     * @param id The id for the data type
     * @param trueString The string representing true (if null, the default static <code>TRUE</code>
     *                 value is used)
     * @param falseString The string representing false (if null, the default static <code>FALSE</code>
     *                  value is used)
     */
    public BooleanType (
        String dataName,
        String id,
        String trueString,
        String falseString)
    {
        this (
            TYPENAME,
            dataName,
            id,
            trueString,
            falseString);
    }

    /**
     * Create an instance of <tt>BooleanType</tt>.
     * 
     * @param typeName The name of the data type
     * @param dataName The model-specific name for the data type
     * @param id The id for the data type
     * @param trueString The string representing true (if null, the default static <code>TRUE</code>
     *                 value is used)
     * @param falseString The string representing false (if null, the default static <code>FALSE</code>
     *                  value is used)
     */
    protected BooleanType (
        String typeName,
        String dataName,
        String id,
        String trueString,
        String falseString)
    {
        super (typeName, dataName, id);
        //Set values...
        M_true= trueString;
        M_false= falseString;
        M_trueLength= (M_true != null) ?
            M_true.length () :
            0;
        M_falseLength= (M_false != null) ?
            M_false.length () :
            0;
    }

    /**
     * Decode the given string into a boolean.
     * 
     * @param text The boolean string to decode
     * @exception InvalidDataException If the boolean is invalid
     */
    public boolean decode (
        String text)
        throws InvalidDataException
    {
        //Check...
        return decode (
            text,
            null);
    }

    /**
     * Decode the given string into a boolean.
     * 
     * @param text The boolean string to decode
     * @param position Where to start parsing and where to stop parsing (if null, an index of zero
     *                 is used and no index is set)
     * @exception InvalidDataException If the given boolean is invalid
     */
    public boolean decode (
        String text,
        ParsePosition position)
        throws InvalidDataException
    {
        //Check...
        if (text == null) return false;
        boolean value;
        int j,
            i= (position != null)
                   ? position.getIndex ()
                   : 0;
        if ((M_true != null) &&
            text.startsWith (
                M_true,
                i))
        {
            j= i + M_trueLength;
            value= true;
        } else if ((M_false != null) &&
            text.startsWith (
                M_false,
                i))
        {
            j= i + M_falseLength;
            value= false;
        } else if (text.startsWith (
            TRUE, i))
        {
            j= i + TRUELENGTH;
            value= true;
        } else if (text.startsWith (
            FALSE, i))
        {
            j= i + FALSELENGTH;
            value= false;
        } else {
            if (position != null) position.setErrorIndex (i);
            throw new InvalidDataException (new StringBuffer ("BooleanType:decode:Invalid value:").append (text).toString ());
        }
        //Index...
        if (position != null) position.setIndex (j);
        //Return...
        return value;
    }

    /**
     * Return a duplicate of this instance.
     * 
     * @return A duplicate of this instance
     */
    public Dupable dup () {
        //Return...
        return new BooleanType (this);
    }

    /**
     * Encode the given boolean as a string.
     * 
     * @param value The boolean to encode
     * @return An encoded boolean
     */
    public String encode (
        boolean value)
    {
        //Check...
        return (new Boolean (value)).toString ();
    }

    /**
     * Return true if the given object is equal to this one.
     * 
     * @param object An object
     */
    public boolean equals (
        Object object)
    {
        //Return...
        if (this == object) return true;
        if (!super.equals (object) ||
            !(object instanceof BooleanType)) return false;
        //Compare...
        BooleanType type= (BooleanType) object;
        return Compare.equals (M_true, type.M_true) &&
            Compare.equals (M_false, type.M_false);
    }

    /**
     * Get the SQL type code for this data type (used to create tables, manipulate data, etc.).
     * 
     * @return SQL type code
     * @see java.sql.Types
     */
    public int getSQLCode () {
        return Types.BIT;
    }

    /**
     * Get the SQL type name for this data type (used to create tables, manipulate data, etc.).
     * 
     * @return SQL type name
     */
    public String getSQLName () {
        return "BIT";
    }

    /**
     * Get the specs for this type. (e.g. "true false", " false")
     * 
     * @return The current specs
     */
    public String getSpecs () {
        String specs;
        if (M_true != null) {
            specs= M_true;
            if (M_false != null) specs= new StringBuffer (specs).append (" ").append (M_false).toString ();
        } else if (M_false != null) {
            specs= new StringBuffer (" ").append (M_false).toString ();
        } else specs= null;
        //Return...
        return specs;
    }

    /**
     * Get the primary Java class for this type.
     * 
     * @return The primary Java class for this type
     */
    public Class getValueClass () {
        //Return...
        return Boolean.class;
    }

    /**
     * Return the hash code for this type.
     * 
     * @return A hash code
     */
    public int hashCode () {
        return super.hashCode ()
            + Compare.hashCode (M_true)
            + Compare.hashCode (M_false);
    }

    /**
     * Set the specs for this type: the string for true, optionally followed by a space and the
     * string for false.
     * 
     * @param specs The specs to set
     */
    public void setSpecs (
        String specs)
    {
        //Reset...
        M_true= M_false= null;
        //Handle...
        if (specs != null) {
            String value;
            boolean falseOnly= specs.startsWith (" ");
            specs= specs.trim ();
            int i= specs.indexOf (' ');
            if (i > 0) {
                M_true= specs.substring (
                    0,
                    i);
                value= specs.substring (i).trim ();
                if (value.length () > 0) M_false= value;
            } else if (falseOnly) M_false= specs;
            else M_true= specs;
        }
        //Reset...
        M_trueLength= (M_true != null) ?
            M_true.length () :
            0;
        M_falseLength= (M_false != null) ?
            M_false.length () :
            0;
    }

    /**
     * Create a data instance of this type using a Java object.
     * 
     * @param value The object as the data value
     * @return A data instance
     * @exception NullDataException If the given value is null
     * @exception InvalidDataException If the given value is not valid
     */
    public DataValue toData (
        Object value)
        throws InvalidDataException
    {
        //Check...
        if (value == null) {
            throw new NullDataException ("BooleanType:toData:Null value");
        //Natural...
        } else if (value instanceof Boolean) {
            return new BooleanData (this, (Boolean) value);
        //Handle number...
        } else if (value instanceof Number) {
            return new BooleanData (this, ((Number) value).intValue () != 0);
        //Handle other...
        } else {
            //Get the object as a string...
            return toData (
                value.toString (),
                null);
        }
    }

    /**
     * Create a data instance of this type using string data.
     * 
     * @param text A text value
     * @param position Where to start parsing and where to stop parsing (if null, an index of zero
     *                 is used and no index is set)
     * @return A data instance
     * @exception InvalidDataException If the given data is not valid
     */
    public DataValue toData (
        String text,
        ParsePosition position)
        throws InvalidDataException
    {
        //Return...
        return new BooleanData (this, text, position);
    }

    /**
     * Create a data instance of this type using a callable statement.
     * 
     * @param statement A statement
     * @param index The index to start at
     * @return A data instance
     * @exception InvalidDataException If the given data is not valid
     * @exception SQLException If an SQL error occurs
     */
    public DataValue toData (
        CallableStatement statement,
        int index)
        throws InvalidDataException, SQLException
    {
        //Return...
        return toData (statement.getObject (index));
    }

    /**
     * Create a data instance of this type using a result set.
     * 
     * @param resultSet A result set
     * @param index The index to start at
     * @return A data instance
     * @exception InvalidDataException If the given data is not valid
     * @exception SQLException If an SQL error occurs
     */
    public DataValue toData (
        ResultSet resultSet,
        int index)
        throws InvalidDataException, SQLException
    {
        //Return...
        return toData (resultSet.getObject (index));
    }

    /**
     * Get the data instance of this type representing zero (or <code>false</code>).
     * 
     * @return A data instance representing zero
     */
    public DataValue zero () {
        //Return...
        return ZERO;
    }

}
