/*
 * Builds a shape chart from chart data. createChart first works out line and marker attributes for
 * each channel from channel, shape-channel and plot render settings. It then turns each data tuple
 * into plot coordinates and draws the axes, a line pass and a marker pass inside a clip. Arrays
 * indexed by channel and row carry the locations and marker attributes from the computation loop
 * to drawLine and drawShapes. NaN locations mark missing or hidden points and break a line into
 * separate runs. Slot 0 of each attribute pair serves markers and slot 1 serves the connecting
 * line.
 */
package com.nortatix.graphics.chart;

import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TupleData;
import com.nortatix.data.TupleType;
import com.nortatix.data.Type;
import com.nortatix.data.stream.DataStream;
import com.nortatix.graphics.RenderAttributes;
import com.nortatix.graphics.data.ShapeType;
import com.nortatix.graphics.data.StrokeType;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * The <code>ShapeFactory</code> abstract class implements the creation of a shape
 * chart object from current chart data, attributes and specifications.
 *
 * @see AxisFactory
 */
public abstract class  ShapeFactory extends AxisFactory
{

   public ShapeFactory()
   {
   }


   /**
    * Hands the source factory to the AxisFactory copy constructor; ScatterFactory.dup reaches this
    * through its own copy constructor.
    */
   public ShapeFactory(ShapeFactory factory)
   {
      super(factory);
   }


