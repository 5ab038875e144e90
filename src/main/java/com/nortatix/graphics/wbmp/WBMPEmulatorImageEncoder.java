package com.nortatix.graphics.wbmp;

import com.nortatix.graphics.codec.AbstractImageEncoder;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image encoder class for WBMP emulator image streams.
 */

public class WBMPEmulatorImageEncoder extends AbstractImageEncoder {
    
	public void encode(RenderedImage image, OutputStream output) throws IOException {
        // get ready to encode
        WBMPEmulatorEncoder encoder = new WBMPEmulatorEncoder();
        
        // encode to buffer
        encoder.encode(image, output);
        
        output.flush();
	}
}
