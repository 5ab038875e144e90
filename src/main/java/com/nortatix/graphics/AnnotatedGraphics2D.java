/*
 * Draws through a wrapped Graphics2D and, while the current paint is Annotated, keeps a list of
 * the areas that fills and outlines cover, in device coordinates, for building image maps. Each
 * shape call first passes its geometry to record or recordDraw and then forwards the same call, so
 * the paint and transform in effect at that moment decide what is recorded. Outline calls record
 * the area the stroke paints, not the bare path. Graphics made by create share the parent's list,
 * so shapes drawn through them land in the same list. Text, images, glyph vectors, clearRect and
 * copyArea are only forwarded and record nothing.
 */
package com.nortatix.graphics;

import com.nortatix.core.Annotated;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 A Graphics2D that draws through another one and records, as
 IndirectAnnotatedShape objects in device coordinates, every shape that is
 filled or drawn while the current paint is Annotated (for image maps).

 @see com.nortatix.graphics.IndirectAnnotatedShape
*/
public class AnnotatedGraphics2D extends Graphics2D
{
   /// the Graphics2D that does the drawing.
   protected Graphics2D M_graphics;
   /// the recorded annotated shapes, shared with the graphics created from this one.
   protected List       M_annotatedShapes = new ArrayList();


   /**
    Wrap the given graphics.
    @param graphics the graphics that does the drawing
   */
   public AnnotatedGraphics2D(final Graphics2D graphics)
   {
      // The list comes from the field initializer, so each wrapper starts with its own empty list
      // until create replaces it.
      M_graphics = graphics;
   }

   /**
    Get the annotated shapes recorded so far.
    @return a List of IndirectAnnotatedShape objects in device coordinates.
   */
   public List getAnnotatedShapes()
   {
      // Returns the live list, not a copy, so later drawing through this wrapper or its children
      // keeps appending to the list the caller holds.
      return(M_annotatedShapes);
   }

   /**
    Record the shape if the current paint is Annotated.
    @param shape the shape in user coordinates
   */
   protected void record(final Shape shape)
   {
      // The paint is read from the wrapped graphics; setPaint and setColor on this wrapper forward
      // there, so they decide what gets recorded.
      Paint paint = M_graphics.getPaint();


      if(paint instanceof Annotated)
      {
         // createTransformedShape maps user to device coordinates with the current transform, e.g.
         // after translate(10, 20) a fillRect(0, 0, 5, 5) is recorded as the 5x5 square at (10,
         // 20).
         M_annotatedShapes.add(new IndirectAnnotatedShape(
            M_graphics.getTransform().createTransformedShape(shape), (Annotated)paint));
      }
   }

   /// Record the outline that drawing the shape paints.
   private void recordDraw(final Shape shape)
   {
      // Tests the paint first so that the stroked outline is only built when it will be recorded;
      // record repeats the test on the result.
      if(M_graphics.getPaint() instanceof Annotated)
      {
         // The stroke turns the path into the area it paints, e.g. a BasicStroke of width 4 on a
         // horizontal line gives a band 4 high around it, so thin lines still get a clickable
         // region.
         record(M_graphics.getStroke().createStrokedShape(shape));
      }
   }

