package com.nortatix.xml.sax;

import org.xml.sax.DocumentHandler;

/**
 * Creates a new SAX document handler for each section of a document.
 */
public interface DocumentHandlerFactory
{
	/**
	 * Create a new document handler.
	 */
	DocumentHandler createDocumentHandler();
}
