package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * DoubleType is a superclass implementing data types
 * expressed in double precision floating point format.
 * 
 * @see java.lang.Double
 * @see java.sql.Types
 */
public class DoubleType extends SimpleNumberType {
  public static final String TAG = "DOUBLE";

  //--------------------------------------------------
  //                                   C L A S S   I N I T
  //--------------------------------------------------

  static {
    try {
      CLASS = Class.forName("java.lang.Double");
    }
    catch (ClassNotFoundException e) {
      throw new Error("DoubleType:<init>:ClassNotFound:" + e.getMessage());
    }
  }

  //--------------------------------------------------
  //                                 C o n s t r u c t o r s
  //--------------------------------------------------

  /**
   * Copy constructor.
   */
  public DoubleType(DoubleType that) {
    super(that);
  }

  /**
   * Constructs a string double value.
   */
  public DoubleType(String specs) {
    super(TAG, specs, null, null, null);
  }

  /**
   * Constructs from specs and optional format specs.
   * 
   * @param  specs  a specification string,see <code>ValueType</code>.
   * @param  fspecs format specs,see class description.
   */
  public DoubleType(String specs, String fspecs) {
    super(TAG, specs, null, null, null);
    setSpecs(fspecs);
  }

  /**
   * Constructs a double number input/output with the preassigned format.
   * 
   * @param  specs  a specification string,see <code>NumberType</code>.
   * @param  format a number format.
   * 
   * @see java.sql.Types
   */
  protected DoubleType(
    String tag, String specs, Locale locale, String pattern, Format format) {
    super(tag, specs, locale, pattern, format);
  }

  /**
   * Constructs a double number input/output with the preassigned format.
   * 
   * @param  specs  a specification string,see <code>NumberType</code>.
   * @param  format a number format.
   * 
   * @see java.sql.Types
   */
  public DoubleType(String specs, Format format) {
    super(TAG, specs, null, null, format);
  }

  //--------------------------------------------------
  //                                          M e t h o d s
  //--------------------------------------------------

  /**
   * Returns double value represented by string.
   */
  public double decode(String string, ParsePosition ppos) throws InvalidDataException {
    return doubleValue(string, ppos);
  }

  /**
   * Duplicates this data value.
   */
  public Dupable dup() {
    return new DoubleType(this);
  }

  /**
   * Returns string representing double value.
   */
  public String encode(double value) throws InvalidDataException {
    return stringValue(value);
  }

  /**
   * Returns true if all fields equal.
   */
  public boolean equals(Object that) {
    if (this == that) return true;
    return super.equals(that) && (that instanceof DoubleType);
  }

  /**
   * Returns the ODBC data type (SQL_DOUBLE).
   */
  public int getSQLCode() {
    return java.sql.Types.DOUBLE;
  }

  /**
   * Returns ODBC data type name ("DOUBLE").
   */
  public String getSQLName() {
    return "DOUBLE";
  }

  //--------------------------------------------------
  //                                S Q L   S U P P O R T
  //--------------------------------------------------

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(Object value) throws InvalidDataException {
    if (value == null) throw new NullDataException("DoubleType:toData:Null object value");
    if (value instanceof Number) return new DoubleData(
      this,
      ((Number) value).doubleValue());
    else return toData(value.toString(), null);
  }

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(String value, ParsePosition ppos) throws InvalidDataException {
    return new DoubleData(this, value, ppos);
  }

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(CallableStatement stmt, int idx)
    throws InvalidDataException, SQLException {
    return new DoubleData(this, stmt.getDouble(idx));
  }

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(ResultSet rs, int idx) throws InvalidDataException, SQLException {
    return new DoubleData(this, rs.getDouble(idx));
  }
}
