package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * A type that does not support values or attributes.
 */
public class VoidType extends Type {

	// --Fields
	public static final VoidType DEFAULT = new VoidType();
	public static final String TYPENAME = "VOID";

	// --Methods
	/**
	 * Default creation.
	 */
	public VoidType()
	{
		super(TYPENAME, null, null);
	}

	/**
	 * Constructs a type using a copy of the type received as 
	 * the argument.
	 */
	public VoidType(VoidType type)
	{
		super(type);
	}

	/**
	 * Construct a type with the given data name.
	 */
	public VoidType(String dataName)
	{
		this(dataName, null);
	}

	/**
	 * Construct a type with the given data name and id.
	 */
	public VoidType(String dataName, String id)
	{
		this(TYPENAME, dataName, id);
	}

	/**
	 * Construct a type for derived types.
	 */
	protected VoidType(String typeName, String dataName, String id)
	{
		super(typeName, dataName, id);
	}

	/**
	 * Static function that translates text back into it's
	 * original status.
	 *
	 * @param		text	Void string.
	 * @exception	InvalidDataException	If the text is not emtpy.
	 */
	public static void decode(String text, ParsePosition status)
		throws InvalidDataException
	{
		if (text == null || text.length() <= 0)
			return;
		throw new InvalidDataException("VoidValue:setValue:Not a void value:"+text);
	}

	/**
	 * Construct a duplicate of this type.
	 */
	public Dupable dup()
	{
		return new VoidType(this);
	}

	/**
	 * Static function that encodes text using this type characteristics.
	 * @return Encoded void string (an empty string).
	 */
	public static String encode()
	{
		return "";
	}

	/**
	 * Return the data type.
	 */
	public Class getValueClass()
	{
		return void.class;
	}

	/**
	 * Convert an object into DataValue format for this type.
	 */
	public DataValue toData(Object object) throws InvalidDataException
	{
		return new VoidValue(this);
	}

	/**
	 * Create a void value; the text and status are ignored.
	 */
	public DataValue toData(String value, ParsePosition status)
		throws InvalidDataException
	{
		return new VoidValue(this);
	}

	/**
	 * Create a data value from a call-able statement.
	 * 
	 * @param	call	Callable statement ready to extract a value of this type.
	 * @param	index	Position in the statement for the valueto be converted.
	 * @return	Data value created.
	 */
	public DataValue toData(CallableStatement call, int index) throws InvalidDataException, SQLException
	{
		return new VoidValue(this);
	}

	/**
	 * Create a data value from a result set.
	 * 
	 * @param	result	Result set ready to extract a value of this type.
	 * @param	index	Position in the result set for the value to be converted.
	 * @return	Data value created.
	 */
	public DataValue toData(ResultSet result, int index) throws InvalidDataException, SQLException
	{
		return new VoidValue(this);
	}

	/**
	 * Returns a data value for zero for this type.
	 */
	public DataValue zero()
	{
		throw new Error("VoidType:zero:Unimplemented");
	}
}
