/*
 * Holds chart attributes in two forms: the XML string M_xml inherited from ChartStringAttributes,
 * and a ChartObjectAttributes in M_coa. Once the object form exists it is authoritative. Each
 * accessor goes through getObjectAttributes, which parses the XML the first time it is needed.
 * toString writes the object form back into M_xml, and equality is judged on that XML rendering.
 */
package com.nortatix.graphics.chart;

import java.net.URL;
import java.util.Locale;

/**
 * Provide multiple representations of chart attributes. Two forms
 * are supported: <ul>
 * <li> XML String given at a ChartStringAttributes instance.
 * <li> Object form using ChartObjectAttributes.
 * </ul>
 *
 */
public class ChartMultiAttributes
extends com.nortatix.graphics.chart.ChartStringAttributes
{

	/**
	 * Object attributes.
	 */
	protected com.nortatix.graphics.chart.ChartObjectAttributes M_coa;


	/**
	 * Copying takes both forms by reference, so the copy and the source change the same
	 * ChartObjectAttributes. Any other kind of ChartAttributes, or null, leaves both forms unset.
	 */
	public ChartMultiAttributes(ChartAttributes ca)
	{
		if(ca instanceof com.nortatix.graphics.chart.ChartObjectAttributes)
		{
			M_coa = (com.nortatix.graphics.chart.ChartObjectAttributes)ca;
		}
		else
		if(ca instanceof com.nortatix.graphics.chart.ChartMultiAttributes)
		{
			com.nortatix.graphics.chart.ChartMultiAttributes cma = (com.nortatix.graphics.chart.ChartMultiAttributes)ca;
			super.M_xml = cma.M_xml;
			M_coa = cma.M_coa;
		}
		else
		if(ca instanceof com.nortatix.graphics.chart.ChartStringAttributes)
		{
			super.M_xml = ((com.nortatix.graphics.chart.ChartStringAttributes)ca).M_xml;
		}
	} // public ChartMultiAttributes(ChartAttributes ca)


	public void addChannelAttributes(com.nortatix.graphics.chart.ChartData chartdata)
	{
		getObjectAttributes().addChannelAttributes(chartdata);
	}


	/**
	 * clone and dup both use the copying constructor, so they share the object form too.
	 */
	public Object clone()
	{
		return new com.nortatix.graphics.chart.ChartMultiAttributes(this);
	}


	public com.nortatix.core.Dupable dup()
	{
		return new com.nortatix.graphics.chart.ChartMultiAttributes(this);
	}


	/**
	 * Two instances are equal when their object forms render the same XML text; this forces a
	 * parse on both sides if one is pending.
	 */
	public boolean equals(Object obj)
	{
		if(!(obj instanceof com.nortatix.graphics.chart.ChartMultiAttributes))
		{
			return false;
		}

		com.nortatix.graphics.chart.ChartMultiAttributes other = (com.nortatix.graphics.chart.ChartMultiAttributes)obj;

		return getObjectAttributes().toString().equals(other.getObjectAttributes().toString());
	}


	public int hashCode()
	{
		// Hashes the same rendering that equals compares, which keeps the two consistent.
		return getObjectAttributes().toString().hashCode();
	}


	/**
	 * This and every accessor after it delegate to the object form, so the first call of any of
	 * them triggers the XML parse.
	 */
	public String getAltFormat()
	{
		return getObjectAttributes().getAltFormat();
	}


	public float getAngle(int channel)
	{
		return getObjectAttributes().getAngle(channel);
	}


	public float[][] getAngleCoefficients(int channel)
	{
		return getObjectAttributes().getAngleCoefficients(channel);
	}


	public int getAntialiasMode()
	{
		return getObjectAttributes().getAntialiasMode();
	}


	public com.nortatix.graphics.chart.ChartAxes getAxes()
	{
		return getObjectAttributes().getAxes();
	}


	public com.nortatix.graphics.chart.ChartAxis getAxis(int dimension)
	{
		return getObjectAttributes().getAxis(dimension);
	}


	public com.nortatix.graphics.chart.BackRenderAttributes getBack()
	{
		return getObjectAttributes().getBack();
	}


	public java.util.Map getChannelAttributes()
	{
		return getObjectAttributes().getChannelAttributes();
	}


	public String getChartType()
	{
		return getObjectAttributes().getChartType();
	}


	public com.nortatix.graphics.codec.MimeInfo getEncoderInfo()
	{
		return getObjectAttributes().getEncoderInfo();
	}


	public String getEncoderType()
	{
		return getObjectAttributes().getEncoderType();
	}


	public Integer getHeight()
	{
		return getObjectAttributes().getHeight();
	}


	public String getImageParams()
	{
		return getObjectAttributes().getImageParams();
	}


	public Locale getLocale()
	{
		return getObjectAttributes().getLocale();
	}


	public String getName(String name)
	{
		return this.getObjectAttributes().getName(name);
	}


	/**
	 * Get the object form, parsing it from the XML form on first use.
	 */
	public com.nortatix.graphics.chart.ChartObjectAttributes getObjectAttributes()
	{
		// An IOException while parsing is swallowed and replaced by default attributes; other
		// exceptions propagate.
		if(M_coa == null)
		{
			try
			{
				M_coa =
				new com.nortatix.graphics.chart.ChartXMLAttributes(
					new java.io.StringReader(super.M_xml), null);
			}
			catch(java.io.IOException e)
			{
				M_coa = new com.nortatix.graphics.chart.ChartObjectAttributes();
			}
		}

		return M_coa;
	}


	public PlotRenderAttributes getPlot()
	{
		return getObjectAttributes().getPlot();
	}


	public Number getResolution()
	{
		return getObjectAttributes().getResolution();
	}


	public URL getURLContext()
	{
		return getObjectAttributes().getURLContext();
	}


	public String getURLFormat()
	{
		return getObjectAttributes().getURLFormat();
	}


	public String getValueFormat()
	{
		return getObjectAttributes().getValueFormat();
	}


	public Integer getWidth()
	{
		return getObjectAttributes().getWidth();
	}


	public boolean isHeightSet()
	{
		return getObjectAttributes().isHeightSet();
	}


	public boolean isSeries(String path)
	{
		return getObjectAttributes().isSeries(path);
	}


	public boolean isWidthSet()
	{
		return getObjectAttributes().isWidthSet();
	}


	public void setAltFormat(String altformat)
	{
		getObjectAttributes().setAltFormat(altformat);
	}


	public void setAntialiasMode(int mode)
	{
		getObjectAttributes().setAntialiasMode(mode);
	}


	public void setEncoderType(String encodertype)
	{
		getObjectAttributes().setEncoderType(encodertype);
	}


	public void setHeight(Integer height)
	{
		getObjectAttributes().setHeight(height);
	}


	public void setImageParams(String params)
	{
		getObjectAttributes().setImageParams(params);
	}


	public void setObjectAttributes(com.nortatix.graphics.chart.ChartObjectAttributes coa)
	{
		// M_xml is cleared so the next toString renders the new object form instead of returning
		// stale XML.
		M_coa = coa;
		super.M_xml = null;
	}


	public void setResolution(Number resolution)
	{
		getObjectAttributes().setResolution(resolution);
	}


	/**
	 * Set the context for the attributes.
	 * @param context The location of the associated document.
	 */
	public void setURLContext(URL context)
	{
		getObjectAttributes().setURLContext(context);
	}


	public void setURLFormat(String format)
	{
		getObjectAttributes().setURLFormat(format);
	}


	public void setValueFormat(String format)
	{
		getObjectAttributes().setValueFormat(format);
	}


	public void setWidth(Integer width)
	{
		getObjectAttributes().setWidth(width);
	}


	/**
	 * Return the XML form, derived from the object form once there is one.
	 */
	public String toString()
	{
		// The rendering is also cached in M_xml, so a later copy taken through the constructor
		// carries the current XML.
		if(M_coa != null)
		{
			super.M_xml = M_coa.toString();
		}

		return super.M_xml;
	}

} // public class ChartMultiAttributes
