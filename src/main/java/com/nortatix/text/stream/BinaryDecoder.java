package com.nortatix.text.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * BinaryDecoder is a decoder stream that decodes binary text per a
 * binary decoder as follows:
 *
 * <BLOCKQUOTE>
 * -  No special processing
 * </BLOCKQUOTE>
 *
 * <P>This stream is not Serializable.
 *
 * <P><strong>Guarantees</strong>
 *
 * <UL>
 * <LI>read methods return -1 when no more bytes exist.
 *
 * </UL>
 *
 * @see         InputStream
 * @see         DecoderStream
 * @see         DecoderReader
 * @see         BinaryEncoder
 * @see         EightBitDecoder
 * @see         SevenBitDecoder
 * @see         NotFoundException
 * @see         MismatchException
 */
public 
class BinaryDecoder extends DecoderStream
{

     /**
     * Constant:  Decoder tag.
     */
    final static String TAG = "binary";


    /**
     * Create a binary decoder.
     */
    public
    BinaryDecoder()
    {
        super(TAG);
    }

    /**
     * Create a binary decoder with an associated InputStream.
     *
     * @param       in  The input stream to or from which to decode text.
     *
     */
    public
    BinaryDecoder(InputStream in)
    {
        super(TAG,in);
    }

    /**
     * Read the next byte of binary decoded text.
     *
     * @return      next byte.
     *
     * @exception   IOException on input error
     */
    public 
    int read() throws IOException
    {
        //  Return the next byte.
        return(super.read());
    }
};
