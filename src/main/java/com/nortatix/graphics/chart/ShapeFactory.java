package com.nortatix.graphics.chart;

import com.nortatix.data.DataValue;
import com.nortatix.data.Deinterpolator;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TupleData;
import com.nortatix.data.TupleType;
import com.nortatix.data.Type;
import com.nortatix.data.stream.DataStream;
import com.nortatix.graphics.RenderAttributes;
import com.nortatix.graphics.data.ShapeType;
import com.nortatix.graphics.data.StrokeType;
import com.nortatix.graphics.data.TransformedShapeData;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.Map;

// ****************************************************************************
// SHAPE FACTORY CLASS DECLARATION
// ****************************************************************************

/**
 * Creates a chart data representation that produces drawn results as shapes.
 */

public abstract class ShapeFactory extends AxisFactory {


  // **************************************************************************
  // CONSTRUCTORS
  // **************************************************************************

  /**
   * Creates an original shape factory.
   */

  public ShapeFactory()
  {
    super();
  }



  /**
   * Creates a shape factory via a copy constructor.
   *
   * @param factory the original shape factory
   */

  public ShapeFactory(ShapeFactory factory)
  {
    super(factory);
  }


  // **************************************************************************
  // UTILITIES
  // **************************************************************************

  /**
   * Creates a chart.
   * 
   * @param data the chart data
   * @param attributes the rendering attributes
   * @param paintSpecs the paint data specification
   * @param paint1Specs the paint #1 data specification
   * @param shadeSpecs the shade data specification
   * @param valueType the value data type
   * @param xSrcType the source data type for the x axis
   * @param ySrcType the source data type for the y axis
   * @param typeIndex the data channel for the chart element
   * @param valueIndexes the data channels for the plotted values
   * @param paintIndexes the data channel for BOT, EOS, and EOP paint
   * @param paint1Indexes the data channel for BOT, EOS, and EOP paint #1
   * @param shade1Indexes the data channel for BOT, EOS, and EOP shade
   * @param shade2Indexes the data channel for BOT, EOS, and EOP shade
   * @param defaultPaint the default paint
   * @param defaultPaint1 the default paint #1
   * @param defaultStroke the default stroke
   * @param fonts the fonts
   * @param summary the data summary
   * @param metrics the axis metrics
   * @param skipAxes true if the axes should not be drawn
   * @return a chart
   * @throws InvalidDataException if a data constraint is violated
   */

