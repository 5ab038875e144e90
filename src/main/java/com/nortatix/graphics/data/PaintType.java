package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.net.URL;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A type class for paint classes. <p>
 *
 * @see com.nortatix.graphics.data.ColorType
 */

public class PaintType extends Type {

  //
  // PUBLIC CONSTANTs
  //

  /** The default unnamed paint with all dynamic defaults. */
  public static final PaintType DEFAULT = new PaintType();

  /**
   * The reserved type name for this class, which is <b>PAINT</b>.
   */
  public static final String TYPENAME = "PAINT";

  /** A list of global keyword paint values. */
  private static Hashtable PAINTS;

  //
  // PRIVATE VARIABLEs
  //

  /**
   * An optional URL for context specific data parsing.
   */
  private URL M_context;

  /** The JAVA paint class. */
  private static Class CLASS;

  static {
    try {
      CLASS = Class.forName("java.awt.Paint");
    } catch(Exception ex) {
      System.err.println("PaintType:static initializer:");
      ex.printStackTrace();
    }
  } /* static initializer */

  //
  // CONSTRUCTORs
  //

  public PaintType() {
    super(TYPENAME, null, null);
  } /* constructor */

  /** Constructs this value as a copy of the given parameter. */
  public PaintType(PaintType value) {
    super(value);
    M_context = value.M_context;
  } /* constructor */

  /**
   * Constructs a new paint description using the given name.
   *
   * @param name, the name assigned to this value.
   */
  public PaintType(String name) {
    this(name, (String)null, (String)null);
  } /* constructor */

  public PaintType(String name, String hint, String specs) {
    super(TYPENAME, name, hint);
    setSpecs(specs);
  } /* constructor */

  protected PaintType(String type, String name, String hint, URL context) {
    super(type, name, hint);
    M_context = context;
  } /* constructor */

  /**
   * A type level constructor with an optional URL parameter.
   *
   * @param name, the name assigned to this value.
   * @param hint, the description hint assigned to this value.
   * @param context, the base application URL.
   *
   * @see #setContext(URL)
   */
  public PaintType(String name, String hint, URL context) {
    this(TYPENAME, name, hint, context);
  } /* constructor */

  //
  // STATIC PUBLIC METHODs
  //

  /**
   * A public static parse method without a context URL.
   */
  public static Color createColor(String value) 
    throws InvalidDataException {
    return createColor(value, null, null);
  } /* createColor */

  /** Returns a color that can be used by Java drawing methods. */
  public static Color createColor(String value, ParsePosition pp, URL ctx)
    throws InvalidDataException {
    Paint p = createPaint(value, pp, ctx);
    if (p instanceof Color) {
      return (Color)p;
    } else if (p instanceof GradientPaint) {
      return ((GradientPaint)p).getColor1();
    } else {
      throw new InvalidDataException(
	"PaintType:createColor:The value '" + value + "' spesifies a paint '" +
	p + "' which can not be converted to a Java Color object"
      );
    }
  } /* createColor */

  /**
   * A public static parse method without a context URL.
   */
  public static Paint createPaint(String value)
    throws InvalidDataException {
    return createPaint(value, null, null);
  } /* createPaint */

  /**
   * A static alternative paint creation method.
   * Note that these keyword dictionary tables are used first.
   */
  public static Paint createPaint(String value, ParsePosition pp, URL context)
    throws InvalidDataException {
    PaintType type;
    if (context == null) {
      type = DEFAULT;
    } else {
      type = new PaintType(null, null, context);
    }
    Paint result;

    /*
     * Check to see if we are a keyword paint color.
     */
    Paint keyword;
    synchronized (TYPENAME) {
      if (PAINTS == null) {
	initPaints();
      }
      keyword = (Paint)PAINTS.get(value.toLowerCase());
    } /* synchronize all paint static variable access */
    if (keyword instanceof PaintData) {
      result = (Paint)((PaintData)keyword).dup();
      ((PaintData)result).setType(type);
    } else {
      result = (Paint)(
	new PaintParameters(value, pp, null)
	.toData(type)
      );
    }

    return result;
  } /* createPaint */

  //
  // PUBLIC METHODs
  //

  public Dupable dup() {
    return new PaintType(this);
  } /* dup */

  public boolean equals(Object value) {
    return super.equals(value) && value instanceof PaintType;
  } /* equals */

  /**
   * Returns the context URL for parsing, or null.
   */
  public URL getContext() {
    return M_context;
  } /* getContext */

  /** Returns the Java class that has values of this data value. */
  public Class getValueClass() {
    return CLASS;
  } /* getValueClass */

  /** One-time static paint initialization method. */
  private static void initPaints() {
    PAINTS = new Hashtable();
    ResourceBundle bundle =
      ResourceBundle.getBundle(
	"com.nortatix.graphics.data.paints",
	Locale.getDefault()
      );
    Enumeration e = bundle.getKeys();
    while (e.hasMoreElements()) {
      String key = (String)e.nextElement();
      String value = bundle.getString(key);
      try {
	PAINTS.put(key.toLowerCase(), createPaint(value, null, null));
      } catch (Exception ex) {
	System.err.println(
	  "PaintType:initPaints:Invalid paint '" + key + "':" +
	  Strings.toString(ex)
	);
      }
    } /* read in all keyword paint names */
  } /* initPaints */

  /** Returns one of any supported data paints. */
  public DataValue one() {
    throw new Error("PaintType:one:Unimplemented");
  } /* one */

  /**
   * Sets the context URL to use when parsing string values.
   *
   * @param context, the context URL, or null.
   *
   * @see #PaintType(String,String,URL)
   */
  public void setContext(URL context) {
    M_context = context;
  } /* setContext */

  /**
   * Returns a data value from the general data value
   * using the parsing rules of this type.
   *
   * @exception InvalidDataException, if the specified value is
   * not of this type, or can not be parsed.
   */
  public DataValue toData(Object value) throws InvalidDataException {
    return PaintParameters.toData(this, value);
  }

  public DataValue toData(String value, ParsePosition pp)
    throws InvalidDataException {
    return (new PaintParameters(value, pp, null)).toData(this);
  } /* toData */

  public DataValue toData(String value, ParsePosition pp, PaintsData first)
    throws InvalidDataException {
    return (new PaintParameters(value, pp, first)).toData(this);
  } /* toData */

  public DataValue zero() {
    throw new Error("PaintType:zero:Unimplemented");
  } /* zero */

}
