package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.text.ParsePosition;

/**
 * The <code>SQLTextType</code> class represents a <code>TextType</code>
 * with single quotes expanded to backquotes (i.e forward singple-quote
 * is changed to back single-quote) from the text value so that
 * it may be commited to the database.
 */
public class SQLTextType extends TextType {
	/**
	 * The unique TAG identifying this type.
	 */
	public static final String TAG 	= "SQLTEXT";

/**
 * Create a <code>SQLTextType</code> identical to the specified
 * <code>SQLTextType</code>.
 * 
 * @param	type	The <code>SQLTextType</code> to initialize 
 * this <code>SQLTextType</code> with.
 */
public SQLTextType(SQLTextType type) {
	super(type);
}
/**
 * Create a <code>SQLTextType</code> with the specified
 * name.
 * 
 * @param	name	The name for the type.
 */
public SQLTextType (String name) {
	super(TAG, name, 0, (String)null);
}
/**
 * Create an <code>SQLTextType</code>.
 * 
 * @param	tag	The unique tag identifying this data type.
 * @param	name	The name for this type.
 * @param	type	One of the representation types: BYTE, BYTES, CHAR8, CHAR16,
 * or STRING.
 * @param	format	The format model for this type of data.
 */
protected SQLTextType(
	String	tag,
	String	name,
	int 	type,
	String	format) {

	super(tag, name, type, format);
}
/**
 * Return a copy of this <code>SQLTextType</code>.
 *
 * @return	A copy of this <code>SQLTextType</code>
 */
public Dupable dup() {
	return(new SQLTextType(this));
}
/**
 * Parse the specified object for this text type and return
 * the resulting string value.
 * This means that single quotes are converted to back quotes.
 * 
 * @param	object	Object from which to obtain the string
 * representation.
 */
public String stringValue(String object, ParsePosition position)
	throws InvalidDataException {
	
	if (object != null) {
		object = super.stringValue(object, position);
	}
	
	if (object != null) {
		object = object.replace('\'', '`');
	}
	
	return(object);
}
}
