package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;
import com.nortatix.core.URLFactory;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NullDataException;
import com.nortatix.graphics.codec.CodecFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Data type for a texture. Besides the type itself, this class maintains a
 * global table of named texture specifications and a cache of loaded texture
 * images.
 * <p> The image cache holds <strong>soft references</strong> such that the
 * garbage collector is able to release textures when it is low on memory.
 * </p>
 * <p> The texture specifications are initially populated from the resource
 * bundle <i>com.nortatix.graphics.data.textures</i>, keyed by the lower case
 * texture name.
 * </p>
 * <p> A specification is either the name of a registered texture, text in
 * P3 format (the token 'P3', the width, the height and then three integers
 * per pixel, all separated by white space, where '#' starts a comment up to
 * the end of the line), or a name that is loaded either as a class path
 * resource containing such text, or as a readable file or a URL containing
 * an image. Images can be cropped to an <i>area of interest</i>.
 * </p>
 */
public class TextureType extends PaintType
 {
  /** Texture data type identifier. */
  public static final String TYPENAME = "TEXTURE";
  /**
   * Cache of soft references to loaded texture images.
   */
  private static Hashtable TEXTURES = new Hashtable();
  /**
   * Table of texture names to texture specifications.
   */
  private static Hashtable DATA     = new Hashtable();
  /**
   * Class of texture data values.
   */
  private static Class CLASS;
  /**
   * Character prefix indicating in-line data.
   */
  private static final char IMAGEDATA = '#';
  /**
   * Character prefix indicating external data.
   */
  private static final char IMAGEFILE = '/';

  /* Load the texture specifications from the resource bundle. */
  static
   {
    try
     {
      String s;
      CLASS = Class.forName("java.awt.Image");

      ResourceBundle bundle = ResourceBundle.getBundle(
          "com.nortatix.graphics.data.textures", Locale.getDefault());
      for (Enumeration e = bundle.getKeys(); e.hasMoreElements(); )
       {
        s = ((String)e.nextElement()).toLowerCase();
        /*
         * Only the resource data is kept since the resource itself is not
         * accessed again.
         */
        String data = bundle.getString(s);
        try { DATA.put(s, data); }
        catch (Exception ex)
         {
          System.err.println(
            new StringBuffer("TextureType:init:")
            .append("Texture '").append(s).append("'")
            .append(" loading with texture data '").append(data).append("' ")
            .append("failed:")
            .append(Strings.toString(ex))
            .toString());
         }
       }
     }
    catch (Exception e)
     {
      System.err.println("TextureType:static initializer:");
      e.printStackTrace();
     }
   }

  /** Create instance. */
  public TextureType()
   { super(TYPENAME, null, null, null); }

  /**
   * Create instance.
   * @param p_texture Existing texture type.
   */
  public TextureType(TextureType p_texture)
   { super(p_texture); }

  /**
   * Create instance.
   * @param p_name Data type name.
   */
  public TextureType(String p_name)
   { this(p_name, (String)null, (String)null); }

  /**
   * Create instance.
   * @param p_name Data type name.
   * @param p_title Data type title.
   * @param p_specs Data type specs.
   */
  public TextureType(String p_name, String p_title, String p_specs)
   {
    super(TYPENAME, p_name, p_title);
    setSpecs(p_specs);
   }

  /**
   * Create instance.
   * @param p_typename Data type class name.
   * @param p_name Data type name.
   * @param p_title Data type title.
   * @param p_urlroot URL root.
   */
  protected TextureType(String p_typename, String p_name, String p_title,
    URL p_urlroot)
   { super(p_typename, p_name, p_title, p_urlroot); }

  /**
   * Create instance.
   * @param p_name Data type name.
   * @param p_title Data type title.
   * @param p_urlroot URL root.
   */
  public TextureType(String p_name, String p_title, URL p_urlroot)
   { this(TYPENAME, p_name, p_title, p_urlroot); }

  /**
   * Create a texture or retrieve it from cache. See the class header for a
   * description of this process.
   * @param p_specs Rendering specifications.
   * @return Texture image.
   * @exception InvalidDataException on generation failure.
   */
  public static BufferedImage createTexture(String p_specs)
    throws InvalidDataException
   { return(createTexture(p_specs, null, null, null)); }

  /**
   * Create a texture or retrieve it from cache. See the class header for a
   * description of this process.
   * @param p_specs Rendering specifications.
   * @param p_initpos Initial position of texture in the specification.
   *        May be null in which case the value is initialized to 0.
   * @param p_source Base resource locator.
   * @param p_interest Area of interest specification. This is a [x y width
   *        height] array of integers describing the area that is of
   *        interest in the image. This can be null defaulting to the full
   *        image. Note that crop frames that exceed the image boundaries
   *        will be limited to stay within bounds.
   * @return Image mapped by the specifications.
   * @exception InvalidDataException on generation failure.
   */
  public static BufferedImage createTexture(String p_specs,
    ParsePosition p_initpos, URL p_source, int[] p_interest)
    throws InvalidDataException
   {
    if (p_specs == null) return(null);

    int initpos = 0;
    if (p_initpos != null)
     {
      initpos = p_initpos.getIndex();
      p_specs = p_specs.substring(initpos);
     }

    /* Optimize for cached data. */
    String id = p_specs.toLowerCase();
    BufferedImage image = null;
    String texture_data = null;
    synchronized(TEXTURES)
     {
      Reference softinst =
        (Reference)TEXTURES.get(id);
      image =
        softinst != null ? (BufferedImage)softinst.get() : null;
     }
    /*
     * It's important that the image be strongly referenced by a local
     * variable before returning it. Otherwise we are in danger of having
     * it subjected to garbage collection before the caller has obtained
     * its own reference.
     */
    if (image != null)
     {
      if (p_initpos != null) p_initpos.setIndex(initpos);
      return(crop(image, p_interest));
     }

    /*
     * Support a texture that references registered data by id.
     */
    texture_data = (String)DATA.get(id);
    if (texture_data != null)
     {
      image = createTexture(texture_data, null, null, null);
      if (image != null) putTexture(id, image);
      return(crop(image, p_interest));
     }

    /** Prepare for ASCII parsing. */
    StringTokenizer tok = new StringTokenizer(
        p_specs, " \t\n\r\f", true);
    int f_header = 0;
    int f_width  = 0;
    int f_height = 0;
    int rgbidx = 0;
    int rgb[] = new int[3];
    int width = 0;
    int height = 0;
    int x = 0;
    int y = 0;
    String tokens = " \t\n\r\f";

    /* Parse the P3 format of the texture. */
    while (tok.hasMoreTokens())
     {
      String s = tok.nextToken(tokens);

      if (tokens.indexOf(s) >= 0)
       { /* Delimiters only advance the parse position. */ }
      else if (s.charAt(0) == '#')
       {
        if (!tok.hasMoreTokens())
         {
          if (p_initpos != null) p_initpos.setErrorIndex(initpos);
          throw new InvalidDataException(
            new StringBuffer("TextureType:create:")
            .append("Unexpected trailing comment:")
            .append(p_specs)
            .toString());
         }
        s = tok.nextToken("\n");
       }
      else if (f_header == 0)
       {
        if (!s.equals("P3"))
         {
          InputStream in = null;
          try
           {
            in = ClassLoader.getSystemResourceAsStream(
              new StringBuffer("com/nortatix/graphics/data/textures/")
              .append(s).toString());
            if (in == null)
             {
              String separator = System.getProperty("file.separator");
              if (separator == null) separator = "\\";
              in = ClassLoader.getSystemResourceAsStream(
                new StringBuffer("com")
                .append(separator)
                .append("nortatix").append(separator)
                .append("graphics").append(separator)
                .append("data").append(separator)
                .append("textures").append(separator)
                .append(s)
                .toString());
              }
            if (in == null)
             {
              File file = new File(s);
              if (file.canRead()) in = new FileInputStream(file);
              else in = URLFactory.create(s, p_source).openStream();
              return(crop(
                CodecFactory.createBufferedImage(CodecFactory.getImage(in)),
                p_interest));
             }

            StringBuffer buffer = new StringBuffer();
            byte readbuf[] = new byte[100];
            for (int c = in.read(readbuf); c > 0; c = in.read(readbuf))
             { buffer.append(new String(readbuf, 0, c)); }
            return(createTexture(
              buffer.toString(), p_initpos, p_source, p_interest));
           }
          catch (Exception e)
           {
            if (p_initpos != null) p_initpos.setErrorIndex(initpos);
            throw new InvalidDataException(
              new StringBuffer("TextureType:createTexture:")
              .append("Loading for token '").append(s).append("'")
              .append(" failed:")
              .append(Strings.toString(e))
              .toString());
           }
          finally
           {
            try { if (in != null) in.close(); }
            catch (Exception e)
             {
              System.err.println(
                new StringBuffer("TextureType:createTexture:")
                .append("External resource for '")
                  .append(s).append("' ")
                .append("did not close normally:")
                .append(Strings.toString(e))
                .toString());
             }
           }
         }
        f_header = 1;
       }
      else if (f_width == 0)
       {
        width = Integer.parseInt(s);
        f_width = 1;
       }
      else if (f_height == 0)
       {
        height = Integer.parseInt(s);
        f_height = 1;
        image = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        }
      else
       {
        rgb[rgbidx++] = Integer.parseInt(s);
        if (rgbidx == 3)
         {
          image.setRGB(x, y, ((rgb[0] << 16) | (rgb[1] << 8) | rgb[2]));
          rgbidx = 0;
          if (++x == width)
           {
            x = 0;
            if (++y == height) return(crop(image, p_interest));
           }
         }
       }
      initpos = initpos + s.length();
     }

    /* The data ended before the image was complete. */
    if (p_initpos != null) p_initpos.setErrorIndex(initpos);
    throw new InvalidDataException(
          new StringBuffer("TextureType:createTexture:")
          .append("Unexpected end of texture data:")
          .append(p_specs)
          .toString());
   }

  /**
   * Perform an image crop.
   * @param p_image The image to be cropped.
   * @param p_interest Area of interest specification. See createTexture
   *        for details.
   * @return The cropped image.
   */
  public static BufferedImage crop(BufferedImage p_image, int[] p_interest)
   {
    if (p_interest != null && p_image != null)
     {
      int max_width = p_image.getWidth();
      int max_height = p_image.getHeight();
      int width = limit(p_interest[2], 0, max_width);
      int height = limit(p_interest[3], 0, max_height);
      int x = limit(p_interest[0], 0, max_width);
      int y = limit(p_interest[1], 0, max_height);

      width = limit(width, 0, max_width - x);
      height = limit(height, 0, max_height - y);
      p_image = p_image.getSubimage(x, y, width, height);
     }
    return(p_image);
   }

  /**
   * Duplicate the instance.
   * @return New instance whose contents duplicate this instance.
   */
  public Dupable dup()
   { return(new TextureType(this)); }

  /**
   * Determine if a given object represents the same data type from an
   * application point of view.
   * @param p_type Object to be checked.
   * @return True on match, else false.
   */
  public boolean equals(Object p_type)
   { return(super.equals(p_type) && p_type instanceof TextureType); }

  /**
   * Return the texture image cache.
   * @return Texture cache associated with this type.
   */
  public static Hashtable getCache()
   { return(TEXTURES); }

  /**
   * Return the type's encoding within an SQL database.
   * This method will yield a result appropriate for a BLOB value.
   * @return SQL type code associated with this type.
   */
  public int getSQLCode()
   { return(Types.BLOB); }

  /**
   * Return the DBMS name associated with this type.
   * This method will return a result appropriate for a BLOB value.
   * @return DBMS type name associated with this type.
   */
  public String getSQLName()
   { return("BLOB"); }

  /**
   * Return the texture specifications.
   * This table is for data and is NOT to be confused with the texture cache.
   * @return Texture specifications associated with this type.
   */
  public static Hashtable getTextures()
   { return(DATA); }

  /**
   * Return the class of values handled by the type.
   * @return Underlying Java data class of values represented by the type.
   */
  public Class getValueClass()
   { return(CLASS); }

  /**
   * Restrict a value to an interval.
   * @param p_val Value to be restricted.
   * @param p_min Lower limit.
   * @param p_max Upper limit.
   * @return Limited value.
   */
  private static int limit(int p_val, int p_min, int p_max)
   { return(p_val < p_min ? p_min : p_val > p_max ? p_max : p_val); }

  /**
   * Test driver. This will load and dump the distributed resources as well
   * as check the caching scheme.
   * @param p_args Command line arguments. Ignored.
   */
  public static void main(String p_args[])
   {
    System.out.println();
    System.out.println("Textures:");
    System.out.println("---------");
    for (Iterator iter = DATA.keySet().iterator(); iter.hasNext(); )
     {
      String id = iter.next().toString();
      String def = (String)DATA.get(id);
      System.out.print(new StringBuffer(id).append(" = ").toString());
      System.out.flush();
      try
       {
        TextureType.createTexture(id, null, null, null);
        System.out.println(def);
       }
      catch (Exception e) { System.out.println("FAILED"); e.printStackTrace(); }
     }

    System.out.println();
    System.out.println("Loaded:");
    System.out.println("-------");
    for (Iterator iter = TEXTURES.keySet().iterator(); iter.hasNext(); )
     {
      String id = iter.next().toString();
      Reference ref = (Reference)TEXTURES.get(id);
      Object obj = ref.get();
      System.out.println(
          new StringBuffer(id).append(" = ").append(obj != null).toString());
     }

    System.out.println();
    System.out.print("Exhausting memory ... ");
    System.out.flush();
    try
     {
      Vector v = new Vector();
      while (true) v.add(new byte[1024*1024]);
     }
    catch (OutOfMemoryError ex) { }
    System.out.println("done.");

    System.out.println();
    System.out.println("Loaded after GC:");
    System.out.println("----------------");
    for (Iterator iter = TEXTURES.keySet().iterator(); iter.hasNext(); )
     {
      String id = iter.next().toString();
      Reference ref = (Reference)TEXTURES.get(id);
      Object obj = ref.get();
      System.out.println(
          new StringBuffer(id).append(" = ").append(obj != null).toString());
     }
   }

  /**
   * Insert a new texture or remove an existing texture from the cache.
   * @param p_name Texture name.
   * @param p_texture Texture content.
   */
  public static void putTexture(String p_name, BufferedImage p_texture)
   {
    synchronized(TEXTURES)
     {
      if (p_texture != null)
       { TEXTURES.put(p_name, new SoftReference(p_texture)); }
      else
       { TEXTURES.remove(p_name); }
     }
   }

  /**
   * Insert a new texture or remove an existing texture from the data table,
   * and drop any cached image of that name.
   * This is for data and is NOT to be confused with the texture cache.
   * @param p_name Texture name.
   * @param p_specs Texture specifications.
   */
  public static void putTexture(String p_name, String p_specs)
   {
    synchronized(DATA)
     {
      if (p_specs != null)
       { DATA.put(p_name, p_specs); }
      else
       { DATA.remove(p_name); }
     }
    putTexture(p_name, (BufferedImage)null);
   }

  /**
   * Convert the value into its data representation.
   * @param p_value Value whose formatted image is to be retrieved.
   * @exception InvalidDataException on validation error.
   * @return Data representation of the value.
   */
  public DataValue toData(Object p_value)
    throws InvalidDataException
   {
    if (p_value == null) throw new NullDataException("TextureType:toData");
    /*
     * Special case handling for externally created BufferedImages.
     * These can be accepted as unnamed textures.
     */
    if (p_value instanceof BufferedImage)
     { return(new TextureData(this, (BufferedImage)p_value, -1, -1, true)); }
    return(toData(p_value.toString(), null));
   }

  /**
   * Convert data defined by the text specifications into a texture value. See
   * createTexture for additional details.
   * @param p_specs Data specifications to be decoded.
   * @param p_initpos Initial position of texture in the specification.
   *        May be null in which case the value is initialized to 0.
   * @exception InvalidDataException on validation error.
   * @return Simple image value.
   * @see #createTexture
   */
  public DataValue toData(String p_specs, ParsePosition p_initpos)
    throws InvalidDataException
   { return(new TextureData(this, p_specs, p_initpos)); }

  /**
   * Convert data defined by a SQL statement to its data representation.
   * @param p_stmt Callable statement.
   * @param p_idx Parameter index within the statement.
   * @return Data representation of the value.
   * @exception SQLException on SQL failure.
   */
  public DataValue toData(CallableStatement p_stmt, int p_idx)
    throws SQLException
   { return(new TextureData(this, p_stmt.getBlob(p_idx))); }

  /**
   * Convert data defined by a SQL result set to its data representation.
   * @param p_resultSet Query result set.
   * @param p_idx Column index within query results.
   * @return Data representation of the value.
   * @exception SQLException on SQL failure.
   */
  public DataValue toData(ResultSet p_resultSet, int p_idx)
    throws SQLException
   { return(new TextureData(this, p_resultSet.getBlob(p_idx))); }

 }
