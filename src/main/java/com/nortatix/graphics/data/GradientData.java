/*
 * Holds a two-color gradient as its colors, alignment, orientation, cyclic flag and overall alpha,
 * and turns them into a java.awt.GradientPaint only when a paint context is asked for. Values come
 * from a copy, from explicit colors, from a GradientPaint whose end points are classified back
 * into alignment and orientation, or from a string parsed by PaintParameters, which setValue can
 * also apply to an existing instance. createContext picks one of the horizontal, vertical,
 * ascending or descending helpers from the orientation and alignment to place the two end points
 * inside the user bounds. That helper writes into a four-slot array indexed by the X1, X2, Y1 and
 * Y2 constants. createContext may also fill in an unset orientation on the instance, so later
 * calls, comparisons and toString see the derived value.
 */
package com.nortatix.graphics.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.data.InvalidDataException;
import com.nortatix.graphics.CompareGraphics;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.text.ParsePosition;

/**
 * GradientData
 *
 *
 */
public class GradientData extends PaintData {

    /**
     * Slot indexes into the four-element positions array that the position helpers fill and
     * createContext reads back as the two gradient end points.
     */
    private static final int X1 = 0;
    private static final int X2 = 1;
    private static final int Y1 = 2;
    private static final int Y2 = 3;

    private Color     M_color1;
    Color             M_color2;
    private int       M_aligment;
    private int       M_orientation;
	private boolean   M_cyclic;
    private float     M_alpha;

    /**
     * Copies every gradient field from the source; the dup flag is only passed on to the
     * superclass, and the Color references are shared, which is harmless since java.awt.Color is
     * immutable.
     */
    public GradientData(GradientData value, boolean dup) {
		super(value, dup);
		M_color1      = value.M_color1;
		M_color2      = value.M_color2;
		M_aligment    = value.M_aligment;
		M_orientation = value.M_orientation;
		M_cyclic      = value.M_cyclic;
        M_alpha       = value.M_alpha;
	}

    /**
     * The second color is derived from the first through ColorData.darkerPaint with the given
     * percentage, so callers only supply one base color.
     */
    public GradientData(PaintType type, Color color, float percentage,
                        int aligment, int orientation, boolean cyclic, float alpha) {
        this(type, color, ColorData.darkerPaint(color, percentage), aligment, orientation, cyclic, alpha);
    }

    public GradientData(PaintType type, Color color, int aligment,
                        int orientation, boolean cyclic, float alpha) {
        this(type, color, ColorData.darkerPaint(color), aligment, orientation, cyclic, alpha);
    }

    public GradientData(PaintType type, Color color1, Color color2,
                        int aligment, int orientation, boolean cyclic, float alpha) {
        super(type, null);

        this.M_color1       = color1;
        this.M_color2       = color2;
        this.M_aligment     = aligment;
        this.M_orientation  = orientation;
        this.M_cyclic       = cyclic;
        this.M_alpha        = alpha;
    }

