package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;
import com.nortatix.graphics.RenderAttributes;

import java.awt.Composite;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * Render Attributes for an Axis.
 */
public class AxisRenderAttributes extends RenderAttributes
{
  /**
   * Used as the first parameter in toString(int, String) 
   * for creating the string representation of the chart
   * axis.
   */
  public static final int AXIS = 0;
  /**
   * Used as the first parameter in toString(int, String) 
   * for creating the string representation of the chart
   * title.
   */
  public static final int TITLE = 1;
  /**
   * Number of sets.
   */
  public static final int NROFSETS = 2;
  /**
   * Default values are stored as index 0 in the properties.
   */
  public static final int DEFAULTSET = 0;

  /**
   * Default constructor.
   */
  public AxisRenderAttributes() {
    super(NROFSETS, null, DEFAULTSET, true);
  }

  /**
   * Copy constructor.
   */
  public AxisRenderAttributes(AxisRenderAttributes value) {
    super(value);
  }

  /**
   * Merge two AxisRenderAttributes.
   */
  public AxisRenderAttributes(AxisRenderAttributes value,
                              AxisRenderAttributes defaults) {
    super(value,defaults);
  }
  /**
   * Constructor that sets the default set from single values
   * and a parent.
   */
  public AxisRenderAttributes(java.awt.Paint p,
          java.awt.Paint fp,
          java.awt.Stroke s,
          java.awt.Shape sh,
          java.awt.Font f,
          int horizontalAlignment,
          java.awt.Composite composite,
          RenderAttributes parent) {
    super(NROFSETS, parent, DEFAULTSET, true, p, fp, s, sh, f, horizontalAlignment, composite);
  }
  /**
   * Constructor that sets all sets from arrays of values
   * and a parent.
   */
  public AxisRenderAttributes(Paint[] p, Paint[] fp,
          Stroke[] s, Shape[] sh, Font[] f, int[] horizontalAlignment,
                              Composite[] composite,
                              RenderAttributes parent) {
    super(NROFSETS, parent, NONE, false, p, fp, s, sh, f, horizontalAlignment, composite);
  }
  /**
   * Return a copy of this instance of AxisRenderAttributes.
   * @return The <code>Dupable</code> copy instance.
   */
  public Dupable dup() {
    return new AxisRenderAttributes(this);
  }
  /**
   * Returns an XML String representation.
   * @return String
   */
  public String toString() {
    return (new StringBuffer().append(toString(DEFAULTSET, null))).append(toString(TITLE, "title")).toString();
  }
}
