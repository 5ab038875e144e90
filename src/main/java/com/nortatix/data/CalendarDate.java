package com.nortatix.data;

import java.util.Date;

/**
 * <code>CalendarDate</code> defines a <code>java.util.Date</code> object
 * that encodes time to (integer) calendar units.
 * Note that an effort to have a more generalized "count" approach to time
 * is difficult because time is stored in the base unit of the system
 * which is milliseconds....so, if the base interval is taken at the
 * "week" level to prevent overflow on the "millisecond" level of accuracy,
 * then comparisions cannot be made below that base level (e.g., <i>time
 * less than 23 ms</i>) because the precision of absolute storage occurs
 * at the millisecond level.  Thus, the <code>CalendarDate</code> approach
 * here of storing a pair (field, field value) is used.
 */
class CalendarDate extends Date {

	/**
	 * The calendar field.
	 */
	int M_field;
	
	/**
	 * The calendar field value.
	 */
	int M_value;

	/**
	 * Construct a new instance with a field value of one.
	 *
	 * @param p_field
	 *			The calendar field (e.g., year, month, day, etc.).
	 */
	CalendarDate(int p_field) {
		this(p_field, 1);
	}

	/**
	 * Construct a new instance with the specified field and value.
	 *
	 * @param p_field
	 *			The calendar field (e.g., year, month, day, etc.).
	 * @param p_value
	 *			The calendar field value.
	 */
	CalendarDate(int p_field, int p_value) {
        super(0);
        M_field = p_field;
        M_value = p_value;
	}
	/**
	 * Construct a new instance initialized to an
	 * existing instance.
	 *
	 * @param p_date
	 *			The existing <code>CalendarDate</code>.
	 */
	CalendarDate(CalendarDate p_date) {
		this(p_date.M_field, p_date.M_value);
	}

	/**
	 * Get the calendar field.
	 *
	 * @return
	 *			The calendar field.
	 */
	int getField() {
		return M_field;
	}

	/**
	 * Get the time represented by this <code>CalendarDate</code> instance.
	 *
	 * @return
	 *			The time.
	 */
	public long getTime() {
		return (M_value * CalendarFields.getScale(M_field));
	}

	/**
	 * Get the calendar field value.
	 *
	 * @return
	 *			The calendar field value.
	 */
	int getValue() {
		return M_value;
	}

	/**
	 * Set the calendar field.
	 *
	 * @param p_field
	 *			The calendar field.
	 */
	void setField(int p_field) {
		M_field = p_field;
	}

	/**
	 * Set the time represented by this <code>CalendarDate</code> instance.
	 *
	 * @param p_time
	 *			The time.
	 */
	public void setTime(long p_time) {
		M_field = CalendarFields.getField(p_time);
		M_value = (int)(p_time / CalendarFields.getScale(M_field));
	}

	/**
	 * Set the calendar field value.
	 *
	 * @param p_value
	 *			The calendar field value.
	 */
	void setValue(int p_value) {
		M_value = p_value;
	}

	/**
	 * Get this instance's string representation.
	 *
	 * @return
	 *			The representation.
	 */
	public String toString() {
		return (String.valueOf(M_value)+CalendarFields.getPattern(M_field));
	}
}
