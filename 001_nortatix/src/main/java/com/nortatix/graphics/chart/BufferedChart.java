/*
 * Builds a chart whose drawing surface is an in-memory image sized from the chart attributes. The
 * constructor prepares the graphics context once, in order. First it adjusts the antialias mode
 * for indexed images. Then it fills the background, draws an optional border and shrinks the
 * usable bounds inside it. Finally it sets the font and the rendering hints.
 */
package com.nortatix.graphics.chart;

import com.nortatix.graphics.ImageFactory;
import com.nortatix.graphics.RenderAttributes;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;

public class BufferedChart extends Chart
 {
  /* ************************************************************************** */
  /* *** Constructor ********************************************************** */
  /* ************************************************************************** */
  protected BufferedChart()
   {}

  public BufferedChart(ChartFactory        factory,
                       ChartAttributes     attr)
   {
    super(factory,
          attr,
          ImageFactory.createBufferedImage(attr.getWidth(),
                                           attr.getHeight(),
                                           attr.getImageParams())) ;

    //  Turns antialiasing off for indexed images with a transparent pixel
    if ( ( (BufferedImage)M_image ).getType() == BufferedImage.TYPE_BYTE_INDEXED &&
         ( (IndexColorModel) ( (BufferedImage)M_image ).getColorModel() ).getTransparentPixel() != -1 &&
         attr.getAntialiasMode() == 2 )
     attr.setAntialiasMode(0) ;

    int             w           = attr.getWidth() ;
    int             h           = attr.getHeight() ;

    M_bounds    = new Rectangle2D.Float(0,0,w,h) ;
    M_graphics  = ((BufferedImage)M_image).createGraphics() ;
    M_graphics.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY) ;

    RenderAttributes
    mrads       = attr.getRender() ;
    // The background is slot 1's paint, with white as the fallback. It covers the whole image
    // before anything else is drawn.
    Paint         background  = (mrads!=null ? mrads.getPaint(1) : null) ;
                  if (background==null) background=Color.white ;

                  M_graphics.setPaint(background) ;
                  M_graphics.fill(M_bounds) ;

    if (mrads!=null)
     {
      Stroke        ruler         = mrads.getStroke(1) ;
      Paint         foreground    = mrads.getColor(1) ;

      if (ruler!=null)
       {
        if (foreground==null) foreground = Color.black ;
        float         f = mrads.getStrokeWidth(1);
        // The border rectangle is inset by half the stroke width so the whole stroke stays inside
        // the image. For example, f=2 draws at (1,1) with size w-2.
        float         margin      = f/2.0f ;

                      M_graphics.setStroke(ruler) ;
                      M_graphics.setPaint(foreground) ;
                      M_graphics.draw( new Rectangle2D.Float(margin,margin,w-f,h-f) ) ;

        margin = f*2.0f ;

                      // Moves the origin past the border and shrinks the bounds by twice its
                      // width. For example, a 200-pixel width with f=2 leaves 196 pixels starting
                      // at (2,2).
                      M_graphics.translate(f,f) ;

                      M_bounds.setRect(0, 0, w-margin,h-margin) ;
       }

      Font          mcfont = mrads.getFont(1) ;
      if (mcfont!=null)
       M_graphics.setFont(mcfont) ;
     }

    // Hints are applied last, after the background and border are drawn.
    attr.configureHints(M_graphics) ;
   }
 }
