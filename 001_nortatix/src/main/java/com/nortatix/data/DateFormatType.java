package com.nortatix.data;

import com.nortatix.core.Index;
import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.LocaleParser;
import com.nortatix.core.NotFoundException;

import java.text.DateFormat;
import java.text.Format;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * A DateFormatType is responsible for the transition from String to and from
 * java.util.Date objects.<BR>
 * It also represents the translation of these objects from and to catalog representations.<BR>
 * It offers basic arithmetic operations between date/time handlers.<BR>
 *<BR>
 * 1.a DateFormatType does not allow fields. e.g. <i>12 min</i> is <i>12:00:00 minutes</i>.<BR>
 * 2.a DateFormatType only supports one reference date.<BR>
 * 3.specifications are limited to java.text.Format/java.util.Date features.<BR>
 * 3.comparison between instances is based on milliseconds.<BR>
 *
 * @see java.text.Format
 * @see java.util.Date
 * @see java.util.Calendar
 */

public abstract class DateFormatType extends FormatType {

    /** registers java.util.Date as the value class. */
    static {
		try {
			Type.CLASS = Class.forName("java.util.Date");
		} catch (ClassNotFoundException cnfe) {
			throw new Error(new StringBuffer("DateFormatType:<init>:ClassNotFound:").append(cnfe.getMessage()).toString());
		}
	}

    /** GMT time zone. */
	public static final TimeZone GMT = new SimpleTimeZone(0, "GMT");

	/**
	 * formatting style
	 */
	protected int M_style;

	private static final String[] KEYWORDS = { "default", "full", "long", "medium", "short" };

	private static final int[] KEYCODES = { DateFormat.DEFAULT,
											DateFormat.FULL,
											DateFormat.LONG,
											DateFormat.MEDIUM,
											DateFormat.SHORT };


	private Index STYLES = new Index(KEYWORDS, KEYCODES);


	/**
	 * Constructs a DateFormatType object.
	 */
    protected DateFormatType(DateFormatType t) {
        super(t);
		M_style = t.M_style;
	}


	/**
	 * Constructs a DateFormatType object.
	 */
    protected DateFormatType(String tag, String hdr, java.util.Locale l, String specs, Format f, int s) {
        super(tag, hdr, l, specs, f);
		M_style = s;
	}



    /**
     * Indicates wether the current instance is equal to the specified object.
     *
     * @param obj an object.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        return super.equals(obj) &&
			(obj instanceof DateFormatType) &&
			M_style == ((DateFormatType)obj).M_style;
    }


	/**
	 * returns the calendar assiociated to the get operations and
	 * times returned by this object.
	 */
	public Calendar getCalendar(TimeZone timezone) {
		Locale locale = getLocale();
		return timezone == null?
			(locale != null? Calendar.getInstance(locale): Calendar.getInstance()):
			(locale != null? Calendar.getInstance(timezone, locale): Calendar.getInstance(timezone));
	}



	/**
     * returns the styled pattern built from the specifications.
     */
    public String getSpecs() {
		String specs = super.getSpecs();
		if (M_pattern == null) {
			try {
				specs = new StringBuffer(STYLES.index(M_style).toString()).append(";").append(specs).toString();
			} catch (Exception nfe) {}
		}
		return specs;
	}


    /**
     * Returns the formatting style of this DateFormatType.
     *
     * @return the formatting style.
     */
    public int getStyle() {
        return M_style;
    }


	/**
	 * returns the hash code value for this date type object.
	 * hashCode = super.hashCode() + M_style.
	 *
	 * @return a hash code value for this object.
	 */
	public int hashCode() {
        return super.hashCode() + M_style;
	}


    /**
     * Parses specifications made of a style or pattern and a locale to set the format.
     *
     * @param specs the new style specifications.
     */
	public void setSpecs(String specs) {
		if (specs == null) {
			M_style = DateFormat.DEFAULT;
			setFormat(null, null);
		} else {
			int i = specs.indexOf(";");
			String style;
			String loc;
			if (i >= 0) {
				style = specs.substring(0, i);
				loc = specs.substring(i+1);
			} else {
				style = specs;
				loc = null;
			}
			try {
				M_style = STYLES.index(style);
				setLocale(loc);
			} catch (NotFoundException nfe) {
				M_style = DateFormat.DEFAULT;
				if (loc != null) {
					try {
						setFormat(LocaleParser.createLocale(loc), style);
					} catch (InvalidParameterException ve) {
						// specs string has the order invert
						try {
							setFormat(LocaleParser.createLocale(style), loc);
						} catch (Exception ve2) {
							System.err.println(new StringBuffer("DateFormatType:setSpecs:warning").append("Invalid specs '").append(specs).append("' (ignored)").toString());
							setFormat(null, null);
						}
					}
				} else {
					try {
						setFormat(LocaleParser.createLocale(style), null);
					} catch (InvalidParameterException le) {
						setPattern(style);
					}
				}
			}
        }
	}


    /**
     * Sets the formatting style.
     *
     * @param style the new formatting style.
     */
    public void setStyle(int style) {
        M_style = style;
    }

}