   /*
    * Creates the shape chart from the channel data.
    */
   public Chart createChart(ChartData       data,
                            ChartAttributes attributes,
                            Type            type,
                            TupleType       mainType,
                            int             deviceSize,
                            int[]           channels,
                            int[]           fcs,
                            int[]           ocs,
                            int[][]         fills,
                            Paint           fc,
                            Paint           oc,
                            Stroke          stroke,
                            Font[]          fonts,
                            ChartData.Summary   summary,
                            AxisFactory.AxisMetrics  metrics,
                            boolean         skipAxes)
      throws  InvalidDataException
   {
      // Color palette/scheme routines
      RenderAttributes  plot = attributes.getPlot();
      // Each pair holds marker attributes in slot 0, taken from the plot, and line attributes in
      // slot 1. Slot 1 takes the fc, oc and stroke arguments, except the shape, which comes from
      // the plot.
      Paint[]  mainc = new Paint[2], mainp = new Paint[2];
      Stroke[] mainst = new Stroke[2];
      Shape[]  mains = new Shape[2];
      mainc[0]      = plot.getColor(0);
      mainp[0]      = plot.getPaint(0);
      mainst[0]     = plot.getStroke(0);
      mains[0]      = plot.getShape(0);
      mainc[1]    = fc;
      mainst[1]   = stroke;
      mainp[1]    = oc;
      mains[1]    = plot.getShape(1);
      // Per-channel copies of the same pairs; entries left null here fall back to tuple values or
      // to the plot defaults later.
      Paint[][]  channelsc = new Paint[channels.length][2],
                 channelsp = new Paint[channels.length][2];
      Stroke[][] channelsst = new Stroke[channels.length][2];
      Shape[][]  channelss = new Shape[channels.length][2];
      // Indexes of the data types named "shape"; they serve both as a source of channel attributes
      // and as per-tuple shape values.
      int[]      shapes = data.getTypeIndexes("shape");

      /*
       * Find channel fills assigned in the channel attribute
       * setting methods, if any. If not assigned, then assign
       * the plot defaults.
       */
      for (int m = 0;  m < channels.length;  ++m)
      {
         // The channel's own render attributes fill both slots first, so they win over every later
         // source.
         BaseAttributes  ca = attributes.getChannelAttributes(data.getId(channels[m]));
         if (ca != null)
         {
            RenderAttributes  render = ca.getRender();
            if (render != null)
            {
               for (int n = 0;  n < 2;  ++n)
               {
                  channelsc[m][n]  = render.getColor(n);
                  channelsp[m][n]  = render.getPaint(n);
                  channelsst[m][n] = render.getStroke(n);
                  channelss[m][n] = render.getShape(n);
               }
            }
         }
         // The shape channel in the same position only fills marker slot 0 gaps for colour, paint
         // and stroke, and never the shape itself; the guard skips channels beyond the shape list.
         if (m < shapes.length) {
         ca = attributes.getChannelAttributes(data.getId(shapes[m]));
         if (ca != null)
         {
            RenderAttributes  render = ca.getRender();
            if (render != null)
            {
               if (channelsc[m][0] == null)
                  channelsc[m][0] = render.getColor(0);
               if (channelsp[m][0] == null)
                 channelsp[m][0] = render.getPaint(0);
               if (channelsst[m][0] == null)
                 channelsst[m][0] = render.getStroke(0);
            }
         }}
         // Line slot 1 always ends up with the chart-wide line attributes when the channel set
         // none, so drawLine never depends on tuple data.
         if (channelsc[m][1] == null)
            channelsc[m][1] = mainc[1];
         if (channelsp[m][1] == null)
            channelsp[m][1] = mainp[1];
         if (channelsst[m][1] == null)
            channelsst[m][1] = mainst[1];
         if (channelss[m][1] == null)
            channelss[m][1] = mains[1];
      }

      // Axis structures
      ChartAxes       axes = attributes.getAxes();
      // Row 0 holds the ends of the x axis and row 1 the ends of the y axis; the coordinate steps
      // below scale values between them.
      DataValue[][]   ends = new DataValue[2][2];
      for (int m = 0; m < 2; ++m)
      {
         ChartAxis  axis = axes.getAxis(m);
         for (int n = 0; n < 2; ++n)
            ends[m][n] = axis.getDataValue(n);
      }

      // Data objects
      Graphics2D      g2d   = metrics.getChart().getGraphics();
      int             size  = data.getBuffer().getSize();
      StrokeType      stype = new StrokeType("Stroke");
      ShapeType       sptype = new ShapeType("Shape");
      // Indexes of "stroke" typed data, read per tuple as stroke values for markers.
      int             lincs[] = data.getTypeIndexes("stroke");

      // Save locations in accumulator arrays
      float           devWidth = metrics.getPlotWidth(),
                      devHeight = metrics.getPlotHeight(),
                      xinc = devWidth / (size - 1);
      // One column per buffered tuple. For example, 5 tuples over a 400-pixel plot give xinc = 400
      // / 4 = 100, which places index-only points at 0, 100, 200, 300 and 400.
      float           xLocs[][] = new float[channels.length][size],
                      yLocs[][] = new float[channels.length][size];
      Paint           marker[][] = new Paint[channels.length][size],
                      fill[][] = new Paint[channels.length][size];
      Stroke          strokes[][] = new Stroke[channels.length][size];
      Shape           shapes1[][] = new Shape[channels.length][size];

      // Calculate all data coordinates and fills
      DataStream      dstream = data.getStream();
      // m counts tuples from the stream and selects the column in every per-point array.
      for (int m = 0;  dstream.hasNext();  ++m)
      {
         TupleData  tuple = (TupleData)dstream.next();
         for (int n = 0;  n < channels.length;  ++n)
         {
            int   index = channels[n];

            // Get relative displacement from previous
            if (summary.cumulative[n])
            {
               // A cumulative channel starts from the previous channel's location at the same row,
               // so its value is stacked on top of that one.
               xLocs[n][m] = xLocs[n-1][m];
               yLocs[n][m] = yLocs[n-1][m];
            }
            else
               xLocs[n][m] = yLocs[n][m] = 0f;

            // Get point data
            DataValue  dataValue =
               tuple.getValue(index, (Type)null);
            boolean    missing = false;
            // A tuple value supplies both coordinates, and each is scaled by the plot width or
            // height from its position against the axis ends; a missing part marks the whole point
            // missing.
            if (dataValue instanceof TupleData)
            {
               // X & Y coordinate values from tuple
               DataValue  dval = ((TupleData)dataValue).getValue(0);
               if (dval != null)
                  xLocs[n][m] +=
                     devWidth * dval.deinterpolate(ends[0][0], ends[0][1]);
               else
                  missing = true;
               dval = ((TupleData)dataValue).getValue(1);
               if (dval != null)
                  yLocs[n][m] +=
                     devHeight * dval.deinterpolate(ends[1][0], ends[1][1]);
               else
                  missing = true;
            }
            else
            {
               // Y coordinate value only; X is index offset
               xLocs[n][m] = xinc * m;
               if (dataValue != null)
                  yLocs[n][m] +=
                     devHeight * dataValue.deinterpolate(ends[1][0], ends[1][1]);
               else
                  missing = true;
            }
            // A NaN point leaves its marker entries null; drawLine ends a run at NaN and
            // drawShapes receives the NaN location.
            if (missing || summary.hidden[n])
               xLocs[n][m] = yLocs[n][m] = Float.NaN;
            else
            {
               // Set marker colors for shape
               marker[n][m] = channelsc[n][0];
               fill[n][m]   = channelsp[n][0];
               strokes[n][m]= channelsst[n][0];
               shapes1[n][m]= channelss[n][0];

               // Math.min lets later channels reuse the last column. With two fcs columns, channel
               // 3 reads fcs[1].
               if (marker[n][m] == null && fcs.length > 0)
                  marker[n][m] = (Paint)
                     tuple.getValue(fcs[Math.min(n, fcs.length - 1)],
                                   type);

               if (fill[n][m] == null && ocs.length > 0)
                  fill[n][m] = (Paint)
                     tuple.getValue(ocs[Math.min(n, ocs.length - 1)],
                                    type);

               if (strokes[n][m] == null && lincs.length > 0)
                  strokes[n][m] = (Stroke)
                     tuple.getValue(lincs[Math.min(n, lincs.length - 1)],
                                    stype);

               if (shapes1[n][m] == null && shapes.length > 0)
                  shapes1[n][m] = (Shape)
                     tuple.getValue(shapes[Math.min(n, shapes.length - 1)],
                                   sptype);

               // Fall back to the plot defaults
               if (marker[n][m] == null)
                  marker[n][m] = mainc[0];
               if (fill[n][m] == null)
                  fill[n][m] = mainp[0];
               if (strokes[n][m] == null)
                  strokes[n][m] = mainst[0];
               if (shapes1[n][m] == null)
                  shapes1[n][m] = mains[0];
            }
         }
      }

      // Draw graph decor
      if (!skipAxes) drawXYAxes(metrics, true, false, false, false);

      // Clip for drawing the data
      metrics.clip(-2);

      // Draw each channel series
      float xoff = 0f, yoff = 0f,
            zoff = metrics.getRotHeight() / summary.sequences,
            xzoff = metrics.getRotWidth() / summary.sequences;
      // Every line is drawn before any marker, so markers sit on top of all lines.
      for (int m = 0;  m < channels.length;  ++m)
      {
         if (!summary.hidden[m])
            drawLine(g2d, channelsc[m][1], ChartFactory.shade(channelsc[m][1]),
                     ChartFactory.shade(channelsp[m][1]), channelsst[m][1],
                     xLocs[m], yLocs[m], xoff, yoff, xzoff, zoff);
         // Each non-cumulative channel moves the next one back by one depth step; a cumulative
         // channel shares its depth with the channel that follows.
         if (!summary.cumulative[m])
         {
            xoff += xzoff;
            yoff += zoff;
         }
      }

      // Draw each shape in series
      xoff = 0f; yoff = 0f;
      // The offsets are reset so the marker pass repeats the depth placement of the line pass.
      for (int m = 0;  m < channels.length;  ++m)
      {
         if (!summary.hidden[m])
            drawShapes(g2d, marker[m], fill[m], strokes[m], shapes1[m],
                     xLocs[m], yLocs[m], xoff, yoff, xzoff, zoff);
         if (!summary.cumulative[m])
         {
            xoff += xzoff;
            yoff += zoff;
         }
      }

      // Restore the clip
      metrics.clip(-1);

      // Returns the chart that the metrics hold, which all drawing above went into.
      return metrics.getChart();
   }


