package com.nortatix.graphics.wbmp;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>Decoder for uncompressed type 0 (monochrome) Wireless Bitmap images. The
 * image data is 1 bit per pixel, 0 is black and 1 is white.</p>
 */
public class WBMPDecoder {

	private static byte[] COMPONENTS = new byte[] { (byte) 0x00, (byte) 0xFF };

	public static final IndexColorModel COLORMODEL = new IndexColorModel(1,
			COMPONENTS.length, COMPONENTS, COMPONENTS, COMPONENTS);

	/**
	 * Decode a Wireless Bitmap from the given input stream
	 */
	public BufferedImage decode(final InputStream is) throws IOException {
		/* read in the header */
		final int type = is.read(); // reading the type allows us to move the
									// cursor
		final int fixedHeader = is.read(); // bypassing the fixedHeader allows us
											// to throw away this information
		final int width = readMultiByte(is); // width
		final int height = readMultiByte(is); // height

		/* create the image */
		final BufferedImage image = new BufferedImage(width, height,
				BufferedImage.TYPE_BYTE_INDEXED, COLORMODEL);
		final WritableRaster raster = image.getRaster();
		final int shiftX = raster.getMinX();
		final int shiftY = raster.getMinY();

		/* read scanlines */
		final byte[] scanline = new byte[(width / 8)
				+ (((width % 8) > 0) ? 1 : 0)];
		final int[] binary = new int[1];
		int row = 0;

		try {
			/* loop through each row */
			for (row = 0; row < height; row++) {
				/* read one row of data */
				new DataInputStream(is).readFully(scanline);

				/* loop through each pixels */
				for (int column = 0; column < scanline.length; column++) {
					final byte traverse = scanline[column];
					for (int bit = 0; bit < 8; bit++) {
						final int x = (column * 8) + (7 - bit);
						
						if (x < width) {
							binary[0] = (traverse >> bit) & ((byte) 0x01);
							raster.setPixel(x + shiftX, row + shiftY, binary);
						}
					}
				}


			}
		} catch (EOFException e) {
			throw new EOFException("Expected " + (scanline.length * height)
					+ " bytes of data. Got only "
					+ (row * scanline.length) + " bytes." + e.getMessage());
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
		
		/* return the decoded image */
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
