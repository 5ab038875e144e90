package com.nortatix.graphics.chart;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;

import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;

/**
<p>
This object defines the attributes of an axis.
Attributes that are not set on a specific axis default to the attributes
of the axes object to which this axis belongs.
</p>

@see ChartAxes
*/
public class ChartAxis extends AxisAttributes {

  /**
  Reference to the axes that owns this axis.
  */
  protected ChartAxes M_axes;

  /**
  Holds the computed minimum and maximum limits
  and the step value.
  */
  private volatile DataValue[] M_dataValue = new DataValue[3];

  /**
  Computed number of steps between the minimum and maximum values.
  */
  private volatile double M_steps = 1.0;

  /**
  Computed position of the zero (0) value between the minimum and
  maximum values.
  This position is measured as a relative fraction of the
  interval [min,max].
  */
  private volatile double M_zeroPosition = 0.0;

   /**
  String values defining the limits and the step of the axis.
  */
  protected String[] M_stringValue = new String[3];

  /**
  The optional textual label associated to the axis.

  @see setLabel(String)
  @see getLabel()
  */
  protected String M_label;

  /**
  Orientation of the label with respect to its natural position.

  @see setAngle(Number)
  @see getAngle()
  */
  protected Float M_angle;

  public ChartAxis () {
  }

  public ChartAxis (AxisRenderAttributes render,
                    String specs,
                    Float gap,
                    Shape tic,
                    Integer gridSteps,
                    Stroke gridStroke,
                    Paint gridColor,
                    String innerLabel,
                    String label,
                    Float labelOffset,
                    Float labelRotation,
                    Number angle,
                    String min,
                    String max,
                    String step) {
    super (
      render,
      specs,
      gap,
      tic,
      gridSteps,
      gridStroke,
      gridColor,
      innerLabel,
      labelOffset,
      labelRotation);
    M_label = label;
    M_angle = angle!=null
      ? new Float(angle.floatValue())
      : null;
    M_stringValue[MIN] = min;
    M_stringValue[MAX] = max;
    M_stringValue[STEP] = step;
  }

  public ChartAxis (ChartAxis axis) {
    super (axis);
    M_label = axis.M_label;
    M_angle = axis.M_angle;
    for (int i=0; i<M_stringValue.length; i++)
      M_stringValue[i] = axis.M_stringValue[i];
  }

  /**
  Computes the actual limits of the axis.
  The axis is separated into equal intervals based on the step value.
  The spacing of the intervals can be determined by using
  <code>getSteps()</code>
  after this method has been called.
  */
  public void computeValues (DataValue[] channelLimits)
    throws InvalidDataException {
    String specs = getSpecs ();
    for (int i=0; i<2; i++) {
      DataValue channelLimit = channelLimits[i];
      if (channelLimit!=null) {
        Type type = channelLimit.getType ();
        type.setSpecs (specs);
        DataValue value = channelLimit;
        if (hasStringValue(i)) try {
          value = type.toData (getStringValue(i));
        } catch (InvalidDataException ide) {
          setStringValue (i,value.toString());
        } else
          setStringValue (i,value.toString());
        M_dataValue[i] = value;
      }
    }
    if (M_dataValue[MIN]!=null && M_dataValue[MAX]!=null) {
      if (M_dataValue[MIN].equals (M_dataValue[MAX])) {
        M_dataValue[MAX] =
          M_dataValue[MAX].add (M_dataValue[MIN].unit (M_dataValue[MAX]));
      }
      Type type = M_dataValue[MIN].getType ();
      Type maxType = M_dataValue[MAX].getType ();
      try {
        M_dataValue[STEP] = type.toData (getStepStringValue());
        M_dataValue[STEP] =
          M_dataValue[STEP].sub (type.zero ());
      } catch (Exception e) {
        M_dataValue[STEP] = M_dataValue[MIN].unit (M_dataValue[MAX]);
      }
      try {
        double deinterpolate =
          M_dataValue[MIN].add (M_dataValue[STEP]).deinterpolate (
            M_dataValue[MIN],M_dataValue[MAX]);
        double sign = deinterpolate<0 ? -1 : 1;
        double min = 0.001;
        if (deinterpolate*sign<min) {
          deinterpolate = min*sign;
        }
        M_steps =
          1.0/deinterpolate;
      } catch (Exception e) {
        M_steps = 1.0;
      }
      try {
        M_zeroPosition = type.zero ().deinterpolate (
          M_dataValue[MIN],M_dataValue[MAX]);
      } catch (Exception e) {
        M_zeroPosition = 0.0;
      }
    } else {
      M_dataValue[STEP] = null;
      M_steps = 1.0;
      M_zeroPosition = 0.0;
    }
  }

