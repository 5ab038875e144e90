package com.nortatix.graphics;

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

/**
* Used to generate Scalable Vector Graphics (SVG) images.  The object is simply a
* wrapper for the Batik SVG graphics context creator, accessed via reflection.
*
* @see	org.apache.batik.svggen.SVGGraphics2D
*/

public class SVGGraphicsContext
	{
	/** The SVG document. */
	protected Document domFactory;
	/** The Batik SVG graphics context. */
	protected Graphics2D graphics;

	/*
	* Batik SVG classes, loaded at static initialization time; null if Batik is not available.
	*/
	private static Class SVG_GRAPHICS;
	/** */
	private static final String SVG_GRAPHICS_CLASS_NAME = "org.apache.batik.svggen.SVGGraphics2D";
	/** */
	private static Class DOM_IMPLEMENTATION;
	/** */
	private static final String DOM_IMPLEMENTATION_CLASS_NAME = "org.apache.batik.dom.GenericDOMImplementation";

	/**
	* Static initializer for this class. This loads the graphics context to check for Batik libraries.
	*/
	static
		{
		try
			{
			SVG_GRAPHICS = Class.forName(SVG_GRAPHICS_CLASS_NAME);
			DOM_IMPLEMENTATION = Class.forName(DOM_IMPLEMENTATION_CLASS_NAME);
			}
		catch (Exception e)
			{
			SVG_GRAPHICS = null;
			System.err.println("SVGGraphcsContext:static initializer: Batik SVG toolkit not available. Exception: " + e.getMessage());
			}
		}
	/**
	* MIME type for SVG document.
	*/
	public static final String SVG_MIME_TYPE = "image/svg-xml";

	/*
	 * Cached class objects used for reflective lookups.
	 */
	/** */
	static Class domImplementationClass;
	/** */
	static Class stringClass;
	/** */
	static Class documentTypeClass;
	/** */
	static Class dimensionClass;
	/** */
	static Class writerClass;

	/**
	* Creates a new SVG graphics context object. This creates the DOM used to create an SVG image.
	*
	* @exception	IllegalStateException some exception occurred during object creation
	*/
	public SVGGraphicsContext()
		{
		/* SVG graphics is not available so we cannot support a type file */
		if(SVG_GRAPHICS == null)
			{
			/* Set up an exception delegate --- this is a construction error */
			throw new IllegalStateException("Batik SVG toolkit not available. Class " + SVG_GRAPHICS_CLASS_NAME + " not found.");
			}

		/* No exceptions so we can make the SVG graphics context */
		try
			{
			/* Create the SVG document and the Batik graphics context via reflection. */
			DOMImplementation impl = (DOMImplementation)DOM_IMPLEMENTATION.getMethod("getDOMImplementation", null).invoke(null, null);
			domFactory = (Document)(
				(domImplementationClass != null ? domImplementationClass : (domImplementationClass = loadClass("org.w3c.dom.DOMImplementation")))
					.getMethod(
						"createDocument",
						new Class[]
							{
							(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),
							(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))),
							(documentTypeClass != null ? documentTypeClass : (documentTypeClass = loadClass("org.w3c.dom.DocumentType"))) })
					.invoke(impl, new Object[] { null, "svg", null }));

			graphics = (Graphics2D)SVG_GRAPHICS.getConstructor(new Class[] { Class.forName("org.w3c.dom.Document") }).newInstance(new Object[] { domFactory });
			}
		catch (Exception e)
			{
			e.printStackTrace();
			throw new IllegalStateException("SVGGraphicsContext:constructor failed: " + e.getMessage());
			}
		}

	/**
	* Loads a class by its fully qualified name.
	*
	* @param	name the name of the class or interface
	*
	* @return	the class of the fully qualified interface class name
	*/
	static Class loadClass(String name)
		{
		try
			{
			return Class.forName(name);
			}
		catch (ClassNotFoundException e)
			{
			throw new NoClassDefFoundError(e.getMessage());
			}
		}

	/**
	* Gets the SVG graphics context object.
	*
	* @return	the graphics context
	*/
	public Graphics2D getGraphics()
		{
		return graphics;
		}

	/**
	* Sets the SVG canvas size.
	*
	* @param	size the canvas size
	*/
	public void setSVGCanvasSize(Dimension size)
		{
		try
			{
			SVG_GRAPHICS.getMethod("setSVGCanvasSize", new Class[] { (dimensionClass != null ? dimensionClass : (dimensionClass = loadClass("java.awt.Dimension"))) }).invoke(graphics, new Object[] { size });
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		}

	/**
	* Writes the SVG representation to an output stream.
	*
	* @param	stream an output stream to which to send the SVG
	*
	* @exception	java.io.IOException serious exception occurred
	*/
	public void write(OutputStream stream)
		throws
			IOException
		{
		write(new BufferedWriter(new OutputStreamWriter(stream)));
		}

	/**
	* Writes the SVG representation to a writer.
	*
	* @param	writer a writer to which to send the text
	*
	* @exception	java.io.IOException serious exception occurred
	*/
	public void write(Writer writer)
		throws
			IOException
		{
		try
			{
			SVG_GRAPHICS.getMethod("stream", new Class[] { (writerClass != null ? writerClass : (writerClass = loadClass("java.io.Writer"))) }).invoke(graphics, new Object[] { writer });
			}
		catch (InvocationTargetException e)
			{
			Throwable cause = e.getTargetException();
			if(cause instanceof IOException)
				{
				throw(IOException)cause;
				}
			else
				{
				throw new IOException("SVGChart:putImage: " + cause.getMessage());
				}
			}
		catch (Exception e)
			{
			throw new IOException("SVGChart:putImage: " + e.getMessage());
			}
		/* Flush */
		writer.flush();
		}

	/**
	* Writes the SVG representation to a file.
	*
	* @param	file the filename to which to send the SVG
	*
	* @exception	java.io.IOException serious exception occurred
	*/
	public void write(String file)
		throws
			IOException
		{
		Writer writer = new BufferedWriter(new FileWriter(file));
		try
			{
			write(writer);
			}
		finally
			{
			writer.close();
			}
		}
	}
