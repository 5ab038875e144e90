package com.nortatix.graphics.chart;

import com.nortatix.xml.sax.DocumentHandlerFactory;

import java.net.URL;

import org.xml.sax.DocumentHandler;

/**
  Create document handlers for reading chart attributes using XML
**/
public class ChartXMLAttributesFactory
	implements DocumentHandlerFactory {

  private URL context;

  /**
    Create a factory without URL context
  **/
  public ChartXMLAttributesFactory() {
	  context=null;
  }

  /**
		Create a factory with the given URL context
  **/
  public ChartXMLAttributesFactory(URL context) {
	  this.context=context;
  }

  /**
	Create a new document handler
  **/
  public DocumentHandler createDocumentHandler() {
	  return new ChartXMLAttributes(context);
  }

  /**
    Sets the URL context for any relative references
    encountered in the SAX document.
  **/
  public void setURLContext(URL context) {
    this.context=context;
  }
  
  /**
    Same as setURLContext
  **/
  public void setUrlContext(URL context) {
    this.context=context;
  }
}
