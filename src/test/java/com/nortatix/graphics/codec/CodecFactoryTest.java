/*
 * Tests CodecFactory by encoding small generated images into byte arrays with putImage and reading
 * them back with getImage, then checking sizes, pixels and header bytes for each MIME type. Most
 * tests share two helpers: image draws a 200x60 ARGB picture, and encode returns the bytes that
 * putImage wrote. Other tests cover the codec listing that main prints, the parameter strings
 * passed to encoders, the WBMP header and truncated WBMP data, ImageIO's cache directory, and
 * MimeInfo lookups. They also cover the NotFoundException or IOException raised for unknown types
 * and data.
 */
package com.nortatix.graphics.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nortatix.core.NotFoundException;
import com.nortatix.graphics.ImageFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

public class CodecFactoryTest {

  /**
   * Fills the whole image with the given colour, then paints a blue oval bounded by x 20 to 140
   * and y 10 to 50, so the corners and the left and right borders keep the background colour.
   */
  private static BufferedImage image(Color color) {
    BufferedImage img = new BufferedImage(200, 60, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    g.setColor(color);
    g.fillRect(0, 0, 200, 60);
    g.setColor(Color.blue);
    g.fillOval(20, 10, 120, 40);
    return img;
  }

  /**
   * Encodes through putImage into memory, so tests can inspect or re-read the bytes without files.
   */
  private static byte[] encode(Image img, String mimeType) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    CodecFactory.putImage(img, out, mimeType);
    return out.toByteArray();
  }

