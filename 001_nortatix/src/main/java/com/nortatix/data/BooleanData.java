package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * <code>BooleanData</code> is a <code>VoidValue</code> that has a
 * <code>Boolean</code> value. The value <code>true</code> is greater than
 * <code>false</code>.
 */
public class BooleanData extends VoidValue implements Dupable {

	/**
	 * The default boolean type.
	 */
	public static final BooleanType TYPE = new BooleanType("Boolean");

	/**
	 * The value.
	 */
	private boolean M_value;

	/**
	 * Construct a new instance of <code>BooleanData</code>.
	 */
	public BooleanData() {
		this(TYPE, false);
	}

	/**
	 * Construct a new instance of <code>BooleanData</code>.
	 *
	 * @param p_data
	 *			The existing <code>BooleanData</code> instance to dup.
	 * @param p_deep
	 *			When false, a shallow copy is executed,
	 *			otherwise a deep copy is executed.
	 */
	public BooleanData(BooleanData p_data, boolean p_deep) {
		super(p_data, p_deep);
		M_value = p_data.M_value;
	}

	/**
	 * Construct a new instance of <code>BooleanData</code>.
	 *
	 * @param p_type
	 *			The type.
	 */
	public BooleanData(BooleanType p_type) {
		this(p_type, false);
	}

	/**
	 * Construct a new instance of <code>BooleanData</code>.
	 *
	 * @param p_type
	 *			The type.
	 * @param p_value
	 *			The <code>Boolean</code> value.
	 */
	public BooleanData(BooleanType p_type, Boolean p_value) {
		this(p_type, p_value.booleanValue());
	}

	/**
	 * Construct a new instance of <code>BooleanData</code>.
	 *
	 * @param p_type
	 *			The type.
	 * @param p_string
	 *			A string representation of the value.
	 * @param p_position
	 *			The parse position (specifying the next character of
	 *			<code>p_string</code> to read, set from an input <code>p_position</code>
	 *			where 0 represents the first character). May be null (diagnostic: position
	 *			is not identified, the entire string is taken, and the parse position
	 *			is lost).
	 * @exception InvalidDataException
	 *			For irrecoverable errors (e.g., <code>p_string</code> is unable to
	 *			be parsed or otherwise bad input.)
	 */
	public BooleanData(BooleanType p_type, String p_string, ParsePosition p_position)
		throws InvalidDataException {
		super(p_type);
		setValue(p_string, p_position);
	}

	/**
	 * Construct a new instance of <code>BooleanData</code>.
	 *
	 * @param p_type
	 *			The type.
	 * @param p_value
	 *			The <code>boolean</code> value.
	 */
	public BooleanData(BooleanType p_type, boolean p_value) {
		super(p_type);
		M_value = p_value;
	}

	/**
	 * Construct a new instance of <code>BooleanData</code>.
	 *
	 * @param p_value
	 *			The <code>Boolean</code> value.
	 */
	public BooleanData(Boolean p_value) {
		this(TYPE, p_value.booleanValue());
	}

	/**
	 * Construct a new instance of <code>BooleanData</code>.
	 *
	 * @param p_value
	 *			The <code>boolean</code> value.
	 */
	public BooleanData(boolean p_value) {
		super(TYPE);
		M_value = p_value;
	}

	/**
	 * Add two <code>BooleanData</code> values.
	 *
	 * @param p_addend
	 *			The addend.
	 * @return
	 *			An instance of <code>BooleanData</code> representing the sum of
	 *			the values.
	 * @exception InvalidDataException
	 *			If the addend is not a compatible <code>DataValue</code>.
	 */
	public DataValue add(DataValue p_addend) throws InvalidDataException {
		if (!(p_addend instanceof BooleanData)) {
			throw (new InvalidDataException(
				"BooleanData:add:'"+p_addend+"' is not a boolean")
			);
		}
		return (new BooleanData(M_value || ((BooleanData)p_addend).M_value));
	}

	/**
	 * Return <code>this</code> as there is no ceiling.
	 * This method is not implemented as no clearly suitable definition
	 * arises.
	 *
	 * @param p_base
	 *			The bases of the exponent and logarithm.
	 * @return
	 *			This instance.
	 */
	public DataValue ceil(DataValue p_base) {
 		return this;
	}

	/**
	 * Compare this <code>BooleanData</code> instance to the specified object.
	 * The result is a negative integer, zero, or a positive integer as this
	 * <code>BooleanData</code> instance is less than, equal to, or greater
	 * then the specified object.
	 *
	 * @param p_object
	 *			The object to be compared.
	 * @return
	 *			Negative integer, zero, or a positive integer as this
	 *			<code>BooleanData</code> instance is less than, equal to,
	 *			or greater then the specified object.
	 */
	public int compareTo(Object p_object) {
		BooleanData v_data = (BooleanData)p_object;
		if (M_value == v_data.M_value) {
			return (0);
		}
		else if (M_value) {
			return (1);
		}
		else {
			return (-1);
		}
	}

