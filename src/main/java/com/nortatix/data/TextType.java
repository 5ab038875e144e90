/*
 * Describes a text data type with an optional maximum length, where 0 means no limit, and an
 * optional prefix, and normalizes strings to it. stringValue skips a prefix already present in the
 * input, cuts the rest to the maximum length and puts the prefix back in front. TextData relies on
 * it for typed construction and setValue. The specs string "<length> <prefix>" carries both
 * settings through setSpecs and getSpecs.
 */
package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;

import java.text.ParsePosition;

public class TextType extends Type {
  public static final java.lang.String TYPENAME = "TEXT";
  /**
   * Must stay declared before ZERO, because ZERO's TextData constructor reads DEFAULT during class
   * initialization.
   */
  public static final TextType DEFAULT = new TextType();
  public static final TextData ZERO = new TextData("");

  private int M_maxLength = 0;
  private String M_prefix;

  public TextType() {
    super(TYPENAME, null, null);
  }
  public TextType(TextType type) {
    super(type);
    M_maxLength = type.M_maxLength;
    M_prefix = type.M_prefix;
  }
  public TextType(String label) {
    this(label, null, (String )null);
  }
  public TextType(String label, String units, int maxLength, String prefix) {
    this(TYPENAME, label, units, maxLength, prefix);
  }
  public TextType(String label, String units, String specs) {
    super(TYPENAME, label, units);
    setSpecs(specs);
  }
  protected TextType(String typename, String label, String units,
                     int maxLength, String prefix) {
    super(typename, label, units);
    M_maxLength = maxLength;
    M_prefix = prefix;
  }
  public String check(String text) throws InvalidDataException {
    return(stringValue(text, null));
  }
  public Dupable dup() {
    return(new TextType(this));
  }
  public boolean equals(Object object) {
    if (this == object)
      return(true);
    if ((super.equals(object)) && (object instanceof TextType)) {
      TextType text = ((TextType )object);
      return(M_maxLength == text.M_maxLength
             && Compare.equals(M_prefix, text.M_prefix));
    }
    return(false);
  }
  public float getCompatibility(Class valueClass) {
    // Gives 1.0 when the class is assignable to String and 0.1 otherwise.
    return(getValueClass().isAssignableFrom(valueClass) ? 1.0f : 0.1f);
  }
  public int getMaxLength() {
    return(M_maxLength);
  }
  public String getPrefix() {
    return(M_prefix);
  }
  public int getSQLCode() {
    return(java.sql.Types.LONGVARCHAR);
  }
  public String getSQLName() {
    return("LONG VARCHAR");
  }
  public String getSpecs() {
    String specs;
    // For example, length 20 with prefix "ID-" gives "20 ID-", and a prefix alone gives "0 ID-".
    if (M_maxLength > 0) {
      specs = String.valueOf(M_maxLength);
      if (M_prefix != null)
        specs+=" "+M_prefix;
    }
    else if (M_prefix != null)
      specs = "0 "+M_prefix;
    else
      specs = null;
    return(specs);
  }
  public Class getValueClass() {
    return(String.class);
  }
  public int hashCode() {
    return(super.hashCode()+M_maxLength+Compare.hashCode(M_prefix));
  }
  public TextType setMaxLength(int maxLength) {
    M_maxLength = maxLength;
    return(this);
  }
  public TextType setPrefix(String prefix) {
    // Null is stored as an empty prefix, so only constructors can leave the prefix null.
    if (prefix == null)
      M_prefix = "";
    else
      M_prefix = prefix;
    return(this);
  }
  public void setSpecs(String specs) {
    if (specs == null) {
      setMaxLength(0);
      setPrefix(null);
    }
    else {
      try {
        // Expects <number>{ <prefix>}
        int sep = specs.indexOf(" ");
        if (sep < 0) {
          setMaxLength(Integer.parseInt(specs));
          setPrefix(null);
        }
        else {
          setMaxLength(Integer.parseInt(specs.substring(0, sep)));
          setPrefix(specs.substring(sep+1));
        }
      }
      catch (Exception exception) {
        setMaxLength(0);
        setPrefix(null);
      }
    }
  }
  public String stringValue(String value, ParsePosition pos)
         throws InvalidDataException {
    // Null input yields an empty string without the prefix and leaves pos unmoved.
    if (value == null)
      return("");
    int start = (pos != null ? pos.getIndex() : 0);
    // With prefix "ID-" and length 4, "ID-123456" skips the prefix and keeps "1234", giving
    // "ID-1234"; "98765" gives "ID-9876".
    start+= M_prefix != null && value.startsWith(M_prefix, start)
            ? M_prefix.length() : 0;
    int length = value.length()-start;
    if (M_maxLength > 0 && length > M_maxLength)
      length = M_maxLength;
    // pos ends after the consumed characters, so text beyond the length limit stays for the next
    // parse.
    if (pos != null)
      pos.setIndex(start+length);
    return(((M_prefix != null) ? M_prefix : "")
           +value.substring(start, start+length));
  }
  public DataValue toData(String text, ParsePosition pos)
         throws InvalidDataException {
    return(new TextData(this, text, pos));
  }
  public DataValue zero() {
    return(ZERO);
  }
}
