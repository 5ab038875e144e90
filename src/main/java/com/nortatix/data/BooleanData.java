package com.nortatix.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * This class represents a boolean value.
 */
public class BooleanData
       extends VoidValue
       implements Dupable
{

    //Value...
    private boolean M_value;

    /**
     * Create an instance of <tt>BooleanData</tt> (defaults to <code>false</code>).
     */
    public BooleanData () {
        this (BooleanType.DEFAULT);
    }

    /**
     * Create an instance of <tt>BooleanData</tt> as a copy of the given data.
     * 
     * @param data A boolean value to duplicate
     * @param dupType true to duplicate the type, false to share it
     */
    public BooleanData (
        BooleanData data,
        boolean dupType)
    {
        super (data, dupType);
        //Copy...
        M_value= data.M_value;
    }

    /**
     * Create an instance of <tt>BooleanData</tt> (defaults to <code>false</code>).
     * 
     * @param type The data type
     */
    public BooleanData (
        BooleanType type)
    {
        this (
            type,
            false);
    }

    /**
     * Create an instance of <tt>BooleanData</tt>.
     * 
     * @param type The data type
     * @param boolvalue A boolean object
     */
    public BooleanData (
        BooleanType type,
        Boolean boolvalue)
    {
        this (
            type,
            boolvalue.booleanValue ());
    }

    /**
     * Create an instance of <tt>BooleanData</tt>.
     * 
     * @param type The data type
     * @param text The value as a string
     * @param position Where to start parsing and where to stop parsing (if null, an index of zero
     *                 is used and no index is set)
     * @exception InvalidDataException If the given value is invalid
     */
    public BooleanData (
        BooleanType type,
        String text,
        ParsePosition position)
        throws InvalidDataException
    {
        super (type);
        //Set value...
        setValue (
            text,
            position);
    }

    /**
     * Create an instance of <tt>BooleanData</tt>.
     * 
     * @param type The data type
     * @param value The value
     */
    public BooleanData (
        BooleanType type,
        boolean value)
    {
        super (type);
        M_value= value;
    }

    /**
     * Create an instance of <tt>BooleanData</tt>.
     * 
     * @param boolvalue An object
     */
    public BooleanData (
        Boolean boolvalue)
    {
        this (
            BooleanType.DEFAULT,
            boolvalue.booleanValue ());
    }

    /**
     * Create an instance of <tt>BooleanData</tt> using the given value.
     * 
     * @param value The value
     */
    public BooleanData (
        boolean value)
    {
        super (BooleanType.DEFAULT);
        M_value= value;
    }

    /**
     * Add the given data to this instance and return the result.
     * 
     * @param data Data to sum with this instance
     * @return The sum of this instance with the given data
     * @exception InvalidDataException If the given value is not valid
     */
    public DataValue add (
        DataValue data)
        throws InvalidDataException
    {
        //Check type...
        if (!(data instanceof BooleanData)) {
            throw new InvalidDataException (new StringBuffer ("BooleanData:add:'").append (data).append ("' is not a boolean").toString ());
        }
        //Return...
        return new BooleanData (M_value || ((BooleanData) data).M_value);
    }

    /**
     * Get the ceiling for this instance.
     * 
     * @param data Data defining the ceiling
     * @return This instance (there is no ceiling for boolean values)
     * @exception InvalidDataException If the given value is not valid
     */
    public DataValue ceil (
        DataValue data)
        throws InvalidDataException
    {
        //No ceiling...
        return this;
    }

    /**
     * Compare the given object to this one.
     * 
     * @param object The boolean data to compare with
     */
    public int compareTo (
        Object object)
    {
        //Compare...
        BooleanData value= (BooleanData) object;
        if (M_value == value.M_value) return 0;
        return M_value ?
            1 :
            -1;
    }

    /**
     * Deinterpolate this value with respect to the given range.
     * 
     * @param minData Data defining the low end of the range
     * @param maxData Data defining the high end of the range
     * @return The deinterpolated value
     * @exception InvalidDataException If the given value is not valid
     */
    public double deinterpolate (
        DataValue minData,
        DataValue maxData)
        throws InvalidDataException
    {
        //Deinterpolate...
        try {
            boolean dm= ((BooleanData) minData).M_value;
            boolean dM= ((BooleanData) maxData).M_value;
            if ((dm) && (!dM)) return M_value ? 0.0 : 1.0;
            return ((M_value) ? 1.0 : 0.0) + ((dm) ? -0.25 : 0.25) + ((dM) ? -0.25 : 0.25);
        } catch (Exception e) {
            throw new InvalidDataException (new StringBuffer ("BooleanData:deinterpolate:Deinterpolation of '").append (this).append ("' with respect to range [").append (minData).append (",").append (maxData).append ("] failed:").append (Strings.toString (e)).toString ());
        }
    }

    /**
     * Return a duplicate of this instance.
     * 
     * @return A duplicate of this instance
     */
    public Dupable dup () {
        //Return...
        return new BooleanData (
            this,
            true);
    }

    /**
     * Get the equality between this instance and the given object.
     * 
     * @param object An object
     * @return true if the given object is equal to this one
     */
    public boolean equals (
        Object object)
    {
        //Compare...
        if (this == object) return true;
        if (!super.equals (object) ||
            !(object instanceof BooleanData))
        {
            return false;
        }
        BooleanData data= (BooleanData) object;
        return M_value ==
            data.M_value;
    }

    /**
     * Get the floor for this instance.
     * 
     * @param data Data defining the floor
     * @return This instance (there is no floor for boolean values)
     * @exception InvalidDataException If the given value is not valid
     */
    public DataValue floor (
        DataValue data)
        throws InvalidDataException
    {
        //No floor...
        return this;
    }

    /**
     * Get the specs for this value's type.
     * 
     * @return The specs
     */
    public String getSpecs () {
        return getType ().getSpecs ();
    }

    /**
     * Get the value as a primitive.
     * 
     * @return The value as a primitive
     */
    public boolean getValue () {
        //Return...
        return M_value;
    }

    /**
     * Return the hash code for this value.
     * 
     * @return A hash code
     */
    public int hashCode () {
        return super.hashCode ()
            + (M_value ? 1 : 0);
    }

    /**
     * Interpolate into this instance using the given <code>double</code> value and return the
     * result.
     * 
     * @param perc Percentage of this instance
     * @param data Boolean data to interpolate with
     * @return This instance, interpolated with the given data at the given percentage
     * @exception InvalidDataException If the given value is not valid
     */
    public DataValue interpolate (
        double perc,
        DataValue data)
        throws InvalidDataException
    {
        //Interpolate...
        try {
            boolean dm= M_value;
            boolean dM= ((BooleanData) data).M_value;
            return new BooleanData ((BooleanType) getType (), ((dm) && (!dM) ? perc < 0.5 : ((!dm) && (!dM) ? perc > 1.0 : perc - (dm ? 0.0 : 0.5) >= 0.0)));
        } catch (Exception e) {
            throw new InvalidDataException (new StringBuffer ("BooleanData:interpolate:Interpolation of '").append (perc).append ("' with respect to range [").append (this).append (",").append (data).append ("] failed:").append (Strings.toString (e)).toString ());
        }
    }

    /**
     * Get the maximum of this instance and the given data and return the result.
     * 
     * @param data Data to compare with this instance
     * @return The larger of this instance or the given data
     * @exception InvalidDataException If the given value is not valid
     */
    public DataValue max (
        DataValue data)
        throws InvalidDataException
    {
        //Check type...
        if (!(data instanceof BooleanData)) {
            throw new InvalidDataException (new StringBuffer ("BooleanData:max:'").append (data).append ("' is not a boolean").toString ());
        }
        //Return...
        BooleanData bData= (BooleanData) data;
        if (M_value == bData.M_value) return this;
        return M_value ?
            this :
            data;
    }

    /**
     * Get the minimum of this instance and the given data and return the result.
     * 
     * @param data Data to compare with this instance
     * @return The smaller of this instance or the given data
     * @exception InvalidDataException If the given value is not valid
     */
    public DataValue min (
        DataValue data)
        throws InvalidDataException
    {
        //Check type...
        if (!(data instanceof BooleanData)) {
            throw new InvalidDataException (new StringBuffer ("BooleanData:min:'").append (data).append ("' is not a boolean").toString ());
        }
        //Return...
        BooleanData bData= (BooleanData) data;
        if (M_value == bData.M_value) return this;
        return M_value ?
            data :
            this;
    }

    /**
     * Set the value.
     * 
     * @param text The new value as a string
     * @param position Where to start parsing and where to stop parsing (if null, an index of zero
     *                 is used and no index is set)
     */
    public void setValue (
        String text,
        ParsePosition position)
        throws InvalidDataException
    {
        //Set...
        M_value= ((BooleanType) M_type).decode (
            text,
            position);
    }

    /**
     * Set the value.
     * 
     * @param value The new value
     */
    public void setValue (
        boolean value)
    {
        //Set...
        M_value= value;
    }

    /**
     * Subtract the given data from this instance and return the result.
     * 
     * @param data Data to subtract from this instance
     * @return This instance, subtracted by the given data
     * @exception InvalidDataException If the given value is not valid
     */
    public DataValue sub (
        DataValue data)
        throws InvalidDataException
    {
        //Check type...
        if (!(data instanceof BooleanData)) {
            throw new InvalidDataException (new StringBuffer ("BooleanData:sub:'")
                .append (data)
                .append ("' is not a boolean")
                .toString ());
        }
        //Return...
        return new BooleanData (M_value ^
            ((BooleanData) data).M_value);
    }

    /**
     * Take this data value and set the appropriate value into a prepared statement.
     * 
     * @param statement The prepared statement
     * @param index The index where the data should be set
     * @exception SQLException If an SQL error occurs
     */
    public PreparedStatement toStatement (
        PreparedStatement statement,
        int index)
        throws SQLException
    {
        //Set...
        statement.setBoolean (index, M_value);
        //Return...
        return statement;
    }

    /**
     * Get this data value as a string.
     * 
     * @return This data value as a string
     */
    public String toString () {
        return ((BooleanType) M_type).encode (M_value);
    }

    /**
     * Get value for one unit of this instance.
     * 
     * @param data Any data used within the context of this method
     * @return The unit for this instance
     * @exception InvalidDataException If the given value is not valid
     */
    public DataValue unit (
        DataValue data)
        throws InvalidDataException
    {
        //Return...
        return new BooleanData (true);
    }

}