    public GradientData(PaintType type, GradientPaint paint) {
        super(type, null);

        M_color1 = paint.getColor1();
        M_color2 = paint.getColor2();
        M_cyclic = paint.isCyclic();
		// The alpha is the mean of the two color alphas scaled to 0..1, e.g. alphas 255 and 0 give
		// 255 / 510 = 0.5.
		M_alpha  = (M_color1.getAlpha() + M_color2.getAlpha()) / (255.0f * 2.0f);

        Point2D     p1 = paint.getPoint1();
        Point2D     p2 = paint.getPoint2();
        float       x1 = (float)p1.getX();
        float       y1 = (float)p1.getY();
        float       x2 = (float)p2.getX();
        float       y2 = (float)p2.getY();

		//Determine the aligment and orientation from p1 and p2
		//(orientation 6: vertical, 5: horizontal, 8: ascending, 9: descending)
        if((x1 < x2) && (y1 < y2)) {
			M_aligment = PaintParameters.LEFT;

			float   xd = x2 - x1;
			float   yd = y2 - y1;

			if(xd < (yd / 2)) {
				M_orientation = PaintParameters.VERTICAL;
			}
			else if(yd < (xd / 2)) {
				M_orientation = PaintParameters.HORIZONTAL;
			}
			else {
				M_orientation = PaintParameters.ASCENDING;
			}
        }
		else if((x1 < x2) && (y1 > y2)) {
			M_aligment = PaintParameters.LEFT;

			float   xd = x2 - x1;
			float   yd = y1 - y2;

			if(xd < (yd / 2)) {
				M_orientation = PaintParameters.VERTICAL;
			}
			else if(yd < (xd / 2)) {
				M_orientation = PaintParameters.HORIZONTAL;
			}
			else {
				M_orientation = PaintParameters.DESCENDING;
			}
        }

        // When x1 equals x2 or y1 equals y2 none of the four branches match, and alignment and
        // orientation keep the int default of 0. Worked case: p1 (0,0) and p2 (10,2) give xd 10
        // and yd 2; 10 < 1 fails, 2 < 5 holds, so the result is LEFT and HORIZONTAL.
        if((x1 > x2) && (y1 > y2)) {
			M_aligment = PaintParameters.RIGHT;

			float   xd = x1 - x2;
			float   yd = y1 - y2;

			if(xd < (yd / 2)) {
				M_orientation = PaintParameters.VERTICAL;
			}
			else if(yd < (xd / 2)) {
				M_orientation = PaintParameters.HORIZONTAL;
			}
			else {
				M_orientation = PaintParameters.ASCENDING;
			}
        }
		else if((x1 > x2) && (y1 < y2)) {
			M_aligment = PaintParameters.RIGHT;

			float   xd = x1 - x2;
			float   yd = y2 - y1;

			if(xd < (yd / 2)) {
				M_orientation = PaintParameters.VERTICAL;
			}
			else if(yd < (xd / 2)) {
				M_orientation = PaintParameters.HORIZONTAL;
			}
			else {
				M_orientation = PaintParameters.DESCENDING;
			}
        }
	}

	public GradientData(PaintType type, String value) throws InvalidDataException {

        this(type, value, null);
    }

    public GradientData(PaintType type, String value, ParsePosition pos) throws InvalidDataException {
        super(type, null);

        // Parsing happens first; if PaintParameters throws, the exception escapes before any field
        // is assigned.
        PaintParameters     param = new PaintParameters(value, pos, null);

        M_color1      = param.getColor1();
        M_color2      = param.getColor2();
        M_aligment    = param.getAlignment();
        M_orientation = param.getOrientation();
        M_cyclic      = param.isCyclic();
        M_alpha       = param.getAlpha();
    }

	/** Return ascending positions */
    private float[]   ascending(float x, float y, float w, float h) {

        float[]         positions = new float[4];
        float           w2 = w * w;
        float           h2 = h * h;
        
        // Example with x 0, y 0, w 4, h 2: w2 16, h2 4, wh2 20; for the listed alignments X2
        // starts at 0 and Y2 at 4, X1 copies 0 and Y1 becomes 2, then X2 gains 4*4/20 = 0.8 and Y2
        // loses 2*4/20 = 0.4, ending at (0.8, 3.6). Any other alignment swaps which point is
        // shifted.
        switch(M_aligment) {
          case PaintParameters.LEFT:
          case PaintParameters.RIGHT:
          case PaintParameters.UP:
          case PaintParameters.DOWN:
            positions[X2] = x;
            positions[Y2] = y + w;
            positions[X1] = positions[X2];
            positions[Y1] = positions[Y2] - h;

            float  wh2 = w2 + h2;

            positions[X2] += (w * h2) / wh2;
            positions[Y2] -= (h * h2) / wh2;
            break;
          default:
            positions[X1] = x;
            positions[Y1] = y + w;
            positions[X2] = positions[X1];
            positions[Y2] = positions[Y1] - h;

            wh2 = w2 + h2;

            positions[X1] += (w * h2) / wh2;
            positions[Y1] -= (h * h2) / wh2;
            break;
        }

        return positions;
    }

