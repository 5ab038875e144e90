/*
 * Runs the ImageConverter example as a separate java process on real files under
 * target/imageconverter and checks its exit status and output. A PNG with a red oval is converted
 * to GIF, JPEG and WBMP and back to PNG, and each result must keep 200 by 60. A second test checks
 * that a failed conversion leaves the target file intact and that converting a file onto itself
 * works.
 */
package com.nortatix.graphics.codec.examples;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageConverterTest {

  // ImageConverter ends with System.exit, so it runs in its own JVM
  private static int convert(File in, File out, String mimeType) throws Exception {
    // The child JVM uses this JVM's java executable and class path and runs headless; inheritIO
    // sends its output to the test log, and waitFor returns its exit code.
    return new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
      "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
      ImageConverter.class.getName(), in.getPath(), out.getPath(), mimeType)
      .inheritIO().start().waitFor();
  }

  @Test
  public void convertsPngToGifJpegWbmpAndBack() throws Exception {
    File dir = new File("target/imageconverter");
    dir.mkdirs();
    BufferedImage img = new BufferedImage(200, 60, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.red);
    g.fillOval(10, 10, 150, 40);
    File png = new File(dir, "in.png");
    ImageIO.write(img, "png", png);

    String[] types = { "image/gif", "image/jpeg", "image/vnd.wap.wbmp" };
    for (int i = 0; i < types.length; i++) {
      // Every type gets its own pair of file names, so one conversion's output never overwrites
      // another's, and the files stay under target for inspection.
      File out = new File(dir, "out" + i);
      File back = new File(dir, "back" + i + ".png");
      assertEquals(types[i], 0, convert(png, out, types[i]));
      assertEquals(types[i], 0, convert(out, back, "image/png"));
      BufferedImage result = ImageIO.read(back);
      assertEquals(types[i], 200, result.getWidth());
      assertEquals(types[i], 60, result.getHeight());
    }
  }

  @Test
  public void failedOrInPlaceConversionKeepsTheFiles() throws Exception {
    File dir = new File("target/imageconverter");
    dir.mkdirs();
    File text = new File(dir, "text.png");
    Files.write(text.toPath(), "no image".getBytes("US-ASCII"));
    File png = new File(dir, "same.png");
    ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
    // text.png holds plain text, so the conversion fails with exit code 1 and must leave same.png
    // intact; converting same.png onto itself as GIF then succeeds, and ImageIO, which reads by
    // content, still finds an image 20 pixels wide.
    assertEquals(1, convert(text, png, "image/png"));
    assertEquals(0, convert(png, png, "image/gif"));
    assertEquals(20, ImageIO.read(png).getWidth());
  }
}
