package com.nortatix.graphics;

import com.nortatix.graphics.data.PaintType;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;

import junit.framework.TestCase;

/**
 * A shape filled or drawn with an annotated paint is recorded in device coordinates; plain paints are not.
 * The default composite of the render attributes draws over what is there.
 */
public class AnnotatedGraphics2DTest extends TestCase
{
  public void testRecordsAnnotatedFill() throws Exception
  {
    BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
    AnnotatedGraphics2D g = new AnnotatedGraphics2D(image.createGraphics());
    g.translate(5, 5);
    g.setPaint(PaintType.createPaint("red-url-a.html-alt-Red"));
    g.fill(new Rectangle(0, 0, 10, 10));
    g.setPaint(Color.blue);
    g.fill(new Rectangle(20, 20, 5, 5));
    List shapes = g.getAnnotatedShapes();
    assertEquals(1, shapes.size());
    AnnotatedShape shape = (AnnotatedShape)shapes.get(0);
    assertEquals(new Rectangle(5, 5, 10, 10), shape.getBounds());
    assertEquals("a.html", shape.getAddress());
    assertEquals(0xff0000, image.getRGB(10, 10) & 0xffffff);

    g.setPaint(PaintType.createPaint("red-url-b.html"));
    g.drawPolyline(new int[] { 0, 10, 10 }, new int[] { 20, 20, 30 }, 3);
    assertEquals(2, shapes.size());
    AnnotatedShape line = (AnnotatedShape)shapes.get(1);
    assertTrue(line.contains(10, 25) && !line.contains(10, 30)); // open: no closing segment
  }

  public void testDefaultCompositeBlends() throws Exception
  {
    BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
    image.setRGB(0, 0, 0xffffffff);
    Graphics2D g = image.createGraphics();
    g.setComposite(new RenderAttributes(1).getDefaultComposite(0));
    g.setPaint(PaintType.createPaint("red-50%"));
    g.fillRect(0, 0, 1, 1);
    assertEquals(0xff, image.getRGB(0, 0) >>> 24); // drawn over the white, not replacing it
  }
}
