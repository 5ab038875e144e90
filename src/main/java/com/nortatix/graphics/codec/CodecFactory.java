package com.nortatix.graphics.codec;

import com.nortatix.core.NotFoundException;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 * This class is a factory for image decoders and image encoders.
 * It uses the MIME type of the image format to get an appropriate
 * decoder or encoder object. <BR>
 * <BR>
 * CodecFactory uses help from the following external classes:
 * <ul>
 * <li><I>com.sun.jimi.core.Jimi</I>, an image codec library from Sun.</li>
 * <li><I>javax.imageio.ImageIO</I>, an image codec library from Sun.</li>
 * </ul>
 * These extra codec libraries are accessed using Java reflection in order
 * to avoid the <I>com.nortatix.graphics.codec</I> library depending directly on them. <BR>
 * <BR>
 * The CodecFactory is configured with two resource bundles,
 * com.nortatix.graphics.codec.decoders and com.nortatix.graphics.codec.encoders.
 * They must be installed in a directory in the system's class path. <BR>
 * <BR>
 * Each entry of these bundles names a plain decoder / encoder class as its key; the
 * value is the list of MIME types associated with this codec class.
 * The MIME types are comma separated. The classes may be external to com.nortatix.graphics.codec. <BR>
 * <BR>
 * Jimi and ImageIO are tried whenever available.<BR>
 * <BR>
 * Exceptions during initialization of a plain decoder/encoder are reported and
 * ignored. Such exceptions may result from missing class files.<BR>
 * <BR>
 * CodecFactory only offers class methods, all of which are public.
 *
 * @see com.nortatix.graphics.codec.ImageIODecoder
 * @see com.nortatix.graphics.codec.ImageIOEncoder
 * @see com.nortatix.graphics.codec.JimiDecoder
 * @see com.nortatix.graphics.codec.JimiEncoder
 */
public class CodecFactory {

    /**
    * Name of the Jimi class.
    */
    private static final String JIMICLASS = "com.sun.jimi.core.Jimi";

    /**
    * Name of the ImageIO class.
     */
    private static final String IMAGEIOCLASS = "javax.imageio.ImageIO";

   /**
    * The map of plain image decoder classes. <BR>
    * Translates the MIME type of an image decoder to its Class.
    */
    private static HashMap decoders = new HashMap();

    /**
    * The map of plain image encoder classes. <BR>
    * Translates the MIME type of an image encoder to its Class.
    */
    private static HashMap encoders = new HashMap();

   /**
    * True if Jimi is available.
    */
    private static boolean hasJimi = true;

   /**
    * True if ImageIO is available.
    */
    private static boolean hasImageIO = true;

