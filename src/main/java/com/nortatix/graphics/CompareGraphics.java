package com.nortatix.graphics;

import com.nortatix.core.Compare;
import com.nortatix.graphics.data.StrokeData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

/**
 This class is a collection of static methods that compare graphical objects.
*/
public class CompareGraphics extends Compare
{
   /**
    Compare the two specified basic strokes.  A stroke is greater
    than another if it has a greater linewidth.  When strokes have
    the same linewidth, a stroke is greater than another if it has
    a value for its endcap, linejoin, miterlimit, or dashphase
    parameter that is numerically greater.  When these parameters
    are equal, if the two strokes have different dasharrays, then
    the stroke with the greatest dasharray is the greatest.  If two
    strokes have the same dasharray, then they are equal.
    @param o1 the first object to be compared.
    @param o2 the second object to be compared.
    @return a negative integer, zero, or a positive integer as this
       object is less than, equal to, or greater than the specified object.
   */
   public static int compareTo(BasicStroke o1, BasicStroke o2)
   {
      int result;
      float f1;
      float f2;


      f1 = o1.getLineWidth();
      f2 = o2.getLineWidth();
      if(f1 == f2)
      {
         int i1;
         int i2;


         i1 = o1.getEndCap();
         i2 = o2.getEndCap();
         if(i1 == i2)
         {
            i1 = o1.getLineJoin();
            i2 = o2.getLineJoin();
            if(i1 == i2)
            {
               f1 = o1.getMiterLimit();
               f2 = o2.getMiterLimit();
               if(f1 == f2)
               {
                  f1 = o1.getDashPhase();
                  f2 = o2.getDashPhase();
                  if(f1 == f2)
                  {
                     float[] array1 = o1.getDashArray();
                     float[] array2 = o2.getDashArray();


                     if(array1 == null)
                     {
                        result = array2 == null ? 0 : -1;
                     }
                     else if(array2 == null)
                     {
                        result = 1;
                     }
                     else if(array1.length == array2.length)
                     {
                        result = 0;
                        for(int i = 0; i < array1.length; i++)
                        {
                           if(array1[i] > array2[i])
                           {
                              result = 1;
                              break;
                           }
                           else if(array1[i] < array2[i])
                           {
                              result = -1;
                              break;
                           }
                        }
                     }
                     else
                     {
                        result = array1.length > array2.length ? 1 : -1;
                     }
                  }
                  else
                  {
                     result = f1 > f2 ? 1 : -1;
                  }
               }
               else
               {
                  result = f1 > f2 ? 1 : -1;
               }
            }
            else
            {
               result = i1 > i2 ? 1 : -1;
            }
         }
         else
         {
            result = i1 > i2 ? 1 : -1;
         }
      }
      else
      {
         result = f1 > f2 ? 1 : -1;
      }
      return result;
   }

   /**
    Compare two colors based on their packed RGB values, then on their alpha.
    A null color is treated as black.
    @param c1 first RGB color.
    @param c2 second RGB color.
    @return a negative integer, zero, or a positive integer as this
       object is less than, equal to, or greater than the specified object.
   */
   public static int compareTo(Color c1, Color c2)
   {
      int result;
      int d1;
      int d2;


      if(c1 == null)
      {
         c1 = Color.black;
      }
      if(c2 == null)
      {
         c2 = Color.black;
      }
      d1 = c1.getRGB();
      d2 = c2.getRGB();
      if(d1 == d2)
      {
         d1 = c1.getAlpha();
         d2 = c2.getAlpha();
         result = (d1 == d2) ? 0 : (d1 > d2 ? 1 : -1);
      }
      else
      {
         result = d1 > d2 ? 1 : -1;
      }
      return result;
   }

   /**
    Compare the two specified points.  If the x coordinate of p1 is
    numerically less that the x coordinate of p2, then p2 is
    greater than p1; a result of 1 is returned.  The same is true
    when comparing the y coordinates.  If the x and y coordinates
    are the same, then p1 and p2 are the same point; otherwise,
    a positive value is returned if p2 is greater then p1.  In
    which case, a result of 1 is returned.
    <P>
    A result of -1 is returned if p2 is less then p1.
    <P>
    A result of 0 is returned if p1 and p2 are the same point.
    <P>
    @param p1 first point to compare.  Must not be null.
    @param p2 second point to compare.  Must not be null.
    @return a value indicating if the object p1 is less than, equals,
       or greater than value for p2.
   */
   public static int compareTo(Point2D p1, Point2D p2)
   {
      int result;
      double d;


      d = p2.getX() - p1.getX();
      if(d > 0)
      {
         result = 1;
      }
      else if(d < 0)
      {
         result = -1;
      }
      else
      {
         d = p2.getY() - p1.getY();
         if(d > 0)
         {
            result = 1;
         }
         else if(d < 0)
         {
            result = -1;
         }
         else
         {
            result = 0;
         }
      }
      return result;
   }

   /**
    Determine if the two shapes are equal.  This algorithm compares
    only the elements in the iterator sequence of o1 to the elements in
    the iterator sequence of o2, using exact comparison of the segment
    coordinates.  The winding rules of o1 and o2 must also be equal.
    @param o1 first shape.
    @param o2 second shape.
    @return true if they are equal.
   */
   public static boolean equals(Shape o1, Shape o2)
   {
      boolean result;


      if(o1 == null)
      {
         result = o2 == null;
      }
      else if(o2 == null)
      {
         result = false;
      }
      else if(o1 == o2)
      {
         result = true;
      }
      else
      {
         PathIterator p1;
         PathIterator p2;


         p1 = o1.getPathIterator(null);
         p2 = o2.getPathIterator(null);
         result = p1.getWindingRule() == p2.getWindingRule();
         if(result)
         {
            float[][] f = new float[2][6];


            while(!p1.isDone())
            {
               if(p2.isDone())
               {
                  return false;
               }

               int i1 = p1.currentSegment(f[0]);
               int i2 = p2.currentSegment(f[1]);


               if(i1 != i2)
               {
                  return false;
               }

               int count = BetterPath.points(i1) * 2;


               for(int i = 0; i < count; i++)
               {
                  if(f[0][i] != f[1][i])
                  {
                     return false;
                  }
               }

               // advance to the next segment
               p1.next();
               p2.next();
            }
            result = p2.isDone();
         }
      }
      return result;
   }

   /**
    Determine if the two Stroke objects are equal.
    Either one or both the strokes can be wrapped by a StrokeData object.
    @param o1 first stroke.
    @param o2 second stroke.
    @return true if they are equal.
   */
   public static boolean equals(Stroke o1, Stroke o2)
   {
      boolean result;


      if(o1 == null)
      {
         result = o2 == null;
      }
      else if(o2 == null)
      {
         result = false;
      }
      else if(o1 == o2)
      {
         result = true;
      }
      else if(o1 instanceof StrokeData)
      {
         result = equals(((StrokeData)o1).getStroke(), o2);
      }
      else if(o2 instanceof StrokeData)
      {
         result = equals(o1, ((StrokeData)o2).getStroke());
      }
      else
      {
         result = o1.equals(o2);
      }
      return result;
   }
}
