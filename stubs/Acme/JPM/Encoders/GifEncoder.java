// Stand-in for Acme.JPM.Encoders.GifEncoder of Jef Poskanzer's ACME Java
// library, which no registry serves: writes GIF through javax.imageio.
package Acme.JPM.Encoders;

import java.awt.Image;
import java.io.OutputStream;

public class GifEncoder extends ImageEncoder {

    public GifEncoder(Image image, OutputStream out) {
        super(image, out, "gif");
    }
}
