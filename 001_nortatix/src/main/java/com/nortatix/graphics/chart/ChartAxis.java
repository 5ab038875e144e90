package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;
import com.nortatix.core.NotFoundException;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;

import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * Implements a chart's axis.
 *
 */
public class ChartAxis extends AxisAttributes
{
	// axis limit indexes
	protected static final int MIN = 0;
	protected static final int MAX = 1;
	protected static final int STEP = 2;

	// axis index maximum
	protected static final int MAXSTEPSVALUE = 1000;

	// attributes
	private String M_label;
	private float M_angle;

	// axis string minimum/maximum/step values
	private String M_stringValue[] = new String [3];

	// other axis places
	private DataValue M_dataValue[] = new DataValue [3];
	private ChartAxes M_axes;
	private double M_stepsValue = 1;
	private double M_zeroPosition = 0;

/**
 * Create a new ChartAxis instance.
 *
 * @param render Axis rendering attributes.
 * @param id     Axis id.
 * @param gap    Axis gap.
 * @param tic    Axis tic.
 * @param grid   Axis grid dash pattern.
 * @param color  Axis grid color.
 * @param specs  Axis type specs.
 * @param label  Axis label.
 * @param offset Axis text offset.
 * @param angle  Axis text angle.
 * @param min    Minimum value.
 * @param max    Maximum value.
 * @param step   Axis step.
 */
public ChartAxis(AxisRenderAttributes render,
				 String id,
				 Float gap,
				 Shape tic,
				 int grid,
				 Stroke gridStroke,
				 Paint color,
				 String specs,
				 String label,
				 Float offset,
				 Float angle,
				 float rotation,
				 String min,
				 String max,
				 String step)
{
	super(render,
		  id,
		  gap,
		  tic,
		  grid,
		  gridStroke,
		  color,
		  specs,
		  offset,
		  angle);

	M_label = label;
	M_angle = rotation;

	M_stringValue[MIN] = min;
	M_stringValue[MAX] = max;
	M_stringValue[STEP] = step;
}

/**
 * Dup a ChartAxis instance.
 */
public ChartAxis(ChartAxis from)
{
	super(from);

	M_label = from.M_label;
	M_angle = from.M_angle;

	for (int n = 0; n < M_stringValue.length; n++)
		M_stringValue[n] = from.M_stringValue[n];
}

/**
 * Compute axis limit values.
 *
 * @param limits Axis limit values.
 */
public void computeValues(DataValue limits[])
	throws InvalidDataException
{
	String specs = getSpecs();

	// check minimum and maximum overrides - store using set values
	for (int n = 0; n < 2; n++)
	{
		DataValue dataValue = limits[n];

		if (dataValue != null)
		{
			Type type = dataValue.getType();

			type.setSpecs(specs);

			if (hasStringValue(n))
			{
				try
				{
					dataValue = type.toData(getStringValue(n));
				}
				catch (InvalidDataException e)
				{
					// unparsable override: replace it with the data limit
					setStringValue(n, dataValue.toString());
				}
			}
			else
			{
				// no override: record the data limit
				setStringValue(n, dataValue.toString());
			}

			M_dataValue[n] = dataValue;
		}
	}

	// check minimum/maximum
	if ((M_dataValue[MIN] != null)
	&&  (M_dataValue[MAX] != null))
	{
		if (M_dataValue[MIN].equals(M_dataValue[MAX]))
		{
			// widen an empty range by one unit
			DataValue unit = M_dataValue[MIN].unit(M_dataValue[MAX]);

			M_dataValue[MAX] = M_dataValue[MAX].add(unit);
		}

		// for the step value, we first check the override
		Type minType = M_dataValue[MIN].getType();
		M_dataValue[MAX].getType();

		// if no step was set use the default (unit) but without causing
		// an error
		try
		{
			M_dataValue[STEP] = minType.toData(getStep());
		}
		catch (Exception e)
		{
			M_dataValue[STEP] = M_dataValue[MIN].unit(M_dataValue[MAX]);
		}

		// step resolution
		try
		{
			double delta = M_dataValue[MIN].add(M_dataValue[STEP]).
				deinterpolate(M_dataValue[MIN], M_dataValue[MAX]);

			double factor = (delta < 0 ? -1 : 1);
			double epsilon = 1e-3;

			if ((delta * factor) < epsilon)
				delta = (epsilon * factor);

			M_stepsValue = 1 / delta;
		}
		catch (Exception e)
		{
			M_stepsValue = 1;
		}

		// step origin
		try
		{
			DataValue zero = minType.zero();

			M_zeroPosition = zero.deinterpolate(M_dataValue[MIN], M_dataValue[MAX]);
		}
		catch (Exception e)
		{
			M_zeroPosition = 0;
		}
	}
	else
	{
		M_dataValue[STEP] = null;
		M_stepsValue = 1;
		M_zeroPosition = 0;
	}
}

/**
 * Duplicate the ChartAxis instance.
 */
public Dupable dup()
{
	return new ChartAxis(this);
}

/**
 * Return the axis value angle.
 *
 * @return The axis value angle.
 */
public float getAngle()
{
	return M_angle;
}

/**
 * Get the data value at a given index.
 */
DataValue getDataValue(int i)
{
	return M_dataValue[i];
}

/**
 * Return the axis dimension.
 */
public int getDimension() throws NotFoundException
{
	if (M_axes == null)
		throw new NotFoundException("ChartAxis:getDimension:" + this + " does not belong to an axes group");

	return M_axes.getDimension(this);
}

/**
 * Return the axis gap.
 */
public Float getGap()
{
	return (M_gap != null ? M_gap : M_axes != null ? M_axes.getGap() : null);
}

/**
 * Return the grid's color.
 */
public Paint getGridColor()
{
	return (M_gridColor != null ? M_gridColor : M_axes != null ? M_axes.getGridColor() : null);
}

/**
 * Return the grid's stroke.
 */
public Stroke getGridStroke()
{
	return (M_gridStroke != null ? M_gridStroke : M_axes != null ? M_axes.getGridStroke() : null);
}

/**
 * Return the axis' default label.
 */
public String getLabel()
{
	return M_label;
}

/**
 * Return the axis label offset.
 *
 * @return A Float that specifies an offset.
 */
public Float getLabelOffset()
{
	return (M_labelOffset != null ? M_labelOffset : M_axes != null ? M_axes.getLabelOffset() : null);
}

/**
 * Return the axis label offset by specifying an optional default.
 *
 * @param offset The axis label offset.
 */
public float getLabelOffset(float offset)
{
	return (M_labelOffset != null ? M_labelOffset.floatValue()
		  : M_axes != null ? M_axes.getLabelOffset(offset) : offset);
}

/**
 * Return the axis label rotation.
 */
public float getLabelRotation()
{
	return (M_labelRotation != null ? M_labelRotation.floatValue()
		  : M_axes != null ? M_axes.getLabelRotation() : 0);
}

/**
 * Return the axis maximum value override.
 *
 * @return A String representing the maximum axis value or
 * null if there is no maximum override value set.
 */
public String getMax()
{
	return getStringValue(MAX);
}

/**
 * Return the axis minimum value override.
 *
 * @return A String representing the minimum axis value or
 * null if there is no minimum override value set.
 */
public String getMin()
{
	return getStringValue(MIN);
}

/**
 * Return the axis rendering attributes.
 */
public AxisRenderAttributes getRender()
{
	return (M_render != null ? M_render : M_axes != null ? M_axes.getRender() : null);
}

/**
 * Return the axis type specs.
 */
public String getSpecs()
{
	return (M_specs != null ? M_specs : M_axes != null ? M_axes.getSpecs() : null);
}

/**
 * Return the axis step override.
 *
 * @return A String representing the axis step value or
 * null if there is no step override value set.
 * @see #hasStep
 */
public String getStep()
{
	return getStringValue(STEP);
}

/**
 * Return the axis number of steps in label index units.
 *
 */
public double getStepsValue()
{
	return M_stepsValue;
}

/**
 * Returns the axis string value override for the specified position.
 */
public String getStringValue(int i)
{
	return M_stringValue[i];
}

/**
 * Return the axis' tic.
 */
public Shape getTic()
{
	return (M_tic != null ? M_tic : M_axes != null ? M_axes.getTic() : null);
}

/**
 * Return the zero position in axis index units.
 */
public double getZeroPosition()
{
	return M_zeroPosition;
}

/**
 * Checks if the axis has a value override for the maximum.
 *
 * @return true if the axis has a value override for
 * the maximum value, false otherwise.
 * @see #getMax
 */
public boolean hasMax()
{
	return hasStringValue(MAX);
}

/**
 * Checks if the axis has a value override for the minimum.
 *
 * @return true if the axis has a value override for
 * the minimum value, false otherwise.
 * @see #getMin
 */
public boolean hasMin()
{
	return hasStringValue(MIN);
}

/**
 * Checks if the axis has a step override.
 *
 * @return true if the axis has a value override for
 * the step value, false otherwise.
 * @see #getStep
 */
public boolean hasStep()
{
	return hasStringValue(STEP);
}

/**
 * Checks if the axis has a value override.
 */
public boolean hasStringValue(int i)
{
	return (M_stringValue[i] != null);
}

/**
 * Set the axes angle.
 *
 * @param angle New value angle.
 */
public void setAngle(float angle)
{
	M_angle = angle;
}

/**
 * Set the axes group.
 *
 * @param axes Axes group owning the axis.
 */
public void setAxes(ChartAxes axes)
{
	M_axes = axes;

	setRenderDefaults();
}

/**
 * Set the data value at position "i".
 */
void setDataValue(int i, DataValue dataValue)
{
	M_dataValue[i] = dataValue;
}

/**
 * Set the axis label.
 *
 * @param label Axis label.
 */
public void setLabel(String label)
{
	M_label = label;
}

/**
 * Set an override to the current maximum value.
 *
 * @param max A String representing the new maximum value.
 * @see #getMax
 */
public void setMax(String max)
{
	setStringValue(MAX, max);
}

/**
 * Set an override to the current minimum value.
 *
 * @param min A String representing the new minimum value.
 * @see #getMin
 */
public void setMin(String min)
{
	setStringValue(MIN, min);
}

/**
 * Set the axis render attributes object.
 *
 * @param render Axis rendering attributes.
 */
public void setRender(AxisRenderAttributes render)
{
	super.setRender(render);

	setRenderDefaults();
}

/**
 * Set the axis render attributes object defaults.
 */
void setRenderDefaults()
{
	if (M_render != null)
		M_render.setDefaults(M_axes != null ? M_axes.getRender() : null);
}

/**
 * Set an override to the current step value.
 *
 * @param step A String representing the new step value.
 * @see #getStep
 */
public void setStep(String step)
{
	setStringValue(STEP, step);
}

/**
 * Set the step value for this axis.
 */
void setStepsValue(double stepsValue)
{
	M_stepsValue = stepsValue;
}

/**
 * Set a string value at the specified position.
 */
public void setStringValue(int i, String value)
{
	M_stringValue[i] = value;
}

/**
 * Return a string representation of the object.
 */
public String toString()
{
	return super.toString() + " " + M_label + " " + M_angle + " " + M_stringValue[0] + " " + M_stringValue[1] + " " +
		   M_stringValue[2];
}
}
