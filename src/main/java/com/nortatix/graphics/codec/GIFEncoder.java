/*
 * Encodes an image as GIF by handing it to an external encoder class that is looked up by name
 * when this class loads, so there is no compile-time dependency on it. The static initializer
 * stores that class or null, and the constructor refuses to create an instance when it is null.
 * encode builds the external encoder around the image and stream through reflection, then calls
 * its inherited no-argument encode method. Failures reach the caller as IOException, except an
 * Error thrown by the external encoder.
 */
package com.nortatix.graphics.codec;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

public class GIFEncoder extends AbstractImageEncoder {
  /*************************************************************************
   *
   * GIF encoder class
   *
   *************************************************************************/
  private static Class encoderClass=null;

  /*************************************************************************
   *
   * Initialize the class
   *
   *************************************************************************/
  static {
    // Any failure to load the class, including its absence, leaves encoderClass null instead of
    // failing class initialization, so the problem shows up later as an InstantiationException
    // from the constructor.
    try {
      encoderClass = Class.forName(
        "Acme.JPM.Encoders.GifEncoder"
      );
    } catch (Exception e) {
      encoderClass = null;
    }
  }

  /*************************************************************************
   *
   * Initialization method
   *
   * @exception InstantiationException Attempt to instantiate a
   *                                   <code>GIFEncoder</code> instance when
   *                                   the environment does not contain
   *                                   the GIF encoder class
   *
   *************************************************************************/
  public GIFEncoder()
    throws InstantiationException {
    // Ensure that GIF encoder is present

    if (encoderClass == null) {
      throw new InstantiationException(
        getClass().getName() + ": "+
        "Runtime environment does not "+
        "contain GIF encoder class " +
        "Acme.JPM.Encoders.GifEncoder."
      );
    }
  }

  /*************************************************************************
   *
   * Encode an image
   *
   * @param image Image to encode
   * @param os    OutputStream to encode the image onto
   *
   * @exception java.io.IOException Error encoding the image
   *
   *************************************************************************/
  public void encode(RenderedImage image,
                     OutputStream os)
    throws IOException {
    Image tempImage; // Temporary image

    try {
      // Get encoder class' constructor

      Constructor constructor = encoderClass.getConstructor(
        new Class[] {
          Class.forName("java.awt.Image"),
          Class.forName("java.io.OutputStream")
        }
      );

      // The external constructor takes a java.awt.Image, so a RenderedImage that already is one,
      // such as a BufferedImage, is passed as is, and anything else is copied into a new
      // BufferedImage.
      if (image instanceof Image) {
        tempImage = (Image)image;
      } else {
        // Copy RenderedImage into a BufferedImage

        ColorModel cm = image.getColorModel();

        // The raster comes from the source's own colour model so the copied pixels match it and
        // the BufferedImage constructor below accepts the pair.
        WritableRaster r = cm.createCompatibleWritableRaster(
          image.getWidth(),
          image.getHeight()
        );

        r = image.copyData(r);

        Hashtable properties = new Hashtable();

        String[] propertyNames = image.getPropertyNames();
        // getPropertyNames returns null when the image has no properties, and the copy then
        // carries an empty table.
        if (propertyNames != null) {
          for (int i = 0; i < propertyNames.length; i++) {
            properties.put(
              propertyNames[i],
              image.getProperty(propertyNames[i])
            );
          }
        }

        tempImage = new BufferedImage(
          cm,
          r,
          cm.isAlphaPremultiplied(),
          properties
        );
      }

      // Create new encoder instance

      Object encoder = constructor.newInstance(
      	new Object[] {tempImage, os}
      );

      // Invoke the encoder's encode() method

      encoderClass.
        getSuperclass().
        getDeclaredMethod("encode", new Class[] {}).
        invoke(encoder, new Object[] {});
    } catch (InvocationTargetException ite) {
      // Exceptions thrown inside the external encoder arrive wrapped, so they are unwrapped: an
      // IOException keeps its type, an Error propagates unchanged, and anything else becomes an
      // IOException carrying this class name and the cause's text.
      Throwable e = ite.getTargetException();
      if (e instanceof IOException) {
        throw (IOException)e;
      } else if (e instanceof Error) {
        throw (Error)e;
      } else {
        throw new IOException(
          getClass().getName() + ":encode: " +
          e.toString()
        );
      }
    } catch (Exception e) {
      // Reflection failures, such as a missing constructor or encode method or denied access, are
      // also reported as IOException.
      throw new IOException(
        getClass().getName() + ":encode: " +
        e.toString()
      );
    }
  }
}
