package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.Types;
import java.text.ParsePosition;

/**
 * The <code>MetaType</code> class represents a type
 * of an <i>unresolved</i> <code>DataStream</code> object.
 * 
 * The <code>MetaType</code> operates on the same principle as
 * an <code>AnyType</code> except that the data remains a
 * <code>DataStream</code> until a cloning operation.
 */
public class MetaType extends Type {
	private int		M_dimension;
	private Integer	M_index;

static {
	try {
		CLASS = Class.forName("com.nortatix.data.DataStream");
	} catch (ClassNotFoundException e) {
		throw(new Error("MetaType:<init>:ClassNotFound:" + e.getMessage()));
	}
}
/**
 * Create an <code>MetaType</code> identical to the specified
 * metatype.
 * 
 * @param	type	The <code>MetaType</code> to initialize
 * this <code>MetaType</code> with.
 */
public MetaType(MetaType type) {
	super(type);
	
	M_dimension	= type.M_dimension;
	M_index	= (type.M_index != null ? new Integer(type.M_index.intValue()) : null);
}
/**
 * Create an <code>MetaType</code> with the specified
 * name and maximum dimension.
 * 
 * @param	name	The name for the type.
 * @param	dimension	The maximum dimension of this meta type.
 */
public MetaType(String name, int dimension) {
	super(name);
	
	M_dimension	= dimension;
}
/**
 * Create an <code>MetaType</code> with the specified
 * name and maximum size.
 * 
 * @param	tag	The unique tag identifying this data type.
 * @param	name	The name for the type.
 * @param	dimension	The maximum dimension of this meta type.
 * @param   index   The column for a column based metatype.
 */
protected MetaType(
	String  tag,
	String 	name, 
	int 	dimension,
	Integer index) {
	
	super(tag, name);
	
	M_dimension	= dimension;
	M_index     = index;
}
/**
 * Return a copy of this <code>MetaType</code>.
 *
 * @return	A copy of this <code>MetaType</code>
 */
public Dupable dup() {
	return new MetaType(this);
}
/**
 * Return the corresponding <code>java.sql.Types</code> code for data of this type.
 * 
 * @return ARRAY 
 */
public int getSQLCode() {
	return Types.ARRAY;
}
/**
 * Return the appropriate SQL name of an data value in the datbase.
 * 
 * @return	Null
 */
public String getSQLName() {

	return(null);
}
/**
 * Return the string with which the <code>MetaType</code> was 
 * created, "<int>{ <int>}" where the preceeding integer is
 * the maximum number of streams a meta type represents.  The
 * following optional integer is a column index for this 
 * meta type.  By default the string is the integer string 
 * representation only.
 */
public String getSpecs() {

	String specs = null;

	if (M_dimension > 0) {
		specs = (M_dimension +
		         ((M_index != null) ? " "+M_index : ""));
	}

	return(specs);
}
/**
 * Set the maximum dimension of this <code>MetaType</code>.
 * 
 * @param specs	The string value to parse for the maximum
 * dimension: 
 * "<int>{ <int>}".
 */
public void setSpecs(String specs) {
	try {
		String trimmed = specs.trim();
		int    idx = trimmed.indexOf(" ");

		if (idx < 0) {
			M_dimension	= Integer.parseInt(trimmed);
			M_index     = null;
		} else {
			M_dimension	= Integer.parseInt(trimmed.substring(0,idx));
			M_index     = new Integer(trimmed.substring(idx+1));
		}
	} catch (NumberFormatException e) {
		M_dimension	=	0;
		M_index     = null;
	}
}
/**
 * Parsing data of this type from a string is not supported.
 * 
 * @param string	The string that would be parsed.
 * @param position	The position from which to parse.
 *
 * @exception InvalidDataException	Always.
 */
public DataValue toData(
	String			string,
	ParsePosition	position)
							throws  InvalidDataException {
	throw(new InvalidDataException(
		"MetaType:toData:Could not interprete '" + string + "' " +
		"(operation not supported)"));
}
/**
 * Not implemented for this type; always throws an <code>Error</code>.
 */
public DataValue zero() {
	throw(new Error("MetaType:zero:Unimplemented"));
}
}