	/**
	 * Returns a brighter color of this PaintData.
	 *
     * @return A brighter PaintData
     */
  	public Paint brighterPaint() {

		return new GradientData((PaintType)getType(), ColorData.brighterPaint(M_color1),
									ColorData.brighterPaint(M_color2),
									M_aligment, M_orientation, M_cyclic, M_alpha);
    }

	/**
	 * Compares this GradientData with the specified GradientData.
	 */
	public int compareTo(Object object) {

		// A null or non-GradientData argument always ranks this object as greater.
		if((object != null) && (object instanceof GradientData)) {
    		GradientData    value = (GradientData)object;
			// Order of keys: first color, second color, alignment, orientation, alpha, then cyclic
			// flag. For the colors, only a CompareGraphics result of exactly 1 maps to 1; any
			// other nonzero result maps to -1.
			int				comp = CompareGraphics.compareTo(M_color1, value.M_color1);

			if(comp == 0) {
				comp = CompareGraphics.compareTo(M_color2, value.M_color2);

				if(comp == 0) {
					if(M_aligment == value.M_aligment) {
						if(M_orientation == value.M_orientation) {
							if(M_alpha == value.M_alpha) {
								return Compare.compareTo(M_cyclic, value.M_cyclic);
							}
							else if(M_alpha > value.M_alpha) {
								return 1;
							}
							return -1;
						}
						else if(M_orientation > value.M_orientation) {
							return 1;
						}
						return -1;
					}
					else if(M_aligment > value.M_aligment) {
						return 1;
					}
					return -1;
				}
				else if(comp == 1) {
					return 1;
				}
				return -1;
			}
			else if(comp == 1) {
				return 1;
			}
			return -1;
		}
		return 1;
	}

	/**
	 * Return the PaintContext of this paint pattern.
	 *
	 * @param cm The specified ColorModel which represents the device space of the specified PaintContext.
	 * @param deviceBounds The device bounds of the specified PaintContext, in device coordinate.
	 * @param userBounds The device bounds of the specified PaintContext, in user coordinate.
	 * @param xform The AffineTransform from user space into device space.
	 * @param hints A set of RenderingHints for the specified PaintContext.
	 */
	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, 
                                      Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {

        //No orientation yet: derive it from the alignment
        if(M_orientation == PaintParameters.UNSET) {
            // This assignment persists on the instance, so the first context request fixes the
            // orientation seen by later comparisons, equals and toString.
            switch(M_aligment) {
              case PaintParameters.LEFT:
              case PaintParameters.RIGHT:
                M_orientation = PaintParameters.VERTICAL;
                break;
              case PaintParameters.UP:
              case PaintParameters.DOWN:
                M_orientation = PaintParameters.HORIZONTAL;
                break;
              default:
                break;
            }
        }

		float   x = (float)userBounds.getX();
		float   y = (float)userBounds.getY();
		float   w = (float)userBounds.getWidth();
		float   h = (float)userBounds.getHeight();

		// A mirrored transform flips the bounds so that x names the far edge and the extent
		// becomes negative. Example: x 10, w 20, scaleX -1 gives x 30 and w -20, so the helpers
		// place the gradient from the mirrored side.
		if(xform.getScaleX() < 0) {
           	x +=  w;
           	w *= -1;
        }

		if(xform.getScaleY() < 0) {
           	y +=  h;
           	h *= -1;
        }

        float[]     positions = null;

        switch(M_orientation) {
          case PaintParameters.VERTICAL:
			positions = vertical(x, y, w, h);
            break;
          // A diagonal orientation falls back on the alignment, descending for RIGHT and DOWN and
          // ascending otherwise.
          case PaintParameters.DIAGONAL:
            switch(M_aligment) {
              case PaintParameters.RIGHT:
              case PaintParameters.DOWN:
                positions = descending(x, y, w, h);
                break;
              default:
                positions = ascending(x, y, w, h);
                break;
            }
            break;
          case PaintParameters.ASCENDING:
			positions = ascending(x, y, w, h);
		    break;
          case PaintParameters.DESCENDING:
			positions = descending(x, y, w, h);
		    break;
          // Horizontal handles HORIZONTAL and every orientation not listed, including UNSET when
          // the alignment gave no default.
          default:
			positions = horizontal(x, y, w, h);
            break;
        }

        // The overall alpha is combined into each color through ColorData.getRGBA, and the true
        // flag makes java.awt.Color keep the alpha byte of that packed value.
        Color       c1 = new Color(ColorData.getRGBA(M_color1, M_alpha, true), true);
        Color       c2 = new Color(ColorData.getRGBA(M_color2, M_alpha, true), true);

	    // A fresh GradientPaint is built on every call because the end points depend on the bounds
	    // and transform supplied each time.
	    return new GradientPaint(positions[X1], positions[Y1], c1, positions[X2], positions[Y2], c2, M_cyclic)
														.createContext(cm, deviceBounds, userBounds, xform, hints);
	}

