package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.net.URLEncoder;

/**
 * URL-encoded output text type.
 */
public class URLTextOutputType extends URLTextType {

	// --Fields
	public static final String TYPENAME = "OURLTEXT";

	// --Methods
	/**
	 * Default creation.
	 */
	public URLTextOutputType()
	{
		super(TYPENAME, null, null, 0, null);
	}

	/**
	 * Construct a duplicate of this type.
	 */
	public URLTextOutputType(URLTextOutputType type)
	{
		super(type);
	}

	/**
	 */
	public URLTextOutputType(String dataName)
	{
		this(dataName, null, null);
	}

	/**
	 */
	public URLTextOutputType(String dataName,
				String id, int length, String characters)
	{
		this(TYPENAME, dataName, id, length, characters);
	}

	/**
	 */
	public URLTextOutputType(String dataName, String id, String characters)
	{
		super(TYPENAME, dataName, id, 0, null);
		this.setSpecs(characters);
	}

	/**
	 */
	protected URLTextOutputType(String typeName, String dataName,
		String id, int length, String characters)
	{
		super(typeName, dataName, id, length, characters);
	}

	/**
	 * Construct a duplicate of this type.
	 */
	public Dupable dup()
	{
		return new URLTextOutputType(this);
	}

	/**
	 * URL-encode a text.
	 * 
	 * @param	text	Text to encode.
	 * @return	Encoded text.
	 */
	public String stringValue(String text) throws InvalidDataException
	{
		return URLEncoder.encode(text);
	}
}
