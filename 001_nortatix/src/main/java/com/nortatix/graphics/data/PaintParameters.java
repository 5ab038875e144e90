package com.nortatix.graphics.data;

import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NullDataException;

import java.awt.Color;
import java.awt.Paint;
import java.lang.reflect.Constructor;
import java.text.ParsePosition;

/**
* <p>Parse a string or a data value into flat paint parameters: colors,
* images, alignment, orientation, cyclic fill, alpha ("##%") and an
* optional tail of further paints after a ','.
*/
public class PaintParameters
{
public static final String FIELDSEPARATOR = "-";
public static final String TAILSEPARATOR = ",";
public static final char TERMINAL = ' ';	// Must be a character not present in any other keyword

public final static int UNSET = -1;
public final static int LEFT = 0;
public final static int RIGHT = 1;
public final static int CENTER = 2;
public final static int UP = 3;
public final static int DOWN = 4;
public final static int HORIZONTAL = 5;
public final static int VERTICAL = 6;
public final static int DIAGONAL = 7;
public final static int ASCENDING = 8;
public final static int DESCENDING = 9;
public final static int CYCLIC = 10;
public final static int ACYCLIC = 11;
public final static int PATTERN = 12;
public final static int TEXTURE = 13;
public final static int IMAGE = 14;
public final static int PICTURE = 15;
public final static int COLOR = 16;
public final static int PAINT = 17;

private final static String[] KEYWORDS =
{
	"left",
	"right",
	"center",
	"up",
	"down",
	"horizontal",
	"vertical",
	"diagonal",
	"ascending",
	"descending",
	"cyclic",
	"acyclic",
	"pattern",
	"texture",
	"image",
	"picture",
	"color",
	"paint"
};
private final static Index INDEX = new Index(KEYWORDS, 0);

private Color M_color1;
private Color M_color2;
private String M_image1;
private String M_image2;
private String M_tail;
private boolean M_cyclic = true;
private int M_alignment = UNSET;
private int M_orientation = UNSET;
private float M_alpha = 1.0f;



public PaintParameters() {}
/**
* Constructor defined by members
*/
public PaintParameters (Color color1, Color color2, String image1, String image2, int alignment, int orientation, boolean cyclic, float alpha)
{
	M_color1 = color1;
	M_color2 = color2;
	M_image1 = image1;
	M_image2 = image2;
	M_alignment = alignment;
	M_orientation = orientation;
	M_cyclic = cyclic;
	M_alpha = alpha;
}
/**
* Parse string into paint parameters
*/
public PaintParameters(String s, ParsePosition p)
throws InvalidDataException
{
	parse(s, p);
}
/**
* Add a color to the PaintParameters
* fill colors in order color1 then color 2
*/
private void addColor(String s, ParsePosition p)
{
	try
	{
		Color c_tmp = ColorType.decode(s, null);
		if (M_color1 == null)
			M_color1 = c_tmp;
		else if (M_color2 == null)
			M_color2 = c_tmp;
	}
	catch (InvalidDataException e)
	{
		// Probably an image
		addImage(s, p);
	}
}
/**
* Add an image to the PaintParameters
* fill images in order image1 then image 2
*/
private void addImage(String s, ParsePosition p)
{
	if (M_image1 == null)
		M_image1 = s;
	else if (M_image2 == null)
		M_image2 = s;
}
/**
* Get the alignment code
*/
public int getAlignment()
{
	return M_alignment;
}
/**
* Get the alpha value
*/
public float getAlpha()
{
	return M_alpha;
}
/**
* Get the first color
*/
public Color getColor1()
{
	return M_color1;
}
/**
* Get the second color
*/
public Color getColor2()
{
	return M_color2;
}
/**
* Get the first image
*/
public String getImage1()
{
	return M_image1;
}
/**
* Get the second image
*/
public String getImage2()
{
	return M_image2;
}
/**
* Get the orientation code
*/
public int getOrientation()
{
	return M_orientation;
}
/**
* Get the trailing string, if any
*/
public String getTail()
{
	return M_tail;
}
/**
* Indicate if there should be a cyclic fill
*/
public boolean isCyclic()
{
	return M_cyclic;
}
/**
* Parse string into paint parameters
*/
public void parse(String s, ParsePosition p)
throws InvalidDataException
{
	if (s == null)
		throw new NullDataException("PaintParameters:Invalid null parameters");
	
	int t;
	
	// Initialize
	
	int i = (p != null)? p.getIndex(): 0;
	int j = s.indexOf(TERMINAL, i);
	int h_tail = s.indexOf(TAILSEPARATOR, i);
	int k = -1;
	String s_tmp;		// For temporary keyword
	if (h_tail >= 0)
		j = h_tail;
	if (j < 0)
		j = s.length();
	if (p != null)
		p.setIndex(j);
	
	// Parse
	
	while (i < j)
	{
		t = s.indexOf(FIELDSEPARATOR, i);
		if (t < 0)
		{
			s_tmp = s.substring(i, j);
			i = j;
		}
		else
		{
			s_tmp = s.substring(i, t);
			i = t + 1;
		}
		
		// Decode string: keyword followed by parameters or direct value parameters
		
		if (s_tmp.length() > 0)
		{
			switch (k)
			{
				// Complex keyword already filled in
				case PATTERN:
				case TEXTURE:
				case IMAGE:
				case PICTURE:
					addImage(s_tmp, p);
					k = -1;
					break;
				case COLOR:
				case PAINT:
					addColor(s_tmp, p);
					k = -1;
					break;
				
				// Keyword
				default:
					k = -1;
					// Maybe an alpha format ("##%")
					t = s_tmp.indexOf('%');
					if (t >= 0)
					{
						try
						{
							M_alpha = (new Float(s_tmp.substring(0, t))).floatValue() / 100;
							if (M_alpha < 0)
								M_alpha = 0;
							else if (M_alpha > 1)
								M_alpha = 1;
						}
						catch (Exception e) {}
					}
					// Try a keyword
					else
					{
						try
						{
							k = INDEX.index(s_tmp.toLowerCase());
							switch (k)
							{
								case LEFT:
								case RIGHT:
								case CENTER:
								case UP:
								case DOWN:
									M_alignment = k;
									break;
								case HORIZONTAL:
								case VERTICAL:
								case DIAGONAL:
								case ASCENDING:
								case DESCENDING:
									M_orientation = k;
									break;
								case CYCLIC:
									M_cyclic = true;
									break;
								case ACYCLIC:
									M_cyclic = false;
									break;
								
								// Keywords with specific values returned in k
								case PATTERN:
								case TEXTURE:
								case IMAGE:
								case PICTURE:
								case COLOR:
								case PAINT:
									break;
							}
						}
						catch (NotFoundException e)
						{
							// Default: color
							addColor(s_tmp, p);
						}
					}
				break;
			}
		}
	}
	
	// Decode the tail
	
	if (h_tail >= 0)
	{
		M_tail = s.substring(h_tail + 1);
	}
}
/**
* Set the tail parameter
*/
public void setTail(String s)
{
	M_tail = s;
}
/**
* Decode the paint parameters
*/
public DataValue toData(PaintType type)
throws InvalidDataException
{
	DataValue value = null;
	
	// Paint value
	
	if (M_color1 != null)
	{
		// Gradient
		if (M_color2 != null)
			value = new GradientData(type, M_color1, M_color2, M_alignment, M_orientation, M_cyclic, M_alpha);
		// Color or gradient
		else if ((M_alignment == -1) && (M_orientation == -1))
			value = new ColorData(type, M_color1, M_alpha, true);
		else
			value = new GradientData(type, M_color1, M_alignment, M_orientation, M_cyclic, M_alpha);
	}
	else if (M_image1 != null)
	{
		Class c = null;
		try
		{
			c = Class.forName("com.nortatix.graphics.data.TextureData");
			Object[] os = new Object[]
			{
				type,
				M_image1,
				new Integer(M_alignment),
				new Integer(M_orientation),
				new Boolean(M_cyclic)
			};
			Class[] cs = new Class[os.length];
			for (int i = 0; i < cs.length; i++)
				cs[i] = os[i].getClass();
			Constructor r = c.getConstructor(cs);
			value = (DataValue)(r.newInstance(os));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("Warning:PaintParameters:toData:Textures not supported");
			value = null;
		}
	}
	
	// Tail value
	
	if (M_tail != null)
		value = new PaintsData(type, (Paint)value, M_tail);
	
	return value;
}
/**
* Parse a string of an object and return a newly created paint value
*/
public static DataValue toData(PaintType type, Object o)
throws InvalidDataException
{
	if (o == null)
		throw new NullDataException("PaintType:toData");
	else if (o instanceof PaintParameters)
		return ((PaintParameters)o).toData(type);
	else if (o instanceof Color)
		return new ColorData(type, (Color)o);
	else if (o instanceof Number)
		return new ColorData(type, ((Number)o).intValue());
	else
		return (new PaintParameters(o.toString(), null)).toData(type);
}
/**
* Display the paint parameters as a string
*/
public String toString()
{
	return toString(M_color1, M_color2, M_image1, M_image2, M_alignment, M_orientation, M_cyclic, M_alpha, M_tail);
}
/**
* Display paint parameters as a string
*/
public static String toString(Color color1, Color color2, String image1, String image2, int alignment, int orientation, boolean cyclic, float f, String tail)
{
	String s = "";
	String s_separator = "";	// Only for first item
	
	// Colors first, then images
	
	if (color1 != null)
	{
		s += s_separator + KEYWORDS[COLOR];
		s_separator = FIELDSEPARATOR;
		s += s_separator + ColorType.encode(color1);
	}
	
	if (color2 != null)
	{
		s += s_separator + KEYWORDS[COLOR];
		s_separator = FIELDSEPARATOR;
		s += s_separator + ColorType.encode(color2);
	}
	
	if (image1 != null)
	{
		s += s_separator + KEYWORDS[IMAGE];
		s_separator = FIELDSEPARATOR;
		s += s_separator + image1;
	}
	
	if (image2 != null)
	{
		s += s_separator + KEYWORDS[IMAGE];
		s_separator = FIELDSEPARATOR;
		s += s_separator + image2;
	}
	
	// Flat parameters last
	
	try
	{
		s += s_separator + INDEX.index(alignment).toString();
		s_separator = FIELDSEPARATOR;
  }
	catch (Exception e) {}
	
	try
	{
		s += s_separator + INDEX.index(orientation).toString();
		s_separator = FIELDSEPARATOR;
  }
	catch (Exception e) {}
	
	if (!cyclic)
	{
		s += s_separator + KEYWORDS[ACYCLIC];
		s_separator = FIELDSEPARATOR;
	}
	
	if ((f >= 0) && (f < 1))
	{
		s += s_separator + (int)(f * 100) + "%";
	}
	
	if (tail != null)
		s += TAILSEPARATOR + tail;
	
	return s;
}
}
