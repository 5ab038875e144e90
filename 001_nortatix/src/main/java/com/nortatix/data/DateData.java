package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;

/**
 * DateData holds date values without a time part.
 *<BR>
 * they use java.sql.Timestamp<BR>
 * com.nortatix.data framework treats them as number.<BR>
 * hence, a DateData object is comparable and operations like addition are defined.<BR>
 * however, if one wants to do an addition between a Date and a time, both must
 * be converted to a number of milliseconds (getTime()).<BR>
 *
 * @see java.sql.Timestamp
 * @see java.text.Format
 * @see com.nortatix.data.Data
 * @see com.nortatix.data.DateType
 */

public class DateData extends TimestampData {
	private static DateType TYPE = new DateType("Date");


	/**
	 * Constructs a DateData object.
	 */
	public DateData() {
		super(TYPE);
	}


	/**
     * Constructs a DateData object.
     *
     * @param data a DateData.
	 * @param recursive a boolean passed to the superclass copy constructor.
     */
    public DateData(DateData data, boolean recursive) {
        super(data, recursive);
    }


	/**
     * Constructs a DateData object.
     *
     * @param type the type of this data.
     */
    public DateData(DateType type) {
        super(type);
    }


	/**
     * Constructs a DateData object.
     *
     * @param type the type of this data.
	 * @param d an long.
     */
    public DateData(DateType type, long d) {
        super(type, strip(type.getCalendar(null), d));
    }


	/**
     * Constructs a DateData object.
     *
     * @param type the type of this data.
	 * @param value an standard date expression.
	 * @param status a parse position.
	 * @exception InvalidDataException if string format is invalid.
     */
    public DateData(DateType type, String value, ParsePosition status) throws InvalidDataException {
        super(type);
		setValue(value, status);
    }


	/**
     * Constructs a DateData object.
     *
     * @param type the type of this data.
     * @param d a date.
     */
    public DateData(DateType type, Date d) {
        this(type, d.getTime());
    }


    /**
     * Returns a copy of this DataObject.
     * @return a Dupable.
     */
    public Dupable dup() {
        return new DateData(this, true);
    }


	/**
	 * Sets this calendar type to the given time.
	 */
	public void setTime(long time) {
		super.setTime(strip(getCalendar(null), time));
	}


	/**
	 * strip the time part of the date specified by the argument time.
	 */
	public static long strip(Calendar c, long time) {
		c.setTime(new Date(time));
		c.clear(Calendar.AM_PM);
		c.clear(Calendar.HOUR);
		c.clear(Calendar.HOUR_OF_DAY);
		c.clear(Calendar.MILLISECOND);
		c.clear(Calendar.MINUTE);
		c.clear(Calendar.SECOND);
		return c.getTime().getTime();
	}



	/**
	 * Returns the current statement argument pointed by the index position
	 * completed with the JDBC definition of this type.
	 *
	 * @param ps another statement.
	 * @return A PreparedStatement.
	 * @exception SQLException is thrown by the underlying JDBC driver.
	 */
	public PreparedStatement toStatement(PreparedStatement ps, int i) throws SQLException {
		ps.setDate(i, new java.sql.Date(getTime()));
		return ps;
	}
}
