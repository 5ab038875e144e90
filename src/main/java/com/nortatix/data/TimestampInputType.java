package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.Format;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A <code>Type</code> that describes date and time objects that
 * may be used to receive data from <code>ResultSet's</code> and 
 * send data to <code>PreparedStatement's</code>.
 */
public class TimestampInputType extends TimestampType
{

	public static final String TYPENAME = "ITIMESTAMP";


	/*
	 * Instantiate an uninitialized TimestampInputType object that
	 * may be used to conform other DataValue objects to it.
	 */
	
	public TimestampInputType()
	{
		super( TYPENAME, null, null, null, null, null, DateFormat.DEFAULT, null);
	}

	

	/*
	 * Instantiate a new shallow TimestampInputType object.
	 */

	public TimestampInputType(TimestampInputType type)
	{
		super(type);
	}

	/*
	 * Instantiate a type descriptor with the passed SQL name.
	 */

	public TimestampInputType(String sqlName)
	{
		this(sqlName, null, null);
	}

	/*
	 * Instantiate a type descriptor with the passed SQL name and
	 * input format.
	 */

	public TimestampInputType(String sqlName, String format, String nullText)
	{
		super(TYPENAME, sqlName, format, null, null, null, DateFormat.DEFAULT, null);
		setSpecs(nullText);		
	}

	/*
	 * Instantiate a Type with the specific description given all the
	 * passed parameters.
	 */

	protected TimestampInputType(String type, String sqlName, String format,
		Locale locale, String nullText, Format fmt,
		int style, TimeZone tz
	)
	{
		super(type, sqlName, format, locale, nullText, fmt, style, tz);
	}

	/*
	 * Instantiate a Type with the specific description given all the
	 * passed parameters.
	 */

	public TimestampInputType(String sqlName, String format, Locale locale,
		String nullText, Format fmt, int style, TimeZone tz
	)
	{
		this(TYPENAME, sqlName, format, locale, nullText, fmt, style, tz);
	}



	/*
	 * Duplicate this object's internal descriptormembers into
	 * a new TimestampInputType object, and return it. In addition, leave
	 * this object's values untouched.
	 */

	public Dupable dup() {
		return new TimestampInputType(this);
	}



	/*
	 * Return a <code>String</code> representation of the input
	 * <code>Date</code>.
	 */

	public String stringValue(Date value)
	{
		return new Timestamp( value.getTime() ).toString();
	}
}
