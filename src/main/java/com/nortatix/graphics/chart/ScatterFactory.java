package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;
import com.nortatix.data.DataValue;
import com.nortatix.data.IntegerData;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TupleData;

import java.awt.Font;
import java.awt.geom.RectangularShape;

/**
 * The <code>ScatterFactory</code> class implements the creation of a scatterplot
 * chart object from current chart data, attributes and specifications.
 *
 * @see ChartFactory
 */
public class  ScatterFactory extends ShapeFactory
{

   /**
    * Constructs a <code>ScatterChart</code> factory.
    */
   public ScatterFactory()
   {
   }


   public ScatterFactory(ScatterFactory factory)
   {
      super(factory);
   }


   /**
    * Creates a duplicate of this factory.
    */
   public Dupable dup()
   {
      return new ScatterFactory(this);
   }


   /*
    * Returns an optimal chart size based on current values and axis resolution.
    */
   protected int[] getIdealSize(int             channels,
                                ChartAxis[]     axes,
                                int[][]         fontSize,
                                int[][]         tickLabels)
   {
      // Chart size must factor in tick size & label length
      int[]   size = new int[2];

      double  xsteps = axes[0].getSteps(),
              ysteps = axes[1].getSteps();
      int     xcols = tickLabels[0][0] < 1 ? 3 : tickLabels[0][0],
              ycols = tickLabels[1][1] < 1 ? 3 : tickLabels[1][1];
      size[0]  = (int)(fontSize[1][0]
                     + tickLabels[1][0] + axes[1].getLabelOffset((float)0)
                     + xcols * xsteps + 0.5);
      size[1]  = (int)(fontSize[0][1]
                     + tickLabels[0][1] + axes[0].getLabelOffset((float)0)
                     + ycols * ysteps + 0.5);

      return size;
   }


   /*
    * Returns the row & column axis label sizes.
    * 
    * @param   axes     Chart axes.
    * @param   data     Chart data.
    * @return  The integer array of sizes by axis: label width, label height
    *          and half of the label size along the axis.
    */
   protected int[][] resolveLabels(ChartAxes   axes,
                                   ChartData   data,
                                   int         i)
   {
      // Save rectangular bounds of labels for tick mark offsets
      int[][]  labels = new int[2][3];
      for (int m = 0;  m < 2;  ++m)
      {
         ChartAxis  axis = axes.getAxis(m);

         // Get label font
         Font              font = (axis.getRender() != null) ? axis.getRender().getFont(0) : null;
         if (font == null)
            font = FONT;
         RectangularShape  frb = font.getMaxCharBounds(FRC);
         String            min = Strings.stringify(axis.getMinStringValue()),
                           max = Strings.stringify(axis.getMaxStringValue());
         int               minLimit = ChartData.getTextLimit(min, font),
                           maxLimit = ChartData.getTextLimit(max, font);

         labels[m][0] = Math.max(minLimit, maxLimit);
         labels[m][1] = (int)Math.ceil(frb.getHeight());
         AxisFactory.rotateSize(labels[m], axis.getLabelRotation());
         labels[m][2] = labels[m][m] / 2;
      }

      // Adjust the label sizes for overlapping labels between axes
      AxisFactory.resolveOverlap(axes, labels);

      // Done
      return labels;
   }


   /*
    * Returns the array of dimension limits (minimum,maximum,unit).
    */
   protected DataValue[][] resolveLimits(ChartData.Summary  summary) throws InvalidDataException
   {
      DataValue[][]  limits = new DataValue[2][3];
      if (summary.minValue instanceof TupleData)
      {
         for (int m = 0;  m < 2;  ++m)
         {
            DataValue  min = ((TupleData)summary.minValue).getValue(m),
                       max = ((TupleData)summary.maxValue).getValue(m);
            if (min != null && max != null)
            {
               DataValue  unit = min.unit(max);
               limits[m][0] = min.floor(unit);
               limits[m][1] = max.ceil(unit);
               limits[m][2] = unit;
            }
         }
      }
      else if (summary.minValue != null)
      {
         DataValue  unit = summary.minValue.unit(summary.maxValue);
         limits[1][0] = summary.minValue.floor(unit);
         limits[1][1] = summary.maxValue.ceil(unit);
         limits[1][2] = unit;
         limits[0][0] = new IntegerData(0);
         limits[0][1] = new IntegerData(summary.elements);
         limits[0][2] = new IntegerData(1);
      }

      // Done
      return limits;
   }

}
