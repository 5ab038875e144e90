// Stand-in for Acme.JPM.Encoders.ImageEncoder of Jef Poskanzer's ACME Java
// library, which no registry serves: encode() writes the image in the format
// of the subclass through javax.imageio.
package Acme.JPM.Encoders;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public abstract class ImageEncoder {

    private Image image;

    private OutputStream out;

    private String format;

    ImageEncoder(Image image, OutputStream out, String format) {
        this.image = image;
        this.out = out;
        this.format = format;
    }

    public void encode() throws IOException {
        RenderedImage src;
        if (image instanceof RenderedImage) {
            src = (RenderedImage) image;
        } else {
            BufferedImage copy = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
            copy.createGraphics().drawImage(image, 0, 0, null);
            src = copy;
        }
        if (!ImageIO.write(src, format, out))
            throw new IOException("No " + format + " writer for this image");
        out.flush();
    }
}
