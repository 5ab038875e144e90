package com.nortatix.graphics.data;

import java.awt.image.BufferedImage;
import java.lang.ref.Reference;
import java.lang.reflect.Proxy;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;

import junit.framework.TestCase;

/** Every bundled texture loads (inline P3 data or a file beside the bundle) and is cached. */
public class TextureTypeTest extends TestCase
{
  public void testBundledTexturesLoadAndCache() throws Exception
  {
    assertTrue(TextureType.getTextures().size() >= 3);
    for (Iterator it = TextureType.getTextures().keySet().iterator(); it.hasNext(); ) {
      String id = (String)it.next();
      BufferedImage image = TextureType.createTexture(id);
      assertNotNull(id, image);
      assertSame(id, image, ((Reference)TextureType.getCache().get(id)).get());
    }
    BufferedImage checker = TextureType.createTexture("checker");
    assertEquals(0x000000, checker.getRGB(0, 0) & 0xffffff);
    assertEquals(0xffffff, checker.getRGB(1, 0) & 0xffffff);
    // P3 triplets are red, green, blue
    assertEquals(0xb22222, TextureType.createTexture("bricks").getRGB(1, 0) & 0xffffff);
    // pixels after a comment line still split at blanks
    assertEquals(0x0000ff, TextureType.createTexture("P3 2 1 # red, blue\n255 0 0\n0 0 255").getRGB(1, 0) & 0xffffff);
  }

  /** A driver reads the texture as a Blob; that is not supported and is reported as an SQLException. */
  public void testStatementReportsUnsupportedBlob() throws Exception
  {
    PreparedStatement driver = (PreparedStatement)Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { PreparedStatement.class }, (proxy, method, args) -> ((Blob)args[1]).length());
    try {
      new TextureType().toData(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)).toStatement(driver, 1);
      fail("texture stored");
    } catch (SQLException e) { }
  }
}
