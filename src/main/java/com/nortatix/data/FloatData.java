package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
	A <code>NumericValue</code> using a <code>Float</code> object.
*/

public class FloatData extends SimpleNumberValue {

	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatData</code> of value 0.0f using
		<code>FloatType.DEFAULT</code>.
	*/
	
	public FloatData() {
		this(FloatType.DEFAULT, (float)0);
	}	

	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatData</code> using
		<code>FloatType.DEFAULT</code>.

		@param value	The <code>float</code> value to store.
	*/
	
	public FloatData(float value) {
		super(FloatType.DEFAULT);
		M_value = new Float(value);
	}

	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatData</code>.

		@param source	The object to create a copy of.
	*/
	
	public FloatData(FloatData source) {
		super(source, false);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatData</code>.

		@param source		The object to create a copy of.
		@param duplicate	Whether to duplicate the <code>source</code>.
	*/
	
	public FloatData(FloatData source, boolean duplicate) {
		super(source, duplicate);
	}

	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatData</code> using the specified type.

		@param type	The type to use.
	*/
	
	public FloatData(FloatType type) {
		this(type, 0.0f);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatData</code> of a specific value.

		@param type	The type to use.
		@param value	A <code>Float</code> value containing the value.
	*/
	
	public FloatData(FloatType type, Float value) {
		this(type, value.floatValue());
	}

	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatData</code>.

		@param type		The type to use.
		@param value	A string containg the value to store.
		@param position	The position to start extracting the value
			from the <code>value</code>.
	*/
	
	public FloatData(FloatType type, String value, ParsePosition position)
		throws InvalidDataException
	{
		super(type);
		setValue(value, position);
	}

	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatData</code> with value 0.0f using a specified
		type.

		@param type	The type to use for creating this data.
	*/

	public FloatData(NumberType type) {
		this(type, 0.0f);
	}	

	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatData</code> of a specific value using a
		specified type.

		@param type	The type to use for creating this data.
		@param value	The value to create the data with.
	*/

	public FloatData(NumberType type, float value) {
		super((Type)type);
		M_value = new Float(value);
	}	

	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatData</code> of a specific value using a
		specified type.

		@param type	The type to use for creating this data.
		@param value	The value to create the data with.
	*/

	public FloatData(NumberType type, Float value) {
		this(type, value.floatValue());
	}	

	//----------------------------------------------------------------------
	/**
		Creates a new <code>FloatData</code> of a specific value using
		<code>FloatType.DEFAULT</code>.

		@param value	The float value containing the value to store.
	*/
	
	public FloatData(Float value) {
		this(FloatType.DEFAULT, value.floatValue());
	}
		
	//----------------------------------------------------------------------
	/**
		Duplicates this object.

		@return An exact copy of this object.
	*/

	public Dupable dup() {
		return new FloatData(this, true);
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the format specification for the number format with the
		float value.

		@return A string containing the pattern followed by locale information.
	*/
	
	public String getSpecs() {
		return getSpecs(doubleValue());
	}
	
	//----------------------------------------------------------------------
	/**
		Sets the value directly from a numeric value.

		@param value	The numeric value to store.
	*/
	
	public void setValue(double value) throws InvalidDataException {
		if(value > Float.MAX_VALUE || value < -Float.MAX_VALUE) {
			throw new InvalidDataException(
				"FloatData:setValue:double value '" + value + "' can not be "
				+ "represented as float");
		}
		M_value = new Float((float)value);
	}
	
	//----------------------------------------------------------------------
	/**
		Sets the value directly from a numeric value.

		@param value	The numeric value to store.
	*/
	
	public void setValue(float value) throws InvalidDataException {
		M_value = new Float(value);
	}
	
	//----------------------------------------------------------------------
	/**
		Sets the value directly from a numeric value.

		@param value	The numeric value to store.
	*/
	
	public void setValue(long value) throws InvalidDataException {
		M_value = new Float((float)value);
	}
	
	//----------------------------------------------------------------------
	/**
		Sets the value directly from a formatted string.

		@param string	A formatted string containg the value.
		@param position	The position in <code>string</code> of the
			values start; may be null in weich case the entire string is used.

		@exception InvalidDataException If the <code>string</code> cannot
			be parsed properly as the type of this object.
	*/
	
	public void setValue(String string, ParsePosition position)
		throws InvalidDataException
	{
		M_value = new Float(((FloatType)M_type).floatValue(string, position));
	}
	
	//----------------------------------------------------------------------
	/**
		Sets this object in a prepared statement.

		@param statement	The prepared statement to set.
		@param index	The index of the column to set.

		@exception SQLException If a database access error occur.
	*/
	
	public PreparedStatement toStatement(
		PreparedStatement statement, int index) throws SQLException
	{
		statement.setFloat(index, M_value.floatValue());
		return statement;
	}

}
