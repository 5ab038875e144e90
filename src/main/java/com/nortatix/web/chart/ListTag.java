package com.nortatix.web.chart;

import com.nortatix.data.TextType;
import com.nortatix.graphics.chart.ChannelAttributes;
import com.nortatix.graphics.chart.ListChartDataBuffer;
import com.nortatix.web.html.HTMLTag;

import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Custom jsp tag for creating chart data buffers from user supplied lists. The tag must be placed
 * directly inside a data tag. The list is given either as an object or as the name of a page context
 * attribute, and its type is given as a TextType string. For example <br>
 * &lt;data&gt; <br>
 * &lt;list type="..." value="&lt;%= strVector %&gt;" /&gt; <br>
 * &lt;/data&gt; <br>
 */

public class ListTag
	extends TagSupport
{
	protected String listString;
	protected List list;
	protected String type;
	protected String name;

	public int doEndTag() throws JspException
	{
		DataTag dataTag = (DataTag)getParent();
		if( dataTag == null )
			throw new JspException("list tag must be inside data tag");
		if( list == null )
		{
			if( listString == null )
				throw new JspException("no list name or list object");
			list = (List)pageContext.getAttribute(listString);
		}

		try
		{
			ChannelAttributes attr = new ChannelAttributes(id,name,null,new Boolean(false),new Boolean(false));
			ListChartDataBuffer chartBuf = new ListChartDataBuffer(new TextType(type),list,attr);
			dataTag.dataBuffers.add(chartBuf);
		}
		catch( java.lang.Exception e )
		{
			throw new JspException(e.toString());
		}

		//remove references to Object so that garbage collector can free the memory
		release();

		return EVAL_PAGE;
	}

	/**
	 * Overriden from parent method.	 
	 */
	public void release()
	{
		super.release();

		list=null;
		listString = null;
		type = null;
		name = null;
	}

	/**
	 * Sets name of the channel
	 */
	public void setName( String name )
	{
		if( HTMLTag.isValidString(name) )
			this.name = name;
	}

	/**
	 * Sets type of the list
	 */
	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * Sets list object
	 */
	public void setValue( List list )
	{
		this.list = list;
	}

}
