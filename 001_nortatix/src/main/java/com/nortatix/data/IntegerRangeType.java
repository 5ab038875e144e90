package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The <code>IntegerRangeType</code> class represents the type
 * for an <code>IntegerRangeData</code> object.
 *
 * The <code>IntegerRangeType</code> is an <code>IntegerType</code> the
 * parsing and formatting is limited to a range represented by upper
 * and lower limits for the value.  Setting this range is as simple
 * as settings it's <code>SPECS</code> to "<lower>:<upper>.
 *
 * For example
 * <table valign=top width=100% cellpadding=3 cellspacing=1 border=1>
 * <tr bgcolor="#9999CC"><td><b>Value</b></td><td><b>Result</b></td>
 * <tr><td colspan=2>1:10</td><td>Limit the range to a string value between
 * "1" and "10", inclusive.</td>
 * <tr><td colspan=2>:10</td><td>Limit the range to a string value between
 * "" and "10", inclusive.</td>
 * <tr><td colspan=2>1:</td><td>Limit the range to a string value between
 * "1" and "", inclusive.</td>
 * <tr><td colspan=2>:</td><td>Limit the range to a string value between
 * "" and "", inclusive (i.e. no range limiting will occur).</td>
 * </table>
 */
public class IntegerRangeType extends IntegerType {

	/**
	 * The unique TAG identifying this type.
	 */
	public static final String TAG 	= "INTRANGE";

	private Integer M_lower;
	private Integer M_upper;

/**
 * Create an <code>IntegerRangeType</code> identical to the specified
 * <code>IntegerRangeType</code>.
 * 
 * @param	type	The <code>IntegerRangeType</code> to initialize
 * this <code>IntegerRangeType</code> with.
 */
public IntegerRangeType(IntegerRangeType type) {
	super(type);
	
	M_lower			= type.M_lower;
	M_upper			= type.M_upper;
}
/**
 * Create an <code>IntegerRangeType</code> with the specified
 * name.
 * 
 * @param	name	The name for the type.
 */
public IntegerRangeType(String name) {
	super("INTRANGE", name, null, null, null);
}
/**
 * Create an <code>IntegerRangeType</code> with the specified
 * name and limiting range.
 * 
 * @param	name	The name for the type.
 * @param	specs	The range limit for an integer value of
 * this type.
 */
public IntegerRangeType(String name, String specs) {
	super("INTRANGE", name, null, null, null);
		
	doSetSpecs(specs);
}
/**
 * Create an <code>IntegerRangeType</code>.
 * 
 * @param tag	The unique tag identifying this data type.
 * @param name	The name for this data type.
 * @param locale	The <code>Locale</code> for the type.
 * @param pattern	The <code>DecimalFormat's</code> pattern.
 * @param format	The <code>Format</code> for the type to format
 * and parse with.
 * @param lower	The lower bounds for a valid integer value.
 * @param upper	The upper bounds for a valid integer value.
 */
protected IntegerRangeType(
	String 	tag,
	String 	name,
	Locale	locale,
	String	pattern,
	Format	format,
	Integer	lower,
	Integer	upper) {

	super(tag, name, locale, pattern, format);
	
	M_lower	= lower;
	M_upper	= upper;
}
/**
 * Check the bounds of the specified integer against this type.
 * 
 * @param data	The <code>int</code> to check against the bounds.
 * 
 * @return	The specified data.
 * 
 * @exception	InvalidDataException	If the specified data is not
 * within bounds.
 */
public int check(int data) throws InvalidDataException {
	
	if ((M_lower != null && data < M_lower.intValue())
	||	(M_upper != null && data > M_upper.intValue())) {
		throw(new InvalidDataException(new Integer(data).toString()));
	}
	
	return data;
}
/**
 * Parse out the lower and upper bounds from this
 * <code>IntegerRangeType's</code> specifications.
 * 
 * @param 	specs	The specifications to parse.
 */
public void doSetSpecs(String specs) {
	M_lower			= null;
	M_upper			= null;
	
	if (specs != null) {
		StringTokenizer	tokens	= new StringTokenizer(specs, ":", true);
		boolean			pastColon	= false;
		
		try {
			while (tokens.hasMoreTokens()) {
				String token = tokens.nextToken();
				
				if (token.equals(":")) {
					pastColon = true;
				} else if (!pastColon) {
					M_lower		= new Integer(token);
				} else {
					M_upper		= new Integer(token);
					return;
				}
			}
		} catch (Exception e) {
		}
	}
}
/**
 * Return a copy of this <code>IntegerRangeType</code>.
 *
 * @return	A copy of this <code>IntegerRangeType</code>.
 */
public Dupable dup() {
	return(new IntegerRangeType(this));
}
/**
 * Return the string which contains the range of this 
 * <code>IntegerRangeType</code> as it's <code>SPECS</code> represents 
 * the type.
 */
public String getSpecs() {
	String	specs	= null;
	
	if (M_lower != null) {
		specs	= String.valueOf(M_lower);
		
		if (M_upper != null) {
			specs += (":" + M_upper);
		}
	} else if (M_upper != null) {
		specs	= (":" + M_upper);
	}
	
	return(specs);
}
/**
 * Return the integer value of the specified string object.
 * 
 * @param		string	The string to parse.
 * @param 		position	The position from which to parse.
 * 
 * @exception InvalidDataException	If the specified data is not
 * within bounds.
 */
public int intValue(String string, ParsePosition position)
	throws InvalidDataException {

	return(check(super.intValue(string, position)));
}
/**
 * Set the range defining this <code>IntegerRangeType's</code>
 * range.
 * 
 * @param	specs	The range to set.
 */
public void setSpecs(String specs) {
	doSetSpecs(specs);
}
/**
 * The string value of this integer value.  This is the string
 * value to and from which value is converted.
 * 
 * @param data	The <code>int</code> value to format.
 * 
 * @exception InvalidDataException	If the specified data is not
 * within bounds.
 */
public String stringValue(int data)
	throws InvalidDataException {
	
	return(super.stringValue(check(data)));
}
}
