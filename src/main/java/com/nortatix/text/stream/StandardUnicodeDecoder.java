package com.nortatix.text.stream;

import java.io.Reader;
import java.io.StringReader;

/**
 * Reader that decodes characters per the Standard Unicode format.
 *
 * <P><STRONG>Implementation Note</STRONG>
 *
 * <P>The Header word is defined statically for each type of replacement text
 * with the class name reflecting the type of replacement text recognized.
 *
 * @see     FilterReader
 * @see     UnicodeDecoder
 * @see     java.io.IOException
 * @see     java.io.Reader
 * @see     java.io.Writer
 */
public 
class StandardUnicodeDecoder extends UnicodeDecoder
{

    /**
     * Header for Standard Unicode notation ("U+9999"
     * where 9999 is the 4 hex digit code.)
     */
    public static  final String HEADER = "U+";


    /**
     * Create a Standard Unicode input stream using the input stream as the
     * underlying source of characters to translate.
     *
     * @param    in input stream of characters to decode.
     *
     */
    public
    StandardUnicodeDecoder(Reader in)
    {
        super("su",in,HEADER,null);
    }

    /**
     * Convenience method decodes text per the Standard Unicode format.
     *
     * @param    in string to decode.
     *
     */
    public
    static
    String decode(String in)
    {
        return(UnicodeDecoder.decode(new StandardUnicodeDecoder(new StringReader(in))));
    }
};
