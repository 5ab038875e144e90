package com.nortatix.graphics.chart;

import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;
import com.nortatix.core.Wrapper;
import com.nortatix.data.AutoType;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TextType;
import com.nortatix.data.TupleData;
import com.nortatix.data.TupleType;
import com.nortatix.data.Type;
import com.nortatix.data.stream.JoinedDataBuffer;
import com.nortatix.data.stream.ListDataBuffer;
import com.nortatix.data.stream.ResultSetDataStream;
import com.nortatix.graphics.data.FontType;
import com.nortatix.graphics.data.PaintType;
import com.nortatix.graphics.data.ShapeType;
import com.nortatix.graphics.data.StrokeType;

import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XML file data loader for charts
 */

public class ChartXMLDataBuffer extends JoinedDataBuffer implements DocumentHandler {

public static final int COLUMN = 0;
public static final int GROUP = COLUMN + 1;
public static final int ELEMENT = GROUP + 1;
public static final int TYPE = ELEMENT + 1;
public static final int ID = TYPE + 1;
public static final int NAME = ID + 1;
public static final int FORMAT = NAME + 1;
public static final int DATATYPE = FORMAT + 1;
public static final int VALUES = DATATYPE + 1;
public static final int SEPARATOR = VALUES + 1;
public static final int COLOR = SEPARATOR + 1;
public static final int COMPOSITE = COLOR + 1;
public static final int FONT = COMPOSITE + 1;
public static final int PAINT = FONT + 1;
public static final int STROKE = PAINT + 1;
public static final int SHAPE = STROKE + 1;
public static final int POINTCOLOR = SHAPE + 1;
public static final int POINTCOMPOSITE = POINTCOLOR + 1;
public static final int POINTFONT = POINTCOMPOSITE + 1;
public static final int POINTPAINT = POINTFONT + 1;
public static final int POINTSTROKE = POINTPAINT + 1;
public static final int POINTSHAPE = POINTSTROKE + 1;
public static final int LINECOLOR = POINTSHAPE + 1;
public static final int LINECOMPOSITE = LINECOLOR + 1;
public static final int LINEFONT = LINECOMPOSITE + 1;
public static final int LINEPAINT = LINEFONT + 1;
public static final int LINESTROKE = LINEPAINT + 1;
public static final int LINESHAPE = LINESTROKE + 1;
public static final int CUMULATIVE = LINESHAPE + 1;
public static final int HIDDEN = CUMULATIVE + 1;


/**
 * Recognizable tags in XML source
 */
protected static final String TAGS [] = {
	"column", "group", "element", "type", "id", "name", "format",
	"datatype", "values", "separator", "color", "composite",
	"font", "paint", "stroke", "shape",
	"pointColor", "pointComposite", "pointFont", "pointPaint",
	"pointStroke", "pointShape", "lineColor", "lineComposite",
	"lineFont", "linePaint", "lineStroke", "lineShape", "cumulative",
	"hidden"
};


/**
 * XML tag indexes
 */
protected static final Index INDEXES = new Index (TAGS, 0);


/**
 * This variable is only used internally during parsing. It keeps
 * a list that contains all columns.
 * When the document ends, the columns are used to initialize this buffer.
 */
protected List M_columns;


/**
 * This variable is only used internally during parsing. It keeps a Map
 * with all database columns that are in the resultset.
 */
protected Map M_databaseColumns;


/**
 * This variable is only used internally. It keeps a list of the ids for the
 * channels that are in M_columns
 */
protected List M_columnIds;


/**
 * Context used to load text contents of attributes as resources
 */
protected URL M_context;


/**
 * This variable is only used internally during parsing. It keeps
 * the list that contains the current group of columns.
 */
private List M_currentGroup;


/**
 * This variable is only used internally during parsing. It keeps the
 * IDs of the channels in M_currentGroup
 */
private List M_currentGroupIds;


/**
 * This variable is only used internally during parsing. It keeps
 * the GROUPS that contain the current group of columns.
 */
private Stack M_groupStack;


/**
 * This variable is only used internally during parsing. It keeps the
 * list of Ids of the groups stored in M_groupStack.
 */
private Stack M_groupIdsStack;


/**
 * This variable is only used internally during parsing. It keeps the type
 * values passed to the startGroup of groups that have not finished yet.
 */
private Stack M_groupTypeStack;


/**
 * This variable is only used internally during parsing. It keeps
 * a reference (the last one) to the attributes of the current group.
 */
private ChannelAttributes M_currentGroupAttributes;


/**
 * This variable is only used internally during parsing. It keeps
 * a reference to the current column while reading its values.
 */
private ListChartDataBuffer M_currentColumn;


/**
 * This variable is only used internally during parsing. It keeps the
 * the type of the current column.
 */
private Type M_currentColumnType;


/**
 * This variable is only used internally during parsing. It keeps the
 * the separator of the current column.
 */
private char M_currentColumnSeparator;


/**
 * This variable is only used internally during parsing. It keeps the
 * the attributes of the current column.
 */
private ChannelAttributes M_currentColumnAttributes;


/**
 * This variable is only used internally during parsing. It keeps the
 * the color of the current column elements.
 */
private Paint[] plotColor;


/**
 * This variable is only used internally during parsing. It keeps the
 * the paint of the current column elements.
 */
private Paint[] plotPaint;


/**
 * This variable is only used internally during parsing. It keeps the
 * the Stroke of the current column elements.
 */
private Stroke[] plotStroke;


/**
 * This variable is only used internally during parsing. It keeps the
 * the Shape of the current column elements.
 */
private Shape[] plotShape;


/**
 * This variable is only used internally during parsing. It keeps the
 * the Font of the current column elements.
 */
private Font[] plotFont;


/**
 * This variable is only used internally during parsing. It keeps a
 * reference (the last one) to the current value that is being read.
 */
private StringBuffer M_currentBuffer;


/**
 * Creates a data buffer from a XML file specifying a chart<p>
 *
 * @param reader  Reader object to read the XML source from
 *
 * @exception  java.io.IOException  if error(s) parsing the file
 */
public ChartXMLDataBuffer (Reader reader) throws IOException {
	this (reader, null, null);
}


/**
 * Version of &lt;&lt;ChartXMLDataBuffer(Reader)&gt;&gt
 * that creates the JoinedDataBuffer using the specified URL context
 * as a base to load external resources
 */
public ChartXMLDataBuffer (Reader reader, URL context) throws IOException {
	this (reader, null, context);
}


/**
 * Version of &lt;&lt;ChartXMLDataBuffer(Reader)&gt;&gt
 * that reads the values from a result set (a &quot;simple&quot; database
 * query in SQL) and uses the selected columns as template for building
 * the chart elements. It is possible to attach a Font, Paint and other
 * plotting values for each column using the appropriate XML Schema reader,
 * but the contents and elements of each data column cannot be changed.
 * The ids and labels used for each column are taken from the result set
 * column names and labels (as returned by getColumnName() and
 * getColumnLabel() in ResultSetMetadata).<p>
 * It is also possible to assign a reader to an XML template for the values
 * of the columns in the result set.
 * In any case (reader is null or not), the actual values are taken from the
 * database<p>
 * It is also possible for the ResultSet to be null. In this case, the
 * values are only taken from the reader.
 */
public ChartXMLDataBuffer (Reader reader, ResultSet resultSet)
	throws IOException {

	this (reader, resultSet, null);

}


/**
 * Version of &lt;&lt;ChartXMLDataBuffer (Reader, ResultSet)&gt;&gt; that
 * will use the specified URL context as a base to load external resources
 * attached to font or paint specifications
 *
 */
public ChartXMLDataBuffer (Reader reader, ResultSet resultSet, URL context)
	throws IOException {

	M_context = context;

	try {
		//Load rows from resultset
		if (resultSet != null) {
			try {
				//Get column attributes
				ResultSetMetaData rsmeta = resultSet.getMetaData();
				//Create resultset data stream
				ResultSetDataStream resultSetStream =
					new ResultSetDataStream (resultSet);
				//Obtain resultset type
				TupleType tupleType = (TupleType)resultSetStream.getType();
				int size = tupleType.getSize ();
				ListChartDataBuffer[] databufs = new ListChartDataBuffer[size];
				//Store the lists in where the data is added
				List lists[] = new List[size];
				//Create the hash map to identify database columns by their name
				//(ID):
				M_databaseColumns = new LinkedHashMap ();
				//Create one column buffer for each resultset column
				for (int pos = 0; pos < size; pos++) {
					//JDBC column indexes start from 1
					int jdbcPos = pos + 1;
					Type currentType = tupleType.getType (pos);
					ChannelAttributes attrs =
						new ChannelAttributes (
							rsmeta.getColumnName (jdbcPos),
							rsmeta.getColumnLabel (jdbcPos),
							null, null, null, null
						);
					databufs[pos] = new ListChartDataBuffer (currentType, attrs);
					lists[pos] = databufs[pos].getList ();
					M_databaseColumns.put (currentType.getId ().toLowerCase (), databufs [pos]);
				}
				//Read all the rows, and for each one add all the fields
				//to the columns
				while (resultSetStream.hasNext ()) {
					TupleData tupleData = (TupleData)resultSetStream.next ();
					//Copy datavalues to their corresponding lists
					for (int pos = 0; pos < size; pos++) {
						lists[pos].add (tupleData.getValue (pos));
					}
				}
			}
			catch (InvalidDataException id) {
				throw new java.io.IOException (
					"ChartXMLDataBuffer:" +
					"Invalid data:" +
					Strings.toString (id)
				);
			}
			catch (SQLException sqle) {
				throw new java.io.IOException (
					"ChartXMLDataBuffer:" +
					"SQL exception:" +
					Strings.toString (sqle)
				);
			}
		}

		//Load from reader
		if (reader != null) {
			try {
				SAXParserFactory parserFactory = SAXParserFactory.newInstance ();
				//Do not resolve external entities
				try {
					parserFactory.setFeature (
						"http://xml.org/sax/features/external-general-entities", false);
					parserFactory.setFeature (
						"http://xml.org/sax/features/external-parameter-entities", false);
				}
				catch (Exception fe) {}
				//Obtain a SAX1 parser
				Parser parser = parserFactory.newSAXParser ().getParser ();
				//Point the document handler to this obj.
				parser.setDocumentHandler (this);
				//Parse the input source
				parser.parse (new InputSource (reader));
			}
			catch (SAXParseException spe) {
				throw new IOException (
					"ChartXMLDataBuffer:" +
					spe.getSystemId () + ":" +
					spe.getLineNumber () + ":" +
					Strings.toString (spe) +
					"(public id:" + spe.getPublicId() +
					", column:" + spe.getColumnNumber() +
					")"
				);
			}
			catch (SAXException se) {
				throw new IOException (
					"ChartXMLDataBuffer:" +
					"SAX Exception:" +
					Strings.toString (se)
				);
			}
			catch (Exception exc) {
				throw new IOException (
					"ChartXMLDataBuffer:" +
					Strings.toString (exc)
				);
			}
		}
		//When there is no reader attached, initialize directly with the
		//columns read from the resultset
		else if (M_databaseColumns != null) {
			List columnsList = new Vector ();
			List idsList = new Vector ();
			Iterator iter = M_databaseColumns.entrySet ().iterator ();
			while (iter.hasNext ()) {
				Map.Entry entry = (Map.Entry)iter.next ();
				columnsList.add (entry.getValue ());
				idsList.add ((String)entry.getKey ());
			}
			try {
				//Initialize the joinedchartdatabuffer
				super.init (
					null,
					columnsList,
					idsList,
					false
				);
			}
			catch (InvalidDataException id) {
				throw new java.io.IOException (
					"ChartXMLDataBuffer:" +
					"Result set failed:" +
					Strings.toString (id)
				);
			}
		}
	} finally {
		//Disconnect temporal database resultset holder (not used anymore)
		M_databaseColumns = null;
	}
}


/**
 * Creates an empty loader that uses the given URL context. The data is
 * loaded later when this object is used as a SAX document handler.
 */
ChartXMLDataBuffer (URL context) {
	M_context = context;
}


/**
 * Creates a data buffer from the rows of a JDBC Resultset.
 */
public ChartXMLDataBuffer (ResultSet resultSet) throws IOException {
	this (null, resultSet, null);
}


/**
 * Version of ChartXMLDataBuffer (ResultSet)
 * that will use the specified URL context as a base to load
 * external resources attached to font
 * or paint specifications
 */
public ChartXMLDataBuffer (ResultSet rs, URL context) throws IOException {
	this (null, rs, context);
}


/**
 * Receive notification of character data inside an element.
 *
 * This is just accumulating the characters that append inside an
 * element that may be a column. No further checks are done here.
 *
 * @param ch The characters from the XML document.
 * @param start The start position in the array.
 * @param length The number of characters to read from the array.
 * @see org.xml.sax.DocumentHandler#characters
 */
public void characters (
	char ch[],
	int start,
	int length) throws SAXException {

	if (M_currentBuffer != null) {
		M_currentBuffer.append (ch, start, length);
	}

}


/**
 * End a column of data
 */
protected void endColumn () {

	//End buffer
	if (M_currentBuffer != null) {
		String str = M_currentBuffer.toString ().trim ();
		if (str.length () > 0) {
			try {
				ListDataBuffer ds = new ListDataBuffer (
					M_currentColumnType,
					str.toString (),
					M_currentColumnSeparator
				);
				M_currentColumn.addAll (ds.getStream ());
			}
			catch (Exception e) {}
		}
	}

	//Use current ID to search for a pre-existing database resultset column
	String id = M_currentColumnAttributes.getId ();
	if (id != null && M_databaseColumns != null) {
		ListChartDataBuffer databaseColumn =
			(ListChartDataBuffer)M_databaseColumns.get (id.toLowerCase ());
		if (databaseColumn != null) {
			//This replaces the column buffer that is currently open with the
			//buffer taken from the resultset.
			try {
				M_currentColumn =
					new ListChartDataBuffer (
						M_currentColumnType,
						databaseColumn.getStream (),
						M_currentColumnAttributes
					);
			}
			catch (InvalidDataException ide) {}
		}
	}

	//Add to list
	if (M_currentGroup != null) {
		M_currentGroup.add (M_currentColumn);
		M_currentGroupIds.add (id);
	}
	else {
		M_columns.add (M_currentColumn);
		M_columnIds.add (id);
	}

	M_currentBuffer = null;
	M_currentColumn = null;
	M_currentColumnAttributes = null;
	M_currentColumnType = null;

}


/**
 * Receive notification of the end of a document.
 *
 * @see org.xml.sax.DocumentHandler#endDocument
 */
public void endDocument () throws SAXException {
	try {
		//Ids already in use
		Set usedIds = new HashSet (M_columnIds);
		//Create the order ids for the columns without id and assign the column
		//attributes. The columns may have been received grouped in
		//JoinedChartDataBuffer
		int channelId = 0;
		for (int pos = 0, size = M_columns.size (); pos < size; pos++) {
			if (M_columnIds.get (pos) == null) {
				String strId;
				do
					strId = "#" + channelId++;
				while (usedIds.contains (strId));
				M_columnIds.set (pos, strId);
			}
			//Reset the ids for the columns since they keep the ids of the
			//JoinedChannelDataBuffer
			((ChartDataBuffer)M_columns.get (pos)).
				getAttributes ().setId (null);
		}
		//Initialize the joinedchartdatabuffer
		super.init (
			null,
			M_columns,
			M_columnIds,
			false
		);
	}
	catch (InvalidDataException id) {
		throw new SAXException (
			"ChartXMLDataBuffer:endDocument:" +
			"Invalid data:" +
			Strings.toString (id)
		);
	} finally {
		//Erase temporal things
		M_columns = null;
		M_columnIds = null;
		M_groupStack = null;
		M_groupIdsStack = null;
		M_groupTypeStack = null;
	}
}


/**
 * Called when an element (not column) finishes. Just sets the value
 */
protected void endElement () {

	//Create a Data with the value String with the column Type
	try {
		DataValue d =
			M_currentColumnType.toData (M_currentBuffer.toString (), null);
             M_currentColumn.getList().add(d);
	}
	catch (Exception e) {
		//Ignore errors. Not add value if wrong conversion value.
		e.printStackTrace ();
	}
	M_currentBuffer = new StringBuffer ();

}


/**
 * Receive notification of the end of tags.
 *
 * @see org.xml.sax.DocumentHandler#endElement
 * @param name the element type (tag name)
 */
public void endElement (
	String name) throws SAXException {
	try {
		switch (INDEXES.index (name)) {
			//Column ends
			case COLUMN:
				endColumn ();
				break;
			//Group
			case GROUP:
				endGroup ();
				break;
			//Elements of a column
			case ELEMENT:
				endElement ();
				break;
		}
	}
	catch (NotFoundException nfe) {}
}


/**
 * Called when a column group finishes
 */
protected void endGroup () {

	String mainType = (String)((Wrapper)M_groupTypeStack.pop ()).getObject ();

	try {

		String id = M_currentGroupAttributes.getId ();

		//Current group -> JoinedDataBuffer
		JoinedChartDataBuffer cdb =
			new JoinedChartDataBuffer (
				mainType,
				M_currentGroup, M_currentGroupIds,
				M_currentGroupAttributes
			);

		//Last group
		if (M_groupStack.empty ()) {
			//Add to list
			M_columns.add (cdb);
			M_columnIds.add (id);
			M_currentGroup = null;
			M_currentGroupIds = null;
			M_currentGroupAttributes = null;
		} else {

			//Last group -> current group
			M_currentGroup = (List)M_groupStack.pop ();
			M_currentGroupIds = (List)M_groupIdsStack.pop ();

			//Attributes...
			M_currentGroupAttributes =
				M_currentGroupAttributes.getDefaults ();

			//Add to list
			M_currentGroup.add (cdb);
			M_currentGroupIds.add (id);
		}
	} catch (Exception e) {
		//Ignore invalid dimensions
	}

}


/**
 * Gets a reference to the URL context that was used to search for
 * external resources
 */
public URL getContext () {
	return M_context;
}


/**
 * Receive notification of ignorable whitespace in element content.
 *
 * @see org.xml.sax.DocumentHandler#ignorableWhitespace
 */
public void ignorableWhitespace (
	char ch[],
	int start,
	int length) throws SAXException {

	/* unimplemented */
}


/**
 * Application declaration.
 */
public static void main (String args[]) {
	try {
		ChartXMLDataBuffer chart =
			new ChartXMLDataBuffer (new FileReader (args [0]));
		System.out.println (chart);
	}
	catch (Exception e) {
		e.printStackTrace ();
		System.err.println ("Args: chartxmlfile");
	}
}


/**
 * Receive notification of a processing instruction.
 *
 * @see org.xml.sax.DocumentHandler#processingInstruction
 */
public void processingInstruction (
	String target,
	String data) throws SAXException {
	/* unimplemented */
}


/**
 * Assigns a URL context to the loader, used to read external resources
 */
public void setContext (URL context) {
	M_context = context;
}


/**
 * Receive an object for locating the origin of SAX document events.
 * <p>
 * Not implemented
 */
public void setDocumentLocator (Locator locator) {}


/**
 * Handles beginning of a column
 */
protected void startColumn (
	AttributeList attributes) throws SAXException {

	String type = null, id = null, name = null, format = null, datatype = null;
	String values = null;
	char sep = ' ';
	Boolean cumulative = null, hidden = null;
	Paint color = null, paint = null, pointColor = null, pointPaint = null,
		lineColor = null, linePaint = null;
	Stroke stroke = null, pointStroke = null, lineStroke = null;
	Shape shape = null, pointShape = null, lineShape = null;
	Font font = null, pointFont = null, lineFont = null;

	//Parse attributes
	int attLen = attributes.getLength ();

	for (int pos = 0; pos < attLen; pos++) {

		String attrName = attributes.getName (pos);
		String attrValue = attributes.getValue (pos);

		//Parse the value according to the name
		try {
			switch (INDEXES.index (attrName)) {
				//Sets the attributes the id
				case ID:
					id = attrValue;
					break;
				//Sets the attributes the name
				case NAME:
					name = attrValue.length () > 0 ? attrValue : null;
					break;
				//Sets the type for the attribute
				case TYPE:
					type = attrValue;
					break;
				//Sets the data type for the attribute
				case DATATYPE:
					if (attrValue.length () > 0) {
						datatype = attrValue.toUpperCase ();
					}
					break;
				//Sets the format for the attribute
				case FORMAT:
					format = attrValue;
					break;
				//Values for the column
				case VALUES:
					//Keep the values for later
					values = attrValue;
					break;
				//Separator
				case SEPARATOR:
					if (attrValue.length () > 0) {
						sep = attrValue.charAt (0);
					}
					break;
				case COLOR:
					//Assign the color
					color = PaintType.createPaint (attrValue, null, M_context);
					break;
				case PAINT:
					//Assign the paint
					paint = PaintType.createPaint (attrValue, null, M_context);
					break;
				case SHAPE:
					//Assign the shape
					shape = ShapeType.createShape (attrValue);
					break;
				case STROKE:
					//Assign the stroke
					stroke = StrokeType.createStroke (attrValue);
					break;
				case FONT:
					//Assign the font
					font = FontType.createFont (attrValue);
					break;
				case CUMULATIVE:
					cumulative = new Boolean (attrValue);
					break;
				case HIDDEN:
					hidden = new Boolean (attrValue);
					break;
				case POINTCOLOR:
					//Assign the color
					pointColor = PaintType.createPaint (attrValue, null, M_context);
					break;
				case POINTPAINT:
					//Assign the paint
					pointPaint = PaintType.createPaint (attrValue, null, M_context);
					break;
				case POINTSHAPE:
					//Assign the shape
					pointShape = ShapeType.createShape (attrValue);
					break;
				case POINTSTROKE:
					//Assign the stroke
					pointStroke = StrokeType.createStroke (attrValue);
					break;
				case POINTFONT:
					//Assign the font
					pointFont = FontType.createFont (attrValue);
					break;
				case LINECOLOR:
					//Assign the color
					lineColor = PaintType.createPaint (attrValue, null, M_context);
					break;
				case LINEPAINT:
					//Assign the paint
					linePaint = PaintType.createPaint (attrValue, null, M_context);
					break;
				case LINESHAPE:
					//Assign the shape
					lineShape = ShapeType.createShape (attrValue);
					break;
				case LINESTROKE:
					//Assign the stroke
					lineStroke = StrokeType.createStroke (attrValue);
					break;
				case LINEFONT:
					//Assign the font
					lineFont = FontType.createFont (attrValue);
					break;
			}
		}
		catch (Exception e) {}
	}

	//Type: inherited from the enclosing group if not given
	Type colType = null;
	if (type == null && !M_groupTypeStack.empty ()) {
		type = (String)((Wrapper)M_groupTypeStack.peek ()).getObject ();
	}
	//Try to create a data type...
	if (datatype != null) {
		try {
			colType = Type.create (datatype, type, id, format);
		}
		catch (Exception e) {}
	}
	//... or take it from the database column with the same id...
	if (colType == null && id != null && M_databaseColumns != null) {
		ChartDataBuffer dbcolumn =
			(ChartDataBuffer)M_databaseColumns.get (id.toLowerCase ());
		if (dbcolumn != null) {
			colType = (Type)dbcolumn.getType ().dup ();
			colType.setDataName (type);
			colType.setSpecs (format);
		}
	}
	if (colType == null) {
		//... or detect it automatically
		try {
			colType = new AutoType (type, id, format);
		}
		catch (Exception e) {
			colType = new TextType (type, id, format);
		}
	}

	plotColor = new Paint [2];
	plotPaint = new Paint [2];
	plotStroke = new Stroke [2];
	plotShape = new Shape [2];
	plotFont = new Font [2];

	//First for points
	for (int pos = 0; pos < 2; pos++) {
		plotColor [pos] = color;
		plotPaint [pos] = paint;
		plotStroke [pos] = stroke;
		plotShape [pos] = shape;
		plotFont [pos] = font;
	}
	if (pointColor != null)
		plotColor [0] = pointColor;
	if (pointPaint != null)
		plotPaint [0] = pointPaint;
	if (pointStroke != null)
		plotStroke [0] = pointStroke;
	if (pointShape != null)
		plotShape [0] = pointShape;
	if (pointFont != null)
		plotFont [0] = pointFont;

	//Then for lines
	if (lineColor != null)
		plotColor [1] = lineColor;
	if (linePaint != null)
		plotPaint [1] = linePaint;
	if (lineStroke != null)
		plotStroke [1] = lineStroke;
	if (lineShape != null)
		plotShape [1] = lineShape;
	if (lineFont != null)
		plotFont [1] = lineFont;

	//The column attributes use the group attributes as defaults
	M_currentColumnAttributes =
		new ChannelAttributes (
			id, name,
			new PlotRenderAttributes (plotColor, plotPaint, plotStroke,
				plotShape, plotFont, null, null, null),
			cumulative, hidden, M_currentGroupAttributes
		);
	M_currentBuffer = new StringBuffer ();
	M_currentColumnSeparator = sep;
	M_currentColumnType = colType;

	//Create a list chart databuffer that uses the current values.
	//Read the values if specified
	if (values == null) {
		M_currentColumn =
			new ListChartDataBuffer (colType, M_currentColumnAttributes);
	}
	else {
		try {
			M_currentColumn =
				new ListChartDataBuffer (colType, values, sep,
					M_currentColumnAttributes);
		}
		catch (InvalidDataException ide) {
			throw new SAXException (
				"ChartXMLDataBuffer:startColumn:While parsing values '" +
				values + "':" +
				"Invalid data:" +
				Strings.toString (ide)
			);
		}
	}

}


/**
 * Receive notification of the beginning of a document.
 *
 * @see org.xml.sax.DocumentHandler#startDocument
 */
public void startDocument () throws SAXException {
	M_columns = new Vector ();
	M_columnIds = new Vector ();
	M_groupStack = new Stack ();
	M_groupIdsStack = new Stack ();
	M_groupTypeStack = new Stack ();
}


/**
 * Receive notification of the beginning of an element.
 *
 * @see org.xml.sax.DocumentHandler#startElement
 * @param name the element type (tag name)
 * @param attributes an AttributeList with the element attributes
 */
public void startElement (
	String name,
	AttributeList attributes) throws SAXException {
	try {
		switch (INDEXES.index (name)) {
			//Column starts
			case COLUMN:
				startColumn (attributes);
				break;
			//Group starts
			case GROUP:
				startGroup (attributes);
				break;
			//Elements of a column
			case ELEMENT:
				startElement (attributes);
				break;
		}
	}
	catch (NotFoundException nfe) {}
}


/**
 * Handles beginning of an element. The text read so far is added
 * to the current column and a new value buffer is started.
 */
protected void startElement (AttributeList attributes) {
	//Save current value
	if (M_currentBuffer != null) {
		String str = M_currentBuffer.toString ().trim ();
		if (str.length () > 0) {
			try {
				ListDataBuffer ds = new ListDataBuffer (
					M_currentColumnType,
					str.toString (),
					M_currentColumnSeparator
				);
				M_currentColumn.addAll (ds.getStream ());
			}
			catch (Exception e) {}
		}

	}
	M_currentBuffer = new StringBuffer ();
}


/**
 * Handles beginning a group of columns
 */
protected void startGroup (AttributeList attributes) {
	String type = null, id = null, name = null;
	Boolean cumulative = null, hidden = null;
	Paint color = null, paint = null, pointColor = null, pointPaint = null,
		lineColor = null, linePaint = null;
	Stroke stroke = null, pointStroke = null, lineStroke = null;
	Shape shape = null, pointShape = null, lineShape = null;
	Font font = null, pointFont = null, lineFont = null;

	//Parse attributes
	int attLen = attributes.getLength ();

	for (int pos = 0; pos < attLen; pos++) {

		String attrName = attributes.getName (pos);
		String attrValue = attributes.getValue (pos);

		//Parse the value according to the name
		try {
			switch (INDEXES.index (attrName)) {
				//Sets the attributes the id
				case ID:
					id = attrValue;
					break;
				//Sets the name
				case NAME:
					name = attrValue.length () > 0 ? attrValue : null;
					break;
				//Sets the attributes the type
				//Each level can have a different type
				case TYPE:
					type = attrValue;
					break;
				case PAINT:
					paint = PaintType.createPaint (attrValue, null, M_context);
					break;
				case SHAPE:
					//Assign the shape
					shape = ShapeType.createShape (attrValue);
					break;
				case STROKE:
					//Assign the stroke
					stroke = StrokeType.createStroke (attrValue);
					break;
				case FONT:
					//Assign the font
					font = FontType.createFont (attrValue);
					break;
				case COLOR:
					//Assign the color
					color = PaintType.createPaint (attrValue, null, M_context);
					break;
				case CUMULATIVE:
					cumulative = new Boolean (attrValue);
					break;
				case HIDDEN:
					hidden = new Boolean (attrValue);
					break;
				case POINTCOLOR:
					//Assign the color
					pointColor = PaintType.createPaint (attrValue, null, M_context);
					break;
				case POINTPAINT:
					//Assign the paint
					pointPaint = PaintType.createPaint (attrValue, null, M_context);
					break;
				case POINTSHAPE:
					//Assign the shape
					pointShape = ShapeType.createShape (attrValue);
					break;
				case POINTSTROKE:
					//Assign the stroke
					pointStroke = StrokeType.createStroke (attrValue);
					break;
				case POINTFONT:
					//Assign the font
					pointFont = FontType.createFont (attrValue);
					break;
				case LINECOLOR:
					//Assign the color
					lineColor = PaintType.createPaint (attrValue, null, M_context);
					break;
				case LINEPAINT:
					//Assign the paint
					linePaint = PaintType.createPaint (attrValue, null, M_context);
					break;
				case LINESHAPE:
					//Assign the shape
					lineShape = ShapeType.createShape (attrValue);
					break;
				case LINESTROKE:
					//Assign the stroke
					lineStroke = StrokeType.createStroke (attrValue);
					break;
				case LINEFONT:
					//Assign the font
					lineFont = FontType.createFont (attrValue);
					break;
			}
		}
		catch (Exception e) {}
	}

	plotColor = new Paint [2];
	plotPaint = new Paint [2];
	plotStroke = new Stroke [2];
	plotShape = new Shape [2];
	plotFont = new Font [2];

	//First for points
	for (int pos = 0; pos < 2; pos++) {
		plotColor [pos] = color;
		plotPaint [pos] = paint;
		plotStroke [pos] = stroke;
		plotShape [pos] = shape;
		plotFont [pos] = font;
	}
	if (pointColor != null)
		plotColor [0] = pointColor;
	if (pointPaint != null)
		plotPaint [0] = pointPaint;
	if (pointStroke != null)
		plotStroke [0] = pointStroke;
	if (pointShape != null)
		plotShape [0] = pointShape;
	if (pointFont != null)
		plotFont [0] = pointFont;

	//Then for lines
	if (lineColor != null)
		plotColor [1] = lineColor;
	if (linePaint != null)
		plotPaint [1] = linePaint;
	if (lineStroke != null)
		plotStroke [1] = lineStroke;
	if (lineShape != null)
		plotShape [1] = lineShape;
	if (lineFont != null)
		plotFont [1] = lineFont;

	//Save the enclosing group, if any
	if (M_currentGroup != null) {
		M_groupStack.push (M_currentGroup);
		M_groupIdsStack.push (M_currentGroupIds);
	}

	//Create a vector to hold the elements that belong to the group
	M_currentGroup = new Vector ();
	M_currentGroupIds = new Vector ();
	M_groupTypeStack.push (new Wrapper (type));

	//The group attributes use the enclosing group attributes as defaults
	M_currentGroupAttributes =
		new ChannelAttributes (
			id, name,
			new PlotRenderAttributes (plotColor, plotPaint, plotStroke,
				plotShape, plotFont, null, null, null),
			cumulative, hidden, M_currentGroupAttributes
		);

}


}
