package com.nortatix.graphics.codec.png;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Reads a PNG image through the javax.imageio PNG reader.
 */
public class PNGImageDecoder {

  private InputStream in;

  private PNGDecodeParam param;

  public PNGImageDecoder(InputStream in, PNGDecodeParam param) {
    this.in = in;
    this.param = param;
  }

  /*************************************************************************
   *
   * Decode an image of the PNG stream
   *
   * @param page Index of the image (0 for the one image of a PNG file)
   *
   *************************************************************************/
  public RenderedImage decodeAsRenderedImage(int page)
    throws IOException {
    ImageReader reader = (ImageReader)ImageIO.getImageReadersByFormatName("png").next();
    ImageInputStream iis = ImageIO.createImageInputStream(in);
    try {
      reader.setInput(iis);
      return reader.read(page);
    } finally {
      iis.close();
      reader.dispose();
    }
  }
}
