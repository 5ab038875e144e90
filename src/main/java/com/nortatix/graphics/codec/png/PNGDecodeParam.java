package com.nortatix.graphics.codec.png;

/**
 * Decoding parameters for PNGImageDecoder; the defaults only.
 */
public class PNGDecodeParam {

  public PNGDecodeParam() {
  }
}
