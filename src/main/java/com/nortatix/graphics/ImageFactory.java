package com.nortatix.graphics;

import com.nortatix.graphics.data.ColorData;
import com.nortatix.graphics.data.ColorType;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 This class generates BufferedImage objects from textual image parameters.
*/
public class ImageFactory implements ImageParams
{
   /// color type.
   public static final ColorType COLORTYPE = new ColorType((String)null);


   /**
    Generate a BufferedImage object.  A width or height below 1 is
    raised to 1.
    @param width pixel width
    @param height pixel height
    @param params the parameters associated with the image.
    @return a BufferedImage object.
   */
   public static BufferedImage createBufferedImage(int    width,
                                                   int    height,
                                               final String params)
   {
      BufferedImage result;
      Properties    props;
      String        tag;


      // parameter defaults.
      props = new Properties();

      if(width < 1)
      {
         width = 1;
      }
      if(height < 1)
      {
         height = 1;
      }

      // parse parameters.
      try
      {
         StringTokenizer st;


         st = new StringTokenizer(params, " =", false);
         while(st.hasMoreTokens())
         {
            props.put(st.nextToken().trim().toLowerCase(),
                      st.nextToken().trim().toLowerCase());
         }
      }
      catch(Exception consume) {}

      tag = props.getProperty(ImageParams.IMAGE_TYPE_PARAMETER);
      if(tag == null)
      {
         // default image type.
         result = new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
      }
      else if(tag.equalsIgnoreCase(ImageParams.IMAGE_TYPE_PALETTE))
      {
         int[] colormap;
         int   count;
         int   transparent;
         int   transparentIndex;


         // transparent parameter.
         tag = props.getProperty(ImageParams.IMAGE_TRANSPARENT_PARAMETER);
         colormap = new int[256];
         count    = 0;
         // rgb value of the transparent color and its index in the colormap.
         transparent      = -1;
         transparentIndex = -1;
         {
            int n1;
            int n2;
            int n3;


            if(tag != null)
            {
               try
               {
                  Color color;


                  color = (ColorData)COLORTYPE.toData(tag, null);
                  if(color != null)
                  {
                     transparent = (color.getRed()  << 16) |
                                   (color.getGreen() << 8) |
                                    color.getBlue();
                  }
               }
               catch(Exception consume) {}
            }
            for(n1 = 0; n1 < 256; n1 += 51)
            {
               for(n2 = 0; n2 < 256; n2+= 51)
               {
                  for(n3 = 0; n3 < 256; n3 += 51)
                  {
                     colormap[count] = (n1 << 16) | (n2 << 8) | n3;
                     if((transparent != -1) &&
                        ((colormap[count] & 0x00ffffff) == transparent))
                     {
                        int b;


                        b            = colormap[count];
                        colormap[count] = colormap[0];
                        colormap[0]  = b;
                        transparentIndex = 0;
                     }
                     count++;
                  }
               }
            }
         }

         // finish gray scale dithered colormap.
         {
            int diff;
            int level;


            diff  = 256 / (256 - count);
            level = diff * 3;
            while(count < 256)
            {
               colormap[count] = (level << 16) | (level << 8) | level;
               if((transparent != -1) &&
                  ((colormap[count] & 0x00ffffff) == transparent))
               {
                  int b;


                  b            = colormap[count];
                  colormap[count] = colormap[0];
                  colormap[0]  = b;
                  transparentIndex = 0;
               }
               count++;
               level += diff;
            }
         }
         result = new BufferedImage(width,
                                    height,
                                    BufferedImage.TYPE_BYTE_INDEXED,
                                    new IndexColorModel(8,
                                                        256,
                                                        colormap,
                                                        0,
                                                        false,
                                                        transparentIndex,
                                                        0));
      }
      else
      {
         result = new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
      }
      return result;
   }

   /**
    This method passes on the width and height from the wrapper classes
    (i.e. Integer) to the primitive method.  A null width or height is
    taken as 1.
    @param width pixel width
    @param height pixel height
    @param params the parameters associated with the image.
    @return a BufferedImage object.
   */
   public static BufferedImage createBufferedImage(final Integer width,
                                                   final Integer height,
                                                   final String  params)
   {
      return(createBufferedImage(
             (width  != null) ? width.intValue()  : 1,
             (height != null) ? height.intValue() : 1,
             params));
   }
}
