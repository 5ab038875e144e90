package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * The <code>IntegerData</code> class is the concrete implementation 
 * of the <code>NumberValue</code> abstraction.
 */
public class IntegerData extends		SimpleNumberValue
							implements	Dupable {
	private static IntegerType TYPE	= new IntegerType("Integer");
	private int M_value;

/**
 * Create a default <code>IntegerData</code>.
 */
public IntegerData() {
	this(TYPE, 0);
}
/**
 * Create a <code>IntegerData</code> with the specified value.
 * 
 * @param value	A <code>int</code> value to initialize this
 * <code>IntegerData</code>.
 */
public IntegerData(
	int value) {
		
	this(TYPE, value);
}
/**
 * Create a <code>IntegerData</code> with the contents of the
 * specified argument.
 * 
 * @param data	A <code>IntegerData</code> object to initialize
 * this <code>IntegerData</code>.
 */
public IntegerData(
	IntegerData 	data){

	super(data.getType());
	M_value = data.M_value;
}
/**
 * Create a <code>IntegerData</code> for the <code>IntegerType</code> with
 * a value of zero (0);
 * 
 * @param	type	The <code>IntegerType</code> for this
 * <code>IntegerData</code>.
 */
public IntegerData(
	IntegerType 	type) {
	
	this(type, 0);
}
/**
 * Create a <code>IntegerData</code> for the <code>IntegerType</code> with
 * the specified value.
 * 
 * @param	type	The <code>IntegerType</code> for this
 * <code>IntegerData</code>.
 * @param 	value	A <code>int</code> value to initialize this
 * <code>IntegerData</code> with.
 */
public IntegerData(
	IntegerType 	type,
	int 			value) {
	
	super(type);
	M_value = value;
}
/**
 * Create a <code>IntegerData</code> for the <code>IntegerType</code> with
 * the specified value.
 * 
 * @param	type	The <code>IntegerType</code> for this
 * <code>IntegerData</code>.
 * @param 	value	An <code>Integer</code> value to initialize this
 * data with.
 */
public IntegerData(
	IntegerType		type,
	Integer			value) {
	
	this(type, value.intValue());
}
/**
 * Create a <code>IntegerData</code> for the <code>IntegerType</code> with
 * the specified value obtained by parsing the string data using the
 * <code>IntegerType</code> specified.
 * 
 * @param	type	The <code>IntegerType</code> for this
 * <code>IntegerData</code>.
 * @param	string	A string value to be parsed by the <code>IntegerType</code>
 * to initialize this <code>IntegerData</code> with.
 * @param 	position	The <code>ParsePosition</code> indicatiing the position
 * from which to parse the string data value.
 * 
 * @exception	InvalidDataException	If this object could not be created from the
 * specified string.
 */
public IntegerData(
	IntegerType 	type,
	String			string,
	ParsePosition	position) 
					throws InvalidDataException {
	
	super(type);
	setValue(string, position);
}
/**
 * Create a <code>IntegerData</code>.
 * 
 * @param value	An <code>Integer</code> object to initialize this
 * <code>IntegerData</code>.
 */
public IntegerData(
	Integer	value) {
		
	this(TYPE, value.intValue());
}
/**
 * The double value of the data.
 * 
 * @return double value.
 */
public double doubleValue() {
	return M_value;
}
/**
 * Return a copy of this <code>IntegerData</code>.
 *
 * @return	A copy of this <code>IntegerData</code>
.*/
public Dupable dup() {
	return new IntegerData(this);
}
/**
 * Return the specifications of this data object, which are
 * always empty.
 */
public String getSpecs() {
	return "";
}
/**
 * Return the integer value for the <code>Object</code>.
 * 
 * @return	The <code>int</code> primitive value represented by
 * this <code>IntegerData</code>.
 */
public int intValue() {
	return M_value;
}
/**
 * Set the value of the data.
 * 
 * @param value	double value to set the data to.
 * 
 * @exception InvalidDataException	If the data cannot be set to
 * the specified double value.
 */
public void setValue(
	double 		value)
				throws InvalidDataException {
					
	M_value = (int) value;
}
/**
 * Set the value of this <code>IntegerData</code>.
 * 
 * @param	value	The new <code>int</code> value.
 */
public void setValue(
	int		value)
				throws InvalidDataException {
					
	M_value = value;
}
/**
 * Set the integer value of the data.
 * 
 * @param string	String value to obtain the integer value
 * from.
 * @param position	The position from which to parse the string.
 * 
 * @exception InvalidDataException	If the data cannot be set to
 * the specified value.
 */
public void setValue(
	String			string,
	ParsePosition	position) 
					throws InvalidDataException {

	M_value = ((IntegerType) M_type).intValue(string, position);
}
/**
 * Set the column in the specified PreparedStatement to
 * the value represented by the receiver.
 * 
 * @param statement	Provides the "toStatement" value to be set.
 * @param column	Indicates the column in the prepared statement
 * to set with statement value.
 * 
 * @return	The specified statement.
 *
 * @exception SQLException	If the statement value could not be set.
 */
public PreparedStatement toStatement(
	PreparedStatement 	statement,
	int					column)
						throws SQLException {
							
	statement.setInt(column, M_value);
	
	return statement;
}
/**
 * Return a string representation of this <code>IntegerData</code>.
 * 
 * @return	A string representation of this <code>IntegerData</code>.
 */
public String toString() {

	try {
		return((NumberType) M_type).stringValue(M_value);
	} catch (InvalidDataException e) {
		return(e.getMessage());
	}
}
}
