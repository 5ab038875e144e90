package com.nortatix.graphics.chart;

import com.nortatix.core.Strings;
import com.nortatix.data.DataValue;
import com.nortatix.data.DoubleType;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TextType;
import com.nortatix.data.TupleType;
import com.nortatix.data.Type;
import com.nortatix.data.URLType;
import com.nortatix.graphics.RenderAttributes;
import com.nortatix.graphics.StringBounds;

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
import java.net.URL;
import java.util.Map;

/**
 * ChartFactory for axes.
 */
public abstract class AxisFactory extends ChartFactory {

  public static final Type DEFAULTLABELTYPE =
    new DoubleType(null, null, "#,##0");

  /**
   * Global metrics for XY and XYZ axes charts,
   * relative to their origin/base.
   * Detailed metrics will depend on the actual charts.
   */
  public class AxisMetrics {

    private Chart chart;
    private float titleWidth;
    private float titleHeight;
    private float labelWidth;
    private float labelHeight;
    private float labelDepth;
    private float labelOffsetWidth;
    private float labelOffsetHeight;
    private float halfGridWidth;
    private float halfGridHeight;
    private float rotWidth;
    private float rotHeight;
    private float edgeWidth;
    private float edgeHeight;
    private float xOrient;
    private float yOrient;

    private Shape[] clip;
    
    public AxisMetrics(Chart chart,
                       float titleWidth, float titleHeight,
		       float labelWidth, float labelHeight, float labelDepth,
		       float labelOffsetWidth, float labelOffsetHeight,
		       float halfGridWidth, float halfGridHeight,
		       float rotWidth, float rotHeight,
		       float edgeWidth, float edgeHeight,
		       float xOrient, float yOrient)
    {
      this.chart = chart;
      this.titleWidth = titleWidth;
      this.titleHeight = titleHeight;
      this.labelWidth = labelWidth;
      this.labelHeight = labelHeight;
      this.labelDepth = labelDepth;
      this.labelOffsetWidth = labelOffsetWidth;
      this.labelOffsetHeight = labelOffsetHeight;
      this.halfGridWidth = halfGridWidth;
      this.halfGridHeight = halfGridHeight;
      this.rotWidth = rotWidth;
      this.rotHeight = rotHeight;
      this.edgeWidth = edgeWidth;
      this.edgeHeight = edgeHeight;
      this.xOrient = xOrient;
      this.yOrient = yOrient;
    }

    public void clip(int plane) {
      Graphics graphics = chart.getGraphics();
      if (graphics != null) {
	Shape shape = null;
	if (plane == -2) {
	  shape = clip[clip.length - 1];
	}
	else if (plane == 0 || plane > 0 && plane < clip.length - 1) {
	  shape = clip[plane];
	}
	graphics.setClip(shape);
      }
    }
    
    public void computeClip(boolean threeD) {
      float clipWidth = getWidth() - getLeftMargin() - getRightMargin();
      float clipHeight = getHeight() - getTopMargin() - getBottomMargin();
      if (threeD) {
	clip = new Shape[4];
	// Base-plane of XYZ box:
	clip[0] = new Rectangle2D.Float(0, 0, clipWidth, clipHeight);
	// YZ-plane of XYZ box:
	{
	  float depth =  rotWidth;
	  float rise = rotHeight;
	  GeneralPath quad = new GeneralPath();
	  quad.moveTo(0, 0);
	  quad.lineTo(0, clipHeight);
	  quad.lineTo(depth, rise + clipHeight);
	  quad.lineTo(depth, rise);
	  quad.closePath();
	  clip[1] = quad;
	}
	// XZ-plane of XYZ box:
	{
	  float depth =  rotWidth;
	  float rise = rotHeight;
	  GeneralPath quad = new GeneralPath();
	  quad.moveTo(0, 0);
	  quad.lineTo(depth, rise);
	  quad.lineTo(depth + clipWidth, rise);
	  quad.lineTo(clipWidth, 0);
	  quad.closePath();
	  clip[2] = quad;
	}
	// XYZ-prism from YZ-plane to XZ-plane:
	{
	  float depth = (rotWidth > 0) ? 0 : rotWidth;
	  float rise = (rotHeight > 0) ? 0 : rotHeight;
	  GeneralPath hex = new GeneralPath();
	  hex.moveTo(depth, rise);
	  hex.lineTo(depth + clipWidth, rise);
	  hex.lineTo(depth + clipWidth, 0);
	  hex.lineTo(clipWidth, clipHeight);
	  hex.lineTo(0, clipHeight);
	  hex.lineTo(depth, rise + clipHeight);
	  hex.closePath();
	  clip[3] = hex;
	}
      }
      else {
	clip = new Shape[1];
	clip[0] = new Rectangle2D.Float(-halfGridWidth, -halfGridHeight,
					clipWidth + 2*halfGridWidth,
					clipHeight + 2*halfGridHeight);
      }
    }

    public float getAxisHeight() {
      return labelOffsetHeight + halfGridHeight;
    }

    public float getAxisWidth() {
      return labelOffsetWidth + halfGridWidth;
    }

    public float getBottomMargin() {
      return titleHeight + labelHeight +  getAxisHeight();
    }

    public Chart getChart() {
      return chart;
    }

    public float getChartHeight() {
      return getHeight() - getBottomMargin() - getTopMargin();
    }

    public float getChartWidth() {
      return getWidth() - getLeftMargin() - getRightMargin();
    }

    public float getEdgeHeight() {
      return edgeHeight;
    }

    public float getEdgeWidth() {
      return edgeWidth;
    }

    public float getHeight() {
      return (float) chart.getBounds().getHeight();
    }

    public float getLabelDepth() {
      return labelDepth;
    }

    public float getLabelHeight() {
      return labelHeight;
    }
    
    public float getLabelWidth() {
      return labelWidth;
    }

