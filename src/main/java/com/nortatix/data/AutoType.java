package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * The data type for automatically detecting any values.
 */
public class AutoType
       extends Type
{

    /**
     * The name of the data type <code>TYPENAME</code>.
     */
    public static final String TYPENAME= "AUTO";

    //Specs passed in before the underlying type is known...
    protected String M_specs;
    //The underlying type...
    protected Type M_type;

    /**
     * Create an instance of <tt>AutoType</tt>.
     */
    public AutoType () {
        super (TYPENAME, null, null);
    }

    /**
     * Create an instance of <tt>AutoType</tt>.
     * 
     * @param type The type to duplicate
     */
    public AutoType (
        AutoType type)
    {
        super (type);
        //Copy...
        M_specs= type.M_specs;
        M_type= type.M_type != null ? (Type) type.M_type.dup () : null;
    }

    /**
     * Create an instance of <tt>AutoType</tt>.
     * 
     * @param dataName The model-specific name for the data type
     * @param id The id for the data type
     * @param specs Specs for the data type
     */
    public AutoType (
        String dataName,
        String id,
        String specs)
    {
        this (TYPENAME, dataName, id, specs);
    }

    /**
     * Create an instance of <tt>AutoType</tt>.
     * 
     * @param typeName The name of the data type
     * @param dataName The model-specific name for the data type
     * @param id The id for the data type
     * @param specs Specs for the data type
     */
    protected AutoType (
        String typeName,
        String dataName,
        String id,
        String specs)
    {
        super (typeName, dataName, id);
        //Remember...
        M_specs= specs;
    }

    /**
     * Check the validity of the given string. If there is no underlying type yet, the given string
     * is returned.
     * 
     * @param value A string to check for validity
     * @return The checked string
     * @exception InvalidDataException If the given value is not valid for this type
     */
    public String check (
        String value) 
        throws InvalidDataException
    {
        //Check (no underlying type!)...
        return M_type != null ?
            M_type.check (value) :
            value;
    }

    /**
     * Check the validity of the given strings using the underlying type. If there is no underlying
     * type yet, the given strings are returned.
     * 
     * @param values Strings to check for validity
     * @return The checked strings
     * @exception InvalidDataException If any one of the given values are not valid
     */
    public String [] check (
        String [] values)
        throws InvalidDataException
    {
        //Check (no underlying type!)...
        return M_type != null ?
            M_type.check (values) :
            values;
    }

    /**
     * Return a duplicate of this instance.
     * 
     * @return A duplicate of this instance
     */
    public Dupable dup () {
        return new AutoType (this);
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
            !(object instanceof AutoType)) return false;
        //Compare...
        AutoType type= (AutoType) object;
        return Compare.equals (M_type, type.M_type);
    }

    /**
     * Get the compatibility between this type and the given Java Class, based on the set of Java
     * classes supported for this type.
     * 
     * @param type A Java Class
     * @return The compatibility between this type and the given Java Class
     */
    public float getCompatibility (
        Class type)
    {
        return M_type != null ?
            M_type.getCompatibility (type) :
            1.0F;
    }

    /**
     * Get the SQL type code for this data type (used to create tables, manipulate data, etc.).
     * 
     * @return SQL type code
     * @see java.sql.Types
     */
    public int getSQLCode () {
        return M_type != null ?
            M_type.getSQLCode () :
            super.getSQLCode ();
    }

    /**
     * Get the SQL type name for this data type (used to create tables, manipulate data, etc.).
     * 
     * @return SQL type name
     */
    public String getSQLName () {
        return M_type != null ?
            M_type.getSQLName () :
            super.getSQLName ();
    }

    /**
     * Get the specs for this type.
     * 
     * @return The current specs
     */
    public String getSpecs () {
        return M_type != null ?
            M_type.getSpecs () :
            M_specs;
    }

    /**
     * Return the type where the value is stored.
     * 
     * @return The type where the value is stored
     */
    public Type getType () {
        return M_type;
    }

    /**
     * Get the primary Java class for this type.
     * 
     * @return The primary Java class for this type
     */
    public Class getValueClass () {
        //Return...
        return Object.class;
    }

    /**
     * Return the hash code for this type.
     * 
     * @return A hash code
     */
    public int hashCode () {
        return super.hashCode ()
            + Compare.hashCode (M_type);
    }

    /**
     * Register the value at the specified index in a callable statement.
     * 
     * @param statement The callable statement
     * @param index The index of the registry parameter
     * @exception SQLException If an SQL error occurs
     */
    public void register (
        CallableStatement statement,
        int index) 
        throws SQLException
    {
        //Handle...
        if (M_type != null) {
            M_type.register (
                statement,
                index);
        }
    }

    /**
     * Set the specs for this type (passed to the underlying type if one is set).
     * 
     * @param specs The specs to set
     */
    public void setSpecs (
        String specs)
    {
        //Set...
        if (M_type != null) M_type.setSpecs (specs);
        else M_specs= specs;
    }

    /**
     * Set the type where the value is stored.
     * 
     * @param type The type where the value is stored
     */
    public void setType (
        Type type)
    {
        //Remember...
        M_type= type;
    }

    /**
     * Create a data instance of this type using a Java object.
     * 
     * @param value The object as the data value
     * @return A data instance
     * @exception InvalidDataException If the given data is not valid
     */
    public DataValue toData (
        Object value)
        throws InvalidDataException
    {
        //Handle...
        if (value == null) return null;
        //If no underlying type, then determine the type from the actual value...
        if (M_type == null) {
            try {
                M_type= create (
                    value.getClass (),
                    getDataName (),
                    getId (),
                    M_specs);
                //No more specs (can't change specs after first data creation)...
                M_specs= null;
            } catch (Exception e) {
                throw new InvalidDataException (new StringBuffer ("AutoType:toData:Unable to determine type for '").append (value).append ("':").append (Strings.toString (e)).toString ());
            }
        }
        //Continue...
        return M_type.toData (value);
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
        //Handle...
        if (text == null) return null;
        //Attempt types in the following order...
        if (M_type == null) {
            //Use...
            String dataName= getDataName ();
            String id= getId ();
            DataValue value;
            //Double...
            try {
                M_type= new DoubleType (dataName, id, M_specs);
                value= M_type.toData (
                    text,
                    position);
            } catch (InvalidDataException ide0) {
                //Timestamp...
                try {
                    M_type= new TimestampType (dataName, id, M_specs);
                    value= M_type.toData (
                        text,
                        position);
                } catch (InvalidDataException ide1) {
                    //Text...
                    M_type= new TextType (dataName, id, M_specs);
                    value= M_type.toData (
                        text,
                        position);
                }
            }
            //No more specs (can't change specs after first data creation)...
            M_specs= null;
            return value;
        //Underlying type already known...
        } else {
            //Continue...
            return M_type.toData (
                text,
                position);
        }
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
        //Handle...
        if (statement == null) return null;
        //If no underlying type, then determine the type from the column...
        if (M_type == null) {
            try {
                M_type= create (
                    statement.getParameterMetaData ().getParameterType (index),
                    getDataName (),
                    getId (),
                    M_specs);
                //No more specs (can't change specs after first data creation)...
                M_specs= null;
            } catch (Exception e) {
                throw new InvalidDataException (new StringBuffer ("AutoType:toData:Unable to determine type for column '").append (index).append ("':").append (Strings.toString (e)).toString ());
            }
        }
        //Continue...
        return M_type.toData (
            statement,
            index);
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
        //Handle...
        if (resultSet == null) return null;
        //If no underlying type, then determine the type from the column...
        if (M_type == null) {
            try {
                M_type= create (
                    resultSet.getMetaData ().getColumnType (index),
                    getDataName (),
                    getId (),
                    M_specs);
                //No more specs (can't change specs after first data creation)...
                M_specs= null;
            } catch (Exception e) {
                throw new InvalidDataException (new StringBuffer ("AutoType:toData:Unable to determine type for '").append (resultSet.getObject (index)).append ("':").append (Strings.toString (e)).toString ());
            }
        }
        //Continue...
        return M_type.toData (
            resultSet,
            index);
    }

    /**
     * Get a data instance of this type, representing zero (or <code>false</code>) for this
     * type.
     * 
     * @return A data instance representing zero, or null if there is no underlying type
     */
    public DataValue zero () {
        //Return...
        return M_type != null ?
            M_type.zero () :
            null;
    }

}
