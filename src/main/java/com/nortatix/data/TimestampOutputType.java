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
public class TimestampOutputType extends TimestampType
{

	public static final String TYPENAME = "OTIMESTAMP";


	/*
	 * Instantiate an uninitialized TimestampOutputType object that
	 * may be used to conform other DataValue objects to it.
	 */
	
	public TimestampOutputType()
	{
		super( TYPENAME, null, null, null, null, null, DateFormat.DEFAULT, null);
	}

	

	/*
	 * Instantiate a new shallow TimestampOutputType object.
	 */

	public TimestampOutputType(TimestampOutputType type)
	{
		super(type);
	}

	/*
	 * Instantiate a type descriptor with the passed SQL name.
	 */

	public TimestampOutputType(String sqlName)
	{
		this(sqlName, null, null);
	}

	/*
	 * Instantiate a type descriptor with the passed SQL name and
	 * input format.
	 */

	public TimestampOutputType(String sqlName, String format, String nullText)
	{
		super(TYPENAME, sqlName, format, null, null, null, DateFormat.DEFAULT, null);
		setSpecs(nullText);		
	}

	/*
	 * Instantiate a Type with the specific description given all the
	 * passed parameters.
	 */

	protected TimestampOutputType(String type, String sqlName, String format,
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

	public TimestampOutputType(String sqlName, String format, Locale locale,
		String nullText, Format fmt, int style, TimeZone tz
	)
	{
		this(TYPENAME, sqlName, format, locale, nullText, fmt, style, tz);
	}



	/*
	 * Duplicate this object's internal descriptormembers into
	 * a new TimestampOutputType object, and return it. In addition, leave
	 * this object's values untouched.
	 */

	public Dupable dup() {
		return new TimestampOutputType(this);
	}



	/*
	 * Return a new <code>Date</code> represented by the passed
	 * <code>String</code>.  This procedure converted the textual
	 * representation of the time into a numeric format to be returned
	 * in the form of a <code>Date</code>.
	 *
	 * @param s the textual rep
	 */

	public Date timestampValue(String s) throws InvalidDataException
	{
		if ( s == null || s.length() == 0 )
			throw new NullDataException("null");
		try {
			return Timestamp.valueOf(s);
		}
		catch (IllegalArgumentException e) {
			throw new InvalidDataException("TimestampOutputType:timestampValue:Invalid value:"+s);
		}
	}

}
