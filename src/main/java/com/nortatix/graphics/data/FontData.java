package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;

import java.awt.Font;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * This class implements an utility class wrapping a java.awt.Font
 * into a NortatixCore DataValue class to make possible database 
 * data storage.
 * @see java.awt.Font
 */

public class FontData extends Font implements DataValue,Dupable
{
	// Data members

	/**
	 * The data type.
	 * @see com.nortatix.graphics.data.FontType
	 */

	protected FontType M_type;

	/**
	 * Create a new font data object from a font value info.
	 * @param font The original font data.
	 * @param dup Whether to do a deep copy on it.
	 */

	public FontData(FontData font, boolean dup)

		{ this(
			dup ? (FontType)font.getType().dup() : (FontType)font.getType(),
			font
		); }

	/**
	 * Create a new font data object from a Font object and a font type.
	 * @param type The font data type.
	 * @param font The font object, from where its data is obtained.
	 * @see java.awt.Font
	 */

	public FontData(FontType type, Font font)

		{ super(font.getAttributes()); M_type= type; }

	/**
	 * Create a new font data object from string text data.
	 * @param type The font data type.
	 * @param text String representation of the font.
	 * It will be decoded by FontType::decode method.
	 * @see com.nortatix.graphics.data.FontType#decode
	 */

	public FontData(FontType type, String text)
		throws InvalidDataException

		{ this(type,text,null); }

	/**
	 * Create a new font data object from string text data and
	 * a parse position position.
	 * @param type The font data type.
	 * @param text String representation of the font.
	 * It will be decoded by FontType::decode method.
	 * @param position A ParsePosition object.
	 * @throws InvalidDataException if any of the parameters
	 * is not valid.
	 * @see com.nortatix.graphics.data.FontType#decode
	 */

	public FontData(FontType type, String text, ParsePosition position)
		throws InvalidDataException

	{ super(FontType.decode(text,position).getAttributes());
		M_type = type; }

	/**
	 * Sum font values. It can not be implemented for FontData objects.
	 * @param value Not used.
	 * @return The result of the operation.
	 * @throws InvalidDataException always.
	 */

	public DataValue add(DataValue value)
		throws InvalidDataException

		{ throw new InvalidDataException("FontData:add: adding fonts is not supported yet"); }

	/**
	 * Obtain ceil value. 
	 * It can not be implemented for FontData objects.
	 * @param value Not used.
	 * @throw Error always.
	 */

	public DataValue ceil(DataValue value)

		{ throw new Error("FontData:ceil:Operation not supported"); }

	/**
	 * Compare this font value with another one. 
	 * To compare them, font size will differentiate them first, and the name
	 * and style after.
	 * @param object Object to be compared.
	 * @return 0 if its the same, <0 if is less and >0 if it's more.
	 */

	public int compareTo(Object object)
	{
		Font font = (FontData)object;
		if (font == null) return 1;

		float f = getSize2D(), g = font.getSize2D();
		if (f == g)
		{ if (font.getName() == null) return 1;
			if (getName().compareTo(font.getName()) == 0)
			{ int a = getStyle(), b = font.getStyle();
			  if (a > b) return 1; else if (a < b) return -1; }
		  return getName().compareTo(font.getName()); } else if (f > g) return 1;

		return -1;
	}

	/**
	 * Obtain deinterpolation value. 
	 * It can not be implemented for FontData objects.
	 * @param a Not used.
	 * @param b Not used.
	 * @throws InvalidDataException always.
	 */

	public double deinterpolate(DataValue a, DataValue b)
		throws InvalidDataException

		{ throw new InvalidDataException("FontData:deinterpolate:Operation not supported"); }

	/**
	 * Get a deep copy of this font data object.
	 */

	public Dupable dup() { return new FontData(this,true); }

	/**
	 * Obtain floor value. 
	 * It can not be implemented for FontData objects.
	 * @param value Not used.
	 * @throw Error always.
	 */

	public DataValue floor(DataValue value)

		{ throw new Error("FontData:floor:Operation not supported"); }

	/**
	 * Obtain specifications string.
	 * For font datas, they are the same as its type
	 * @see #getType
	 */

	public String getSpecs()

		{ return getType().getSpecs(); }

	/**
	 * Get the font type.
	 */

	public Type getType()

		{ return M_type; }

	/**
	 * Obtain interpolation value. 
	 * It can not be implemented for FontData objects.
	 * @param a Not used.
	 * @param b Not used.
	 * @throws InvalidDataException always.
	 */

	public DataValue interpolate(double a, DataValue b)
		throws InvalidDataException

		{ throw new InvalidDataException("FontData:interpolate:Operation not supported"); }

	/**
	 * Obtain the maximum value of this font and any other one.
	 * @param value The font data that has to be compared.
	 * @return The maximum value of both. 
	 * @see #compareTo
	 */

	public DataValue max(DataValue value) throws InvalidDataException

		{ if (!(value instanceof FontData))
			throw new InvalidDataException(new StringBuffer("FontData:max:'").append(value).append("' is not a font data").toString());

		  if (compareTo(value) < 0) return value;

		  return this; }

	/**
	 * Obtain the minimum value of this font and any other one.
	 * @param value The font data that has to be compared.
	 * @return The minimum value of both. 
	 * @see #compareTo
	 */

	public DataValue min(DataValue value)
		throws InvalidDataException

	{ if (!(value instanceof FontData))
		throw new InvalidDataException(new StringBuffer("FontData:min:'").append(value).append("' is not a font data").toString());

		if (compareTo(value) <= 0) return this;

		return value; }

	/**
	 * Set the value for this FontData object. 
	 * Not supported, since this objects are inmutable.
	 * @param text Not used.
	 * @param position Not used.
	 * @throws InvalidDataException always.
	 */

	public void setValue(String text, ParsePosition position)
		throws InvalidDataException

		{ throw new InvalidDataException("FontData:setValue:FontData objects are immutable"); }

	/**
	 * Substract font values. It can not be implemented for FontData objects.
	 * @param value Not used.
	 * @throws InvalidDataException always.
	 */

	public DataValue sub(DataValue value) throws InvalidDataException

		{ throw new InvalidDataException("FontData:sub: substracting fonts is not supported yet"); }

	/**
	 * Add this font as a string column value to
	 * a precompiled statement.
	 */

	public PreparedStatement toStatement(PreparedStatement stmt,int index)
		throws SQLException

		{ stmt.setString(index,toString());
		  return stmt; }

	/**
	 * Get this font data object string representation.
	 * @see com.nortatix.graphics.data.FontParameters#toString(Font)
	 */

	public String toString() { return FontParameters.toString(this); }

	/**
	 * Obtain unit value. 
	 * It can not be implemented for FontData objects.
	 * @param value Not used.
	 * @throw Error always.
	 */

	public DataValue unit(DataValue value)

		{ throw new Error("FontData:unit:Operation not supported"); }
}
