package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.Format;
import java.util.Date;
import java.util.Locale;

/**
This type is used to implement input timestamp types which
format function is optimized to be used to display dates/times in
text input widgets.
**/
public class TimestampInputType extends TimestampType
{
// CONSTANTS STATEMENTS
public static final String TAG="ITIMESTAMP";

// CONSTRUCTOR STATEMENTS
/**
@param type reference type.
**/
public TimestampInputType(TimestampInputType type) { super(type); }

/**
@param pattern date pattern.
**/
public TimestampInputType(String pattern) { this(pattern,null,DateFormat.MEDIUM); }

/**
@param pattern date pattern.
@param specs string specs.
**/
public TimestampInputType(String pattern, String specs)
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
protected TimestampInputType(String pre, String pattern,
                     Locale locale, String specs, Format format, int style)
{ super(pre,pattern,locale,specs,format,style); }

/**
@param pattern date pattern.
@param locale this date locale.
**/
public TimestampInputType(String pattern, Locale locale)
{ this(pattern,locale,DateFormat.MEDIUM); }

/**
@param pattern date pattern.
@param locale this date locale.
@param style this date display style
**/
public TimestampInputType(String pattern, Locale locale, int style)
{ super(TAG,pattern,locale,null,null,style); }

/** {@inheritDoc}
**/
public Dupable dup() { return new TimestampInputType(this); }

/** Formats the date always in the SQL timestamp format, ignoring the
format of this type.
**/
public String stringValue(Date date)
{
return (new Timestamp(date.getTime())).toString();
}
}
// eof: TimestampInputType.java
