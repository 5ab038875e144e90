/*
 * Holds an ordered set of child ChartAxis objects, indexed by dimension (X=0, Y=1, Z=2), on top of
 * this set's own axis attributes. Each child is given a back reference to this set through
 * setAxes, so every path that places a child here (constructors, copy, getAxis, setDimensions)
 * makes that call. getAxis creates missing axes on demand, which lets callers ask for any
 * non-negative dimension. computeValues hands each data column to the axis of the same index.
 * setRender pushes a render change down to the children.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Compare;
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
 * A set of axes with rendering attributes.
 */
public class ChartAxes extends AxisAttributes {

    public static final int X = 0;
    public static final int Y = 1;
    public static final int Z = 2;

    /**
     * Child axes.
     */
    private Vector M_axes;

    public ChartAxes() {
	super();
	M_axes = new Vector();
    }

    public ChartAxes(AxisRenderAttributes render, String specs, Float gap, Shape tic, Integer level,
	    Stroke gridStroke, Paint gridColor, String titleText, Float labelRotation, Float labelOffset, ChartAxis dim0) {
	super(render, specs, gap, tic, level, gridStroke, gridColor, titleText, labelRotation, labelOffset);
	M_axes = new Vector(1);
	// setSize is needed before set, because set only works on indices below the current size.
	M_axes.setSize(1);
	M_axes.set(0, dim0);
	setAxes();
    }

    public ChartAxes(AxisRenderAttributes render, String specs, Float gap, Shape tic, Integer level,
	    Stroke gridStroke, Paint gridColor, String titleText, Float labelRotation, Float labelOffset, ChartAxis dim0, ChartAxis dim1) {
	super(render, specs, gap, tic, level, gridStroke, gridColor, titleText, labelRotation, labelOffset);
	M_axes = new Vector(2);
	M_axes.setSize(2);
	M_axes.set(0, dim0);
	M_axes.set(1, dim1);
	setAxes();
    }

    public ChartAxes(AxisRenderAttributes render, String specs, Float gap, Shape tic, Integer level,
	    Stroke gridStroke, Paint gridColor, String titleText, Float labelRotation, Float labelOffset, ChartAxis dim0, ChartAxis dim1,
	    ChartAxis dim2) {
	super(render, specs, gap, tic, level, gridStroke, gridColor, titleText, labelRotation, labelOffset);
	M_axes = new Vector(3);
	M_axes.setSize(3);
	M_axes.set(0, dim0);
	M_axes.set(1, dim1);
	M_axes.set(2, dim2);
	setAxes();
    }

    /**
     * Each non-null child axis is duplicated and re-pointed at this new set, so the copy's
     * children never refer back to the source; null slots stay null.
     */
    public ChartAxes(ChartAxes axes) {
	super(axes);
	int s;

	s = axes.M_axes.size();
	M_axes = new Vector(s);
	M_axes.setSize(s);
	for (int i = 0; i < s; i++) {
	    ChartAxis orig;

	    orig = (ChartAxis) axes.M_axes.get(i);
	    if (orig != null) {
		ChartAxis cop;

		cop = (ChartAxis) orig.dup();
		cop.setAxes(this);
		M_axes.set(i, cop);
	    }
	}
    }

    /**
     * Compute the axes values for a set of data values.
     * 
     * @param dataOrdinates
     *            the object array with dimensions of data values.
     */
    public void computeValues(DataValue[][] dataOrdinates) throws InvalidDataException {
	int n;
	int s;

	n = dataOrdinates.length;
	s = M_axes.size();
	// Only the overlap is processed: with three data arrays and two axes, dimensions 0 and 1 are
	// computed and the third array is ignored.
	n = n < s ? n : s;
	for (int i = 0; i < n; i++) {
	    ChartAxis axis;

	    axis = getAxis(i);
	    if (axis != null) {
		axis.computeValues(dataOrdinates[i]);
	    }
	}
    }

    public Dupable dup() {
	return new ChartAxes(this);
    }

