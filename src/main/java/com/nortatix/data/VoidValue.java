package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
    Data with a type but no value.<p>
    Some VoidData are just composed of a <code>Type</code>, with no particular
    value. The valueless datum is the VoidValue

    @see			VoidData
*/
public class VoidValue extends VoidData implements DataValue {
	/**
    	VoidValue Constructor.
     */
	public VoidValue() {
		super(VoidType.DEFAULT);
	}
	/**
    	VoidValue Constructor.
	    @param type		the Type of the VoidValue.
     */
	protected VoidValue(Type type) {
		super(type);
	}
	/**
    	VoidValue Constructor.
	    @param value		the VoidValue to dup.
	    @param dupType		<code>true</code> to dup the Type of the VoidData
	    				<code>false</code> to link to it.
	    @see Dupable
     */
	public VoidValue(VoidValue value, boolean dupType) {
		super(value, dupType);
	}
	/**
    	Adding to void data is not supported.<p>
    	@param value	the DataValue to add to this value.
	    @see com.nortatix.data.DataValue#add
	 */
	public DataValue add(DataValue value) throws InvalidDataException {
		throw new InvalidDataException(
			"VoidValue:add:'"+value+"' adding void data is not supported yet"
		);
	}
	/**
    	Give this value as the ceil.
	    @see com.nortatix.data.DataValue#ceil
	 */
	public DataValue ceil(DataValue value) throws InvalidDataException {
		return this;
	}
	/**
	    Comparison using the Type for VoidValue.
    	@param obj		the DataValue to compare to.
	    @see com.nortatix.data.DataValue#compareTo
	 */
	public int compareTo(Object obj) {
		return Compare.compareTo(getType(), ((VoidValue)obj).getType()); 
	}
	/**
	    Deinterpolation is not supported for void data.
	    @param end		interval end point
	    @param search	search value
	    @see com.nortatix.data.DataValue#deinterpolate
	 */
	public double deinterpolate(DataValue end, DataValue search) throws InvalidDataException {
		throw new InvalidDataException(
			"VoidData:deinterpolate:Operation not supported"
		);
	}
	/**
    	Dup the VoidData.
	    @see com.nortatix.core.Dupable#dup
	 */
	public Dupable dup() {
		return new VoidValue(this,true);
	}
	/**
    	Give this value as the floor.
	    @see com.nortatix.data.DataValue#floor
	 */
	public DataValue floor(DataValue value) throws InvalidDataException {
		return this;
	}
    /**
    	Give the DataValue as a String.<p>
    	@return	The specs of the Type.
     */
    public String getSpecs() {
        return getType().getSpecs();
    }
	/**
    	Interpolation is not supported for void data.<p>
	    @param position	The position in the interval.
	    @param end		The interval end point.
	    @see com.nortatix.data.DataValue#interpolate
	 */
	public DataValue interpolate(double position, DataValue end) throws InvalidDataException {
		throw new InvalidDataException(
			"VoidData:interpolate:Operation not supported"
		);
	}
	/**
	    Give the max between this value and the given one.<p>
	    IMPORTANT:
	    When value is not a VoidValue, an InvalidDataException is thrown.<p>
    	@param value	the DataValue to compare to this one.
	    @see com.nortatix.data.DataValue#max
	 */
	public DataValue max(DataValue value) throws InvalidDataException {
		try {
			if(compareTo(value)>=0) {
				return this;
			} else {
				return value;
			}
		} catch(Exception e) {
			throw new InvalidDataException(
				"VoidValue:max("+this+","+value+"):"+
				Strings.toString(e)
			);
		}
	}
	/**
	    Give the min between this value and the given one.<p>
	    IMPORTANT:
	    When value is not a VoidValue, an InvalidDataException is thrown.<p>
    	@param value	the DataValue to compare to this one.
	    @see com.nortatix.data.DataValue#min
	 */
	public DataValue min(DataValue value) throws InvalidDataException {
		try {
			if(compareTo(value)<=0) {
				return this;
			} else {
				return value;
			}
		} catch(Exception e) {
			throw new InvalidDataException(
				"VoidValue:min("+this+","+value+"):"+
				Strings.toString(e)
			);
		}
	}
	public void setValue(String string, ParsePosition parsePosition) throws InvalidDataException {
	}
	/**
    	Substracting from void data is not supported.<p>
	    @param value	the DataValue to substract from this value.
	    @see com.nortatix.data.DataValue#sub
	 */
	public DataValue sub(DataValue value) throws InvalidDataException {
		throw new InvalidDataException(
			"VoidValue:sub:'"+value+"' substracting void data is not supported yet"
		);
	}
	/**
		Export this value to a PreparedStatement
	    @see com.nortatix.data.DataValue#toStatement
	 */
	public PreparedStatement toStatement(PreparedStatement preparedStatement, int parameterIndex) throws SQLException {
		preparedStatement.setString(parameterIndex,"");
		return preparedStatement;
	}
	/**
	    Give the unit's version for this value.<p>
	    Since this value is of a void type <code>unit</code> will always throw
	    an exception.
	    @see com.nortatix.data.DataValue#unit
	 */
	public DataValue unit(DataValue value) throws InvalidDataException {
		throw new InvalidDataException("VoidValue:unit:Undefined operation");
	}
}
