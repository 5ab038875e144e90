/*
 * A Stroke that outlines nothing, returning one shared empty path for any shape. All instances
 * compare and test equal to one another.
 */
package com.nortatix.graphics;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/** A class that contains a null stroke shape that has no outline.
  */
public class NullStroke implements Comparable, Stroke
{
  /**
   * This one empty path is returned for every shape. BetterStroke also returns it for zero-width
   * strokes.
   */
  public static final GeneralPath NULL = new GeneralPath();

  public NullStroke()
  {
  }
  
  @Override
public int compareTo(Object obj)
  {
    // Any NullStroke is equal to this one. Null and any other type sort before it.
    if ((obj == null) || !(obj instanceof NullStroke))
      return 1;
    return 0;
  }

  @Override
public Shape createStrokedShape(Shape shape)
  {
    return NULL;
  }

  @Override
public boolean equals(Object obj)
  {
    if ((obj == null) || !(obj instanceof NullStroke))
      return false;
    return true;
  }

  @Override
public String toString()
  {
    return "nullstroke";
  }
}
