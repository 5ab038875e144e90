package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.data.InvalidDataException;

import java.awt.Paint;
import java.text.ParsePosition;
import java.util.HashSet;
import java.util.Set;

/**
 * PaintsData is a list of data paints that follow each other.
 * Therefore the user can specify a tail of paint values to use if the
 * parameters are repeated. This can be used to alternate colors. <p>
 */

public class PaintsData extends PaintData {

  //
  // PROTECTED VARIABLEs
  //

  /** The next repeated paint, or null. */
  protected PaintsData M_next;

  //
  // CONSTRUCTORs
  //

  /**
   * Constructs a new <b>PaintsData</b> object with the given paint and next sample.
   *
   * @param type, the type of this value.
   * @param paint, the paint value of this data value.
   * @param next, the next paint in the list, or null.
   */
  public PaintsData(PaintType type, Paint paint, PaintsData next)
    throws InvalidDataException {
    super(type, paint);
    M_next = next;
  } /* constructor */

  /**
   * Constructs a new <b>PaintsData</b> object with the given paint
   * and the next values parsed from the tail string.
   *
   * @param type, the type of this value.
   * @param paint, the paint value of this data value.
   * @param first, the first paint of the list, or null if this is the first.
   * @param tail, the string of the following paints to parse.
   * @param pp, the parse index for the given tail string, or null.
   *
   * @exception InvalidDataException, if the tail can not be parsed.
   */
  public PaintsData(PaintType type, Paint paint, PaintsData first,
		    String tail, ParsePosition pp)
    throws InvalidDataException {
    super(type, paint);

    if (first == null) {
      first = this; /* for circular reference */
    }
    M_next = (PaintsData)(type.toData(tail, pp, first));
  } /* constructor */

  /** Constructs this value as a copy of the given parameter. */
  public PaintsData(PaintsData value, boolean dup) {
    super(value, dup);

    /*
     * Note that we use the same next value, when this dup value
     * is used as part of a circular linked list.
     */
    M_next = value.M_next;
  } /* constructor */

  //
  // PUBLIC METHODs
  //

  public int compareTo(Object value) {
    throw new Error("TextureData:compareTo:Not yet implemented");
  } /* compareTo */

  public Dupable dup() {
    return new PaintsData(this, true);
  } /* dup */

  public boolean equals(Object value) {
    boolean result;
    if (this == value) {
      result = true;
    } else if (super.equals(value) && value instanceof PaintsData) {
      PaintData pdv = (PaintData)value;
      result = M_paint == pdv.M_paint;
    } else {
      result = false;
    }
    return result;
  } /* equals */

  /**
   * Returns the next paint in the list, or null.
   */
  public PaintsData getNext() {
    return M_next;
  } /* getNext */

  public int hashCode() {
    return super.hashCode();
  } /* hashCode */

  /**
   * Returns the next paint in the list, or this paint if there is no next one.
   */
  public Paint next() {
    return M_next != null ? M_next : this;
  } /* next */

  public void setValue(String value, ParsePosition pp)
    throws InvalidDataException {
    PaintParameters pv = new PaintParameters(value, pp, null);
    String tail = pv.getTail();
    pv.setTail(null);
    M_paint = (Paint)pv.toData((PaintType)M_type);
    M_next = tail != null ? (PaintsData)((PaintType)M_type).toData(tail, null, this) : null;
  } /* setValue */

  public String toString() {
    return (M_paint != null ? M_paint + "," : "") + toTailString();
  } /* toString */

  /**
   * Returns a string of the parameters to create the tail (and any tails following that).
   */
  public String toTailString() {
    StringBuffer result = new StringBuffer();

    Set visited = new HashSet();
    visited.add(this); /* this will be the tail of the tail */
    PaintsData pd = M_next;
    if (pd != null && visited.contains(pd) == false) {
      visited.add(pd);
      if (pd.M_paint != null) {
	result.append(pd.M_paint.toString());
      }
      for (pd = pd.M_next; pd != null && visited.contains(pd) == false; pd = pd.M_next) {
	visited.add(pd);
	if (pd.M_paint != null) {
	  result.append(",");
	  result.append(pd.M_paint.toString());
	}
      } /* for all the items in the tail */
    } /* if there is a non-null, non-infinite loop tail string */

    return result.toString();
  } /* toTailString */

}
