package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.util.Date;

/** DateData - Specialization of the TimestampData class for Date objects.
	@see java.sql.Date
*/

public class DateData
	extends TimestampData
	{
	/** Default constructor.
	*/

	public DateData ()
		{
		super (DateType.DEFAULT);
		}

	/** Type constructor.
	@exception NullPointerException The specified type was null.
	*/

	public DateData (DateFormatType type)
		{
		super (type);
		}

	/** Type and value constructor.
	@exception NullPointerException The specified type was null.
	*/

	public DateData (DateFormatType type, long value)
		{
		super (type,
				type.strip (type.getCalendar (new Date (value))).getTime ()
					.getTime ());
		}

	/** Type and value constructor.
	@exception NullPointerException The specified type was null.
	@exception InvalidDataException Invalid data.
	*/

	public DateData (DateFormatType type, String text, ParsePosition position)
		throws InvalidDataException
		{
		super (type);
		setValue (text, position);
		}

	/** Type and value constructor.
	@exception NullPointerException The specified type was null.
	*/

	public DateData (DateFormatType type, Date date)
		{
		this (type, date.getTime ());
		}

	/** Duplicates the timestamp data into the destination object.
	*/

	public DateData (DateData data, boolean dup)
		{
		super (data, dup);
		}

	/** Produces a dup (a deep copy) of the data.
	@see Type#dup
	*/

	public Dupable dup ()
		{
		return (new DateData (this, true));
		}

	/** Sets the time a specific time.
	*/

	public void setTime (long value)
		{
		super.setTime (M_type.strip (M_type.getCalendar (new Date (value)))
					.getTime ()
						.getTime ());
		}

	/** Prepared statement adapter. The value parameter is set into
		the prepared statement at the specified index value.
	@exception SQLException The statement threw a SQL exception.
	*/

	public PreparedStatement toStatement (PreparedStatement statement,
		int index)
		throws SQLException
		{
		statement.setDate (index, new java.sql.Date (getTime ()));

		return (statement);
		}
	}
