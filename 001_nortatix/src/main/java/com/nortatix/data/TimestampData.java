package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimestampData extends Date implements Data, DataValue
{
// CONSTANTS STATEMENTS
private static TimestampType TYPE=new TimestampType("Timestamp");

// VARIABLES STATEMENTS
protected TimestampType M_type;

// CONSTRUCTOR STATEMENTS
/**
This constructor creates a default timestamp data value, which by default
represents the current system time when uses.
**/
public TimestampData() { this(TYPE); }

/**
This constructor creates a timestamp data value representing the specified
system time.
@param millis time in milliseconds (as returned by <code>getTime()</code>).
**/
public TimestampData(long millis) { this(TYPE, millis); }

/**
This constructor creates a duplicate of the specified timestamp data value.
@param data timestamp data value.
@param deep whether to create a deep duplicate/copy of the specified object or
whether to use references to the same objects inside this data.
**/
public TimestampData(TimestampData data, boolean deep)
{
super(
  data != null ? data.getTime()
               : new java.util.Date().getTime()
);

M_type=data!=null?
         data.M_type!=null && deep?(TimestampType)data.M_type.dup():data.M_type
       :null;
}

/**
This constructor creates a timestamp data value with the default system time
directly associated to the specified type.
@param type timestamp type.
**/
public TimestampData(TimestampType type) { M_type=type; }

/**
This constructor creates a timestamp data value representing the specified
time, and directly associated to the specified type.
@param type timestamp type.
@param millis time in milliseconds (as returned by <code>getTime()</code>).
**/
public TimestampData(TimestampType type, long millis)
{
super(millis);
M_type=type;
}

/**
This constructor creates a timestamp data value by parsing the specified
timestamp string value using the specified type.
@param type timestamp type.
@param ts timestamp string.
@param pp current position in the string.
@exception InvalidDataException whenever the format of the specified value
does not comply with expectations.
**/
public TimestampData(TimestampType type, String ts, ParsePosition pp)
throws InvalidDataException
{
super(type.dateValue(ts,pp).getTime());
M_type=type;
}

/**
This constructor creates a timestamp data value representing the time from the
specified date data value, and directly associated with the specified type.
@param type timestamp type.
@param ts timestamp value.
**/
public TimestampData(TimestampType type, Date ts) { this(type,ts.getTime()); }

// CLASS FUNCTIONS STATEMENTS
/**
This method returns the time included in this value added with the time
included in the specified time data value, the resulting time is converted
by the <code>TimestampType</code> associated with this value.
@param v the value with the duration to be added to this value.
@return the resulting timestamp value.
@exception InvalidDataException whenever the timestamp data value specified as
the argument cannot be added to produce a valid data value.
**/
public DataValue add(DataValue v) throws InvalidDataException
{
if(!(v instanceof Date))
  throw new InvalidDataException(
    "TimestampData:add:'"+v+"' adding time data is not supported yet"
  );

Calendar result=getCalendar(null);

result.setTime(this);

if(v instanceof CalendarDate) // add specified field
  {
  CalendarDate cd=(CalendarDate)v;
  result.add(cd.getField(),cd.getValue());
  }
else // grab field value one by one from date
  {
  Date add=(Date)v;
  CalendarFields fields=new CalendarFields();
  Calendar add_=getCalendar(null);
  Calendar zero=getCalendar(null);
  add_.setTime(add);
  zero.setTime(new Date(-zero.getTimeZone().getRawOffset()));

  for(Integer fieldId:fields)
    {
    int fld=fieldId.intValue();
    int value=add_.get(fld)-zero.get(fld);
    result.add(fld,value);
    }
  }

return M_type.toData(result.getTime());
}

/**
This method returns this value rounded up to the resolution of the specified
timestamp value.
@param v timestamp value defining the resolution.
@return the rounded up timestamp value.
**/
public DataValue ceil(DataValue v)
{
try
  {
  // gets the field which resolution is defined by the specified value
  int field=CalendarFields.getField(((TimestampData)v).getTime());
  // creates a calendar and sets it at the time of this value
  Calendar calendar=getCalendar(null);
  calendar.setTime(this);

  // rounds value up to specified resolution
  Calendar result=CalendarFields.ceil(calendar,field);

  // converts result to timestamp data value
  DataValue date=M_type.toData(result.getTime());

  return date;
  }
catch(Exception e)
  { e.printStackTrace();
    throw new Error(
      "TimestampData:ceil:While rounding up '"+this+"' with precision '"+
      v+"':"+e.getMessage()
    );
  }
}

/** {@inheritDoc}
**/
public int compareTo(Date o_)
{
TimestampData o=(TimestampData)o_;
long thisval=getTime();
long oval=o.getTime();

if(thisval==oval) return 0;
if(thisval>oval) return 1;
return -1;
}

/**
This method returns the deinterpolated parameter of this value with respect
to the specified interpolation range.
@param lo timestamp data value at which this value will have an
interpolation parameter 0.
@param hi timestamp data value at which this value will have an
interpolation parameter 1.
@return a parameter indicating the relative proportion of this value between
the extremes <code>lo</code> and <code>hi</code>.
@exception InvalidDataException whenever the specified values are not
timestamp data values.
@see #interpolate(double,DataValue)
**/
public double deinterpolate(DataValue lo, DataValue hi)
throws InvalidDataException
{
try { return (double)(getTime()-((TimestampData)lo).getTime())/
              (((TimestampData)hi).getTime()-((TimestampData)lo).getTime());
    }
  catch(Exception e)
    { throw new InvalidDataException(
         "TimestampData:deinterpolate:Deinterpolation of '"+this+
         "' with respect to range ["+lo+","+hi+"] failed:"+e.getMessage());
    }
}

/** {@inheritDoc}
**/
public Dupable dup() { return new TimestampData(this,true); }

/**
This method returns this value rounded down to the resolution of the specified
timestamp value.
@param v timestamp value defining the resolution.
@return the rounded down timestamp value.
**/
public DataValue floor(DataValue v)
{
try
  {
  // gets the field which resolution is defined by the specified value
  int field=CalendarFields.getField(((TimestampData)v).getTime());
  // creates a calendar and sets it at the time of this value
  Calendar calendar=getCalendar(null);
  calendar.setTime(this);

  // floors value to specified resolution
  Calendar result=CalendarFields.floor(calendar,field);

  // converts result to timestamp data value
  DataValue date=M_type.toData(result.getTime());

  return date;
  }
catch(Exception e)
  { e.printStackTrace();
    throw new Error(
      "TimestampData:floor:While rounding down '"+this+"' with precision '"+
      v+"':"+e.getMessage()
    );
  }
}

/**
This method returns a calendar instance provided by the type of this value,
associated with the specified time zone.
@param tz time zone.
@return a calendar instance for dates using this type.
*/
public Calendar getCalendar(TimeZone tz) { return M_type.getCalendar(tz); }

/**
This method returns the specification for the format which represents the
type associated with this date data value: the date pattern matching the
resolution of this value, followed by ';' and the locale of the type if the
type has one.
@return a string for the format.
*/
public String getSpecs()
{
  Type type=getType();
  Locale locale = null;

  if(type instanceof LocaleType)
    locale=((LocaleType)type).getLocale();

  String spec =
   CalendarFields.getPattern(CalendarFields.getField(getTime()))+
   (locale!=null?
   (";"+locale)
   :
   "");

  return spec;
}

/** {@inheritDoc}
**/
public Type getType() { return M_type; }

/** {@inheritDoc}
**/
public Date getValue() { return this; }

/** {@inheritDoc}
**/
public DataValue interpolate(double p, DataValue hi) throws InvalidDataException
{
try
  {
  long loval=getTime();
  long hival=((TimestampData)hi).getTime();
  long rval=(long)(loval+p*(hival-loval)+.5);
  // converts the Date object directly instead of parsing a string
  DataValue result = M_type.toData(new Date(rval));
  return result;
  }
catch(Exception e)
  { throw new InvalidDataException(
         "TimestampData:interpolate:Interpolation of '"+p+
         "' with respect to range ["+this+","+hi+"] failed:"+e.getMessage());
    }
}

/**
This method returns the maximum between this value and the specified value.
@param v value to compare with.
@return the maximum between this value and the specified value.
@exception InvalidDataException whenever the specified value is not a Date.
**/
public DataValue max(DataValue v) throws InvalidDataException
{
if(!(v instanceof Date))
  throw new InvalidDataException(
    "TimestampData:max:'"+v+"' is not a date"
  );

long thisval=getTime();
long oval=((Date)v).getTime();
return thisval>=oval?this:v;
}

/**
This method returns the minimum between this value and the specified value.
@param v value to compare with.
@return the minimum between this value and the specified value.
@exception InvalidDataException whenever the specified value is not a Date.
**/
public DataValue min(DataValue v) throws InvalidDataException
{
if(!(v instanceof Date))
  throw new InvalidDataException(
    "TimestampData:min:'"+v+"' is not a date"
  );

long thisval=getTime();
long oval=((Date)v).getTime();
return thisval<=oval?this:v;
}

/** {@inheritDoc}
**/
public void setValue(String str, ParsePosition pp)
throws InvalidDataException { setTime(M_type.dateValue(str,pp).getTime()); }

/** {@inheritDoc}
**/
public void setValue(Date v) { setTime(v.getTime()); }

/** {@inheritDoc}
**/
public DataValue sub(DataValue v) throws InvalidDataException
{
if(!(v instanceof Date))
  throw new InvalidDataException(
    "TimestampData:sub:'"+v+"' substracting time data "+
    "is not supported yet"
  );

Calendar result=getCalendar(null);

result.setTime(this);

if(v instanceof CalendarDate) // subtract specified field
  {
  CalendarDate cd=(CalendarDate)v;
  result.add(cd.getField(),-cd.getValue());
  }
else // grab field value one by one from date
  {
  Date sub=(Date)v;
  CalendarFields fields=new CalendarFields();
  Calendar sub_=getCalendar(null);
  Calendar zero=getCalendar(null);
  sub_.setTime(sub);
  zero.setTime(new Date(-zero.getTimeZone().getRawOffset()));

  for(Integer fieldId:fields)
    {
    int fld=fieldId.intValue();
    int value=zero.get(fld)-sub_.get(fld);
    result.add(fld,value);
    }
  }

return M_type.toData(result.getTime());
}

/** {@inheritDoc}
**/
public PreparedStatement toStatement(PreparedStatement ps, int i)
throws SQLException
{
ps.setTimestamp(i,new Timestamp(getTime()));
return ps;
}

/** {@inheritDoc}
**/
public String toString() { return M_type.stringValue(this); }

/**
This method returns the unit step of this value with respect to the value
specified as the argument.
The unit step of a timestamp type consists of the time duration of the
field matching the difference between this timestamp and the one specified
as the argument. If no value (null) or an equal value is set as the argument,
then the unit step represents one second.
@param from the lower extreme.
@return the unit step of this value with respect to the specified lower
extreme
**/
public DataValue unit(DataValue from)
{
try
  {
  int field=from==null || this.equals(from)?
              Calendar.SECOND
            :CalendarFields.getField(((TimestampData)from).getTime()-getTime());
  long value=CalendarFields.getScale(field);

  // creates a timestamp data object representing the duration stored in
  // value
  return M_type.toData(new Date(value));
  }
catch(Exception e)
  { e.printStackTrace();
    throw new Error(
      "TimestampData:unit:While constructing unit step for "+
      "["+this+","+from+"]:"+e.getMessage()
    );
  }
}
}
// eof: TimestampData.java
