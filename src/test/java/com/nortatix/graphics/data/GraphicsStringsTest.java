/*
 * Tests the strings that PaintType, StrokeType, ShapeType and FontType turn into Java2D objects,
 * along with BetterPath's path syntax. In these strings a value's parts are joined by dashes,
 * commas build cyclic paint lists and blanks separate list entries. Several tests check that a
 * parser reading a single value stops at the first blank. Invalid input is checked for how it
 * fails: colours, dash lengths and paths throw exceptions, while an unknown stroke name gives
 * null.
 */
package com.nortatix.graphics.data;

import com.nortatix.data.InvalidDataException;
import com.nortatix.graphics.AnnotatedPaint;
import com.nortatix.graphics.BetterPaint;
import com.nortatix.graphics.BetterPath;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Transparency;
import java.text.ParsePosition;

import junit.framework.TestCase;

/** Paint, stroke, shape and font strings; then the parse branches charts rest on. */
public class GraphicsStringsTest extends TestCase
{
  public void testNamedValues() throws Exception
  {
    // darkred must resolve to 139,0,0, wide-2 to a round-capped stroke of width 2, and x to a
    // shape that covers (3,3) and (-3,3) but not (0,3).
    assertEquals(new Color(139, 0, 0), PaintType.createPaint("darkred"));
    BasicStroke wide = (BasicStroke)StrokeType.createStroke("wide-2");
    assertEquals(2.0f, wide.getLineWidth(), 0.0f);
    assertEquals(BasicStroke.CAP_ROUND, wide.getEndCap());
    Shape x = ShapeType.createShape("x");
    assertTrue(x.contains(3, 3) && x.contains(-3, 3) && !x.contains(0, 3));
    Font font = FontType.createFont("SansSerif-bold-12");
    assertEquals("SansSerif", font.getName());
    assertTrue(font.isBold());
    assertEquals(12, font.getSize());
  }

  public void testPaintBranches() throws Exception
  {
    // A string of two colours and an orientation yields a GradientData holding both end colours
    // and the orientation.
    GradientData gradient = (GradientData)PaintType.createPaint("red-navy-vertical");
    assertEquals(Color.red, gradient.getColor1());
    assertEquals(new Color(0, 0, 128), gradient.getColor2());
    assertEquals(PaintParameters.VERTICAL, gradient.getOrientation());

    // A comma list is a ring of BetterPaint entries: next walks red, green and blue, then returns
    // the first entry itself.
    Paint list = PaintType.createPaint("red,green,blue");
    Paint second = ((BetterPaint)list).next();
    Paint third = ((BetterPaint)second).next();
    assertEquals(new Color(0, 128, 0), ((PaintData)second).getPaint());
    assertEquals(Color.blue, ((PaintData)third).getPaint());
    assertSame(list, ((BetterPaint)third).next());

    // The url and alt parts wrap the colour in an AnnotatedPaint that carries an address and a
    // description.
    AnnotatedPaint annotated = (AnnotatedPaint)PaintType.createPaint("red-url-a.html-alt-Red");
    assertEquals("a.html", annotated.getAddress());
    assertEquals("Red", annotated.getDescription());
  }

  public void testPaintLists() throws Exception
  {
    // toArray splits the string at blanks and gives one paint per entry.
    Paint[] two = PaintParameters.toArray("red blue", null, PaintType.DEFAULT);
    assertEquals(2, two.length);
    assertEquals(Color.blue, two[1]);

    PaintsData list = (PaintsData)PaintType.createPaint("red,green");
    // setValue replaces the ring's entries in place: after blue,white the second entry is white
    // and the ring closes after it, while with navy alone next returns the list itself.
    list.setValue("blue,white", null);
    assertEquals(Color.white, ((PaintData)list.next()).getPaint());
    assertSame(list, ((BetterPaint)list.next()).next());
    list.setValue("navy", null);
    assertSame(list, list.next());
  }

