package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * FloatType is a superclass implementing data types
 * expressed in floating point format.
 * 
 * @see java.lang.Float
 * @see java.sql.Types
 */
public class FloatType extends SimpleNumberType {
  public static final String TAG = "FLOAT";

  //--------------------------------------------------
  //                                   C L A S S   I N I T
  //--------------------------------------------------

  static {
    try {
      CLASS = Class.forName("java.lang.Float");
    }
    catch (ClassNotFoundException e) {
      throw new Error("FloatType:<init>:ClassNotFound:" + e.getMessage());
    }
  }

  //--------------------------------------------------
  //                                 C o n s t r u c t o r s
  //--------------------------------------------------

  /**
   * Copy constructor.
   */
  public FloatType(FloatType type) {
    super(type);
  }

  /**
   * Constructs a string float value.
   */
  public FloatType(String specs) {
    super(TAG, specs, null, null, null);
  }

  /**
   * Constructs from specs and optional format specs.
   * 
   * @param  specs  a specification string,see <code>ValueType</code>.
   * @param  fspecs format specs,see class description.
   */
  public FloatType(String specs, String fspecs) {
    super(TAG, specs, null, null, null);
    setSpecs(fspecs);
  }

  /**
   * Constructs a float number input/output with the preassigned format.
   * 
   * @param  specs  a specification string,see <code>NumberType</code>.
   * @param  format a number format.
   * 
   * @see java.sql.Types
   */
  protected FloatType(
    String tag, String specs, Locale locale, Format format, String pattern) {
    super(tag, specs, locale, pattern, format);
  }

  /**
   * Constructs a float number input/output with the preassigned format.
   * 
   * @param  specs  a specification string,see <code>NumberType</code>.
   * @param  format a number format.
   * 
   * @see java.sql.Types
   */
  public FloatType(String specs, Format format) {
    super(TAG, specs, null, null, format);
  }

  //--------------------------------------------------
  //                                         M e t h o d s
  //--------------------------------------------------

  /**
   * Duplicates this data value.
   */
  public Dupable dup() {
    return new FloatType(this);
  }

  /**
   * Returns true if all fields equal.
   */
  public boolean equals(Object that) {
    if (this == that) return true;
    return super.equals(that) && (that instanceof FloatType);
  }

  /**
   * Returns the ODBC data type (SQL_FLOAT).
   */
  public int getSQLCode() {
    return java.sql.Types.FLOAT;
  }

  /**
   * Returns ODBC data type name ("FLOAT").
   */
  public String getSQLName() {
    return "FLOAT";
  }

  //--------------------------------------------------
  //                                S Q L   S U P P O R T
  //--------------------------------------------------

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(Object value) throws InvalidDataException {
    if (value == null) throw new NullDataException("FloatType:toData:Null object value");
    if (value instanceof Number) return new FloatData(
      this,
      ((Number) value).floatValue());
    else return toData(value.toString(), null);
  }

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(String value, ParsePosition ppos) throws InvalidDataException {
    return new FloatData(this, value, ppos);
  }

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(CallableStatement stmt, int idx)
    throws InvalidDataException, SQLException {
    return new FloatData(this, stmt.getFloat(idx));
  }

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(ResultSet rs, int idx) throws InvalidDataException, SQLException {
    return new FloatData(this, rs.getFloat(idx));
  }
}
