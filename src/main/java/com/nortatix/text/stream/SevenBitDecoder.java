package com.nortatix.text.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * SevenBitDecoder is a decoder stream that decodes 7 bit text per a
 * 7bit decoder as follows:
 *
 * <BLOCKQUOTE>
 * -   Does not allow a NUL byte value to be read.
 * <BR>
 * -   Does not allow byte values larger than 127 to be read.
 * </BLOCKQUOTE>
 *
 * <P>This stream is not Serializable.
 *
 * @see         InputStream
 * @see         DecoderStream
 * @see         SevenBitEncoder
 * @see         BinaryDecoder
 * @see         EightBitDecoder
 * @see         NotFoundException
 * @see         MismatchException
 */
public 
class SevenBitDecoder extends DecoderStream
{

     /**
     * Constant:  Decoder tag.
     */
    final static String TAG = "7bit";


    /**
     * Create a 7 bit decoder.
     */
    public
    SevenBitDecoder()
    {
        super(TAG);
    }

    /**
     * Create a 7 bit decoder with an associated InputStream.
     *
     * @param       in  The input stream to or from which to decode text.
     */
    public
    SevenBitDecoder(InputStream in)
    {
        super(TAG,in);
    }

    /**
     * Read the next byte of 7 bit decoded text.
     *
     * <P>Read method of an 7 bit decoder stream ensures:
     * <UL> No NUL byte value is accepted in stream.
     * <UL> No byte values larger than 127 are generated.
     *
     * @return      next byte.
     */
    public 
    int read() throws IOException
    {
        //  Get the next byte.
        int octet = super.read();

        //  Validate the octet.
        if(octet == 0 || octet > 127)
        {
            throw new IOException("SevenBitDecoderStream:write:"+
                                  "Invalid byte value:"+octet);
        }

        //  Return the octet.
        return(octet);
    }
};
