package com.nortatix.web.chart;

import com.nortatix.graphics.chart.ChartXMLAttributes;
import com.nortatix.graphics.chart.ChartXMLDocumentHandler;
import com.nortatix.text.stream.XMLUnicodeDecoder;
import com.nortatix.web.html.HTMLTag;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Custom jsp tag for creating ChartDataSources from xml. Xml must be inside a data tag. The xml can
 * be given either by specifing an url to where to get it from or by directly coding xml inside the
 * start and end tag. The parsed data buffers and chart attributes are handed to the enclosing data tag.
 * <B>Usage example</B>
 * <BLOCKQUOTE><PRE>
 *		&lt;data&gt;
 *		   &lt;xml url="data/testinsert.xml" /&gt;
 *		     &lt;gridseries name="sex" /&gt;&lt;/gridseries&gt;
 *		     &lt;xyseries name="seriesA" chartstyle="bar" thickness="1"&gt;19,20,13,16,18&lt;/xyseries&gt;
 *		     &lt;xyseries name="seriesB" chartstyle="bar"&gt;18,21,14,15,20&lt;/xyseries&gt;
 *		     &lt;eventseries name="games" thickness="2"&gt;2,5,8,14,15,20&lt;/eventseries&gt;
 *           &lt;range name="range"&gt;40,100&lt;/range&gt;
 *         &lt;/xml&gt;
 *        &lt;/data&gt;
 * </PRE></BLOCKQUOTE>
 */

public class XmlTag
	extends BodyTagSupport
{
	protected String url;
	protected DataTag dataTag;
	protected ChartXMLDocumentHandler documentHandler;


	public int doAfterBody() throws JspException
	{
		String text;
		URL contextUrl;

		text = bodyContent.getString();

		if( text.trim().length() == 0 )
			return SKIP_BODY;

		try
		{
			contextUrl = ImageTag.getContextUrl((HttpServletRequest)pageContext.getRequest());

			Reader reader = bodyContent.getReader();

			if( documentHandler == null )
				documentHandler = new ChartXMLDocumentHandler(contextUrl);

			documentHandler.parse( new XMLUnicodeDecoder(reader) );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			throw new JspException(e.toString());
		}

		return SKIP_BODY;
	}

	/**
	 * Called at the end tag. Hands the parsed data buffers and chart attributes to the enclosing data tag.
	 */
	public int doEndTag() throws JspException
	{
		if( documentHandler == null )
			documentHandler = new ChartXMLDocumentHandler();
		Iterator iter = documentHandler.getBuffers();
		while( iter.hasNext() )
			dataTag.dataBuffers.add(iter.next());
		iter = documentHandler.getAttributes();
		while( iter.hasNext() )
		{
			ChartXMLAttributes attributes = (ChartXMLAttributes)iter.next();
			dataTag.chartAttributes.put(attributes.getId(), attributes);
		}

		//remove references to Object so that garbage collector can free the memory
		release();

		return EVAL_PAGE;
	}

	/**
	 * Called after starttag is encountered. This method loads the data from the url (if given) and parses it.
	 */
	public int doStartTag() throws JspException
	{
		Tag tag = getParent();

		if( tag == null )
			throw new JspException("xml tag must be inside data tag");

		dataTag = (DataTag)tag;

		try
		{
			if( url != null )
			{
				URL contextUrl = ImageTag.getContextUrl((HttpServletRequest)pageContext.getRequest());
				URL theUrl = new URL(contextUrl,url);

				URLConnection conn = theUrl.openConnection();
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

				documentHandler = new ChartXMLDocumentHandler(contextUrl);
				documentHandler.parse( new XMLUnicodeDecoder(reader) );
				reader.close();
			}

			return EVAL_BODY_TAG;
		}
		catch( Exception e )
		{
			throw new JspException(e.toString());
		}
	}

	/**
	 * Overriden from parent method.
	 */
	public void release()
	{
		super.release();

		dataTag = null;
		url = null;
		documentHandler = null;
	}

	/**
	 * Sets url
	 */
	public void setUrl( String url )
	{
		if( HTMLTag.isValidString(url) )
			this.url = url;
	}

}
