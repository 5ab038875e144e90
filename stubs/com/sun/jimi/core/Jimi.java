// Stand-in for com.sun.jimi.core.Jimi of Sun's Jimi image library, which no
// registry serves: reads and writes the formats below through javax.imageio.
package com.sun.jimi.core;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class Jimi {

    /**
     * Only these formats are listed, whereas the Jimi library decodes and encodes many more, such
     * as TIFF and PCX.
     */
    private static final String[] DECODERTYPES = { "image/bmp", "image/gif", "image/jpeg", "image/png" };

    private static final String[] ENCODERTYPES = { "image/bmp", "image/jpeg", "image/png" };

    public static String[] getDecoderTypes() {
        return DECODERTYPES.clone();
    }

    public static String[] getEncoderTypes() {
        return ENCODERTYPES.clone();
    }

    /**
     * Returns a javax.imageio ImageReader, where the Jimi library returns its own JimiReader type;
     * createTypedJimiWriter likewise returns an ImageWriter.
     */
    public static ImageReader createTypedJimiReader(String typeID) throws JimiException {
        Iterator it = ImageIO.getImageReadersByMIMEType(typeID);
        if (!it.hasNext())
            throw new JimiException("No reader for " + typeID);
        return (ImageReader) it.next();
    }

    public static ImageWriter createTypedJimiWriter(String typeID) throws JimiException {
        Iterator it = ImageIO.getImageWritersByMIMEType(typeID);
        if (!it.hasNext())
            throw new JimiException("No writer for " + typeID);
        return (ImageWriter) it.next();
    }

    /** Returns the decoded image, or null if the data cannot be decoded. */
    public static Image getImage(InputStream in) {
        try {
            return ImageIO.read(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static void putImage(String typeID, Image image, OutputStream out) throws JimiException {
        ImageWriter writer = createTypedJimiWriter(typeID);
        RenderedImage src = image instanceof RenderedImage ? (RenderedImage) image : null;
        if (src == null || !writer.getOriginatingProvider().canEncodeImage(src)) {
            // like Jimi, write formats without alpha from any image
            BufferedImage rgb = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
            rgb.createGraphics().drawImage(image, 0, 0, null);
            src = rgb;
        }
        try {
            ImageOutputStream ios = ImageIO.createImageOutputStream(out);
            writer.setOutput(ios);
            writer.write(src);
            ios.close();
            out.flush();
        } catch (IOException e) {
            throw new JimiException(e.toString());
        } finally {
            writer.dispose();
        }
    }
}
