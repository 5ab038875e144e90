package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * This class holds counter values. The default value is zero.
 *
 * @see com.nortatix.data.Data
 */

public class CountData extends SimpleNumberValue {
	/** Counter value */
	private short M_value;


	/**
	 * Constructs a CountData object.
	 *
	 * @param data a CountData used as the source of the copy.
	 * @param recursive a boolean passed to the superclass copy constructor.
	 */
	public CountData(CountData data, boolean recursive) {
		super(data, recursive);
		M_value = data.M_value;
	}


	/**
	 * Constructs a CountData using its type.
	 *
	 * @param type a CountType.
	 */
	public CountData(CountType type) {
		super(type);
	}


	/**
	 * Constructs a CountData using its type and value.
	 *
	 * @param type a CountType.
	 * @param value an Short.
	 */
	public CountData(CountType type, Short value) {
		this(type, value.shortValue());
	}


	/**
	 * Constructs a CountData using its type and value as a string.
	 *
	 * @param type a CountType.
	 * @param value a string.
	 * @param status an optional ParsePosition used during string parsing.
	 */
	public CountData(CountType type, String value, ParsePosition status)
		throws InvalidDataException {
		super(type);
		setValue(value, status);
	}


	/**
	 * Constructs a CountData using its type and value.
	 *
	 * @param type a CountType.
	 * @param value a short.
	 */
	public CountData(CountType type, short value) {
		super(type);
		M_value = value;
	}


	/**
	 * Returns a deep copy of this CountData object.
	 *
	 * @return a Dupable.
	 */
	public Dupable dup() {
		return new CountData(this, true);
	}


	/**
	 * Returns a pattern string used to define this object.
	 *
	 * @return A String.
	 */
	public String getSpecs() {
		return getType().getSpecs();
	}


	/**
	 * Sets the value of this Data as the result of parsing the argument string.
	 *
	 * @param str a counter string.
	 * @param status a parse position.
	 */
	public void setValue(String str, ParsePosition status)
		throws InvalidDataException {
		M_value =  ((CountType)M_type).countValue(str, status);
	}


	/**
	 * Sets the value of this Data.
	 *
	 * @param value a counter value.
	 */
	public void setValue(short value) {
		M_value = value;
	}


	/**
	 * Return the current statement argument pointed by the index position
	 * completed with the JDBC definition of this type.
	 *
	 * @param ps a statement.
	 * @param i an index.
	 * @return A PreparedStatement.
	 * @exception SQLException is thrown by the underlying JDBC driver.
	 */
	public PreparedStatement toStatement(PreparedStatement ps, int i) throws SQLException {
		ps.setShort(i, M_value);
		return ps;
	}


	/**
	 * Returns the string representation of this object.
	 *
	 * @return A String.
	 */
	public String toString() {
		try {
			return ((NumberType)M_type).stringValue(M_value);
		} catch (InvalidDataException idce) {
			return idce.getMessage();
		}
	}
}
