/*
 * Tests reading chart XML. ChartXMLDocumentHandler splits a document into attributes and data
 * sections, and MultiDocumentHandler hands parser events to one handler for each registered
 * section tag. A plot's string form must read back to the same values, and ChartMultiAttributes
 * must compare equal once their contents match. An element outside any registered section must
 * throw IllegalStateException.
 */
package com.nortatix.graphics.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortatix.xml.sax.MultiDocumentHandler;

import java.awt.Color;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;

/**
 * The chart XML reader: attributes and data sections, elements outside them.
 */
public class ChartXMLDocumentHandlerTest
{
	private static ChartXMLDocumentHandler read(String xml) throws Exception
	{
		// Reads from a string, with null passed as the first argument.
		return new ChartXMLDocumentHandler(null, new StringReader(xml));
	}

	@Test
	public void testSections() throws Exception
	{
		ChartXMLDocumentHandler handler = read(
			"<chart><stray/><attributes id=\"a\"><plot color=\"red\" linecolor=\"blue\" minsize=\"2\"/></attributes>"
			+ "<data><column id=\"Sales\" type=\"value\" datatype=\"INT\" values=\"1 2 3\"/></data></chart>");
		// The stray element before the sections yields no handler, while color and linecolor
		// become plot colours 0 and 1.
		PlotRenderAttributes plot = ((ChartXMLAttributes)handler.getAttributes().next()).getPlot();
		assertEquals(Color.red.getRGB(), ((Color)plot.getColor(0)).getRGB());
		assertEquals(Color.blue.getRGB(), ((Color)plot.getColor(1)).getRGB());
		assertEquals(2f, plot.getMinSize().floatValue(), 0f);
		assertEquals(3, handler.getFirstDataBuffer().getSize());
		assertFalse(handler.getDocumentHandlers("stray").hasNext());

		// the plot writes the element it is read from
		PlotRenderAttributes again = ((ChartXMLAttributes)read("<attributes>" + plot + "</attributes>").getAttributes().next()).getPlot();
		// The plot's toString, wrapped in attributes and read again, must keep minsize and the
		// line colour.
		assertEquals(plot.getMinSize(), again.getMinSize());
		assertEquals(((Color)plot.getColor(1)).getRGB(), ((Color)again.getColor(1)).getRGB());
	}

	@Test
	public void testMultiAttributesForms() throws Exception
	{
		String xml = "<attributes><image width=\"320\" height=\"200\"/></attributes>";
		ChartMultiAttributes a = new ChartMultiAttributes(new ChartStringAttributes(xml));
		ChartMultiAttributes b = new ChartMultiAttributes(new ChartStringAttributes(xml.replace("320", "160")));
		assertFalse(a.equals(b));
		// Setting a's width to b's value makes the two equal, with equal hash codes.
		a.setWidth(new Integer(160));
		assertTrue(a.toString(), a.toString().contains("width=\"160\""));
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		assertEquals(new ChartStringAttributes(xml).hashCode(), new ChartStringAttributes(xml).hashCode());
	}

	@Test
	public void testSectionsReadByAParser() throws Exception
	{
		MultiDocumentHandler handler = new MultiDocumentHandler();
		handler.addDocumentHandlerFactory("data", new ChartXMLDataBufferFactory());
		// getParser returns a SAX1 Parser, which takes the DocumentHandler interface that
		// MultiDocumentHandler implements.
		Parser parser = SAXParserFactory.newInstance().newSAXParser().getParser();
		parser.setDocumentHandler(handler);
		parser.parse(new InputSource(new StringReader("<data><column id=\"Sales\" type=\"value\" datatype=\"INT\" values=\"1 2 3\"/></data>")));
		// The data element opens a section, so the only handler made by the factory holds all
		// three values.
		assertEquals(3, ((ChartXMLDataBuffer)handler.getDocumentHandlers("data").next()).getSize());
	}

	@Test(expected = IllegalStateException.class)
	public void testElementOutsideAnySection() throws Exception
	{
		// With no factory registered and no section open, the first startElement must throw.
		new MultiDocumentHandler().startElement("stray", null);
	}
}
