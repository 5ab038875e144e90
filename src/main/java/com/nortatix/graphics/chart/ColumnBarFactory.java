package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;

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

	protected void drawBar(Graphics2D g, Paint fc, Paint[] sfc, int elti, int sti, float tthiw, float thiw, float lmrgn, float ltw, float v0, float v1, float flpx, float flpy) {
		float x = elti * tthiw + sti * thiw + lmrgn, y = v0;
		float w = thiw, h = v1 - y;

		drawBar(g, sfc, x, y, x + w, v1, flpx, flpy);

		// draw outline

		x += flpx;
		y += flpy;

		float lw2x = ltw / 2;
		float lw2y = lw2x * (h < 0f ? -1 : 1);

		if (ltw > 0f) {
			float xo = x + lw2x;
			float yo = y + lw2y;
    	float ho = h - 2 * lw2y;
    	float wo = w - 2 * lw2x;
    	GeneralPath gp = new GeneralPath();

			g.setPaint(fc);

			if (Math.abs(h) > ltw) {
				gp.moveTo(xo, yo);
				gp.lineTo(xo, yo + ho);
				gp.lineTo(xo + wo, yo + ho);
				gp.lineTo(xo + wo, yo);
				g.draw(gp);
			} else { // small groove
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

	protected void drawGrid(Graphics2D g, Stroke gs, Paint gc, float sdxh, float sdy3h, int ndsch) {
		int x;

		g.setStroke(gs);
		g.setPaint(gc);

		for (int f = 1; f < ndsch; f++) {
			g.drawLine(x = (int)(f * sdxh), 0, x, (int)sdy3h);
		}
	}

	protected void drawLabel(Graphics2D g, Paint fc, Paint oc, Font f, String sl, AxisFactory.AxisMetrics l, int sti, float tthiw, float thiw) {
		float x = l.getRotWidth()+sti*tthiw;
		float y = l.getRotHeight()-l.getAxisHeight()-l.getLabelHeight();

		ChartFactory.drawLabel(g, fc, oc, f, sl, 3, tthiw, l.getLabelHeight(), thiw, x, y, l.getXOrient(), l.getYOrient());
	}

	protected void drawValue(Graphics2D g, Paint fc, Font f, String sl, AxisFactory.AxisMetrics l, int elti, int sti, float tthiw, float thiw, float lmrgn, float nvy, float cy) {
		float x = l.getRotWidth()+elti*tthiw+sti*thiw+lmrgn;
		float y = l.getRotHeight();
		float hs = g.getFontMetrics(f).getHeight();
		float p = cy+y;

		// offset the label by the font line height when cy is below nvy
		if (cy < nvy) {
			p -= hs;
		}

		// shift label up if it is below plot
		if (p+hs > l.getPlotHeight()) {
			p -= (p+hs)-l.getPlotHeight();
		}

		// pin label to l.getRotHeight() if it runs off top
		if (p < y) {
			p = y;
		}

		ChartFactory.drawLabel(g, fc, null, f, sl, 3, thiw, hs, 0f, x, p, l.getXOrient(), l.getYOrient());
	}

	public Dupable dup() {
		return new ColumnBarFactory(this);
	}

	protected int getElementAxis() {
		return 0;
	}

	protected int getValueAxis() {
		return 1;
	}
}
