package com.nortatix.data;

import java.text.ParsePosition;

/**
 * URL-encoded text data class.
 */
public class URLTextData extends TextData {

	// --Fields
	private String M_value;

	// --Methods
	/**
	 * Default creation.
	 */
	public URLTextData()
	{
		super(URLTextType.DEFAULT);
	}

	/**
	 * Construct the object from its text.
	 */
	public URLTextData(TextType type, String text) throws InvalidDataException
	{
		this(type, text, null);
	}

	/**
	 * Construct the object from its text and a parse status.
	 */
	public URLTextData(TextType type, String text, ParsePosition status) throws InvalidDataException
	{
		super(type);
		M_value = ((URLTextType)M_type).stringValue(text, status);
	}

	/**
	 * Default creation for derived classes.
	 */
	 URLTextData(URLTextType type)
	 {
	 	super(type);
	 }

	/**
	 * Add data. Returns a new value with the text of <I>datum</I>
	 * appended to this one.
	 */
	public DataValue add(DataValue datum) throws InvalidDataException
	{
		if (! (datum instanceof URLTextData))
			throw new InvalidDataException("URLTextData:add:'"+datum+"' is not an url text data");

		URLTextType	type = (URLTextType)this.getType();
	
		return new URLTextData(type,
			new StringBuffer(String.valueOf(M_value)).append(((URLTextData)datum).M_value).toString());
	}

	/**
	 * Less data. This method is not supported.
	 * 
	 * @param	datum	Argument of the equation.
	 */
	public DataValue sub(DataValue datum) throws InvalidDataException
	{
		throw new InvalidDataException("URLTextData:sub:'"+datum
			+"' substracting url text data "
			+"is not supported yet");
	}
}