    public float getLeftMargin() {
      return titleWidth + labelWidth + getAxisWidth();
    }

    public float getPlotHeight() {
      float plotHeight = getChartHeight();
      // Depending on rot{Width, Height} signs,
      // add extra base/back-wall to plot:
      plotHeight += (rotHeight < 0) ? rotHeight : 0;
      return plotHeight;
    }
    
    public float getPlotWidth() {
      float plotWidth = getChartWidth();
      // Depending on rot{Width, Height} signs,
      // add extra side to plot:
      plotWidth += (rotWidth < 0) ? rotWidth : 0;
      return plotWidth;
    }

    public float getRightMargin() {
      return edgeWidth + halfGridWidth;
    }

    public float getRotHeight() {
      return rotHeight;
    }

    public float getRotWidth() {
      return rotWidth;
    }

    public float getTitleHeight() {
      return titleHeight;
    }

    public float getTitleWidth() {
      return titleWidth;
    }

    public float getTopMargin() {
      return edgeHeight + halfGridHeight;
    }

    public float getWidth() {
      return (float) chart.getBounds().getWidth();
    }

    public float getXOrient() {
      return xOrient;
    }

    public float getYOrient() {
      return yOrient;
    }

    public void setChart(BufferedChart chart) {
      this.chart = chart;
    }

    public void setEdgeHeight(float edgeHeight) {
      this.edgeHeight = edgeHeight;
    }

    public void setEdgeWidth(float edgeWidth) {
      this.edgeWidth = edgeWidth;
    }

    public void setLabelDepth(float labelDepth) {
      this.labelDepth = labelDepth;
    }

    public void setLabelHeight(float labelHeight) {
      this.labelHeight = labelHeight;
    }

    public void setLabelOffsetHeight(float labelOffsetHeight) {
      this.labelOffsetHeight = labelOffsetHeight;
    }
    
    public void setLabelOffsetWidth(float labelOffsetWidth) {
      this.labelOffsetWidth = labelOffsetWidth;
    }

    public void setLabelWidth(float labelWidth) {
      this.labelWidth = labelWidth;
    }

    public void setRotHeight(float rotHeight) {
      this.rotHeight = rotHeight;
    }

    public void setRotWidth(float rotWidth) {
      this.rotWidth = rotWidth;
    }

    public void setXOrient(float xOrient) {
      this.xOrient = xOrient;
    }

    public void setYOrient(float yOrient) {
      this.yOrient = yOrient;
    }
  } // AxisMetrics

  // Indexes into label-size tables:
  protected static final int WIDTH = 0;
  protected static final int HEIGHT = 1;
  protected static final int MARGIN = 2;
  protected static final int MINSIZE = 3;

  static final AffineTransform FLIPY =
    AffineTransform.getScaleInstance(1, -1);
  
  /**
   * The default constructor.
   */
  public AxisFactory() {
    super();
  }

   /**
   * Copy-constructor.
   */
  public AxisFactory(AxisFactory that) {
    super(that);
  }

