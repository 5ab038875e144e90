package com.nortatix.graphics.codec;

import com.nortatix.core.Strings;
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

public final class JimiEncoder extends AbstractImageEncoder {
  /*************************************************************************
   *
   * File type to write-out
   *
   *************************************************************************/
  private String M_mimeType;

  /*************************************************************************
   *
   * Default constructor
   *
   *************************************************************************/
  public JimiEncoder() {
    this(null);
  }

  /*************************************************************************
   *
   * Constructor
   *
   * @param mime MIME type
   *
   *************************************************************************/
  public JimiEncoder(String mime) {
    M_mimeType = mime;
  }

  /*************************************************************************
   *
   * Encodes the input RenderedImage using Jimi
   *
   * @param image Image to encode
   * @param os OutputStream to encode the image onto
   *
   *************************************************************************/
  public void encode(RenderedImage image,
                     OutputStream os)
    throws IOException {
    if (M_mimeType == null) {
      throw new IOException("MIME type is not set");
    }

    try {
      // Encode the data; Jimi takes an AWT Image, so any other image is copied into one

      ColorModel cm = image.getColorModel();
      Jimi.putImage(M_mimeType, image instanceof Image ? (Image)image : new BufferedImage(cm,
        image.copyData(cm.createCompatibleWritableRaster(image.getWidth(), image.getHeight())),
        cm.isAlphaPremultiplied(), null), os);
      os.flush();
    } catch (JimiException e) {
      throw new IOException(Strings.toString(e));
    } catch (Exception e) {
      throw new IOException(
        "Could not encode image using Jimi:" +
        Strings.toString(e)
      );
    }
  }

  /**************************************************************************
   *
   * Set the MIME type
   *
   * @param mime MIME type
   *
   **************************************************************************/
  public void setMimeType(String mime) {
    M_mimeType = mime;
  }
}
