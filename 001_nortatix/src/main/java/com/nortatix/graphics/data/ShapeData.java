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
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.util.Hashtable;

/**
 * Generic data for 2D shapes.
 */
public class ShapeData extends VoidValue implements Shape
{
public static final char PATTERNSEPARATOR = ';';
public static final char SIZESEPARATOR = '-';
public static final char POINTSEPARATOR = '_';
public static final char COORDINATESEPARATOR = ',';
public static final int NORMALPOINTCOORDINATES = 2;
public static final int QUADPOINTCOORDINATES = 4;
public static final int BEZIERPOINTCOORDINATES = 6;
public static final String NULLSHAPE = "null";



protected Shape M_shape;



/**
 * Shape default constructor
 */
 
public ShapeData()
{
	super(ShapeType.TYPE);
	
	M_shape = null;
}



/**
 * Shape copy constructor
 */
 
public ShapeData(ShapeData shape, boolean deep)
{
	super(shape, deep);
	
	if (deep && shape.M_shape != null)
		M_shape = new GeneralPath(shape.M_shape);
	else
		M_shape = shape.M_shape;
}



/**
 * Shape constructor
 */
 
public ShapeData(ShapeType type, Shape shape)
{
	super(type);
	
	M_shape = shape;
}



/**
 * Shape constructor from a string
 */
 
public ShapeData(ShapeType type, String string)
throws InvalidDataException
{
	this(type, string, null);
}



/**
 * Shape constructor from a string
 */
 
public ShapeData(ShapeType type, String string, ParsePosition position)
throws InvalidDataException
{
	this(type, ShapeType.decode(string, position));
}



/**
 * Shape constructor from a string
 */
 
public ShapeData(String string)
{
	super(ShapeType.TYPE);
	
	// Decode shape
	
	try
	{
		setValue(string, null);
	}
	catch (Exception e)
	{
		M_shape = null;
	}
}



/**
 * Add to shape
 */
 
public DataValue add(DataValue value) throws InvalidDataException
{
	throw new InvalidDataException("ShapeData:add: adding shape data is not supported yet");
}



/**
 * Parse a pattern of points, separated by '_', into the path
 */
private void checkPattern(String pattern, GeneralPath shape)
throws InvalidDataException
{
	int i = 0;
	int t = 0;
	int j;
	int p = 1;
	while ((j = pattern.indexOf(POINTSEPARATOR, t)) >= 0)
	{
		checkPoint(pattern.substring(t, j), shape, p++);
		t = j + 1;
	}
	checkPoint(pattern.substring(t), shape, p++);
}



/**
 * Parse a point, with coordinates separated by ',', into the path
 */
private void checkPoint(String pattern, GeneralPath shape, int index)
throws InvalidDataException
{
	float[] coordinates = new float[BEZIERPOINTCOORDINATES];
	int i = 0;
	int t = 0;
	int j;
	while ((j = pattern.indexOf(COORDINATESEPARATOR, t)) >= 0)
	{
		coordinates[i++] = Float.parseFloat(pattern.substring(t, j));
		t = j + 1;
	}
	coordinates[i++] = Float.parseFloat(pattern.substring(t));
	if (index == 1)
	{
		if (i != NORMALPOINTCOORDINATES)
			throw new InvalidDataException("Wrong number '" + i + "' of coordinates " +
					"in a point.");
		shape.moveTo(coordinates[0], coordinates[1]);
	}
	else
	{
		switch (i)
		{
			case NORMALPOINTCOORDINATES:
				shape.lineTo(coordinates[0], coordinates[1]);
				break;
			case QUADPOINTCOORDINATES:
				shape.quadTo(coordinates[0], coordinates[1], coordinates[2], coordinates[3]);
				break;
			case BEZIERPOINTCOORDINATES:
				shape.curveTo(coordinates[0], coordinates[1], coordinates[2], coordinates[3], coordinates[4], coordinates[5]);
				break;
			default:
				throw new InvalidDataException("Wrong number '" + i + "' of coordinates " +
						"in a point.");
		}
	}
}



/**
 * Compare this shape with another object
 */
 
public int compareTo(Object object)
{
	if ((object == null) || !(object instanceof ShapeData))
		return 1;
	else
		return Compare.compareTo(this, (ShapeData)object);
}



/**
 * Does this shapes "contains" a point?
 */
 
public boolean contains(double x, double y)
{
	return (M_shape != null)? M_shape.contains(x, y): false;
}



/**
 * Does this shape "contains" a rectangle?
 */
 
public boolean contains(double x, double y, double width, double height)
{
	return (M_shape != null)? M_shape.contains(x, y, width, height): false;
}


/**
 * Does this shapes "contains" a point?
 */
 
public boolean contains(Point2D point)
{
	return (M_shape != null)? M_shape.contains(point): false;
}



/**
 * Does this shape "contains" a rectangle?
 */
 
public boolean contains(Rectangle2D rectangle)
{
	return (M_shape != null)? M_shape.contains(rectangle): false;
}



/**
 * Deinterpolate DataValues
 */
 
public double deinterpolate(DataValue lower, DataValue upper)
throws InvalidDataException
{
	throw new InvalidDataException("ShapeData:deinterpolate:Operation not supported");
}



/**
 * Duplicate shape
 */
 
public Dupable dup()
{
	return new ShapeData(this, true);
}



/**
 * Floor shape
 */
 
public DataValue floor(DataValue value)
{
	throw new Error("ShapeData:floor:Operation not supported");
}



/**
 * Bounds of shape
 */
 
public Rectangle getBounds()
{
	return (M_shape != null)? M_shape.getBounds(): new Rectangle();
}



/**
 * Bounds of shape
 */
 
public Rectangle2D getBounds2D()
{
	return (M_shape != null)? M_shape.getBounds2D(): new Rectangle2D.Double();
}



/**
 * Iterator over points
 */
 
public PathIterator getPathIterator(AffineTransform transform)
{
	return (M_shape != null)? M_shape.getPathIterator(transform): null;
}



/**
 * Iterator over points
 */
 
public PathIterator getPathIterator(AffineTransform transform, double flatness)
{
	return (M_shape != null)? M_shape.getPathIterator(transform, flatness): null;
}



/**
 * Shape value
 */
 
public Shape getShape()
{
	return M_shape;
}



/**
 * Interpolate Datavalues
 */
 
public DataValue interpolate(double factor, DataValue other)
throws InvalidDataException
{
	throw new InvalidDataException("ShapeData:interpolate:Operation not supported");
}



/**
 * Does this shape intersect another?
 */
 
public boolean intersects(double x, double y, double width, double height)
{
	return (M_shape != null)? M_shape.intersects(x, y, width, height): false;
}



/**
 * Does this shape intersect another?
 */
 
public boolean intersects(Rectangle2D rectangle)
{
	return (M_shape != null)? M_shape.intersects(rectangle): false;
}



/**
 * Max of shape
 */
 
public DataValue max(DataValue value)
throws InvalidDataException
{
	if (!(value instanceof ShapeData))
		throw new InvalidDataException("ShapeData:max:'" + value + "' is not a shape data");
	if (compareTo(value) < 0)
		return value;
	else
		return this;
}



/**
 * Min of shape
 */
 
public DataValue min(DataValue value)
throws InvalidDataException
{
	if (!(value instanceof ShapeData))
		throw new InvalidDataException("ShapeData:min:'" + value + "' is not a shape data");
	if (compareTo(value) <= 0)
		return this;
	else
		return value;
}



/**
* Set value from string
* @param string the value encoded into a string.
* @param position the positon in the string where to start the decoding.
* This parameter can be null.
* @exception InvalidDataException is thrown if the string doesn't contain a valid value.
*/
public void setValue(String string, ParsePosition position) 
throws InvalidDataException
{
	// Decode shape
	
	Shape shape = null;
	float size = 1.0f;
	Hashtable shapes;
	
	if ((string == null) || (string.length() == 0) || string.toLowerCase().equals(NULLSHAPE))
	{
		// Null shape
	}
	else
	{
		// Name of shape
		shapes = ShapeType.getShapes();
		synchronized (shapes)
		{
			ShapeData data = (ShapeData)shapes.get(string.toLowerCase());
			shape = (data != null)? data.M_shape: null;
		}
		
		// No shape
		if (shape == null)
		{
			int h = string.indexOf(POINTSEPARATOR);

			try
			{
				// Patterns of points ("x,y_x,y;x,y_x,y")
				if (h >= 0)
				{
					shape = new GeneralPath();
					int i = 0;
					int t = 0;
					int j;
					while ((j = string.indexOf(PATTERNSEPARATOR, t)) >= 0)
					{
						checkPattern(string.substring(t, j), (GeneralPath)shape);
						t = j + 1;
					}
					checkPattern(string.substring(t), (GeneralPath)shape);
				}
				else
				{
					h = string.indexOf(SIZESEPARATOR);
					if (h < 0)
					{
						size = (new Float(string)).floatValue();
						// X shape by default
						if (M_shape == null)
						{
							ShapeData data = (ShapeData)shapes.get("x");
							shape = (data != null)? data.M_shape: null;
						}
						else
							shape = M_shape;
					}
					else
					{
						int i = h + 1;
						try
						{
							// Name-size
							synchronized (shapes)
							{
								ShapeData data = (ShapeData)shapes.get(string.substring(0, h).toLowerCase());
								shape = (data != null)? data.M_shape: null;
							}
							size = (new Float(string.substring(i))).floatValue();
						}
						catch (Exception e)
						{
							// Size-name
							synchronized (shapes)
							{
								ShapeData data = (ShapeData)shapes.get(string.substring(i).toLowerCase());
								shape = (data != null)? data.M_shape: null;
							}
							size = (new Float(string.substring(0, h))).floatValue();
						}
					}
					if (shape == null)
						shape = new GeneralPath();
				}
			}
			catch (Exception e)
			{
				throw new InvalidDataException("ShapeData:decode:Invalid shape:" + string + ":" + e.getMessage());
			}
		}
	}

	// Scale the right size
	
	if (shape != null)
	{
		if (size <= 0)
			M_shape = null;
		else
			M_shape = (new GeneralPath(shape)).createTransformedShape(new AffineTransform(size, 0, 0, size, 0, 0));
	}
	else
		M_shape = shape;
}



/**
 * Substract from shape
 */
 
public DataValue sub(DataValue value)
throws InvalidDataException
{
	throw new InvalidDataException("ShapeData:add: adding shape data is not supported yet");
}



/**
* Convert to statement
*/
public PreparedStatement toStatement(PreparedStatement statement, int i)
throws SQLException
{
	statement.setString(i, toString());
	return statement;
}



/**
 * Unit shape
 */
 
public DataValue unit(DataValue value)
{
	throw new Error("ShapeData:unit:Operation not supported");
}

}
