package com.nortatix.web.graphics;

import com.nortatix.graphics.SVGGraphicsContext;
import com.nortatix.graphics.codec.CodecFactory;
import com.nortatix.graphics.codec.ImageEncoder;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

public class ImageServlet extends HttpServlet {

/**
* to debug servlet operation, set this true
*/
static public boolean debug = false;
/**
* ImageServlet remove image from cache as soon as image has
* been loaded out. Set this false to keep images in cache.
*/
static public boolean removeAfterUse = true;

/**
* Load object from cache and writes image to output stream.
* The imageIds is set in request parameter "id".
*/ 
public void doGet(HttpServletRequest request, HttpServletResponse response)
         throws IOException, ServletException 
{
  try {
    String imageID = request.getParameter("id");
    // check id parameter and initialize object
    if (imageID == null)
      throw new NullPointerException("id parameter is not defined");
    if (imageID.length() == 0)
      throw new NullPointerException("id parameter is not defined");
    if (debug)
      System.out.println("ImageServlet.doGet() imageID="+imageID+" threadName="+
                         Thread.currentThread().getName());
    
    // strip anything after '?' from the id parameter
    int i = imageID.indexOf('?');
    if (i != -1) imageID = imageID.substring(0, i);

    // look for object with given id from session (preferred) or application (fallback)
    Object object = findObject(imageID, request);

    if (object == null)
      throw new NullPointerException("object with id='"+imageID+"' not found from session or application context.");
    if (!(object instanceof CacheEntry))
      throw new ClassCastException("Object with id='"+imageID+"' is not proper type");
    CacheEntry cacheEntry = (CacheEntry) object;
    Object data = cacheEntry.getData();
    String mimeType = cacheEntry.getMimeType();
    response.setContentType(mimeType);
    if (data instanceof byte[]) {
      // byte[] has been set to cache entry => fetch from cache & write to output stream and done
      if (debug)
        System.out.println("Load image from cache id="+imageID);
      byte[] bytes = (byte[]) data;
      response.getOutputStream().write(bytes);
    } else
    if (data instanceof String) {
      // String has been set to cache entry => fetch from cache and done
      if (debug)
        System.out.println("Load SVG image from cache id="+imageID);
      response.setContentType("image/svg-xml");
      response.getWriter().write((String) data);
    } else    
    if (data instanceof SVGGraphicsContext) {
      // SVGGraphicsContext
      SVGGraphicsContext svg = (SVGGraphicsContext) data;
      if (cacheEntry.isValid()) {
        // write to String => cache & write to output stream and done
        StringWriter writer = new StringWriter();
        if (debug)
          System.out.println("Writing SVG to cache id="+imageID);
        svg.write(writer);
        writer.flush();
        String string = writer.toString();
        response.setContentType("image/svg-xml");
        response.getWriter().write(string);
        cacheEntry.setData(string);
      } else {
        // write to output stream directly
        if (debug)
          System.out.println("Writing SVG to output stream id="+imageID);
        response.setContentType("image/svg-xml");
        PrintWriter out = response.getWriter();
	svg.write(out);
	out.flush();
      }
    } else {
      // original image needs to be encoded using image encoder
      Image image = (Image) data;
      ImageEncoder encoder = CodecFactory.getImageEncoder(mimeType, cacheEntry.getImageParams()); 
      if (cacheEntry.isValid()) {
        // encode to byte array => write to output stream & cache and done
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        if (debug)
          System.out.println("Encode image id="+imageID);
        encoder.encode(CodecFactory.createBufferedImage(image), bout);
        byte[] bytes = bout.toByteArray();
        response.getOutputStream().write(bytes);
        if (debug)
          System.out.println("Save image to cache id="+imageID);
        cacheEntry.setData(bytes);
      } else {
        // encode to output stream
        if (debug)
          System.out.println("Encode image id="+imageID);
        long t1 = System.currentTimeMillis();
        encoder.encode(CodecFactory.createBufferedImage(image), response.getOutputStream());
        long t2 = System.currentTimeMillis();
        if (debug)
          System.out.println("Encoding image id="+imageID+" to MIME type "+mimeType+" using encoder "+
                             encoder.getClass().getName()+" took "+(t2-t1)+"ms.");
        // remove from cache after use
        if (removeAfterUse)
          removeObject(imageID, request);
      }
    }
  } catch (Exception e) {
    log(new Date() + " Image generation failed: " + e.toString(), e);
    if (debug)
      e.printStackTrace();
    throw new ServletException(e);
  }
}

/**
* Returns object with given id from session or if session doesn't exist from
* application context. Note, this way we allow subclassing to override
* getObject() methods, if other object storing scheme than session
* or application context is used. 
* Implentation can look objects from session, cookie, preferences, or even 
* files, ..., it's no the point here.
*/
protected Object findObject(String id, HttpServletRequest request) {
  Object object = null;
  HttpSession session = request.getSession(false);
  if (session != null) {
    if (debug)
      System.out.println("findObject from session context="+session);
    object = session.getAttribute(id);
  }
  if (object == null) {
    if (debug)
      System.out.println("findObject from application context");
    object = getServletContext().getAttribute(id);
  }
  return object;
}

/**
* Get object from either servlet context or session based on given scope.
*/
protected Object getObject(String imageID, int scope, HttpServletRequest request) {
  if (scope == PageContext.APPLICATION_SCOPE) {
    return getServletContext().getAttribute(imageID);
  } 
  if (scope == PageContext.SESSION_SCOPE) {
    return request.getSession().getAttribute(imageID);
  }
  return null;
}


/**
* init - reads init parameters, the removeAfterUse & debug
*/
public void init() {
  try {
    String v = getServletConfig().getInitParameter("removeAfterUse");
    if (v != null)
      removeAfterUse = new Boolean(v).booleanValue();
    v = getServletConfig().getInitParameter("debug");
    if (v != null)
      debug = new Boolean(v).booleanValue();
  } catch (Exception e) {
    log(new Date() + " Init failed " + e.toString(), e);
    if (debug)
      e.printStackTrace();
  }
}

/**
* Removes image from cache: from the session if it is stored there,
* otherwise from the application context.
*/
protected void removeObject(String imageID, HttpServletRequest request) {
  HttpSession session = request.getSession(false);
  if (session != null && session.getAttribute(imageID) != null) {
    if (debug)
      System.out.println("Remove object id="+imageID+" from session");
    session.removeAttribute(imageID);
    return;
  }
  if (debug)
    System.out.println("Remove object id="+imageID+" from application");
  getServletContext().removeAttribute(imageID);
}

/**
* Stores object to either application context or session context based
* on given scope.
*/
protected void setObject(String id, Object obj, int scope, HttpServletRequest request) {
  if (scope == PageContext.APPLICATION_SCOPE) {
    getServletContext().setAttribute(id, obj);
  } 
  if (scope == PageContext.SESSION_SCOPE) {
    request.getSession().setAttribute(id, obj);
  }
}

}