   /*
    * Draws a line series.
    */
   protected void drawLine(Graphics2D   g2d,
                           Paint        fc,
                           Paint[]      fcg,
                           Paint[]      fpg,
                           Stroke       stroke,
                           float[]      xLocs,
                           float[]      yLocs,
                           float        xOffset,
                           float        yOffset,
                           float        xZOffset,
                           float        yZOffset)
   {
      // Fewer than two points draws nothing.
      int   size = Math.min(xLocs.length, yLocs.length);
      if (size > 1)
      {
         // Lines and fills are drawn at the back, shifted by the depth offset; the depth surface
         // spans from the front location to this back location.
         float  xBase = xZOffset + xOffset,
                yBase = yZOffset + yOffset;
         // start walks through the series one run of non-missing points at a time.
         int  start = 0;
         do
         {
            // Skip over missing values to first value
            if (Float.isNaN(xLocs[start]) || Float.isNaN(yLocs[start]))
               continue;

            /*
             * Depth surface between the front and back lines:
             */
            if (yZOffset != 0)
            {
               // The line's shaded gradient is preferred over the fill gradient for the depth
               // surface.
               Paint[]  gradient = null;
               if (fcg != null) gradient = fcg;
               else if (fpg != null) gradient = fpg;

               // Fills one quadrilateral per segment, joining the front edge of the segment to its
               // back edge, until the run ends.
               if (gradient != null)
                  for (int st = start + 1;  st < size;  ++st)
                  {
                     // Stop at missing values
                     if (Float.isNaN(xLocs[st]) || Float.isNaN(yLocs[st]))
                        break;

                     int         index = st - 1;

                     float       ll = xLocs[index] + xOffset,
                                 lr = xLocs[st] + xOffset,
                                 ur = lr + xZOffset,
                                 ul = ll + xZOffset,
                                 lli = yLocs[index] + yOffset,
                                 lri = yLocs[st] + yOffset,
                                 uri = lri + yZOffset,
                                 uli = lli + yZOffset;
                     // Compares the slope of the depth edge with the slope of the back edge to
                     // choose gradient entry 2 or entry 0 for this face.
                     int         side = ((lli - uli) / (ll - ul))
                                  > ((uri - uli) / (ur - ul)) ? 2 : 0;
                     GeneralPath area = new GeneralPath();
                     area.moveTo(ll, lli);
                     area.lineTo(lr, lri);
                     area.lineTo(ur, uri);
                     area.lineTo(ul, uli);
                     area.closePath();
                     g2d.setPaint(gradient[side]);
                     g2d.fill(area);
                  }
            }

            /*
             * Filled area under the line, if a fill is present
             */
            if (fpg != null)
            {
               // Create the area of subsequent values
               GeneralPath  side = new GeneralPath();
               // The fill polygon drops from the baseline yBase to the first point and runs along
               // the run. It closes at the baseline below the run's last point, terminal - 1.
               side.moveTo(xLocs[start] + xBase, yBase);
               side.lineTo(xLocs[start] + xBase, yBase + yLocs[start]);
               int  terminal = start;
               for (++terminal;
                    terminal < size && !Float.isNaN(xLocs[terminal])
                                    && !Float.isNaN(yLocs[terminal]);
                    ++terminal)
                  side.lineTo(xLocs[terminal] + xBase, yLocs[terminal] + yBase);
               side.lineTo(xLocs[terminal - 1] + xBase, yBase);
               side.closePath();
               g2d.setPaint(fpg[1]);
               g2d.fill(side);

               /*
                * Side plane, drawn when there is a horizontal depth:
                */
               if (xZOffset != 0)
               {
                  /*
                   * Find series coordinate with highest abscissa; that
                   * location then becomes the location of the shear transform.
                   */
                  int   maxLoc = start;
                  // Finds the right-most point of the current run only, because the loop stops at
                  // the first missing value.
                  for (int u = start + 1;
                       u < size && !Float.isNaN(xLocs[u]) && !Float.isNaN(yLocs[u]);
                       ++u)
                     if (xLocs[u] > xLocs[maxLoc])
                        maxLoc = u;
                  float    yMax = yLocs[maxLoc];

                  // Do side plane transform:
                  GeneralPath  plane = new GeneralPath();
                  plane.moveTo(0f, 0f);
                  plane.lineTo(xZOffset, 0f);
                  plane.lineTo(xZOffset, yMax);
                  plane.lineTo(0f, yMax);
                  plane.closePath();

                  // Save user transform, translate & shear, then fill the plane
                  AffineTransform originalAP = g2d.getTransform();
                  g2d.translate(xLocs[maxLoc] + xOffset, yOffset);
                  g2d.shear(0 , yZOffset / xZOffset);
                  g2d.setPaint(fpg[0]);
                  g2d.fill(plane);
                  g2d.setTransform(originalAP);
               }
            }

            /*
             * Get whole line in accumulation path, pause at missing value
             */
            GeneralPath  ap = new GeneralPath();
            // The stroked path covers the same run as the fill, from start up to the first missing
            // value or the end.
            ap.moveTo(xLocs[start] + xBase, yLocs[start] + yBase);
            int   end = start + 1;
            for (;
                 end < size && !Float.isNaN(xLocs[end]) && !Float.isNaN(yLocs[end]);
                 ++end)
               ap.lineTo(xLocs[end] + xBase, yLocs[end] + yBase);
            // start now points at the missing value or at size; the loop test then moves past it.
            start = end;

            /*
             * Draw stroke color:
             */
            if (stroke != null)
            {
               Paint    color;
               // The stroke colour comes from the shaded line entry 1, then the fill entry 1, then
               // the plain colour, and finally black.
               if (fcg != null) color = fcg[1];
               else if (fpg != null) color = fpg[1];
               else if (fc != null) color = fc;
               else color = Color.black;
               g2d.setStroke(stroke);
               g2d.setPaint(color);
               g2d.draw(ap);
            }
         } while (++start < size);
      }
   }


