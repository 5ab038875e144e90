/*
 * Adapts WBMPDecoder to the ImageDecoder interface, passing every stream to one shared decoder and
 * reporting two fixed two-byte header signatures.
 */
package com.nortatix.graphics.wbmp;

import com.nortatix.graphics.codec.ImageDecoder;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image decoder class for WBMP image streams.
 */

public class WBMPImageDecoder implements ImageDecoder {
    
	/**
	 * Each pair gives the two leading bytes that WBMPDecoder reads and discards before the width
	 * and height.
	 */
	private static final byte[][] SIGNATURES = { { 0x00, 0x00 }, { 0x01, 0x00 } };
	private WBMPDecoder decoder = new WBMPDecoder();

	public Image decode(InputStream input) throws IOException {
		return decoder.decode(input);
	}
	
	public byte[][] getSignatures() {
		return SIGNATURES;
	}
}
