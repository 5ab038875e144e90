/*
 * Holds per-channel chart settings: an id, a display name, cumulative and hidden flags, and the
 * render attributes inherited from BaseAttributes. Any of these left null falls back to an
 * optional defaults object, which may have its own defaults, and so on down the chain. The
 * *Default accessors turn a value still unset at the end of the chain into false. setDefaults
 * keeps the render's own defaults linked to the defaults object's render.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;

/**
 *  Attributes of a single data channel
 *
 */

public class ChannelAttributes extends BaseAttributes
 {
  /* ***************************************************************************
   * Internal values
   *************************************************************************** */
  private String  M_id ;
  private String  M_name ;
  private Boolean M_cumulative ;
  private Boolean M_hidden ;
  private ChannelAttributes M_defaults ;

  /* ***************************************************************************
   * Constructor
   *************************************************************************** */
  public ChannelAttributes(ChannelAttributes cca)
   {
    // The defaults object itself is shared, not copied, so the copy reads through the same chain.
    super(cca) ;
    M_id         = cca.M_id ;
    M_name       = cca.M_name ;
    M_cumulative = cca.M_cumulative ;
    M_hidden     = cca.M_hidden ;
    M_defaults   = cca.M_defaults ;
   }

  public ChannelAttributes(String id, String name, PlotRenderAttributes render,
                           Boolean cumulative, Boolean hidden)
   { this(id,name,render,cumulative,hidden,null) ; }

  public ChannelAttributes(String id, String name, PlotRenderAttributes render,
                           Boolean cumulative, Boolean hidden,
                           ChannelAttributes defaults)
   {
    // The given render is combined with the defaults' render into a new PlotRenderAttributes.
    super(new PlotRenderAttributes(render,(defaults!=null ? defaults.getRender() : null))) ;
    M_id         = id ;
    M_name       = name ;
    M_cumulative = cumulative ;
    M_hidden     = hidden ;
    M_defaults   = defaults ;
   }

  /* ***************************************************************************
   * Public methods
   *************************************************************************** */
  public Dupable dup()
   { return new ChannelAttributes(this) ; }
  public ChannelAttributes getDefaults()
   { return M_defaults ; }
  /**
   * Walks the defaults chain until some level has an id; null if none does.
   */
  public String getId()
   { return (M_id!=null ? M_id : (M_defaults!=null ? M_defaults.getId() : null)) ; }
  public String getName()
   { return (M_name!=null ? M_name : (M_defaults!=null ? M_defaults.getName() : null)) ; }
  public boolean hasId()
   { return getId()!=null ; }
  /**
   * Returns null when no level of the chain sets the flag, so callers can tell "unset" from false.
   */
  public Boolean isCumulative()
   {
    Boolean     value  = M_cumulative ;
    if       (value==null && M_defaults!=null)
     { value = M_defaults.isCumulative() ; }
    return value ;
   }
  public boolean isCumulativeDefault()
   {
    Boolean    isit = isCumulative() ;
    return     (isit!=null ? isit.booleanValue() : false) ;
   }
  public Boolean isHidden()
   {
    Boolean     value  = M_hidden ;
    if       (value==null && M_defaults!=null)
     { value = M_defaults.isHidden() ; }
    return value ;
   }
  public boolean isHiddenDefault()
   {
    Boolean    isit = isHidden() ;
    return     (isit!=null ? isit.booleanValue() : false) ;
   }
  /**
   * A channel counts as a series when a name resolves anywhere in the chain.
   */
  public boolean isSeries()
   { return getName()!=null ; }
  public void setCumulative(Boolean cumu)
   { M_cumulative = cumu ; }
  public void setCumulative(boolean cumu)
   { M_cumulative = new Boolean(cumu) ; }
  /**
   * Re-links the render defaults to the new defaults object. If the defaults have a render and
   * this channel has none, an empty render is created so the defaults' render still applies.
   * Clearing the defaults, or having defaults without a render, unlinks the render defaults.
   */
  public void setDefaults(ChannelAttributes defaults)
   {
    M_defaults = defaults ;
    if (M_defaults!=null)
     {
      PlotRenderAttributes
      render = M_defaults.getRender() ;
      if (render!=null)
       {
        if (M_render==null) M_render = new PlotRenderAttributes() ;
        M_render.setDefaults(render) ;
       }
      else
       if (M_render!=null) M_render.setDefaults(null) ;
     }
    else
     {
      if (M_render!=null) M_render.setDefaults(null) ;
     }
   }
  public void setHidden(Boolean hide)
   { M_hidden = hide ; }
  public void setHidden(boolean hide)
   { M_hidden = new Boolean(hide) ; }
  public void setId(String id)
   { M_id = id ; }
  public void setName(String name)
   { M_name = name ; }
  /**
   * Prints the id, the name, the base attributes in parentheses, both flags, and then the
   * defaults, recursively. Unset defaults print as "()".
   */
  public String toString()
   {
    return
      M_id + " "
      + M_name      + " (" + super.toString() + ") "
      + M_cumulative + " "
      + M_hidden     + " "
      + "(" +
         (M_defaults!=null ? M_defaults.toString() : "") +
        ")" ;
   }
 }
