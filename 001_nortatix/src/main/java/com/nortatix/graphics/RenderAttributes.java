package com.nortatix.graphics;

import com.nortatix.core.Dupable;
import com.nortatix.core.Index;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;

/**
* Used to hold common graphics attributes so that these attributes can be easily added, removed, and
* passed among style classes without passing large amounts of information into the style's constructors.
*/
public class RenderAttributes
	implements Dupable
	{
	/** Index value addressing all attributes. */
	public static final int ALL = -2;
	/** Index value addressing no attribute. */
	public static final int NONE = -1;

	/** Unit line used to measure the width of non-basic strokes. */
	public static final Line2D LINE = new Line2D.Double(0, 0, 0, 1);

	/** */
	public static final int UNSET = 0;
	/** */
	public static final int LEFT = 1;
	/** */
	public static final int RIGHT = 2;
	/** */
	public static final int CENTER = 3;
	/** */
	public static final int UP = 4;
	/** */
	public static final int DOWN = 5;

	/** Array of Paint objects for attributes. */
	protected Paint[] M_color;
	/** Array of Paint objects for attributes. */
	protected Paint[] M_paint;
	/** Array of Stroke objects for attributes. */
	protected Stroke[] M_stroke;
	/** Array of Shape objects for attributes. */
	protected Shape[] M_shape;
	/** Array of Font objects for attributes. */
	protected Font[] M_font;
	/** Array of alignment codes. */
	protected int[] M_alignment;
	/** Array of Composite objects for attributes. */
	protected Composite[] M_composite;

	/** The defaults container for this container. */
	protected RenderAttributes M_defaults;
	/** The size of the attributes mapping. */
	protected int M_size;
	/** Determines how to behave for exceptional conditions. */
	protected boolean M_exceptionsAllowed;
	/** If exceptions are not allowed, this determines the default index. */
	protected int M_defaultIndex;

	/**
	* Keyword mapping for alignments.
	*/
	private static final String[] KEYWORDS = {"unset", "left", "right", "center", "up", "down"};
	/** */
	private static final Index INDEX = new Index(KEYWORDS, 0);

	/**
	* Creates a new instance of RenderAttributes.
	*
	* @param       size the size of the attribute mapping
	*/
	public RenderAttributes(int size)
		{
		this(size, null);
		}

	/**
	* Creates a new instance of RenderAttributes.
	*
	* @param       size the size of the attribute mapping
	* @param       defaults the reference to the defaults for this object
	*/
	public RenderAttributes(int size, RenderAttributes defaults)
		{
		this(size, defaults, NONE, true);
		}

	/**
	* Creates a new instance of RenderAttributes.
	*
	* @param       size the size of the attribute mapping
	* @param       defaults the reference to the defaults for this object
	* @param       defaultIndex the index of the default attribute value
	* @param       exceptionsAllowed whether to return a default value or value from the defaults container
	*/
	public RenderAttributes(int size, RenderAttributes defaults, int defaultIndex, boolean exceptionsAllowed)
		{
		this(size, defaults, defaultIndex, exceptionsAllowed, null, null, null, null, null, null, null);
		}

	/**
	* Creates a new instance of RenderAttributes.
	*
	* @param       size the size of the attribute mapping
	* @param       defaults the reference to the defaults for this object
	* @param       defaultIndex the index of the default attribute value
	* @param       exceptionsAllowed whether to return a default value or value from the defaults container
	* @param       colors the colors for the given size
	* @param       paints the paints for the given size
	* @param       strokes the strokes for the given size
	* @param       shapes the shapes for the given size
	* @param       fonts the fonts for the given size
	* @param       alignments the alignments for the given size
	* @param       composites the composites for the given size
	*/
	public RenderAttributes(
		int size,
		RenderAttributes defaults,
		int defaultIndex,
		boolean exceptionsAllowed,
		Paint[] colors,
		Paint[] paints,
		Stroke[] strokes,
		Shape[] shapes,
		Font[] fonts,
		int[] alignments,
		Composite[] composites)
		{
		M_size = size;
		M_defaultIndex = defaultIndex;
		M_exceptionsAllowed = exceptionsAllowed;

		M_color = new Paint[size];
		M_paint = new Paint[size];
		M_stroke = new Stroke[size];
		M_shape = new Shape[size];
		M_font = new Font[size];
		M_alignment = new int[size];
		M_composite = new Composite[size];

		M_defaults = defaults;

		if(colors != null)
			{
			for(int i = 0; i < colors.length && i < M_size; i++)
				{
				M_color[i] = colors[i];
				}
			}
		if(paints != null)
			{
			for(int i = 0; i < paints.length && i < M_size; i++)
				{
				M_paint[i] = paints[i];
				}
			}
		if(strokes != null)
			{
			for(int i = 0; i < strokes.length && i < M_size; i++)
				{
				M_stroke[i] = strokes[i];
				}
			}
		if(shapes != null)
			{
			for(int i = 0; i < shapes.length && i < M_size; i++)
				{
				M_shape[i] = shapes[i];
				}
			}
		if(fonts != null)
			{
			for(int i = 0; i < fonts.length && i < M_size; i++)
				{
				M_font[i] = fonts[i];
				}
			}
		if(alignments != null)
			{
			for(int i = 0; i < alignments.length && i < M_size; i++)
				{
				M_alignment[i] = alignments[i];
				}
			}
		if(composites != null)
			{
			for(int i = 0; i < composites.length && i < M_size; i++)
				{
				M_composite[i] = composites[i];
				}
			}
		}

	/**
	* Creates a new instance of RenderAttributes.
	*
	* @param       size the size of the attribute mapping
	* @param       defaults the reference to the defaults for this object
	* @param       color the color for all attributes
	* @param       paint the paint for all attributes
	* @param       stroke the stroke for all attributes
	* @param       shape the shape for all attributes
	* @param       font the font for all attributes
	* @param       alignment the alignment for all attributes
	* @param       composite the composite for all attributes
	*/
	public RenderAttributes(
		int size,
		RenderAttributes defaults,
		Paint color,
		Paint paint,
		Stroke stroke,
		Shape shape,
		Font font,
		int alignment,
		Composite composite)
		{
		this(size, defaults, 0, false);

		for(int i = 0; i < M_size; i++)
			{
			M_color[i] = color;
			M_paint[i] = paint;
			M_stroke[i] = stroke;
			M_shape[i] = shape;
			M_font[i] = font;
			M_alignment[i] = alignment;
			M_composite[i] = composite;
			}
		}

	/**
	* Creates a new instance of a RenderAttribute object by filling it with items from
	* the given RenderAttributes object.
	*
	* @param       a the reference to the RenderAttributes object to copy
	*/
	public RenderAttributes(RenderAttributes a)
		{
		this(a, (a != null ? a.M_defaults : null));
		}

	/**
	* Creates a new instance of a RenderAttributes object by filling it with items from
	* the given RenderAttributes object.
	*
	* @param       a the reference to the RenderAttributes object to copy
	* @param       defaults the object for the defaults
	*/
	public RenderAttributes(RenderAttributes a, RenderAttributes defaults)
		{
		if(a != null)
			{
			M_color = new Paint[a.M_size];
			M_paint = new Paint[a.M_size];
			M_stroke = new Stroke[a.M_size];
			M_shape = new Shape[a.M_size];
			M_font = new Font[a.M_size];
			M_alignment = new int[a.M_size];
			M_composite = new Composite[a.M_size];

			M_size = a.M_size;
			M_exceptionsAllowed = a.M_exceptionsAllowed;
			M_defaultIndex = a.M_defaultIndex;

			for(int i = 0; i < M_size; i++)
				{
				M_color[i] = a.M_color[i];
				M_paint[i] = a.M_paint[i];
				M_stroke[i] = a.M_stroke[i];
				M_shape[i] = a.M_shape[i];
				M_font[i] = a.M_font[i];
				M_alignment[i] = a.M_alignment[i];
				M_composite[i] = a.M_composite[i];
				}
			}

		M_defaults = defaults;
		}

	/**
	* Duplicates this object.
	*
	* @return      the duplicate of the object
	*/
	public Dupable dup()
		{
		return new RenderAttributes(this);
		}

	/**
	* Gets the reference to the alignments array.
	*
	* @return      the alignments array
	*/
	public int[] getAlignment()
		{
		return M_alignment;
		}

	/**
	* Gets the n-th alignment.
	*
	* @param       index the index of the n-th alignment
	* @return      the alignment
	*/
	public int getAlignment(int index)
		{
		return(M_alignment != null ? M_alignment[index] : (M_defaults != null ? M_defaults.getAlignment(index) : UNSET));
		}

	/**
	* Gets the reference to the colors array.
	*
	* @return      the colors
	*/
	public Paint[] getColor()
		{
		return M_color;
		}

	/**
	* Gets the n-th color.
	*
	* @param       index the index of the color to be returned
	* @return      the color at given index
	*/
	public Paint getColor(int index)
		{
		try
			{
			return ((M_color[index] != null) ? M_color[index] : ((M_defaults != null) ? M_defaults.getColor(index) : null));
			}
		catch (ArrayIndexOutOfBoundsException e)
			{
			if(M_exceptionsAllowed)
				{
				throw e;
				}

			// If the index is not the default index, return the color of the default index, otherwise return NULL
			return ((index != M_defaultIndex) ? getColor(M_defaultIndex) : null);
			}
		}

	/**
	* Gets the reference to the composite array.
	*
	* @return      the composite
	*/
	public Composite[] getComposite()
		{
		return M_composite;
		}

	/**
	* Gets the n-th composite.
	*
	* @param       index the index of the composite to be returned
	* @return      the composite at given index
	*/
	public Composite getComposite(int index)
		{
		try
			{
			return ((M_composite[index] != null) ? M_composite[index] : ((M_defaults != null) ? M_defaults.getComposite(index) : null));
			}
		catch (ArrayIndexOutOfBoundsException e)
			{
			if(M_exceptionsAllowed)
				{
				throw e;
				}

			// If the index is not the default index, return the composite of the default index, otherwise return NULL
			return ((index != M_defaultIndex) ? getComposite(M_defaultIndex) : null);
			}
		}

	/**
	* Gets the n-th composite.  If and index is not set, then the default value is returned.
	*
	* @param       index the index of the composite to be returned
	* @return      the composite at given index given defaults
	*/
	public Composite getCompositeDefault(int index)
		{
		Composite c = getComposite(index);
		if(c == null)
			{
			c = AlphaComposite.SrcOver;
			}
		return c;
		}

	/**
	* Gets the number of defaults being referred to in recursion.
	*
	* @return      the number of defaults
	*/
	public int getDefaults()
		{
		return(M_defaults != null ? M_defaults.getDefaults() + 1 : 0);
		}

	/**
	* Gets the reference to the fonts array.
	*
	* @return      the fonts array
	*/
	public Font[] getFont()
		{
		return M_font;
		}

	/**
	* Gets then-th font.
	*
	* @param       index the index of the font to return
	* @return      the font at the given index
	*/
	public Font getFont(int index)
		{
		try
			{
			return ((M_font[index] != null) ? M_font[index] : ((M_defaults != null) ? M_defaults.getFont(index) : null));
			}
		catch (ArrayIndexOutOfBoundsException e)
			{
			if(M_exceptionsAllowed)
				{
				throw e;
				}

			// If the index is not the default index, return the font of the default index, otherwise return NULL
			return ((index != M_defaultIndex) ? getFont(M_defaultIndex) : null);
			}
		}

	/**
	* Gets the reference to the paints array.
	*
	* @return      the paint array
	*/
	public Paint[] getPaint()
		{
		return M_paint;
		}

	/**
	* Gets then-th paint object.
	*
	* @param       index the index of the paint object to return
	* @return      the paint object at the given index
	*/
	public Paint getPaint(int index)
		{
		try
			{
			return ((M_paint[index] != null) ? M_paint[index] : ((M_defaults != null) ? M_defaults.getPaint(index) : null));
			}
		catch (ArrayIndexOutOfBoundsException e)
			{
			if(M_exceptionsAllowed)
				{
				throw e;
				}

			// If the index is not the default index, return the paint of the default index, otherwise return NULL
			return ((index != M_defaultIndex) ? getPaint(M_defaultIndex) : null);
			}
		}

	/**
	* Gets the reference to the shapes array.
	*
	* @return      the shape array
	*/
	public Shape[] getShape()
		{
		return M_shape;
		}

	/**
	* Gets then-th shape object.
	*
	* @param       index the index of the shape object to return
	* @return      the shape object at the given index
	*/
	public Shape getShape(int index)
		{
		try
			{
			return ((M_shape[index] != null) ? M_shape[index] : ((M_defaults != null) ? M_defaults.getShape(index) : null));
			}
		catch (ArrayIndexOutOfBoundsException e)
			{
			if(M_exceptionsAllowed)
				{
				throw e;
				}

			// If the index is not the default index, return the shape of the default index, otherwise return NULL
			return ((index != M_defaultIndex) ? getShape(M_defaultIndex) : null);
			}
		}

	/**
	* Gets the reference to the strokes array.
	*
	* @return      the stroke array
	*/
	public Stroke[] getStroke()
		{
		return M_stroke;
		}

	/**
	* Gets then-th stroke object.
	*
	* @param       index the index of the stroke object to return
	* @return      the stroke object at the given index
	*/
	public Stroke getStroke(int index)
		{
		try
			{
			return ((M_stroke[index] != null) ? M_stroke[index] : ((M_defaults != null) ? M_defaults.getStroke(index) : null));
			}
		catch (ArrayIndexOutOfBoundsException e)
			{
			if(M_exceptionsAllowed)
				{
				throw e;
				}

			// If the index is not the default index, return the stroke of the default index, otherwise return NULL
			return ((index != M_defaultIndex) ? getStroke(M_defaultIndex) : null);
			}
		}

	/**
	* Uses the stroke at the given n-th index to get the stroke width.
	*
	* @param       index the index of the stroke to return width
	* @return      the width of the stroke
	*/
	public float getStrokeWidth(int index)
		{
		return getStrokeWidth(getStroke(index));
		}

	/**
	* Uses the given stroke to get the stroke width.
	*
	* @param       stroke the stroke to return width
	* @return      the width of the given stroke
	*/
	public static float getStrokeWidth(Stroke stroke)
		{
		float width = 0;
		if(stroke != null)
			{
			// A BasicStroke knows its line width directly
			if(stroke instanceof BasicStroke)
				{
				width = ((BasicStroke)stroke).getLineWidth();
				}
			// Otherwise measure the stroked unit line
			else
				{
				width = (float)stroke.createStrokedShape(LINE).getBounds2D().getWidth();
				}
			}
		return width;
		}

	/**
	* Sets all alignments.
	*
	* @param       alignment the alignment for all
	*/
	public void setAlignment(int alignment)
		{
		setAlignment(ALL, alignment);
		}

	/**
	* Sets thei-th alignment.
	*
	* @param       index the index of the alignment to set
	* @param       alignment the alignment value
	*/
	public void setAlignment(int index, int alignment)
		{
		if(index == ALL)
			{
			for(int i = 0; i < M_size; i++)
				{
				M_alignment[i] = alignment;
				}
			}
		else
			{
			M_alignment[index] = alignment;
			}
		}

	/**
	* Sets thei-th alignment.
	*
	* @param       index the index of the alignment to set
	* @param       alignment the keyword for the alignment
	*/
	public void setAlignment(int index, String alignment)
		{
		try
			{
			setAlignment(index, INDEX.index(alignment.toLowerCase()));
			}
		catch (Exception e)
			{
			setAlignment(index, UNSET);
			}
		}

	/**
	* Sets all alignments.
	*
	* @param       alignment the keyword for the given alignment
	*/
	public void setAlignment(String alignment)
		{
		setAlignment(ALL, alignment);
		}

	/**
	* Sets thei-th color.
	*
	* @param       index the index of the color to set
	* @param       color the color value
	*/
	public void setColor(int index, Paint color)
		{
		if(index == ALL)
			{
			for(int i = 0; i < M_size; i++)
				{
				M_color[i] = color;
				}
			}
		else
			{
			M_color[index] = color;
			}
		}

	/**
	* Sets all colors.
	*
	* @param       color the color to set all color attributes
	*/
	public void setColor(Paint color)
		{
		setColor(ALL, color);
		}

	/**
	* Sets thei-th compoosite.
	*
	* @param       index the index of the composite to set
	* @param       composite the composite value
	*/
	public void setComposite(int index, Composite composite)
		{
		if(index == ALL)
			{
			for(int i = 0; i < M_size; i++)
				{
				M_composite[i] = composite;
				}
			}
		else
			{
			M_composite[index] = composite;
			}
		}

	/**
	* Sets all composites.
	*
	* @param       composite the composite to set all composite attributes
	*/
	public void setComposite(Composite composite)
		{
		setComposite(ALL, composite);
		}

	/**
	* Sets the reference to the defaults object.
	*
	* @param       defaults the defaults container to reference
	*/
	public void setDefaults(RenderAttributes defaults)
		{
		M_defaults = defaults;
		}

	/**
	* Sets thei-th font.
	*
	* @param       index the index of the font to set
	* @param       font the font to set
	*/
	public void setFont(int index, Font font)
		{
		if(index == ALL)
			{
			for(int i = 0; i < M_size; i++)
				{
				M_font[i] = font;
				}
			}
		else
			{
			M_font[index] = font;
			}
		}

	/**
	* Sets all fonts.
	*
	* @param       font the font to set for all fonts
	*/
	public void setFont(Font font)
		{
		setFont(ALL, font);
		}

	/**
	* Sets thei-th paint.
	*
	* @param       index the index of the paint to set
	* @param       paint object the paint object to set
	*/
	public void setPaint(int index, Paint paint)
		{
		if(index == ALL)
			{
			for(int i = 0; i < M_size; i++)
				{
				M_paint[i] = paint;
				}
			}
		else
			{
			M_paint[index] = paint;
			}
		}

	/**
	* Sets all paints.
	*
	* @param       paint the paint object to set for all paints
	*/
	public void setPaint(Paint paint)
		{
		setPaint(ALL, paint);
		}

	/**
	* Sets thei-th shape.
	*
	* @param       index the index of the shape to set
	* @param       shape the shape of the shape to set
	*/
	public void setShape(int index, Shape shape)
		{
		if(index == ALL)
			{
			for(int i = 0; i < M_size; i++)
				{
				M_shape[i] = shape;
				}
			}
		else
			{
			M_shape[index] = shape;
			}
		}

	/**
	* Sets all shapes.
	*
	* @param       shape the shape to set for all shapes
	*/
	public void setShape(Shape shape)
		{
		setShape(ALL, shape);
		}

	/**
	* Sets thei-th stroke.
	*
	* @param       index the index of the stroke to set
	* @param       stroke object the stroke object to set
	*/
	public void setStroke(int index, Stroke stroke)
		{
		if(index == ALL)
			{
			for(int i = 0; i < M_size; i++)
				{
				M_stroke[i] = stroke;
				}
			}
		else
			{
			M_stroke[index] = stroke;
			}
		}

	/**
	* Sets all strokes.
	*
	* @param       stroke the stroke object to set for all strokes
	*/
	public void setStroke(Stroke stroke)
		{
		setStroke(ALL, stroke);
		}

	/**
	* Get the attribute's container size.
	*
	* @return      the attribute's container size which is the same as the number of values they hold
	*/
	public int size()
		{
		return M_size;
		}

	/**
	* Gets string representation of this render attributes container.
	*
	* @return      a string representation of this container
	*/
	public String toString()
		{
		StringBuffer buf = new StringBuffer("");
		String k;
		for(int i = 0; i < M_size; i++)
			{
			try
				{
				k = KEYWORDS[M_alignment[i]];
				}
			catch (ArrayIndexOutOfBoundsException e)
				{
				k = "-";
				}

			buf.append("[" + i + "](" + M_color[i] + " " + M_paint[i] + " " + M_stroke[i] + " " + M_shape[i] + " " + M_font[i] + " " + M_alignment[i] + " " + M_composite[i] + ")");
			}

		return "(" + M_size + ") " + buf + " (" + M_defaults + ")";
		}
	}
