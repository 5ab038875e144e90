package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.core.URLFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParsePosition;

/**
 * A type used to represent URL addresses.
 */
public class URLType extends Type {

	// --Fields
	public static final URLType DEFAULT = new URLType();
	public static final String TYPENAME = "URL";
	private URL M_context = null;

	// --Methods
	/**
	 * Default creation.
	 */
	public URLType()
	{
		super(TYPENAME, null, null);
	}

	/**
	 * Constructs a duplicate of the type received as the argument.
	 */
	public URLType(URLType type)
	{
		super(type);
		M_context = type.M_context;
	}

	/**
	 * Default creation.
	 */
	public URLType(String dataName)
	{
		this(dataName, (String)null, (String)null);
	}

	/**
	 * Default creation.
	 */
	public URLType(String dataName, String id, String context)
	{
		super(TYPENAME, dataName, id);
		this.setSpecs(context);
	}

	/**
	 * Default creation for derived types.
	 */
	protected URLType(String typeName, String dataName, String id, URL context)
	{
		super(typeName, dataName, id);
		M_context = context;
	}

	/**
	 * Creation with a context URL.
	 */
	public URLType(String dataName, String id, URL context)
	{
		this(TYPENAME, dataName, id, context);
	}

	/**
	 */
	public String check(String text) throws InvalidDataException
	{
		URLData	data = new URLData(this, (URL)null);

		data.setValue(text, null);
		return data.toString();
	}

	/**
	 * Return a duplicate of this type.
	 */
	public Dupable dup()
	{
		return new URLType(this);
	}

	/**
	 * Two types are the same if id, data name and context are the same.
	 */
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		else if (!super.equals(obj))
			return false;
		else if (! (obj instanceof URLType))
			return false;

		URLType	type = (URLType)obj;

		return Compare.equals(M_context, type.M_context);
	}

	/**
	 * Return the data context.
	 */
	public URL getContext()
	{
		return M_context;
	}

	/**
	 */
	public String getSpecs()
	{
		return (M_context != null)? M_context.toString() : null;
	}

	/**
	 * The object class that this type manipulates.
	 * 
	 * @return	The URL class.
	 */
	public Class getValueClass()
	{
		return URL.class;
	}

	/**
	 * Object's unique hash code.
	 *
	 * @return	Hash code.
	 */
	public int hashCode()
	{
		return super.hashCode()+Compare.hashCode(M_context);
	}

	/**
	 */
	public void setSpecs(String parms)
	{
		try {
			M_context = URLFactory.create(parms);
		} catch (MalformedURLException ex) {
			M_context = null;
		}	// end of try-catch
	}

	/**
	 * Convert an object into a URL data value for this type.
	 * 
	 * @return	URL data created.
	 */
	public DataValue toData(Object value) throws InvalidDataException
	{
		if (value == null)
			throw new NullDataException("URLType:toData:Null value");
		else if (value instanceof URL)
			return new URLData(this, (URL)value);
		else if (value instanceof URLData) {
			URLData	data = (URLData)value;

			if (this.equals(data.getType()))
				return data;
			return new URLData(this, data.getValue());
		}	// end of if-elseif
		return toData(value.toString(), null);
	}

	/**
	 * Create a URL data object from a string.
	 * 
	 * @param	text	String to parse.
	 * @return	Value created.
	 */
	public DataValue toData(String text, ParsePosition status) throws InvalidDataException
	{
		return new URLData(this, text, status);
	}

	/**
	 * Create an URL address from a string representation, relative to
	 * the context. Text without a valid protocol is tried as http.
	 * @param	text	Textual representation of the URL.
	 * @param	status	Parsing status, not supported.
	 * @return	URL created, or null for empty text.
	 */
	public URL urlValue(String text, ParsePosition status) throws InvalidDataException
	{
		if (text == null || text.length() == 0)
			return null;
		if (status != null)
			System.err.println("Warning:CountType:countValue:Parse status not supported yet");

		try {
			return new URL(M_context, text);
		} catch (MalformedURLException ex) {
			try {
				return new URL(M_context, "http://"+text);
			} catch (MalformedURLException ex2) {
				throw new InvalidDataException(text);
			}	// end of try-catch
		}	// end of try-catch
	}

	/**
	 * URL addresses have no zero value.
	 */
	public DataValue zero() {
		return null;
	}
}
