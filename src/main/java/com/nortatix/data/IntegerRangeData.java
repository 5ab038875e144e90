package com.nortatix.data;

import java.text.ParsePosition;

/**
	An integer value which enforces a value range during <code>setValue</code>.
*/

public class IntegerRangeData extends IntegerData
{
	//----------------------------------------------------------------------
	/**
		Creates a new <code>IntegerRangeData</code> of value zero.
	*/
	
	public IntegerRangeData(IntegerRangeType type) {
		super(type);
	}
	
	//----------------------------------------------------------------------
	// Override of IntegerData:setValue
	
	public void setValue(String string, ParsePosition position)
		throws InvalidDataException
	{
		setValue(((IntegerRangeType)M_type).intValue(string, position));
	}
	
	//----------------------------------------------------------------------
	// Override of IntegerData:setValue, checking the range
	
	public void setValue(int value) throws InvalidDataException {
		super.setValue(((IntegerRangeType)M_type).check(value));
	}
	
}
