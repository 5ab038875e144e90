package com.nortatix.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An implementation of <code>DataValue</code> that handles timestamp
 * (i.e. date and time) data.
 */

public class TimestampData extends Date implements DataValue<Date>
{
	/** This <code>TimestampData</code>'s date format type */
	protected DateFormatType M_type;


	/**
	 * Instantiate a new <code>TimestampData</code> object whose value is
	 * the current system time, and whose type is <code>TimestampType.DEFAULT</code>.
	 */

	public TimestampData()
	{
		this(TimestampType.DEFAULT);
	}

	/**
	 * Instantiate a new <code>TimestampData</code> object whose value is
	 * the passed <code>long</code>, and whose type is <code>TimestampType.DEFAULT</code>.
	 */

	public TimestampData(long time)
	{
		this(TimestampType.DEFAULT, time);
	}

	/**
	 * Instantiate a new <code>TimestampData</code> object whose value is
	 * the current system time, and whose type is set to the passed type.
	 */

	public TimestampData(DateFormatType type)
	{
		super();
		M_type = type;
	}

	/**
	 * Instantiate a new <code>TimestampData</code> object whose value is
	 * the passed <code>long</code>, and whose type is set to the passed type.
	 */

	public TimestampData(DateFormatType type, long time)
	{
		super(time);
		M_type = type;
	}

	/**
	 * Instantiate a new <code>TimestampData</code> object by parsing
	 * the passed <code>String</code> with the passed type, and whose
	 * value is the result of the parsing.  The type of this
	 * <code>TimestampData</code> is set to the passed type.
	 */

	public TimestampData(DateFormatType type, String value, ParsePosition pp)
		throws InvalidDataException

	{
		super(type.dateValue(value,pp).getTime());
		M_type = type;
	}

	/**
	 * Instantiate a new <code>TimestampData</code> object initialized with
	 * the passed date, and whose type is <code>TimestampType.DEFAULT</code>.
	 * A null date yields the time 0.
	 */

	public TimestampData(Date value)
	{
		this(value != null ? value.getTime() : 0);
	}

	/**
	 * Instantiate a new <code>TimestampData</code> object initialized with
	 * the passed date, and whose type is set to the passed type.
	 * A null date yields the time 0.
	 */

	public TimestampData(DateFormatType type, Date value)
	{
		this( type, value != null ? value.getTime() : 0 );
	}

	/**
	 * Instantiate a new <code>TimestampData</code> object initialized with
	 * the passed data, and whose type is the passed
	 * <code>TimestampData</code>'s type, duplicated if <code>uniq</code> is set.
	 */

	public TimestampData(TimestampData obj, boolean uniq)
	{
		super( obj != null ? obj.getTime() : (new Date()).getTime() );
		M_type = obj != null ?
			obj.M_type != null && uniq ? (DateFormatType)obj.M_type.dup() : obj.M_type
		  : null;
	}


	/*
	 * Public methods required by DataValue.
	 */


	/*
	 * Add supporting functions for time.
	 */

	public DataValue add( DataValue dv ) throws InvalidDataException
	{
		if ( dv instanceof CalendarData ) {
			CalendarData v = (CalendarData)dv;
			Calendar cal = M_type.getCalendar(this);
			Calendar add = v.getCalendar();
			return M_type.toData( CalendarFields.add(cal,add) );
		}
		else if ( dv instanceof CalendarFieldData ) {
			CalendarFieldData v = (CalendarFieldData)dv;
			Calendar cal = M_type.getCalendar(this);
			cal.add( v.getField(), v.getValue() );
			return M_type.toData(cal.getTime());
		}
		else if ( dv instanceof Date ) {
			Type type = dv.getType();
			if ( type instanceof DateFormatType ) {
				DateFormatType dft = (DateFormatType)type;
				Calendar cal = M_type.getCalendar(this);
				Calendar add = dft.getCalendar( (Date)dv );
				return M_type.toData( CalendarFields.add(cal, add) );
			}
			else {
				throw new InvalidDataException(
					"TimestampData:"
					+"add:Value '"+dv+"'"
					+" type '"+type+"'"
					+" is not a DateFormatType"
				);
			}
		}
		throw new InvalidDataException(
			"TimestampData:"
			+"add:Unable to add '"+dv+"'"
			+" to '"+this+"'"
		);
	}


	/*
	 * Add supporting functions for time.
	 */

