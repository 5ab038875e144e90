package com.nortatix.core;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A class for creating a URL from a string, resolved against a default context.
 */
public class URLFactory {

    private static URL CONTEXT;

    static {
        try {
            CONTEXT= new URL ("http://localhost/");
        } catch (MalformedURLException e) {
            throw new Error (new StringBuffer ("URLFactory:init:CONTEXT creation failed:").append (e.getMessage ()).toString ());
        }
    }

    private URLFactory () { /* do nothing */ }

    /**
     * Create an URL relative to the internal context.
     * 
     * @param url The end of the url string
     * @return An URL based on the given string
     * @exception MalformedURLException If the URL can't be created
     */
    public static URL create (
        String url) 
        throws MalformedURLException
    {
        //Return...
        return create (
            url,
            CONTEXT);
    }

    /**
     * Create an URL relative to the given context.
     * 
     * @param url The end of the url string
     * @param context The context for the url (if null, it uses a valid internal context)
     * @return An URL based on the given info
     * @exception MalformedURLException If the URL can't be created
     */
    public static URL create (
        String url,
        URL context) 
        throws MalformedURLException
    {
        //Handle...
        if (context == null) context= CONTEXT;
        URL u;
        try {
            u= new URL (context, url);
        } catch (MalformedURLException e) {
            //Attempt to prepend "http:" before claiming failure...
            u= new URL (context, new StringBuffer ("http:").append (url).toString ());
        }
        return u;
    }

}
