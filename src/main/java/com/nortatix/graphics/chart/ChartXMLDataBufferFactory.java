package com.nortatix.graphics.chart;

import com.nortatix.xml.sax.DocumentHandlerFactory;

import java.net.URL;

import org.xml.sax.DocumentHandler;
import org.xml.sax.SAXException;

/**
 * Class that allows the creation of a data buffer from a XML snippet.
 * Each call to createDocumentHandler () returns a new document handler
 * that loads one buffer.<p>
 *
 * This Class is suitable to use as a factory for class DocumentHandler.<p>
 *
 */
public class ChartXMLDataBufferFactory implements DocumentHandlerFactory {


/**
 * Context used to load data as a resource
 */
private URL context;


/**
 * Creates a factory for use in an XML reader that should populate
 * class chart data buffers.
 *<p> This contructor should be used if buffers are going to be loaded
 * from a XML input stream with no relation to external resources<p>
 */
public ChartXMLDataBufferFactory () {
	context = null;
}


/**
 * Creates a factory for use in an XML reader that should populate
 * class chart data buffers using a base URL for resource resolution
 */
public ChartXMLDataBufferFactory (URL context) {

	this.context = context;

}


/**
 * Handles the work of a real factory for this class.
 *
 * @see DocumentHandlerFactory#createDocumentHandler
 */
public DocumentHandler createDocumentHandler () {
	return new XMLDataBuffer (context);
}


/**
 * Assigns the URL context used by the factories to read resources
 *
 * @param context URL
 */
public void setURLContext (URL context) {
	this.context = context;
}


/**
 * Assigns the URL context used by the factories to read resources
 *
 * @param context URL
 */
public void setUrlContext (URL context) {
	this.context = context;
}



//=========================================================================
private class XMLDataBuffer extends ChartXMLDataBuffer {

	private static final String ROOT_TAG = "data";

	XMLDataBuffer (URL context) {
		super (context);
	}


	public void endDocument () {
		//Prevent from initting this buffer
	}

	public void endElement (String name) throws SAXException {
		//The end of the root tag completes the buffer
		if (name.equals (ROOT_TAG)) {
			super.endDocument ();
		}
		else {
			super.endElement (name);
		}
	}
}


}