  @Test
  public void mainListsPlainJimiAndImageIOCodecs() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    // Both standard streams are replaced by buffers; the finally block restores them even if main
    // throws, so later tests print normally again.
    PrintStream oldOut = System.out, oldErr = System.err;
    System.setOut(new PrintStream(out));
    System.setErr(new PrintStream(err));
    try {
      CodecFactory.main(new String[0]);
    } finally {
      System.setOut(oldOut);
      System.setErr(oldErr);
    }
    String s = out.toString();
    // Each listed line pairs a MIME type with the codec class that serves it; the Jimi encoder
    // heading must be followed directly by the bmp entry.
    assertTrue(s, s.contains("image/vnd.wap.wbmp = com.nortatix.graphics.wbmp.WBMPImageEncoder"));
    assertTrue(s, s.contains("image/png = com.nortatix.graphics.codec.PNGDecoder"));
    assertTrue(s, s.contains("ImageIO compatible decoders:"));
    assertTrue(s, s.contains("Jimi compatible encoders:\nimage/bmp"));
    // main must write nothing to the error stream.
    assertEquals("", err.toString());
  }

  @Test
  public void encodesAndDecodesEachFormatByMimeType() throws Exception {
    String[] types = { "image/png", "image/jpeg", "image/gif", "image/vnd.wap.wbmp", "image/bmp" };
    // For every type the round trip must keep the 200 by 60 size, whatever colour detail the
    // format loses.
    for (int i = 0; i < types.length; i++) {
      byte[] data = encode(image(Color.white), types[i]);
      Image back = CodecFactory.getImage(new ByteArrayInputStream(data), types[i]);
      assertEquals(types[i], 200, back.getWidth(null));
      assertEquals(types[i], 60, back.getHeight(null));
    }
  }

  @Test
  public void paletteImageWithTransparentColourDrawsAndEncodesAsJpeg() throws Exception {
    // The option string asks for a palette image whose transparent entry is white; only the left
    // half, x 0 to 9, is then painted red.
    BufferedImage img = ImageFactory.createBufferedImage(20, 10, "type=palette transparent=white");
    Graphics2D g = img.createGraphics();
    g.setColor(Color.red);
    g.fillRect(0, 0, 10, 10);
    // Unpainted pixels must keep alpha 0 and painted ones must be opaque red, which shows that
    // drawing onto the palette image works.
    assertEquals(0, img.getRGB(15, 5) >>> 24);
    assertEquals(0xffff0000, img.getRGB(5, 5));
    // JPEG keeps no alpha and is lossy, so the re-read pixel only has to be close to pure red.
    Color back = new Color(ImageIO.read(new ByteArrayInputStream(encode(img, "image/jpeg"))).getRGB(3, 3));
    assertTrue(back.toString(), back.getRed() > 230 && back.getGreen() < 30 && back.getBlue() < 30);
  }

  @Test
  public void jimiEncodesARenderedImageThatIsNoAWTImage() throws Exception {
    final BufferedImage img = image(Color.white);
    // The proxy implements only RenderedImage and forwards every call to the BufferedImage, so it
    // is not a java.awt.Image and putImage must encode it through its RenderedImage path.
    RenderedImage rendered = (RenderedImage)Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { RenderedImage.class }, (proxy, method, args) -> method.invoke(img, args));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    CodecFactory.putImage(rendered, out, "image/bmp");
    assertEquals(200, ImageIO.read(new ByteArrayInputStream(out.toByteArray())).getWidth());
  }

  @Test
  public void imageIOCodecsLeaveNoCacheFiles() throws Exception {
    // A fresh directory becomes ImageIO's cache location, so any cache file written during the
    // TIFF round trip would show up in cache.list().
    File cache = Files.createTempDirectory("cache").toFile();
    ImageIO.setCacheDirectory(cache);
    try {
      byte[] data = encode(image(Color.white), "image/tiff");
      assertEquals(200, CodecFactory.getImage(new ByteArrayInputStream(data), "image/tiff").getWidth(null));
      assertEquals(0, cache.list().length);
    } finally {
      // Restores ImageIO's default cache choice; the delete succeeds only if the directory is
      // still empty.
      ImageIO.setCacheDirectory(null);
      cache.delete();
    }
  }

  @Test
  public void wbmpStoresSizesAsMultiByteIntegersAndKeepsTheMark() throws Exception {
    // WBMP stores width and height as multi-byte integers of seven bits per byte, where a set high
    // bit means more bytes follow: 200 = 1 * 128 + 72, so the width is 0x81 then 0x48, and the
    // height 60 fits in the single byte at index 4.
    byte[] data = encode(image(Color.white), "image/vnd.wap.wbmp");
    assertEquals(0x81, data[2] & 0xFF);
    assertEquals(0x48, data[3] & 0xFF);
    assertEquals(60, data[4]);
    // With no MIME type given, getImage must recognise WBMP from the bytes themselves; the white
    // corner reads back as sample 1.
    BufferedImage back = (BufferedImage)CodecFactory.getImage(new ByteArrayInputStream(data));
    assertEquals(200, back.getWidth());
    assertEquals(1, back.getRaster().getSample(0, 0, 0));
    assertEquals(0, back.getRaster().getSample(0, 57, 0));
  }

  @Test(expected = EOFException.class)
  public void truncatedWbmpIsReported() throws Exception {
    byte[] data = encode(image(Color.white), "image/vnd.wap.wbmp");
    // The last 10 bytes of pixel data are cut off, and the decoder must raise EOFException instead
    // of returning a partly filled image.
    CodecFactory.getImage(new ByteArrayInputStream(data, 0, data.length - 10), "image/vnd.wap.wbmp");
  }

  @Test
  public void compressionParameterIsHonoured() throws Exception {
    String[] types = { "image/png", "image/jpeg" };
    for (int i = 0; i < types.length; i++) {
      ByteArrayOutputStream none = new ByteArrayOutputStream();
      ByteArrayOutputStream high = new ByteArrayOutputStream();
      // getImageEncoder takes a parameter string after the type; for both PNG and JPEG,
      // compression=none must give more than twice the bytes of compression=high for the same
      // picture.
      CodecFactory.getImageEncoder(types[i], "compression=none").encode(image(Color.white), none);
      CodecFactory.getImageEncoder(types[i], "compression=high").encode(image(Color.white), high);
      assertTrue(types[i], none.size() > 2 * high.size());
    }
  }

  @Test
  public void unknownMimeTypeHasNoCodec() {
    try {
      CodecFactory.getImageEncoder("image/x-unknown");
      fail();
    } catch (NotFoundException e) {
    }
    try {
      CodecFactory.getImageDecoder("image/x-unknown");
      fail();
    } catch (NotFoundException e) {
    }
    try {
      // Without a MIME type getImage has to detect the format from the data, and plain text must
      // be refused with an IOException.
      CodecFactory.getImage(new ByteArrayInputStream("no image".getBytes("US-ASCII")));
      fail();
    } catch (IOException e) {
    }
  }

  @Test
  public void mimeInfoReadsTheBundle() throws Exception {
    // MimeInfo is looked up by MIME type; its toString for png and its size base for wbmp must
    // match these entries.
    assertEquals("INT_ARGB,1,false,true", MimeInfo.getMimeInfo("image/png").toString());
    assertEquals(8, MimeInfo.getMimeInfo("image/vnd.wap.wbmp").getSizeBase());
  }
}
