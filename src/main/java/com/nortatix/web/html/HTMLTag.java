package com.nortatix.web.html;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base of the tags that write an HTML element: keeps the request and
 * response of the page and writes the element's attributes.
 */
public abstract class HTMLTag extends TagSupport
{
   // Instance members
   //-----------------
   protected HttpServletRequest request;
   protected HttpServletResponse response;

   /**
    * Returns true if the string has a non-blank value.
    */
   public static boolean isValidString(String value)
   {
      return value != null && value.trim().length() != 0;
   }

   /**
    * Returns true if the string is an integer number.
    */
   public static boolean isValidInteger(String value)
   {
      try
      {
         Integer.parseInt(value);
         return true;
      }
      catch (NumberFormatException e)
      {
         return false;
      }
   }

   /**
    * Returns ' name="value"', or "" when the value is empty.
    */
   protected String getAttribute(String name, String value)
   {
      if (!isValidString(value))
         return "";
      return " " + name + "=\"" + value + "\"";
   }

   /**
    * Returns the attributes common to all HTML elements.
    */
   protected String getAttributes()
   {
      return getAttribute("id", id);
   }

   public void setPageContext(PageContext pageContext)
   {
      super.setPageContext(pageContext);
      request  = (HttpServletRequest)pageContext.getRequest();
      response = (HttpServletResponse)pageContext.getResponse();
   }
}
