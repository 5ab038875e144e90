/*
 * A variant of TimeType registered under the type name OTIME with medium time formatting, whose
 * timeValue reads JDBC escape text.
 */
package com.nortatix.data;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.Format;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeOutputType extends TimeType {
  public static final java.lang.String TYPENAME = "OTIME";

  public TimeOutputType() {
    super(TYPENAME, null, null, null, null, null, DateFormat.MEDIUM, null);
  }
  public TimeOutputType(TimeOutputType type) {
    super(type);
  }
  public TimeOutputType(String label) {
    this(label, null, (String )null);
  }
  public TimeOutputType(String label, String units, String specs) {
    super(TYPENAME, label, units, null, null, null, DateFormat.MEDIUM, null);
    setSpecs(specs);
  }
  protected TimeOutputType(String typename, String label, String units,
                     Locale locale, String pattern, Format format, int style,
                     TimeZone timezone) {
    super(typename, label, units, locale, pattern, format, style, timezone);
  }
  public TimeOutputType(String label, String units, Locale locale,
                  String pattern, Format format, int style, TimeZone timezone) {
    this(TYPENAME, label, units, locale, pattern, format, style, timezone);
  }
  public com.nortatix.core.Dupable dup() {
    return(new TimeOutputType(this));
  }
  public Date timeValue(String date)
         throws NullDataException {
    // Null or empty text is rejected as null data.
    if (date == null || date.length() == 0)
      throw(new NullDataException("null"));
    // First tries the hh:mm:ss form; on any failure it falls back to the full yyyy-mm-dd
    // hh:mm:ss[.f] form, whose parse error propagates as an unchecked IllegalArgumentException.
    try { return(Time.valueOf(date)); }
    catch (Exception exception) { }
    return(Timestamp.valueOf(date));
  }
}
