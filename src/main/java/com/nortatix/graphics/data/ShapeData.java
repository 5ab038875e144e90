package com.nortatix.graphics.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.VoidValue;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ObjectStreamException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
* Shape data values
*/
public class ShapeData extends 		VoidValue
						implements 	Shape
{
  public static final char PATTERNSEPARATOR		= ';';
  public static final char SIZESEPARATOR		= '-';
  public static final char POINTSEPARATOR		= '_';
  public static final char COORDINATESEPARATOR 	= ',';

  public static final int NORMALPOINTCOORDINATES		= 2;
  public static final int QUADPOINTCOORDINATES			= NORMALPOINTCOORDINATES*2;
  public static final int BEZIERPOINTCOORDINATES		= NORMALPOINTCOORDINATES*3;

  public static final String  NULLSHAPE = "null";

  /**
  * The shape.
  */
  protected Shape M_shape;
  /**
  * Constructs an identical copy of the argument optionally duplicating
  * the primitive components.
  * @param shape data value to copy
  * @param bCopy copies all internal references
  */
  public ShapeData(ShapeData shape, boolean bCopy)
  {
    super(shape,bCopy);
    if (bCopy && shape.M_shape != null)
	M_shape = new GeneralPath(shape.M_shape);
    else
	M_shape = shape.M_shape;
  }
  /**
  * Constructor used by derived classes.
  * @param type its type
  * @param shape its shape
  */
  public ShapeData(ShapeType type, Shape shape)
  {
    super(type);
    M_shape = shape;
  }
  /**
  * Constructs an shape data using the given external string.
  * @param type its type
  * @param szName its name or contents of a shape parameters object
  * @param pos     the parsing position
  * @exception   InvalidDataException an invalid shape description was found
  */
  public ShapeData(ShapeType type, String szName, ParsePosition pos)
  throws 	InvalidDataException
  {
    this( type, ShapeType.createShape(szName,pos));
  }
  /**
  * Adding is not supported for shape data.
  * @param value a value
  * @exception   InvalidDataException always thrown
  */
  public DataValue add( DataValue value)
  throws 	InvalidDataException
  {
    throw new   InvalidDataException("ShapeData:add: adding shape data is not supported yet");
  }
  /**
  * The ceiling is not supported for shape data.
  * @param value reference solution
  */
  public DataValue ceil( DataValue value)
  {
    throw new Error("ShapeData:ceil:Operation not supported");
  }
  /**
  * It compares this shape data object with this specified argument
  * returning an integer value attesting their relationship.
  * <p>Shape data types
  * do not imply any order resulting in only equal or not equal return values.
  */
  public int compareTo( Object obj)
  {
    if (obj != null && obj instanceof ShapeData)
	return Compare.compareTo( this, (ShapeData)obj);
    else
	return 1;
  }
  /**
  * Tests if the specified coordinates are inside the boundary of the shape.
  * @param x,&nbsp;y a specified coordinates
  * @return <code>true</code> if the specified coordinates are inside the shape; <code>false</code> otherwise.
  */
  public boolean contains( double x, double y)
  {
    Shape shape = getShape();
    return (shape != null ? shape.contains(x,y) : false);
  }
  /**
  * Tests if the interior of the shape entirely contains the
  * specified rectangle.
  * @param x,&nbsp;y the coordinates of the top left corner
  * @param w,&nbsp;h the dimensions of the rectangle
  * @return <code>true</code> if the entire specified coordinates are inside the shape; <code>false</code> otherwise.
  */
  public boolean contains( double x, double y, double w, double h)
  {
    Shape shape = getShape();
    return (shape != null ? shape.contains(x,y,w,h) : false);
  }
  /**
  * Tests if a specified Point2D is inside the boundary of the shape.
  * @param point a specified point
  * @return <code>true</code> if the specified point is inside the shape; <code>false</code> otherwise.
  */
  public boolean contains( Point2D point)
  {
    Shape shape = getShape();
    return (shape != null ? shape.contains(point) : false);
  }
  /**
  * Tests if the interior of the shape entirely contains the
  * specified rectangle.
  * @param rect the specified rectangle
  * @return <code>true</code> if the specifed rectangle is entirely inside the shape; <code>false</code> otherwise.
  */
  public boolean contains( Rectangle2D rect)
  {
    Shape shape = getShape();
    return (shape != null ? shape.contains(rect) : false);
  }
  /**
  * Deinterpolation is not supported for shape data.
  * @param from the floor value
  * @param step the the step between <code>this</code> and the next value
  * @exception   InvalidDataException always thrown
  */
  public double deinterpolate( DataValue from, DataValue step)
  throws 	InvalidDataException
  {
    throw new   InvalidDataException("ShapeData:deinterpolate:Operation not supported");
  }
  /**
  * Constructs and returns a duplicated value from the receiving one,
  * copying its internal shape.
  */
  public Dupable  dup()
  {
    return new ShapeData(this,true);
  }
  /**
  * The floor is not supported for shape data.
  * @param value reference value
  */
  public DataValue floor( DataValue value)
  {
    throw new Error("ShapeData:floor:Operation not supported");
  }
  /**
  * Returns the bounding box of the shape data.
  * @return a rectangle that is the bounding box of the Shape.
  */
  public Rectangle getBounds()
  {
    Shape shape = getShape();
    return (shape != null ? shape.getBounds() : new Rectangle());
  }
  /**
  * Returns the bounding box of the shape data.
  * @return a rectangle that is the bounding box of the Shape.
  */
  public Rectangle2D getBounds2D()
  {
    Shape shape = getShape();
    return (shape != null ? shape.getBounds2D() : new Rectangle2D.Double());
  }
  /**
  * Returns an iteration object that defines the boundary of the shape.
  * @param at an optional transformation to apply to the shape
  * @return an iterator object that iterates along the shape boundary
  */
  public PathIterator getPathIterator( AffineTransform at)
  {
    Shape shape = getShape();
    return (shape != null ? shape.getPathIterator(at) : null);
  }
  /**
  * Returns an iteration object that defines the boundary of the shape.
  * @param at an optional transformation to apply to the shape
  * @param flatness the maximum limit of the flattening of curved lines
  * @return an iterator object that iterates along the shape boundary
  */
  public PathIterator getPathIterator( AffineTransform at, double flatness)
  {
    Shape shape = getShape();
    return (shape != null ? shape.getPathIterator(at,flatness) : null);
  }
  /**
  * Returns the internal shape.
  */
  public Shape getShape()
  {
    return M_shape;
  }
  /**
  * Interpolation is not supported for shape data.
  * @param fPercent the interpolation percentage
  * @param value the final value
  * @exception   InvalidDataException always thrown
  */
  public DataValue interpolate( double fPercent, DataValue value)
  throws 	InvalidDataException
  {
    throw new   InvalidDataException("ShapeData:interpolate:Operation not supported");
  }
  /**
  * Tests if the interior of the shape intersects the
  * specified rectangle.
  * @param x,&nbsp;y the coordinates of the top left corner
  * @param w,&nbsp;h the dimensions of the rectangle
  * @return <code>true</code> if the specifed rectangle intersects the shape; <code>false</code> otherwise.
  */
  public boolean intersects( double x, double y, double w, double h)
  {
    Shape shape = getShape();
    return (shape != null ? shape.intersects(x,y,w,h) : false);
  }
  /**
  * Tests if the interior of the shape intersects the
  * specified rectangle.
  * @param rect the specified rectangle
  * @return <code>true</code> if the specifed rectangle intersects the shape; <code>false</code> otherwise.
  */
  public boolean intersects( Rectangle2D rect)
  {
    Shape shape = getShape();
    return (shape != null ? shape.intersects(rect) : false);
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
    if (value instanceof ShapeData)
	if (compareTo(value) < 0)
	  return value;
	else
	  return this;
    else
	throw new InvalidDataException("ShapeData:max:'"+value+"' is not a shape data");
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
    if (value instanceof ShapeData)
	if (compareTo(value) <= 0)
	  return this;
	else
	  return value;
    else
	throw new InvalidDataException("ShapeData:min:'"+value+"' is not a shape data");
  }
  /**
  * Sets the receiver's shape from the given external string.
  * @param szName its contents
  * @param pos     the parsing position
  * @exception   InvalidDataException an invalid shape description was found
  */
  public void setValue( String szName, ParsePosition pos)
  throws 	InvalidDataException
  {
    M_shape = ShapeType.createShape(szName,pos);
  }
  /**
  * Subtracting is not supported for shape data.
  * @param value a value
  * @exception   InvalidDataException always thrown
  */
  public DataValue sub( DataValue value)
  throws 	InvalidDataException
  {
    throw new   InvalidDataException("ShapeData:add: adding shape data is not supported yet");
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
  * Converts the receiver into an external format, wrapping the shape
  * in its type's XML start and end markers.
  * @return the formatted representation
  */
  public String toString()
  {
    return (M_type.xmlStart() + M_shape + M_type.xmlEnd());
  }
  /**
  * The unit is not supported for shape data.
  * @param value reference value
  */
  public DataValue unit( DataValue value)
  {
    throw new Error("ShapeData:unit:Operation not supported");
  }
  /**
  * Returns the object to write to the stream.
  * @return an valid shape parameters object
  * @exception java.io.ObjectStreamException write exception raised
  */
  protected Object writeReplace()
  throws 	ObjectStreamException
  {
    return new ShapeParameters(this);
  }
}
