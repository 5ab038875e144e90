/*
 * Holds rendering attributes (color, paint, stroke, shape, font, alignment, composite) in parallel
 * arrays, one slot per attribute set, so a caller looks up a whole set by one integer index. Each
 * single-index getter returns this object's own value for the slot or, when it is null, asks the
 * chained defaults object for the same index. An index outside the arrays either rethrows or falls
 * back to the default index, depending on M_exceptionsAllowed. Setters write one slot, or every
 * slot when given ALL, and custom serialization writes the fields in a fixed order that readObject
 * reads back.
 */
package com.nortatix.graphics;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.core.Index;
import com.nortatix.core.Strings;
import com.nortatix.graphics.data.FontParameters;
import com.nortatix.graphics.data.PaintParameters;
import com.nortatix.graphics.data.ShapeParameters;
import com.nortatix.graphics.data.StrokeParameters;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Font, color, shape, stroke, and other rendering attributes set
 * by index (instead of argument).  Attribute selection by index
 * is often more efficient than selection by argument.
 * (For example, when entering loops containing rendering statements,
 * the rendering attribute index can be evaluated once before entering
 * the loop.)
 */

public class RenderAttributes implements Dupable, Serializable
{
 	//...SECTION....................................................................

	///////////////////////////////////////////////////////////////////////////
	//////////////////////////// CLASS CONSTANTS //////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	public static final int ALL  = -2;
	/**
	 * NONE is the default index passed by the shorter constructors; as it is never a valid array
	 * index, a lookup through it either throws or, with exceptions off, returns null.
	 */
	public static final int NONE = -1;

	/**
	 * Vertical unit segment that getStrokeWidth strokes to measure strokes that are not
	 * BasicStroke.
	 */
	public static final Line2D LINE = new Line2D.Double(0,0,0,1);

	//add new keywords to end of list:
	public static final int UNSET  = 0;
	/**
	 * These values are positions in KEYWORDS ("left" is 1, "down" is 5), so setAlignment(String)
	 * and toString(int, String) stay correct only while both lists keep the same order.
	 */
	public static final int LEFT   = 1;
	public static final int RIGHT  = 2;
	public static final int CENTER = 3;
	public static final int UP     = 4;
	public static final int DOWN   = 5;

 	//...SECTION....................................................................

	///////////////////////////////////////////////////////////////////////////
	/////////////////////////// INSTANCE VARIABLES ///////////////////////////
	///////////////////////////////////////////////////////////////////////////
 
	//$$ Composite not serialized

	/**
	 * Attribute value array index to use for default attribute.
	 */
	protected int   M_defaultIndex;

	/**
	 * Indicate if undeclared attribute (index >= # declared)
	 * violation should be considered an exception:
	 */
	protected boolean M_exceptionsAllowed;

	/**
	 * Attribute array size.
	 */
	protected int            M_size;

	/**
	 * Chaining default attributes
	 */
	protected RenderAttributes M_defaults;

 	/**
 	 * Color attribute array.
 	 */
	protected Paint[] M_color;

 	/**
 	 * Alignment attribute array.
 	 */
	protected int[] M_alignment;

 	/**
 	 * Font attribute array.
 	 */
	protected Font[] M_font;

 	/**
 	 * Paint attribute array.
 	 */
	protected Paint[] M_paint;

 	/**
 	 * Shape attribute array.
 	 */
	protected Shape[] M_shape;

 	/**
 	 * Stroke attribute array.
 	 */
	protected Stroke[] M_stroke;

 	/**
 	 * Composite attribute array.
 	 */
	protected Composite[] M_composite;

 	//...SECTION....................................................................

	///////////////////////////////////////////////////////////////////////////
	/////////////////////////////// CONSTRUCTORS //////////////////////////////
	///////////////////////////////////////////////////////////////////////////
 
	public RenderAttributes(int size)
	{
		this(size, null);
	}


	public RenderAttributes(int size, RenderAttributes defaults)
	{
		// Default index NONE with exceptions on means any out-of-range lookup throws.
		this(size, defaults, NONE, true);
	}


