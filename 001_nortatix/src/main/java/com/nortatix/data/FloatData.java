package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * FloatData implementation.
 */
public class FloatData extends SimpleNumberValue {
  private static final FloatType TYPE = new FloatType("Float");

  private float M_value;

  //--------------------------------------------------
  //                                 C o n s t r u c t o r s
  //--------------------------------------------------

  /**
   * Default value instantiation.
   */
  public FloatData() {
    this(TYPE, (float) 0);
  }

  /**
   * Gets a default-type instance.
   */
  public FloatData(float value) {
    super(TYPE);
    M_value = value;
  }

  /**
   * Copy constructor.
   * 
   * @param  steal  controls deep copy when it is "false".
   */
  public FloatData(FloatData that, boolean steal) {
    super(that, steal);
    M_value = that.M_value;
  }

  /**
   * Java-friendly instantiation.
   */
  public FloatData(FloatType type) {
    this(type, 0.0f);
  }

  /**
   * Java-friendly instantiation.
   */
  public FloatData(FloatType type, Float value) {
    this(type, value.floatValue());
  }

  /**
   * Instantiation of all parameters, including parse status.
   */
  public FloatData(FloatType type, String value, ParsePosition ppos)
    throws InvalidDataException {
    super(type);
    setValue(value, ppos);
  }

  /**
   * Instantiation all parameters, as in all Data instances.
   */
  public FloatData(NumberType type) {
    this(type, 0.0f);
  }

  /**
   * Instantiation all parameters, as in all Data instances.
   */
  public FloatData(NumberType type, float value) {
    super((Type) type);
    M_value = value;
  }

  /**
   * Java-friendly instantiation.
   */
  public FloatData(NumberType type, Float value) {
    this(type, value.floatValue());
  }

  /**
   * Java-friendly instantiation.
   */
  public FloatData(Float value) {
    this(TYPE, value.floatValue());
  }

  //--------------------------------------------------
  //                                          M e t h o d s
  //--------------------------------------------------

  /**
   * Duplicates this data value.
   */
  public Dupable dup() {
    return new FloatData(this, true);
  }

  /**
   * Returns represented float value.
   */
  public float floatValue() {
    return M_value;
  }

  /**
   * Returns scale and precision if specified.
   */
  public String getSpecs() {
    return getSpecs(doubleValue());
  }

  /**
   * Returns represented long value.
   */
  public long longValue() {
    return (long) M_value;
  }

  /**
   * Replaces the represented float value.
   */
  public void setValue(float value) throws InvalidDataException {
    M_value = value;
  }

  /**
   * Replaces the represented long value.
   */
  public void setValue(long value) throws InvalidDataException {
    M_value = value;
  }

  /**
   * Replaces the represented value from string.
   */
  public void setValue(String value, ParsePosition ppos) throws InvalidDataException {
    M_value = ((FloatType) M_type).floatValue(value, ppos);
  }

  /**
   * Binds data to SQL statement.
   */
  public PreparedStatement toStatement(PreparedStatement stmt, int idx) throws SQLException {
    stmt.setFloat(idx, M_value);
    return stmt;
  }

  /**
   * Returns formatted value.
   */
  public String toString() {
    try {
      return ((NumberType) M_type).stringValue(M_value);
    }
    catch (InvalidDataException e) {
      return e.getMessage();
    }
  }
}