  /**
  Duplicates this object.
  */
  public Dupable dup () {
    return new ChartAxis (this);
  }

  public boolean equals (Object object) {
    if (super.equals (object) && object instanceof ChartAxis) {
      ChartAxis axis = (ChartAxis)object;
      return
        Compare.equals (M_angle,axis.M_angle) &&
        Compare.equals (M_label,axis.M_label) &&
        Compare.equals (M_stringValue[MIN],axis.M_stringValue[MIN]) &&
        Compare.equals (M_stringValue[MAX],axis.M_stringValue[MAX]) &&
        Compare.equals (M_stringValue[STEP],axis.M_stringValue[STEP]);
    }
    return false;
  }

  /**
  Retrieves the axis' label orientation.
  */
  public Number getAngle () {
    return M_angle;
  }
  
  /**
  Retrieves the computed limits used for actual data rendering.
  */
  public DataValue getDataValue (int index) {
    return M_dataValue[index];
  }

  /**
  Retrieves the position of this axis within the axes group
  to which it belongs.
  */
  public int getDimension () throws NotFoundException {
    if (M_axes!=null)
      return M_axes.getDimension (this);
    else
      throw new NotFoundException
        ("ChartAxis:getDimension:"+this+
         " does not belong to an axes group");
  }

  /**
  Retrieves the amount by which rendered data points are adjusted to
  exceed the actual axis' limits.
  */
  public Float getGap () {
    return M_gap!=null
      ? M_gap
      : M_axes!=null ? M_axes.getGap () : null;
  }

  /**
  Retrieves the color used to render the inner axis grid.
  */
  public Paint getGridColor () {
    return M_gridColor!=null
      ? M_gridColor
      : M_axes!=null ? M_axes.getGridColor () : null;
  }

  /**
  Retrieves the stroke style used to render the inner axis grid.
  */
  public Stroke getGridStroke () {
    return M_gridStroke!=null
      ? M_gridStroke
      : M_axes!=null ? M_axes.getGridStroke () : null;
  }

  /**
  Retrieves the textual label for the axis.
  */
  public String getLabel () {
    return M_label;
  }

  /**
  Retrieves the additional offset of this axis' label position.
  If no value has been set for this axis, the offset of the axes group
  is returned, or null when the axis belongs to no group.

  @see getLabelOffset(float)
  @see getLabelRotation()
  @see com.nortatix.graphics.chart.ChartAxes#getLabelOffset()
  */
  public Float getLabelOffset () {
    return M_labelOffset!=null
      ? M_labelOffset
      : M_axes!=null ? M_axes.getLabelOffset () : null;
  }

  /**
  Retrieves the additional offset of this axis' label position.
  If a value has not been set for this axis or the axes group,
  the applicationDefault is used.

  @see getLabelOffset()
  @see getLabelRotation()
  @see com.nortatix.graphics.chart.ChartAxes#getLabelOffset()
  */
  public float getLabelOffset (float applicationDefault) {
    Float offset = getLabelOffset ();
    return
      offset!=null
      ? offset.floatValue ()
      : applicationDefault;
  }

  /**
  Retrieves the rotation, relative to its natural position,
  of this axis' label.
  If no value has been set for this axis, the rotation of the axes group
  is returned, or 0 when the axis belongs to no group.

  @see getLabelOffset()
  @see getLabelOffset(float)
  @see com.nortatix.graphics.chart.ChartAxes#getLabelRotation()
  */
  public float getLabelRotation () {
    return M_labelRotation!=null
      ? M_labelRotation.floatValue ()
      : M_axes!=null ? M_axes.getLabelRotation () : 0.0f;
  }

  /**
  Retrieves the computed maximum limit of the axis.
  */
  public DataValue getMaxDataValue () {
    return getDataValue (MAX);
  }

  /**
  Retrieves the string representation of the maximum limit of the axis.
  */
  public String getMaxStringValue () {
    return getStringValue (MAX);
  }

  /**
  Retrieves the computed minimum limit of the axis.
  */
  public DataValue getMinDataValue () {
    return getDataValue (MIN);
  }

  /**
  Retrieves the string representation of the minimum limit of the axis.
  */
  public String getMinStringValue () {
    return getStringValue (MIN);
  }

  /**
  Retrieves the rendering method used to display this axis.
  When this information is not available, this axes' rendering attributes
  are returned.

  @see setRender(AxisRenderAttributes)
  */
  public AxisRenderAttributes getRender () {
    return
      M_render!=null
      ? M_render
      : M_axes!=null ? M_axes.getRender () : null;
  }

  /**
  Retrieves the data type specification used to parse and format
  the values of this axis.
  When no specification is set on this axis, the specification of the
  axes group is returned.
  */
  public String getSpecs () {
    return
      M_specs!=null
      ? M_specs
      : M_axes!=null ? M_axes.getSpecs () : null;
  }

