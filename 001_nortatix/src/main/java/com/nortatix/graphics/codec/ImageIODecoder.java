package com.nortatix.graphics.codec;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * An object implementing this interface decodes image bytes contained within an
 * input stream.  This decoder based on the javax.imageio.ImageReader class.
 */
public final class ImageIODecoder implements ImageDecoder {

    /**
     * The reader.
     */
    private ImageReader reader;

    /**
     * Constructs a new decoder with no image reader.
     */
    public ImageIODecoder() {
	reader = null;
    }

    /**
     * Constructs a new decoder with the given image reader.
     *
     * @param reader an instance of class javax.imageio.ImageReader, or null.
     *
     * @throws InstantiationException  if the reader is not an ImageReader.
     */
    public ImageIODecoder(Object reader) throws InstantiationException {
	if (reader == null || reader instanceof ImageReader) {
	    this.reader = (ImageReader)reader;
	} else {
	    throw new InstantiationException("ImageReader "
					     + reader
					     + " is not an instance of "
					     + ImageReader.class.getName());
	}
    }

    /**
     * Returns an image decoded from the bytes contained within the given
     * input stream.
     *
     * @param in  the input stream of image bytes.
     *
     * @throws java.io.IOException  if the reader is not set or the image
     * can not be read.
     */
    public Image decode(InputStream in)
	throws IOException {

	if (reader == null) {
	    throw new IOException("ImageReader is null");
	}

	try {
	    ImageInputStream iis = ImageIO.createImageInputStream(in);

	    BufferedImage image = null;

	    synchronized (reader) {
		reader.setInput(iis, true);

		try {
		    image = reader.read(0);
		} finally {
		    iis.close();
		}
	    }

	    return image;

	} catch(Exception e) {
	    throw new IOException(e.getMessage());
	}
    }

    /**
     * Returns an array containing the binary signatures that can be handled
     * by this decoder.
     *
     * This method returns null.
     *
     * @return  an array of binary signatures.
     */
    public byte[][] getSignatures() {
	return null;
    }

    /**
     * Sets the image reader being used by this decoder.
     *
     * @param reader the image reader.
     */
    public void setReader(ImageReader reader) {
	this.reader = reader;
    }
}
