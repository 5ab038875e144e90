package com.nortatix.xml.sax;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * A SAX document handler that hands each section of a document to its own
 * handler. A section is an element whose tag has a registered factory: a new
 * handler from that factory receives the document locator, startDocument, the
 * element and all inside it, then endDocument. Other events outside any section
 * throw an IllegalStateException.
 */
public class MultiDocumentHandler
implements DocumentHandler
{
	protected Map M_factories = new HashMap();

	protected Map M_handlers = new HashMap();

	protected DocumentHandler M_current;

	protected int M_depth;

	protected Locator M_locator;


	public void addDocumentHandlerFactory(String tag, DocumentHandlerFactory factory)
	{
		M_factories.put(tag, factory);
		M_handlers.put(tag, new Vector());
	}


	/**
	 * Return the handlers created so far for the given tag, in document order.
	 */
	public Iterator getDocumentHandlers(String tag)
	{
		Vector handlers = (Vector)M_handlers.get(tag);

		return handlers != null ? handlers.iterator() : new Vector().iterator();
	}


	protected DocumentHandler getCurrent()
	{
		if(M_current == null)
		{
			throw new IllegalStateException("MultiDocumentHandler:event outside any section");
		}

		return M_current;
	}


	public void characters(char ch[], int start, int length) throws SAXException
	{
		getCurrent().characters(ch, start, length);
	}


	public void endDocument() throws SAXException
	{
	}


	public void endElement(String name) throws SAXException
	{
		DocumentHandler handler = getCurrent();

		handler.endElement(name);
		if(--M_depth == 0)
		{
			M_current = null;
			handler.endDocument();
		}
	}


	public void ignorableWhitespace(char ch[], int start, int length) throws SAXException
	{
		getCurrent().ignorableWhitespace(ch, start, length);
	}


	public void processingInstruction(String target, String data) throws SAXException
	{
		getCurrent().processingInstruction(target, data);
	}


	public void setDocumentLocator(Locator locator)
	{
		M_locator = locator;
	}


	public void startDocument() throws SAXException
	{
	}


	public void startElement(String name, AttributeList atts) throws SAXException
	{
		if(M_current == null)
		{
			DocumentHandlerFactory factory = (DocumentHandlerFactory)M_factories.get(name);
			if(factory == null)
			{
				throw new IllegalStateException("MultiDocumentHandler:element '" + name + "' outside any section");
			}
			M_current = factory.createDocumentHandler();
			((Vector)M_handlers.get(name)).add(M_current);
			if(M_locator != null)
			{
				M_current.setDocumentLocator(M_locator);
			}
			M_current.startDocument();
		}
		M_depth++;
		M_current.startElement(name, atts);
	}
}
