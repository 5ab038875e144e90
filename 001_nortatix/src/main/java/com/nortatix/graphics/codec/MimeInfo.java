package com.nortatix.graphics.codec;

import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * MIME Information.
 * <p>
 * Holds, per MIME type, the image type, size base and rendering hint flags
 * read from the resource bundle com.nortatix.graphics.codec.mimeinfo.
 * <p>
 * The rendering hint flags can be applied to a Graphics2D object with
 * {@link #configureHints(Graphics2D)}.
 *
 * @see BufferedImage
 */

public class MimeInfo {

    private static final char SEPARATOR = ',';

    /**
     * Mapping of Java image types to the their Strings.
     */
    private static final String[] KEYWORDS =
	{
	    "3BYTE_BGR",		// 5
	    "4BYTE_ABGR",		// 6
	    "4BYTE_ABGR_PRE",		// 7
	    "BYTE_BINARY",		// 12
	    "BYTE_GRAY",		// 10
	    "BYTE_INDEXED",		// 13
	    "INT_ARGB",			// 2
	    "INT_ARGB_PRE",		// 3
	    "INT_BGR",			// 4
	    "INT_RGB",			// 1
	    "USHORT_555_RGB",		// 9
	    "USHORT_565_RGB",		// 8
	    "USHORT_GRAY"		// 11
	};

    /**
     * Java image types.
     */
    private static final int IMAGETYPES[] =
	{
	    BufferedImage.TYPE_3BYTE_BGR,
	    BufferedImage.TYPE_4BYTE_ABGR,
	    BufferedImage.TYPE_4BYTE_ABGR_PRE,
	    BufferedImage.TYPE_BYTE_BINARY,
	    BufferedImage.TYPE_BYTE_GRAY,
	    BufferedImage.TYPE_BYTE_INDEXED,
	    BufferedImage.TYPE_INT_ARGB,
	    BufferedImage.TYPE_INT_ARGB_PRE,
	    BufferedImage.TYPE_INT_BGR,
	    BufferedImage.TYPE_INT_RGB,
	    BufferedImage.TYPE_USHORT_555_RGB,
	    BufferedImage.TYPE_USHORT_565_RGB,
	    BufferedImage.TYPE_USHORT_GRAY
	};

    /**
     * Mapping of Java image types to their Strings.
     */
    private static final Index INDEX = new Index(KEYWORDS, IMAGETYPES);

    /**
     * Java image type.
     */
    private int M_imageType;

    /**
     * Size base.
     */
    private int M_sizeBase;

    /**
     * Value for FRACTIONALMETRICS rendering hint.
     */
    private boolean M_fractionalMetrics;

    /**
     * Value for ANTIALIASING and TEXT_ANTIALIASING rendering hints.
     */
    private boolean M_antiAlias;

    /**
     * Mapping of MIME types to their MIME information.
     */
    private static HashMap infoMap = new HashMap();

    /**
     * Loads the MIME information of every MIME type in the resource bundle.
     * Entries that fail to parse are reported and skipped.
     */
    static {
	try {
	    ResourceBundle resource = ResourceBundle.getBundle("com.nortatix.graphics.codec.mimeinfo", Locale.getDefault());
	    Enumeration keys = resource.getKeys();
	    while (keys.hasMoreElements()) {
		String key = (String)keys.nextElement();
		String value = resource.getString(key);
		try {
		    infoMap.put(key, new MimeInfo(value));
		} catch(Exception e) {
		    System.err.println("MimeInfo:static initializer:"
				       + "MIME type '"
				       + key
				       + "' ("
				       + value
				       + ") failed:");
		    e.printStackTrace();
		}
	    }
	} catch(Exception e) {
	    System.err.println("MimeInfo:static initializer:");
	    e.printStackTrace();
	}
    }

    /**
     * Constructs this object.
     *
     * @param	rep	string representation of MIME information:
     *			image type, size base, fractional metrics and
     *			antialias, separated by commas
     */
    public MimeInfo(String rep) throws NotFoundException {
	int start = 0;
	int finish = rep.indexOf(SEPARATOR);
	M_imageType = INDEX.index(rep.substring(start, finish));
	start = finish + 1;
	finish = rep.indexOf(SEPARATOR, start);
	M_sizeBase = Integer.parseInt(rep.substring(start, finish));
	start = finish + 1;
	finish = rep.indexOf(SEPARATOR, start);
	M_fractionalMetrics = (new Boolean(rep.substring(start, finish))).booleanValue();
	start = finish + 1;
	M_antiAlias = (new Boolean(rep.substring(start))).booleanValue();
    }

    /**
     * Sets the rendering hints on a Graphics2D object according to the
     * flags of this MIME information.
     *
     * The following rendering hints are set:
     * <dl>
     *	<dt>RenderingHints.KEY_FRACTIONALMETRICS</dt>
     *	<dd>from the fractional metrics flag.</dd>
     *
     *	<dt>RenderingHints.KEY_ANTIALIASING</dt>
     *	<dd>from the antialias flag.</dd>
     *
     *	<dt>RenderingHints.KEY_TEXT_ANTIALIASING</dt>
     *	<dd>from the antialias flag.</dd>
     * </dl>
     *
     * @return the given graphics object
     */
    public Graphics2D configureHints(Graphics2D g2) {
	// Fractional metrics
	if (M_fractionalMetrics) {
	    g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
	} else {
	    g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
	}

	// Antialiasing
	if (M_antiAlias) {
	    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	} else {
	    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
	}
	return g2;
    }

    /**
     * Returns the antialias flag.
     *
     * @return true if antialiasing is on.
     */
    public boolean getAntiAlias() {
	return M_antiAlias;
    }

    /**
     * Returns the fractional metrics flag.
     *
     * @return true if fractional metrics are on.
     */
    public boolean getFractionalMetrics() {
	return M_fractionalMetrics;
    }

    /**
     * Returns the Java BufferedImage image type.
     *
     * @return one of the BufferedImage TYPE_ constants.
     */
    public int getImageType() {
	return M_imageType;
    }

    /**
     * Returns the MIME information loaded for the given MIME type.
     *
     * @param mimeType  a MIME type
     *
     * @throws NotFoundException  if the MIME type is not recognized.
     */
    public static MimeInfo getMimeInfo(String mimeType)
	throws NotFoundException {
	MimeInfo info = (MimeInfo)infoMap.get(mimeType);
	if (info != null) {
	    return info;
	} else {
	    String message = "MimeInfo:getMimeInfo:"
			     + "MIME type not recognized:"
			     + mimeType;
	    throw new NotFoundException(message);
	}
    }

    /**
     * Returns the size base.
     *
     * @return the size base.
     */
    public int getSizeBase() {
	return M_sizeBase;
    }

    /**
     * Returns string representation.
     *
     * @return	simple string representation
     */
    public String toString() {
	try {
	    return INDEX.index(M_imageType)
		    + SEPARATOR
		    + M_sizeBase
		    + SEPARATOR
		    + M_fractionalMetrics
		    + SEPARATOR
		    + M_antiAlias;
	} catch(NotFoundException e) {
	    throw new Error("MimeInfo:toString:Invalid image type:"
			    + e.getMessage());
	}
    }
}
