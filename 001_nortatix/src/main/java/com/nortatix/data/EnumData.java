package com.nortatix.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.NotFoundException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * EnumData implementation.
 */
public class EnumData extends VoidValue {
  int M_value;

  //--------------------------------------------------
  //                                 C o n s t r u c t o r s
  //--------------------------------------------------

  /**
   * Copy constructor.
   * 
   * @param  steal  controls deep copy when it is "false".
   */
  public EnumData(EnumData that, boolean steal) {
    super(that, steal);
    M_value = that.M_value;
  }

  /**
   * Instantiation type only.
   */
  public EnumData(EnumType type) {
    this(type, 0);
  }

  /**
   * Instantiation of all parameters, except parse status.
   */
  public EnumData(EnumType type, int value) {
    super(type);
    M_value = value;
  }

  /**
   * Java-friendly instantiation.
   */
  public EnumData(EnumType type, Integer value) {
    this(type, value.intValue());
  }

  /**
   * Instantiation of all parameters, including parse status.
   */
  public EnumData(EnumType type, String value, ParsePosition ppos)
    throws InvalidDataException {
    super(type);
    setValue(value, ppos);
  }

  //--------------------------------------------------
  //                                          M e t h o d s
  //--------------------------------------------------

  /**
   * Adding enumeration data is not supported; always throws
   * InvalidData.
   */
  public DataValue add(DataValue data) throws InvalidDataException {
    throw new InvalidDataException(
      "EnumData:add:'" + data + "' adding enumeration data is "
        + "not supported yet");
  }

  /**
   * Returns maybe ceilinged value.
   */
  public DataValue ceil(DataValue data) {
    return this;
  }

  /**
   * Compares this object with the specified object for order.<br>
   * Returns a negative integer, zero, or a positive integer
   * according to whether this object is less than, equal to,
   * or greater than that object.
   */
  public int compareTo(Object that) {
    EnumData data = (EnumData) that;
    Type type1 = getType(), type2 = data.getType();
    if (!type1.equals(type2)) {
      throw new ClassCastException(
        "EnumData:compareTo:Can't compare enumerated " + "values of different type:"
          + type1 + " != " + type2);
    }
    if (M_value == data.M_value) return 0;
    if (M_value > data.M_value) return 1;
    return -1;
  }

  /**
   * Returns deinterpolate value represented by ordinal position
   * within range of <code>this</code>.
   */
  public double deinterpolate(DataValue begin, DataValue end) throws InvalidDataException {
    try {
      int vb = ((EnumData) begin).M_value, ve = ((EnumData) end).M_value;
      return (double) (M_value - vb) / (ve - vb);
    }
    catch (Exception e) {
      throw new InvalidDataException(
        "EnumData:deinterpolate:Deinterpolation of '" + this
          + "' with respect to range [" + begin + "," + end + "] failed:"
          + e.getMessage());
    }
  }

  /**
   * Duplicates this data value.
   */
  public Dupable dup() {
    return new EnumData(this, true);
  }

  /**
   * Returns true if all fields equal.
   */
  public boolean equals(Object that) {
    if (this == that) return true;
    if (!super.equals(that)) return false;
    if (!(that instanceof EnumData)) return false;
    EnumData data = (EnumData) that;
    return M_value == data.M_value;
  }

  /**
   * Returns maybe floored value.
   */
  public DataValue floor(DataValue data) {
    return this;
  }

  /**
   * Returns a hash code for this integer value.
   * @return  a hash code value for this object.
   */
  public int hashCode() {
    return super.hashCode() + M_value;
  }

  /**
   * Returns interpolate value represented by ordinal position
   * within range of <code>this</code>.
   */
  public DataValue interpolate(double fraction, DataValue end) throws InvalidDataException {
    try {
      int vb = M_value, ve = ((EnumData) end).M_value;
      // add 0.5 to round float at int value
      return new EnumData((EnumType) getType(), (int) (vb + fraction * (ve - vb) + 0.5));
    }
    catch (Exception e) {
      throw new InvalidDataException(
        "EnumData:interpolate:Interpolation of '" + fraction
          + "' with respect to range [" + this + "," + end + "] failed:"
          + e.getMessage());
    }
  }

  /**
   * Returns maximum of this value and that value.
   */
  public DataValue max(DataValue value) throws InvalidDataException {
    if (!(value instanceof EnumData)) {
      throw new InvalidDataException(
        "EnumData:max:'" + value + "' is not an "
          + "enumerated data");
    }
    return M_value >= ((EnumData) value).M_value ? this : value;
  }

  /**
   * Returns minimum of this value and that value.
   */
  public DataValue min(DataValue value) throws InvalidDataException {
    if (!(value instanceof EnumData)) {
      throw new InvalidDataException(
        "EnumData:min:'" + value + "' is not an "
          + "enumerated data");
    }
    return M_value <= ((EnumData) value).M_value ? this : value;
  }

  /**
   * Replaces the represented value.
   */
  public void setValue(int value) {
    M_value = value;
  }

  /**
   * Replaces the represented value from string.
   */
  public void setValue(String value, ParsePosition ppos) throws InvalidDataException {
    M_value = ((EnumType) M_type).enumValue(value, ppos);
  }

  /**
   * Subtracting enumeration data is not supported; always throws
   * InvalidData.
   */
  public DataValue sub(DataValue data) throws InvalidDataException {
    throw new InvalidDataException(
      "EnumData:sub:'" + data + "' substracting enumeration data is "
        + "not supported yet");
  }

  /**
   * Binds data to SQL statement.
   */
  public PreparedStatement toStatement(PreparedStatement stmt, int idx) throws SQLException {
    stmt.setInt(idx, M_value);
    return stmt;
  }

  /**
   * Returns formatted value.
   */
  public String toString() {
    try {
      return ((EnumType) M_type).stringValue(M_value);
    }
    catch (NotFoundException e) {
      throw new Error(e.getMessage());
    }
  }

  /**
   * Returns corresponding unitary value.
   */
  public DataValue unit(DataValue data) {
    return new EnumData((EnumType) getType(), 1);
  }
}
