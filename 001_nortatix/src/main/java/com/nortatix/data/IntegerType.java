package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * The <code>IntegerType</code> class represents the type
 * for an <code>IntegerData</code> object.
 */
public class IntegerType extends SimpleNumberType {
	/**
	 * The unique TAG identifying this type.
	 */
	public static final String TAG = "INT";

static {
	try {
		CLASS = Class.forName("java.lang.Integer");
	} catch (ClassNotFoundException e) {
		throw(new Error("IntegerType:<init>:ClassNotFound:" + e.getMessage()));
	}
}

/**
 * Create a <code>IntegerType</code> identical to the specified
 * <code>IntegerType</code>.
 * 
 * @param	type	The <code>IntegerType</code> to initialize 
 * this <code>IntegerType</code> with.
 */
public IntegerType(IntegerType type) {
	super(type);
}
/**
 * Create a <code>IntegerType</code> with the specified
 * name.
 * 
 * @param	name	The name for the type.
 */
public IntegerType(String name) {
	super(TAG, name, null, null, null);
}
/**
 * Create a <code>IntegerType</code> with the specified
 * name.
 * 
 * @param	name	The name for the type.
 * @param	specs	The <code>IntegerType</code> specs.
 */
public IntegerType(String name, String specs) {
	super(TAG, name, null, null, null);
	
	setSpecs(specs);
}
/**
 * Create a <code>IntegerType</code> with the specified
 * name.
 * 
 * @param tag	The unique tag identifying this data type.
 * @param name	The name for the type.
 * @param locale	The <code>Locale</code> for the type.
 * @param pattern	The <code>DecimalFormat's</code> pattern.
 * @param format	The <code>Format</code> for the type to format
 * and parse with.
 */
protected IntegerType(
	String 	tag,
	String 	name,
	Locale	locale,
	String	pattern,
	Format	format) {
	
	super(tag, name, locale, pattern, format);
}
/**
 * Create a <code>IntegerType</code> with the specified
 * name and format.
 * 
 * @param	name	The name for the type.
 * @param	format	The format for this <code>IntegerType</code>.
 */
public IntegerType(String name, Format format) {
	super(TAG, name, null, null, format);
}
/**
 * Parse the integer value from the specified string.
 * 
 * @param string	The string to parse.
 * @param position	The position from which to parse.
 * 
 * @exception InvalidDataException	If the specified string could
 * not be parsed.
 */
public int decode(String string, ParsePosition position)
	throws InvalidDataException {

	return(intValue(string, position));
}
/**
 * Return a copy of this <code>IntegerType</code>.
 *
 * @return	A copy of this <code>IntegerType</code>
 */
public Dupable dup() {
	return(new IntegerType(this));
}
/**
 * The string value of this integer value.  This is the string
 * value to and from which value is converted.
 */
public String encode(int data)
	throws InvalidDataException {
	
	return(stringValue(data));
}
/**
 * Perform an equality check of this <code>IntegerType</code> with the
 * specified <code>IntegerType</code>.
 * 
 * @param	object	The <code>IntegerType</code> to perform the equality
 * check against.
 * 
 * @return	<code>true</code> if this object is equal to the specified
 * object.
 */
public boolean equals(Object object) {
	if (this == object) return true;
	if (!super.equals(object)) return false;
	
	return object instanceof IntegerType;
}
/**
 * Return the corresponding <code>java.sql.Types</code> code for data of this type.
 * 
 * @return INTEGER
 */
public int getSQLCode() {
	return Types.INTEGER;
}
/**
 * Return the appropriate SQL name of an INTEGER data value in the datbase.
 */
public String getSQLName() {

	return("INTEGER");
}
/**
 * Return a <code>DataValue</code> containing the int representation 
 * of the specified data.  Numbers are converted directly; any other
 * object is parsed from its string value.
 * 
 * @param object	The object data to obtain the int value 
 * from.
 * 
 * @return	An <code>DataValue</code> containing the int representation
 * of the value represented by the specified object.
 * 
 * @exception InvalidDataException	If the <code>DataValue</code> cannot be created.
 */
public DataValue toData(Object object) throws InvalidDataException {
	if (object == null) {
		throw(new NullDataException("IntegerType:toData:Null object value"));
	}

	if (object instanceof Number) {
		return(new IntegerData(this, ((Number) object).intValue()));
	}

	return(toData(object.toString(), null));
}
/**
 * Return a <code>DataValue</code> containing the int representation 
 * of the specified string value.  This string must be representable 
 * by the format of this type.
 * 
 * @param string	The string integer value from which to create
 * the int. <code>DataValue</code>.
 * 
 * @return	A <code>DataValue</code> containing the int representation
 * of the value represented by the specified <code>String</code>.
 * 
 * @exception InvalidDataException	If the <code>DataValue</code> cannot be created.
 */
public DataValue toData(
	String			string,
	ParsePosition 	position) 
			throws 	InvalidDataException {

	return(new IntegerData(this, string, position));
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

	return(new IntegerData(this, callStatement.getInt(column)));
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
 * @exception SQLException	If the datavalue could not be obtained.
 */
public DataValue toData(
	ResultSet resultSet,
	int	column)
		throws InvalidDataException, SQLException {

	return(new IntegerData(this, resultSet.getInt(column)));
}
}