    /**
    * Reads the codec resource bundles and initializes the class variables.
    */
    static {
       // set up the decoder and encoder maps.
       // a codec class that fails to load is reported and skipped.

       try {
           Locale locale = Locale.getDefault();
           ResourceBundle prop = ResourceBundle.getBundle("com.nortatix.graphics.codec.decoders", locale);
           Enumeration keyNames = prop.getKeys();

           while (keyNames.hasMoreElements()) {
             String keyName = (String)keyNames.nextElement();
             try {
               Class codecClass = Class.forName(keyName);
               StringTokenizer tokenizer = new StringTokenizer(prop.getString(keyName), ",");
               while (tokenizer.hasMoreTokens()) {
                 decoders.put(tokenizer.nextToken().trim(), codecClass);
               }
             }
             catch (NoClassDefFoundError e) {
               System.err.println("CodecFactory:static initializer:Initialization of decoder " + keyName + " failed:");
               e.printStackTrace();
             }
             catch (Exception e) {
               System.err.println("CodecFactory:static initializer:Initialization of decoder " + keyName + " failed:");
               e.printStackTrace();
             }
           }
       }
       catch (Exception e) {
         System.err.println("CodecFactory:static initializer:");
         e.printStackTrace();
       }

       try {
          Locale locale = Locale.getDefault();
          ResourceBundle prop = ResourceBundle.getBundle("com.nortatix.graphics.codec.encoders", locale);
          Enumeration keyNames = prop.getKeys();
          while (keyNames.hasMoreElements())
             {
               String keyName = (String)keyNames.nextElement();
               try {
                   Class codecClass = Class.forName(keyName);
                   StringTokenizer tokenizer = new StringTokenizer(prop.getString(keyName), ",");
                   while (tokenizer.hasMoreTokens()) {
                      encoders.put(tokenizer.nextToken().trim(), codecClass);
                   }
               }

               catch (NoClassDefFoundError e) {
                 System.err.println("CodecFactory:static initializer:Initialization of encoder " + keyName + " failed:");
                 e.printStackTrace();
               }
               catch (Exception e) {
                  System.err.println("CodecFactory:static initializer:Initialization of encoder " + keyName + " failed:");
                  e.printStackTrace();
               }
             }
       }
       catch (Exception e) {
          System.err.println("CodecFactory:static initializer:");
          e.printStackTrace();
       }

       // test for the existence of various other packages

       try {
         Class.forName(JIMICLASS);
         try {
            Class.forName("com.nortatix.graphics.jimi.JimiExtensions");
         }
         catch (Exception e) {}
       }
       catch (Exception e) {
         hasJimi = false;
       }

       try {
         Class.forName(IMAGEIOCLASS)
           .getDeclaredMethod("scanForPlugins", null)
           .invoke(null, null);
       }
       catch (Exception e) {
         hasImageIO = false;
       }
    }

    /**
     * Generates a BufferedImage as a copy (graphics context) of an
     * Image object.
     *
     * @param img, the source image. <BR>
     * @return the buffered image copy of img.
     * @exception IOException, if the image cannot be generated. 
     */

    public static BufferedImage createBufferedImage(Image img) throws IOException {
        // sanity check. target image may not be BufferedImage.
        if (img == null) {
            throw new IOException(CodecFactory.class.getName() + ":createBufferedImage: Source image is null!");
        } else if (img instanceof BufferedImage) {
            return (BufferedImage)img;
        }

        Exception caught = null;
        BufferedImage result = null;

        // pre-check. can't draw if the image is not loaded.
        Component dummyComp = new Component() {};
        MediaTracker mt = new MediaTracker(dummyComp);
        mt.addImage(img, 0);

        try {
            mt.waitForAll();
        } catch (InterruptedException e) {
            mt.removeImage(img);
            throw new IOException(CodecFactory.class.getName() + ":createBufferedImage: " +
                                  "Error in loading source image.");
        }

        mt.removeImage(img);
        if (mt.isErrorAny()) {
            throw new IOException(CodecFactory.class.getName() + ":createBufferedImage: " +
                                  "Error in loading source image.");
        }

        int w = img.getWidth(null);
        int h = img.getHeight(null);

        if ((w < 0) || (h < 0)) {
            throw new IOException(CodecFactory.class.getName() + ":createBufferedImage: " +
                                  "Source image has no size.");
        }
        result = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics g = result.createGraphics();

        g.drawImage(img, 0, 0, null);
        g.dispose();

        return result;
    }

    /**
     * Get an Image from an InputStream.
     *
     * @param in, the InputStream to decode. 
     * @return the decoded image.
     * @exception IOException if reading the InputStream fails or no image decoder is available.
     */

