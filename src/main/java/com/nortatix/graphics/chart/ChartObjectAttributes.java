/*
 * Holds every setting used to render one chart: image size, encoder, locale, format strings,
 * background, plot, axes and per-channel attributes keyed by channel id. Values arrive through the
 * constructors, the setters, or addChannelAttributes, which merges channel attributes taken from a
 * ChartData. The getters for axes, background and plot create and store default objects on first
 * use, so they never return null. The encoder info is derived from the encoder type, and setWidth
 * relies on it to round the width. toString writes the settings as XML-style text.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.LocaleParser;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;
import com.nortatix.data.TupleType;
import com.nortatix.graphics.codec.MimeInfo;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class ChartObjectAttributes implements ChartAttributes
{
private String M_altFormat;
    /**
     * Starts at AUTO; toString uses this value as an index into ChartAttributes.ALIASWORDS.
     */
    private int M_antialiasMode=AUTO;
    protected ChartAxes M_axes;
    protected BackRenderAttributes M_back;
    protected String M_chartType;
    protected Integer M_height;
    protected Locale M_locale;
/**
 * Derived from M_encoderType by MimeInfo.getMimeInfo; it stays null when the type is unknown, and
 * getEncoderInfo then falls back to the factory default.
 */
protected MimeInfo M_encoderInfo;
    protected String M_encoderType;
    protected PlotRenderAttributes M_plot;
    protected Number M_resolution;
    protected URL M_urlContext;
    protected String M_urlFormat;
    protected String M_valueFormat;
    protected Integer M_width;
    protected String M_imageParams;
    /**
     * Maps a channel id or label to its ChannelAttributes; dup and the deep copy treat every value
     * as Dupable.
     */
    protected Map M_channelAttributes;

    public ChartObjectAttributes()
    {
        M_channelAttributes = new HashMap();

    }


    /**
     * With deep false, the copy shares the background, plot and axes objects and gets a new map
     * that holds the same channel objects. With deep true, each of these is duplicated, so later
     * changes to the copy leave the source alone.
     */
    public ChartObjectAttributes(ChartObjectAttributes attr, boolean deep)
    {
        M_altFormat = attr.M_altFormat;
        M_antialiasMode = attr.M_antialiasMode;
        M_chartType = attr.M_chartType;
        M_height = attr.M_height;
        M_imageParams = attr.M_imageParams;
        M_locale = attr.M_locale;
        M_encoderInfo = attr.M_encoderInfo;
        M_encoderType = attr.M_encoderType;
        M_resolution = attr.M_resolution;
        M_urlContext = attr.M_urlContext;
        M_urlFormat = attr.M_urlFormat;
        M_valueFormat = attr.M_valueFormat;
        M_width = attr.M_width;

        if(deep)
        {
            if(attr.M_back != null)
                M_back = (BackRenderAttributes)attr.M_back.dup();

            if(attr.M_plot != null)
                M_plot = (PlotRenderAttributes)attr.M_plot.dup();

            if(attr.M_axes != null)
                M_axes = (ChartAxes)attr.M_axes.dup();

            M_channelAttributes = new HashMap();
            Dupable temp;
            for(Iterator i = attr.M_channelAttributes.keySet().iterator();
                i.hasNext();)
            {
                Object obj = i.next();
                // Each value is cast to Dupable and duplicated, while the keys are reused as they
                // are.
                temp = ((Dupable)attr.M_channelAttributes.get(obj)).dup();
                M_channelAttributes.put(obj, temp);
            }
        }
        else
        {
            M_back = attr.M_back;
            M_plot = attr.M_plot;
            M_axes = attr.M_axes;
            M_channelAttributes = new HashMap(attr.M_channelAttributes);
        }
    }


    /**
     * The width and height are stored as given, so they are not rounded to the encoder size base
     * or cleared when below 1, as the setters would do.
     */
    public ChartObjectAttributes(Integer width, Integer height,
                                 BackRenderAttributes back, PlotRenderAttributes plot,
                                 ChartAxes axes, String valueFormat, String urlFormat,
                                 String altFormat, Locale locale, URL urlContext,
                                 String encoderType, Number resolution, String chartType)
    {
        M_width = width;
        M_height = height;
        M_back = back;
        M_plot = plot;
        M_axes = axes;
        M_valueFormat = valueFormat;
        M_urlFormat = urlFormat;
        M_altFormat = altFormat;
        M_locale = locale;
        M_urlContext = urlContext;
        M_resolution = resolution;
        M_chartType = chartType;
        M_encoderType = encoderType;

        // An encoder type that MimeInfo does not know leaves M_encoderInfo null instead of failing
        // the constructor.
        try
        {
            M_encoderInfo = MimeInfo.getMimeInfo(encoderType);
        }
        catch(NotFoundException e)
        {
            M_encoderInfo = null;
        }

        M_imageParams = null;

        M_channelAttributes = new HashMap();
    }

    public void addChannelAttributes(ChannelAttributes attr)
    {
        addChannelAttributes(attr.getId(), attr);
    }

    /**
     * For each position of the data's tuple type, the attributes are copied, stamped with the id
     * of that position, and then merged into the map. A position that has no attributes or no id
     * is skipped.
     */
    public void addChannelAttributes(ChartData data)
    {
        TupleType type = (TupleType)data.getType();
        int size = type.getSize();

        for(int i = 0; i < size; i++)
        {
            // Any exception at one position is swallowed, so the remaining positions are still
            // processed.
            try
            {
                ChannelAttributes a = data.getAttributes(i);
                if(a == null)
                    continue;

                String id = type.getId(i);
                if(id == null)
                    continue;

                // The attributes are duplicated before setId runs, so the ChartData's own objects
                // are never renamed or stored here.
                a = (ChannelAttributes)a.dup();
                a.setId(id);
                // An entry that already exists under this id is kept and receives the new
                // attributes through setDefaults; only a new id inserts the copy.
                ChannelAttributes attr = (ChannelAttributes)M_channelAttributes.get(id);

                if(attr != null)
                    attr.setDefaults(a);
                else
                    M_channelAttributes.put(id, a);
            }
            catch(Exception e)
            {
            }
        }
    }

    /**
     * A null label is ignored. An existing label is replaced outright, unlike the merge done for
     * ChartData.
     */
    public void addChannelAttributes(String label, ChannelAttributes channel)
    {
        if(label != null)
            M_channelAttributes.put(label, channel);
    }

    /**
     * clone makes the shallow copy and dup makes the deep copy.
     */
    public Object clone()
    {
        return new ChartObjectAttributes(this, false);
    }

    public Dupable dup()
    {
        return new ChartObjectAttributes(this, true);
    }

    public boolean equals(Object o)
    {
        if(!(o instanceof ChartAttributes))
            return false;

        ChartAttributes co = (ChartAttributes)o;

        
        // The getters are used on both sides, so a lazily created default object on one side can
        // equal an explicitly set default on the other. Each trace call prints its step number to
        // standard error and returns true, so the output shows how far the comparison got before a
        // mismatch.
        trace(0);return Compare.equals(getAltFormat(), co.getAltFormat()) &&

               trace(1) && getAntialiasMode() == co.getAntialiasMode() &&

               trace(2) && Compare.equals(getAxes(), co.getAxes()) &&
               trace(3) && Compare.equals(getBack(), co.getBack()) &&
               trace(4) && Compare.equals(getChartType(), co.getChartType()) &&
               trace(5) && Compare.equals(getHeight(), co.getHeight()) &&
               trace(6) && Compare.equals(getLocale(), co.getLocale()) &&
               trace(7) && Compare.equals(getEncoderInfo(), co.getEncoderInfo()) &&
               trace(8) && Compare.equals(getEncoderType(), co.getEncoderType()) &&
               trace(9) && Compare.equals(getPlot(), co.getPlot()) &&
               trace(8) && Compare.equals(getURLContext(), co.getURLContext()) &&
               trace(7) && Compare.equals(getValueFormat(), co.getValueFormat()) &&
               trace(6) && Compare.equals(getWidth(), co.getWidth()) &&
               trace(5) && Compare.equals(getImageParams(), co.getImageParams()) &&
               trace(4) && Compare.equals(getChannelAttributes(), co.getChannelAttributes());
        }

        private boolean trace(int step)
        {
            System.err.println(step);
            return true;
        
    }

    public String getAltFormat()
    {
        return M_altFormat;
    }

    public float getAngle(int axisIndex)
    {
        ChartAxis axis = getAxis(axisIndex);
        Number num = axis != null ? axis.getAngle() : null;
        return num != null ? num.floatValue() : 0.0F;
    }

    /**
     * Returns one {cos, sin} pair per axis index. An axis with no angle gets {1, 0}. For example,
     * an angle of 90 degrees gives about {0, 1}.
     */
    public float[][] getAngleCoefficients(int axisCount)
    {
        float coef[][] = new float[axisCount][2];
        for(int i = 0; i < axisCount; i++)
        {
            ChartAxis axis = getAxis(i);
            Number num = axis != null ? axis.getAngle() : null;

            float cos;
            float sin;
            if(num != null)
            {
                float degrees = num.floatValue();
                // Converts degrees to radians before calling Math.cos and Math.sin.
                cos = (float)Math.cos((3.1415926535897931D * (double)degrees) / 180D);
                sin = (float)Math.sin((3.1415926535897931D * (double)degrees) / 180D);
            }
            else
            {
                cos = 1.0F;
                sin = 0.0F;
            }
            coef[i][0] = cos;
            coef[i][1] = sin;
        }

        return coef;
    }

    public int getAntialiasMode()
    {
        return M_antialiasMode;
    }

    /**
     * The default axes are created on the first call and stored, so later calls and toString see
     * the same object.
     */
    public ChartAxes getAxes()
    {
        if(M_axes == null)
            M_axes = new ChartAxes();
        return M_axes;
    }

    public ChartAxis getAxis(int index)
    {
        return getAxes().getAxis(index);
    }

    public BackRenderAttributes getBack()
    {
        if(M_back == null)
            M_back = new BackRenderAttributes();
        return M_back;
    }

    public Map getChannelAttributes()
    {
        return M_channelAttributes;
    }

    public String getChartType()
    {
        return M_chartType;
    }

    /**
     * Falls back to ChartFactory.ENCODERINFO when the encoder type could not be resolved.
     */
    public MimeInfo getEncoderInfo()
    {
        return M_encoderInfo != null ? M_encoderInfo : ChartFactory.ENCODERINFO;
    }

    /**
     * Reports "image/png" while no type is set, even though M_encoderType itself stays null.
     */
    public String getEncoderType()
    {
        return M_encoderType != null ? M_encoderType : "image/png";
    }

    public Integer getHeight()
    {
        return M_height;
    }

    public String getImageParams()
    {
        return M_imageParams;
    }

    public Locale getLocale()
    {
        return M_locale;
    }

    public String getName(String channelID)
    {
        try
        {
            // A missing channel id causes a NullPointerException here, which is caught, so the
            // method returns null.
            return ((ChannelAttributes)M_channelAttributes.get(channelID)).getName();
        }
        catch(Exception e)
        {
            return null;
        }
    }

    public PlotRenderAttributes getPlot()
    {
        if(M_plot == null)
            M_plot = new PlotRenderAttributes();
        return M_plot;
    }

    public Number getResolution()
    {
        return M_resolution;
    }

    public URL getURLContext()
    {
        return M_urlContext;
    }

    public String getURLFormat()
    {
        return M_urlFormat;
    }

    public String getValueFormat()
    {
        return M_valueFormat;
    }

    public Integer getWidth()
    {
        return M_width;
    }

    public boolean hasChannelAttributes(String key)
    {
        if(key == null)
            return false;
        else
            return M_channelAttributes.containsKey(key);
    }

    public boolean isHeightSet()
    {
        return M_height != null;
    }

    /**
     * Returns false both for an unknown channel and for a channel that is not a series.
     */
    public boolean isSeries(String s)
    {
        try
        {
            return ((ChannelAttributes)getChannelAttributes().get(s)).isSeries();
        }
        catch(Exception e)
        {
            return false;
        }
    }

    public boolean isWidthSet()
    {
        return M_width != null;
    }

    public void setAltFormat(String s)
    {
        M_altFormat = s;
    }

    public void setAntialiasMode(int mode)
    {
        M_antialiasMode =mode;
    }

    /**
     * The name is lowercased before the lookup in ALIASINDEX, and the lookup's NotFoundException
     * propagates to the caller.
     */
    public void setAntialiasMode(String mode) throws NotFoundException
    {
        if(mode != null)
            mode = mode.toLowerCase();
        setAntialiasMode(ChartAttributes.ALIASINDEX.index(mode));
    }

    public void setBack(BackRenderAttributes back)
    {
        M_back = back;
    }

    public void setChartType(String chartType)
    {
        M_chartType = chartType;
    }

    /**
     * The encoder info is recomputed for the new type. A width that is already set is not rounded
     * again, so setWidth has to be called after setEncoderType to apply the new size base.
     */
    public void setEncoderType(String type)
    {
        M_encoderType = type;

        try
        {
            M_encoderInfo = MimeInfo.getMimeInfo(M_encoderType);
        }
        catch(Exception e)
        {
            M_encoderInfo = null;
        }
    }

    public void setHeight(int height)
    {
        setHeight(new Integer(height));
    }

    /**
     * A value below 1 clears the height, and isHeightSet then reports false.
     */
    public void setHeight(Integer height)
    {
        if(height != null && height.intValue() < 1)
            height = null;

        M_height = height;
    }

    public void setImageParams(String params)
    {
        M_imageParams = params;
    }

    public void setLocale(String localeName) throws InvalidParameterException
    {
        M_locale = LocaleParser.createLocale(localeName);
    }

    public void setLocale(Locale locale)
    {
        M_locale = locale;
    }

    public void setPlot(PlotRenderAttributes plot)
    {
        M_plot = plot;
    }

    public void setResolution(Number num)
    {
        M_resolution = num;
    }

    public void setURLContext(URL url)
    {
        M_urlContext = url;
    }

    public void setURLFormat(String format)
    {
        M_urlFormat = format;
    }

    public void setValueFormat(String format)
    {
        M_valueFormat = format;
    }

    public void setWidth(int width)
    {
        setWidth(new Integer(width));
    }

    /**
     * Values below 1 clear the width. Otherwise the width is rounded up to a multiple of the
     * encoder's size base. For example, with a base of 8, a width of 100 gives 100 % 8 = 4, so the
     * stored width is 100 + 4 = 104.
     */
    public void setWidth(Integer width)
    {
        if(width != null && width.intValue() < 1)
            width = null;

        M_width = width;

        // Round the width up to a multiple of the encoder's size base
            if(M_encoderInfo != null && M_width != null)
        {
            int width2 = M_width.intValue();
            int index = M_encoderInfo.getSizeBase();

            // A size base of 0 or 1 leaves the width unchanged.
            if(index > 1)
            {
                int sizeBase = width2%index;
                if(sizeBase > 0)
                    M_width = new Integer(width2 + (index - sizeBase));
            }
        }
    }

    /**
     * Fields are read directly rather than through the getters, so a background, plot or axes
     * object that was never created is left out instead of being created.
     */
    public String toString()
    {
        StringBuffer string = new StringBuffer();

        string.append("<attributes");
        string.append(Strings.toXML("altFormat", M_altFormat));
        string.append(Strings.toXML("chartType", M_chartType));
        string.append(Strings.toXML("locale", M_locale));
        string.append(Strings.toXML("urlContext", M_urlContext));
        string.append(Strings.toXML("urlFormat", M_urlFormat));
        string.append(Strings.toXML("valueFormat", M_valueFormat));
        string.append(">\n");

        string.append("  <image");

        string.append(" antialias=\"").append(ChartAttributes.ALIASWORDS[M_antialiasMode]).append("\"");

        string.append(Strings.toXML("height", M_height));
        string.append(Strings.toXML("encoderType", M_encoderType));
        string.append(Strings.toXML("resolution", M_resolution));
        string.append(Strings.toXML("width", M_width));
        string.append(Strings.toXML("imageParams", M_imageParams));
        string.append("/>\n");

        if(M_back != null)
            string.append("  ").append(M_back).append("\n");
        if(M_plot != null)
            string.append("  ").append(M_plot).append("\n");
        if(M_axes != null)
            string.append("  ").append(M_axes).append("\n");

        // The loop's update clause appends each channel's text on a line of its own, in the map's
        // iteration order.
        for(Iterator i = M_channelAttributes.values().iterator();
            i.hasNext();
            string.append("  ").append(i.next()).append("\n"));

        string.append("</attributes>");

        return string.toString();
    }
    }
