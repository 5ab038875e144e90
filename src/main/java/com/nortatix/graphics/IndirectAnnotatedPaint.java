package com.nortatix.graphics;

import com.nortatix.core.Annotated;
import com.nortatix.core.Compare;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 This class is an annotated variant of the java.awt.Paint interface.

 @see java.awt.Paint
*/
public class IndirectAnnotatedPaint implements AnnotatedPaint
{
   /// original Paint object.
   protected Paint  M_paint;
   /// this can be any address value, such as a primary key.
   protected String M_address;
   /// the description allows a textual label to be associated with
   /// the path.
   protected String M_description;


   /**
    Copy the specified object.  The objects are shared; not a copy.
    @param iap indirect annotated paint
   */
   public IndirectAnnotatedPaint(final IndirectAnnotatedPaint iap)
   {
      M_paint       = iap.M_paint;
      M_address     = iap.M_address;
      M_description = iap.M_description;
   }

   /**
    If annotated is not null, then both the paint and annotation are associated
    with the newly constructed object.
    Both paint and annotated can be null.
    @param paint primitive paint
    @param annotated can be null
   */
   public IndirectAnnotatedPaint(final Paint     paint,
                                 final Annotated annotated)
   {
      // associate paint with this object.
      M_paint = paint;

      // associate annotation.
      if(annotated != null)
      {
         M_address     = annotated.getAddress();
         M_description = annotated.getDescription();
      }
   }

   /**
    Associated paint with the specified address and description.
    @param paint primitive paint.
    @param address this can be any address value, such as a primary key.
    This value can be null.
    @param description the description allows a textual label to be associated
    with the path.  This value can be null.
   */
   public IndirectAnnotatedPaint(final Paint  paint,
                                 final String address,
                                 final String description)
   {
      // associate paint 
      M_paint = paint;

      // associate paint with address and description.
      M_address     = address;
      M_description = description;
   }


   /**
    Create a PaintContext used to generate a pattern in device space.
    @param cm the <code>ColorModel</code> that receives the <code>Paint</code> data.
    @param deviceBounds the area in device space for which graphics
       will be generated (this is the area that is clipped to on the device).
    @param userBounds the area in user space that's mapped to the device bounds
       (this is {@link java.awt.Graphics2D#getClip()}).
    @param xform the {@link java.awt.geom.AffineTransform} from user space to device
       space ({@link java.awt.Graphics2D#getTransform()}).
    @param hints the {@link java.awt.RenderingHints} object that can be used to specify
       precision, quality, and color preferences.
    @return a PaintContext to generate the color pattern.
   */
   public PaintContext createContext(final ColorModel       cm,
                                     final Rectangle        deviceBounds,
                                     final Rectangle2D      userBounds,
                                     final AffineTransform  xform,
                                     final RenderingHints   hints)
   {
      return(M_paint.createContext(cm, deviceBounds, userBounds, xform, hints));
   }

   /**
    Compare the given object to this object for equality.
    @param obj second object to compare.
    @return a value indicating whether the objects are equal.
   */
   public boolean equals(final Object obj)
   {
      boolean result;


      if(obj == this)
      {
         result = true;
      }
      else if(!(obj instanceof IndirectAnnotatedPaint))
      {
         result = false;
      }
      else
      {
         IndirectAnnotatedPaint pth;


         pth    = (IndirectAnnotatedPaint)obj;
         result = Compare.equals(M_paint,       pth.M_paint) &&
                  Compare.equals(M_address,     pth.M_address) &&
                  Compare.equals(M_description, pth.M_description);
      }
      return(result);
   }

   /**
    Get the address associated with this IndirectAnnotatedPaint.
    @return a String containing the address.  This address can be
    any format, such as a superkey.  This value can be null.
   */
   public String getAddress()
   {
      return(M_address);
   }

   /**
    Get the description that has been associated with
    this IndirectAnnotatedPaint.
    @return a String containing the description.  This value can be null.
   */
   public String getDescription()
   {
      return(M_description);
   }

   /**
    Returns the transparency type of the underlying paint:
    java.awt.Transparency.OPAQUE, BITMASK or TRANSLUCENT.
    <P>
    This value can be used to choose the most specific compatible
    ColorModel for the PaintContext that is generated by
    createContext().
    @return the type of transparency of this object.
   */
   public int getTransparency()
   {
      return(M_paint.getTransparency());
   }

   /**
    Calculate the hash code from the paint, address and description.
    @return the generated hash code.
   */
   public int hashCode()
   {
      return(Compare.hashCode(M_paint)       +
             Compare.hashCode(M_address)     +
             Compare.hashCode(M_description));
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
      sb.append(M_paint);
      sb.append(")");
      return(sb.toString());
   }
}
