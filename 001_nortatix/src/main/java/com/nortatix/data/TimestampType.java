package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
This class implements the functionality for time-stamped date types.
The <code>java.text.SimpleDateFormat</code> class is used as the format
class for conversions between string and date formats, thus Java
formatting patterns apply for this class.
**/
public class TimestampType extends DateFormatType
{
// CONSTANTS STATEMENTS
public static final String TAG="TIMESTAMP";
public static final TimestampData ZERO=new TimestampData(0L);
// CONSTRUCTOR STATEMENTS
/**
This function creates a copy of the specified timestamp type.
@param type reference timestamp type.
**/
public TimestampType(TimestampType type) { super(type); }

/**
This function creates a timestamp type using the specified format
pattern and the default locale.
@param pattern of this locale type.
**/
public TimestampType(String pattern) { this(pattern,null,DateFormat.MEDIUM); }

/**
This constructor creates a timestamp type using the specified format
pattern as well as the specs defined as a string.
@param pattern pattern for this timestamp.
@param specs string specs.
**/
public TimestampType(String pattern, String specs)
{
this(pattern,null,DateFormat.MEDIUM);
super.setSpecs(specs);
}

/** Protected constructor to support the specification of a different
type tag.
@param tag tag string.
@param pattern pattern for this timestamp.
@param locale locale setting for this timestamp.
@param specs string specs.
@param format format setting for this timestamp.
@param style display style setting.
**/
protected TimestampType(String tag, String pattern, Locale locale, String specs,
                        Format format, int style)
{ super(tag,pattern,locale,specs,format,style); }

/**
This function creates a timestamp type using the specified format
pattern and format.
@param pattern of this locale type.
@param format format setting for this timestamp.
**/
public TimestampType(String pattern, DateFormat format)
{ super(TAG,pattern,null,null,format,DateFormat.MEDIUM); }

/**
This function creates a timestamp type using the specified format
pattern and locale.
@param pattern of this locale type.
@param locale locale setting for this timestamp.
**/
public TimestampType(String pattern, Locale locale)
{ this(pattern,locale,DateFormat.MEDIUM); }

/**
This function creates a timestamp type using the specified format
pattern, locale and display style.
@param pattern of this locale type.
@param locale locale setting for this timestamp.
@param style this date format display style setting (must be valid as defined
in {@link java.text.DateFormat})
**/
public TimestampType(String pattern, Locale locale, int style)
{ super(TAG,pattern,locale,null,null,style); }

// CLASS FUNCTIONS STATEMENTS
/**
This method returns an instance for a format associated with this date.
A date-time format for the style and locale of this type is created, and
if the pattern is set and the format is a SimpleDateFormat, the pattern is
applied to it.
@return a format instance for this date.
**/
protected Format createFormat()
{
DateFormat df;

if(M_locale != null)
  {
  df=DateFormat.getDateTimeInstance(M_style,M_style,M_locale);
  }
else
  {
  df=DateFormat.getDateTimeInstance(M_style,M_style);
  }

if (M_pattern!=null && df instanceof SimpleDateFormat)
  ((SimpleDateFormat)df).applyPattern(M_pattern);

return df;
}

/** {@inheritDoc}
**/
public Date dateValue(String str, ParsePosition pp)
throws InvalidDataException
{
return CalendarFields.dateValue(str,pp,getFormat());
}

/** {@inheritDoc}
**/
public Dupable dup() { return new TimestampType(this); }

/** {@inheritDoc}
**/
public boolean equals(Object o)
{
if(this==o) return true;
return super.equals(o) && o instanceof TimestampType;
}

/** Returns a TIMESTAMP integer code.
@return <i>93</i>.
@see java.sql.Types
**/
public int getSQLCode() { return java.sql.Types.TIMESTAMP; }

/** Returns the <i>TIMESTAMP</i> string representation.
@return a string identifying this SQL type as <i>TIMESTAMP</i>.
**/
public String getSQLName() { return "TIMESTAMP"; }

/** {@inheritDoc}
**/
public String stringValue(Date date)
{
String result;
Format format=getFormat();

if(format!=null)
  result=format.format(date);
else
  result=(new Timestamp(date.getTime())).toString(); // uses sql timestamp format

return result;
}

/** {@inheritDoc}
Objects other than dates are parsed from their string representation.
throws InvalidDataException whenever the specified object is null or
cannot be parsed.
**/
public DataValue toData(Object value) throws InvalidDataException
{
if(value==null)
  throw new NullDataException("TimestampType:toData:Null object value");
else if(value instanceof Date)
  return new TimestampData(this,(Date)value);
else
  return toData(value.toString(),null);
}

/** {@inheritDoc}
**/
public DataValue toData(String str, ParsePosition pp)
throws InvalidDataException
{ return new TimestampData(this,str,pp); }

/** {@inheritDoc}
**/
public DataValue toData(CallableStatement cs, int column)
throws InvalidDataException, SQLException
{
return new TimestampData(this,cs.getTimestamp(column));
}

/** {@inheritDoc}
**/
public DataValue toData(ResultSet rs, int column)
throws InvalidDataException, SQLException
{
return new TimestampData(this,rs.getTimestamp(column));
}

/** {@inheritDoc}
**/
public DataValue zero() { return ZERO; }
}
// eof: TimestampType.java
