package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.text.ParsePosition;

/**
  SQL-oriented string type: will replace quotes by `
**/

public
class SQLTextType extends TextType {

    //--------------------------------------------------------------------
    // INSTANCE VARIABLES

    /**
        Type name.
    **/
    public final static String TYPENAME = "SQLTEXT";

    //--------------------------------------------------------------------
    // PUBLIC METHODS

    /**
        Null constructor
    **/
    public
    SQLTextType() {
	this(null,null,0,null);
    }

    /**
        Copy constructor
    **/
    public
    SQLTextType(SQLTextType type) {
	super(type);
    }

    /**
        Main constructor (standard)
    **/
    public
    SQLTextType(String name) {
	this(name,null,null);
    }

    /**
        Main constructor (standard)
    **/
    public
    SQLTextType(String name, String label, String specs) {
	super(TYPENAME,name,label);
        setSpecs(specs);
    }

    /**
        Specialized constructor
    **/
    public
    SQLTextType(String name, String label, int length, String specs) {
        this(TYPENAME,name,label,length,specs);
    }

    /**
        Specialized constructor
    **/
    protected
    SQLTextType(String typename, String name, String label, int length, String specs) {
        super(typename,name,label,length,specs);
    }

    /**
        Create a copy of this instance.
    **/
    public
    Dupable dup() {
        return new SQLTextType(this);
    }

    /**
        Make sure that the value complies with the data type, and return a possibly modified value accordingly
    **/

    public String stringValue(String value, ParsePosition pos) throws InvalidDataException {
        if (value != null) {
            value = super.stringValue(value,pos);
        }
        if (value != null) {
            value = value.replace('\'','`');
        }
	return value;
    }

}
