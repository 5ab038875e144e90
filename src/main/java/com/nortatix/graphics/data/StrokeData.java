package com.nortatix.graphics.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.VoidValue;
import com.nortatix.graphics.NullStroke;
import com.nortatix.graphics.RenderAttributes;

import java.awt.Shape;
import java.awt.Stroke;
import java.io.ObjectStreamException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
* Stroke data values
*/
public class StrokeData extends 	VoidValue
						implements 	Stroke
{
  /**
  * The stroke.
  */
  protected Stroke M_stroke;
  /**
  * Constructs an identical copy of the argument sharing its stroke.
  * @param stroke data value to copy
  * @param bCopy copies all internal references
  */
  public StrokeData(StrokeData stroke, boolean bCopy)
  {
    super(stroke,bCopy);
    M_stroke = stroke.M_stroke;
  }
  /**
  * Constructor used by derived classes.
  * @param type its type
  * @param stroke its stroke
  */
  public StrokeData(StrokeType type, Stroke stroke)
  {
    super(type);
    M_stroke = stroke;
  }
  /**
  * Constructs an stroke data using the given external string.
  * @param type its type
  * @param szName its name or contents of a stroke parameters object
  * @exception   InvalidDataException an invalid stroke description was found
  */
  public StrokeData(StrokeType type, String szName)
  throws 	InvalidDataException
  {
    this(type,szName,null);
  }
  /**
  * Constructs an stroke data using the given external string.
  * @param type its type
  * @param szName its name or contents of a stroke parameters object
  * @param pos     the parsing position
  * @exception   InvalidDataException an invalid stroke description was found
  */
  public StrokeData(StrokeType type, String szName, ParsePosition pos)
  throws 	InvalidDataException
  {
    this(type, StrokeType.createStroke(szName,pos));
  }
  /**
  * Adding is not supported for stroke data.
  * @param value a value
  * @exception   InvalidDataException always thrown
  */
  public DataValue add( DataValue value)
  throws 	InvalidDataException
  {
    throw new   InvalidDataException("StrokeData:add: adding stroke data is not supported yet");
  }
  /**
  * The ceiling is not supported for stroke data.
  * @param value reference solution
  */
  public DataValue ceil( DataValue value)
  {
    throw new Error("StrokeData:ceil:Operation not supported");
  }
  /**
  * It compares this stroke data object with this specified argument
  * returning an integer value attesting their relationship.
  * <p>Stroke data types
  * do not imply any order resulting in only equal or not equal return values.
  */
  public int compareTo( Object obj)
  {
    if (obj != null && obj instanceof StrokeData)
	return Compare.compareTo( this, (StrokeData)obj);
    else
	return 1;
  }
  /**
  * Returns a Shape object that is the "stroked outline" of
  * the given Shape, or the null stroke's shape if there is no stroke.
  * @see java.awt.Shape
  */
  public Shape createStrokedShape( Shape shape)
  {
    return (M_stroke != null ? M_stroke.createStrokedShape(shape) : NullStroke.NULL);
  }
  /**
  * Deinterpolation is not supported for stroke data.
  * @param from the floor value
  * @param step the the step between <code>this</code> and the next value
  * @exception   InvalidDataException always thrown
  */
  public double deinterpolate( DataValue from, DataValue step)
  throws 	InvalidDataException
  {
    throw new   InvalidDataException("StrokeData:deinterpolate:Operation not supported");
  }
  /**
  * Constructs and returns a duplicated value from the receiving one.
  */
  public Dupable  dup()
  {
    return new StrokeData(this,true);
  }
  /**
  * The floor is not supported for stroke data.
  * @param value reference value
  */
  public DataValue floor( DataValue value)
  {
    throw new Error("StrokeData:floor:Operation not supported");
  }
  /**
  * Returns the stroke object.
  */
  public Stroke getStroke()
  {
    return M_stroke;
  }
  /**
  * Returns the stroke width
  */
  public float getStrokeWidth()
  {
    return RenderAttributes.getStrokeWidth(getStroke());
  }
  /**
  * Interpolation is not supported for stroke data.
  * @param fPercent the interpolation percentage
  * @param value the final value
  * @exception   InvalidDataException always thrown
  */
  public DataValue interpolate( double fPercent, DataValue value)
  throws 	InvalidDataException
  {
    throw new   InvalidDataException("StrokeData:interpolate:Operation not supported");
  }
  /**
  * Return the maximum of the receiver and the given value
  * @param value a value
  * @return the maximum value
  * @exception   InvalidDataException the value's class could not be used
  *              in a max operation with the receiver's value
  */
  public DataValue max( DataValue value)
  throws 	InvalidDataException
  {
    if (value instanceof StrokeData)
	if (compareTo(value) < 0)
	  return value;
	else
	  return this;
    else
	throw new InvalidDataException("StrokeData:max:'"+value+"' is not a stroke data");
  }
  /**
  * Return the minimum of the receiver and the given value
  * @param value a value
  * @return the minimum value
  * @exception   InvalidDataException the value's class could not be used
  *              in a min operation with the receiver's value
  */
  public DataValue min( DataValue value)
  throws 	InvalidDataException
  {
    if (value instanceof StrokeData)
	if (compareTo(value) <= 0)
	  return this;
	else
	  return value;
    else
	throw new InvalidDataException("StrokeData:min:'"+value+"' is not a stroke data");
  }
  /**
  * Setting the value is not supported; stroke data objects are immutable.
  * @param szName its contents
  * @param pos     the parsing position
  * @exception   InvalidDataException stroke data object are immutable
  */
  public void setValue( String szName, ParsePosition pos)
  throws 	InvalidDataException
  {
    throw new   InvalidDataException("StrokeData:setValue:StrokeData objects are immutable");
  }
  /**
  * Subtracting is not supported for stroke data.
  * @param value a value
  * @exception   InvalidDataException always thrown
  */
  public DataValue sub( DataValue value)
  throws 	InvalidDataException
  {
    throw new   InvalidDataException("StrokeData:add: adding stroke data is not supported yet");
  }
  /**
  * Updates the given prepared statement, using the specified position,
  * to hold the contents of this data object.
  * @param statement The target prepared statement.
  * @param pos The target position in the prepared statement.
  * @return The prepared statement.
  * @throws SQLException
  */
  public PreparedStatement toStatement( PreparedStatement statement, int pos)
  throws 	SQLException
  {
    statement.setString(pos,toString());
    return statement;
  }
  /**
  * Converts the receiver into an external format, wrapping the stroke
  * in its type's XML start and end markers when a type is set.
  * @return the formatted representation
  */
  public String toString()
  {
    StringBuffer szContents = new StringBuffer();

    if (M_type != null)
	  szContents.append(M_type.xmlStart());
    if (M_stroke != null)
      szContents.append(M_stroke);
    if (M_type != null)
      szContents.append(M_type.xmlEnd());
    return szContents.toString();
  }
  /**
  * The unit is not supported for stroke data.
  * @param value reference value
  */
  public DataValue unit( DataValue value)
  {
    throw new Error("StrokeData:unit:Operation not supported");
  }
  /**
  * Returns the object to write to the stream.
  * @return an valid stroke parameters object
  * @exception java.io.ObjectStreamException write exception raised
  */
  protected Object writeReplace()
  throws 	ObjectStreamException
  {
    return new StrokeParameters(this);
  }
}
