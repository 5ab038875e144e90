package com.nortatix.data;

import com.nortatix.core.DupNotSupportedError;
import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * <p>
 * A base class for values that have non-text primitive representations. It
 * implicitly implements the invariants and interfaces required by all
 * instances that subclass. This is useful for elimnating large blocks of
 * similar functionality, where the lone distinguishing characteristic is the
 * primitive type value bound. In accordance with this, the versions of
 * setValue must be supplemented/supplanted by the derived classes. Note, this
 * object is upward compatible with Number objects.
 * 
 * @see NumberValue
 */
public abstract class SimpleNumberValue extends Number
    implements NumberValue
{
    /**
     * This is the type of value represented by the object.
     */
    protected Type M_type;

    /**
     * <p>
     * The default constructor used by the sub-class to establish the type.
     * 
     * @param type The number type.
     */
    protected SimpleNumberValue(Type type)
    {
        M_type = type;
    }

    /**
     * <p>
     * The copy constructor used by the sub-class to initialize the state of the
     * value.
     * 
     * @param value The source value for the initialization action.
     * @param dup True to duplicate the type.
     */
    protected SimpleNumberValue(SimpleNumberValue value,boolean dup)
    {
        M_type = value != null ? ((value.M_type == null || !dup) ? 
            value.M_type : ((Type)value.M_type.dup())) : null;
    }

    /**
     * <p>
     * This overrides the add method of DataValue.
     * 
     * @param value The source value.
     * @exception InvalidDataException The source value can not be added to
     *     this value.
     */
    public DataValue add(DataValue value)
        throws InvalidDataException
    {
        if (!(value instanceof Number)) {
            throw new InvalidDataException("SimpleNumberValue:add:'"+
                value+"' is not a number");
        }
        return new DoubleData(doubleValue()+((SimpleNumberValue)value).doubleValue());
    }

    /**
     * <p>
     * Gets an instance of this class with the 'byte' primitive data type.
     * 
     * @return The primitive byte representation.
     */
    public byte byteValue()
    {
        return (byte)longValue();
    }

    /**
     * <p>
     * Gets the ceiling of this value with respect to the closest value that
     * is either equal to this or greater than this, at a given precision.
     * This overrides the ceil method of DataValue.
     * 
     * @param precision The interval of numbers.
     * @see DataValue
     */
    public DataValue ceil(DataValue precision)
    {
        double prec = ((SimpleNumberValue)precision).doubleValue();
        return new DoubleData(Math.ceil(doubleValue()/prec)*prec);
    }

    /**
     * <p>
     * This overrides the compareTo method of Comparable.
     * 
     * @param o The source object.
     * @return -1, 0, or 1, according to whether this value is less than,
     *     equal to, or greater than the source respecively.
     * @exception ClassCastException The source object is not a Number 
     *     object.
     * @see Comparable
     */
    public int compareTo(Object o)
    {
        double v0 = doubleValue(),v1 = ((Number)o).doubleValue();
        if (v0 > v1) return 1;
        else if (v0 < v1) return -1;
        else return 0;
    }

    /**
     * <p>
     * Gets the 'deinterpolation' of this value with respect to a given source
     * and destination, as used in interpolations. This overrides the
     * deinterpolate method of DataValue.
     * 
     * @param source The source value (should be the same subclass as this).
     * @param dest The destination value (should be the same subclass as this). 
     * @exception InvalidDataException A bad source or destination 
     *     was supplied.
     * @see DataValue
     */
    public double deinterpolate(DataValue source,DataValue dest)
        throws InvalidDataException
    {
        try {
            double v = doubleValue(),v0 =
                ((SimpleNumberValue)source).doubleValue();
            return (v-v0)/(((SimpleNumberValue)dest).doubleValue()-v0);
        }
        catch (Exception x) {
            throw new InvalidDataException
                ("SimpleNumberValue:deinterpolate:Deinterpolation of '"+this+
                 "' with respect to range ["+source+","+dest+"] failed:"+
                 x.getMessage());
        }
    }

    /**
     * <p>
     * Gets an instance of this class with the 'double' primitive data type.
     * 
     * @return The primitive double representation.
     */
    public double doubleValue()
    {
        return (double)floatValue();
    }

    /**
     * <p>
     * Duplicates this object. This overrides the dup method of Dupable.
     * 
     * @exception DupNotSupportedError The dup is not implemented.
     * @see Dupable
     */
    public abstract Dupable dup()
        throws DupNotSupportedError;

    /**
     * <p>
     * Produces true iff the source is a number with the same value. This
     * overrides the equals method of Object.
     * 
     * @param o The source object.
     * @see Object
     */
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        else if (o == null || !(o instanceof Number)) {
            return false;
        }
        else {
            Number obj = (Number)o;
            return doubleValue() == obj.doubleValue();
        }
    }

    /**
     * <p>
     * Gets an instance of this class with the 'float' primitive data type.
     * 
     * @return The primitive float representation.
     */
    public float floatValue()
    {
        return (float)doubleValue();
    }

    /**
     * <p>
     * Gets the floor of this value with respect to the closest value that
     * is either equal to this or smaller than this, at a given precision.
     * This overrides the floor method of DataValue.
     * 
     * @param precision The interval of numbers.
     * @see DataValue
     */
    public DataValue floor(DataValue precision)
    {
        double prec = ((SimpleNumberValue)precision).doubleValue();
        return new DoubleData(Math.floor(doubleValue()/prec)*prec);
    }

    /**
     * <p>
     * Gets the specification for this number datum in XML_Spec format.
     */
    public abstract String getSpecs();

    /**
     * Gets the specification for a floating point number, either in integer
     * or scientific notation. 
     * 
     * @param d The double value to get the specs for.
     */
    public static String getSpecs(double d)
    {
        d = Math.abs(d);
        String s;
        if (d > 0) {
            int l = (int)Math.floor(Math.log(d)/Math.log(10));
            if (l < -6) {
                s = "0.0###E0";
            }
            else if (l < 0) {
                s = "0.";
                for (int i = 0;i > l;--i) {
                    s += "0";
                }
            }
            else if (l < 6) {
                s = "0";
            }
            else {
                s = "0E0";
            }
        }
        else {
            s = "0.0";
        }
        return s;
    }

    /**
     * <p>
     * Gets the type.
     */
    public Type getType()
    {
        return M_type;
    }

    /**
     * <p>
     * Produces the hashCode such that equivalent data has equivalent hash
     * codes. This overrides the hashCode method of Object.
     * 
     * @see Object
     */
    public int hashCode()
    {
        return intValue();
    } 

    /**
     * <p>
     * Gets an instance of this class with the 'int' primitive data type.
     * 
     * @return The primitive int representation.
     */
    public int intValue()
    {
        return (int)longValue();
    }

    /**
     * <p>
     * Gets the 'interpolation' of this value with respect to an interpolation
     * ratio, a source and a destination, for example, dest = interpolate(ratio,
     * source). This overrides the interpolate method of DataValue.
     * 
     * @param ratio The interpolation ratio.
     * @param dest A destination value.
     * @exception InvalidDataException A bad destination was supplied.
     * @see DataValue
     */
    public DataValue interpolate(double ratio,DataValue dest)
        throws InvalidDataException
    {
        try {
            double v = doubleValue(),v0 = ((SimpleNumberValue)dest).doubleValue();
            return new DoubleData((NumberType)getType(),v+ratio*(v0-v));
        }
        catch (Exception x) {
            throw new InvalidDataException
                ("SimpleNumberValue:interpolate:Interpolation of '"+ratio+
                 "' with respect to range ["+this+","+dest+"] failed:"+
                 x.getMessage());
        }
    }

    /**
     * <p>
     * Gets an instance of this class with the 'long' primitive data type.
     * 
     * @return The primitive long representation.
     */
    public long longValue()
    {
        return (long)intValue();
    }

    /**
     * <p>
     * Gets the maximum of this value with respect to a given source. If the
     * comparison fails, an exception is thrown. This overrides the max method
     * of DataValue.
     * 
     * @param source The source value to compare to this.
     * @see DataValue
     */
    public DataValue max(DataValue source)
        throws InvalidDataException
    {
        try {
            return compareTo(source) >= 0 ? this : source;
        }
        catch (Exception x) {
            throw new InvalidDataException
                ("SimpleNumberValue:max("+this+","+source+"):"+x.getMessage());
        }
    }

    /**
     * <p>
     * Gets the minimum of this value with respect to a given source. If the
     * comparison fails, an exception is thrown. This overrides the min method
     * of DataValue.
     * 
     * @param source The source value to compare to this.
     * @see DataValue
     */
    public DataValue min(DataValue source)
        throws InvalidDataException
    {
        try {
            return compareTo(source) <= 0 ? this : source;
        }
        catch (Exception x) {
            throw new InvalidDataException
                ("SimpleNumberValue:min("+this+","+source+"):"+x.getMessage());
        }
    }

    /**
     * <p>
     * Sets the value of this object with the specified data value.
     * 
     * @param v The value.
     * @exception InvalidDataException The object passed was not of the 
     *     correct type.
     */
    public void setValue(byte v)
        throws InvalidDataException
    {
        setValue((long)v);
    }

    /**
     * <p>
     * Sets the value of this object with the specified data value.
     * 
     * @param v The value.
     * @exception InvalidDataException The object passed was not of the 
     *     correct type.
     */
    public void setValue(double v)
        throws InvalidDataException
    {
        setValue((float)v);
    }

    /**
     * <p>
     * Sets the value of this object with the specified data value.
     * 
     * @param v The value.
     * @exception InvalidDataException The object passed was not of the 
     *     correct type.
     */
    public void setValue(float v)
        throws InvalidDataException
    {
        setValue((double)v);
    }
    
    /**
     * <p>
     * Sets the value of this object with the specified data value.
     * 
     * @param v The value.
     * @exception InvalidDataException The object passed was not of the 
     *     correct type.
     */
    public void setValue(int v)
        throws InvalidDataException
    {
        setValue((long)v);
    }

    /**
     * <p>
     * Sets the value of this object with the specified data value.
     * 
     * @param v The value.
     * @exception InvalidDataException The object passed was not of the 
     *     correct type.
     */
    public void setValue(long v)
        throws InvalidDataException
    {
        setValue((int)v);
    }
    
    /**
     * <p>
     * Tries to read the value of this object as text.
     * 
     * @param text The input text.
     * @param ppos The parse position (and length) to start from.
     * @exception InvalidDataException The text could not be read. It was
     *     in the wrong format.
     */
    public abstract void setValue(String text,ParsePosition ppos)
        throws InvalidDataException;

    /**
     * <p>
     * Sets the value of this object with the specified data value.
     * 
     * @param v The value.
     * @exception InvalidDataException The object passed was not of the 
     *     correct type.
     */
    public void setValue(short v)
        throws InvalidDataException
    {
        setValue((long)v);
    }

    /**
     * <p>
     * Gets an instance of this class with the 'short' primitive data type.
     * 
     * @return The primitive short representation.
     */
    public short shortValue()
    {
        return (short)longValue();
    }

    /**
     * <p>
     * This overrides the sub method of DataValue.
     * 
     * @param v A data value.
     * @return This result of arithmetic of subtraction.
     * @exception InvalidDataException The source value can not be subtracted
     *     from this value.
     */
    public DataValue sub(DataValue v)
        throws InvalidDataException
    {
        if (!(v instanceof Number)) {
            throw new InvalidDataException("SimpleNumberValue:sub:'"+
                v+"' is not a number");
        }
        return new DoubleData(doubleValue()-((SimpleNumberValue)v).doubleValue());
    }

    /**
     * <p>
     * Sets this value as a parameter of the given prepared statement.
     * 
     * @param stmt The prepared statement.
     * @param parameterIndex The index of this parameter.
     * @return The statement.
     */
    public abstract PreparedStatement toStatement(PreparedStatement stmt,
        int parameterIndex) throws SQLException;

    /**
     * <p>
     * Gets a power of ten, signed by the direction from this value to the
     * given one, that is a suitable step between the two. This overrides the
     * unit method of DataValue.
     * 
     * @param o A data object.
     * @see DataValue
     */
    public DataValue unit(DataValue o)
    {
        int e = 0;
        double u = 1;
        if (o != null && !equals(o)) {
            double q = ((SimpleNumberValue)o).doubleValue()-doubleValue();
            u = q < 0 ? -1 : 1;
            e = (int)Math.floor(Math.log(q*u)/Math.log(10)-0.1);
        }
        return new DoubleData((u)*Math.pow(10,e));
    }
}
