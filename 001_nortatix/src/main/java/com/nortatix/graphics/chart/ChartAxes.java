package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;
import com.nortatix.core.NotFoundException;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;

import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.Iterator;
import java.util.Vector;

/**
Describes general attributes of the axes.  Each axis is specified by a ChartAxis.

@see ChartAxis
*/
public class ChartAxes extends AxisAttributes
{
// Index attributes.

/**
Index value applies to X axis.
*/
    public static final int X = 0;

/**
Index value applies to Y axis.
*/
    public static final int Y = 1;

/**
Index value applies to Z axis.
*/
    public static final int Z = 2;

// Member variables.

/**
List of ChartAxis objects.
@see ChartAxis
*/
    private Vector M_axes;

// Constructors.

/**
Create an axes object.
@param render Default render attributes.  Just a reference, not a clone.
@param axesLabel Label for axes.
@param axesLabelAngle Rotation of axes label.
@param axesLabelFont Font of axes label.
@param axesLabelPosition Position of axes label.
@param axesLabelStroke Stroke used for axes label.
@param axesLabelPaint Paint used for axes label.
@param axesLengthLabel Label of axes.
@param axesLengthMax Maximum length of axes.
@param axesLengthMin Minimum length of axes.
@param axis Description of single axis.  Just a reference, not a clone.
*/
    public ChartAxes
    (
        AxisRenderAttributes render,
        String axesLabel,
        Float axesLabelAngle,
        Shape axesLabelFont,
        int axesLabelPosition,
        Stroke axesLabelStroke,
        Paint axesLabelPaint,
        String axesLengthLabel,
        Float axesLengthMax,
        Float axesLengthMin,
        ChartAxis axis
    )
    {
        super ( render, axesLabel, axesLabelAngle, axesLabelFont, axesLabelPosition,
                axesLabelStroke, axesLabelPaint, axesLengthLabel, axesLengthMax, axesLengthMin );

        // Initialize axes.  Set zero axis.
        //
        M_axes = new Vector(1);
        M_axes.setSize(1);
        M_axes.set(0, axis);

        setAxes();
    }

/**
Create an axes object.

@param render Default render attributes.  Just a reference, not a clone.
@param axesLabel Label for axes.
@param axesLabelAngle Rotation of axes label.
@param axesLabelFont Font of axes label.
@param axesLabelPosition Position of axes label.
@param axesLabelStroke Stroke used for axes label.
@param axesLabelPaint Paint used for axes label.
@param axesLengthLabel Label of axes.
@param axesLengthMax Maximum length of axes.
@param axesLengthMin Minimum length of axes.
@param axis1 First axis description.  Just a reference, not a clone.
@param axis2 Second axis description.  Just a reference, not a clone.
*/
    public ChartAxes
    (
        AxisRenderAttributes render,
        String axesLabel,
        Float axesLabelAngle,
        Shape axesLabelFont,
        int axesLabelPosition,
        Stroke axesLabelStroke,
        Paint axesLabelPaint,
        String axesLengthLabel,
        Float axesLengthMax,
        Float axesLengthMin,
        ChartAxis axis1,
        ChartAxis axis2
    )
    {
        super ( render, axesLabel, axesLabelAngle, axesLabelFont, axesLabelPosition,
                axesLabelStroke, axesLabelPaint, axesLengthLabel, axesLengthMax, axesLengthMin );

        // Initialize axes.
        //
        M_axes = new Vector(2);
        M_axes.setSize(2);
        M_axes.set(0, axis1);
        M_axes.set(1, axis2);

        setAxes();
    }

/**
Create an axes object.
@param render Default render attributes.  Just a reference, not a clone.
@param axesLabel Label for axes.
@param axesLabelAngle Rotation of axes label.
@param axesLabelFont Font of axes label.
@param axesLabelPosition Position of axes label.
@param axesLabelStroke Stroke used for axes label.
@param axesLabelPaint Paint used for axes label.
@param axesLengthLabel Label of axes.
@param axesLengthMax Maximum length of axes.
@param axesLengthMin Minimum length of axes.
@param axis1 First-dimension description.  Just a reference, not a clone.
@param axis2 Second-dimension description.  Just a reference, not a clone.
@param axis3 Third-dimension description.  Just a reference, not a clone.
*/
    public ChartAxes
    (
        AxisRenderAttributes render,
        String axesLabel,
        Float axesLabelAngle,
        Shape axesLabelFont,
        int axesLabelPosition,
        Stroke axesLabelStroke,
        Paint axesLabelPaint,
        String axesLengthLabel,
        Float axesLengthMax,
        Float axesLengthMin,
        ChartAxis axis1,
        ChartAxis axis2,
        ChartAxis axis3
    )
    {
        super ( render, axesLabel, axesLabelAngle, axesLabelFont, axesLabelPosition,
                axesLabelStroke, axesLabelPaint, axesLengthLabel, axesLengthMax, axesLengthMin );

        // Initialize axes.
        //
        M_axes = new Vector(3);
        M_axes.setSize(3);
        M_axes.set (0, axis1);
        M_axes.set (1, axis2);
        M_axes.set (2, axis3);

        setAxes();
    }

/**
Copy constructor.
Each non-null axis is duplicated and attached to the new object.
@param attributes ChartAxes object to duplicate.
*/
    public ChartAxes ( ChartAxes attributes )
    {
        super (attributes);

        // Initialize axes.
        //
        int dim = attributes.M_axes.size();

        M_axes = new Vector(dim);

        M_axes.setSize(dim);

        ChartAxis dup;
        ChartAxis attr;
 
        for (int i = 0; i < dim; i++)
        {
            attr = (ChartAxis) attributes.M_axes.get(i);

            if (attr != null)
            {
                dup = (ChartAxis) attr.dup();
                dup.setAxes(this);
                M_axes.set (i, dup);
            }
        }
    }

/**
Compute the data extremes for the attributes, to determine axes limits.
@param data The chart data.
@exception InvalidDataException The channel can only handle certain data.
*/
    public void computeValues ( DataValue[][] data )
        throws InvalidDataException
    {
        int dim = data.length;
        int axes = M_axes.size();
        int size = (dim < axes ? dim : axes);

        ChartAxis axis;

        for (int i = 0; i < size; i++)
        {
            axis = getAxis(i);

            if (axis != null)
            {
                axis.computeValues(data[i]);
            }
        }
    }

/**
Return a deep copy of the attributes.
@return the duplicate.
*/
    public Dupable dup()
    {
        return new ChartAxes (this);
    }

/**
Return the attributes of an axis.  The attributes may not have
been explicitly set for the specified dimension.  If no attributes
have been set for the specified dimension then a new one is created
and no render attributes are assigned.
@param dimension The dimension.
@return The attributes of the axis.
*/
    public ChartAxis getAxis ( int dimension )
    {
        // Get axis of specified dimension.  Exception => error, set null.
        //
        ChartAxis axis;

        try { axis = (ChartAxis) M_axes.get(dimension); }
        catch (Exception ignore) { axis = null; }

        // New axis, initialize.
        //
        if (axis == null)
        {
            axis = new ChartAxis ( null, null, null, null, 0, null, null, null, null, null, null, 0.0f, null, null, null );
            axis.setAxes(this);

            // Grow only; never drop axes of higher dimensions.
            //
            if (M_axes.size() <= dimension)
            {
                M_axes.setSize (dimension + 1);
            }
            M_axes.set (dimension, axis);
        }

        return axis;
    }

/**
Return the dimension of an axis.
@param axis The ChartAxis.
@return The dimension of the axis.
@exception NotFoundException The axis is not in the set.
*/
    public int getDimension ( ChartAxis axis )
        throws NotFoundException
    {
        int dim = M_axes.indexOf(axis);

        if (dim < 0)
        {
            throw new NotFoundException ( "" +
                "ChartAxes:getDimension:" + axis + " is not part of " +
                this );
        }

        return dim;
    }

/**
Return the number of dimensions specified.
@return The number of dimensions.
*/
    public int getDimensions()
    {
        return M_axes.size();
    }

/**
Set the reference to the set of axes on each axis, giving
ChartAxis access to these AxisAttributes.
*/
    private final void setAxes()
    {
        for (Iterator i = M_axes.iterator(); i.hasNext(); )
        {
            ChartAxis axis = (ChartAxis) i.next();

            if (axis != null) { axis.setAxes(this); }
        }
    }

/**
Set the attributes of each axis.
@param render The axis renderer.  Just a reference, not a clone.
If null then the default AxisRenderAttributes is used.
*/
    public void setRender ( AxisRenderAttributes render )
    {
        // Default render attributes.
        //
        if (render == null)
        {
            render = (AxisRenderAttributes) ChartFactory.AXISRENDER.dup();
        }

        // Set axes render attributes.
        //
        super.setRender(render);

        // Force reset on the individual axes.
        //
        for (Iterator i = M_axes.iterator(); i.hasNext(); )
        {
            ChartAxis axis = (ChartAxis) i.next();

            if (axis != null)
            {
                axis.setRenderDefaults();
            }
        }
    }

/**
Return a string representation of the object.
@return A string representation of the object.
*/
    public String toString()
    {
        StringBuffer result = new StringBuffer();

        result.append("(");

        Iterator i = M_axes.iterator();

        if (i.hasNext())
        {
            result.append("" + i.next());

            while (i.hasNext())
            {
                result.append(" " + i.next());
            }
        }

        result.append(")");

        return result.toString();
    }

}