	public RenderAttributes(int size,
		     RenderAttributes defaults,
	                   int defaultIndex,
	         boolean exceptionsAllowed)
	{
		// A negative size makes the array allocations throw NegativeArraySizeException; otherwise
		// every slot starts null (alignment 0, which is UNSET), so each lookup defers to the
		// defaults chain until set.
		M_size              = size;
		M_defaults          = defaults;
		M_defaultIndex      = defaultIndex;
		M_exceptionsAllowed = exceptionsAllowed;

		M_color     = new Paint  [size];
		M_paint     = new Paint  [size];
		M_stroke    = new Stroke [size];
		M_shape     = new Shape  [size];
		M_font      = new Font   [size];
		M_alignment = new int    [size];
		M_composite = new Composite[size];
	}


	public RenderAttributes(int size,
		         RenderAttributes defaults,
	                       int defaultIndex,
	             boolean exceptionsAllowed,
	                       Paint	color,
	                       Paint	paint,
	                      Stroke	stroke,
	                       Shape	shape,
	                        Font	font,
	                         int	alignment,
	                   Composite	composite)
	{
		this(size, defaults, defaultIndex, exceptionsAllowed);

		// Every slot gets the same objects, so all sets share one reference per attribute.
		for (int i=0; i < M_size; i++)
		{
			M_color     [i] = color;
			M_paint     [i] = paint;
			M_stroke    [i] = stroke;
			M_shape     [i] = shape;
			M_font      [i] = font;
			M_alignment [i] = alignment;
			M_composite [i] = composite;
		}
	}


	public RenderAttributes(int size,
		         RenderAttributes defaults,
	                       int defaultIndex,
	             boolean exceptionsAllowed,
	                       Paint[]	color,
	                       Paint[]	paint,
	                      Stroke[]	stroke,
	                       Shape[]	shape,
	                        Font[]	font,
	                       int[]	alignment,
	                   Composite[]	composite)
	{
		this(size, defaults, defaultIndex, exceptionsAllowed);

		// Copies only the first min(array length, size) entries: with size 4 and a two-entry color
		// array, slots 2 and 3 stay null and resolve through the defaults.
		if (color != null)
			for (int i=0; i < color.length && i < M_size; i++)
				M_color [i] = color [i];

		if (paint != null)
			for (int i=0; i < paint.length && i < M_size; i++)
				M_paint [i] = paint [i];

		if (stroke != null)
			for (int i=0; i < stroke.length && i < M_size; i++)
				M_stroke [i] = stroke [i];

		if (shape != null)
			for (int i=0; i < shape.length && i < M_size; i++)
				M_shape [i] = shape [i];

		if (font != null)
			for (int i=0; i < font.length && i < M_size; i++)
				M_font [i] = font [i];

		if (alignment != null)
			for (int i=0; i < alignment.length && i < M_size; i++)
				M_alignment [i] = alignment [i];

		if (composite != null)
			for (int i=0; i < composite.length && i < M_size; i++)
				M_composite [i] = composite [i];
	}


	public RenderAttributes(RenderAttributes src)
	{
		// Keeps the source's defaults object itself, so the copy and the source share one chain.
		this(src, src!=null ? src.M_defaults : null);
	}


	public RenderAttributes(RenderAttributes src,
		         RenderAttributes defaults)
	{
		// With a null source the arrays stay null and M_size stays 0.
		if (src != null)
		{
			// New arrays are made, but the attribute objects in them are the source's own
			// references.
			M_color     = new Paint  [src.M_size];
			M_paint     = new Paint  [src.M_size];
			M_stroke    = new Stroke [src.M_size];
			M_shape     = new Shape  [src.M_size];
			M_font      = new Font   [src.M_size];
			M_alignment = new int    [src.M_size];
			M_composite = new Composite[src.M_size];

			M_size              = src.M_size;
			M_exceptionsAllowed = src.M_exceptionsAllowed;
			M_defaultIndex      = src.M_defaultIndex;

			for (int i=0; i < M_size; i++)
			{
				M_color     [i] = src.M_color     [i];
				M_paint     [i] = src.M_paint     [i];
				M_stroke    [i] = src.M_stroke    [i];
				M_shape     [i] = src.M_shape     [i];
				M_font      [i] = src.M_font      [i];
				M_alignment [i] = src.M_alignment [i];
				M_composite [i] = src.M_composite [i];
			}
		}
		
		// Set even when src is null, so a null source still yields an object that carries the
		// given defaults.
		M_defaults = defaults;
	}

