package com.nortatix.graphics.codec.png;

import java.awt.image.RenderedImage;

/**
 * Encoding parameters for PNGImageEncoder: the deflate compression
 * level (0 to 9, or -1 for the zlib default) and the filtering level.
 */
public class PNGEncodeParam {

  private int compressionLevel = -1;

  private int filteringLevel = 0;

  /*************************************************************************
   *
   * Return the default encoding parameters for an image
   *
   * @param image Image to encode
   *
   *************************************************************************/
  public static PNGEncodeParam getDefaultEncodeParam(RenderedImage image) {
    return new PNGEncodeParam();
  }

  /*************************************************************************
   *
   * Set the filtering level; the PNG writer of javax.imageio picks the
   * row filters itself, so the level is kept only as a hint
   *
   * @param level Filtering level
   *
   *************************************************************************/
  public void setFilteringLevel(int level) {
    filteringLevel = level;
  }

  /*************************************************************************
   *
   * Set the deflate compression level
   *
   * @param level 0 (none) to 9 (best), or -1 for the zlib default (6)
   *
   *************************************************************************/
  public void setCompressionLevel(int level) {
    compressionLevel = level;
  }

  int getCompressionLevel() {
    return compressionLevel;
  }
}
