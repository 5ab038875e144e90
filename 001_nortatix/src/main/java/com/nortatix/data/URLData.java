/*
 * Holds a single java.net.URL as a typed data value, parsing text through its URLType and turning
 * it back into text with toString, where an absent URL becomes the empty string. Ordering compares
 * the URLs' text forms, and equality and hashing add the URL to the checks made by the parent
 * value. Arithmetic and interpolation are refused with exceptions.
 */
package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;

import java.net.URL;
import java.text.ParsePosition;

public class URLData extends VoidValue
{

    /**
     * Shared type given to every instance made with the no-argument constructor; setValue(String,
     * ...) relies on the value's type being a URLType.
     */
    private static URLType S_urlType = new URLType("URL");

    private URL    M_value;

	/* ********************************** CONSTRUCTORS ************************************ */


    public URLData()
    { super( S_urlType );
    }


    public URLData( URLData value, boolean smartCopy )
    { super( value, smartCopy );

        // The URL reference is shared with the source rather than cloned; java.net.URL is
        // immutable, so the two copies cannot affect each other.
        M_value = value.M_value;
    }


    public URLData( URLType theType )
    {
        super( theType );
    }


    public URLData( URLType theType, String encodedData, ParsePosition status ) throws InvalidDataException
    {
        super( theType );
        setValue( encodedData, status );
    }

    /* ********************************* PUBLIC METHODS *********************************** */


    public DataValue add( DataValue value ) throws InvalidDataException
    { throw new InvalidDataException( "URLData:add:'" + value + "' adding url addresses " +
                                      "is not supported yet" );
    }


    public int compareTo( Object object )
    { URLData d = (URLData)object;
        if( d == null )
            return 1;
        else if( M_value == null )
            return d.M_value == null ? 0 : -1;
        else if( d.M_value == null )
            return 1;
        else
            return M_value.toString().compareTo( d.M_value.toString() );
    }


    public double deinterpolate( DataValue lower, DataValue upper ) throws InvalidDataException
    { throw new InvalidDataException( "URLData:deinterpolate:Operation not supported" );
    }

    /**
     * Creates a new copy.
     */

    public Dupable dup()
    { return new URLData( this, true );
    }


    public boolean equals( Object object )
    { if( this == object )
            return true;
        if( !super.equals( object ) || !( object instanceof URLData ) )
            return false;
        URLData val = (URLData)object;
        return Compare.equals( M_value, val.M_value );
    }


    public String getSpecs()
    { return "";
    }


    public int hashCode()
    { return super.hashCode() + Compare.hashCode( M_value );
    }


    public DataValue interpolate( double percent, DataValue second ) throws InvalidDataException
    { throw new InvalidDataException( "URLData:interpolate:Operation not supported" );
    }


    /**
     * Casts the type to URLType, so a value built with another type fails here; null or empty text
     * stores a null URL, which toString shows as "".
     */
    public void setValue( String encodedData, ParsePosition status ) throws InvalidDataException
    { M_value = ((URLType)M_type).urlValue( encodedData, status );
    }


    public void setValue( URL url )
    { M_value = url;
    }


    public DataValue sub( DataValue value ) throws InvalidDataException
    { throw new InvalidDataException( "URLData:sub:'" + value + "' substracting url addresses " +
                                      "is not supported yet" );
    }


    public String toString()
    { return M_value == null ? "" : M_value.toString();
    }


    public DataValue unit( DataValue range )
    { throw new Error( "URLData:unit:Operation not supported" );
    }
}