	public DataValue ceil( DataValue dv ) throws InvalidDataException
	{
		if ( dv instanceof CalendarData ) {
			CalendarData v = (CalendarData)dv;
			Calendar cal = M_type.getCalendar(this);
			for ( int f : (Iterable<Integer>)new CalendarFields() )
				CalendarFields.ceil(cal, f, v.get(f));
			return M_type.toData(cal.getTime());
		}
		else if ( dv instanceof CalendarFieldData ) {
			CalendarFieldData v = (CalendarFieldData)dv;
			Calendar cal = M_type.getCalendar(this);
			CalendarFields.ceil(cal, v.getField(), v.getValue());
			return M_type.toData(cal.getTime());
		}
		else if ( dv instanceof DateData ) {
			DateData v = (DateData)dv;
			Calendar cal = M_type.getCalendar(this);
			Calendar precision = M_type.getCalendar(v);
			for ( int f : (Iterable<Integer>)new CalendarFields() )
				CalendarFields.ceil(cal, f, precision.get(f));
			return M_type.toData(cal.getTime());
		}
		else if ( dv instanceof Date ) {
			Date date = (Date)dv;
			long unit = date.getTime();
			return M_type.toData( (getTime()/unit + 1) * unit );
		}
		throw new InvalidDataException(
			"TimestampData:"
			+"ceil:Unable to use '"+dv+"'"
			+" as precision"
		);
	}


	/*
	 * Public function defined by Comparable.
	 */

	public int compareTo(Date obj)
	{
		TimestampData td = (TimestampData)obj;
		long time = getTime();
		long test = td.getTime();
		if ( time == test ) return 0;
		if ( time >  test ) return 1;
		return -1;
	}


	/*
	 * Support interpolation on the timeline.
	 */

	public double deinterpolate(DataValue min, DataValue max)
		throws InvalidDataException
	{
		try {
			long time = getTime();
			long mint = ((Date)min).getTime();
			long maxt = ((Date)max).getTime();
			return (double)(time-mint)/(double)(maxt-mint);
		}
		catch (Exception e) {
			throw new InvalidDataException(
				"TimestampData:deinterpolate:"
				+"Deinterpolation of '"+toString()+"'"
				+" with respect to range"
				+" ["+min+","+max+"]"
				+" failed:"+Strings.toString(e)
			);
		}
	}


	/*
	 * Create a duplicate of this <code>TimestampData</code> with
	 * a new set of internal members.
	 */

	public Dupable dup() {
		return new TimestampData(this, true);
	}


	/*
	 * Add supporting functions for time.
	 */

	public DataValue floor( DataValue dv ) throws InvalidDataException
	{
		if ( dv instanceof CalendarData ) {
			CalendarData v = (CalendarData)dv;
			Calendar cal = M_type.getCalendar(this);
			for ( int f : (Iterable<Integer>)new CalendarFields() )
				CalendarFields.floor(cal, f, v.get(f));
			return M_type.toData(cal.getTime());
		}
		else if ( dv instanceof CalendarFieldData ) {
			CalendarFieldData v = (CalendarFieldData)dv;
			Calendar cal = M_type.getCalendar(this);
			CalendarFields.floor(cal, v.getField(), v.getValue());
			return M_type.toData(cal.getTime());
		}
		else if ( dv instanceof DateData ) {
			DateData v = (DateData)dv;
			Calendar cal = M_type.getCalendar(this);
			Calendar precision = M_type.getCalendar(v);
			for ( int f : (Iterable<Integer>)new CalendarFields() )
				CalendarFields.floor(cal, f, precision.get(f));
			return M_type.toData(cal.getTime());
		}
		else if ( dv instanceof Date ) {
			Date date = (Date)dv;
			long unit = date.getTime();
			return M_type.toData( (getTime()/unit) * unit );
		}
		throw new InvalidDataException(
			"TimestampData:"
			+"floor:Unable to use '"+dv+"'"
			+" as precision"
		);
	}


	/*
	 * Return a <code>String</code> that represents the <code>Type</code>
	 * of this object. The makeup of the returned <code>String</code> is
	 * specific to the concrete descendant of <code>Type</code>.
	 */

	public String getSpecs() {
		Calendar cal = M_type.getCalendar(this);
		CalendarFields calFields = new CalendarFields(cal);
		Locale loc = M_type.getLocale();
		TimeZone timeZone = M_type.getTimeZone();

		Type type;
		if ( calFields.isDate() ) {
			type = new DateType(null, null, loc, null, null, DateFormat.DEFAULT, timeZone);
		}
		else if ( calFields.isTime() ) {
			type = new TimeType(null, null, loc, null, null, DateFormat.DEFAULT, timeZone);
		}
		else {
			type = new TimestampType(null, null, loc, null, null, DateFormat.DEFAULT, timeZone);
		}
		return type.getSpecs();
	}


	/*
	 * Get the <code>Type</code> of this object.
	 */

	public Type getType() {
		return M_type;
	}


	/*
	 * Support interpolation on the timeline.
	 */

	public DataValue interpolate(double deinterp, DataValue range)
		throws InvalidDataException
	{
		try {
			long timeL = getTime();
			long timeH = ((TimestampData)range).getTime();
			long value = (long)(timeL
				+ (timeH-timeL)*deinterp + .5);
			Date result = new Date(value);
			return M_type.toData(result);
		}
		catch (Exception e) {
			throw new InvalidDataException(
				"TimestampData:interpolate:"
				+"Interpolation of '"+deinterp+"'"
				+" with respect to range"
				+" ["+this+","+range+"]"
				+" failed:"+Strings.toString(e)
			);
		}
	}


	/*
	 * Return the maximum of this and the constraint in that order.
	 */

