package com.nortatix.graphics.codec;

import com.nortatix.graphics.codec.png.PNGEncodeParam;
import com.nortatix.graphics.codec.png.PNGImageEncoder;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An object implementing this interface encodes an image and writes it to
 * an output stream.
 */
public class PNGEncoder extends AbstractImageEncoder {
    /**
     *  Fastest, least compression
     */
    public static final int PNG_COMPRESS_FAST = 1;
    /**
     * Default compression
     */
    public static final int PNG_COMPRESS_MEDIUM = -1;
    /**
     * Slow but best compression
     */
    public static final int PNG_COMPRESS_BEST = 9;

    private int compressionLevel;
    private int filteringLevel;

    public PNGEncoder() {
	setCompressionLevel(PNG_COMPRESS_FAST);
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
	PNGEncodeParam param = PNGEncodeParam.getDefaultEncodeParam(image);
	String compression = properties.getProperty("compression");
	if (compression != null) {
	    System.out.println("PNGEncoder: compression=" + compression);
	    if (compression.equalsIgnoreCase("low")) {
		setCompressionLevel(PNG_COMPRESS_FAST);
	    } else if (compression.equalsIgnoreCase("medium")) {
		setCompressionLevel(PNG_COMPRESS_MEDIUM);
	    } else if (compression.equalsIgnoreCase("high")) {
		setCompressionLevel(PNG_COMPRESS_BEST);
	    }
	}
	param.setFilteringLevel(filteringLevel);
	param.setCompressionLevel(compressionLevel);
	PNGImageEncoder encoder = new PNGImageEncoder(out, param);
	encoder.encode(image);
	out.flush();
    }

    public void setCompressionLevel(int level) {
	compressionLevel = level;
	switch(compressionLevel) {
	    // Each compression level has its own filtering level.
	    case PNG_COMPRESS_MEDIUM:
		filteringLevel = 2;
		break;
	    case PNG_COMPRESS_FAST:
		filteringLevel = 0;
		break;
	    case PNG_COMPRESS_BEST:
		filteringLevel = 3;
		break;
	    // unknown levels fall back to fast
	    default:
		compressionLevel = PNG_COMPRESS_FAST;
		filteringLevel = 0;
		break;
	}
    }
}
