/*
 * Hands out ChartXMLAttributes handlers that resolve relative paths against a stored URL context,
 * leaving the parsing to the caller.
 */
package com.nortatix.graphics.chart;

import com.nortatix.xml.sax.DocumentHandlerFactory;

import java.net.URL;

import org.xml.sax.DocumentHandler;

public class ChartXMLAttributesFactory implements DocumentHandlerFactory {

	private java.net.URL context = null;
	
	public ChartXMLAttributesFactory(){
	}
	
	public ChartXMLAttributesFactory(java.net.URL context){
		this.context = context;
	}

	public DocumentHandler createDocumentHandler(){
		// Each call returns a new, empty handler; a later setUrlContext affects only handlers
		// created after it.
		return new ChartXMLAttributes(context);
	}

	/**
	* Sets the url needed as base for relative paths.
	*/
	public void setUrlContext(java.net.URL context) {
		this.context = context;
	}

}
