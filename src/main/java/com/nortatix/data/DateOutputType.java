package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.Format;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** ODATE type adapter. The format-type defaults to MEDIUM.
*/

public class DateOutputType
	extends DateType
	{
	public static final String TAG = "ODATE";

	/** Default constructor.
	*/

	public DateOutputType ()
		{
		super ("DATE", null, null, null, null, null, DateFormat.MEDIUM, null);
		}

	/** Copy constructor.
	*/

	public DateOutputType (DateOutputType source)
		{
		super (source);
		}

	/** Primary output data type constructor. MEDIUM is the default type that
		passes the format pattern to the parser.
	@param	attribute	The staw (unparsed) type attributes including the
		optional format pattern .
	*/

	public DateOutputType (String attribute)
		{
		this (null, null, attribute);
		}

	/** Secondary output data type constructor. MEDIUM is the default type.
		Both the format pattern and locale are parsed from the specified
		strings.
	*/

	public DateOutputType (String label, String pattern, String attribute)
		{
		super ("DATE", label, pattern, null, null, null, DateFormat.MEDIUM,
			null);

		setSpecs (attribute);
		}

	/** Typename constructor.
	*/

	protected DateOutputType (String typename, String label, String pattern,
		Locale locale, String specs, Format format, int formatType,
			TimeZone timeZone)
		{
		super (typename, label, pattern, locale, specs, format, formatType,
			timeZone);
		}

	/** The primary (tertiary?) output date type constructor. Fully qualified.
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

	public DateOutputType (String label, String pattern, Locale locale,
		String specs, Format format, int formatType, TimeZone timeZone)
		{
		this ("DATE", label, pattern, locale, specs, format, formatType, timeZone);
		}

	/** Converts the string value to a date.
	@exception NullDataException The string value was null or empty.
	@exception InvalidDataException The string value was neither a date
		nor a timestamp.
	*/

	public Date dateValue (String value) throws InvalidDataException
		{
		if (value == null || value.length () == 0)
			{
			throw new NullDataException ("null");
			}
		else try
			{
			return (java.sql.Date.valueOf (value));
			}
		catch (Exception e) { ; }

		try
			{
			return (Timestamp.valueOf (value));
			}
		catch (IllegalArgumentException e)
			{
			throw new InvalidDataException ("DateOutputType:dateValue:Invalid value:" + value);
			}
		}

	/** Duplicates the type into a new type.
	*/

	public Dupable dup ()
		{
		return (new DateOutputType (this));
		}
	}
