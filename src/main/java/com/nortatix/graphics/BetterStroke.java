/*
 * Wraps BasicStroke and delegates ordering and equality to CompareGraphics, so it compares equal
 * to any BasicStroke with the same attributes. It returns the empty NullStroke.NULL path when the
 * width is zero. It also renders its attributes as a dash-separated string.
 */
package com.nortatix.graphics;

import java.awt.BasicStroke;
import java.awt.Shape;

/** An extension to BasicStroke that adds compare and equals functionality
  * and a readable string form built from its attributes.
  */
public class BetterStroke extends BasicStroke
{
  public static final char SEPARATOR = '-';
  public static final char DASHSEPARATOR = ':';

  public BetterStroke()
  {
    super();
  }

  public BetterStroke(float width)
  {
    super(width);
  }

  public BetterStroke(float width, int cap, int join)
  {
    super(width, cap, join);
  }

  public BetterStroke(float width, int cap, int join, float miter)
  {
    super(width, cap, join, miter);
  }

  public BetterStroke(float width, int cap, int join, float miter,
                      float[] dash, float dash_phase)
  {
    super(width, cap, join, miter, dash, dash_phase);
  }

/**
 * Null and any object that is not a BasicStroke sort before this stroke.
 */
public int compareTo(Object obj)
  {
    if ((obj == null) || !(obj instanceof BasicStroke))
      return 1;
    return CompareGraphics.compareTo(this, (BasicStroke)obj);
  }

  @Override
public Shape createStrokedShape(Shape shape)
  {
    // A zero-width stroke draws nothing instead of producing BasicStroke's outline.
    return (getLineWidth()==0.0f)?NullStroke.NULL:super.createStrokedShape(shape);
  }

  @Override
public boolean equals(Object obj)
  {
    if ((obj == null) || !(obj instanceof BasicStroke))
      return false;
    // This agrees with compareTo, so a plain BasicStroke with matching attributes is equal.
    return CompareGraphics.compareTo(this, (BasicStroke)obj) == 0;
  }

  @Override
public String toString()
  {
    // The default stroke gives "1.0-square-miter-10.0". Width 2, round cap, bevel join, miter 10,
    // dashes {4,2} and phase 0 give "2.0-round-bevel-10.0-4.0:2.0-0.0".
    StringBuffer buffer = new StringBuffer();
    buffer.append(getLineWidth());
    buffer.append(SEPARATOR);
    switch (getEndCap())
    {
      case BasicStroke.CAP_BUTT:
	buffer.append("butt");
	break;
      case BasicStroke.CAP_ROUND:
	buffer.append("round");
	break;
      case BasicStroke.CAP_SQUARE:
	buffer.append("square");
	break;
    }
    buffer.append(SEPARATOR);
    switch (getLineJoin())
    {
      case BasicStroke.JOIN_MITER:
	buffer.append("miter");
	break;
      case BasicStroke.JOIN_ROUND:
	buffer.append("round");
	break;
      case BasicStroke.JOIN_BEVEL:
	buffer.append("bevel");
        break;
    }
    buffer.append(SEPARATOR);
    buffer.append(getMiterLimit());
    float[] dashes = getDashArray();
    // The dash phase is appended only when dashes exist, so an undashed stroke has four fields.
    if ((dashes != null) && (dashes.length > 0))
    {
      buffer.append(SEPARATOR);
      buffer.append(dashes[0]);
      for (int i=1; i<dashes.length; i++)
      {
	buffer.append(DASHSEPARATOR);
	buffer.append(dashes[i]);
      }
      buffer.append(SEPARATOR);
      buffer.append(getDashPhase());
    }

    return buffer.toString();
  }
}