  	//...SECTION....................................................................

	///////////////////////////////////////////////////////////////////////////
	//////////////////////// DUPABLE & OBJECT SUPPORT /////////////////////////
	///////////////////////////////////////////////////////////////////////////

	public Dupable dup()
	{
		// Element objects and the defaults chain are shared with this object, not duplicated.
		return new RenderAttributes(this);
	}


	public boolean equals(Object obj)
	{
		if (obj instanceof RenderAttributes)
		{
			RenderAttributes o = (RenderAttributes) obj;

			// Composites are not compared, so two objects differing only in composites are equal.
			if	   (    M_defaultIndex == o.M_defaultIndex
					&& M_exceptionsAllowed == o.M_exceptionsAllowed
					&& M_size == o.M_size
			       )
			{
				for (int i=0; i < M_size; i++)
				{
					if	   (    M_alignment [i] != o.M_alignment [i]
							|| !Compare.equals (M_color [i], o.M_color   [i])
							|| !Compare.equals (M_font  [i], o.M_font    [i])
							|| !Compare.equals (M_paint [i], o.M_paint   [i])
							|| !CompareGraphics.equals (M_shape [i], o.M_shape  [i])
							|| !CompareGraphics.equals (M_stroke[i], o.M_stroke [i])
					       )
						return false;
				}
				
				// Only reached when every slot matches; the defaults chains are then compared
				// through Compare.equals.
				return Compare.equals (M_defaults, o.M_defaults);
			}
		}

		return false;
	}

  	//...SECTION....................................................................

	///////////////////////////////////////////////////////////////////////////
	///////////////////////////// CLASS METHODS /////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	private static final String[] KEYWORDS =
	{
		"unset",
		"left",
		"right",
		"center",
		"up",
		"down"
	};


	// For converting from XML keywords (strings) to attribute indices
	private static final Index INDEX = new Index(KEYWORDS, 0);

 	//...SECTION....................................................................

	///////////////////////////////////////////////////////////////////////////
	///////////////////////////// INSTANCE METHODS //////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	public int[] getAlignment()
	{
		// Returns the live array; changes made through it are seen by this object.
		return M_alignment;
	}


	public int getAlignment(int i)
	{
		// Unlike the other getters there is no range handling here, so a bad index throws whatever
		// M_exceptionsAllowed says, and the defaults are asked only when the whole array is null;
		// a slot holding UNSET is returned as is.
		return M_alignment != null ? M_alignment [i] :
                                     M_defaults    != null ? M_defaults.getAlignment (i) : UNSET;
	}


	public Composite[] getComposite()
	{
		return M_composite;
	}


	public Composite getComposite(int i)
	{
		try
		{
			// Own value first, then the defaults chain at the same index, then null. An
			// out-of-range exception rethrown from inside the chain is also caught below.
			return M_composite [i] != null ? M_composite [i] : M_defaults != null ? M_defaults.getComposite (i) : null;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			if (M_exceptionsAllowed)
				throw e;

			// With exceptions off, size 3 and default index 0, getComposite(7) returns
			// getComposite(0); when i already equals the default index, null ends the recursion,
			// so at most one extra level runs.
			return i != M_defaultIndex ? getComposite (M_defaultIndex) : null;
		}
	}


	public int getDefaultAlignment()
	{
		// These default getters pass M_defaultIndex through the normal lookup, so with NONE they
		// throw or return null as described for NONE.
		return getAlignment (M_defaultIndex);
	}


	public Paint getDefaultColor()
	{
		return getColor (M_defaultIndex);
	}


	public Composite getDefaultComposite()
	{
		return getComposite (M_defaultIndex);
	}