  /**
   * Create a Chart.
   *@param attributes On exit, channel attributes from the ChartData
   *       and any missing width or height have been added.
   */
  public Chart createChart(ChartData data, ChartAttributes attributes)
    throws InvalidDataException
  {
    // Add channel attributes (from ChartData) to ChartAttributes:
    attributes.addChannelAttributes(data);
    // Get necessary rendering attributes:
    PlotRenderAttributes plot = attributes.getPlot();
    Font font = plot.getFont(0);
    if (font == null) {
      font = FONT;
    }
    // Create additional Types used during rendering:
    URL context = attributes.getURLContext();
    Type textType = new TextType();
    Type urlType = new URLType(null, null, context);
    int labelIndex = data.getTypeIndex("label");
    int[] colorIndexes = data.getTypeIndexes("color");
    int[] paintIndexes = data.getTypeIndexes("paint");
    int[] urlIndexes = data.getTypeIndexes("url");
    int[] altIndexes = data.getTypeIndexes("alt");
    int[] valueIndexes = data.getTypeIndexes("value");
    Type colorType = createChannelType(context,
				       plot.getMinColor(),
				       plot.getMaxColor(),
				       colorIndexes, data);
    Type paintType = createChannelType(context,
				       plot.getMinPaint(),
				       plot.getMaxPaint(),
				       paintIndexes, data);
    // Retrieve/compute remaining metrics:
    ChartAxes axes = attributes.getAxes();
    axes.setDimensions(3);
    ChartAxis[] axesArray = new ChartAxis[3];
    for (int i = 0; i < 3; ++i) {
      axesArray[i] = axes.getAxis(i);
    }
    Integer[] idealSize = new Integer[2];
    idealSize[0] = attributes.getWidth();
    idealSize[1] = attributes.getHeight();
    ChartData.Summary summary = data.getSummary(valueIndexes);
    DataValue[][] axesLimits = resolveLimits(summary);
    axes.computeValues(axesLimits);
    // Compute label/title/grid-sizes:
    AxisRenderAttributes[] render = new AxisRenderAttributes[2];
    Font[] labelFont = new Font[2];
    Font[] titleFont = new Font[2];
    int[][] titleSize = new int[2][2];
    for (int axis = 0; axis < 2; ++axis) {
      render[axis] = axesArray[axis].getRender();
      if (render[axis] != null) {
	labelFont[axis] = render[axis].getFont(0);
	titleFont[axis] = render[axis].getFont(1);
      }
      if (labelFont[axis] == null) {
	labelFont[axis] = font;
      }
      if (titleFont[axis] == null) {
	titleFont[axis] = font;
      }
      if (axesArray[axis].getLabelOffset() == null
	  && labelFont[axis] != null)
      {
	// Default: set axis' label-offset equal to
	// 1/4 of the label-font size:
	axesArray[axis].setLabelOffset(labelFont[axis].getSize2D() / 4);
      }
      String title = axesArray[axis].getTitleText();
      if (title != null && title.length() > 0
	  && titleFont[axis].getSize() > 0)
      {
	// Title size across the axis:
	int walli = (axis + 1) % 2;
	titleSize[axis][walli] = (int)
	  Math.ceil(titleFont[axis].getMaxCharBounds(FRC).getHeight());
      }
    }
    // Label sizes must be computed after adjusting label-offsets:
    int[][] labelSize = resolveLabels(axes, data, labelIndex);
    // Check axes' rotation attributes:
    float[] rotation = new float[2];
    Number angle = axesArray[0].getAngle();
    rotation[0] = (angle != null) ? angle.floatValue() : 0;
    angle = axesArray[1].getAngle();
    rotation[1] = (angle != null) ? angle.floatValue() : 0;
    if (rotation[0] < 0) {
      rotation[0] = 0;
    }
    else if (rotation[0] > 90) {
      rotation[0] = 90;
    }
    if (rotation[1] < 0) {
      rotation[1] = 0;
    }
    else if (rotation[1] > 90) {
      rotation[1] = 90;
    }
    rotation[1] = -rotation[1];
    axesArray[0].setAngle(new Float(rotation[0]));
    axesArray[1].setAngle(new Float(rotation[1]));
    boolean isRotated = (rotation[0] > 0 || rotation[1] < 0);
    float[] expand = new float[2];
    // Natural size of the chart:
    int[] actualSize =
      getIdealSize(summary.elements,
		   axesArray, titleSize, labelSize);
    RenderAttributes back = attributes.getBack();
    if (back.getDefaultStroke() != null) {
      // Account for the back-stroke,
      // which extends beyond the plot-area:
      float stroke2 = 2 * back.getDefaultStrokeWidth();
      actualSize[WIDTH] += stroke2;
      actualSize[HEIGHT] += stroke2;
    }
    for (int axis = 0; axis < 2; ++axis) {
      int walli = (axis + 1) % 2;
      if (idealSize[axis] == null) {
	idealSize[axis] = new Integer(actualSize[axis]);
	if (axis == 0) {
	  attributes.setWidth(idealSize[axis]);
	}
	else {
	  attributes.setHeight(idealSize[axis]);
	}
	expand[axis] = 1;
      }
      else {
	int actual = actualSize[axis];
	int ideal = idealSize[axis].intValue();
	if (actual > ideal) {
	  // Overflow: shrink labels, titles and label-offsets.
	  float minDrawing = (titleSize[walli][axis]
			      + labelSize[walli][axis]
			      + axesArray[walli].getLabelOffset(0)
			      + labelSize[walli][MARGIN]); 
	  if (minDrawing > ideal/2) {
	    // Margins take more than half the room:
	    // scale everything proportionally:
	    expand[axis] = ideal/(float) actual;
	  }
	  else {
	    // Shrink the room left over after the margins:
	    expand[axis] = (ideal - minDrawing) / (actual - minDrawing);
	  }
	}
	else {
	  // Expand slightly:
	  expand[axis] = 1 + 0.1f * (ideal/actual - 1); 
	}
      }
    }
    // Apply axis-expansion:
    for (int axis = 0; axis < 2; ++axis) {
      if (expand[axis] != 1) {
	titleSize[0][axis] *= expand[axis];
	titleSize[1][axis] *= expand[axis];
	labelSize[0][axis] *= expand[axis];
	labelSize[1][axis] *= expand[axis];
	labelSize[axis][2] = (int) Math.ceil(labelSize[axis][2] * expand[axis]);
	axesArray[axis].setLabelOffset(axesArray[axis].getLabelOffset(0)
				       * expand[axis]);
      }
    }
    // Apply rotation:
    AxisMetrics metrics;
    if (isRotated) {
      // Rotated XYZ:
      axesArray[2].setAngle(null);
      metrics = defineXYZAxes(data, attributes,
			      titleSize[1][0],
			      titleSize[0][1],
			      labelSize[1][0],
			      labelSize[0][1],
			      labelSize[1][0],
			      labelSize[0][2],
			      labelSize[1][2]);
      metrics.computeClip(true);
      drawXYZAxes(metrics);
    }
    else {
      // Unrotated XY:
      Stroke xStroke = axesArray[0].getGridStroke();
      Stroke yStroke = axesArray[1].getGridStroke();
      float xGrid = (xStroke != null)
	? RenderAttributes.getStrokeWidth(xStroke) : 1.0f;
      xGrid *= 0.5f; // Outsets.
      float yGrid = (yStroke != null)
	? RenderAttributes.getStrokeWidth(yStroke) : 1.0f;
      metrics = defineXYAxes(data, attributes,
			     titleSize[1][0],
			     titleSize[0][1],
			     labelSize[1][0],
			     labelSize[0][1],
			     xGrid, 0.5f*yGrid, 
			     labelSize[0][2],
			     labelSize[1][2]);
      metrics.computeClip(false);
      drawXYAxes(metrics, false, true, true, true);
    }
    // Compute (optional Type) formats used below:
    TupleType dataFormat = (TupleType) data.getStream().getType();
    Map additionalValues = summary.createAdditionalValues();
    TupleType valueFormat = createFormat(dataFormat,
                                         attributes.getValueFormat(),
                                         additionalValues);
    TupleType urlFormat = createFormat(dataFormat,
				       attributes.getURLFormat(),
                                       additionalValues); 
    TupleType altFormat = createFormat(dataFormat,
                                       attributes.getAltFormat(),
                                       additionalValues); 
    // Draw chart:
    Graphics2D graphics = metrics.getChart().getGraphics();
    // Default foreground colors:
    Paint defForeColor = plot.getColor(1);
    Paint defForePaint = plot.getPaint(1);
    Stroke defForeStroke = plot.getStroke(1);
    if (defForeColor == null) {
      defForeColor = Color.black;
    }
    if (defForeStroke == null) {
      defForeStroke = STROKE;
    }
    graphics.setStroke(defForeStroke);
    Chart chart = createChart(data, attributes,
			      colorType, paintType, urlType,
			      valueFormat, urlFormat, altFormat,
			      labelIndex,
			      valueIndexes, colorIndexes,
			      paintIndexes, urlIndexes, altIndexes,
			      defForeColor, defForePaint, defForeStroke,
			      labelFont, summary, metrics, isRotated);
    return chart;
  }