    public static Image getImage(InputStream in)
        throws IOException {

        Image        anImage;

        if (in == null)
           throw new IOException(CodecFactory.class.getName()
                                 + "getImage: Input is null!");

        PushbackInputStream is = new PushbackInputStream(in, 4096);

        try {
            boolean         found = false;
            ImageDecoder    dec = null;
            Iterator        decit = decoders.values().iterator();

            while (decit.hasNext() && !found) {
               dec = (ImageDecoder)((Class)decit.next()).newInstance();
               byte[][]     sign = dec.getSignatures();

               if (sign != null) {
                  for (int j=0; j < sign.length; j++) {
                       byte[]    sig    = sign[j];
                       byte[]    imgs   = new byte[sig.length];

                       int      n = is.read(imgs);
                       int      i = 0;

                       while (i < n && i < sig.length && sig[i] == imgs[i])
                          i++;

                       // push back only the bytes actually read
                       if (n > 0)
                          is.unread(imgs, 0, n);

                       if (i == sig.length) {
                          found = true;
                          break;
                       }
                  }
               }
             }
 
             if (found)
                   return dec.decode(is);
        }

        catch (IOException e) {throw e;}
        catch (Exception e) {throw new IOException(CodecFactory.class.getName()
                                 + ":getImage: " + e.toString());}

        // no plain decoder matched; try the toolkit, Jimi and ImageIO

        byte[]               imgData = getImageData(is);

        anImage = getImage(imgData);
        if (anImage != null)
            return anImage;

        if (hasJimi) {
           try {
              Class jimi = Class.forName(JIMICLASS);

              try {
        
                 Method getImage = jimi.getDeclaredMethod("getImage", new Class[]{InputStream.class});

                 InputStream tis = new ByteArrayInputStream(imgData);
                 Object      o = getImage.invoke(null, new Object[]{tis});

                 if (o != null)
                      return (Image)o;
              }

              // CodecFactory.getImage is responsible for eating IOException thrown by the Jimi Decoders.

              catch (InvocationTargetException e) {
              }
              catch (Exception e) {}
           }
           catch (Exception e) {
           }
        }
        if (hasImageIO) {
           try {
              Class imageio = Class.forName(IMAGEIOCLASS);
              try {
                 Method read = imageio.getDeclaredMethod("read", new Class[]{InputStream.class});
                 InputStream tis = new ByteArrayInputStream(imgData);
                 Object o = read.invoke(null, new Object[]{tis});
                 
                 if (o != null)
                      return (Image)o;
              }
              catch (InvocationTargetException e) {
                 Throwable cause = e.getTargetException();
                 throw new IOException(CodecFactory.class.getName() + ":getImage: " + cause.toString());
              }
              catch (Exception e) {}
           }
           catch (IOException e) {throw e;}
           catch (Exception e) {
           }
        }

        throw new IOException(CodecFactory.class.getName()
              + "getImage: no proper decoder available");
    }

    /**
     * Get an Image from an InputStream using the decoder for the given MIME type.
     * If no decoder is found, the image data is decoded by the toolkit. <BR>
     * <BR>
     *
     * @param in the InputStream
     * @param imageType is the mimetype of the image being decoded
     * @return the Image from the InputStream in.
     * @exception IOException if the image cannot be generated from the InputSteam.
     */

    public static Image getImage(InputStream in, String imageType)
        throws IOException, NotFoundException {

       ImageDecoder dec = getImageDecoder(imageType);
       if (dec != null)
          return dec.decode(in);
       else {
          Image anImage = getImage(getImageData(in));
             if (anImage != null)
                return anImage;
             else
                throw new NotFoundException(CodecFactory.class.getName()
                       + ":getImage: No decoder for MIME type " + imageType + " available.");
       }
    }

    /**
     * Decodes image data with the default toolkit.
     *
     * @param data, the image data.
     * @return the decoded image, or null if the data cannot be decoded.
     */

    static Image getImage(byte[] data) {

        Image anImage = Toolkit.getDefaultToolkit().createImage(data, 0, data.length);

        /* wait until the image is loaded and check for errors */
        if (anImage != null)
           {
              Component dummyComp = new Component() {};
              MediaTracker mt = new MediaTracker(dummyComp);
              mt.addImage(anImage, 0);

              try {
                 try {
                   mt.waitForAll();
                 }
                 catch (InterruptedException e) {
                    mt.removeImage(anImage);
                    anImage = null;
                 }
              }
              finally {
                 if (anImage != null) {
                    mt.removeImage(anImage);
                    if (mt.isErrorAny() || anImage.getWidth(null) < 0 || anImage.getHeight(null) < 0)
                       anImage = null;
                 }
              }
          }
        return anImage;
    }

