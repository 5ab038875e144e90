package com.nortatix.graphics.data;

import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NullDataException;
import com.nortatix.text.stream.XMLUnicodeDecoder;

import java.awt.Font;
import java.text.ParsePosition;

/**
 * This class contains a descriptor of a font. It
 * contains utility methods to easily get java.awt.Font
 * objects from strings and vice versa.
 *
 * A font descriptor is a list of parts separated by dashes and
 * terminated by a space or the end of the string. Each part is
 * a style keyword (plain, bold, italic, bolditalic, italicbold),
 * a font size or a font name.
 *
 * - Bold and italic values are stored as booleans, not as style modifiers.
 * - If the name is not present, toFont uses the default name (Serif).
 * - If the size is not present, toFont uses the default size (12).
 * @see com.nortatix.graphics.data.FontData
 * @see com.nortatix.graphics.data.FontType
 */

public class FontParameters
{
	// Constants

	public static final String SEPARATOR = "-";
	public static final char TERMINAL = ' ';

	/**
	 * Default font name.
	 */
	public static final String DEFAULTNAME = "Serif";

	/**
	 * Default font size.
	 */
	public static final int DEFAULTSIZE = 12;

	public static final int PLAIN = 0;
	public static final int BOLD = 1;
	public static final int ITALIC = 2;
	public static final int BOLDITALIC = 3;
	public static final int ITALICBOLD = 4;

	private static final String[] KEYWORDS = { "plain","bold","italic","bolditalic","italicbold" };

	private static final Index INDEX = new Index(KEYWORDS,PLAIN); 
	// Comparison index instance

	// Data members

	private String M_name = null;
	private boolean M_bold = false;
	private boolean M_italic = false;
	private Float M_size = null;

	/**
	 * Create a new font parameters object from an
	 * string description and a parseposition object.
	 * @param parameters The string description, which should
	 * be parsed with <font-1>[-<font-2>...][-format] [<size>].
	 * Plain format is the default options.
	 * Size is the default one if it is not given.
	 * @param position The position where the parse should begin.
	 * The real position where it was finished is returned by
	 * this variable.
	 * @throws InvalidDataException if the parameters string
	 * is null.
	 */

	public FontParameters(String parameters, ParsePosition position)
		throws InvalidDataException
	{
		if (parameters == null)
			throw new NullDataException("FontParameters:Invalid null parameters");

		int begin = position != null ? position.getIndex() : 0;
		int end = parameters.indexOf(TERMINAL,begin);

		if (end < 0) end = parameters.length();

		if (position != null)
			position.setIndex(end);

		String name;
		for (int a, b; begin < end; begin = a)
		{
			if ((a = parameters.indexOf(SEPARATOR,b = begin)) < 0 || a > end)
				{ name = parameters.substring(b,end);
				  a = end; } else { name = parameters.substring(b,a);
					  					a++; }

			try { switch (INDEX.index(name.toLowerCase()))
					{ case PLAIN: M_bold = false; M_italic = false; break;
				      case BOLD: M_bold = true; break;
					  case ITALIC: M_italic = true; break;
					  case BOLDITALIC:
					  case ITALICBOLD: M_bold = true; M_italic = true; break; } }
			catch (NotFoundException e)
				{ if (name.length() > 0)
					try { M_size = new Float(name); }
					catch (NumberFormatException e_)
						{ M_name = XMLUnicodeDecoder.decode(name); } }
		}
	}

	/**
	 * Create a new font parameters object from a font.
	 */

	public FontParameters(Font font)
	{
		M_name = font.getName();
		M_bold = font.isBold();
		M_italic = font.isItalic();
		M_size = new Float(font.getSize2D());
	}

	/**
	 * Get the font name.
	 */

	public String getName() { return M_name; }

	/**
	 * Get the font size.
	 */

	public Float getSize() { return M_size; }

	/**
	 * Know if this font is bold
	 */

	public boolean isBold() { return M_bold; }

	/**
	 * Know if this font is italic
	 */

	public boolean isItalic() { return M_italic; }

	/**
	 * Get a new font data with this font parameters.
	 */

	public FontData toData(FontType type)

		{ return new FontData(type,toFont()); }

	/**
	 * Get a new font data with this font parameters.
	 * If the parameters object is a FontParameters,
	 * it will be passed to toData(FontType) method.
	 * @param type The font data type.
	 * @param object The parameters, or another object to 
	 * be wrapped.
	 * @see com.nortatix.graphics.data.FontParameters#toData(FontType)
	 */

	public static FontData toData(FontType type, Object object)
		throws InvalidDataException
	{
		if (object == null)
			throw new NullDataException("FontType:toData");

		if (object instanceof FontParameters)
			return ((FontParameters)object).toData(type);
		else if (object instanceof Font)
			return new FontData(type,(Font)object);
		else return new FontParameters(
			object.toString(),
			null
		).toData(type);
	}

	/**
	 * Get a font from its parameters
	 */

	public Font toFont()
	{
		String name = M_name != null ? M_name : DEFAULTNAME;
		float size = M_size != null ? M_size.floatValue() : DEFAULTSIZE;

		int a = (int)Math.ceil(size);
		Font font = new Font(name, (M_bold ? Font.BOLD : 0) | (M_italic ? Font.ITALIC : 0), a);

		// Fractional sizes need a derived font
		if (size - a != 0) font = font.deriveFont(size);
		return font;
	}

	/**
	 * Get a string from its parameters
	 */

	public String toString()

	{ return new StringBuffer(String.valueOf(M_name)).append(M_bold ? new StringBuffer(SEPARATOR).append(KEYWORDS[BOLD]).toString() : "")
		.append(M_italic ? new StringBuffer(SEPARATOR).append(KEYWORDS[ITALIC]).toString() : "").append(SEPARATOR).append(M_size).toString(); }

	/**
	 * Get a string from a font
	 */

	public static String toString(Font font)
	{
		int style = font.getStyle();
		return new StringBuffer(String.valueOf(font.getName()))
			.append((style & Font.BOLD) != 0 ? new StringBuffer(SEPARATOR).append(KEYWORDS[BOLD]).toString() : "")
			.append((style & Font.ITALIC) != 0 ? new StringBuffer(SEPARATOR).append(KEYWORDS[ITALIC]).toString() : "")
			.append(SEPARATOR).append(font.getSize2D()).toString();
	}
}
