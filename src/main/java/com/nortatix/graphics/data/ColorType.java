package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NullDataException;
import com.nortatix.data.Type;

import java.awt.Color;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class contains NortatixCore DataType descriptor for
 * color values.
 * Colors are parsed with color names, with RGB format or
 * with ARGB format.
 * @see com.nortatix.graphics.data.ColorData
 */

public class ColorType extends PaintType
{
	public static final String TAG = "COLOR"; // XML Tag content

	private static Hashtable COLORS = new Hashtable(); 
	// Table for color objects.

	private static final int SEPARATOR = '-';
	private static final int ALFAINPERCENTS = '%';

	static // Load the named colors
	{
		try { ResourceBundle rb = ResourceBundle.getBundle(
				"com.nortatix.graphics.data.colors",Locale.getDefault());
			  String name, value;
			  for (Enumeration keys = rb.getKeys(); keys.hasMoreElements(); )
				{ name = (String)keys.nextElement();
				  value = rb.getString(name);
                  try { COLORS.put(name.toLowerCase(),decode(value,null)); }
				  catch (Exception e)
					{ System.err.println(new StringBuffer("ColorType:static initializer:Invalid color '")
						.append(name).append("':").append(e.getMessage()).toString()); }
				} }
		catch (Exception e)
			{ System.err.println("ColorType:static initializer:");
			  e.printStackTrace(); }
	}

	public ColorType(ColorType type)

		{ super(type); }

	/**
	 * Create a new color data object
	 * @param name The type name.
	 */

	public ColorType(String name)

		{ super(TAG,name,null,null); }

	/**
	 * Get a color with the following syntax:
	 * - Color name
	 * - RGB hexadecimal value
	 * - red-green-blue[-alpha[%]] decimal components
	 * @throws InvalidDataException if color format
	 * is invalid.
	 * @see #decode(String,ParsePosition)
	 */

	public static Color decode(String desc)
		throws InvalidDataException

		{ return decode(desc,null); }

	/**
	 * Get a color with the following syntax:
	 * - Color name
	 * - RGB hexadecimal value
	 * - red-green-blue[-alpha[%]] decimal components
	 * @throws InvalidDataException if color format or position string is
	 * invalid.
	 * @see #decode(String)
	 */

	public static Color decode(String desc, ParsePosition position)
		throws InvalidDataException
	{
		if (position != null)
			throw new Error("ColorType:decode:ParsePosition not supported");

		if ((desc == null) || (desc.length() == 0))
			throw new NullDataException("ColorType:decode:Invalid empty color");

		Color color;
		synchronized (COLORS) { color = (Color)COLORS.get(
			desc.toLowerCase());
		}

		if (color == null)
			try { // Try to decode with color representation
				  String a, b, c;
				  int i, j = desc.indexOf(SEPARATOR);
                  int k = desc.indexOf(SEPARATOR,j+1);
                  int l = desc.indexOf(SEPARATOR,k+1);
                  a = desc.substring(0,j);
                  b = desc.substring(j+1,k);
                  if (l < 0)
					{ c = desc.substring(k+1);
					  color = new Color(
					    Integer.parseInt(a),
						Integer.parseInt(b),
						Integer.parseInt(c)
				      ); } else { c = desc.substring(k+1,l);
                      if ((i = desc.indexOf(ALFAINPERCENTS,l+1)) < 0) // Alpha in absolute value
                      { i = Integer.parseInt(desc.substring(l+1));
					    color = new Color(
                          Integer.parseInt(a),
                          Integer.parseInt(b),
                          Integer.parseInt(c),
                          i
				        ); } else { i = Integer.parseInt(desc.substring(l+1,i));
                        color = new Color(
				          Integer.parseInt(a),
                          Integer.parseInt(b),
                          Integer.parseInt(c),
                          i * 0xff / 100
				        ); } }
		   } catch (Exception e)
			   { try { color = Color.decode(desc); }
			     catch (Exception e2)
					{ throw new InvalidDataException(new StringBuffer("ColorType:decode:Invalid color:").append(desc).toString()); } }

		return color; // It is decoded
	}

	/**
	 * Get a deep copy of this color data type object
	 */

	public Dupable dup() { return new ColorType(this); }

	/**
	 * Get a string with the RGB hexadecimal representation
	 * of an java.awt.Color object.
	 */

	public static String encode(Color color)
	{
		int red, green, blue, rgb;

		rgb = color != null ? color.getRGB() : 0;

		String val, hex = new StringBuffer("#").toString();

		red = rgb >> 16 & 0xFF;
		green = rgb >> 8 & 0xFF;
		blue = rgb & 0xFF;

		val = Integer.toString(red, 16);
		hex = new StringBuffer(hex).append(val.length() == 1 ? new StringBuffer("0").append(val).toString() : val).toString();
		val = Integer.toString(green, 16);
		hex = new StringBuffer(hex).append(val.length() == 1 ? new StringBuffer("0").append(val).toString() : val).toString();
		val = Integer.toString(blue, 16);
		hex = new StringBuffer(hex).append(val.length() == 1 ? new StringBuffer("0").append(val).toString() : val).toString();

		return hex;
	}

	/**
	 * Compare this with another.
	 * @param object The object to compare.
	 */

	public boolean equals(Object object)
		 { return super.equals(object) && object instanceof ColorType; }

	/**
	 * Get the table of named colors loaded from
	 * the color resource bundle.
	 */

	public static Hashtable getColors()
		{ return COLORS; }

	/**
	 * Get a color data type unit value.
	 * It is not implemented for colors.
	 * @throws Error always.
	 */

	public DataValue one()

		{ throw new Error("ColorType:one:Unimplemented"); }

	/**
	 * Get color data from a Color object, a number or
	 * its string representation.
	 * @param object Object to wrap.
	 */

	public DataValue toData(Object object)
		throws InvalidDataException
	{
		if (object == null)
			throw new NullDataException("ColorType:toData:Null value");

		if (object instanceof Color)
			return new ColorData(this,(Color)object);
		else if (object instanceof Number)
			return new ColorData(this,((Number)object).intValue());
		else return toData(object.toString());
	}

	/**
	 * Get color data from its string representation.
	 * @param text String representation of the value.
	 * @param position Position in the description string.
	 * @see #decode(String,ParsePosition)
	 */

	public DataValue toData(String text, ParsePosition position)
		throws InvalidDataException

		{ return new ColorData(this,text,position); }

	/**
	 * Get color data zero value.
	 * It is not implemented for colors.
	 * @throws Error always.
	 */

	public DataValue zero()

		{ throw new Error("ColorType:zero:Unimplemented"); }
}