	public Composite getDefaultComposite(int i)
	{
		// SrcOver is only returned, not stored, so the slot stays null.
		Composite composite = getComposite (i);
		if (composite == null)
			composite = AlphaComposite.SrcOver;
		return composite;
	}


	public Font getDefaultFont()
	{
		return getFont (M_defaultIndex);
	}


	public Paint getDefaultPaint()
	{
		return getPaint (M_defaultIndex);
	}


	public Shape getDefaultShape()
	{
		return getShape (M_defaultIndex);
	}


	public Stroke getDefaultStroke()
	{
		return getStroke (M_defaultIndex);
	}


	public float getDefaultStrokeWidth()
	{
		return getStrokeWidth (M_defaultIndex);
	}


	/**
	 * Return number of attribute variants in hierarchy.
	 */
	public int getDefaults()
	{
		// Counts links, not objects: a -> b -> c with c having no defaults gives 2 for a.
		return M_defaults != null ? M_defaults.getDefaults() + 1 : 0;
	}


	public Paint[] getColor()
	{
		return M_color;
	}


	public Paint getColor(int i)
	{
		try
		{
			// Example: if this color[1] is null and defaults.color[1] is red, getColor(1) returns
			// red; if both are null and there is no further link, it returns null.
			return M_color [i] != null ? M_color [i] : M_defaults != null ? M_defaults.getColor (i) : null;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			if (M_exceptionsAllowed)
				throw e;

			return i != M_defaultIndex ? getColor (M_defaultIndex) : null;
		}
	}


	public Font[] getFont()
	{
		return M_font;
	}


	public Font getFont(int i)
	{
		try
		{
			// Same resolution and out-of-range fallback as getComposite(int).
			return M_font [i] != null ? M_font [i] : M_defaults != null ? M_defaults.getFont (i) : null;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			if (M_exceptionsAllowed)
				throw e;

			return i != M_defaultIndex ? getFont (M_defaultIndex) : null;
		}
	}


	public Paint[] getPaint()
	{
		return M_paint;
	}


	public Paint getPaint(int i)
	{
		try
		{
			// Same resolution and out-of-range fallback as getComposite(int).
			return M_paint [i] != null ? M_paint [i] : M_defaults != null ? M_defaults.getPaint (i) : null;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			if (M_exceptionsAllowed)
				throw e;

			return i != M_defaultIndex ? getPaint (M_defaultIndex) : null;
		}
	}


	public Shape[] getShape()
	{
		return M_shape;
	}


	public Shape getShape(int i)
	{
		try
		{
			// Same resolution and out-of-range fallback as getComposite(int).
			return M_shape [i] != null ? M_shape [i] : M_defaults != null ? M_defaults.getShape (i) : null;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			if (M_exceptionsAllowed)
				throw e;

			return i != M_defaultIndex ? getShape (M_defaultIndex) : null;
		}
	}


	public Stroke[] getStroke()
	{
		return M_stroke;
	}


	public Stroke getStroke(int i)
	{
		try
		{
			// Same resolution and out-of-range fallback as getComposite(int).
			return M_stroke [i] != null ? M_stroke [i] : M_defaults != null ? M_defaults.getStroke (i) : null;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			if (M_exceptionsAllowed)
				throw e;

			return i != M_defaultIndex ? getStroke (M_defaultIndex) : null;
		}
	}


	public float getStrokeWidth(int i)
	{
		// Measures the resolved stroke, so an inherited stroke counts and a missing one gives 0.
		return getStrokeWidth (getStroke (i));
	}

	public static float getStrokeWidth(Stroke s)
	{
		// A BasicStroke reports its width directly; any other stroke is applied to LINE, and
		// because that segment is vertical, the width of the stroked outline's bounds is taken as
		// the stroke width (about 3 for a 3-unit pen).
		return s != null ? (s instanceof BasicStroke ? ((BasicStroke)s).getLineWidth() :
                                                           (float)s.createStrokedShape (LINE).getBounds2D().getWidth()) : 0F;
	}


