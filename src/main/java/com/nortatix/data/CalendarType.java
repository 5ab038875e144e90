package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.Format;
import java.util.Locale;
import java.util.TimeZone;

/**
Timestamp data type.<p>

@see java.sql.Timestamp
*/
public class CalendarType extends DateFormatType {

/** Type name*/
public final static String TYPENAME = "CALENDAR";
/** Default value*/
public final static CalendarType DEFAULT = new CalendarType();
/** Zero value*/
public final static CalendarData ZERO = new CalendarData();

/**
Creates a type with no value specified and no precision.
*/
// Constructors
public CalendarType() {
    super(TYPENAME, null, null, null, null, null, DateFormat.DEFAULT, null);
}

/**
Creates a new calendar type from the specified calendar type.<p>

This constructor is provided for <i>clone like</i> features.  The behavior
is similar to that provided by <code>Dupable</code>, but the related
values are not cloned because they can not be modified.

@param    t     Type to duplicate, or <code>null</code> if none
@see    #dup
*/
public CalendarType(CalendarType t) {
    super(t);
}

/**
Creates a type with specific data precision.

@param  patt   Data pattern
*/
public CalendarType(String patt) {
    super(TYPENAME, patt, null, null, null, null, DateFormat.DEFAULT, null);
}

/**
Creates a type with data specifications.<p>

<b>Security</b><br><blockquote>
<i>R</i> Data specifications
</blockquote>

@param patt      Data pattern
@param specs     Data specifications
@param defv      Default value
*/
public CalendarType(String patt, String defv, String specs) {
    // Super constructor
    super(TYPENAME, patt, defv, null, null, null, DateFormat.DEFAULT, null);
    // Parameter
    setSpecs(specs);
}

/**
Internal constructor.<p>

Allows child classes to specified type name.

@param  tname  Type name
@param  defv   Default value specifications
@param  pattern Data pattern
@param  msgs   Locale
@param  msgp   Message pattern
@param  format Format
@param  tstyle Time style
@param  zone   Timezone
*/
protected CalendarType(String tname, String pattern, String defv, 
Locale msgs, String msgp, Format format, int tstyle, TimeZone zone) {
    super(tname, pattern, defv, msgs, msgp, format, tstyle, zone);
}

/**
Creates a new type using the given formatting information

@param  pattern Pattern for type
@param  defv    Default value or <code>null</code> if none
@param  msgs    Locale, or <code>null</code> if none
@param  msgp    Message pattern, or <code>null</code> if none
@param  format  Format object, or <code>null</code> if none
@param  tstyle  Time style
@param  zone    Timezone
*/
public CalendarType(String patt, String defv, Locale msgs, String msgp,
Format format, int tstyle, TimeZone zone) {
    super(TYPENAME, patt, defv, msgs, msgp, format, tstyle, zone);
}

/**
Duplicates this object.<p>

@return   New instance of this object.
@see    #CalendarType(CalendarType)
*/
public Dupable dup() {
    return new CalendarType(this);
}

/**
Test for equality.<p>

@param    o     Object to test
@return       Returns <code>true</code> if this object equals given object.
*/
public boolean equals(Object o) {
    // Check if both objects are the same
    if (this == o) return true;
    // Check that o is of the same type
    return super.equals(o) && (o instanceof CalendarType);
}

/**
Returns an equivalent data value.

@param    s     Statement from which value is taken
@param    i     Parameter index
@return         Equivalent data value
@exception SQLException If there is a problem converting a SQL value
*/
public DataValue toData(CallableStatement s, int i) 
throws InvalidDataException, SQLException {
    return new CalendarData(this, s.getTimestamp(i) );
}

/**
Returns an equivalent data value.

@param    r     Result set form which value is taken
@param    i     Column index
@return         Equivalent data value
@exception SQLException If there is a problem converting a SQL value
*/
public DataValue toData(ResultSet r, int i) 
throws InvalidDataException, SQLException {
    return new CalendarData(this, r.getTimestamp(i) );
}

/**
Returns the zero value.
*/
public DataValue zero() {
    return ZERO;
}

}
