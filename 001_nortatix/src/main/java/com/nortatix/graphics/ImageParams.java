/*
 * Names the keys and values that ImageFactory looks for in its parameter string, along with
 * encoder compression settings. Keys must stay lowercase because parsed keys are lowercased before
 * lookup.
 */
package com.nortatix.graphics;

public interface ImageParams
{
  public static final String IMAGE_TYPE_PARAMETER         = "type";
  public static final String IMAGE_TYPE_TRUECOLOR         = "truecolor";
  public static final String IMAGE_TYPE_PALETTE           = "palette";
  public static final String IMAGE_TRANSPARENT_PARAMETER  = "transparent";

  public static final String ENCODER_COMPRESSION_PARAMETER       = "compression";
  public static final String ENCODER_COMPRESSION_LEVEL_LOW       = "low";
  public static final String ENCODER_COMPRESSION_LEVEL_MEDIUM    = "medium";
  public static final String ENCODER_COMPRESSION_LEVEL_HIGH      = "high";
}