  /**
   * Create a Chart.
   *@param attributes An initialized ChartAttributes object,
   *                  with computed default attributes.
   *@param defColorType Type for default element-colors.
   *@param defPaintType Type for default element-Paints.
   *@param defURLType Type for default element-URLs.
   *@param valueFormat The Type converter used to represent
   *                   channel_value-numbers in textual form.
   *@param urlFormat The Type converter used to represent
   *                 URLs in textual form.
   *@param altFormat The Type converter used to represent
   *                 alt-attributes in textual form.
   *@param labelIndex Index of the label-attribute in Types.
   *@param valueIndexes Indexes of the channels' values in Types.
   *@param colorIndexes Indexes of the channels' color attributes in Types.
   *@param paintIndexes Indexes of the channels' paint attributes in Types.
   *@param urlIndexes Indexes of the channels' url attributes in Types.
   *@param altIndexes Indexes of the channels' alt attributes in Types.
   *@param defForeColor The default foreground color for all elements.
   *@param defForePaint The default Paint used to fill the elements.
   *@param defForeStroke The default Stroke used to draw the elements.
   *@param labelFont The label Fonts, per axis.
   *@param summary The summary-values of the data.
   *@param metrics The metrics of the base-chart, 
   *               partially computed before this method is called.
   *@param isRotated True if the chart is rotated, 3-dimensional.
   */
  protected abstract Chart createChart(ChartData data,
				       ChartAttributes attributes,
				       Type defColorType,
				       Type defPaintType,
				       Type defURLType,
				       TupleType valueFormat,
				       TupleType urlFormat,
				       TupleType altFormat,
				       int labelIndex,
				       int[] valueIndexes,
				       int[] colorIndexes,
				       int[] paintIndexes,
				       int[] urlIndexes,
				       int[] altIndexes,
				       Paint defForeColor,
				       Paint defForePaint,
				       Stroke defForeStroke,
				       Font[] labelFont,
				       ChartData.Summary summary,
				       AxisMetrics metrics,
				       boolean isRotated)
    throws InvalidDataException;

  /**
   * Create the base chart and set up its graphics
   * for unrotated XY-axes.
   */
  protected AxisMetrics defineXYAxes(ChartData data,
				     ChartAttributes attributes,
				     float titleWidth, float titleHeight,
				     float labelWidth, float labelHeight,
				     float halfGridWidth, float halfGridHeight,
				     float edgeWidth, float edgeHeight)
    throws InvalidDataException
  {
    Chart chart = super.createChart(attributes, 1.0, 1.0, false);
    ChartAxes axes = attributes.getAxes();
    ChartAxis xAxis = axes.getAxis(0);
    float labelOffsetWidth = axes.getAxis(1).getLabelOffset(0);
    float labelOffsetHeight = xAxis.getLabelOffset(0);
    RectangularShape bounds = chart.getBounds();
    float height = (float) bounds.getHeight();
    float xOrient = 1;
    float yOrient = -1;
    Graphics2D graphics = chart.getGraphics();
    // Put the origin at the bottom-left, with y growing upwards:
    graphics.translate(0, height);
    graphics.scale(xOrient, yOrient);
    graphics.translate(titleWidth + labelWidth + labelOffsetWidth
		       + halfGridWidth,
		       titleHeight + labelHeight + labelOffsetHeight
		       + halfGridHeight);
    return new AxisMetrics(chart, titleWidth, titleHeight,
			   labelWidth, labelHeight, 0,
			   labelOffsetWidth, labelOffsetHeight,
			   halfGridWidth, halfGridHeight,
			   0, 0,
			   edgeWidth, edgeHeight,
			   xOrient, yOrient);
  }

  /**
   * Create the base chart and set up its graphics
   * for rotated XYZ-axes.
   */
  protected AxisMetrics defineXYZAxes(ChartData data,
				      ChartAttributes attributes,
				      float titleWidth, float titleHeight,
				      float labelWidth, float labelHeight,
				      float labelDepth,
				      float edgeWidth, float edgeHeight)
    throws InvalidDataException
  {
    AxisMetrics metrics = defineXYAxes(data, attributes,
				       titleWidth, titleHeight,
				       labelWidth, labelHeight,
				       0, 0,
				       edgeWidth, edgeHeight);
    float[][] angleCoefficients = attributes.getAngleCoefficients(2);
    float depthSlope = angleCoefficients[1][1];
    float riseSlope = angleCoefficients[0][1];
    float chartWidth = metrics.getChartWidth();
    float chartHeight = metrics.getChartHeight();
    float rotHeight;
    float yShift;
    if (riseSlope > 0) {
      // Take the rise from the top edge first:
      float scale = 1 / (1 + riseSlope);
      float shrink = chartHeight * scale - chartHeight;
      edgeHeight = metrics.getEdgeHeight();
      float newEdgeHeight = edgeHeight + shrink;
      if (newEdgeHeight < 0) {
	newEdgeHeight = 0;
      }
      float edgeLoss = edgeHeight - newEdgeHeight;
      metrics.setEdgeHeight(newEdgeHeight);
      rotHeight = shrink + (edgeLoss * scale - edgeLoss);
      yShift = -rotHeight;
    }
    else {
      rotHeight = chartHeight - chartHeight * (1 / (1 - riseSlope));
      yShift = 0;
    }
    float rotWidth;
    float xShift;
    if (depthSlope > 0) {
      rotWidth = chartWidth - chartWidth * (1 / (1 + depthSlope));
      xShift = 0;
    }
    else {
      // Take the depth from the right edge first:
      float scale = 1 / (1 - depthSlope);
      float growth = chartWidth * scale - chartWidth;
      edgeWidth = metrics.getEdgeWidth();
      float newEdgeWidth = edgeWidth + growth;
      if (newEdgeWidth < 0) {
	newEdgeWidth = 0;
      }
      float edgeLoss = edgeWidth - newEdgeWidth;
      metrics.setEdgeWidth(newEdgeWidth);
      rotWidth = growth + (edgeLoss * scale - edgeLoss);
      xShift = -rotWidth;
    }
    metrics.setLabelDepth(labelDepth);
    metrics.setRotWidth(rotWidth);
    metrics.setRotHeight(rotHeight);
    metrics.getChart().getGraphics().translate(xShift, yShift);
    return metrics;
  }

