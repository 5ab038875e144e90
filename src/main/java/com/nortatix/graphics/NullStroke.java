package com.nortatix.graphics;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/**
 This class implements a Stroke that always generates an empty shape.
*/
public class NullStroke implements Comparable, Stroke
{
   /// object returned by createStrokedShape.
   public static final GeneralPath NULL = new GeneralPath();


   /**
    Compare the specified object with this Stroke.
    @param o the specified <code>Object</code> to be compared with this
       <code>Stroke</code>. 
    @return 0 if the specified <code>Object</code> is a
       <code>NullStroke</code>; 1 otherwise.
   */
   public int compareTo(Object o)
   {
      return((o != null) && (o instanceof NullStroke)) ? 0 : 1;
   }

   /**
    Return a Shape whose interior defines the stroked outline of a
    specified Shape.
    @param s the <code>Shape</code> boundary to be stroked. 
    @return the <code>Shape</code> of the stroked outline.
   */
   public Shape createStrokedShape(Shape s)
   {
      return(NULL);
   }

   /**
    Compare the specified object with this Stroke for equality.
    Returns true if and only if the specified Object is also a NullStroke.
    @param o - the specified Object to be compared with this Stroke. 
    @return true if the specified Object is equal to this Stroke; false
       otherwise.
    @see java.awt.Graphics2D#setStroke
   */
   public boolean equals(Object o)
   {
      return((o instanceof NullStroke));
   }

   /**
    Get a textual description of this object.
    @return The String describing this object.
   */
   public String toString()
   {
      return("0");
   }
}
