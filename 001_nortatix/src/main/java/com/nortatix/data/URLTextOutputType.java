/*
 * URL text type whose stringValue only percent-encodes and does not decode first, so input that is
 * already encoded, such as "a%20b", becomes "a%2520b".
 */
package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.net.URLEncoder;

public class URLTextOutputType extends URLTextType{
	static public final String TAG = "OURLTEXT";
	public URLTextOutputType( URLTextOutputType type ){
		super( type );
	}
	public URLTextOutputType( String specs ) {
		super( TAG, specs );
	}
	public URLTextOutputType( String tag, String specs ){
		super( tag, specs );
	}
	protected URLTextOutputType( String tag, String specs, int size, String encoding ){
		super( tag, specs, size, encoding );
	}
	public Dupable dup(){
		return new URLTextOutputType( this );
	}
	public String stringValue( String value ) throws InvalidDataException{
		// The one-argument URLEncoder.encode uses the platform default charset.
		return URLEncoder.encode( value );
	}
}
