/*
 * Wraps an optional String as a data value of a TextType; text passed through the type is
 * normalized by its prefix and maximum length. Addition concatenates and subtraction removes a
 * trailing suffix, and both build their result through the type again. Ordering and equality give
 * a null string its own handling.
 */
package com.nortatix.data;

import com.nortatix.core.Compare;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

public class TextData extends VoidValue {

  /**
   * The text held by this value; it stays null when a constructor that takes no value is used.
   */
  private String M_value;

  public TextData() {
    super(TextType.DEFAULT);
  }
  public TextData(TextData data, boolean dup) {
    super(data, dup);
    M_value = data.M_value;
  }
  public TextData(TextType type) {
    super(type);
  }
  public TextData(TextType type, String value)
         throws InvalidDataException {
    this(type, value, null);
  }
  public TextData(TextType type, String value, ParsePosition pos)
         throws InvalidDataException {
    super(type);
    // The type normalizes the input, applying its prefix and length limit and advancing pos when
    // one is given.
    M_value = ((TextType )M_type).stringValue(value, pos);
  }
  public TextData(String value) {
    super(TextType.DEFAULT);
    // Stored as given, without the type's normalization.
    M_value = value;
  }
  public DataValue add(DataValue addin)
           throws InvalidDataException {
    if (!(addin instanceof TextData))
      throw(new InvalidDataException("TextData:add:'"+addin
                                     +"' is not text data"));
    String addend = ((TextData )addin).M_value;
    // Null text counts as empty, so "ab" plus a null value gives "ab"; the result is then
    // normalized by this value's type.
    return(new TextData((TextType )getType(),
                        (M_value != null ? M_value : "")+(addend != null ? addend : "")));
  }
  public int compareTo(Object object) {
    TextData value = ((TextData )object);
    if (value == null)
      return(1);
    // Null text sorts before any non-null text, and two null texts compare equal.
    if (M_value == null)
      return((value.M_value == null) ? 0 : -1);
    if (value.M_value == null)
      return(1);
    return(M_value.compareTo(value.M_value));
  }
  public com.nortatix.core.Dupable dup() {
    return(new TextData(this, true));
  }
  public boolean equals(Object object) {
    if (this == object)
      return(true);
    if ((super.equals(object)) && (object instanceof TextData)) {
      TextData data = ((TextData )object);
      return(Compare.equals(M_value, data.M_value));
    }
    return(false);
  }
  public String getValue() {
    return(M_value);
  }
  public int hashCode() {
    return(super.hashCode()+Compare.hashCode(M_value));
  }
  public void setValue(String text, ParsePosition pos)
         throws InvalidDataException {
    M_value = ((TextType )M_type).stringValue(text, pos);
  }
  public DataValue sub(DataValue subtrahend)
           throws InvalidDataException {
    if (!(subtrahend instanceof TextData))
      throw(new InvalidDataException("TextData:sub:'"+subtrahend
                                     +"' is not text data"));
    TextData text = ((TextData )subtrahend);
    String value = (M_value != null ? M_value : ""), suffix = (text.M_value != null ? text.M_value : "");
    if (!value.endsWith(suffix))
      throw(new InvalidDataException("TextData:sub:'"+text.M_value
                                     +"' is not a sub string of '"
                                     +M_value+"'"));
    // Cuts at the last occurrence of the suffix, which the endsWith check makes the trailing one:
    // "hello world" minus "world" gives "hello ", and an empty suffix leaves the text unchanged.
    return(new TextData((TextType )getType(),
                        value.substring(0, value.lastIndexOf(suffix))));
  }
  public PreparedStatement toStatement(PreparedStatement statement, int index)
                           throws SQLException {
    statement.setString(index, M_value);
    return(statement);
  }
  public String toString() {
    return(M_value);
  }
  public DataValue unit(DataValue range)
       throws InvalidDataException {
    throw(new InvalidDataException("TextData:unit:Undefined operation"));
  }
}
