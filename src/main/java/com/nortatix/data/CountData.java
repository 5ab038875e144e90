package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
Count value data type.

@see CountType
*/
public class CountData extends SimpleNumberValue {

/**
Creates new count data element from the given value.<p>

This constructor is provided for <i>clone</i> features.  The behavior
is similar to that provided by <code>Dupable</code>.

@param  v Count value (object is duplicated)
@param  c <code>true</code> if object should be duplicated
@see #dup
*/
public CountData(CountData v, boolean c) {
    super(v, c);
}

/**
Creates a new data value.<p>

Does not construct value.

@param  t Value type
*/
public CountData(CountType t) {
    super(t);
}

/**
Creates a new count data  with the specified value.

@param    t     Value type
@param    v     Count value
*/
public CountData(CountType t, Short v) {
    this( t, v.shortValue() );
}

/**
Creates a count from its string representation.<p>

@param    t     Value type
@param    v     Count value
@param    p     Parse status (may be <code>null</code>)
@exception InvalidDataException If given value can not be represented
*/
public CountData(CountType t, String v, ParsePosition p) 
throws InvalidDataException {
    super(t);
    setValue(v, p);
}

/**
Creates a new count data with the specified value.

@param    t     Value type
@param    v     Count value
*/
public CountData(CountType t, short v) {
    super(t);
    M_value = new Short(v);
}

/**
Duplicates this object.<p>

@return   New instance of this object.
@see    #CountData(CountData, boolean)
*/
public Dupable dup() {
    return new CountData(this, true);
}

/**
Returns the data specifications of the current type.

@return Current data specifications
*/
public String getSpecs() {
    return getType().getSpecs();
}

/**
Sets the value of this counter type from a double value.

@param    v     Count value
@exception InvalidDataException If given value can not be represented
*/
public void setValue(double v) throws InvalidDataException {
    if ( v > Short.MAX_VALUE || v < Short.MIN_VALUE )
        throw new InvalidDataException(
            new StringBuffer()
                .append("CountData:")
                .append("setValue:")
                .append("double value '").append(v).append("' ")
                .append("can not be represented as count")
                .toString()
        );
    else 
        M_value = new Short( (short) v );
}

/**
Sets the value of this counter type from a long value.

@param    v     Count value
@exception InvalidDataException If given value can not be represented
*/
public void setValue(long v) throws InvalidDataException {
    if ( v > Short.MAX_VALUE || v < Short.MIN_VALUE )
        throw new InvalidDataException(
            new StringBuffer()
                .append("CountData:")
                .append("setValue:")
                .append("long value '").append(v).append("' ")
                .append("can not be represented as count")
                .toString()
        );
    else 
        M_value = new Short( (short) v );
}

/**
Sets the count value.

@param    v Count value
@param    p Parse status (may be <code>null</code>)
@exception InvalidDataException If given value can not be represented
*/
public void setValue(String v, ParsePosition p) throws InvalidDataException {
    M_value = new Short( ((CountType) M_type).countValue(v, p) );
}

/**
Sets the count value.

@param    v Count value
@exception InvalidDataException If given value can not be represented
*/
public void setValue(short v) throws InvalidDataException {
    M_value = new Short(v);
}

/**
Creates parameterized SQL counter statement and sets it to equivalent
count value.

@param    s     Statement to which value is added
@param    i     Parameter index
@return         Input statement, with parameter set
@exception SQLException If there is a problem converting a SQL value
*/
public PreparedStatement toStatement(PreparedStatement s, int i) 
throws SQLException {
    // Write counter
    s.setShort(i, M_value.shortValue() );
    // Return statement
    return s;
}

}
