package com.nortatix.graphics.codec;

import com.sun.jimi.core.Jimi;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;

public final class JimiDecoder implements ImageDecoder {
  /***************************************************************************
   *
   * Package-private constructor
   *
   ***************************************************************************/
  JimiDecoder() {
  }

  /***************************************************************************
   *
   * Decode the input stream as an image and return the resultant image
   *
   * @param inStream InputStream to decode
   *
   * @return Image Decoded image
   *
   * @exception IOException Error decoding image data
   *
   ***************************************************************************/
  public Image decode(InputStream inStream)
    throws IOException {
    try {
      // Decode the data

      return Jimi.getImage(inStream);
    } catch (Exception e) {
      throw new IOException("Could not decode image");
    }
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
