package com.nortatix.graphics.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.data.InvalidDataException;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.util.Hashtable;

/** 
 * The picture paint representation.
 */

public class
TextureData
   extends PaintData
   implements Blob, Dupable {


   /** 
    * The image to fill with.
    */
   private BufferedImage 
   M_image;

                 
   /** 
    * The image alignment code.
    */
   private int
   M_alignment;


   /**
    * Indicates that the picture is preserved and not scaled.
    * This means if the texture is drawn into a small area, only a
    * subset of the texture is drawn, rather than a scaled version.
    */
   private boolean
   M_cyclic;


   /**
    * The image orientation code.
    */
   private int
   M_orientation;


   /**
    * Holds the source of the image data.
    */
   protected String
   M_imageSource;


   /**
    * Creates a picture paint from the given image and specifications.
    */
   public
   TextureData(PaintType _type, 
               BufferedImage _image,
               int _alignment,
               int _orientation,
               boolean _cyclic) {
      super(_type, null);
      M_image = _image;
      M_alignment = _alignment;
      M_orientation = _orientation;
      M_cyclic = _cyclic;
   }


   /**
    * Creates a picture paint from the given source string.
    */
   public
   TextureData(PaintType _type, String _source)
      throws InvalidDataException { 
      this(_type, _source, null);
   }


   /**
    * Creates a picture paint from the given values.
    */
   public
   TextureData(PaintType _type, 
               String _source,
               int _alignment,
               int _orientation,
               boolean _cyclic,
               int [] _crop)
      throws InvalidDataException { 
      super(_type, null);
      M_imageSource = _source;
      M_alignment = _alignment;
      M_orientation = _orientation;
      M_cyclic = _cyclic;
      M_image = TextureType.createTexture(_source, null,
         _type.getContext(), _crop);
   }


   /**
    * Creates a picture paint from the given source string.
    */
   public
   TextureData(PaintType _type, 
               String _source,
               Integer _alignment,
               Integer _orientation,
               Boolean _cyclic)
      throws InvalidDataException { 
      this(_type, _source, _alignment.intValue(), 
         _orientation.intValue(), _cyclic.booleanValue(), null);
   }


   /**
    * Creates a picture paint from the given values.
    */
   public
   TextureData(PaintType _type, 
               String _source,
               Integer _alignment,
               Integer _orientation,
               Boolean _cyclic,
               int [] _crop)
      throws InvalidDataException { 
      this(_type, _source, _alignment.intValue(), 
         _orientation.intValue(), _cyclic.booleanValue(),
         _crop);
   }


   /**
    * Creates a picture paint from the given parameter string.
    */
   public
   TextureData(PaintType _type, 
               String _parms, 
               ParsePosition _parse)
      throws InvalidDataException {
      super(_type, null);
      PaintParameters parms = new PaintParameters(_parms, _parse, null);
      M_alignment = parms.getAlignment();
      M_cyclic = parms.isCyclic();
      M_imageSource = _parms;
      M_orientation = parms.getOrientation();
      M_image = TextureType.createTexture(parms.getImageSource(),
            null, _type.getContext(), null);
   }


   /**
    * Creates a picture paint from the given Blob.
    */
   public
   TextureData(PaintType _type, Blob blob) {
      super(_type, null);
      throw new Error("TextureData:Blob constructor:"
                    + "Not yet implemented");
   }


   /**
    * Copies from another picture paint.
    */
   public
   TextureData(TextureData _paint, boolean _new) {
      super(_paint, _new);
      M_alignment = _paint.M_alignment;
      M_cyclic = _paint.M_cyclic;
      M_imageSource = _paint.M_imageSource;
      M_orientation = _paint.M_orientation;
      if (_paint.M_image == null) {
         M_image = null;
      } else if (_new) {
         Hashtable properties;
         String [] names = _paint.M_image.getPropertyNames();
         if (names != null) {
            properties = new Hashtable();
            for (int i = 0; i < names.length; i++) {
               properties.put(names[i], 
		  _paint.M_image.getProperty(names[i]));
	    }
         } else {
            properties = null;
         }
         M_image = new BufferedImage(
           _paint.M_image.getColorModel(),
           _paint.M_image.copyData(null),
           _paint.M_image.isAlphaPremultiplied(),
           properties);
      } else {
         M_image = _paint.M_image;
      }
   }


   /**
    * Compares this paint instance to the given paint value.
    */
   public int
   compareTo(Object _that) {
      int result;
      if ((_that == null) || !(_that instanceof TextureData)) {
         result = +1;
      } else {
         TextureData paint = (TextureData) _that;
         if (M_alignment != paint.M_alignment)
            { result = (M_alignment > paint.M_alignment) ? +1 : -1; }
         else if (M_orientation != paint.M_orientation)
            { result = (M_orientation > paint.M_orientation) ? 
                 +1 : -1; 
            } 
         else {
            switch (Compare.compareTo(M_cyclic, paint.M_cyclic)) {
               case 0: result = 0;
                  break;
               case 1: result = +1;
                  break;
               default: result = -1;
                  break;
            }
         }
      }
      return result;
   }


   /**
    * Creates the texture paint on first use and returns its context.
    */
   public PaintContext
   createContext(ColorModel _colorModel, Rectangle _deviceBounds,
     Rectangle2D _userBounds, AffineTransform _transform,
     RenderingHints _hints) {
      if (M_paint == null) {
         double width, height;
         if (M_cyclic) {
            width = M_image.getWidth();
            height = M_image.getHeight();
         } else {
            width = _deviceBounds.getWidth();
            height = _deviceBounds.getHeight();
         }
         if (_transform.getScaleX() < 0.0d) {
            width = width * -1.0d;
         }
         if (_transform.getScaleY() < 0.0d) {
            height = height * -1.0d;
         }
         M_paint = new TexturePaint(M_image, new Rectangle2D.Double(0.0d, 
            0.0d, width, height));
      }
      return super.createContext(_colorModel, _deviceBounds, _userBounds,
         _transform, _hints);
   }
   

   /**
    * Overrides dup.
    */
   public Dupable
   dup() { return new TextureData(this, true); }


   /**
    * Compares this picture data object with the given object for
    * equality.
    */
   public boolean
   equals(Object _that) {
      return super.equals(_that) 
          && (_that instanceof TextureData)
          && (this.compareTo(_that) == 0);
   }


   /**
    * Overrides getAlignment.
    */
   public int
   getAlignment() { return M_alignment; }


   /**
    * Overrides getBinaryStream.
    * @decl Blob.
    */
   public InputStream
   getBinaryStream() throws SQLException { 
      throw new SQLException("TextureData:getBinaryStream:"
                    + "Not yet implemented");
   }


   /**
    * Overrides getBytes.  Blob is not supported.
    * @decl Blob.
    */
   public byte []
   getBytes(long pos, int maxsize) throws SQLException { 
      throw new SQLException("TextureData:getBytes:Not yet implemented");
   }


   /**
    * Returns the image.
    */
   public BufferedImage
   getImage() { return M_image; }


   /**
    * Returns the image source.
    */
   public String
   getImageSource() { return M_imageSource; }


 
   /**
    * Indicates whether the image is preserved and not scaled.
    */
   public boolean
   isCyclic() { return M_cyclic; }


   /**
    * Overrides length.  Blob is not supported.
    * @decl Blob.
    */
   public long
   length() throws SQLException { 
      throw new SQLException("TextureData:length:Not yet implemented");
   }


   /**
    * Overrides position.  Blob is not supported.
    * @decl Blob.
    */
   public long
   position(Blob blob, long offset) { 
      throw new Error("TextureData:position:Not yet implemented");
   }


   /**
    * Overrides position.  Blob is not supported.
    * @decl Blob.
    */
   public long
   position(byte [] bytes, long stream) { 
      throw new Error("TextureData:position:Not yet implemented");
   }


   /**
    * Overrides getBinaryStream.  Blob is not supported.
    * @decl Blob.
    */
   public InputStream
   getBinaryStream(long pos, long length) { 
      throw new Error("TextureData:getBinaryStream:Not yet implemented");
   }


   /**
    * Overrides free.  Blob is not supported.
    * @decl Blob.
    */
   public void
   free() { 
      throw new Error("TextureData:free:Not yet implemented");
   }


   /**
    * Overrides setBinaryStream.  Blob is not supported.
    * @decl Blob.
    */
   public OutputStream
   setBinaryStream(long pos) { 
      throw new Error("TextureData:setBinaryStream:Not yet implemented");
   }


   /**
    * Overrides setBytes.  Blob is not supported.
    * @decl Blob.
    */
   public int
   setBytes(long pos, byte [] bytes) { 
      throw new Error("TextureData:setBytes:Not yet implemented");
   }


   /**
    * Overrides setBytes.  Blob is not supported.
    * @decl Blob.
    */
   public int
   setBytes(long pos, byte [] bytes, int offset, int len) { 
      throw new Error("TextureData:setBytes:Not yet implemented");
   }


   /**
    * Overrides truncate.  Blob is not supported.
    * @decl Blob.
    */
   public void
   truncate(long len) { 
      throw new Error("TextureData:truncate:Not yet implemented");
   }


   /**
    * Creates a picture paint from the given source string.
    */
   public void
   setValue(String _source, ParsePosition _parse)
      throws InvalidDataException { 
      M_image = TextureType.createTexture(_source, _parse,
         null, null);
      M_imageSource = _source;
   }


   /**
    * Overrides toStatement.
    */
   public PreparedStatement
   toStatement(PreparedStatement _stmt, int _index)
      throws SQLException {
      _stmt.setBlob(_index, this);
      return _stmt;
   }


   /**
    * Returns a picture string.
    */
   public String
   toString() {
      return PaintParameters.toString(null, null, null, M_alignment,
         M_orientation, null, M_cyclic, 1.0f, null, null, null);
   }


}  // TextureData
