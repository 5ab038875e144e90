package com.nortatix.graphics.chart;

import com.nortatix.graphics.RenderAttributes;
import com.nortatix.graphics.SVGGraphicsContext;
import com.nortatix.graphics.codec.CodecFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * The <code>SVGChart</code> class encapsulates an in-memory
 * <code>SVGGraphicsContext</code> object for creation of a Scalable Vector
 * Graphics XML document as a chart object. 
 *
 * @see SVGGraphicsContext
 */
public class SVGChart extends Chart
{

   private SVGGraphicsContext  graphicsContext; // In-memory graphics context
   private volatile boolean    transcoded;      // Transcode complete?


   /**
    * Constructs a <code>SVGChart</code> object.
    * 
    * @param factory      A <code>ChartFactory</code> object.
    * @param attributes   Chart attributes.
    */
   public SVGChart(ChartFactory     factory,
                   ChartAttributes  attributes)
   {
      M_image  = null;
      M_factory  = factory;
      M_attributes  = attributes;
      transcoded = false;

      // Create graphics context & get Graphics2D
      graphicsContext = new SVGGraphicsContext();
      int  width = attributes.getWidth(),
           height = attributes.getHeight();
      graphicsContext.setSVGCanvasSize(new Dimension(width, height));
      M_bounds  =
         new Rectangle2D.Float(0, 0, width, height);
      M_graphics  = graphicsContext.getGraphics();

      Chart.configureHints(attributes, M_graphics);

      // Fill background
      RenderAttributes  render = attributes.getBack();
      Paint             paint = render == null ? null : render.getDefaultPaint();
      if (paint == null) paint = Color.white;
      M_graphics.setPaint(paint);
      M_graphics.fill(M_bounds);

      // Draw border & font
      if (render != null)
      {
         Stroke   stroke = render.getDefaultStroke();
         Paint    color = render.getDefaultColor();
         if (stroke != null)
         {
            if (color == null) color = Color.black;
            float sw = render.getDefaultStrokeWidth(),
                  half = sw / 2f;
            M_graphics.setStroke(stroke);
            M_graphics.setPaint(color);
            M_graphics.draw(new Rectangle2D.Float(half, half, width - sw, height - sw));

            // Set default translation & bounds inside border
            float  dbl = sw * 2;
            M_graphics.translate(sw, sw);
            M_bounds.setRect(0, 0, width - dbl, height - dbl);
         }
         Font  font = render.getDefaultFont();
         if (font != null) M_graphics.setFont(font);
      }
   }


   /**
    * Returns the SVG graphics context associated with this chart.
    * 
    * @return The <code>SVGGraphicsContext</code> object.
    */
   public SVGGraphicsContext getGraphicsContext()
   {
      return graphicsContext;
   }


   /**
    * Returns an <code>Image</code> object created from PNG commands
    * transcoded from the SVG commands used.  
    * 
    * Note: This method requires the 3rd-party Apache Batik rendering library.
    * 
    * @return The <code>Image</code> object. 
    */
   public synchronized Image getImage()
   {
      if (transcoded) return M_image;

      try
      {
         try
         {
            M_image = null;

            // Transcode with reflection to allow no Batik
            Class  pngTranscoderC =
               Class.forName("org.apache.batik.transcoder.image.PNGTranscoder");
            Object  txc = pngTranscoderC.newInstance();
            Class  txoC =
               Class.forName("org.apache.batik.transcoder.TranscoderOutput");
            Method  transcode =
               pngTranscoderC.getMethod("transcode", new Class[] {
                  Class.forName("org.w3c.dom.Document"), txoC
               });
            Method  getDOMFactory =
               M_graphics.getClass().getMethod("getDOMFactory", null);
            Constructor  txoC1   = txoC.getConstructor(
               new Class[] { OutputStream.class });
            ByteArrayOutputStream  baos   = new ByteArrayOutputStream();
            Object                 output = txoC1.newInstance(new Object[] { baos });
            transcode.invoke(txc, new Object[]
            {
               getDOMFactory.invoke(M_graphics, null), output
            });

            // Decode PNG image
            ByteArrayInputStream  bais   =
               new ByteArrayInputStream(baos.toByteArray());
            M_image = CodecFactory.getImage(bais, "image/png");
            baos.close();
            bais.close();
         }
         catch (Exception t)
         {
            t.printStackTrace();
         }
      }
      catch (Throwable t)
      {
         // Errors such as a missing library are ignored
      }

      // Done
      transcoded  = true;
      return M_image;
   }


   /**
    * Writes out SVG content to an output stream.
    * 
    * @param output       An <code>OutputStream</code> object.
    * 
    * @exception IOException   If an I/O error occurs. 
    */
   public void putImage(OutputStream   output
                       )
      throws IOException
   {
      graphicsContext.write(output);
   }


   /**
    * Writes out SVG content to an output stream.
    * 
    * @param output       An <code>OutputStream</code> object.
    * @param encoding     Formatting encoding.
    * 
    * @exception IOException   If an I/O error occurs. 
    */
   public void putImage(OutputStream   output,
                        String         encoding)
      throws IOException
   {
      putImage(output);
   }


   /**
    * Writes out SVG content to a file.
    * 
    * @param fileName     The target file name.
    * 
    * @exception IOException   If an I/O error occurs. 
    */
   public void putImage(String   fileName)
      throws IOException
   {
      graphicsContext.write(fileName);
   }


   /**
    * Writes out SVG content to a file.
    * 
    * @param fileName     The target file name.
    * @param encoding     Formatting encoding.
    * 
    * @exception IOException   If an I/O error occurs. 
    */
   public void putImage(String   fileName, String encoding)
      throws IOException
   {
      putImage(fileName);
   }

}