	public void next()
	{
		for (int i=0; i < M_size; i++)
		{
			// Values resolved through the defaults are read here, but setColor and setPaint store
			// the advanced value in this object's own slot, so an inherited BetterPaint becomes a
			// local override and the defaults object is left unchanged.
			Paint color = getColor (i);
			Paint paint = getPaint (i);

			if (color instanceof BetterPaint)
				setColor (i, ((BetterPaint) color).next());

			if (paint instanceof BetterPaint)
				setPaint (i, ((BetterPaint)paint).next());
		}
	}


	private void readObject(ObjectInputStream in)
	 throws IOException, ClassNotFoundException
	{
		// Reads in exactly the order writeObject writes; any change to one must be mirrored in the
		// other.
		M_exceptionsAllowed = in.readBoolean();
		M_defaultIndex      = in.readInt();
		M_size              = in.readInt();

		M_alignment = (int[]) in.readObject();
		M_font      = (Font[]) in.readObject();

		// Composites are not in the stream, so every composite slot is null after reading and
		// resolves through the defaults.
		M_color     = new Paint  [M_size];
		M_composite = new Composite[M_size];
		M_paint     = new Paint  [M_size];
		M_shape     = new Shape  [M_size];
		M_stroke    = new Stroke [M_size];

		for (int i=0; i < M_size; i++)
		{
			M_color  [i] = (Paint)  in.readObject();
			M_paint  [i] = (Paint)  in.readObject();
			M_shape  [i] = (Shape)  in.readObject();
			M_stroke [i] = (Stroke) in.readObject();
		}

		// The defaults chain is read back recursively, as it was written.
		M_defaults = (RenderAttributes) in.readObject();
	}


	public void setAlignment(int alignment)
	{
		setAlignment (ALL, alignment);
	}


	public void setAlignment(int i, int alignment)
	{
		// ALL fills every slot; any other value must be 0 to size-1 or the array store throws,
		// regardless of M_exceptionsAllowed.
		if (i == ALL)
		{
			for (int j=0; j < M_size; j++)
				M_alignment [j] = alignment;
		}
		else
			M_alignment [i] = alignment;
	}


	public void setAlignment(int i, String alignment)
	{
		try
		{
			// Lowercasing makes the keyword match case-insensitive; any exception, including one
			// from a null string, leaves the slot UNSET.
			setAlignment (i, INDEX.index (alignment.toLowerCase()));
		}
		catch (Exception e)
		{
			setAlignment (i, UNSET);
		}
	}


	public void setAlignment(String alignment)
	{
		setAlignment (ALL, alignment);
	}


	public void setAlignment(int[] alignment)
	{
		// The caller's array becomes the backing array without copying and M_size is not changed,
		// so its length should match size for the loops that use M_size.
		M_alignment = alignment;
	}


	public void setColor(int i,
	                     Paint color)
	{
		// ALL fills every slot; other indexes must be in range.
		if (i == ALL)
		{
			for (int j=0; j < M_size; j++)
				M_color [j] = color;
		}
		else
			M_color [i] = color;
	}


	public void setColor(Paint color)
	{
		setColor (ALL, color);
	}


	public void setColor(Paint[] color)
	{
		// Shares the caller's array and leaves M_size unchanged.
		M_color = color;
	}


	public void setComposite(int i,
	                  Composite composite)
	{
		if (i == ALL)
		{
			for (int j=0; j < M_size; j++)
				M_composite [j] = composite;
		}
		else
			M_composite [i] = composite;
	}


	public void setComposite(Composite composite)
	{
		setComposite (ALL, composite);
	}


	public void setComposite(Composite[] composite)
	{
		// Shares the caller's array and leaves M_size unchanged.
		M_composite = composite;
	}


	public void setDefaults(RenderAttributes defaults)
	{
		// The chain must not lead back to this object, or lookups of unset slots recurse without
		// end.
		M_defaults = defaults;
	}


	public void setFont(int i,
	                    Font font)
	{
		if (i == ALL)
		{
			for (int j=0; j < M_size; j++)
				M_font [j] = font;
		}
		else
			M_font [i] = font;
	}


	public void setFont(Font font)
	{
		setFont (ALL, font);
	}


