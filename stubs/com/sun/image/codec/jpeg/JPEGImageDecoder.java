// Stand-in for com.sun.image.codec.jpeg.JPEGImageDecoder of the old Sun JDK
// (gone from current Java): reads JPEG through javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class JPEGImageDecoder {

    private InputStream in;

    JPEGImageDecoder(InputStream in) {
        this.in = in;
    }

    public BufferedImage decodeAsBufferedImage() throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null)
            throw new IOException("Not a JPEG image");
        return image;
    }
}
