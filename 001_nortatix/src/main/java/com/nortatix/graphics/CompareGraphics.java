/*
 * Orders strokes, colors and points by comparing their fields in a fixed priority and returning 1
 * or -1 at the first field that differs, or 0 when all match. Every overload is static, so callers
 * such as stroke classes can reuse the ordering for their own compareTo and equals.
 */
package com.nortatix.graphics;

import com.nortatix.core.Compare;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;

public class CompareGraphics extends Compare
{
  /**
   * Priority is width, end cap, line join, miter limit, dash phase, then the dash array. A later
   * field is read only when every earlier one is equal.
   */
  public static int compareTo(BasicStroke stroke, BasicStroke obj)
  {
    float widtha = stroke.getLineWidth();
    float widthb = obj.getLineWidth();
    if (widtha == widthb)
    {
      int capa = stroke.getEndCap();
      int capb = obj.getEndCap();
      if (capa == capb)
      {
	int joina = stroke.getLineJoin();
	int joinb = obj.getLineJoin();
	if (joina == joinb)
	{
	  float miterlimita = stroke.getMiterLimit();
	  float miterlimitb = obj.getMiterLimit();
	  if (miterlimita == miterlimitb)
	  {
	    float dashphasea = stroke.getDashPhase();
	    float dashphaseb = obj.getDashPhase();
	    if (dashphasea == dashphaseb)
	    {
	      float dasharraya[] = stroke.getDashArray();
	      float dasharrayb[] = obj.getDashArray();
	      // A null dash array sorts before any non-null one, and two null arrays count as equal.
	      if (dasharraya == null)
		return (dasharrayb == null)?0:-1;
	      if (dasharrayb == null)
		return 1;
	      // Arrays of equal length are compared element by element. Otherwise the longer array
	      // sorts after, so lengths 3 and 2 give 1.
	      if (dasharraya.length == dasharrayb.length)
	      {
		for (int i=0; i<dasharraya.length; i++)
		{
		  if (dasharraya[i] > dasharrayb[i])
		    return 1;
		  if (dasharraya[i] < dasharrayb[i])
		    return -1;
		}
		return 0;
	      }
	      return (dasharraya.length>dasharrayb.length)?1:-1;
	    }
	    return (dashphasea > dashphaseb)?1:-1;
	  }
	  return (miterlimita > miterlimitb)?1:-1;
	}
	return (joina > joinb)?1:-1;
      }
      return (capa > capb)?1:-1;
    }
    return (widtha > widthb)?1:-1;
  }

  /**
   * A null argument is compared as opaque black. getRGB packs alpha into the top byte, so the
   * values compare as signed ints: opaque black is 0xFF000000, a negative number.
   */
  public static int compareTo(Color color, Color obj)
  {
    if (color == null)
      color = Color.black;
    if (obj == null)
      obj = Color.black;
    int c1 = color.getRGB();
    int c2 = obj.getRGB();
    if (c1 == c2)
    {
      int a1 = color.getAlpha();
      int a2 = obj.getAlpha();
      if (a1 == a2)
	return 0;
      return (a1 > a2)?1:-1;
    }
    return (c1 > c2)?1:-1;
  }

  /**
   * The sign comes from pt2 minus pt1, so (0,0) against (1,0) gives 1. The y values are compared
   * only when the x values are equal.
   */
  public static int compareTo(Point2D pt1, Point2D pt2)
  {
    double x = pt2.getX() - pt1.getX();
    if (x > 0)
      return 1;
    if (x < 0)
      return -1;
    double y = pt2.getY() - pt1.getY();
    if (y > 0)
      return 1;
    if (y < 0)
      return -1;
    return 0;
  }
}
