package com.nortatix.text.stream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * EightBitEncoder is an encoder stream that encodes 8 bit text per a
 * 8bit encoder as follows:
 *
 * <BLOCKQUOTE>
 * -  Does not allow a NUL byte value to be written.
 * <BR>
 * -  Does not allow byte values larger than 255 to be written.
 * </P>
 *
 * @see         OutputStream
 * @see         EncoderStream
 * @see         EncoderWriter
 * @see         BinaryEncoder
 * @see         SevenBitEncoder
 * @see         NotFoundException
 * @see         MismatchException
 */
public 
class EightBitEncoder extends CRLFEncoder
{

    /**
     * Constant:  Coder tag.
     */
    final static String TAG = "8bit";


    /**
     * Create a EightBitEncoder.
     */
    public
    EightBitEncoder()
    {
        super(TAG);
    }

    /**
     * Create a 8 bit encoder with an associated output stream.
     *
     * @param       out  The output stream to or from which to encode text.
     */
    public
    EightBitEncoder(OutputStream out)
    {
        super(TAG,out);
    }

    /**
     * Write the next byte of 8 bit encoded text.
     *
     * <P>Write method of an 8 bit encoder stream ensures:
     * <UL> No NUL byte value is written.
     * <UL> The following character range is written: 0..255.
     *
     * @param       octet  The next byte to encode.
     *
     * @exception   IOException on output error.
     */
    public 
    void write(int octet) throws IOException
    {
        //  Validate the octet.
        if(octet > 255)
        {
            throw new IOException("EightBitEncoderStream:write:"+
                                  "Invalid byte value:"+octet);
        }

        //  Write the next byte
        super.write(octet);
    }
};
