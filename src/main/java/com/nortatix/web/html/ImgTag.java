/*
 * Collects image-element attributes set through tag setters and renders them as an HTML attribute
 * string after the attributes produced by HTMLTag. Width and height are kept as Integer so that
 * null means the attribute is left out. The other values go through the inherited getAttribute
 * helper in a fixed order.
 */
package com.nortatix.web.html;

import javax.servlet.jsp.JspException;

public abstract class ImgTag extends HTMLTag
{
   // Instance members
   //-----------------
   protected String alt;
   protected String longdesc;
   /**
    * Stays null until a setter runs, and getAttributes writes height only when it is non-null.
    */
   protected Integer height = null;
   protected Integer width  = null;
   protected String usemap;
   protected String ismap;
   protected String align;
   protected String border;
   protected String hspace;
   protected String vspace;

   /**
    * Returning SKIP_BODY means any body content between the start and end tags is not evaluated.
    */
   public int doStartTag() throws JspException
   {
      return SKIP_BODY;
   }

   protected String getAttributes()
   {
      // Starts from the superclass attributes so the image attributes always follow them, in the
      // order below.
      StringBuffer result = new StringBuffer(super.getAttributes());

      result.append(getAttribute("alt", alt));
      result.append(getAttribute("longdesc", longdesc));
      // Width and height are written directly rather than through getAttribute; for example width
      // 120 appends width="120" with a leading space.
      if (width != null)
         result.append(" width=\"" + width + "\"");
      if (height != null)
         result.append(" height=\"" + height + "\"");
      result.append(getAttribute("usemap", usemap));
      result.append(getAttribute("ismap", ismap));
      result.append(getAttribute("align", align));
      result.append(getAttribute("border", border));
      result.append(getAttribute("hspace", hspace));
      result.append(getAttribute("vspace", vspace));
      return result.toString();
   }

   /**
    * Sets every field of this class back to null after the superclass release, so width and height
    * are omitted until set again.
    */
   public void release()
   {
      super.release();
      alt        = null;
      longdesc   = null;
      height     = null;
      width      = null;
      usemap     = null;
      ismap      = null;
      align      = null;
      border     = null;
      hspace     = null;
      vspace     = null;
   }

   public void setAlign(String align)
   {
      this.align = align;
   }

   public void setAlt(String alt)
   {
      this.alt = alt;
   }

   public void setBorder(String border)
   {
      this.border = border;
   }

   public void setHeight(int height)
   {
      this.height = height;
   }

   public void setHeight(String height)
   {
      // Integer.parseInt throws NumberFormatException for text that is not a plain decimal
      // integer, such as "50%", so such a value fails rather than being stored.
      this.height = (Integer.parseInt(height));
   }

   public void setHspace(String hspace)
   {
      this.hspace = hspace;
   }

   public void setIsmap(String ismap)
   {
      this.ismap = ismap;
   }

   public void setLongdesc(String longdesc)
   {
      this.longdesc = longdesc;
   }

   public void setUsemap(String usemap)
   {
      this.usemap = usemap;
   }

   public void setVspace(String vspace)
   {
      this.vspace = vspace;
   }

   public void setWidth(int width)
   {
      this.width = width;
   }

   public void setWidth(String width)
   {
       // Parses the same way as the String height setter.
       this.width = Integer.parseInt(width);
   }
}
