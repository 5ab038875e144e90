package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParsePosition;

/**
 * <code>BooleanType</code>, although optional, act as a sort of "Enumerator"
 * of the <code>Boolean</code> instances. BooleanType instances are
 * generally optional and may be specified as a single word (e.g.,
 * "string") or as a two word phrase for a truth case false case (e.g.,
 * "not null"). The default specifications are <code>"true false"</code> (or
 * equivalently, <code>String.valueOf(Boolean.TRUE)
 * String.valueOf(Boolean.FALSE)</code>).
 *
 * @see com.nortatix.data.BooleanData
 */
public class BooleanType extends Type {

	/**
	 * Type tag.
	 */
	public static final String TAG = "BOOLEAN";

	/**
	 * The default true string.
	 */
	public static final String TRUE = String.valueOf(Boolean.TRUE);

	/**
	 * The default true length.
	 */
	public static final int TRUELENGTH = TRUE.length();

	/**
	 * The default false string.
	 */
	public static final String FALSE = String.valueOf(Boolean.FALSE);

	/**
	 * The default false length.
	 */
	public static final int FALSELENGTH = FALSE.length();

	/**
	 * The additive identity.
	 */
	public static final BooleanData ZERO = new BooleanData(false);

	static {
		try {
			CLASS = Class.forName("java.lang.Boolean");
		}
		catch (ClassNotFoundException e) {
			throw (new Error("BooleanType:<init>:ClassNotFound:"+e.getMessage()));
		}
	}

	/**
	 * The True string.
	 */
	private String M_true;

	/**
	 * The False string.
	 */
	private String M_false;

	/**
	 * The true length.
	 */
	private int M_trueLength;

	/**
	 * The false length.
	 */
	private int M_falseLength;

	/**
	 * Construct a new instance of <code>BooleanType</code>.
	 */
	public BooleanType() {
		super(TAG);
	}

	/**
	 * Construct a new instance of <code>BooleanType</code>.
	 *
	 * @param p_type
	 *			The existing <code>BooleanType</code> instance to dup.
	 */
	public BooleanType(BooleanType p_type) {
		super(p_type);
		M_true = p_type.M_true;
		M_false = p_type.M_false;
		M_trueLength = p_type.M_trueLength;
		M_falseLength = p_type.M_falseLength;
	}

	/**
	 * Construct a new instance of <code>BooleanType</code>. The true and
	 * false character sequences are assumed the default values.
	 *
	 * @param p_tag
	 *			A reference tag that distinguishes this boolean type from another.
	 */
	public BooleanType(String p_tag) {
		super(TAG, p_tag);
	}

	/**
	 * Construct a new instance of <code>BooleanType</code>.
	 *
	 * @param p_tag
	 *			A reference tag that distinguishes this boolean type from another.
	 * @param p_specs
	 *			The specification for a <code>BooleanData</code> instances of this
	 *			type, formatted as "true false" or simply "true". If
	 *			null, then the default specifications are used (see
	 *			{@link #TRUE} and {@link #FALSE}.
	 */
	public BooleanType(String p_tag, String p_specs) {
		super(TAG, p_tag);
		doSetSpecs(p_specs);
	}

	/**
	 * Construct a new instance of <code>BooleanType</code>.
	 *
	 * @param p_typeTag
	 *			The type tag.
	 * @param p_tag
	 *			A reference tag that distinguishes this boolean type from another.
	 * @param p_true
	 * 			The character sequence that represents <code>true</code> booleans.
	 * @param p_false
	 * 			The character sequence that represents <code>false</code> booleans.
	 */
	protected BooleanType(String p_typeTag, String p_tag, String p_true, String p_false) {
		super(p_typeTag, p_tag);
		M_true = p_true;
		M_false = p_false;
		M_trueLength = (M_true != null ? M_true.length() : 0);
		M_falseLength = (M_false != null ? M_false.length() : 0);
	}

	/**
	 * Decode the string to the boolean. A position of zero is assumed
	 * begin and the string is decoded in its entirety.
	 *
	 * @param p_string
	 *			The raw input string.
	 * @return
	 *			The decoded <code>boolean</code> value.
	 * @exception InvalidDataException
	 *			For irrecoverable errors (e.g., <code>p_string</code> is
	 *			unable to be parsed or otherwise bad input.)
	 */
	public boolean decode(String p_string) throws InvalidDataException {
		return (decode(p_string, null));
	}

