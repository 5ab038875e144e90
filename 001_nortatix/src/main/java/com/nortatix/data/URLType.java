/*
 * Describes a text-based data type for URLs. It parses encoded strings into java.net.URL values,
 * wraps them as URLData and supplies copies and a class handle. The static block loads its class
 * references once and throws an Error if either class is missing.
 */
package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParsePosition;

public class URLType extends TextType
{

    static public final String TAG = "URL";

    static {
        try
        { Type.CLASS = Class.forName( "java.net.URL" );
            S_URLTypeClass = Class.forName( "com.nortatix.data.URLType" );
        }
        catch( ClassNotFoundException except ) {
            throw new Error( "URLType:<init>:ClassNotFound:" + except.getMessage() );
        }
    }
    private static final Class S_URLTypeClass;

    public URLType( URLType type ) {
        super( type );
    }


    /**
     * Uses the fixed URL tag with size 0 and no encoding.
     */
    public URLType( String specs ) {
        super( TAG, specs, 0, null );
    }


    protected URLType( String tag, String specs, int size, String encoding ) {
        super( tag, specs, size, encoding );
    }


    /**
     * Normalizes the value by passing it through a fresh URLData and returning its string form,
     * and any InvalidDataException raised there propagates.
     */
    public String check( String value ) throws InvalidDataException
    { URLData d = new URLData();
        d.setValue( value, null );
        return d.toString();
    }


    public Dupable dup()
    {
        return new URLType( this );
    }


    public static Class getClassClass() {
        return S_URLTypeClass;
    }


    public DataValue toData( String encodedData, ParsePosition status ) throws InvalidDataException
    {
        return new URLData( this, encodedData, status );
    }


    /**
     * Null or empty input yields null rather than an exception.
     */
    public URL urlValue( String encodedData, ParsePosition status ) throws InvalidDataException
    { if( encodedData == null || encodedData.length() == 0 )
        return null;
        if( status != null )
            System.err.println( "Warning:CountType:countValue:Parse status not supported yet" );
        try {
            return new URL( encodedData );
        } catch( MalformedURLException except1 )  {
            // retry with a default scheme
            try {
                return new URL( "http://" + encodedData );
            } catch( MalformedURLException except2 ) {
            // Only input that fails both parses is reported.
            throw new InvalidDataException( encodedData );
        }
    }
}
}
