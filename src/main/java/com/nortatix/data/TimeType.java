/*
 * The time-of-day counterpart of TimestampType: it reports SQL TIME, formats with a locale time
 * formatter and reads TIME columns into TimeData. strip clears a calendar's date fields, so
 * callers such as TimeData keep only the time of day.
 */
package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeType extends TimestampType {
  public static final String TYPENAME = "TIME";
  public static final TimeType DEFAULT = new TimeType();

  public TimeType() {
    super(TYPENAME, null, null, null, null, null, DateFormat.MEDIUM, null);
  }
  public TimeType(TimeType type) {
    super(type);
  }
  public TimeType(String label) {
    this(label, null, (String )null);
  }
  public TimeType(String label, String units, String specs) {
    super(TYPENAME, label, units, null, null, null, DateFormat.MEDIUM, null);
    setSpecs(specs);
  }
  protected TimeType(String typename, String label, String units,
                     Locale locale, String pattern, Format format, int style,
                     TimeZone timezone) {
    super(typename, label, units, locale, pattern, format, style, timezone);
  }
  public TimeType(String label, String units, Locale locale,
                  String pattern, Format format, int style, TimeZone timezone) {
    this(TYPENAME, label, units, locale, pattern, format, style, timezone);
  }
  protected Format createFormat() {
    DateFormat format;
    if (M_locale != null)
      format = DateFormat.getTimeInstance(M_style, M_locale);
    else
      format = DateFormat.getTimeInstance(M_style);
    format.setTimeZone(getTimeZone());
    // A non-empty pattern replaces the style's layout only when the factory returns a
    // SimpleDateFormat; otherwise the style's layout stays.
    if ((M_pattern != null) && (M_pattern.length() > 0)
        && (format instanceof SimpleDateFormat))
      ((SimpleDateFormat )format).applyPattern(M_pattern);
    return(format);
  }
  public Dupable dup() {
    return(new TimeType(this));
  }
  public boolean equals(Object object) {
    if (this == object)
      return(true);
    // Also requires the other object to be a TimeType, on top of the inherited checks.
    return(super.equals(object)
           && (object instanceof TimeType));
  }
  public int getSQLCode() {
    return(java.sql.Types.TIME);
  }
  public String getSQLName() {
    return("TIME");
  }
  /**
  * A simple time to string implementation which can be used to avoid all date
  * time formatting and pattern support.
  */
  public String stringValue(Date date) {
    Format format = getFormat();
    // Without a format, falls back to java.sql.Time text such as "14:05:00".
    return(format != null ? format.format(date) : new Time(date.getTime()).toString());
  }
  public Calendar strip(Calendar calendar) {
    // Mutates and returns the same calendar; hour, minute, second and millisecond stay, so
    // computing its time gives that time of day on the calendar's default date, 1 January 1970 for
    // a Gregorian calendar.
    calendar.clear(Calendar.DAY_OF_MONTH);
    calendar.clear(Calendar.DATE);
    calendar.clear(Calendar.DAY_OF_WEEK);
    calendar.clear(Calendar.DAY_OF_WEEK_IN_MONTH);
    calendar.clear(Calendar.DAY_OF_YEAR);
    calendar.clear(Calendar.ERA);
    calendar.clear(Calendar.MONTH);
    calendar.clear(Calendar.WEEK_OF_MONTH);
    calendar.clear(Calendar.WEEK_OF_YEAR);
    calendar.clear(Calendar.YEAR);
    return(calendar);
  }
  public DataValue toData(CallableStatement statement, int index)
        throws InvalidDataException, SQLException {
    // A SQL NULL, read as a null Time, becomes time 0 through the Date constructor of TimeData.
    return(new TimeData(this, statement.getTime(index)));
  }
  public DataValue toData(ResultSet rs, int index)
         throws InvalidDataException, SQLException {
    return(new TimeData(this, rs.getTime(index)));
  }
}
