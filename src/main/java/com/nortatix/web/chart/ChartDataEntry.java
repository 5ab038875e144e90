package com.nortatix.web.chart;

import com.nortatix.graphics.chart.ChartAttributes;
import com.nortatix.graphics.chart.ChartAttributesMap;
import com.nortatix.graphics.chart.ChartData;

/**
 * The ChartDataEntry class is just a container to hold chart data and
 * attributes
 */

class ChartDataEntry
{
  protected ChartData data;
  protected ChartAttributesMap attributes;
  protected int scope;

  ChartDataEntry(ChartData data, ChartAttributesMap attributes, int scope)
  {
    this.data = data;
    this.attributes = attributes;
    this.scope = scope;
  }

  ChartAttributesMap getAttributes()
  {
    return attributes;
  }

  ChartAttributes getAttributes(String id)
  {
    if(id == null)
      return getDefaultAttributes();
    else
      return (ChartAttributes)attributes.get(id);
  }

  String getAttributesXML()
  {
    return replaceForHTML(getDefaultAttributes().toString());
  }

  /**
   * Returns the ChartData object.
   *
   * @return
   *   The ChartData Object.
   */
  ChartData getData()
  {
    return data;
  }

  /**
   * Returns XML text representation of chart data
   */
  String getDataXML()
  {
    return replaceForHTML(getData().toString());
  }

  /**
   * Returns the Default ChartAttributes Object.
   *
   * @return
   *   The default ChartAttributes Object.
   */
  ChartAttributes getDefaultAttributes()
  {
    return attributes.getDefaults();
  }

  /**
   * Returns the chart data scope.
   *
   * @return
   *   The chart data scope.
   */
  int getScope()
  {
    return scope;
  }

  /**
   * Replaces certain characters for HTML usage
   */
  private static String replaceForHTML(String text)
  {
    if(text == null)
      return null;

    StringBuffer buf = new StringBuffer();
    for(int j=0;j<text.length();++j) {
      char ch = text.charAt(j);
      if(ch == '<')
        buf.append("&lt;");
      else if(ch == '>')
        buf.append("&gt;");
      else
        buf.append(ch);
    }
    return buf.toString();
  }

  /**
   * Returns the XML string representation of the data/attributes pair.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append(getDataXML() + "\n");
    buf.append(getAttributesXML());
    return buf.toString();
  }
}
