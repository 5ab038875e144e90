package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * DoubleData implementation.
 */
public class DoubleData extends SimpleNumberValue implements Dupable {
  private static final DoubleType TYPE = new DoubleType("Double");

  private double M_value;

  //--------------------------------------------------
  //                                 C o n s t r u c t o r s
  //--------------------------------------------------

  /**
   * Default value instantiation.
   */
  public DoubleData() {
    this(TYPE, 0.0);
  }

  /**
   * Gets a default-type instance.
   */
  public DoubleData(double value) {
    super(TYPE);
    M_value = value;
  }

  /**
   * Copy constructor.
   * 
   * @param  steal  controls deep copy when it is "false".
   */
  public DoubleData(DoubleData that, boolean steal) {
    super(that, steal);
    M_value = that.M_value;
  }

  /**
   * Java-friendly instantiation.
   */
  public DoubleData(DoubleType type) {
    this(type, 0.0);
  }

  /**
   * Java-friendly instantiation.
   */
  public DoubleData(DoubleType type, Double value) {
    this(type, value.doubleValue());
  }

  /**
   * Instantiation all parameters, as in all Data instances.
   */
  public DoubleData(NumberType type) {
    this(type, 0.0);
  }

  /**
   * Instantiation all parameters, as in all Data instances.
   */
  public DoubleData(NumberType type, double value) {
    super((Type) type);
    M_value = value;
  }

  /**
   * Java-friendly instantiation.
   */
  public DoubleData(NumberType type, Double value) {
    this(type, value.doubleValue());
  }

  /**
   * Instantiation of all parameters, as in all Data instances.
   */
  public DoubleData(NumberType type, String value, ParsePosition ppos)
    throws InvalidDataException {
    super((Type) type);
    setValue(value, ppos);
  }

  /**
   * Java-friendly instantiation.
   */
  public DoubleData(Double value) {
    this(TYPE, value.doubleValue());
  }

  //--------------------------------------------------
  //                                          M e t h o d s
  //--------------------------------------------------

  /**
   * Returns represented double value.
   */
  public double doubleValue() {
    return M_value;
  }

  /**
   * Duplicates this data value.
   */
  public Dupable dup() {
    return new DoubleData(this, true);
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
   * Replaces the represented double value.
   */
  public void setValue(double value) throws InvalidDataException {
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
    M_value = ((NumberType) M_type).doubleValue(value, ppos);
  }

  /**
   * Binds data to SQL statement.
   */
  public PreparedStatement toStatement(PreparedStatement stmt, int idx) throws SQLException {
    stmt.setDouble(idx, M_value);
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
