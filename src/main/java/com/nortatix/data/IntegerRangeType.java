package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.StringTokenizer;

/**
	A <code>IntegerType</code> where the supported set of values may be an
	arbitrarily constrained range of integer values.
*/

public class IntegerRangeType extends IntegerType
{
	
	/**
	 * The string representation of this type.
	 */
	
	public static final String TYPENAME = "INTRANGE";
	
	// The starting range value; maybe null for any.
	
	private Integer M_lower;
	
	// The ending range value; maybe null for any.
	
	private Integer M_upper;
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>IntegerRangeType</code>.
	*/
	
	public IntegerRangeType() {
		super(TYPENAME, null, null, null, null, null);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a copy of a <code>IntegerRangeType</code>.
	*/
	
	public IntegerRangeType(IntegerRangeType type) {
		super(type);
		M_lower = type.M_lower;
		M_upper = type.M_upper;
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>IntegerRangeType</code> with an unlimited range.

		@param name		The name of the type.
	*/
	
	public IntegerRangeType(String name) {
		this(name, null, null);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>IntegerRangeType</code> of a text representation
		of a constrained range.

		@param name		The name of the type.
		@param description	The type description.
		@param specs	A textual encoding of a value range on the form
			<i>start</i>:<i>end</i>, or null if the range is unlimited.
	*/
	
	public IntegerRangeType(String name, String description, String specs) {
		super(TYPENAME, name, description, null, null, null);
		setSpecs(specs);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>IntegerRangeType</code> of a text representation
		of a constrained range.

		@param name		The name of the type.
		@param description	The type description.
		@param specs	A textual encoding of a value range on the form
			<i>start</i>:<i>end</i>, or null if the range is unlimited.
		@param locale		The locale.
		@param pattern		The pattern to use, or null for default pattern.
		@param format		The format to use, or null for default format.
		@param lower		The starting range value; may be null for any.
		@param upper		The ending range value; may be null for any.
	*/
	
	protected IntegerRangeType(
		String name,
		String description,
		String specs,
		Locale locale,
		String pattern,
		Format format,
		Integer lower,
		Integer upper)
	{
		super(name, description, specs, locale, pattern, format);
		M_lower = lower;
		M_upper = upper;
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>IntegerRangeType</code> of a text representation
		of a constrained range.

		@param name		The name of the type.
		@param description	The type description.
		@param locale	The locale to use; may be null.
		@param pattern	The format pattern; may be null.
		@param format	The format explicitly used; may be null.
		@param lower	The starting range value; may be null for any.
		@param upper	The ending range value; may be null for any.
	*/
	
	public IntegerRangeType(
		String name,
		String description,
		Locale locale,
		String pattern,
		Format format,
		Integer lower,
		Integer upper)
	{
		this(TYPENAME, name, description, locale, pattern, format, lower, upper);
	}
	
	//----------------------------------------------------------------------
	/**
		Checks whether an integer value is within the range.

		@param value	The value to decode.

		@return The <code>value</code>.

		@exception InvalidDataException If <code>value</code> is not within
			the range.
	*/
	
	public int check(int value) throws InvalidDataException {
		if((M_lower == null || value >= M_lower.intValue())
			&& (M_upper == null || value <= M_upper.intValue()))
		{
			return value;
		}
		throw new InvalidDataException(new Integer(value).toString());
	}
	
	//----------------------------------------------------------------------
	/**
		Clones this type.

		@return A dpulicate of this type.
	*/
	
	public Dupable dup() {
		return new IntegerRangeType(this);
	}
	
	//----------------------------------------------------------------------
	// Overrides super.getSpecs.
	
	public String getSpecs() {
		String specs;
		if(M_lower != null) {
			specs = M_lower + "";
			if(M_upper != null) {
				specs += ":" + M_upper;
			}
		}
		else if(M_upper != null) {
			specs = ":" + M_upper;
		}
		else {
			specs = null;
		}
		return specs;
	}
	
	//----------------------------------------------------------------------
	/**
		Parses a string into an integer value.

		@param string	The string to decode.
		@param position	The starting position in <code>string</code>; may be
			null in which case the entire string is parsed.

		@return An integer value parsed from <code>string</code>.

		@exception InvalidDataException If <code>int</code> can't be parsed
			from <code>string</code> at <code>position</code>, or the value is
			not within the range.
	*/
	
	public int intValue(String string, ParsePosition position)
		throws InvalidDataException
	{
		return check(super.intValue(string, position));
	}
	
	//----------------------------------------------------------------------
	// Overrides super.setSpecs.
	
	public void setSpecs(String specs) {
		M_lower = null;
		M_upper = null;
		if(specs != null) {
			try {
				StringTokenizer t = new StringTokenizer(specs, ":", true);
				int token = 0;
				while(t.hasMoreTokens()) {
					String s = t.nextToken();
					if(s.equals(":")) {
						token = 1;
					}
					else if(token == 0) {
						M_lower = new Integer(s);
					}
					else {
						M_upper = new Integer(s);
						return;
					}
				}
			}
			catch(Exception e) {
				// Unparsable specs are ignored.
			}
		}
	}
	
	//----------------------------------------------------------------------
	/**
		Converts an integer value to a string.

		@param value	The value to encode.

		@return The text of the <code>Integer</code> object with the
			given <code>value</code>.
	*/
	
	public String stringValue(int value) throws InvalidDataException {
		return super.stringValue(check(value));
	}
	
}
