package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NullDataException;

import java.awt.Paint;
import java.text.ParsePosition;

/**
* Chain of paints
*/
public class PaintsData extends PaintData
{
private Paint M_next;



/**
* Paint constructor.
* @param type the paint type.
* @param paint the paint.
* @param s the initial value.
* @exception InvalidDataException is thrown if the paint value is
* invalid.
*/

public PaintsData(PaintType type, Paint paint, String s)
throws InvalidDataException
{
	this(type, paint, s, null);
}



/**
* Paint constructor.
* @param type the paint type.
* @param paint the paint.
* @param s the initial value.
* @param position the optional parse position. This parameter can be null.
* @exception InvalidDataException is thrown if the paint value is
* invalid.
*/

public PaintsData(PaintType type, Paint paint, String s, ParsePosition position)
throws InvalidDataException
{
	super(type, null);
	try
	{
		M_paint = paint;
		M_next = (Paint)type.toData(s, position);
	}
	catch (NullDataException e) {}
}



/**
* Paint data copy constructor.
* @param paint the paint data to copy.
* @param deep indicate if the copy should be deep.
*/

public PaintsData(PaintsData paint, boolean deep)
{
	super(paint, deep);
	M_next = paint.M_next;
}



/**
* Compare with another paint
*/

public int compareTo(Object o)
{
	throw new Error("TextureData:compareTo:Not yet implemented");
}



/**
* Duplicate paint
*/

public Dupable dup()
{
	return new PaintsData(this, true);
}



/**
* Return the next paint data. This method is inherited from the
* PaintValue interface.
* @return the next paint.
*/

public Paint next()
{
	return (M_next != null)? M_next: this;
}



/**
* Set paint value
*/

public void setValue(String s, ParsePosition position)
throws InvalidDataException
{
	// Split the paints from parameters
	
	PaintParameters paramaters = new PaintParameters(s, position);
	String s_next = paramaters.getTail();
	paramaters.setTail(null);
	
	// Decode the basic paint
	
	M_paint = (Paint)paramaters.toData((PaintType)M_type);
	M_next = (s_next != null)? (Paint)M_type.toData(s_next, null): null;
}



/**
* Convert paint to string.
*/

public String toString()
{
	return M_paint.toString() + ((M_next != null)? ("," + M_next.toString()): "");
}
}
