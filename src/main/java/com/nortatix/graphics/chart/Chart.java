package com.nortatix.graphics.chart;

import com.nortatix.core.NotFoundException;
import com.nortatix.graphics.codec.CodecFactory;
import com.nortatix.graphics.codec.MimeInfo;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;

public class Chart implements Serializable {

    public static final String DEFAULTMIMETYPE = "image/png";

    /**
     * List of annotated shapes that make up this chart.
     */
    protected java.util.List M_annotatedShapes;

    /**
     * Chart attributes used to render the chart into the image.
     */
    protected ChartAttributes M_attributes;

    /**
     * Chart bounding box.
     */
    protected Rectangle2D M_bounds;

    /**
     * Factory for this chart.
     */
    protected ChartFactory M_factory;

    /**
     * Graphics context of the image.
     */
    protected Graphics2D M_graphics;

    /**
     * Chart height in pixels.
     */
    protected int M_height;

    /**
     * Image representing the rendered chart.
     */
    protected Image M_image;

    /**
     * Chart width in pixels.
     */
    protected int M_width;

    /**
     * Empty constructor for subclasses.
     */
    protected Chart() {
	super();
    }

    public Chart(int width, int height, ChartFactory factory, ChartAttributes attributes, java.util.List shapes,
	    Image image, Graphics2D g2d, Rectangle2D bounds) {
	super();
	M_width = width;
	M_height = height;
	M_factory = factory;
	M_attributes = attributes;
	M_annotatedShapes = shapes;
	M_image = image;
	M_graphics = g2d;
	M_bounds = bounds;
    }

    /**
     * Shallow copy.
     */
    public Chart(Chart chart) {
	super();
	M_annotatedShapes = chart.M_annotatedShapes;
	M_attributes = chart.M_attributes;
	M_bounds = chart.M_bounds;
	M_factory = chart.M_factory;
	M_graphics = chart.M_graphics;
	M_height = chart.M_height;
	M_image = chart.M_image;
	M_width = chart.M_width;
    }

    /**
     * Configure the antialias hints for the given graphics context based on the
     * desired antialias mode.
     * 
     * @param attributes
     *            the chart rendering attributes.
     * @param g2d
     *            the graphics context.
     */
    public static void configureHints(ChartAttributes attributes, Graphics2D g2d) {
	switch (attributes.getAntialiasMode()) {
	    case ChartAttributes.OFF:
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		break;
	    case ChartAttributes.ON:
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		break;
	    default: {
		MimeInfo mi;

		mi = attributes.getEncoderInfo();
		if (mi != null) {
		    mi.configureHints(g2d);
		}
	    }
		break;
	}
    }

    public java.util.List getAnnotatedShapes() {
	return M_annotatedShapes;
    }

    public ChartAttributes getAttributes() {
	return M_attributes;
    }

    public Rectangle2D getBounds() {
	return M_bounds;
    }

    /**
     * Get the factory for this chart.
     */
    public ChartFactory getFactory() {
	return M_factory;
    }

    public Graphics2D getGraphics() {
	return M_graphics;
    }

    public int getHeight() {
	return M_height;
    }

    public Image getImage() {
	return M_image;
    }

    public int getWidth() {
	return M_width;
    }

    /**
     * Write the image of this chart to an output stream encoded with the
     * encoder specified in the chart attributes.
     */
    public void putImage(OutputStream out) throws IOException {
	if (getAttributes() != null) {
	    putImage(out, getAttributes().getEncoderType());
	}
	else {
	    throw new IOException("Chart:putImage:Unable to resolve default MIME type:null chart attributes");
	}
    }

    /**
     * Write the image of this chart to an output stream encoded with the
     * specified image encoder.
     */
    public void putImage(OutputStream out, String mimetype) throws IOException {
	if (mimetype == null) {
	    mimetype = DEFAULTMIMETYPE;
	}
	try {
	    CodecFactory.getImageEncoder(mimetype, getAttributes().getImageParams())
		    .encode(CodecFactory.createBufferedImage(getImage()), out);
	}
	catch (NotFoundException nfex) {
	    throw new IOException(new StringBuffer().append("Chart:putImage: No encoder for MIME type '").append(mimetype)
		    .append("'.").toString());
	}
	out.flush();
    }

    /**
     * Write the image of this chart to a file encoded with the encoder
     * specified in the chart attributes.
     */
    public void putImage(String dstpathname) throws IOException {
	if (getAttributes() != null) {
	    putImage(dstpathname, getAttributes().getEncoderType());
	}
	else {
	    throw new IOException("Chart:putImage:Unable to resolve default MIME type:null chart attributes");
	}
    }

    /**
     * Write the image of this chart to a file encoded with the specified image
     * encoder.
     */
    public void putImage(String dstpathname, String mimetype) throws IOException {
	FileOutputStream dst;

	dst = new FileOutputStream(dstpathname);
	try {
	    putImage(dst, mimetype);
	}
	finally {
	    dst.close();
	}
    }

    /**
     * Protect physical serialization when this chart is returned. Writes a
     * portable version of this chart.
     */
    protected Object writeReplace() throws ObjectStreamException {
	return new ByteArrayChart(this);
    }
}
