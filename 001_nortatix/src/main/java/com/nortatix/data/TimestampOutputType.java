package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.Format;
import java.util.Date;
import java.util.Locale;

/**
This type is used to implement output timestamp types which
format function is optimized to be used to extract timestamps in
text output widgets (e.g. non-editable text-fields, tables, etc.).
**/
public class TimestampOutputType extends TimestampType
{
// CONSTANTS STATEMENTS
public static final String TAG="OTIMESTAMP";

// CONSTRUCTOR STATEMENTS
/**
@param type reference type.
**/
public TimestampOutputType(TimestampOutputType type) { super(type); }

/**
@param pattern date pattern.
**/
public TimestampOutputType(String pattern) { this(pattern,null,DateFormat.MEDIUM); }

/**
@param pattern date pattern.
@param specs string specs.
**/
public TimestampOutputType(String pattern, String specs)
{
this(pattern,null,DateFormat.MEDIUM);
super.setSpecs(specs);
}

/**
@param pre type tag.
@param pattern date pattern.
@param locale this date locale.
@param specs string specs.
@param format format instance.
@param style this date display style.
**/
protected TimestampOutputType(String pre, String pattern,
                     Locale locale, String specs, Format format, int style)
{ super(pre,pattern,locale,specs,format,style); }

/**
@param pattern date pattern.
@param locale this date locale.
**/
public TimestampOutputType(String pattern, Locale locale)
{ this(pattern,locale,DateFormat.MEDIUM); }

/**
@param pattern date pattern.
@param locale this date locale.
@param style this date display style
**/
public TimestampOutputType(String pattern, Locale locale, int style)
{ super(TAG,pattern,locale,null,null,style); }

/** {@inheritDoc}
**/
public Dupable dup() { return new TimestampOutputType(this); }

/**
This method parses the specified string in the SQL timestamp format.
@param str timestamp string.
@return the parsed timestamp.
@exception InvalidDataException whenever the string is null, empty or not
in the SQL timestamp format.
**/
public Date timestampValue(String str) throws InvalidDataException
{
if(str==null || str.length()==0)
  throw new NullDataException("null");

try { return Timestamp.valueOf(str); }
catch(IllegalArgumentException e)
  { throw new InvalidDataException(
      "TimestampOutputType:timestampValue:Invalid value:"+str);
  }
}
}
// eof: TimestampOutputType.java
