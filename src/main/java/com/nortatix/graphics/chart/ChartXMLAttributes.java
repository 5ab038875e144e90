package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;
import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;
import com.nortatix.data.DoubleType;
import com.nortatix.graphics.RenderAttributes;
import com.nortatix.graphics.data.FontType;
import com.nortatix.graphics.data.PaintType;
import com.nortatix.graphics.data.ShapeType;
import com.nortatix.graphics.data.StrokeType;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
* Reading of the attributes of a chart using XML (SAX).
* <p/>
* To generate objects that are not assignable from plain Strings,
* this class delegates the conversion of Strings to each particular
* java.awt class to the following classes:
* <ul>
* <li>FontType for generating Fonts
* <li>PaintType for generating Colors and Paints
* <li>ShapeType for generating Shapes
* <li>StrokeType for generating Strokes
* </ul>
* In addition to each element's own specific attributes there are 
* 2 other kinds of attributes:
* <ul>
* <li>Base attributes:
* <ul>
* <li>alignment
* <li>color
* <li>font
* <li>paint
* <li>shape
* <li>stroke
* </ul>
* <li>Special attributes
* <ul>
* <li>id: the id of the attributes.
* </ul>
* </ul>
* <H4>Structure of the document</H4>
* <pre>
* &lt;attributes id="string"
*               urlcontext="URL context for relative references"
*               charttype="chart type"
*               locale="locale ID"
*               antialias="antialias mode"
*               valueformat="format for all values"
*               labelformat="same as valueformat"
*               altformat="alternate format (MapArea alt)"
*               urlformat="URL format (MapArea href)"&gt;
*
*   &lt;image width="width"
*          height="height"
*          encodertype="encoder type"
*          mimetype="same as encoder type"
*          imageparams="encoder specific image params"
*          antialias="antialias mode" /&gt;
*
*   &lt;area color="string"
*            paint="string"
*            font="string"
*            stroke="string"
*            shape="string" /&gt;
*
*   &lt;plot alignment="none|left|right|center"
*            color="string"
*            paint="string"
*            font="string"
*            stroke="string"
*            shape="string"
*            pointalignment="none|left|right|center"
*            pointcolor="string"
*            pointpaint="string"
*            pointstroke="string"
*            pointshape="string"
*            linealignment="none|left|right|center"
*            linecolor="string"
*            linepaint="string"
*            linestroke="string"
*            lineshape="string" /&gt;
*
*   &lt;rendering id="string" <strong>(mandatory)</strong>
*               name="string"
*               alignment="none|left|right|center"
*               color="string"
*               paint="string"
*               font="string"
*               stroke="string"
*               shape="string"
*               pointalignment="none|left|right|center"
*               pointcolor="string"
*               pointpaint="string"
*               pointstroke="string"
*               pointshape="string"
*               linealignment="none|left|right|center"
*               linecolor="string"
*               linepaint="string"
*               linestroke="string"
*               lineshape="string"
*               minsize="float"
*               maxsize="float"
*               mincolor="color"
*               maxcolor="color"
*               minpaint="color"
*               maxpaint="color" /&gt;
*
*   &lt;axes color="string"
*          paint="string"
*          font="string"
*          stroke="string"
*          shape="string"
*          titlefont="font"
*          titlecolor="color"
*          titlealignment="none|left|right|center"
*          labelrotation="degrees"
*          labeloffset="number"
*          gap="number"
*          axisfont="font"
*          axiscolor="color"
*          axispaint="color"
*          axisshape="shape"
*          axisstroke="stroke"
*          gridcolor="color"
*          gridstroke="stroke"
*          format="format specs"
*          titletext="string" /&gt;
*
*   &lt;axis id="integer (default 0)"
*         color="string"
*         paint="string"
*         font="string"
*         stroke="string"
*         shape="string"
*         titlefont="font"
*         titlecolor="color"
*         titlealignment="none|left|right|center"
*         labelrotation="degrees"
*         labeloffset="number"
*         gap="number"
*         axisfont="font"
*         axiscolor="color"
*         axispaint="color"
*         axisshape="shape"
*         axisstroke="stroke"
*         gridcolor="color"
*         gridstroke="stroke"
*         format="format specs"
*         titletext="string"
*         min="tick value"
*         max="tick value"
*         step="tick value"
*         angle="number" /&gt;
* &lt;/attributes&gt;
* </pre>
**/
public class ChartXMLAttributes
	extends ChartObjectAttributes
	implements DocumentHandler {

  /**
	Attribute type definitions
  **/
  public static final int ATTRIBUTES = 0;
  public static final int IMAGE = 1;
  public static final int AREA = 2;
  public static final int PLOT = 3;
  public static final int RENDERING = 4;
  public static final int AXES = 5;
  public static final int AXIS = 6;
  public static final int WIDTH = 7;
  public static final int HEIGHT = 8;
  public static final int ENCODERTYPE = 9;
  public static final int MIMETYPE = 10;
  public static final int IMAGEPARAMS = 11;
  public static final int ANTIALIAS = 12;
  public static final int ALIGNMENT = 13;
  public static final int COLOR = 14;
  public static final int FONT = 15;
  public static final int PAINT = 16;
  public static final int SHAPE = 17;
  public static final int STROKE = 18;
  public static final int POINTALIGNMENT = 19;
  public static final int POINTCOLOR = 20;
  public static final int POINTPAINT = 21;
  public static final int POINTSHAPE = 22;
  public static final int POINTSTROKE = 23;
  public static final int LINEALIGNMENT = 24;
  public static final int LINECOLOR = 25;
  public static final int LINEPAINT = 26;
  public static final int LINESHAPE = 27;
  public static final int LINESTROKE = 28;
  public static final int GRIDCOLOR = 29;
  public static final int GRIDSTROKE = 30;
  public static final int GAP = 31;
  public static final int FORMAT = 32;
  public static final int AXISFONT = 33;
  public static final int AXISPAINT = 34;
  public static final int AXISCOLOR = 35;
  public static final int AXISSHAPE = 36;
  public static final int AXISSTROKE = 37;
  public static final int TITLEFONT = 38;
  public static final int TITLECOLOR = 39;
  public static final int LABELROTATION = 40;
  public static final int LABELOFFSET = 41;
  public static final int ID = 42;
  public static final int ANGLE = 43;
  public static final int MIN = 44;
  public static final int MAX = 45;
  public static final int STEP = 46;
  public static final int TITLETEXT = 47;
  public static final int TITLEALIGNMENT = 48;
  public static final int CENTER = 49;
  public static final int LEFT = 50;
  public static final int RIGHT = 51;
  public static final int CHARTTYPE = 52;
  public static final int LOCALE    = 53;
  public static final int URLCONTEXT    = 54;
  public static final int LABELFORMAT    = 55;
  public static final int VALUEFORMAT    = 56;
  public static final int ALTFORMAT    = 57;
  public static final int URLFORMAT    = 58;
    public static final int MINSIZE    = 59;
    public static final int MAXSIZE    = 60;
    public static final int MINCOLOR    = 61;
    public static final int MAXCOLOR    = 62;
    public static final int MINPAINT    = 63;
    public static final int MAXPAINT    = 64;

  protected static final String[] TAGS = {
    "attributes",
    "image",
    "area",
    "plot",
    "rendering",
    "axes",
    "axis",
    "width",
    "height",
    "encodertype",
    "mimetype",
    "imageparams",
    "antialias",
    "alignment",
    "color",
    "font",
    "paint",
    "shape",
    "stroke",
    "pointalignment",
    "pointcolor",
    "pointpaint",
    "pointshape",
    "pointstroke",
    "linealignment",
    "linecolor",
    "linepaint",
    "lineshape",
    "linestroke",
    "gridcolor",
    "gridstroke",
    "gap",
    "format",
    "axisfont",
    "axispaint",
    "axiscolor",
    "axisshape",
    "axisstroke",
    "titlefont",
    "titlecolor",
    "labelrotation",
    "labeloffset",
    "id",
    "angle",
    "min",
    "max",
    "step",
    "titletext",
    "titlealignment",
    "center",
    "left",
    "right",
    "charttype",
    "locale",
    "urlcontext",
    "labelformat",
    "valueformat",
    "altformat",
    "urlformat",
      "minsize",
      "maxsize",	
      "mincolor",
      "maxcolor",	
      "minpaint",	
      "maxpaint"};

  private static final Index INDEXES = new Index(TAGS, 0);

  /**
		Parser for the numeric attribute values
	**/
	private final DoubleType doubleType;

	/**
		Identifier for this attributes object
	**/
	protected String attributeId;

  /**
	Generate a new ChartXMLAttributes (for cloning purposes)
	with a copy of the arguments state.
  **/
  protected ChartXMLAttributes(ChartXMLAttributes atts, boolean deep) {
    super(atts, deep);
		doubleType = null;
		attributeId= atts.attributeId;
  }

  /**
	Generate a new ChartXMLAttributes object by parsing the given XML
  **/
  public ChartXMLAttributes(Reader reader, URL context)
	throws IOException {
	try {
  	doubleType = new DoubleType();
		attributeId = null;
		setURLContext(context);
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser sp = spf.newSAXParser();
		Parser parser = sp.getParser();
		parser.setDocumentHandler(this);
		parser.parse(new InputSource(reader));
	}
	catch (Exception e) {
		throw new IOException(e.toString());
	}
  }

  /**
	Generate a new ChartXMLAttributes object
  **/
  ChartXMLAttributes(URL context) {
  	doubleType = new DoubleType();
		attributeId = null;
		setURLContext(context);
  }

  /**
	Receive notification of character data inside an element.
  **/
  public void characters(char[] ch, int start, int length)
	throws SAXException { }

  /**
		Performs a cloning of this object
 	**/
  public Object clone() {
    return new ChartXMLAttributes(this, false);
  }

  /**
  	Performs a deep cloning of this object
  **/
  public Dupable dup() {
    return new ChartXMLAttributes(this, true);
  }

  /**
	Receive notification of the end of the document.
  **/
  public void endDocument() throws SAXException { }

  /**
	Receive notification of the end of an element.
  **/
  public void endElement(String name) throws SAXException { }

  /**
		Obtain the string alignment
		@param name a String with the (possible) name of the alignment
		@return the appropriate index for the given hint (0 if none)
  **/
  protected int getAlignment(String name) {
		int index = RenderAttributes.UNSET;

		try {
			switch(INDEXES.index(name.toLowerCase())) {
			case CENTER:
				index = RenderAttributes.CENTER;
				break;
			case LEFT:
				index = RenderAttributes.LEFT;
				break;
			case RIGHT:
				index = RenderAttributes.RIGHT;
				break;
			}
		}
		catch(NotFoundException e) { } // Ignored: no alignment
		return index;
	}

  /**
		Obtain the back RenderAttributes object
  **/
  protected BackRenderAttributes getBackRenderAttributes(AttributeList atts) {
		Font font = null;
		Shape shape = null;
		Stroke stroke = null;
		Paint color = null, paint = null;
		String key, value;

		for (int i=0; i<atts.getLength(); i++) {
			key = atts.getName(i);
			value = atts.getValue(i);
			try {
				switch(INDEXES.index(key.toLowerCase())) {
				case COLOR:
					color = PaintType.createPaint(value, null, getURLContext());
					break;
				case FONT:
					font = FontType.createFont(value);
					break;
				case PAINT:
					paint = PaintType.createPaint(value, null, getURLContext());
					break;
				case SHAPE:
					shape = ShapeType.createShape(value);
					break;
				case STROKE:
					stroke = StrokeType.createStroke(value);
					break;
				}
			}
			catch (NotFoundException e) { }
			catch (Exception e) {
				System.err.println("ChartXMLAttributes:getBackRenderAttributes:Invalid value '"+
				value+
				"' for attribute '"+
				key+
				"' (ignored)");	
			}
		}
		return new BackRenderAttributes(color, paint, stroke, shape, 
		 font, 0,
		 null, null);
	}
  
  /**
    Retrieves the identifier for this attributes object
  **/
  public String getId() {
	return attributeId;
  }

  /**
		Obtain the plot RenderAttributes
  **/
  protected PlotRenderAttributes getPlotRenderAttributes(AttributeList atts) {
		Float minSize=null, maxSize=null;
		Color   minColor=null, maxColor=null, minPcolor=null, maxPcolor=null;
		Font font = null;
		Shape shape = null, pointshape = null, lineshape = null;
		Stroke stroke = null, pointstroke = null, linestroke = null;
		Paint color = null, paint = null, pointcolor = null, pointpaint = null, 
			linecolor = null, linepaint = null;
		String key, value;
		int align = 0;
		int linealign = 0;
		int pointalign = 0;

		for (int i=0; i<atts.getLength(); i++) {
			key = atts.getName(i);
			value = atts.getValue(i);
			try {
				switch(INDEXES.index(key.toLowerCase())) {
				case ALIGNMENT:
					align = getAlignment(value);
					break;
				case COLOR:
					color = PaintType.createPaint(value, null, getURLContext());
					break;
				case FONT:
					font = FontType.createFont(value);
					break;
				case PAINT:
					paint = PaintType.createPaint(value, null, getURLContext());
					break;
				case POINTALIGNMENT:
					pointalign = getAlignment(value);
					break;
				case POINTCOLOR:
					pointcolor = PaintType.createPaint(value, null, getURLContext());
					break;
				case POINTPAINT:
					pointpaint = PaintType.createPaint(value, null, getURLContext());
					break;
				case POINTSHAPE:
					pointshape = ShapeType.createShape(value);
					break;
				case POINTSTROKE:
					pointstroke = StrokeType.createStroke(value);
					break;
				case LINEALIGNMENT:
					linealign = getAlignment(value);
					break;
				case LINECOLOR:
					linecolor = PaintType.createPaint(value, null, getURLContext());
					break;
				case LINEPAINT:
					linepaint = PaintType.createPaint(value, null, getURLContext());
					break;
				case LINESHAPE:
					lineshape = ShapeType.createShape(value);
					break;
				case LINESTROKE:
					linestroke = StrokeType.createStroke(value);
					break;
				case SHAPE:
					shape = ShapeType.createShape(value);
					break;
				case STROKE:
					stroke = StrokeType.createStroke(value);
					break;
				case MINSIZE:
					minSize = new Float(value);
					break;
				case MAXSIZE:
					maxSize = new Float(value);
					break;
				case MINCOLOR:
					minColor = PaintType.createColor(value, null, getURLContext());
					break;
				case MAXCOLOR:
					maxColor = PaintType.createColor(value, null, getURLContext());
					break;
				case MINPAINT:
					minPcolor = PaintType.createColor(value, null, getURLContext());
					break;
				case MAXPAINT:
					maxPcolor = PaintType.createColor(value, null, getURLContext());
					break;
				}	
			}
			catch (NotFoundException e) { }
			catch (Exception e) {
				System.err.println("ChartXMLAttributes:getPlotRenderAttributes:Invalid value '"+
				value+
				"' for attribute '"+
				key+
				"' (ignored)");	
			}
		}
		PlotRenderAttributes pattr = new PlotRenderAttributes (color, paint,
		 stroke, shape, font, align, null,null, minColor, maxColor, minPcolor,
			maxPcolor, minSize, maxSize);
		// Index 0 holds the point attributes, index 1 the line attributes
		if (pointalign != 0)
			pattr.setAlignment(0, pointalign);
		if (pointcolor != null)
			pattr.setColor(0, pointcolor);
		if (pointpaint != null)
			pattr.setPaint(0, pointpaint);
		if (pointshape != null)
			pattr.setShape(0, pointshape);
		if (pointstroke != null)
			pattr.setStroke(0, pointstroke);
		if (linealign != 0)
			pattr.setAlignment(1, linealign);
		if (linecolor != null)
			pattr.setColor(1, linecolor);
		if (linepaint != null)
			pattr.setPaint(1, linepaint);
		if (lineshape != null)
			pattr.setShape(1, lineshape);
		if (linestroke != null)
			pattr.setStroke(1, linestroke);
		return pattr;
	}

  /**
		Receive notification of ignorable whitespace in element content.
  **/
  public void ignorableWhitespace(char[] ch, int start, int length)
	throws SAXException { }

  /**
		Receive notification of a processing instruction.
  **/
  public void processingInstruction(String target, String data)
	throws SAXException { }

  /**
  	Receive an object for locating the origin of SAX document events.
  **/
  public void setDocumentLocator(Locator locator) {}

  /**
  	Fill the attributes of the chart area
  **/
  protected void startArea(AttributeList atts)
	throws SAXException {
	setBack(getBackRenderAttributes(atts));
  }

  /**
  	Fill the general attributes of the chart
  **/
  protected void startAttributes(AttributeList atts)
			throws SAXException {
		int n = atts.getLength();
		String key, value;

		for (int i=0; i<n; i++) {
			key = atts.getName(i);
			value = atts.getValue(i);
			try {
				switch(INDEXES.index(key.toLowerCase())) {
				case ANTIALIAS:
					setAntialiasMode(value);
					break;
				case CHARTTYPE:
					setChartType(value);
					break;
				case LOCALE:
					setLocale(value);
					doubleType.setSpecs(value);
					break;
				case URLCONTEXT:
					setURLContext(new URL(value));
					break;
				case LABELFORMAT:
				case VALUEFORMAT:
					setValueFormat(value);
					break;
				case ALTFORMAT:
					setAltFormat(value);
					break;
				case URLFORMAT:
					setURLFormat(value);
					break;
				case ID:
					attributeId=value;
				}
			}
			catch (NotFoundException e) { }
			catch (Exception e) {
				System.err.println("ChartXMLAttributes:startAttributes:Invalid value '"+
				value+
				"' for attribute '"+
				key+
				"' (ignored)");	
			}
		}
	}

  /**
  	Fill the attributes of the axes
  **/
  protected void startAxes(AttributeList atts)
	throws SAXException {
		String key, value;
		int n = atts.getLength();
		AxisAttributes axis = getAxes();
		RenderAttributes ratts = axis.getRender();

		// Render index 0 holds the axis label attributes, index 1 the title attributes
		for (int i=0; i<n; i++) {
			key = atts.getName(i);
			value = atts.getValue(i);
			try {
				switch(INDEXES.index(key.toLowerCase())) {
				case ALIGNMENT:
					break; // Ignored
				case AXISCOLOR:
					ratts.setColor(0, PaintType.createPaint(value, null, getURLContext()));
					break;
				case AXISFONT:
					ratts.setFont(0, FontType.createFont(value));
					break;
				case AXISPAINT:
					ratts.setPaint(0, PaintType.createPaint(value, null, getURLContext()));
					break;
				case AXISSHAPE:
					ratts.setShape(0, ShapeType.createShape(value));
					break;
				case AXISSTROKE:
					ratts.setStroke(0, StrokeType.createStroke(value));
					break;
				case COLOR:
					ratts.setColor(PaintType.createPaint(value, null, getURLContext()));
					break;
				case FONT:
					ratts.setFont(FontType.createFont(value));
					break;
				case PAINT:
					ratts.setPaint(PaintType.createPaint(value, null, getURLContext()));
					break;
				case SHAPE:
					ratts.setShape(ShapeType.createShape(value));
					break;
				case STROKE:
					ratts.setStroke(StrokeType.createStroke(value));
					break;
				case TITLEFONT:
					ratts.setFont(1, FontType.createFont(value));
					break;
				case TITLECOLOR:
					ratts.setColor(1, PaintType.createPaint(value, null, getURLContext()));
					break;
				case TITLEALIGNMENT:
					ratts.setAlignment(1, getAlignment(value));
					break;
				case GAP:
					axis.setGap(doubleType.floatValue(value, null));
					break;
				case FORMAT:
					axis.setSpecs(value);
					break;
				case LABELROTATION:
					axis.setLabelRotation(doubleType.floatValue(value, null)/180*(float)Math.PI);
					break;
				case LABELOFFSET:
					axis.setLabelOffset(doubleType.floatValue(value, null));
					break;
				case GRIDCOLOR:
					axis.setGridColor(PaintType.createPaint(value, null, getURLContext()));
					break;
				case GRIDSTROKE:
					axis.setGridStroke(StrokeType.createStroke(value));
					break;
				case TITLETEXT:
					axis.setTitleText(value);
					break;
				case ALTFORMAT:
				case URLFORMAT:
				case ID:
					break; // Ignored
				}
			}
			catch (NotFoundException e) { }
			catch (Exception e) {
				System.err.println("ChartXMLAttributes:startAxes:Invalid value '"+
				value+
				"' for attribute '"+
				key+
				"' (ignored)");	
			}
		}
	}

  /**
  	Fill the attributes of an axis
  **/
  protected void startAxis(AttributeList atts)
	throws SAXException {
		String key, value;
		int n = atts.getLength();
		int axisid;
		String s = atts.getValue("id");

		if (s==null) s = "0"; // Default axis
		try {
			axisid = Integer.parseInt(s);
		}
		catch (NumberFormatException e) {
			System.err.println("ChartXMLAttributes:startAxis:Invalid axis id '"+
			s+
			"' (expected an integer value, axis ignored)");	
			return;
		}
		ChartAxis axis = getAxis(axisid);
		RenderAttributes ratts = axis.getRender();

		// Render index 0 holds the axis label attributes, index 1 the title attributes
		for (int i=0; i<n; i++) {
			key = atts.getName(i);
			value = atts.getValue(i);
			try {
				switch(INDEXES.index(key.toLowerCase())) {
				case AXISCOLOR:
					ratts.setColor(0, PaintType.createPaint(value, null, getURLContext()));
					break;
				case AXISFONT:
					ratts.setFont(0, FontType.createFont(value));
					break;
				case AXISPAINT:
					ratts.setPaint(0, PaintType.createPaint(value, null, getURLContext()));
					break;
				case AXISSHAPE:
					ratts.setShape(0, ShapeType.createShape(value));
					break;
				case AXISSTROKE:
					ratts.setStroke(0, StrokeType.createStroke(value));
					break;
				case COLOR:
					ratts.setColor(PaintType.createPaint(value, null, getURLContext()));
					break;
				case FONT:
					ratts.setFont(FontType.createFont(value));
					break;
				case PAINT:
					ratts.setPaint(PaintType.createPaint(value, null, getURLContext()));
					break;
				case SHAPE:
					ratts.setShape(ShapeType.createShape(value));
					break;
				case STROKE:
					ratts.setStroke(StrokeType.createStroke(value));
					break;
				case TITLEFONT:
					ratts.setFont(1, FontType.createFont(value));
					break;
				case TITLECOLOR:
					ratts.setColor(1, PaintType.createPaint(value, null, getURLContext()));
					break;
				case TITLEALIGNMENT:
					ratts.setAlignment(1, getAlignment(value));
					break;
				case ANGLE:
					axis.setAngle(doubleType.numberValue(value, null));
					break;
				case GAP:
					axis.setGap(doubleType.floatValue(value, null));
					break;
				case FORMAT:
					axis.setSpecs(value);
					break;
				case LABELROTATION:
					axis.setLabelRotation(doubleType.floatValue(value, null)/180*(float)Math.PI);
					break;
				case LABELOFFSET:
					axis.setLabelOffset(doubleType.floatValue(value, null));
					break;
                case ALIGNMENT:
                    // Ignored: please use the TITLEALIGNMENT attribute instead
                    break;
				case GRIDCOLOR:
					axis.setGridColor(PaintType.createPaint(value, null, getURLContext()));
					break;
				case GRIDSTROKE:
					axis.setGridStroke(StrokeType.createStroke(value));
					break;
				case MAX:
					axis.setMaxStringValue(value);
					break;
				case MIN:
					axis.setMinStringValue(value);
					break;
				case STEP:
					axis.setStepStringValue(value);
					break;
				case TITLETEXT:
					axis.setTitleText(value);
					break;
				case ALTFORMAT:
				case URLFORMAT:
				case ID:
					break; // Ignored
				}
			}
			catch (NotFoundException e) { }
			catch (Exception e) {
				System.err.println("ChartXMLAttributes:startAxis:Invalid value '"+
				value+
				"' for attribute '"+
				key+
				"' (ignored)");	
			}
		}
	}

  /**
	Receive notification of the beginning of the document.
  **/
  public void startDocument()
	throws SAXException { }

  /**
	Receive notification of the beginning of an element.
  **/
  public void startElement(String name, AttributeList atts)
	throws SAXException {
		try {
			switch (INDEXES.index(name.toLowerCase())) {
			case AREA:
				startArea(atts);
				break;
			case ATTRIBUTES:
				startAttributes(atts);
				break;
			case AXES:
				startAxes(atts);
				break;
			case AXIS:
				startAxis(atts);
				break;
			case IMAGE:
				startImage(atts);
				break;
			case PLOT:
				startPlot(atts);
				break;
			case RENDERING:
				startRendering(atts);
				break;
			}
		}
		catch (NotFoundException e) { }
	}
  
  /**
  	Fill the attributes of the image
  **/
  protected void startImage(AttributeList atts)
			throws SAXException {
		int n = atts.getLength();
		String key, value;

		for (int i=0; i<n; i++) {
			key = atts.getName(i);
			value = atts.getValue(i);
			try {
				switch(INDEXES.index(key.toLowerCase())) {
				case ANTIALIAS:
					setAntialiasMode(value);
					break;
				case WIDTH:
					setWidth(new Integer(value));
					break;
				case HEIGHT:
					setHeight(new Integer(value));
					break;
				case ENCODERTYPE:
				case MIMETYPE:
					setEncoderType(value);
					break;
				case IMAGEPARAMS:
					setImageParams(value);
					break;
				}
			}
			catch (NotFoundException e) { }
			catch (Exception e) {
				System.err.println("ChartXMLAttributes:startImage:Invalid value '"+
				value+
				"' for attribute '"+
				key+
				"' (ignored)");	
			}
		}
	}

  /**
  	Fill the attributes of the plot
  **/
  protected void startPlot(AttributeList atts)
	throws SAXException {
		setPlot(getPlotRenderAttributes(atts));
	}

  /**
  	Fill the attributes of one channel's rendering
  **/
  protected void startRendering(AttributeList atts)
	throws SAXException {
		String id = atts.getValue("id");
		String name = atts.getValue("name");

		if (id==null)
			throw new SAXException("Attribute 'id' is mandatory in tag <rendering>");
		if ((id!=null) && (id.length()==0)) {
			id = null; // Ignore invalid id
			System.err.println("ChartXMLattributes:startRendering:Invalid value '' for attribute 'id' (ignored)");
		}
		if ((name!=null) && (name.length()==0)) {
			name = null; // Ignore invalid name
			System.err.println("ChartXMLattributes:startRendering:Invalid value '' for attribute 'name' (ignored)");
		}
		addChannelAttributes(new ChannelAttributes(
		 id, name, getPlotRenderAttributes(atts),
		 null, null, null));
	}
}
