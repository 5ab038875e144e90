package com.nortatix.graphics.codec;

import com.nortatix.graphics.ImageParams;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public abstract class AbstractImageEncoder implements ImageEncoder, ImageParams {
  /*************************************************************************
   *
   * Default constructor
   *
   *************************************************************************/
  protected AbstractImageEncoder() {
  }

  /*************************************************************************
   *
   * Encode an image
   *
   * @param image Image to encode
   * @param out   OutputStream to encode the image onto
   *
   * @exception java.io.IOException Error encoding the image
   *
   *************************************************************************/
  public abstract void encode(RenderedImage image,
                              OutputStream out)
    throws IOException;

  /*************************************************************************
   *
   * Properties object to store encoding parameters
   *
   *************************************************************************/
  protected Properties properties = new Properties();

  /*************************************************************************
   *
   * Set the properties to be used during the encoding process
   *
   * @param properties Properties
   *
   *************************************************************************/
  public void setProperties(Properties properties) {
    this.properties = properties;
  }
}