  public Chart createChart(ChartData data, ChartAttributes attributes,
			   Type paintSpecs, Type paint1Specs, Type shadeSpecs,
			   TupleType valueType, TupleType xSrcType,
			   TupleType ySrcType, int typeIndex, int[] valueIndexes,
			   int[] paintIndexes,
			   int[] paint1Indexes, int[] shade1Indexes,
			   int[] shade2Indexes, Paint defaultPaint,
			   Paint defaultPaint1, Stroke defaultStroke,
			   Font[] fonts, ChartData.Summary summary,
			   AxisMetrics metrics, boolean skipAxes)
       throws InvalidDataException
  {
    // render attributes

    PlotRenderAttributes render = attributes.getPlot();
    Map attributeMap = attributes.getChannelAttributes();
    ChannelAttributes element = null;
    PlotRenderAttributes[] renderx = new PlotRenderAttributes[valueIndexes.length];

    for (int i = 0; i < valueIndexes.length; i++) {
      Object id = data.getId(valueIndexes[i]);
      element = (ChannelAttributes) attributeMap.get(id);
      if (element != null)
	renderx[i] = element.getRender();
      else
	renderx[i] = render;
    }

    // size scaler

    int[] sizeIndexes = data.getTypeIndexes("size");
    ChartData.Summary sizeSummary = data.getSummary(sizeIndexes);
    Deinterpolator deinterpolator =
      new Deinterpolator(sizeSummary.minValue, sizeSummary.maxValue,
			 render.getMinSize(), render.getMaxSize());

    // data projections and axis data collections

    ChartAxes axes = attributes.getAxes();
    DataValue[][] extents = new DataValue[2][2];

    for (int i = 0; i < 2; i++) {
      ChartAxis axis = axes.getAxis(i);
      for (int j = 0; j < 2; j++)
	extents[i][j] = axis.getDataValue(j);
    }

    // graphics context

    Graphics2D gc = metrics.getChart().getGraphics();

    // stream and member information

    int buffer = data.getBuffer().getSize();
    StrokeType strokeData = new StrokeType();
    ShapeType shapeData = new ShapeType();
    int[] shapeIndexes = data.getTypeIndexes("shape");
    int[] strokeIndexes = data.getTypeIndexes("stroke");
    float xLength = metrics.getPlotWidth();
    float yLength = metrics.getPlotHeight();
    float xDelta = xLength / (buffer - 1);
    float[][] x = new float[valueIndexes.length][buffer];
    float[][] y = new float[valueIndexes.length][buffer];
    Paint[][] paint = new Paint[valueIndexes.length][buffer];
    Paint[][] paint1 = new Paint[valueIndexes.length][buffer];
    Stroke[][] stroke = new Stroke[valueIndexes.length][buffer];
    Shape[][] shape = new Shape[valueIndexes.length][buffer];
    DataStream stream = data.getStream();
    Type valuer =
      ((TupleType) stream.getType()).getType(typeIndex);

    if (valuer != null)
      valuer.setSpecs(axes.getSpecs());

    // load x, y, paint, shade, stroke, and shape data

    for (int size = 0; stream.hasNext(); size++) {
      TupleData member = (TupleData) stream.next();
      for (int i = 0; i < valueIndexes.length; i++) {
	int channel = valueIndexes[i];
	if (summary.cumulative[i]) {
	  x[i][size] = x[i - 1][size];
	  y[i][size] = y[i - 1][size];
	}
	else {
	  x[i][size] = 0f;
	  y[i][size] = 0f;
	}
	DataValue value = member.getValue(channel, null);
	boolean isNull = false;
	if (value instanceof TupleData) {
	  DataValue xValue = ((TupleData) value).getValue(0);
	  if (xValue != null)
	    x[i][size] +=
	      xLength * xValue.deinterpolate(extents[0][0], extents[0][1]);
	  else
	    isNull = true;
	  DataValue yValue = ((TupleData) value).getValue(1);
	  if (yValue != null)
	    y[i][size] +=
	      yLength * yValue.deinterpolate(extents[1][0], extents[1][1]);
	  else
	    isNull = true;
	}
	else {
	  x[i][size] = size * xDelta;
	  if (value != null)
	    y[i][size] +=
	      yLength * value.deinterpolate(extents[1][0], extents[1][1]);
	  else
	    isNull = true;
	}
	if (isNull || summary.hidden[i]) {
	  x[i][size] = Float.NaN;
	  y[i][size] = Float.NaN;
	}
	else {
	  paint[i][size] = renderx[i].getColor(0);
	  paint1[i][size] = renderx[i].getPaint(0);
	  shape[i][size] = renderx[i].getShape(0);
	  stroke[i][size] = renderx[i].getStroke(0);
	  if ((paint[i][size] == null) && (paintIndexes.length > 0))
	    paint[i][size] =
	      (Paint) member.getValue(paintIndexes[Math.min(i, paintIndexes.length - 1)],
				      paintSpecs);
	  if ((paint1[i][size] == null) && (paint1Indexes.length > 0))
	    paint1[i][size] =
	      (Paint) member.getValue(paint1Indexes[Math.min(i, paint1Indexes.length - 1)],
				      paint1Specs);
	  if ((stroke[i][size] == null) && (strokeIndexes.length > 0))
	    stroke[i][size] =
	      (Stroke) member.getValue(strokeIndexes[Math.min(i, strokeIndexes.length - 1)],
				       strokeData);
	  if ((shape[i][size] == null) && (shapeIndexes.length > 0))
	    shape[i][size] =
	      (Shape) member.getValue(shapeIndexes[Math.min(i, shapeIndexes.length - 1)],
				      shapeData);
	  if (paint[i][size] == null)
	    paint[i][size] = render.getColor(0);
	  if (paint1[i][size] == null)
	    paint1[i][size] = render.getPaint(0);
	  if (shape[i][size] == null)
	    shape[i][size] = render.getShape(0);
	  if (stroke[i][size] == null)
	    stroke[i][size] = render.getStroke(0);
	  if (paint[i][size] == null)
	    paint[i][size] = Color.black;
	  if (stroke[i][size] == null)
	    stroke[i][size] = ChartFactory.STROKE;
	  if (paint1[i][size] != null)
	    paint1[i][size] =
	      ChartFactory.annotate(paint1[i][size], member,
				    ((i < shade1Indexes.length) ? shade1Indexes[i] : -1),
				    ((i < shade2Indexes.length) ? shade2Indexes[i] : -1),
				    shadeSpecs, xSrcType, ySrcType);
	  if (shape[i][size] instanceof TransformedShapeData)
	    ((TransformedShapeData) shape[i][size]).setTransform(member);
	  else if (sizeIndexes.length > 0) {
	    deinterpolator.setValue(member.getValue(sizeIndexes[Math.min(i, sizeIndexes.length - 1)]));
	    double size2 = deinterpolator.doubleValue();
	    shape[i][size] =
	      AffineTransform
	      .getScaleInstance(size2, size2)
	      .createTransformedShape(shape[i][size]);
	  }
	}
      }
    }

    // convert 3d lines to their 2d analogs and draw (back to front)

    if (!skipAxes)
      drawXYAxes(metrics, true, false, false, false);

    metrics.clip(-2);

    float dy = metrics.getRotHeight() / summary.sequences;
    float dx = metrics.getRotWidth() / summary.sequences;
    float xOffset = 0f;
    float yOffset = 0f;
    for (int i = 0; i < valueIndexes.length; i++) {
      if (!summary.hidden[i]) {
	Paint color = renderx[i].getColor(1);
	Paint fill = renderx[i].getPaint(1);
	Stroke stroke2 = renderx[i].getStroke(1);
	if (color == null)
	  color = render.getColor(1);
	if (fill == null)
	  fill = render.getPaint(1);
	if (stroke2 == null)
	  stroke2 = render.getStroke(1);
	if (color == null)
	  color = Color.black;
	if (stroke2 == null)
	  stroke2 = ChartFactory.STROKE;
	drawLine(gc, color, ChartFactory.shade(color), ChartFactory.shade(fill),
		 stroke2, x[i], y[i], xOffset, yOffset, dx, dy);
      }
      if (!summary.cumulative[i]) {
	xOffset += dx;
	yOffset += dy;
      }
    }

    // convert 3d shapes to their 2d analogs and draw (back to front)

    xOffset = 0f;
    yOffset = 0f;
    for (int i = 0; i < valueIndexes.length; i++) {
      if (!summary.hidden[i])
	drawShapes(gc, paint[i], paint1[i], stroke[i], shape[i], x[i], y[i],
		   xOffset, yOffset, dx, dy);
      if (!summary.cumulative[i]) {
	xOffset += dx;
	yOffset += dy;
      }
    }

    metrics.clip(-1);
    return metrics.getChart();
  }



