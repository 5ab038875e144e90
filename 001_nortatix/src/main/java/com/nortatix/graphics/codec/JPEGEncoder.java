package com.nortatix.graphics.codec;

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

/**
 * An object implementing this interface encodes an image and writes it to
 * an output stream.
 */
public class JPEGEncoder extends AbstractImageEncoder {

    private JPEGImageEncoder encoder = null;
    private static final float LOW_QUALITY = 0.25f;
    private static final float MEDIUM_QUALITY = 0.5f;
    private static final float HIGH_QUALITY = 0.75f;

    /**
     * Encodes an image as bytes and writes them to the output stream.
     *
     * @param image  the image to encode.
     * @param out  the output stream to write the image bytes.
     *
     * @throws java.io.IOException  if an input or output exception has occurred.
     */
    public void encode(RenderedImage image, OutputStream out)
    throws IOException {
	BufferedImage thisImage;
	if (!(image instanceof BufferedImage)) {
	    ColorModel colorModel = image.getColorModel();
	    WritableRaster raster = colorModel.createCompatibleWritableRaster(
				    image.getWidth(), image.getHeight());
	    raster = image.copyData(raster);
	    // Copy the image properties into the new image.
	    Hashtable properties = new Properties();
	    String[] keys = image.getPropertyNames();
	    if (keys != null) {
		for (int i = 0; i < keys.length; i++) {
		    properties.put(keys[i], image.getProperty(keys[i]));
		}
	    }
	    thisImage = new  BufferedImage(colorModel, raster,
					   colorModel.isAlphaPremultiplied(),
					   properties);
	} else {
	    thisImage = (BufferedImage)image;
	}

	if (thisImage.getColorModel().hasAlpha()) {
	    thisImage = stripAlphaChannel(thisImage);
	}

	try {
	    synchronized(this) {
		JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(thisImage);
		String compression = properties.getProperty("compression");
		if (compression != null) {
		    if (compression.equalsIgnoreCase("low")) {
			param.setQuality(HIGH_QUALITY, false);
		    } else if (compression.equalsIgnoreCase("medium")) {
			param.setQuality(MEDIUM_QUALITY, false);
		    } else if (compression.equalsIgnoreCase("high")) {
			param.setQuality(LOW_QUALITY, false);
		    }
		}
		encoder = JPEGCodec.createJPEGEncoder(out, param);
		encoder.encode(thisImage);
		out.flush();
	    }

	} catch(IOException e) {
	    throw e;
	} catch(Exception e) {
	    throw new IOException(e.getMessage());
	}
    }

    /**
     * Strips the alpha channel from an image.  The colour model of
     * the new image is chosen from the type of the old image.
     *
     * @param	image	image to be returned without the alpha
     * @return	an image with no alpha channel
     */
    private BufferedImage stripAlphaChannel(BufferedImage image) {
	int width = image.getWidth();
	int height = image.getHeight();
	ColorModel cm = null;

	switch (image.getType()) {
	// Other types have their colours copied into an RGB image.
	default:
	    BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
	    rgb.setRGB(0, 0, width, height, image.getRGB(0, 0, width, height, null, 0, width), 0, width);
	    return rgb;
	// Alpha types map to an opaque colour model.
	case BufferedImage.TYPE_INT_ARGB_PRE:
	case BufferedImage.TYPE_INT_ARGB:
	    cm = new DirectColorModel(24, 0xff<<16, 0xff<<8, 0xff, 0);
	    break;
	case BufferedImage.TYPE_4BYTE_ABGR_PRE:
	case BufferedImage.TYPE_4BYTE_ABGR:
	    ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
	    int cbits[] = {8, 8, 8};
	    int pos[] = {2, 1, 0};
	    cm = new ComponentColorModel(cs, cbits, false, false,
			     Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
	    break;
	}


	// Undo premultiplied alpha on a copy of the raster.
	ColorModel oldCM = image.getColorModel();
	WritableRaster oldRaster = image.getRaster();
	if (oldCM.isAlphaPremultiplied()) {

	    WritableRaster raster = oldCM.createCompatibleWritableRaster(width, height);
	    oldRaster = image.copyData(raster);
	    oldCM.coerceData(oldRaster, false);

	}

	// Child raster that keeps only the first three bands.
	int minX = oldRaster.getMinX();
	int minY = oldRaster.getMinY();
	int b[] = {0, 1, 2};
	WritableRaster newRaster = oldRaster.createWritableChild(minX, minY, width, height, minX, minY, b);

	// Copy the image properties into the new image.
	Hashtable properties = new Hashtable();
	String[] keys = image.getPropertyNames();
	if (keys != null) {
	    for (int i = 0; i < keys.length; i++) {
		properties.put(keys[i], image.getProperty(keys[i]));
	    }
	}

	// Create the new image
	return new BufferedImage(cm, newRaster, false, properties);
    }
}
