package com.nortatix.graphics.chart;

import com.nortatix.core.NotFoundException;
import com.nortatix.graphics.codec.CodecFactory;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
An object that represents a chart.
 */
public class Chart
{
    // Default MIME type for putImage()
    //
    public static final String DEFAULTMIMETYPE = "image/png";

    protected Image M_image;
    protected ChartFactory M_factory;
    protected ChartAttributes M_attributes;
    protected Graphics2D M_graphics;
    protected Rectangle2D M_bounds;

    // Constructors.

    // Used by subclasses.
    //
    protected Chart()
    {
    }

/**
Create a chart.
@param factory The factory that created this chart.  Just referenced, not cloned.
@param attributes Attributes of the chart.  Just referenced, not cloned.
@param image The actual image of the chart.  Just referenced, not cloned.
*/
    public Chart(ChartFactory factory, ChartAttributes attributes,
                 Image image)
    {
        M_factory = factory;
        M_attributes = attributes;
        M_image = image;
    }

// Accessor methods.

/**
Return the chart attributes.
@return The chart attributes of this chart.  Just a reference, not a clone.
*/
    public ChartAttributes getAttributes()
    {
        return M_attributes;
    }

/**
Return the bounds of the plot in the chart.
@return The bounds of the plot in the chart (in pixels).  null if not set.
*/
    public Rectangle2D getBounds()
    {
        return M_bounds;
    }

/**
Return the factory that created this chart.
@return The factory that created this chart.  Just a reference, not a clone.
*/
    public ChartFactory getFactory()
    {
        return M_factory;
    }

/**
Return the Graphics2D associated with the chart.
@return The Graphics2D associated with the chart.
*/
    public Graphics2D getGraphics()
    {
        return M_graphics;
    }

/**
Return the image of the chart
@return The image of the chart.  Just a reference, not a clone.
*/
    public Image getImage()
    {
        return M_image;
    }

// Member functions.

/**
Write the image to an OutputStream.  The image format is the MIME type of the
ChartAttributes.
@param out The OutputStream.
@exception IOException Error writing to stream.
*/
    public void putImage(OutputStream out) throws IOException
    {
        putImage(out, getAttributes().getMimeType());
    }

/**
Write the image to an OutputStream.  The image format is specified.
@param out The OutputStream.
@param mimeType The MIME type of the image.
@exception IOException Error writing stream.
*/
    public void putImage(OutputStream out, String mimeType)
            throws IOException
        {
            // Default MIME type.
            //
            if (mimeType == null)
            {
                mimeType = DEFAULTMIMETYPE;
            }

            try
            {
                CodecFactory.putImage(getImage(), out, mimeType);
            }
            catch (NotFoundException exception)
            {
                throw new IOException("" +
                    "Chart:putImage: No encoder for MIME type '" +
                    mimeType + "'." );
            }

            out.flush();
        }

/**
Write the image to a stream.  The image format is the MIME type of the
ChartAttributes.
@param fileName Name of the file to write to.
@exception IOException Error opening or writing to stream.
*/
    public void putImage(String fileName) throws IOException
    {
        putImage(fileName, getAttributes().getMimeType());
    }

/**
Write the image to a stream.  The image format is specified.
@param fileName Name of the file to write to.
@param mimeType The MIME type of the image.
@exception IOException Error opening or writing to stream.
*/
    public void putImage(String fileName, String mimeType)
        throws IOException
    {
        FileOutputStream out = new FileOutputStream(fileName);

        try
        {
            putImage(out, mimeType);
        }
        finally
        {
            out.close();
        }
    }
}
