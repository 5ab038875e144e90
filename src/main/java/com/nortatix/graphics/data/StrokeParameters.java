package com.nortatix.graphics.data;

import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NullDataException;
import com.nortatix.graphics.BetterStroke;
import com.nortatix.graphics.NullStroke;
import com.nortatix.graphics.ParameterConstants;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.text.ParsePosition;
import java.util.Vector;

/**
 * Allows convenient parsing of stroke strings and management of
 * stroke values.
 */

public class
StrokeParameters
   implements ParameterConstants, Serializable {


   /**
    * The default stroke type.
    */
   public static final StrokeType DEFAULT = new StrokeType();


   /**
    * Represents the null stroke singleton.
    */
   public static final Stroke NULL = new NullStroke();


   /**
    * Stroke parameter keyword indices.
    */
   public static final int BEVEL = 0,
                           BUTT = 1,
                           CAP = 2,
                           DASH = 3,
                           JOIN = 4,
                           LIMIT = 5,
                           MITER = 6,
                           PHASE = 7,
                           SQUARE = 8,
                           ROUND = 9;


   /**
    * Stroke parameter keywords.
    */
   private static final String [] KEYWORDS = {
                                 "bevel",
                                 "butt",
                                 "cap",
                                 "dash",
                                 "join",
                                 "limit",
                                 "miter",
                                 "phase",
                                 "square",
                                 "round"};


   /**
    * Keyword lookup index.
    */
   private static final Index INDEX = new Index(KEYWORDS, 0);


   public static final int
   DEFAULTCAPSTYLE = BUTT;


   public static final float
   DEFAULTDASHPHASE = 0;


   public static final int
   DEFAULTJOINSTYLE = BEVEL;


   public static final float
   DEFAULTMITERLIMIT = 10;


   /**
    * The stroke cap style code.
    */
   protected Integer
   M_capStyle;


   /**
    * The dash array for dashed style strokes.
    */
   protected float [] 
   M_dashPattern;


   /**
    * The dash phase for dashed style strokes.
    */
   protected Float 
   M_dashPhase;


   /**
    * The stroke join style code.
    */
   protected Integer
   M_joinStyle;


   /**
    * The stroke line width parameter.  This is the only parameter
    * that must non-null.
    */
   protected Float
   M_lineWidth;


   /**
    * The stroke miter limit parameter.
    */
   protected Float
   M_miterLimit;


   /**
    * The stroke name.
    */
   protected String
   M_strokeName;


   /**
    * Used for read serialization.
    */
   private StrokeType
   M_type;


   /**
    * Creates an empty stroke data object.
    */
   public
   StrokeParameters() { }


   /**
    * Steals references from another stroke.
    */
   public
   StrokeParameters(StrokeParameters _parameters) { 
      M_capStyle = _parameters.M_capStyle;
      M_dashPattern = _parameters.M_dashPattern;
      M_dashPhase = _parameters.M_dashPhase;
      M_joinStyle = _parameters.M_joinStyle;
      M_lineWidth = _parameters.M_lineWidth;
      M_miterLimit = _parameters.M_miterLimit;
      M_strokeName = _parameters.M_strokeName;
      M_type = _parameters.M_type;
   }


   /**
    * Creates a stroke data object for a given stroke.  <tt>null</tt>
    * will cause the object to created with no values.
    */
   public
   StrokeParameters(Stroke _stroke) { 
      setStroke(_stroke); 
   }


   /**
    * Creates a new stroke data object with the given values.
    */
   public
   StrokeParameters(String _name,
                    Float _lineWidth,
                    Integer _capStyle,
                    Integer _joinStyle,
                    Float _miterLimit,
                    float [] _dashPattern,
                    Float _dashPhase) { 
      M_strokeName = _name;
      M_lineWidth = _lineWidth;
      M_capStyle = _capStyle; 
      M_joinStyle = _joinStyle; 
      M_miterLimit = _miterLimit; 
      M_dashPattern = _dashPattern; 
      M_dashPhase = _dashPhase; 
   }


   /**
    * Constructs a stroke data object from a string.
    * @param  _parse  A parse position representing where the stroke
    * parameter string begins in relation to the entire parsed string.
    * If <tt>null</tt>, assumes the stroke parameter string starts at
    * the beginning of the given string.
    */
   public
   StrokeParameters(String _string, ParsePosition _parse)
      throws InvalidDataException {
      parse(_string, _parse); 
   }


   /**
    * Initializes all attributes to their default values.
    */
   public void
   clear() {
      M_capStyle = null;
      M_dashPattern = null;
      M_dashPhase = null; 
      M_joinStyle = null; 
      M_lineWidth = null; 
      M_miterLimit = null; 
      M_strokeName = null; 
      M_type = null; 
   }


   /**
    * Returns the cap style value.
    */
   public Integer
   getCapStyle() { return M_capStyle; }


   /**
    * Returns the join dash pattern for the stroke.
    */
   public float []
   getDashPattern() { return M_dashPattern; }


   /**
    * Returns the dash phase for the stroke.
    */
   public Float
   getDashPhase() { return M_dashPhase; }


   /**
    * Returns the join style value.
    */
   public Integer
   getJoinStyle() { return M_joinStyle; }


   /**
    * Returns the line width for the stroke.
    */
   public Float
   getLineWidth() { return M_lineWidth; }


   /**
    * Returns the miter limit for the stroke.
    */
   public Float
   getMiterLimit() { return M_miterLimit; }


   /**
    * Returns the stroke name if it was specified.
    */
   public String
   getStrokeName() { return M_strokeName; }


   /**
    * Parses the given stroke string and sets the stroke parameter
    * attributes accordingly.  This method will initialize all values
    * first, and therefore will disregard any previously assigned
    * values.
    *
    * @param  _parse  A parse position representing where the stroke
    * parameter string begins in relation to the entire parsed string.
    * If <tt>null</tt>, assumes the stroke parameter string starts at
    * the beginning of the given string.
    */
   public void
   parse(String _string, ParsePosition _parse) 
      throws InvalidDataException {
      clear();
      if (_string != null) {
         int start = (_parse != null) ? _parse.getIndex() : 0,
             end = _string.indexOf(' ', start);
         if (end < 0) { end = _string.length(); }
         if (_parse != null)
            { _parse.setIndex(end); }
         int nextKey = -1;
         while (start < end) {
            String token;
            int tokenEnd = _string.indexOf("-", start);
            if (tokenEnd < 0 || tokenEnd > end) {
               token = _string.substring(start, end);
               start = end;
            } else {
               token = _string.substring(start, tokenEnd);
               start = tokenEnd + 1;
            }
            if (token.length() > 0) {
               token = token.toLowerCase();
               try {
                  // A keyword applies only to the token right after it.
                  int key = nextKey;
                  nextKey = -1;
                  switch (key) {
                     case CAP:
                        M_capStyle = new Integer(INDEX.index(token));
                        break;
                     case DASH:
                        M_dashPattern = toArray(token);
                        break;
                     case JOIN: 
                        M_joinStyle = new Integer(INDEX.index(token));
                        break;
                     case LIMIT: M_miterLimit = new Float(token); 
                        break;
                     case PHASE: M_dashPhase = new Float(token); 
                        break;
                     default:
                        int next = INDEX.index(token);
                        switch (next) {
                           case CAP: case DASH: case JOIN: 
                           case LIMIT: case PHASE: nextKey = next; 
                              break;
                           case BUTT: case SQUARE:
                              M_capStyle = new Integer(next); 
                              break;
                           case BEVEL: case MITER:
                              M_joinStyle = new Integer(next); 
                              break;
                           case ROUND:
                              M_capStyle = new Integer(next); 
                              M_joinStyle = M_capStyle; 
                              break;
                        }
                  }
               } catch (NotFoundException e) {
                  try { 
                     M_lineWidth = new Float(token); 
                  } catch (NumberFormatException e2) { 
                     M_strokeName = token; 
                  }
               }
            }
         }
      }
   }


   /**
    * Used to read serialize by a StrokeData object.
    */
   protected Object
   readResolve()
      throws ObjectStreamException {
      return toData(M_type);
   }


   /**
    * Sets the values of this object to those of the given stroke.
    * Overwrite any values which had been previously set.
    */
   public void
   setStroke(Stroke _stroke) {
      clear();
      if (_stroke instanceof StrokeData) {
         StrokeData stroke = (StrokeData) _stroke;
         setStroke(stroke.getStroke());
         M_type = (StrokeType) stroke.getType();
      } else if (_stroke instanceof NullStroke) {
         M_lineWidth = new Float(0);

      } else if (_stroke instanceof BasicStroke) {
         BasicStroke stroke = (BasicStroke) _stroke;
         switch (stroke.getEndCap() ){
            case BasicStroke.CAP_BUTT: 
               M_capStyle = new Integer(BUTT); 
               break;
            case BasicStroke.CAP_ROUND: 
               M_capStyle = new Integer(ROUND); 
               break;
            case BasicStroke.CAP_SQUARE: 
               M_capStyle = new Integer(SQUARE); 
               break;
         }
         switch (stroke.getLineJoin() ){
            case BasicStroke.JOIN_MITER: 
               M_joinStyle = new Integer(MITER); 
               break;
            case BasicStroke.JOIN_ROUND: 
               M_joinStyle = new Integer(ROUND); 
               break;
            case BasicStroke.JOIN_BEVEL: 
               M_joinStyle = new Integer(BEVEL); 
               break;
         }
         M_dashPattern = stroke.getDashArray();
         M_dashPhase = new Float(stroke.getDashPhase());
         M_miterLimit = new Float(stroke.getMiterLimit());
         M_lineWidth = new Float(stroke.getLineWidth());
      }
   }


   /** 
    * Converts a string into a float array.  Each number in the
    * string is separated by a colon.
    */
   private static float []
   toArray(String _string) {
      float [] result = null;
      if (_string != null && _string.length() != 0) {
         Vector strings = new Vector();
         int index = _string.indexOf(':');
         while (index >= 0) {
            strings.add(_string.substring(0, index));
            _string = _string.substring(index + 1);
            index = _string.indexOf(':');
         }
         strings.add(_string);
         result = new float[strings.size()];
         for (int i = 0; i < result.length; i++) {
            result[i] = 
              (new Float(strings.elementAt(i).toString())).floatValue();
         }
      }
      return result;
   }


   /**
    * Returns a data representation of this stroke for the given
    * type.  <tt>null</tt> may be specified for the type to prevent
    * binding with a schema type.
    */
   public Stroke
   toData(StrokeType _type) {
      Stroke result = toStroke();
         if (_type != null) {
            result = new StrokeData(_type, result);
         }
      return result;
   }


   /**
    * Returns a data object representing the stroke for the given
    * stroke type.
    * @param  _type  May be <tt>null</tt>.
    * @param  _value  May specify any of the following class
    * instances:
    * <ul>
    *  <li><tt>StrokeParameters</tt> instance;
    *  <li><tt>Stroke</tt> instance.
    * </ul>
    */
   public static Stroke 
   toData(StrokeType _type, Object _value)
      throws InvalidDataException {
      Stroke result;
      if (_value == null)
         { throw new NullDataException("StrokeType:toData"); }
      if (_value instanceof StrokeParameters) {
         result = ((StrokeParameters) _value).toData(_type);
      } else if (_value instanceof Stroke) {
         result = new StrokeData(_type, (Stroke) _value);
      } else {
         result = new StrokeParameters(_value.toString(), null)
             .toData(_type);
      }
      return result;
   }


   /**
    * Converts this object into a string.
    */
   public String
   toString() {
      String result = (M_strokeName != null)
             ? ((M_lineWidth != null) 
                  ? M_strokeName + "-" + M_lineWidth
                  : M_strokeName)
             : ((M_lineWidth != null) 
                  ? M_lineWidth.toString()
                  : null);
      if (result != null) {
         String value = null; 
         if ((M_capStyle != null) && (M_capStyle.intValue() == ROUND)
            && (M_joinStyle != null) && (M_joinStyle.intValue() == ROUND))
            { value = KEYWORDS[ROUND]; }
         else {
	    String capStyle = null,
                   joinStyle = null;
            if (M_capStyle != null) {
               switch (M_capStyle.intValue()) {
                  case BUTT: break;
                  case ROUND: capStyle = KEYWORDS[CAP] + "-" 
                                       + KEYWORDS[ROUND];
                             break;
                  case SQUARE: capStyle = KEYWORDS[SQUARE];
                             break;
               }
	    }
            if (M_joinStyle != null) {
               switch (M_joinStyle.intValue()) {
                  case BEVEL: break;
                  case MITER: joinStyle = KEYWORDS[MITER];
                             break;
                  case ROUND: joinStyle = KEYWORDS[JOIN] + "-" 
                                        + KEYWORDS[ROUND];
                             break;
               }
	    }
	    if (capStyle != null)
		{ value = capStyle
		    + ((joinStyle != null) ? "-" + joinStyle : ""); }
            else
	       { if (joinStyle != null)
		    { value = joinStyle; } }
         }
         value = (value != null) ? "-" + value : "";
         result += value 
                 + ((M_miterLimit != null) 
                    && (M_miterLimit.floatValue() != DEFAULTMITERLIMIT)
                      ? "-" + KEYWORDS[LIMIT] + "-" + M_miterLimit
                      : "")
                 + ((M_dashPhase != null)
                     && (M_dashPhase.floatValue() != DEFAULTDASHPHASE )
                   ? "-" + KEYWORDS[PHASE] + "-" + M_dashPhase
                   : "")
                 + ((M_dashPattern != null)
                   ? "-" + KEYWORDS[DASH] + "-" + toString(M_dashPattern)
                   : "");
      }
      return (result != null) ? result : "";
   }


   /** 
    * Converts a float array into a string.  Each number in the
    * string is separated by a colon.
    */
   private static String
   toString(float [] _pattern) {
      StringBuffer result = new StringBuffer();
      if (_pattern.length > 0) {
         result.append(Math.abs(_pattern[0]));
         for (int i = 1; i < _pattern.length; i++) {
            result.append(":" + Math.abs(_pattern[i]));
         }
      }
      return result.toString();
   }


   /**
    * Returns the stroke representation of this object, or
    * <tt>null</tt> if no line width is known.
    */
   public Stroke
   toStroke() {
      // Get values from the named stroke first, and then override the
      // data with local values.
      Integer capStyle = null,
              joinStyle = null;
      Float dashPhase = null,
            lineWidth = null,
            lineWidthDash = null,
            miterLimit = null;
      float [] dashPattern = null;
      StrokeParameters strokeObject = 
          StrokeType.getStrokeParameters(M_strokeName);
      if (strokeObject != null) {
         capStyle = strokeObject.getCapStyle();
         dashPattern = strokeObject.getDashPattern();
         dashPhase = strokeObject.getDashPhase();
         joinStyle = strokeObject.getJoinStyle();
         lineWidth = strokeObject.getLineWidth();
         miterLimit = strokeObject.getMiterLimit();
         lineWidthDash = (dashPattern != null) ? lineWidth : null; 
      }
      if (M_capStyle != null)
         { capStyle = M_capStyle; }
      if (M_dashPattern != null)
         { dashPattern = M_dashPattern; }
      if (M_dashPhase != null)
         { dashPhase = M_dashPhase; }
      if (M_joinStyle != null)
         { joinStyle = M_joinStyle; }
      if (M_lineWidth != null)
         { lineWidth = M_lineWidth; }
      if (M_miterLimit != null)
         { miterLimit = M_miterLimit; }
      // Get simple data types.
      int icap = (capStyle != null) ? capStyle.intValue() : BUTT; 
      float dphase = (dashPhase != null) ? dashPhase.floatValue()
                                         : DEFAULTDASHPHASE;
      int ijoin = (joinStyle != null)
                  ? joinStyle.intValue()
                  : DEFAULTJOINSTYLE;
      float miterlimit = (miterLimit != null)
                         ? miterLimit.floatValue()
                         : DEFAULTMITERLIMIT;
      // Create the stroke.
      Stroke stroke;
      if (lineWidth != null) {
         float linewidth = lineWidth.floatValue();
         if (linewidth > 0.0f) {
            int cap = BasicStroke.CAP_BUTT;
            switch (icap) {
               case ROUND: cap = BasicStroke.CAP_ROUND;
                  break;
               case SQUARE: cap = BasicStroke.CAP_SQUARE;
                  break;
            }
            int join;
            switch (ijoin) {
               case MITER: join = BasicStroke.JOIN_MITER;
                     break;
               case ROUND: join = BasicStroke.JOIN_ROUND;
                     break;
               default: join = BasicStroke.JOIN_BEVEL;
                     break;
            }
            // Scale dash pattern to fit the specified line width.
            if ((lineWidthDash != null) && (M_dashPattern == null)) {
               float linewidthDash = lineWidthDash.floatValue();
               if ((linewidthDash > 0.0f) && (linewidth > 0.0f)
                  && (linewidthDash != linewidth)) {
                  float scale = linewidth / linewidthDash;
                  float [] dash = new float[dashPattern.length];
                  for (int i = 0; i < dash.length; i++) {
                     dash[i] = scale * dashPattern[i];
                  }
                  dashPattern = dash;
               }
            }
            stroke = new BetterStroke(linewidth, cap, join, miterlimit,
               dashPattern, dphase);
         } else {
            stroke = new NullStroke();
         }
      } else {
         stroke = null;
      }
      return stroke;
   }


}  // StrokeParameters
