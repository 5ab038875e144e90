package com.nortatix.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

//////////////////////////////////////////////////////////////////////////////

/**
 * A class to represent calendar date field values. This class extends
 * {@link java.util.Date} and implements the {@link DataValue} interface.
 */
public class CalendarData
	extends	Date
	implements	DataValue<Date>
	{

	///////////////////////////////////////////////////////////////////////////
	// DATA MEMBERS
	///////////////////////////////////////////////////////////////////////////

	/** Type. */

	protected	DateFormatType	M_type;

	/** Calendar. */

	protected	Calendar		M_calendar;

	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Constructs a <CODE>CalendarData</CODE> of <CODE>CalendarType</CODE>
	 * initialised with the current date and time.
	 */

	public CalendarData()
		{
		super();
		M_type		= CalendarType.DEFAULT;
		M_calendar	= DateFormatType.getCalendar(null,null,null);
		update();
		}

	/**
	 * Constructs a <CODE>CalendarData</CODE> of <CODE>CalendarType</CODE>
	 * initialised with the specified CalendarField and one value.
	 *
	 * @param	field1	The Calendar field.
	 * @param	value1	The value for the first field.
	 *
	 */

	public CalendarData(
		int	field1,
		int	value1)
		{
		this(CalendarType.DEFAULT,field1,value1);
		}

	/**
	 * Constructs a <CODE>CalendarData</CODE> of <CODE>CalendarType</CODE>
	 * initialised with two CalendarFields and their values.
	 *
	 * @param	field1	The first Calendar field.
	 * @param	value1	The value for the first field.
	 * @param	field2	The second Calendar field.
	 * @param	value2	THe value for the second field.
	 *
	 */

	public CalendarData(
		int	field1,
		int	value1,
		int	field2,
		int	value2)
		{
		this(CalendarType.DEFAULT,field1,value1,field2,value2);
		}

	/**
	 * Duplicate constructor.
	 *
	 * @param value		Duplicand.
	 * @param dup		If true then a deep copy is peformed.
	 */

	public CalendarData(
		CalendarData	value,
		boolean			dup)
		{
		super((value != null ) ? value.getTime() : new Date().getTime());
		M_type = (value != null) ?
			((value.M_type != null) ?
				((dup) ? (DateFormatType)value.M_type.dup() : value.M_type)
				: null)
			: null;
		M_calendar	= M_type.getCalendar(this);
		}

	/**
	 * Constructs a <CODE>CalendarData</CODE> of <CODE>DateFormatType</CODE>
	 * <CODE>type</CODE> initilised with the specified CalendarField and
	 * one value. Note that this constructor simply calls
	 * <BR>
	 * <center><CODE>
	 * this(type,type.getCalendar(field,value));
	 * </CODE></center>
	 *
	 * @param	type	The DateFormatType for the CalendarData.
	 * @param	field1	The Calendar field.
	 * @param	value1	The value for the field.
	 *
	 */

	public CalendarData(
		DateFormatType	type,
		int				field1,
		int				value1)
		{
		this(type,type.getCalendar(field1,value1));
		}

	/**
	 * Constructs a <CODE>CalendarData</CODE> of <CODE>DateFormatType</CODE>
	 * <CODE>type</CODE> initialised with two CalendarFields and their values.
	 * Note that this constructor simply calls
	 * <BR>
	 * <center><CODE>
	 * this(type,type.getCalendar(field1,value1,field2,value2));
	 * </CODE></center>
	 *
	 * @param	type	The DateFormatType for the CalendarData.
	 * @param	field1	The Calendar field.
	 * @param	value1	The value for the field.
	 * @param	field2	The second Calendar field.
	 * @param	value2	THe value for the second field.
	 *
	 */

	public CalendarData(
		DateFormatType	type,
		int				field1,
		int				value1,
		int				field2,
		int				value2)
		{
		this(type,type.getCalendar(field1,value1,field2,value2));
		}

	/**
	 * Constructs a <CODE>CalendarData</CODE> of <CODE>DateFormatType</CODE>
	 * <CODE>type</CODE> initialised from an existing instance (dup). Note
	 * that no attempt is made to verify the type provided matches the type
	 * of <CODE>value</CODE>.
	 *
	 * @param	type		The DateFormatType for the CalendarData.
	 * @param	value		The value from which to initialise the data.
	 *
	 */

	public CalendarData(
		DateFormatType	type,
		CalendarData	value)
		{
		super(value.getTime());
		M_type		= type;
		M_calendar	= (Calendar)value.M_calendar.clone();
		}

	/**
	 * Constructs a <CODE>CalendarData</CODE> of <CODE>DateFormatType</CODE>
	 * <CODE>type</CODE> initilised with the specified CalendarFields and
	 * their values. This constructor simply calls
	 * <BR>
	 * <center><CODE>
	 * this(type,type.getCalendar(value.getField(),value.getValue()));
	 * </CODE></center>
	 *
	 * @param	type	The DateFormatType for the CalendarData.
	 * @param	value	The data value.
	 *
	 */

	public CalendarData(
		DateFormatType	type,
		CalendarFieldData	value)
		{
		this(type,type.getCalendar(value.getField(),value.getValue()));
		}

	/**
	 * Constructs a <CODE>CalendarData</CODE> of <CODE>DateFormatType</CODE>
	 * <CODE>type</CODE> from a string. The <CODE>pos</CODE> is updated.
	 *
	 * @param	type	The DateFormatType for the CalendaData.
	 * @param	value	The value to parse.
	 * @param	pos		The position from which <CODE>value</CODE> is
	 *					parsed; updated as a result.
	 */

	public CalendarData(
		DateFormatType	type,
		String			value,
		ParsePosition	pos)
		throws InvalidDataException
		{
		super(type.dateValue(value,pos).getTime());
		M_type		= type;
		M_calendar	= type.getCalendar(this);
		}

	/**
	 * Constructs a <CODE>CalendarData</CODE> of <CODE>DateFormatType</CODE>
	 * <CODE>type</CODE> initialised with a Calendar instance.
	 *
	 * @param	type		The DateFormatType for the CalendarData.
	 * @param	calendar	A Calendar instance.
	 */

	public CalendarData(
		DateFormatType	type,
		Calendar		calendar)
		{
		super(calendar.getTime().getTime());
		M_type		= type;
		M_calendar	= calendar;
		}

	/**
	 * Constructs a <CODE>CalendarData</CODE> of <CODE>DateFormatType</CODE>
	 * <CODE>type</CODE> initialised using a UTilDate.
	 *
	 * @param	type	The DateFormatType for the CalendarData.
	 * @param	udate	A UTIL Date instance.
	 */

	public CalendarData(
		DateFormatType	type,
		Date			udate)
		{
		super(udate.getTime());
		M_type		= type;
		M_calendar	= type.getCalendar(udate);
		}

	/**
	 * Constructs a <CODE>CalendarData</CODE> of <CODE>CalendarType</CODE>
	 * initialised with a Calendar instance.
	 *
	 * @param	calendar	A Calendar instance.
	 */

	public CalendarData(
		Calendar	calendar)
		{
		this(CalendarType.DEFAULT,calendar);
		}

	///////////////////////////////////////////////////////////////////////////
	// ACCESS METHODS
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Get the specified field value. This value is obtained using the
	 * <CODE>get()</CODE> method of the underlying <CODE>Calendar</CODE>.
	 *
	 * @param		field	Field to get.
	 *
	 * @return		The field's value from the underlying <CODE>Calendar</CODE>.
	 */

	public	int	get(
		int	field)
		{
		return(M_calendar.get(field));
		}

	/**
	 * Get the actual maximum value of the specified field. This value is
	 * obtained using the <CODE>getActualMaximum()</CODE> method of the
	 * underlying Calendar.
	 *
	 * @param	field	The field for which to return the actual maximum
	 *					value.
	 *
	 * @return			The actual maximum value of the field.
	 */

	public	int	getActualMaximum(
		int	field)
		{
		return(M_calendar.getActualMaximum(field));
		}

	/**
	 * Get the actual minimum value of the specified field. This value is
	 * obtained using the <CODE>getActualMinimum()</CODE> method of the
	 * underlying Calendar.
	 *
	 * @param	field	The field for which to return the actual minimum
	 *					value.
	 *
	 * @return			The actual minimum value of the field.
	 */

	public	int	getActualMinimum(
		int	field)
		{
		return(M_calendar.getActualMinimum(field));
		}

	/**
	 * Get the instance of <CODE>Calendar</CODE>
	 *
	 * @return	The Calendar.
	 */

	public	Calendar getCalendar()
		{
		return(M_calendar);
		}

	/**
	 * Get the greatest minimum of the0 specified field. This value is
	 * obtained using the <CODE>getGreatestMinimum()</CODE> method of the
	 * underlying Calendar.
	 *
	 * @param	field	The field for which to return the greatest minimum
	 *			value.
	 *
	 * @return	The greatest minimum value of the field.
	 */

	public int getGreatestMinimum(
		int field)
		{
		return(M_calendar.getGreatestMinimum(field));
		}

	/**
	 * Get the leat maximum of the specified field. This value is obtained
	 * using the <CODE>getLeastMaximum()</CODE> method of the underlying
	 * Calendar.
	 *
	 * @param	field	The field for which to return the least maximum
	 *			value.
	 *
	 * @return		The least maximum value of the field.
	 */

	public int getLeastMaximum(
		int field)
		{
		return(M_calendar.getLeastMaximum(field));
		}

	/**
	 * Get the maximum allowed value of the specified field. This value is
	 * obtained using the <CODE>getMaximum()</CODE> method of the underlying
	 * Calendar.
	 *
	 * @param	field	The field for which to return the maximum
	 *			value.
	 *
	 * @return	The maximum value of the field.
	 */

	public int getMaximum(
		int field)
		{
		return(M_calendar.getMaximum(field));
		}

	/**
	 * Get the minimum value of the specified field. This value is obtained
	 * using the <CODE>getMinimum()</CODE> method of the underlying Calendar.
	 *
	 * @param	field	The field for which to return the minimum
	 *			value.
	 *
	 * @return	The minimum value of the field.
	 */

	public int getMinimum(
		int field)
		{
		return(M_calendar.getMinimum(field));
		}

	/**
	 * Get the specs. Not implemented; always throws an Error.
	 */

	public String getSpecs()
		{
		throw new Error("CalendarData:getSpecs:Not implemented");
		}

	/**
	 * The type
	 *
	 * @return type.
	 */

	public Type getType()
		{
		return(M_type);
		}

	///////////////////////////////////////////////////////////////////////////
	// MANIPULATIVE METHODS
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Add a value to a Calendar Field.
	 */

	public void add(
		int field,
		int	value)
		{
		M_calendar.add(field,value);
		update();
		}

	/**
	 * Add a value to this value.
	 * @param		value	The value to add.
	 *
	 * @return		The result.
	 *
	 * @exception	InvalidDataException	Value cannot be added to this
	 *										value.
	 *
	 * @see			DataValue#add(DataValue)
	 */

	public DataValue add(
		DataValue	value)
		throws
			InvalidDataException
		{
		if(value instanceof CalendarData)
			{
			CalendarData l_other = (CalendarData)value;
			Calendar l_thiscal = (Calendar)M_calendar.clone();
			Calendar l_thatcal = l_other.getCalendar();
			return(M_type.toData(
				CalendarFields.add(l_thiscal, l_thatcal)));
			}
		else if(value instanceof CalendarFieldData)
			{
			CalendarFieldData	l_calval = (CalendarFieldData)value;
			Calendar l_thiscal = (Calendar)M_calendar.clone();
			l_thiscal.add(l_calval.getField(),l_calval.getValue());
			return(M_type.toData(l_thiscal));
			}
		else if(value instanceof Date)
			{
			Type		l_type = value.getType();
			if(l_type instanceof DateFormatType)
				{
				DateFormatType l_dftype = (DateFormatType)l_type;
				Calendar c1 = M_calendar;
				Calendar c2 = l_dftype.getCalendar((Date)value);
				return(M_type.toData(CalendarFields.add(c2,c1)));
				}
			else
				{
				throw new InvalidDataException("CalendarData:add:"
					+ "Value '"
					+ value
					+ "' type '"
					+ l_type
					+ "' is not a DateFormatType");
				}
			}
		else
			{
			throw new InvalidDataException("CalendarData:add:"
				+ "Unable to add '"
				+ value
				+ "' to '"
				+ this
				+ "'");
			}
		}

	/**
	 * Find the ceil of a range or box with respect to the reference value.
	 * Not implemented; always throws.
	 * @param		value	The reference value.
	 *
	 * @exception	InvalidDataException	Always.
	 *
	 * @see			DataValue#ceil(DataValue)
	 */

	public DataValue ceil(
		DataValue	value)
		throws
			InvalidDataException
		{
		throw new InvalidDataException("CalendarData:ceil:Not implemented");
		}

	/**
	 * Deinterpolate this value with respect to the range defined by the two
	 * values.
	 *
	 * @param	value1	The low value.
	 * @param	value2	The high value.
	 *
	 * @return	The fraction by which this value divides this range.
	 *
	 * @exception	InvalidDataException	Value could not be deinterpolated.
	 */

	public double deinterpolate(
		DataValue	value1,
		DataValue	value2)
		throws
			InvalidDataException
		{
		try
			{
			long ltime = getTime();
			long ltime1;
			long ltime2;
			ltime1	= ((Date)value1).getTime();
			ltime2	= ((Date)value2).getTime();
			return(((double)(ltime-ltime1))/((double)(ltime2-ltime1)));
			}
		catch(Exception exception)
			{
			throw new InvalidDataException("TimestampData:deinterpolate:"
				+ "Deinterpolation of '"
				+ this
				+ "' with respect to range ["
				+ value1
				+ ","
				+ value2
				+ "] failed:"
				+ Strings.toString(exception));
			}
		}

	/**
	 * Duplicate this value with a deep copy of its type.
	 *
	 * @return		The duplicate.
	 */

	public Dupable dup()
		{
		return(new CalendarData(this,true));
		}

	/**
	 * Find the floor of a range or box with respect to the reference value.
	 * Not implemented; always throws.
	 * @param		value	The reference value.
	 *
	 * @exception	InvalidDataException	Always.
	 *
	 * @see			DataValue#floor(DataValue)
	 */

	public DataValue floor(DataValue value) throws InvalidDataException
		{
		throw new InvalidDataException("CalendarData:floor:Not implemented");
		}

	/**
	 * Interpolate this value. Not implemented; always throws.
	 * @param		fraction	The fraction by which to interpolate.
	 * @param		value		The value to interpolate towards.
	 *
	 * @exception	InvalidDataException	Always.
	 *
	 * @see			DataValue#interpolate(double,DataValue)
	 */

	public DataValue interpolate(
		double		fraction,
		DataValue	value)
		throws
			InvalidDataException
		{
		throw new InvalidDataException("CalendarData:interpolate:"
			+ "Not implemented");
		}

	/**
	 * The maximum of two values. Not implemented; always throws.
	 *
	 * @param	value	The second value with which to make the comparison.
	 *
	 * @exception	InvalidDataException	Always.
	 *
	 * @see			DataValue#max(DataValue)
	 */

	public DataValue max(
		DataValue	value)
		throws
			InvalidDataException
		{
		throw new InvalidDataException("CalendarData:max:Not implemented");
		}
	/**
	 * The minimum of two values. Not implemented; always throws.
	 *
	 * @param	value	The second value with which to make the comparison.
	 *
	 * @exception	InvalidDataException	Always.
	 *
	 * @see			DataValue#min(DataValue)
	 */

	public DataValue min(
		DataValue	value)
		throws
			InvalidDataException
		{
		throw new InvalidDataException("CalendarData:min:Not implemented");
		}

	/**
	 * Roll the value of a Calendar Field.
	 */

	public void roll(
		int field,
		int	value)
		{
		M_calendar.roll(field,value);
		update();
		}

	/**
	 * Set the time of this value and of the underlying Calendar.
	 *
	 * @param	time	The time in milliseconds.
	 */

	public void setTime(
		long	time)
		{
		super.setTime(time);
		M_calendar.setTime(this);
		}


	public void setTimeZone(
		TimeZone timezone)
		{
		M_calendar.setTimeZone(timezone);
		}

	/**
	 * Set the value as a string. Not implemented; always throws.
	 *
	 * @param		value	The string.
	 * @param		pos		The parse position.
	 *
	 * @exception	InvalidDataException	Always.
	 */

	public void setValue(String value, ParsePosition pos)
		throws InvalidDataException
		{
		throw new InvalidDataException("CalendarData:setValue:Not implemented");
		}

	/**
	 * Subtract a value from this value.
	 * @param		value	The value to subtract.
	 *
	 * @return		The result.
	 *
	 * @exception	InvalidDataException	Value cannot be subtracted from this
	 *										value.
	 *
	 * @see			DataValue#sub(DataValue)
	 */

	public DataValue sub(DataValue value)
		throws InvalidDataException
		{
		if(value instanceof CalendarData)
			{
			CalendarData l_other = (CalendarData)value;

			Calendar l_thiscal = (Calendar)M_calendar.clone();
			Calendar l_thatcal = l_other.getCalendar();

			return(M_type.toData(
				CalendarFields.sub(l_thiscal, l_thatcal)));
			}
		else if(value instanceof CalendarFieldData)
			{
			CalendarFieldData	l_calval = (CalendarFieldData)value;
			Calendar l_thiscal = (Calendar)M_calendar.clone();
			l_thiscal.add(l_calval.getField(),-l_calval.getValue());
			return(M_type.toData(l_thiscal));
			}
		else if(value instanceof Date)
			{
			Type		l_type = value.getType();
			if(l_type instanceof DateFormatType)
				{
				DateFormatType l_dftype = (DateFormatType)l_type;

				Calendar c1 = (Calendar)M_calendar.clone();
				Calendar c2 = l_dftype.getCalendar((Date)value);

				return(M_type.toData(CalendarFields.sub(c1,c2)));
				}
			else
				{
				throw new InvalidDataException("CalendarData:sub:"
					+ "Value '"
					+ value
					+ "' type '"
					+ l_type
					+ "' is not a DateFormatType");
				}
			}
		else
			{
			throw new InvalidDataException("CalendarData:sub:"
				+ "Unable to substract '"
				+ value
				+ "' from '"
				+ this
				+ "'");
			}
		}

	/**
	 * Set a value in a statement. Not implemented; always throws.
	 * @param	statement	Statement in which the value is to be placed.
	 * @param	index		The parameter index in the statement.
	 *
	 * @exception	SQLException	Always.
	 */

	public PreparedStatement toStatement(
		PreparedStatement	statement,
		int					index)
		throws
			SQLException
		{
		throw new SQLException("CalendarData:toStatement:Not implemented");
		}

	/**
	 * Get this value as a string.
	 *
	 * @return		The value as a string.
	 *
	 * @see			Object#toString()
	 */

	public String toString()
		{
		return(M_type.stringValue(this));
		}

	/**
	 * Find the units that apply between this value and another value.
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
		if(value instanceof CalendarData)
			{
			CalendarData l_other = (CalendarData)value;

			Iterator it = (new CalendarFields()).iterator(false) ;
			int field ;
			int delta ;
			while (it.hasNext()) 
			{
				field = ( ( Integer ) it.next() ).intValue();
				delta = M_calendar.get( field ) - l_other.get( field );
				if ( delta < 0 ) 
				{
					delta = -delta ;
				}

				if ( delta > 0 )
				{
					if ( delta == 1 )
					{
						field = CalendarFields.prev( field ) ;
				
					}
					return( new CalendarFieldData( field, 1 ) ) ;
				}

			}
	
			return(new CalendarFieldData(Calendar.MILLISECOND,1));
			}
		else if(value instanceof CalendarFieldData)
			{
			CalendarFieldData l_field =
				(CalendarFieldData)((CalendarFieldData)value).dup();
			if(l_field.getValue() == 1)
				l_field.setField(CalendarFields.prev(l_field.getField()));
			l_field.setValue(1);
			return(l_field);
			}
		else if(value instanceof Date)
			{
			Date date=(Date)value;
			Calendar calendar = M_type.getCalendar(date);

			Iterator it = (new CalendarFields()).iterator(false) ;
			int field ;
			int delta ;
			while (it.hasNext()) 
			{
				field = ( ( Integer ) it.next() ).intValue();
				delta = M_calendar.get( field ) - calendar.get( field );
				if ( delta < 0 ) 
				{
					delta = -delta ;
				}

				if ( delta > 0 )
				{
					if ( delta == 1 )
					{
						field = CalendarFields.prev( field ) ;
				
					}
					return( new CalendarFieldData( field, 1 ) ) ;
				}

			}
	
			return(new CalendarFieldData(Calendar.MILLISECOND,1));
			}
		else
			{
			throw new InvalidDataException("CalendarData:unit:"
				+ "Unable to resolve units between '"
				+ this
				+ "' and '"
				+ value
				+ "'");
			}
		}

	/**
	 * Synchronise the Date time of this value with the underlying Calendar.
	 */

	public void update()
		{
		super.setTime(M_calendar.getTime().getTime());
		}

	}

//////////////////////////////////////////////////////////////////////////////
