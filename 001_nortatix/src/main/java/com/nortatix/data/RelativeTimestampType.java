package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The <code>RelativeTimestampType</code> class represents the type
 * for an <code>RelativeTimestampData</code> object.  This type
 * represents dates as a double value since some time base.
 * The double value can be scaled to provide a more meaningful
 * value.  For example the value could be the number of years
 * since 1970 or the number of minutes since noon of the current
 * day.  Which ever base date and scale should be chosen to
 * represent the data in a manner meaningful to the user.
 */
public class RelativeTimestampType extends TimestampType implements NumberType {
	/**
	 * The unique TAG identifying this type.
	 */
	public static final String TAG 	= "RELATIVESTAMP";

	private double	M_scale = 1; // base millisecond units
	private long	M_zero = 0; // base zero time

/**
 * Create a <code>RelativeTimestampType</code> identical to the specified
 * <code>RelativeTimestampType</code>.
 * 
 * @param	type	The <code>RelativeTimestampType</code> to initialize
 * this <code>RelativeTimestampType</code> with.
 */
public RelativeTimestampType(RelativeTimestampType type) {
	super(type);
	
	M_scale	= type.M_scale;
	M_zero = type.M_zero;
}
/**
 * Create a <code>RelativeTimestampType</code> with the specified
 * name and use the current system's date format as it's format
 * model.
 * 
 * @param	name	The name for the type.
 */
public RelativeTimestampType(String name) {
	this(name, null, DateFormat.DEFAULT, 0, 1);
}
/**
 * Create a <code>RelativeTimestampType</code> with the specified
 * name and use the <i>SPECS</i> in <tt>specs</tt> to set the 
 * format model for this type.
 *
 * @param	name	The name for the type.
 * @param	specs	The specification parameters for the 
 * <i>SPECS</i> portion of the MAKE_TYPE specs.
 */
public RelativeTimestampType(String name, String specs) {
	this(name, null, DateFormat.DEFAULT, 0, 1);
	super.setSpecs(specs);
}
/**
 * Create a <code>RelativeTimestampType</code> from the specified
 * information:
 * 
 * @param tag	The unique tag identifying this data type.
 * @param name	The name for the type.
 * @param locale	The locale for the timestamp.
 * @param pattern	The pattern for the timestamp.
 * @param format	The format for the timestamp.
 * @param style	The style of the date format.
 * @param zero	The number of milliseconds since January 1, 1970.
 * @param scale	The scale value for relative time values.
 */
protected RelativeTimestampType(
	String tag,
	String name,
	Locale locale,
	String pattern,
	Format format,
	int style,
	long zero,
	double scale) {
	
	super(tag, name, locale, pattern, format, style);
	M_zero	= zero;
	M_scale	= scale;
}
/**
 * Create a <code>RelativeTimestampType</code> with the specified
 * name and locale.
 * 
 * @param	name	The name for the type.
 * @param	locale	The <code>Locale</code> for this 
 * <code>TimestampType</code>.
 */
public RelativeTimestampType(String name, Locale locale) {
	this(name, locale, DateFormat.DEFAULT, 0, 1);
}
/**
 * Create an <code>RelativeTimestampType</code> with the specified
 * name and style.
 * 
 * @param	name	The name for the type.
 * @param	locale	The <code>Locale</code> for this 
 * <code>TimestampType</code>.
 * @param	style	The style of the timestamp.
 */
public RelativeTimestampType(
	String name, 
	Locale locale, 
	int style) {
	
	this(name, locale, style, 0, 1);
}
/**
 * Create an <code>RelativeTimestampType</code> from the specified
 * information:
 * 
 * @param name	The name for the type.
 * @param locale	The locale for the timestamp.
 * @param style	The style of the date.
 * @param zero	The number of milliseconds since January 1, 1970.
 * @param scale	The scale value for relative time values.
 */
public RelativeTimestampType(
	String name, 
	Locale locale, 
	int style,
	long zero,
	double scale) {
	
	super(TAG, name, locale, null, null, style);
	M_zero	= zero;
	M_scale	= scale;
}
/**
 * Create an <code>RelativeTimestampType</code> from the specified
 * information:
 * 
 * @param name	The name for the type.
 * @param locale	The locale for the timestamp.
 * @param style	The style of the date.
 * @param from	The base date of the relative timestamp.
 * @param to	A different date from which the time frame of this
 * relative timestamp can be deduced.
 */
public RelativeTimestampType(
	String name, 
	Locale locale, 
	int style,
	Date from,
	Date to) {
	
	super(TAG, name, locale, null, null, style);

	int field = CalendarFields.getField(to.getTime() - from.getTime());
	Calendar calendar = getCalendar(null);
	M_scale	= CalendarFields.getScale(field);

	calendar.setTime(from);
	M_zero = CalendarFields.floor(calendar, field).getTime().getTime();
}
/**
 * Byte values are not supported by this type.
 * 
 * @param string	The value to be parsed for the byte value.
 * @param position	The <code>ParsePosition</code> to start parsing the
 * <code>string</code> argument for the byte value.
 * 
 * @exception InvalidDataException	Always.
 */
public byte byteValue(String string, ParsePosition position)
	throws InvalidDataException {
		
	throw(new InvalidDataException("RelativeTimestampType:byteValue:Not supported"));
}
/**
 * Return the string value represented by the specified string,
 * interpreted either as a date or as a relative double value.
 * 
 * @param string	The string to parse to determine the 
 * string representation of the type specified by this 
 * <code>RelativeTimestampType</code>.
 * 
 * @exception InvalidDataException	If the specified string is not 
 * a valid value for this <code>RelativeTimestampType</code>.
 */
public String check(String string) throws InvalidDataException {
	try {
		return(stringValue(dateValue(string, null)));
	} catch (InvalidDataException date) {
		/* Ignore */ 
	}

	try {
		return(stringValue(Double.parseDouble(string)));
	} 
	catch (NumberFormatException df) { /* Ignore */ }
	
	throw(new InvalidDataException(
		"RelativeTimestampType:check:Invalid value:" + string));
}
/**
 * The <code>Date</code> value for the specified scaled double value.
 * 
 * @param data	The <code>double</code> value to represent as a date.
 */
public Date dateValue(double data) {
	return dateValue((long) (data * M_scale));
}
/**
 * The <code>Date</code> value for the specified long value.
 * 
 * @param data	The <code>long</code> value to represent as a date.
 */
public Date dateValue(long data) {
	return new Date(data + M_zero);
}
/**
 * The double value represented by the specified long value.
 * The <code>doubleValue</code> is the primitive equivalent
 * of the <code>longValue</code> for this type.
 * 
 * @param longValue	The long value to represent as double.
 * 
 * @return	The double value represented by the specified long value.
 */
public double doubleValue(long longValue) {
	return longValue / M_scale;
}
/**
 * Return the double representation of the specified string date
 * value.
 * 
 * @param string	The value to be parsed for the double value.
 * @param position	The <code>ParsePosition</code> to start parsing the
 * <code>string</code> argument for the double value.
 * 
 * @return	double value representing the specified string value 
 * parsed after the index contained in <code>position</code>.
 * 
 * @exception InvalidDataException	If the value cannot be parsed.
 */
public double doubleValue(
	String			string,
	ParsePosition 	position) 
			throws 	InvalidDataException {

	return(doubleValue(dateValue(string, position)));
}
/**
 * The double value represented by the specified date value.  
 * The <code>doubleValue</code> is the primitive equivalent
 * of the <code>dateValue</code> for this type.
 * 
 * @param dateValue	The date value to represent as double.
 * 
 * @return	The double value represented by the specified date value.
 */
public double doubleValue(Date dateValue) {
	return doubleValue(longValue(dateValue));
}
/**
 * Return a copy of this <code>RelativeTimestampType</code>.
 *
 * @return	A copy of this <code>RelativeTimestampType</code>
.*/
public Dupable dup() {
	return(new RelativeTimestampType(this));
}
/**
 * Perform an equality check of this <code>RelativeTimestampType</code> 
 * with the specified <code>RelativeTimestampType</code>.
 * 
 * @param	object	The <code>RelativeTimestampType</code> to perform the
 * equality check against.
 * 
 * @return	<code>true</code> if this object is equal to the specified
 * object.
 */
public boolean equals(Object object) {
	if (this == object) return true;
	if (!super.equals(object)) return false;
	
	if (object instanceof RelativeTimestampType) {
		RelativeTimestampType type = (RelativeTimestampType) object;
		
		return(	(M_scale == type.M_scale)
		&&		(M_zero == type.M_zero));
	}
	
	return false;
}
/**
 * Return the float representation of the specified string date
 * value.
 * 
 * @param string	The value to be parsed for the float value.
 * @param position	The <code>ParsePosition</code> to start parsing the
 * <code>string</code> argument for the float value.
 * 
 * @return	A float value representing the specified string value 
 * parsed after the index contained in <code>position</code>.
 * 
 * @exception InvalidDataException	If the value cannot be parsed.
 */
public float floatValue(String string, ParsePosition position)
	throws InvalidDataException {
	
	return((float) doubleValue(string, position));
}
/**
 * Return the corresponding <code>java.sql.Types</code> code for data of this type.
 * 
 * @return DOUBLE 
 */
public int getSQLCode() {
	return Types.DOUBLE;
}
/**
 * Return the appropriate SQL name of data datbase  associated
 * with this data.
 */
public String getSQLName() {

	return "DOUBLE";
}
/**
 * Return the a unique code representing this <code>RelativeTimestampType</code>.
 * 
 * @return	The a unique code representing this <code>RelativeTimestampType</code>.
 */
public int hashCode() {
	return super.hashCode() + (int) M_scale + (int) M_zero;
}
/**
 * Integer values are not supported by this type.
 * 
 * @param string	The value to be parsed for the integer value.
 * @param position	The <code>ParsePosition</code> to start parsing the
 * <code>string</code> argument for the integer value.
 * 
 * @exception InvalidDataException	Always.
 */
public int intValue(String string, ParsePosition position)
	throws InvalidDataException {
		
	throw(new InvalidDataException("RelativeTimestampType:intValue:Not supported"));
}
/**
 * The long value represented by the specified string date value.  
 * The <code>longValue</code> is the primitive equivalent
 * of the <code>dateValue</code> for this type.
 * 
 * @param string	The string date value to parse.
 * @param position	The position from which to parse.
 * 
 * @return	The long value represented by the specified string value.
 */
public long longValue(
	String			string,
	ParsePosition 	position) 
			throws 	InvalidDataException {

	return(dateValue(string, position).getTime() - M_zero);
}
/**
 * The long value represented by the specified date value.  
 * The <code>longValue</code> is the primitive equivalent
 * of the <code>dateValue</code> for this type.
 * 
 * @param dateValue	The date value to represent as a long.
 * 
 * @return	The long value represented by the specified date value.
 */
public long longValue(Date dateValue) {
	return (dateValue.getTime() - M_zero);
}
/**
 * Short values are not supported by this type.
 * 
 * @param string	The value to be parsed for the short value.
 * @param position	The <code>ParsePosition</code> to start parsing the
 * <code>string</code> argument for the short value.
 * 
 * @exception InvalidDataException	Always.
 */
public short shortValue(String string, ParsePosition position)
	throws InvalidDataException {
		
	throw(new InvalidDataException("RelativeTimestampType:shortValue:Not supported"));
}
/**
 * The <code>String</code> value for the specified byte value.
 * 
 * @param data	The <code>byte</code> value to represent as a date.
 */
public String stringValue(byte data) {
	return stringValue((long) data);
}
/**
 * The <code>String</code> value for the specified double value.
 * 
 * @param data	The <code>double</code> value to represent as a date.
 */
public String stringValue(double data) {
	return stringValue(dateValue(data));
}
/**
 * The <code>String</code> value for the specified float value.
 * 
 * @param data	The <code>float</code> value to represent as a date.
 */
public String stringValue(float data) {
	return stringValue((double) data);
}
/**
 * The <code>String</code> value for the specified int value.
 * 
 * @param data	The <code>int</code> value to represent as a date.
 */
public String stringValue(int data) {
	return stringValue((long) data);
}
/**
 * The <code>String</code> value for the specified long value.
 * 
 * @param data	The <code>long</code> value to represent as a date.
 */
public String stringValue(long data) {
	return stringValue(dateValue(data));
}
/**
 * The <code>String</code> value for the specified short value.
 * 
 * @param data	The <code>short</code> value to represent as a date.
 */
public String stringValue(short data) {
	return stringValue((long) data);
}
/**
 * Return a <code>DataValue</code> containing the double representation 
 * of the specified <code>Object</code> value.  
 * If the specified value is a <code>NumberValue</code> or other
 * <code>Number</code> object a <code>DoubleData</code> object with
 * the number's double value is returned.  Otherwise if the specified
 * value is a <code>Date</code> then a <code>DoubleData</code>
 * value is returned (where the double value is the double representation
 * of the date value).  Finally the string value of the
 * object is parsed (and a new <code>DoubleData</code> object returned)
 * or an <code>InvalidDataException</code> is thrown.
 * 
 * @param object	The value to be converted.
 * 
 * @return	A <code>DataValue</code> containing the double representation 
 * of the object value.
 * 
 * @exception InvalidDataException	If the <code>DataValue</code> cannot be created.
 */
public DataValue toData(Object object) throws InvalidDataException {
	if (object == null) {
		throw(new NullDataException("RelativeTimestampType:toData:Null object value"));
	}
	
	if (object instanceof NumberValue) {
		return(new DoubleData(this, ((NumberValue) object).doubleValue()));
	}

	if (object instanceof Number) {
		return(new DoubleData(this, ((Number) object).doubleValue()));
	}

	if (object instanceof Date) {
		return(new DoubleData(this, doubleValue((Date) object)));
	}

	return(toData(object.toString(), null));
}
/**
 * Return a <code>DataValue</code> containing the double representation 
 * of the specified string value.  This string must be representable 
 * by the DateFormat designated by this <code>RelativeTimestampType</code>
 * 
 * @param string	The string value from which to create
 * the double <code>DataValue</code>.
 * 
 * @return	A double data object representing the string.
 * 
 * @exception InvalidDataException	If the <code>DataValue</code> cannot be created.
 */
public DataValue toData(
	String			string,
	ParsePosition 	position) 
			throws 	InvalidDataException {

	return(new DoubleData(this, string, position));
}
/**
 * Return a <code>DataValue</code> from the result obtained from
 * executing the specified statement at the specified column.
 * 
 * @param callStatement	The statement to obtain the <code>DataValue</code>
 * from.
 * @param column	The column in the result to obtain the <code>DataValue</code>
 * from.
 * 
 * @return	A <code>DataValue</code> for this type with the value
 * at the specified column.
 * 
 * @exception InvalidDataException	If the value could not be obtained.
 * @exception SQLException	If the datavalue could not be obtained.
 */
public DataValue toData(
	CallableStatement callStatement,
	int	column)
		throws InvalidDataException, SQLException {

	return(new DoubleData(this, callStatement.getDouble(column)));
}
/**
 * Return a <code>DataValue</code> from the result of a query
 * from the specified column.
 * 
 * @param resultSet	The result from which to obtain the <code>DataValue</code>.
 * @param column	The column in the result to obtain the <code>DataValue</code>
 * from.
 * 
 * @return	A <code>DataValue</code> for this type with the value
 * at the specified column in the result.
 * 
 * @exception InvalidDataException	If the value could not be obtained.
 * @exception SQLException	If the value could not be obtained.
 */
public DataValue toData(
	ResultSet resultSet,
	int	column)
		throws InvalidDataException, SQLException {

	return(new DoubleData(this, resultSet.getDouble(column)));
}
}
