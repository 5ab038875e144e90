package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/** DoubleData - Specialization of the data value class for double precision.
*/

public class DoubleData
	extends SimpleNumberValue
	implements Dupable
	{
	/** Default constructor.
	*/

	public DoubleData ()
		{
		this (DoubleType.DEFAULT, (double) 0);
		}

	/** Object constructor.
	*/

	public DoubleData (double value)
		{
		super (DoubleType.DEFAULT);

		M_value = new Double (value);
		}

	/** Copy constructor.
	*/

	public DoubleData (DoubleData value)
		{
		super (value, false);
		}

	/** Duplicates the simple value into the destination object.
	*/

	public DoubleData (DoubleData value, boolean dup)
		{
		super (value, dup);
		}

	/** Type constructor.
	*/

	public DoubleData (DoubleType type)
		{
		this (type, (double) 0);
		}

	/** Type and value constructor.
	*/

	public DoubleData (DoubleType type, Double value)
		{
		this (type, value.doubleValue ());
		}

	/** Type constructor.
	*/

	public DoubleData (NumberType type)
		{
		this (type, (double) 0);
		}

	/** Type and value constructor.
	*/

	public DoubleData (NumberType type, double value)
		{
		super ((Type) type);

		M_value = new Double (value);
		}

	/** Type and value constructor.
	*/

	public DoubleData (NumberType type, Double value)
		{
		this (type, value.doubleValue ());
		}

	/** Type and value constructor.
	@exception InvalidDataException Invalid data value.
	*/

	public DoubleData (NumberType type, String value, ParsePosition position)
		throws InvalidDataException
		{
		super ((Type) type);

		setValue (value, position);
		}

	/** Object constructor.
	*/

	public DoubleData (Double value)
		{
		this (DoubleType.DEFAULT, value.doubleValue ());
		}

	/** Duplicates the DoubleData into a new one.
	*/

	public Dupable dup ()
		{
		return (new DoubleData (this, true));
		}

	public String getSpecs ()
		{
		return (getSpecs (doubleValue ()));
		}

	/**
	@exception InvalidDataException Invalid data value.
	*/

	public void setValue (double value)
		throws InvalidDataException
		{
		M_value = new Double (value);
		}

	/**
	@exception InvalidDataException Invalid data value.
	*/

	public void setValue (long value)
		throws InvalidDataException
		{
		M_value = new Double (value);
		}

	/**
	@exception InvalidDataException Invalid data value.
	*/

	public void setValue (String value, ParsePosition position)
		throws InvalidDataException
		{
		M_value = new Double
			(((NumberType) M_type).doubleValue (value, position));
		}

	/** Prepared statement adapter. The value parameter is set into
		the prepared statement at the specified index value.
	@exception SQLException The statement threw a SQL exception.
	*/

	public PreparedStatement toStatement (PreparedStatement statement, int column)
		throws SQLException
		{
		statement.setDouble (column, M_value.doubleValue ());

		return (statement);
		}
	}
