package com.nortatix.data;

import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.SortedSet;

/**
Calendar fields.<p>

Helper class, manages a list of calendar fields used for representing
timestampt data.
*/
public class CalendarFields implements SortedSet {
/**
Constants identifys class elements.<p>

Note that:<ul>

<li>The fields are NOT in increasing order. They simply match
<code>java.util.Calendar</code> constants.

</ul>
*/
/** Field code*/
public static final int FIELD = 0;
/** Field value*/
public static final int VALUE = 1;
// Classification
/** First (time) date field index*/
public static final int FIRSTDATECODE = 4;
// Field indices
public static final int MILLISECOND = 0;
public static final int SECOND = 1;
public static final int MINUTE = 2;
public static final int HOUR = 3;
public static final int DAY = 4;
public static final int MONTH = 5;
public static final int YEAR = 6;
public static final int ERA = 7;
	static final long S = 1000;
	static final long MIN = 60*S;
	static final long H = 60*MIN;
	static final long D = 24*H;

    static final long W = 7*D;
    static final long M = 30*D; // not exact
	static final long Y = 360*D; // not exact

// Field codes, each inner array matches an index
protected static Integer[][] FIELDS = {
        { new Integer(Calendar.MILLISECOND) },
        { new Integer(Calendar.SECOND) },
        { new Integer(Calendar.MINUTE) },
        { 
            new Integer(Calendar.HOUR_OF_DAY), 
            new Integer(Calendar.HOUR), 
            new Integer(Calendar.AM_PM) 
        },
        { 
            new Integer(Calendar.DAY_OF_MONTH),
            new Integer(Calendar.DAY_OF_WEEK_IN_MONTH), 
            new Integer(Calendar.DAY_OF_WEEK),
            new Integer(Calendar.DAY_OF_YEAR),
            new Integer(Calendar.WEEK_OF_MONTH),
            new Integer(Calendar.WEEK_OF_YEAR) 
        },
        { new Integer(Calendar.MONTH) },
        { new Integer(Calendar.YEAR) },
        { new Integer(Calendar.ERA) } 
    };
// Token components
private static String[] KEYS = {
        "millisecond", "second", "minute", "hour", "day", "week", 
        "month", "year"
    };
private static int[] CODES = {
        Calendar.MILLISECOND, Calendar.SECOND, Calendar.MINUTE, 
        Calendar.HOUR_OF_DAY, Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, 
        Calendar.MONTH, Calendar.YEAR
    };
private static Index KEYCODES = new Index(KEYS, CODES);
// Dates table
private static Map DATES = new HashMap();
// Members
/** Index of first element (part) in set*/
protected int M_first;
/** Index of last element (part) in set*/
protected int M_last;

/**
Static initializer
*/
// Static code
static {
try {
    // Variables
    Map value2date;
    Date date;
    String value;
    // Initializations
    value2date = new HashMap();
    // Init
    ResourceBundle bundle = ResourceBundle.getBundle(
        "com.nortatix.data.calendarfields",
        Locale.getDefault() 
        );
    // Cycle through kets
    Enumeration keys = bundle.getKeys();
    while ( keys.hasMoreElements() ) {
        String key = (String) keys.nextElement();
        value = bundle.getString(key);
        // Convert to date
        try {
            date = (Date) value2date.get(value);
            if ( date == null ) {
                date = new CalendarFieldData( KEYCODES.index(value), 1 );
                value2date.put(value, date);
            }
            DATES.put(key, date);
        } catch ( NotFoundException nfx ) {
            // Not a key, so value may be an actual timestamp
            try {
                date = new java.util.Date(Long.parseLong(value));
                DATES.put(key, date);
            } catch ( Exception x ) {
                System.err.println(
                    new StringBuffer("CalendarFields:static initializer:")
                    .append("Invalid calendar field:")
                    .append(key).append("=").append(value)
                    .append(":").append(Strings.toString(x))
                    .toString()
                    );
            }
        }
    }
} catch ( Exception x ) {
    x.printStackTrace();
}
} // static code

/**
Creates a set containing all fields.
*/
// Constructors
public CalendarFields() {
    M_first = 0;
    M_last = FIELDS.length - 1;
}

/**
Creates an set with the fields up to the given field.

@param  f  Field
*/
public CalendarFields(int f) {
    M_first = 0;
    M_last = fieldIndex(f);
}

/**
Creates an set that contains the given fields.

@param  f1  First field in set
@param  f2  Last field in set
*/
public CalendarFields(int f1, int f2) {
    M_first = fieldIndex(f1);
    M_last = fieldIndex(f2);
}

/**
Creates a new set with the given values.<p>

Note that calendar fields that are at their actual minimum are
ignored.<p>

@param  c  Calendar
*/
public CalendarFields(Calendar c) {
    M_first = getFirst(c);
    M_last = getLast(c);
}

/**
Adds an element to the set.<p>

The range of values in this set is modified to include the smallest
and largest of each range.<p>

The given object must be a <code>CalendarFields</code> set.<p>

If this set is modified as a result of the add, then <code>true</code>
is returned; otherwise <code>false</code> is returned.<p>

@param  o  Object
@return    <code>true</code> if this set was modified
*/
public boolean add(Object o) {
    // Variables
    CalendarFields f;
    // Initialization
    f = (CalendarFields) o;
    boolean b = false;
    // Add
    if ( f.M_first >= 0 && f.M_first < M_first ) {
        M_first = f.M_first;
        b = true;
    }
    if ( f.M_last >= 0 && f.M_last > M_last ) {
        M_last = f.M_last;
        b = true;
    }
    return b;
}

/**
Adds second calendar to first.<p>

All fields in second calendar that have been set are added to first calendar.

@param  t  Target calendar (to which values are added)
@param  s  Source calendar (from which values are taken)
@return    Resulting calendar (same as target)
*/
public static Calendar add(Calendar t, Calendar s) {
    // Cycle through calendar fields
    CalendarFields fields = new CalendarFields();
    for ( java.util.Iterator i = fields.iterator(); i.hasNext(); ) {
        int field = ((Integer) i.next()).intValue();
        // Compute field value and add to calendar
        if ( s.isSet(field) ) 
            t.add(field, s.get(field) - s.getActualMinimum(field));
    }
    // Return computed calendar
    return t;
}

/**
Adds elements in the given collection to this set.<p>

If any of the elements in the given collection represent calendar
fields, then the range of values in this set that is moidified to include the
smallest and largest of each range.<p>

If this set is modified as a result of the call, then <code>true</code>
is returned; otherwise <code>false</code> is returned.

@param  c  Collection of calendar fields.
@return    Returns <code>true</code> if this set is modified by the call
*/
public boolean addAll(Collection c) {
    // Variables
    boolean b;
    // Initializations
    b = false;
    // Cycle through collection
    for ( Iterator i = c.iterator(); i.hasNext(); ) {
        if ( add(i.next()) ) b = true;
    }
    // Return status
    return b;
}

/**
Computes ceil for time defined in given calendar. <p>

The floor is computed first, then the given divisor is added to the
given field.<p>

@param    k     Calendar to compute ceil value
@param    f     Field to use to compute ceil value
@param    m     Divisor to compute ceil
@return         Resulting calendar (same as input calendar)
*/
public static Calendar ceil(Calendar k, int f, int m) {
    // Compute floor
    Calendar c = floor(k, f, m);
    // Compute ceil
    c.add(f, m);
    return c;
}

/**
Clears this set.<p>
*/
public void clear() {
    M_first = 0;
    M_last = -1;
}

/**
Returns the comparator associated with this sorted set, or null if it
uses its elements' natural ordering.

@return    Comparator.
*/
public Comparator comparator() {
    return null;
}

/**
Returns <code>true</code> if this set contains the specified element.<p>

The given object must be an <code>Integer</code> that matches the code
of any of the calendar fields known by this class and included in this set.<p>

@param    o  Object.
@return      Returns <code>true</code> if the set containst the given object.
*/
public boolean contains(Object o) {
    if ( o instanceof Number ) {
        int i = fieldIndex( ((Number) o).intValue() );
        return M_first <= i && i <= M_last;
    } else 
        return false;
}

/**
Returns <code>true</code> if this set contains all of the elements of
the specified collection.

@param    c   Collection.
@return      Returns <code>true</code> if this set contains all elements of the given collection.
@see #contains(Object o)
*/
public boolean containsAll(Collection c) {
    Iterator i = c.iterator();
    while ( i.hasNext() ) {
        if ( !contains( i.next() ) ) return false;
    }
    return true;
}

/**
Extracts a dated value from a string.<p>

Given string is assumed to contain a date formatted according to the
given date format.  If none is given, then a SQL timestamp, date or
time format is assumed.<p>

@param    s     String to read
@param    p     Parse position in string (if <code>null</code>, whole string)
@param    f     Date format, or <code>null</code> if default
@return         Date found
@exception InvalidDataException If represented value is invalid
*/
public static Date dateValue(String s, ParsePosition p, Format f) 
throws InvalidDataException {
    // Variables
    Date d = null;
    // Initialization
    int i = (p != null) ? p.getIndex() : 0;
    int n = s.length();
    // Try to get special token first
    try {
        int i2, i3, i4, i5;
        // Skip whitespace
        for ( i2 = i; i2 < n && Character.isWhitespace(s.charAt(i2)); i2++ );
        // Collect digits
        for ( i3 = i2; i3 < n && Character.isDigit(s.charAt(i3)); i3++ );
        // Skip next whitespace
        for ( i4 = i3; i4 < n && Character.isWhitespace(s.charAt(i4)); i4++ );
        // Collect valid chars
        for ( i5 = i4; i5 < n && Character.isLetter(s.charAt(i5)); i5++ );
        // Get specifiers
        d = (Date) DATES.get( s.substring(i4, i5) );
        if ( d instanceof CalendarFieldData ) {
            // Create a copy of this date
            Date d2 = (Date) ((CalendarFieldData) d).dup();
            // Try to get value for this date
            try {
                ((CalendarFieldData) d2).setValue(
                    Integer.parseInt( s.substring(i2, i3) )
                );
            } catch ( Exception x ) {
            }
            // Position parser
            if ( p != null ) p.setIndex(i5);
            return d2;
        }
    } catch ( Exception x ) {
    }
    // Simple formatting
    if ( f != null ) {
        // Get format object and parse
        ParsePosition p2 = new ParsePosition(i);
        d = (Date) f.parseObject(s, p2);
        if ( d == null ) {
            // Try trimming initial space
            p2 = Strings.trimHead( s, new ParsePosition(i) );
            d = (Date) f.parseObject(s, p2);
            if ( d == null ) {
                // Report error
                String fs = "";
                if ( f instanceof SimpleDateFormat ) {
                    fs = new StringBuffer()
                        .append(" (Date:")
                        .append( ((SimpleDateFormat) f).toPattern() )
                        .append(")")
                        .toString();
                }
                throw new InvalidDataException(
                    new StringBuffer()
                        .append("CalendarFields:dateValue:Invalid value:")
                        .append(s).append(fs)
                        .toString()
                );
            }
        }
        // Update position
        if ( p != null ) p.setIndex( p2.getIndex() );
        // Return value found
        return d;
    }
    // Simple timestamp
    String s2 = s.substring(i);
    try {
        // Create timestamp (only one supported)
        d = Timestamp.valueOf(s2);
        // Position parser
        if ( p != null ) p.setIndex( i + 29 );
        return d;
    } catch ( IllegalArgumentException x ) {
        // Text was not a valid timestamp specification
    }
    try {
        // Create date (only one supported)
        d = java.sql.Date.valueOf(s2);
        // Position parser
        if ( p != null ) p.setIndex( i + 10 );
        return d;
    } catch ( IllegalArgumentException x ) {
        // Text was not a valid date specification
    }
    try {
        // Create time (only one supported)
        d = Time.valueOf(s2);
        // Position parser
        if ( p != null ) p.setIndex( i + 8 );
        return d;
    } catch ( IllegalArgumentException x ) {
    }
    // Unable to get value
    throw new InvalidDataException(
        new StringBuffer()
            .append("CalendarFields:dateValue:Invalid value:")
            .append(s2)
            .toString()
    );
}

/**
Test for equality.<p>

@param    o     Object to test
@return         Returns <code>true</code> if this object equals given object.
*/
public boolean equals(Object o) {
    // Check if both objects are the same
    if ( this == o ) return true;
    // Check if o is of same type
    if ( o != null && o instanceof CalendarFields ) {
        CalendarFields c = (CalendarFields) o;
        return M_first == c.M_first && M_last == c.M_last;
    }
    return false;
}

/**
Returns code for field at given index.<p>

@param    i    Index to field
@return        Field code (matches <code>java.util.Calendar</code>).
*/
public static Integer fieldCode(int i) {
    return FIELDS[i][0];
}

/**
Returns index correspodning to given field.<p>

@param    f    Field (matches <code>java.util.Calendar</code>).
@return        Index to calendar fields
*/
public static int fieldIndex(int f) {
    switch (f) {
    case Calendar.MILLISECOND:
        return MILLISECOND;
    case Calendar.SECOND:
        return SECOND;
    case Calendar.MINUTE:
        return MINUTE;
    case Calendar.HOUR:
    case Calendar.HOUR_OF_DAY:
    case Calendar.AM_PM:
        return HOUR;
    case Calendar.DAY_OF_MONTH:
    case Calendar.DAY_OF_WEEK:
    case Calendar.DAY_OF_WEEK_IN_MONTH:
    case Calendar.DAY_OF_YEAR:
    case Calendar.WEEK_OF_MONTH:
    case Calendar.WEEK_OF_YEAR:
        return DAY;
    case Calendar.MONTH:
        return MONTH;
    case Calendar.YEAR:
        return YEAR;
    case Calendar.ERA:
        return ERA;
    default:
        return -1;
    }
}

/**
Reads a field value from a String.<p>

Given string is expected to contain an optional count followed by a
space and a field key.  An example of a valid String value is listed below:
<pre>
    5 day
</pre>
Optin:<ul>

<li><code>int[0]</code> Field code
<li><code>int[1]</code> Field value

</ul>

@param    s     String to read
@param    p     Parse position in string (if <code>null</code>, whole string)
@return         Two element array containing the field code and value
@exception InvalidDataException If represented value is invalid
*/
public static int[] fieldValue(String s, ParsePosition p) 
throws InvalidDataException {
    try {
        // Variables
        String key;
        int value;
        int space;
        // Initialization
        int i = ( p == null ) ? 0 : p.getIndex();
        // Find space
        space = s.indexOf(' ', i);
        if ( space < 0 ) {
            // No value available
            key = s.substring(i);
            value = 1;
        } else {
            // Get value
            value = Integer.parseInt( s.substring(i, space) );
            // Parse field
            key = s.substring(space + 1);
        }
        // Prepare return value
        int[] values = new int[2];
        // Return value
        values[0] = KEYCODES.index(key);
        values[1] = value;
        return values;
    } catch ( Exception x ) {
        throw new InvalidDataException(
            new StringBuffer("CalendarFields:fieldValue:Unable to interprete '")
            .append(s).append("' as a calendar field:")
            .append(Strings.toString(x))
            .toString()
        );
    }
}

/**
Returns the first element in this set.<p>

@return    First element.
*/
public Object first() {
    return fieldCode( getFirst() );
}

/**
Computes floor for time defined in given calendar. <p>

All calendar fields below the given field are cleared.  The value of the
given field is then divided by the given divider and set.<p>

@param    k     Calendar to compute floor value
@param    f     Field to use to compute floor value
@param    m     Divisor to compute floor
@return         Resulting calendar (same as input calendar)
*/
public static Calendar floor(Calendar k, int f, int m) {
    // Reset all calendar fields
    int i = fieldIndex(f);
    for ( int i2 = 0; i2 < i; i2++ ) {
        for ( int i3=0, n=FIELDS[i2].length; i3<n; i3++ ) {
            k.clear( FIELDS[i2][i3].intValue() );
        }
    }
    // Set floor value
    k.set(f, k.get(f) / m );
    // Return this calendar
    return k;
}

/**
Returns index of the first field in set.<p>

@return    Index of first field
*/
public int getFirst() {
    return M_first;
}

/**
Extracts index of the first field in given calendar whose value differs
from its actual minimum.<p>

@param  c  Calendar to process
@return    Field index (0 if none)
*/
public static int getFirst(Calendar c) {
    for ( int i = 0; i < FIELDS.length; i++ ) {
        int f = FIELDS[i][0].intValue();
        if ( c.get(f) != c.getActualMinimum(f) ) return i;
    }
    return 0;
}

/**
Returns index of the last field in set.<p>

@return    Index of last field
*/
public int getLast() {
    return M_last;
}

/**
Extracts index of the last field in given calendar whose value differs
from its actual minimum.

@param  c  Calendar to process
@return    Field index (0 if none)
*/
public static int getLast(Calendar c) {
    for ( int i = FIELDS.length-1; i > 0; i-- ) {
        int f = FIELDS[i][0].intValue();
        if ( c.get(f) != c.getActualMinimum(f) ) return i;
    }
    return 0;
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
	 * returns the amount of times required to reach the upper granularity given
	 * a calendar field.
	 */
	static long getScale(int field) {
		long d;
		switch (field) {
			case Calendar.YEAR :
				d = CalendarFields.Y;
				break;

			case Calendar.MONTH :
				d = CalendarFields.M;
				break;

			case Calendar.WEEK_OF_YEAR :
				d = CalendarFields.W;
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
Returns text pattern.

@param   f    Field
@return       Text pattern matching field code
*/
public static String getPattern(int f) {
    switch (f) {
    case Calendar.MILLISECOND:
       return "S";
    case Calendar.SECOND:
       return "s";
    case Calendar.MINUTE:
       return "m";
    case Calendar.HOUR_OF_DAY: 
       return "H";
    case Calendar.AM_PM: 
       return "a";
    case Calendar.DAY_OF_MONTH: 
       return "d";
    case Calendar.WEEK_OF_MONTH: 
       return "W";
    case Calendar.DAY_OF_WEEK_IN_MONTH: 
       return "F";
    case Calendar.WEEK_OF_YEAR: 
       return "w";
    case Calendar.DAY_OF_WEEK: 
       return "E";
    case Calendar.DAY_OF_YEAR: 
       return "D";
    case Calendar.MONTH: 
       return "M";
    case Calendar.YEAR: 
       return "y";
    case Calendar.ERA: 
       return "G";
    default: 
       return "y";
    } 
}

/**
Computes hash code for this object.<p>

Two set with equivalent ranges return the same hashcode.

@return   Hash code.
*/
public int hashCode() {
    return M_first + M_last*100;
}

/**
Returns the portion of this set less than the given element.<p>

<b>Not implemented yet</b>
*/
public SortedSet headSet(Object e) {
    throw new Error(new StringBuffer()
        .append("CalendarFields:headSet:")
        .append("Not implemented yet")
        .toString()
        );
}

/**
Returns <code>true</code> if this set contains a date.<p>

@return    Returns <code>true</code> if the minimum field is 
<code>FIRSTDATECODE</code> or greater.
*/
public boolean isDate() {
    return M_first >= FIRSTDATECODE;
}

/**
Returns <code>true</code> if this set is empty.<p>

@return    Returns <code>true</code> if the set is empty.
*/
public boolean isEmpty() {
    return M_last < M_first;
}

/**
Returns <code>true</code> if this set contains a time.<p>

@return    Returns <code>true</code> if the maximum field is less than the first
date field.
*/
public boolean isTime() {
    return M_last < FIRSTDATECODE;
}

/**
Returns <code>true</code> if this set contains a timestamp.<p>

@return    Returns <code>true</code> if the maximum field is greater than or
equal to the first date field and the minimum field is less than the
first date field.
*/
public boolean isTimestamp() {
    return M_first < FIRSTDATECODE && M_last >= FIRSTDATECODE;
}

/**
Returns an iterator over the elements in this set.<p>

The following iterator method makes sure that:<ul>

<li>The elements are returned in increasing order (i.e., first to last)

</ul>
*/
public Iterator iterator() {
    return new FieldIterator(M_first, true);
}

/**
Returns an iterator over the elements in this set.<p>

The following iterator method makes sure that:<ul>

<li>The elements are returned in increasing order (i.e., first to last)
if the given direction is <code>true</code>, decreasing order if 
<code>false</code>.

</ul>

@param  b  Boolean indicating whether iterator should return in increasing order
@return    Iterator
*/
public Iterator iterator(boolean b) {
    return new FieldIterator(b ? M_first : M_last, b);
}

/**
Returns the last element in this set.<p>

@return    Last element.
*/
public Object last() {
    return fieldCode( getLast() );
}

/**
Returns code for the next field in this set.<p>

@param    f    Field code
@return        Next field code
*/
public static int next(int f) {
    int i;
    // Get index
    i = fieldIndex(f);
    // Advance by one
    if ( i < FIELDS.length-1 ) i++;
    // Return field code
    return fieldCode(i);
}

/**
Returns code for the previous field in this set.<p>

@param    f    Field code
@return        Previous field code
*/
public static int prev(int f) {
    int i;
    // Get index
    i = fieldIndex(f);
    // Step back by one
    if ( i > 0 ) i--;
    // Return field code
    return fieldCode(i);
}

/**
<b>NOT SUPPORTED</b>
*/
public boolean remove(Object o) {
    throw new UnsupportedOperationException("CalendarFields:remove");
}

/**
<b>NOT SUPPORTED</b>
*/
public boolean removeAll(Collection c) {
    throw new UnsupportedOperationException("CalendarFields:removeAll");
}

/**
<b>NOT SUPPORTED</b>
*/
public boolean retainAll(Collection c) {
    throw new UnsupportedOperationException("CalendarFields:retainAll");
}

/**
Returns the number of elements in this set.<p>

@return    Size
*/
public int size() {
    return M_last < M_first ? 0 : (M_last - M_first + 1);
}

/**
Returns a string representation for given calendar.<p>

Valid fields are represented with their values.

@param  c  Calendar to get string value for
@return    Resulting string
*/
public static String stringValue(Calendar c) {
    // Create buffer
    StringBuffer sb = new StringBuffer();
    // Cycle through calendar fields
    Iterator i = new CalendarFields().iterator(false);
    while ( i.hasNext() && sb.length() == 0 ) {
        sb.append( stringValue(c, ((Number) i.next()).intValue()) );
    }
    while ( i.hasNext() ) {
        sb.append(" ");
        sb.append( stringValue(c, ((Number) i.next()).intValue()) );
    }
    // Check if any fields set
    if ( sb.length() == 0 )
        sb.append( new StringBuffer()
            .append("0")
            .append( getPattern(Calendar.MILLISECOND) )
            .toString() 
        );
    // Return resulting string
    return sb.toString();
}

/**
Returns text representation of calendar field in a calendar.<p>

@param  c  Calendar to get string value for
@param  f  Field to get value for
@return    Resulting string (empty if value not set)
*/
public static String stringValue(Calendar c, int f) {
    // Variables
    int i;
    // Compute value
    i = c.get(f);
    return (i != 0) ? (new StringBuffer().append(i).append(getPattern(f)).toString()) : "";
}

/**
Subs second calendar from first.<p>

All fields in second calendar that have been set are removed from first calendar.

@param  t  Target calendar (to which values are subed)
@param  s  Source calendar (from which values are taken)
@return    Resulting calendar (same as target)
*/
public static Calendar sub(Calendar t, Calendar s) {
    // Cycle through calendar fields
    CalendarFields fields = new CalendarFields();
    for ( java.util.Iterator i = fields.iterator(); i.hasNext(); ) {
        int field = ((Integer) i.next()).intValue();
        // Compute field value and add to calendar
        if ( s.isSet(field) ) {
            int v = s.get(field);
            t.add(field, s.getActualMinimum(field) - v);
        }
    }
    // Return computed calendar
    return t;
}

/**
Returns the portion of this set not less than or more than the given elements.<p>

<b>Not implemented yet</b>
*/
public SortedSet subSet(Object e1, Object e2) {
    throw new Error(new StringBuffer()
        .append("CalendarFields:subSet:")
        .append("Not implemented yet")
        .toString()
        );
}

/**
Returns the portion of this set not more than the given element.<p>

<b>Not implemented yet</b>
*/
public SortedSet tailSet(Object e) {
    throw new Error(new StringBuffer()
        .append("CalendarFields:tailSet:")
        .append("Not implemented yet")
        .toString()
        );
}

/**
Convert set to array.<p>

@return    Array with elements in set
*/
public Object[] toArray() {
    // Create buffer
    Object[] a = new Object[ size() ];
    // Fill buffer
    for ( int i = 0; i < a.length; i++ ) a[i] = fieldCode(M_first + i);
    // Return array
    return a;
}

/**
Convert set to array.<p>

@param   a     Array to fill
@return        Input array, or a new one of its type if it is too short
*/
public Object[] toArray(Object[] a) {
    // Compute size
    int size = size();
    if ( a.length < size ) a = (Object[]) java.lang.reflect.Array.newInstance(a.getClass().getComponentType(), size);
    // Fill buffer
    for ( int i = 0; i < size; i++ ) a[i] = fieldCode(M_first + i);
    // Return array
    return a;
}

// Iterator objects
public class FieldIterator implements Iterator {
    int M_field;
    boolean M_forward;
    /** Constructor */
    public FieldIterator(int field, boolean b) {
        M_field = field;
        M_forward = b;
    }
    /** <code>true</code> if a next field is available*/
    public boolean hasNext() {
       return ( M_forward ) ? M_field <= M_last : M_field >= M_first;
    }
    /** Get next element if available (if not <code>null</code>)*/
    public Object next() {
        if ( M_forward ) {
            return (M_field <= M_last) ? fieldCode(M_field++) : null;
        } else {
            return (M_field >= M_first) ? fieldCode(M_field--) : null;
        }
    }
    /** Unsupported action */
    public void remove() {
        throw new UnsupportedOperationException(
            new StringBuffer()
                .append("FieldIterator:remove")
                .toString()
        );
    }
}

}