  /**
   * Draws a line.
   * 
   * @param gc the graphics context
   * @param color the line color
   * @param shades the line shades
   * @param fills the area fills
   * @param stroke the line stroke
   * @param x the x coordinates for the line segments
   * @param y the y coordinates for the line segments
   * @param xOffset the x offset
   * @param yOffset the y offset
   * @param dx the width of the area under the line
   * @param dy the height of the area under the line
   */

  protected void drawLine(Graphics2D gc, Paint color, Paint[] shades,
			  Paint[] fills, Stroke stroke,
			  float[] x, float[] y, float xOffset, float yOffset,
			  float dx, float dy)
  {
    GeneralPath path;
    int length = Math.min(x.length, y.length);
    
    if (length <= 1)
      return;

    // offsets of the front face

    float xShift = dx + xOffset;
    float yShift = dy + yOffset;
    for (int i = 0; i < length; i++) {
      if (Float.isNaN(x[i]) || Float.isNaN(y[i]))
	continue;

      // draw area edge

      if (dy != 0f) {
	Paint[] paints = null;
	if (shades != null)
	  paints = shades;
	else if (fills != null)
	  paints = fills;
	if (paints != null)
	  for (int j = i + 1; j < length; j++) {
	    
	    if (Float.isNaN(x[j]) || Float.isNaN(y[j]))
	      break;

	    float x1 = x[j - 1] + xOffset;
	    float x2 = x[j] + xOffset;
	    float x3 = x2 + dx;
	    float x4 = x1 + dx;
	    float y1 = y[j - 1] + yOffset;
	    float y2 = y[j] + yOffset;
	    float y3 = y2 + dy;
	    float y4 = y1 + dy;
	    int side = 0;
	    if (((y1 - y4) / (x1 - x4)) > ((y3 - y4) / (x3 - x4)))
	      side = 2;

	    path = new GeneralPath();
	    path.moveTo(x1, y1);
	    path.lineTo(x2, y2);
	    path.lineTo(x3, y3);
	    path.lineTo(x4, y4);
	    path.closePath();
	    gc.setPaint(paints[side]);
	    gc.fill(path);
	  }
      } 

      // fill area under line

      if (fills != null) {
	path = new GeneralPath();
	path.moveTo(x[i] + xShift, yShift);
	path.lineTo(x[i] + xShift, yShift + y[i]);
	int j;
	for (j = i + 1; j < length; j++) {
	  
	  if (Float.isNaN(x[j]) || Float.isNaN(y[j]))
	    break;

	  path.lineTo(x[j] + xShift, y[j] + yShift);
	}
	path.lineTo(x[j - 1] + xShift, yShift);
	path.closePath();
	gc.setPaint(fills[1]);
	gc.fill(path);

	// fill top of area under line

	if (dx != 0f) {
	  int k = i;
	  for (j = i + 1; j < length; j++) {
	    
	    if (Float.isNaN(x[j]) || Float.isNaN(y[j]))
	      break;

	    if (x[j] > x[k]) {
	      k = j;
	    }
	  }
	  float height = y[k];
	  path = new GeneralPath();
	  path.moveTo(0f, 0f);
	  path.lineTo(dx, 0f);
	  path.lineTo(dx, height);
	  path.lineTo(0f, height);
	  path.closePath();
	  AffineTransform transform = gc.getTransform();
	  gc.translate(x[k] + xOffset, yOffset);
	  gc.shear(0d, dy / dx);
	  gc.setPaint(fills[0]);
	  gc.fill(path);
	  gc.setTransform(transform);
	}
      }

      // draw line

      path = new GeneralPath();
      path.moveTo(x[i] + xShift, y[i] + yShift);
      int j;
      for (j = i + 1; j < length; j++) {
	
	if (Float.isNaN(x[j]) || Float.isNaN(y[j]))
	  break;

	path.lineTo(x[j] + xShift, y[j] + yShift);
      }
      if (stroke != null) {
	Paint line;
	if (shades != null)
	  line = shades[1];
	else if (fills != null)
	  line = fills[1];
	else if (color != null)
	  line = color;
	else
	  line = Color.black;
	gc.setStroke(stroke);
	gc.setPaint(line);
	gc.draw(path);
      }
      i = j;
    }
  }



