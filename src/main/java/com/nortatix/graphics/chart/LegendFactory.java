/*
 * Renders a chart legend with one row per named series channel, then one row per data tuple when
 * the label channel has visible width. Height and width are derived from the row count and text
 * widths when ca leaves them unset. The sizes are then written back into ca before the base
 * factory creates the chart. Each row is drawn by drawLegend as a key swatch (a line or a filled
 * box, plus an optional shape) followed by left-aligned label text.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Annotated;
import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TextData;
import com.nortatix.data.TextType;
import com.nortatix.data.TupleData;
import com.nortatix.data.TupleType;
import com.nortatix.data.Type;
import com.nortatix.data.URLType;
import com.nortatix.data.stream.DataStream;
import com.nortatix.graphics.IndirectAnnotatedPaint;
import com.nortatix.graphics.RenderAttributes;

import java.awt.Color;
import java.awt.Font;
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

public class LegendFactory extends ChartFactory {
	public LegendFactory() {
		super();
	}

	public LegendFactory(LegendFactory cf) {
		super(cf);
	}

	public Chart createChart(ChartData cd, ChartAttributes ca) throws InvalidDataException {
		// Registers cd's channels in ca first, since getChannelAttributes is read later when
		// drawing rows.
		ca.addChannelAttributes(cd);

		URL c = ca.getURLContext();
		TextType tt = new TextType();
		URLType ut = new URLType(null, null, c);
		DataStream s = cd.getStream();
		TupleType tt0 = (TupleType)s.getType();

		// gather channel indexes

		int ti = cd.getTypeIndex("label");
		int[] vti = cd.getTypeIndexes("value");
		// Per-tuple styling (color, paint, shape, stroke, url, alt) is read only with exactly one
		// value channel. Otherwise those indexes stay -1.
		boolean spsi = vti.length == 1;
		int ci = spsi ? cd.getTypeIndex("color") : -1;
		int pi = spsi ? cd.getTypeIndex("paint") : -1;
		int shi = spsi ? cd.getTypeIndex("shape") : -1;
		int si = spsi ? cd.getTypeIndex("stroke") : -1;
		int ui = spsi ? cd.getTypeIndex("url") : -1;
		int ai = spsi ? cd.getTypeIndex("alt") : -1;
		TupleType ui1 = spsi ? ChartFactory.createFormat(tt0, ca.getURLFormat(), null) : null;
		TupleType ai1 = spsi ? ChartFactory.createFormat(tt0, ca.getAltFormat(), null) : null;
		PlotRenderAttributes ra = ca.getPlot();
		ra = ra != null ? (PlotRenderAttributes)ra.dup() : new PlotRenderAttributes();

		Type cst = ChartFactory.createChannelType(c, ra.getMinColor(), ra.getMaxColor(), ci, cd);
		Type pst = ChartFactory.createChannelType(c, ra.getMinPaint(), ra.getMaxPaint(), pi, cd);

		// count both series and actual data

		int nds = 0, n = 0;

		for (int f = 0; f < vti.length; f++) {
			if (ca.isSeries(cd.getId(vti[f]))) {
				nds++;
			} else {
				n++;
			}
		}

		// compute label text width

		Font tf = ra.getFont(1);
		if (tf == null) {
			tf = ChartFactory.FONT;
		}

		int iw = 0;

		if (n > 0) {
			iw = cd.getTextLimit(ti, tf);
			if (iw < 1) {
				// Data rows are dropped when the label text measures under one pixel wide.
				n = 0;
			}
		}

		int nds1 = 0;

		if (n > 0) {
			// Total rows equal the buffered tuples plus the series. Example: 5 tuples and 2 series
			// give 7 rows.
			nds1 = cd.getBuffer().getSize();
		}

		if (nds > 0) {
			nds1 += nds;
		}

		RenderAttributes rna = ca.getBack();
		Paint b = rna != null ? rna.getDefaultPaint() : null;
		int pad = rna != null ? (int)Math.ceil(2*rna.getDefaultStrokeWidth()) : 0;

		if (b == null) {
			b = Color.white;
		}

		float sct = 0f;

		if (ca.isHeightSet()) {
			// With a fixed height, the height minus padding is split across rows. Example: height
			// 150, pad 4 and 7 rows give a row height of about 20.86.
			sct = (float)(ca.getHeight().intValue()-pad)/(float)nds1;
		} else {
			sct = (float)tf.getMaxCharBounds(ChartFactory.FRC).getHeight();
			ca.setHeight(new Integer((int)(nds1*sct+pad+0.5)));
		}

		// The swatch column is 1.5 row heights wide, and labels start at x = swin.
		float swin = sct*1.5f;

		// now compute width
		// Do this now that we known the height

		float wid = 0f;

		if (ca.isWidthSet()) {
			wid = ca.getWidth().intValue()-pad-swin;
		} else {
			wid = iw;
			if (nds > 0) {
				for (int f = 0; f < vti.length; f++) {
					String sl = ca.getName(cd.getId(vti[f]));
					if (sl != null) {
						int iwn = ChartData.getTextLimit(sl, tf);
						if (iwn > wid) {
							wid = iwn;
						}
					}
				}
			}
			// Example: label width 80, a widest series name of 95, row height 20 (swin 30) and pad
			// 4 give a width of 129.
			ca.setWidth(new Integer((int)(wid+swin+pad+0.5)));
		}

		Chart c1 = super.createChart(cd, ca);
		Graphics2D g = c1.getGraphics();
		// Row counter: row k is drawn at y = sct*k, series rows first, then data rows in stream
		// order.
		int sti = 0;

		// draw series keys

		PlotRenderAttributes vra;
		Map sca = ca.getChannelAttributes();
		Paint tc;

		tc = ra.getColor(1);
		if (tc == null) {
			tc = Color.black;
		}

		for (int f = 0; f < vti.length; f++) {
			ChannelAttributes cha = (ChannelAttributes)sca.get(cd.getId(vti[f]));
			// Only channels with attributes and a name get a row. Their render attributes take
			// unset values from ra.
			if (cha != null) {
				String sl = cha.getName();

				if (sl != null) {
					vra = cha.getRender();
					if (vra != null) {
						vra = (PlotRenderAttributes)vra.dup();
						vra.setDefaults(ra);
					} else {
						vra = ra;
					}
					drawLegend(g, vra, b, sl, tc, tf, wid, sct, sct*(sti++), swin);
				}
			}
		}

		// draw data keys

		if (n > 0) {
			// Data-row styling is layered: the label channel's render over the single value
			// channel's render over the plot attributes.
			PlotRenderAttributes daa = null;

			if (spsi) {
				ChannelAttributes cha = (ChannelAttributes)sca.get(cd.getId(vti[0]));

				if (cha != null) {
					daa = cha.getRender();
					if (daa != null) {
						daa = (PlotRenderAttributes)daa.dup();
					}
				}
			}
			if (daa != null) {
				daa.setDefaults(ra);
			} else {
				daa = ra;
			}

			PlotRenderAttributes trs;

			trs = null;
			ChannelAttributes trs1 = (ChannelAttributes)sca.get(cd.getId(ti));

			if (trs1 != null) {
				trs = trs1.getRender();
			}

			PlotRenderAttributes dala;

			if (trs != null) {
				dala = (PlotRenderAttributes)trs.dup();
				dala.setDefaults(daa);
			} else {
				dala = daa;
			}

			while (s.hasNext()) {
				TupleData td = (TupleData)s.next();
				String sl = Strings.stringify((TextData)td.getValue(ti, tt));
				PlotRenderAttributes pca = null;

				if (spsi) {
					Paint cv = (Paint)td.getValue(ci, cst);
					Paint pv = (Paint)td.getValue(pi, pst);
					Shape shv = (Shape)td.getValue(shi);
					Stroke sv = (Stroke)td.getValue(si);
					// Per-tuple values are set on a new set of attributes that falls back to dala.
					// The resulting fill paint is wrapped with the tuple's url and alt annotation.
					PlotRenderAttributes pra = pca = new PlotRenderAttributes();
					pra.setColor(1, cv);
					pra.setPaint(1, pv);
					pra.setShape(1, shv);
					pra.setStroke(1, sv);
					pca.setDefaults(dala);
					Paint apc = pra.getPaint(1);
					if (apc != null) {
						pra.setPaint(1, ChartFactory.annotate(apc, td, ui, ai, ut, ui1, ai1));
					}
				} else {
					pca = dala;
				}
				drawLegend(g, pca, b, sl, tc, tf, wid, sct, sct*(sti++), swin);
				// dala.next() is called once per data row, even when per-tuple attributes were
				// used for drawing.
				dala.next();
			}
		}

		return c1;
	}

	/**
	 * Draws one row at vertical offset my. Slot 1 supplies the swatch and text styling, and slot 0
	 * supplies the optional shape. An annotated fill or outline paint is paired with the
	 * background paint for the label.
	 */
	private void drawLegend(Graphics2D g, PlotRenderAttributes ra, Paint b, String sl, Paint tc, Font tf, float wid, float sct, float my, float swin) {
		float halfSize = sct/2f;
		AffineTransform at = g.getTransform();

		g.translate(0, my);

		Paint c = ra.getColor(1);
		Paint fc = ra.getPaint(1);
		Paint oc = ra.getPaint(0);
		if (c == null) {
			c = Color.black;
		}

		Annotated ap = fc instanceof Annotated ? (Annotated)fc : oc instanceof Annotated ? (Annotated)oc : null;
		IndirectAnnotatedPaint tp = ap != null ? new IndirectAnnotatedPaint(b, ap) : null;
		Stroke s = ra.getStroke(1);
		float sw = ra.getStrokeWidth(1);

		if (s == null) {
			s = ChartFactory.STROKE;
			sw = 1f;
		}

		if (fc == null) {
			// Line key. Example: sct 20 and sw 2 give a line from x = 1 to 19 at y = 10. With sw
			// 12, w = 8 is under half the row, so the line runs from 10 to 20.
			float w = sct-sw;
			float st = sw/2f;

			// shrink the line if needed
			if (w < halfSize) {
				st = w = halfSize;
			}

			Line2D l = new Line2D.Float(st, halfSize, st+w, halfSize);

			g.setStroke(s);
			g.setPaint(c);
			g.draw(l);
		} else {
			// Box key. Example: sct 20 and sw 2 give a fill at (2,2,16,16) and an outline at
			// (1,1,18,18).
			float w = sct-2*sw;
			float st = sw;

			// shrink the box if needed
			if (w < halfSize) {
				w = halfSize;
				st = halfSize/2f;
			}

			Rectangle2D r = new Rectangle2D.Float(st, st, w, w);

			g.setPaint(fc);
			g.fill(r);

			Rectangle2D r1 = new Rectangle2D.Float(st/2f, st/2f, w+st, w+st);

			g.setStroke(s);
			g.setPaint(c);
			g.draw(r1);
		}

		ChartFactory.drawLabel(g, tc, tp, tf, sl, RenderAttributes.LEFT, wid, sct, 0f, swin, 0, 1, 1);

		// The transform is restored before the shape is drawn, because the shape applies its own
		// translate and scale that include my.
		g.setTransform(at);

		Shape sh = ra.getShape(0);
		if (sh != null) {
			c = ra.getColor(0);
			s = ra.getStroke(0);
			sw = ra.getStrokeWidth(0);

			if (c == null) {
				c = Color.black;
			}

			if (s == null) {
				s = ChartFactory.STROKE;
				sw = 1f;
			}

			// The bounds are padded by sw*sqrt(2) for the stroke. f only shrinks. Example: a 30x10
			// shape with sw 1 and sct 20 gives f = min(1, 20/31.41, 20/11.41), which is about
			// 0.64.
			float dw = sw*(float)Math.sqrt(2);
			RectangularShape r = sh.getBounds2D();
			float rw = (float)r.getWidth();
			float rh = (float)r.getHeight();
			float sw2 = 1f;
			float sh2 = 1f;
			if (rw != 0f) {
				sw2 = sct/(rw+dw);
			}
			if (rh != 0f) {
				sh2 = sct/(rh+dw);
			}

			float f = Math.min(1, Math.min(sw2, sh2));
			sh = new GeneralPath(sh).createTransformedShape(AxisFactory.FLIPY);
			r = sh.getBounds2D();
			// Centres the flipped, scaled bounds in the sct by sct swatch cell of this row.
			g.translate((float)((sct-r.getWidth()*f)/2-r.getMinX()*f),my+(float)((sct-r.getHeight()*f)/2-r.getMinY()*f));
			if (f != 1f) {
				g.scale(f, f);
			}
			g.setStroke(s);
			g.setPaint(c);
			g.draw(sh);
			// The fill is painted after the stroke, so it covers the inner half of the outline.
			if (oc != null) {
				g.setPaint(oc);
				g.fill(sh);
			}
			g.setTransform(at);
		}
	}

	public Dupable dup() {
		return new LegendFactory(this);
	}
}
