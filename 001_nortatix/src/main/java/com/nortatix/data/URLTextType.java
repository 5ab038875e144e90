/*
 * Text type for URL-encoded strings: stringValue, and check through it, decode and then re-encode
 * the input so that equivalent spellings end in one form, and toData builds URLTextData values
 * bound to this type.
 */
package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParsePosition;

public class URLTextType extends TextType{

	static public final String TAG = "URLTEXT";
	
	static{
		// Type.CLASS is a static field, so this assignment, made when the class loads, is shared
		// state seen through every Type subclass.
		try{
			Type.CLASS = Class.forName( "java.lang.String" );
		}catch( ClassNotFoundException e ){
			throw new Error( "URLTextType:<init>:ClassNotFound:" +
                e.getMessage() );
		}
	}
	public URLTextType( URLTextType type ){
		super( type );
	}
	public URLTextType( String specs ){
		super( TAG, specs, 0, null );
	}
	public URLTextType( String tag, String specs ){
		super( tag, specs, 0, null );
	}
	protected URLTextType( String tag, String specs, int size, String encoding ){
		super( tag, specs, size, encoding );
	}
	public String check( String value ) throws InvalidDataException{
		return stringValue( value );
	}
	public Dupable dup(){
		return new URLTextType( this );
	}
	public float getCompatibility( Class c ){
		// Any class assignable to the value class scores 0.25, and any other class scores 0.
		return getValueClass().isAssignableFrom( c ) ? 0.25f : 0.0f;
	}
	public String getSpecs(){
		return null;
	}
	public void setSpecs( String s ){
	}
	public String stringValue( String encodedData ) throws InvalidDataException{
		try{
			// Decoding first makes "a b", "a+b" and "a%20b" all come out as "a+b"; a bad escape
			// such as "%zz" makes decode throw, and that is reported as InvalidDataException.
			return URLEncoder.encode( URLDecoder.decode( encodedData ) );
		}catch( Exception e ){
			throw new InvalidDataException( "URLTextType:stringValue:Unable to encode/decode '" + encodedData + "'" );
		}
	}
	public DataValue toData( String encodedData, ParsePosition status ) throws InvalidDataException{
		return new URLTextData( this, encodedData, status );
	}
}
