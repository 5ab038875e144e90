package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;

/**
  Integer (32 bits) number type.
  @see java.lang.Integer
**/

public
class IntegerType extends SimpleNumberType {

    //--------------------------------------------------------------------
    // INSTANCE VARIABLES

    /**
        Default IntegerType instance.
    **/
    public final static IntegerType DEFAULT = new IntegerType();

    /**
        Type name.
    **/
    public final static String TYPENAME = "INT";

    //--------------------------------------------------------------------
    // PUBLIC METHODS

    /**
        Null constructor
    **/
    public
    IntegerType() {
	super(TYPENAME,null,null,null,null,null);
    }

    /**
        Copy constructor
    **/
    public
    IntegerType(IntegerType integerType) {
        super(integerType);
    }

    /**
        Main constructor (standard)
    **/
    public
    IntegerType(String name) {
	this(name,null,null);
    }

    /**
        Main constructor (standard)
    **/
    public
    IntegerType(String name, String label, String specs) {
	super(TYPENAME,name,label,null,null,null);
        setSpecs(specs);
    }


    /**
        Specialized constructor
    **/

    protected
    IntegerType(String name, String label, String specs, Locale locale, String pattern, Format format) {
	super(name,label,specs,locale,pattern,format);
    }

    /**
        Specialized constructor
    **/
    public
    IntegerType(String label, String specs, Locale locale, String pattern, Format format) {
        this(TYPENAME,label,specs,locale,pattern,format);
    }

    public int decode(String value, ParsePosition pos) throws InvalidDataException {
        return intValue(value,pos);
    }

    /**
        Create a copy of this instance.
    **/

    public Dupable dup() {
        return new IntegerType(this);
    }

    /**
        Encode.
    **/

    public String encode(int value) throws InvalidDataException {
        return stringValue(value);
    }

    /**
        Compare for equality.
    **/

    public
    boolean equals(Object cr) {
        boolean answer = false;

        if (this == cr) {
            answer = true;
        } else if (super.equals(cr) && cr instanceof IntegerType) {
            answer = true;
        }

        return answer;
    }

    /**
        Return SQL type code.
    **/

    public int getSQLCode() {
        return Types.INTEGER;
    }

    /**
        Return SQL type name.
    **/

    public String getSQLName() {
        return "INTEGER";
    }

    /**
        Return the class of values of this type.
    **/

    public Class getValueClass() {
	return Integer.class;
    }

    /**
        Convert a value to an integer number DataValue instance.
        Support values are as follows:
        <ul><li>A Number instance.
        </ul>
        Unsupported value throw an InvalidDataException.
        <p>Note that if you intend to interpretate a String, you may for performance reasons want to use the .toData(String value, ParsePosition pos) method instead, but before you have to ensure that the string is not null (using a null string would otherwise throw a InvalidDataException).
    **/

    public DataValue toData(Object aValue) throws InvalidDataException {
        if (aValue == null) throw new NullDataException("IntegerType:toData:Null value");
        if (aValue instanceof Number) {
            return new IntegerData(this,((Number)aValue).intValue());
        } else {
            // Add converters for other classes here, perhaps using reflection
            // instead of building a list...
            return toData(aValue.toString(),null);
        }
    }

    /**
        Convert a String to an integer number DataValue instance.
    **/

    public DataValue toData(String value, ParsePosition pos) throws InvalidDataException {
        return new IntegerData(this,value,pos);
    }

    /**
        Convert a SQL value to an integer number DataValue instance.
    **/

    public DataValue toData(CallableStatement callableStatement, int index) throws InvalidDataException, SQLException {
        return toData(callableStatement.getObject(index));
    }

    /**
        Convert a SQL value to an integer number DataValue instance.
    **/

    public DataValue toData(ResultSet results, int index) throws InvalidDataException, SQLException {
        return toData(results.getObject(index));
    }

}
