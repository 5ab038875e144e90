// Stand-in for com.sun.image.codec.jpeg.JPEGEncodeParam of the old Sun JDK
// (gone from current Java): holds the quality for JPEGImageEncoder.
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

    float quality = 0.75F;

    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }
}
