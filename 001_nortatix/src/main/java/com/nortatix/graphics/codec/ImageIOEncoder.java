package com.nortatix.graphics.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * An object implementing this interface encodes an image and writes it to
 * an output stream.
 */
public final class ImageIOEncoder extends AbstractImageEncoder {

    /**
     * The writer.
     */
    private ImageWriter writer;

    /**
     * Constructs a new encoder with no image writer.
     */
    public ImageIOEncoder() {
	writer = null;
    }

    /**
     * Constructs a new encoder using the given writer instance.
     *
     * @param writer an instance of class javax.imageio.ImageWriter, or null.
     *
     * @throws InstantiationException  if the writer is not an ImageWriter.
     */
    public ImageIOEncoder(Object writer)
    throws InstantiationException {
	if (writer == null || writer instanceof ImageWriter) {
	    this.writer = (ImageWriter)writer;
	} else {
	    throw new InstantiationException("ImageWriter "
					     + writer
					     + " is not an instance of "
					     + ImageWriter.class.getName());
	}
    }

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

	if (writer == null) {
	    throw new IOException("ImageWriter is null");
	}

	try {
	    ImageOutputStream ios = ImageIO.createImageOutputStream(out);

	    synchronized (writer) {
		writer.setOutput(ios);
		try {
		    writer.write(image);
		} finally {
		    ios.close();
		}
	    }

	} catch(java.io.IOException e) {
	    throw e;
	} catch(RuntimeException e) {
	    throw e;
	} catch(Exception e) {
	    throw new IOException(e.getMessage());
	}
    }

    /**
     * Sets the image writer being used by this encoder.
     *
     * @param writer the image writer.
     */
    public void setWriter(ImageWriter writer) {
	this.writer = writer;
    }
}