	/**
	 * Deinterpolate this <code>BooleanData</code> instance with respect to
	 * the specified limits.
	 *
	 * @param p_limit0
	 *			The low boudary.
	 * @param p_limit1
	 *			The high boudary.
	 * @return
	 *			The deinterpolated value.
	 * @exception InvalidDataException
	 * 			In case of arithmetic or typecast error.
	 */
	public double deinterpolate(DataValue p_limit0, DataValue p_limit1)
		throws InvalidDataException {
		try {
			boolean v_limit0 = ((BooleanData)p_limit0).M_value;
			boolean v_limit1 = ((BooleanData)p_limit1).M_value;
			if (v_limit0 && !v_limit1) {
				return (M_value ?  0 : 1);
			}
			else {
				return (
					(M_value ? 1 : 0) +
					(v_limit0 ?  -0.25 :  0.25) +
					(v_limit1 ?  -0.25 :  0.25) );
			}
		}
		catch (Exception e) {
			throw (
				new InvalidDataException(
					"BooleanData:deinterpolate:"+
					"Deinterpolation of '"+
					this +
					"' with respect to range ["+
					p_limit0+","+
					p_limit1+"] failed:"+
					e.getMessage()
				)
			);
		}
	}

	/**
	 * Implementation of the <code>Dupable</code> interface. The object is
	 * always "deep duped."
	 *
	 * @return
	 *			A duplicate of the <code>BooleanData</code> instance.
	 */
	public Dupable dup() {
		return (new BooleanData(this, true));
	}

	/**
	 * Test the specified object for equality of contents.  In order to ensure
	 * that such a test is reflexivity, the <i>meta-type</i> of the specified
	 * object must match that of this instance.  Both objects must be extended
	 * by <code>BooleanData</code>.
	 *
	 * @param p_object
	 *			The object to test for equality of contents.
	 * @return
	 *			True if equal, otherwise false.
	 */
	public boolean equals(Object p_object) {
		if (this == p_object) {
			// Equal references
			return true;
		}
		if (
			!super.equals(p_object) ||
			!(p_object instanceof BooleanData) ) {
			return false;
		}
		BooleanData v_data = (BooleanData)p_object;
		return (M_value == v_data.M_value);
	}

	/**
	 * Return <code>this</code> as there is no floor.
	 * This method is not implemented as no clearly suitable definition
	 * arises.
	 *
	 * @param p_base
	 *			The bases of the exponent and logarithm.
	 * @return
	 *			This instance.
	 */
	public DataValue floor(DataValue p_base) {
 		return this;
	}

	/**
	 * Get the specifications of the type of this <code>BooleanData</code>
	 * instance.
	 *
	 * @return
	 *			The specs of the type of this <code>BooleanData</code>
	 *			instance.
	 */
	public String getSpecs() {
		return (getType().getSpecs());
	}

	/**
	 * Get the <code>boolean</code> value of this <code>BooleanData</code>.
	 *
	 * @return
	 *			The value of this <code>BooleanData</code>.
	 */
	public boolean getValue() {
		return (M_value);
	}

	/**
	 * Return a hash code for this instance of <code>BooleanData</code>. This
	 * is not guaranteed unique.
	 *
	 * @return
	 *			The hash code.
	 */
	public int hashCode() {
		return (super.hashCode() + (M_value ? 1 : 0));
	}

	/**
	 * Interpolate a scalar within the range from this value to the specified
	 * high boundary.
	 *
	 * @param p_scalar
	 *			The scalar on the domain [0,1] to interpolate.
	 * @param p_limit1
	 *			The high boundary.
	 * @return
	 *			The interpolated value.
	 * @exception InvalidDataException
	 * 			In case of arithmetic or typecast error.
	 */
	public DataValue interpolate(double p_scalar, DataValue p_limit1)
		throws InvalidDataException {
		try {
			boolean v_limit0 = M_value;
			boolean v_limit1 = ((BooleanData)p_limit1).M_value;
			if (v_limit0 && !v_limit1) {
				return (new BooleanData((BooleanType)getType(), p_scalar < 0.5));
			}
			else {
				return (
					new BooleanData(
						(BooleanType)getType(),
						(v_limit0 ?
							p_scalar >= 0 :      // p_limit0 && p_limit1
							(v_limit1 ?
								p_scalar >= 0.5 : // !p_limit0 && p_limit1
								p_scalar > 1))    // !p_limit0 && !p_limit1
					)
				);
			}
		}
		catch (Exception e) {
			throw (
				new InvalidDataException(
					"BooleanData:interpolate:"+
					"Interpolation of '"+
					p_scalar +
					"' with respect to range ["+
					this+","+
					p_limit1+"] failed:"+
					e.getMessage()
				)
			);
		}
	}

