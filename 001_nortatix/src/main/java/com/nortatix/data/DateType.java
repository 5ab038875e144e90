package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * DateType is a type for java.sql.Date values
 * on a day granularity scale.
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
public class DateType extends TimestampType {
  public static final String TAG = "DATE";

  //--------------------------------------------------
  //                                 C o n s t r u c t o r s
  //--------------------------------------------------

  /**
   * Creates a copy of some other date data instance.
   */
  public DateType(DateType that) {
    super(that);
  }

  /**
   * Constructs string date.
   */
  public DateType(String specs) {
    this(specs, null, DateFormat.DEFAULT);
  }

  /**
   * Constructs from specs and optional format specs.
   * 
   * @param  specs  a specification string,see <code>ValueType</code>.
   * @param  fspecs format specs,see class description.
   */
  public DateType(String specs, String fspecs) {
    this(specs, null, DateFormat.DEFAULT);
    super.setSpecs(fspecs);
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
  protected DateType(
    String tag, String specs, Locale locale, String pattern, Format format, int style) {
    super(tag, specs, locale, pattern, format, style);
  }

  /**
   * Constructs string date for the preassigned locale, if any.
   */
  public DateType(String specs, Locale locale) {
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
  public DateType(String specs, Locale locale, int style) {
    super(TAG, specs, locale, null, null, style);
  }

  //--------------------------------------------------
  //                                          M e t h o d s
  //--------------------------------------------------

  protected Format createFormat() {
    // IMPLEMENTATION NOTE: DateFormat is not synchronized
    DateFormat format;
    if (M_locale != null) {
      format = DateFormat.getDateInstance(M_style, M_locale);
    } else {
      format = DateFormat.getDateInstance(M_style);
    }
    if (M_pattern != null && (format instanceof SimpleDateFormat)) {
      ((SimpleDateFormat) format).applyPattern(M_pattern);
    }
    return format;
  }

  /**
   * Returns an equivalent date value for the string value using either
   * the current style and locale or the standard convertor.
   */
  public Date dateValue(String value) throws InvalidDataException {
    if ((value == null) || (value.length() == 0)) {
      throw new NullDataException("null");
    }
    else try {
      Date date; Format format = getFormat();
      if (format != null) date = (Date) format.parseObject(value);
      else date = java.sql.Date.valueOf(value);
      return date;
    }
    catch (ParseException e) { throw new InvalidDataException(e.getMessage()); }
  }

  /**
   * Duplicates this data value.
   */
  public Dupable dup() {
    return new DateType(this);
  }

  /**
   * Returns true if all fields equal.
   */
  public boolean equals(Object that) {
    if (this == that) return true;
    return super.equals(that) && (that instanceof DateType);
  }

  /**
   * Returns the ODBC data type (SQL_DATE).
   */
  public int getSQLCode() {
    return java.sql.Types.DATE;
  }

  /**
   * Returns ODBC data type name ("DATE").
   */
  public String getSQLName() {
    return "DATE";
  }

  /**
   * Returns string interpretating the specified date using either the
   * current style and locale or the standard convertor.
   */
  public String stringValue(Date date) {
    String string; Format format = getFormat();
    if (format != null) string = format.format(date);
    else string = (new java.sql.Date(date.getTime())).toString();
    return string;
  }

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(Object value) throws InvalidDataException {
    if (value == null) throw new NullDataException("DateType:toData:Null object value");
    if (value instanceof Date) return new DateData(this, (Date) value);
    else return toData(value.toString(), null);
  }

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(String value, ParsePosition ppos) throws InvalidDataException {
    return new DateData(this, value, ppos);
  }

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(CallableStatement stmt, int idx)
    throws InvalidDataException, SQLException {
    return new DateData(this, stmt.getDate(idx));
  }

  /**
   * Creates (returns) data instance of this type.
   */
  public DataValue toData(ResultSet rs, int idx) throws InvalidDataException, SQLException {
    return new DateData(this, rs.getDate(idx));
  }
}
