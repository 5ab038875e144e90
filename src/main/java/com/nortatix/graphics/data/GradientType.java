package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NullDataException;

import java.awt.GradientPaint;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * GradientType
 *
 *
 */
public class GradientType extends PaintType {

	public static final String TAG = "GRADIENT";

	/**
	 * Creates a new instance by duplication.
	 *
	 * @param value Type to duplicate
	 */
	public GradientType(GradientType value) {
        super(value);
    }

	/**
	 * Creates a new instance of this type.
	 *
	 * @param tag Type Tag for XML exchange format
	 */
	public GradientType(String tag) {
        super(TAG, tag, null, null);
    }

	protected GradientType(String name, String tag) {
        super(name, tag, null, null);
    }

	/**
	 * Returns a dup of this object.
	 *
	 * @return Duplicate of this object
	 */
	public Dupable dup() {

		return new GradientType(this);
	}

	/**
	 * Converts an object to data
	 *
	 * @param object Java Object to convert
	 * @return Data representing object
	 * @exception InvalidDataException Invalid data for this type
	 */
	public DataValue toData(Object object) throws InvalidDataException {

		if(object == null) {
			throw new NullDataException("GradientType:toData");
		}
		else if(object instanceof GradientData) {
			return new GradientData((GradientData)object, false);
		}
		else if(object instanceof GradientPaint) {
			return new GradientData(this, (GradientPaint)object);
		}

		return toData(object.toString(), null);
	}

	/**
	 * Converts a String to data
	 *
     * @param data String value
     * @param pos ParsePosition, non null to read data from a stream
	 * @return Data representing object
	 * @exception InvalidDataException Invalid data for this type
	 */
	public DataValue toData(String data, ParsePosition pos) throws InvalidDataException {

		return new GradientData(this, data, pos);
	}

	/**
	 * Converts a data from a JDBC CallableStatement
	 *
     * @param cs CallableStatement to read data from
     * @param index 1-based index
	 * @return Data representing object
	 */
	public DataValue  toData(CallableStatement cs, int index) throws SQLException {

	    try {
	        return new GradientData(this, cs.getString(index), null);
		}
		catch(InvalidDataException e) {
			throw new SQLException(new StringBuffer("GradientType:toData:Invalid data:").append(e.getMessage()).toString());
  		}
	}

	/**
	 * Converts a data from a JDBC ResultSet
	 *
     * @param rs ResultSet to read data from
     * @param index 1-based index
	 * @return Data representing object
	 */
	public DataValue  toData(ResultSet rs, int index) throws SQLException {

	    try {
	        return new GradientData(this, rs.getString(index), null);
		}
		catch(InvalidDataException e) {
			throw new SQLException(new StringBuffer("GradientType:toData:Invalid data:").append(e.getMessage()).toString());
  		}
	}
}
