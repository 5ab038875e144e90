package com.nortatix.graphics.data;

import com.nortatix.data.DataValue;
import com.nortatix.data.Deinterpolator;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TupleData;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.text.ParsePosition;

/**
 * Shape data with transformation information. This is a sort of hybrid data
 * value notwithstanding the fact that data type conversion, etc. is independent
 * of the transformation rendering.
 */
public class TransformedShapeData extends ShapeData
 {
  /**
   * Deinterpolator yielding the render time angle. No rotation is applied
   * if null.
   */
  protected Deinterpolator M_angleDeinterpolator;
  /**
   * Key of angle data within the tuples mapped by the shape.
   */
  protected Object M_angleKey;
  /**
   * Deinterpolator yielding the render time scale. No scaling is applied
   * if null.
   */
  protected Deinterpolator M_scaleDeinterpolator;
  /**
   * Key of scale data within the tuples mapped by the shape.
   */
  protected Object M_scaleKey;
  /**
   * Shape transformed to be in concert with the time dependent parameters.
   * This should normally be considered noncanonical.  It is computed on
   * access and discarded when the angle or scale value changes.
   */
  protected volatile Shape M_transformedShape;

  /**
   * Create instance.
   * @param p_type Data type.
   * @param p_shape Logical shape specification.
   * @param p_angleKey Key defining angles in the target tuples.
   * @param p_scaleKey Key defining scales in the target tuples.
   * @param p_angleDeinterpolator Deinterpolator mapping angle values to angle.
   *        If null no rotation is applied to the shape.
   * @param p_scaleDeinterpolator Deinterpolator mapping scale values to scale.
   *        If null no scaling is applied to the shape.
   */
  public TransformedShapeData(ShapeType p_type, Shape p_shape,
    Object p_angleKey, Object p_scaleKey,
    Deinterpolator p_angleDeinterpolator, Deinterpolator p_scaleDeinterpolator)
   {
    super(p_type, p_shape);
    M_angleKey = p_angleKey;
    M_scaleKey = p_scaleKey;
    M_angleDeinterpolator = p_angleDeinterpolator;
    M_scaleDeinterpolator = p_scaleDeinterpolator;
   }

  /**
   * Create instance.
   * @param p_type Data type.
   * @param p_specs Data specifications.
   * @param p_initpos Initial position of coordinates in the specification.
   * @param p_angleKey Key defining angles in the target tuples.
   * @param p_scaleKey Key defining scales in the target tuples.
   * @param p_angleDeinterpolator Deinterpolator mapping angle values to angle.
   *        If null no rotation is applied to the shape.
   * @param p_scaleDeinterpolator Deinterpolator mapping scale values to scale.
   *        If null no scaling is applied to the shape.
   * @exception InvalidDataException on malformed specifications.
   */
  public TransformedShapeData(ShapeType p_type, String p_specs,
    ParsePosition p_initpos,
    Object p_angleKey, Object p_scaleKey,
    Deinterpolator p_angleDeinterpolator, Deinterpolator p_scaleDeinterpolator)
    throws InvalidDataException
   {
    super(p_type, p_specs, p_initpos);
    M_angleKey = p_angleKey;
    M_scaleKey = p_scaleKey;
    M_angleDeinterpolator = p_angleDeinterpolator;
    M_scaleDeinterpolator = p_scaleDeinterpolator;
   }

  /**
   * Copy instance.
   * @param p_value Value to create from.
   * @param p_copy copies all internal references.
   */
  public TransformedShapeData(TransformedShapeData p_value, boolean p_copy)
   {
    super(p_value, p_copy);
    M_angleKey = p_value.M_angleKey;
    M_scaleKey = p_value.M_scaleKey;
    M_angleDeinterpolator = p_value.M_angleDeinterpolator != null ?
      (Deinterpolator)p_value.M_angleDeinterpolator.dup() :
      null;
    M_scaleDeinterpolator =
      p_value.M_scaleDeinterpolator != null ?
      (Deinterpolator)p_value.M_scaleDeinterpolator.dup() :
      null;
   }

  /**
   * Access to the render time angle deinterpolator.
   * @return Current angle deinterpolator.
   */
  public Deinterpolator getAngleDeinterpolator()
   { return(M_angleDeinterpolator); }

  /**
   * Access to angle values key.
   * @return Key for angle values within the tuple.
   */
  public Object getAngleKey()
   { return(M_angleKey); }

  /**
   * Access to the render time scale deinterpolator.
   * @return Current scale deinterpolator.
   */
  public Deinterpolator getScaleDeinterpolator()
   { return(M_scaleDeinterpolator); }

  /**
   * Access to scale values key.
   * @return Key for scale values within the tuple.
   */
  public Object getScaleKey()
   { return(M_scaleKey); }

  /**
   * Access to the graphic shape. This will return the transformed shape.
   * @return The graphical shape that represents this data.
   */
  public Shape getShape()
   {
    if (M_transformedShape == null)
     {
      Shape proto = super.getShape();
      Shape shape = proto;
      if (proto != null)
       {
        if (M_angleDeinterpolator != null)
         {
          AffineTransform at = AffineTransform.getRotateInstance(
            M_angleDeinterpolator.doubleValue());
          if (M_scaleDeinterpolator != null)
           {
            double scale = M_scaleDeinterpolator.doubleValue();
            at.scale(scale, scale);
           }
          shape = at.createTransformedShape(proto);
         }
        else if (M_scaleDeinterpolator != null)
         {
          double scale = M_scaleDeinterpolator.doubleValue();
          AffineTransform at = AffineTransform.getScaleInstance(scale, scale);
          shape = at.createTransformedShape(proto);
         }
       }
      M_transformedShape = shape;
     }
    return(M_transformedShape);
   }

  /**
   * Set the effective render time angle interpolator.
   * @param p_deinterpolator Current angle interpolator.
   */
  public void setAngleDeinterpolator(Deinterpolator p_deinterpolator)
   { M_angleDeinterpolator = p_deinterpolator; }

  /**
   * Set angle values key.
   * @param p_key Key for angle values within the tuple.
   */
  public void setAngleKey(Object p_key)
   { M_angleKey = p_key; }

  /**
   * Set the effective render time angle.
   * @param p_value Current angle.
   */
  public void setAngleValue(DataValue p_value)
   {
    if (M_angleDeinterpolator != null)
     {
      M_angleDeinterpolator.setValue(p_value);
      M_transformedShape = null;
     }
   }

  /**
   * Set the effective render time scale interpolator.
   * @param p_deinterpolator Current scale interpolator.
   */
  public void setScaleDeinterpolator(Deinterpolator p_deinterpolator)
   { M_scaleDeinterpolator = p_deinterpolator; }

  /**
   * Set scale values key.
   * @param p_key Key for scale values within the tuple.
   */
  public void setScaleKey(Object p_key)
   { M_scaleKey = p_key; }

  /**
   * Set the effective render time scale.
   * @param p_value Current scale.
   */
  public void setScaleValue(DataValue p_value)
   {
    if (M_scaleDeinterpolator != null)
     {
      M_scaleDeinterpolator.setValue(p_value);
      M_transformedShape = null;
     }
   }

  /**
   * Set both the angle and the scale at once. A valid key should accompany
   * this method.
   * @param p_tuple New state for the deinterpolators.
   */
  public void setTransform(TupleData p_tuple)
   {
    setAngleValue((DataValue)p_tuple.get(M_angleKey));
    setScaleValue((DataValue)p_tuple.get(M_scaleKey));
   }

 }
