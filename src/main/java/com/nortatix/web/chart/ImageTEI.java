package com.nortatix.web.chart;

import com.nortatix.graphics.AnnotatedGraphics2D;
import com.nortatix.graphics.chart.Chart;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Extra information for the ImageTag.
 *
 */
public class ImageTEI extends com.nortatix.web.graphics.ImageTEI
{
  public static final String CHART_VAR = "nortatix_chart";

  public ImageTEI()
  {
  }

  /**
   * This returns a VariableInfo array of variables created by this ImageTag.
   * This may be used by the WebContainer to turn around and create a script
   * variable to be used by the scripting language in the page.This info is
   * used by the WebContainer at runtime of the application to report what
   * information is being created by this tag.
   *
   * @return
   *   VariableInfo[] - Description of the variables created/modified by this
   * tag.
   */
  public VariableInfo[] getVariableInfo(TagData data)
  {
    String id = data.getId();
    int n, i;
    if(id != null) {
      n = 3;
      i = 2;
    } else {
      n = 2;
      i = 1;
    }

    VariableInfo info[] = new VariableInfo[n];

    // the shape list is output as a List variable at the end of the tag
    if(id != null)
      info[i--] = new VariableInfo(id,
    	java.util.List.class.getName(),true,VariableInfo.AT_END);

    info[i--] = new VariableInfo(GRAPHICS_VAR,
    	AnnotatedGraphics2D.class.getName(),true,VariableInfo.NESTED);

    info[i] = new VariableInfo(CHART_VAR,
    	Chart.class.getName(),true,VariableInfo.NESTED);

    return info;
  }
}
