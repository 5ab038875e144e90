/*
 * Parses chart XML from a Reader with a SAX parser and hands each "data" element to a
 * ChartXMLDataBufferFactory handler and each "attributes" element to a ChartXMLAttributesFactory
 * handler, both created with the same URL context. This class is the parser's document handler and
 * forwards every SAX event to MultiDocumentHandler, which routes it to the registered factories.
 * Once parse has run, getBuffers and getAttributes iterate the handlers created per tag. Every
 * forwarding override drops the event when the superclass throws IllegalStateException, so parsing
 * goes on instead of failing.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Strings;
import com.nortatix.xml.sax.MultiDocumentHandler;

import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.util.Iterator;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.AttributeList;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

public class ChartXMLDocumentHandler extends MultiDocumentHandler {
	private static final String DATATAG 		= "data";
	private static final String ATTRIBUTETAG 	= "attributes";

	public ChartXMLDocumentHandler() {
		this(null);
	}

 	/**
 	 * Both factories get the same context, which is null when the no-argument constructor is used.
 	 */
 	public ChartXMLDocumentHandler(URL context) {
		addDocumentHandlerFactory(DATATAG, new ChartXMLDataBufferFactory(context));
		addDocumentHandlerFactory(ATTRIBUTETAG, new ChartXMLAttributesFactory(context));
	}

	/**
	 * Parses at once, so by the time the constructor returns the buffers and attributes are ready
	 * to read.
	 */
	public ChartXMLDocumentHandler(URL context, Reader xml) throws IOException {
		this(context);

		parse(xml);
	}

	public void characters(char ch[], int start, int length) throws SAXException {
		try {
			super.characters(ch, start, length);
		} catch (IllegalStateException ise) { }	// skip characters
	}

	public void endElement(String name) throws SAXException {
		try {
			super.endElement(name);
		} catch (IllegalStateException ise) { }	// skip endElement
	}

	public Iterator getAttributes() {
		return getDocumentHandlers(ATTRIBUTETAG);
	}

	public Iterator getBuffers() {
		return getDocumentHandlers(DATATAG);
	}

	/**
	 * Returns null when the document held no "data" element, so callers must check for it.
	 */
	public ChartXMLDataBuffer getFirstDataBuffer() {
		Iterator buffers = getBuffers();

		return buffers.hasNext() ? (ChartXMLDataBuffer)buffers.next() : null;
	}

	public void ignorableWhitespace(char ch[], int start, int length) throws SAXException {
		try {
			super.ignorableWhitespace(ch, start, length);
		} catch (IllegalStateException ise) { }	// skip whitespace
	}

	/**
	 * Any failure while configuring the parser, parsing or handling events is rethrown as an
	 * IOException whose message is built by Strings.toString.
	 */
	public void parse(Reader xml) throws IOException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();

			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// The SAX1 Parser interface is used because this class implements the SAX1
			// DocumentHandler callbacks, which take AttributeList.
			Parser parser = factory.newSAXParser().getParser();

			parser.setDocumentHandler(this);
			parser.parse(new InputSource(xml));
		} catch (Exception e) { throw new IOException(Strings.toString(e)); }
	}

	public void processingInstruction(String target, String data) throws SAXException {
		try {
			super.processingInstruction(target, data);
		} catch (IllegalStateException ise) { }	// skip processing instructions
	}

	public void setDocumentLocator(Locator locator) {
		try {
			super.setDocumentLocator(locator);
		} catch (IllegalStateException ise) { }	// skip setDocumentLocator
	}

	public void startElement(String name, AttributeList atts) throws SAXException {
		try {
			super.startElement(name, atts);
		} catch (IllegalStateException ise) { }	// skip startElement
	}
}
