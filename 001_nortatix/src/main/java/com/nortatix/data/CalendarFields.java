package com.nortatix.data;

import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;

import java.sql.Timestamp;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * to iterate over CalendarFields instances, call <I>iterator()</I>.
 * <BR>   1. collection range is immutable (add/remove not supported)
 * <BR>   2. random access is not allowed
 * <BR>   3. set semantics (no duplicates)
 *
 * @see java.util.Calendar
 */

class CalendarFields implements Collection {
	static final long S = 1000;
	static final long MIN = 60*S;
	static final long H = 60*MIN;
	static final long D = 24*H;

    static final long W = 7*D;
    static final long M = 30*D; // not exact
	static final long Y = 360*D; // not exact

	/**
	 * List of CalendarFields field codes arranged from finer to coarser.
	 */
	protected static Integer[][] FIELDS = {
			{new Integer(Calendar.MILLISECOND)},
			{new Integer(Calendar.SECOND)},
			{new Integer(Calendar.MINUTE)},
			{new Integer(Calendar.HOUR_OF_DAY), new Integer(Calendar.HOUR), new Integer(Calendar.AM_PM)},
			{new Integer(Calendar.DAY_OF_MONTH), new Integer(Calendar.DAY_OF_WEEK_IN_MONTH), new Integer(Calendar.DAY_OF_WEEK), new Integer(Calendar.DAY_OF_YEAR), new Integer(Calendar.WEEK_OF_MONTH), new Integer(Calendar.WEEK_OF_YEAR)},
			{new Integer(Calendar.MONTH)},
			{new Integer(Calendar.YEAR)},
			{new Integer(Calendar.ERA)}
	};

	/**
	 * calendar field symbolic names
	 */
    private static String[] KEYS = { "second", "minute", "hour", "day", "week", "month", "year" };
	/**
	 * calendar field identifiers.
	 */
	private static int[] CODES = { Calendar.SECOND,
									Calendar.MINUTE,
									Calendar.HOUR_OF_DAY,
									Calendar.DATE,
									Calendar.WEEK_OF_YEAR,
									Calendar.MONTH,
									Calendar.YEAR };
	/** symbolic field names mapped to calendar field identifiers. */
	private static Index KEYCODES = new Index(KEYS, CODES);
	/** 
	 * Table of calendar keywords and values . Used by dateValue.
	 */
	private static  Map DATES = new HashMap();

