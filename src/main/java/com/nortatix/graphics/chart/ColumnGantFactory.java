/*
 * Draws a Gantt chart in columns: each task has a hidden channel whose value marks where its bar
 * starts, and a visible channel whose bar runs from that start to the task's stop. The drawBar
 * override that takes data values remembers the end of the latest hidden bar in M_start and passes
 * it as the starting point for the next visible bar, so each hidden value must be drawn before its
 * visible value. Bar geometry, grid, labels, values and the axis choice are all handed to a
 * private ColumnBarFactory, so layout matches the plain column bars.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * Gantt chart factory: the tasks stand along the element axis and the time
 * along the value axis; each task's bar, drawn as ColumnBarFactory draws its
 * bars, runs from the task's start (the hidden channel) to its stop.
 */
public class ColumnGantFactory extends GantFactory {
	/**
	 * Supplies the drawing and axis layout of column bars; each instance, copies included, makes
	 * its own.
	 */
	private ColumnBarFactory M_bars = new ColumnBarFactory();
	/**
	 * Value-axis end of the most recent hidden bar; a new instance starts at 0, since the copy
	 * constructor only passes the factory to super.
	 */
	private float M_start;

	public ColumnGantFactory() {
		super();
	}

	public ColumnGantFactory(ColumnGantFactory factory) {
		super(factory);
	}

	protected float drawBar(Graphics2D g, Paint paint, Paint[] face, int i, int j, float size, float gap, float bar, float strokeWidth, float zp, float valueWidth, float rw, float rh, DataValue value, DataValue miny, DataValue maxy, boolean hidden, boolean stacked) throws InvalidDataException {
		// Hidden bars start at the zero point and visible ones at M_start, e.g. a hidden bar
		// ending at 40 sets M_start to 40 and the next visible bar is drawn from 40 to its own
		// end.
		float ey = super.drawBar(g, paint, face, i, j, size, gap, bar, strokeWidth, hidden ? zp : M_start, valueWidth, rw, rh, value, miny, maxy, hidden, stacked);
		// Only hidden bars move the start; a visible bar leaves it unchanged.
		if (hidden) {
			M_start = ey;
		}
		return ey;
	}

	protected void drawBar(Graphics2D g, Paint paint, Paint[] face, int i, int j, float size, float gap, float bar, float strokeWidth, float zp, float ey, float rw, float rh) {
		M_bars.drawBar(g, paint, face, i, j, size, gap, bar, strokeWidth, zp, ey, rw, rh);
	}

	protected void drawGrid(Graphics2D g, Stroke gstroke, Paint gridPaint, float size, float valueWidth, int datasteps) {
		M_bars.drawGrid(g, gstroke, gridPaint, size, valueWidth, datasteps);
	}

	protected void drawLabel(Graphics2D g, Paint gridPaint, Paint color, Font font, String label, AxisFactory.AxisMetrics metrics, int i, float size, float angle) {
		M_bars.drawLabel(g, gridPaint, color, font, label, metrics, i, size, angle);
	}

	protected void drawValue(Graphics2D g, Paint paint, Font font, String item, AxisFactory.AxisMetrics metrics, int index, int i, float size, float gap, float bar, float zp, float ey) {
		M_bars.drawValue(g, paint, font, item, metrics, index, i, size, gap, bar, zp, ey);
	}

	public Dupable dup() {
		return new ColumnGantFactory(this);
	}

	/**
	 * Both axes come from the column factory, so element and value axes match the drawing it does.
	 */
	protected int getElementAxis() {
		return M_bars.getElementAxis();
	}

	protected int getValueAxis() {
		return M_bars.getValueAxis();
	}
}
