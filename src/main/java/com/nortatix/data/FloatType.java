package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;

/**
	A <code>Type</code> for single precision floating point values.
*/

public class FloatType extends SimpleNumberType
{
	/**
	 * A default instance, for use when no instance-specific information is
	 * needed.
	 */
	
	public static final FloatType DEFAULT = new FloatType();
	
	/**
	 * The string representation of this type.
	 */
	
	public static final String TYPENAME = "FLOAT";
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatType</code>.
	*/
	
	public FloatType() {
		super(TYPENAME, null, null, null, null, null);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a copy of a <code>FloatType</code>.
	*/
	
	public FloatType(FloatType type) {
		super(type);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatType</code>.

		@param name	The name of the type.
	*/
	
	public FloatType(String name) {
		this(name, null, null);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatType</code>.

		@param name		The name of the type (optional; may be null for
			default).
		@param description	The type description.
		@param specs	The type specifications; may be null.
	*/
	
	public FloatType(String name, String description, String specs) {
		super(TYPENAME, name, description, null, null, null);
		setSpecs(specs);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatType</code>.

		@param name			The name of the type (optional; may be null for
			default).
		@param description	The type description.
		@param specs		The type specifications; may be null.
		@param locale		The locale to use; may be null.
		@param pattern		The format pattern; may be null.
		@param format		The format explicitly used; may be null.
	*/
	
	protected FloatType(
		String name, String description, String specs, Locale locale, String pattern, Format format)
	{
		super(name, description, specs, locale, pattern, format);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatType</code>.

		@param name		The name of the type.
		@param description	The type description.
		@param locale	The locale to use; may be null.
		@param format			The format explicitly used; may be null.
		@param pattern	The format pattern; may be null.
	*/
	
	public FloatType(
		String name, String description, Locale locale, Format format, String pattern)
	{
		this(TYPENAME, name, description, locale, pattern, format);
	}
	
	//----------------------------------------------------------------------
	/**
		Clones this type.

		@return A dpulicate of this type.
	*/
	
	public Dupable dup() {
		return new FloatType(this);
	}
	
	//----------------------------------------------------------------------
	/**
		Compares this type to another object.

		@return <i>true</i> if the objects are identical, <i>false</i>
			if not.
	*/
	
	public boolean equals(Object object) {
		if(this == object) return true;
		if(!super.equals(object)) return false;
		if(!(object instanceof FloatType)) return false;
		return true;
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the SQL data type code for float types.
	
		@return <code>java.sql.Types.FLOAT</code>.
	*/
	
	public int getSQLCode() {
		return java.sql.Types.FLOAT;
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the SQL data type name for float types.
	
		@return <code>FLOAT</code>.
	*/
	
	public String getSQLName() {
		return "FLOAT";
	}
	
	/**
		Returns the class used to store data values of this type.
		@return The float class object.
	*/
	
	public Class getValueClass() {
		return Float.class;
	}
	
	//----------------------------------------------------------------------
	/**
		Converts an object to a corresponding data value.

		@param object	The object to convert.

		@return A corresponding data value.

		@exception InvalidDataException If <code>object</code> can't be
			converted into a data value.
	*/
	
	public DataValue toData(Object object) throws InvalidDataException {
		if(object == null) {
			throw new NullDataException(
				"FloatType:toData:Null value");
		}
		if(object instanceof Number) {
			return new FloatData(this, ((Number)object).floatValue());
		}
		return toData(object.toString(), null);
	}
	
	//----------------------------------------------------------------------
	/**
		Parses a string into a value of this type.

		@param string	The string to decode.
		@param position	The starting position in <code>string</code>; may be
			null in which case the entire string is parsed.

		@return A value of this type.

		@exception InvalidDataException If a float can't be parsed
			from <code>string</code> at <code>position</code>.
	*/
	
	public DataValue toData(String string, ParsePosition position)
		throws InvalidDataException
	{
		return new FloatData(this, string, position);
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the float stored in a position of a callable statement.

		@param statement	The callable statement to get the value from.
		@param position		The indexed position of the value to get.

		@return the float value retrieved from <code>statement</code>.

		@exception InvalidDataException If the type doesn't match.
		@exception SQLException If a database access error occur.
	*/
	
	public DataValue toData(CallableStatement statement, int position)
		throws InvalidDataException, SQLException
	{
		return toData(statement.getObject(position));
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the float stored in a field of a result set.

		@param result	The result set to get the value from.
		@param field	The field of the value to get.

		@return the float value retrieved from <code>result</code>.

		@exception InvalidDataException If the type doesn't match.
		@exception SQLException If a database access error occur.
	*/
	
	public DataValue toData(ResultSet result, int field)
		throws InvalidDataException, SQLException
	{
		return toData(result.getObject(field));
	}
	
}
