/*
 * Wraps a text value that its URLTextType normalises when the value is built; only concatenation
 * through add is supported, and subtraction is refused.
 */
package com.nortatix.data;

import java.text.ParsePosition;

public class URLTextData extends TextData
{

    private static URLTextType TYPE = new URLTextType( "Text" );

    private String M_value;


	/* ********************************** CONSTRUCTORS ************************************ */


    public URLTextData() {
        super( TYPE );
    }


    public URLTextData( TextType type, String value ) throws InvalidDataException {
        this( type, value, null );
    }


    /**
     * The raw text goes through the type's stringValue with the given status before it is stored;
     * M_type must be a URLTextType or the cast throws.
     */
    public URLTextData( TextType type, String value, ParsePosition status ) throws InvalidDataException {
        super( type );
        M_value = ( (URLTextType)M_type ).stringValue( value, status );
    }


    /**
     * Constructor for URLTextData.
     */

    URLTextData( URLTextType type ) {
        super( type );
    }

    /* ********************************* PUBLIC METHODS *********************************** */


    public DataValue add( DataValue value ) throws InvalidDataException
    { if( !( value instanceof URLTextData ) )
        throw new InvalidDataException( "URLTextData:add:'" + value + "' is not an url text data" );
    // The joined strings go back through the constructor with a null status, so the sum is
    // normalised again rather than stored as is; getType() must be a URLTextType.
    return new URLTextData( (URLTextType)getType(), M_value +
                ((URLTextData)value).M_value );
    }


    public DataValue sub( DataValue value ) throws InvalidDataException
    { throw new InvalidDataException( "URLTextData:sub:'" + value + "' substracting url text data " +
                "is not supported yet" );
    }
}
