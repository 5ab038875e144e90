package com.nortatix.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
	Reads and writes enumerated data values using a vector of values which
	are mapped to unique keys such as IDs or ints. The type specifies the
	mapping of the keys to text. A practical use of <code>EnumType</code>
	and <code>EnumData</code> is to specify the type and value of an
	attribute description field such as "Speed" or "Degree" which is used
	for example when generating a list of choices to create a query. The
	attribute value may be specified using a string or a number depending
	on which one is more convenint.

	@see com.nortatix.data.EnumData
*/

public class EnumType extends Type {

	/**
	 * The string representation of this type.
	 */
	
	public static final String TYPENAME = "ENUM";
	
	// The set of values.
	
	private Index M_elements;
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>EnumType</code>.
	*/

	public EnumType() {
		super(TYPENAME, null, null);
		M_elements = new Index();
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a copy of a <code>EnumType</code>.
	*/

	public EnumType(EnumType type) {
		super(type);
		M_elements = (Index)type.M_elements.dup();
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>EnumType</code>.

		@param name	The name of the type.
	*/

	public EnumType(String name) {
		this(name, (String)null, (String)null);
	}

	//----------------------------------------------------------------------
	/**
		Creates a new <code>EnumType</code>.

		@param name		The name of the type.
		@param description	The type description.
		@param elements	The enumerated values.
	*/
	
	public EnumType(String name, String description, Index elements) {
		super(TYPENAME, name, description);
		M_elements = (elements != null) ? elements : new Index();
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>EnumType</code>.

		@param name		The name of the type.
		@param description	The type description.
		@param specs	The type specifications; may be null.
	*/
	
	public EnumType(String name, String description, String specs) {
		super(TYPENAME, name, description);
		M_elements = new Index();
		setSpecs(specs);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>EnumType</code>.

		@param name	The name of the type.
		@param description	The type description.
		@param specs	The type specifications; may be null.
		@param elements	The enumerated values.
	*/
	
	protected EnumType(
		String name, String description, String specs, Index elements)
	{
		super(TYPENAME, name, description);
		M_elements = (elements != null) ? elements : new Index();
		if(specs != null) setSpecs(specs);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>EnumType</code>.

		@param name			The name of the type.
		@param description	The type description.
		@param elements		The enumerated values.
	*/
	
	public EnumType(String name, String description, String[] elements) {
		super(TYPENAME, name, description);
		M_elements = new Index(elements, 0);
	}
	
	//----------------------------------------------------------------------
	/**
		Clones this type.

		@return A dpulicate of this type.
	*/
	
	public Dupable dup() {
		return new EnumType(this);
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the value of an enumerated value.

		@param string	The string to find the value of.
		@param position	The starting position in <code>string</code>; may be
			null in which case the entire string is used.

		@return The value of the <code>string</code> in the enumerated value
			set.

		@exception InvalidDataException If the string is not in the
			enumerated value set.
	*/
	
	public int enumValue(String string, ParsePosition position)
		throws InvalidDataException
	{
		if(position != null) {
			System.err.println(
				"Warning:EnumType:countValue:Parse status not supported yet");
		}
		
		// Find the index.
		
		try {
			return M_elements.index(string);
		}
		catch(NotFoundException e) {
			throw new InvalidDataException(string);
		}
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the compatibility that this type has for a particular value
		class.

		@param cls	The class to check support for.

		@return The degree of compatibility with the class: 0.5 if the class
			is compatible; or 0.0 if the class is not compatible.
	*/
	
	public float getCompatibility(Class cls) {
		return getValueClass().isAssignableFrom(cls) ? .5f : 0f;
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the SQL data type code for short types.
	
		@return <code>java.sql.Types.SMALLINT</code>.
	*/
	
	public int getSQLCode() {
		return java.sql.Types.SMALLINT;
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the SQL data type name for short types.
	
		@return <code>SMALLINT</code>.
	*/
	
	public String getSQLName() {
		return "SMALLINT";
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the string encoding of the enumeration value set.

		@return The string specifying the enumerated value set, or null if
			the set is empty.
	*/
	
	public String getSpecs() {
		String keys = M_elements.getKeys();
		if(keys.length() == 0) keys = null;
		return keys;
	}
	
	/**
		Returns the class used to store data values of this type.
		@return The integer class object.
	*/
	
	public Class getValueClass() {
		return Integer.class;
	}
	
	//----------------------------------------------------------------------
	/**
		Sets the string encoding of the enumeration value set.

		@param specs	The string specifying the enumerated value set.
	*/
	
	public void setSpecs(String specs) {
		M_elements.setKeys(specs);
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the name of an enumerated value.

		@param value	The value to find the name of.

		@return The name of the value.

		@exception NotFoundException If the value is not in the enumerated
			value set.
	*/
	
	public String stringValue(int value) throws NotFoundException {
		return (String)M_elements.index(value);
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
				"DateType:toData:Null value");
		}
		if(object instanceof Number) {
			return new EnumData(this, ((Number)object).shortValue());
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

		@exception InvalidDataException If <code>string</code> is not in the
			enumerated value set.
	*/
	
	public DataValue toData(String string, ParsePosition position)
		throws InvalidDataException
	{
		return new EnumData(this, string, position);
	}

	//----------------------------------------------------------------------
	/**
		Returns the enumerated value stored in a position of a callable
		statement.

		@param statement	The callable statement to get the value from.
		@param position		The indexed position of the value to get.

		@return The enumerated value retrieved from <code>statement</code>.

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
		Returns the enumerated value stored in a field of a result set.

		@param result	The result set to get the value from.
		@param field	The field of the value to get.

		@return the enumerated value retrieved from <code>result</code>.

		@exception InvalidDataException If the type doesn't match.
		@exception SQLException If a database access error occur.
	*/
	
	public DataValue toData(ResultSet result, int field)
		throws InvalidDataException, SQLException
	{
		return toData(result.getObject(field));
	}

	//----------------------------------------------------------------------
	/**
		Returns an object of this type with value zero.

		@return The value zero of this type.
	*/

	public DataValue zero() {
		return new EnumData(this, 0);
	}

}