    /**
     * This method reads the entire data from an InputStream and
     * stores it in a byte array.
     *
     * @param in, the image data stream.
     * @return a byte array containing the data from the image.
     */

    static byte[] getImageData(InputStream in)
        throws IOException {
        int             blockSize;

        Vector          chunks = new Vector();
        byte[]          imgData;
        byte[]          imgData1;

        blockSize = 4096;

        int     size = 0;
        int     sz1 = 0;

        do {
           imgData1 = new byte[blockSize];

           sz1 = in.read(imgData1);
           // fill the block unless the end of the stream is reached
           while (sz1 > 0 && sz1 < blockSize) {
              int n = in.read(imgData1, sz1, blockSize - sz1);
              if (n <= 0)
                 break;
              sz1 += n;
           }
           if (sz1 > 0) {
              chunks.add(imgData1);
           }
        }

        while (sz1 == imgData1.length);

        int    startIndex = sz1 > 0? chunks.size() - 1: chunks.size();
        imgData = new byte[startIndex*blockSize + (sz1 > 0 ? sz1 : 0)];

        for (int i=0; i < startIndex; i++)
             System.arraycopy(chunks.remove(0), 0, imgData, i*blockSize, blockSize);
        if (sz1 > 0)
           System.arraycopy(chunks.firstElement(), 0, imgData, startIndex*blockSize, sz1);

        return imgData;
    }

    /**
     *  Instantiate a decoder from a MIME type string. <BR>
     *  <BR>
     *  CodecFactory uses MIME types to identify decoders. If several types
     *  are defined for the same codec, all of its type strings will
     *  be keys in decoders and this method can be used to obtain
     *  an instance of the corresponding decoder class. <BR>
     *  <BR>
     *  The recognized decoder types depend on the configuration of
     *  the CodecFactory as well as if external codec libraries like Jimi or
     *  ImageIO are available. <BR>
     * <BR>
     * If the com.nortatix.graphics.codec.JimiDecoder and
     * com.nortatix.graphics.codec.ImageIODecoder class are available, they are used when the imageType matches
     * MIME types supported by the Jimi and ImageIO packages.
     *
     * @see com.nortatix.graphics.codec.ImageIODecoder
     * @param imageType, the MIME type of the image to decode. <BR>
     * @return the image decoder. <BR>
     * @exception NotFoundException, if no decoder is available.
     */

    public static ImageDecoder getImageDecoder(String imageType)
       throws NotFoundException {
       ImageDecoder dec = getPlainDecoder(imageType);
       if (dec == null)
           dec = getJimiDecoder(imageType);
       if (dec == null)
          dec = getImageIODecoder(imageType);
       if (dec == null)
           throw new NotFoundException(CodecFactory.class.getName() + ":getImageDecoder: " +
                                    "No decoder for MIME type " + imageType + " available.");
       return dec;
    }

    /**
     *  Get set of MIME types of all available decoders. <BR>
     *  <BR>
     *  CodecFactory uses MIME types to identify decoders. The set of recognized MIME types
     * depends on the plain decoders and on the Jimi and ImageIO libraries.
     *
     * @see com.nortatix.graphics.codec.CodecFactory
     * @return the MIME types of all available decoder. <BR>
     */

    public static String[] getImageDecoderMIMETypes() {

       TreeSet       types = new TreeSet();

       types.addAll(decoders.keySet());

       if (hasImageIO) {
           try {
               String[] ioTypes = (String[])Class.forName(IMAGEIOCLASS).getDeclaredMethod("getReaderMIMETypes", null).invoke(null, null);
               for (int i=0; i < ioTypes.length; i++)
                  types.add(ioTypes[i]);
           }
           catch (Exception e) {}
       }

       if (hasJimi) {
           try {
               String[] jimiTypes = (String[])Class.forName(JIMICLASS).getDeclaredMethod("getDecoderTypes", null).invoke(null, null);
               for (int i=0; i < jimiTypes.length; i++)
                  types.add(jimiTypes[i]);
           }
           catch (Exception e) {}
       }

       return (String[])types.toArray(new String[types.size()]);
    }

