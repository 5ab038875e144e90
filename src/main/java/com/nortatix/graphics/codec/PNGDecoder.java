package com.nortatix.graphics.codec;

import com.nortatix.graphics.codec.png.PNGDecodeParam;
import com.nortatix.graphics.codec.png.PNGImageDecoder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class PNGDecoder implements ImageDecoder{

  private static byte[][]SIGNATURES={{-119, 80, 78, 71, 13, 10, 26, 10}};

  /*************************************************************************
   *
   * Return an <code>Image</code> instance corresponding to the PNG file
   * specified by the input <code>InputStream</code> instance
   *
   * @param inStream <code>InputStream</code> instance to decode
   *
   * @return <code>Image</code> instance
   *
   * @exception IOException Error in decoding the data
   *
   *************************************************************************/
  public Image decode(InputStream inStream)
    throws IOException{
    // Create PNG image decoder

    PNGImageDecoder decoder=new PNGImageDecoder(
      inStream,
      new PNGDecodeParam()
    );

    // Decode resulting image

    RenderedImage rImage=decoder.decodeAsRenderedImage(0);

    // Copy RenderedImage information into a Java image

    String[]propertyNames=rImage.getPropertyNames();
    Hashtable properties=new Hashtable();
    if (propertyNames != null){
      for (int i=0; i < propertyNames.length; i++){
        properties.put(
          propertyNames[i],
          rImage.getProperty(propertyNames[i])
        );
      }
    }

    return new BufferedImage(
      rImage.getColorModel(),
      rImage.copyData(null),
      rImage.getColorModel().isAlphaPremultiplied(),
      properties);
  }

  /***************************************************************************
   *
   * Return the file signatures associated with the class
   *
   * @return Array of signatures
   *
   ***************************************************************************/
  public byte[][] getSignatures(){
    return SIGNATURES;
  }
}
