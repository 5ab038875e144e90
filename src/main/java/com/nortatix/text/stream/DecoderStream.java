package com.nortatix.text.stream;

import com.nortatix.core.MismatchException;
import com.nortatix.core.NotFoundException;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This is the root class from which all DecoderStream decoders are
 * inherited.
 *
 * <P>This class is not Serializable.
 *
 * @see         InputStream
 * @see         FilterInputStream
 * @see         EncoderStream
 * @see         java.util.ResourceBundle
 */
public 
abstract
class DecoderStream extends FilterInputStream
{

    /**
     * Decoder stream Hashtable.
     */
    private final static Hashtable CODERS = new Hashtable();


    /**
     * Decoder name variable.
     */
    private String M_coder;


    /**
     * Static initialization.
     */
    static
    {
        //  Install default decoder streams.
        try {install("com.nortatix.text.stream.decoderstreams");}
        catch(Exception expt) {expt.printStackTrace();}
    }


    /**
     * Create a DecoderStream.
     *
     * @param       coder    coder (implementation identifier).
     */
    public
    DecoderStream(String coder)
    {
        super(null);
        M_coder = coder;
    }

    /**
     * Create a DecoderStream with an associated input stream.
     *
     * @param       coder    coder (implementation identifier).
     * @param       in  The input stream to or from which to decode text.
     */
    public
    DecoderStream(String coder, InputStream in) 
    {
        //  Construct base class.
        super(in);

        //  Save underlying coder.
        M_coder = coder;
    }


    /**
     * Create a stream implementation per its coder.
     *
     * @param       in    decoder stream.
     * @param       coder coder (implementation identifier).
     *
     * @return      decoder stream of the implementation.
     */
    public
    static
    DecoderStream create(InputStream in, String coder) throws NotFoundException
    {
        //  Get coder class.
        Class coderClass = (Class)CODERS.get(coder);
        if(coderClass == null)
        {
            throw new NotFoundException
                      ("DecoderStream:create:No known implementation"+
                       " for '"+coder+"'");
        }

        //  Construct an instance of the stream.
        try
        {
            //  Instantiate decoder stream..
            DecoderStream stream = (DecoderStream)coderClass.newInstance();

            //  Set file coder.
            stream.M_coder = coder;

            //  Assign decoder stream.
            stream.setInput(in);

            //  Return constructed stream.
            return(stream);
        }
        catch(Exception expt)
        {
            throw new NotFoundException
                      ("DecoderStream:create:Coder instantation failed "+
                       "for'"+coder+"':"+expt.getMessage());
        }
    }


    /**
     * Get the coder of this object.
     *
     * @param       None.
     *
     * @return      the coder of this object.
     */
    public
    String getCoder()
    {
        return(M_coder);
    }


    /**
     * Install the decoder configuration in the supplied resource bundle
     * name.
     *
     * <P>Install method loads the coder implementation for each coder
     * specified in the supplied resource stream.  The resource stream
     * is assumed to contain a resource bundle with keys specifying
     * decoder names with the associated value being the name of the
     * class implementing the coder.
     *
     * @see         java.util.ResourceBundle
     *
     * @param       bundle  bundle name.
     *
     * @exception   NotFoundException  on loading error.
     */
    public
    static
    void install(String bundle) throws NotFoundException
    {
        //  Load installation file.
        try
        {
            ResourceBundle res;
            res = ResourceBundle.getBundle(bundle,Locale.getDefault());

            //  Parse appliction keys and load decoder implementations.
            final Enumeration ENUMERATION = res.getKeys();
            String key;
            while(ENUMERATION.hasMoreElements())
            {
                //  Get the next key.
                key = (String)ENUMERATION.nextElement();

                //  Load the class implementing the coder.
                install(key,res.getString(key));
            }
        } 
        catch(Exception expt)
        {
            throw new NotFoundException("DecoderStream:install:Loading of "+
                                        "bundle '"+bundle+"' "+
                                        "failed:"+expt.getMessage());
        }
    }


    /**
     * Install the class implementing the decoder into the
     * coder/implementation Hashtable.
     *
     * @param       coder     coder (implementation identifier).
     * @param       coderClass class implementing coder.
     */
    public
    static
    void install(String coder, Class coderClass)
    {
        //  Install coder implementation.
        CODERS.put(coder,coderClass);
    }


    /**
     * Install the stream implementation associated with the named coder.
     *
     * @param       coder     coder (implementation identifier).
     * @param       coderClass class implementing coder.
     *
     * @exception   NotFoundException  on loading error.
     */
    public
    static
    void install(String coder, String coderClass) throws NotFoundException
    {
        //  Load coder implementation class.
        try
        {
            //  install the coder implementation.
            install(coder,Class.forName(coderClass));
        } 
        catch(Exception expt)
        {
            throw new NotFoundException("DecoderStream:install:Coder "+
                                        "implementation failed "+
                                        "for'"+coder+"':"+
                                        expt.getMessage());
        }
    }


    /**
     * Set input of decoder stream.
     *
     * @param       in  The input stream to or from which to decode text.
     *
     * @exception   MismatchException on input error
     */
    public
    void setInput(InputStream in) throws MismatchException
    {
        this.in = in;
    }
};