   public void fill(Shape s) { record(s); M_graphics.fill(s); }
   public void draw(Shape s) { recordDraw(s); M_graphics.draw(s); }
   public void fillRect(int x, int y, int w, int h) { record(new Rectangle(x, y, w, h)); M_graphics.fillRect(x, y, w, h); }
   public void fillOval(int x, int y, int w, int h) { record(new Ellipse2D.Float(x, y, w, h)); M_graphics.fillOval(x, y, w, h); }
   /**
    * PIE closes the arc through the centre, matching the wedge fillArc paints; drawArc below uses
    * OPEN because it paints only the curve.
    */
   public void fillArc(int x, int y, int w, int h, int s, int a) { record(new Arc2D.Float(x, y, w, h, s, a, Arc2D.PIE)); M_graphics.fillArc(x, y, w, h, s, a); }
   public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) { record(new RoundRectangle2D.Float(x, y, w, h, aw, ah)); M_graphics.fillRoundRect(x, y, w, h, aw, ah); }
   public void fillPolygon(int[] xs, int[] ys, int n) { record(new Polygon(xs, ys, n)); M_graphics.fillPolygon(xs, ys, n); }
   public void drawLine(int x1, int y1, int x2, int y2) { recordDraw(new Line2D.Float(x1, y1, x2, y2)); M_graphics.drawLine(x1, y1, x2, y2); }
   public void drawOval(int x, int y, int w, int h) { recordDraw(new Ellipse2D.Float(x, y, w, h)); M_graphics.drawOval(x, y, w, h); }
   public void drawArc(int x, int y, int w, int h, int s, int a) { recordDraw(new Arc2D.Float(x, y, w, h, s, a, Arc2D.OPEN)); M_graphics.drawArc(x, y, w, h, s, a); }
   public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) { recordDraw(new RoundRectangle2D.Float(x, y, w, h, aw, ah)); M_graphics.drawRoundRect(x, y, w, h, aw, ah); }
   /**
    * Polygon is closed, so the recorded outline includes the edge from the last point back to the
    * first, as drawPolygon paints it.
    */
   public void drawPolygon(int[] xs, int[] ys, int n) { recordDraw(new Polygon(xs, ys, n)); M_graphics.drawPolygon(xs, ys, n); }
   public void drawPolyline(int[] xs, int[] ys, int n)
   {
      // Built as an open path with no closePath, matching drawPolyline, which does not join the
      // last point to the first.
      GeneralPath line = new GeneralPath();
      for(int i = 0; i < n; i++)
      {
         // The first point must be a moveTo, since GeneralPath rejects lineTo on an empty path;
         // with n of 0 the path stays empty and an annotated paint still records an entry with no
         // area.
         if(i == 0) line.moveTo(xs[i], ys[i]); else line.lineTo(xs[i], ys[i]);
      }
      recordDraw(line);
      M_graphics.drawPolyline(xs, ys, n);
   }

   public Graphics create()
   {
      // The child wraps a copy of the wrapped graphics, so its transform, clip and paint changes
      // stay separate from the parent's.
      AnnotatedGraphics2D g = new AnnotatedGraphics2D((Graphics2D)M_graphics.create());
      // Replaces the child's own empty list with the parent's, so getAnnotatedShapes on the parent
      // also returns shapes drawn through the child.
      g.M_annotatedShapes = M_annotatedShapes;
      return(g);
   }

   /**
    * From here on every call only forwards to the wrapped graphics; none of them record, even with
    * an Annotated paint.
    */
   public void addRenderingHints(Map hints) { M_graphics.addRenderingHints(hints); }
   public void clearRect(int x, int y, int w, int h) { M_graphics.clearRect(x, y, w, h); }
   public void clip(Shape s) { M_graphics.clip(s); }
   public void clipRect(int x, int y, int w, int h) { M_graphics.clipRect(x, y, w, h); }
   public void copyArea(int x, int y, int w, int h, int dx, int dy) { M_graphics.copyArea(x, y, w, h, dx, dy); }
   /**
    * Disposes only the wrapped graphics; the recorded list is still readable through
    * getAnnotatedShapes afterwards.
    */
   public void dispose() { M_graphics.dispose(); }
   public void drawGlyphVector(GlyphVector g, float x, float y) { M_graphics.drawGlyphVector(g, x, y); }
   public void drawImage(BufferedImage i, BufferedImageOp op, int x, int y) { M_graphics.drawImage(i, op, x, y); }
   public boolean drawImage(Image i, AffineTransform t, ImageObserver o) { return(M_graphics.drawImage(i, t, o)); }
   public boolean drawImage(Image i, int x, int y, ImageObserver o) { return(M_graphics.drawImage(i, x, y, o)); }
   public boolean drawImage(Image i, int x, int y, Color c, ImageObserver o) { return(M_graphics.drawImage(i, x, y, c, o)); }
   public boolean drawImage(Image i, int x, int y, int w, int h, ImageObserver o) { return(M_graphics.drawImage(i, x, y, w, h, o)); }
   public boolean drawImage(Image i, int x, int y, int w, int h, Color c, ImageObserver o) { return(M_graphics.drawImage(i, x, y, w, h, c, o)); }
   public boolean drawImage(Image i, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver o) { return(M_graphics.drawImage(i, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, o)); }
   public boolean drawImage(Image i, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color c, ImageObserver o) { return(M_graphics.drawImage(i, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, c, o)); }
   public void drawRenderableImage(RenderableImage i, AffineTransform t) { M_graphics.drawRenderableImage(i, t); }
   public void drawRenderedImage(RenderedImage i, AffineTransform t) { M_graphics.drawRenderedImage(i, t); }
   public void drawString(String s, int x, int y) { M_graphics.drawString(s, x, y); }
   public void drawString(String s, float x, float y) { M_graphics.drawString(s, x, y); }
   public void drawString(AttributedCharacterIterator s, int x, int y) { M_graphics.drawString(s, x, y); }
   public void drawString(AttributedCharacterIterator s, float x, float y) { M_graphics.drawString(s, x, y); }
   public Color getBackground() { return(M_graphics.getBackground()); }
   public Shape getClip() { return(M_graphics.getClip()); }
   public Rectangle getClipBounds() { return(M_graphics.getClipBounds()); }
   public Color getColor() { return(M_graphics.getColor()); }
   public Composite getComposite() { return(M_graphics.getComposite()); }
   public GraphicsConfiguration getDeviceConfiguration() { return(M_graphics.getDeviceConfiguration()); }
   public Font getFont() { return(M_graphics.getFont()); }
   public FontMetrics getFontMetrics(Font f) { return(M_graphics.getFontMetrics(f)); }
   public FontRenderContext getFontRenderContext() { return(M_graphics.getFontRenderContext()); }
   public Paint getPaint() { return(M_graphics.getPaint()); }
   public Object getRenderingHint(RenderingHints.Key k) { return(M_graphics.getRenderingHint(k)); }
   public RenderingHints getRenderingHints() { return(M_graphics.getRenderingHints()); }
   public Stroke getStroke() { return(M_graphics.getStroke()); }
   public AffineTransform getTransform() { return(M_graphics.getTransform()); }
   public boolean hit(Rectangle r, Shape s, boolean onStroke) { return(M_graphics.hit(r, s, onStroke)); }
   public void rotate(double theta) { M_graphics.rotate(theta); }
   public void rotate(double theta, double x, double y) { M_graphics.rotate(theta, x, y); }
   public void scale(double sx, double sy) { M_graphics.scale(sx, sy); }
   public void setBackground(Color c) { M_graphics.setBackground(c); }
   public void setClip(int x, int y, int w, int h) { M_graphics.setClip(x, y, w, h); }
   public void setClip(Shape s) { M_graphics.setClip(s); }
   public void setColor(Color c) { M_graphics.setColor(c); }
   public void setComposite(Composite c) { M_graphics.setComposite(c); }
   public void setFont(Font f) { M_graphics.setFont(f); }
   public void setPaint(Paint p) { M_graphics.setPaint(p); }
   public void setPaintMode() { M_graphics.setPaintMode(); }
   public void setRenderingHint(RenderingHints.Key k, Object v) { M_graphics.setRenderingHint(k, v); }
   public void setRenderingHints(Map hints) { M_graphics.setRenderingHints(hints); }
   public void setStroke(Stroke s) { M_graphics.setStroke(s); }
   /**
    * Transform changes forward too, so record picks them up for every later shape through
    * getTransform.
    */
   public void setTransform(AffineTransform t) { M_graphics.setTransform(t); }
   public void setXORMode(Color c) { M_graphics.setXORMode(c); }
   public void shear(double shx, double shy) { M_graphics.shear(shx, shy); }
   public void transform(AffineTransform t) { M_graphics.transform(t); }
   public void translate(int x, int y) { M_graphics.translate(x, y); }
   public void translate(double x, double y) { M_graphics.translate(x, y); }
}
