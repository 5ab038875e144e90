package com.nortatix.graphics.codec.png;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes a RenderedImage as PNG through the javax.imageio PNG writer,
 * with the deflate level of the PNGEncodeParam.
 */
public class PNGImageEncoder {

  private OutputStream out;

  private PNGEncodeParam param;

  public PNGImageEncoder(OutputStream out, PNGEncodeParam param) {
    this.out = out;
    this.param = param;
  }

  /*************************************************************************
   *
   * Encode an image onto the output stream
   *
   * @param image Image to encode
   *
   *************************************************************************/
  public void encode(RenderedImage image)
    throws IOException {
    ImageWriter writer = (ImageWriter)ImageIO.getImageWritersByFormatName("png").next();
    ImageWriteParam wp = writer.getDefaultWriteParam();

    // the writer uses deflate level (int)(9 * (1 - quality))
    int level = param.getCompressionLevel() < 0 ? 6 : param.getCompressionLevel();
    wp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    wp.setCompressionQuality(Math.max(0F, 1F - (level + 0.5F) / 9F));

    ImageOutputStream ios = ImageIO.createImageOutputStream(out);
    try {
      writer.setOutput(ios);
      writer.write(null, new IIOImage(image, null, null), wp);
    } finally {
      ios.close();
      writer.dispose();
    }
  }
}