   /**
    * Draws a series of shapes.
    * @param xLocs        Xcoordinate locations.
    * @param yLocs        Ycoordinate locations.
    * @param xZOffset     Contribution to x coordinate.
    * @param yZOffset     Contribution to y coordinate.
    * @param marker       Marker color.
    * @param fill         Fill color.
    * @param strokes      Stroke attributes
    * @param shapes       Shape attributes
    */
   protected void drawShapes(Graphics2D   g2d,
                             Paint[]      marker,
                             Paint[]      fill,
                             Stroke[]     strokes,
                             Shape[]      shapes,
                             float[]      xLocs,
                             float[]      yLocs,
                             float        xOffset,
                             float        yOffset,
                             float        xZOffset,
                             float        yZOffset)
   {
      // Retrieve the original transform
      AffineTransform originalAP = g2d.getTransform();

      // Translate the origin
      xZOffset += xOffset;
      // The series offset is folded into the depth offset, so every marker lands at the back
      // position used by the lines.
      yZOffset += yOffset;

      // Draw data markers at data locations
      int  size = Math.min(xLocs.length, yLocs.length);
      // Each point is handled on its own; a null shape draws no marker.
      for (int n = 0;  n < size;  ++n)
      {
         // Draw marker where a shape is set
         if (shapes[n] != null && xLocs[n] != Float.NaN && yLocs[n] != Float.NaN)
         {
            // Translates the origin to the point so each shape is drawn relative to its data
            // location.
            g2d.translate(xLocs[n] + xZOffset, yLocs[n] + yZOffset);
            try
            {
               // A missing stroke falls back to ChartFactory.SOLIDSTROKE, so the stroke from an
               // earlier point is not carried over.
               if (strokes[n] != null) g2d.setStroke(strokes[n]);
               else g2d.setStroke(ChartFactory.SOLIDSTROKE);
               // The fill is painted before the outline, so the outline stays visible.
               if (fill[n] != null)
               {
                  g2d.setPaint(fill[n]);
                  g2d.fill(shapes[n]);
               }
               if (marker[n] != null)
               {
                  g2d.setPaint(marker[n]);
                  g2d.draw(shapes[n]);
               }
            }
            catch (Exception e)
            {
            }
            finally
            {
               // Restoring the saved transform after every point keeps translations from building
               // up, even when drawing throws and the exception is ignored.
               g2d.setTransform(originalAP);
            }
         }
      }
   }

}
