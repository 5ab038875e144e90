package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.DupNotSupportedError;
import com.nortatix.core.Dupable;

/**
 * Abstract data implementation holding the type of the data.
 */
abstract public class VoidData implements Data {
	
	//--Fields
	protected Type	M_type;

	//--Methods
	/**
	 * Default creation.
	 */
	protected VoidData()
	{
	}

	/**
	 * Type used in the creation of this value.
	 */
	protected VoidData(Type type)
	{
		M_type = type;
	}

	/**
	 * Construct a duplicate of this DataValue object.
	 */
	protected VoidData(VoidData value, boolean dup)
	{
		M_type =
			((value != null)?
				((value.M_type != null)?
					((!dup)? value.M_type : (Type)value.M_type.dup()) : null)
			: null);
	}

	/**
	 * Construct a duplicate of this DataValue object.
	 */
	abstract public Dupable dup()
		throws DupNotSupportedError;

	/**
	 * Two data objects are equal if their types are equal.
	 */
	public boolean equals(Object reference)
	{
		if (this == reference)
			return true;
		else if (reference == null || ! (reference instanceof VoidData))
			return false;

		VoidData	data = (VoidData)reference;

		return Compare.equals(M_type, data.M_type);
	}

	/**
	 * @return DataValue
	 * @param value java.lang.Object
	 */
	protected DataValue getDataValue(Object value)
		throws InvalidDataException
	{
		return (value instanceof DataValue)?
			(DataValue)value : M_type.toData(value);
	}

	/**
	 * Return the data type.
	 */
	public Type getType()
	{
		return M_type;
	}

	/**
	 * DataValue's unique hash code.
	 *
	 * @return	Hash code.
	 */
	public int hashCode()
	{
		return Compare.hashCode(M_type);
	}

	/**
	 * Set the data type.
	 */
	public void setType(Type type)
	{
		M_type = type;
	}

	/**
	 * Return the data value as a string.
	 * 
	 * @return	The type as a string, or an empty string.
	 */
	public String toString()
	{
		return (M_type != null)? M_type.toString() : "";
	}
}
