package com.nortatix.text.stream;

import com.nortatix.core.MismatchException;
import com.nortatix.core.NotFoundException;

import java.io.FilterReader;
import java.io.PipedReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This is the root class from which all DecoderReader decoders are
 * inherited.
 *
 * <P>This class is not Serializable.
 *
 * @see         Reader
 * @see         FilterReader
 * @see         EncoderWriter
 * @see         java.util.ResourceBundle
 */
public 
abstract
class DecoderReader extends FilterReader
{

    /**
     * Decoder reader Hashtable.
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
        //  Install default decoder readers.
        try {install("com.nortatix.text.stream.decoderreaders");}
        catch(Exception expt) {expt.printStackTrace();}
    }


    /**
     * Create a DecoderReader.
     *
     * @param       coder    coder (implementation identifier).
     */
    public
    DecoderReader(String coder)
    {
        super(new PipedReader());
        M_coder = coder;
    }


    /**
     * Create a DecoderReader with an associated input reader.
     *
     * @param       coder    coder (implementation identifier).
     * @param       in  The reader to or from which to decode text.
     */
    public
    DecoderReader(String coder, Reader in) 
    {
        //  Construct base class.
        super(in);

        //  Save underlying decoder.
        M_coder = coder;
    }


    /**
     * Create a reader implementation per its coder.
     *
     * @param       in    underlying reader.
     * @param       coder coder (implementation identifier).
     *
     * @return      decoder reader of the implementation.
     */
    public
    static
    DecoderReader create(Reader in, String coder) throws NotFoundException
    {
        //  Get coder class.
        Class coderClass = (Class)CODERS.get(coder);
        if(coderClass == null)
        {
            throw new NotFoundException
                      ("DecoderReader:create:No known implementation"+
                       " for '"+coder+"'");
        }

        //  Construct an instance of the reader.
        try
        {
            //  Instantiate decoder reader.
            DecoderReader reader = (DecoderReader)coderClass.getConstructor(new Class[] {Reader.class}).newInstance(new Object[] {in});

            //  Set file coder.
            reader.M_coder = coder;

            //  Return constructed reader.
            return(reader);
        }
        catch(Exception expt)
        {
            throw new NotFoundException
                      ("DecoderReader:create:Coder instantation failed "+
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
            ResourceBundle resource;
            resource = ResourceBundle.getBundle(bundle,Locale.getDefault());

            //  Parse appliction keys and load decoder implementations.
            final Enumeration ENUMERATION = resource.getKeys();
            String key;
            while(ENUMERATION.hasMoreElements())
            {
                //  Get the next key.
                key = (String)ENUMERATION.nextElement();

                //  Load the class implementing the coder.
                install(key,resource.getString(key));
            }
        } 
        catch(Exception expt)
        {
            throw new NotFoundException("DecoderReader:install:Loading of "+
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
     * Install the reader implementation associated with the named coder.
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
            throw new NotFoundException("DecoderReader:install:Coder "+
                                        "implementation failed "+
                                        "for'"+coder+"':"+
                                        expt.getMessage());
        }
    }


    /**
     * Set reader of decoder.
     *
     * @param       in  The reader to or from which to decode text.
     *
     * @exception   MismatchException on reader error
     */
    public
    void setInput(Reader in) throws MismatchException
    {
        this.in = in;
    }
};
