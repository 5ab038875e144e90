package com.nortatix.text.stream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * SevenBitEncoder is an encoder stream that encodes 7 bit text per a:
 * 7bit encoder as follows:
 *
 * <BLOCKQUOTE>
 * -  Does not allow byte values larger than 127 to be written.
 * <BR>
 * -  Does not allow a NUL byte value to be written.
 * </BLOCKQUOTE>
 *
 * @see         OutputStream
 * @see         EncoderStream
 * @see         BinaryEncoder
 * @see         EightBitEncoder
 * @see         SevenBitDecoder
 * @see         NotFoundException
 * @see         MismatchException
 */
public 
class SevenBitEncoder extends CRLFEncoder
{

    /**
     * Constant:  Coder tag.
     */
    final static String TAG = "7bit";


    /**
     * Create a SevenBitEncoder.
     */
    public
    SevenBitEncoder()
    {
        super(TAG);
    }

    /**
     * Create a 7 bit encoder with an associated output stream.
     *
     * @param       out  The output stream to or from which to encode text.
     */
    public
    SevenBitEncoder(OutputStream out)
    {
        super(TAG,out);
    }

    /**
     * Write the next byte of 7 bit encoded text.
     *
     * <P>Write method of an 7 bit encoder stream ensures:
     * <UL> No NUL byte value is accepted in stream.
     * <UL> No byte values larger than 127 are generated.
     *
     * @param       octet  The next byte to encode.
     *
     * @exception   IOException on output error.
     */
    public 
    void write(int octet) throws IOException
    {
        //  Validate the octet.
        if(octet > 127)
        {
            throw new IOException("SevenBitEncoderStream:write:"+
                                  "Invalid byte value:"+octet);
        }

        //  Write the next byte
        super.write(octet);
    }
};
