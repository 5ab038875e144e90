package com.nortatix.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * EnumType is a class implementing data types
 * represented as short integers.
 * 
 * @see java.sql.Types
 */
public class EnumType extends Type {
  public static final String TAG = "ENUM";

  //--------------------------------------------------
  //                                   C L A S S   I N I T
  //--------------------------------------------------

  static {
    try {
      CLASS = Class.forName("java.lang.Integer");
    }
    catch (ClassNotFoundException e) {
      throw new Error("EnumType:<init>:ClassNotFound:" + e.getMessage());
    }
  }

  private Index M_map;

  //--------------------------------------------------
  //                                 C o n s t r u c t o r s
  //--------------------------------------------------

  /**
   * Copy constructor.
   */
  public EnumType(EnumType that) {
    super(that);
    M_map = (Index) that.M_map.dup();
  }

  /**
   * Constructs an empty enumeration with default class and name.
   */
  public EnumType(String clazz) {
    super(TAG, clazz);
    M_map = new Index();
  }

  /**
   * Constructs a typed enumeration with the preassigned map.
   * 
   * @param  map    map index.
   */
  public EnumType(String clazz, Index map) {
    super(TAG, clazz);
    M_map = map;
  }

  /**
   * Constructs an enumeration of the specified class with the
   * specified values.
   * 
   * @param  specs  allowed enumeration values.
   */
  public EnumType(String clazz, String specs) {
    super(TAG, clazz);
    M_map = new Index();
    doSetSpecs(specs);
  }

  /**
   * Constructs typed enumeration with the preassigned map.
   * 
   * @param  tag    class name and special format specs
   * @param  map    map index.
   */
  protected EnumType(String tag, String specs, Index map) {
    super(tag, specs);
    M_map = map;
  }

  /**
   * Constructs an enumeration of the specified class with the
   * specified codes.
   * 
   * @param  codes  enumeration values, indexed from zero.
   */
  public EnumType(String clazz, String[] codes) {
    super(TAG, clazz);
    M_map = new Index(codes, 0);
  }

  //--------------------------------------------------
  //                                          M e t h o d s
  //--------------------------------------------------

  private void doSetSpecs(String specs) {
    M_map.setKeys(specs);
  }

  /**
   * Duplicates this data value.
   */
  public Dupable dup() {
    return new EnumType(this);
  }

  /**
   * Returns indexed by string value, if any, or throws InvalidData.
   */
  public int enumValue(String value, ParsePosition ppos) throws InvalidDataException {
    // IMPLEMENTATION NOTE: no parse status recognized yet
    if (ppos != null) System.err.println(
      "Warning:EnumType:countValue:Parse " + "status not supported yet");
    try {
      return M_map.index(value);
    }
    catch (NotFoundException e) {
      throw new InvalidDataException(value);
    }
  }

  /**
   * Returns how compatible this type is with the class specified.
   */
  public float getCompatibility(Class clazz) {
    return getValueClass().isAssignableFrom(clazz) ? 0.5f: 0f;
  }

  /**
   * Returns the ODBC data type (SQL_SMALLINT).
   */
  public int getSQLCode() {
    return java.sql.Types.SMALLINT;
  }

  /**
   * Returns ODBC data type name ("SMALLINT").
   */
  public String getSQLName() {
    return "SMALLINT";
  }

  /**
   * Returns specs describing this type (mapped keys).
   */
  public String getSpecs() {
    String keys = M_map.getKeys();
    return keys.length() == 0 ? null : keys;
  }

  /**
   * Defines this type (mapped keys).
   */
  public void setSpecs(String specs) {
    doSetSpecs(specs);
  }

  /**
   * Returns string value representing value, if any, or throws
   * NotFound.
   */
  public String stringValue(int value) throws NotFoundException {
    return (String) M_map.index(value);
  }

  //--------------------------------------------------
  //                                S Q L   S U P P O R T
  //--------------------------------------------------

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(Object value) throws InvalidDataException {
    if (value == null) throw new NullDataException("DateType:toData:Null object value");
    if (value instanceof Number) return new EnumData(
      this,
      ((Number) value).shortValue());
    else return toData(value.toString(), null);
  }

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(String value, ParsePosition ppos) throws InvalidDataException {
    return new EnumData(this, value, ppos);
  }

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(CallableStatement stmt, int idx)
    throws InvalidDataException, SQLException {
    return new EnumData(this, stmt.getInt(idx));
  }

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(ResultSet rs, int idx) throws InvalidDataException, SQLException {
    return new EnumData(this, rs.getInt(idx));
  }

  /**
   * Creates (returns) zero-valued instance of this type.
   */
  public DataValue zero() {
    return new EnumData(this, 0);
  }
}
