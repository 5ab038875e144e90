package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;
import com.nortatix.core.Index;
import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.LocaleParser;
import com.nortatix.core.NotFoundException;
import com.nortatix.data.TupleType;
import com.nortatix.graphics.codec.MimeInfo;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
Attributes of a chart.
Each chart has a PlotRenderAttributes that contains attributes that are used
to render the collection of data displayed by the chart.  PlotRenderAttributes
can identify specific data channels and define attributes for the individual
channels.

Ensure color model matches antialias mode when assigning attributes to
a chart or plot.

@see PlotRenderAttributes
@see ChartAxes
*/
public class ChartAttributes extends BaseAttributes
{
    public static final int WIDTH = 256;

    // Indexes of cos and sin in coefficients array.
    //
    public static final int COS = 0;
    public static final int SIN = 1;

    // Antialias modes.
    //
    public static final int OFF = 0;
    public static final int ON = 1;
    public static final int AUTO = 2;

    private static final String[] ALIASWORDS =
    {
        "off", "on", "auto"
    };

    private static final Index ALIASINDEX = new Index(ALIASWORDS, 0);

// Setable attributes.

// Individual elements are not cloned except by factories.  They are
// references to predefined attribute objects.
//
/**
Width of the chart in pixels.
*/
    private int M_width;

/**
Height of the chart in pixels.
*/
    private int M_height;

/**
The MIME type to use when writing the image.  If null then
the default is used.
*/
    private String M_mimeType;

/**
The format of numerical labels.  If null then the default
is used.
@see java.text.NumberFormat#getNumberInstance()
*/
    private String M_labelFormat;

/**
The locale of the chart.
*/
    private Locale M_locale = Locale.getDefault();

/**
The default context of charts.  May be null.
*/
    private URL M_context;

/**
Generic attributes of axes.
*/
    protected ChartAxes M_axes;

/**
Information about the encoding of the image.
*/
    private MimeInfo M_mimeInfo;

/**
The image color model.  If null, it will be determined by renderers.
*/
    protected ColorModel M_colorModel;

/**
DVML parameter sub-string for images.
*/
    private String M_imageParams;

/**
Antialias mode -- indicates how images are to be anti-aliased on rendering;
OFF, ON or AUTO; AUTO indicates that the mode is to be dependent on the
MimeInfo.
@serial
@see com.nortatix.graphics.codec.MimeInfo#configureHints
*/
    private int M_antialiasMode = AUTO;

/**
Plot attributes that may be channel-dependent.
*/
    private PlotRenderAttributes M_plot;

/**
Map that may contain channel information that may be referred to by
id.
@serial
@see ChannelAttributes
*/
    private Map M_channelAttributes;

// Constructors.

/**
Internal use.
Create a populated set of attributes.
@param width Width of chart in pixels.  0 => not set; use parent's width
@param height Height of chart in pixels.  0 => not set; use parent's height
@param defaults Default values. Just a reference, not a clone.
@param plot Plot attributes.  Just a reference, not a clone.
@param axes Default chart axes.  Just a reference, not a clone.
@param model The image color model.  null if none has been specified.
@param labelFormat Format of numbers.  Must conform to
NumberFormat.
@param locale Locale of chart.  null => default.
@param context Context of chart.  null => no context.
@param mimeType MIME type of chart.  Used to get an encoder.
@see PlotRenderAttributes
@see ChannelAttributes
*/
    public ChartAttributes
    (
        int width,                      // Width of chart in pixels.
        int height,                     // Height of chart in pixels.
        PlotRenderAttributes defaults,  // Default values.
        PlotRenderAttributes plot,      // Plot attributes.
        ChartAxes axes,                 // Default chart axes.
        ColorModel model,               // The image ColorModel.
        String labelFormat,             // Format of axes numbers.
        Locale locale,                  // Locale of chart.
        URL context,                    // Context of chart.
        String mimeType                 // MIME type of chart.
     )
    {
        super (defaults);

        M_width = width;
        M_height = height;
        M_plot = plot;
        M_axes = axes;
        M_colorModel = model;

        M_labelFormat = labelFormat;
        M_locale = locale != null ? locale : Locale.getDefault();
        M_context = context;
        M_mimeType = mimeType;

        // Get the MimeInfo for encoding.
        //
        try
        {
            M_mimeInfo = MimeInfo.getMimeInfo (mimeType);
        }
        catch (NotFoundException ignore)
        {
            M_mimeInfo = null;
        }

        M_imageParams = null;

        // Create channel attributes map.
        //
        M_channelAttributes = new HashMap();
    }

/**
Internal use.
Create a copy of existing set of attributes.
@param attributes The set of attributes to copy.
@param dup Whether to create a deep copy.
*/
    public ChartAttributes ( ChartAttributes attributes, boolean dup )
    {
        super(attributes);

        // Copy individual attribute element references even if deep.
        //
        M_antialiasMode = attributes.M_antialiasMode;
        M_colorModel = attributes.M_colorModel;
        M_context = attributes.M_context;
        M_mimeInfo = attributes.M_mimeInfo;
        M_height = attributes.M_height;
        M_labelFormat = attributes.M_labelFormat;
        M_locale = attributes.M_locale;
        M_mimeType = attributes.M_mimeType;
        M_width = attributes.M_width;
        M_imageParams = attributes.M_imageParams;

        // Deep copy, create collection clones.
        //
        if (dup)
        {
            // Replace existing with clones.
            //
            M_plot = (PlotRenderAttributes) attributes.M_plot.dup();
            M_axes = attributes.M_axes != null ? (ChartAxes) attributes.M_axes.dup() : null;

            M_channelAttributes = new HashMap();

            Object key;
            Dupable value;

            for (Iterator i = attributes.M_channelAttributes.keySet().iterator(); i.hasNext(); )
            {
                key = i.next();
                value = ((Dupable) attributes.M_channelAttributes.get(key)).dup();

                M_channelAttributes.put (key, value);
            }
        }

        // Shallow copy.
        //
        else
        {
            M_plot = attributes.M_plot;
            M_axes = attributes.M_axes;

            // Create map and populate it.
            //
            M_channelAttributes = new HashMap(attributes.M_channelAttributes);
        }

    }

// Accessor methods.

/**
Add attributes of a ChannelAttributes to the channel attribute map.
@param attributes The ChannelAttributes.
@see #addChannelAttributes(String attributesId, ChannelAttributes attributes)
*/
    public void addChannelAttributes ( ChannelAttributes attributes )
    {
        addChannelAttributes (attributes.getId(), attributes);
    }

/**
Add default channel attributes from ChartData.
The attributes may be null.
@param data The chart data.
*/
    public void addChannelAttributes ( ChartData data )
    {
        TupleType type = (TupleType)data.getType();
        int size = type.getSize();
        ChannelAttributes attributes;

        for (int index = 0; index < size; index++)
        {
            try
            {
                attributes = data.getAttributes(index);

                if (attributes != null)
                {
                    // Add only channel attributes.  Must have id.
                    //
                    String id = type.getId(index);

                    if (id != null)
                    {
                        attributes = (ChannelAttributes)attributes.dup();

                        attributes.setId(id);

                        // Add the attributes to the internal map.
                        // If the name exists, just set defaults.
                        //
                        ChannelAttributes old = (ChannelAttributes)M_channelAttributes.get(id);

                        if (old != null)
                        {
                            old.setDefaults(attributes);
                        }

                        else
                        {
                            M_channelAttributes.put (id, attributes);
                        }
                    }
                }
            }
            catch (Exception ignore)
            {
                ;
            }
        }
    }

/**
Add a mapping from the id of a channel to the attributes of a channel.
@param attributesId The id of the channel.
@param attributes The attributes of the channel.
@see ChannelAttributes
*/
    public void addChannelAttributes ( String attributesId, ChannelAttributes attributes )
    {
        if (attributesId != null)
        {
            M_channelAttributes.put(attributesId, attributes);
        }
    }

/**
Return a shallow copy. References are used to present the same attributes.
@return A shallow copy.
@see com.nortatix.core.Dupable
*/
    public Object clone()
    {
        return new ChartAttributes(this, false);
    }

/**
Configure the hints of the graphics context based on the antialias mode.
@param graphics The graphics context to configure.
*/
    public void configureHints ( Graphics2D graphics )
    {
        switch (getAntialiasMode())
        {
            case ChartAttributes.OFF:
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

                break;

            case ChartAttributes.ON:
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

                break;

            default:
                MimeInfo mimeInfo = getEncoderInfo();

                if (mimeInfo != null)
                {
                    mimeInfo.configureHints(graphics);
                }
                
                break;
        }
    }

/**
Return a deep copy.
@return A deep copy.
@see com.nortatix.core.Dupable
*/
    public Dupable dup()
    {
        return new ChartAttributes(this, true);
    }

/**
Return the angle of an axis.
@param dim The dimension of the axis.
@return The angle.  0 if there is no axis.
@see #getAngleCoefficients
@see #getAxis(int dimension)
@see ChartAxis#getAngle
*/
    public float getAngle ( int dim )
    {
        // Get the axis.  If axis doesn't exist return default.
        //
        ChartAxis axis = getAxis(dim);

        return axis != null ? axis.getAngle() : 0.0f;
    }

/**
Return the angle coefficients (cos and sin) of the axes that are in the chart.  If the axis
doesn't exist the cos is one and the sin is zero.
@param axes Number of axes to return the angle coefficients of.
@return The angle coefficients.  The first (0) index is the cos coefficient and the second  (1) index
is the sin coefficient.
@see #getAngle
@see #getAxis(int dimension)
@see ChartAxis#getAngle
*/
    public float[][] getAngleCoefficients ( int axes )
    {
        float[][] angles = new float[axes][2];

        int index;
        float angle;
        float a, b;
        ChartAxis axis;

        for (index = 0; index < axes; index++)
        {
            // Retrieve axis.
            //
            axis = getAxis(index);

            // If axis exists, get its angle, otherwise (cos = 1, sin = 0).
            //
            if (axis !=  null)
            {
                angle = axis.getAngle();

                a = (float)Math.cos(angle * Math.PI/180);
                b = (float)Math.sin(angle * Math.PI/180);
            }

            else { a = 1.0f; b = 0.0f; }

            angles[index][0] = a;
            angles[index][1] = b;
        }

        return angles;
    }

/**
Return the antialias mode of the chart:  OFF, ON or AUTO.  The default
is AUTO.
@return The antialias mode.
*/
    public int getAntialiasMode()
    {
        return M_antialiasMode;
    }

/**
Return the axes of the chart.  If no axes have been set, a copy of the
factory default axes is created.
@return The axes of the chart.
@see #getAxis(int dimension)
*/
    public ChartAxes getAxes()
    {
        if (M_axes == null)
        {
            M_axes = (ChartAxes) ChartFactory.AXES.dup();
        }

        return M_axes;
    }

/**
Return the attributes of an axis.  If the axes haven't been
set then null is returned.
@param dimension The axis dimension. 0 => X axis, etc.
@return The axis description.  May be null.
@see ChartAxes#getAxis(int dimension)
@see #getAxes()
*/
    public ChartAxis getAxis ( int dimension )
    {
        return M_axes != null ? M_axes.getAxis(dimension) : null;
    }

/**
Return the attributes for each channel.
@return The channel attributes.
@see #getChannelAttributes(String channelId)
*/
    public Iterator getChannelAttributes()
    {
        return M_channelAttributes.entrySet().iterator();
    }

/**
Return the attributes of a channel.
@param channelId The id of the channel.
@return The channel attributes.
@see #getChannelAttributes()
*/
    public ChannelAttributes getChannelAttributes ( String channelId )
    {
        return (ChannelAttributes) M_channelAttributes.get(channelId);
    }

/**
Return the color model of the image.
@return The image color model.  The color model will only be non-null if it has been
explicitly set by a renderer.
*/
    public ColorModel getColorModel()
    {
        return M_colorModel;
    }

/**
Return the context of the chart.
@return The context.  null if no context has been set.
*/
    public URL getContext()
    {
        return M_context;
    }

/**
Return the information about the image encoding.
@return The image encoding.  null if none has been specified.
*/
    public MimeInfo getEncoderInfo()
    {
        return M_mimeInfo;
    }

/**
The height of the chart in pixels.
@return The height of the chart in pixels. 0 if not set.
*/
    public int getHeight()
    {
        return M_height;
    }

/**
DVML encoding sub-string for images.
@return null if nothing was set
*/
    public String getImageParams()
    {
        return M_imageParams;
    }

/**
Return the format of numerical axes labels.
@return The axis label format.
*/
    public String getLabelFormat()
    {
        return M_labelFormat;
    }

/**
Return the locale.  Used to format dates.
@return The locale.  Never null.
*/
    public Locale getLocale()
    {
        return M_locale;
    }

/**
Return the MIME type to use to save the image.  A default will be assumed if not set.
@return The MIME type.
*/
    public String getMimeType()
    {
        return M_mimeType;
    }

/**
Return the name of the specified channel, possibly series.
@param channelId The id of the channel to retrieve the name of.
@return The name of the channel or null if it doesn't have one.
@see #isSeries(String)
*/
    public String getName ( String channelId )
    {
        try
        {
            return getChannelAttributes(channelId).getName();
        }
        catch (Exception ignore) { return null; }
    }
    
/**
Return the plot attributes.
@return Plot attributes.  Just a reference.
*/
    public PlotRenderAttributes getPlot()
    {
        return M_plot;
    }

/**
Return the width of the chart in pixels.
@return The width of the chart in pixels.
*/
    public int getWidth()
    {
        return M_width;
    }

/**
Return whether there are attributes associated with a channel.
@param channelId The id of the channel.
@return true if the channel has attributes.  false otherwise.
@see #getChannelAttributes(String channelId)
*/
    public boolean hasChannelAttributes ( String channelId )
    {
        return channelId == null ? false : M_channelAttributes.containsKey(channelId);
    }

/**
Return whether the height of the chart has been specified.
@return true If the height has been specified.  false otherwise.
*/
    public boolean isHeightSet()
    {
        return M_height != 0;
    }

/**
Return whether the channel is a series.
@param channelId The id of the channel.
@return true If the channel is a series.  false otherwise, also if the channel
has no attributes.
@see #getChannelAttributes(String channelId)
*/
    public boolean isSeries ( String channelId )
    {
        try
        {
            return getChannelAttributes(channelId).isSeries();
        }
        catch (Exception ignore) { return false; }
    }

/**
Return whether the width of the chart has been specified.
@return true If the width has been specified.  false otherwise.
*/
    public boolean isWidthSet()
    {
        return M_width != 0;
    }

/**
Set the antialias mode of the chart.  Values are OFF, ON or AUTO.
AUTO means that the mode is MIME type appropriate.
@param value The antialias mode:  ON, OFF or AUTO.
*/
    public void setAntialiasMode ( int value )
    {
        M_antialiasMode = value;
    }

/**
Set the antialias mode of the chart.  The value can be:  off, on or auto.
@param value The antialias mode.  Must convert to valid integer value.
@exception NotFoundException Invalid antialias mode.
*/
    public void setAntialiasMode ( String value )
        throws NotFoundException
    {
        if (value != null) { value = value.toLowerCase(); }

        setAntialiasMode(ALIASINDEX.index(value));
    }

/**
Set the context of the chart.
@param value The context.
*/
    public void setContext ( URL value )
    {
        M_context = value;
    }

/**
Set the height of the chart in pixels.
@param value The height of the chart in pixels.
*/
    public void setHeight ( int value )
    {
        M_height = value;
    }

/**
Set the item parameter substring used for image encoding.
@param imageParams The DVML image parameters.
*/
    public void setImageParams ( String imageParams )
    {
        M_imageParams = imageParams;
    }

/**
Set the format of numerical axes labels.
@param value The axis label format.
*/
    public void setLabelFormat ( String value )
    {
        M_labelFormat = value;
    }

/**
Set the locale.  Used primarily to format dates.
@param value The locale.
@exception InvalidParameterException The value does not conform to the required
string format for locales.
@see LocaleParser#createLocale
*/
    public void setLocale ( String value )
        throws InvalidParameterException
    {
        M_locale = LocaleParser.createLocale(value);
    }

/**
Set the locale.  null values are ignored.  Used primarily to format dates.
@param value The locale.  May be null, in which case it is ignored.
*/
    public void setLocale ( Locale value )
    {
        if (value != null) { M_locale = value; }
    }

/**
Set the MIME type that should be used to save the image.  If unable
to determine an encoder then no encoder will be available.
@param value The MIME type.
@see CodecFactory#putImage(java.awt.Image, java.io.OutputStream, String mimeType)
*/
    public void setMimeType ( String value )
    {
        M_mimeType = value;

        try
        {
            M_mimeInfo = MimeInfo.getMimeInfo (M_mimeType);
        }
        catch (Exception ignore)
        {
            M_mimeInfo = null;
        }
    }

/**
Set the plot attributes.
@param value Plot attributes.  Just a reference, not a clone.
*/
    public void setPlot ( PlotRenderAttributes value )
    {
        M_plot = value;
    }

/**
Set the width or height of the chart in pixels.
@param dim Dimension to set.  0 = X, otherwise Y 
@param value Value to use.
*/
    public void setSize(int dim, int value)
    {
        if (dim == 0) { setWidth(value); }
        else { setHeight(value); }
    }

/**
Set the width of the chart in pixels.
@see #getWidth()
@param value The width of the chart in pixels.
*/
    public void setWidth ( int value )
    {
        M_width = value;

        // Ensure the width is acceptable for the encoder in use.
        //
        if (M_mimeInfo != null)
        {
            int base = M_mimeInfo.getSizeBase();

            if (base > 1)
            {
                int offset = M_width % base;

                if (offset > 0) { M_width += (base - offset); }
            }
        }
    }

/**
Return a string representation of the object.
@return A string representation of the object.
*/
    public String toString()
    {
        return super.toString() + "(" +
                M_width + " " +
                M_height + " " +
                M_mimeType + " " +
                M_labelFormat + " " +
                M_locale + " " +
                M_context + " " +
                M_axes + " " +
                M_mimeInfo + " " +
                M_colorModel + " " +
                M_antialiasMode + " " +
                M_plot + ")";
    }

}
