package com.nortatix.graphics.wbmp;

import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>Simple encoder for converting images into uncompressed type 0 (monochrome)
 * Wireless Bitmap image files, each byte holding 8 pixels. The bitonal pixels
 * are dithered with Floyd-Steinberg error diffusion, scanning the rows in
 * alternating directions.</p>
 */
public class WBMPEncoder {

	private static final int DIVISOR = 16;
	private static final int EAST_WEIGHT = 7;
	private static final int SOUTH_EAST_WEIGHT = 1;
	private static final int SOUTH_WEIGHT = 5;
	private static final int SOUTH_WEST_WEIGHT = 3;

	/**
	 * Encode a Wireless Bitmap to the given output stream
	 * 
	 * @param raster
	 *            raster from which pixel data is read
	 * @param colorModel
	 *            color model describing pixel data in the raster
	 * @param out
	 *            destination writer for encoded image data
	 * @exception IOException
	 *                upon failure writing encoded image data to
	 *                given output stream
	 */

	public void encode(final Raster raster, final ColorModel colorModel,
			final OutputStream out) throws IOException {
		final int height = raster.getHeight();
		final int width = raster.getWidth();

		/* write in the wbmp header - assume uncompressed type 0 wbmp */
		out.write(0); 			// wireless bitmap type 0
		out.write(0); 			// fixed header field
		out.write(((byte) width));
		out.write(((byte) height));

		/* variables controlling the direction of ditters */
		double[] error = new double[width];
		double[] nextError;
		int direction = 1;
		int last = width;
		int start = 0;
		int rgb;

		/* prepare the scanline */
		final int scanlineLength = (width / 8) + (((width % 8) > 0) ? 1 : 0);
		byte scanline[];

		/* deal with the sizes along the x axis */
		final int rasterOffsetX = raster.getMinX();
		int rasterOffsetY = raster.getMinY();

		/* allocate a pixel buffer for the raster's transfer type */
		Object dataElements = null;
		switch (raster.getTransferType()) {
		case DataBuffer.TYPE_BYTE:
			dataElements = new byte[raster.getNumDataElements()];
			break;
		case DataBuffer.TYPE_INT:
			dataElements = new int[raster.getNumDataElements()];
			break;
		case DataBuffer.TYPE_USHORT:
			dataElements = new short[raster.getNumDataElements()];
			break;
		default:
			throw new UnsupportedOperationException(
					"This method has not been implemented for transferType "
							+ raster.getTransferType());
		}

		/* loop through each row */
		for (int y = 0; y < height; y++) {
			/* get an entire row of data efficiently */
			int[] rgbRow = new int[width];
			for (int x = rasterOffsetX; x < rasterOffsetX + width; x++) {
				raster.getDataElements(x, rasterOffsetY, dataElements);
				rgb = colorModel.getRGB(dataElements);
				rgbRow[x - rasterOffsetX] = rgb;
			}
			rasterOffsetY++;

			/* initialize the binary scanline for a single row */
			scanline = new byte[scanlineLength];

			/* initialize the next error line */
			nextError = new double[width];

			/* spacially dither the bitonal color for each pixel in the row */
			for (int x = start; x != last; x = x + direction) {
				int col = x / 8;
				int offset = (7 - (x % 8));
				int next = x + direction;

				/* ditter */
				rgb = rgbRow[x];
				int alpha = (rgb >> 24) & 0xff;
				int red = ((rgb >> 16) & 0xff);
				int green = ((rgb >> 8) & 0xff);
				int blue = (rgb & 0xff);
				double sample = alpha * (red + green + blue) / (255 * 3 * 255.0);
				sample = sample + error[x];

				/* set the bit */
				if (sample >= 1.0) {
					scanline[col] = (byte) (scanline[col] | (1 << offset));
					sample = sample - 1.0;
				}

				/* calculate residual sample */
				double residual = (sample / DIVISOR);

				/* given this residual apply it to adjacent pixels */
				nextError[x] = nextError[x] + (residual * SOUTH_WEIGHT);
				if (direction > 0) {
					if (next < width) {
						error[next] = error[next] + (residual * EAST_WEIGHT);
						nextError[next] = nextError[next] + (residual * SOUTH_EAST_WEIGHT);
					}
					if ((x - 1) >= 0)
						nextError[x - 1] = nextError[x - 1]
								+ (residual * SOUTH_WEST_WEIGHT);
				} else {
					if (next >= 0) {
						error[next] = error[next] + (residual * EAST_WEIGHT);
						nextError[next] = nextError[next] + (residual * SOUTH_EAST_WEIGHT);
					}
					if ((x + 1) < width)
						nextError[x + 1] = nextError[x + 1]
								+ (residual * SOUTH_WEST_WEIGHT);
				}
			}

			/* write one fully populated raster line */
			out.write(scanline);

			/* on the next loop we will take the opposite direction */
			if (direction > 0) {
				direction = -1; // go right to left
				last = -1;
				start = width - 1;
			} else {
				direction = 1; // go left to right
				last = width;
				start = 0;
			}

			/* last row */
			error = nextError;
		}

		/* flush output */
		out.flush();

	}

	/**
	 * Encode a Wireless Bitmap to the given output stream
	 * 
	 * @param image
	 *            image source from which pixel data is read
	 * @param out
	 *            destination writer for encoded image data
	 * @exception IOException
	 *                thrown upon failure writing encoded image data to given
	 *                output stream
	 */

	public void encode(final RenderedImage image, final OutputStream out)
			throws IOException {
		encode(image.getData(), image.getColorModel(), out);
	}

}
