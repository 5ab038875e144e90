package com.nortatix.graphics.wbmp;

import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class implements an encoder for the WBMP image format. The
 * WBMP format is a monochrome format used in Wireless Markup Language. 
 * The image is converted to monochrome with Floyd-Steinberg error
 * diffusion, scanning the rows in alternating directions.
 */
public class WBMPEncoder {
        
    /** Pixel offset to place watermark on output. */
    private static final int WATERMARKWIDTH = 22;
    
	/**
	 * Watermark array for image output.
	 */
	private static final int[][] WATERMARK = {
        { 0x00, 0x00, 0x00 },
		{ 0xC0, 0x00, 0x00 },
		{ 0xAD, 0x56, 0xD8 },
		{ 0xCC, 0x96, 0xD0 }
	};
	
	private static final int D = 16;
	
	private static final int E = 7;
	
	private static final int SE = 1;
	
	private static final int S = 5;
	
	private static final int SW = 3;
	
	public void encode(Raster raster, ColorModel model, OutputStream output) throws IOException {
        int height = raster.getHeight();
        int width = raster.getWidth();
        // set image type, pixel encoding, and size
        output.write(0x00);
        output.write(0x00);
        writeMultiByte(output, width);
        writeMultiByte(output, height);
        
        // quantization error row buffers
		double[] init = new double[width];
		double[] rollover = init;
		
		// packed ARGB values of the current row
		int[] processedRows = new int[width];
		
		// initial row parameters
		int dx = 1;
		int bytesPerRow = width / 8;
		int x0 = 0;
		int x1 = width;
		if (width % 8 > 0) {
		    bytesPerRow++;
		}
        
        // used to place watermark at offsets specified
        int watermarkStartY = height - WATERMARK.length;
        int watermarkStartX = 0;
        int watermarkEndX = watermarkStartX + WATERMARKWIDTH;
		
		int x; int y;
        
        int minX = raster.getMinX();
        int minY = raster.getMinY();
        int upperX = minX + raster.getWidth();
        Object pixelObject = null;
        Object data;
        
        int transferType = raster.getTransferType();
        
        switch (transferType) {
        case DataBuffer.TYPE_BYTE:
            data = new byte[raster.getNumDataElements()];
           break;
        case DataBuffer.TYPE_USHORT:
            data = new short[raster.getNumDataElements()];
            break;
        case DataBuffer.TYPE_INT:
            data = new int[raster.getNumDataElements()];
            break;
        default:
            throw new UnsupportedOperationException("This method has not been implemented for transferType " + transferType);
        }
        
        // process each row of pixels
        for (y = 0; y < height; y++) {
            // fill row buffer
            for (x = minX; x < upperX; x++) {
                raster.getDataElements(x, y + minY, data);
			    processedRows[x - minX] = model.getRGB(data);
			}
	
			// start bitmap row, one bit per pixel (rounded to byte boundary)
			byte out[] = new byte[bytesPerRow];
            // initialize the rollover
			double[] current = rollover;
			rollover = new double[width];
			
			// convert pixels of image to bits (in byte boundary sets)
			for (int i = x0; i != x1; i += dx) {
				int xmod = i / 8;
				int bit = 7 - i % 8;
				
				// intensity from alpha and the average of the color components
                int z = processedRows[i];
                int alpha = (z >> 24) & 0xFF;
                int r = (z >> 16) & 0xFF;
                int g = (z >> 8) & 0xFF;
                int b = z & 0xFF;
                double intensity = ((double) alpha * ((double) r + (double) g + (double) b)) / (255.0 * 3.0 * 255.0);
                
                double intensityQuantized = intensity + current[i];
                
               double quantizationError = 0.0;
                
                // handle watermark if specified
                if (y >= watermarkStartY && i < watermarkEndX) {
                    // set the pixel from the watermark pattern
                    int watermarkBit = WATERMARK[y - watermarkStartY][xmod];
                    watermarkBit >>= bit;
                    watermarkBit &= 0x01;
                    if (watermarkBit == 0) {
                        out[xmod] |= (0x01 << bit);
                    }
                    quantizationError = intensityQuantized >= 1.0 ? intensityQuantized - 1.0 : intensityQuantized;
                } else if (intensityQuantized >= 1.0) {
                    // bright enough, so set the pixel
                    out[xmod] |= (0x01 << bit);
                    quantizationError = intensityQuantized - 1.0;
                } else {
                    quantizationError = intensityQuantized;
                    // no bit set because we are already zero
                }
                quantizationError /= D;
                // distribute the error to the neighbouring pixels
                rollover[i] += quantizationError * S;
                if (dx > 0) {
                    if (i + dx < width) {
                        current[i + dx] += quantizationError * E;
                        rollover[i + dx] += quantizationError;
                    }
                    if (i - dx > 0) {
                        rollover[i - dx] += quantizationError * SW;
                    }
                } else {
                    if (i + dx >= 0) {
                        current[i + dx] += quantizationError * E;
                        rollover[i + dx] += quantizationError;
                    }
                    if (i - dx < width) {
                        rollover[i - dx] += quantizationError * SW;
                    }
                }
                
			}
			
			// write out the current row
			output.write(out);
	
			// switch directions for alternating lines
			if (dx > 0) {
			    dx = -1;
			    x1 = -1;
			    x0 = width - 1;
			} else {
			    dx = 1;
			    x1 = width;
			    x0 = 0;
			}
	
		}
		
        output.flush();
	}
    
    /**
     * Converts the image to a monochrome WBMP image and writes it
     * to the output stream.
     *
     * @param image  the image to be converted
     * @param output The outputstream to write the image to.
     * @throws IOException
     */
	public void encode(RenderedImage image, OutputStream output) throws IOException {
        Raster source = image.getData();
        ColorModel model = image.getColorModel();
		encode(source, model, output);
	}
	


    /**
     * Writes a WBMP multi-byte integer: 7 bits per byte, most significant
     * first, the high bit set on all bytes but the last.
     */
    private static void writeMultiByte(OutputStream output, int value) throws IOException {
        for (int shift = 28; shift > 0; shift -= 7) {
            if ((value >> shift) != 0) {
                output.write(0x80 | ((value >> shift) & 0x7F));
            }
        }
        output.write(value & 0x7F);
    }
}
