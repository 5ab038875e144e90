/*
 * Provides shared drawing defaults and a static registry of chart factories, plus helpers that
 * subclasses use to size, label, shade and annotate charts. At class load, ENCODERINFO is resolved
 * and the registry is filled from a resource bundle whose values are class names that are
 * instantiated reflectively. getFactory and registerFactory then read and change that one shared
 * table. createChart picks the chart implementation from the encoder type, and its sizing overload
 * adjusts the attributes and retries at smaller sizes when memory runs out. main is a command-line
 * driver that builds data and attributes from positional arguments and writes one chart.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Annotated;
import com.nortatix.core.DupNotSupportedError;
import com.nortatix.core.Dupable;
import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;
import com.nortatix.data.FloatType;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TextType;
import com.nortatix.data.TimestampType;
import com.nortatix.data.TupleData;
import com.nortatix.data.TupleType;
import com.nortatix.data.Type;
import com.nortatix.data.stream.DataBuffer;
import com.nortatix.data.stream.JoinedDataBuffer;
import com.nortatix.data.stream.ListDataBuffer;
import com.nortatix.graphics.IndirectAnnotatedPaint;
import com.nortatix.graphics.RenderAttributes;
import com.nortatix.graphics.codec.MimeInfo;
import com.nortatix.graphics.data.ColorData;
import com.nortatix.graphics.data.ColorScaleType;
import com.nortatix.graphics.data.FontType;
import com.nortatix.graphics.data.PaintType;
import com.nortatix.graphics.data.PaintValue;
import com.nortatix.graphics.data.ShapeType;
import com.nortatix.graphics.data.StrokeType;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.Map;

/**
 * Base class for chart factories.
 */
