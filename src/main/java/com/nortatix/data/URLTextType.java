package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParsePosition;

/**
 * A type used to represent URL-encoded text.
 */
public class URLTextType extends TextType {

	// --Fields
	public static final URLTextType DEFAULT = new URLTextType();
	public static final String TYPENAME = "URLTEXT";

	// --Methods
	/**
	 * Default creation.
	 */
	public URLTextType()
	{
		super(TYPENAME, null, null, 0, null);
	}

	/**
	 * Constructs a type using a duplicate of the type received as the
	 * argument.
	 */
	public URLTextType(URLTextType type)
	{
		super(type);
	}

	/**
	 */
	public URLTextType(String dataName)
	{
		this(dataName, null, null);
	}

	/**
	 */
	public URLTextType(String dataName,
				String id, int length, String characters)
	{
		this(TYPENAME, dataName, id, length, characters);
	}

	/**
	 */
	public URLTextType(String dataName, String id, String characters)
	{
		super(TYPENAME, dataName, id);
		this.setSpecs(characters);
	}

	/**
	 */
	protected URLTextType(String typeName, String dataName,
		String id, int length, String characters)
	{
		super(typeName, dataName, id, length, characters);
	}

	/**
	 */
	public String check(String value) throws InvalidDataException
	{
		return stringValue(value);
	}

	/**
	 * Construct a duplicate of this type.
	 */
	public Dupable dup()
	{
		return new URLTextType(this);
	}

	/**
	 * Return a number between 0 an 1 that tells how compatible is
	 * this type with a given object class. At the time of creating a
	 * type (create() static methods) the more compatible type will
	 * be create().
	 *
	 * @param	valueClass	Class in which value data will be stored.
	 * @return	A value between 0 and 1 (1 meaning definite compatibility).
	 */
	public float getCompatibility(Class valueClass)
	{
		return (this.getValueClass().isAssignableFrom(valueClass))
			? 0.25f : 0f;
	}

	/**
	 * This type has no specifications.
	 */
	public String getSpecs()
	{
		return null;
	}

	/**
	 * Return the value class.
	 * 
	 * @return	The String class.
	 */
	public Class getValueClass()
	{
		return String.class;
	}

	/**
	 * Set the specifications related to this type.
	 */
	public void setSpecs(String parms)
	{
	}

	/**
	 * Normalize a text by decoding and re-encoding it.
	 * 
	 * @param	text	String to parse.
	 * @return	URL-encoded text.
	 */
	public String stringValue(String text) throws InvalidDataException
	{
		try {
			return URLEncoder.encode(URLDecoder.decode(text));
		} catch (Exception ex) {
			throw new InvalidDataException("URLTextType:stringValue:Unable to encode/decode '"
				+text+"'");
		}	// end of try-catch
	}

	/**
	 * Create a URL text data object from a string.
	 * 
	 * @param	text	String to parse.
	 * @return	Value created.
	 */
	public DataValue toData(String text, ParsePosition status) throws InvalidDataException
	{
		return new URLTextData(this, text, status);
	}
}
