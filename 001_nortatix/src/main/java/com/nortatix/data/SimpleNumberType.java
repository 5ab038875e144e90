package com.nortatix.data;

import com.nortatix.core.Strings;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * The <code>SimpleNumberType</code> abstract class is 
 * and abstract numerical type applicable for all basic 
 * numeric formats such as <code>byte</code>, 
 * <code>double</code>, <code>float</code>, <code>int</code>, 
 * <code>long</code>, and <code>short</code> values.
 */
public abstract class SimpleNumberType extends FormatType implements NumberType {
	public static final DoubleData 	ZERO	= new DoubleData(0d);

		protected static final Format FORMAT = NumberFormat.getInstance();

/**
 * Create a <code>SimpleNumberType</code> identical to the specified
 * <code>SimpleNumberType</code>.
 * 
 * @param	type	The <code>SimpleNumberType</code> to initialize
 * this <code>SimpleNumberType</code> with.
 */
protected SimpleNumberType(SimpleNumberType type) {
	super(type);
}
/**
 * Create a <code>SimpleNumberType</code> with the specified
 * name.
 * 
 * @param 	tag	The unique tag identifying this data type.
 * @param 	name	The name for the type.
 * @param	locale	The <code>Locale</code> for this simple 
 * number type.
 * @param	pattern	The <code>DecimalFormat</code> pattern for
 * this number format.
 * @param	format	The <code>NumberFormat</code> for this number type.
 */
protected SimpleNumberType(
	String 	tag,
	String 	name, 
	Locale	locale, 
	String	pattern, 
	Format	format) {
	
	super(tag, name, locale, pattern, format);
}
/**
 * Return the byte representation 
 * of the specified string value.  This string must be representable 
 * by the format of this type, or the default number format, with the
 * specified <code>ParsePosition</code>.
 * If the number value cannot be obtained from the string value
 * then a second attempt will be made after first ignoring leading whitespace.
 * 
 * @param string	The value to be parsed for the byte value.
 * @param position	The <code>ParsePosition</code> to start parsing the
 * <code>string</code> argument for the byte value.
 * 
 * @return	The <code>byte</code> value representing the specified 
 * string value parsed after the index contained in <code>position</code>.
 * 
 * @exception InvalidDataException	If the value cannot be parsed;
 * the error index of the position will be set.
 */
public byte byteValue(String string, ParsePosition position)
	throws InvalidDataException {
	
	return(numberValue(string, position).byteValue());
}
/**
 * Return the appropriate class of simple number type by
 * examining the format given.
 * 
 * @param	name The name of the simple number type.
 * @param 	format	The <code>NumberFormat</code> for the type.
 */

public static SimpleNumberType create(String name,NumberFormat format) {

	if (format.getMaximumFractionDigits() > 0) return(new DoubleType(name, format));
	
	return(new IntegerType(name, format));
}
/**
 * Create a <code>NumberFormat</code> for later reference.
 * 
 * @return	The <code>NumberFormat</code> or <code>DecimalFormat</code>
 * for this number type.
 */
protected Format createFormat() {
	NumberFormat format;

	if (M_locale != null) {
		format = NumberFormat.getInstance(M_locale);
	} else {
		format = NumberFormat.getInstance();
	}
	
	if (M_pattern != null
	&&	format instanceof DecimalFormat) {
		
		((DecimalFormat) format).applyPattern(M_pattern);
	}
	
	return format;
}
/**
 * Return the double representation 
 * of the specified string value.  This string must be representable 
 * by the format of this type, or the default number format, with the
 * specified <code>ParsePosition</code>.
 * If the number value cannot be obtained from the string value
 * then a second attempt will be made after first ignoring leading whitespace.
 * 
 * @param string	The value to be parsed for the double value.
 * @param position	The <code>ParsePosition</code> to start parsing the
 * <code>string</code> argument for the double value.
 * 
 * @return	The <code>double</code> value representing the specified 
 * string value parsed after the index contained in <code>position</code>.
 * 
 * @exception InvalidDataException	If the value cannot be parsed;
 * the error index of the position will be set.
 */
public double doubleValue(String string, ParsePosition position)
	throws InvalidDataException {
		
	return(numberValue(string, position).doubleValue());
}
/**
 * Return the float representation 
 * of the specified string value.  This string must be representable 
 * by the format of this type, or the default number format, with the
 * specified <code>ParsePosition</code>.
 * If the number value cannot be obtained from the string value
 * then a second attempt will be made after first ignoring leading whitespace.
 * 
 * @param string	The value to be parsed for the float value.
 * @param position	The <code>ParsePosition</code> to start parsing the
 * <code>string</code> argument for the float value.
 * 
 * @return	The <code>float</code> value representing the specified 
 * string value parsed after the index contained in <code>position</code>.
 * 
 * @exception InvalidDataException	If the value cannot be parsed;
 * the error index of the position will be set.
 */
public float floatValue(String string, ParsePosition position)
	throws InvalidDataException {
	
	return(numberValue(string, position).floatValue());
}
/**
 * Return the int representation 
 * of the specified string value.  This string must be representable 
 * by the format of this type, or the default number format, with the
 * specified <code>ParsePosition</code>.
 * If the number value cannot be obtained from the string value
 * then a second attempt will be made after first ignoring leading whitespace.
 * 
 * @param string	The value to be parsed for the integer value.
 * @param position	The <code>ParsePosition</code> to start parsing the
 * <code>string</code> argument for the integer value.
 * 
 * @return	The <code>int</code> value representing the specified 
 * string value parsed after the index contained in <code>position</code>.
 * 
 * @exception InvalidDataException	If the value cannot be parsed;
 * the error index of the position will be set.
 */
public int intValue(String string, ParsePosition position)
	throws InvalidDataException {
		
	return(numberValue(string, position).intValue());
}
/**
 * Return the long representation 
 * of the specified string value.  This string must be representable 
 * by the format of this type, or the default number format, with the
 * specified <code>ParsePosition</code>.
 * If the number value cannot be obtained from the string value
 * then a second attempt will be made after first ignoring leading whitespace.
 * 
 * @param string	The value to be parsed for the long value.
 * @param position	The <code>ParsePosition</code> to start parsing the
 * <code>string</code> argument for the long value.
 * 
 * @return	The <code>long</code> value representing the specified 
 * string value parsed after the index contained in <code>position</code>.
 * 
 * @exception InvalidDataException	If the value cannot be parsed;
 * the error index of the position will be set.
 */
public long longValue(String string, ParsePosition position)
	throws InvalidDataException {
		
	return(numberValue(string, position).longValue());
}
/**
 * Return the <code>Number</code> value represented by the
 * specified <code>String</code> data.
 * 
 * @param string	The string to parse for a number value.
 * @param position	The position in the specified string from
 * which to parse for the number value.
 */
public Number numberValue(
	String			string,
	ParsePosition	position) 
			throws 	InvalidDataException {
		
	if (string == null
	||	string.length() == 0) {
		throw(new InvalidDataException("SimpleNumberType:numberValue:null value"));
	}
	
	Format	format = (M_format != null) ? M_format : FORMAT;
	Number	result = null;
	try {
		result = (Number) (position != null 
						? format.parseObject(string, position)
						: format.parseObject(string));
	} catch (Exception e) {
	}
	
	// Retry after skipping leading whitespace.
	if (result == null) {
		ParsePosition savedPos = Strings.trimHead(string, position);
		
		try {
			result = (Number) format.parseObject(string, savedPos);
				
			if (result != null) {
				if (position != null) {
					position.setIndex(savedPos.getIndex());
				}
			} else {
				throw(new Exception("Null result"));
			}
		} catch (Exception e) {
			if (position != null) {
				position.setErrorIndex(position.getIndex());
			}
			
			throw(new InvalidDataException(
				"SimpleNumberType:numberValue:Unable to parse:" + string + ":" 
			+	position + ": with specs:" + getSpecs() + ":" 
			+	e.getMessage()));
		}
	}
	
	return result;
}
/**
 * Return the short representation 
 * of the specified string value.  This string must be representable 
 * by the format of this type, or the default number format, with the
 * specified <code>ParsePosition</code>.
 * If the number value cannot be obtained from the string value
 * then a second attempt will be made after first ignoring leading whitespace.
 * 
 * @param string	The value to be parsed for the short value.
 * @param position	The <code>ParsePosition</code> to start parsing the
 * <code>string</code> argument for the short value.
 * 
 * @return	The <code>short</code> value representing the specified 
 * string value parsed after the index contained in <code>position</code>.
 * 
 * @exception InvalidDataException	If the value cannot be parsed;
 * the error index of the position will be set.
 */
public short shortValue(String string, ParsePosition position)
	throws InvalidDataException {
		
	return(numberValue(string, position).shortValue());
}
/**
 * The string value of this byte value.  This is the string
 * value to and from which value is converted.
 * 
 * @param data	The <code>byte</code> value to format.
 * 
 * @exception InvalidDataException
 */
public String stringValue(byte data)
	throws InvalidDataException {
	
	return(M_format != null 
				? M_format.format(new Byte(data))
				: new Byte(data).toString());
}
/**
 * The string value of this double value.  This is the string
 * value to and from which value is converted.
 * 
 * @param data	The <code>double</code> value to format.
 * 
 * @exception InvalidDataException
 */
public String stringValue(double data)
	throws InvalidDataException {
	
	return(M_format != null
				? M_format.format(new Double(data))
				: new Double(data).toString());
}
/**
 * The string value of this float value.  This is the string
 * value to and from which value is converted.
 * 
 * @param data	The <code>float</code> value to format.
 * 
 * @exception InvalidDataException
 */
public String stringValue(float data)
	throws InvalidDataException {
	
	return(M_format != null
				? M_format.format(new Float(data))
				: new Float(data).toString());
}
/**
 * The string value of this integer value.  This is the string
 * value to and from which value is converted.
 * 
 * @param data	The <code>int</code> value to format.
 * 
 * @exception InvalidDataException
 */
public String stringValue(int data)
	throws InvalidDataException {
	
	return(M_format != null 
				? M_format.format(new Integer(data))
				: new Integer(data).toString());
}
/**
 * The string value of this long value.  This is the string
 * value to and from which value is converted.
 * 
 * @param data	The <code>long</code> value to format.
 * 
 * @exception InvalidDataException
 */
public String stringValue(long data)
	throws InvalidDataException {
	
	return(M_format != null 
				? M_format.format(new Long(data))
				: new Long(data).toString());
}
/**
 * The string value of this short value.  This is the string
 * value to and from which value is converted.
 * 
 * @param data	The <code>short</code> value to format.
 * 
 * @exception InvalidDataException
 */
public String stringValue(short data)
	throws InvalidDataException {
	
	return(M_format != null 
				? M_format.format(new Short(data))
				: new Short(data).toString());
}
/**
 * Return zero valued double data.
 * 
 * @return	A <code>DoubleData</code> containing zero.
 */
public DataValue zero() {
	return(ZERO);
}
}