public abstract class ChartFactory
implements Dupable
{

	public final static int MIN = 0;

	public final static int MAX = 1;


	final static protected int STEP = 2;


	/**
	 * Dimension indices; main passes X and Y to ChartAxes.getAxis.
	 */
	public final static int X = 0;

	public final static int Y = 1;

	public final static int Z = 2;

	public final static int NONE = -1;

	public final static int ALL = -2;


	public final static AffineTransform I = new AffineTransform();


	/**
	 * Dash pattern of one unit drawn, one unit skipped, used by DOTSTROKE.
	 */
	public final static float[] DOTSEQUENCE = new float[] { 1f, 1f };

	/**
	 * Cap 0 is BasicStroke.CAP_BUTT; a miter limit of 0 is accepted only because the join is
	 * bevel, since BasicStroke rejects a limit below 1 for miter joins.
	 */
	public final static java.awt.Stroke DOTSTROKE =
	new BasicStroke(1f, 0, java.awt.BasicStroke.JOIN_BEVEL, 0f, DOTSEQUENCE, 0f);

	public final static float DOTSTROKEWIDTH = 1f;


	/**
	 * Not final; it stays null if the static block cannot resolve the PNG encoder info.
	 */
	public static MimeInfo ENCODERINFO;


	public final static String ENCODERTYPE = "image/png";


	/**
	 * Identity transform without antialiasing or fractional metrics, so drawLabel measures text
	 * the same way whatever Graphics2D it later draws on.
	 */
	public final static FontRenderContext FRC =
	new FontRenderContext(new AffineTransform(), false, false);


	public final static Font FONT = new Font("Serif", Font.PLAIN, 12);


	/**
	 * Built as a plus sign one unit wide and high, centred on the origin, in the static block; it
	 * is not final, so it can be replaced.
	 */
	public static Shape SHAPE = new GeneralPath();

	public final static java.awt.Stroke STROKE = new BasicStroke();

	public final static float STROKEWIDTH = 1f;

	/**
	 * Vertical segment from y = -1 to y = 1 through the origin.
	 */
	public final static Line2D TIC = new Line2D.Float(0F, -1F, 0F, 1F);


	/**
	 * Slots of the array returned by shade.
	 */
	final static protected int DARK = 0;

	final static protected int NORMAL = 1;

	final static protected int BRIGHT = 2;



	/**
	 * The order of the names must match the CHANNEL, LABEL, VALUE and PERCENT slot constants
	 * below.
	 */
	protected static String[] LABELFIELDNAMES =
	new String[] { "channel", "label", "value", "percent" };

	protected final static int CHANNEL = 0;
	protected final static int LABEL = 1;
	protected final static int VALUE = 2;
	protected final static int PERCENT = 3;


	protected static Index LABELFIELDS = new Index(LABELFIELDNAMES, CHANNEL);


	/**
	 * Hashtable shared by all callers; keys loaded from the bundle are lowercased, while
	 * registerFactory stores keys exactly as given.
	 */
	private static java.util.Hashtable FACTORIES = new java.util.Hashtable();


	/**
	 * Initialize default values.
	 */
	static
	{
		// A lookup failure is only logged, so class loading continues and ENCODERINFO remains
		// null.
		try
		{
			ENCODERINFO = MimeInfo.getMimeInfo(ENCODERTYPE);
		}
		catch(Exception e)
		{
			System.err.println(
				"ChartFactory:<cinit>:Unable to resolve default encoder info:"
				+ Strings.toString(e));
		}

		((GeneralPath)SHAPE).append(new Line2D.Double(-0.5, 0, 0.5, 0), false);
		((GeneralPath)SHAPE).append(new Line2D.Double(0, -0.5, 0, 0.5), false);

		// Each bundle key names a factory and its value is a class name that must have a public
		// no-argument constructor; if the bundle is missing, the trace is printed and the registry
		// starts empty.
		try
		{
			java.util.ResourceBundle bundle =
			java.util.ResourceBundle.getBundle(
				"com.nortatix.graphics.chart.factories",
				java.util.Locale.getDefault());
			java.util.Enumeration keys = bundle.getKeys();
			while(keys.hasMoreElements())
			{
				String key = (String)keys.nextElement();
				String klass = bundle.getString(key);
				try
				{
					// A bad entry is logged and skipped inside this inner try, so the remaining
					// keys still register.
					FACTORIES.put(
						key.toLowerCase(),
						Class.forName(klass).newInstance());
				}
				catch(Exception e)
				{
					System.err.println(
						"ChartFactory:<cinit>:" +
						"Invalid factory '" + key + "':" + klass + 
						":" + Strings.toString(e));
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	} // static


	/**
	 * Create a factory.
	 */
	public ChartFactory()
	{
	}


	/**
	 * Copy constructor.
	 */
	public ChartFactory(ChartFactory factory)
	{
	}


	/**
	 * Wrap a paint with an address and a description taken from the data,
	 * the paint itself or the given formats, if any is available.
	 */
	protected static Paint annotate(
		Paint paint,
		TupleData data,
		int index,
		int altIndex,
		Type type,
		TupleType addressType,
		TupleType descriptionType)
	{
		// The sources are tried in order: values from the data, then the paint's own annotation,
		// then the address and description formats. A later source fills only a value that is
		// still null.
		String href = Strings.stringify(data.getValue(index, type));
		String alt = Strings.stringify(data.getValue(altIndex));

		if(paint instanceof Annotated)
		{
			Annotated annotated = (Annotated)paint;
			if(href == null)
			{
				href = Strings.nullify(annotated.getAddress());
			}
			if(alt == null)
			{
				alt = Strings.nullify(annotated.getDescription());
			}
		}

		// A format that cannot render this tuple is ignored, which leaves the value null for the
		// final check.
		if(href == null && addressType != null)
		{
			try
			{
				href = Strings.nullify(addressType.toData(data));
			}
			catch(InvalidDataException ex)
			{
			}
		}

		if(alt == null && descriptionType != null)
		{
			try
			{
				alt = Strings.nullify(descriptionType.toData(data));
			}
			catch(InvalidDataException ex)
			{
			}
		}

		// The paint is wrapped only if an address or description was found; otherwise the original
		// paint is returned unchanged. Both strings are expanded against the tuple before
		// wrapping.
		if(href != null || alt != null)
		{
			paint =
			new IndirectAnnotatedPaint(
				paint, Strings.expand(href, data), Strings.expand(alt, data));
		}

		return paint;
	}


	/**
	 * A negative index yields null instead of a type.
	 */
	public static Type createChannelType(
		URL url, Color minColor, Color maxColor, int index, ChartData data)
	throws InvalidDataException
	{
		return(
			index >= 0?
			createChannelType(url, minColor, maxColor, new int[] { index }, data):
			null);
	}


	/**
	 * Uses a colour scale only when both colours are given, spanning the summary minimum to
	 * maximum over the listed channels. If only one colour is given, the result is a plain
	 * PaintType, just as when neither is.
	 */
	public static Type createChannelType(
		URL url, Color minColor, Color maxColor, int[] indices, ChartData data)
	throws InvalidDataException
	{
		PaintType type;

		if(minColor != null && maxColor != null)
		{
			ChartData.Summary summary = data.getSummary(indices);
			type =
			new ColorScaleType(
				null, null, url,
				summary.minValue, summary.maxValue,
				minColor, maxColor,
				false);
		}
		else
		{
			type = new PaintType(null, null, url);
		}

		return type;
	}


	/**
	 * The encoder type is compared case-insensitively. SVGChart is looked up by name and built
	 * through its (ChartFactory, ChartAttributes) constructor, and any failure there is rethrown
	 * as an Error.
	 */
	public Chart createChart(ChartAttributes attrs)
	{
		Chart chart;

		String type = attrs.getEncoderType();
		if(type != null && type.equalsIgnoreCase("image/svg-xml"))
		{
			try
			{
				Class klass = Class.forName("com.nortatix.graphics.chart.SVGChart");
				Object[] args = new Object[]{ this, attrs };
				Class[] types =
				new Class[]{
					Class.forName("com.nortatix.graphics.chart.ChartFactory"),
					Class.forName("com.nortatix.graphics.chart.ChartAttributes") };
				Constructor ctor = klass.getConstructor(types);
				chart = (Chart)ctor.newInstance(args);
			}
			catch(Exception e)
			{
				throw
				new Error(
					"ChartFactory:createChart:" +
					"Unable to create a SVGChart:" + Strings.toString(e));
			}
		}
		else
		{
			chart = new BufferedChart(this, attrs);
		}

		return chart;
	}


	/**
	 * Create a chart using the given chart attributes and a known kernel
	 * dimension.
	 * @param[in] attrs Chart attributes.
	 * @param[in] kernelWidth Width of the kernel.
	 * @param[in] kernelHeight Height of the kernel.
	 * @param[in] aspect Keep aspect ratio if set.
	 */
	public Chart createChart(
		ChartAttributes attrs,
		double kernelWidth, double kernelHeight,
		boolean aspect)
	throws InvalidDataException
	{
		// The kernel is scaled so width plus height equals 100; for example, a 300x100 kernel
		// gives scale 0.25 and a 75x25 base size. kernelWidth + kernelHeight must be nonzero, or
		// scale becomes infinite or NaN.
		boolean widthSet = attrs.isWidthSet(), heightSet = attrs.isHeightSet();
		float sx = 0f, sy = 0f; 
		double kx = 1, ky = 1;

		double scale = 100D / (kernelWidth + kernelHeight); 

		double width = kernelWidth * scale, height = kernelHeight * scale;

		// With no size set, the base size is used, rounded: 75x25 in the example.
		if(!widthSet && !heightSet)
		{
			attrs.setWidth(new Integer((int)(width+0.5)));
			attrs.setHeight(new Integer((int)(height+0.5)));
		}
		else
		if(widthSet)
		{
			if(heightSet)
			{
				int w = attrs.getWidth().intValue(), h = attrs.getHeight().intValue();

				// k(width)=width
				kx = w / width;

				// k(height)=height
				ky = h / height;

				// With aspect kept, the smaller factor wins and the spare room is split into equal
				// margins. For a 150x100 target and a 75x25 base, kx = 2 and ky = 4, so sy = (100
				// - 25*2)/2 = 25 and the chart is centred vertically.
				if(aspect)
				{
					if(kx < ky)
					{
						sy = (float)((h - height * kx) / 2);
						ky = kx;
					}
					else
					{
						sx = (float)((w - width * ky) / 2);
						kx = ky;
					}
				}
			}
			else
			{
				// With only the width set, the height follows the kernel's ratio: a width of 150
				// on a 75x25 base gives factor 2 and a height of 50.
				kx = ky = attrs.getWidth().intValue() / width;
				attrs.setHeight(new Integer((int)(height*kx+0.5)));
			}
		}
		else
		{
			kx = ky = attrs.getHeight().intValue() / height;
			attrs.setWidth(new Integer((int)(width*kx+0.5)));
		}

		// On OutOfMemoryError both dimensions are halved and creation is retried, until either
		// dimension is 2 or less, when the error is rethrown; sx and sy keep their first values
		// across retries.
		for(;;)
		{
			try
			{
				Chart chart = createChart(attrs);
				// Shifts drawing by the margins and shrinks the chart bounds by twice each margin,
				// so later drawing fills only the centred area.
				chart.getGraphics().translate(sx, sy);

				Rectangle2D bounds = chart.getBounds();
				bounds.setFrame(
					0, 0, bounds.getWidth()-sx-sx, bounds.getHeight()-sy-sy);

				return chart;
			}
			catch(OutOfMemoryError e)
			{
				System.err.println(
					"Error:ChartFactory:createImage:" +
					"OutOfMemoryError while creating a " +
					attrs.getWidth() + "x" + attrs.getHeight() + " image:" +
					Strings.toString(e));

				int w = attrs.getWidth(), h = attrs.getHeight();

				if(w > 2 && h > 2)
				{
					attrs.setWidth(new Integer(w/2));
					attrs.setHeight(new Integer(h/2));
				}
				else
				{
					throw e;
				}
			}
		}
	}


	/**
	 * Uses a fresh ChartObjectAttributes as the attributes.
	 */
	public Chart createChart(ChartData data)
	throws InvalidDataException
	{
		return createChart(data, new ChartObjectAttributes());
	}


	public Chart createChart(ChartData data, ChartAttributes attrs)
	throws InvalidDataException
	{
		return createChart(attrs);
	}


	/**
	 * Derive a format from the parent type with the given specs and
	 * additional values, or null if the parent or the specs are missing.
	 */
	public static TupleType createFormat(
		TupleType parent, String specs, Map map)
	{
		// Works on a dup of parent, not on parent itself; additional values are set before the
		// specs.
		TupleType type;

		if(parent != null && specs != null)
		{
			type = (TupleType)parent.dup();
			type.setAdditionalValues(map);
			type.setSpecs(specs);
		}
		else
		{
			type = null;
		}

		return type;
	}


	/**
	 * Draw a text label on a chart.
	 */
	protected static void drawLabel(
		Graphics2D g, Paint foreground, Paint background, Font font, String text,
		int anchor, float w, float h, float angle,
		float sx, float sy, float kx, float ky)
	{
		// A null text or font draws nothing.
		if(text != null && font != null)
		{
			Rectangle2D element = font.getStringBounds(text, FRC);

			// Scale to device coordinates.
			AffineTransform transform = AffineTransform.getRotateInstance(-angle);
			transform.scale(kx, ky);

			// Center element on origin.
			transform.translate(-element.getCenterX(), -element.getCenterY());

			// Get size of element once scaled and roated.
			Rectangle2D bounds = transform.createTransformedShape(element).getBounds2D();
			float elementWidth = (float)bounds.getWidth(), elementHeight = (float)bounds.getHeight();

			// ks is the shrink factor that makes the rotated, scaled bounds fit the w by h box;
			// for example, bounds 200 wide and 10 high in a 100x20 box give ks = min(0.5, 1) =
			// 0.5, so the font size is halved.
			float ks =
			Math.min(
				elementWidth < w? 1: w / elementWidth,
				elementHeight < h? 1: h / elementHeight);

			// If scale is less then one, the element (label) does not fit and requires shrinking.
			if(ks < 1)
			{
				font = font.deriveFont(ks*font.getSize2D());
				element = font.getStringBounds(text, FRC);
				bounds =  transform.createTransformedShape(element).getBounds2D();
				elementWidth = (float)bounds.getWidth();
				elementHeight = (float)bounds.getHeight();
			}

			// For LEFT or RIGHT, the label centre moves by half the leftover width. For example, w
			// = 100 and a width of 60 give dx = -20 for LEFT, so the label's left edge meets sx
			// when it is not rotated.
			float space = w - elementWidth, dx;
			switch(anchor)
			{
			case RenderAttributes.LEFT: dx = -space/2; break; // Left aligned.
			case RenderAttributes.RIGHT: dx = space/2; break; // Right aligned.
			default: dx = 0;
			}

			// Transformation to render the label.
			// Preserve coordinate system:
			AffineTransform backup = g.getTransform();

			// Only the transform is restored at the end; font and paint stay as set here on g.
			g.setFont(font);
			// Moves to the centre of the box, then rotates and scales there, so the label turns
			// about its own centre.
			g.translate(sx+w/2+dx, sy+h/2);
			g.rotate(angle);
			g.scale(kx, ky);
			// The string bounds are relative to the baseline, so after this shift drawString at
			// (0,0) and the background fill of element cover the same area.
			g.translate(-element.getCenterX(), -element.getCenterY());

			if(background != null)
			{
				g.setPaint(background);
				g.fill(element);
			}

			g.setPaint(foreground);
			g.drawString(text, 0, 0);

			// Reinstate coordinate system.
			g.setTransform(backup);
		}
	} // protected static void drawLabel()


	public abstract Dupable dup()
	throws DupNotSupportedError;


	/**
	 * Retrieve a named chart factory.
	 */
	public static ChartFactory getFactory(String id)
	throws NotFoundException
	{
		// The id is used as given, so factories loaded from the bundle match only lowercase ids.
		if(id == null)
		{
			throw new NotFoundException("ChartFactory:getFactory:null type");
		}

		ChartFactory result = (ChartFactory)FACTORIES.get(id);

		if(result == null)
		{
			throw
			new NotFoundException(
				"ChartFactory:getFactory:No factory registered for '" +
				id + "'");
		}

		return result;
	} // static public ChartFactory getFactory(String id)


	/**
	 * argv follows the printed usage: argv[2] selects the factory, argv[1] is the output file and
	 * argv[14] holds the data. With more than 15 arguments, the data come from space-separated
	 * lists, with start and stop split on '|'. Otherwise argv[14] names an XML file read by
	 * ChartXMLDataBuffer, loaded by name.
	 */
	public static void main(String[] argv)
	{
		try
		{
			ChartFactory factory = getFactory(argv[2]);

			JoinedDataBuffer data;
			if(argv.length > 15)
			{
				data =
				new JoinedDataBuffer(
					null,
					new DataBuffer[] {
						new ListDataBuffer(new FloatType("value"), argv[14], ' '),
						argv.length > 15? new ListDataBuffer(new FloatType("value"), argv[15], ' '): null,
						argv.length > 16? new ListDataBuffer(new TextType("label"), argv[16], ' '): null,
						argv.length > 17? new ListDataBuffer(new PaintType("color"), argv[17], ' '): null,
						argv.length > 18? new ListDataBuffer(new PaintType("paint"), argv[18], ' '): null,
						argv.length > 19? new ListDataBuffer(new TimestampType("start"), argv[19], '|'): null,
						argv.length > 20? new ListDataBuffer(new TimestampType("stop"), argv[20], '|'): null,
					},
					null);
			}
			else
			{
				FileReader reader = new FileReader(argv[14]);
				Class klass = Class.forName("com.nortatix.graphics.chart.ChartXMLDataBuffer");
				Object[] args = new Object[]{ reader };
				Class[] types =
				new Class[]{ Class.forName("java.io.Reader") };
				Constructor ctor = klass.getConstructor(types);
				data = (JoinedDataBuffer)ctor.newInstance(args);
			}

			ChartData chartData = new ChartData(data);

			ChartObjectAttributes attrs = new ChartObjectAttributes();
			attrs.setEncoderType(argv[0]);
			attrs.setWidth(new Integer(argv[3]).intValue());
			attrs.setHeight(new Integer(argv[4]).intValue());

			attrs.setValueFormat(argv[5]);

			// Back color and stroke:
			RenderAttributes back = attrs.getBack();
			back.setPaint(PaintType.createPaint(argv[6]));
			back.setStroke(StrokeType.createStroke(argv[7]));

			// Axis and back:
			ChartAxes axes = attrs.getAxes();
			if(axes == null)
			{
				axes = new ChartAxes();
			}
			axes.getAxis(X).setAngle(new Float(argv[8]));
			axes.getAxis(Y).setAngle(new Float(argv[9]));
			axes.getAxis(X).setLabelRotation(new Float(argv[10]).floatValue());

			RenderAttributes render = axes.getRender();
			render.setPaint(PaintType.createPaint(argv[11]));
			render.setStroke(StrokeType.createStroke(argv[12]));
			render.setFont(FontType.createFont(argv[13]));

			// Channel 0 always gets a fixed dark red, wide stroke and x-shaped marker.
			ChannelAttributes channelattrs = new ChannelAttributes(null, null, new PlotRenderAttributes(), null, null, null);
			RenderAttributes channelrender = channelattrs.getRender();
			channelrender.setPaint(PaintType.createPaint("darkred"));
			channelrender.setStroke(StrokeType.createStroke("wide-2"));
			channelrender.setShape(ShapeType.createShape("x"));

			chartData.setAttributes(0, channelattrs);

			Chart chart = factory.createChart(chartData, attrs);

			chart.putImage(argv[1]);

			System.err.println("Ready.");
		}
		catch(Exception e)
		{
			e.printStackTrace();

			// Any exception, including too few arguments, prints the trace followed by the usage
			// line.
			System.err.println(
				"Usage: mime file type " +
				"width height labelformat background stroke " +
				"xrot yrot zrot axispaint axisstroke axisfont " +
				"xdata x2data labeldata colordata paintdata startdata stopdata");
		}
	}


	/**
	 * Stores the key as given and replaces any factory already under it.
	 */
	public static void registerFactory(String type, ChartFactory factory)
	{
		FACTORIES.put(type, factory);
	}


	/**
	 * Derive a set of three paints (dark, normal, bright) from an input paint.
	 */
	protected static Paint[] shade(Paint paint)
	{
		// Null yields null; PaintValue and Color get derived darker and brighter variants; any
		// other paint fills all three slots itself.
		Paint[] result;

		if(paint == null)
		{
			result = null;
		}
		else
		{
			result = new Paint[3];
			if(paint instanceof PaintValue)
			{
				result[DARK] = ((PaintValue)paint).darkerPaint();
				result[NORMAL] = paint;
				result[BRIGHT] = ((PaintValue)paint).brighterPaint();
			}
			else
			if(paint instanceof Color)
			{
				result[DARK] = ColorData.darkerPaint((Color)paint);
				result[NORMAL] = paint;
				result[BRIGHT] = ColorData.brighterPaint((Color)paint);
			}
			else
			{
				result[DARK] = paint;
				result[NORMAL] = paint;
				result[BRIGHT] = paint;
			}
		}

		return result;
	}


	/**
	 * Removes by exact key, so bundle entries need their lowercased key.
	 */
	public static void unregisterFactory(String type)
	{
		FACTORIES.remove(type);
	}

} // public abstract class ChartFactory