  /**
   * Correct axes' metrics when overlapping occurs.
   * Moves axis-labels out as necessary.
   *@param axes ChartAxes to be corrected.
   *@param labelSizes Label-sizes per axis, as returned by resolveLabels.
   */
  protected static void resolveOverlap(ChartAxes axes,
				       int[][] labelSizes)
  {
    ChartAxis xAxis = axes.getAxis(0);
    ChartAxis yAxis = axes.getAxis(1);
    float xOffset = xAxis.getLabelOffset(0);
    float yOffset = yAxis.getLabelOffset(0);
    // Compute the gap required on either axis to
    // keep the on-axis labels apart:
    float xGap = labelSizes[0][2] - yOffset;
    float yGap = labelSizes[1][2] - xOffset;
    // Adjust the axis which requires the smaller gap:
    if (xGap < yGap) {
      // Increase the offset of yAxis sufficiently to disallow overlap:
      if (xGap > 0) {
	yOffset += xGap;
	yAxis.setLabelOffset(yOffset);
      }
    }
    else {
      // Increase the offset of xAxis sufficiently to disallow overlap:
      if (yGap > 0) {
	xOffset += yGap;
	xAxis.setLabelOffset(xOffset);
      }
    }
    // Make room for the on-axis labels:
    if (labelSizes[0][2] > labelSizes[1][0] + yOffset) {
      labelSizes[1][0] = (int) Math.ceil(labelSizes[0][2] - yOffset);
    }
    if (labelSizes[1][2] > labelSizes[0][1] + xOffset) {
      labelSizes[0][1] = (int) Math.ceil(labelSizes[1][2] - xOffset);
    }
  } // resolveOverlap

  /**
   * Rotate an array of dimensions, to reflect their rotated boundaries.
   *@param dim The array of width, height
   *@param radians The angle of rotation
   */
  protected static void rotateSize(int[] dim, float radians) {
    int w = dim[0];
    int h = dim[1];
    double cos = Math.abs(Math.cos(radians));
    double sin = Math.abs(Math.sin(radians));
    dim[0] = (int) (w*cos + h*sin + 0.5);
    dim[1] = (int) (w*sin + h*cos + 0.5);
  }

  /**
   * Draw axis.
   */
  protected static void drawAxis(ChartAxis axis, Graphics2D g2d,
				 float width, float ticHeight, float origin,
				 boolean tic, boolean grid, boolean flipped,
				 boolean flipTopLeft)
    throws InvalidDataException
  {
    RenderAttributes render = axis.getRender();
    Paint paint = null;
    Stroke stroke = null;
    if (render != null) {
      paint = render.getColor(0);
      stroke = render.getStroke(0);
    }
    if (paint == null) {
      paint = Color.black;
    }
    if (stroke == null) {
      stroke = STROKE;
    }
    // Axis border: truncate the ends to prevent stroke-overlap:
    g2d.setPaint(paint);
    g2d.setStroke(stroke);
    float halfWidth = RenderAttributes.getStrokeWidth(stroke) / 2;
    if (flipped) {
      ticHeight = -ticHeight;
      origin = -origin;
    }
    AffineTransform transform = g2d.getTransform();
    // Move to the axis' origin:
    g2d.translate(0, origin);
    Shape ticShape = null;
    if (tic) {
      ticShape = axis.getTic();
      if (flipped) {
	ticShape = FLIPY.createTransformedShape(ticShape);
      }
    }
    Paint gridPaint = null;
    Stroke gridStroke = null;
    float gridWidth = 0;
    int level = 1;
    if (grid) {
      gridPaint = axis.getGridColor();
      gridStroke = axis.getGridStroke();
      if (gridPaint == null) {
	gridPaint = Color.black;
      }
      if (gridStroke == null) {
	gridStroke = DOTSTROKE;
      }
      gridWidth = RenderAttributes.getStrokeWidth(gridStroke);
    }
    Integer levelObj = axis.getLevel();
    if (levelObj != null) {
      level = levelObj.intValue();
    }
    drawTics(g2d, ticShape, gridStroke, gridPaint, level,
	     width, ticHeight, origin,
	     axis.getMinDataValue(),
	     axis.getMaxDataValue(),
	     axis.getStepDataValue());
    if (tic) {
      g2d.draw(new Line2D.Float(halfWidth, 0,
				width-halfWidth, 0));
    }
    g2d.setTransform(transform);
  } // drawAxis

