package com.nortatix.web.graphics;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.PathIterator;

/**
 * A wrapper class for storing information about image maps embedded
 * to the JspImage & ChartImage tags
 */

public class ImageArea
{

	protected int cx, cy, r; //coordinates for shapes
	protected Shape shape;
	protected String shapeName = "poly";
	protected String name;
	protected String url;

	/**
	 * Sets the coordinates of the image area
	 */
	public ImageArea( int cx, int cy, int r, String url, String name)
	{
		this.cx = cx;
		this.cy = cy;
		this.r  = r;
		Arc2D.Float arcShape = new Arc2D.Float();
		arcShape.setArcByCenter(this.cx,this.cy,this.r,0,360,Arc2D.CHORD);
		shape = arcShape;
		shapeName = "circle";

		this.url  = url;

		this.name = name;
	}

	/**
	 * Sets the Shape of the image area
	 */
	public ImageArea( Shape shape, String shapeName, String url, String name)
	{
		this.shape = shape;
		this.shapeName = shapeName;
		this.url  = url;

		this.name = name;
	}

	/**
	 * Returns the coords for creating the image map
	 */
	public String getCoords()
	{
		// for circles we do easier approach
		if(shapeName.equalsIgnoreCase("circle"))
			return cx + "," + cy + "," + r;

		// otherwise we create a poly coords from the given shape
		PathIterator iter = shape.getPathIterator(null);
		float[] coords = new float[6];
		StringBuffer buf = new StringBuffer();

		while( !iter.isDone() )
		{
			// only move and line segments contribute points
			if( iter.currentSegment(coords) < PathIterator.SEG_QUADTO)
			{
				// we don't take the coord in decimal places, because map functions don't need it
				buf.append((int)coords[0]);
				buf.append(',');
				buf.append((int)coords[1]);
				iter.next();
				if( !iter.isDone() )
					buf.append(',');
			}
			else
				iter.next();
		}
		return buf.toString();
	}

	/**
	 * Returns the name for creating the image map
	 */
	public String getName()
	{
		return name != null ? name : "";
	}

	/**
	 * Returns the shape for creating the image map
	 */
	public Shape getShape()
	{
		return shape;
	}

	/**
	 * Returns the shape name for creating the image map
	 */
	public String getShapeName()
	{
		return shapeName;
	}

	/**
	 * Returns the url for creating the image map
	 */
	public String getUrl()
	{
		return url;
	}

}
