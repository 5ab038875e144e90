package com.nortatix.web.chart;

import com.nortatix.graphics.AnnotatedGraphics2D;
import com.nortatix.graphics.chart.Chart;
import com.nortatix.graphics.chart.ChartAttributes;
import com.nortatix.graphics.chart.ChartData;
import com.nortatix.graphics.chart.ChartFactory;
import com.nortatix.graphics.chart.ChartObjectAttributes;
import com.nortatix.graphics.chart.SVGChart;
import com.nortatix.text.stream.XMLUnicodeDecoder;
import com.nortatix.web.graphics.CacheEntry;
import com.nortatix.web.html.HTMLTag;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * The ImageTag is used to generate charts for use on HTML pages.
 *
 */
public class ImageTag extends com.nortatix.web.graphics.ImageTag
{
  protected static final String CONSUMED_DATA_IDS = "consumedDataIds";
  protected static final String IMAGE_ID_SOURCE = "imageIdSource";
  protected String dataRef;
  protected String attributesRef;

  protected String chartType;
  protected String altFormat;
  protected String urlFormat;
  protected String valueFormat;
  protected Number resolution;

  protected boolean chartGenerated;
  protected ChartDataEntry dataEntry;

  protected String dataUrl;
  protected String attributesUrl;

  public ImageTag()
  {
    super();
    init();
  }

  protected Chart createChart(ChartData cd, ChartAttributes ca) throws Exception
  {
    return ChartFactory.getFactory(chartType).createChart(cd,ca);
  }

  protected boolean deleteFileOnExit()
  {
    return scope == PageContext.APPLICATION_SCOPE;
  }

  public int doAfterBody()
  {
    return SKIP_BODY;
  }

  public int doStartTag() throws JspException
  {
    try {
      // generate id for data tag if not supplied
      if(id == null)
        id = generateId();

      // if the id of the data source is not supplied, this is presumably the
      // first graph on the page using it
      Object data = null;
      if(dataRef == null) {
        String keyBase = ((HttpServletRequest)pageContext.getRequest()).
          getServletPath()+"_data";

        // keep track of the number of ids consumed
        Integer consumedIds = (Integer)pageContext.getAttribute(CONSUMED_DATA_IDS);

        int index = 0;
        if(consumedIds != null)
          index = consumedIds.intValue();

        // get the data tag's id
        data = pageContext.getAttribute(keyBase + index);

        // if this is part of a multiple data series then try with the next
        // dataId string
        if(data != null) {

          // update the number of data ids consumed
          pageContext.setAttribute(CONSUMED_DATA_IDS,new Integer(++index));

          // adjust the dataId if multiple data series have been used
          dataRef = keyBase + index;
        } else {

          // reset the data series count for next graph
          dataRef = keyBase + (--index);

          // check once again for data that doesn't use multiple series
          data = pageContext.getAttribute(dataRef);
        }
      } else
        data = pageContext.getAttribute(dataRef);

      // no data?; lookup up graphics previously generated for this chart
      if(data == null) {

        // look for cached chart graphics
        CacheEntry entry = load();
        if(entry == null)
          throw new JspException("No ChartData with id="+dataRef+
            " nor Chart with id="+id+" available.");
        else {

         	annotatedShapes = entry.getAnnotatedShapes();
         	htmlImgTag = entry.getHtmlImgTag();
         	skipBody = true;

         	// graphics were cached
         	return SKIP_BODY;
        }
      }
      dataEntry = (ChartDataEntry)data;
      scope = dataEntry.getScope();
      chartGenerated = true;

      // set the default attributes (ChartRendererAttributes for the chart
      // renderer)
      setDefaultAttributes();

      // initialize the Graphics2D
      initGraphics();
    } catch(Exception e) {
      e.printStackTrace();
      throw new JspException(e.toString());
    }
    return EVAL_BODY_TAG;
  }

  /**
   * Initializes all fields except those fields that come from the web/html
   * setting SCOPE
   */
  private void init()
  {
    altFormat = null;
    attributesRef = null;
    chartType = null;
    dataRef = null;
    resolution = null;
    urlFormat = null;
    valueFormat = null;

    dataEntry = null;
    chartGenerated = false;

    dataUrl = null;
    attributesUrl = null;
  }

