package com.nortatix.graphics;

import com.nortatix.core.Annotated;
import com.nortatix.core.Compare;
import com.nortatix.core.DupNotSupportedError;
import com.nortatix.core.Dupable;
import com.nortatix.core.Wrapper;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 This class is an Annotated variant of the java.awt.Shape interface.
 This class wraps a shape and delegates the Shape methods to it.
*/
public class IndirectAnnotatedShape extends Wrapper
                                    implements AnnotatedShape
{
   /// this can be any address value, such as a primary key.
   protected String M_address;
   /// the description allows a textual label to be associated with
   /// the path.
   protected String M_description;


   /**
    If the given shape is null, the address and description are left null.
    @param iap indirect annotated shape
   */
   public IndirectAnnotatedShape(final IndirectAnnotatedShape iap)
   {
      super(iap);
      M_address     = (iap != null) ? iap.M_address : null;
      M_description = (iap != null) ? iap.M_description : null;
   }

   /**
    If annotated is not null, then both the shape and annotation are associated
    with the newly constructed object.
    @param shape primitive shape
    @param annotated can be null
   */
   public IndirectAnnotatedShape(final Shape     shape,
                                 final Annotated annotated)
   {
      super(shape);
      if(annotated != null)
      {
         M_address     = annotated.getAddress();
         M_description = annotated.getDescription();
      }
   }

   /**
    Associated shape with the specified address and description.
    @param shape primitive shape
    @param address this can be any address value, such as a primary key.
    This value can be null.
    @param description the description allows a textual label to be associated
    with the path.  This value can be null.
   */
   public IndirectAnnotatedShape(final Shape  shape,
                                 final String address,
                                 final String description)
   {
      super(shape);
      M_address     = address;
      M_description = description;
   }


   /**
    Test if the specified coordinates are inside the boundary of The Shape.
    @param x,&nbsp;y - the coordinates to test for enclosure
    @return true if The Shape boundary contains the specified coordinates;
    false otherwise.
    @see java.awt.Shape
   **/
   public boolean contains(double x, double y)
   {
      return(((Shape)M_object).contains(x, y));
   }

   /**
    Tests if The Shape contains the entire area defined by the specified
    coordinates inside its boundary.
    @param x,&nbsp;y, w, h - x, y, w, h the coordinates of the specified rectangular
    area to test
    @return true if the boundary of The Shape contains the entire rectangular
    area; false otherwise.
    @see java.awt.Shape
   **/
   public boolean contains(double x, double y, double w, double h)
   {
      return(((Shape)M_object).contains(x, y, w, h));
   }

   /**
    Tests if the specified double-precision Point is inside the boundary
    of this Shape.
    @param p - the Point2D to test
    @return true if The Shape contains the specified Point; false otherwise.
    @see java.awt.Shape
   **/
   public boolean contains(Point2D p)
   {
      return(((Shape)M_object).contains(p));
   }

   /**
    Tests if the specified Rectangle2D is inside the area defined by this Shape.
    @param r - the Rectangle2D to test
    @return true if The Shape entirely contains the specified Rectangle2D; false
    otherwise.
    @see java.awt.Shape
   **/
   public boolean contains(Rectangle2D r)
   {
      return(((Shape)M_object).contains(r));
   }

   /**
    Duplicate this object.
    @return a Dupable object that is the same as this object.
    @exception DupNotSupportedError If a dup of this object cannot be made.
   */
   public Dupable dup() throws DupNotSupportedError
   {
      return(new IndirectAnnotatedShape(this));
   }

   /**
    Compare the given object to this object for equality.
    @param obj second object to compare.
    @return a value indicating whether the objects are equal.
   */
   public boolean equals(final Object obj)
   {
      boolean result;


      if(super.equals(obj) && (obj instanceof IndirectAnnotatedShape))
      {
         IndirectAnnotatedShape pth;


         pth    = (IndirectAnnotatedShape)obj;
         result = Compare.equals(M_address,     pth.M_address) &&
                  Compare.equals(M_description, pth.M_description);
      }
      else
      {
         result = false;
      }
      return(result);
   }

   /**
    Get the address associated with this IndirectAnnotatedShape.
    @return a String containing the address.  This address can be
    any format, such as a superkey.  This value can be null.
   */
   public String getAddress()
   {
      return(M_address);
   }

   /**
    Returns an integer Rectangle that completely encloses The Shape.
    Note that there is no guarantee that the returned Rectangle is the
    smallest bounding box that encloses the Shape, only that The Shape
    lies entirely within the indicated Rectangle. The returned Rectangle
    might also fail to completely enclose the Shape if the Shape overflows
    the limited range of the integer data type. The getBounds2D method
    generally returns a tighter bounding box due to its greater flexibility
    in representation.
    @see java.awt.Shape
   **/
   public Rectangle getBounds()
   {
      return(((Shape)M_object).getBounds());
   }

   /**
    Returns a high precision Rectangle2D that completely encloses The Shape.
    Note that there is no guarantee that the returned Rectangle is the smallest
    bounding box that encloses the Shape, only that The Shape lies entirely
    within the indicated Rectangle2D. The bounding box returned by this method
    is usually tighter than that returned by the getBounds method and never
    fails due to overflow problems since the return value can be an instance
    of the Rectangle2D that uses double precision values to store the dimensions.
    Note that there is no guarantee that the returned Rectangle2D is the smallest
    bounding box that encloses the Shape, only that The Shape lies entirely
    within the indicated Rectangle2D. The returned Rectangle2D might have a
    different bounding box if the Shape is transformed by the AffineTransform
    before being rendered.
    @see java.awt.Shape
   **/
   public Rectangle2D getBounds2D()
   {
      return(((Shape)M_object).getBounds2D());
   }

   /**
    Get the description that has been associated with
    this IndirectAnnotatedShape.
    @return a String containing the description.  This value can be null.
   */
   public String getDescription()
   {
      return(M_description);
   }

   /**
    Returns an iterator object that iterates along the boundary of the
    Shape object and provides access to the geometry of the outline of
    the Shape. Only SEG_MOVETO, SEG_LINETO, SEG_QUADTO, SEG_CUBICTO, and
    SEG_CLOSE point types are returned by the iterator.<br>
    Since The Shape class and all subclasses guarantee that their interiors
    are contiguous, the path iterator should treat them as such and iterate
    only around the outide of the Shape. Other objects that implement the
    Shape interface, such as arbitrary clipping masks, are free to return
    true for the isPolygonal() method, in which case the PathIterator must
    iterate inside paths to define that contiguous interior.
    @see java.awt.Shape
   **/
   public PathIterator getPathIterator(AffineTransform at)
   {
      return(((Shape)M_object).getPathIterator(at));
   }

   /**
    Returns an iterator object that iterates along the boundary of the Shape
    and provides access to a flattened view of the outline of the Shape
    geometry. Only SEG_MOVETO, SEG_LINETO, and SEG_CLOSE point types are
    returned by the iterator.<br>
    The amount of subdivision of the curved segments is controlled by the
    flatness parameter, which specifies the maximum distance that any point
    on the unflattened transformed curve can deviate from the returned
    flattened path segments. Note that a limit on the accuracy of the
    flattened path might be silently imposed by the rendering pipeline
    using this Shape in a way that prevents arbitrarily small values for
    the flatness parameter from incurring excessive overhead. Therefore,
    excessively small values for the flatness parameter can be ignored
    by the objects that implement this interface.<br>
    The iterator for this class is not multi-threaded safe, which means
    that this Shape class does not guarantee that modifications to the
    geometry of this Shape do not affect any iterations of that geometry
    that are already in process.<br>
    Since The Shape class and all subclasses guarantee that their interiors
    are contiguous, the path iterator should treat them as such and iterate
    only around the outide of the Shape. Other objects that implement the
    Shape interface, such as arbitrary clipping masks, are free to return
    true for the isPolygonal method, in which case the PathIterator must
    iterate inside paths to define that contiguous interior.
    @see java.awt.Shape
   **/
   public PathIterator getPathIterator(AffineTransform at, double flatness)
   {
      return(((Shape)M_object).getPathIterator(at, flatness));
   }

   /**
    Calculate the hash code from the wrapped shape, address and description.
    @return the generated hash code.
   */
   public int hashCode()
   {
      return(super.hashCode()        +
             Compare.hashCode(M_address)     +
             Compare.hashCode(M_description));
   }

   /**
    Tests if the interior of the Shape intersects the interior of a specified
    rectangular area. The rectangular area is considered to intersect the Shape if
    any point is contained in both the interior of the Shape and the specified
    rectangular area. The Shape.intersects method allows a Shape implementation
    to conservatively return true when:<br>
    - there is a high probability that the Rectangle and the Shape intersect,
    but<br>
    - the calculations to accurately determine this intersection are prohibitively
    expensive.<br>
    This means that for some Shapes this method might return true even though the
    rectangular area does not intersect the Shape. The Area class performs the
    more accurate computations necessary to return exact results in all cases for
    any Shape.
    @param x,&nbsp;y - the coordinates of the upper-left corner of the specified
    rectangular area
    @param w - the width of the specified rectangular area
    @param h - the height of the specified rectangular area
    @return true if the interior of the Shape and the interior of the rectangular
    area intersect, or are both highly likely to intersect and intersection
    calculations would be too expensive to perform; false otherwise.
    @see java.awt.Shape
    @see java.awt.geom.Area
   **/
   public boolean intersects(double x, double y, double w, double h)
   {
      return(((Shape)M_object).intersects(x, y, w, h));
   }

   /**
    Tests if the interior of the Shape intersects the interior of a specified
    Rectangle2D. The rectangular area is considered to intersect the Shape if any
    point is contained in both the interior of the Shape and the specified rectangular
    area. The Shape.intersects method allows a Shape implementation to conservatively
    return true when:<br>
    - there is a high probability that the Rectangle and the Shape intersect,
    but<br>
    - the calculations to accurately determine this intersection are prohibitively
    expensive.<br>
    This means that for some Shapes this method might return true even though
    the rectangular area does not intersect the Shape. The Area class performs
    the more accurate computations necessary to return exact results in all
    cases for any Shape.
    @param r - the Rectangle2D to test for intersection
    @return true if the interior of the Shape and the interior of the specified
    Rectangle2D intersect, or are both highly likely to intersect and intersection
    calculations would be too expensive to perform; false otherwise.
    @see java.awt.Shape
    @see java.awt.geom.Area
   **/
   public boolean intersects(Rectangle2D r)
   {
      return(((Shape)M_object).intersects(r));
   }

   /**
    Get a textual description of this object.
    @return The String describing this object.
   */
   public String toString()
   {
      StringBuffer sb;


      sb = new StringBuffer("(");
      sb.append(M_address);
      sb.append(" '");
      sb.append(M_description);
      sb.append("' ");
      sb.append(super.toString());
      sb.append(")");
      return(sb.toString());
   }
}
