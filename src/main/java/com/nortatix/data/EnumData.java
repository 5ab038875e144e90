package com.nortatix.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
	A <code>DataValue</code> consisting of a vector of values which are
	indexed with numbers. The type specifies the mapping of the indexes to
	text. One practical use of <code>EnumData</code> is to specify the type
	and value of an attribute description field such as "Speed" or "Degree",
	which is used for example when generating a list of choices to create a
	query. The attribute value may be specified using a string or a number
	depending on which one is more convenint.

	@see com.nortatix.data.EnumType
*/

public class EnumData extends VoidValue {
	
	//----------------------------------------------------------------------
	// The wrapped value.

	int M_value;
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>EnumData</code>.
	*/

	public EnumData(EnumData source, boolean duplicate) {
		super(source, duplicate);
		M_value = source.M_value;
	}

	//----------------------------------------------------------------------
	/**
		Creates a new <code>EnumData</code>.
	*/

	public EnumData(EnumType type) {
		this(type, 0);
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>EnumData</code>.

		@param type	The type to use.
		@param value	The value to store.
	*/
	
	public EnumData(EnumType type, int value) {
		super(type);

		M_value = value;
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>EnumData</code>.

		@param type	The type to use.
		@param value	The value to store.
	*/
	
	public EnumData(EnumType type, Integer value) {
		this(type, value.intValue());
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>EnumData</code>.

		@param type		The type to use.
		@param value	A string containing the value to store.
		@param position	The position to start extracting the value
			from the <code>value</code>.
	*/
	
	public EnumData(EnumType type, String value, ParsePosition position)
		throws InvalidDataException
	{
		super(type);
		setValue(value, position);
	}
	
	//----------------------------------------------------------------------
	/**
		Adds a data value to this data value. Not supported for enumerated
		data.

		@param data	The data value to add to this value.

		@return The result of the addition.

		@exception InvalidDataException Always, since adding enumerated data
			is not supported.
	*/

	public DataValue add(DataValue data) throws InvalidDataException {
		throw new InvalidDataException(
			"EnumData:add:'" + data + "' adding enumeration data is not "
			+ "supported yet");
	}
	
	//----------------------------------------------------------------------
	/**
		Computes the ceiling of this value. It is always the value itself.

		@param range	The range to compute the ceiling of.
		@return This value.
	*/
	
	public DataValue ceil(DataValue range) throws InvalidDataException {
		return this;
	}
	
	//----------------------------------------------------------------------
	/**
		Compares this data value to another data value.

		@param object	The object to compare to this object.

		@return -1 if this value is less than <code>object</code>, 0 if this
			value is equal to <code>object</code>, or 1 if this value is
			greater than <code>object</code>.

		@exception ClassCastException If <code>object</code> is not of the
			same type.
	*/
	
	public int compareTo(Object object) {
		EnumData data = (EnumData)object;
		
		// Check the types.
		
		Type thisType = getType();
		Type thatType = data.getType();
		if(!thisType.equals(thatType)) {
			throw new ClassCastException(
				"EnumData:compareTo:Can't compare enumerated values of "
				+ "different type:" + thisType + " != " + thatType);
		}
		
		// Compare the values.
		
		int thisValue = this.M_value;
		int thatValue = data.M_value;
		if(thisValue == thatValue) return 0;
		return (thisValue > thatValue) ? 1 : -1;
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the location of this value with respect to the range from the
		<code>min</code> to <code>max</code>, that is a value of 0 if this
		data value is the same as <code>min</code>, a value of 1 if this data
		value is the same as <code>max</code>, a value in between 0 and 1 if
		this data value is between <code>min</code> and <code>max</code>, or
		a value smaller than 0 or greater than 1 if this data value is
		outside the range from <code>min</code> to <code>max</code>.

		@param min	The minimum value.
		@param max	The maximum value.

		@return The location of this value with respect to the range from
			<code>min</code> to <code>max</code>.

		@exception InvalidDataException If <code>min</code> or
			<code>max</code> are not enumerated data.
	*/

	public double deinterpolate(DataValue min, DataValue max)
		throws InvalidDataException
	{
		try {
			int minValue = ((EnumData)min).M_value;
			int maxValue = ((EnumData)max).M_value;
			return (double)(M_value - minValue) / (maxValue - minValue);
		}
		catch(Exception e) {
			throw new InvalidDataException(
				"EnumData:deinterpolate:Deinterpolation of '" + this + "' "
				+ "with respect to range [" + min + "," + max + "] failed:"
				+ Strings.toString(e));
		}
	}
	
	//----------------------------------------------------------------------
	/**
		Duplicates this object.

		@return An exact copy of this object.
	*/

	public Dupable dup() {
		return new EnumData(this, true);
	}
	
	//----------------------------------------------------------------------
	/**
		Compares this data value to another data value.

		@return <i>true</i> if the objects are identical, <i>false</i>
			if not.
	*/
	
	public boolean equals(Object object) {
		if(this == object) return true;
		if(!super.equals(object)) return false;
		if(!(object instanceof EnumData)) return false;
		EnumData data = (EnumData)object;
		return this.M_value == data.M_value;
	}
	
	//----------------------------------------------------------------------
	/**
		Computes the floor of this value. It is always the value itself.

		@param range	The range to compute the floor of.
		@return This value.
	*/
	
	public DataValue floor(DataValue range) throws InvalidDataException {
		return this;
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the hash code for the data value.

		@return A hash code for the data value.
	*/
	
	public int hashCode() {
		return super.hashCode() + M_value;
	}
	
	//----------------------------------------------------------------------
	/**
		Returns an interpolated value based on linear interpolation between
		the range from this value to max such that a value of 0 would produce
		this value, a value of 1 would produce the value <code>max</code>, and
		a value in between would produce a value in between.

		@param location	The relative location.
		@param max	The range maximum value.

		@return A value between this value and <code>max</code>.

		@exception InvalidDataException If <code>max</code> is not
			enumerated data.
	*/

	public DataValue interpolate(double location, DataValue max)
		throws InvalidDataException
	{
		try {
			int minValue = M_value;
			int maxValue = ((EnumData)max).M_value;
			return new EnumData(
				(EnumType)getType(),
				(int)(minValue + location * (maxValue - minValue) + 0.5));
		}
		catch(Exception e) {
			throw new InvalidDataException(
				"EnumData:interpolate:Interpolation of '" + location + "' "
				+ "with respect to range [" + this + "," + max + "] failed:"
				+ Strings.toString(e));
		}
	}
	
	//----------------------------------------------------------------------
	/**
		Computes the maximum of this value and another value.

		@param data	The data value to compare to.
		@return The maximum of the two.
	*/
	
	public DataValue max(DataValue data) throws InvalidDataException {
		if(!(data instanceof EnumData)) {
			throw new InvalidDataException(
				"EnumData:max:'" + data + "' is not an enumerated data");
		}
		return (M_value >= ((EnumData)data).M_value) ? this : data;
	}
	
	//----------------------------------------------------------------------
	/**
		Computes the minimum of this value and another value.

		@param data	The data value to compare to.
		@return The minimum of the two.
	*/
	
	public DataValue min(DataValue data) throws InvalidDataException {
		if(!(data instanceof EnumData)) {
			throw new InvalidDataException(
				"EnumData:min:'" + data + "' is not an enumerated data");
		}
		return (M_value <= ((EnumData)data).M_value) ? this : data;
	}
	
	//----------------------------------------------------------------------
	/**
		Sets the value directly from an integer.

		@param value	The numeric value to store.
	*/
	
	public void setValue(int value) {
		M_value = value;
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
		M_value = ((EnumType)M_type).enumValue(string, position);
	}
	
	//----------------------------------------------------------------------
	/**
		Substracts a data value from this data value. Not supported for
		enumerated data.

		@param data	The data value to substract.

		@return The result of the substraction.

		@exception InvalidDataException Always, since substracting
			enumerated data is not supported.
	*/

	public DataValue sub(DataValue data) throws InvalidDataException {
		throw new InvalidDataException(
			"EnumData:sub:'" + data + "' substracting enumeration data is not "
			+ "supported yet");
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
		statement.setInt(index, M_value);
		return statement;
	}

	//----------------------------------------------------------------------
	/**
		Returns a string representation of the enumerated value.

		@return A sting representation of the enumerated value.

		@exception Error If the value could not be resolved with the type.
	*/
	
	public String toString() {
		try {
			return ((EnumType)M_type).stringValue(M_value);
		}
		catch(NotFoundException e) {
			// This should never happen since the value is created using
			// the type in methods of this class.
			
			throw new Error(Strings.toString(e));
		}
	}
	
	//----------------------------------------------------------------------
	/**
		Computes the unit of a range. It is always the enumerated value 1.

		@param range	The range to compute the unit of.
		@return The unit of the range.
	*/
	
	public DataValue unit(DataValue range) throws InvalidDataException {
		return new EnumData((EnumType)getType(), 1);
	}
	
}
