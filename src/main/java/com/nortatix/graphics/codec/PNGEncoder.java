package com.nortatix.graphics.codec;

import com.nortatix.graphics.codec.png.PNGEncodeParam;
import com.nortatix.graphics.codec.png.PNGImageEncoder;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

public class PNGEncoder extends AbstractImageEncoder{

  /*************************************************************************
   *
   * Compression levels
   *
   *************************************************************************/

  public static final int PNG_COMPRESS_NONE   =0;
  public static final int PNG_COMPRESS_FAST   =1;
  public static final int PNG_COMPRESS_MEDIUM=-1;
  public static final int PNG_COMPRESS_BEST   =9;

  /*************************************************************************
   *
   * Compression level
   *
   * @see #setCompressionLevel
   *
   *************************************************************************/
  private int compressionLevel;

  /*************************************************************************
   *
   * Filtering level, derived from the compression level
   *
   *************************************************************************/
  private int filteringLevel;

  /*************************************************************************
   *
   * Default constructor
   *
   *************************************************************************/
  public PNGEncoder(){
    // Set default compression level to low

    setCompressionLevel(PNG_COMPRESS_FAST);
  }

  /*************************************************************************
   *
   * Encode the input RenderedImage
   *
   * @param rImage Image to encode
   * @param outStream OutputStream to encode the image onto
   *
   *************************************************************************/
  public void encode(RenderedImage rImage,
                     OutputStream outStream)
    throws IOException{
    // Retrieve the default encoding parameters

    PNGEncodeParam param=PNGEncodeParam.getDefaultEncodeParam(rImage);

    // Set the compression quality

    String mode=properties.getProperty("compression");
    if (mode != null){
      if (mode.equalsIgnoreCase("none")){
        setCompressionLevel(PNG_COMPRESS_NONE);
      } else if (mode.equalsIgnoreCase("low")){
        setCompressionLevel(PNG_COMPRESS_FAST);
      } else if (mode.equalsIgnoreCase("medium")){
        setCompressionLevel(PNG_COMPRESS_MEDIUM);
      } else if (mode.equalsIgnoreCase("high")){
        setCompressionLevel(PNG_COMPRESS_BEST);
      }
    }

    // Ensure proper compression and filtering levels

    param.setFilteringLevel(filteringLevel);
    param.setCompressionLevel(compressionLevel);

    // Create the PNG image encoder

    PNGImageEncoder encoder=new PNGImageEncoder(outStream, param);

    // Encode the image

    encoder.encode(rImage);

    outStream.flush();
  }

  /*************************************************************************
   *
   * Set the compression level
   *
   * @param level Compression level: one of {@link #PNG_COMPRESS_NONE},
   *              {@link #PNG_COMPRESS_FAST}, {@link #PNG_COMPRESS_MEDIUM}
   *              or {@link #PNG_COMPRESS_BEST}
   *
   *************************************************************************/
  public void setCompressionLevel(int level){
    compressionLevel=level;
    switch (compressionLevel){
      case PNG_COMPRESS_MEDIUM:
        filteringLevel=2;
        break;

      case PNG_COMPRESS_NONE:
        filteringLevel=0;
        break;

      case PNG_COMPRESS_FAST:
        filteringLevel=0;
        break;

      case PNG_COMPRESS_BEST:
        filteringLevel=3;
        break;

      default:
        compressionLevel=PNG_COMPRESS_FAST;
        filteringLevel=0;
    }
  }
}
