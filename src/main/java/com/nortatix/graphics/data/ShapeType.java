package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NullDataException;
import com.nortatix.data.Type;

import java.awt.Shape;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
* Shape type object type.
* <p>Elements of this type correspond to <i>java.awt.Shape</i> objects
*/
public class ShapeType extends Type
{
  private static Class CLASS;

  /**
  * Default type structure used to initialize all other type elements.
  */
  public static final ShapeType DEFAULT		= new ShapeType();
  /**
  * Shape type name.
  */
  public static final String TYPENAME 		= "SHAPE";
  /**
  * The default shape name.
  */
  public static final String DEFAULTSHAPENAME = "x";
  /**
  * Static shape parameters
  */
  private static Hashtable SHAPES = new Hashtable();

  static
  {
    try
	{
	  CLASS = Class.forName("java.awt.Shape");

	  ResourceBundle rb = ResourceBundle.getBundle("com.nortatix.graphics.data.shapes",
			  			                       Locale.getDefault());
	  Enumeration keys  = rb.getKeys();

	  while (keys.hasMoreElements())
	    {
          String szName  = (String)keys.nextElement();
          String szValue = rb.getString(szName);
          try
          {
            SHAPES.put(szName.toLowerCase(), new ShapeParameters(szValue,null) );
          }
          catch (Exception e)
          {
            System.err.println("ShapeType:static initializer:Invalid shape '"+szName+"':"+
							     Strings.toString(e));
          }
        }
	}
    catch (Exception e)
	{
	  System.err.println("ShapeType:static initializer:");
	  e.printStackTrace();
	}
  }
  /**
  * Creates a default type initalizing all elements to the
  * standard default values as specified in the <i>default</i>
  * static value.
  */
  public ShapeType()
  { super(TYPENAME,null,null); }
  /**
  * Creates a type as an identical copy of the arguments
  * @param type type to copy
  */
  public ShapeType( ShapeType type)
  { super(type); }
  /**
  * Creates a void shape type with no size
  * @param szName a type name
  * @see TypeTable
  */
  public ShapeType( String szName)
  { this(szName,(String)null, (String)null); }
  /**
  * Creates a void shape type with a size
  * @param szName a name
  * @param szSize the size
  * @see TypeTable
  */
  public ShapeType( String szName, String szSize)
  { this(TYPENAME,szName,(Object)szSize); }
  /**
  * Creates a void shape type with no size
  * @param szOperative a name
  * @param szName a type name
  * @param szSize the allocated size of the type
  * @see TypeTable
  */
  protected ShapeType( String szOperative, String szName, Object szSize)
  {
    super(szOperative,szName,(String)szSize);
  }
  /**
  * Creates a void shape type
  * @param szName a type name
  * @param szShape the initial shape definition
  * @param szSize the specifications
  * @see TypeTable
  */
  public ShapeType( String szName, String szShape, String szSize)
  {
    super(TYPENAME,szName,szShape);
    setSpecs(szSize);
  }
  /**
  * Creates a shape from the given definition.
  * @param szDefinition the shape definition
  */
  public static Shape createShape(String szDefinition)
  throws  InvalidDataException
  {
    return createShape(szDefinition,null);
  }
  /**
  * Creates a shape from the given definition.
  * @param szDefinition the shape definition
  * @param pos parsing position
  */
  public static Shape createShape(String szDefinition, ParsePosition pos)
  throws  InvalidDataException
  {
    return( (new ShapeParameters(szDefinition,pos)).toShape() );
  }
  /**
  * Returns an identical copy of the receiver.
  */
  public Dupable dup()
  {
    return new ShapeType(this);
  }
  /**
  * Overides the default behavior returning true only if the given value
  * is also a shape type value.
  */
  public boolean equals(Object obj)
  {
    return ( super.equals(obj) && obj instanceof ShapeType );
  }
  /**
  * Returns a shape parameters object, corresponding
  * to the indicated <i>graphics.shapes</i>
  * shape name if any.
  * @param szName the expected shape name
  */
  public static ShapeParameters getShapeParameters(String szName)
  {
    return (szName != null ? (ShapeParameters)SHAPES.get(szName.toLowerCase()) : null);
  }
  /**
  * Returns class used to represent values of this type in memory.
  * @return class of operative objects
  */
  public Class getValueClass()
  {
    return CLASS;
  }
  /**
  * The multiplicative unit element is not implemented for shapes.
  */
  public DataValue one()
  {
    throw new Error("ShapeType:one:Unimplemented");
  }
  /**
  * Returns a data object which contains the indicated object value.
  * The object should only be a shape.
  * @param Object the value to convert
  * @exception InvalidDataException the object is not a valid shape.
  */
  public DataValue toData( Object obj)
  throws 	InvalidDataException
  {
    if (obj == null)
	throw new   NullDataException("ShapeType:toData");
    else
    if (obj instanceof Shape)
	  return (new ShapeData(this, (Shape)obj));
    else
	  return (toData(obj.toString(),null));
  }
  /**
  * Returns a data object corresponding to the given
  * string.
  * @param szName an shape description
  * @param pos parsing position
  * @exception InvalidDataException an invalid shape data description was found
  */
  public DataValue toData(String szName, ParsePosition pos)
  throws 	InvalidDataException
  {
    return (new ShapeData(this, szName,pos));
  }
  /**
  * Returns a database data object at the given columnof
  * the callable statement.
  */
  public DataValue toData(CallableStatement set, int iColumn)
  throws 	SQLException
  {
    String szContents = set.getString(iColumn);

    try
	{
      return (new ShapeData(this,szContents,null));
	}
    catch (InvalidDataException ide)
	{
	  throw new   SQLException("ShapeType:toData:Invalid shape data in column "+iColumn+":"+
				   szContents);
	}
  }
  /**
  * Returns a database data object at the given columnof
  * the result set.
  */
  public DataValue toData(ResultSet set, int iColumn)
  throws 	SQLException
  {
    String szContents = set.getString(iColumn);

    try
	{
      return (new ShapeData(this,szContents,null));
	}
    catch (InvalidDataException ide)
	{
	  throw new   SQLException("ShapeType:toData:Invalid shape data in column "+iColumn+":"+
				   szContents);
	}
  }
  /**
  * The additive zero element is not implemented for shapes.
  */
  public DataValue zero()
  {
    throw new Error("ShapeType:zero:Unimplemented");
  }
}
