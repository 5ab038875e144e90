package com.nortatix.graphics.chart;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;
import com.nortatix.graphics.CompareGraphics;
import com.nortatix.graphics.data.PaintParameters;
import com.nortatix.graphics.data.ShapeParameters;
import com.nortatix.graphics.data.StrokeParameters;

import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Render Attributes for an Axis.
 */
public class AxisAttributes implements Dupable, Serializable {
  protected Float     M_gap;
  protected Paint     M_gridColor;
  protected Stroke    M_gridStroke;
  protected Float     M_labelOffset;
  protected Float     M_labelRotation;
  protected Integer   M_level;
  protected String    M_specs;
  protected Shape     M_tic;
  protected String    M_titleText;
  protected AxisRenderAttributes M_render;

  /**
   * Create an instance of Axis.
   */
  public AxisAttributes() {
    this.M_render = new AxisRenderAttributes();
  }
  /**
   * Create an instance of Axis whose attributes are copied from
   * the specified instance.
   * @param attr Instance of <code>AxisAttributes</code>
   */
  public AxisAttributes(AxisAttributes attr) {
    this.M_render = (attr.M_render != null) ?
      (AxisRenderAttributes)attr.M_render.dup() : null;
    this.M_specs = attr.M_specs;
    this.M_gap = attr.M_gap;
    this.M_tic = attr.M_tic;
    this.M_level = attr.M_level;
    this.M_gridStroke = attr.M_gridStroke;
    this.M_gridColor = attr.M_gridColor;
    this.M_titleText = attr.M_titleText;
    this.M_labelRotation = attr.M_labelRotation;
    this.M_labelOffset = attr.M_labelOffset;
  }
  /**
   * Create an instance of Axis.
   */
  public AxisAttributes(AxisRenderAttributes ra,
                        String               specs,
                        Float                gap,
                        Shape                tic,
                        Integer              level,
                Stroke gridStroke,
                        Paint                gridColor,
                        String               titleText,
                        Float                labelRotation,
                        Float                labelOffset) {
    this.M_render   = ra;
    this.M_specs    = specs;
    this.M_gap      = gap;
    this.M_tic      = tic;
    this.M_level    = level;
    this.M_gridStroke = gridStroke;
    this.M_gridColor = gridColor;
    this.M_titleText = titleText;
    this.M_labelRotation = labelRotation;
    this.M_labelOffset = labelOffset;
  }
  /**
   * Return a copy of this instance of AxisAttributes.
   * @return The <code>Dupable</code> copy instance.
   */
  public Dupable dup() {
    return new AxisAttributes(this);
  }
  /**
   * Determine if another object is equal to this
   * instance of <code>AxisAttributes</code>.
   * @param obj Object to test.
   * @return <code>true</code> if this instance is equal
   *         to <code>obj</code>, <code>false</code> otherwise.
   */
  public boolean equals(Object obj)
  {
    if(!(obj instanceof AxisAttributes)) {
      return false;
    }

    AxisAttributes attr = (AxisAttributes)obj;

    return Compare.equals(this.M_gap, attr.M_gap) &&
      Compare.equals(this.M_gridColor, attr.M_gridColor) &&
      CompareGraphics.equals(this.M_gridStroke, attr.M_gridStroke) &&
      Compare.equals(this.M_labelOffset, attr.M_labelOffset) &&
      Compare.equals(this.M_labelRotation, attr.M_labelRotation) &&
      Compare.equals(this.M_level, attr.M_level) &&
      Compare.equals(this.M_render, attr.M_render) &&
      Compare.equals(this.M_specs, attr.M_specs) &&
      CompareGraphics.equals(this.M_tic, attr.M_tic) &&
      Compare.equals(this.M_titleText, attr.M_titleText);
  }
  /**
   * Get the gap between the axis and the chart.
   */
  public Float getGap() {
    return(this.M_gap);
  }
  /**
   * Get the color of the grid.
   */
  public Paint getGridColor() {
    return(this.M_gridColor);
  }
  /**
   * Get the stroke of the grid.
   */
  public Stroke getGridStroke() {
    return(this.M_gridStroke);
  }
  /**
   * Get the offset of a label from the tic mark.
   */
  public Float getLabelOffset() {
    return(this.M_labelOffset);
  }
  /**
   * Get the offset of a label from the tic mark.
   * @param defualt Value if offset is not set
   */
  public float getLabelOffset(float defualt) {
    return(this.M_labelOffset != null ? this.M_labelOffset.floatValue() : defualt);
  }
  /**
   * Get the rotation of the labels.
   */
  public float getLabelRotation() {
    return((this.M_labelRotation != null) ?
      this.M_labelRotation.floatValue() : 0.0f);
  }
  /**
   * Get the level (order) of this axis.
   */
  public Integer getLevel() {
    return(this.M_level);
  }
  /**
   * Get the <code>AxisRenderAttributes</code> for this <code>Axis</code>
   */
  public AxisRenderAttributes getRender() {
    return(this.M_render);
  }
  /**
   * Return the axis specifications.
   * @return String
   */
  public String getSpecs() {
    return(this.M_specs);
  }
  /**
   * Get the shape for the tic mark.
   */
  public Shape getTic() {
    return(this.M_tic != null ? this.M_tic : ChartFactory.TIC);
  }
  /**
   * Get the text associated with this axis.
   * @return String
   */
  public String getTitleText() {
    return(this.M_titleText);
  }
  /**
   * Read this object from an input stream
   * implementing the ObjectInputStream interface.
   */
  private void readObject(ObjectInputStream in)
   throws IOException, ClassNotFoundException {
    this.M_gap = (Float)in.readObject();
    this.M_gridColor = (Paint)in.readObject();
    this.M_gridStroke = (Stroke)in.readObject();
    this.M_labelOffset = (Float)in.readObject();
    this.M_labelRotation = (Float)in.readObject();
    this.M_level = (Integer)in.readObject();
    this.M_render = (AxisRenderAttributes)in.readObject();
    this.M_specs = (String)in.readObject();
    this.M_tic = (Shape)in.readObject();
    this.M_titleText = (String)in.readObject();
  }
  /**
   * Set the gap between the axis and the chart.
   */
  public void setGap(float value) {
    this.setGap(new Float(value));
  }
  /**
   * Set the gap between the axis and the chart.
   */
  public void setGap(Float value) {
    this.M_gap = value;
  }
  /**
   * Set the stroke of the grid.
   */
  public void setGrid(Stroke gridStroke) {
    this.setGridStroke(gridStroke);
  }
  /**
   * Set the paint of the grid.
   */
  public void setGridColor(Paint gridColor) {
    this.M_gridColor = gridColor;
  }
  /**
   * Set the stroke of the grid.
   */
  public void setGridStroke(Stroke gridStroke) {
    this.M_gridStroke = gridStroke;
  }
  /**
   * Set the offset for the labels.
   */
  public void setLabelOffset(float offset) {
    this.setLabelOffset(new Float(offset));
  }
  /**
   * Set the offset for the labels.
   */
  public void setLabelOffset(Float offset) {
    this.M_labelOffset = offset;
  }
  /**
   * Set the rotation for the labels.
   */
  public void setLabelRotation(float rotation) {
    this.M_labelRotation = new Float(rotation);
  }
  /**
   * Set the rotation for the labels.
   */
  public void setLabelRotation(Float rotation) {
    this.M_labelRotation = rotation;
  }
  /**
   * Set the level (order) for this axis.
   */
  public void setLevel(Integer level) {
    this.M_level = level;
  }
  /**
   * Set the <code>AxisRenderAttributes</code> for this <code>Axis</code>
   */
  public void setRender(AxisRenderAttributes attrib) {
    this.M_render = attrib;
  }
  /**
   * Set the axis specifications.
   */
  public void setSpecs(String value) {
    this.M_specs = value;
  }
  /**
   * Sets the shape for the tic mark.
   */
  public void setTic(Shape shape) {
    this.M_tic = shape;
  }
  /**
   * Sets the text associated with this axis.
   */
  public void setTitleText(String titleText) {
    this.M_titleText = titleText;
  }
  /**
   * Returns an XML String representation.
   * @return String
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(Strings.toXML("gap", this.M_gap));
    buf.append(Strings.toXML("gridColor",
      this.M_gridColor != null ? new PaintParameters(this.M_gridColor) : null));
    buf.append(Strings.toXML("gridStroke",
      this.M_gridStroke != null ? new StrokeParameters(this.M_gridStroke) : null));
    buf.append(Strings.toXML("labelOffset", this.M_labelOffset));
    buf.append(Strings.toXML("labelRotation", this.M_labelRotation));
    buf.append(Strings.toXML("level", this.M_level));
    buf.append(Strings.toXML("specs", this.M_specs));
    buf.append(Strings.toXML("tic",
      this.M_tic != null ? new ShapeParameters(this.M_tic) : null));
    buf.append(Strings.toXML("titleText", this.M_titleText));
    if(this.M_render != null) {
      buf.append(this.M_render);
    }
    return(buf.toString());
  }
  /**
   * Write this object to an output stream implementing
   * the ObjectOutputStream interface.
   */
  private void writeObject(ObjectOutputStream out)
   throws IOException {
    out.writeObject(this.M_gap);
    out.writeObject(new PaintParameters(this.M_gridColor));
    out.writeObject(new StrokeParameters(this.M_gridStroke));
    out.writeObject(this.M_labelOffset);
    out.writeObject(this.M_labelRotation);
    out.writeObject(this.M_level);
    out.writeObject(this.M_render);
    out.writeObject(this.M_specs);
    out.writeObject(new ShapeParameters(this.M_tic));
    out.writeObject(this.M_titleText);
  }
}