  /**
   * Draw axis-tics and grid-lines, recursing for sub-levels.
   *@param tic null for no tics.
   *@param gridStroke Stroke for grid; null for no grid.
   *@param gridPaint Paint for grid.
   *@param level The number of tic-levels to draw.
   *@param width The length of the axis.
   *@param height The length of the grid-lines.
   *@param origin The position of the axis across the grid.
   *@param minDataValue Value at the start of the axis.
   *@param maxDataValue Value at the end of the axis.
   *@param stepDataValue Interval between tics.
   *@throws InvalidDataException if a step doesn't advance.
   */
  protected static void drawTics(Graphics2D g2d,
				 Shape tic, Stroke gridStroke, Paint gridPaint,
				 int level, float width, float height,
				 float origin,
				 DataValue minDataValue,
				 DataValue maxDataValue,
				 DataValue stepDataValue)
    throws InvalidDataException
  {
    if (minDataValue == null || maxDataValue == null
	|| stepDataValue == null || level <= 0)
    {
      return;
    }
    Line2D.Float gridLine = new Line2D.Float(0, -origin, 0, height-origin);
    AffineTransform transform = g2d.getTransform();
    // Find the next (different) value:
    int direction = (minDataValue.compareTo(maxDataValue) < 0) ? 1 : -1;
    DataValue currValue = minDataValue;
    DataValue nextValue = (direction < 0)
      ? minDataValue.sub(stepDataValue)
      :  minDataValue.add(stepDataValue);
    float prevPos = 0;
    float nextPos = (float) nextValue.deinterpolate(minDataValue, maxDataValue);
    for (float maxPos = 1; nextPos <= maxPos; ) {
      if (nextPos <= prevPos) {
	throw new InvalidDataException("AxisFactory:drawTics:Invalid step:'"
				       + currValue + "' + '" + stepDataValue
				       + "' = '" + nextValue + "'");
      }
      if (level > 1) {
	AffineTransform transform1 = g2d.getTransform();
	g2d.translate(prevPos*width, 0);
	// Sub-tics are drawn at half scale:
	g2d.scale(0.5, 0.5);
	drawTics(g2d, tic, gridStroke, gridPaint, // Recurse with level - 1:
		 level - 1,
		 (nextPos - prevPos)*width*2,
		 height*2, origin*2,
		 currValue,
		 nextValue,
		 currValue.unit(nextValue));
	g2d.setTransform(transform1);
      }
      g2d.translate(nextPos*width, 0);
      if (gridStroke != null) {
	Stroke stroke = g2d.getStroke();
	Paint paint = g2d.getPaint();
	g2d.setStroke(gridStroke);
	g2d.setPaint(gridPaint);
	g2d.draw(gridLine);
	g2d.setStroke(stroke);
	g2d.setPaint(paint);
      }
      if (tic != null) {
	g2d.draw(tic);
      }
      g2d.setTransform(transform);
      currValue = nextValue;
      prevPos = nextPos;
      nextValue = (direction < 0)
	? nextValue.sub(stepDataValue)
	:  nextValue.add(stepDataValue);
      nextPos =
	(float) nextValue.deinterpolate(minDataValue, maxDataValue);
    }
  } // drawTics

  /**
   * Draw the X- and Y-axes.
   *@param tic true to draw tics and axis-lines.
   *@param grid true to draw grid-lines.
   *@param fill true to fill the grid background.
   *@param label true to draw labels and titles.
   */
  protected static AxisMetrics drawXYAxes(AxisMetrics metrics,
					  boolean tic, boolean grid,
					  boolean fill, boolean label)
    throws InvalidDataException
  {
    ChartAttributes attributes = metrics.getChart().getAttributes();
    ChartAxis[] axes = new ChartAxis[2];
    float[] size = new float[2];
    float[] origin = new float[2];
    size[0] = metrics.getPlotWidth();
    size[1] = metrics.getPlotHeight();
    for (int axis = 0; axis < 2; ++axis) {
      int walli = (axis + 1) % 2;
      axes[axis] = attributes.getAxis(axis);
      // The zero of one axis positions the other axis:
      double zeroPosition = axes[axis].getZeroPosition();
      if (zeroPosition > 1) {
	origin[walli] = size[axis];
      }
      else if (zeroPosition < 0) {
	origin[walli] = 0;
      }
      else {
	origin[walli] = (float) (zeroPosition * size[axis]);
      }
    }
    Graphics2D graphics = metrics.getChart().getGraphics();
    AffineTransform transform = graphics.getTransform();
    metrics.clip(0);
    if (fill) {
      fillGrid(axes[0], graphics, size[0], size[1]);
    }
    drawAxis(axes[0], graphics, size[0], size[1], origin[0],
	     tic, grid, false, false);
    metrics.clip(-1);
    if (label) {
      labelAxis(axes[0], graphics, size[0], size[1],
		metrics.getLabelHeight(), metrics.getAxisHeight(), 0,
		false, false, false, true);
      titleAxis(axes[0], graphics, size[0], metrics.getTitleHeight(),
		metrics.getLabelHeight(), metrics.getAxisHeight(),
		false, false, true);
    }
    metrics.clip(0);
    graphics.rotate(Math.PI / 2);
    drawAxis(axes[1], graphics, size[1], size[0], origin[1],
	     tic, grid, true, false);
    metrics.clip(-1);
    if (label) {
      labelAxis(axes[1], graphics, size[1], size[0],
		metrics.getLabelWidth(), metrics.getAxisWidth(),
		(float) (-Math.PI / 2),
		true, true, false, true);
      titleAxis(axes[1], graphics, size[1], metrics.getTitleWidth(),
		metrics.getLabelWidth(), metrics.getAxisWidth(),
		true, false, true);
    }
    graphics.setTransform(transform);
    return metrics;
  } // drawXYAxes

