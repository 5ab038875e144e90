package com.nortatix.graphics.chart;

import com.nortatix.core.Strings;
import com.nortatix.data.DataValue;
import com.nortatix.data.DoubleType;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TextType;
import com.nortatix.data.TupleType;
import com.nortatix.data.Type;
import com.nortatix.graphics.RenderAttributes;
import com.nortatix.graphics.StringBounds;
import com.nortatix.graphics.data.PaintType;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

public abstract class AxisFactory
      extends ChartFactory
{
   public
   AxisFactory ()
   {}



   public
   AxisFactory (AxisFactory factory)
   {
      super (factory);
   }



   public Chart
   createChart (ChartData   data,
                ChartAttributes attributes)
   throws InvalidDataException
   {
      attributes.addChannelAttributes (data);
      RenderAttributes plot = attributes.getPlot ();
      Font df = plot.getFont (0);
      if (df == null)
         df = FONT;
      TextType labtt = new TextType ("label");
      PaintType xytt = new PaintType ("paint", attributes.getContext());
      int[] lab = new int[1];
      lab[0] = data.getTypeIndex ("label");
      int[] col = data.getTypeIndexes ("color");
      int[] pkg = data.getTypeIndexes ("paint");
      int[] yval = data.getTypeIndexes ("value");
      ChartAxes axes = attributes.getAxes ();
      int dim = axes.getDimensions ();
      ChartAxis[] chAx = new ChartAxis[dim];
      for (int d=0; d<dim; d++)
         chAx[d] = axes.getAxis (d);
      int[] size = new int[2];   // chart bounding box
      size[0] = attributes.getWidth ();
      size[1] = attributes.getHeight ();
      ChartData.Summary vAttr = data.getSummary (yval);
      DataValue[][] vLim = resolveLimits (vAttr);
      axes.computeValues (vLim);



      // Resolve axes attributes.

      AxisRenderAttributes[] axesRender = new AxisRenderAttributes[2];
      Font[] axesLabelFont = new Font[2];
      Font[] axesTitleFont = new Font[2];
      int[][] axesTitleSize =  new int[2][2];
      for (int d=0; d<2; d++)
      {
         // Set the axis label offset.

         axesRender[d] = chAx[d].getRender ();
         if (axesRender[d] != null)
         {
            axesLabelFont[d] = axesRender[d].getFont (0);
            axesTitleFont[d] = axesRender[d].getFont (1);
         }
         if (axesLabelFont[d] == null)
            axesLabelFont[d] = df;
         if (axesTitleFont[d] == null)
            axesTitleFont[d] = df;
         if (chAx[d].getLabelOffset() == null &&
             axesLabelFont[d] != null)
            chAx[d].setLabelOffset (axesLabelFont[d].getSize2D() / 4f);



         // Set the axis title height in the cross dimension.

         String title = chAx[d].getTitleText ();
         if (title != null && title.length() > 0 &&
             axesTitleFont[d].getSize() > 0)
         {
            int h = (d+1)%2;
            RectangularShape lmetr =
                  axesTitleFont[d].getMaxCharBounds (FRC);
            axesTitleSize[d][h] = (int) Math.ceil (lmetr.getHeight ());
         }
      }

      // Resolve the label sizes of each axis.

      int[][] axesLabelSize = resolveLabels (axes, data, lab[0]);

      // Extract the angles.  Remember, 1st angle must
      // be between 0 and 90, while 2nd angle must be
      // between 0 and -90.

      float[] angles = new float[2];
      angles[0] = chAx[0].getAngle ();
      angles[1] = chAx[1].getAngle ();
      if (angles[0] < 0)
         angles[0] = 0f;
      else if (angles[0] > 90f)
         angles[0] = 90f;
      if (angles[1] < 0)
         angles[1] = 0f;
      else if (angles[1] > 90f)
         angles[1] = 90f;
      angles[1] = -angles[1];
      chAx[0].setAngle (angles[0]);
      chAx[1].setAngle (angles[1]);
      boolean rotate = angles[0] > 0 || angles[1] < 0;



      // If the width is zero, grow the window to
      // the optimal size.

      int[] isize = getIdealSize (vAttr.elements, chAx, axesTitleSize,
                                  axesLabelSize);
      RenderAttributes gr = attributes.getRender ();
      int d;
      if (gr.getStroke (1) != null)
      {
         float sw = gr.getStrokeWidth (1);
         sw *= 2f;
         isize[0] += sw;
         isize[1] += sw;
      }
      for (d=0; d<2; d++)
      {
         int h = (d+1)%2;
         if (size[d] == 0)
            attributes.setSize (d, isize[d]);
         else if (isize[d] > size[d])
         {
            // The preferred size is bigger than the
            // actual size.  Cut the labels down to
            // serve this dimension.

            float offset = chAx[h].getLabelOffset (0f);
            float w = axesLabelSize[h][d] + axesTitleSize[h][d] + offset;
            float a;
            if (w > size[d]/2)
            {
               a = size[d];
               a /= isize[d];

               // The other axis takes too much room, so its
               // labels, title and label offset are cut too.

               axesLabelSize[h][d] *= a;
               axesTitleSize[h][d] *= a;
               chAx[h].setLabelOffset (offset * a);
            }
            else
            {
               a = size[d] - w;
               a /= isize[d] - w;
            }
            axesLabelSize[d][d] *= a;
            axesTitleSize[d][d] *= a;
            axesLabelSize[d][2] *= a;
         }
      }

      // Figure out which rendering routine is needed.

      AxisMetrics am;
      if (rotate)
      {
         chAx[2].setAngle (0f);
         am = defineXYZAxes (data, attributes,
                             axesTitleSize[1][0], axesTitleSize[0][1],
                             axesLabelSize[1][0], axesLabelSize[0][1],
                             axesLabelSize[1][0], axesLabelSize[0][2],
                             axesLabelSize[1][2]);
         am.computeClip (true);
         drawXYZAxes (am);
      }
      else
      {
         am = defineXYAxes (data, attributes,
                            axesTitleSize [1][0], axesTitleSize[0][1],
                            axesLabelSize [1][0], axesLabelSize[0][1],
                            axesLabelSize [0][2], axesLabelSize[1][2]);
         am.computeClip (false);
         drawXYAxes (am, false, true, true, true);
      }



      // Does the data need a formatter?

      TupleType labt = null;
      String laf = attributes.getLabelFormat ();
      if (laf != null)
      {
         TupleType ttt = new TupleType ("label", 2);
         ttt.setType (0, "label", labtt);
         ttt.setSpecs (laf);
         labt = ttt;
      }



      // We may need to reset the selection colors.
      Graphics2D g2 = am.getChart().getGraphics ();
      Paint gcsel = plot.getColor (1);
      Paint gpsel = plot.getPaint (1);
      Stroke sstk = plot.getStroke (1);
      if (gcsel == null)
         gcsel = Color.black;
      if (sstk == null)
         sstk = SOLIDSTROKE;
      g2.setStroke (sstk);



      // Render the actual data.

      Chart chart = createChart (data, attributes, xytt, labt,
                                 lab[0], yval, col, pkg, axesLabelSize,
                                 gcsel, gpsel, sstk,
                                 axesLabelFont, vAttr, am, rotate);
      return chart;
   }



   /**
    * Create a chart (specialized by the type of
    * chart the caller wants.)
    *
    * @param data chart data
    * @param attributes chart rendering attributes
    * @param labt paint type
    * @param ttyp a possible label parser/formatter
    * @param lab label type index
    * @param yval value type indexes
    * @param col color type indexes
    * @param pkg paint type indexes
    * @param axesLabelSize how large the labels for each axis are
    * @param gcsel selected shape color
    * @param gpsel selected shape filling paint
    * @param sstk selection stroke
    * @param axesLabelFont axis label fonts
    * @param lsum data summary
    * @param axm axis metrics
    * @param rotated true if the axes are rotated
    *
    * @exception InvalidDataException
    *    Construction failed.
    */

   protected abstract Chart
   createChart (ChartData   data,
                ChartAttributes attributes,
                Type         labt,
                TupleType    ttyp,
                int         lab,
                int[]       yval,
                int[]       col,
                int[]       pkg,
                int[][]     axesLabelSize,
                Paint       gcsel,
                Paint       gpsel,
                Stroke      sstk,
                Font[]      axesLabelFont,
                ChartData.Summary lsum,
                AxisMetrics axm,
                boolean     rotated)
   throws InvalidDataException;



   /**
    * Compute the axis lengths, axis label
    * heights and extra axis labels offsets.
    */

   protected AxisMetrics
   defineXYAxes (ChartData   data,
                 ChartAttributes attributes,
                 float       extraLen,
                 float       extraHt,
                 float       hlen,
                 float       vlen,
                 float       hlab,
                 float       vlab)
   throws InvalidDataException
   {
      Chart chart = super.createChart (attributes, 1.0, 1.0, false);



      // Get some common objects.

      ChartAxes axes = attributes.getAxes ();
      ChartAxis rightAxis = axes.getAxis (0);
      ChartAxis topAxis = axes.getAxis (1);



      // Compute the label offsets and half the grid stroke widths.

      float vlabOffset = topAxis.getLabelOffset (0f);
      float hlabOffset = rightAxis.getLabelOffset (0f);
      Stroke hstk = rightAxis.getGridStroke ();
      Stroke vstk = topAxis.getGridStroke ();
      float hext = 0.5f * (hstk != null
                          ? RenderAttributes.getStrokeWidth (hstk)
                          : 1f);
      float vext = 0.5f * (vstk != null
                          ? RenderAttributes.getStrokeWidth (vstk)
                          : 1f);



      // Flip the Y axis so that the origin is at the
      // lower left corner, then move it to the plot origin.

      RectangularShape bounds = chart.getBounds ();
      float width = (float) bounds.getWidth ();
      float height = (float) bounds.getHeight ();
      float xtrans = 0f;
      float ytrans = height;
      float xscale = 1f;
      float yscale = -1f;
      Graphics2D g2 = chart.getGraphics ();
      g2.translate (xtrans, ytrans);
      g2.scale (xscale, yscale);
      g2.translate (extraLen + hlen + vlabOffset + hext,
                    extraHt + vlen + hlabOffset + vext);

      return new AxisMetrics (chart,
                              extraLen, extraHt, hlen, vlen, 0, vlabOffset,
                              hlabOffset, 0, 0, hlab, vlab, xscale, yscale,
                              hext, vext);
   }

   // Define the metrics of rotated axes.  The depth of the
   // rotation reduces the margins and moves the origin.

   protected AxisMetrics
   defineXYZAxes (ChartData   data,
                  ChartAttributes attributes,
                  float       extraLen,
                  float       extraHt,
                  float       hlen,
                  float       vlen,
                  float       zlen,
                  float       hlab,
                  float       vlab)
   throws InvalidDataException
   {
      AxisMetrics am = defineXYAxes (data, attributes, extraLen, extraHt,
                                     hlen, vlen,  hlab, vlab);
      ChartAxes axes = attributes.getAxes ();
      float[][] scoord = attributes.getAngleCoefficients (2);
      float lydir = scoord[0][1];
      float lxdir = scoord[1][1];

      // Compute the rotation offsets and translate the origin
      // to accommodate xdir/ydir-induced growth.

      float plotWid = am.getChartWidth ();
      float plotHt = am.getChartHeight ();
      float top = 0f;
      float left = 0f;
      float xtrans = 0f;
      float ytrans = 0f;
      if (lydir > 0f)
      {
         float scale = 1f / (1f + lydir);
         top = plotHt * scale - plotHt;
         float margin = am.getTopMargin ();
         float ht = margin + top;
         if (ht < 0f)
            ht = 0f;
         float rest = margin - ht;
         am.setMarginHeight (ht);
         top += rest * scale - rest;
         ytrans = -top;
      }
      else
      {
         float ht = 1f / (1f - lydir);
         top = plotHt - plotHt * ht;
      }
      if (lxdir > 0f)
      {
         float wid = 1f / (1f + lxdir);
         left = plotWid - plotWid * wid;
      }
      else
      {
         float scale = 1f / (1f - lxdir);
         left = plotWid * scale - plotWid;
         float margin = am.getRightMargin ();
         float wid = margin + left;
         if (wid < 0f)
            wid = 0f;
         float rest = margin - wid;
         am.setMarginWidth (wid);
         left += rest * scale - rest;
         xtrans = -left;
      }
      am.setLabelDepth (zlen);
      am.setRotWidth (left);
      am.setRotHeight (top);
      Graphics2D g2 = am.getChart().getGraphics ();
      g2.translate (xtrans, ytrans);
      return am;
   }



   /**
    * Draw the axis.  The origin/translation has taken place
    * in the x direction relative to an axis in the rendering.
    *
    * @param axis axis to draw
    * @param g2 paint destination
    * @param length axis length (in points)
    * @param crossLength grid length (in points)
    * @param axisOffset how far from the origin in
    *       the cross direction
    * @param drawTic draw the tic and its horizontal extension
    * @param drawGrid draw the grid lines
    * @param axisY true if an axis for the y channel
    * @param labelOnly not used
    *
    * @exception InvalidDataException The axis is invalid,
    *    i.e. there is no data value.
    */

   protected static void
   drawAxis (ChartAxis      axis,
             Graphics2D     g2,
             float          length,
             float          crossLength,
             float          axisOffset,
             boolean        drawTic,
             boolean        drawGrid,
             boolean        axisY,
             boolean        labelOnly)
   throws InvalidDataException
   {
      // The axis stroke and color come from the axis rendering attributes.

      Stroke axstk = null;
      Paint axpt = null;
      RenderAttributes axr = axis.getRender ();
      if (axr != null)
      {
         axstk = axr.getStroke (0);
         axpt = axr.getColor (0);
      }
      g2.setPaint (axpt != null ? axpt : Color.black);
      g2.setStroke (axstk != null ? axstk : SOLIDSTROKE);
      float lw = RenderAttributes.getStrokeWidth (axstk != null ? axstk
                                                                : SOLIDSTROKE);
      lw *= 0.5f;



      // Flip the axes if the axis is associated with
      // the y data channel.

      if (axisY)
      {
         crossLength = -crossLength;
         axisOffset = -axisOffset;
      }
      AffineTransform save = g2.getTransform ();
      g2.translate (0d, axisOffset);



      // Get the tic, flipped for the y channel.

      Shape tic = null;
      if (drawTic)
      {
         tic = axis.getTic ();
         if (axisY)
            tic = FLIPY.createTransformedShape (tic);
      }



      // Get the grid attributes.

      Paint ptgrid = null;
      Stroke sgrid = null;
      float sgridw = 0f;
      if (drawGrid)
      {
         sgrid = axis.getGridStroke ();
         ptgrid = axis.getGridColor ();
         if (sgrid == null)
            sgrid = DOTSTROKE;
         if (ptgrid == null)
            ptgrid = Color.black;
         sgridw = RenderAttributes.getStrokeWidth (sgrid);
      }



      // Draw the ticks.

      double steps = axis.getStepsValue ();
      double tinterval = length / steps;
      drawTics (g2, tic, sgrid, ptgrid, axis.getLevel (), tinterval,
                crossLength, axisOffset, (int) steps);



      // Draw the line.

      if (drawTic)
      {
         Line2D shape = new Line2D.Float (lw, 0f, length - lw, 0f);
         g2.draw (shape);
      }



      // Restore the shape context.

      g2.setTransform (save);
   }



   /**
    * Draw tics for the axis.  If there is nesting, recursively
    * render smaller and smaller tics until all levels are
    * exhausted.
    *
    * @param g2 destination
    * @param tic tic shape, or null for no tics
    * @param grid grid stroke, or null for no grid
    * @param ptgrid grid paint
    * @param level nesting levels left
    * @param tinterval distance between tics
    * @param crossLength grid length (in points)
    * @param axisOffset how far from the origin in
    *       the cross direction
    * @param steps grid line total
    */

   protected static void
   drawTics (Graphics2D g2,
             Shape tic,
             Stroke grid,
             Paint ptgrid,
             int level,
             double tinterval,
             float crossLength,
             float axisOffset,
             int steps)
   throws InvalidDataException
   {
      if (level <= 0)
         return;



      // Draw the line.  It is used for the grid.

      Line2D.Float line = new Line2D.Float (0f, -axisOffset, 0f,
                                            crossLength - axisOffset);



      // Draw the ticks.

      AffineTransform coord = g2.getTransform ();
      for (int i=0; i<=steps; i++)
      {
         g2.translate (i*tinterval, 0d);
         if (i < steps && level > 1)
         {
            AffineTransform scoord = g2.getTransform ();
            g2.scale (0.5d, 0.5d);
            drawTics (g2, tic, grid, ptgrid, level-1, tinterval*2d/steps,
                      crossLength, axisOffset, steps);
            g2.setTransform (scoord);
         }
         if (i >= 0)
         {
            // Draw the grid, if necessary.
            // Draw the tic, if necessary.

            if (grid != null)
            {
               Stroke lstroke = g2.getStroke ();
               Paint lpaint = g2.getPaint ();
               g2.setStroke (grid);
               g2.setPaint (ptgrid);
               g2.draw (line);
               g2.setStroke (lstroke);
               g2.setPaint (lpaint);
            }
            if (tic != null)
               g2.draw (tic);
         }
         g2.setTransform (coord);
      }
   }



   /**
    * Draw the x and y axes.
    *
    * @param am axis metrics
    * @param drawTic draw the tics and axis lines
    * @param drawGrid draw the grid lines
    * @param fillGrid fill the plot background
    * @param labelAxes draw the labels and titles
    *
    * @return the axis metrics
    */

   protected static AxisMetrics
   drawXYAxes (AxisMetrics am,
               boolean drawTic,
               boolean drawGrid,
               boolean fillGrid,
               boolean labelAxes)
   throws InvalidDataException
   {
      ChartAttributes attributes = am.getChart().getAttributes ();

      // Resolve axis orientation and axis limits.

      ChartAxes axes = attributes.getAxes ();
      double cord;
      ChartAxis[] chAx = new ChartAxis[2];
      float[] bounds = new float[2];
      float[] axisLen = new float[2];
      bounds[0] = am.getPlotWidth ();
      bounds[1] = am.getPlotHeight ();
      for (int d=0; d<2; d++)
      {
         int h = (d + 1) % 2;   // Horizontal dimension is vertical axis.
         chAx[d] = attributes.getAxis (d);
         cord = chAx[d].getZeroPosition ();
         if (cord > 1f)
            axisLen[h] = bounds[d];
         else if (cord < 0f)
            axisLen[h] = 0f;
         else
            axisLen[h] = (float) (cord * bounds[d]);
      }
      Graphics2D g2 = am.getChart().getGraphics ();
      AffineTransform save = g2.getTransform ();
      am.clip (0);
      if (fillGrid)
         fillGrid (chAx[0], g2, bounds[0], bounds[1]);
      drawAxis (chAx[0], g2, bounds[0], bounds[1],
                axisLen[0], drawTic, drawGrid, false, false);
      am.clip (-1);
      if (labelAxes)
      {
         labelAxis (chAx[0], g2, bounds[0], bounds[1], am.getLabelHeight (), am.getAxisHeight (), 0f, false, false, false, true);
         titleAxis (chAx[0], g2, bounds[0], am.getLabelHeight (), am.getAxisHeight (), false, false, true);
      }



      // Draw the second axis.

      am.clip (0);
      g2.rotate (Math.PI/2d);
      drawAxis (chAx[1], g2, bounds[1], bounds[0], axisLen[1],
                drawTic, drawGrid, true, false);
      am.clip (-1);
      if (labelAxes)
      {
         labelAxis (chAx[1], g2, bounds[1], bounds[0], am.getLabelWidth (), am.getAxisWidth (),
                    -(float) (Math.PI/2d), true, true, false, true);
         titleAxis (chAx[1], g2, bounds[1], am.getLabelWidth (), am.getAxisWidth (), true, false, true);
      }
      g2.setTransform (save);
      return am;
   }


   /**
    * Draw the rotated axes with their grids, labels
    * and titles.
    *
    * @param am axis metrics
    *
    * @return x and y coordinate multiplication factors
    */

   protected static float[]
   drawXYZAxes (AxisMetrics am)
   throws InvalidDataException
   {
      Chart chart = am.getChart ();
      Graphics2D g2 = chart.getGraphics ();
      AffineTransform save = g2.getTransform ();
      ChartAttributes attributes = chart.getAttributes ();
      float[][] scoord = attributes.getAngleCoefficients (2);
      float xd = scoord[0][1];
      float yd = scoord[1][1];



      // Compute the axis length as well as the plot origin.

      RectangularShape dim = chart.getBounds ();
      float plotWid = am.getPlotWidth ();
      float plotHt = am.getPlotHeight ();
      float aspect = plotWid / plotHt;   // Width/Height.



      // Draw the front axes without labels.

      drawXYAxes (am, true, true, true, false);



      // Draw the left axis.
      // This is complicated by the fact that the vertical
      // axis might be sheared due to the values of its slant.

      ChartAxes axes = attributes.getAxes ();
      ChartAxis chAx0 = axes.getAxis (0);
      ChartAxis chAx1 = axes.getAxis (1);
      ChartAxis chAx2 = axes.getAxis (2);
      boolean leftFrnt = yd <= 0f;
      if (yd != 0f)
      {
         am.clip (1);
         g2.rotate (Math.PI/2d);
         g2.scale (1d, -yd);
         g2.shear (-xd / aspect, 0d);
         fillGrid (chAx1, g2, plotHt, plotWid);
         drawAxis (chAx1, g2, plotHt, plotWid,
                   0f, false, true, false, true);
         am.clip (-1);
      }
      g2.setTransform (save);
      g2.translate (am.getRotWidth(), am.getRotHeight ());
      g2.rotate (Math.PI/2d);
      labelAxis (chAx1, g2, plotHt, plotWid, am.getLabelWidth(),
                 am.getAxisWidth (), -(float) (Math.PI/2d),
                 true, true, false, leftFrnt);
      titleAxis (chAx1, g2, plotHt, am.getLabelWidth (),
                 am.getAxisWidth (), true, false, true);
      boolean rghtFrnt = yd < 0f;   // in which space to render labels
      g2.setTransform (save);



      // Draw the depth axis.
      // This is complicated by the fact that the
      // axis might be sheared due to the values of its slant.

      if (yd != 0f)
      {
         am.clip (1);
         g2.scale (yd, 1d);
         g2.shear (0d, -xd / aspect);
         drawAxis (chAx2, g2, plotWid, plotHt,
                   0f, false, true, false, true);
         am.clip (-1);
      }
      else
      {
         g2.scale (yd, 1d);
         g2.shear (0d, -xd / aspect);
      }
      labelAxis (chAx2, g2, plotWid, plotHt, 0, 0f, 0f,
                 false, true, rghtFrnt, false);
      g2.setTransform (save);



      // Draw the back grids.
      // This is complicated by the fact that the
      // axes might be sheared due to the values of their slant.

      if (xd != 0f)
      {
         am.clip (2);
         g2.rotate (-Math.PI / 2d);
         g2.scale (xd, 1d);
         g2.shear (0d, yd * aspect);
         fillGrid (chAx2, g2, plotHt, plotWid);
         g2.setTransform (save);
         g2.scale (1d, -xd);
         g2.shear (yd * aspect, 0d);
         drawAxis (chAx0, g2, plotWid, plotHt,
                   0f, false, true, false, true);
         g2.setTransform (save);
         g2.rotate (-Math.PI / 2d);
         g2.scale (xd, 1d);
         g2.shear (0d, yd * aspect);
         drawAxis (chAx2, g2, plotHt, plotWid,
                   0f, false, true, false, true);
         am.clip (-1);
      }

      // Print the horizontal axis labels and title.

      rghtFrnt = am.getYOrient () < 0f;
      g2.setTransform (save);
      g2.translate (am.getRotWidth(), am.getRotHeight ());
      labelAxis (chAx0, g2, plotWid, plotHt, am.getLabelHeight(),
                 am.getAxisHeight(), 0, false, false, false, rghtFrnt);
      titleAxis (chAx0, g2, plotWid, am.getLabelHeight(),
                 am.getAxisHeight(), false, false, true);
      g2.setTransform (save);
      return new float[] {xd, yd};
   }



   protected static void
   fillGrid (ChartAxis axis,
             Graphics2D g2,
             float width,
             float height)
   {
      Paint p;
      RenderAttributes r = axis.getRender ();
      if (r != null && (p = r.getPaint (0)) != null)
      {
         // Fill the plot, which is below the axis origin and to the right.

         g2.setPaint (p);
         java.awt.Shape shape = new Rectangle2D.Float (0f, 0f, width, height);
         g2.fill (shape);
      }
   }



   /**
    * Format a double as directed.
    *
    * @param type turns numbers into text
    * @param value double to interpret
    *
    * @return String version of the double
    */

   protected static String
   formatDouble (Type type, double value)
   {
      String interp = "";
      try
      {
         interp = type.toData (new Double (value)).toString ();
      }
      catch (InvalidDataException e)
      {
         interp = String.valueOf (value);
      }
      if (value == 0d)
         interp = interp.replace ('1', '0');
      return interp;
   }



   /**
    * Return the default chart size.
    *
    * @param count number of data values
    * @param axes determine the axis length
    * @param titles title sizes
    * @param labels label sizes
    *
    * @return {width, height}
    */

   protected abstract int[]
   getIdealSize (int count,
                 ChartAxis[] axes,
                 int[][] titles,
                 int[][] labels);



   /**
    * Place the labels on a particular axis.
    *
    * @param axis axis to label
    * @param g2 paint destination
    * @param length axis length (in points)
    * @param crossLength grid length (in points)
    * @param labelHeightOffset how high each label goes
    * @param crossOffset how far from the axis in the cross direction
    * @param axisThickness base rotation of the labels
    * @param yaxis true if an axis for the y channel
    * @param label place the labels on the far side of the axis
    * @param leftTic flip the labels horizontally
    * @param labelOnly flip the labels vertically
    *
    * @exception InvalidDataException The axis is invalid,
    *    i.e. there is no data value.
    */

   protected static void
   labelAxis (ChartAxis            axis,
             Graphics2D           g2,
             float             length,
             float             crossLength,
             float             labelHeightOffset,
             float             crossOffset,
             float             axisThickness,
             boolean              yaxis,
             boolean              label,
             boolean              leftTic,
             boolean              labelOnly)
   throws InvalidDataException
   {
      DataValue mind = axis.getDataValue (0);
      DataValue maxd = axis.getDataValue (1);
      if (mind == null || maxd == null)
         return;



      /*
       * Show the ticks with labels.  Labels are starting with
       * the Low value and incrementing to the High.
       */

      double steps = axis.getStepsValue ();
      float tinterval = (float) (length / steps);
      float linterval = (float) (length / (steps * 1.1d));
      float flip = leftTic ? -1f : 1f;
      float exFlip = labelOnly ? -1f : 1f;
      RenderAttributes r = axis.getRender ();
      Paint p = r != null ? r.getColor (0) : null;
      if (p == null)
         p = Color.black;
      Font f = r != null ? r.getFont (0) : null;
      if (f == null)
         f = FONT;
      float rot = axisThickness + axis.getLabelRotation ();
      float length2 = tinterval / 2f;
      float voff;
      if (label)
         voff = (yaxis ? 0f : crossLength) + crossOffset;
      else
         voff = (yaxis ? -crossLength : 0f) - crossOffset - labelHeightOffset;



      // Print the labels.

      g2.setStroke (SOLIDSTROKE);
      DataValue dv;
      String interp;
      int size = (int) steps;
      for (int i=0; i<=size; i++)
      {
         dv = mind.interpolate ((double) i / steps, maxd);
         interp = Strings.stringify (dv);
         drawLabel (g2, p, f, interp, 3, tinterval,
                    labelHeightOffset, rot, i*tinterval-length2, voff,
                    flip, exFlip);
      }
   }



   protected abstract int[][]
   resolveLabels (ChartAxes axes,
                  ChartData channels,
                  int lab);



   protected abstract DataValue[][]
   resolveLimits (ChartData.Summary data);



   /**
    * Adjust the sizes so the labels won't touch the title.
    *
    * @param axes
    * @param sizes labels sizes {{deltaX,deltaY,scalar},{...}}
    */

   protected static void
   resolveOverlap (ChartAxes axes,
                   int[][] sizes)
   {
      ChartAxis x = axes.getAxis (0);
      ChartAxis y = axes.getAxis (1);
      float ro = x.getLabelOffset (0f);
      float to = y.getLabelOffset (0f);
      float od0 = sizes[0][2] - to;
      float od = sizes[1][2] - ro;
      if (od0 < od)
      {
         if (od0 > 0f)
         {
            to += od0;
            y.setLabelOffset (to);
         }
      }
      else if (od > 0f)
      {
         ro += od;
         x.setLabelOffset (ro);
      }



      // Make sure the labels aren't going to overlap the tick.
      // The labels can still clip by overrunning the page,
      // but an effort was made to prevent the problem.

      if (sizes[0][2] > sizes[1][0] + to)
         sizes[1][0] = (int) Math.ceil (sizes[0][2] - to);
      if (sizes[1][2] > sizes[0][1] + ro)
         sizes[0][1] = (int) Math.ceil (sizes[1][2] - ro);
   }



   protected static void
   rotateSize (int[] size,
               float rot)
   {
      int width = size[0];
      int height = size[1];
      double cos = Math.cos (rot);
      double sin = Math.sin (rot);
      cos = Math.abs(cos);
      sin = Math.abs(sin);



      // Compute the bounding size of the rotated size.

      size[0] = (int) (cos * width + sin * height + 0.5d);
      size[1] = (int) (cos * height + sin * width + 0.5d);
   }



   /**
    * Draw the axis title.
    *
    * @param axis axis to title
    * @param g2 paint destination
    * @param length axis length (in points)
    * @param labelHeightOffset label height
    * @param crossOffset how far from the axis in
    *       the cross direction
    * @param leftTic place the title on the far side of the axis
    * @param labelOnly flip the title horizontally
    * @param perpendicular flip the title vertically
    *
    * @exception InvalidDataException The axis is invalid,
    *    i.e. there is no data value.
    */

   protected static void
   titleAxis (ChartAxis            axis,
             Graphics2D           g2,
             float             length,
             float             labelHeightOffset,
             float             crossOffset,
             boolean              leftTic,
             boolean              labelOnly,
             boolean              perpendicular)
   throws InvalidDataException
   {
      String title = axis.getTitleText ();
      if (title == null || title.length() == 0)
         return;
      RenderAttributes r = axis.getRender ();
      Paint p = r != null ? r.getColor (1) : null;
      if (p == null)
         p = Color.black;
      Font f = r != null ? r.getFont (1) : null;
      if (f == null)
         f = FONT;
      if (f.getSize () <= 0)
         return;
      int ixjust = r != null ? r.getAlignment (1) : 0;
      Stroke s = r != null ? r.getStroke (1) : null;
      if (s == null)
         s = SOLIDSTROKE;



      // Measure the title.

      FontMetrics fm = g2.getFontMetrics (f);
      StringBounds bounds = new StringBounds (f);
      float flip = labelOnly ? -1f : 1f;
      float exFlip = perpendicular ? -1f : 1f;
      int ylab = fm.getMaxAscent ();
      int ydes = fm.getMaxDescent ();
      int leading = fm.getHeight ();    // line separation



      // Adjust the font size to fit the title.
      // Align the title.

      float width = (float) bounds.getBounds (title).getWidth ();
      float fit = length / width;
      if (fit > 1f)
         fit = 1f;
      else
         width = length;
      float xloc;
      switch (ixjust)
      {
         case 1:
            xloc = 0;
            break;
         case 2:
            xloc = length - width;
            break;
         default:
            xloc = (length - width) / 2f;
      }
      float yloc;
      if (leftTic)
         yloc = labelHeightOffset + crossOffset + (perpendicular ? ydes : ylab);
      else
         yloc = -labelHeightOffset-crossOffset-(perpendicular ? ylab : ydes);
      g2.setFont (f);
      g2.setPaint (p);
      g2.setStroke (s);
      AffineTransform savet = g2.getTransform ();
      g2.translate (xloc, yloc);
      g2.scale (fit * flip, fit * exFlip);
      g2.drawString (title, 0, 0);
      g2.setTransform (savet);
   }



   public class AxisMetrics
   {
      private Shape[] clip;
      // Domain Values (in points)
      private Chart chart;
      private float titleWidth;
      private float titleHeight;
      private float labelWidth;
      private float labelHeight;
      private float labelDepth;
      private float axisWidth;
      private float axisHeight;
      private float rotWidth;
      private float rotHeight;
      private float marginWidth;
      private float marginHeight;
      private float xOrient;
      private float yOrient;
      private float halfGridWidth;
      private float halfGridHeight;




      public
      AxisMetrics (Chart chart, float titleWidth, float titleHeight,
                   float labelWidth, float labelHeight, float labelDepth,
                   float axisWidth, float axisHeight, float rotWidth,
                   float rotHeight, float marginWidth, float marginHeight,
                   float xOrient, float yOrient, float halfGridWidth,
                   float halfGridHeight)
      {
         this.chart = chart;
         this.titleWidth = titleWidth;
         this.titleHeight = titleHeight;
         this.labelWidth = labelWidth;
         this.labelHeight = labelHeight;
         this.labelDepth = labelDepth;
         this.axisWidth = axisWidth;
         this.axisHeight = axisHeight;
         this.rotWidth = rotWidth;
         this.rotHeight = rotHeight;
         this.marginWidth = marginWidth;
         this.marginHeight = marginHeight;
         this.xOrient = xOrient;
         this.yOrient = yOrient;
         this.halfGridWidth = halfGridWidth;
         this.halfGridHeight = halfGridHeight;
      }



      // Set the clip to the given clip component; -2 selects
      // the last one and any other index clears the clip.

      public void
      clip (int which)
      {
         Graphics g = chart.getGraphics ();
         if (g != null)
         {
            Shape sh = null;
            if (which == -2)
               sh = clip[clip.length-1];
            else if (which == 0 ||
                     which > 0 && which < clip.length-1)
               sh = clip[which];
            g.setClip (sh);
         }
      }



      public void
      computeClip (boolean rotated)
      {
         float plotWid = getWidth () - getLeftMargin () - getRightMargin ();
         float plotHt = getHeight () - getTopMargin () - getBottomMargin ();
         if (rotated)
         {
            clip = new Shape[4];
            clip[0] = new Rectangle2D.Float (0f, 0f, plotWid - halfGridWidth,
                                            plotHt - halfGridHeight);
            float rw = rotWidth;
            float rh = rotHeight;
            float plotWid2 = plotWid - halfGridWidth;
            float plotHt2 = plotHt - halfGridHeight;
            GeneralPath shape;



            shape = new GeneralPath ();
            shape.moveTo (0f, 0f);
            shape.lineTo (0f, plotHt2);
            shape.lineTo (rw, rh+plotHt2);
            shape.lineTo (rw, rh);
            shape.closePath ();
            clip[1] = shape;
            shape = new GeneralPath ();
            shape.moveTo (0f, 0f);
            shape.lineTo (rw, rh);
            shape.lineTo (rw+plotWid2, rh);
            shape.lineTo (plotWid2, 0f);
            shape.closePath ();
            clip[2] = shape;
            shape = new GeneralPath ();
            if (rw > 0f)
               rw = 0f;
            if (rh > 0f)
               rh = 0f;
            shape.moveTo (rw, rh);
            shape.lineTo (rw+plotWid2, rh);
            shape.lineTo (rw+plotWid2, 0f);
            shape.lineTo (plotWid2, plotHt2);
            shape.lineTo (0f, plotHt2);
            shape.lineTo (rw, rh+plotHt2);
            shape.closePath ();
            clip[3] = shape;
         }
         else
         {
            clip = new Shape[1];
            clip[0] = new Rectangle2D.Float (-halfGridWidth, -halfGridHeight,
                                             plotWid, plotHt);
         }
      }
      public float
      getAxisHeight ()
      {
         return axisHeight + (rotHeight == 0f ? halfGridHeight : 0f);
      }
      public float
      getAxisWidth ()
      {
         return axisWidth + (rotWidth == 0f ? halfGridWidth : 0f);
      }
      public float
      getBottomMargin ()
      {
         return titleHeight + labelHeight + axisHeight;
      }
      public Chart
      getChart ()
      {
         return chart;
      }
      public float
      getChartHeight ()
      {
         return getHeight() - getBottomMargin() - getTopMargin() -
                2f*halfGridHeight;
      }
      public float
      getChartWidth ()
      {
         return getWidth() - getLeftMargin() - getRightMargin() -
                2f*halfGridWidth;
      }
      public float
      getHeight ()
      {
         return (float) chart.getBounds().getHeight ();
      }
      public float
      getLabelDepth ()
      {
         return labelDepth;
      }
      public float
      getLabelHeight ()
      {
         return labelHeight;
      }
      public float
      getLabelWidth ()
      {
         return labelWidth;
      }
      public float
      getLeftMargin ()
      {
         return titleWidth + labelWidth + axisWidth;
      }
      public float
      getPlotHeight ()
      {
         return getChartHeight () + (rotHeight < 0f ? rotHeight : 0f);
      }
      public float
      getPlotWidth ()
      {
         return getChartWidth () + (rotWidth < 0f ? rotWidth : 0f);
      }
      public float
      getRightMargin ()
      {
         return marginWidth;
      }
      public float
      getRotHeight ()
      {
         return rotHeight;
      }
      public float
      getRotWidth ()
      {
         return rotWidth;
      }
      public float
      getTopMargin ()
      {
         return marginHeight;
      }
      public float
      getWidth ()
      {
         return (float) chart.getBounds().getWidth ();
      }
      public float
      getXOrient ()
      {
         return xOrient;
      }
      public float
      getYOrient ()
      {
         return yOrient;
      }
      public void
      setAxisHeight (float axisHeight)
      {
         this.axisHeight = axisHeight;
      }
      public void
      setAxisWidth (float axisWidth)
      {
         this.axisWidth = axisWidth;
      }
      public void
      setChart (BufferedChart chart)
      {
         this.chart = chart;
      }
      public void
      setLabelDepth (float labelDepth)
      {
         this.labelDepth = labelDepth;
      }
      public void
      setLabelHeight (float labelHeight)
      {
         this.labelHeight = labelHeight;
      }
      public void
      setLabelWidth (float labelWidth)
      {
         this.labelWidth = labelWidth;
      }
      public void
      setMarginHeight (float marginHeight)
      {
         this.marginHeight = marginHeight;
      }
      public void
      setMarginWidth (float marginWidth)
      {
         this.marginWidth = marginWidth;
      }
      public void
      setRotHeight (float rotHeight)
      {
         this.rotHeight = rotHeight;
      }
      public void
      setRotWidth (float rotWidth)
      {
         this.rotWidth = rotWidth;
      }
      public void
      setXOrient (float xOrient)
      {
         this.xOrient = xOrient;
      }
      public void
      setYOrient (float yOrient)
      {
         this.yOrient = yOrient;
      }
   }



   static final AffineTransform FLIPY = AffineTransform.getScaleInstance (1d, -1d);



   public static final Type DEFAULTLABELTYPE = new DoubleType (null, "#,##0");



   protected static final int HEIGHT = 1;



   protected static final int MARGIN = 2;



   protected static final int MINSIZE = 3;



   protected static final int WIDTH = 0;
}
