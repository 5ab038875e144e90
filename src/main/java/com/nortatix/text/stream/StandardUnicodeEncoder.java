package com.nortatix.text.stream;

import java.io.PipedWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Writer that encodes a Java string into an 8bit ASCII representation
 * per the Standard Unicode standard.
 *
 * <P><STRONG>Implementation Note</STRONG>
 *     The Header word is defined statically for each type of replacement
 *     text with the class name reflecting the type of replacement text
 *     to be output.
 *
 * @see     FilterWriter
 * @see     UnicodeEncoder
 * @see     java.io.PrintWriter
 */
public 
class StandardUnicodeEncoder extends UnicodeEncoder
{

    /**
     * Create a Standard Unicode output stream writing to an unconnected
     * piped writer.
     */
    public
    StandardUnicodeEncoder()
    {
        super("su",new PipedWriter(),false,"U+",null);
    }

    /**
     * Create a Standard Unicode output stream using the provided print
     * writer.
     *
     * @param    out output stream to which to write encoded text.
     * @param   xlateTab flag indicating whether the tab character becomes unicode.
     *
     */
    public
    StandardUnicodeEncoder(Writer out,boolean xlateTab)
    {
        super("su",out,xlateTab,"U+",null);
    }

    /**
     * Convenience method encodes text per the Standard Unicode format.
     * @param    in string to encode.
     * @param    encodeTab boolean indicating whether or not TAB
     *           characters should be encoded as Unicode or passed
     *           through as is.
     *
     */
    public
    static
    String encode(String in, boolean encodeTab)
    {
        try
        {
            StringWriter out = new StringWriter();
            new StandardUnicodeEncoder(out,encodeTab).write(in);
            out.close();
            return(out.toString());
        }
        catch(Exception expt)
        {
            throw new Error("StandardUnicodeEncoder:encode:"+
                            expt.getMessage());
        }
    }
};
