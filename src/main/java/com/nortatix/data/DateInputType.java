package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.text.DateFormat;
import java.text.Format;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateInputType
	extends DateType
	{
	public static final String TYPENAME = "IDATE";

	/** Default constructor.
	*/

	public DateInputType ()
		{
		super (TYPENAME, null, null, null, null, null, DateFormat.MEDIUM, null);
		}

	/** Copy constructor.
	*/

	public DateInputType (DateInputType source)
		{
		super (source);
		}

	/** Primary input data type constructor. MEDIUM is the default type that
		passes the format pattern to the parser.
	@param	attribute	The staw (unparsed) type attributes including the
		optional format pattern .
	*/

	public DateInputType (String attribute)
		{
		this (attribute, null, null);
		}

	/** Secondary input data type constructor. MEDIUM is the default type.
		Both the format pattern and locale are parsed from the specified
		strings.
	*/

	public DateInputType (String label, String pattern, String attribute)
		{
		super (TYPENAME, label, pattern, null, null, null, DateFormat.MEDIUM,
			null);

		setSpecs (attribute);
		}

	/** Typename constructor.
	*/

	protected DateInputType (String typename, String label, String pattern,
		Locale locale, String specs, Format format, int formatType,
			TimeZone timeZone)
		{
		super (typename, label, pattern, locale, specs, format, formatType,
			timeZone);
		}

	/** The primary (tertiary?) input date type constructor. Fully qualified.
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

	public DateInputType (String label, String pattern, Locale locale,
		String specs, Format format, int formatType, TimeZone timeZone)
		{
		this (TYPENAME, label, pattern, locale, specs, format, formatType,
			timeZone);
		}

	/** Duplicates the type into a new type.
	*/

	public Dupable dup ()
		{
		return (new DateInputType (this));
		}

	/** Converts the date/time into a string according to the timestamp's
		formatting style.
	*/

	public String stringValue (Date date)
		{
		return (new java.sql.Date (date.getTime ()).toString ());
		}
	}
