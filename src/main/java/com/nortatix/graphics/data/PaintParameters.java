package com.nortatix.graphics.data;

import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NullDataException;
import com.nortatix.graphics.AnnotatedPaint;
import com.nortatix.graphics.ParameterConstants;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.text.ParsePosition;
import java.util.List;
import java.util.Vector;

/**
 * PaintParameters can parse a set of paint parameters, and then later convert
 * them into a data value.
 * You must already know the intended paint type to do this conversion.
 *
 * @see com.nortatix.graphics.data.PaintType
 * @see com.nortatix.graphics.data.PaintsData
 */

public class PaintParameters
	implements ParameterConstants, Serializable {

  //
  // PUBLIC CONSTANTS
  //

  /** X is the value 0, and specifies the x alignment */
  public static final int X = 0;

  /** Y is the value 1, and specifies the y alignment */
  public static final int Y = 1;

  /** W is the value 2, and specifies the width */
  public static final int W = 2;

  /** H is the value 3, and specifies the height */
  public static final int H = 3;

  /** HORIZONTAL is the value 5. */
  public static final int HORIZONTAL = 5;

  /** VERTICAL is the value 6. */
  public static final int VERTICAL   = 6;

  /** DIAGONAL is the value 7. */
  public static final int DIAGONAL   = 7;

  /** ASCENDING is the value 8. */
  public static final int ASCENDING  = 8;

  /** DESCENDING is the value 9. */
  public static final int DESCENDING = 9;

  /** CROP is the value 10 for the crop keyword. */
  public static final int CROP       = 10;

  /** CYCLIC is the value 11, specifies a cyclic gradient */
  public static final int CYCLIC     = 11;

  /** ACYCLIC is the value 12, specifies an acyclic gradient */
  public static final int ACYCLIC    = 12;

  /** PATTERN is the value 13 */
  public static final int PATTERN    = 13;

  /** TEXTURE is the value PATTERN + 1. */
  public static final int TEXTURE    = PATTERN + 1;

  /** IMAGE is the value PATTERN + 2. */
  public static final int IMAGE      = PATTERN + 2;

  /** PICTURE is the value PATTERN + 3. */
  public static final int PICTURE    = PATTERN + 3;

  /** COLOR is the value PATTERN + 4, and precedes a color value. */
  public static final int COLOR = PATTERN + 4;

  /** PAINT is the value PATTERN + 5, and precedes a paint value such as "red" */
  public static final int PAINT = PATTERN + 5;

  /** URL is the value PATTERN + 6. */
  public static final int URL = PATTERN + 6;

  /** ALT is the value PATTERN + 7. */
  public static final int ALT = PATTERN + 7;

  /**
   * The values of the INDEX and KEYWORDS arrays must match the
   * the ordering of the above constants.
   */
  private static final String[] KEYWORDS = {
    //    0,      1,       2,        3,      4,             
	"left", "right", "center", "up", "down",
    //    5,            6,          7,          8,             9
	"horizontal", "vertical", "diagonal", "ascending", "descending",
    //   10,      11,      12,
	"crop", "cyclic", "acyclic",
    //         13,     14,      15,      16,        17,
	"pattern", "texture", "image", "picture", "color",
    //   18,     19,    20
	"paint", "url", "alt"
  };

  /** An INDEX object for mapping a string to an integer. */
  private static final Index INDEX = new Index(KEYWORDS, 0);

  //
  // PRIVATE VARIABLES
  //

  private PaintType M_type;
  private PaintsData M_first;

  private Color M_color1;
  private Color M_color2;
  private String M_imageSource;
  private String M_tail;
  private String M_url;
  private String M_alt;

  private boolean M_cyclic = true;
  private float M_alpha = 1.0f;
  private int M_alignment = UNSET;
  private int M_orientation = UNSET;

  private int[] M_crop;

  //
  // CONSTRUCTORS
  //

  /** Constructs a PaintParameters value with all default values. */
  public PaintParameters() { }

  /** Constructs a new data value with the given components. */
  public PaintParameters(Color color1, Color color2,
			 String imageSource,
			 int alignment, int orientation,
			 int[] crop,
			 boolean cyclic, float alpha,
			 String url, String alt,
			 PaintsData first) {
    M_color1      = color1;
    M_color2      = color2;
    M_imageSource = imageSource;
    M_alignment   = alignment;
    M_orientation = orientation;
    M_crop        = crop;
    M_cyclic      = cyclic;
    M_alpha       = alpha;
    M_url         = url;
    M_alt         = alt;
    M_first       = first;
  } /* constructor */

  public PaintParameters(Paint paint) {
    setPaint(paint);
  } /* constructor */

  /**
   * Constructs a new PaintParameters value by parsing the string
   * starting at the given parse position.
   *
   * @param first,
   * which must be null, or it must be the first PaintsData value.
   *
   * @see #parse(String,ParsePosition,PaintsData)
   * @see #toData(PaintType)
   */
  public PaintParameters(String value, ParsePosition pp, PaintsData first)
    throws InvalidDataException {
    parse(value, pp, first);
  } /* constructor */

  //
  // PRIVATE METHODS
  //

  /** Adds the paint keyword or color to this paint parameters object. */
  protected void addColor(String keyword) {
    try {
      Color c = ColorType.decode(keyword, null);
      if (M_color1 == null) {
	M_color1 = c;
      } else if (M_color2 == null) {
	M_color2 = c;
      }
    } catch (InvalidDataException ex) {
      addImageSource(keyword);
    }
  } /* addColor */

  /** Parses the crop value in the form Ix:Iy:Iw:Ih */
  protected void addCrop(String keyword) {
    int colon = keyword.indexOf(':');
    if (colon >= 0) {
      int x = Integer.parseInt(keyword.substring(0, colon));
      int begin = colon + 1;

      colon = keyword.indexOf(':', begin);
      if (colon >= 0) {
	int y = Integer.parseInt(keyword.substring(begin, colon));
	begin = colon + 1;

	colon = keyword.indexOf(':', begin);
	if (colon >= 0) {
	  int w = Integer.parseInt(keyword.substring(begin, colon));
	  colon += 1;
	  int h = Integer.parseInt(keyword.substring(colon));

	  M_crop = new int[] { x, y, w, h };
	} /* if we have at least 3 colons */
      } /* if we have at least 2 colons */
    } /* if we have at least 1 colon */
  } /* addCrop */

  /** Adds the image source to this paint parameters object. */
  protected void addImageSource(String URL) {
    if (M_imageSource == null) {
      M_imageSource = URL;
    }
  } /* addImageSource */

  /**
   * Returns the paint alignment. The default -1 value means no alignment.
   * This is one of the keyword indexes 0 to 4, or -1.
   */
  public int getAlignment() {
    return M_alignment;
  } /* getAlignment */

  /**
   * Returns the paint alpha value (as for transparency).
   * This is a percentage in the range 0.0f (transparent) to 1.0 (opaque).
   * The default is 1.0f.
   */
  public float getAlpha() {
    return M_alpha;
  } /* getAlpha */

  /**
   * Returns the alternative text, or tool tip, associated with this paint value.
   */
  public String getAlt() {
    return M_alt;
  } /* getAlt */

  /**
   * Returns the first paint color of this object, or null.
   * @see #getColor2()
   */
  public Color getColor1() {
    return M_color1;
  } /* getColor */

  /**
   * Returns the second paint color of this object, or null.
   * @see #getColor1()
   */
  public Color getColor2() {
    return M_color2;
  } /* getColor2 */

  /**
   * Returns the paint crop value. The default null value means no crop area.
   * This is an array of the form [x,y,width,height], which defines the
   * paint source image area to use.
   */
  public int[] getCrop() {
    return M_crop;
  } /* getCrop */

  /**
   * Returns the image source of this paint.
   * This is a URL or filepath for the location of the image.
   * The default value is null, which mean no image source.
   */
  public String getImageSource() {
    return M_imageSource;
  } /* getImageSource */

  /**
   * Returns the paint orientation. The default -1 value means no direction.
   * This is one of the constants HORIZONTAL, VERTICAL, DIAGONAL,
   * ASCENDING, DESCENDING, or -1.
   */
  public int getOrientation() {
    return M_orientation;
  } /* getOrientation */

  /**
   * Returns the tail string (the text after the first comma).
   */
  public String getTail() {
    return M_tail;
  } /* getTail */

  public String getURL() {
    return M_url;
  } /* getURL */

  /** Returns true if the URL or alt parameter has been set. */
  public boolean isAnnotated() {
    return M_alt != null || M_url != null;
  } /* isAnnotated */

  public boolean isCyclic() {
    return M_cyclic;
  } /* isCyclic */

  //
  // PUBLIC PARSE METHODS
  //

  /**
   * Parses the string starting at the given parse index position,
   * and writes the new parse index after the last parsed value.
   *
   * @param first, must be null or the first PaintsData value.
   *
   * @exception NullDataException, if value is null.
   * @exception InvalidDataException, if value can not be parsed.
   *
   * @see #toData(PaintType)
   */
  public void parse(String value, ParsePosition pp, PaintsData first)
    throws InvalidDataException {
    if (value == null) {
      throw new NullDataException(
	"PaintParameters:Invalid null parameters"
      );
    } else {
      M_first = first;

      int type = -1; /* general keyword */

      int begin = 0;
      if (pp != null) {
	begin = pp.getIndex();
      }
      int end = value.indexOf(' ', begin);
      if (end < 0) {
	end = value.length();
      }
      if (pp != null) {
	pp.setIndex(end);
      }

      String s = value.substring(begin, end);
      end -= begin;
      begin = 0;

      int comma = s.indexOf(",");
      if (comma >= 0) {
	M_tail = s.substring(comma + 1);
	s = s.substring(0, comma);
	end = comma;
      } else {
	M_tail = null;
      }

      while (begin < end) {
	int dash = s.indexOf("-", begin);
	String t;
	if (dash < 0) {
	  t = s.substring(begin, end);
	  begin = end;
	} else {
	  t = s.substring(begin, dash);
	  begin = dash + 1;
	}

	if (t.length() > 0) {
	  switch (type) {
	  case CROP:
	    addCrop(t);
	    type = -1;
	    break;

	  case PATTERN:
	  case TEXTURE:
	  case IMAGE:
	  case PICTURE:
	    addImageSource(URLDecoder.decode(t));
	    type = -1;
	    break;

	  case COLOR:
	  case PAINT:
	    addColor(URLDecoder.decode(t));
	    type = -1;
	    break;
	    
	  case URL:
	    M_url = URLDecoder.decode(t);
	    type = -1;
	    break;

	  case ALT:
	    M_alt = URLDecoder.decode(t);
	    type = -1;
	    break;

	  default:
	    type = -1;
	    int percent = t.indexOf('%');
	    if (percent >= 0) {
	      try {
		M_alpha = (new Float(t.substring(0, percent))).floatValue() / 100.0f;
		if (M_alpha < 0.0f) {
		  M_alpha = 0.0f;
		} else if (M_alpha > 1.0f) {
		  M_alpha = 1.0f;
		}
	      } catch (Exception ex) { }

	    } else if (t.indexOf(':') >= 0) {
	      addCrop(t);

	    } else {
	      try {
		int i = INDEX.index(t.toLowerCase());
		switch (i) {
		case LEFT:
		case RIGHT:
		case CENTER:
		case UP:
		case DOWN:
		  M_alignment = i;
		  break;

		case HORIZONTAL:
		case VERTICAL:
		case DIAGONAL:
		case ASCENDING:
		case DESCENDING:
		  M_orientation = i;
		  break;

		case CROP:
		case COLOR:
		case PATTERN:
		case TEXTURE:
		case IMAGE:
		case PICTURE:
		case PAINT:
		case URL:
		case ALT:
		  type = i;
		  break;

		case CYCLIC:
		  M_cyclic = true;
		  break;

		case ACYCLIC:
		  M_cyclic = false;
		  break;

		default:
		  break;
		}
	      } catch (NotFoundException ex) {
		addColor(t);
	      }

	    }
	  } /* switch type */
	} /* if we have a word */
      } /* while we are not at the end of the string */
    }
  } /* parse */

  /** Converts a serialized object into a usable data value. */
  protected Object readResolve() throws ObjectStreamException {
    try {
      return toData(M_type);
    } catch (InvalidDataException ex) {
      throw new InvalidObjectException(
	"PaintParameters:readResolve:InvalidDataException '" +
	Strings.toString(ex) + "' while digesting '" + this + "'"
      );
    }
  } /* readResolve */

  //
  // PUBLIC CONVERSION METHODS
  //

  public void setPaint(Paint p) {
    if (p instanceof ColorData) {
      ColorData cd = (ColorData)p;
      M_color1 = cd;
      M_type   = (PaintType)cd.getType();

    } else if (p instanceof GradientData) {
      GradientData gd = (GradientData)p;
      M_alignment   = gd.getAlignment();
      M_alpha       = gd.getAlpha();
      M_color1      = gd.getColor1();
      M_color2      = gd.getColor2();
      M_cyclic      = gd.isCyclic();
      M_orientation = gd.getOrientation();
      M_type        = (PaintType)gd.getType();

    } else if (p instanceof PaintsData) {
      PaintsData pd = (PaintsData)p;
      setPaint(pd.getPaint());
      M_tail = pd.toTailString();

    } else if (p instanceof TextureData) {
      TextureData txd = (TextureData)p;
      M_alignment   = txd.getAlignment();
      M_cyclic      = txd.isCyclic();
      M_imageSource = txd.getImageSource();
      M_type        = (PaintType)txd.getType();

    } else if (p instanceof Color) {
      M_color1 = (Color)p;
      
    } else if (p instanceof GradientPaint) {
      GradientPaint gp = (GradientPaint)p;
      M_color1 = gp.getColor1();
      M_color2 = gp.getColor2();
      M_cyclic = gp.isCyclic();
      M_alpha = GradientData.getAlpha(M_color1, M_color2);
      M_alignment = GradientData.getAlignment(gp.getPoint1(), gp.getPoint2());
      M_orientation = GradientData.getOrientation(gp.getPoint1(), gp.getPoint2());

    } else if (p instanceof TexturePaint) {
      System.err.println(
	"PaintParameters:TexturePaint reverse engineering not yet supported"
      );
    }
  } /* setPaint */

  public void setTail(String tail) {
    M_tail = tail;
  } /* setTail */

  /**
   * Parses the space separated paints in the given string into paint values
   * of the specified type. Parsing stops at the first value that fails.
   */
  public static Paint[] toArray(String value, ParsePosition pp, PaintType type) {
    if (pp == null) {
      pp = new ParsePosition(0);
    }
    List paints = new Vector();
    int size = value.length();
    try {
      do {
	paints.add(new PaintParameters(value, pp, null).toData(type));
	pp.setIndex(Math.min(pp.getIndex() + 1, size)); /* the blank after it */
      } while (pp.getIndex() < size);
    } catch (Exception ex) { /* ignore */ }
    return (Paint[])paints.toArray(new Paint[0]);
  } /* toArray */

  /**
   * Converts the paint data record into a data value of the specified type.
   * This type must be compatible with the information stored in this object.
   *
   * @see #parse(String,ParsePosition,PaintsData)
   * @see #PaintParameters(String,ParsePosition,PaintsData)
   * @see #getImageSource()
   * @see #getAlignment()
   * @see #getOrientation()
   * @see #isCyclic()
   * @exception InvalidDataException, if the type and value can not be formed.
   */
  public DataValue toData(PaintType type) throws InvalidDataException {
    PaintValue pv;
    if (M_color1 != null) {
      if (M_color2 != null) {
	pv = new GradientData(type, M_color1, M_color2,
		      M_alignment, M_orientation,
		      M_cyclic, M_alpha);
	if (isAnnotated()) {
	  pv = new AnnotatedPaintValue(pv, getURL(), getAlt());
	}
      } else if (M_alignment == UNSET && M_orientation == UNSET) {
	pv = new ColorData(type, M_color1, M_alpha, true);
	if (isAnnotated()) {
	  pv = new AnnotatedPaintValue(pv, getURL(), getAlt());
	}
      } else {
	pv = new GradientData(type, M_color1,
			      M_alignment, M_orientation,
			      M_cyclic, M_alpha);
	if (isAnnotated()) {
	  pv = new AnnotatedPaintValue(pv, getURL(), getAlt());
	}
      }
    } else if (M_imageSource != null) {
      try {
	Class c = Class.forName("com.nortatix.graphics.data.TextureData");
	Object[] params;
	if (M_crop != null) {
	  params = new Object[6];
	  params[5] = M_crop;
	} else {
	  params = new Object[5];
	}
	params[0] = type;
	params[1] = M_imageSource;
	params[2] = new Integer(M_alignment);
	params[3] = new Integer(M_orientation);
	params[4] = new Boolean(M_cyclic);

	Class[] classes = new Class[params.length];
	for (int i = 0; i < classes.length; i++) {
	  classes[i] = params[i].getClass();
	} /* for all parameter classes */
	Constructor ctor = c.getConstructor(classes);
	pv = (PaintValue)ctor.newInstance(params);
	if (isAnnotated()) {
	  pv = new AnnotatedPaintValue(pv, getURL(), getAlt());
	}
      } catch(Exception ex) {
	System.err.println(
	  "Warning:PaintParameters:toData:Textures not supported:" +
	  Strings.toString(ex)
	);
	pv = null;
      }
    } else {
      pv = null;
    }
    if (M_tail != null) {
      pv = new PaintsData(type, pv, M_first, M_tail, null);
    } else if (M_first != null) {
      pv = new PaintsData(type, pv, M_first);
    }
    return pv;
  } /* toData */

  public static DataValue toData(PaintType type, Object value)
    throws InvalidDataException {
    if (value == null) {
      throw new NullDataException(
	"PaintType:toData"
      );
    } else {
      PaintValue pv;
      if (value instanceof PaintParameters) {
	pv = (PaintValue)((PaintParameters)value).toData(type);
      } else if (value instanceof Color) {
	pv = new ColorData(type, (Color)value);
      } else if (value instanceof Number) {
	pv = new ColorData(type, ((Number)value).intValue());
      } else {
	pv = (PaintValue)(
	  new PaintParameters(value.toString(), null, null)
	  .toData(type)
	);
      }
      if (value instanceof AnnotatedPaint) {
	pv = new AnnotatedPaintValue(pv, (AnnotatedPaint)value);
      }
      return pv;
    }
  } /* toData */

  /**
   * Returns a large string that this paint can be re-created from later.
   * The paint parameters set fetchers methods define the format.
   * Also note that the tail string, if set, is appended after a comma.
   *
   * @see #toString(Color,Color,String,int,int,int[],boolean,float,String,String,String)
   * @see #toString(Paint[])
   */
  public String toString() {
    return toString(M_color1, M_color2,
		    M_imageSource,
		    M_alignment, M_orientation,
		    M_crop,
		    M_cyclic, M_alpha,
		    M_url, M_alt,
		    M_tail);
  } /* toString */

  /** Returns the full paint string for the given paint settings. */
  public static String toString(Color color1, Color color2,
				String imageSource, 
				int alignment, int orientation,
				int[] crop,
				boolean cyclic, float alpha,
				String url, String alt,
				String tail) {
    String separator = "";
    String result = "";
    if (color1 != null) {
      result += separator + KEYWORDS[COLOR];
      separator = "-";
      result += separator + ColorType.encode(color1);
    }
    if (color2 != null) {
      result += separator + KEYWORDS[COLOR];
      separator = "-";
      result += separator + ColorType.encode(color2);
    }
    if (imageSource != null) {
      result += separator + KEYWORDS[IMAGE];
      separator = "-";
      result += separator + imageSource;
    }
    try {
      result += separator + INDEX.index(alignment).toString();
      separator = "-";
    } catch (Exception ex) { /* ignore */ }

    try {
      result +=
	separator + KEYWORDS[CROP] +
	"-" + crop[0] + ":" + crop[1] + ":" + crop[2] + ":" + crop[3];
      separator = "-";
    } catch (Exception ex) { /* ignore */ }

    try {
      result += separator + INDEX.index(orientation).toString();
      separator = "-";
    } catch (Exception ex) { /* ignore */ }
    if (cyclic == false) {
      result += separator + KEYWORDS[ACYCLIC];
      separator = "-";
    }
    if (alpha >= 0.0f && alpha < 1.0f) {
      result += separator + (int)(100f * alpha) + "%";
      separator = "-";
    }
    if (url != null) {
      result += separator + KEYWORDS[URL];
      separator = "-";
      result += separator + url;
    }
    if (alt != null) {
      result += separator + KEYWORDS[ALT];
      result += "-" + alt;
    }
    if (tail != null) {
      result += "," + tail;
    } /* if there is a tail string */
    return result;
  } /* toString */

  /**
   * Returns the space separated text string for the given array of paints.
   *
   * @see #toString()
   */
  public static String toString(Paint[] paints) {
    if (paints == null) {
      return null;
    } else {
      StringBuffer result = new StringBuffer();
      if (paints.length > 0) {
	result.append(new PaintParameters(paints[0]).toString());
	for (int i = 1; i < paints.length; i++) {
	  result.append(" ");
	  result.append(new PaintParameters(paints[i]).toString());
	}
      }
      return result.toString();
    }
  } /* toString */

}
