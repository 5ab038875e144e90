package com.nortatix.graphics;

/**
 * This interface defines the parameter names and values
 * used by image generation classes.
 */

public interface ImageParams
{
   /// Image type parameter.
   String IMAGE_TYPE_PARAMETER          = "type";
   /// truecolor sub type parameter.
   String IMAGE_TYPE_TRUECOLOR          = "truecolor";
   /// palette sub type parameter.
   String IMAGE_TYPE_PALETTE            = "palette";
   /// transparent parameter.
   String IMAGE_TRANSPARENT_PARAMETER   = "transparent";
   /// Encoder compression parameter.
   String ENCODER_COMPRESSION_PARAMETER = "compression";
   /// level of compression for encoder.
   String ENCODER_COMPRESSION_LEVEL_NONE   = "none";
   /// level of compression for encoder.
   String ENCODER_COMPRESSION_LEVEL_LOW    = "low";
   /// level of compression for encoder.
   String ENCODER_COMPRESSION_LEVEL_MEDIUM = "medium";
   /// level of compression for encoder.
   String ENCODER_COMPRESSION_LEVEL_HIGH   = "high";
}
