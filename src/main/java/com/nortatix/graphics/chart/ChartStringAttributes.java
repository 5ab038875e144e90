/*
 * Stands for a chart's settings as one piece of XML text, usually taken from another
 * ChartAttributes object's toString. Every getter returns null, false, 0 or AUTO. Every setter and
 * addChannelAttributes does nothing, so the text itself is the only state. Equality and hashing
 * are based on that text.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.graphics.codec.MimeInfo;

import java.net.URL;
import java.util.Locale;
import java.util.Map;

public class ChartStringAttributes implements ChartAttributes
{
    /**
     * The text that toString returns and that equals and hashCode are based on.
     */
    protected String M_xml;

    public ChartStringAttributes()
    {
    }

    /**
     * Captures the given object's toString output, so later changes to that object are not
     * reflected here.
     */
    public ChartStringAttributes(ChartAttributes attributes)
    {
        M_xml = attributes.toString();
    }

    public ChartStringAttributes(String xml)
    {
        M_xml = xml;
    }

    /**
     * No-op, because the text cannot be edited in place.
     */
    public void addChannelAttributes(ChartData data)
    {
    }

    public void addChannelAttributes(String label, ChannelAttributes channel)
    {
    }

    /**
     * clone and dup both go through the copying constructor, so a copy holds the same text.
     */
    public Object clone()
    {
        return new ChartStringAttributes(this);
    }

    public Dupable dup()
    {
        return new ChartStringAttributes(this);
    }

    /**
     * Compares the stored text with the other object's toString output, so a ChartObjectAttributes
     * counts as equal when its XML matches this text exactly.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof ChartAttributes))
            return false;

        ChartAttributes attributes = (ChartAttributes)obj;
        return Compare.equals(M_xml, attributes.toString());
    }

    /**
     * Hashed from the same text that equals compares.
     */
    public int hashCode()
    {
        return Compare.hashCode(M_xml);
    }

    /**
     * All the settings exist only inside the text, so each getter returns an empty value instead
     * of parsing it.
     */
    public String getAltFormat()
    {
        return null;
    }

    public float getAngle(int i)
    {
        return 0.0F;
    }

    /**
     * Returns null rather than an array, so callers that need coefficients get nothing to index.
     */
    public float[][] getAngleCoefficients(int axisCount)
    {
        return null;
    }

    /**
     * Reports AUTO whatever antialias setting the text contains.
     */
    public int getAntialiasMode()
    {
        return AUTO;
    }

    public ChartAxes getAxes()
    {
        return null;
    }

    public ChartAxis getAxis(int i)
    {
        return null;
    }

    public BackRenderAttributes getBack()
    {
        return null;
    }

    public Map getChannelAttributes()
    {
        return null;
    }

    public String getChartType()
    {
        return null;
    }

    public MimeInfo getEncoderInfo()
    {
        return null;
    }

    public String getEncoderType()
    {
        return null;
    }

    public Integer getHeight()
    {
        return null;
    }

    public String getImageParams()
    {
        return null;
    }

    public Locale getLocale()
    {
        return null;
    }

    public String getName(String channelID)
    {
        return null;
    }

    public PlotRenderAttributes getPlot()
    {
        return null;
    }

    public Number getResolution()
    {
        return null;
    }

    public URL getURLContext()
    {
        return null;
    }

    public String getURLFormat()
    {
        return null;
    }

    public String getValueFormat()
    {
        return null;
    }

    public Integer getWidth()
    {
        return null;
    }

    public boolean hasChannelAttributes(String key)
    {
        return false;
    }

    public boolean isHeightSet()
    {
        return false;
    }

    public boolean isSeries(String s)
    {
        return false;
    }

    public boolean isWidthSet()
    {
        return false;
    }

    /**
     * Each setter does nothing, so the text stays exactly as it was built.
     */
    public void setAltFormat(String s)
    {
    }

    public void setAntialiasMode(int mode)
    {
    }

    public void setEncoderType(String type)
    {
    }

    public void setHeight(Integer height)
    {
    }

    public void setImageParams(String imageParams)
    {
    }

    public void setResolution(Number num)
    {
    }

    public void setURLContext(URL url)
    {
    }

    public void setURLFormat(String s)
    {
    }

    public void setValueFormat(String s)
    {
    }

    public void setWidth(Integer width)
    {
    }

    /**
     * Returns the stored text, which is null after the no-argument constructor.
     */
    public String toString()
    {
        return M_xml;
    }
}
