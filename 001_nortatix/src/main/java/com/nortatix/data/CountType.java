package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.Format;
import java.text.ParsePosition;

/**
 * A CountType aliases the Short class.<BR>
 * It also allows to represent counters as character strings.<BR>
 *
 * @see java.lang.Short
 * @see com.nortatix.data.SimpleNumberType
 */

public class CountType extends SimpleNumberType {
	/**
	 * This string identifies a CountType type.
	 */
	public static final String TAG = "COUNT";
	/**
	 * Default counter token
	 */
	public static final String TOKEN = "*";

	private String M_token;

    /** registers CountData as the value class. */
	static {
		try {
			Type.CLASS = Class.forName("com.nortatix.data.CountData");
		} catch (ClassNotFoundException cnfe) {
			throw new Error(new StringBuffer("CountType:<init>:ClassNotFound:").append(cnfe.getMessage()).toString());
		}
	}


	/**
	 * Constructs a CountType object.
	 * A CountType aliases Short, in a JDBC sense.
	 *
	 * @param type a CountType used as the source of the copy.
	 */
	public CountType(CountType type) {
		super(type);
		M_token = type.M_token;
	}


	/**
	 * Constructs a CountType object.
	 *
	 * @param hdr the column header describing this CountType
	 */
	public CountType(String hdr) {
		super(TAG, hdr, null, null, null);
	}


	/**
	 * Constructs a CountType object using a counter token.
	 *
	 * @param hdr the column header describing this CountType
	 */
	public CountType(String hdr, String token) {
		super(TAG, hdr, null, null, null);
		doSetSpecs(token);
	}


	/**
	 * Constructs a CountType object using a column header and the tag.
	 *
	 * @param tag,         identifier
	 * @param hdr,         name
	 * @param token,
	 */
	protected CountType(String tag, String hdr, String token) {
		super(tag, hdr, null, null, null);
		M_token = (token != null? token: TOKEN);
	}


	/**
	 * Constructs a CountType using a given format.
	 */
	public CountType(String hdr, Format f) {
		super(TAG, hdr, null, null, null);
		M_format = f;
	}



	/**
	 * Returns the number of non-contiguous occurencies of M_token within the specified text starting at
	 * the specified position which equal the index of fill pattern appearance in
	 * the buffer.
	 *
	 * @param str text from which the value is to be parsed
	 * @param status parse position
	 */
	public short countValue(String str, ParsePosition status) throws InvalidDataException {
		if (str == null)
			return 0;

		if (status != null)
			System.err.println("Warning:CountType:countValue:Parse status not supported yet");

		int token_length = getToken().length();
		String trim = str.trim();
		int index = 0;
		boolean bad_string = false;
		String token = getToken();
		int token_index = 0;
		try {
			token_index = trim.indexOf(token);
			while (token_index == 0) {
				trim = trim.substring(token_length).trim();
				token_index = trim.indexOf(token);
				++index;
			}
			bad_string = token_index>0 || trim.length()>0;
		} catch (StringIndexOutOfBoundsException sioobe) {
			bad_string = true;
		}
		if (bad_string)  {
			try {
				index = (new Integer(str.trim())).shortValue();
			} catch (NumberFormatException nfe) {
				throw new InvalidDataException(str);
			}
			if (index < 0)
				throw new InvalidDataException(str);
		}
		return (short)index;
	}


	private void doSetSpecs(String pattern) {
		M_token = pattern;
	}


    /**
	 * Returns a duplicate of this Dupable object.
	 *
	 */
	public Dupable dup() {
		return new CountType(this);
	}


	/**
	 * Returns the compatibility between this type and the class given as an
	 * argument.
	 * The result value is between 0 and 1, with 1 meaning perfect compatibility
	 * and 0 perfect incompatibility.
	 *
	 * @param cls a Class.
	 */
	public float getCompatibility(Class cls) {
        return getValueClass().isAssignableFrom(cls)? 0.5f: 0;
 	}


	/**
	 * getSQLCode returns SQL type of this column<br>
	 * mapping is Types.SMALLINT.
	 */
	public int getSQLCode() {
		return Types.SMALLINT;
	}


	/**
	 * getSQLName returns the typename for the SQL type.<br>
	 * mapping is SMALLINT.
	 */
	public String getSQLName() {
		return "SMALLINT";
	}



    /**
	 * returns the fill pattern.
	 */
	public String getSpecs() {
		return M_token;
	}


	/**
	 * returns M_token, "*" by default.
	 */
	public String getToken() {
        return M_token != null && M_token.length() > 0? M_token: TOKEN;
	}


    /**
     * sets the counter token.
     */
	public void setSpecs(String pattern) {
		doSetSpecs(pattern);
	}



	/**
	 * returns a string representation of the specified integer.
	 */
	public String stringValue(short val) {
        String token = getToken();
		StringBuffer buf = new StringBuffer();
		for (int i=0; i<val; ++i) {
			buf.append(token);
		}
		return buf.toString();
	}



	/**
	 * Returns a CountData object.
	 * If object is null, a NullDataException is thrown.
	 * If object is a Number, the returned object is a CountData
	 * based only on the numeric value of the argument.
	 * Otherwise the string representation of the object is parsed.
	 *
	 * @param object the source object used to create the counter datum.
	 * @return the Data object representing the source object.
	 * @exception InvalidDataException if the value is invalid.
	 * @exception NullDataException if the value is null.
	 * @see com.nortatix.data.CountData
	 */
	public DataValue toData(Object object) throws InvalidDataException {
        if (object == null)
            throw new NullDataException("CountType:toData:Null object value");

        if (object instanceof Number) {
			return new CountData(this, ((Number)object).shortValue());
		}
		return toData(object.toString(), null);
	}


	/**
	 * Returns a Data object from a string contents.
	 *
	 * @param str the source string used to create the counter datum.
	 * @param status the index position where to start parsing.
	 * @return the counter datum described by the string.
	 * @exception InvalidDataException if the value is invalid.
	 */
	public DataValue toData(String str, ParsePosition status) throws InvalidDataException {
		return new CountData(this, str, status);
	}


	/**
	 * returns a counter value read from the specified column.
	 *
	 * @param cstmt a callable statement.
	 * @param column the current column number for this type.
	 * @return the component for this type.
	 * @exception InvalidDataException if the value is invalid.
	 * @exception SQLException is thrown by the underlying JDBC driver.
	 */
	public DataValue toData(CallableStatement cstmt, int column) throws InvalidDataException, SQLException {
		return new CountData(this, cstmt.getShort(column));
	}


	/**
	 * returns a counter value read from the specified column.
	 *
	 * @param rs a result set.
	 * @return the component for this type.
	 * @exception InvalidDataException if the value is invalid.
	 * @exception SQLException is thrown by the underlying JDBC driver.
	 */
	public DataValue toData(ResultSet rs, int column) throws InvalidDataException, SQLException {
		return new CountData(this, rs.getShort(column));
	}


}
