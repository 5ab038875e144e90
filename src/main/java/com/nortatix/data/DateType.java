package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateType
	extends TimestampType
	{
	public static final DateType DEFAULT = new DateType ();

	public static final String TYPENAME = "DATE";

	/** Default constructor.
	*/

	public DateType ()
		{
		super (TYPENAME, null, null, null, null, null, DateFormat.MEDIUM, null);
		}

	/** Copy constructor.
	*/

	public DateType (DateType source)
		{
		super (source);
		}

	/** Primary constructor.
	*/

	public DateType (String attribute)
		{
		this (attribute, null, null);
		}

	/** Secondary constructor.
	*/

	public DateType (String label, String pattern, String attribute)
		{
		super (TYPENAME, label, pattern, null, null, null, DateFormat.MEDIUM,
			null);

		setSpecs (attribute);
		}

	/** Typename constructor.
	*/

	protected DateType (String typename, String label, String pattern,
		Locale locale, String specs, Format format, int formatType,
			TimeZone timeZone)
		{
		super (typename, label, pattern, locale, specs, format, formatType,
			timeZone);
		}

	/** Tertiary constructor.
	@param	label	The label of the underlying column.
	@param	pattern	The date format pattern of the underlying column.
	@param	locale	The locale of the type or null of the default.
	@param	specs	The raw (unparsed) format specification of the column's
		definition taken from the enriched type in the database. Included
		are the (a) format string, (b) the locale, (c) the format type, and
		optionally (d) the timezone.
	@parma	format	The output format for the type or null if the default.
	@parma	formatType	The format type (DateFormat.FULL, etc.).
	@parma	timeZone	The database's normal time zone or null for the
		local time zone.
	*/

	public DateType (String label, String pattern, Locale locale,
		String specs, Format format, int formatType, TimeZone timeZone)
		{
		this (TYPENAME, label, pattern, locale, specs, format, formatType,
			timeZone);
		}

	/** Creates the format for this type.
	*/

	protected Format createFormat ()
		{
		DateFormat format = M_locale != null ?
			DateFormat.getDateInstance (M_style, M_locale) :
				DateFormat.getDateInstance (M_style);

		format.setTimeZone (getTimeZone ());

		if (M_pattern != null && M_pattern.length () > 0 &&
					format instanceof SimpleDateFormat)
			{
			((SimpleDateFormat) format).applyPattern (M_pattern);
			}

		return (format);
		}

	/** Duplicates the type into a new type.
	*/

	public Dupable dup ()
		{
		return (new DateType (this));
		}

	/** Checks for object equality.
	*/

	public boolean equals (Object object)
		{
		if (this == object)
			{
			return (true);
			}
					
		return (super.equals (object) &&
			object instanceof DateType);
		}

	/** Conversion to a jdbc SQL type code.
	*/

	public int getSQLCode ()
		{
		return (Types.DATE);
		}

	/** Returns the name of the data type.
	*/

	public String getSQLName ()
		{
		return ("DATE");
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
			svalue = new java.sql.Date (date.getTime ()).toString ();
			}

		return (svalue);
		}

	/** Strips information from the calendar date if necessary.
	*/

	public Calendar strip (Calendar calendar)
		{
		calendar.clear (Calendar.AM_PM);
		calendar.clear (Calendar.HOUR);
		calendar.clear (Calendar.HOUR_OF_DAY);
		calendar.clear (Calendar.MILLISECOND);
		calendar.clear (Calendar.MINUTE);
		calendar.clear (Calendar.SECOND);

		return (calendar);
		}

	/**
	@exception SQLException A problem encountered deep in the interior of the SQL jungle.
	@exception	InvalidDataException	Invalid data that could not be parsed.
	*/

	public DataValue toData (CallableStatement statement, int column)
		throws InvalidDataException, SQLException
		{
		return (new DateData (this, statement.getDate (column)));
		}

	/**
	@exception SQLException A problem encountered deep in the interior of the SQL jungle.
	@exception	InvalidDataException	Invalid data that could not be parsed.
	*/

	public DataValue toData (ResultSet rs, int column)
		throws InvalidDataException, SQLException
		{
		return (new DateData (this, rs.getDate (column)));
		}
	}
