package com.nortatix.graphics.wbmp;

import com.nortatix.core.Strings;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Underlying code for decoding WBMP images.
 */
public class WBMPDecoder {

    private static byte[] COMPONENTS = { 0, (byte) -1 };
    
    public static final IndexColorModel COLORMODEL = new IndexColorModel(1, 2, COMPONENTS, COMPONENTS, COMPONENTS);

    /**
     * Converts the given stream to a BufferedImage.
     *
     * @param stream  data stream. The image must be monochrome only.
     */
	public BufferedImage decode(InputStream stream) throws IOException {
	    // read the TypeField
	    stream.read();
	    
	    // read the FixHeaderField
	    stream.read();

	    int xres = readMultiByte(stream);
	    int bytesPerRow = xres / 8;
	    if (xres % 8 > 0) {
	        bytesPerRow++;
	    }
	    int yres = readMultiByte(stream);
	    
	    BufferedImage image = new BufferedImage(xres, yres, BufferedImage.TYPE_BYTE_INDEXED, COLORMODEL);
	    WritableRaster raster = image.getRaster();
	    
	    int startx = raster.getMinX();
	    int starty = raster.getMinY();
	    
	    byte[] data = new byte[bytesPerRow];
	    int[] pixels = new int[1];
	    int y = 0;
	    try {
	        // the ImageData is a sequence of octets
    	    for (y = 0; y < yres; y++) {
    	        new DataInputStream(stream).readFully(data);
    	        for (int k = 0; k < data.length; k++) {
        	        byte rowcol = data[k];
        	        int bit = 0x80;
        	        for (int x = 0; x < 8; x++) {
        	            if ( (k * 8 + x) < xres ) {
        	                pixels[0] = (rowcol & bit) != 0 ? 1 : 0;
                	        raster.setPixel(startx + k * 8 + x, starty + y, pixels);
        	            }
                        bit >>= 1;
        	        }
        	    }
    	    }
	    } catch(EOFException eof){
		    throw new EOFException("Expected " + data.length * yres + " bytes of data. Got only " + (y * data.length) + " bytes." + Strings.toString(eof));
		} catch(IOException ioe){
		    throw ioe;
	    } catch(Exception e){
		    throw new IOException(Strings.toString(e));
	    }
   	    return image;
	}

	
	/**
	 * Reads a WBMP multi-byte integer: 7 bits per byte, most significant
	 * first, the high bit set on all bytes but the last.
	 */
	private static int readMultiByte(InputStream stream) throws IOException {
	    int value = 0;
	    int b;
	    while ((b = stream.read()) >= 0x80) {
	        value = (value << 7) | (b & 0x7F);
	    }
	    return (value << 7) | b;
	}
}