  public void testColourAlpha() throws Exception
  {
    // 50% of 255 gives alpha 127, not 128, while an explicit fourth number 128 is kept as given; a
    // gradient is opaque unless a percentage is added.
    Paint half = PaintType.createPaint("red-50%");
    assertEquals(127, ((Color)((ColorData)half).dup()).getAlpha());
    assertEquals(128, ((Color)new ColorType("c").toData("255-0-0-128", null)).getAlpha());
    assertEquals(Transparency.OPAQUE, PaintType.createPaint("red-navy-vertical").getTransparency());
    assertEquals(Transparency.TRANSLUCENT, PaintType.createPaint("red-navy-50%").getTransparency());
  }

  public void testStrokeWidthAndName() throws Exception
  {
    // The width, miter and limit parts are read in order; in "2 wide-3" only the entry before the
    // blank counts, so the width is 2.
    BasicStroke half = (BasicStroke)StrokeType.createStroke("0.5-miter-limit-1.5");
    assertEquals(0.5f, half.getLineWidth(), 0.0f);
    assertEquals(1.5f, half.getMiterLimit(), 0.0f);
    assertEquals(2.0f, ((BasicStroke)StrokeType.createStroke("2 wide-3")).getLineWidth(), 0.0f);
    // toString writes numbers as floats, puts limit before dash and joins the dash lengths with a
    // colon.
    assertEquals("2.0-limit-10.5-dash-6.0:4.0", new StrokeParameters(StrokeType.createStroke("2-limit-10.5-dash-6:4")).toString());
    // A stroke named Wide, with every other parameter null, gets width 3, and the capital W is
    // accepted.
    Stroke wide = new StrokeParameters("Wide", null, null, null, null, null, null).toStroke();
    assertEquals(3.0f, ((BasicStroke)wide).getLineWidth(), 0.0f);
  }

  public void testFontOrderAndEnd() throws Exception
  {
    FontData serif = FontType.create("Serif-12"), sans = FontType.create("SansSerif-12");
    // compareTo must order the two fonts in opposite directions; the parser starting at position 0
    // stops at the blank, so the size is 14.
    assertTrue(serif.compareTo(sans) > 0 && sans.compareTo(serif) < 0);
    assertEquals(14, new FontParameters("SansSerif-14 Serif-bold", new ParsePosition(0)).toFont().getSize());
  }

  public void testBadColourAndStroke() throws Exception
  {
    try {
      ColorType.decode("nosuchcolour");
      fail("colour accepted");
    } catch (InvalidDataException e) { }
    // An unknown stroke name yields null rather than an exception, while a non-numeric dash length
    // surfaces as NumberFormatException.
    assertNull(StrokeType.createStroke("nosuchstroke"));
    try {
      StrokeType.createStroke("1-dash-x");
      fail("dash accepted");
    } catch (NumberFormatException e) { }
  }

  public void testShapeDupAndEnd() throws Exception
  {
    // dup must copy a ShapeData whose shape is null without failing; as with strokes, only the
    // first blank-separated shape counts, so "x-10 x-20" has the bounds of x-10.
    assertNull(((ShapeData)new ShapeData(ShapeType.DEFAULT, (Shape)null).dup()).getShape());
    assertEquals(ShapeType.createShape("x-10").getBounds(), ShapeType.createShape("x-10 x-20").getBounds());
  }

  public void testPathSyntaxRoundTrip() throws Exception
  {
    // Points are separated by underscores and subpaths by a semicolon, a group holds two, four or
    // six coordinates, and toString writes them back as floats; a group with an odd count of
    // numbers is rejected.
    BetterPath path = new BetterPath("0,0_10,0_10,10,20,20;5,5_6,6,7,7,8,8", null);
    assertEquals("0.0,0.0_10.0,0.0_10.0,10.0,20.0,20.0;5.0,5.0_6.0,6.0,7.0,7.0,8.0,8.0", path.toString());
    try {
      new BetterPath("0,0,1", null);
      fail("odd point accepted");
    } catch (InvalidDataException e) { }
  }
}
