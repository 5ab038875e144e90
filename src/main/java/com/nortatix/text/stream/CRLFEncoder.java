package com.nortatix.text.stream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * CRLFEncoder converts CR or LF characters to the sequence
 * of CRLF characters.  In addition, it counts the number of
 * octets written between CRLF to handle a 998 octet line limit.
 *
 * <BLOCKQUOTE>
 *     CR => CRLF<BR>
 *     LF => CRLF<BR>
 *     CRLF => CRLF
 *
 * @see         OutputStream
 * @see         FilterOutputStream
 */
public 
class CRLFEncoder extends EncoderStream
{

    /**
     * Constants:  Byte constants.
     */
    public  static final int MAXOCTETS = 998;
    public  static final int CR = 0x0D;
    public  static final int LF = 0x0A;
    public  static final int NUL = 0x00;


    /**
     * Set by a CRLFEncoder when it encounters a CR.  In the absence of
     * a following LF, the stream encoder writes a CRLF
     */
    private boolean M_cr = false;


    /**
     * Number of octets written since CRLF was writen.
     */
    private int M_octets = 0;


    /**
     * Create a CRLF encoder stream.
     *
     * @param       coder  The coder of the underlying stream.
     */
    public
    CRLFEncoder(String coder)
    {
        super(coder);
    }

    /**
     * Create a CRLF encoder stream with an associated output stream.
     *
     * @param       coder  The coder of the underlying stream.
     * @param       out    The output stream to or from which to encode text.
     */
    public
    CRLFEncoder(String coder, OutputStream out)
    {
        super(coder,out);
    }

    /**
     * Write the next byte of binary encoded text.
     *
     * <P>Write method of a CRLF encoder stream converts 
     * CR's to CRLF's and LF's 
     * to CRLF's.
     *
     * @param       octet  The next byte to encode.
     *
     * @exception   IOException on output error.
     */
    public 
    void write(int octet) throws IOException
    {
        //  Handle writing when preceded by CR.
        if(M_cr)
        {
            switch(octet)
            {
            case NUL: throw
                   new IOException("CRLFEncoderStream:write:"+
                                   "Invalid NUL byte value"); 
            case CR: writeCRLF(); break;
            case LF: {M_cr=false;} break;
            default: {M_cr=false; M_octets=1; super.write(octet);} break;
            }
        }

        //  Handle writing other characters (where not preceded by CR).
        else switch(octet)
        {
        case NUL: throw
                 new IOException("CRLFEncoderStream:write:"+
                                 "Invalid NUL byte value"); 
        case CR: {writeCRLF(); M_cr=true;} break;
        case LF: {writeCRLF();} break;
        default:
            //  Write CRLF if the MAXOCTETS+1 byte is encountered.
            M_octets++;
            if(M_octets > MAXOCTETS)
            {
                writeCRLF(); M_octets = 1; super.write(octet);
            }
            else {super.write(octet);}
        }
    }

    /**
     * Write a CRLF sequence.
     *
     * @exception   IOException on output error.
     */
    private
    void writeCRLF()  throws IOException
    {
        super.write(CR);
        super.write(LF);
        M_octets = 0;
    }
};
