/*
 * Holds a number together with its Type and implements the NumberValue operations by converting
 * operands to double and returning the results as new DoubleData objects. The primitive accessors
 * delegate to the stored Number. Equality and ordering compare double values against any Number.
 * Subclasses supply dup, getSpecs, the long, double and text setters, and SQL binding; the
 * narrower setters reach these by widening.
 */
package com.nortatix.data;

import com.nortatix.core.Strings;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
* This class represents the most primitive base Data Value implementation.
* It is intended to maintain Java doubles.
*/
public abstract class SimpleNumberValue extends Number
  implements NumberValue {
  protected Type M_type;
  /**
   * The stored number; every primitive accessor dereferences it, so those accessors need it to be
   * set.
   */
  protected Number M_value;
  
  /**
   * With dup true the type is duplicated, otherwise both copies share one type object; the Number
   * reference is shared either way, and a null source leaves both fields null.
   */
  protected SimpleNumberValue(SimpleNumberValue numval, boolean dup) {
    if (numval != null) {
      M_type = ((numval.M_type != null) && dup)
             ? ((Type)numval.M_type.dup())
             : numval.M_type;
      M_value = numval.M_value;
    }
  }
  protected SimpleNumberValue(Type type) {
    M_type = type;
  }
  protected SimpleNumberValue(Type type, Number value) {
    M_type = type;
    M_value = value;
  }
  public DataValue add(DataValue value)
    throws InvalidDataException {
    if (!(value instanceof Number)) {
      throw new InvalidDataException("SimpleNumberValue:add:'"+value
                                     +"' is not a number");
    }
    // For example, 2 + 0.5 gives a DoubleData of 2.5, built without this value's type.
    return(new DoubleData(doubleValue()
                          +((SimpleNumberValue)value).doubleValue()));
  }
  public byte byteValue() {
    return(M_value.byteValue());
  }
  public DataValue ceil(DataValue ingrain) throws InvalidDataException {
    double grain = ((SimpleNumberValue )ingrain).doubleValue();
    // Rounds up to a multiple of the grain: 7 with grain 5 gives ceil(1.4)*5 = 10.
    return(new DoubleData(Math.ceil(doubleValue()/grain)*grain));
  }
  public int compareTo(Object object) {
    double dval = doubleValue();
    double oval = ((Number )object).doubleValue();
    return((dval > oval) ? 1 : ((dval < oval) ? -1 : 0));
  }
  public double deinterpolate(DataValue from, DataValue to)
         throws InvalidDataException {
    try {
    double dval = doubleValue();
    double lrp = ((SimpleNumberValue )from).doubleValue();
    double urp = ((SimpleNumberValue )to).doubleValue();
      // Gives the fraction of the way from the lower point to the upper point, so 12.5 in [10,20]
      // gives 0.25; cast or null failures are wrapped into InvalidDataException below.
      return((dval-lrp)/(urp-lrp));
    }
    catch (Exception exception) {
      throw(new InvalidDataException("SimpleNumberValue:deinterpolate:"
                         +"Deinterpolation of '"+this
                         +"' with respect to range ["
                         +from+","+to+"] failed:"
                         +Strings.toString(exception)));
    }
  }
  public double doubleValue() {
    return(M_value.doubleValue());
  }
  public abstract com.nortatix.core.Dupable dup()
            throws com.nortatix.core.DupNotSupportedError;
  public boolean equals(Object object) {
    if (this == object) {
      return(true);
    }
    if (object == null) {
      return(false);
    }
    if (!(object instanceof Number)) {
      return(false);
    }
    Number number = ((Number )object);
    // Equality is numeric across Number classes, so an Integer 3 equals a value holding 3.0.
    if (doubleValue() == number.doubleValue()) {
      return(true);
    }
    return(false);
  }
  public float floatValue() {
    return(M_value.floatValue());
  }
  public DataValue floor(DataValue ingrain) throws InvalidDataException {
    double grain = ((SimpleNumberValue )ingrain).doubleValue();
    return(new DoubleData(Math.floor(doubleValue()/grain)*grain));
  }
  public abstract String getSpecs();
  public static String getSpecs(double value) {
    value = Math.abs(value);
    if (value > 0.0) {
      // The exponent is the floor of the base-10 logarithm: 0.0042 gives -3 and 1234 gives 3; zero
      // and NaN skip this branch and get "0.0".
      int exponent = (int )Math.floor(Math.log(value)/Math.log(10.0));
      if (exponent < -6)
        return("0.0###E0");
      else if (exponent < 0) {
        String specs = "0.";
        // Appends one zero per negative decade, so exponent -3 yields "0.000".
        for (int zeroes = 0; zeroes > exponent; zeroes--)
          specs+="0";
        return(specs);
      }
      else if (exponent < 6)
        return("0");
      else return("0E0");
    }
    else return("0.0");
  }
  public Type getType() {
    return(M_type);
  }
  public int hashCode() {
    // Hashes the truncated int value, so values that are equal by double, such as 3.0 and 3, share
    // a hash.
    return(intValue());
  }
  public int intValue() {
    return(M_value.intValue());
  }
  public DataValue interpolate(double alpha, DataValue to)
         throws InvalidDataException {
    try {
    double dval = doubleValue();
    double rdel = ((SimpleNumberValue )to).doubleValue();
      // Linear blend from this value towards the target that keeps this value's type: alpha 0.25
      // from 10 to 20 gives 12.5.
      return(new DoubleData((NumberType )getType(),
                            dval+alpha*(rdel-dval)));
    }
    catch (Exception exception) {
      throw(new InvalidDataException("SimpleNumberValue:interpolate:"
                         +"Interpolation of '"+alpha
                         +"' with respect to range ["
                         +this+","+to+"] failed:"
                         +Strings.toString(exception)));
    }
  }
  public long longValue() {
    return(M_value.longValue());
  }
  public DataValue max(DataValue to) throws InvalidDataException {
    try {
      // Ties return this value, and compareTo failures such as a non-number argument are wrapped.
      if (compareTo(to) >= 0)
        return(this);
      return(to);
    }
    catch (Exception exception) {
      throw(new InvalidDataException("SimpleNumberValue:max("
                                     +this+","+to+"):"
                                     +Strings.toString(exception)));
    }
  }
  public DataValue min(DataValue to) throws InvalidDataException {
    try {
      if (compareTo(to) <= 0)
        return(this);
      return(to);
    }
    catch (Exception exception) {
      throw(new InvalidDataException("SimpleNumberValue:min("
                                     +this+","+to+"):"
                                     +Strings.toString(exception)));
    }
  }
  public void setValue(byte value) throws InvalidDataException {
    // The narrower setters widen in steps, byte to short to int to long, ending in the abstract
    // long setter; float goes to the double setter.
    setValue((short )value);
  }
  public abstract void setValue(double value)
            throws InvalidDataException;
  public void setValue(float value) throws InvalidDataException {
    setValue((double )value);
  }
  public void setValue(int value) throws InvalidDataException {
    setValue((long )value);
  }
  public abstract void setValue(long value)
            throws InvalidDataException;
  public abstract void setValue(String text, ParsePosition pos)
            throws InvalidDataException;
  public void setValue(short value) throws InvalidDataException {
    setValue((int )value);
  }
  public short shortValue() {
    return(M_value.shortValue());
  }
  public DataValue sub(DataValue value)
    throws InvalidDataException {
    if (!(value instanceof Number)) {
      throw new InvalidDataException("SimpleNumberValue:sub:'"+value
                                     +"' is not a number");
    }
    return(new DoubleData(doubleValue()
                          -((SimpleNumberValue)value).doubleValue()));
  }
  public abstract PreparedStatement toStatement(PreparedStatement statement, int index)
                        throws SQLException;
  public String toString() {
    // Without a value the result is null; without a type the Number's own text is used.
    if (M_value == null)
      return null;
    if (M_type == null)
      return(M_value.toString());
    try {
      return(((NumberType )M_type).stringValue(M_value));
    }
    catch (InvalidDataException exception) {
      // A formatting failure is reported on standard error and treated like an unset value.
      System.err.println(Strings.toString(exception));
      return null;
    }
  }
  public DataValue unit(DataValue range) throws InvalidDataException {
    double signDub = 1.0;
    int exponent = 0;
    if (range != null && !equals(range)) {
      double val = ((SimpleNumberValue )range).doubleValue()-doubleValue();
      double signum = val < 0.0 ? -1 : 1;
      // Subtracting 0.1 before flooring drops exact powers of ten by one decade: a distance of 250
      // gives exponent 2 (unit 100), and a distance of exactly 100 gives 1 (unit 10).
      exponent = (int )Math.floor(Math.log(val*signum)/Math.log(10.0)-0.1);
      // The sign follows the direction of the range, so a distance of -50 yields a unit of -10.
      signDub = signum;
    }
    return(new DoubleData(signDub*Math.pow(10.0,exponent)));
  }
}
