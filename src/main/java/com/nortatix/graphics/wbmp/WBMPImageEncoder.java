package com.nortatix.graphics.wbmp;

import com.nortatix.graphics.codec.AbstractImageEncoder;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image encoder class for WBMP image streams.
 */

public class WBMPImageEncoder extends AbstractImageEncoder {
    
	public void encode(RenderedImage image, OutputStream output) throws IOException {
        // get ready to encode
        WBMPEncoder encoder = new WBMPEncoder();
        
        // encode to buffer
        encoder.encode(image, output);
        
        output.flush();
	}
}
