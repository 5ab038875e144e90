/*
 * Holds the display settings of one chart axis: render attributes, a specs string, the gap between
 * elements, the tick shape, a level, the grid stroke and paint, the title text, and the label
 * rotation and offset. Both constructors only store values and do no validation. Copies are made
 * through dup(), which calls the copy constructor. The getters return fields as stored, except the
 * label rotation, which reads as 0 when unset, and an overload of getLabelOffset that takes a
 * fallback value.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;

import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;

/**
 *  Specifies the properties of a single Axis
 *
 */

public class AxisAttributes implements Dupable
 {
  /* ***************************************************************************
   * Internal values
   *************************************************************************** */
  protected AxisRenderAttributes M_render ;
  protected String               M_specs ;
  protected Float                M_gap ;
  protected Shape                M_tic ;
  protected int                  M_level ;
  protected Stroke               M_gridStroke ;
  protected Paint                M_gridColor ;
  protected String               M_titleText ;
  protected Float                M_labelRotation ;
  protected Float                M_labelOffset ;

  /* ***************************************************************************
   * Constructor
   *************************************************************************** */
  public AxisAttributes(AxisAttributes mw)
   {
    // Only the render attributes go through dup(). Every other field is assigned directly, so the
    // Shape, Stroke, Paint, Float and String objects are shared with mw. A null render stays null.
    // mw itself must not be null, or this throws a NullPointerException.
    M_render        = (mw.M_render==null ? null : (AxisRenderAttributes)mw.M_render.dup()) ;
    M_specs         =  mw.M_specs ;
    M_gap           =  mw.M_gap ;
    M_tic           =  mw.M_tic ;
    M_level         =  mw.M_level ;
    M_gridStroke    =  mw.M_gridStroke ;
    M_gridColor     =  mw.M_gridColor ;
    M_titleText     =  mw.M_titleText ;
    M_labelRotation =  mw.M_labelRotation ;
    M_labelOffset   =  mw.M_labelOffset ;
   }
  /**
   * Arguments are stored as given, with no copying or checking, so any object argument may be null
   * and count as unset.
   */
  public AxisAttributes(AxisRenderAttributes mrads,
                          String               specs,
                          Float                gap,
                          Shape                tic,
                          int                  level,
                          Stroke               gridStroke,
                          Paint                gridColor,
                          String               titleText,
                          Float                labelRotation,
                          Float                labelOffset)
   {
    M_render         = mrads ;
    M_specs          = specs ;
    M_gap            = gap ;
    M_tic            = tic ;
    M_level          = level ;
    M_gridStroke     = gridStroke ;
    M_gridColor      = gridColor ;
    M_titleText      = titleText ;
    M_labelRotation  = labelRotation ;
    M_labelOffset    = labelOffset ;
   }

  /* ***************************************************************************
   * Public methods
   *************************************************************************** */

  /** Duplicate Method */
  public Dupable dup()
   { return new AxisAttributes(this); }

  public Float getGap()
   { return M_gap ; }
  public Paint getGridColor()
   { return M_gridColor ; }
  public Stroke getGridStroke()
   { return M_gridStroke ; }
  public Float getLabelOffset()
   { return M_labelOffset ; }
  /**
   * Gives the caller's fallback when no offset is set. For example, getLabelOffset(0f) returns 0
   * when unset and 4 after setLabelOffset(4f).
   */
  public float getLabelOffset(float def)
   { return (M_labelOffset==null ? def : M_labelOffset.floatValue()) ; }
  /**
   * An unset rotation reads as 0 degrees of turn. Callers therefore cannot tell "unset" from an
   * explicit 0.
   */
  public float getLabelRotation()
   { return (M_labelRotation==null ? 0.0f : M_labelRotation.floatValue()) ; }
  public int getLevel()
   { return M_level ; }
  public AxisRenderAttributes getRender()
   { return M_render ; }
  public String getSpecs()
   { return M_specs ; }
  public Shape getTic()
   { return M_tic ; }
  public String getTitleText()
   { return M_titleText ; }
  /**
   * Boxes the primitive and delegates, so both overloads write the same field. Only the Float
   * overload can clear the gap back to null.
   */
  public void setGap(float gap)
   { setGap(new Float(gap)) ; }
  public void setGap(Float gap)
   { M_gap = gap ; }
  /**
   * Alias for setGridStroke; both write the same field.
   */
  public void setGrid(Stroke grid)
   { setGridStroke(grid) ; }
  public void setGridColor(Paint gridColor)
   { M_gridColor = gridColor ; }
  public void setGridStroke(Stroke gridStroke)
   { M_gridStroke = gridStroke ; }
  /**
   * Boxes and delegates like setGap(float). The Float overload accepts null to clear the offset.
   */
  public void setLabelOffset(float labelOffset)
   { setLabelOffset(new Float(labelOffset)) ; }
  public void setLabelOffset(Float labelOffset)
   { M_labelOffset = labelOffset ; }
  public void setLabelRotation(float labelRotation)
   { M_labelRotation = new Float(labelRotation) ; }
  public void setLabelRotation(Float labelRotation)
   { M_labelRotation = labelRotation ; }
  public void setLevel(int level)
   { M_level = level ; }
  public void setRender(AxisRenderAttributes render)
   { M_render = render ; }
  public void setSpecs(String specs)
   { M_specs = specs ; }
  public void setTic(Shape tic)
   { M_tic = tic ; }
  public void setTitleText(String titleText)
   { M_titleText = titleText ; }
  /**
   * Prints fields in constructor order, separated by spaces, with render and specs in parentheses.
   * Unset fields appear as "null".
   */
  public String toString()
   {
    return
      "(" + M_render + ") "
      + "(" + M_specs + ") "
      + M_gap + " "
      + M_tic + " "
      + M_level + " "
      + M_gridStroke + " "
      + M_gridColor + " "
      + M_titleText + " "
      + M_labelRotation + " "
      + M_labelOffset ;
   }
 }
