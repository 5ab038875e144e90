/*
 * Draws vertical column bars for BarFactory, with elements laid out along X and values along Y.
 * Each column runs from the zero position zp to the value end ey. An inset outline is drawn on
 * three sides, or one clipped line when the column is very short. Value labels are kept inside the
 * plot's vertical range.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;
import com.nortatix.graphics.RenderAttributes;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class ColumnBarFactory extends BarFactory {
	public ColumnBarFactory() {
		super();
	}

	public ColumnBarFactory(BarFactory bf) {
		super(bf);
	}

	/**
	 * Column i's bar j starts at x = i*size + j*gap + bar and is gap wide. The faces are drawn
	 * first, then the outline is shifted by (rw, rh).
	 */
	protected void drawBar(Graphics2D g, Paint paint, Paint[] face, int i, int j, float size, float gap, float bar, float strokeWidth, float zp, float ey, float rw, float rh) {
		float x = i * size + j * gap + bar, y = zp;
		float w = gap, h = ey - y;

		drawBar(g, face, x, y, x + w, ey, rw, rh);

		// draw outline

		x += rw;
		y += rh;

		float lw2x = strokeWidth / 2;
		// Half the stroke width insets the outline so it stays inside the column. The vertical
		// inset flips sign for downward bars. Example: strokeWidth 2 and h = -10 give lw2y = -1
		// and ho = -8.
		float lw2y = lw2x * (h < 0f ? -1 : 1);

		if (strokeWidth > 0f) {
			float xo = x + lw2x;
			float yo = y + lw2y;
    	float ho = h - 2 * lw2y;
    	float wo = w - 2 * lw2x;
    	GeneralPath gp = new GeneralPath();

			g.setPaint(paint);

			// The open path traces the two sides and the far end, leaving the zero-line edge
			// unstroked.
			if (Math.abs(h) > strokeWidth) {
				gp.moveTo(xo, yo);
				gp.lineTo(xo, yo + ho);
				gp.lineTo(xo + wo, yo + ho);
				gp.lineTo(xo + wo, yo);
				g.draw(gp);
			} else { // small groove
				// When the column is no taller than the stroke, a single line is drawn at the far
				// end instead. It is clipped to the column rectangle, and the caller's clip is
				// restored afterwards.
				yo = y + h - lw2y;
				gp.moveTo(xo, yo);
				gp.lineTo(xo + wo, yo);
				Shape s = g.getClip();
				g.clip(new Rectangle2D.Float(x, y, w, h));
				g.draw(gp);
				g.setClip(s);
			}
		}
	}

	protected void drawGrid(Graphics2D g, Stroke gstroke, Paint gridPaint, float size, float valueWidth, int datasteps) {
		int x;

		g.setStroke(gstroke);
		g.setPaint(gridPaint);

		// Lines go only between slots, not at the edges. Example: datasteps 4 and size 50 give
		// lines at x = 50, 100 and 150.
		for (int f = 1; f < datasteps; f++) {
			g.drawLine(x = (int)(f * size), 0, x, (int)valueWidth);
		}
	}

	protected void drawLabel(Graphics2D g, Paint gridPaint, Paint color, Font font, String label, AxisFactory.AxisMetrics metrics, int i, float size, float angle) {
		float x = metrics.getRotWidth()+i*size;
		float y = metrics.getRotHeight()-metrics.getAxisHeight()-metrics.getLabelHeight();

		// The label is centred within its slot of width size, placed below the axis and labels
		// region.
		ChartFactory.drawLabel(g, gridPaint, color, font, label, RenderAttributes.CENTER, size, metrics.getLabelHeight(), angle, x, y, metrics.getXOrient(), metrics.getYOrient());
	}

	protected void drawValue(Graphics2D g, Paint paint, Font font, String item, AxisFactory.AxisMetrics metrics, int index, int i, float size, float gap, float bar, float zp, float ey) {
		float x = metrics.getRotWidth()+index*size+i*gap+bar;
		float y = metrics.getRotHeight();
		float hs = g.getFontMetrics(font).getHeight();
		// The label starts at the bar end, offset by the rotated height.
		float p = ey+y;

		// offset the label by the font line height when ey is below zp
		if (ey < zp) {
			p -= hs;
		}

		// shift label up if it is below plot
		if (p+hs > metrics.getPlotHeight()) {
			// Example: plot height 200, p = 195 and a font height of 12 give p + hs = 207, so p
			// moves up by 7 to 188.
			p -= (p+hs)-metrics.getPlotHeight();
		}

		// pin label to metrics.getRotHeight() if it runs off top
		if (p < y) {
			p = y;
		}

		ChartFactory.drawLabel(g, paint, null, font, item, RenderAttributes.CENTER, gap, hs, 0f, x, p, metrics.getXOrient(), metrics.getYOrient());
	}

	public Dupable dup() {
		return new ColumnBarFactory(this);
	}

	protected int getElementAxis() {
		return X;
	}

	protected int getValueAxis() {
		return Y;
	}
}
