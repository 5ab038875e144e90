package com.nortatix.core;

/**
 * <code>StringLabel</code> is a convenience class for use by collection
 * that are used to count objects, and which
 * utilize a "separate key and value" rather than a "keyValue" methodology.
 * This class wraps an object label and a string describing it. Two
 * instances of this class are equal if their contained labels are equal
 * (or both null) and their strings are equal (or both null).
 */
public class StringLabel extends Wrapper {

	/**
	 * The label of this instance.
	 */
	String M_string;

	/**
	 * Construct a new instance of <code>StringLabel</code>.
	 *
	 * @param p_stringLabel
	 *			The existing instance of <code>StringLabel</code> (may be
	 *			null).
	 * @exception ClassCastException
	 *			For irrecoverable errors.
	 */
	public StringLabel(StringLabel p_stringLabel) throws ClassCastException {
		super(p_stringLabel);
		M_string = (p_stringLabel != null ? p_stringLabel.M_string : null);
	}

	/**
	 * Construct a new instance of <code>StringLabel</code>.
	 *
	 * @param p_label
	 *			The label (may be null if the parent class is extended).
	 * @param p_string
	 *			A string describing the label <code>p_label</code>.
	 */
	public StringLabel(Object p_label, String p_string) {
		super(p_label);
		M_string = p_string;
	}

	/**
	 * Dup the instance of <code>StringLabel</code> and inlude label
	 * contents.
	 * This method over-rides <code>Wrapper.dup()</code> to return a
	 * <code>StringLabel</code> object rather than a <code>Wrapper</code>
	 * object.
	 *
	 * @return
	 *			The duplicated instance of <code>StringLabel</code>
	 *			including label contents.
	 * @exception DupNotSupportedError
	 *			If the methods are not overridden and the instance of
	 *			<code>StringLabel</code> is not extended from this
	 *			class. Big problem with this approach (without cloning
	 *			mechanism) is that the implementing interface cannot be
	 *			verified.
	 */
	public Dupable dup() throws DupNotSupportedError {
		return (new StringLabel(this));
	}

	/**
	 * Test the <code>StringLabel</code> object for equality of content.
	 *
	 * @param p_object
	 *			The object to compare.
	 * @return
	 *			True if equal, otherwise false.
	 */
	public boolean equals(Object p_object) {
		if (super.equals(p_object) && p_object instanceof StringLabel) {
			return (Compare.equals(M_string, ((StringLabel)p_object).M_string));
		}
		return (false);
	}

	/**
	 * Return the text label of this <code>StringLabel</code>.
	 *
	 * @return
	 *			The text label.
	 */
	public String getString() {
		return (M_string);
	}

	/**
	 * Return a hash code for this <code>StringLabel</code>.
	 *
	 * @return
	 *			The hash code.
	 */
	public int hashCode() {
		return (super.hashCode() + Compare.hashCode(M_string));
	}

	/**
	 * Return a string representation of this <code>StringLabel</code>.
	 *
	 * @return
	 *			The string.
	 */
	public String toString() {
		return ("'"+M_string+"' "+super.toString());
	}
}
