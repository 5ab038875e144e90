package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParsePosition;

/**
Count data type.<p>

@see Short#shortValue
@see Short#valueOf
*/
public class CountType extends SimpleNumberType {

/** Type name*/
public final static String TYPENAME = "COUNT";
/** Default count token*/
public final static String TOKEN = "*";

/** Count token for this type */
private String M_token;

/**
Creates a type with no specification.
*/
// Constructors
public CountType() {
    super(TYPENAME, null, null, null, null, null);
}

/**
Creates a new count type from the specified type.<p>

This constructor is provided for <i>clone like</i> features.  The behavior
is similar to that provided by <code>Dupable</code>, but the related
values are not cloned because they can not be modified.

@param    t     Type to duplicate, or <code>null</code> if none
@see    #dup
*/
public CountType(CountType t) {
    super(t);
    M_token = t.M_token;
}

/**
Creates a type with specific data format.

@param  patt   Data format
*/
public CountType(String patt) {
    this(patt, null, null);
}

/**
Creates a type with specific data format.

@param  patt   Data format
@param  defv   Default value
@param  specs  Data specifications
*/
public CountType(String patt, String defv, String specs) {
    this(TYPENAME, patt, defv, specs);
}

/**
Creates a type with specific data format.<p>

@param  tname  Count type name
@param  patt   Data format
@param  defv   Default value
@param  token  Token (may be <code>null</code>)
*/
protected CountType(String tname, String patt, String defv, String token) {
    super(tname, patt, defv, null, null, null);
    M_token = ( token != null ) ? token : TOKEN;
}

/**
Returns a counter from string.<p>

Given string is expected to be represented by one count token per
integer unit.

@param    v     Value from which counter is obtained
@param    s     Parse position (<b>not used yet!</b>)
@return         Counter value
@exception InvalidDataException Thrown when given value can not be represented
@see Number#intValue
@see Number#shortValue
*/
public short countValue(String v, ParsePosition s) 
throws InvalidDataException {
    // Variables
    short i;
    // Quick tests
    if ( v == null ) return 0;
    // Do something with parameter
    if ( s != null )
        System.err.println(
            new StringBuffer()
                .append("Warning:")
                .append("CountType:")
                .append("countValue:")
                .append("Parse status not supported yet")
                .toString()
            );
    // Get count
    i = 0;
    boolean nfs = false;
    String s2;
    String ct = getToken();
    int ctl = ct.length();
    s2 = v.trim();
    try {
        // Initialization
        int ci = s2.indexOf(ct);
        // Cycle over string
        while ( ci == 0 ) {
            // Get rid of token
            s2 = s2.substring(ctl).trim();
            ci = s2.indexOf(ct);
            // Advance counter
            i++;
        }
        // Check for new format
        if ( ci > 0 || s2.length() > 0 ) nfs = true;
    } catch ( StringIndexOutOfBoundsException x ) {
        // Indicate new format specification
        nfs = true;
    }
    // Try to get value in new format
    if ( nfs ) {
        try {
            // Translate to integer
            i = (new Integer(v.trim())).shortValue();
            // Make sure is positive
            if ( i < 0 ) throw new InvalidDataException(v);
        } catch (NumberFormatException x) {
            throw new InvalidDataException(v);
        }
    }
    // Return counter
    return i;
}

/**
Duplicates this object.<p>

@return   New instance of this object.
@see    #CountType(CountType)
*/
public Dupable dup() {
    return new CountType(this);
}

/**
Returns compatibility between this type and given class.<p>

@param   c      Class to test
@return         Compatibility value, in range [ 0.0, 1.0 ]
*/
public float getCompatibility(Class c) {
    if ( getValueClass().isAssignableFrom(c) )
        return 0.5f;
    else
        return 0.0f;
}

/**
Returns type code.<p>

<b>Note</b>:<br>
<blockquote>
When sent as parameter, this type is sent as a short value.
</blockquote>

@return SQL code from types
@see Types#SMALLINT
*/
public int getSQLCode() {
    return Types.SMALLINT;
}

/**
Returns type name.<p>

<b>Note</b>:<br>
<blockquote>
When sent as parameter, this type is sent as a short value.
</blockquote>

@return SQL type name
@see #getSQLCode
@see Types#SMALLINT
*/
public String getSQLName() {
    return "SMALLINT";
}

/**
Returns data value specifications.

@return Data specifications, <code>null</code> if none
*/
public String getSpecs() {
    return M_token;
}

/**
Returns token to use to count.

@return Token for this type
*/
public String getToken() {
    return ( M_token != null && M_token.length() > 0 ) ? M_token : TOKEN;
}

/**
Returns class for values.<p>

@return Value class, for example <code>String.class</code>.
*/
public Class getValueClass() {
    return CountData.class;
}

/**
Sets data value specifications.<p>

@param  v Data specifications
*/
public void setSpecs(String v) {
    M_token = v;
}

/**
Returns string representation of counter.

@param  i      Counter
@return        String representation
*/
public String stringValue(short i) {
    // Variables
    String t;
    StringBuffer s;
    // Get token
    t = getToken();
    // Compute value
    s = new StringBuffer();
    for ( short i2 = 0; i2 < i; i2++ ) s.append(t);
    // Return value
    return s.toString();
}

/**
Returns the object equivalent of the given value.

@param    v     Value to convert
@return         Equivalent data value
@exception InvalidDataException If value is <code>null</code> or can not be converted
*/
public DataValue toData(Object v) throws InvalidDataException {
    if ( v == null ) {
        throw new NullDataException( "CountType:toData:Null value" );
    } else if ( v instanceof Number ) {
        // Use simple number value
        return new CountData( this, ((Number) v).shortValue() );
    } else {
        // Use string representation and parser
        return toData( v.toString(), null );
    }
}

/**
Returns the object equivalent of the given value.

@param    v     Value to convert
@param    p     Parse status
@return         Equivalent data value
@exception InvalidDataException If value can not be represented
*/
public DataValue toData(String v, ParsePosition p) 
throws InvalidDataException {
    return new CountData(this, v, p);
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
    return toData( s.getObject(i) );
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
    return toData( r.getObject(i) );
}

}
