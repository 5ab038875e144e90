package com.nortatix.graphics.codec;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An object implementing this interface encodes an image and writes it to
 * an output stream.
 */
public final class JimiEncoder extends AbstractImageEncoder {

    /**
     * The MIME type.
     */
    private String M_mimeType;

    /**
     * Constructs a new encoder with no MIME type set.
     */
    public JimiEncoder() {
	this(null);
    }

    /**
     * Constructs a new encoder.
     * The MIME type set to the given type.
     *
     * @param mimeType  the MIME type.  This must be a legal Jimi MIME type.
     */
    public JimiEncoder(String mimeType) {
	M_mimeType = mimeType;
    }

    /**
     * Encodes an image as bytes and writes them to the output stream.
     *
     * @param image  the image to encode.
     * @param out  the output stream to write the image bytes.
     *
     * @throws java.io.IOException  if an input or output  exception has occurred.
     *
     * @see #setMimeType
     */
    public void encode(RenderedImage image, OutputStream out)
	throws IOException {

	if (M_mimeType == null) {
	    throw new IOException("MIME type is not set");
	}

	try {
	    // Jimi takes an AWT Image, so any other image is copied into one
	    ColorModel cm = image.getColorModel();
	    Jimi.putImage(M_mimeType, image instanceof Image ? (Image)image : new BufferedImage(cm,
		image.copyData(cm.createCompatibleWritableRaster(image.getWidth(), image.getHeight())),
		cm.isAlphaPremultiplied(), null), out);
	    out.flush();

	} catch(JimiException e) {
	    throw new IOException(e.getMessage());
	} catch(Exception e) {
	    e.printStackTrace();
	    throw new IOException("Could not encode image using Jimi");
	}
    }

    /**
     * Sets the MIME type being used by this encoder.
     *
     * @param mimeType  the MIME type. This must be a legal Jimi MIME type.
     */
    public void setMimeType(String mimeType) {
	M_mimeType = mimeType;
    }
}
