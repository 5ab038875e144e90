/*
 * Specialises RenderAttributes for an axis with two attribute slots, one for the axis line and
 * labels and one for the title. Each constructor forwards to the superclass with the slot count,
 * and dup() copies through the copy constructor.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;
import com.nortatix.graphics.RenderAttributes;

import java.awt.Composite;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;

public class AxisRenderAttributes extends RenderAttributes
 {
  /**
   * AXIS and TITLE are slot indices into the per-slot attribute arrays. AXISRENDERATTRIBUTESIZE is
   * how many slots exist.
   */
  public static final int AXIS               = 0 ;
  public static final int TITLE              = 1 ;
  public static final int AXISRENDERATTRIBUTESIZE  = 2 ;
  /**
   * The default slot is the AXIS slot.
   */
  public static final int AXISRENDERDEFAULTINDEX   = 0 ;

  public AxisRenderAttributes()
   { super(AXISRENDERATTRIBUTESIZE) ; }

  public AxisRenderAttributes(AxisRenderAttributes attr)
   { super(attr) ; }

  /**
   * Combines attr with def, which is passed to the superclass as a second set of attributes.
   */
  public AxisRenderAttributes(AxisRenderAttributes attr, AxisRenderAttributes def)
   { super(attr,def) ; }

  /**
   * Single-value form: each attribute is passed once, together with the slot count and def.
   */
  public AxisRenderAttributes(Paint     color,
                               Paint     paint,
                               Stroke    stroke,
                               Shape     shape,
                               Font      font,
                               int       antialias_mode,
                               Composite composite,
                               RenderAttributes def)
   { super(AXISRENDERATTRIBUTESIZE,def,color,paint,stroke,shape,font,antialias_mode,composite) ; }

  /**
   * Array form: each array is passed on with the slot count, so entries line up with the AXIS and
   * TITLE indices.
   */
  public AxisRenderAttributes(Paint[]     colors,
                               Paint[]     paints,
                               Stroke[]    strokes,
                               Shape[]     shapes,
                               Font[]      fonts,
                               int[]       antialias_modes,
                               Composite[] composites,
                               RenderAttributes def)
   { super(AXISRENDERATTRIBUTESIZE,def,-1,false,colors,paints,strokes,shapes,fonts,antialias_modes,composites) ; }

  public Dupable dup()
   { return new AxisRenderAttributes(this) ; }
 }
