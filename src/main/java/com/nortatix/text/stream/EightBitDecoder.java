package com.nortatix.text.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * EightBitDecoder is a decoder stream that decodes 8 bit text per a
 * 8bit decoder as follows:
 *
 * <BLOCKQUOTE>
 * -   Does not allow a NUL byte to be read.
 * </BLOCKQUOTE>
 *
 * <P>This stream is not Serializable.
 *
 * @see         InputStream
 * @see         DecoderStream
 * @see         DecoderReader
 * @see         EightBitEncoder
 * @see         BinaryDecoder
 * @see         SevenBitDecoder
 * @see         NotFoundException
 * @see         MismatchException
 */
public 
class EightBitDecoder extends DecoderStream
{

     /**
     * Constant:  Decoder tag.
     */
    final static String TAG = "8bit";


    /**
     * Create an 8 bit decoder.
     */
    public
    EightBitDecoder()
    {
        super(TAG);
    }

    /**
     * Create an 8 bit decoder with an associated InputStream.
     *
     * @param       in  The input stream to or from which to decode text.
     */
    public
    EightBitDecoder(InputStream in)
    {
        super(TAG,in);
    }

    /**
     * Read the next byte of 8 bit decoded text.
     *
     * <P>Read method of an 8 bit decoder stream ensures:
     * <UL> No NUL byte value is generated.
     * <UL> The following character range is generated: 0..255.
     *
     * @return      next byte.
     */
    public 
    int read() throws IOException
    {
        //  Get the next byte.
        int octet = super.read();

        //  Validate the octet.
        if(octet == 0 || octet > 255)
        {
            throw new IOException("EightBitDecoderStream:write:"+
                                  "Invalid byte value:"+octet);
        }

        //  Return the octet.
        return(octet);
    }
};
