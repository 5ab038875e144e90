package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NullDataException;
import com.nortatix.data.Type;

import java.awt.Font;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Defines a type for java.awt.Font.
 *
 *
 */
public class FontType extends Type {

	/** Tag for XML documents */
    public static final String TAG = "FONT";

    /** FontType Singleton */
    public static final FontType TYPE = new FontType("Font");

	/**
	 * Fonts declared as resources
	 */
	private static Hashtable FONTS = new Hashtable();

   /**
    * Separator for Font parameters
    */
    private static final int SEPARATOR = '-';

    /** The Java font class. */
    private static Class CLASS;

    /*
    * Load available fonts
    */
    static {
		try {
			CLASS = Class.forName("java.awt.Font");

            ResourceBundle     fonts = ResourceBundle.getBundle("com.nortatix.graphics.data.fonts",
                                                                Locale.getDefault());
            String             name, value;

            for (Enumeration e = fonts.getKeys(); e.hasMoreElements(); ) {
                name = (String)e.nextElement();
                value = fonts.getString(name);

                try {
                    FONTS.put(name.toLowerCase(), decode(value, null));
                }
                catch(Exception ex) {

					System.err.println(new StringBuffer("FontType:static initializer:Invalid font '")
                                                               .append(name).append("':")
                                                               .append(ex.getMessage()).toString());
                }
            }
        }
		catch(Exception ex) {
           	System.err.println("FontType:static initializer:");
			ex.printStackTrace();
		}
    }

	/**
	 * Creates a new instance by duplication.
	 *
	 * @param value Type to duplicate
	 */
	public FontType(FontType value) {
        super(value);
    }

	/**
	 * Creates a new instance of this type.
	 *
	 * @param tag Type Tag for XML exchange format
	 */
	public FontType(String tag) {
        super(TAG, tag, null);
    }

   /**
    * Creates a FontData.
    *
    * @param value Font string
    * @return Font built from string
    */
    public static FontData create(String value) throws InvalidDataException {

        return create(value, (ParsePosition)null);
    }

   /**
    * Creates a FontData.
    *
    * @param value Font string
    * @param pos ParsePosition, non null to read font from a stream
    * @return Font built from string
    */
    public static FontData create(String value, ParsePosition pos) throws InvalidDataException {

        return new FontData(TYPE, value, pos);
    }

   /**
    * Returns a Java Font.
    *
    * @param value Font string
    * @return Font built from string
    */
    public static Font createFont(String value) throws InvalidDataException {

        return decode(value, null);
    }
    
   /**
    * Returns a Java Font.
    *
    * @param value Font string
    * @param pos ParsePosition, non null to read font from a stream
    * @return Font built from string
    */
    public static Font decode(String value, ParsePosition pos) throws InvalidDataException {

		if (pos != null) {
			throw new Error("FontType:decode:ParsePosition not supported");
		}

        if ((value == null)
            || (value.length() == 0)) {
			throw new NullDataException("FontType:decode:Invalid empty font");
        }

		Font font;

		synchronized(FONTS) {
			font = (Font)FONTS.get(value.toLowerCase());
		}

        if (font == null) {
            font = new FontParameters(value, pos).toFont(); //Parse Font string
        }

     	return font;
    }

	/**
	 * Returns a dup of this object.
	 *
	 * @return Duplicate of this object
	 */
	public Dupable  dup() {

		return new FontType(this);
	}

	/**
	 * Indicates whether some other object is "equal to" this one.
	 *
     * @param object Object to compare to
	 * @return <tt>true</tt> if same type, <tt>false</tt> otherwise
	 */
	public boolean  equals(Object object) {

		return super.equals(object) && (object instanceof FontType);
	}

	/**
	 * @return Hashtable containing all available fonts
	 */
	public static Hashtable  getFonts() {
		return FONTS;
	}

	/** Returns the Java class that has values of this data value. */
	public Class getValueClass() {
		return CLASS;
	}

	/**
	 * Returns a one data with this type.
	 *
	 * @return One data with this type
	 */
	public DataValue  one() {

		throw new Error("FontType:one:Unimplemented");
	}

	/**
	 * Converts an object to data
	 *
	 * @param object Java Object to convert
	 * @return Data representing object
	 * @exception InvalidDataException Invalid data for this type
	 */
	public DataValue toData(Object object) throws InvalidDataException {

		if(object == null) {
			throw new NullDataException("FontType:toData");
		}
		else if(object instanceof Font) {
			return new FontData(this, (Font)object);
		}

		return toData(object.toString(), null);
	}

	/**
	 * Converts a String to data
	 *
     * @param data String value
     * @param pos ParsePosition, non null to read data from a stream
	 * @return Data representing object
	 * @exception InvalidDataException Invalid data for this type
	 */
	public DataValue toData(String data, ParsePosition pos) throws InvalidDataException {

		return new FontData(this, data, pos);
	}

	/**
	 * Returns a zero data with this type.
	 *
	 * @return Zero data with this type
	 */
	public DataValue  zero() {

		throw new Error("FontType:zero:Unimplemented");
	}
}
