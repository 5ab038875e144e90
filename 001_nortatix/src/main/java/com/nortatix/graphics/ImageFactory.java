/*
 * Builds a BufferedImage from a size and a parameter string of key=value pairs. Without a
 * recognised type it returns a plain ARGB image. With the palette type it returns an 8-bit indexed
 * image whose table holds a 216-entry color cube followed by 40 gray levels. A requested
 * transparent color that matches a table entry is moved to index 0, and that index is marked
 * transparent.
 */
package com.nortatix.graphics;

import com.nortatix.graphics.data.ColorData;
import com.nortatix.graphics.data.ColorType;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.util.Properties;
import java.util.StringTokenizer;

/** ImageFactory is a utility class that contains static methods to create
  * BufferedImage instances.
  */
public class ImageFactory implements ImageParams
{
  /**
   * Shared parser that turns the transparent parameter's text into a ColorData.
   */
  public static final ColorType COLORTYPE = new ColorType((String)null);

  /** Creates a buffered image.
    * @param width the image width
    * @param height the image height
    * @param data the image parameters
    */
  public static BufferedImage createBufferedImage(int width, int height, String data)
  {
    Properties properties = new Properties();

    // Sizes below 1 are raised to 1, so the BufferedImage constructor always gets positive
    // dimensions.
    if (width < 1) width = 1;
    if (height < 1) height = 1;
    try
    {
      // The string is split on spaces and '=', and each key and value is lowercased. With an odd
      // token count, nextToken throws. The catch keeps the pairs read so far.
      StringTokenizer st = new StringTokenizer(data, " =", false);
      while (st.hasMoreTokens())
	properties.put(st.nextToken().trim().toLowerCase(),
		       st.nextToken().trim().toLowerCase());
    }
    catch (Exception exception)
    { }
    String type = properties.getProperty(IMAGE_TYPE_PARAMETER);
    if (type == null)
      return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    if (type.equalsIgnoreCase(IMAGE_TYPE_PALETTE))
    {
      String transparent = properties.getProperty(IMAGE_TRANSPARENT_PARAMETER);
      int next = 0, trgb = -1;
      int transidx = -1;
      if (transparent != null)
      {
	try
	{
	  // If parsing fails or yields null, trgb stays -1. That value can never equal a 24-bit RGB,
	  // so no table entry is made transparent.
	  Color color = (ColorData)COLORTYPE.toData(transparent, null);
	  if (color != null)
	    trgb = (color.getRed()<<16)|(color.getGreen()<<8)|color.getBlue();
	}
	catch (Exception exception)
	{ }
      }
      int[] colors = new int[256];
      // Steps of 51 give six levels per channel (0, 51 … 255), which fill 6*6*6 = 216 entries.
      for (int red=0; red<256; red+=51)
      {
	for (int green=0; green<256; green+=51)
	{
	  for (int blue=0; blue<256; blue+=51)
	  {
	    colors[next] = red<<16 | green<<8 | blue;
	    if ((trgb != -1) && ((colors[next]&0x00FFFFFF) == trgb))
	    {
	      // swap position in color table
	      int swap = colors[next];
	      colors[next] = colors[0];
	      colors[0] = swap;
	      transidx = 0;
	    }
	    next++;
	  }
	}
      }
      // fill the rest of the table with gray levels
      int step = 256 / (256 - next);
      int gray = step * 3;
      while (next<256)
      {
	colors[next] = gray<<16 | gray<<8 | gray;
	if ((trgb != -1) && ((colors[next]&0x00FFFFFF) == trgb))
	{
	  // swap position in color table
	  int swap = colors[next];
	  colors[next] = colors[0];
	  colors[0] = swap;
	  transidx = 0;
	}
	next++;
	gray += step;
      }
      // A transidx of -1 gives an IndexColorModel with no transparent pixel.
      return new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED,
			       new IndexColorModel(8, 256, colors, 0, false,transidx,
						   DataBuffer.TYPE_BYTE));
    }
    return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
  }
}
