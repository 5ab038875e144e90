package com.nortatix.text.stream;

import com.nortatix.core.MismatchException;
import com.nortatix.core.NotFoundException;

import java.io.FilterWriter;
import java.io.PipedWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This is the root class from which all EncoderWriter encoders are
 * inherited.
 *
 * <P>This class is not Serializable.
 *
 * @see         Writer
 * @see         FilterWriter
 * @see         DecoderReader
 * @see         java.util.ResourceBundle
 */
public 
abstract
class EncoderWriter extends FilterWriter
{

    /**
     * Encoder writer hashtable.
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
        //  Install default encoder writers.
        try {install("com.nortatix.text.stream.encoderwriters");}
        catch(Exception expt) {expt.printStackTrace();}
    }


    /**
     * Create an EncoderWriter.
     *
     * @param       coder    coder (implementation identifier).
     */
    public
    EncoderWriter(String coder)
    {
        super(new PipedWriter());
        M_coder = coder;
    }

    /**
     * Create an EncoderWriter with an associated output writer.
     *
     * @param       coder    coder (implementation identifier).
     * @param       out  The output writer to or from which to encode text.
     */
    public
    EncoderWriter(String coder, Writer out) 
    {
        //  Construct base class.
        super(out);

        //  Save underlying coder.
        M_coder = coder;
    }


    /**
     * Create a writer implementation per its coder.
     *
     * @param       out   encoder writer.
     * @param       coder coder (implementation identifier).
     *
     * @return      encoder writer of the implementation.
     */
    public
    static
    EncoderWriter create(Writer out, String coder) throws NotFoundException
    {
        //  Get coder class.
        Class coderClass = (Class)CODERS.get(coder);
        if(coderClass == null)
        {
            throw new NotFoundException
                      ("EncoderWriter:create:No known implementation"+
                       " for '"+coder+"'");
        }

        //  Construct an instance of the writer.
        try
        {
            //  Instantiate encoder writer..
            EncoderWriter writer = (EncoderWriter)coderClass.newInstance();

            //  Set file coder.
            writer.M_coder = coder;

            //  Assign encoder writer.
            writer.setOutput(out);

            //  Return constructed writer.
            return(writer);
        }
        catch(Exception expt)
        {
            throw new NotFoundException
                      ("EncoderWriter:create:Coder instantation failed "+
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
     * Get the output of encoder writer.
     *
     * @return      The output writer of the encoder.
     */
    public
    Writer getOutput()
    {
        return(this.out);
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
            throw new NotFoundException("EncoderWriter:install:Loading of "+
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
     * Install the writer implementation associated with the named coder.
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
            throw new NotFoundException("EncoderWriter:install:Coder "+
                                        "implementation failed "+
                                        "for'"+coder+"':"+
                                        expt.getMessage());
        }
    }


    /**
     * Set output of encoder writer.
     *
     * @param       out  The output writer to or from which to encode text.
     *
     * @exception   MismatchException on output error
     */
    public
    void setOutput(Writer out) throws MismatchException
    {
        this.out = out;
    }
};
