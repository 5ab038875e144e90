package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.text.DateFormat;
import java.text.Format;
import java.util.Date;
import java.util.Locale;

/**
 * An <i>input</i> DateType is a DateType which allows specifications to be strings following
 * DateFormat formatting rules (e.g. "MM/dd/yy")<BR>
 * <BR>
 * Dates are rendered in the java.sql.Date format.
 *
 * @see java.util.Date
 * @see com.nortatix.data.DateData
 * @see com.nortatix.data.DateFormatType
 */

public class DateInputType extends DateType {
	/**
	 * This string identifies a DateInputType type.
	 */
	public static final String TAG = "IDATE";


	/**
	 * Constructs a DateInputType object.
	 */
    public DateInputType(DateInputType data) {
        super(data);
    }


	/**
     * Constructs a DateInputType object based on a locale style.
     * This is the standard date format.<BR>
	 *
	 * @param hdr the column header describing this type
     * @see DateData#setValue
	 * @see java.text.SimpleDateFormat
     */
    public DateInputType(String hdr) {
		this(hdr, null, DateFormat.DEFAULT);
	}


	/**
     * Constructs a DateInputType object based on DateFormat styles.
     *
	 * @param hdr the column header describing this type
     * @see DateData#setValue
	 * @see java.text.SimpleDateFormat
     */
    public DateInputType(String hdr, String specs) {
		this(hdr, null, DateFormat.DEFAULT);
        super.setSpecs(specs);
	}


	/**
     * Constructs a DateInputType object.
     *
     */
    protected DateInputType(String tag, String hdr, Locale l, String specs, Format f, int s) {
        super(tag, hdr, l, specs, f, s);
    }


	/**
     * Constructs a DateInputType object based on a locale style.
     * This is the standard date format.<BR>
	 *
	 * @param hdr the column header describing this type
	 * @param locale specific formatting information
     * @see DateData#setValue
	 * @see java.text.SimpleDateFormat
     */
    public DateInputType(String hdr, Locale locale) {
		this(hdr, locale, DateFormat.DEFAULT);
	}


	/**
     * Constructs a DateInputType object based on a locale style.
     * This is the standard date format.<BR>
	 *
	 * @param hdr the column header describing this type
	 * @param locale specific formatting information
	 * @param style a DateFormat style
     * @see DateData#setValue
	 * @see java.text.SimpleDateFormat
     */
    public DateInputType(String hdr, Locale locale, int style) {
        super(TAG, hdr, locale, null, null, style);
    }


	/**
	 * Returns a duplicate of this Dupable object.
	 */
	public Dupable dup() {
		return new DateInputType(this);
	}


    /**
	 * Returns a string representation of the specified date in the java.sql.Date
	 * format.
	 */
	public String stringValue(Date d) {
		return new java.sql.Date(d.getTime()).toString();
	}
}
