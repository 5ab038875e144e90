package com.nortatix.text.stream;

import java.io.Reader;
import java.io.StringReader;

/**
 * Reader that decodes Java Unicode string into a Java string.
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
class JavaUnicodeDecoder extends UnicodeDecoder
{

    /**
     * Header for Java Unicode escapes (backslash, "u" and the 4 hex
     * digit code.)
     */
    public static  final String HEADER = "\\u";


    /**
     * Create a Java Unicode input stream using the input stream as the
     * underlying source of characters to translate.
     *
     * @param    in input stream of characters to decode.
     *
     */
    public
    JavaUnicodeDecoder(Reader in)
    {
        super("ju",in,HEADER,null);
    }

    /**
     * Convenience method decodes text per the Java Unicode format.
     *
     * @param    in string to decode.
     *
     */
    public
    static
    String decode(String in)
    {
        return(UnicodeDecoder.decode(new JavaUnicodeDecoder(new StringReader(in))));
    }
};