  /**
  Retrieves the computed step value of the axis.
  */
  public DataValue getStepDataValue () {
    return getDataValue (STEP);
  }

  /**
  Retrieves the string representation of the step limit of the axis.
  */
  public String getStepStringValue () {
    return getStringValue (STEP);
  }

  /**
  Retrieves the computed number of steps between the minimum and
  maximum values.
  Each step defines an interval, an indivisible graphical unit of
  data.
  */
  public double getSteps () {
    return M_steps;
  }

  public String getStringValue (int index) {
    return M_stringValue[index];
  }

  /**
  Retrieves the symbol used to represent a tic position on the
  axis.
  */
  public Shape getTic () {
    return
      M_tic!=null
      ? M_tic
      : M_axes!=null ? M_axes.getTic () : null;
  }

  /**
  Retrieves the computed position of the zero (0) value between
  the minimum and maximum values.
  This position is measured as a relative fraction of the
  interval [min,max].
  */
  public double getZeroPosition () {
    return M_zeroPosition;
  }

  /**
  Indicates whether or not the axis contains a maximum limit
  definition.
  */
  public boolean hasMaxStringValue () {
    return hasStringValue (MAX);
  }

  /**
  Indicates whether or not the axis contains a minimum limit
  definition.
  */
  public boolean hasMinStringValue () {
    return hasStringValue (MIN);
  }

  /**
  Indicates whether or not the axis contains a step value definition.
  */
  public boolean hasStepStringValue () {
    return hasStringValue (STEP);
  }

  /**
  Indicates whether or not the axis contains a string value limit
  definition.
  */
  public boolean hasStringValue (int index) {
    return M_stringValue[index]!=null;
  }

  /**
  Sets the orientation of the label text.
  */
  public void setAngle (Number angle) {
    M_angle = angle!=null
      ? new Float (angle.floatValue())
      : null;
  }

  /**
  Sets the axes group to which it belongs.
  */
  public void setAxes (ChartAxes axes) {
    M_axes = axes;
    setRenderDefaults ();
  }
  
  /**
  Sets the computed limits used for actual data rendering.
  */
  public void setDataValue (int index, DataValue dataValue) {
    M_dataValue[index] = dataValue;
  }

  /**
  Sets the textual label for the axis.
  */
  public void setLabel (String label) {
    M_label = label;
  }

  /**
  Sets the string representation of the maximum limit of the axis.
  */
  public void setMaxStringValue (String value) {
    setStringValue (MAX,value);
  }

  /**
  Sets the string representation of the minimum limit of the axis.
  */
  public void setMinStringValue (String value) {
    setStringValue (MIN,value);
  }

  /**
  Sets the rendering method used to display this axis.

  @see getRender()
  */
  public void setRender (AxisRenderAttributes attr) {
    super.setRender (attr);
    setRenderDefaults ();
  }

  void setRenderDefaults () {
    if (M_render!=null)
      M_render.setDefaults (M_axes!=null
        ? M_axes.getRender ()
        : null);
  }

  /**
  Sets the string representation of the step limit of the axis.
  */
  public void setStepStringValue (String value) {
    setStringValue (STEP,value);
  }

  /**
  Sets the computed number of steps between the minimum and
  maximum values.
  Each step defines an interval, an indivisible graphical unit of
  data.
  */
  void setSteps (double steps) {
    M_steps = steps;
  }

  public void setStringValue (int index, String value) {
    M_stringValue[index] = value;
  }

  public String toString () {
    return toString (-1);
  }

  protected String toString (int id) {
    StringBuffer buffer = new StringBuffer ();
    buffer.append ("<axis");
    if (id>=0)
      buffer.append (" id=\""+id+"\"");
    buffer.append (super.toString());
    buffer.append (Strings.toXML("angle",M_angle));
    buffer.append (Strings.toXML("label",M_label));
    buffer.append (Strings.toXML("max",M_stringValue[MAX]));
    buffer.append (Strings.toXML("min",M_stringValue[MIN]));
    buffer.append (Strings.toXML("step",M_stringValue[STEP]));
    buffer.append ("/>");
    return buffer.toString ();
  }

  /**
  Static value for minimum limit for both computed (Data or Real)
  and string limits.
  */
  public static final int MIN = 0;

  /**
  Static value for maximun limit for both computed (Data or Real)
  and string limits.
  */
  public static final int MAX = 1;

  /**
  Static value for step (Data or Real)
  and string limits.
  */
  public static final int STEP = 2;

  /**
  Maximum number of steps for creating the range of values
  for an axis.
  */
  public static final int MAXSTEPS = 1000;

}
