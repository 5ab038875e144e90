package com.nortatix.graphics.codec;

import com.nortatix.core.Strings;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public final class ImageIOEncoder extends AbstractImageEncoder {
  /*************************************************************************
   *
   * Output writer
   *
   *************************************************************************/
  private ImageWriter writer;

  /*************************************************************************
   *
   * Default constructor
   *
   *************************************************************************/
  public ImageIOEncoder() {
    writer = null;
  }

  /*************************************************************************
   *
   * Initialization constructor
   *
   * @param writer ImageWriter to use to encode the data
   *
   * @exception InstantiationException Specified <code>ImageWriter</code> is
   *                                   not an instance of
   *                                   <code>javax.imageio.ImageWriter</code>
   *
   *************************************************************************/
  public ImageIOEncoder(Object writer)
    throws InstantiationException {
    if (writer != null && !(writer instanceof ImageWriter)) {
      throw new InstantiationException(
        "ImageWriter " + writer + " is not an instance of " +
        "javax.imageio.ImageWriter"
      );
    }

    this.writer = (ImageWriter)writer;
  }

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
    throws IOException {
    ImageOutputStream ios; // Output stream to pass to the writer

    // Check to ensure writer is instantiated

    if (writer == null) {
      throw new IOException("ImageWriter is null");
    }

    try {
      // Create an ImageOutputStream to use for writing

      ios = ImageIO.createImageOutputStream(out);

      // Write the image

      synchronized (writer) {
        writer.setOutput(ios);
        try {
          writer.write(image);
        } finally {
          ios.close();
        }
      }
    } catch (IOException e) {
      // Rethrow this exception

      throw e;
    } catch (RuntimeException e) {
      // Rethrow this exception

      throw e;
    } catch (Exception e) {
      throw new IOException(Strings.toString(e));
    }
  }

  /**************************************************************************
   *
   * Set the ImageWriter to use for encoding
   *
   * @param writer ImageWriter to use
   *
   **************************************************************************/
  public void setWriter(ImageWriter writer) {
    this.writer = writer;
  }
}
