package com.nortatix.graphics.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public interface ImageEncoder {

  /*************************************************************************
   *
   * Encodes the input RenderedImage
   *
   * @param image Image to encode
   * @param out OutputStream to encode the image onto
   *
   *************************************************************************/
  public void encode(RenderedImage image,
                     OutputStream out)
    throws IOException;

  /*************************************************************************
   *
   * Set the properties to be used during the encoding process
   *
   * @param properties Properties
   *
   *************************************************************************/
  public void setProperties(Properties properties);
}
