package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;
import com.nortatix.graphics.CompareGraphics;

import java.awt.Color;
import java.awt.Paint;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * This class implements an utility class wrapping a java.awt.Color
 * into a NortatixCore DataValue class to make possible database 
 * data storage.
 * @see java.awt.Color
 */

public class ColorData extends Color implements PaintValue
{
	// Constants

	/**
	 * Default color darken/lighten scale level.
	 */
	public static final float DEFAULTSCALE = 0.7f;

	// Data members

	/**
	 * The type.
	 */
	protected Type M_type;

	/**
	 * Create a new color data object from a color value info.
	 * @param color The original color data.
	 * @param dup Whether to do a deep copy on it.
	 */

	public ColorData(ColorData color, boolean dup)

		{ this(
			dup ? (PaintType)color.getType().dup() : (PaintType)color.getType(),
			color
		); }

	/**
	 * Create a new color data object
	 * @param type The data type.
	 * @param rgb The color value. Can be obtained with
	 * the Color class own getRGB() method.
	 */

	public ColorData(PaintType type, int rgb)

		{ super(rgb); M_type = type; }

	/**
	 * Create a new color data object
	 * @param type The data type.
	 * @param r The Red color component (0-255).
	 * @param g The Green color component (0-255).
	 * @param b The Blue color component (0-255).
	 * @see java.awt.Color
	 */

	public ColorData(PaintType type, int r, int g, int b)

		{ super(r,g,b); M_type = type; }

	/**
	 * Create a new color data object
	 * @param type The data type.
	 * @param r The Red color component (0-255).
	 * @param g The Green color component (0-255).
	 * @param b The Blue color component (0-255).
	 * @param a The Alpha color component (0-255).
	 * @see java.awt.Color
	 */

	public ColorData(PaintType type, int r, int g, int b, int a)

		{ super(r,g,b,a); M_type = type; }

	/**
	 * Create a new color data object
	 * @param type The data type.
	 * @param rgb The color value. Can be obtained with
	 * the Color class own getRGB() method.
	 * @param hasalpha Alpha transparency flag.
	 * @see java.awt.Color
	 */

	public ColorData(PaintType type, int rgb, boolean hasalpha)

		{ super(rgb,hasalpha); M_type = type; }

	/**
	 * Create a new color data object from a Color object data.
	 * @param type The data type.
	 * @param color The java Color object that will be wrapped.
	 * @see java.awt.Color
	 */

	public ColorData(PaintType type, Color color)

		{ this(type,color != null ? color.getRGB() : 0,color != null); }

	/**
	 * Create a new color data object from a Color object
	 * data and an alpha (transparency) value
	 * @param type The data type.
	 * @param color The java Color object that will be wrapped.
	 * @param alpha The alpha transparency value (0.0f - 1.0f).
	 * @param scalealpha Whether the alpha value will be scaled
	 * by the color's own alpha.
	 * @see java.awt.Color
	 */

	public ColorData(PaintType type, Color color, float alpha, boolean scalealpha)

		{ this(
			type,
			getRGBA(color,alpha,scalealpha),
			true // It has transparency.
		); }

	/**
	 * Create a new color data object from string text data.
	 * @param type The data type.
	 * @param text String representation of the color.
	 * It will be decoded by ColorType::decode method.
	 * @see com.nortatix.graphics.data.ColorType#decode
	 */

	public ColorData(PaintType type, String text)
		throws InvalidDataException

		{ this(type,text,null); }

	/**
	 * Create a new color data object from string text data and
	 * a parse position position.
	 * @param type The data type, which must be a color type.
	 * @param text String representation of the color.
	 * It will be decoded by ColorType::decode method.
	 * @param position A ParsePosition object. It is not
	 * supported for colors and must be null.
	 * @throws InvalidDataException if any of the parameters
	 * is not valid.
	 * @see com.nortatix.graphics.data.ColorType#decode
	 */

	public ColorData(PaintType type, String text, ParsePosition position)
		throws InvalidDataException

	{ super(((ColorType)type).decode(text,position).getRGB(),true);
		M_type = type; }

	/**
	 * Sum color values.
	 * @param value The value for the operation .
	 * @return The result of the operation.
	 * @throws InvalidDataException always, since color data can't be summed.
	 */

	public DataValue add(DataValue value)
		throws InvalidDataException

		{ throw new InvalidDataException("ColorData:add: adding color data is not supported yet"); }

	/**
	 * Get a brighter paint of this color.
	 */

	public Paint brighterPaint() {

		return new ColorData((PaintType)getType(),
			brighterPaint(getRed()),
			brighterPaint(getGreen()),
			brighterPaint(getBlue()),
			getAlpha()
		); }

	/**
	 * Get a brighter color version of a component.
	 * @see java.awt.Color::brighter
	 */

