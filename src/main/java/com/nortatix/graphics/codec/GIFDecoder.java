package com.nortatix.graphics.codec;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;

public class GIFDecoder implements ImageDecoder{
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
    byte buf[];

    // Retrieve data from the specified InputStream

    buf = CodecFactory.getImageData(inStream);
    if (buf == null) {
      throw new java.io.IOException(
        "GIFDecoder:decode: " +
        "Error in reading InputStream " + inStream
      );
    }

    // Decode the data

    Image image = CodecFactory.getImage(buf);
    if (image == null) {
      throw new java.io.IOException(
        "GIFDecoder:decode: " +
        "Error in decoding image"
      );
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
