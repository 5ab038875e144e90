package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;

import java.awt.Paint;
import java.net.URL;
import java.text.ParsePosition;

/**
* Data type for painting
*/
public class PaintType extends Type
{
public final static String TAG = "PAINT";
public final static PaintType TYPE = new PaintType("Paint");



private URL M_context;



static
{
	// Java class
	
	try
	{
		Type.CLASS = Class.forName("java.awt.Paint");
	}
	catch (Exception e)
	{
		System.err.println("PaintType:static initializer:");
		e.printStackTrace();
	}
}



/**
 * Paint type copy constructor
 */

public PaintType(PaintType type)
{
	super(type);
	M_context = type.M_context;
}



/**
 * Paint type constructor from string name
 */

public PaintType(String name)
{
	this(name, null);
}



/**
 * Paint type constructor from tag and name
 */

protected PaintType(String tag, String name, URL context)
{
	super(tag, name);
	M_context = context;
}



/**
 * Paint type constructor from string name
 */

public PaintType(String name, URL context)
{
	super(TAG, name);
	M_context = context;
}



/**
 * Parse string into paint and deduce name from parameters
 */
 
public static Paint create(String s)
throws InvalidDataException
{
	return create(s, (URL)null);
}



/**
 * Parse string into paint and deduce name from parameters
 */
 
public static Paint create(String s, URL context)
throws InvalidDataException
{
	return create(s, null, context);
}



/**
 * Parse string into paint and deduce name from parameters
 */
 
public static Paint create(String s, ParsePosition p, URL context)
throws InvalidDataException
{
	PaintType type;
	if (context == null)
		type = TYPE;
	else
		type = new PaintType("Paint", context);
	return (Paint)(new PaintParameters(s, p)).toData(type);
}



/**
 * Duplicate
 */
 
public Dupable dup()
{
	return new PaintType(this);
}



/**
 * Test for equality
 */
 
public boolean equals(Object object)
{
	return super.equals(object) && (object instanceof PaintType);
}



/**
 * Get the context URL
 */
 
public URL getContext()
{
	return M_context;
}



/**
 * One value not implemented yet
 */
 
public DataValue one()
{
	throw new Error("PaintType:one:Unimplemented");
}



/**
 * Set the context URL
 */
 
public void setContext(URL context)
{
	M_context = context;
}



/**
 * Create new paint from an unknown object
 */
 
public DataValue toData(Object o)
throws InvalidDataException
{
	return PaintParameters.toData(this, o);
}



/**
 * Create new paint from a string
 */
 
public DataValue toData(String s, ParsePosition p)
throws InvalidDataException
{
	return (new PaintParameters(s, p)).toData(this);
}



/**
 * Zero value not implemented yet
 */
 
public DataValue zero()
{
	throw new Error("PaintType:zero:Unimplemented");
}
}
