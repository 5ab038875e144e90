package com.nortatix.web.chart;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Extra information for the DataTag.
 *
 */
public class DataTEI extends TagExtraInfo
{
  public DataTEI()
  {
    super();
  }

  /**
   * This returns a VariableInfo array of variables created by this DataTag.
   * This info is used by the WebContainer at runtime of the application
   * to report what information is being created by this tag.
   *
   * @return
   *   VariableInfo[] - Description of the variables created/modified
   * by this tag.
   */
  public VariableInfo[] getVariableInfo(TagData data)
  {
    return super.getVariableInfo(data);
  }
}
