package com.nortatix.core;

import java.text.ParsePosition;
import java.util.Iterator;
import java.util.Vector;

/**
 * <code>Strings</code> defines some useful static methods for handling strings.
 */
public class Strings {

	// Prevent instantiation
	private Strings() {}

	/**
	 * Shorten a string to no more than max characters. If the string exceeds the max length,
	 * then only the first max characters are returned.
	 * 
	 * @param p_string
	 *			The input string that may be null.
	 * @param p_maxLength
	 *			The maximum length that the string may be.
	 * @return
	 *			A string that is guaranteed to be no longer than the specified value.
	 */
	public static final String crop(String p_string, int p_maxLength) {
		if (p_string == null) {
			return null;
		}
		if (p_maxLength < 1) {
			return "";
		}
		return (p_string.length() > p_maxLength ? p_string.substring(0, p_maxLength) : p_string);
	}

	/**
	 * Convert a <code>null</code> string to empty string.
	 *
	 * @param p_input
	 *			The input string.
	 * @return
	 *			The string as entered or an empty string if the input is <code>null</code>.
	 */
	public static final String emptify(String p_input) {
		return (p_input == null ? "" : p_input);
	}

	/**
	 * Convert a <code>null</code> string or empty string to a <code>null</code> string.
	 *
	 * @param p_input
	 *			The input string.
	 * @return
	 *			The string as entered or a <code>null</code> if the input is a <code>null</code>
	 *			string <i>or</i> an empty string (<code>""</code>).
	 */
	public static final String nullify(String p_input) {
		return (p_input == null || p_input.length() == 0 ? null : p_input);
	}

	/**
	 * Convert an object to a string.
	 *
	 * @param p_input
	 *			The input object (may <code>null</code>).
	 * @return
	 *			The string representation of the object (or null if the input object is null).
	 */
	public static final String stringify(Object p_input) {
		return (p_input != null ? p_input.toString() : null);
	}

	/**
	 * Convert a vector to a an array of strings.
	 *
	 * @param p_input
	 *			The input vector (may <code>null</code>).
	 * @return
	 *			The array of strings (or an empty array if the input vector is <code>null</code>).
	 */
	public static final String[] stringify(Vector p_input) {
		String[] v_array = new String[(p_input != null ? p_input.size() : 0)];
		int v_iteration = 0;
		if (p_input != null) {
			Iterator v_iterator = p_input.iterator();
			while (v_iterator.hasNext()) {
				v_array[v_iteration++] = stringify(v_iterator.next());
			}
		}
		return (v_array);
	}

	/**
	 * Convert an array of one object type to an array of strings.
	 *
	 * @param p_input
	 *			The input array (may <code>null</code>).
	 * @return
	 *			The array of strings (or an empty array if the input array is <code>null</code>).
	 */
	public static final String[] stringify(Object[] p_input) {
		String[] v_array = new String[(p_input != null ? p_input.length : 0)];
		for (int i = 0; i < v_array.length; i++) {
			v_array[i] = stringify(p_input[i]);
		}
		return (v_array);
	}

	/**
	 * Trim and shorten a string. If the string exceeds the max length,
	 * then only the first max characters are returned.
	 * 
	 * @param p_string
	 *			The input string that may be null.
	 * @param p_maxLength
	 *			The maximum length that the string may be.
	 * @return
	 *			The trimmed string. Note that this string is guaranteed to be no longer
	 *			than the specified value. Note also that is may be shorter (as the result
	 *			of trimming whitespace characters).
	 */
	public static final String trim(String p_string, int p_maxLength) {
		if (p_string == null) {
			return null;
		}
		return crop(p_string.trim(), p_maxLength);
	}

	/**
	 * Skip the leading whitespace of a string starting from a specified position.
	 *
	 * @param p_string
	 *			The string (may be null).
	 * @param p_position
	 *			The position at which to start (may be null, meaning the start).
	 * @return
	 *			The new parse position.
	 */
	public static final ParsePosition trimHead(String p_string, ParsePosition p_position) {
		int i = (p_position != null ? p_position.getIndex() : 0);
		if (p_string != null) {
			int v_length = p_string.length();
			for (; i < v_length && Character.isWhitespace(p_string.charAt(i)); i++) {
				// trim them all
			}
		}
		return (new ParsePosition(i));
	}
}