	public DataValue max(DataValue constraint) throws InvalidDataException
	{
		if ( ! (constraint instanceof Date) ) {
			throw new InvalidDataException(
				"TimestampData:max:'"+constraint+"'"
				+" is not a date"
			);
		}
		if ( getTime() >= ((Date)constraint).getTime() )
			return this;
		else
			return constraint;
	}


	/*
	 * Return the minimum of this and the constraint in that order.
	 */

	public DataValue min(DataValue constraint) throws InvalidDataException
	{
		if ( ! (constraint instanceof Date) ) {
			throw new InvalidDataException(
				"TimestampData:min:'"+constraint+"'"
				+" is not a date"
			);
		}
		if ( getTime() <= ((Date)constraint).getTime() )
			return this;
		else
			return constraint;
	}


	/**
	 * Set the value of this <code>TimestampData</code> object.
	 *
	 * @throws InvalidDataException if there was a problem converting
	 *                              the passed <code>String</code> to
	 *                              this <code>TimestampData</code> object's
	 *                              type.
	 */

	public void setValue(String value, ParsePosition p)
		throws InvalidDataException
	{
		setTime(M_type.dateValue(value,p).getTime());
	}


	/**
	 * Set the value of this <code>TimestampData</code> object.
	 */

	public void setValue(Date value) {
		setTime( value.getTime() );
	}


	/*
	 * Sub supporting functions for time.
	 */

	public DataValue sub( DataValue dv )
		throws InvalidDataException
	{
		if ( dv instanceof CalendarData ) {
			CalendarData v = (CalendarData)dv;
			Calendar cal = M_type.getCalendar(this);
			Calendar sub = v.getCalendar();
			return M_type.toData( CalendarFields.sub(cal, sub) );
		}
		else if ( dv instanceof CalendarFieldData ) {
			CalendarFieldData v = (CalendarFieldData)dv;
			Calendar cal = M_type.getCalendar(this);
			cal.add( v.getField(), -v.getValue() );
			return M_type.toData(cal.getTime());
		}
		else if ( dv instanceof Date ) {
			Type type = dv.getType();
			if ( type instanceof DateFormatType ) {
				DateFormatType dft = (DateFormatType)type;
				Calendar cal = M_type.getCalendar(this);
				Calendar sub = dft.getCalendar( (Date)dv );
				return M_type.toData( CalendarFields.sub(cal, sub) );
			}
			else {
				throw new InvalidDataException(
					"TimestampData:"
					+"sub:Value '"+dv+"'"
					+" type '"+type+"'"
					+" is not a DateFormatType"
				);
			}
		}
		throw new InvalidDataException(
			"TimestampData:"
			+"sub:Unable to substract '"+dv+"'"
			+" from '"+this+"'"
		);
	}


	/*
	 * Set the input <code>PrepareStatement</code> to this object's value
	 * and at the passed index.
	 */

	public PreparedStatement toStatement(PreparedStatement ps, int i)
		throws SQLException
	{
		ps.setTimestamp(i, new Timestamp(getTime()) );
		return ps;
	}


	/*
	 * Return the <code>String</code> version of the value represented
	 * by this object.
	 */

	public String toString() {
		return M_type.stringValue(this);
	}


	/*
	 * Return the unit change between this and the input DataValue.
	 */

	public DataValue unit(DataValue dv) throws InvalidDataException
	{
		if ( dv instanceof CalendarData ) {
			CalendarData v = (CalendarData)dv;
			Calendar cal = M_type.getCalendar(this);
			int result = Calendar.MILLISECOND;
			Iterator it = new CalendarFields().iterator(false);
			while ( it.hasNext() ) {
				int f = (Integer)it.next();
				int diff = cal.get(f) - v.get(f);
				if ( diff < 0 ) diff = -diff;
				if ( diff > 0 ) {
					result = f;
					if ( diff == 1) result = CalendarFields.prev(result);
					break;
				}
			}
			return new CalendarFieldData( result, 1 );
		}
		else if ( dv instanceof CalendarFieldData ) {
			CalendarFieldData v = (CalendarFieldData)((CalendarFieldData)dv).dup();
			if ( v.getValue() == 1 )
				v.setField( CalendarFields.prev(v.getField()) );
			v.setValue(1);
			return v;
		}
		else if ( dv instanceof Date ) {
			Date v = (Date)dv;
			Calendar cal = M_type.getCalendar(this);
			Calendar dif = M_type.getCalendar(v);
			int result = Calendar.MILLISECOND;
			Iterator it = new CalendarFields().iterator(false);
			while ( it.hasNext() ) {
				int f = (Integer)it.next();
				int diff = cal.get(f) - dif.get(f);
				if ( diff < 0 ) diff = -diff;
				if ( diff > 0 ) {
					result = f;
					if ( diff == 1) result = CalendarFields.prev(result);
					break;
				}
			}
			return new CalendarFieldData( result, 1 );
		}
		throw new InvalidDataException(
			"TimestampData:"
			+"unit:Unable to resolve units between '"+this+"'"
			+" and '"+dv+"'"
		);
	}

}
