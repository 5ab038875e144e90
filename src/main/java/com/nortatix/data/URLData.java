package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;

import java.net.URL;
import java.text.ParsePosition;

/**
 * URL address data class.
 */
public class URLData extends VoidValue  {

	// --Fields
	private URL M_value = null;

	// --Methods
	/**
	 * Default creation.
	 */
	public URLData()
	{
		super(URLType.DEFAULT);
	}

	/**
	 * Construct a duplicate of this URL data object.
	 */
	public URLData(URLData data, boolean duplicating)
	{
		super(data, duplicating);
		M_value = data.M_value;
	}

	/**
	 * Default creation.
	 */
	public URLData(URLType urlType, String urlValue, ParsePosition status) throws InvalidDataException
	{
		super(urlType);
		this.setValue(urlValue, status);
	}

	/**
	 * Default creation.
	 */
	public URLData(URLType urlType, URL urlValue)
	{
		super(urlType);
		M_value = urlValue;
	}

	/**
	 * Adding URL addresses is not supported.
	 */
	public DataValue add(DataValue data) throws InvalidDataException
	{
		throw new InvalidDataException("URLData:add:'"+data+"' adding url addresses "
			+"is not supported yet");
	}

	/**
	 * Compare this object with the one passed as an argument.
	 * 
	 * @param	o	Object compared.
	 * @return	Comparison result.
	 */
	public int compareTo(Object o)
	{
		URLData	url = (URLData)o;

		if (url == null)
			return 1;
		if (M_value == null)
			return (url.M_value == null)? 0 : -1;
		if (url.M_value == null)
			return 1;
		return M_value.toString().compareTo(url.M_value.toString());
	}

	/**
	 * Deinterpolation is not supported for URL addresses.
	 */
	public double deinterpolate(DataValue value, DataValue delta) throws InvalidDataException
	{
		throw new InvalidDataException("URLData:deinterpolate"
			+":Operation not supported");
	}

	/**
	 * Construct a duplicate of this URL data object.
	 */
	public Dupable dup()
	{
		return new URLData(this, true);
	}

	/**
	 * Compare two objects for equality.
	 */
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		else if (!super.equals(obj))
			return false;
		else if (! (obj instanceof URLData))
			return false;

		URLData	data = (URLData)obj;

		return Compare.equals(M_value, data.M_value);
	}

	/**
	 * URL data has no specifications.
	 */
	public String getSpecs()
	{
		return null;
	}

	/**
	 * Return the value stored.
	 */
	public URL getValue()
	{
		return M_value;
	}

	/**
	 * Object's unique hash code.
	 * 
	 * @return	Hash code.
	 */
	public int hashCode()
	{
		return super.hashCode()+Compare.hashCode(M_value);
	}

	/**
	 * Interpolation is not supported for URL addresses.
	 */
	public DataValue interpolate(double ratio, DataValue value) throws InvalidDataException
	{
		throw new InvalidDataException("URLData:interpolate"
			+":Operation not supported");
	}

	/**
	 * Parse a string into an URL value.
	 */
	public void setValue(String text, ParsePosition status) throws InvalidDataException
	{
		M_value = ((URLType)M_type).urlValue(text, status);
	}

	/**
	 * Value setter.
	 */
	public void setValue(URL url)
	{
		M_value = url;
	}

	/**
	 * Substracting URL addresses is not supported.
	 */
	public DataValue sub(DataValue data) throws InvalidDataException
	{
		throw new InvalidDataException("URLData:sub:'"+data+"' substracting url addresses "
			+"is not supported yet");
	}

	/**
	 * Return the data value as a string.
	 * 
	 * @return	The URL text, or null if there is no value.
	 */
	public String toString()
	{
		return (M_value != null)? M_value.toString() : null;
	}

	/**
	 * URL addresses have no unit.
	 */
	public DataValue unit(DataValue deltaValue) throws InvalidDataException
	{
		throw new InvalidDataException("URLData:unit:Undefined operation");
	}
}
