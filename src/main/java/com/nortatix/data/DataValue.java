package com.nortatix.data;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/** Data: Interface that defines requirements for a data value.
*/

public interface DataValue<T>
		extends Comparable<T>, Data
	{
	public DataValue add (DataValue value) throws InvalidDataException;

	public DataValue ceil (DataValue max)
		throws InvalidDataException;

	/** Inverse of the interpolate function.
	@exception DeinterpolationException Basically a failure when trying to
		deinterpolate.
	*/

	 public double deinterpolate (DataValue min, DataValue max)
	 	throws InvalidDataException;

	public DataValue floor (DataValue min)
		throws InvalidDataException;

	public String getSpecs ();

	public DataValue interpolate (double percent, DataValue limit)
		throws InvalidDataException;

	public DataValue max (DataValue value) throws InvalidDataException;

	public DataValue min (DataValue limit) throws InvalidDataException;

	public void setValue (String text, ParsePosition position)
		throws InvalidDataException;

	public DataValue sub (DataValue value) throws InvalidDataException;

	/** Prepared statement adapter. The value parameter is set into
		the prepared statement at the specified index value.
	@exception SQLException The statement threw a SQL exception.
	*/

	public PreparedStatement toStatement (PreparedStatement statement,
												int index)
		throws SQLException;

	/** Converts the object into a string.
	*/

	public String toString ();

	public DataValue unit (DataValue increment)
		throws InvalidDataException;
	}
