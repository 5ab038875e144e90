package com.nortatix.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParsePosition;

/** Dynamic Data Deinterpolator

 This class converts a data value, bounded by absolute limits (min and max), into
 a number scaled by a scale factor and offset by a zero value.

	@see DataValue
*/

public class Deinterpolator
	extends Number
	implements Dupable
	{
	protected Object M_max;

	protected Object M_min;

	protected double M_scale;

	protected DataValue M_value;

	protected double M_zero;

	/** Copy constructor.
	*/

	public Deinterpolator (Deinterpolator source)
		{
		M_max = source.M_max instanceof Dupable ?
			((Dupable) source.M_max).dup () :
				source.M_max;
		M_min = source.M_min instanceof Dupable ?
			((Dupable) source.M_min).dup () :
				source.M_min;
		M_scale = source.M_scale;
		M_value = source.M_value != null ?
			(DataValue) source.M_value.dup () : null;
		M_zero = source.M_zero;
		}

	/** Data value limits constructor. Limits are either strings or DataValue objects.
		Undefined if they are not unless the lower limit is a string that can be
		parsed.
	*/

	public Deinterpolator (Object min, Object max)
		{
		M_min = min;
		M_max = max;

		M_scale = 1;
		M_zero = 0.0;
		}

	/** Data value limit string representations, limits are either strings or DataValue
		objects. Undefined if they are not unless the lower limit is a string that can
		be parsed.
	*/

	public Deinterpolator (Object min, Object max, double zero, double scale)
		{
		M_min = min;
		M_max = max;

		M_zero = zero;
		M_scale = scale - zero;
		}

	/** Converts the deinterpolated value to a byte value.
	*/

	public byte byteValue ()
		{
		return ((byte) (int) doubleValue ());
		}

	/** Converts the deinterpolated value to a double value.
	*/

	public double doubleValue ()
		{
		double value;

		try
			{
			value = M_scale * M_value.deinterpolate (getMin (), getMax ()) +
							M_zero;
			}
		catch (Exception e)
			{
			System.err.println
				(new StringBuffer ("Deinterpolator:doubleValue:Deinterpolation error:")
					.append (Strings.toString (e)).toString ());

			value = Double.NaN;
			}

		return (value);
		}

	/** Produces a dup (a deep copy) of the deinterpolator.
	*/

	public Dupable dup ()
		{
		return (new Deinterpolator (this));
		}

	/** Converts the deinterpolated value to a float value.
	*/

	public float floatValue ()
		{
		return ((float) doubleValue ());
		}

	/** Returns the absolute upper limit object. If it is not yet a data value,
		its string value is converted with the type of the current value.
	@exception InvalidDataException The string value could not be interpreted as a
		data value.
	*/

	public DataValue getMax ()
		throws InvalidDataException
		{
		if (M_max instanceof DataValue == false)
			{
			try
				{
				M_max = M_value.getType ().toData (M_max.toString ());
				}
			catch (Exception e)
				{
				throw new InvalidDataException (
					new StringBuffer (
						"Deinterpolator:getMax:Unable to interprete deinterpolation range upper limit string value '")
							.append (M_max).append ("' as a data value:")
								.append (Strings.toString (e))
									.toString ());
				}
			}

		return ((DataValue) M_max);
		}

	/** Returns the absolute lower limit object. If it is not yet a data value,
		its string value is converted with the type of the current value.
	@exception InvalidDataException The string value could not be interpreted as a
		data value.
	*/

	public DataValue getMin ()
		throws InvalidDataException
		{
		if (M_min instanceof DataValue == false)
			{
			try
				{
				M_min = M_value.getType ().toData (M_min.toString ());
				}
			catch (Exception e)
				{
				throw new InvalidDataException (
					new StringBuffer (
						"Deinterpolator:getMin:Unable to interprete deinterpolation range lower limit string value '")
							.append (M_min).append ("' as a data value:")
								.append (Strings.toString (e))
									.toString ());
				}
			}

		return ((DataValue) M_min);
		}
	/** Returns the scale factor of this deinterpolator.
	*/

	public double getScale ()
		{
		return (M_scale);
		}

	/** Returns the deinterpolation range type.
	@exception InvalidDataException The string value could not be interpreted as a
		data value.
	*/

	public Type getType ()
		throws InvalidDataException
		{
		return (getMin ().getType ());
		}

	/** Returns the data value being deinterpolated.
	*/

	public DataValue getValue ()
		{
		return (M_value);
		}

	/** Returns the zero (minimum) value.
	*/

	public double getZero ()
		{
		return (M_zero);
		}

	/** Converts the deinterpolated value to an integer value.
	*/

	public int intValue ()
		{
		return ((int) doubleValue ());
		}

	/** Converts the deinterpolated value to a long value.
	*/

	public long longValue ()
		{
		return ((long) doubleValue ());
		}

	/** Sets the maximum limit.
	*/

	public void setMax (Object value)
		{
		M_max = value;
		}

	/** Set the minimum limit.
	*/

	public void setMin (Object value)
		{
		M_min = value;
		}

	/** Sets the scale factor of this deinterpolator.
	*/

	public void setScale (double scale)
		{
		M_scale = scale;
		}

	/** Sets the value.
	@param	value	Object value to deinterpolate within the limits of this
		Deinterpolator.
	*/

	public void setValue (DataValue value)
		{
		M_value = value;
		}

	/** Sets the value, converted by the range type.
	@param	value	The object value to convert.
	@exception InvalidDataException The value could not be converted properly.
	*/

	public void setValue (Object value)
		throws InvalidDataException
		{
		setValue (getType ().toData (value));
		}

	/** Sets the value, parsed by the range type.
	@param	string	String representation of the value, to be parsed.
	@param	position	Position of the next read in the string.
	@exception InvalidDataException The string value could not be parsed properly.
	*/

	public void setValue (String value, ParsePosition position)
		throws InvalidDataException
		{
		setValue (getType ().toData (value, position));
		}

	/** Sets the value from a callable statement.
	@param	row	The callable statement.
	@param	column	The column index. The first is one.
	@exception	NullPointerException	The specified statement is null.
	@exception SQLException The specified statement threw an SQL exception.
	*/

	public void setValue (CallableStatement row, int column)
		throws InvalidDataException, SQLException
		{
		setValue (getType ().toData (row, column));
		}

	/** Sets the value from a result set.
	@param	row	The current row of the result set.
	@param	column	The column index of the result set. The first is one.
	@exception	NullPointerException	The specified result set is null.
	@exception SQLException The specified result set threw an SQL exception.
	*/

	public void setValue (ResultSet row, int column)
		throws InvalidDataException, SQLException
		{
		setValue (getType ().toData (row, column));
		}

	/** Sets the zero (minimum) value.
	*/

	public void setZero (double zero)
		{
		M_zero = zero;
		}

	/** Converts the deinterpolated value to a short value.
	*/

	public short shortValue ()
		{
		return ((short) (int) doubleValue ());
		}
	}