    /**
     * Instantiates a codec to encode images in the format
     * specified by the argument. <BR>
     *  <BR>
     *  CodecFactory uses MIME types to identify encoders. If several types
     *  are defined for the same codec, all of its type strings will
     *  be keys in encoders and this method can be used to obtain
     *  an instance of the corresponding encoder class. <BR>
     *  <BR>
     *  The recognized encoder  types depend on the configuration of
     *  the CodecFactory as well as if external codec libraries like Jimi or
     *  ImageIO are available. If the imageType is not supported, a
     *  NotFoundException is thrown. <BR>
     * <BR>
     * If the com.nortatix.graphics.codec.JimiEncoder and
     * com.nortatix.graphics.codec.ImageIOEncoder class are available, they are used when the imageType matches
     * MIME types supported by the Jimi and ImageIO packages.
     *
     * @param imageType a String representing the MIME type for
     * the desired image format.
     * @return A new instance of an image encoder class.
     */

    public static ImageEncoder getImageEncoder(String imageType)
       throws NotFoundException {

       ImageEncoder enc = getPlainEncoder(imageType);
       if (enc == null)
           enc = getJimiEncoder(imageType);
       if (enc == null)
          enc = getImageIOEncoder(imageType);
       if (enc == null)
   	   throw new NotFoundException(CodecFactory.class.getName()
                  + ":getImageEncoder: No encoder for MIME type " + imageType + " available.");
       return enc;
    }

    /**
     * Get an encoder that uses the format and encoding parameters
     * specified in the arguments.<BR>
     * <BR>
     * <I>encodingParameters</I> is a blank separated list of
     * name=value pairs. The known parameters depend on the
     * encoder class instantiated for <I>imageType</I>.
     * Names and values are converted to lower case. <BR>
     * <BR>
     * The following is an example for setting the quality of an encoder:
     * <UL>
     * <LI>quality=0.9</LI>
     * </UL>
     * <I>encodingParameters</I> may be null or malformed, in which
     * case the default encoding parameters for the
     * newly instantiated encoder class are used.
     *
     * @param imageType a String identifying the image format
     * to use in the encoding.
     * @param encodingParameters a String value defining the parameters to be
     * used in the encoding.
     * @return An instance of the encoder class for <I>imageType</I>.
     * @see #getImageEncoder(String)
     */

    public static ImageEncoder getImageEncoder(String imageType,
                                               String encodingParameters)
        throws NotFoundException {
       ImageEncoder enc = getImageEncoder(imageType);

       try {
        Properties p = new Properties();
        StringTokenizer st = new StringTokenizer(encodingParameters, "= \t\n\r\f", false);
        while (st.hasMoreTokens()) {
          p.put(st.nextToken().trim().toLowerCase(), st.nextToken().trim().toLowerCase());
        }
        enc.setProperties(p);
       }
       catch (Exception e) {}
       return enc;
    }

    /**
     * Get an encoder that uses the format and encoding parameters
     * specified in the arguments.<BR>
     * <BR>
     * The known parameters depend on the
     * encoder class instantiated for <I>imageType</I>. <BR>
     * <BR>
     * <I>encodingParameters</I> may be null in which
     * case the default encoding parameters for the
     * newly instantiated encoder class are used.
     *
     * @param imageType a String identifying the image format
     * to use in the encoding.
     * @param encodingParameters a String value defining the parameters to be
     * used in the encoding.
     * @return An instance of the encoder class for <I>imageType</I>.
     */

    public static ImageEncoder getImageEncoder(String imageType,
                                               Properties encodingParameters)
        throws NotFoundException {

       ImageEncoder enc = getImageEncoder(imageType);
       if (encodingParameters != null)
         enc.setProperties(encodingParameters);
       return enc;
    }

    /**
     *  Get set of MIME types of all available encoders. <BR>
     *  <BR>
     *  CodecFactory uses MIME types to identify encoders. The set of recognized MIME types
     * depends on the plain encoders and on the Jimi and ImageIO libraries.
     *
     * @see com.nortatix.graphics.codec.CodecFactory
     * @return the MIME types of all available encoder. <BR>
     */

