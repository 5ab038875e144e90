/*
 * A time-of-day value built on TimestampData: longs and Dates given to the constructors or to
 * setTime pass through the type's strip, so only the time fields remain. Deinterpolation handles
 * ranges that wrap past midnight, and SQL binding uses java.sql.Time.
 */
package com.nortatix.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;

public class TimeData extends TimestampData {

  public TimeData() {
    super(TimeType.DEFAULT);
  }
  public TimeData(DateFormatType type) {
    super(type);
  }
  public TimeData(DateFormatType type, long time) {
    super(type, (type
                 .strip(type.getCalendar(new Date(time)))
                 .getTime().getTime()));
  }
  public TimeData(DateFormatType type, String value, ParsePosition pos)
         throws InvalidDataException {
    super(type);
    setValue(value, pos);
  }
  public TimeData(DateFormatType type, Date date) {
    // A null date becomes time 0.
    this(type, date != null ? date.getTime() : 0);
  }
  public TimeData(TimeData data, boolean dup) {
    super(data, dup);
  }
  public double deinterpolate(DataValue from, DataValue to)
    throws InvalidDataException {
    try {
      long fromTime = ((Date )from).getTime();
      // An end at or before the start is taken to be on the next day, so 22:00 to 02:00 becomes
      // 22:00 to 02:00 a day later before the ordinary computation runs.
      if (((Date )to).getTime() <= fromTime) {
        // Support cyclic interpolation loop
        System.err.print("TimeData:deinterpolate:"
                         +"debug:Engaging cyclic deinterpolation support:"
                         +to);
        Calendar calendar = M_type.getCalendar((Date )to);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // The shifted end is a TimestampData, so it keeps the added day instead of being stripped
        // again.
        to = new TimestampData(M_type, calendar.getTime());
        System.err.println(" -> "+to);
      }
    }
    catch (Exception exception) {
      throw(new InvalidDataException("TimeData:deinterpolate:"
                         +"Deinterpolation of '"+this
                         +"' with respect to range ["
                         +from+","+to+"] failed:"
                         +Strings.toString(exception)));
    }
    return(super.deinterpolate(from, to));
  }
  public Dupable dup() {
    return(new TimeData(this, true));
  }
  public void setTime(long time) {
    super.setTime((M_type
                   .strip(M_type.getCalendar(new Date(time)))
                   .getTime().getTime()));
  }
  public PreparedStatement toStatement(PreparedStatement statement, int index)
         throws SQLException {
    statement.setTime(index, new Time(getTime()));
    return(statement);
  }
}