	/**
	 * Decode the string to the boolean. The parse position is incremented
	 * by the desired length of the encoded object, which is typically the
	 * segment length of the string that represents the value.
	 *
	 * @param p_string
	 *			The raw input string.
	 * @param p_position
	 *			The parse position (specifying the next character of
	 *			<code>p_string</code> to read, set from an input
	 *			<code>p_position</code> where 0 represents the first
	 *			character). May be null.
	 * @return
	 *			The decoded <code>boolean<code> value.
	 * @exception InvalidDataException
	 *			For irrecoverable errors (e.g., <code>p_string</code> is
	 *			unable to be parsed or otherwise bad input.)
	 */
	public boolean decode(String p_string, ParsePosition p_position)
		throws InvalidDataException {
		if (p_string == null) {
			return false;
		}
		boolean v_value;
		int v_parseIndex = (p_position != null ? p_position.getIndex() : 0);
		if (M_true != null && p_string.startsWith(M_true, v_parseIndex)) {
			v_value = true;
			v_parseIndex += M_trueLength;
		}
		else if (M_false != null && p_string.startsWith(M_false, v_parseIndex)) {
			v_value = false;
			v_parseIndex += M_falseLength;
		}
		// else... try both defaults
		else if (p_string.startsWith(TRUE, v_parseIndex)) {
			v_value = true;
			v_parseIndex += TRUELENGTH;
		}
		else if (p_string.startsWith(FALSE, v_parseIndex)) {
			v_value = false;
			v_parseIndex += FALSELENGTH;
		}
		else {
			if (p_position != null) {
				p_position.setErrorIndex(v_parseIndex);
			}
			throw (new InvalidDataException("BooleanType:decode:Invalid value:"+p_string));
		}
		if (p_position != null) {
			p_position.setIndex(v_parseIndex);
		}
		return (v_value);
	}

	/**
	 * Set the specs for this <code>BooleanType</code>.
	 *
	 * @param p_specs
	 *			The specification for a <code>BooleanData</code> instances of this
	 *			type, formatted as "true false" or simply "true". If
	 *			null, then the default specifications are used (see
	 *			{@link #TRUE} and {@link #FALSE}.
	 */
	private void doSetSpecs(String p_specs) {
		// by default:
		M_true = null;
		M_false = null;
		if (p_specs != null) {
			boolean v_falseOnly = p_specs.startsWith(" ");
			String v_specs = p_specs.trim();
			int v_sep = v_specs.indexOf(' ');
			if (v_sep > 0) {
				M_true = v_specs.substring(0, v_sep);
				String v_false = v_specs.substring(v_sep).trim();
				if (v_false.length() > 0) {
					M_false = v_false;
				}
			}
			else if (v_falseOnly) {
				M_false = v_specs;
			}
			else {
				M_true = v_specs;
			}
		}
		M_trueLength = (M_true != null ? M_true.length() : 0);
		M_falseLength = (M_false != null ? M_false.length() : 0);
	}

	/**
	 * Implementation of the <code>Dupable</code> interface.
	 *
	 * @return
	 *			A duplicate of the <code>BooleanType</code> instance.
	 */
	public Dupable dup() {
		return (new BooleanType(this));
	}

	/**
	 * Encode the boolean as a string.
	 *
	 * @param p_value
	 *			The boolean value.
	 * @return
	 *			The encoded <code>String</code> representing the boolean value.
	 */
	public String encode(boolean p_value) {
		return (new Boolean(p_value).toString());
	}

	/**
	 * Test the <code>BooleanType</code> object for equality of type
	 * specifications and tags.
	 *
	 * @param p_object
	 *			The object to compare.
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
			!(p_object instanceof BooleanType) ) {
			return false;
		}
		BooleanType v_type = (BooleanType)p_object;
		return (
			Compare.equals(M_true, v_type.M_true) &&
			Compare.equals(M_false, v_type.M_false)
		);
	}

	/**
	 * Get the SQL equivalent of &quot;Boolean&quot. The <code>BIT</code>
	 * <code>Types</code> attribute (with equivalent value of -7).
	 *
	 * @return
	 *			The SQL value.
	 * @see java.sql.Types
	 */
	public int getSQLCode() {
		return (Types.BIT);
	}

	/**
	 * Return the SQL equivalent of &quot;Boolean&quot. The <code>BIT</code>
	 * <code>Types</code> attribute.
	 *
	 * @return
	 *			The SQL name.
	 * @see java.sql.Types
	 */
	public String getSQLName() {
		return ("BIT");
	}