  protected void initGraphics() throws Exception
  {
    ChartData cd = dataEntry.getData();
    if(cd == null)
      throw new NullPointerException("No chart data available with id="+dataRef);

    cd = new ChartData(cd);

    // if the attributeId is null then look up the default
    ChartAttributes ca = null;
    if(attributesRef != null) {
       ca = dataEntry.getAttributes(attributesRef);
       if(ca == null)
        throw new NullPointerException("Attributes (id="+attributesRef+
  	    ") not found from data block (id="+dataRef+").");
       ca = (ChartAttributes)ca.dup();
    } else {
      ca = dataEntry.getDefaultAttributes();
      if(ca == null)
        ca = new ChartObjectAttributes();
      else
        ca = (ChartAttributes)ca.dup();
    }

    // set the URL context prior to any item specific settings
    ca.setURLContext(getContextUrl(request));

    // width and height
    if(imageWidth != null)
      ca.setWidth(imageWidth);
    if(imageHeight != null)
      ca.setHeight(imageHeight);

    // value format
    if(valueFormat != null)
      ca.setValueFormat(valueFormat);

    // URL format
    if(urlFormat != null)
        ca.setURLFormat(urlFormat);

    // alt text format
    if(altFormat != null)
        ca.setAltFormat(altFormat);

    // output format
    if(imageType != null)
      ca.setEncoderType(imageType);

    // resolution
    if(resolution != null)
      ca.setResolution(resolution);

    // image encoder parameters
    if(imageParams != null)
      ca.setImageParams(imageParams);

    // get the chart type
    if(chartType == null)
      chartType = ca.getChartType();

    if(chartType == null)
      throw new Exception("chart.ImageTag: Chart type is not defined.");

    Chart chart = createChart(cd,ca);
    if(chart == null)
      return;

    ca = chart.getAttributes();
    if(ca != null) {

      // get the width and height specified in the ChartAttributes
      if(width == null)
        width = ca.getWidth();
      if(height == null)
        height = ca.getHeight();

      // get the image rendering specified in the ChartAttributes
      imageParams = ca.getImageParams();
    }

    // SVG
    if(imageType.equalsIgnoreCase("image/svg-xml")) {
      graphicsContext = ((SVGChart)chart).getGraphicsContext();
      image = null;
      g2 = new AnnotatedGraphics2D(graphicsContext.getGraphics());
    } else {

  	// setup the Graphics2D for this page
      graphicsContext = null;
      image = chart.getImage();
      g2 = (AnnotatedGraphics2D)chart.getGraphics();
    }

    // set the attribute for accessing the chart and graphics context in
    // the tag body
    pageContext.setAttribute(ImageTEI.CHART_VAR,chart);
    pageContext.setAttribute(ImageTEI.GRAPHICS_VAR,g2);
  }

  /**
   * Reads the contents of a local file or URL by fetching it relative to the
   * application context URL.
   *
   * @param relativeUrl
   *   The file (or URL) relative to the Web application context URL.
   *
   * @return
   *   The contents of the file.
   *
   * @exception IOException
   *   if the file could not be read.
   */
  protected String readFromUrl(String relativeUrl) throws IOException
  {
    URL context = getContextUrl((HttpServletRequest)pageContext.getRequest());
    URL baseUrl = new URL(context,relativeUrl);
    URLConnection urlc = baseUrl.openConnection();
    InputStreamReader isr = new InputStreamReader(urlc.getInputStream());
    BufferedReader br = new BufferedReader(isr);

    StringBuffer buf = new StringBuffer();
    String line;
    while((line = br.readLine()) != null)
      buf.append(line);
    br.close();
    return buf.toString();
  }

  public void release()
  {
    super.release();
    init();
  }

  public void setAltFormat(String format)
  {
    if(HTMLTag.isValidString(format))
      altFormat = XMLUnicodeDecoder.decode(format);
  }

  public void setAttributesId(String id)
  {
    if(HTMLTag.isValidString(id))
      this.attributesRef = id;
  }

  public void setAttributesUrl(String url)
  {
    attributesUrl = url;
  }

  public void setChartHeight(int i)
  {
    imageHeight = new Integer(i);
  }

  public void setChartHeight(String height)
  {
    if(HTMLTag.isValidInteger(height))
      setChartHeight(Integer.parseInt(height));
  }

  public void setChartType(String type)
  {
    if(HTMLTag.isValidString(type))
      chartType = type;
  }

  public void setChartWidth(int i)
  {
    imageWidth = new Integer(i);
  }

  public void setChartWidth(String width)
  {
    if(HTMLTag.isValidInteger(width))
      setChartWidth(Integer.parseInt(width));
  }

  public void setDataId(String id)
  {
    if(HTMLTag.isValidString(id))
      this.dataRef = id;
  }

  public void setDataUrl(String url)
  {
    dataUrl = url;
  }

  public void setLabelFormat(String format)
  {
    setValueFormat(format);
  }

  public void setResolution(String res)
  {
    try {
      resolution = new Double(res);
    } catch(Exception e) {
      resolution = null;
    }
  }

  public void setUrlFormat(String format)
  {
    if(HTMLTag.isValidString(format))
      urlFormat = XMLUnicodeDecoder.decode(format);
  }

  public void setValueFormat(String format)
  {
    if(HTMLTag.isValidString(format))
      valueFormat = XMLUnicodeDecoder.decode(format);
  }
}
