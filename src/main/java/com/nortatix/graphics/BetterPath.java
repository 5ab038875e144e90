package com.nortatix.graphics;

import com.nortatix.data.InvalidDataException;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.text.ParsePosition;

/**
 A path that reads and writes itself in the point syntax of shape strings:
 patterns separated by ';', each a list of points separated by '_', each point
 2, 4 or 6 coordinates separated by ',' (a line, a quad or a cubic segment; the
 first point of a pattern is a move).
*/
public class BetterPath extends Path2D.Float
{
   /**
    Copy the given shape.
    @param shape the shape to copy
   */
   public BetterPath(final Shape shape)
   {
      super(shape);
   }

   /**
    Parse a path from the given string, up to the next space.
    @param text the path text
    @param pos where to begin; set after the path; can be null
    @exception InvalidDataException if a point is malformed
   */
   public BetterPath(final String text, final ParsePosition pos)
    throws InvalidDataException
   {
      int begin = (pos != null) ? pos.getIndex() : 0;
      int end   = text.indexOf(' ', begin);


      if(end < 0)
      {
         end = text.length();
      }
      if(pos != null)
      {
         pos.setIndex(end);
      }
      try
      {
         String[] patterns = text.substring(begin, end).split(";");
         for(int i = 0; i < patterns.length; i++)
         {
            String[] points = patterns[i].split("_");
            for(int j = 0; j < points.length; j++)
            {
               checkPoint(points[j], j == 0);
            }
         }
      }
      catch(NumberFormatException e)
      {
         throw new InvalidDataException("BetterPath:Invalid path:" + text);
      }
   }

   /**
    Add one point (a move, line, quad or cubic segment) to this path.
   */
   private void checkPoint(final String point, final boolean first)
    throws InvalidDataException
   {
      String[] s = point.split(",");
      float[]  c = new float[s.length];


      for(int i = 0; i < s.length; i++)
      {
         c[i] = java.lang.Float.parseFloat(s[i]);
      }
      if(first && c.length == 2)
      {
         moveTo(c[0], c[1]);
      }
      else if(!first && c.length == 2)
      {
         lineTo(c[0], c[1]);
      }
      else if(!first && c.length == 4)
      {
         quadTo(c[0], c[1], c[2], c[3]);
      }
      else if(!first && c.length == 6)
      {
         curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
      }
      else
      {
         throw new InvalidDataException("Wrong number '" + c.length + "' of coordinates in a point.");
      }
   }

   /**
    Get the number of points a segment type carries.
    @param segmentType a PathIterator segment type
    @return 1 for a move or a line, 2 for a quad, 3 for a cubic, 0 for a close
   */
   public static int points(final int segmentType)
   {
      switch(segmentType)
      {
         case PathIterator.SEG_MOVETO:
         case PathIterator.SEG_LINETO:
            return 1;
         case PathIterator.SEG_QUADTO:
            return 2;
         case PathIterator.SEG_CUBICTO:
            return 3;
         default:
            return 0;
      }
   }

   /**
    Write this path in the point syntax it is parsed from.
    @return the path text
   */
   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      float[]      c  = new float[6];


      for(PathIterator it = getPathIterator(null); !it.isDone(); it.next())
      {
         int type = it.currentSegment(c);
         int n    = points(type) * 2;
         if(n == 0)
         {
            continue;
         }
         if(sb.length() > 0)
         {
            sb.append(type == PathIterator.SEG_MOVETO ? ';' : '_');
         }
         for(int i = 0; i < n; i++)
         {
            sb.append(i > 0 ? "," : "").append(c[i]);
         }
      }
      return(sb.toString());
   }
}
