package com.nortatix.data;

import java.text.ParsePosition;

/**
 * The <code>IntegerRangeData</code> class is a 
 * form of the <code>IntegerData</code> for
 * <code>IntegerRangeType's</code> and therefore takes
 * range limits into consideration.
 */
public class IntegerRangeData extends	IntegerData {
	private static IntegerType S_integerType
		= new IntegerType("Restricted Integer");

/**
 * Create a <code>IntegerRangeData</code> for the specified
 * <code>IntegerRangeType</code> with a zero (0) value. 
 * 
 * @param	type	The <code>IntegerRangeType</code> for this data.
 */
public IntegerRangeData(
	IntegerRangeType	type) {

	super(type);
}
/**
 * Set the integer value represented by the specified string
 * value.  This string is parsed by this integer range
 * data's <code>IntegerRangeType</code>.
 *
 * @param	data	The string data for this integer range's
 * value.
 * @param position	The position with which to parse for the
 * string value.
 * 
 * @exception InvalidDataException	If this object could not be created from the
 * specified string.
 */
public void setValue(String data, ParsePosition position)
	throws InvalidDataException {

	setValue (((IntegerRangeType) M_type).intValue(data, position));
}
}
