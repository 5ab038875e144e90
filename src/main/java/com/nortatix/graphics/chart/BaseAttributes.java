/*
 * Holds one render-attributes value for subclasses, which must supply dup(). A copy constructor
 * builds new attributes from an existing instance, and a second constructor takes a render value
 * directly; getters, setters and toString all work on that one field.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.DupNotSupportedError;
import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;

/**
 *  Base class for all Attributes
 *
 */

public abstract class BaseAttributes implements Dupable
 {
  /* ***************************************************************************
   * Internal values
   *************************************************************************** */
   protected PlotRenderAttributes M_render ;

  /* ***************************************************************************
   * Constructor
   *************************************************************************** */
  public BaseAttributes(BaseAttributes mw)
   { 
    // A null source, or a source with no render, leaves M_render null; otherwise this instance
    // stores the result of dup() rather than the source's reference.
    if (mw!=null && mw.M_render!=null)
     M_render = (PlotRenderAttributes)mw.M_render.dup() ;
   }
  /**
   * Stores the given reference as-is, null included, so the caller and this object hold the same
   * render value.
   */
  public BaseAttributes(PlotRenderAttributes render)
   { M_render = render ; }

  /* ***************************************************************************
   * Public methods
   *************************************************************************** */
  /** Duplicate method */
  abstract public Dupable dup() throws DupNotSupportedError ;

  /** Get Rendering data for this data-set */
  public PlotRenderAttributes getRender()
   { return M_render ; }

  /** Set Rendering data for this data-set */
  public void setRender(PlotRenderAttributes rend)
   { M_render = rend ; }

  /** Primitive String representation */
  public String toString()
   { return Strings.stringify(M_render) ; }
 }