    /**
     * Determines whether two ChartAxes are equal.
     */
    public boolean equals(Object o) {
	if (super.equals(o) && o instanceof ChartAxes) {
	    ChartAxes a;

	    a = (ChartAxes) o;
	    return Compare.equals(M_axes, a.M_axes);
	}
	return false;
    }

    /**
     * Retrieve an axis.
     * 
     * @param dimension
     *            the given dimensional index.
     * @return a new instance with default values is created if an axis for the
     *         dimension doesn't exist.
     */
    public ChartAxis getAxis(int dimension) {
	ChartAxis res;

	// An index past the end throws, which is caught and treated the same as an empty slot.
	try {
	    res = (ChartAxis) M_axes.get(dimension);
	}
	catch (Exception e) {
	    res = null;
	}
	// A missing axis is created and stored. For example, with size 2, getAxis(4) grows the vector
	// to 5 and fills only slot 4, leaving slots 2 and 3 null. A negative dimension still throws
	// from the set call.
	if (res == null) {
	    res = new ChartAxis();
	    res.setAxes(this);
	    if (M_axes.size() <= dimension) {
		M_axes.setSize(dimension + 1);
	    }
	    M_axes.set(dimension, res);
	}
	return res;
    }

    /**
     * Return the ordinal dimension for the given axis in this axes.
     * 
     * @return the axis number.
     * @exception NotFoundException
     *                if the given axis is not in this set.
     */
    public int getDimension(ChartAxis axis) throws NotFoundException {
	int n;

	// Vector.indexOf matches by equals, so an equal but distinct axis can be found at the first
	// equal slot.
	n = M_axes.indexOf(axis);
	if (n >= 0) {
	    return n;
	}
	else {
	    throw new com.nortatix.core.NotFoundException(new StringBuffer().append("ChartAxes:getDimension:").append(axis)
		    .append(" is not part of ").append(this).toString());
	}
    }

    /**
     * The number of axes or dimensions.
     */
    public int getDimensions() {
	return M_axes.size();
    }

    /**
     * Links every non-null child back to this set; the multi-axis constructors rely on it after
     * filling the vector.
     */
    private final void setAxes() {
	Iterator i;
	ChartAxis axis;

	i = M_axes.iterator();
	while (i.hasNext()) {
	    if ((axis = (ChartAxis) i.next()) != null) {
		axis.setAxes(this);
	    }
	}
    }

    /**
     * Update number of axes.
     */
    public void setDimensions(int dims) {
	int s;

	s = M_axes.size();
	// Shrinking drops the trailing axes. Growing fills only the new slots with fresh linked axes.
	// For example, size 1 to 3 creates slots 1 and 2, while existing null slots below the old size
	// stay null.
	M_axes.setSize(dims);
	for (int i = s; i < dims; i++) {
	    ChartAxis axis;

	    axis = new ChartAxis();
	    axis.setAxes(this);
	    M_axes.set(i, axis);
	}
    }

    public void setRender(AxisRenderAttributes render) {
	Iterator i;

	// A null render is replaced by a new AxisRenderAttributes. The parent render must be set
	// before the children are told to refresh their render defaults below.
	super.setRender((render != null ? render : new AxisRenderAttributes()));
	i = M_axes.iterator();
	while (i.hasNext()) {
	    ChartAxis ca;

	    if ((ca = (ChartAxis) i.next()) != null) {
		ca.setRenderDefaults();
	    }
	}
    }

    public String toString() {
	StringBuffer s;

	s = new StringBuffer();
	s.append(new StringBuffer().append("<axes").append(super.toString()).append(">").toString());
	int n;

	n = M_axes.size();
	for (int i = 0; i < n; i++) {
	    ChartAxis axis;

	    // Null slots are skipped, but each axis still prints with its true index, so the indices
	    // in the output can have gaps.
	    if ((axis = (ChartAxis) M_axes.get(i)) != null) {
		s.append(axis.toString(i));
	    }
	}
	s.append("</axes>");
	return s.toString();
    }
}
