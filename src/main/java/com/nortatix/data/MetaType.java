package com.nortatix.data;

import com.nortatix.core.Dupable;
import com.nortatix.data.stream.DataStream;

import java.sql.Types;
import java.text.ParsePosition;

/**
  Class representing a data stream (no inner data model defined).
**/

public
class MetaType extends Type {


    //--------------------------------------------------------------------
    // INSTANCE VARIABLES

    /**
        Type name.
    **/
    public final static String TYPENAME = "META";

    /**
        Number of indexes.
        @serial
    **/
    private int M_dimension;

    /**
        Start index.
        @serial
    **/
    private Integer M_index;


    //--------------------------------------------------------------------
    // PUBLIC METHODS

    /**
        Null constructor
    **/
    public
    MetaType() {
	super(TYPENAME,null,null);
    }

    /**
        Copy constructor
    **/
    public
    MetaType(MetaType type) {
	super(type);
	M_dimension = type.M_dimension;
	M_index = (type.M_index != null ? new Integer(type.M_index.intValue()) : null);
    }

    /**
        Specialized constructor
    **/
    public
    MetaType(String label, String specs, int dimension, Integer index) {
	this(TYPENAME,label,specs,dimension,index);
    }

    /**
        Specialized constructor
    **/
    protected
    MetaType(String typename, String name, String label, int dimension, Integer index) {
	super(typename,name,label);
	M_dimension = dimension;
	M_index = index;
    }

    /**
        Create a copy of this instance.
    **/
    public
    Dupable dup() {
        return new MetaType(this);
    }

    /**
        Return SQL type name.
    **/
    public
    String getSQLName() {
        return null;
    }

    /**
        Return SQL type code.
    **/

    public
    int getSQLCode() {
        return Types.ARRAY;
    }

    /**
        Return specs
    **/
    public
    String getSpecs() {
	return (M_dimension > 0
		? ( M_dimension+(M_index != null ? " "+M_index : "") )
		: null);
    }

    /**
        Return the class of values of this type.
    **/

    public
    Class getValueClass() {
	return DataStream.class;
    }

    /**
        Set format.
    **/
    public
    void setSpecs(String specs) {
	try {
	    specs = (specs != null ? specs.trim() : "");
	    int pos = specs.indexOf(" ");
	    M_dimension = Integer.parseInt(pos < 0 ? specs : specs.substring(0,pos));
	    M_index = (pos < 0 ? null : new Integer(specs.substring(pos+1)));
	} catch (NumberFormatException e) {
	    M_dimension = 0;
	    M_index = null;
	}
    }

    /**
        MetaType does not support toData(String...)
    **/
    public
    DataValue toData(String value, ParsePosition pos) throws InvalidDataException {
        throw new InvalidDataException("MetaType:toData:Could not interprete '"+value+"' (operation not supported)");
    }

    /**
        Return a zero value.
    **/

    public
    DataValue zero() {
        throw new Error("MetaType:zero:Unimplemented");
    }

}
