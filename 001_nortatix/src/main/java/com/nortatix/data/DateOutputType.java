package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.Format;
import java.util.Date;
import java.util.Locale;

/**
 * DateOutputType is a date type that reads values with the standard
 * java.sql.Date or java.sql.Timestamp convertor.
 * <p>
 * <strong>Specs:</strong>
 * <pre>
 * [ locale [ ';' pattern ] ] | pattern
 * </pre>
 * <dl>
 * <dt>pattern</dt><dd>string using symbols to describe the date and time.
 * See <code>SimpleDateFormat</code>
 * </dd>
 * <dt>locale</dt><dd>name describing the language and country, as in
 * "en","ja","en_UK".
 * See <code>LocaleParser</code> </dd>
 * </dl>
 * The style given to the constructors is a <code>DateFormat</code> code:
 * "0" - full;
 * "1" - long;
 * "2" - medium;
 * "3" - short.
 * 
 * @see java.sql.Date
 * @see java.sql.Timestamp
 */
public class DateOutputType extends DateType {
  public static final String TAG = "ODATE";

  //--------------------------------------------------
  //                                 C o n s t r u c t o r s
  //--------------------------------------------------

  /**
   * Creates a copy of some other date data instance.
   */
  public DateOutputType(DateOutputType that) {
    super(that);
  }

  /**
   * Constructs string date.
   */
  public DateOutputType(String specs) {
    this(specs, null, DateFormat.DEFAULT);
  }

  /**
   * Constructs from specs and optional format specs.
   * 
   * @param  specs  a specification string,see <code>ValueType</code>.
   * @param  fspecs format specs,see class description.
   */
  public DateOutputType(String specs, String fspecs) {
    this(specs, null, DateFormat.DEFAULT);
    setSpecs(fspecs);
  }

  /**
   * Constructs a date input/output with the preassigned locale, if any,
   * an optional pattern and a style for each of date and time.
   * 
   * @param  specs  a specification string,see <code>NumberType</code>.
   * @param  style  a style for the date output,see <code>DateFormat</code>
   * codes; should be <code>DateFormat.FULL</code>,
   * <code>DateFormat.LONG</code>, <code>DateFormat.MEDIUM</code>,
   * <code>DateFormat.SHORT</code>.
   */
  protected DateOutputType(
    String tag, String specs, Locale locale, String pattern, Format format, int style) {
    super(tag, specs, locale, pattern, format, style);
  }

  /**
   * Constructs string date for the preassigned locale, if any.
   */
  public DateOutputType(String specs, Locale locale) {
    this(specs, locale, DateFormat.DEFAULT);
  }

  /**
   * Constructs a date input/output with the preassigned locale, if any,
   * an optional pattern and a style for each of date and time.
   * 
   * @param  specs  a specification string,see <code>NumberType</code>.
   * @param  style  a style for the date output,see <code>DateFormat</code>
   * codes; should be <code>DateFormat.FULL</code>,
   * <code>DateFormat.LONG</code>, <code>DateFormat.MEDIUM</code>,
   * <code>DateFormat.SHORT</code>.
   */
  public DateOutputType(String specs, Locale locale, int style) {
    super(TAG, specs, locale, null, null, style);
  }

  //--------------------------------------------------
  //                                          M e t h o d s
  //--------------------------------------------------

  /**
   * Returns an equivalent date value for the string value using the
   * standard date convertor, falling back to the timestamp convertor.
   */
  public Date dateValue(String value) throws InvalidDataException {
    if ((value == null) || (value.length() == 0)) {
      throw new NullDataException("null");
    }
    else try {
      return java.sql.Date.valueOf(value);
    }
    catch (Exception e) {
      try {
        return Timestamp.valueOf(value);
      }
      catch (IllegalArgumentException iae) {
        throw new InvalidDataException("DateOutputType:dateValue:Invalid value:" + value);
      }
    }
  }

  /**
   * Duplicates this data value.
   */
  public Dupable dup() {
    return new DateOutputType(this);
  }
}
