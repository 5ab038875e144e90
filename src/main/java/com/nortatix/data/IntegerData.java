package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
	Integer value.
*/

public class IntegerData extends SimpleNumberValue implements Dupable
{
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>IntegerData</code> of value zero.
	*/
	
	public IntegerData() {
		this(IntegerType.DEFAULT, 0);
	}

	//----------------------------------------------------------------------
	/**
		Creates a new <code>IntegerData</code> of the specified value.
	*/
	
	public IntegerData(int value) {
		this(IntegerType.DEFAULT, value);
	}

	//----------------------------------------------------------------------
	/**
		Creates a new <code>IntegerData</code> of the same value as another
		<code>IntegerData</code>. Note: The value is actually shared with
		the given object.

		@param value	The object to copy.
	*/
	
	public IntegerData(IntegerData value) {
		super(value, false);
	}

	//----------------------------------------------------------------------
	/**
		Creates a new <code>IntegerData</code> of the same value as another
		<code>IntegerData</code>.

		@param value		The object to copy.
		@param duplicate	Whether to duplicate the <code>value</code>,
	*/
	
	public IntegerData(IntegerData value, boolean duplicate) {
		super(value, duplicate);
	}

	//----------------------------------------------------------------------
	/**
		Creates a new <code>IntegerData</code> using the specified type.

		@param type	The type to use.
	*/
	
	public IntegerData(IntegerType type) {
		this(type, 0);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>IntegerData</code> using the specified type.

		@param type		The type to use.
		@param value	The value to store.
	*/
	
	public IntegerData(IntegerType type, int value) {
		super(type);

		M_value = new Integer(value);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>IntegerData</code> using the specified type.

		@param type	The type to use.
		@param value	The value to store.
	*/
	
	public IntegerData(IntegerType type, Integer value) {
		this(type, value.intValue());
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>IntegerData</code>.

		@param type		The type to use.
		@param value	A string containg the value to store.
		@param position	The position to start extracting the value
			from the <code>value</code>.
	*/
	
	public IntegerData(IntegerType type, String value, ParsePosition position)
		throws InvalidDataException
	{
		super(type);
		setValue(value, position);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>IntegerData</code> using the default type.

		@param value	The value to store.
	*/
	
	public IntegerData(Integer value) {
		this(IntegerType.DEFAULT, value.intValue());
	}
	
	//----------------------------------------------------------------------
	/**
		Duplicates this object.

		@return A copy of this object.
	*/

	public Dupable dup() {
		return new IntegerData(this);
	}
	
	//----------------------------------------------------------------------
	// Integer values have no format specification.
	
	public String getSpecs() {
		return null;
	}
	
	//----------------------------------------------------------------------
	// Sets the value from a double, if it fits in an int.
	
	public void setValue(double value) throws InvalidDataException {
		if(value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
			throw new InvalidDataException(
				"IntegerData:setValue:double value '" + value + "' can not be "
				+ "represented as int");
		}
		setValue((int)value);
	}
	
	//----------------------------------------------------------------------
	// Sets the value from an int.
	
	public void setValue(int value) throws InvalidDataException {
		M_value = new Integer(value);
	}
	
	//----------------------------------------------------------------------
	// Sets the value from a long, if it fits in an int.
	
	public void setValue(long value) throws InvalidDataException {
		if(value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
			throw new InvalidDataException(
				"IntegerData:setValue:long value '" + value + "' can not be "
				+ "represented as int");
		}
		setValue((int)value);
	}
	
	//----------------------------------------------------------------------
	// Sets the value by parsing a string with the type.
	
	public void setValue(String string, ParsePosition position)
		throws InvalidDataException
	{
		M_value = new Integer(((IntegerType)M_type).intValue(string, position));
	}
	
	//----------------------------------------------------------------------
	// Sets this value in a prepared statement.
	
	public PreparedStatement toStatement(
		PreparedStatement statement, int index) throws SQLException
	{
		statement.setInt(index, M_value.intValue());
		return statement;
	}
	
}
