/*
 * Holds rendering settings for each MIME type: a BufferedImage type, a point size base, and
 * fractional-metrics and anti-aliasing flags. When the class loads, each key of the mimeinfo
 * resource bundle is taken as a MIME type, and its value is parsed by the String constructor into
 * an instance kept in a static map. Entries that fail to parse are logged and left out.
 * getMimeInfo serves lookups from that map, configureHints copies the two flags onto a Graphics2D,
 * and toString writes the comma-separated form the constructor reads.
 */
package com.nortatix.graphics.codec;

import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

public class MimeInfo
  implements Serializable {
  /*************************************************************************
   *
   * Separator character
   *
   *************************************************************************/
  private static final char SEPARATOR = ',';

  /*************************************************************************
   *
   * Image type keywords
   *
   *************************************************************************/
  private static final String[] KEYWORDS = {
    "3BYTE_BGR",
    "4BYTE_ABGR",
    "4BYTE_ABGR_PRE",
    "BYTE_BINARY",
    "BYTE_GRAY",
    "BYTE_INDEXED",
    "INT_ARGB",
    "INT_ARGB_PRE",
    "INT_BGR",
    "INT_RGB",
    "USHORT_555_RGB",
    "USHORT_565_RGB",
    "USHORT_GRAY"
  };

  /*************************************************************************
   *
   * Image type values
   *
   *************************************************************************/
  private static final int[] IMAGETYPES = {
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

  /*************************************************************************
   *
   * Image type index
   *
   *************************************************************************/
  private static final Index INDEX = new Index(KEYWORDS, IMAGETYPES);

  /*************************************************************************
   *
   * Instance attributes
   *
   *************************************************************************/
  private int M_imageType;
  /**
   * Second field of the encoded string, parsed as a decimal int; this class only stores it,
   * returns it from getSizeBase and compares it in equals.
   */
  private int M_sizeBase;
  /**
   * Third and fourth fields; each is true only when its text is "true" in any letter case, and
   * configureHints turns each into an explicit on or off rendering hint.
   */
  private boolean M_fractionalMetrics;
  private boolean M_antiAlias;

  /*************************************************************************
   *
   * MimeInfo map
   *
   *************************************************************************/
  private static HashMap infoMap = new HashMap();

  /*************************************************************************
   *
   * Initialization of the information map
   *
   *************************************************************************/
  static {
    // A missing bundle or any other failure here is only printed, which leaves infoMap empty so
    // that every getMimeInfo call throws NotFoundException.
    try {
      ResourceBundle bundle = ResourceBundle.getBundle(
        "com.nortatix.graphics.codec.mimeinfo",
        Locale.getDefault()
      );

      for (Enumeration keys = bundle.getKeys(); keys.hasMoreElements(); ) {
        String key = (String)keys.nextElement();
        String s = bundle.getString(key);

        // Each entry is parsed on its own, so a malformed value is logged with its key and skipped
        // while the remaining MIME types still load.
        try {
          infoMap.put(key, new MimeInfo(s));
        } catch (Exception e) {
          System.err.println(
            "MimeInfo:static initializer:" +
            "MIME type '" + key + "' (" + s + ") failed:"
          );
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      System.err.println("MimeInfo:static initializer:");
      e.printStackTrace();
    }
  }

  /*************************************************************************
   *
   * Initialization constructor
   *
   * @param s <code>String</code> instance containing encoded
   *          information
   *
   *************************************************************************/
  public MimeInfo(String s)
    throws NotFoundException {
    // Extract the different attributes from the string

    int comma = s.indexOf(SEPARATOR);
    // The value must hold four comma-separated fields, and the first is resolved through INDEX,
    // built from KEYWORDS and IMAGETYPES, which list keyword i beside type i. For
    // "INT_RGB,12,true,false" the first comma is at 7, giving "INT_RGB". With no comma, indexOf
    // gives -1 and substring throws StringIndexOutOfBoundsException.
    M_imageType = INDEX.index(s.substring(0, comma));

    // Each step moves past the previous comma and searches from there: in the example prev is 8
    // and the next comma is 10, so the size base is "12". Spaces around the field would make
    // parseInt throw NumberFormatException.
    int prev = ++comma;
    comma = s.indexOf(SEPARATOR, prev);
    M_sizeBase = Integer.parseInt(s.substring(prev, comma));

    // Here prev is 11 and comma is 15, so the flag text is "true"; new Boolean yields true only
    // for "true" ignoring case, so any other text quietly becomes false.
    prev = ++comma;
    comma = s.indexOf(SEPARATOR, prev);
    M_fractionalMetrics = (new Boolean(s.substring(prev, comma))).booleanValue();

    // The last field runs to the end of the string, "false" from index 16 in the example, so extra
    // text after it becomes part of this flag and makes it read as false.
    prev = ++comma;
    M_antiAlias = (new Boolean(s.substring(prev)).booleanValue());
  }

  /**************************************************************************
   *
   * Return the <code>RenderingHints</code> object configured with the
   * settings from this object
   *
   * @param gfx <code>Graphics2D</code> instance
   *
   * @return <code>Graphics2D</code> instance with updated
   *         <code>RenderingHints</code>
   *
   **************************************************************************/
  public Graphics2D configureHints(Graphics2D gfx) {
    // Both branches set an explicit value, so any hint the caller had already set for these keys
    // is overwritten; the same object is returned for chaining.
    if (M_fractionalMetrics) {
      gfx.setRenderingHint(
        RenderingHints.KEY_FRACTIONALMETRICS,
        RenderingHints.VALUE_FRACTIONALMETRICS_ON
      );
    } else {
      gfx.setRenderingHint(
        RenderingHints.KEY_FRACTIONALMETRICS,
        RenderingHints.VALUE_FRACTIONALMETRICS_OFF
      );
    }

    // One flag drives both shape and text anti-aliasing, so this class cannot set them separately.
    if (M_antiAlias) {
      gfx.setRenderingHint(
        RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON
      );

      gfx.setRenderingHint(
        RenderingHints.KEY_TEXT_ANTIALIASING,
        RenderingHints.VALUE_TEXT_ANTIALIAS_ON
      );
    } else {
      gfx.setRenderingHint(
        RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_OFF
      );

      gfx.setRenderingHint(
        RenderingHints.KEY_TEXT_ANTIALIASING,
        RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
      );
    }
    return gfx;
  }

  /*************************************************************************
   *
   * Determine if this object is equivalent to the input object
   *
   * @param object Object to compare this one to
   *
   * @return <code>true</code> if the two objects are equivalent; otherwise,
   *         <code>false</code> is returned
   *
   *************************************************************************/
  public boolean equals(Object object) {
    // All four parsed fields take part, so two MIME types whose encoded strings parse to the same
    // values compare equal.
    if (object == this) {
      return true;
    } else if (!(object instanceof MimeInfo)) {
      return false;
    }

    MimeInfo o = (MimeInfo)object;
    return (
      M_imageType == o.M_imageType &&
      M_sizeBase == o.M_sizeBase &&
      M_fractionalMetrics == o.M_fractionalMetrics &&
      M_antiAlias == o.M_antiAlias
    );
  }

  /*************************************************************************
   *
   * Return whether the text should be anti-aliased
   *
   * @return Anti-aliasing flag
   *
   *************************************************************************/
  public boolean getAntiAlias() {
    return M_antiAlias;
  }

  /*************************************************************************
   *
   * Return whether fractional font metrics are to be used
   *
   * @return Fractional font metrics flag
   *
   *************************************************************************/
  public boolean getFractionalMetrics() {
    return M_fractionalMetrics;
  }

  /*************************************************************************
   *
   * Return the image type
   *
   * @return Image type
   *
   *************************************************************************/
  public int getImageType() {
    return M_imageType;
  }

  /*************************************************************************
   *
   * Return the <code>MimeInfo</code> instance associated with the input MIME
   * type
   *
   * @param mimeType MIME type
   *
   * @return <code>MimeInfo</code> instance associated with the input MIME
   *         type
   *
   *************************************************************************/
  public static MimeInfo getMimeInfo(String mimeType)
    throws NotFoundException {
    // infoMap is filled only during class initialization, so a type whose bundle entry was missing
    // or failed to parse is reported here rather than at load time; the lookup is an exact,
    // case-sensitive string match.
    MimeInfo info = (MimeInfo)infoMap.get(mimeType);
    if (info == null) {
      throw new NotFoundException(
        "MimeInfo:getMimeInfo:" +
        "MIME type not recognized:" + mimeType
      );
    }
    return info;
  }

  /*************************************************************************
   *
   * Return the point size base
   *
   * @return Point size base
   *
   *************************************************************************/
  public int getSizeBase() {
    return M_sizeBase;
  }

  /*************************************************************************
   *
   * Return a <code>String</code> representation of this object
   *
   * @return <code>String</code> representation of this object
   *
   *************************************************************************/
  public String toString() {
    // Rebuilds the four-field form by mapping the stored type back through INDEX and appending the
    // size base and the two flags as true or false. A NotFoundException from that lookup becomes
    // an Error, so toString declares no checked exception.
    try {
      return (
        INDEX.index(M_imageType).toString() + SEPARATOR +
        M_sizeBase + SEPARATOR +
        M_fractionalMetrics + SEPARATOR +
        M_antiAlias
      );
    } catch (NotFoundException e) {
      throw new Error(
        "MimeInfo:toString:Invalid image type:" +
        Strings.toString(e)
      );
    }
  }
}
