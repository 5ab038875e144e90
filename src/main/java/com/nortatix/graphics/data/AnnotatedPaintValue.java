/*
 * Attaches an address and a description to a PaintValue while every data and paint operation is
 * forwarded to that value. Because it is Annotated, shapes filled or drawn with it are recorded by
 * AnnotatedGraphics2D. Results of arithmetic, brighter, darker and next come from the wrapped
 * value and carry no annotation, so code that needs the address must keep this object itself.
 */
package com.nortatix.graphics.data;

import com.nortatix.core.Annotated;
import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;
import com.nortatix.graphics.AnnotatedPaint;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * AnnotatedPaintValue is a paint value with an url and an alternative text.
 * Everything else is handed to the wrapped paint value,
 * as IndirectAnnotatedPaint does. <p>
 *
 * @see com.nortatix.graphics.IndirectAnnotatedPaint
 */

public class AnnotatedPaintValue implements PaintValue, AnnotatedPaint {

  /** The wrapped paint value. */
  protected PaintValue M_value;

  /** The address (url), or null. */
  protected String M_address;

  /** The description (alt text), or null. */
  protected String M_description;

  public AnnotatedPaintValue(PaintValue value, String url, String alt) {
    M_value = value;
    M_address = url;
    M_description = alt;
  } /* constructor */

  /**
   * The address and description are copied when constructed; later changes on the given annotated
   * paint do not reach this value, and a null annotated paint fails here.
   */
  public AnnotatedPaintValue(PaintValue value, AnnotatedPaint annotated) {
    this(value, annotated.getAddress(), annotated.getDescription());
  } /* constructor */

  public String getAddress() {
    return M_address;
  } /* getAddress */

  public String getDescription() {
    return M_description;
  } /* getDescription */

  /**
   * The result comes from the wrapped value and is not annotated.
   */
  public DataValue add(DataValue value) throws InvalidDataException {
    return M_value.add(value);
  }

  public DataValue ceil(DataValue max) throws InvalidDataException {
    return M_value.ceil(max);
  }

  /**
   * Compares only the wrapped value, so two annotated values with the same paint but different
   * addresses compare as equal.
   */
  public int compareTo(Object value) {
    return M_value.compareTo(value);
  }

  public double deinterpolate(DataValue min, DataValue max)
    throws InvalidDataException {
    return M_value.deinterpolate(min, max);
  }

  /**
   * The wrapped value is duplicated, while the address and description strings are shared.
   */
  public Dupable dup() {
    return new AnnotatedPaintValue((PaintValue)M_value.dup(), M_address, M_description);
  }

  public DataValue floor(DataValue min) throws InvalidDataException {
    return M_value.floor(min);
  }

  public String getSpecs() {
    return M_value.getSpecs();
  }

  public Type getType() {
    return M_value.getType();
  }

  public DataValue interpolate(double percent, DataValue limit)
    throws InvalidDataException {
    return M_value.interpolate(percent, limit);
  }

  public DataValue max(DataValue value) throws InvalidDataException {
    return M_value.max(value);
  }

  public DataValue min(DataValue limit) throws InvalidDataException {
    return M_value.min(limit);
  }

  /**
   * Parses into the wrapped value; the address and description stay as they were.
   */
  public void setValue(String text, ParsePosition position)
    throws InvalidDataException {
    M_value.setValue(text, position);
  }

  public DataValue sub(DataValue value) throws InvalidDataException {
    return M_value.sub(value);
  }

  public PreparedStatement toStatement(PreparedStatement statement, int index)
    throws SQLException {
    return M_value.toStatement(statement, index);
  }

  public DataValue unit(DataValue increment) throws InvalidDataException {
    return M_value.unit(increment);
  }

  /**
   * The brighter, darker and next paints come unannotated from the wrapped value, so shapes drawn
   * with them are not recorded.
   */
  public Paint brighterPaint() {
    return M_value.brighterPaint();
  }

  public Paint darkerPaint() {
    return M_value.darkerPaint();
  }

  public Paint next() {
    return M_value.next();
  }

  public PaintContext createContext(ColorModel cm, Rectangle deviceBounds,
				    Rectangle2D userBounds, AffineTransform xform,
				    RenderingHints hints) {
    return M_value.createContext(cm, deviceBounds, userBounds, xform, hints);
  }

  public int getTransparency() {
    return M_value.getTransparency();
  }

  /**
   * Prints only the wrapped value, leaving out the address and description.
   */
  public String toString() {
    return M_value.toString();
  }
}