	/**
	 * Returns a darker color of this PaintData.
	 *
     * @return A darker PaintData
     */
  	public Paint darkerPaint() {

		return new GradientData((PaintType)getType(), ColorData.darkerPaint(M_color1),
									ColorData.darkerPaint(M_color2),
									M_aligment, M_orientation, M_cyclic, M_alpha);
    }

	/** Return descending positions */
    private float[]   descending(float x, float y, float w, float h) {

        float[]         positions = new float[4];
        float           w2 = w * w;
        float           h2 = h * h;
        
        // Example with x 0, y 0, w 4, h 2: for the listed alignments X2 and Y2 start at (0,0) and
        // X1, Y1 at (0,2), then the shift moves point 2 to (0.8, 0.4), so the gradient runs from
        // the bottom-left corner up and to the right. Any other alignment shifts point 1 instead.
        switch(M_aligment) {
          case PaintParameters.LEFT:
          case PaintParameters.RIGHT:
          case PaintParameters.UP:
          case PaintParameters.DOWN:
            positions[X2] = x;
            positions[Y2] = y;
            positions[X1] = positions[X2];
            positions[Y1] = positions[Y2] + h;

            float  wh2 = w2 + h2;

            positions[X2] += (w * h2) / wh2;
            positions[Y2] += (h * h2) / wh2;
            break;
          default:
            positions[X1] = x;
            positions[Y1] = y;
            positions[X2] = positions[X1];
            positions[Y2] = positions[Y1] + h;

            wh2 = w2 + h2;

            positions[X1] += (w * h2) / wh2;
            positions[Y1] += (h * h2) / wh2;
            break;
        }

        return positions;
    }

	/**
	 * Returns a dup of this object.
	 *
	 * @return Duplicate of this object
	 */
	public Dupable  dup() {

		// Passes true as the dup flag, while GradientType.toData copies an existing GradientData
		// with false.
		return new GradientData(this, true);
	}

	/**
	 * Indicates whether some other object is "equal to" this one.
	 *
     * @param object Object to compare to
	 * @return <tt>true</tt> if same type, <tt>false</tt> otherwise
	 */
	public boolean  equals(Object object) {

		// Equality needs the superclass check, the same class and a zero compareTo, so every
		// gradient field must match.
		return super.equals(object) && (object instanceof GradientData)
                                                    && (compareTo(object) == 0);
	}

	/** Returns the alignment (-1 for none). */
	public int getAlignment() { return M_aligment; }

	/** Returns the alignment that the constructor derives from the two gradient points. */
	public static int getAlignment(Point2D p1, Point2D p2) {
		// Classifies two points by running them through the GradientPaint constructor with a null
		// type; the black colors do not affect the result.
		return new GradientData(null, new GradientPaint(p1, Color.black, p2, Color.black)).M_aligment;
	}

	/** Returns the alpha (0.0 to 1.0). */
	public float getAlpha() { return M_alpha; }

	/** Returns the mean alpha of the two colors, as the constructor does. */
	public static float getAlpha(Color color1, Color color2) {
		return (color1.getAlpha() + color2.getAlpha()) / (255.0f * 2.0f);
	}

