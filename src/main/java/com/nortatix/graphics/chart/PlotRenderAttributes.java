package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;
import com.nortatix.graphics.RenderAttributes;
import com.nortatix.graphics.data.PaintParameters;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * Render Attributes for the plotted data: set 0 for the points,
 * set 1 for the lines, plus the colour and size scales.
 */
public class PlotRenderAttributes extends RenderAttributes
{
  /**
   * Set of the point attributes.
   */
  public static final int POINT = 0;
  /**
   * Set of the line attributes.
   */
  public static final int LINE = 1;
  /**
   * Number of sets.
   */
  public static final int NROFSETS = 2;
  /**
   * Default values are stored as index 0 in the properties.
   */
  public static final int DEFAULTSET = 0;
  /**
   * Size scale used when none is set.
   */
  public static final Float MINSIZE = new Float(1F);
  public static final Float MAXSIZE = new Float(2F);

  protected Color M_minColor;
  protected Color M_maxColor;
  protected Color M_minPaint;
  protected Color M_maxPaint;
  protected Float M_minSize;
  protected Float M_maxSize;

  /**
   * Default constructor.
   */
  public PlotRenderAttributes() {
    super(NROFSETS, null, DEFAULTSET, true);
  }

  /**
   * Copy constructor.
   */
  public PlotRenderAttributes(PlotRenderAttributes value) {
    this(value, value != null ? value.M_defaults : null);
  }

  /**
   * Merge two PlotRenderAttributes.
   */
  public PlotRenderAttributes(PlotRenderAttributes value,
                              RenderAttributes defaults) {
    super(value,defaults);
    if (value != null) {
      M_minColor = value.M_minColor;
      M_maxColor = value.M_maxColor;
      M_minPaint = value.M_minPaint;
      M_maxPaint = value.M_maxPaint;
      M_minSize = value.M_minSize;
      M_maxSize = value.M_maxSize;
    }
  }

  /**
   * Constructor that sets both sets from single values, a parent
   * and the colour and size scales.
   */
  public PlotRenderAttributes(Paint color, Paint paint, Stroke stroke,
          Shape shape, Font font, int align, Composite composite,
          RenderAttributes parent, Color minColor, Color maxColor,
          Color minPaint, Color maxPaint, Float minSize, Float maxSize) {
    super(NROFSETS, parent, DEFAULTSET, true, color, paint, stroke, shape, font, align, composite);
    M_minColor = minColor;
    M_maxColor = maxColor;
    M_minPaint = minPaint;
    M_maxPaint = maxPaint;
    M_minSize = minSize;
    M_maxSize = maxSize;
  }

  /**
   * Constructor that sets all sets from arrays of values
   * and a parent.
   */
  public PlotRenderAttributes(Paint[] color, Paint[] paint,
          Stroke[] stroke, Shape[] shape, Font[] font, int[] align,
          Composite[] composite, RenderAttributes parent) {
    super(NROFSETS, parent, DEFAULTSET, true, color, paint, stroke, shape, font, align, composite);
  }

  /**
   * Return a copy of this instance of PlotRenderAttributes.
   * @return The <code>Dupable</code> copy instance.
   */
  public Dupable dup() {
    return new PlotRenderAttributes(this);
  }

  /**
   * The plot of the defaults, if they are plot attributes.
   */
  private PlotRenderAttributes getPlotDefaults() {
    return M_defaults instanceof PlotRenderAttributes ? (PlotRenderAttributes)M_defaults : null;
  }

  public Color getMinColor() {
    return M_minColor != null || getPlotDefaults() == null ? M_minColor : getPlotDefaults().getMinColor();
  }

  public Color getMaxColor() {
    return M_maxColor != null || getPlotDefaults() == null ? M_maxColor : getPlotDefaults().getMaxColor();
  }

  public Color getMinPaint() {
    return M_minPaint != null || getPlotDefaults() == null ? M_minPaint : getPlotDefaults().getMinPaint();
  }

  public Color getMaxPaint() {
    return M_maxPaint != null || getPlotDefaults() == null ? M_maxPaint : getPlotDefaults().getMaxPaint();
  }

  public Float getMinSize() {
    return M_minSize != null ? M_minSize : getPlotDefaults() != null ? getPlotDefaults().getMinSize() : MINSIZE;
  }

  public Float getMaxSize() {
    return M_maxSize != null ? M_maxSize : getPlotDefaults() != null ? getPlotDefaults().getMaxSize() : MAXSIZE;
  }

  /**
   * Returns an XML String representation.
   * @return String
   */
  public String toString() {
    return "<plot" + toString(POINT, null) + toString(LINE, "line")
      + Strings.toXML("minColor", M_minColor != null ? new PaintParameters(M_minColor) : null)
      + Strings.toXML("maxColor", M_maxColor != null ? new PaintParameters(M_maxColor) : null)
      + Strings.toXML("minPaint", M_minPaint != null ? new PaintParameters(M_minPaint) : null)
      + Strings.toXML("maxPaint", M_maxPaint != null ? new PaintParameters(M_maxPaint) : null)
      + Strings.toXML("minSize", M_minSize) + Strings.toXML("maxSize", M_maxSize) + "/>";
  }
}