    public static String[] getImageEncoderMIMETypes() {

       TreeSet         types = new TreeSet();

       types.addAll(encoders.keySet());

       if (hasImageIO) {
           try {
               String[] ioTypes = (String[])Class.forName(IMAGEIOCLASS).getDeclaredMethod("getWriterMIMETypes", null).invoke(null, null);
               for (int i=0; i < ioTypes.length; i++)
                   types.add(ioTypes[i]);
           }
           catch (Exception e) {}
       }

       if (hasJimi) {
           try {
               String[] jimiTypes = (String[])Class.forName(JIMICLASS).getDeclaredMethod("getEncoderTypes", null).invoke(null, null);
               for (int i=0; i < jimiTypes.length; i++)
                  types.add(jimiTypes[i]);
           }
           catch (Exception e) {}
       }

       return (String[])types.toArray(new String[types.size()]);
    }

    /**
     * Instantiates an ImageIO decoder.<BR>
     * <BR>
     * There may be several decoders available for a MIME type; the first
     * one is used.
     *
     * @param imageType a String identifying the image format
     * to decode.
     * @return An instance of the decoder class for <I>imageType</I>, or null.
     */

    private static ImageDecoder getImageIODecoder(String imageType) {

       ImageIODecoder dec = null;

       if (hasImageIO) {
         try {
           Iterator iterator =
              (Iterator)Class.forName(IMAGEIOCLASS)
                 .getDeclaredMethod("getImageReadersByMIMEType", 
                   new Class[]{String.class})
                    .invoke(null, new Object[]{imageType});
          if (iterator.hasNext())
               dec = new ImageIODecoder(iterator.next());
         }
         catch (Exception e) {
            e.printStackTrace();
            dec = null;
         }
       }

       return dec;
    }

    /**
     * Instantiates an ImageIO encoder.<BR>
     * <BR>
     * There may be several encoders available for a MIME type; the first
     * one is used.
     *
     * @param imageType a String identifying the image format
     * to use in the encoding.
     * @return An instance of the encoder class for <I>imageType</I>, or null.
     */

    private static ImageEncoder getImageIOEncoder(String imageType) {

       ImageIOEncoder enc = null;

       if (hasImageIO) {
         try {
           Iterator imageWriters = (Iterator)Class.forName(IMAGEIOCLASS).getDeclaredMethod("getImageWritersByMIMEType", new Class[]{String.class}).invoke(null, new Object[]{imageType});
           if (imageWriters.hasNext())
                enc = new ImageIOEncoder(imageWriters.next());
         }
         catch (Exception e) {
            e.printStackTrace();
            enc = null;
         }
       }

       // no image writer available.

       return enc;
    }

    /**
     * Instantiates an JimiDecoder.<BR>
     * <BR>
     * This method returns a JimiDecoder if the imageType argument is a type supported by Jimi;
     * otherwise null.
     *
     * @param imageType a String identifying the image format
     * to decode.
     * @return An instance of the JimiDecoder class for <I>imageType</I>.
     */

    private static ImageDecoder getJimiDecoder(String imageType) {

       JimiDecoder dec = null;

       if (hasJimi) {
         try {
            String[] jimiTypes = (String[])Class.forName(JIMICLASS).getDeclaredMethod("getDecoderTypes", null).invoke(null, null);
            for (int i=0; i < jimiTypes.length; i++) {
                if (jimiTypes[i].equalsIgnoreCase(imageType)) {
                    dec = new JimiDecoder();
                    break;
                }
            }
         }
         catch (Exception e) {
            e.printStackTrace();
            dec = null;
         }
       }

       return dec;
    }

    /**
     * Instantiates an JimiEncoder.<BR>
     * <BR>
     * This method returns a JimiEncoder if the imageType argument is a type supported by Jimi;
     * otherwise null.
     *
     * @param imageType a String identifying the image format
     * to use in the encoding.
     * @return An instance of the JimiEncoder class for <I>imageType</I>.
     */

