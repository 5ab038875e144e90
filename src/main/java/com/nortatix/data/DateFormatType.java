package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Index;
import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.LocaleParser;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public abstract class DateFormatType
	extends FormatType
	{
	/** The time zone displacement for GMT.
	*/

	public static final TimeZone GMT = new SimpleTimeZone (0, "GMT");

	/** The default time zone.
	*/

	public static final TimeZone LOCAL = TimeZone.getDefault ();

	protected int M_style;

	protected TimeZone M_timeZone;

	private static final String[] KEYWORDS =
		{
		"default",
		"full",
		"long",
		"medium",
		"short",
		};

	private static final int[] KEYCODES =
		{
		DateFormat.DEFAULT,
		DateFormat.FULL,
		DateFormat.LONG,
		DateFormat.MEDIUM,
		DateFormat.SHORT,
		};

	private Index STYLES = new Index (KEYWORDS, KEYCODES);

	/** Copy constructor.
	*/

	protected DateFormatType (DateFormatType source)
		{
		super (source);

		M_style = source.M_style;
		M_timeZone = source.M_timeZone != null ?
			(TimeZone) source.M_timeZone.clone () : null;
		}

	/** Primary constructor.
	*/

	protected DateFormatType (String typename, String label, String pattern,
		Locale locale, String specs, Format format, int style,
			TimeZone timeZone)
		{
		super (typename, label, pattern, locale, specs, format);

		M_style = style;
		M_timeZone = timeZone;
		}

	/** Creates the format for this type.
	*/

	protected Format createFormat ()
		{
		DateFormat format = M_locale != null ?
			DateFormat.getDateTimeInstance (M_style, M_style, M_locale) :
			DateFormat.getDateTimeInstance (M_style, M_style);

		format.setTimeZone (getTimeZone ());

		if (M_pattern != null && M_pattern.length () > 0 &&
					format instanceof SimpleDateFormat)
			{
			((SimpleDateFormat) format).applyPattern (M_pattern);
			}

		return (format);
		}

	/** Converts the string value to a date.
	@exception InvalidDataException Invalid data that could not be parsed.
	*/

	public Date dateValue (String text, ParsePosition position)
		throws InvalidDataException
		{
		return (CalendarFields.dateValue (text, position, getFormat ()));
		}

	/** Checks for object equality.
	*/

	public boolean equals (Object object)
		{
		if (this == object)
			{
			return (true);
			}
					
		DateFormatType candidate;

		return (super.equals (object) &&
					object instanceof DateFormatType &&
						M_style == (candidate = (DateFormatType) object).M_style &&
							Compare.equals (M_timeZone, candidate.M_timeZone));
		}

	/** Returns the calendar for this formatter.
	*/

	public Calendar getCalendar ()
		{
		return (getCalendar (null, M_timeZone));
		}

	/** Translates a number of calendar fields to a date value.
	*/

	public Calendar getCalendar (int part, int number)
		{
		Calendar calendar =
			getCalendar (new Date (0), GMT);

		calendar.add (part, number);

		return (calendar);
		}

	/** Translates a number of calendar fields to a date value.
	*/

	public Calendar getCalendar (int part1, int number1, int part2, int number2)
		{
		Calendar calendar = getCalendar (part1, number1);

		calendar.add (part2, number2);

		return (calendar);
		}

	/** Returns the calendar for this formatter and the specific date.
	*/

	public Calendar getCalendar (Date date)
		{
		return (getCalendar (date, M_timeZone));
		}

	/** Returns the calendar for this formatter and the specific date.
	*/

	public Calendar getCalendar (Date date, TimeZone timeZone)
		{
		return (getCalendar (date, timeZone, getLocale ()));
		}

	/** Returns the calendar for this formatter and the specific date.
	*/

	public static Calendar getCalendar (Date date, TimeZone timeZone,
		Locale locale)
		{
		if (timeZone == null)
			{
			timeZone = LOCAL;
			}

		Calendar calendar = locale != null ? 
			Calendar.getInstance (timeZone, locale) :
				Calendar.getInstance (timeZone);

		if (date != null)
			{
			calendar.setTime (date);
			}

		return (calendar);
		}

	/** Returns the specification string for the type.
	*/

	public String getSpecs ()
		{
		String specs = super.getSpecs ();

		if (getPattern () == null)
			{
			String style = null;

			try
				{
				style = STYLES.index (M_style).toString ();

				specs = specs != null && specs.length () > 0 ?
					new StringBuffer (style).append (";").append (specs)
						.toString () : style;
				}
			catch (Exception e) { ; }
			}

		if (M_timeZone != null)
			{
			int offset = M_timeZone.getRawOffset ();

			if (offset != 0)
				{
				String tz = offset > 0 ?
					new StringBuffer ("+").append (offset).toString () :
						String.valueOf (offset);

				specs = specs != null && specs.length () > 0 ?
					new StringBuffer (tz).append (";").append (specs)
						.toString () : tz;
				}
			}

		return (specs);
		}

	/** Returns the display style of the type.
	*/

	public int getStyle ()
		{
		return (M_style);
		}

	/** Returns the type's time zone.
	*/

	public TimeZone getTimeZone ()
		{
		return (M_timeZone != null ? M_timeZone : LOCAL);
		}

	/** Returns the value class for the type.
	*/

	public Class getValueClass ()
		{
		return Date.class;
		}

	/** Provides a hash code to the prepended class.
	*/

	public int hashCode ()
		{
		return (super.hashCode () + M_style + Compare.hashCode (M_timeZone));
		}

	/** Sets the overall format of the type.
	*/

	public void setSpecs (String specs)
		{
		int style = DateFormat.MEDIUM, semi;
		TimeZone timeZone = null;
		Locale locale = null;
		String dspecs, tspecs, pattern = null;

		if (specs != null)
			{
			if ((semi = specs.indexOf (";")) >= 0)
				{
				dspecs = specs.substring (0, semi);
				tspecs = specs.substring (semi+1);
				}
			else
				{
				dspecs = specs;
				tspecs = null;
				}

			try
				{
				timeZone = toTimeZone (dspecs);

				// Move to the next dspec

				if ((semi = tspecs.indexOf (";")) >= 0)
					{
					dspecs = tspecs.substring (0, semi);
					tspecs = tspecs.substring (semi+1);
					}
				else
					{
					dspecs = tspecs;
					tspecs = null;
					}
				}
			catch (Exception e) { ; }

			try
				{
				style = STYLES.index (dspecs);

				try
					{
					locale = LocaleParser.createLocale (tspecs);
					}
				catch (Exception e) { ; }
				}
			catch (Exception e)
				{
				if (tspecs != null)
					{
					try
						{
						locale = LocaleParser.createLocale (tspecs);
						pattern = dspecs;
						}
					catch (Exception ee) { ; }
					}
				else try
					{
					locale = LocaleParser.createLocale (dspecs);
					}
				catch (InvalidParameterException ee)
					{
					pattern = dspecs;
					}
				}
			}

		M_style = style;
		M_timeZone = timeZone;

		setFormat (pattern, locale);
		}

	/** Sets the type's display style.
	*/

	public void setStyle (int style)
		{
		M_style = style;
		}

	/** Sets the type's time zone.
	*/

	public void setTimeZone (TimeZone zone)
		{
		M_timeZone = zone;
		}

	/** Converts the date/time into a string according to the timestamp's
		formatting style.
	*/

	public String stringValue (Date date)
		{
		Format format = getFormat ();
		String svalue;

		if (format != null)
			{
			svalue = format.format (date);
			}
		else
			{
			svalue = new Timestamp (date.getTime ()).toString ();
			}

		return (svalue);
		}

	/** Strips information from the calendar date if necessary.
	*/

	public Calendar strip (Calendar calendar)
		{
		return (calendar);
		}

	/** Converts a long amount of time into a date data value. This is
		time zone sensative.
	*/

	public DataValue toData (long value)
		{
		return (toData (new Date (value)));
		}

	/** Converts the specified object value to a DataValue.
	@exception InvalidDataException The specified object was an invalid value.
	*/

	public DataValue toData (Object value) throws InvalidDataException
		{
		if (value == null)
			{
			throw new NullDataException ("TimestampType:toData:Null value");
			}

		return (value instanceof CalendarData ?
			new CalendarData (this, (CalendarData) value) :
				value instanceof CalendarFieldData ?
					new CalendarFieldData (this,
									(CalendarFieldData) value) :
						value instanceof Calendar ?
							new CalendarData (this, (Calendar) value) :
								value instanceof Date ?
									toData ((Date) value) :
										toData (value.toString (), null));
		}

	/** Converts the specified string to a data value. Accounts for
		the parsing position if the parsing failed, but returned a
		partial value.
	@exception InvalidDataException The specified value could not be parsed.
	*/

	public DataValue toData (String value, ParsePosition position)
		throws InvalidDataException
		{
		return (toData (dateValue (value, position)));
		}

	/** Converts the specified date value to a DataValue.
	*/

	public DataValue toData (Date date)
		{
		if (date instanceof CalendarFieldData)
			{
			return (new CalendarFieldData (this, (CalendarFieldData) date));
			}
		else if (date instanceof CalendarData)
			{
			return (new CalendarData (this,
							strip (((CalendarData) date).getCalendar ())));
			}

		Calendar calendar = strip (getCalendar (date));

		CalendarFields fields = new CalendarFields (calendar);

		Date cdate = calendar.getTime ();

		return (fields.isDate () ? new DateData (this, cdate) :
			(fields.isTime () ? new TimeData (this, cdate) :
				new TimestampData (this, cdate)));
		}

	/** Converts the specified string value in to a time zone.
	@exception NumberFormatException Thrown if the string does not represent an integer.
	*/

	private static TimeZone toTimeZone (String value)
		{
		String offset = value.charAt (0) == '+' ? value.substring (1) : value;

		return (new SimpleTimeZone (Integer.parseInt (offset),
				new StringBuffer ("GMT ").append (value).toString ()));
		}
	}