	/** Returns the first color. */
	public Color getColor1() { return M_color1; }

	/** Returns the second color. */
	public Color getColor2() { return M_color2; }

	/** Returns the orientation (-1 for none). */
	public int getOrientation() { return M_orientation; }

	/** Returns the orientation that the constructor derives from the two gradient points. */
	public static int getOrientation(Point2D p1, Point2D p2) {
		return new GradientData(null, new GradientPaint(p1, Color.black, p2, Color.black)).M_orientation;
	}

	/**
	 * Returns the transparency.
	 *
     * @return the Transparency
     */
  	public int getTransparency(){

		// Reported as OPAQUE only when both colors are fully opaque and the overall alpha is at
		// least 1.0; any lower value gives TRANSLUCENT.
		return ((M_color1.getAlpha() == 0xff) && (M_color2.getAlpha() == 0xff) && (M_alpha >= 1.0f) ? OPAQUE : TRANSLUCENT);
    }

	/** Returns true for a cyclic gradient. */
	public boolean isCyclic() { return M_cyclic; }

	/** Return horizontal positions */
    private float[]   horizontal(float x, float y, float w, float h) {

        float[]         positions = new float[4];
        float           w2 = w * w;
        float           h2 = h * h;
        
        positions[X1] = x;
        positions[X2] = x;

        // Both points share x, so the color changes along the height: LEFT and DOWN run bottom to
        // top, RIGHT and UP top to bottom, and any other alignment starts at the vertical middle.
        switch(M_aligment) {
          case PaintParameters.LEFT:
          case PaintParameters.DOWN:
            positions[Y1] = y + h;
            positions[Y2] = y;
            break;
          case PaintParameters.RIGHT:
          case PaintParameters.UP:
            positions[Y1] = y;
            positions[Y2] = y + h;
            break;
          default:
            positions[Y1] = y + (h / 2);
            positions[Y2] = y + h;
            break;
        }

        return positions;
    }

	/**
	 * Sets this PaintData according to the paint parameters read from the specified String.
	 *
	 * @param value String to read paint parameters from
	 * @param pos ParsePosition, non null to read paint parameters from a stream
	 * @exception InvalidDataException Invalid paint parameters
	 */
	public void	setValue(String value, ParsePosition pos) throws InvalidDataException {

        // Same parsing and assignment order as the string constructor; a parse failure leaves the
        // current fields unchanged because the assignments only follow a successful parse.
        PaintParameters     param = new PaintParameters(value, pos, null);

        M_color1      = param.getColor1();
        M_color2      = param.getColor2();
        M_aligment    = param.getAlignment();
        M_orientation = param.getOrientation();
        M_cyclic      = param.isCyclic();
        M_alpha       = param.getAlpha();
	}

	/**
	 * Returns a String representation.
	 *
     * @return A string representation of this object
     */
  	public String toString(){

		// The null arguments fill PaintParameters slots that a gradient does not use.
		return PaintParameters.toString(M_color1, M_color2, null,
                                        M_aligment, M_orientation, null, M_cyclic, M_alpha, null, null, null);
  	}

	/** Return vertical positions */
    private float[]   vertical(float x, float y, float w, float h) {

        float[]         positions = new float[4];
        float           w2 = w * w;
        float           h2 = h * h;
        
        positions[Y1] = y;
        positions[Y2] = y;

        // Both points share y, so the color changes across the width: LEFT and UP run left to
        // right, RIGHT and DOWN right to left, and any other alignment starts at the horizontal
        // middle.
        switch(M_aligment) {
          case PaintParameters.LEFT:
          case PaintParameters.UP:
            positions[X1] = x;
            positions[X2] = x + w;
            break;
          case PaintParameters.RIGHT:
          case PaintParameters.DOWN:
            positions[X1] = x + w;
            positions[X2] = x;
            break;
          default:
            positions[X1] = x + (w / 2);
            positions[X2] = x + w;
            break;
        }

        return positions;
    }
}
