package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
  Time stamp type recomputed as a time interval (double) relative to some initial time.
**/

public
class RelativeTimestampType extends TimestampType implements NumberType {

    //--------------------------------------------------------------------
    // INSTANCE VARIABLES

    /**
        Type name.
    **/
    public final static String TYPENAME = "RELATIVESTAMP";

    /**
        @serial
    **/
    private double M_scale = 1.0;

    /**
        @serial
    **/
    private long M_zero = 0;

    //--------------------------------------------------------------------
    // PUBLIC METHODS

    /**
        Null constructor
    **/
    public
    RelativeTimestampType() {
        super(TYPENAME,null,null,null,null,null,DateFormat.DEFAULT,null);
    }

    /**
        Copy constructor
    **/
    public
    RelativeTimestampType(RelativeTimestampType type) {
        super(type);
        M_scale = type.M_scale;
        M_zero = type.M_zero;
    }

    /**
        Main constructor (standard)
    **/
    public
    RelativeTimestampType(String name) {
	this(name,null,null);
    }

    /**
        Main constructor (standard)
    **/
    public
    RelativeTimestampType(String name, String label, String specs) {
	super(TYPENAME,name,label,null,null,null,DateFormat.DEFAULT,null);
        setSpecs(specs);
    }

    /**
        Specialized constructor
    **/

    protected
    RelativeTimestampType(String name, String label, String specs, Locale locale, String pattern, Format format, int style, TimeZone timeZone, long zero, double scale) {
	super(name,label,specs,locale,pattern,format,style,timeZone);
        M_zero = zero;
        M_scale = scale;
    }

    /**
        Specialized constructor
    **/

    public
    RelativeTimestampType(String label, String specs, Locale locale, int style, TimeZone timeZone, long zero, double scale) {
        super(TYPENAME,label,specs,locale,null,null,style,timeZone);
        M_zero = zero;
        M_scale = scale;
    }

    /**
        Specialized constructor
    **/
    public
    RelativeTimestampType(String label, String specs, Locale locale, String pattern, Format format, int style, TimeZone timeZone, long zero, double scale) {
        this(TYPENAME,label,specs,locale,pattern,format,style,timeZone,zero,scale);
    }

    /**
        Decoding to a byte value is not supported; always throws an InvalidDataException.
    **/

    public byte byteValue(String value, ParsePosition pos) throws InvalidDataException {
	throw new InvalidDataException("RelativeTimestampType:byteValue:Not supported");
    }

    /**
        Check a value, given either as a date or as a number, and return it in normalized form.
    **/

    public String check(String value) throws InvalidDataException {
        String newValue;
	    try {
		Date date = dateValue(value,null);
		newValue = stringValue(date);
	    } catch (InvalidDataException e) {
		try {
		    double number = Double.parseDouble(value);
		    newValue = stringValue(number);
		} catch (NumberFormatException e2) {
		    throw new InvalidDataException("RelativeTimestampType:check:Invalid value:"+value);
		}
            }
        return newValue;
    }

    /**
        Return date value of a relative date value.
    **/

    public Date dateValue(double value) {
        return dateValue((long)(value*M_scale));
    }

    /**
        Return date value of a relative date value.
    **/

    public Date dateValue(long value) {
        return new Date(value+M_zero);
    }

    /**
        Return double value (relative to an initial reference).
        Value is converted to a date in the interval timepoint.
    **/

    public double doubleValue(long relativeTime) {
        double value = (double)relativeTime;
        return value/M_scale;
    }

    /**
        Decode a string to a double value; throw an InvalidDataException if not possible.
    **/

    public double doubleValue(String value, ParsePosition pos) throws InvalidDataException {
        return doubleValue(dateValue(value,pos));
    }

    /**
        Return double value (relative to an initial reference).
        Value is converted to a date in the interval timepoint.
    **/

    public double doubleValue(Date date) {
        return doubleValue(longValue(date));
    }

    /**
        Create a copy of this instance.
    **/

