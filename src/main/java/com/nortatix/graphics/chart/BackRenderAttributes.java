package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;
import com.nortatix.graphics.RenderAttributes;

/**
 * Render Attributes for the Chart Background.
 */
public class BackRenderAttributes extends RenderAttributes
{
  /**
   * Number of sets.
   */
  public static final int NROFSETS = 1;
  /**
   * Default values are stored as index 0 in the properties.
   */
  public static final int DEFAULTSET = 0;

  /**
   * Default constructor.
   */
  public BackRenderAttributes() {
    super(NROFSETS, null, DEFAULTSET, true);
  }

  /**
   * Copy constructor.
   */
  public BackRenderAttributes(BackRenderAttributes value) {
    super(value);
  }

  /**
   * Merge two BackRenderAttributes.
   */
  public BackRenderAttributes(BackRenderAttributes value,
                              BackRenderAttributes defaults) {
    super(value,defaults);
  }
  /**
   * Constructor that sets the default set from single values
   * and a parent.
   */
  public BackRenderAttributes(java.awt.Paint p,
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
   * Return a copy of this instance of BackRenderAttributes.
   * @return The <code>Dupable</code> copy instance.
   */
  public Dupable dup() {
    return new BackRenderAttributes(this);
  }
  /**
   * Returns an XML String representation.
   * @return String
   */
  public String toString() {
    String str = "<area" + toString(DEFAULTSET, null);

    if(this.M_defaults != null) {
      return(str + ">" + this.M_defaults + "</area>");
    }
    else {
      return(str + "/>");
    }
  }
}