  /**
   * Draws a shape.
   * 
   * @param gc the graphics context
   * @param outline the shape outline paints
   * @param fill the shape fills
   * @param stroke the stroke
   * @param shape the shape
   * @param x the x coordinates for the shape
   * @param y the y coordinates for the shape
   * @param xOffset the x offset
   * @param yOffset the y offset
   * @param dx the additional x offset
   * @param dy the additional y offset
   */

  protected void drawShapes(Graphics2D gc, Paint[] outline, Paint[] fill,
			    Stroke[] stroke, Shape[] shape,
			    float[] x, float[] y, float xOffset, float yOffset,
			    float dx, float dy)
  {
    AffineTransform transform = gc.getTransform();
    xOffset += dx;
    yOffset += dy;
    int length = Math.min(x.length, y.length);
    for (int i = 0; i < length; i++)
      if ((shape[i] != null) && !Float.isNaN(x[i]) && !Float.isNaN(y[i])) {
	gc.translate(x[i] + xOffset, y[i] + yOffset);
	try {
	  if (stroke[i] != null)
	    gc.setStroke(stroke[i]);
	  else
	    gc.setStroke(ChartFactory.STROKE);
	  if (fill[i] != null) {
	    gc.setPaint(fill[i]);
	    gc.fill(shape[i]);
	  }
	  if (outline[i] != null) {
	    gc.setPaint(outline[i]);
	    gc.draw(shape[i]);
	  }
	}
	catch (Exception e) {}
	finally {
	  gc.setTransform(transform);
	}
      }
  }
}