    public
    Dupable dup() {
        return new RelativeTimestampType(this);
    }

    public
    boolean equals(Object cr) {
        boolean answer = false;

        if (this == cr) {
            answer = true;
        } else if (super.equals(cr) && cr instanceof RelativeTimestampType) {
            RelativeTimestampType crCast = (RelativeTimestampType)cr;
            answer = true
                && (M_scale == crCast.M_scale)
		&& (M_zero == crCast.M_zero)
            ;
        }

        return answer;
    }

    public float floatValue(String value, ParsePosition pos) throws InvalidDataException {
	return (float)doubleValue(value,pos);
    }

    /**
        Return SQL type code.
    **/

    public int getSQLCode() {
        return Types.DOUBLE;
    }

    /**
        Return SQL type name.
    **/

    public String getSQLName() {
        return "DOUBLE";
    }

    public int hashCode() {
        return super.hashCode() + (int)M_scale + (int)M_zero;
    }

    public int intValue(String value, ParsePosition pos) throws InvalidDataException {
	throw new InvalidDataException("RelativeTimestampType:intValue:Not supported");
    }

    /**
        Return date value (relative to an initial reference).
        Value is converted to a date in the interval timepoint.
    **/

    public long longValue(String value, ParsePosition pos) throws InvalidDataException {
        return dateValue(value,pos).getTime() - M_zero;
    }

    /**
        Return date value (relative to an initial reference).
        Value is converted to a date in the interval timepoint.
    **/

    public long longValue(Date date) {
        return date.getTime() - M_zero;
    }

    /**
        Decoding to a short value is not supported; always throws an InvalidDataException.
    **/

    public short shortValue(String value, ParsePosition pos) throws InvalidDataException {
	throw new InvalidDataException("RelativeTimestampType:shortValue:Not supported");
    }

    /**
        Encode a byte value.
    **/

    public String stringValue(byte value) {
        return stringValue((long)value);
    }

    /**
        Encode a double value.
    **/

    public String stringValue(double value) {
        return stringValue(dateValue(value));
    }

    /**
        Encode a float value.
    **/

    public String stringValue(float value) {
        return stringValue((double)value);
    }

    /**
        Return the string value of an integer value.
    **/

    public String stringValue(int value) {
        return stringValue((long)value);
    }

    /**
        Encode a long value.
    **/

    public String stringValue(long value) {
        return stringValue(dateValue(value));
    }

    /**
        Create a String representation of a number value.
    **/

    public String stringValue(Number value) {
        return stringValue(value.doubleValue());
    }

    /**
        Encode a short value.
    **/

    public String stringValue(short value) {
        return stringValue((long)value);
    }

    /**
        Return a Data instance of this type, for an object.
        If type conversion is not possible, throws an exception.
    **/

    public DataValue toData(Object anObject) throws InvalidDataException {
        if (anObject == null) throw new NullDataException("RelativeTimestampType:toData:Null value");
        if (anObject instanceof NumberValue) {
	    return new DoubleData(this,((NumberValue)anObject).doubleValue());
        } else if (anObject instanceof Number) {
	    return new DoubleData(this,((Number)anObject).doubleValue());
        } else if (anObject instanceof Date) {
	    return new DoubleData(this,doubleValue((Date)anObject));
        } else {
            // Add converters for other classes here, perhaps using reflection
            // instead of building a list...
            return toData(anObject.toString(),null);
	}
    }

    /**
        Convert a String into a DoubleData instance.
    **/

    public DataValue toData(String value, ParsePosition pos) throws InvalidDataException {
        return new DoubleData(this,value,pos);
    }

    /**
        Convert a SQL value to a double number DataValue instance.
    **/

    public DataValue toData(CallableStatement callableStatement, int index) throws InvalidDataException, SQLException {
        return toData(callableStatement.getObject(index));
    }

    /**
        Convert a SQL value to a double number DataValue instance.
    **/

    public DataValue toData(ResultSet results, int index) throws InvalidDataException, SQLException {
        return toData(results.getObject(index));
    }

}