	public static int brighterPaint(int color)

		{ return brighterPaint(color,DEFAULTSCALE); }

	/**
	 * Get a brighter paint
	 * @param color Original color component
	 * @param scale Lighten scale (0.0f-1.0f)
	 * @return int A brighter color version of a component.
	 * @see java.awt.Color::brighter
	 */

	public static int brighterPaint(int color, float scale)
	{
		scale = cropColorScale(scale);

		int i = scale == 0.0f ? 255 : (int)((float)color / scale + 1.0f);
		if (i > 255) i = 255;
		else if (i < 0) i = 0;

		return i;
	}

	/**
	 * Get a brighter color version of a Color value
	 * @param color Original color.
	 * @see java.awt.Color::brighter
	 */

	public static Color brighterPaint(Color color)

		{ return new Color(
			brighterPaint(color.getRed()),
			brighterPaint(color.getGreen()),
			brighterPaint(color.getBlue()),
			color.getAlpha()
		); }

	/**
	 * Get a brighter color version of a Color value
	 * @param color Original color component
	 * @param scale Lighten scale (0.0f-1.0f)
	 * @return Color A brighter color version of the color
	 * @see java.awt.Color::brighter
	 */

	public static Color brighterPaint(Color color, float scale)

		{ return new Color(
			brighterPaint(color.getRed(),scale),
			brighterPaint(color.getGreen(),scale),
			brighterPaint(color.getBlue(),scale),
			color.getAlpha()
		); }

	/**
	 * Obtain ceil value. 
	 * It can not be implemented for ColorData objects.
	 * @param value Not used.
	 * @throw Error always.
	 */

	public DataValue ceil(DataValue value)

		{ throw new Error("ColorData:ceil:Operation not supported"); }

	/**
	 * Compare this color value with another one. 
	 * @param object Object to be compared. Other instances
	 * will return a more than.
	 * @return 0 if its the same, <0 if is less and >0 if it's more.
	 * @see com.nortatix.graphics.CompareGraphics
	 * @see com.nortatix.graphics.CompareGraphics#compareTo
	 */

	public int compareTo(Object object)
	{
		if (!(object instanceof Color)) return 1;

		return CompareGraphics.compareTo(this,(Color)object);
	}

	/**
	 * Limit a scale to the range 0.0f-1.0f.
	 */

	protected static float cropColorScale(float scale)
	{
		if (scale < 0.0f) return 0.0f;
		else if (scale > 1.0f) return 1.0f;

		return scale;
	}

	/**
	 * Get a darker paint of this color.
	 */

	public Paint darkerPaint() {

		return new ColorData((PaintType)getType(),
			darkerPaint(getRed()),
			darkerPaint(getGreen()),
			darkerPaint(getBlue()),
			getAlpha()
		); }

	/**
	 * Get a darker color version of a component.
	 * @see java.awt.Color::darker
	 */

	public static int darkerPaint(int color)

		{ return darkerPaint(color,DEFAULTSCALE); }

	/**
	 * Get a darker paint
	 * @param color Original color component
	 * @param scale Degrade scale (0.0f-1.0f)
	 * @return int A darker color version of a component.
	 * @see java.awt.Color#darker
	 */

	public static int darkerPaint(int color, float scale)
	{
		int i = (int)(color * cropColorScale(scale));
		if (i == color) i--;

		if (i > 255) i = 255;
		else if (i < 0) i = 0;

		return i;
	}

	/**
	 * Get a darker color version of a Color value
	 * @param color Original color.
	 * @see java.awt.Color::darker
	 */

	public static Color darkerPaint(Color color)

		{ return new Color(
			darkerPaint(color.getRed()),
			darkerPaint(color.getGreen()),
			darkerPaint(color.getBlue()),
			color.getAlpha()
		); }

	/**
	 * Get a darker color version of a Color value
	 * @param color Original color component
	 * @param scale Degrade scale (0.0f-1.0f)
	 * @return Color A darker color version of the color
	 * @see java.awt.Color::darker
	 */

	public static Color darkerPaint(Color color, float scale)

		{ return new Color(
			darkerPaint(color.getRed(),scale),
			darkerPaint(color.getGreen(),scale),
			darkerPaint(color.getBlue(),scale),
			color.getAlpha()
		); }

	/**
	 * Obtain deinterpolation value. 
	 * It can not be implemented for ColorData objects.
	 * @param a Not used.
	 * @param b Not used.
	 * @throws InvalidDataException always.
	 */

	public double deinterpolate(DataValue a, DataValue b)
		throws InvalidDataException

		{ throw new InvalidDataException("ColorData:deinterpolate:Operation not supported"); }

	/**
	 * Get a deep copy of this colorpaint data object.
	 */

	public Dupable dup()
		{ return new ColorData(this,true);}