	/**
	 * Get the specifications for this <code>BooleanType</code>. The
	 * specifications for a Boolean must include two words or two
	 * terminologies that represent a boolean truth and a boolean
	 * falsehood. (Alternativly, they may be a single word or
	 * terminology that represents a truth.)
	 *
	 * @return
	 *			The specs for <code>BooleanType</code>, with a space between
	 *			the true and false words, or <code>null</code> if no specs
	 *			are set.
	 */
	public String getSpecs() {
		String v_specs;
		if (M_true != null) {
			v_specs = M_true;
			if (M_false != null) {
				v_specs = v_specs +" "+M_false;
			}
		}
		else if (M_false != null) {
			// No true string: the leading space marks the false string
			v_specs = " "+M_false;
		}
		else {
			v_specs = null;
		}
		return (v_specs);
	}

	/**
	 * Return a hash code for this <code>BooleanType</code> object.
	 *
	 * @return
	 *			The hash code.
	 */
	public int hashCode() {
		return (super.hashCode() + Compare.hashCode(M_true) + Compare.hashCode(M_false));
	}

	/**
	 * Set the specs.
	 *
	 * @param p_specs
	 * 			A string describing the properties of this data
	 * 			type. See the specific <code>DataValue</code>
	 * 			implementation for further details.
	 */
	public void setSpecs(String p_specs) {
		doSetSpecs(p_specs);
	}

	/**
	 * Convert the specified object to a <code>BooleanData</code>.
	 * <code>Number</code>s will be coerced to
	 * <code>Boolean</code> equivalents (0 for <code>false</code>,
	 * any other value for <code>true</code>), while other objects are
	 * decoded from their string representation.
	 *
	 * @param p_object
	 *			The object to convert.
	 * @return
	 *			The <code>BooleanData</code> produced by the object.
	 * @exception InvalidDataException
	 *			If the object cannot be encoded to a <code>BooleanData</code>.
	 */
	public DataValue toData(Object p_object) throws InvalidDataException {
		if (p_object == null) {
			throw (new NullDataException("BooleanType:toData:Null object value"));
		}
		if (p_object instanceof Boolean) {
			return (new BooleanData(this, (Boolean)p_object));
		}
		if (p_object instanceof Number) {
			return (new BooleanData(this, ((Number)p_object).intValue() != 0));
		}
		return (toData(p_object.toString(), null));
	}

	/**
	 * Convert the specified object to a <code>BooleanType</code>. The
	 * specified string is decoded.
	 *
	 * @param p_string
	 *			A string representation of the <code>BooleanData</code> instance.
	 * @param p_position
	 *			The parse position (specifying the next character of
	 *			<code>p_string</code> to read, set from an input <code>p_position</code>
	 *			where 0 represents the first character). May be null (diagnostic: position
	 *			is not identified, the entire string is taken, and the parse position
	 *			is lost).
	 * @return
	 *			The <code>BooleanData> produced by the specified string.
	 * @exception InvalidDataException
	 *			If the object cannot be encoded to a <code>BooleanData</code>.
	 */
	public DataValue toData(String p_string, ParsePosition p_position)
		throws InvalidDataException {
		return (new BooleanData(this, p_string, p_position));
	}

	/**
	 * Convert the specified <code>Statement</code> column to a
	 * <code>BooleanData</code>.
	 *
	 * @param p_stmt
	 *			The statement.
	 * @param p_column
	 *			The column parameter.
	 * @exception InvalidDataException
	 *			If the object cannot be encoded to a <code>BooleanData</code>.
	 * @exception SQLException
	 *			When there is an error extracting the boolean value.
	 */
	public DataValue toData(CallableStatement p_stmt, int p_column)
		throws InvalidDataException, SQLException {
		return (new BooleanData(this, p_stmt.getBoolean(p_column)));
	}

	/**
	 * Convert the specified <code>ResultSet</code> column to a
	 * <code>BooleanData</code>.
	 *
	 * @param p_result
	 *			The result set.
	 * @param p_column
	 *			The column parameter.
	 * @exception InvalidDataException
	 *			If the object cannot be encoded to a <code>BooleanData</code>.
	 * @exception SQLException
	 *			When there is an error extracting the boolean value.
	 */
	public DataValue toData(ResultSet p_result, int p_column)
		throws InvalidDataException, SQLException {
		return (new BooleanData(this, p_result.getBoolean(p_column)));
	}

	/**
	 * Get the additive zero of this <code>BooleanType</code>.
	 *
	 * @return
	 *			Returns a <code>BooleanData</code> containing the additive
	 * 			zero.
	 */
	public DataValue zero() {
		return (ZERO);
	}
}
