package com.nortatix.data;

import com.nortatix.core.Strings;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
  Abstract class of number types (between integer and floating point).
**/

public abstract
class SimpleNumberType extends FormatType implements NumberType {

    /**
        Null value
    **/
    public static final DoubleData ZERO = new DoubleData(new DoubleType(),0.0);

    /**
        Default format.
    **/

    protected final static Format FORMAT = NumberFormat.getInstance();


    //--------------------------------------------------------------------
    // PUBLIC METHODS

    /**
        Copy constructor
    **/

    protected
    SimpleNumberType(SimpleNumberType numberType) {
        super(numberType);
    }

    /**
        Specialized constructor
    **/

    protected
    SimpleNumberType(String typename, String name, String label, Locale locale, String pattern, Format format) {
        super(typename,name,label,locale,pattern,format);
    }

    /**
        Decode a string to a byte value; throw an InvalidDataException if not possible.
    **/

    public byte byteValue(String value, ParsePosition pos) throws InvalidDataException {
	return (numberValue(value,pos).byteValue());
    }

    /**
        Create a simple number type instance, with the adequate type depending on a user-supplied format.
    **/

    public static SimpleNumberType create(String typename, String label, NumberFormat numFormat) {
	if (numFormat.getMaximumFractionDigits() > 0) {
	    return new DoubleType(typename,label,null,null,numFormat);
	} else {
	    return new IntegerType(typename,label,null,null,numFormat);
	}
    }

    /**
        Create a format object for this type.
    **/

    protected
    Format createFormat() {
	if (M_locale == null && (M_pattern == null || M_pattern.length() == 0)) return null;
	NumberFormat nfmt;
	if (M_locale != null) {
	    nfmt = NumberFormat.getInstance(M_locale);
	} else {
	    nfmt = NumberFormat.getInstance();
	}
        if (M_pattern != null && M_pattern.length() > 0 && nfmt instanceof DecimalFormat) {
	    ((DecimalFormat)nfmt).applyPattern(M_pattern);
        }
	return nfmt;
    }

    /**
        Decode a string to a double value; throw an InvalidDataException if not possible.
    **/

    public double doubleValue(String value, ParsePosition pos) throws InvalidDataException {
        return (numberValue(value,pos).doubleValue());
    }

    /**
        Decode a string to a float value; throw an InvalidDataException if not possible.
    **/

    public float floatValue(String value, ParsePosition pos) throws InvalidDataException {
        return (numberValue(value,pos).floatValue());
    }

    /**
        Decode a string to an integer value; throw an InvalidDataException if not possible.
    **/

    public int intValue(String value, ParsePosition pos) throws InvalidDataException {
        return (numberValue(value,pos).intValue());
    }

    /**
        Decode a string to a long value; throw an InvalidDataException if not possible. Overflow with double-based format.
    **/

    public long longValue(String value, ParsePosition pos) throws InvalidDataException {
        return (numberValue(value,pos).longValue());
    }

    /**
        Decode a string and return a Number instance, using the type's format (or the default one).
        If the first attempt fails, heading blank characters are trimmed off and parsing is retried.
    **/

    public Number numberValue(String value, ParsePosition pos) throws InvalidDataException {
        if (value == null) throw new InvalidDataException("SimpleNumberType:numberValue:null value");
        int length = value.length();
	if (length == 0) throw new InvalidDataException("SimpleNumberType:numberValue:empty value");
	Format format = (M_format != null ? M_format : FORMAT);
	Number number = null;
	// Try at original position.
	try {
	    if (pos != null) {
		number = (Number)format.parseObject(value,pos);
	    } else {
		ParsePosition localPos = new ParsePosition(0);
		number = (Number)format.parseObject(value,localPos);
		if (number != null && localPos.getIndex() != length) {
		    System.err.println("SimpleNumberType:numberValue:Warning:Interpreted only "+localPos.getIndex()+" first characters from '"+value+"', and got '"+number+"' (wrong locale?)");
		}
	    }
	} catch (Exception e) {
	    number = null;
	}
	// Try at head position trimmed.
	if (number == null) {
	    ParsePosition trimmedPos = Strings.trimHead(value,pos);
	    try {
		number = (Number)format.parseObject(value,trimmedPos);
		if (number == null) {
		    throw new Exception("Null result");
		}
		if (pos != null) {
		    pos.setIndex(trimmedPos.getIndex());
		} else if (trimmedPos.getIndex() != length) {
		    System.err.println("SimpleNumberType:numberValue:Warning:Interpreted only "+trimmedPos.getIndex()+" first characters from '"+value+"', and got '"+number+"' (wrong locale?)");
		}
	    } catch (Exception e) {
		if (pos != null) pos.setErrorIndex(pos.getIndex());
                throw new InvalidDataException("SimpleNumberType:numberValue:Unable to parse:"+value+":"+pos+": with specs:"+getSpecs()+":"+Strings.toString(e));
	    }
	}
	return number;
    }

    /**
        Decode a string to a short value; throw an InvalidDataException if not possible. Overflow with double-based format.
    **/

    public short shortValue(String value, ParsePosition pos) throws InvalidDataException {
        return (numberValue(value,pos).shortValue());
    }

    /**
        Encode a byte value; throw an InvalidDataException if not possible.
    **/

    public String stringValue(byte value) throws InvalidDataException {
        return (M_format != null ? M_format.format(new Byte(value)) : (new Byte(value)).toString());
    }

    /**
        Encode a double value; throw an InvalidDataException if not possible.
    **/

    public String stringValue(double value) throws InvalidDataException {
	return (M_format != null ? M_format.format(new Double(value)) : (new Double(value)).toString());
    }

    /**
        Encode a float value; throw an InvalidDataException if not possible.
    **/

    public String stringValue(float value) throws InvalidDataException {
        return (M_format != null ? M_format.format(new Float(value)) : (new Float(value)).toString());
    }

    /**
        Encode an integer value; throw an InvalidDataException if not possible.
    **/

    public String stringValue(int value) throws InvalidDataException {
        return (M_format != null ? M_format.format(new Integer(value)) : (new Integer(value)).toString());
    }

    /**
        Encode a long value; throw an InvalidDataException if not possible. Overflow with double-based format.
    **/

    public String stringValue(long value) throws InvalidDataException {
        return (M_format != null ? M_format.format(new Long(value)) : (new Long(value)).toString());
    }

    /**
        Create a String representation of a number value.
    **/

    public String stringValue(Number value) throws InvalidDataException {
        return (M_format != null ? M_format.format(value) : value.toString());
    }

    /**
        Encode a short value; throw an InvalidDataException if not possible. Overflow with double-based format.
    **/

    public String stringValue(short value) throws InvalidDataException {
        return (M_format != null ? M_format.format(new Short(value)) : (new Short(value)).toString());
    }

    /**
        Return a zero value.
    **/

    public DataValue zero() {
        return ZERO;
    }

}