  /**
   * Draw the X-, Y- and Z-axes of a rotated chart.
   *@return The angle coefficients used.
   */
  protected static float[] drawXYZAxes(AxisMetrics metrics)
    throws InvalidDataException
  {
    Chart chart = metrics.getChart();
    Graphics2D graphics = chart.getGraphics();
    AffineTransform transform = graphics.getTransform();
    ChartAttributes attributes = chart.getAttributes();
    float[][] angleCoefficients = attributes.getAngleCoefficients(2);
    float[] slope = new float[2];
    slope[0] = angleCoefficients[0][1];
    slope[1] = angleCoefficients[1][1];
    float plotWidth = metrics.getPlotWidth();
    float plotHeight = metrics.getPlotHeight();
    float aspect = plotWidth / plotHeight;
    // Base-plane:
    drawXYAxes(metrics, true, true, true, false);
    ChartAxes axes = attributes.getAxes();
    ChartAxis xAxis = axes.getAxis(0);
    ChartAxis yAxis = axes.getAxis(1);
    ChartAxis zAxis = axes.getAxis(2);
    // YZ-plane:
    boolean flipY = slope[1] <= 0;
    if (slope[1] != 0) {
      metrics.clip(1);
      graphics.rotate(Math.PI / 2);
      graphics.scale(1, -slope[1]);
      graphics.shear(-slope[0] / aspect, 0);
      fillGrid(yAxis, graphics, plotHeight, plotWidth);
      drawAxis(yAxis, graphics, plotHeight, plotWidth, 0,
	       false, true, false, true);
      metrics.clip(-1);
    }
    graphics.setTransform(transform);
    graphics.translate(metrics.getRotWidth(), metrics.getRotHeight());
    graphics.rotate(Math.PI / 2);
    labelAxis(yAxis, graphics, plotHeight, plotWidth,
	      metrics.getLabelWidth(), metrics.getAxisWidth(),
	      (float) (-Math.PI / 2),
	      true, true, false, flipY);
    titleAxis(yAxis, graphics, plotHeight, metrics.getTitleWidth(),
	      metrics.getLabelWidth(), metrics.getAxisWidth(),
	      true, false, true);
    boolean flipZ = slope[1] < 0;
    graphics.setTransform(transform);
    if (slope[1] != 0) {
      metrics.clip(1);
      graphics.scale(slope[1], 1);
      graphics.shear(0, -slope[0] / aspect);
      drawAxis(zAxis, graphics, plotWidth, plotHeight, 0,
	       false, true, false, true);
      metrics.clip(-1);
    }
    else {
      graphics.scale(slope[1], 1);
      graphics.shear(0, -slope[0] / aspect);
    }
    labelAxis(zAxis, graphics, plotWidth, plotHeight, 0, 0, 0,
	      false, true, flipZ, false);
    graphics.setTransform(transform);
    // XZ-plane:
    if (slope[0] != 0) {
      metrics.clip(2);
      graphics.rotate(-Math.PI / 2);
      graphics.scale(slope[0], 1);
      graphics.shear(0, slope[1] * aspect);
      fillGrid(zAxis, graphics, plotHeight, plotWidth);
      graphics.setTransform(transform);
      graphics.scale(1, -slope[0]);
      graphics.shear(slope[1] * aspect, 0);
      drawAxis(xAxis, graphics, plotWidth, plotHeight, 0,
	       false, true, false, true);
      graphics.setTransform(transform);
      graphics.rotate(-Math.PI / 2);
      graphics.scale(slope[0], 1);
      graphics.shear(0, slope[1] * aspect);
      drawAxis(zAxis, graphics, plotHeight, plotWidth, 0,
	       false, true, false, true);
      metrics.clip(-1);
    }
    boolean flipX = metrics.getYOrient() < 0;
    graphics.setTransform(transform);
    graphics.translate(metrics.getRotWidth(), metrics.getRotHeight());
    labelAxis(xAxis, graphics, plotWidth, plotHeight,
	      metrics.getLabelHeight(), metrics.getAxisHeight(), 0,
	      false, false, false, flipX);
    titleAxis(xAxis, graphics, plotWidth, metrics.getTitleHeight(),
	      metrics.getLabelHeight(), metrics.getAxisHeight(),
	      false, false, true);
    graphics.setTransform(transform);
    return slope;
  } // drawXYZAxes

  /**
   * Fill the grid background with the axis' paint,
   * if the axis has render attributes.
   */
  protected static void fillGrid(ChartAxis axis, Graphics2D g2d,
				 float width, float height)
  {
    RenderAttributes render = axis.getRender();
    if (render != null) {
      Paint paint = render.getPaint(0);
      if (paint == null) {
	paint = Color.lightGray;
      }
      g2d.setPaint(paint);
      g2d.fill(new Rectangle2D.Float(0, 0, width, height));
    }
  }

