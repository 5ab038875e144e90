/*
 * Type for values with no content: every toData overload ignores its input and returns a new
 * VoidValue bound to this type, and the static encode/decode pair maps such a value to and from
 * the empty string.
 */
package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParsePosition;

public class VoidType extends Type{

	static public final String TAG = "VOID";

	public VoidType(){
		super( TAG );
	}
	public VoidType( VoidType type ){
		super( type );
	}
	public VoidType( String specs ){
		super( TAG, specs );
	}
	protected VoidType( String tag, String specs ){
		super( tag, specs );
	}
	public static void decode( String encodedData, ParsePosition status ) throws InvalidDataException{
		// Only null or empty text is accepted; anything else, even whitespace, is rejected.
		if( encodedData != null && encodedData.length() > 0 )
            throw new InvalidDataException( "VoidValue:setValue:Not a void value:" + encodedData );
	}
	public Dupable dup(){
		return new VoidType( this );
	}
	public static String encode(){
		return "";
	}
	public DataValue toData(Object object) throws InvalidDataException{
		return new VoidValue( this );
	}
	public DataValue toData( String encodedData, ParsePosition status )throws InvalidDataException{
		return new VoidValue( this );
	}
	public DataValue toData( CallableStatement statement, int column ) throws InvalidDataException, SQLException{
		return new VoidValue( this );
	}
	public DataValue toData( ResultSet results, int column ) throws InvalidDataException, SQLException{
		return new VoidValue( this );
	}
	public DataValue zero(){
		// Throws Error rather than InvalidDataException, so callers that catch only the checked
		// exception will not handle it.
		throw new Error( "VoidType:zero:Unimplemented" );
	}
}