	static {
		try {
				Map cache = new HashMap();
				ResourceBundle rb = ResourceBundle.getBundle("com.nortatix.data.calendarfields", Locale.getDefault());
				for (Enumeration e=rb.getKeys(); e.hasMoreElements(); ) {
					String key = (String)e.nextElement();
					String value = rb.getString(key);
					try {
						// value is a keyword
						Date d = (Date)cache.get(value);
						if (d == null) {
							d = new CalendarDate(KEYCODES.index(value));
							cache.put(value, d);
						}
						DATES.put(key, d);
					} catch (NotFoundException nfe) {
						// value is a number of milliseconds
						try {
							DATES.put(key, new Date(Long.parseLong(value)));
						} catch (Exception pe) {
							System.err.println(new StringBuffer("CalendarFields:static initializer:Invalid calendar field:").append(key).append("=").append(value).append(":").append(pe.getMessage()).toString());
						}
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * index of first field in FIELDS array.
	 */
    private int M_first;
	/**
	 * index of last field in FIELDS array.
	 */
    private int M_last;


    /**
     * creates a range covering all fields.
     */
    CalendarFields() {
    	M_first = 0;
		M_last = FIELDS.length-1;
    }


	/**
     * creates a range from the finest field up to the given field.
     */
    CalendarFields(int field) {
		M_first = 0;
		M_last = fieldIndex(field);
    }


	/**
     * creates a field range.
     */
    CalendarFields(int f1, int f2) {
		M_first = fieldIndex(f1);
		M_last = fieldIndex(f2);
    }


	/**
     * creates a field range from an integer amount of times.
     */
    CalendarFields(long times) {
        if (times < 0)
            times = 0 - times;

		M_last = fieldIndex(getField(times));
		M_first = M_last;
        do {
			times %= getScale(fieldCode(M_first));
        } while (times > 0 && --M_first >= 0);
    }


	/**
     * creates a field range from a date.
     */
    CalendarFields(Date t) {
        this(t != null? t.getTime() : 0);
    }




    /*********
		Collection compatibility
    ************************************************************************/
    /**
     * This operation is not supported by CalendarFields.
     *
     * @see java.util.Collection#add(java.lang.Object)
     * @see java.util.AbstractCollection#add(java.lang.Object)
     */
	public boolean add(Object o) {
		throw new UnsupportedOperationException("CalendarFields:add");
	}


    /**
     * This operation is not supported by CalendarFields.
     *
     * @see java.util.Collection#addAll(java.util.Collection)
     * @see java.util.AbstractCollection#addAll(java.util.Collection)
     */
	public boolean addAll(Collection c) {
		throw new UnsupportedOperationException("CalendarFields:addAll");
	}


	/**
	 * ceiling of the argument calendar to the field.
	 * Internal.
	 */
	static Calendar ceil(Calendar c, int field) {
        c = floor(c, field);
		c.add(field, 1);
        return c;
	}


    /**
     * empties this range.
     *
     * @see java.util.Collection#clear()
     * @see java.util.AbstractCollection#clear()
     */
	public void clear() {
        M_first = 0;
		M_last = -1;
	}

	
	/**
     * tests if the specified field code is contained in this range.
	 *
     * @see java.util.Collection#contains(java.lang.Object)
     * @see java.util.AbstractCollection#contains(java.lang.Object)
     */
	public boolean contains(Object o) {
		if (o instanceof Number) {
			int index = fieldIndex(((Number)o).intValue());
			return M_first<=index && index<=M_last;
		}
		return false;
	}


	/**
     * tests if all elements of the specified collection are contained in this collection.
	 *
     * @see java.util.Collection#containsAll(java.util.Collection)
     * @see java.util.AbstractCollection#containsAll(java.util.Collection)
     */
	public boolean containsAll(Collection c) {
		for (Iterator i = c.iterator(); i.hasNext(); ) {
			if (!contains(i.next()))
				return false;
		}
		return true;
	}




	/**
	 *
	 * Returns a Date object from a string.
	 * Internal.
	 *
	 * @param str a string describing the actual point in time.
	 * @param status the index position where to start parsing
	 *				  the status is updated accordingly after parsing.
	 *				  that is why it must be a different ParsePosition
	 *				  instance that the one passed to format.
	 *
	 */
	static Date dateValue(String str, ParsePosition status, Format df) throws InvalidDataException {
		int index = (status != null? status.getIndex(): 0);
		try {
			Date f = null;
			int i = str.indexOf(' ', index);
			String type = null;
			int length = 1;
			if (i < 0)
				type = str.substring(index);
			else {
				length = Integer.parseInt(str.substring(index, i));
				type = str.substring(i+1);
			}
			Date base = (Date)DATES.get(type);
			if (base instanceof CalendarDate) {
				f = new CalendarDate(((CalendarDate)base).getField(), length);
			} else {
				f = new Date(base.getTime()*length);
			}
			if (status != null)
				status.setIndex(str.length());
			return f;
		} catch (Exception x) {
			if (df != null) {
				ParsePosition p = new ParsePosition(index);
				Date fd = (Date)df.parseObject(str, p);
				if (fd == null) {
					p = Strings.trimHead(str, new ParsePosition(index));
					fd = (Date)df.parseObject(str, p);
					if (fd == null) {
						String type = "";
						if (df instanceof SimpleDateFormat)
							type = new StringBuffer(" (Date:").append(((SimpleDateFormat)df).toPattern()).append(")").toString();
						throw new InvalidDataException(new StringBuffer("CalendarFields:dateValue:Invalid value:").append(str).append(type).toString());
					}
				}
				if (status != null)
					status.setIndex(p.getIndex());
				return fd;
			} else {
				try {
					Timestamp fd = Timestamp.valueOf(str.substring(index));
					if (status != null)
						status.setIndex(index+29);
					return fd;
				} catch (IllegalArgumentException iae) {
					throw new InvalidDataException(new StringBuffer("CalendarFields:dateValue:Invalid value:").append(str).toString());
				}
			}
		}
	}


	/**
     * tests if an other object is equal to this range. range are equal when
	 * both their component are equal.
	 *
     * @see java.util.Collection#equals(java.lang.Object)
     * @see java.util.AbstractCollection#equals(java.lang.Object)
     */
	public boolean equals(Object t) {
		if (this == t) return true;
		if (t == null ||
			!(t instanceof CalendarFields)) return false;

		CalendarFields f = (CalendarFields)t;
		return M_first == f.M_first
			&& M_last == f.M_last;
	}

	
	/**
	 * returns the field code at the argument index.
	 */
	static Integer fieldCode(int index) {
		return FIELDS[index][0];
	}


	/**
	 * returns the field index for the argument code.
	 */
	static int fieldIndex(int code) {
		switch (code) {
		case Calendar.YEAR :
			return 6;

		case Calendar.MONTH :
			return 5;

		case Calendar.DAY_OF_MONTH :
			return 4;

		case Calendar.HOUR_OF_DAY :
			return 3;

		case Calendar.MINUTE :
			return 2;

		case Calendar.SECOND :
			return 1;

		case Calendar.MILLISECOND :
			return 0;
		}
		return -1;
	}


	/**
	 * floor of the argument calendar to the field.
	 */
	static Calendar floor(Calendar c, int field) {
        int index = fieldIndex(field);

        for (int i=0 ; i<index; i++)
            for (int j=0, length=FIELDS[i].length; j<length; j++)
                c.clear(FIELDS[i][j].intValue());
        return c;
	}



	/**
	 * returns the finest calendar field granularity corresponding
	 * to the specified value.
	 */
	static int getField(long d) {
		return d < S? Calendar.MILLISECOND :
				d < MIN? Calendar.SECOND                                    :
				d < H? Calendar.MINUTE                                      :
				d < D? Calendar.HOUR_OF_DAY                                 :
				d < M? Calendar.DAY_OF_MONTH                                :
				d < Y? Calendar.MONTH                                       :
				Calendar.YEAR;
	}


	/**
	 * returns a date pattern for the field.
	 * 'a'  AM_PM
	 * 'D'  DAY_OF_YEAR
	 * 'd'  DAY_OF_MONTH
	 * 'E'  DAY_OF_WEEK
	 * 'F'  DAY_OF_WEEK_IN_MONTH
	 * 'G'  ERA
	 * 'H'  HOUR_OF_DAY
	 * 'M'  MONTH
	 * 'm'  MINUTE
	 * 'S'  MILLISECOND
	 * 's'  SECOND
	 * 'w'  WEEK_OF_YEAR
	 * 'W'  WEEK_OF_MONTH
	 * 'y'  YEAR and any other field
	 */
	static String getPattern(int field) {
		String p;
		switch (field) {
			case Calendar.YEAR :
				p = "y";
				break;

			case Calendar.MONTH :
				p = "M";
				break;

			case Calendar.WEEK_OF_YEAR :
				p = "w";
				break;

			case Calendar.WEEK_OF_MONTH :
				p = "W";
				break;

			case Calendar.DAY_OF_MONTH :
				p = "d";
				break;

			case Calendar.DAY_OF_YEAR :
				p = "D";
				break;

			case Calendar.DAY_OF_WEEK :
				p = "E";
				break;

			case Calendar.HOUR_OF_DAY :
				p = "H";
				break;

			case Calendar.AM_PM :
				p = "a";
				break;

			case Calendar.DAY_OF_WEEK_IN_MONTH :
				p = "F";
				break;

			case Calendar.MINUTE :
				p = "m";
				break;

			case Calendar.SECOND :
				p = "s";
				break;

			case Calendar.MILLISECOND :
				p = "S";
				break;

			case Calendar.ERA :
				p = "G";
				break;

			default :
				p = "y";
				break;
		}
		return p;
	}



	/**
	 * returns the amount of times required to reach the upper granularity given
	 * a calendar field.
	 */
	static long getScale(int field) {
		long d;
		switch (field) {
			case Calendar.YEAR :
				d = 360*CalendarFields.D;
				break;

			case Calendar.MONTH :
				d = 30*CalendarFields.D;
				break;

			case Calendar.WEEK_OF_YEAR :
				d = 7*CalendarFields.D;
				break;

			case Calendar.DAY_OF_MONTH :
				d = CalendarFields.D;
				break;

			case Calendar.HOUR_OF_DAY :
				d = CalendarFields.H;
				break;

			case Calendar.MINUTE :
				d = CalendarFields.MIN;
				break;

			case Calendar.SECOND :
				d = CalendarFields.S;
				break;

			case Calendar.MILLISECOND :
				d = 1;
				break;

			default :
				d = 0;
				break;
		}
		return d;
	}



	/**
	 * returns the amount of times required to reach the upper granularity given
	 * a calendar field.
	 */
	static long getScale(Integer f) {
		return f != null? getScale(f.intValue()): 0;
	}



	/**
	 * returns the hash code value for this set of fields.
	 * hashCode = first + 100*last.
	 *
	 * @return a hash code value for this object.
	 */
	public int hashCode() {
        return M_first + 100*M_last;
	}


    /**
     * returns true if this collection is empty.
	 *
     * @see java.util.Collection#isEmpty()
     * @see java.util.AbstractCollection#isEmpty()
     */
	public boolean isEmpty() {
		return M_last < M_first;
	}




/*************************
	Collection compatibility
	************************/
	/**
	 * returns an iterator over the elements in this collection.
	 *
     * @see java.util.Collection#iterator()
     * @see java.util.AbstractCollection#iterator()
	 */
	public Iterator iterator() {
		return new FieldIterator(M_first);
	}



    class FieldIterator implements Iterator {
        int M_field;

        FieldIterator(int field) {
            M_field = field;
        }

        // returns true if the iteration has more elements.
        public boolean hasNext() {
            return M_field <= M_last;
        }

        public Object next() {
            return M_field <= M_last? fieldCode(M_field++): null;
        }

        // this operation is not supported.
        public void remove() {
			throw new UnsupportedOperationException("FieldIterator:remove");
        }
    }




    /**
     * This operation is not supported by CalendarFields.
     *
     * @see java.util.Collection#remove(java.lang.Object)
     * @see java.util.AbstractCollection#remove(java.lang.Object)
     */
	public boolean remove(Object o) {
		throw new UnsupportedOperationException("CalendarFields:remove");
	}


    /**
     * This operation is not supported by CalendarFields.
     *
     * @see java.util.Collection#removeAll(java.util.Collection)
     * @see java.util.AbstractCollection#removeAll(java.util.Collection)
     */
	public boolean removeAll(Collection c) {
		throw new UnsupportedOperationException("CalendarFields:removeAll");
	}


    /**
     * This operation is not supported by CalendarFields.
     *
     * @see java.util.Collection#retainAll(java.util.Collection)
     * @see java.util.AbstractCollection#retainAll(java.util.Collection)
     */
	public boolean retainAll(Collection c) {
		throw new UnsupportedOperationException("CalendarFields:retainAll");
	}


    /**
     * Returns the number of elements in this set.
	 *
     * @see java.util.Collection#size()
     * @see java.util.AbstractCollection#size()
     */
	public int size() {
		return M_last < M_first? 0: M_last - M_first + 1;
	}


	/**
     * returns an array containing the elements of this collection.
     *
     * @see java.util.Collection#toArray()
     * @see java.util.AbstractCollection#toArray()
     */
	public Object[] toArray() {
		Object[] a = new Object[size()];

		for (int i=0 ; i<a.length; i++)
			a[i] = fieldCode(M_first+i);
		return a;
	}




	/**
     * returns an array containing the elements of this collection.
     *
     * @see java.util.Collection#toArray(java.lang.Object[])
     * @see java.util.AbstractCollection#toArray(java.lang.Object[])
     */
	public Object[] toArray(Object[] a) {
		int length = size();

		if (a.length < length)
			a = (Object[])java.lang.reflect.Array.newInstance(a.getClass().getComponentType(), length);

		for (int i=0; i<length; i++)
			a[i] = fieldCode(M_first+i);

		return a;
	}

}
