package com.nortatix.graphics.wbmp;

import com.nortatix.core.NotFoundException;
import com.nortatix.graphics.codec.CodecFactory;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/**
 * This class implements an encoder for the WBMP image format. The
 * WBMP format is a monochrome format used in Wireless Markup
 * Language.
 * The encoder dithers the image like its superclass and then
 * emulates the look of the monochrome result. In order
 * to display a PNG that is OK for browsers, the encoder uses an
 * IndexedColorModel with enough hues to simulate the light
 * pixels, while the dark pixels are drawn in black.
 *
 * The results are not optimal, but provide a reasonably good
 * way of previewing WBMP images.
 */
public class WBMPEmulatorEncoder extends WBMPEncoder {

    /** 
     * The palette index of the first shade.
     */
    private static final int FIRST = 1;
    
    /**
     * The number of light shades to be simulated.
     * Note that there are computed shades as well as black.
     */
    private static final int SHADES = 34;
    
    /**
     * The hue of black. It follows all the shades.
     */
    private static final int BLACK = FIRST + SHADES;

    /**
     * The red index color model components, one per color.
     */
    private static final byte[] RED = {
    (byte) 0xFF,
    (byte) 0xA0, (byte) 0xA0, (byte) 0xA0,
    (byte) 0xA0, (byte) 0xA0, (byte) 0xA0,
    (byte) 0xA8, (byte) 0xA8, (byte) 0xA8,
    (byte) 0xA8, (byte) 0xA8, (byte) 0xA8,
    (byte) 0xA8, (byte) 0xA8, (byte) 0xA8,
    (byte) 0xB0, (byte) 0xB0, (byte) 0xB0,
    (byte) 0xB0, (byte) 0xB0, (byte) 0xB0,
    (byte) 0xB0, (byte) 0xB0, (byte) 0xB0,
    (byte) 0xB0, (byte) 0xB8, (byte) 0xB8,
    (byte) 0xB8, (byte) 0xB8, (byte) 0xB8,
    (byte) 0xB8, (byte) 0xB8, (byte) 0xB8,
    (byte) 0xB8, (byte) 0x00
    };

    /**
     * The green index color model components, one per color.
     */
    private static final byte[] GREEN = {
    (byte) 0xFF,
    (byte) 0xC8, (byte) 0xC8, (byte) 0xC8,
    (byte) 0xCC, (byte) 0xCC, (byte) 0xD0,
    (byte) 0xC8, (byte) 0xCC, (byte) 0xCC,
    (byte) 0xD0, (byte) 0xD0, (byte) 0xD0,
    (byte) 0xD4, (byte) 0xD4, (byte) 0xD8,
    (byte) 0xD0, (byte) 0xD0, (byte) 0xD4,
    (byte) 0xD4, (byte) 0xD8, (byte) 0xD8,
    (byte) 0xD8, (byte) 0xDC, (byte) 0xDC,
    (byte) 0xDC, (byte) 0xD8, (byte) 0xDC,
    (byte) 0xDC, (byte) 0xDC, (byte) 0xDC,
    (byte) 0xE0, (byte) 0xE0, (byte) 0xE0,
    (byte) 0xE4, (byte) 0x00
    };

    /**
     * The blue index color model components, one per color.
     */
    private static final byte[] BLUE = {
    (byte) 0xFF,
    (byte) 0x98, (byte) 0xA0, (byte) 0xA8,
    (byte) 0xA0, (byte) 0xA4, (byte) 0xA8,
    (byte) 0xA0, (byte) 0xA0, (byte) 0xA8,
    (byte) 0xA0, (byte) 0xA8, (byte) 0xB0,
    (byte) 0xA8, (byte) 0xB0, (byte) 0xA8,
    (byte) 0xA8, (byte) 0xB0, (byte) 0xA8,
    (byte) 0xB0, (byte) 0xA8, (byte) 0xB0,
    (byte) 0xB8, (byte) 0xA8, (byte) 0xB0,
    (byte) 0xB8, (byte) 0xB8, (byte) 0xA8,
    (byte) 0xB0, (byte) 0xB8, (byte) 0xC0,
    (byte) 0xB0, (byte) 0xB8, (byte) 0xC0,
    (byte) 0xC0, (byte) 0x00 };

    /**
     * The static index color model for quantization.
     */
    private static final IndexColorModel COLORMODEL = 
    new IndexColorModel(
        8, RED.length, RED, GREEN, BLUE);

    /**
     * Dithers the raster to WBMP data and writes the result as a
     * PNG image that emulates the look of the WBMP image.
     */
	public void encode(Raster raster, ColorModel model, OutputStream output) throws IOException {
        int width = raster.getWidth();
        int height = raster.getHeight();
        
        int bitoffset = width / 8 + (width % 8 > 0 ? 1 : 0);
        // get actual data
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		super.encode(raster, model, bytes);
        bytes.close();
        byte[] data = bytes.toByteArray();

        // create acutal image and paint
        BufferedImage image = 
        new BufferedImage(
            width, height, 
            BufferedImage.TYPE_BYTE_INDEXED, COLORMODEL);
        image.createGraphics();
        WritableRaster buffer = image.getRaster();
        
        Random r = new Random(0);
        
        // transfer data from dither buffer to output
        for (int y = 0; y < height; y++) {
            // write each pixel
            for (int x = 0; x < width; x++) {
                // get byte index (after the header bytes) and mask within byte for x value
                int offsx = data.length - bitoffset * height + x / 8 + y * bitoffset;
                int bitx = 7 - (x % 8);
                int rowcol = data[offsx];
                int black = rowcol & (1 << bitx);
                int sample;
                if (black == 0) {
                    sample= BLACK;
                } else {
                    sample = FIRST + r.nextInt(SHADES);
                }
                buffer.setSample(x, y, 0, sample);
            }
        }

        String mimeType = "image/png";
        // convert to mime type required                
        try {
            CodecFactory.getImageEncoder(mimeType).encode(image, output);
        } catch (NotFoundException nfe) {
        	throw new IOException("No encoder for MIME type " + mimeType);
        }
	}

	public void encode(RenderedImage image, OutputStream output) throws IOException {
		encode(image.getData(), image.getColorModel(), output);
	}
	
}
