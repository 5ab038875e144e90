// Stand-in for com.sun.image.codec.jpeg.JPEGImageEncoder of the old Sun JDK
// (gone from current Java): writes JPEG through javax.imageio at the
// quality of its JPEGEncodeParam.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {

    private OutputStream out;

    private JPEGEncodeParam param;

    JPEGImageEncoder(OutputStream out, JPEGEncodeParam param) {
        this.out = out;
        this.param = param;
    }

    public void encode(BufferedImage image) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam wp = writer.getDefaultWriteParam();
        wp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        // Only the quality is taken from the JPEGEncodeParam here, unlike the Sun encoder, which
        // also applies its density and table settings.
        wp.setCompressionQuality(param.quality);
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        try {
            writer.setOutput(ios);
            writer.write(null, new IIOImage(image, null, null), wp);
        } finally {
            ios.close();
            writer.dispose();
        }
    }
}
