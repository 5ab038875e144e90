package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;
import com.nortatix.core.Index;
import com.nortatix.graphics.codec.MimeInfo;

import java.io.Serializable;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

public interface ChartAttributes extends Dupable, Serializable {

    static final int WIDTH = 256;
    static final int COS = 0;
    static final int SIN = 1;
    static final int OFF = 0;
    static final int ON = 1;
    static final int AUTO = 2;
    static final String[] ALIASWORDS = {"off", "on", "auto"};
    static final Index ALIASINDEX = new Index(ALIASWORDS, OFF);

    void addChannelAttributes(ChartData data);

    String getAltFormat();

    float getAngle(int plottype);

    float[][] getAngleCoefficients(int plottype);

    /**
     * Get a value representing the mode for antialiasing.
     * 
     * @return one of ChartAttributes.ON, .OFF, or .AUTO.
     */
    int getAntialiasMode();

    ChartAxes getAxes();

    ChartAxis getAxis(int dimension);

    /**
     * @return the background rendering attributes.
     */
    BackRenderAttributes getBack();

    Map getChannelAttributes();

    String getChartType();

    MimeInfo getEncoderInfo();

    String getEncoderType();

    Integer getHeight();

    String getImageParams();
    
    Locale getLocale();

    /**
     * If channel is unspecified or specified by name it is looked up in the
     * rendering attributes and the describing name is returned. If no such name
     * exists then the actual channel name is returned. If channel is unknown
     * then null is returned.
     * 
     * @param channel
     *            the internal channel for which to get the name.
     */
    String getName(String channel);

    /**
     * Get the plot rendering attributes for this chart.
     */
    PlotRenderAttributes getPlot();

    /**
     * Resolution in image pixels per logical unit as understood by client code.
     */
    Number getResolution();

    URL getURLContext();

    String getURLFormat();

    String getValueFormat();

    Integer getWidth();

    /**
     * @return true if the height was set explicitly.
     */
    boolean isHeightSet();

    /**
     * Test if the given channel has a specified name.
     * 
     * @param name
     *            the channel name to test.
     * @return true if the given channel is a specified series.
     */
    boolean isSeries(String name);

    /**
     * @return true if the width was set explicitly.
     */
    boolean isWidthSet();

    void setAltFormat(String format);

    /**
     * Configure antialias mode.
     * 
     * @param mode
     *            one of ChartAttributes.ON, .OFF, or .AUTO.
     */
    void setAntialiasMode(int mode);

    void setEncoderType(String type);

    void setHeight(Integer height);

    void setImageParams(String params);

    void setResolution(Number pixels);

    void setURLContext(URL url);

    void setURLFormat(String format);

    void setValueFormat(String format);

    void setWidth(Integer width);
}
