/*
 * Implements DataValue for a value with no content, whose only identity is its type. Comparison,
 * max and min work on types, ceil and floor return the value itself, and arithmetic and
 * interpolation throw. URLData uses it as a base and overrides the parts that need real content.
 */
package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

public class VoidValue extends VoidData implements DataValue{
	/**
	 * Shared type used by the no-argument constructor.
	 */
	static public final VoidType TYPE = new VoidType();
	public VoidValue(){
		super( TYPE );
	}
	protected VoidValue( Type type ){
		super( type );
	}
	public VoidValue( VoidValue initializer, boolean isDuplicate ){
		super( initializer, isDuplicate );
	}
	public DataValue add( DataValue value ) throws InvalidDataException{
		throw new InvalidDataException( "VoidValue:add:'" + value + "' adding void data is not " +
                "supported yet" );
	}
	public DataValue ceil( DataValue value ){
		return this;
	}
	public int compareTo( Object object ){
		VoidValue other = (VoidValue)object;
		// The argument must be a VoidValue or the cast throws ClassCastException.
		return Compare.compareTo( getType(), other.getType() );
	}
	public double deinterpolate( DataValue lower, DataValue upper ) throws InvalidDataException{
		throw new InvalidDataException( "VoidData:deinterpolate:Operation not supported" );
	}
	public Dupable dup(){
		return new VoidValue( this, true );
	}
	public DataValue floor( DataValue value ){
		return this;
	}
	public String getSpecs(){
		return getType().getSpecs();
	}
	public DataValue interpolate( double percent, DataValue second ) throws InvalidDataException{
		throw new InvalidDataException( "VoidData:interpolate:Operation not supported" );
	}
	public DataValue max( DataValue second ) throws InvalidDataException{
		try{
			// On a tie both max and min return this; any failure in compareTo, including the cast,
			// is rethrown as InvalidDataException with both operands in the message.
			return( compareTo( second ) >= 0 ) ? this : second;
		}catch( Exception e ){
			throw new InvalidDataException( "VoidValue:max(" + this + "," + second + "):" + e.getMessage() );
		}
	}
	public DataValue min( DataValue second ) throws InvalidDataException{
		try{
			return( compareTo( second ) <= 0 ) ? this : second;
		}catch( Exception e ){
			throw new InvalidDataException( "VoidValue:min(" + this + "," + second + "):" + e.getMessage() );
		}
	}
	public void setValue( String encodedData, ParsePosition status ) throws InvalidDataException{
		// Accepts any text without checking it, unlike VoidType.decode, which rejects non-empty
		// input.
		;
	}
	public DataValue sub( DataValue value ) throws InvalidDataException{
		throw new InvalidDataException( "VoidValue:sub:'" + value + "' substracting void data is not " +
                "supported yet" );
	}
	public PreparedStatement toStatement( PreparedStatement statement, int column ) throws SQLException{
		// Writes an empty string at the column rather than SQL NULL.
		statement.setString( column, "" );
		return statement;
	}
	public DataValue unit( DataValue range ){
		throw new Error( "VoidValue:unit:Operation not supported" );
	}
}