    private static ImageEncoder getJimiEncoder(String imageType) {

// try Jimi

       JimiEncoder enc = null;

       if (hasJimi) {
         try {
            String[] jimiTypes = (String[])Class.forName(JIMICLASS).getDeclaredMethod("getEncoderTypes", null).invoke(null, null);
            for (int i=0; i < jimiTypes.length; i++) {
                if (jimiTypes[i].equalsIgnoreCase(imageType)) {
                    enc = new JimiEncoder(imageType);
                    break;
                }
            }
         }
         catch (Exception e) {
            e.printStackTrace();
            enc = null;
         }
       }
       return enc;
    }

    /**
     * Instantiates a decoder class associated with the imagetype
     * string argument.<BR>
     * <BR>
     * <I>decoders</I> is used to locate the decoder class.
     *
     * @param imageType A String containing the mime type
     * the the desired image format.
     * @return An instance of the image decoder clas for <I>imageType</I>, or null.
     */

    private static ImageDecoder getPlainDecoder(String imageType) {

       Class codecClass = (Class)decoders.get(imageType);
       
       ImageDecoder dec = null;
       if (codecClass != null) {
          try {
              dec = (ImageDecoder)codecClass.newInstance();
          }
          catch (NoClassDefFoundError e) {}
          catch (Exception e) {}
       }

       return dec;
    }

    /**
     * Instantiates an encoder class associated with the imageType
     * string argument.<BR>
     * <BR>
     * <I>encoders</I> is used to locate the encoder class.
     *
     * @param imageType A String containing the mime type
     * the the desired image format.
     * @return An instance of the image encoder clas for <I>imageType</I>, or null.
     */

    private static ImageEncoder getPlainEncoder(String imageType) {

       Class codecClass = (Class)encoders.get(imageType);

       ImageEncoder enc = null;

       if (codecClass != null) {
          try {
              enc = (ImageEncoder)codecClass.newInstance();
          }
          catch (NoClassDefFoundError e) {}
          catch (Exception e) {}
       }

       return enc;
    }

    /**
     * Return whether the ImageIO image encoding/decoding library
     * is available on the machine running this code. 
     *
     * @return true if ImageIO is installed and available. 
     */

    public static boolean hasImageIO() {
        return hasImageIO;
    }

    /**
     * Return whether the Jimi image encoding/decoding library
     * is available on the machine running this code. 
     *
     * @return true if JIMI is installed and available. 
     * @see #getImageDecoder
     * @see #getImageDecoderMIMETypes
     * @see #getImageEncoder
     * @see #getImageEncoderMIMETypes
     */


    public static boolean hasJimi() {
        return hasJimi;
    }

