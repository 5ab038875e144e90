package com.nortatix.graphics.codec;

import com.nortatix.core.Strings;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DirectColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Properties;

public class JPEGEncoder extends AbstractImageEncoder {
  /*************************************************************************
   *
   * JPEG encoder object
   *
   *************************************************************************/
  private JPEGImageEncoder encoder;

  /*************************************************************************
   *
   * Default constructor
   *
   *************************************************************************/
  public JPEGEncoder() {
    encoder = null;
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
    BufferedImage tempImage; // Temporary image

    if (image instanceof BufferedImage) {
      // Input image is a BufferedImage instance already, use directly

      tempImage = (BufferedImage)image;
    } else {
      // Copy RenderedImage into a BufferedImage

      ColorModel cm = image.getColorModel();

      WritableRaster r = cm.createCompatibleWritableRaster(
        image.getWidth(),
        image.getHeight()
      );

      r = image.copyData(r);

      Hashtable properties = new Properties();

      String[] propertyNames = image.getPropertyNames();
      if (propertyNames != null) {
        for (int i = 0; i < propertyNames.length; i++) {
          properties.put(
            propertyNames[i],
            image.getProperty(propertyNames[i])
          );
        }
      }

      tempImage = new BufferedImage(
        cm,
        r,
        cm.isAlphaPremultiplied(),
        properties
      );
    }

    // Strip any alpha channel information before encoding

    if (tempImage.getColorModel().hasAlpha()) {
      tempImage = stripAlphaChannel(tempImage);
    }

    try {
      // Set JPEG compression quality

      synchronized (this) {
        JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(tempImage);

        String compression = properties.getProperty("compression");
        if (compression != null) {
          if (compression.equalsIgnoreCase("none")) {
            param.setQuality(BEST_QUALITY, false);
          } else if (compression.equalsIgnoreCase("low")) {
            param.setQuality(HIGH_QUALITY, false);
          } else if (compression.equalsIgnoreCase("medium")) {
            param.setQuality(MEDIUM_QUALITY, false);
          } else if (compression.equalsIgnoreCase("high")) {
            param.setQuality(LOW_QUALITY, false);
          }
        }

        // Create JPEG encoder instance and encode the image

        encoder = JPEGCodec.createJPEGEncoder(out, param);
        encoder.encode(tempImage);

        out.flush();
      }
    } catch (IOException e) {
      // Rethrow this exception

      throw e;
    } catch (Exception e) {
      throw new IOException(Strings.toString(e));
    }
  }

  // The compression scheme is specified as an enumeration of
  // values between 0 and 1, where 0 indicates maximum compression,
  // i.e. lowest quality.

  private static final float LOW_QUALITY    = 0.25F;
  private static final float MEDIUM_QUALITY = 0.50F;
  private static final float HIGH_QUALITY   = 0.75F;
  private static final float BEST_QUALITY   = 1.00F;

  /*************************************************************************
   *
   * Strip the alpha channel from the specified image.
   *
   *************************************************************************/
  private BufferedImage stripAlphaChannel(BufferedImage image) {
    // Determine if an alpha channel is present in the image

    ColorModel cm;

    int width  = image.getWidth();
    int height = image.getHeight();

    switch (image.getType()) {
      case BufferedImage.TYPE_INT_ARGB:
      case BufferedImage.TYPE_INT_ARGB_PRE:
        // Generate new ColorModel without alpha channel

        cm = new DirectColorModel(
          24,
          0xFF0000,
          0x00FF00,
          0x0000FF,
          0
        );

        break;

      case BufferedImage.TYPE_4BYTE_ABGR:
      case BufferedImage.TYPE_4BYTE_ABGR_PRE:
        // Generate new ColorModel without alpha channel

        ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
        int[] nBits = { 8, 8, 8 };
        int[] bOffs = { 2, 1, 0 };

        cm = new ComponentColorModel(
          cs,
          nBits,
          false,
          false,
          Transparency.OPAQUE,
          DataBuffer.TYPE_BYTE
        );

        break;

      default:
        // Other image types with alpha are copied below

        cm = null;
    }

    if (cm == null) {
      // Copy the colours into an RGB image, dropping the alpha

      BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      rgb.setRGB(0, 0, width, height, image.getRGB(0, 0, width, height, null, 0, width), 0, width);
      return rgb;
    } else {
      // Flatten the alpha data so that it disappears for
      // the pixel calculations below.

      ColorModel oldcm = image.getColorModel();
      WritableRaster r = image.getRaster();

      // If the image has premultiplied alpha, we must unmultiply it
      // before stripping the alpha channel.

      if (oldcm.isAlphaPremultiplied()) {
        r = oldcm.createCompatibleWritableRaster(
          width,
          height
        );

        r = image.copyData(r);
        oldcm.coerceData(r, false);
      }

      // Strip the alpha from consideration

      int minx = r.getMinX();
      int miny = r.getMinY();

      int[] bOffs = { 0, 1, 2 };

      r = r.createWritableChild(
        minx, miny,
        width, height,
        minx, miny,
        bOffs
      );

      // Create the new sub-image and return it

      Hashtable properties = new Hashtable();

      String[] propertyNames = image.getPropertyNames();
      if (propertyNames != null) {
        for (int i = 0; i < propertyNames.length; i++) {
          properties.put(
            propertyNames[i],
            image.getProperty(propertyNames[i])
          );
        }
      }

      return new BufferedImage(
        cm,
        r,
        false,
        properties
      );
    }
  }
}