	public void setFont(Font[] font)
	{
		// Shares the caller's array and leaves M_size unchanged.
		M_font = font;
	}


	public void setPaint(int i, Paint paint)
	{
		if (i == ALL)
		{
			for (int j=0; j < M_size; j++)
				M_paint [j] = paint;
		}
		else
			M_paint [i] = paint;
	}


	public void setPaint(Paint paint)
	{
		setPaint (ALL, paint);
	}


	public void setPaint(Paint[] paint)
	{
		// Shares the caller's array and leaves M_size unchanged.
		M_paint = paint;
	}


	public void setShape(int i,
	                     Shape shape)
	{
		if (i == ALL)
		{
			for (int j=0; j < M_size; j++)
				M_shape [j] = shape;
		}
		else
			M_shape [i] = shape;
	}


	public void setShape(Shape shape)
	{
		setShape (ALL, shape);
	}


	public void setShape(Shape[] shape)
	{
		// Shares the caller's array and leaves M_size unchanged.
		M_shape = shape;
	}


	public void setStroke(int i,
	                      Stroke stroke)
	{
		if (i == ALL)
		{
			for (int j=0; j < M_size; j++)
				M_stroke [j] = stroke;
		}
		else
			M_stroke [i] = stroke;
	}


	public void setStroke(Stroke stroke)
	{
		setStroke (ALL, stroke);
	}


	public void setStroke(Stroke[] stroke)
	{
		// Shares the caller's array and leaves M_size unchanged.
		M_stroke = stroke;
	}


	public int size()
	{
		return M_size;
	}


	public String toString()
	{
		StringBuffer text = new StringBuffer();

		text.append ("<renderAttributes");

		for (int i=0; i < M_size; i++)
		{
			// Each slot is written under the element name "set" plus its index, such as set0 and
			// set1.
			text.append (toString (i, new StringBuffer ("set").append(i).toString()));
		}

		text.append ("/>");
		
		return text.toString();
	}


	public String toString(int i, String element)
	{
		StringBuffer text = new StringBuffer();

		// Uses resolved values, so the text includes attributes inherited from the defaults chain;
		// composites are not written.
		int alignment = getAlignment (i);

		Paint       color = getColor       (i);
		Font         font = getFont        (i);
		Paint       paint = getPaint       (i);
		Shape       shape = getShape       (i);
		Stroke     stroke = getStroke      (i);

		String name;
		try
		{
			// An alignment outside KEYWORDS is caught and written as null, the same as UNSET.
			name = alignment != UNSET ? KEYWORDS[alignment] : null;
		}
		catch (Exception e)
		{
			name = null;
		}

		text.append (Strings.toXML ("alignment", element, name));

		text.append (Strings.toXML ("color",     element, color  != null ? new PaintParameters   (color)  : null));
		text.append (Strings.toXML ("font",      element, font   != null ? new FontParameters    (font)   : null));
		text.append (Strings.toXML ("paint",     element, paint  != null ? new PaintParameters   (paint)  : null));
		text.append (Strings.toXML ("shape",     element, shape  != null ? new ShapeParameters   (shape)  : null));
		text.append (Strings.toXML ("stroke",    element, stroke != null ? new StrokeParameters  (stroke) : null));

		return text.toString();
	}


	private void writeObject(ObjectOutputStream out)
	 throws IOException
	{
		// The field order here defines the stream format that readObject expects.
		out.writeBoolean (M_exceptionsAllowed);
		out.writeInt     (M_defaultIndex);
		out.writeInt     (M_size);

		out.writeObject (M_alignment);
		out.writeObject (M_font);

		for (int i=0; i < M_size; i++)
		{
			// Each color, paint, shape and stroke is written wrapped in its parameters object, per
			// slot, in the same order readObject reads them.
			out.writeObject (new PaintParameters  (M_color  [i]));
			out.writeObject (new PaintParameters  (M_paint  [i]));
			out.writeObject (new ShapeParameters  (M_shape  [i]));
			out.writeObject (new StrokeParameters (M_stroke [i]));
		}

		// Serializes the whole defaults chain with this object.
		out.writeObject (M_defaults);
	}
}
