package com.nortatix.text.stream;

import com.nortatix.core.MismatchException;
import com.nortatix.core.NotFoundException;

import java.io.FilterOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This is the root class from which all EncoderStream encoders are
 * inherited.
 *
 * <P>This class is not Serializable.
 *
 * @see         OutputStream
 * @see         FilterOutputStream
 * @see         DecoderStream
 * @see         java.util.ResourceBundle
 */
public 
abstract
class EncoderStream extends FilterOutputStream
{

    /**
     * Encoder stream hashtable.
     */
    private final static Hashtable CODERS = new Hashtable();


    /**
     * Encoder name variable.
     */
    private String M_coder;


    /**
     * Static initialization.
     */
    static
    {
        //  Install default encoder streams.
        try {install("com.nortatix.text.stream.encoderstreams");}
        catch(Exception expt) {expt.printStackTrace();}
    }


    /**
     * Create an EncoderStream.
     *
     * @param       coder    coder (implementation identifier).
     */
    public
    EncoderStream(String coder)
    {
        super(null);
        M_coder = coder;
    }

    /**
     * Create an EncoderStream with an associated output stream.
     *
     * @param       coder    coder (implementation identifier).
     * @param       out  The output stream to or from which to encode text.
     */
    public
    EncoderStream(String coder, OutputStream out) 
    {
        //  Construct base class.
        super(out);

        //  Save underlying coder.
        M_coder = coder;
    }


    /**
     * Create a stream implementation per its coder.
     *
     * @param       out   encoder stream.
     * @param       coder coder (implementation identifier).
     *
     * @return      encoder stream of the implementation.
     */
    public
    static
    EncoderStream create(OutputStream out, String coder) throws NotFoundException
    {
        //  Get coder class.
        Class coderClass = (Class)CODERS.get(coder);
        if(coderClass == null)
        {
            throw new NotFoundException
                      ("EncoderStream:create:No known implementation"+
                       " for '"+coder+"'");
        }

        //  Construct an instance of the stream.
        try
        {
            //  Instantiate encoder stream..
            EncoderStream stream = (EncoderStream)coderClass.newInstance();

            //  Set file coder.
            stream.M_coder = coder;

            //  Assign encoder stream.
            stream.setOutput(out);

            //  Return constructed stream.
            return(stream);
        }
        catch(Exception expt)
        {
            throw new NotFoundException
                      ("EncoderStream:create:Coder instantation failed "+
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
     * Install the encoder configuration in the supplied resource bundle
     * name.
     *
     * <P>Install method loads the coder implementation for each coder
     * specified in the supplied resource stream.  The resource stream
     * is assumed to contain a resource bundle with keys specifying
     * encoder names with the associated value being the name of the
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

            //  Parse appliction keys and load encoder implementations.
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
            throw new NotFoundException("EncoderStream:install:Loading of "+
                                        "bundle '"+bundle+"' "+
                                        "failed:"+expt.getMessage());
        }
    }


    /**
     * Install the class implementing the encoder into the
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
            throw new NotFoundException("EncoderStream:install:Coder "+
                                        "implementation failed "+
                                        "for'"+coder+"':"+
                                        expt.getMessage());
        }
    }


    /**
     * Set output of encoder stream.
     *
     * @param       out  The output stream to or from which to encode text.
     *
     * @exception   MismatchException on output error
     */
    public
    void setOutput(OutputStream out) throws MismatchException
    {
        this.out = out;
    }
};