  /**
   * Label axis.
   *@param axis A ChartAxis, with or without render attributes.
   *@param g2d Rotated for the corresponding plane.
   *@param length Length of the axis.
   *@param height Length of the crossing axis.
   *@param labelSize Size of the labels across the axis.
   *@param labelOffset Distance of the labels from the axis.
   *@param labelRotation Rotation added to the axis' label rotation.
   *@param fromEnd true to place the labels relative to the far side.
   *@param fromSide true to place the labels on the positive side.
   *@param flipSide true to mirror the labels horizontally.
   *@param flipTopLeft true to mirror the labels vertically.
   *@throws InvalidDataException if a step doesn't advance.
   */
  protected static void labelAxis(ChartAxis axis, Graphics2D g2d,
				  float length, float height,
				  float labelSize, float labelOffset,
				  float labelRotation,
				  boolean fromEnd, boolean fromSide,
				  boolean flipSide, boolean flipTopLeft)
    throws InvalidDataException
  {
    DataValue minDataValue = axis.getMinDataValue();
    DataValue maxDataValue = axis.getMaxDataValue();
    DataValue stepDataValue = axis.getStepDataValue();
    if (minDataValue != null && maxDataValue != null && stepDataValue != null)
    {
      float xSign = flipSide ? -1 : 1;
      float ySign = flipTopLeft ? -1 : 1;
      int direction = (minDataValue.compareTo(maxDataValue) < 0) ? 1 : -1;
      RenderAttributes render = axis.getRender();
      Paint color = (render != null) ? render.getColor(0) : null;

      if (color == null) {
        color = Color.black;
      }
      Font font = (render != null) ? render.getFont(0) : null;

      if (font == null) {
        font = FONT;
      }
      // Total label rotation:
      float rotation = labelRotation + axis.getLabelRotation();
      float bottomPos;
      if (fromSide) {
	bottomPos = (fromEnd ? 0 : height) + labelOffset;
      }
      else {
	bottomPos = (fromEnd ? -height : 0) - labelOffset - labelSize;
      }
      g2d.setStroke(STROKE);
      // Find the next (different) value:
      DataValue currValue = minDataValue;
      DataValue nextValue = (direction < 0)
	? minDataValue.sub(stepDataValue)
	: minDataValue.add(stepDataValue);
      double prevPos = 0;
      double nextPos = nextValue.deinterpolate(minDataValue, maxDataValue);
      float leftPos = 0;
      float rightPos = (float) (nextPos*length);
      for (double maxPos = 1; prevPos <= maxPos; ) {
	if (nextPos <= prevPos) {
	  throw new InvalidDataException("AxisFactory:drawTics:Invalid step:'"
					 + currValue + "' + '" + stepDataValue
					 + "' = '" + nextValue + "'");
	}
	float labelLength = rightPos - leftPos;
	drawLabel(g2d, color, null, font, Strings.stringify(currValue),
		  // No background-shapes:
                  RenderAttributes.CENTER,
                  // Size, rotation and position:
                  labelLength, labelSize,
                  rotation, leftPos - labelLength/2, bottomPos,
                  xSign, ySign);
	currValue = nextValue;
	prevPos = nextPos;
	leftPos = rightPos;
	nextValue = (direction < 0)
	  ? nextValue.sub(stepDataValue)
	  : nextValue.add(stepDataValue);
	nextPos = nextValue.deinterpolate(minDataValue, maxDataValue);
	rightPos = (float) (nextPos*length);
      }
    }
  } // labelAxis

  /**
   * Title axis.
   *@param axis A ChartAxis with Title-Color, -Font and -Text information.
   *@param g2d Rotated for the corresponding plane.
   *@param length Length of the axis.
   *@param titleSize Room for the title across the axis.
   *@param labelSize Size of the labels across the axis.
   *@param axisSize Distance of the labels from the axis.
   *@param fromSide true to place the title on the positive side.
   *@param flipSide true to mirror the title horizontally.
   *@param flipTopLeft true to mirror the title vertically.
   *@throws InvalidDataException if the title cannot be drawn.
   */
  protected static void titleAxis(ChartAxis axis, Graphics2D g2d,
				  float length, float titleSize,
				  float labelSize, float axisSize,
				  boolean fromSide,
				  boolean flipSide, boolean flipTopLeft)
    throws InvalidDataException
  {
    String title = axis.getTitleText();
    if (title != null && title.length() > 0) {
      RenderAttributes render = axis.getRender();
      Paint color = (render != null) ? render.getColor(1) : null;
      if (color == null) {
	color = Color.black;
      }
      Font font = (render != null) ? render.getFont(1) : null;
      if (font == null) {
	font = FONT;
      }
      if (font.getSize() > 0) {
	int alignmentIn = (render != null) ? render.getAlignment(1) : 0;
	Stroke stroke = (render != null) ? render.getStroke(1) : null;
        if (stroke == null) { 
          stroke = STROKE;
        }
        FontMetrics fontMetrics = g2d.getFontMetrics(font);
	StringBounds stringBounds = new StringBounds(font);
        float xSign = flipSide ? -1 : 1;
        float ySign = flipTopLeft ? -1 : 1;
        int labelHeight = fontMetrics.getHeight();
	float width = (float) stringBounds.getBounds(title).getWidth();
	// Shrink only so that the title stays in bounds:
	float shrink = Math.min(length/width, titleSize/labelHeight);
	if (shrink > 1) {
	  shrink = 1;
	}
	float labelWidth = width*shrink;
	float leftX;
	switch (alignmentIn) {
	case 1:
	  leftX = 0;
	  break;
	case 2:
	  leftX = length - labelWidth;
	  break;
	default:
	  leftX = (length - labelWidth)/2;
	  break;
	}
	float ascent = fontMetrics.getMaxAscent()*shrink;
	float descent = fontMetrics.getMaxDescent()*shrink;
	float bottomY;
	if (fromSide) {
	  bottomY = labelSize + axisSize +
	    (flipTopLeft ? descent : ascent);
	}
	else {
	  bottomY = -labelSize - axisSize - 
	    (flipTopLeft ? ascent : descent);
	}
	g2d.setFont(font);
	g2d.setPaint(color);
	g2d.setStroke(stroke);
	AffineTransform transform = g2d.getTransform();
	g2d.translate(leftX, bottomY);
	g2d.scale(xSign*shrink, ySign*shrink);
	g2d.drawString(title, 0, 0);
	g2d.setTransform(transform);
      }
    }
  } // titleAxis

  protected static String formatDouble(Type format, double value) {
    String valueString = "";
    try {
      valueString = format.toData(new Double(value)).toString();
    }
    catch (InvalidDataException invalidEx) {
      valueString = String.valueOf(value);
    }
    // Replace any and all `1's with `0's for exact 0 values:
    if (value == 0) {
      valueString = valueString.replace('1', '0');
    }
    return valueString;
  }
    
  protected abstract int[] getIdealSize(int elements,
					ChartAxis[] axes,
					int[][] titleSize,
					int[][] labelSize);

  /**
   *@param axes The ChartAxes, complete and sane.
   *@param data The data, complete and sane.
   *@param labelIndex The index of the label-attribute in data.
   *@return Label-sizes per axis, indexed WIDTH, HEIGHT and MARGIN.
   */
  protected abstract int[][] resolveLabels(ChartAxes axes,
					   ChartData data,
					   int labelIndex);

  protected abstract DataValue[][] resolveLimits(ChartData.Summary summary) throws InvalidDataException;

} // AxisFactory
