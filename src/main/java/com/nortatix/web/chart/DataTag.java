package com.nortatix.web.chart;

import com.nortatix.core.Strings;
import com.nortatix.data.stream.JoinedDataBuffer;
import com.nortatix.graphics.chart.ChartAttributesMap;
import com.nortatix.graphics.chart.ChartData;
import com.nortatix.web.graphics.CacheEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * The body of this tag contains the actual data and attributes required to
 * generate the chart.
 *
 */
public class DataTag extends BodyTagSupport
{
  static final String DATA_ID_SOURCE = "dataIdSource";

  private File jspPage;
  List dataBuffers;
  ChartAttributesMap chartAttributes;

  protected int cacheScope = PageContext.SESSION_SCOPE;
  protected Date expiration = null;
  protected boolean checkPage = true;

  public DataTag()
  {
  }

  public int doAfterBody() throws JspException
  {
    if(dataBuffers != null) {
      ChartData cd = null;

      if(dataBuffers.size() != 0) {
        try {
          cd = new ChartData(new JoinedDataBuffer(null,dataBuffers,true));
        } catch(Exception e) {
    	  throw new JspException(Strings.toString(e));
        }
      }
      pageContext.setAttribute(id,new ChartDataEntry(cd,chartAttributes,
    	cacheScope));
    }

    return  SKIP_BODY;
  }

  public int doEndTag() throws JspException
  {
    release();
    return  EVAL_PAGE;
  }

  public int doStartTag() throws JspException
  {
    // generate id for data tag if not supplied
    if(id == null) {
      String prefix = ((HttpServletRequest)pageContext.getRequest()).getServletPath()+"_data";

      Integer sourceValue = (Integer)pageContext.getAttribute(DATA_ID_SOURCE);
      Integer nextValue;
      if(sourceValue == null) {
        nextValue = new Integer(1);
        id = new StringBuffer(prefix).append(0).toString();
      } else {
        id = new StringBuffer(prefix).append(sourceValue).toString();
        nextValue = new Integer(sourceValue.intValue() + 1);
      }
      pageContext.setAttribute(DATA_ID_SOURCE,nextValue);
    }

    // skip the body while the cached data is still valid
    if(expiration != null) {
      CacheMarker marker = (CacheMarker)pageContext.
        getAttribute(id,cacheScope);

      if(marker != null && marker.isValid())
      	return SKIP_BODY;

      // make sure the marker has a valid source page
      if(checkPage && jspPage == null)
        getJspPage();

      pageContext.setAttribute(id,
        new CacheMarker(expiration,checkPage ? jspPage : null),cacheScope);
    }

    dataBuffers = new ArrayList();
    chartAttributes = new ChartAttributesMap();
    return EVAL_BODY_TAG;
  }

  private void getJspPage()
  {
    jspPage = getJspPage(
      (HttpServletRequest)pageContext.getRequest(),pageContext);
  }

  static File getJspPage(HttpServletRequest request, PageContext pageContext)
  {
    try {
      String servletPath = request.getServletPath();
      String realPath = pageContext.getServletContext().getRealPath(servletPath);
      if(realPath != null)
        return new File(realPath);
    } catch(Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public void release()
  {
    super.release();
    dataBuffers = null;
    chartAttributes = null;
    jspPage = null;
    cacheScope = PageContext.SESSION_SCOPE;
    expiration = null;
    checkPage = true;
  }

  /**
   * <p>Sets the scope in which cache data is stored. "application" selects
   * application scope; any other value selects session scope.
   * The default value is session scope.
   *
   * <p>Session scope maintains a unique entry for each session, which may
   * quickly deplete your server's memory.
   */
  public void setCacheScope(String cacheScope)
  {
    if(cacheScope == null)
      return;

    if(cacheScope.trim().toLowerCase().equals("application"))
      this.cacheScope = PageContext.APPLICATION_SCOPE;
    else
      this.cacheScope = PageContext.SESSION_SCOPE;
  }

  /**
   * <p>Sets the time limit (seconds) that the image data is kept. A zero or
   * negative value leaves caching off. A value that is not a number is
   * interpreted as an expiration date.
   *
   * @param cacheTime
   *        time limit (seconds)
   */
  public void setCacheTime(String cacheTime)
  {
    try {
      long time = Long.parseLong(cacheTime)*1000;
      if(time > 0)
        expiration = new Date(System.currentTimeMillis() + time);
    }catch(Exception e) {
      expiration = CacheEntry.getExpirationDate(cacheTime);
    }
  }

  /**
   * This setting will cause the modification time of the source JSP page to
   * be checked; a modification to this page invalidates the cache entry.
   */
  public void setCheckPage(String checkPage)
  {
    if(checkPage == null)
      return;

    if(checkPage.equalsIgnoreCase("yes"))
      this.checkPage = true;
    else
      this.checkPage = Boolean.valueOf(checkPage).booleanValue();
  }
}
