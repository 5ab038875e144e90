package com.nortatix.text.stream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * BinaryEncoder is an encoder stream that encodes binary text per a
 * binary encoder as follows:
 *
 * <BLOCKQUOTE>
 * -  No special processing
 * </P>
 *
 * @see         OutputStream
 * @see         EncoderStream
 * @see         EncoderWriter
 * @see         BinaryDecoder
 * @see         EightBitEncoder
 * @see         SevenBitEncoder
 * @see         NotFoundException
 * @see         MismatchException
 */
public 
class BinaryEncoder extends EncoderStream
{

    /**
     * Constant:  Coder tag.
     */
    final static String TAG = "binary";


    /**
     * Create a BinaryEncoder.
     */
    public
    BinaryEncoder()
    {
        super(TAG);
    }

    /**
     * Create a binary encoder with an associated output stream.
     *
     * @param       out  The output stream to or from which to encode text.
     */
    public
    BinaryEncoder(OutputStream out)
    {
        super(TAG,out);
    }

    /**
     * Write the next byte of binary encoded text.
     *
     * @param       octet  The next byte to encode.
     *
     * @exception   IOException on output error.
     */
    public 
    void write(int octet) throws IOException
    {
        //  Write the next byte
        super.write(octet);
    }
};
