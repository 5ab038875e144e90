/*
 * Lays out and paints bar charts for subclasses that choose the axis orientation and the look of
 * each bar, value and label. createChart reads the data stream row by row. For each row it places
 * a bar slot for every value channel and stacks channels whose cumulative flag is set. It picks a
 * paint, shade and stroke for each bar, then calls the abstract drawBar, drawValue and drawLabel,
 * and finally draws the axes. The class also provides a concrete 3-D box painter, a preferred-size
 * estimate, label size measurement and value-axis limit padding. The last two produce the arrays
 * that the layout methods consume.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Strings;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TupleData;
import com.nortatix.data.TupleType;
import com.nortatix.data.Type;
import com.nortatix.data.stream.DataStream;
import com.nortatix.graphics.RenderAttributes;
import com.nortatix.graphics.data.PaintValue;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.RectangularShape;

public abstract class BarFactory extends AxisFactory
 {
  /* ************************************************************************** */
  /* *** Constructor ********************************************************** */
  /* ************************************************************************** */
  public BarFactory()
   {}

  public BarFactory(BarFactory bf)
   { super(bf) ; }

  /* ************************************************************************** */
  /* *** Public Methods ******************************************************* */
  /* ************************************************************************** */
  public Chart createChart(ChartData        cdata,
                           ChartAttributes  cattr,
                           Type             ptype,
                           TupleType        type,
                           int              label_index,
                           int[]            value_indices,
                           int[]            paint_indices,
                           int[]            stroke_indices,
                           int[][]          label_sizes,
                           Paint            default_paint,
                           Paint            default_shade,
                           Stroke           default_stroke,
                           Font[]           fonts,
                           ChartData.Summary summary,
                           AxisFactory.AxisMetrics am,
                           boolean          noaxis)
    throws InvalidDataException
   {
    // The plot font comes from slot 1 of the plot render attributes, with ChartFactory.FONT as the
    // fallback.
    Font            plot_font     = cattr.getPlot().getFont(1) ;
    if (plot_font==null) plot_font = ChartFactory.FONT ;
    int             value_axis    = getValueAxis() ;
    int             element_axis  = getElementAxis() ;
    // These are the last valid positions of the paint and stroke column lists. They clamp channel
    // indices below and are used only when the lists are not empty.
    int             paint_index   = paint_indices.length - 1 ;
    int             stroke_index  = stroke_indices.length - 1 ;
    ChartAxes       caxes         = cattr.getAxes() ;
    ChartAxis       value_caxis   = caxes.getAxis(value_axis) ;
    ChartAxis       element_caxis = caxes.getAxis(element_axis) ;
    DataValue       value_min     = value_caxis.getDataValue(0) ;
    DataValue       value_max     = value_caxis.getDataValue(1) ;
    Paint           element_paint = element_caxis.getRender()!=null ? element_caxis.getRender().getColor(0) : null ;

    Graphics2D      chart_g       = am.getChart().getGraphics() ;

    float[]         max           = new float[2] ;
    max[0]            = am.getPlotWidth() ;
    max[1]            = am.getPlotHeight() ;

    // The zero position is a fraction along the value axis, clamped to [0,1] and then scaled to
    // pixels. For example, 0.4 on a 200-pixel value axis puts the bar baseline at 80.
    float           val_bounds      = (float)value_caxis.getZeroPosition() ;
    float           element_rot     = element_caxis.getLabelRotation() ;
    float           stroke_width    = RenderAttributes.getStrokeWidth(default_stroke) ;

    float           offsetx         = 0 ;
    float           offsety         = 0 ;

    float           element_offset  = -am.getRotWidth()/2 ;
    float           seq_h           = am.getRotHeight()/summary.sequences ;
    float           seq_w           = am.getRotWidth()/summary.sequences ;

    // Each row gets an equal slot along the element axis. For example, a 400-pixel plot with 10
    // buffered rows gives 40 pixels per row.
    float           element_size    = (float)(max[element_axis]/ cdata.getBuffer().getSize()) ;

    Float           gap             = element_caxis.getGap() ;

    // The axis gap is a percentage split across both sides of a slot, hence the division by 200.
    // Without a gap, each side takes a quarter of the slot.
    float           gap_pct         = (gap                     != null      ? (float)gap.floatValue()/200f : 0.25f) ;

    int             item_index      = 0 ;

    if      (val_bounds<0)        val_bounds = 0 ;
    else if (val_bounds>1)        val_bounds = 1 ;
                                  val_bounds *= max[value_axis] ;
    // The per-side fraction is clamped to [0,0.5] and converted to pixels. For example, a gap of
    // 50 gives 0.25, which is 10 pixels on a 40-pixel slot.
    if      (gap_pct   <0)        gap_pct  = 0 ;
    else if (gap_pct   >0.5f)     gap_pct  = 0.5f ;
                                  gap_pct     *= element_size ;

    // What is left of the slot is split evenly between the value channels. For example, (40 -
    // 2*10) / 2 channels gives 10 pixels per bar.
    float           bar_width       = (element_size - gap_pct*2)/value_indices.length ;

    DataStream      data          = cdata.getStream() ;
    Type            element_type  = ((TupleType)data.getType()).getType(label_index) ;

    // The element axis specs are set on the element type before any row value is read with that
    // type.
    if (element_type!=null)
     element_type.setSpecs(element_caxis.getSpecs()) ;

    while (data.hasNext())
     {
      TupleData    item          = (TupleData)data.next() ;
      DataValue    element       = item.getValue(label_index,element_type) ;

      // This is where the next bar starts. It resets to the baseline for every row, so stacking
      // never carries from one row to the next.
      float        cval_bounds   = val_bounds ;

      int          cumu_index    = 0 ;
      int          ts_index      = 0 ;
      float        offsetz       = (float)ts_index/summary.sequences ;

      for (int index=0 ; index<value_indices.length ; index++)
       {
        int          value_index     =  value_indices[index] ;
        DataValue    value           =  (DataValue)item.getValue(value_index) ;

        if (value!=null)
         {
          // The value's position between the axis minimum and maximum becomes a fraction, which is
          // clamped to [0,1] and scaled to pixels. For example, with a range of 0 to 100, a value
          // of 150 gives 1.5, which is pinned to the full axis length.
          float    value_percent  = (float)value.deinterpolate(value_min,value_max) ;
          float    value_axis_max = 0 ;
          boolean  cut            = false ;

                   if (value_percent<0) value_axis_max = 0 ;
          else     if (value_percent>1) value_axis_max = 1 ;
          else                          value_axis_max = value_percent ;

                                        value_axis_max *= max[value_axis] ;
          //  Checks to see if value falls outside of bounds
          if ((value_percent<0 || value_percent>1))
           {
            if (cval_bounds==value_axis_max)
              cut = true ;
           }
          // Cut or hidden channels draw no bar, but the value label and the stacking state below
          // are still updated for them.
          if (cut==false && false==summary.hidden[index])
           {
            Paint      paint      = null ;
            Paint      shade      = null ;
            Stroke     stroke     = null ;
            float      w          = stroke_width ;

            // Colour comes first from slot 1 of the channel's own render attributes. Next come the
            // row's paint and stroke columns, and last the defaults.
            BaseAttributes uca = cattr.getChannelAttributes(cdata.getId(value_index)) ;
            if (uca!=null)
             {
              RenderAttributes rattr = uca.getRender() ;
              if (rattr!=null)
               {
                paint  = rattr.getColor(1) ;
                shade  = rattr.getPaint(1) ;
                stroke = rattr.getStroke(1) ;

                if (stroke!=null) w = rattr.getStrokeWidth(1) ;
               }
             }

            if (paint == null && paint_indices.length>0)
             {
              // Math.min reuses the last paint column for any extra channels. For example, with 3
              // channels and 2 paint columns, channel 2 reads paint_indices[1].
              PaintValue   pcvalue = (PaintValue)item.getValue(paint_indices[Math.min(index,paint_index)],ptype) ;
              if (pcvalue!=null) { paint = pcvalue ; }
              else paint = null ;
             }
            // The shade is read from the stroke_indices columns, clamped the same way as the paint
            // columns.
            if (shade == null && stroke_indices.length>0)
             {
              PaintValue   scvalue = (PaintValue)item.getValue(stroke_indices[Math.min(index,stroke_index)],ptype) ;
              if (scvalue !=null) { shade = scvalue ; }
              else shade = null ;
             }

            if (paint == null) paint = default_paint ;
            if (shade == null) shade = default_shade ;

            // The stroke is set on the shared graphics before each bar. Its width w is passed to
            // drawBar separately.
            if (stroke==null)
             chart_g.setStroke(default_stroke) ;
            else
             chart_g.setStroke(stroke) ;

            // The bar runs from the current start, cval_bounds, to value_axis_max, both in pixels
            // along the value axis. ts_index selects the side-by-side slot and cumu_index the
            // stack level.
            drawBar(chart_g,paint,ChartFactory.shade(shade),item_index,ts_index,cumu_index,element_size,bar_width,gap_pct,w,cval_bounds,value_axis_max,am.getRotWidth(),am.getRotHeight()) ;
           }

          // A value label is drawn after the last channel, or when the next channel's cumulative
          // flag is false. It is built as an (element, value) tuple. A null type turns value
          // labels off.
          if ((index+1==value_indices.length || false==summary.cumulative[index+1]) && type!=null)
           {
            TupleData l_data = new TupleData(type) ;
            l_data.setValue(0,element) ;
            l_data.setValue(1,value) ;
            drawValue(chart_g,default_paint,plot_font,l_data.toString(),am,item_index,ts_index,element_size,bar_width,gap_pct,cval_bounds,value_axis_max) ;
           }

          // A cumulative channel makes the next one start at this bar's end, one stack level
          // higher. For example, 0–30 is followed by 30–70. Otherwise the next channel starts a
          // fresh slot at the baseline. Null values change none of these counters.
          if (summary.cumulative[index])
           {
            cval_bounds = value_axis_max ;
            cumu_index++ ;
           }
          else
           {     
            cumu_index = 0 ;
            cval_bounds = val_bounds ;
            ts_index++ ;
           }
         }
       }
      // The element label is drawn once per row, after its bars. item_index advances even when the
      // label is null, so slots stay aligned with rows.
      if (element!=null)
       drawLabel(chart_g,element_paint,fonts[element_axis],element.toString(),am,item_index,element_size,element_rot) ;

      item_index++ ;
     }

    // The axes are drawn after all bars, so they paint over them.
    if (false==noaxis)
     drawXYAxes(am,true,false,false,false) ;

    return am.getChart() ;
   }

  /* ************************************************************************** */
  /* *** Protected Methods **************************************************** */
  /* ************************************************************************** */
  abstract protected void drawBar(Graphics2D  g,
                                  Paint       paint,
                                  Paint[]     shade,
                                  int         item_index,
                                  int         ts_index,
                                  int         stack_index,
                                  float       element_size,
                                  float       bar_width,
                                  float       gap,
                                  float       bar_stroke,
                                  float       start_bound,
                                  float       end_bound,
                                  float       maxWidth,
                                  float       maxHeight) ;
  /**
   * Paints a box in up to three faces: the front is offset by (depth, height) and uses shade[1],
   * the top uses shade[0] and the side uses shade[2]. The top and side are unit rectangles sheared
   * into parallelograms. The saved transform is restored after each face so the shears do not
   * accumulate. A null shade draws nothing.
   */
  protected void drawBar(Graphics2D g, Paint[] shade,
                         float startX, float startY, float endX, float endY, float depth, float height)
   {
    AffineTransform at = g.getTransform() ;

    GeneralPath     gp = new GeneralPath() ;

    float           frontStartX = startX + depth ;
    float           frontStartY = startY + height ;
    float           frontEndX   = endX + depth ;
    float           frontEndY   = endY + height ;

    //  Paints Front Of Element Bar
    if (shade!=null)
     {
      gp.moveTo(frontStartX,frontStartY) ;
      gp.lineTo(frontEndX,frontStartY) ;
      gp.lineTo(frontEndX,frontEndY) ;
      gp.lineTo(frontStartX,frontEndY) ;
      gp.closePath() ;
      g.setPaint(shade[1]) ;
      g.fill(gp) ;
     }

    //  Paints Top Of Element Bar
    if (height!=0 && shade!=null)
     {
      float   h  = endX - startX ;
      gp.reset() ;
      gp.moveTo(0,0) ;
      gp.lineTo(0,height) ;
      gp.lineTo(h,height) ;
      gp.lineTo(h,0) ;
      gp.closePath() ;
      // Starts at the larger y of the bar's two ends. The shear then shifts x by depth across the
      // full height, which joins the top face to the front face.
      g.translate(startX,(endY>startY ? endY : startY)) ;
      g.shear(depth/height,0) ;
      g.setPaint(shade[0]) ;
      g.fill(gp) ;
      g.setTransform(at) ;
     }

    //  Paints Side Of Element Bar
    if (depth!=0 && shade!=null)
     {
      float   h  = endY - startY ;
      gp.reset() ;
      gp.moveTo(0,0) ;
      gp.lineTo(depth,0) ;
      gp.lineTo(depth,h) ;
      gp.lineTo(0,h) ;
      gp.closePath() ;
      g.translate((endX>startX ? endX : startX),startY) ;
      g.shear(0,height/depth) ;
      g.setPaint(shade[2]) ;
      g.fill(gp) ;
      g.setTransform(at) ;
     }
   }

  abstract protected void drawLabel(Graphics2D       g,
                                    Paint            paint,
                                    Font             font,
                                    String           label,
                                    AxisMetrics     am,
                                    int              item_index,
                                    float            element_size,
                                    float            rotation) ;
  abstract protected void drawValue(Graphics2D g,
                                    Paint      paint,
                                    Font       font,
                                    String     valueStr,
                                    AxisMetrics am,
                                    int        item_index,
                                    int        index,
                                    float      element_size,
                                    float      bar_size,
                                    float      gap,
                                    float      bounds,
                                    float      bar) ;

  abstract protected int getElementAxis() ;
  /**
   * Estimates the plot size in pixels. Each dimension adds the bounds, the other axis's label size
   * and label offset, and a step count times a step size. The value axis step size comes from its
   * steps value, and the element axis step size is element_size. For example, 10 + 30 + 0 + 3*20 +
   * 0.5 truncates to 100. The added 0.5 rounds to the nearest pixel.
   */
  protected int[] getIdealSize(int element_size, ChartAxis[] axis_array, int[][] bounds, int[][] label_sizes)
   {
    float[]         dims        = new float[2] ;
    int[]           plot_dims   = new int[2] ;
    int             value_axis  = getValueAxis() ;
    int             elem_axis   = getElementAxis() ;

    //  Falls back to 3 steps when no count is known
    int             scount      = (label_sizes[0][0]<1 ? 3 : label_sizes[0][0]) ;
    int             vcount      = (label_sizes[1][1]<1 ? 3 : label_sizes[1][1]) ;

                    dims[value_axis] = (float)axis_array[value_axis].getStepsValue() ;
                    dims[elem_axis]  = element_size ;

                    plot_dims[0]= (int)(bounds[1][0] + label_sizes[1][0] + axis_array[1].getLabelOffset((float)0.0)
                                + scount*dims[0] + 0.5) ;

                    plot_dims[1]= (int)(bounds[0][1] + label_sizes[0][1] + axis_array[0].getLabelOffset((float)0.0)
                                + vcount*dims[1] + 0.5) ;

    return plot_dims ;
   }
  abstract protected int getValueAxis() ;

  /**
   * Returns, for each axis, {label width, label height, extra}, adjusted by rotateSize for the
   * label rotation and then by resolveOverlap. Element labels take their width from the data's
   * text limit, and a height only when that width is positive. Value labels take the wider of the
   * formatted minimum and maximum.
   */
  protected int[][] resolveLabels(ChartAxes   axes, ChartData data, int valueCount)
   {
    int[][]         laxis_sizes   = new int[2][3] ;
    int             element_axis  = getElementAxis() ;
    ChartAxis       element_axcfg = axes.getAxis(element_axis) ;

    Font            element_font  = element_axcfg.getRender()!=null ? element_axcfg.getRender().getFont(0) : null ;
    if (element_font==null) element_font = ChartFactory.FONT ;
    RectangularShape  element_sz    = element_font.getMaxCharBounds(ChartFactory.FRC) ;

    try
     {
      // When the data cannot give a text limit, the width falls back to 0, so the element axis
      // reserves no label space.
      laxis_sizes[element_axis][0]  = data.getTextLimit(valueCount,element_font) ;
     }
    catch (InvalidDataException nodata_e)
     {
      laxis_sizes[element_axis][0]  = 0 ;
     }

    if (laxis_sizes[element_axis][0]>0)
      laxis_sizes[element_axis][1]= (int) Math.ceil(element_sz.getHeight()) ;
    else
      laxis_sizes[element_axis][1]= 0 ;

                    laxis_sizes[element_axis][2]=0 ;

    rotateSize(laxis_sizes[element_axis],element_axcfg.getLabelRotation()) ;

    int             value_axis   = getValueAxis() ;
    ChartAxis       value_axcfg  = axes.getAxis(value_axis) ;

    Font            value_font   = value_axcfg.getRender()!=null ? value_axcfg.getRender().getFont(0) : null ;
    if (value_font==null) value_font = ChartFactory.FONT ;
    RectangularShape  value_sz     = value_font.getMaxCharBounds(ChartFactory.FRC) ;

    String          value_min_t  = Strings.stringify(value_axcfg.getMin()) ;
    String          value_max_t  = Strings.stringify(value_axcfg.getMax()) ;
    int             value_min_s  = ChartData.getTextLimit(value_min_t,value_font) ;
    int             value_max_s  = ChartData.getTextLimit(value_max_t,value_font) ;

                    laxis_sizes[value_axis][0]    = (value_min_s>value_max_s ? value_min_s : value_max_s) ;
                    laxis_sizes[value_axis][1]    = (int) Math.ceil(value_sz.getHeight()) ;

    rotateSize(laxis_sizes[value_axis],value_axcfg.getLabelRotation()) ;

                    // The extra entry is half the label extent along the value axis itself. This
                    // is the height when the value axis is 1 and the width when it is 0.
                    laxis_sizes[value_axis][2]    = laxis_sizes[value_axis][value_axis] / 2 ;

    resolveOverlap(axes, laxis_sizes) ;

    return laxis_sizes ;
   }
  /**
   * Pads the data range by one unit on each side without crossing zero when the data does not,
   * then snaps outward to whole units. For example, if data ran from 3 to 97 with a unit of 10,
   * the minimum would become 0, not -7, and the maximum 110. Any exception leaves the entries
   * null, and the element axis entries are always null.
   */
  protected DataValue[][] resolveLimits(ChartData.Summary summary)
   {
    DataValue[][]   limits      = new DataValue[2][3] ;

    try
     {
      int             yIndex          = getValueAxis() ;
      DataValue       delta           = summary.minValue.unit(summary.maxValue) ;
      DataValue       base            = summary.minValue.getType().zero() ;
      DataValue       min             = summary.minValue.sub(delta);
      DataValue       max             = summary.maxValue.add(delta);

      if (summary.minValue.compareTo(base)>=0 && min.compareTo(base)<0)
        { min = base ; }
      if (summary.maxValue.compareTo(base)<=0 && max.compareTo(base)>0)
        { max = base ; }

      limits[yIndex][0]   = min.floor(delta);
      limits[yIndex][1]   = max.ceil(delta);
      limits[yIndex][2]   = delta;
     }
    catch (Exception e)
     {}
    return limits ;
   }
 }
