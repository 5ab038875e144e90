/*
 * Renders a chart into a buffered image created from the attributes' size and image parameters.
 * The constructor paints the background and optional border and shrinks the drawable bounds inside
 * the border. Drawing goes through AnnotatedGraphics2D, whose annotated shapes the chart shares.
 * getImage overlays a translucent BANNER strip on every fifth call across all instances, because
 * the counter is static.
 */
package com.nortatix.graphics.chart;

import com.nortatix.graphics.AnnotatedGraphics2D;
import com.nortatix.graphics.ImageFactory;
import com.nortatix.graphics.RenderAttributes;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;

public class BufferedChart extends Chart
{
private static final String BANNER=" www.vendor.example ";
private static final int ALPHA=0xC0000000;
private static final int BLACK=0x00000000;
private static final int WHITE=0x00FFFFFF;
private static final Color BANNERBACKGROUND=new Color(ALPHA|WHITE,true);
private static final Color BANNERFOREGROUND=new Color(ALPHA|BLACK,true);
private static int BANNERCOUNTER=0;

protected BufferedChart()
	{
	super();
	}

public BufferedChart(BufferedChart chart)
	{
	super(chart);
	}

public BufferedChart(ChartFactory factory,ChartAttributes attributes)
	{
	super(0,0,factory,attributes,null,ImageFactory.createBufferedImage(attributes.getWidth(),attributes.getHeight(),attributes.getImageParams()),null,null);
	BufferedImage image=(BufferedImage)M_image;
	M_width=image.getWidth();
	M_height=image.getHeight();
	// For an indexed image with a transparent pixel, an AUTO antialias mode is switched to OFF.
	if(image.getType()==BufferedImage.TYPE_BYTE_INDEXED)
		{
		IndexColorModel colors=(IndexColorModel)image.getColorModel();
		if(colors.getTransparentPixel()!=-1 && attributes.getAntialiasMode()==ChartAttributes.AUTO) attributes.setAntialiasMode(ChartAttributes.OFF);
		}
	Integer width=attributes.getWidth();
	Integer height=attributes.getHeight();
	M_graphics=new AnnotatedGraphics2D(((BufferedImage)M_image).createGraphics());
	M_annotatedShapes=((AnnotatedGraphics2D)M_graphics).getAnnotatedShapes();
	M_graphics.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
	if(width!=null && height!=null)
		{
		int w=width.intValue();
		int h=height.intValue();
		M_bounds=new Rectangle2D.Float(0,0,w,h);
		RenderAttributes render=attributes.getBack();
		Paint paint=render!=null?render.getDefaultPaint():null;
		if(paint==null) paint=Color.white;
		M_graphics.setPaint(paint);
		M_graphics.fill(M_bounds);
		if(render!=null)
			{
			Stroke stroke=render.getDefaultStroke();
			Paint color=render.getDefaultColor();
			// The border is inset by half the stroke width so the whole stroke lands inside the
			// image. The origin then moves past it. Example: w=200 and s=2 draw the border at
			// (1,1), 198 wide, and leave bounds of 196 starting at (2,2).
			if(stroke!=null)
				{
				if(color==null) color=Color.black;
				float s=render.getDefaultStrokeWidth();
				float s_2=s/2;
				M_graphics.setStroke(stroke);
				M_graphics.setPaint(color);
				M_graphics.draw(new Rectangle2D.Float(s_2,s_2,w-s,h-s));
				float s2=s*2;
				M_graphics.translate(s,s);
				M_bounds.setRect(0,0,w-s2,h-s2);
				}
			Font font=render.getDefaultFont();
			if(font!=null) M_graphics.setFont(font);
			}
		}
	Chart.configureHints(attributes,M_graphics);
	}

public Image getImage()
	{
	// The post-increment makes the first call and every fifth one after it draw the strip.
	if((BANNERCOUNTER++)%5==0)
		{
		ChartAttributes attributes=getAttributes();
		Integer width=attributes.getWidth();
		Integer height=attributes.getHeight();
		if(width!=null && height!=null)
			{
			int w=width.intValue();
			int h=height.intValue()/5;
			Font font=ChartFactory.FONT;
			Rectangle2D bounds=font.getStringBounds(BANNER,ChartFactory.FRC);
			float bw=(float)bounds.getWidth();
			float bh=(float)bounds.getHeight();
			// Shrinks the font so the strip fits the image width and a fifth of its height,
			// scaling the other dimension by the same factor.
			if(bw>w)
				{
				float z=(float)w/bw;
				bw=w;
				bh*=z;
				font=font.deriveFont(font.getSize2D()*z);
				}
			if(bh>h)
				{
				float z=(float)h/bh;
				bw*=z;
				font=font.deriveFont(font.getSize2D()*z);
				}
			LineMetrics metrics=font.getLineMetrics(BANNER,ChartFactory.FRC);
			float y=metrics.getAscent();
			float x=w-bw;
			M_graphics.setTransform(ChartFactory.I);
			M_graphics.setColor(BANNERBACKGROUND);
			M_graphics.fill(new Rectangle2D.Float(x,0,bw,bh));
			M_graphics.setColor(BANNERFOREGROUND);
			M_graphics.setFont(font);
			M_graphics.drawString(BANNER,x,y);
			}
		}
	return super.getImage();
	}
}
