package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;

//////////////////////////////////////////////////////////////////////////////

/** A class to represent fields in a calendar. A calendar field is an
 * integer value associated with a calendar field such as
 * "DAY OF MONTH". This value will be stored within the context of a
 * DateFormatType.
 */

public class CalendarFieldData
	extends	Date
	implements DataValue<Date>
	{
	///////////////////////////////////////////////////////////////////////////
	// ATTRIBUTES
	///////////////////////////////////////////////////////////////////////////

	/** The datatype. */

	protected DateFormatType M_type;

	/** The field. */

	protected int M_field;

	/** The field value. */

	protected int M_value ;

	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	///////////////////////////////////////////////////////////////////////////

	/** Create a zero millisecond value using CalendarFieldType. */

	public CalendarFieldData(
        ) 
        {
        super(0L) ;
		M_type  = CalendarFieldType.DEFAULT;
		M_field = Calendar.MILLISECOND ;
        M_value = 0 ;
		}


	/** Create a value for CalendarField and value using CalendarFieldType. */

	public CalendarFieldData(
        int field, 
        int value
        ) 
        {
        this(CalendarFieldType.DEFAULT, field, value);
		}

	/**
	 * Duplicate constructor.
	 *
	 * @param value		Duplicand.
	 * @param dup		If true then a deep copy is peformed.
	 */

	public CalendarFieldData(
		CalendarFieldData	value,
		boolean				dup)
		{
		super((value != null ) ? value.getTime() : new Date().getTime());
		M_type = (value != null) ?
			((value.M_type != null) ?
				((dup) ? (DateFormatType)value.M_type.dup() : value.M_type)
				: null)
			: null;
		M_field = value.M_field ;
        M_value = value.M_value ;   
		}

	/** Create value for field and value using DateFormatType. */

	public CalendarFieldData(
		DateFormatType	type,
        int field, 
        int value) 
        {
        super(toTime(type.getCalendar(),field,value));
		M_type  = type;
        M_field = field;
		M_value = value ;
		}

	/** Create value for field and value using DateFormatType. */

	public CalendarFieldData(
		DateFormatType	type,
        CalendarFieldData value)
        {
        this(type, value.getField(), value.getValue());
		}

	/** Create value for field and value by parsing a string value with
	 * {@link CalendarFields}.
	 */
		
	public CalendarFieldData(
		DateFormatType type,
		String s,
		ParsePosition pos) 
		throws InvalidDataException
		{
		this(type, CalendarFields.fieldValue(s,pos));
		}

    /**
     * Create a new CalendarFieldData from the specified int[] value where
     * the first element is the field and the second is its value.
     */

    public CalendarFieldData(
        DateFormatType type,
        int[] value)
        {
        this(type, value[0], value[1]);
        }

	///////////////////////////////////////////////////////////////////////////
	// ACCESS METHODS
	///////////////////////////////////////////////////////////////////////////

    /** Get the field.
        Get the field
        */

    public int getField() 
        {
        return M_field;
        }

    /** Get the specs. Not implemented; always throws an Error.
	 */
        
    public String getSpecs() 
		{
        throw new Error("CalendarFieldData:getSpecs:"
        	+ "Not implemented");
		}

	/** Get the Java time value.
        Get the Java time value. A Calendar instance is created from the type
        using {@link DateFormatType#getCalendar(Date)}, this instance is
        then updated with this value by setting the field value in the 
        calendar. The date is then extracted from this calendar and its 
        <EM>long</EM> value returned.
        */

    public long getTime() 
        {
        Calendar cal = M_type.getCalendar(null);
        cal.set(M_field, M_value);
        return cal.getTime().getTime();
        }

    /** Get the type.
	 * @return The type.
	 */

	public Type getType() {  return(M_type); }

    /** Get the value.
        Get the value
        */

    public int getValue() 
        {
        return M_value;
        }

    /** Update the field for the associated Calendar values.
        Update the field for the associated Calendar values. Note that this
        should not normally be called unless there is a change in the value of
        the field.
        */

    public void setField(int n) { M_field = n; }

    /**
     * Update this value as a Java time value. This time value is parsed to
     * yield the last field of the calendar and its value.
     *
     * @param       time The time value to parse to extract this value.
     */

    public void setTime(
        long time)
        {
        super.setTime(time);
        Calendar cal = M_type.getCalendar(null);
        cal.setTime(new Date(time));
        M_field = CalendarFields.getLast(cal) ;
        M_value = cal.get(M_field) ;
        }

    /** Update the value for the associated Calendar.
        Update the value for the associated Calendar values. Note that this
        should not normally be called unless there is a change in the value of
        the CalendarField.
        */

    public void setValue(int n) { M_value = n; }

	/** Set the value. Not implemented; always throws.
	 * @param	value	The data value.
	 * @param	pos		The parse position.
	 * @exception	InvalidDataException	Always.
	 */

	public void setValue(String value, ParsePosition pos) 
		throws InvalidDataException
		{
		throw new InvalidDataException("CalendarFieldData:setValue:"
			+ "Not implemented");
		}

	///////////////////////////////////////////////////////////////////////////
	// MANIPULATIVE METHODS
	///////////////////////////////////////////////////////////////////////////

    /** Add value to this value using simple rules. Note that the result may 
        not be straightforward if the <EM>value</EM> is a {@link 
        CalendarFieldData} value. In this case for simplicity in all cases
        except for those when the time fields match, the result is a 
        {@link CalendarData} value.
		* @param	value	The value to add.
		* @return	The result.
		* @exception	InvalidDataException	Error.
        */

	public DataValue add(DataValue value)
		throws InvalidDataException
		{
		if(value instanceof CalendarData) 	
			{
			return(((CalendarData)value).add(this));
			}
		else if(value instanceof CalendarFieldData)
			{
			CalendarFieldData cfv = (CalendarFieldData)value;
			if(M_field == cfv.M_field)
				{
				return(new CalendarFieldData(M_type,M_field,M_value+cfv.M_value));
				}
			else 
				{
				return(new CalendarData(M_field,M_value,cfv.M_field,cfv.M_value));
				}
			}
		else if(value instanceof Date)
			{
			Type l_type = value.getType();
			if(l_type instanceof DateFormatType)
				{
				Calendar c = 
					((DateFormatType)l_type).getCalendar((Date)value);
				c.add(M_field,M_value);
				return(M_type.toData(c));
				}
			else
				{
				throw new InvalidDataException("CalendarFieldData:add:"
					+ "Value '"
					+ value
					+ "' type '"
					+ l_type
					+ "' is not a DateFormatType");
				}
			}
		else
			{
			throw new InvalidDataException("CalendarFieldData:add:"
				+ "Unable to add '"
				+ value
				+ "' to '"
				+ this
				+ "'");
			}
		}

	/** Find the ceil of a range or box with respect to another value. Throws
	 * an exception always. 
	 *
	 * @param	value	The right side of the range.
	 * @exception	InvalidDataException	Always.
	 */

	public DataValue ceil(
		DataValue	value)
		throws
			InvalidDataException
		{
		throw new InvalidDataException("CalendarFieldData:ceil:"
			+ "Not implemented");
		}

	/** Deinterpolate this value with respect to the end points of a range or 
	 * box. Throws an exception always. 
	 *
	 * @param	value1	The left side of the range.
	 * @param	value2	The right side of the range.
	 *
	 * @exception	InvalidDataException	Always.
	 */

	public double deinterpolate(
		DataValue	value1,
		DataValue	value2)
		throws
			InvalidDataException
		{
		throw new InvalidDataException("CalendarFieldData:deinterpolate:"
			+ "Not implemented");
		}

	/** Duplicate this value with a deep copy of its type.
		* @return	Duplicated value.
        */

	public Dupable dup() { return(new CalendarFieldData(this,true)); }

	/** Find the floor of a range or box with respect to another value. Throws
	 * an exception always. 
	 *
	 * @param	value	The right side of the range.
	 * @exception	InvalidDataException	Always.
	 */

	public DataValue floor(
		DataValue	value)
		throws
			InvalidDataException
		{
		throw new InvalidDataException("CalendarFieldData:floor:"
			+ "Not implemented");
		}

	/** Interpolate this value. Throws an exception always.
	 * @param	fraction	The fraction of the way to move from the start
	 *						towards the end.
	 * @param	value		The value.
	 *
	 * @exception	InvalidDataException	Always.
	 */

	public DataValue interpolate(
		double		fraction,
		DataValue	value)
		throws
			InvalidDataException
		{
		throw new InvalidDataException("CalendarFieldData:interpolate:"
			+ "Not implemented");
		}

	/** Maximum of two values. Throws an exception always. 
	 *
	 * @param	value	The value.
	 *
	 * @exception	InvalidDataException	Always.
	 */

	public DataValue max(
		DataValue	value)
		throws
			InvalidDataException
		{
		throw new InvalidDataException("CalendarFieldData:max:"
			+ "Not implemented");
		}
	/** Minimum of two values. Throws an exception always. 
	 *
	 * @param	value	The value.
	 *
	 * @exception	InvalidDataException	Always.
	 */

	public DataValue min(
		DataValue	value)
		throws
			InvalidDataException
		{
		throw new InvalidDataException("CalendarFieldData:min:"
			+ "Not implemented");
		}

	/** Subtract the value from this value. 
	 *
	 * @param	value	The value.
	 *
	 * @return			Subtraction value.
	 * @exception	InvalidDataException	This amd that values are not
	 * 					compatible with respect to the rules outlined in
	 * 					{@link CalendarData#sub(DataValue)}.
	 */

	public DataValue sub(
		DataValue	value)
		throws
			InvalidDataException
		{
		if(value instanceof CalendarData)
			{
            return(new CalendarData(M_field,M_value).sub(value));
            }
		else if(value instanceof CalendarFieldData)
			{
			CalendarFieldData cfv = (CalendarFieldData)value;
			if(M_field == cfv.M_field)
				{
				return(new CalendarFieldData(M_type,M_field,M_value-cfv.M_value));
				}
			else
				{
                return(new CalendarData(M_field,M_value).sub(value));
				}
			}
		else if(value instanceof Date)
			{
            return(new CalendarData(M_field,M_value).sub(value));
            }
		else
			{
			throw new InvalidDataException("CalendarFieldData:sub:"
				+ "Unable to substract '"
				+ value
				+ "' from '"
				+ this
				+ "'");
			}
		}

	/** Set a value in a prepared statement. Throws an exception always.
	 * @exception	SQLException	Always.
	 */

	public PreparedStatement toStatement(
		PreparedStatement	statement,
		int					index)
		throws
			SQLException
		{
		throw new SQLException("CalendarFieldData:toStatement:"
			+ "Not implemented");
		}

	/** The value as a string in the format
	 * `<emb>\<value\>(CalendarField pattern)</emb>'.
	 */

	public String toString() 
		{
        StringBuffer sb = new StringBuffer();
        sb.append(M_value);
        sb.append(CalendarFields.getPattern(M_field));
        return sb.toString(); 
        }

    /** Set the field in the calendar and return the resulting time. */

    private static long toTime(Calendar cal, int field, int value)
        {
        cal.set(field, value);
        return cal.getTime().getTime();
        }

	/**
	 * Find the units that apply between this value and another value. The
	 * result is a duplicate of this value.
	 * @param		value	The second value with which to find the units.
	 * @return		The result.
	 *
	 * @exception	InvalidDataException	Value cannot be compared to this one.
	 */

	public DataValue unit(
		DataValue	value)
		throws
			InvalidDataException
		{
		return((DataValue)dup());
		}

	}

//////////////////////////////////////////////////////////////////////////////
