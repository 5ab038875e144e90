package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.Format;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A <code>Type</code> that describes date and time objects that
 * may be used to receive data from <code>ResultSet's</code> and 
 * send data to <code>PreparedStatement's</code>.
 */
public class TimestampType extends DateFormatType
{

	public static final TimestampType DEFAULT = new TimestampType();

	public static final String TYPENAME = "TIMESTAMP";

	public static final TimestampData ZERO = new TimestampData(new TimestampType(null, null, null, null, null, DateFormat.DEFAULT, GMT), 0);



	/*
	 * Instantiate an uninitialized TimestampType object that
	 * may be used to conform other DataValue objects to it.
	 */
	
	public TimestampType()
	{
		super( TYPENAME, null, null, null, null, null, DateFormat.DEFAULT, null);
	}

	

	/*
	 * Instantiate a new shallow TimestampType object.
	 */

	public TimestampType(DateFormatType type)
	{
		super(type);
	}

	/*
	 * Instantiate a type descriptor with the passed SQL name.
	 */

	public TimestampType(String sqlName)
	{
		this(sqlName, null, null);
	}

	/*
	 * Instantiate a type descriptor with the passed SQL name and
	 * input format.
	 */

	public TimestampType(String sqlName, String format, String nullText)
	{
		super(TYPENAME, sqlName, format, null, null, null, DateFormat.DEFAULT, null);
		setSpecs(nullText);		
	}

	/*
	 * Instantiate a Type with the specific description given all the
	 * passed parameters.
	 */

	protected TimestampType(String type, String sqlName, String format,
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

	public TimestampType(String sqlName, String format, Locale locale,
		String nullText, Format fmt, int style, TimeZone tz
	)
	{
		this(TYPENAME, sqlName, format, locale, nullText, fmt, style, tz);
	}



	/*
	 * Duplicate this object's internal descriptormembers into
	 * a new TimestampType object, and return it. In addition, leave
	 * this object's values untouched.
	 */

	public Dupable dup() {
		return new TimestampType(this);
	}



	/**
	 * Compare this <code>TimestampType</code> with the passed
	 * <code>Object</code> for equality.
	 *
	 * @param obj the <code>Object</code> with which to be compared.
	 */

	public boolean equals(Object obj)
	{
		if ( this == obj ) return true;
		if ( !super.equals(obj) ) return false;
		if ( !(obj instanceof TimestampType) ) return false;
		return true;
	}


	/*
	 * Return the integer representation of the SQL name of
	 * this type.
	 *
	 * @see java.sql.Types
	 */

	public int getSQLCode()
	{
		return Types.TIMESTAMP;
	}



	/*
	 * Return the name of this type as it's defined in SQL.
	 */

	public String getSQLName()
	{
		return TYPENAME;
	}


	/**
	 * Return the data associated with the parameter represented
	 * by the passed integer, and return it in the form of a
	 * <code>TimestampData</code> object.
	 *
	 * @param ps the <code>CallableStatement</code> to be read.
	 * @param i the index (starting at 1) of the parameter to
	 *          be read as data.
	 *
	 * @throws SQLException if a data access error occurs.
	 */

	public DataValue toData(CallableStatement ps, int i)
		throws InvalidDataException, SQLException
	{
		return new TimestampData( this, ps.getTimestamp(i) );
	}



	/**
	 * Return the timestamp in the passed column of the current row
	 * in the form of a <code>TimestampData</code> object.
	 *
	 * @param rs the <code>ResultSet</code> to be read.
	 * @param index the index (starting at 1) of the column to
	 *              be read as data.
	 *
	 * @throws SQLException if a data access error occurs.
	 */

	public DataValue toData(ResultSet rs, int index)
		throws InvalidDataException, SQLException
	{
		return new TimestampData( this, rs.getTimestamp(index) );
	}


	/*
	 * Return the NULL value of this Type.
	 */

	public DataValue zero() {
		return ZERO;
	}
}