	/**
	 * Maximum.
	 *
	 * @param p_data
	 *			Some <code>BooleanData</code>.
	 * @return
	 *			The maximum.
	 * @exception InvalidDataException
	 *			If <code>p_data</code> is of an incompatible data type.
	 */
	public DataValue max(DataValue p_data) throws InvalidDataException {
		if (!(p_data instanceof BooleanData)) {
			throw (
				new InvalidDataException(
					"BooleanData:max:"+
					"'"+p_data+"' is not a boolean"
				)
			);
		}
		BooleanData v_data = (BooleanData)p_data;
		if (M_value == v_data.M_value) {
			return (this);
		}
		else if (M_value) {
			return (this);
		}
		else {
			return (p_data);
		}
	}

	/**
	 * Minimum.
	 *
	 * @param p_data
	 *			Some <code>BooleanData</code>.
	 * @return
	 *			The minimum.
	 * @exception InvalidDataException
	 *			If <code>p_data</code> is of an incompatible data type.
	 */
	public DataValue min(DataValue p_data) throws InvalidDataException {
		if (!(p_data instanceof BooleanData)) {
			throw (
				new InvalidDataException(
					"BooleanData:min:"+
					"'"+p_data+"' is not a boolean"
				)
			);
		}
		BooleanData v_data = (BooleanData)p_data;
		if (M_value == v_data.M_value) {
			return (this);
		}
		else if (M_value) {
			return (p_data);
		}
		else {
			return (this);
		}
	}

	/**
	 * Set the value of this <code>BooleanData</code> instance.
	 *
	 * @param p_string
	 * 			A string representation of the <code>BooleanData</code>
	 * 			instance from which the value will be parsed.
	 * @param p_position
	 *			The parse position (specifying the next character of
	 *			<code>p_string</code> to read, set from an input <code>p_position</code>
	 *			where 0 represents the first character). May be null (diagnostic: position
	 *			is not identified, the entire string is taken, and the parse position
	 *			is lost).
	 * @exception InvalidDataException
	 * 			If the data cannot be parsed.
	 */
	public void setValue(String p_string, ParsePosition p_position)
		throws InvalidDataException {
		M_value = ((BooleanType)M_type).decode(p_string, p_position);
	}

	/**
	 * Set the value of this <code>BooleanData</code> instance.
	 *
	 * @param p_value
	 * 			The boolean value.
	 */
	public void setValue(boolean p_value) {
		M_value = p_value;
	}

	/**
	 * Subtract another instance of <code>DataValue</code> from this
	 * <code>BooleanData</code> instance.
	 *
	 * @param p_subtrahend
	 *			The data value to subtract.
	 * @return
	 *			The difference.
	 * @exception InvalidDataException
	 *			If the subtrahend is not a compatible <code>DataValue</code>.
	 */
	public DataValue sub(DataValue p_subtrahend) throws InvalidDataException {
		if (!(p_subtrahend instanceof BooleanData)) {
			throw (
				new InvalidDataException(
					"BooleanData:sub:"+
					"'"+p_subtrahend+"' is not a boolean"
				)
			);
		}
		return (new BooleanData(M_value ^ ((BooleanData)p_subtrahend).M_value));
	}

	/**
	 * Set the value to which the specified prepared statement is to be encoded.
	 *
	 * @param p_stmt
	 *			A prepared statement.
	 * @param p_column
	 *			The column to which this value is to be encoded represented
	 *			by an integer that serves as an index (note that this index
	 *			starts at 1).
	 * @return
	 *			Returns the parameter passed.
	 * @exception SQLException
	 *			If there is an error setting the value.
	 */
	public PreparedStatement toStatement(PreparedStatement p_stmt, int p_column)
		throws SQLException {
		p_stmt.setBoolean(p_column, M_value);
		return (p_stmt);
	}

	/**
	 * Return a String  representation of this <code>BooleanData</code>.
	 *
	 * @return
	 *			A string representation of this instance of <code>BooleanData</code>.
	 */
	public String toString() {
		return (((BooleanType)M_type).encode(M_value));
	}

	/**
	 * Return a a <i>unitized</i> instance of <code>BooleanData</code>.
	 * The unit value is true.
	 *
	 * @param p_base
	 *			The bases of the exponent and logarithm.
	 * @return
	 *			The unit value.
	 */
	public DataValue unit(DataValue p_base) {
		return (new BooleanData(true));
	}
}
