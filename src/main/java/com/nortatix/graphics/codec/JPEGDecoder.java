package com.nortatix.graphics.codec;

import com.nortatix.core.Strings;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

public class JPEGDecoder implements ImageDecoder {
  /*************************************************************************
   *
   * JPEG decoder object
   *
   *************************************************************************/
  private JPEGImageDecoder decoder;

  /*************************************************************************
   *
   * Default constructor
   *
   *************************************************************************/
  public JPEGDecoder() {
    decoder = null;
  }

  /*************************************************************************
   *
   * Decode the specified InputStream as an image and return the resultant
   * image.
   *
   * @param inStream InputStream to decode
   *
   * @return Image decoded from the InputStream
   *
   * @exception IOException Error decoding image data
   *
   *************************************************************************/
  public Image decode(InputStream inStream)
    throws IOException {
    BufferedImage image; // Decoded output image

    try {
      // Create JPEG decoder instance and decode the input stream

      decoder = JPEGCodec.createJPEGDecoder(inStream);
      image = decoder.decodeAsBufferedImage();
    } catch (IOException e) {
      // Rethrow this exception

      throw e;
    } catch (Exception e) {
      throw new IOException(Strings.toString(e));
    }
    return image;
  }

  /***************************************************************************
   *
   * Return the file signatures associated with the class
   *
   * @return Array of signatures
   *
   ***************************************************************************/
  public byte[][] getSignatures() {
    return null;
  }
}
