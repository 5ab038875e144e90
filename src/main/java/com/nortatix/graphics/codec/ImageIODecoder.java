package com.nortatix.graphics.codec;

import com.nortatix.core.Strings;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public final class ImageIODecoder implements ImageDecoder {
  /************************************************************************
   *
   * Underlying image reader
   *
   ************************************************************************/
  private ImageReader reader;

  /************************************************************************
   *
   * Default constructor
   *
   ************************************************************************/
  public ImageIODecoder() {
    reader = null;
  }

  /*************************************************************************
   *
   * Initialization constructor
   *
   * @param reader ImageReader to use to decode the data
   *
   * @exception InstantiationException Specified <code>ImageReader</code> is
   *                                   not an instance of
   *                                   <code>javax.imageio.ImageReader</code>
   *
   *************************************************************************/
  public ImageIODecoder(Object reader)
    throws InstantiationException {
    if (reader != null && !(reader instanceof ImageReader)) {
      throw new InstantiationException(
        "ImageReader " + reader + " is not an instance of " +
        "javax.imageio.ImageReader"
      );
    }

    this.reader = (ImageReader)reader;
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
    BufferedImage image; // Resulting decoded image
    ImageInputStream iis; // Input stream to pass to the reader

    // Check to ensure reader is instantiated

    if (reader == null) {
      throw new IOException("ImageReader is null");
    }

    try {
      // Create an ImageInputStream to use for reading

      iis = ImageIO.createImageInputStream(inStream);

      // Read the image

      synchronized (reader) {
        reader.setInput(iis, true);
        try {
          image = reader.read(0);
        } finally {
          iis.close();
        }
      }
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

  /**************************************************************************
   *
   * Set the ImageReader used for decoding
   *
   * @param reader ImageReader to use
   *
   **************************************************************************/
  public void setReader(ImageReader reader) {
    this.reader = reader;
  }
}
