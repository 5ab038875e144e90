package com.nortatix.data;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParsePosition;

/**
 * This interface gives operations which are used to manipulate values relatively to
 * intervals (intervals and data are expressed in the same units).
 * These values can be compared using the compareTo method and support several forms
 * of interpolation between values.
 *
 */

public interface DataValue extends java.lang.Comparable, Data {


	/**
	 * Returns the result of the addition of the argument value to this value.
	 *
	 * @param value the value to add to this value.
	 * @return the sum of this and the argument data.
	 * @exception InvalidDataException if error.
	 */
	DataValue add(DataValue value) throws InvalidDataException;


	/**
	 * Returns the least value of this value from the set of possible values so that value
	 * greater than or equal to the argument value is satisfied.
	 *
	 * @param value the value to round up.
	 * @return the least value satisfying the above mentionned condition.
	 */
	DataValue ceil(DataValue value);


	/**
	 * Returns the fraction locating this value between the two argument values.
	 *
	 * @param low lower argument value.
	 * @param high upper argument value.
	 * @return the fraction described above.
	 * @exception InvalidDataException is thrown if the operation is not acceptable.
	 */
	double deinterpolate(DataValue low, DataValue high) throws InvalidDataException;


	/**
	 * Returns the greatest value of this value from the set of possible values so that value
	 * less than or equal to the argument value is satisfied.
	 *
	 * @param value the value to round down.
	 * @return the greatest value satisfying the above mentionned condition.
	 */
	DataValue floor(DataValue value);


	/**
	 * Returns the specifications tring of this data. This is the same format
	 * than the one one should pass to the constructors which accept pattern string
	 * to define their types.
	 *
	 * @return a pattern string describing this object.
	 */
	String getSpecs();


	/**
	 * Returns the value which is the result of the interpolation of this value and the value passed
	 * as argument.<BR>
	 * result = (1-percent)&lowast;this + (percent)&lowast;value.<BR>
	 *
	 * @param percent The percentage of the difference between this and the argument value.
	 * @param value argument value.
	 * @return the value described above.
	 * @exception InvalidDataException is thrown if the operation is not acceptable.
	 */
	DataValue interpolate(double percent, DataValue value) throws InvalidDataException;


	/**
	 * Returns the result of the comparison of the argument value to this value.
	 *
	 * @param value the value to compare.
	 * @return the greatest value of the argument and this values.
	 * @exception InvalidDataException if error.
	 */
	DataValue max(DataValue value) throws InvalidDataException;


	/**
	 * Returns the result of the comparison of the argument value to this value.
	 *
	 * @param value the value to the compare.
	 * @return the smallest value of the argument and this values.
	 * @exception InvalidDataException if error.
	 */
	DataValue min(DataValue value) throws InvalidDataException;


	/**
	 * Sets the value of this Data as the result of parsing the argument string.
	 *
	 * @param str the string to which apply the underlying parser.
	 * @param status parser current position.
	 */
	void setValue(String str, ParsePosition status) throws InvalidDataException;


	/**
	 * Returns the result of the subtraction of the argument value to this value.
	 *
	 * @param value the value to subtract to this value.
	 * @return the difference between this and the argument datum.
	 * @exception InvalidDataException if error.
	 */
	DataValue sub(DataValue value) throws InvalidDataException;


	/**
	 * returns the current statement argument pointed by the index position
	 * completed with the JDBC definition of this value.
	 *
	 * @param ps another statement.
	 * @param idx an index.
	 * @return the current statement argument pointed by the index position
	 * 			completed with the JDBC definition of this value.
	 * @exception SQLException is thrown by the underlying JDBC driver.
	 */
	PreparedStatement toStatement(PreparedStatement ps, int idx) throws SQLException;


	/**
	 * Returns the string representation of this object.
	 *
	 * @return a string representation of the value managed by this object.
	 */
	String toString();


	/**
	 * Returns the result of the division of the argument value to this value.
	 *
	 * @param value the value to divide with this value.
	 * @return the quotient between this and the argument values.
	 */
	DataValue unit(DataValue value);

}
