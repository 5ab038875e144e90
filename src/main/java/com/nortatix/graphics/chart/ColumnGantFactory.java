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
	private ColumnBarFactory M_bars = new ColumnBarFactory();
	private float M_start;

	public ColumnGantFactory() {
		super();
	}

	public ColumnGantFactory(ColumnGantFactory factory) {
		super(factory);
	}

	protected float drawBar(Graphics2D g, Paint paint, Paint[] face, int i, int j, float size, float gap, float bar, float strokeWidth, float zp, float valueWidth, float rw, float rh, DataValue value, DataValue miny, DataValue maxy, boolean hidden, boolean stacked) throws InvalidDataException {
		float ey = super.drawBar(g, paint, face, i, j, size, gap, bar, strokeWidth, hidden ? zp : M_start, valueWidth, rw, rh, value, miny, maxy, hidden, stacked);
		if (hidden) {
			M_start = ey;
		}
		return ey;
	}

	protected void drawBar(Graphics2D g, Paint fc, Paint[] sfc, int elti, int sti, float tthiw, float thiw, float lmrgn, float ltw, float v0, float v1, float flpx, float flpy) {
		M_bars.drawBar(g, fc, sfc, elti, sti, tthiw, thiw, lmrgn, ltw, v0, v1, flpx, flpy);
	}

	protected void drawGrid(Graphics2D g, Stroke gs, Paint gc, float sdxh, float sdy3h, int ndsch) {
		M_bars.drawGrid(g, gs, gc, sdxh, sdy3h, ndsch);
	}

	protected void drawLabel(Graphics2D g, Paint fc, Paint oc, Font f, String sl, AxisFactory.AxisMetrics l, int sti, float tthiw, float thiw) {
		M_bars.drawLabel(g, fc, oc, f, sl, l, sti, tthiw, thiw);
	}

	protected void drawValue(Graphics2D g, Paint fc, Font f, String sl, AxisFactory.AxisMetrics l, int elti, int sti, float tthiw, float thiw, float lmrgn, float nvy, float cy) {
		M_bars.drawValue(g, fc, f, sl, l, elti, sti, tthiw, thiw, lmrgn, nvy, cy);
	}

	public Dupable dup() {
		return new ColumnGantFactory(this);
	}

	protected int getElementAxis() {
		return M_bars.getElementAxis();
	}

	protected int getValueAxis() {
		return M_bars.getValueAxis();
	}
}
