/*
 * Creates an SVG-producing Graphics2D backed by the Batik toolkit, loading Batik entirely through
 * reflection so this class compiles and loads without it. The constructor builds an SVG DOM
 * document and an SVGGraphics2D on it; callers draw on getGraphics(), may set the canvas size,
 * then call a write method to stream the SVG. If the Batik classes were not found at class load,
 * construction fails with IllegalStateException.
 */
package com.nortatix.graphics;

import com.nortatix.core.Strings;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

public class SVGGraphicsContext
{
	///////////////////////////////////////////////////////////////////////////
	/////////////////////////// INSTANCE VARIABLES ///////////////////////////
	///////////////////////////////////////////////////////////////////////////

	protected Document domFactory;
	/**
	 * Drawing on this object builds SVG elements in the domFactory document.
	 */
	protected Graphics2D graphics;

	///////////////////////////////////////////////////////////////////////////
	//////////////////////////// CLASS VARIABLES //////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	// Load these dynamically, in case Batik is not installed.
	private static Class SVG_GRAPHICS, DOM_IMPLEMENTATION;
	/**
	 * Names used with Class.forName, so no Batik type appears in this class's signatures.
	 */
	private static final String SVG_GRAPHICS_CLASS_NAME = "org.apache.batik.svggen.SVGGraphics2D",
		DOM_IMPLEMENTATION_CLASS_NAME = "org.apache.batik.dom.GenericDOMImplementation";

	/**
	 * If either lookup fails, SVG_GRAPHICS is null, which makes every constructor call throw.
	 */
	static
	{
		try
		{
			SVG_GRAPHICS       = Class.forName (SVG_GRAPHICS_CLASS_NAME);
			DOM_IMPLEMENTATION = Class.forName (DOM_IMPLEMENTATION_CLASS_NAME);
		}
		catch (Exception e)
		{
			SVG_GRAPHICS = null;
			System.err.println ("SVGGraphcsContext:static initializer: Batik SVG toolkit not available. Exception: " +
				Strings.toString (e));
		}			
	}

	///////////////////////////////////////////////////////////////////////////
	//////////////////////////// CLASS CONSTANTS //////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	public static final String SVG_MIME_TYPE = "image/svg-xml";

	///////////////////////////////////////////////////////////////////////////
	/////////////////////////////// CONSTRUCTORS //////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	public SVGGraphicsContext()
	{
		if (SVG_GRAPHICS == null)
			throw new IllegalStateException ("Batik SVG toolkit not available. Class " + SVG_GRAPHICS_CLASS_NAME + " not found.");

		try
		{
			// getDOMImplementation is static, so it is invoked with a null target and no
			// arguments.
			DOMImplementation domImplementation = (DOMImplementation) DOM_IMPLEMENTATION.getMethod ("getDOMImplementation", null).invoke (
				null,
				null);

			// Create document
			domFactory = (Document) org.w3c.dom.DOMImplementation.class.getMethod ("createDocument",
				String.class, // URI
				String.class, // Name (type of document, in this case SVG)
				org.w3c.dom.DocumentType.class). // DocType
				invoke (
					domImplementation,
					null, // URI
					"svg", // Name  (type of document, in this case SVG)
					null); // DocType

			// Builds the graphics through SVGGraphics2D's constructor that takes a DOM Document.
			graphics = (Graphics2D) SVG_GRAPHICS.getConstructor (Class.forName ("org.w3c.dom.Document")).newInstance (domFactory);
		}
		catch (Exception e)
		{
			// Any reflective failure, including one thrown inside Batik, becomes an
			// IllegalStateException.
			throw new IllegalStateException ("SVGGraphicsContext:constructor failed: " + Strings.toString (e));
		}
	}

	////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// INSTANCE METHODS /////////////////////////////
	///////////////////////////////////////////////////////////////////////////////

	public Graphics2D getGraphics()
	{
		return graphics;
	}

	public void setSVGCanvasSize(Dimension size)
	{
		try
		{
			// A failure here is only printed; the canvas size simply stays as it was.
			SVG_GRAPHICS.getMethod ("setSVGCanvasSize", Dimension.class).invoke (graphics, size);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	public void write(OutputStream out)
		throws IOException
	{
		// The OutputStreamWriter uses the platform default charset, and the wrapper is flushed but
		// not closed, so the caller keeps ownership of the stream.
		write (new BufferedWriter (new OutputStreamWriter (out)));
	}


	public void write(Writer out)
		throws IOException
	{
		try
		{
			SVG_GRAPHICS.getMethod ("stream", Writer.class).invoke (graphics, out);
		}
		catch (InvocationTargetException e)
		{
			// Unwraps the reflective wrapper so I/O errors from Batik reach callers as their
			// original IOException.
			Throwable cause = e.getTargetException();
			if (cause instanceof IOException)
				throw (IOException) cause;
			throw new IOException ("SVGChart:putImage: " + Strings.toString (cause));
		}
		catch (Exception e)
		{
			throw new IOException ("SVGChart:putImage: " + Strings.toString (e));
		}
		
		// Flushing matters when out is a buffered wrapper whose data would otherwise stay
		// unwritten.
		out.flush();
	}


	public void write(String path)
		throws IOException
	{
		// The file writer is closed even when streaming throws.
		try (Writer out = new BufferedWriter (new FileWriter (path)))
		{
			write (out);
		}
	}
}
