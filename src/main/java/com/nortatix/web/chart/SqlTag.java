package com.nortatix.web.chart;

import com.nortatix.graphics.chart.ChartXMLDataBuffer;
import com.nortatix.text.stream.XMLUnicodeDecoder;

import java.net.URL;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Custom jsp tag for creating ChartDataSources from sql ResultSets. User must put tag
 * inside data tag. Tag creates ChartDataSource from body of the tag and ResultSet
 * or from ResultSet only if body is empty.
 * Attributes:
 * <BR>rs - ResultSet object that the generated chart is based on.
 * <B>Usage example</B>
 * <BLOCKQUOTE><PRE>
 * 		&lt;data&gt;
 *			&lt;sql rs="mySearchResult"&gt;
 *				&lt;xml /&gt;
 *			&lt;/sql&gt;
 *		&lt;/data&gt;
 * </PRE></BLOCKQUOTE>
 */

public class SqlTag
	extends BodyTagSupport
{

	/**
	 * Name of the result set that is to be converted to the chart.
	 * Named object must be a ResultSet
	 */
	protected String rsName;

	/**
	 * ResultSet object
	 */
	protected ResultSet rs;

	/**
	 * Holds information that we have already parsed the data and added it to the parent tags list of buffers
	 */
	protected boolean dataParsed = false;

	/**
	 * Performed between evaluating of bodyc content and the end of tag. If body is not empty (has <xml>)
	 * then the bodyc content is parsed right away.
	 */
	public int doAfterBody() throws JspException
	{
		String text = bodyContent.getString();

		if( text.length() == 0 )
			return SKIP_BODY;

		resolveResultSet();

		try
		{
			URL url = ImageTag.getContextUrl((HttpServletRequest)pageContext.getRequest());

			// lets see if we are embending this xml to <data> tag
			DataTag dataTag = findDataTag(getParent());
			if( dataTag == null )
				throw new JspException("sql tag must be inside data tag");

			XMLUnicodeDecoder decoder = new XMLUnicodeDecoder(bodyContent.getReader());

			ChartXMLDataBuffer chartBuf = new ChartXMLDataBuffer(decoder,rs,url);
			dataTag.dataBuffers.add(chartBuf);
			dataParsed = true;
		}
		catch( JspException e ) //rethrow the possibly encountered JspException
		{
			throw e;
		}
		catch( Exception e )
		{
			throw new JspException(e.toString());
		}

		return SKIP_BODY;
	}

	/**
	 * Called when the end tag is encountered. If there was no body only a
	 * result set was defined for this tag then the ChartDataBuffer is created
	 * and a reference to it is put to parents buffers list
	 */
	public int doEndTag() throws JspException
	{
		// lets see if we are embending this xml to <data> tag
		DataTag dataTag = findDataTag(getParent());
		if( dataTag == null )
			throw new JspException("sql tag must be inside data tag");

		resolveResultSet();
		try
		{
			if( !dataParsed )
			{
				URL url = ImageTag.getContextUrl((HttpServletRequest)pageContext.getRequest());
				ChartXMLDataBuffer chartBuf = new ChartXMLDataBuffer(null,rs,url);
				dataTag.dataBuffers.add(chartBuf);
			}
		}
		catch( Exception e )
		{
			throw new JspException(e.toString());
		}

		//remove references to Object so that garbage collector can free the memory
		release();

		return EVAL_PAGE;
	}

	/**
	 * Returns reference to the data tags object, or null if there is none among the ancestors
	 */
	DataTag findDataTag( Tag parentTag )
	{
		if( parentTag == null )
			return null;
		if( parentTag instanceof DataTag )
			return (DataTag)parentTag;
		else
			return findDataTag(parentTag.getParent());
	}

	/**
	 * Overriden from parent method.
	 */
	public void release()
	{
		super.release();

		rsName = null;
		rs = null;
		dataParsed = false;
	}

	/**
	 * If only resultset is specified without the xml tag, then we have no value for rs. Lets see if there is
	 * a resultset packed named rs in context.
	 */
	void resolveResultSet() throws JspException
	{
		if( rs == null )
		{
			if( rsName == null )
				throw new JspException("Attribute rs must have a value (String or ResultSet");
			Object obj = pageContext.getAttribute(rsName);
			if( obj == null )
				throw new JspException(rsName + " object not found from page context");
			if( !(obj instanceof ResultSet) )
				throw new JspException("Object named '" + rsName + "' is not a ResultSet");
			rs = (ResultSet)obj;
		}
	}

	/**
	 * Sets rs object that is to be converted to the chart
	 */
	public void setRs( Object rs )
	{
		if( rs instanceof ResultSet )
			this.rs = (ResultSet)rs;
		else if( rs instanceof String )
			rsName = (String)rs;
	}
}