	/**
	 * Obtain floor value. 
	 * It can not be implemented for ColorData objects.
	 * @param value Not used.
	 * @throw Error always.
	 */

	public DataValue floor(DataValue value)

		{ throw new Error("ColorData:floor:Operation not supported"); }

	/**
	 * Get the ARGB value of a color with the alpha transparency
	 * applied to it.
	 * @param color The original color to be changed.
	 * @param alpha The alpha transparency value (0.0f - 1.0f).
	 * @param scalealpha Whether the alpha value will be scaled
	 * by the color's own alpha.
	 */

	public static int getRGBA(Color color, float alpha, boolean scalealpha)
	{
		int argb = color != null ? color.getRGB() : 0;

		int a = (int)(alpha * (float) 255);
		if (a < 0) a = 0; else if (a > 255) a = 255;

		if (scalealpha)
			{ a *= color != null ? color.getAlpha() : 255;
			  a /= 255; }

		return argb & 0xffffff | a << 24;
	}

	/**
	 * Obtain specifications string.
	 * For color datas, they are the same as its type
	 * @see #getType
	 */

	public String getSpecs()

		{ return getType().getSpecs(); }

	/**
	 * Get the color type.
	 * @see com.nortatix.graphics.data.PaintValue
	 */

	public Type getType()
		{ return M_type; }

	/**
	 * Obtain interpolation value. 
	 * It can not be implemented for ColorData objects.
	 * @param a Not used.
	 * @param b Not used.
	 * @throws InvalidDataException always.
	 */

	public DataValue interpolate(double a, DataValue b)
		throws InvalidDataException

		{ throw new InvalidDataException("ColorData:interpolate:Operation not supported"); }

	/**
	 * Obtain the maximum value of this color and any other one.
	 * They are compared by its value, not channel by channel.
	 * @param value The color to compare with.
	 * @throws InvalidDataException if the value is not a color.
	 * @return The maximum value of both. 
	 * @see #compareTo
	 */

	public DataValue max(DataValue value)
		throws InvalidDataException
	{
		if (!(value instanceof Color))
			throw new InvalidDataException(new StringBuffer("ColorData:max:'").append(value).append("' is not a color").toString());

		if (compareTo(value) < 0) return value;

		return this;
	}

	/**
	 * Obtain the minimum value of this color and any other one.
	 * They are compared by its value, not channel by channel.
	 * @param value The color to compare with.
	 * @throws InvalidDataException if the value is not a color.
	 * @return The minimum value of both. 
	 * @see #compareTo
	 */

	public DataValue min(DataValue value)
		throws InvalidDataException
	{
		if (!(value instanceof Color))
			throw new InvalidDataException(new StringBuffer("ColorData:min:'").append(value).append("' is not a color").toString());

		if (compareTo(value) <= 0) return this;

		return value;
	}

	/**
	 * Get the next value for this color. Color objects
	 * scan is not supported, so this object will be returned
	 * as the following color.
	 * @return Paint The next paint object.
	 */

	public Paint next() { return this; }

	/**
	 * Color boolean function to set the alpha transparency of an existing
	 * color
	 * @param color The original color to be change.
	 * @param alpha The alpha transparency value (0.0f - 1.0f).
	 * @return Color a new color with the new alpha selected.
	 */

	public static Color setAlpha(Color color,float alpha)
	{
		if (color == null)
			color = Color.black;

		int a = (int)(alpha * 255f);
		if (a < 0) a = 0; else if (a > 255) a = 255;

		if (color.getAlpha() != a)
			color = new Color(getRGBA(color,alpha,false),true);
		
		return color;
	}

	/**
	 * Set the value for this ColorData object. 
	 * Not supported, since this objects are inmutable.
	 * @param text Not used.
	 * @param position Not used.
	 * @throws InvalidDataException always.
	 */

	public void setValue(String text, ParsePosition position)
		throws InvalidDataException

		{ throw new InvalidDataException("ColorData:setValue:ColorData objects are immutable"); }

	/**
	 * Substract color values.
	 * @param value Not used.
	 * @throws InvalidDataException always.
	 */

	public DataValue sub(DataValue value)
		throws InvalidDataException

		{ throw new InvalidDataException("ColorData:sub:'color substracting is not supported yet"); }

	/**
	 * Add this color as an integer column value to
	 * a precompiled statement.
	 */

	public PreparedStatement toStatement(PreparedStatement stmt,int index)
		throws SQLException

		{ stmt.setInt(index,getRGB());
			return stmt; }

	/**
	 * Obtain unit value. 
	 * It can not be implemented for ColorData objects.
	 * @param value Not used.
	 * @throw Error always.
	 */

	public DataValue unit(DataValue value)

		{ throw new Error("ColorData:unit:Operation not supported"); }
}
