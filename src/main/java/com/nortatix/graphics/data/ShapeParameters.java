package com.nortatix.graphics.data;

import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;
import com.nortatix.data.Deinterpolator;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NullDataException;
import com.nortatix.graphics.BetterPath;
import com.nortatix.graphics.ParameterConstants;
import com.nortatix.text.stream.XMLUnicodeDecoder;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.text.ParsePosition;

/**
* Parameters that define a shape.
*/
public class ShapeParameters
implements	ParameterConstants,
			Serializable
{
  private static GeneralPath CIRCLE = new GeneralPath();
  static
  {
    // Bezier control point offset approximating a circle of radius 5
    float c = .5522847498f * 5.0f;

    CIRCLE.moveTo	 		(-5.0f,0.0f);
    CIRCLE.curveTo 			(-5.0f, c,-c, 5.0f,0.0f, 5.0f);
    CIRCLE.curveTo 			( c, 5.0f,5.0f, c, 5.0f,0.0f);
    CIRCLE.curveTo 			( 5.0f,-c, c,-5.0f,0.0f,-5.0f);
    CIRCLE.curveTo 			(-c,-5.0f,-5.0f,-c,-5.0f,0.0f);
  }

  public static final int ANGLE		= 0;
  public static final int ANGLEFROM	= 1;
  public static final int ANGLEKEY	= 2;
  public static final int ANGLEMAX	= 3;
  public static final int ANGLEMIN	= 4;
  public static final int ANGLETO	= 5;
  public static final int NAME		= 6;
  public static final int PATH		= 7;
  public static final int SCALE		= 8;
  public static final int SCALEFROM	= 9;
  public static final int SCALEKEY	= 10;
  public static final int SCALEMAX	= 11;
  public static final int SCALEMIN	= 12;
  public static final int SCALETO	= 13;

  private static final String   KEYWORDS[] =
								   {"angle","angleFrom","angleKey","angleMax","angleMin",
									"angleTo","name","path",
									"scale","scaleFrom","scaleKey","scaleMax","scaleMin",
									"scaleTo"};
  private Float M_angle;
  private Float M_angleFrom;
  private Float M_angleKey;
  private String M_angleMax;
  private String M_angleMin;
  private Float M_angleTo;
  private Float M_scale;
  private Float M_scaleFrom;
  private Float M_scaleKey;
  private String M_scaleMax;
  private String M_scaleMin;
  private Float M_scaleTo;

  private final static Index INDEX = new Index(KEYWORDS,0);

  private BetterPath M_path;

  private String M_name;
  private ShapeType M_type;
  /**
  * Creates an empty shape parameters set.
  */
  public ShapeParameters()
  { super(); }
  /**
  * Creates a shape parameters set from the given shape.
  * @param shape the shape
  */
  public ShapeParameters( Shape shape)
  {
    setParameters(shape);
  }
  /**
  * Creates a shape parameters set using the given arguments.
  * @param name its name
  * @param orientation its orientation
  * @param scale its scale
  * @param path its path
  */
  public ShapeParameters(String name, Float orientation, Float scale, BetterPath path)
  {
    M_name	= name;
    M_angle	= orientation;
    M_scale	= scale;
    M_path	= path;
  }
  /**
  * Creates a shape parameters set from an external string
  * representation of that objects state.
  * @param szParameters contents with parameter names and associated value.
  * @param pos the parsing position
  * @exception InvalidDataException
  */
  public ShapeParameters(String szParameters, ParsePosition pos)
  throws InvalidDataException
  {
    parse(szParameters,pos);
  }
  /**
  * Returns the angle if any.
  */
  public Float getAngle()
  {
    return M_angle;
  }
  /**
  * Returns the name.
  */
  public String getName()
  {
    return M_name;
  }
  /**
  * Returns the path.
  */
  public BetterPath getPath()
  {
    return M_path;
  }
  /**
  * Returns the scale if any.
  */
  public Float getScale()
  {
    return M_scale;
  }
  /**
  * Parses the given string from the given position, filling in
  * the parameters based on the format and change indicators following
  * the keyword format specifications.
  * @param szParameters contents with parameter names and associated value.
  * @param pos the parsing position
  * @exception InvalidDataException
  */
  public void parse(String szParameters, ParsePosition pos)
  throws 	InvalidDataException
  {
    String szParm;
    int 	iBegin;
    int 	iEnd;
    int 	iLast;
    int 	iState;

    if (szParameters == null)
	throw new NullDataException("ShapeParameters:Invalid null parameters");


    iLast		= (pos != null ? pos.getIndex() : 0);

    iEnd		= szParameters.indexOf(' ',iLast);
    iState		= -1;

    if (iEnd < 0)
	iEnd		= szParameters.length();
    if (pos != null)
	pos.setIndex(iEnd);

    while (iLast < iEnd)
    {
      if ((iBegin = szParameters.indexOf(ShapeData.SIZESEPARATOR,iLast)) < 0 || iBegin > iEnd)
      {
        szParm = szParameters.substring(iLast,iEnd);
        iLast = iEnd;
      }
      else
      {
        szParm = szParameters.substring(iLast,iBegin);
        iLast = iBegin+1;
      }
      if (szParm.length() > 0)
      {
        switch (iState)
        {
          case ANGLE:
            M_angle = new Float(szParm);
            iState = -1;
            break;
          case ANGLEFROM:
            M_angleFrom = new Float(szParm);
            iState = -1;
            break;
          case ANGLEKEY:
            M_angleKey = new Float(szParm);
            iState = -1;
            break;
          case ANGLEMAX:
            M_angleMax = szParm;
            iState = -1;
            break;
          case ANGLEMIN:
            M_angleMin = szParm;
            iState = -1;
            break;
          case ANGLETO:
            M_angleTo = new Float(szParm);
            iState = -1;
            break;
          case NAME:
            M_name = XMLUnicodeDecoder.decode(szParm);
            iState = -1;
            break;
          case SCALE:
            M_scale	= new Float(szParm);
            iState = -1;
            break;
          case SCALEFROM:
            M_scaleFrom = new Float(szParm);
            iState = -1;
            break;
          case SCALEKEY:
            M_scaleKey = new Float(szParm);
            iState = -1;
            break;
          case SCALEMAX:
            M_scaleMax = szParm;
            iState = -1;
            break;
          case SCALEMIN:
            M_scaleMin = szParm;
            iState = -1;
            break;
          case SCALETO:
            M_scaleTo = new Float(szParm);
            iState = -1;
            break;
          default:
		  	try
			{
			  iState = INDEX.index(szParm.toLowerCase());
			  // the path takes the rest of the string
			  if (iState == PATH)
			  {
			    M_path = new BetterPath(szParameters.substring(iLast),null);
			    iLast = iEnd;
			  }
			}
			catch (NotFoundException npe)
			{
		    	try
				{
			      M_scale = new Float(szParm);
			  	}
			  	catch (NumberFormatException nbe)
				{
				  M_name = XMLUnicodeDecoder.decode(szParm);
				}
			}
        }
      }
    }
  }
  /**
  * Returns the stored shape data.
  */
  protected Object readResolve()
  throws 	ObjectStreamException
  {
    return toData(M_type);
  }
  /**
  * Sets the parameters and expected type up for having them
  * turned into a shape data when requested.
  * @param shape the shape data
  */
  public void setParameters( Shape shape)
  {
    if (shape instanceof ShapeData)
	{
	  ShapeData shapeData = (ShapeData)shape;
	  M_type = (ShapeType)shapeData.getType();
	  setParameters(shapeData.getShape());
	}
    else
    if (shape instanceof BetterPath)
	{
	  M_path = (BetterPath)shape;
	}
	else
    if (shape != null)
    {
      M_path = new BetterPath(shape);
    }
  }
  /**
  * Returns a shape data of the indicated operative type
  * from these string parameters.
  * @param type its operative type
  * @return a shape data
  */
  public Shape toData(ShapeType type)
  {
    Shape shape = toShape();

    if (type != null)
	{
	  Deinterpolator angle = null;
	  Deinterpolator scale = null;
	  if (M_angleMin != null && M_angleMax != null &&
		  M_angleFrom != null && M_angleTo != null)
	    angle = new Deinterpolator(M_angleMin,M_angleMax,
							  M_angleFrom.doubleValue(),M_angleTo.doubleValue());
	  if (M_scaleMin != null && M_scaleMax != null &&
		  M_scaleFrom != null && M_scaleTo != null)
	    scale = new Deinterpolator(M_scaleMin,M_scaleMax,
						  M_scaleFrom.doubleValue(),M_scaleTo.doubleValue());

	  if (angle != null || scale != null)
		shape = new TransformedShapeData(type,shape,
						 M_angleKey,M_scaleKey,angle,scale);
	  else
		shape = new ShapeData(type,shape);
	}
    return shape;
  }
  /**
  * Returns an operative shape from the given parameters.
  * @param type the operative type
  * @param parameters an expected shape data parameters object
  * @exception InvalidDataException
  * @return a shape data
  */
  public static Shape toData(ShapeType type, Object parameters)
  throws 	InvalidDataException
  {
    if (parameters == null)
	throw new NullDataException("ShapeType:toData");
    else
    if (parameters instanceof ShapeParameters)
	{
	  return ( ((ShapeParameters)parameters).toData(type) );
	}
    else
    if (parameters instanceof Shape)
	{
	  return( new ShapeData(type,(Shape)parameters));
	}
    else
	{
	  ShapeParameters shape = new ShapeParameters(parameters.toString(),null);
	  return ( shape.toData(type));
	}
  }
  /**
  * Returns a shape from these string parameters.
  * @return a shape
  */
  public Shape toShape()
  {
    ShapeParameters shape;
    Shape path		= null;
    Float angle		= null;
    Float scale		= null;

    shape = ShapeType.getShapeParameters(M_name);

    if (shape != null)
	{
	  angle		= shape.getAngle();
	  scale		= shape.getScale();
	  path		= shape.getPath();
	}

    if (M_angle != null)		angle = M_angle;
    if (M_scale != null)		scale = M_scale;
    if (M_path != null)			path  = M_path;

    if (path == null)			path = CIRCLE;

    if (angle != null)
	{
	  AffineTransform at = AffineTransform.getRotateInstance(angle.floatValue());
	  if (scale != null)
 	    at.scale(scale.floatValue(),
			     scale.floatValue());
	  path = at.createTransformedShape(path);
	}
    else
    if (scale != null)
	{
	  AffineTransform at = AffineTransform.getScaleInstance(scale.floatValue(),
													  scale.floatValue());
	  path = at.createTransformedShape(path);
	}

    return path;
  }
  /**
  * Returns the contents string that define these parameters.
  */
  public String toString()
  {
    StringBuffer szContents = new StringBuffer();
    String szSeparator = "";

    if (M_name != null)
	{
	  szContents.append(KEYWORDS[NAME]);
	  szContents.append(ShapeData.SIZESEPARATOR);
      szContents.append(M_name);
      szSeparator = "-";
	}

    if (M_angle != null)
	{
	  szContents.append(szSeparator);
	  szContents.append(KEYWORDS[ANGLE]);
	  szContents.append(ShapeData.SIZESEPARATOR);
      szContents.append(M_angle);
	  szSeparator = "-";
	}

    if (M_scale != null)
	{
	  szContents.append(szSeparator);
	  szContents.append(KEYWORDS[SCALE]);
	  szContents.append(ShapeData.SIZESEPARATOR);
      szContents.append(M_scale);
	  szSeparator = "-";
	}

    if (M_path != null)
	{
	  szContents.append(szSeparator);
	  szContents.append(KEYWORDS[PATH]);
	  szContents.append(ShapeData.SIZESEPARATOR);
      szContents.append(M_path);
	}
    return szContents.toString();
  }
}
