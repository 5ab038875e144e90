/*
 * Builds chart attributes from an XML document by acting as a SAX 1 DocumentHandler. startElement
 * sends each element by name to a start method, which reads the element's attributes and writes
 * the results into the inherited chart settings: render attributes, shared axes, single axes and
 * channel renderings. Parsing runs inside the Reader constructor, so the object is loaded when
 * construction returns. The package-level URL constructor instead yields an empty handler for an
 * outside parser to drive. The URL context and a DoubleType are set before any callback, because
 * paint values are created against the context and numeric attributes go through the DoubleType.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;
import com.nortatix.core.Index;
import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.NotFoundException;
import com.nortatix.data.DoubleType;
import com.nortatix.data.InvalidDataException;
import com.nortatix.graphics.RenderAttributes;
import com.nortatix.graphics.data.FontType;
import com.nortatix.graphics.data.PaintType;
import com.nortatix.graphics.data.ShapeData;
import com.nortatix.graphics.data.ShapeType;
import com.nortatix.graphics.data.StrokeType;

import java.awt.Font;
import java.awt.Paint;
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

public class ChartXMLAttributes extends ChartAttributes
				 implements DocumentHandler {
	
	/**
	 * Each constant is the position of its name in TAGS, so a name looked up through INDEXES can
	 * be matched against these constants in the switch statements; adding or moving a name means
	 * keeping both in the same order.
	 */
	public final static int ATTRIBUTES = 0;
	public final static int AREA = 1;
	public final static int PLOT = 2;
	public final static int RENDERING = 3;
	public final static int AXES = 4;
	public final static int AXIS = 5;
	public final static int PAINT = 6;
	public final static int COLOR = 7;
	public final static int STROKE = 8;
	public final static int FONT = 9;
	public final static int SHAPE = 10;
	public final static int POINTPAINT = 11;
	public final static int POINTCOLOR = 12;
	public final static int POINTSTROKE = 13;
	public final static int LINEPAINT = 14;
	public final static int LINECOLOR = 15;
	public final static int LINESTROKE = 16;
	public final static int GRIDCOLOR = 17;
	public final static int GRIDSTROKE = 18;
	public final static int GAP = 19;
	public final static int FORMAT = 20;
	public final static int AXISFONT = 21;
	public final static int AXISPAINT = 22;
	public final static int AXISCOLOR = 23;
	public final static int AXISSTROKE = 24;
	public final static int TITLEFONT = 25;
	public final static int TITLECOLOR = 26;
	public final static int LABELROTATION = 27;
	public final static int LABELOFFSET = 28;
	public final static int ID = 29;
	public final static int ANGLE = 30;
	public final static int MIN = 31;
	public final static int MAX = 32;
	public final static int STEP = 33;
	public final static int TITLETEXT = 34;
	public final static int TITLEALIGNMENT = 35;
	public final static int CENTER = 36;
	public final static int LEFT = 37;
	public final static int RIGHT = 38;
	public final static int LOCALE = 39;
	public final static int ANTIALIAS = 40;
	public final static int LABELFORMAT = 41;

	/**
	 * One table holds element names, attribute names and the titleAlignment values center, left
	 * and right; for example "axis" sits at position 5, matching AXIS, and "center" at 36,
	 * matching CENTER.
	 */
	protected final static String[] TAGS = {
		"attributes",
		"area",
		"plot",
		"rendering",
		"axes",
		"axis",
		"paint",
		"color",
		"stroke",
		"font",
		"shape",
		"pointPaint",
		"pointColor",
		"pointStroke",
		"linePaint",
		"lineColor",
		"lineStroke",
		"gridColor",
		"gridStroke",
		"gap",
		"format",
		"axisFont",
		"axisPaint",
		"axisColor",
		"axisStroke",
		"titleFont",
		"titleColor",
		"labelRotation",
		"labelOffset",
		"id",
		"angle",
		"min",
		"max",
		"step",
		"titleText",
		"titleAlignment",
		"center",
		"left",
		"right",
		"locale",
		"antialias",
		"labelFormat"
	};
	
	/**
	 * Shared lookup over TAGS used by every switch below; each call to index() sits inside a catch
	 * for NotFoundException.
	 */
	private final static Index INDEXES = new Index(TAGS, 0);
	
	/* Data */

	protected String attributeId;
	/**
	 * Number parser for gap, angle, label offset and label rotation; its specs follow the locale
	 * attribute of <attributes>. Copies made through clone or dup hold null here.
	 */
	private final DoubleType doubleType;

	/* Constructor */

	protected ChartXMLAttributes(ChartXMLAttributes c, boolean full){
		super(c, full);
		doubleType = null;
		attributeId = c.attributeId;
	}
	
	
	public ChartXMLAttributes(Reader reader) throws IOException {
		this(reader, null);
	}
	

	/**
	 * The whole document is parsed before this returns. Every failure reaches the caller as an
	 * IOException carrying the original exception's toString text, including a SAXException thrown
	 * by a handler, such as a <rendering> without id.
	 */
	public ChartXMLAttributes(Reader reader, URL urlContext) throws IOException {
		super(ChartFactory.CHARTATTRIBUTES, true);
		try {
			// Assigned before parsing starts, along with the context, because the callbacks use
			// both while the constructor is still running.
			doubleType = new DoubleType("Double");
			attributeId = null;
			setContext(urlContext);
			SAXParserFactory saxFactory = SAXParserFactory.newInstance();
			// Do not resolve external entities or DTDs
			try {
				// A factory that rejects a feature throws here, the remaining setFeature calls are
				// skipped, and parsing goes on with the factory defaults for those features.
				saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				saxFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			catch (Exception e) {
				// parser does not support these features
			}
			SAXParser saxParser = saxFactory.newSAXParser();
			// The SAX 1 Parser is taken from the SAXParser because only that interface accepts a
			// DocumentHandler such as this class.
			Parser parser = saxParser.getParser();
			parser.setDocumentHandler(this);
			InputSource source = new InputSource(reader);
			parser.parse(source);			
		}
		catch (Exception e) {
			throw new IOException(e.toString());
		}
	}
	
	/**
	 * Builds a handler without parsing anything; whoever owns the parser feeds it the events, as
	 * ChartXMLAttributesFactory does.
	 */
	ChartXMLAttributes(URL urlContext){
		super(ChartFactory.CHARTATTRIBUTES, true);
		doubleType = new DoubleType("Double");
		attributeId = null;
		setContext(urlContext);		
	}

	/* SAX implementation */

	/** 
    	* Receive notification of character data inside an element.
	*	@exception SAXException
	*	@see org.xml.sax.DocumentHandler
	*/
	public void characters(char ch[], int start, int length)
	  throws org.xml.sax.SAXException {
	}
	

	/** 
    	* Duplicate.
	*	@return	the duplicate.
	*	@see com.nortatix.graphics.chart.ChartAttributes
	*/
	public Object clone(){
		// clone and dup differ only in the full flag handed to the superclass copy; both copy the
		// id and leave the DoubleType null.
		return new ChartXMLAttributes(this, false);
	}	
	
	
	/** 
    	* Duplicate.
	*	@return	the duplicate.
	*	@see com.nortatix.graphics.chart.ChartAttributes
	*/
	public Dupable dup(){
		return new ChartXMLAttributes(this, true);
	}	

	/** 
    	* Receive notification of the end of the document.
	*	@exception SAXException
	*	@see org.xml.sax.DocumentHandler
	*/
	public void endDocument()
	  throws org.xml.sax.SAXException {
	}
	
	
	/** 
    	* Receive notification of the end of an element.
	*	@param name (the element type name)
	*	@exception SAXException
	*	@see org.xml.sax.DocumentHandler
	*/
	public void endElement(String name)
	  throws org.xml.sax.SAXException {
		if(name.equals(TAGS[ATTRIBUTES])) {
		}
	}
	
	/**
	 * Returns the id attribute of <attributes>, or null if the document gave none.
	 */
	public String getId(){
        return attributeId;
	}
	
	/**
	 * Collects rendering values for <area>, <plot> and <rendering>. General paint, color, stroke,
	 * font and shape go to the constructor, then point values override slot 0 and line values slot
	 * 1. Absent or empty values stay null. A value that fails with NotFoundException or
	 * InvalidDataException loses only that attribute, and the loop goes on. For example,
	 * pointColor plus lineStroke yields an object whose slot 0 color and slot 1 stroke are
	 * replaced after construction.
	 */
	protected PlotRenderAttributes getPlotRenderAttributes(
                        AttributeList atts){
		
		Paint paint = null;
		Paint color = null;
		Stroke stroke = null;
		Font font = null;
		ShapeData shape = null;
		Paint pointPaint = null;
		Paint pointColor = null;
		Stroke pointStroke = null;
		Paint linePaint = null;
		Paint lineColor = null;
		Stroke lineStroke = null;
		
		for(int i=0; i<atts.getLength(); i++){
			try {
				String value = atts.getValue(i);
				// The id attribute falls through this switch, and name, which is not in TAGS, ends
				// in the NotFoundException catch. startRendering reads both separately.
				switch(INDEXES.index(atts.getName(i))){
					
					case PAINT:
						if(value != null && value.length() > 0) paint = PaintType.create(value, getContext());
						break;
					case COLOR:
						if(value != null && value.length() > 0) color = PaintType.create(value, getContext());
						break;
					case STROKE:
						if(value != null && value.length() > 0) stroke = StrokeType.decode(value);
						break;
					case FONT:
						if(value != null && value.length() > 0) font = FontType.decode(value);
						break;
					case SHAPE:
						if(value != null && value.length() > 0) shape = ShapeType.decode(value);
						break;
					case POINTPAINT:
						if(value != null && value.length() > 0) pointPaint = PaintType.create(value, getContext());
						break;
					case POINTCOLOR:
						if(value != null && value.length() > 0) pointColor = PaintType.create(value, getContext());
						break;
					case POINTSTROKE:
						if(value != null && value.length() > 0) pointStroke = StrokeType.decode(value);
						break;
					case LINEPAINT:
						if(value != null && value.length() > 0) linePaint = PaintType.create(value, getContext());
						break;
					case LINECOLOR:
						if(value != null && value.length() > 0) lineColor = PaintType.create(value, getContext());
						break;
					case LINESTROKE:
						if(value != null && value.length() > 0) lineStroke = StrokeType.decode(value);
						break;
				}
			}
			catch(NotFoundException e){
			}
			catch(InvalidDataException e){
			}			
		}
		
		// Attributes that were not given reach the constructor as null. The literal 0 and the last
		// two nulls are passed the same way for every element.
		PlotRenderAttributes renderAtts = 
                        new PlotRenderAttributes(color,
                                                 paint,
                                                 stroke,
                                                 shape,
                                                 font,
                                                 0,
                                                 null,
                                                 null);
                /* Point */ 
		if(pointPaint != null) renderAtts.setPaint(0, pointPaint);
		if(pointColor != null) renderAtts.setColor(0, pointColor);
		if(pointStroke != null) renderAtts.setStroke(0, pointStroke);
                /* Line */ 
		if(linePaint != null) renderAtts.setPaint(1, linePaint);
		if(lineColor != null) renderAtts.setColor(1, lineColor);
		if(lineStroke != null) renderAtts.setStroke(1, lineStroke);

		return renderAtts;
	}
	
	/** 
    	* Receive notification of ignorable whitespace in element content.
	*	@param ch (the array)
	*	@param start (the start index)
	*	@param length (the number of objects to store)
	*	@exception SAXException
	*	@see org.xml.sax.DocumentHandler
	*/
	public void ignorableWhitespace(char ch[], int start, int length)
	  throws org.xml.sax.SAXException {
	}
	
	
	/** 
    	* Receive notification of a processing instruction.
	*	@param target (the name of the target)
	*	@param data (the processing instruction data)
	*	@exception SAXException
	*	@see org.xml.sax.DocumentHandler
	*/
	public void processingInstruction(String target, String data)
	  throws org.xml.sax.SAXException {
	}
	
	
	/** 
    	* Receive a document locator.
	*	@param locator (the locator)
	*	@see org.xml.sax.DocumentHandler
	*/
	public void setDocumentLocator(Locator locator){
	}
	
	protected void startArea(AttributeList atts)
          throws SAXException {
			  
		// Built anew for each <area> from that element's attributes alone.
		setRender(getPlotRenderAttributes(atts));
	}
	

	/**
	 * Reads the settings on the root element. Each attribute that throws NotFoundException or
	 * InvalidParameterException is skipped, and the loop goes on with the next.
	 */
	protected void startAttributes(AttributeList atts)
	  throws SAXException {

		int numAttributes = atts.getLength();
		for(int i=0; i<numAttributes; i++){
			try {
				
				String value = atts.getValue(i);
				switch(INDEXES.index(atts.getName(i))){
					case ID: 
						attributeId = value;
						break;
					case LOCALE:
						// Locale feeds both the chart and the DoubleType. Numbers in elements
						// parsed after <attributes> follow these specs, while elements that came
						// earlier in the document were parsed without them.
						setLocale(value);
						doubleType.setSpecs(value);
						break;
					case ANTIALIAS:
						if(value != null && value.length() > 0){
							setAntialiasMode(value);
						}
						break;
					case LABELFORMAT:
						if(value.length() > 0){
							setLabelFormat(value);
						}
						break;
				}
			}
			catch(NotFoundException e){
			}
			catch(InvalidParameterException e){
			}
		}
	}
	
	/**
	 * Applies shared axis settings to getAxes() and its RenderAttributes. paint, axisPaint, stroke
	 * and axisStroke are written at once, so when both of a pair appear, the one later in document
	 * order wins. Fonts and colors are gathered first and written after the loop. Any exception
	 * inside one attribute skips only that attribute, while one from getAxes or the final writes
	 * ends the element silently.
	 */
	protected void startAxes(AttributeList atts)
	  throws SAXException {
		
		try {
			
			AxisAttributes axesAtts = getAxes();
			RenderAttributes renderAtts = axesAtts.getRender();
			
			Font font = null;
			Paint paint = null;
			Font axisFont = null;
			Paint axisColor = null;
			Font titleFont = null;
			Paint titleColor = null;
			
			int numAttributes = atts.getLength();
			for(int i=0; i<numAttributes; i++){
				try {
					
					String value = atts.getValue(i);
					switch(INDEXES.index(atts.getName(i))){
						case PAINT: 
							if(value != null && value.length() > 0){
								Paint p = PaintType.create(value, getContext());
								if(p != null) {
                                                                    renderAtts.setPaint(p);
								}
							}
							break;
						case COLOR:
							// The color attribute is kept in the local named paint and written
							// later through setColor, not setPaint.
							if(value != null && value.length() > 0)
								paint = PaintType.create(value, getContext());
							break;
						case STROKE:
							if(value != null && value.length() > 0) {
								Stroke s = StrokeType.decode(value);
								if(s != null){
									renderAtts.setStroke(0, s);
								}
							}
							break;
						case FONT: 
							if(value != null && value.length() > 0) font = FontType.decode(value);
							break;
						case GRIDCOLOR:
							if(value != null && value.length() > 0) { 
								Paint p = PaintType.create(value, getContext());
								if(p != null){
									axesAtts.setGridColor(p);
								}
							}
							break;
						case GRIDSTROKE: 
							if(value != null && value.length() > 0) { 
								Stroke s = StrokeType.decode(value);
								if(s != null){
									axesAtts.setGridStroke(s);
								}
							}
							break;
						case GAP:
							if(value != null && value.length() > 0) {
								float f = doubleType.floatValue(value, null);
								axesAtts.setGap(f);
							}
							break;
						case FORMAT:
							if(value.length() > 0){
								axesAtts.setSpecs(value);
							}
							break;
						case AXISFONT:
							if(value != null && value.length() > 0) axisFont = FontType.decode(value);
							break;
						case AXISPAINT: 
							if(value != null && value.length() > 0) {
								Paint p = PaintType.create(value, getContext());
								if(p != null ) 
									renderAtts.setPaint(p);
							}
							break;
						case AXISCOLOR:
							if(value != null && value.length() > 0) axisColor = PaintType.create(value, getContext());
							break;
						case AXISSTROKE: 
							if(value != null && value.length() > 0) {
								Stroke s = StrokeType.decode(value);
								if(s != null){
									renderAtts.setStroke(0, s);
								}
							}
							break;
						case TITLEFONT:
							if(value != null && value.length() > 0) titleFont = FontType.decode(value);
							break;
						case TITLECOLOR:
							if(value != null && value.length() > 0) titleColor = PaintType.create(value, getContext());
							break;
						case LABELROTATION:
							if(value != null && value.length() > 0) {
								// Degrees to radians: a value of 90 becomes 90 / 180 * PI, about
								// 1.5708.
								float f = doubleType.floatValue(value, null) / 180.0f * (float)Math.PI;
								axesAtts.setLabelRotation(f);
							}
							break;
						case LABELOFFSET:
							if(value != null && value.length() > 0) {
								float f = doubleType.floatValue(value, null);
								axesAtts.setLabelOffset(f);
							}
							break;
						case TITLETEXT:
							if(value != null && value.length() > 0) {
								axesAtts.setTitleText(value);
							}
							break;
						case TITLEALIGNMENT:
							// The center value maps to 3, left to 1 and right to 2. Any other name
							// found in TAGS leaves 0, and a value outside TAGS ends in the
							// NotFoundException catch, so no alignment is set. Slot 1 is the same
							// slot the title font and color use below.
							try {
								int align = 0;
								switch(INDEXES.index(value)) {
									case CENTER:
										align = 3;
										break;
									case LEFT:
										align = 1;
										break;
									case RIGHT:
										align = 2;
										break;
								}
								renderAtts.setAlignment(1, align);
							}
							catch(NotFoundException e) {
							}
							break;
					}
				}
				catch(Exception e){
				}
			}
			
			// Written after the loop in a fixed order, general font and color before slot 0 and
			// slot 1, whatever order the attributes had in the element.
			if(font != null) renderAtts.setFont(font);
			if(paint != null) renderAtts.setColor(paint);
			if(axisFont != null) renderAtts.setFont(0, axisFont);
			if(axisColor != null) renderAtts.setColor(0, axisColor);
			if(titleFont != null) renderAtts.setFont(1, titleFont);
			if(titleColor != null) renderAtts.setColor(1, titleColor);		}
		catch(Exception e){
		}
	}
	
	/**
	 * Configures one axis picked by its integer id attribute. A missing or non-numeric id makes
	 * parseInt throw, and the outer catch drops the whole element. Unlike startAxes, all paints,
	 * colors, strokes and fonts are gathered in the loop and only written afterwards.
	 */
	protected void startAxis(AttributeList atts)
	  throws SAXException {
		
		try {
			
			ChartAxis axis = getAxis(Integer.parseInt(atts.getValue("id")));
			
			RenderAttributes renderAtts = axis.getRender();
			
			Font font = null;
			Paint paint = null;
			Paint color = null;
			Stroke stroke = null;
			Font axisFont = null;
			Paint axisPaint = null;
			Paint axisColor = null;
			Stroke axisStroke = null;
			Font titleFont = null;
			Paint titleColor = null;

			int numAttributes = atts.getLength();
			for(int i=0; i<numAttributes; i++){
				try {
					
					String value = atts.getValue(i);
					switch(INDEXES.index(atts.getName(i))){
						case PAINT: 
							if(value != null && value.length() > 0) paint = PaintType.create(value, getContext());
							break;
						case COLOR: 
							if(value != null && value.length() > 0) color = PaintType.create(value, getContext());
							break;
						case STROKE:
							if(value != null && value.length() > 0) stroke = StrokeType.decode(value);
							break;
						case FONT: 
							if(value != null && value.length() > 0) font = FontType.decode(value);
							break;
						case GRIDCOLOR: 
                                                        {
                                                        
							Paint p = PaintType.create(value, getContext());
							if(p != null) axis.setGridColor(p);
                                                        }
							break;
						case GRIDSTROKE: 
							if(value != null && value.length() > 0) { 
								Stroke s = StrokeType.decode(value);
								if(s != null){
									axis.setGridStroke(s);
								}
							}
							break;
						case GAP: 
							if(value != null && value.length() > 0) { 
								float f = doubleType.floatValue(value, null);
								axis.setGap(f);
							}
							break;
						case FORMAT:
							if(value.length() > 0) axis.setSpecs(value);
							break;
						case AXISFONT: 
							if(value != null && value.length() > 0) axisFont = FontType.decode(value);
							break;
						case AXISPAINT: 
							if(value != null && value.length() > 0) axisPaint = PaintType.create(value, getContext());
							break;
						case AXISCOLOR:
							if(value != null && value.length() > 0) axisColor = PaintType.create(value, getContext());
							break;
						case AXISSTROKE: 
							if(value != null && value.length() > 0) axisStroke = StrokeType.decode(value);
							break;
						case TITLEFONT: 
							if(value != null && value.length() > 0) titleFont = FontType.decode(value);
							break;
						case TITLECOLOR: 
							if(value != null && value.length() > 0) titleColor = PaintType.create(value, getContext());
							break;
						case LABELROTATION: 
							if(value != null && value.length() > 0) {
								// Same degree-to-radian conversion as in startAxes; for example 45
								// becomes about 0.7854.
								float f = doubleType.floatValue(value, null) / 180.0f * (float)Math.PI;
								axis.setLabelRotation(f);
							}
							break;
						case LABELOFFSET: 
							if(value != null && value.length() > 0) {
								float f = doubleType.floatValue(value, null);
								axis.setLabelOffset(f);
							}
							break;
						case ANGLE: 
							if(value != null && value.length() > 0) {
								float f = doubleType.floatValue(value, null);
								axis.setAngle(f);
							}
							break;
						case MIN:
							// The min, max and step values go to the axis as raw strings, not
							// through the DoubleType.
							if(value != null && value.length() > 0) {
									axis.setMin(value);
							}
							break;
						case MAX:
							if(value != null && value.length() > 0) {
								axis.setMax(value);
							}
							break;
						case STEP:
							if(value != null && value.length() > 0) {
									axis.setStep(value);
							}
							break;
						case TITLETEXT:
							if(value != null && value.length() > 0) {
								
								axis.setTitleText(value);
							}
							break;
						case TITLEALIGNMENT:
							try {
								int align = 0;
								// Same mapping as in startAxes: center 3, left 1, right 2, any
								// other name in TAGS 0.
								switch(INDEXES.index(value)) {
									case CENTER:
										align = 3;
										break;
									case LEFT:
										align = 1;
										break;
									case RIGHT:
										align = 2;
										break;
								}
								renderAtts.setAlignment(1, align);
							}
							catch(NotFoundException e) {
							}
							break;
					}
				}
				catch(Exception e){
				}
			}
			
			// Where two locals feed the same setter, the later line wins: paint then axisPaint
			// both use setPaint, and stroke then axisStroke both use setStroke, so the
			// axis-specific value holds when both are given.
			if(font != null) renderAtts.setFont(font);
			if(paint != null) renderAtts.setPaint(paint);
			if(color != null) renderAtts.setColor(color);
			if(stroke != null) renderAtts.setStroke(stroke);
			if(axisFont != null) renderAtts.setFont(0, axisFont);
			if(axisPaint != null) renderAtts.setPaint(axisPaint);
			if(axisColor != null) renderAtts.setColor(0, axisColor);
			if(axisStroke != null) renderAtts.setStroke(axisStroke);
			if(titleFont != null) renderAtts.setFont(1, titleFont);
			if(titleColor != null) renderAtts.setColor(1, titleColor);
		}
		
		catch(Exception e){
		}
	}
	
	/** 
    	* Receive notification of the beginning of the document.
	*	@exception SAXException
	*	@see org.xml.sax.DocumentHandler
	*/
	public void startDocument()
	  throws org.xml.sax.SAXException {

	 }
	
	
	/** 
    	* Receive notification of the beginning of an element.
	*	@param name (the element type name)
	*	@param atts (the element attributes)
	*	@exception SAXException
	*	@see org.xml.sax.DocumentHandler
	*/
	public void startElement(String name,  AttributeList atts)
		throws org.xml.sax.SAXException {

		try {
			// Only the six container elements have handlers. Other names in TAGS fall through, and
			// a name that ends in NotFoundException is ignored. A SAXException from a handler is
			// not caught here, so it stops the parse.
			switch(INDEXES.index(name)){
				case ATTRIBUTES: 
					startAttributes(atts);
					break;
				case AREA: 
					startArea(atts);
					break;
				case PLOT: 
					startPlot(atts);
					break;
				case RENDERING: 
					startRendering(atts);
					break;
				case AXES: 
					startAxes(atts);
					break;
				case AXIS:
					startAxis(atts);
					break;
			};
		}
		catch(NotFoundException e){
		}
	}
	
	
	protected void startPlot(AttributeList atts)
	  throws SAXException {
		// Built from the element's attributes the same way as for <area> and <rendering>, then
		// handed to setPlot.
		PlotRenderAttributes renderAtts = getPlotRenderAttributes(atts);
		setPlot(renderAtts);
	}
	
	
	protected void startRendering(AttributeList atts)
	  throws SAXException {
			
		// Each <rendering> adds one channel. Its id is required, and without it the SAXException
		// ends parsing; name may be null.
		String id = atts.getValue("id");
		if(id == null) throw new SAXException("Attribute 'id' is mandatory in tag <rendering>");
		String name = atts.getValue("name");
		PlotRenderAttributes renderAtts = getPlotRenderAttributes(atts);
		addChannelAttributes(new ChannelAttributes(id, name, renderAtts, null, null));

	}
	
	public String toString(){
		// Prefixes the superclass text with the class name and the id, which prints as null when
		// no id was read.
		return getClass().getName() + ":id=" + attributeId + " " + super.toString();
	}
}