    public static void main(String[] args) {

       String encoderClass;

       System.out.println();
       System.out.println("Encoders supported by CodecFactory:");
       System.out.println("-----------------------------------");
       System.out.println();
       System.out.println("Plain encoders:");

       for (Iterator it = encoders.keySet().iterator(); it.hasNext(); ) {
            String mimetype = it.next().toString();
            encoderClass = ((Class)encoders.get(mimetype)).getName();
            System.out.println (mimetype + " = " + encoderClass);
       }

       System.out.println();
       try {
            Class    imageio = Class.forName(IMAGEIOCLASS);
            String[] iioTypes = (String[])imageio.getDeclaredMethod("getWriterMIMETypes", null).invoke(null, null);
            System.out.println("ImageIO compatible encoders:");

            Method getImageWritersByMIMEType = imageio.getDeclaredMethod("getImageWritersByMIMEType", new Class[]{String.class});

            for (int i =0; i < iioTypes.length; i++) {
               Iterator it = (Iterator)getImageWritersByMIMEType.invoke(null, new Object[]{iioTypes[i]});
               while (it.hasNext())
                   System.out.println(iioTypes[i] + " = " + it.next().getClass().getName());
            }
       }
       catch (Exception e) {
          e.printStackTrace();
          System.out.println("No ImageIO compatible encoders available");
       }

       System.out.println();
       try {
           Class jimi = Class.forName(JIMICLASS);
           String[] jimiTypes = (String[])jimi.getDeclaredMethod("getEncoderTypes", null).invoke(null, null);
           System.out.println("Jimi compatible encoders:");

           Method createTypedJimiWriter = jimi.getDeclaredMethod("createTypedJimiWriter", new Class[]{String.class});

           for (int i =0; i < jimiTypes.length; i++) {
               Object o = createTypedJimiWriter.invoke(null, new Object[]{jimiTypes[i]});
               System.out.println(jimiTypes[i] + " = " + o.getClass().getName());
           }
       }
       catch (Exception e) {
           e.printStackTrace();
           System.out.println("No Jimi compatible encoders available");
       }

       System.out.println();
       System.out.println("Decoders supported by CodecFactory:");
       System.out.println("-----------------------------------");
       System.out.println();
       System.out.println("Plain decoders:");

       String decoderClass;

       for (Iterator it = decoders.keySet().iterator(); it.hasNext(); ) {
            String mimetype = it.next().toString();
            decoderClass = ((Class)decoders.get(mimetype)).getName();
            System.out.println (mimetype + " = " + decoderClass);
       }

       System.out.println();
       try {
            Class    imageio = Class.forName(IMAGEIOCLASS);
            String[] iioTypes = (String[])imageio.getDeclaredMethod("getReaderMIMETypes", null).invoke(null, null);
            System.out.println("ImageIO compatible decoders:");

            Method getImageReadersByMIMEType = imageio.getDeclaredMethod("getImageReadersByMIMEType", new Class[]{String.class});

            for (int i =0; i < iioTypes.length; i++) {
               Iterator it = (Iterator)getImageReadersByMIMEType.invoke(null, new Object[]{iioTypes[i]});
               while (it.hasNext())
                   System.out.println(iioTypes[i] + " = " + it.next().getClass().getName());
            }
       }
       catch (Exception e) {
          e.printStackTrace();
          System.out.println("No ImageIO compatible decoders available");
       }

       System.out.println();
       try {
           Class jimi = Class.forName(JIMICLASS);
           String[] jimiTypes = (String[])jimi.getDeclaredMethod("getDecoderTypes", null).invoke(null, null);

           System.out.println("Jimi compatible decoders:");

           Method createTypedJimiReader = jimi.getDeclaredMethod("createTypedJimiReader", new Class[]{String.class});

           for (int i =0; i < jimiTypes.length; i++) {
               Object o = createTypedJimiReader.invoke(null, new Object[]{jimiTypes[i]});
               System.out.println(jimiTypes[i] + " = " + o.getClass().getName());
           }
       }
       catch (Exception e) {
           e.printStackTrace();
           System.out.println("No Jimi compatible decoders available");
       }
    }

    /**
     * Saves an Image to an OutputStream in the format given by a MIME type.
     * An Image that is not a RenderedImage is first copied into a BufferedImage.
     *
     * @param img Image to be converted. 
     * @param os OutputStream to write the Image to. 
     * @param mimeType Mimetype of the outgoing image.
     * @throws IOException image cannot be generated.
     */

    public static void putImage(Image img, OutputStream os, String mimeType)
        throws IOException, NotFoundException {

       RenderedImage src = null;
       if (img instanceof RenderedImage)
         src = (RenderedImage)img;
       else 
         src = createBufferedImage(img);

       putImage(src, os, mimeType);
    }

    /**
     * Saves a RenderedImage to an OutputStream in the format given by a MIME type.
     *
     * @param img RenderedImage to be encoded. 
     * @param os OutputStream to write the Image to. 
     * @param mimeType Mimetype of the outgoing image.
     * @throws IOException image cannot be generated.
     */

    public static void putImage(RenderedImage img, OutputStream os, String mimeType)
        throws IOException, NotFoundException {

       ImageEncoder encoder = CodecFactory.getImageEncoder(mimeType);
       encoder.encode(img, os);
       os.flush();
    }
}
