package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NullDataException;
import com.nortatix.data.Type;

import java.awt.Stroke;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Represents the <tt>STROKE</tt> type.  When this type is created
 * with the zero-length constructor, it is assumed to represent the
 * <tt>STROKE</tt> schema type.
 */

public class 
StrokeType extends Type {


   /**
    * Represents the stroke type with the default parameter
    * values.
    */
   public static final StrokeType DEFAULT = new StrokeType();


   /**
    * The schema stroke type name.
    */
   public static final String TYPENAME = "STROKE";


   /**
    * Holds all known stroke parameter objects keyed by their
    * lower case stroke names.
    */
   private static Hashtable 
   STROKES = new Hashtable();


   /** 
    * The class each value instance from this type is an instance of.
    */
   private static Class
   CLASS;


   static {
      try {
         CLASS = Class.forName("java.awt.Stroke");
         String base = StrokeType.class.getName();
         base = base.substring(0, base.lastIndexOf('.')) 
              + ".strokes";
         ResourceBundle bundle 
            = ResourceBundle.getBundle(base, Locale.getDefault());
         for (Enumeration names = bundle.getKeys();
            names.hasMoreElements(); ) {
            String key = (String) names.nextElement();
            String value = bundle.getString(key);
            try {
               STROKES.put(key.toLowerCase(), 
                  new StrokeParameters(value, null));
            } catch (Exception e) { 
               System.err.println("StrokeType:static initializer:"
                  + "Invalid stroke '" + key + "':" 
                  + Strings.toString(e)); 
            }
         }
      } catch (Exception e) {
         System.err.println("StrokeType:static initializer:"); 
         e.printStackTrace(); 
      }
   }


   /**
    * Creates an object representing the <tt>STROKE</tt> schema type.
    */
   public
   StrokeType() { 
      super(TYPENAME, null, null);
   }


   /**
    * Steals references from another stroke type object.
    */
   public
   StrokeType(StrokeType _type) {
      super(_type); 
   }


   /**
    * Constructs a <tt>STROKE</tt> schema type name from the given
    * list of instance strokes.
    */
   public
   StrokeType(String _instances) {
      this(_instances, null, null);
   }


   /**
    * Constructs a <tt>STROKE</tt> schema type name from the given
    * list of instance strokes and specifications.  Both instance and
    * specifications parameters must be <tt>null</tt> or a string value.
    */
   public
   StrokeType(String _instances, String _specs) {
      this(TYPENAME, _instances, _specs); 
   }


   /**
    * Creates a stroke type with the given name, specifications and
    * data.
    */
   protected
   StrokeType(String _name, String _specs, Object _data) {
      // Define the schema type database name.
      super(_name, _specs, (String) _data);
   }


   /**
    * Constructs a stroke type with the given type and attribute
    * specifications.  The given schema type name is prefixed to the
    * given specifications value for use as the stroke type name.
    * This is useful when attribute specifications are reused for
    * several schema types names.
    */
   public
   StrokeType(String _name, String _instances, String _specs) {
      // Define the schema type database name.
      super(TYPENAME, _name, _instances);
      setSpecs(_specs);
   }


   /**
    * Returns a new instance from the given stroke string.  The
    * string must be valid for the attempted use.
    */
   public static Stroke 
   createStroke(String _stroke)
      throws InvalidDataException {
      return createStroke(_stroke, null);
   }


   /** 
    * Returns a new instance from the given stroke string and the
    * attributed parameter string.  The string must be valid for the
    * attempted use.
    * @param  _stroke  The string from which the stroke is constructed.
    * @param  _parse  The position where the stroke parameters begin.
    * If <tt>null</tt>, parsing starts at the beginning of the string.
    */
   public static Stroke
   createStroke(String _stroke,
                ParsePosition _parse)
      throws InvalidDataException {
      return new StrokeParameters(_stroke, _parse).toStroke();
   }


   /**
    * Overrides dup.
    */
   public Dupable
   dup() { return new StrokeType(this); }


   /**
    * Overides equals.
    */
   public boolean
   equals(Object _that) {
      return super.equals(_that) && (_that instanceof StrokeType);
   }


   /**
    * Returns the parameter data object representing the stroke with
    * the given name, or <tt>null</tt> if the given name is unknown.
    */
   public static StrokeParameters
   getStrokeParameters(String _name) { 
      return (_name != null) 
           ? (StrokeParameters) STROKES.get(_name.toLowerCase())
           : null;
    }


   /**
    * Returns the class each value instance from this type is
    * an instance of.  Overrides getValueClass.
    */
   public Class
   getValueClass() { return CLASS; }


   /**
    * Overrides one.
    */
   public DataValue 
   one() { 
      throw new Error("StrokeType:one:Unimplemented");
   }


   /**
    * Returns the data object representing the given object.  The
    * object may be a stroke instance or a string that represents a
    * stroke instance.
    */
   public DataValue
   toData(Object _value)
      throws InvalidDataException {
      DataValue result;
      if (_value == null) {
         throw new NullDataException("StrokeType:toData");
      }
      if (_value instanceof Stroke) { 
         Stroke val = (Stroke) _value;
         result = new StrokeData(this, val);
      } else {
         result = toData(_value.toString(), null);
      }
      return result;
   }


   /**
    * Returns the data representation of this type for the given
    * stroke definition.
    * Overrides toData.
    */
   public DataValue
   toData(String _val, ParsePosition _parse) 
      throws InvalidDataException { 
      return new StrokeData(this, _val, _parse);
   }


   /**
    * Returns the database representation of this data type
    * for the given result set and column.
    * Overrides toData.
    */
   public DataValue
   toData(CallableStatement _statement, int _col)
      throws SQLException { 
      String strokest = _statement.getString(_col);
      try {
         return new StrokeData(this, strokest); 
      } catch (InvalidDataException e) {
         throw new SQLException(
            "StrokeType:toData:Invalid stroke data in column "
            + _col + ":" + strokest);
      }
   }


   /**
    * Returns the data representation of this type for the given
    * result set and column.
    * Overrides toData.
    */
   public DataValue
   toData(ResultSet _result, int _col)
      throws SQLException { 
      String strokest = _result.getString(_col);
      try {
         return new StrokeData(this, strokest); 
      } catch (InvalidDataException e) {
         throw new SQLException(
            "StrokeType:toData:Invalid stroke data in column "
            + _col + ":" + strokest);
      }
   }


   /**
    * Overrides zero.
    */
   public DataValue 
   zero() { 
      throw new Error("StrokeType:zero:Unimplemented");
   }


}  // StrokeType
