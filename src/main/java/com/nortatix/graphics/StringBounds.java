package com.nortatix.graphics;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Class for computing bounding boxes for strings.
 */
public class StringBounds
{
	///////////////////////////////////////////////////////////////////////////
	////////////////////////////// INSTANCE VARIABLES /////////////////////////
	///////////////////////////////////////////////////////////////////////////

	private Font  M_font;
	private FontRenderContext M_context;

	private float M_size;

	///////////////////////////////////////////////////////////////////////////
	//////////////////////////////// CONSTRUCTOR //////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	public StringBounds(Font font)
	{
		M_font = font;

		M_size = font != null ? font.getSize2D() / 100F : 0;
		float size = 1F / M_size;

		M_context = new FontRenderContext (AffineTransform.getScaleInstance (size, size), false, true);
	}

	///////////////////////////////////////////////////////////////////////////
	/////////////////////////////// INSTANCE METHODS //////////////////////////
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Get bounding box for the specified string in this font.  The string is
	 * measured in a scaled font render context, so the bounds must be scaled
	 * back to the font's size after calling Font.getStringBounds.
	 */
	public Rectangle2D getBounds(String s)
	{
		Rectangle2D box = M_font != null ? M_font.getStringBounds (s, M_context) : new Rectangle2D.Float (0,0,0,0);

		if (M_font != null)
			box.setRect (box.getX() * M_size,
						 box.getY() * M_size,
						 box.getWidth() * M_size,
						 box.getHeight() * M_size);

		return box;
	}
}
