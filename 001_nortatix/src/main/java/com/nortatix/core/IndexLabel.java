package com.nortatix.core;

/**
 * <code>IndexLabel</code> is a convenience class for use by
 * collections that are used to count objects, and which
 * utilize a "separate key and value" rather than a
 * "keyValue" methodology.  This class wraps an integer index and
 * an object label.  Two instances of this class are equal if their
 * contained labels are equal (or both null) and their indices are equal.
 */
public class IndexLabel extends Wrapper {

	/**
	 * The index of this instance.
	 */
	int M_index;

	/**
	 * Construct a new instance of <code>IndexLabel</code>.
	 *
	 * @param p_indexLabel
	 *			The existing instance of <code>IndexLabel</code> (may be
	 *			null).
	 * @exception ClassCastException
	 *			For irrecoverable errors.
	 */
	public IndexLabel(IndexLabel p_indexLabel) throws ClassCastException {
		super(p_indexLabel);
		M_index = (p_indexLabel != null ? p_indexLabel.M_index : 0);
	}

	/**
	 * Construct a new instance of <code>IndexLabel</code>.
	 *
	 * @param p_label
	 *			The label (may be null if the parent class is extended).
	 * @param p_index
	 *			The index.
	 */
	public IndexLabel(Object p_label, int p_index) {
		super(p_label);
		M_index = p_index;
	}

	/**
	 * Dup the instance of <code>IndexLabel</code> and inlude contents.
	 * This method over-rides <code>Wrapper.dup()</code> to return a
	 * <code>IndexLabel</code> object rather than a <code>Wrapper</code>
	 * object.
	 *
	 * @return
	 *			The duplicated instance of <code>IndexLabel</code>
	 *			including label contents.
	 * @exception DupNotSupportedError
	 *			If the methods are not overridden and the instance of
	 *			<code>IndexLabel</code> is not extended from this
	 *			class. Big problem with this approach (without cloning
	 *			mechanism) is that the implementing interface cannot be
	 *			verified.
	 */
	public Dupable dup() throws DupNotSupportedError {
		return (new IndexLabel(this));
	}

	/**
	 * Test the <code>IndexLabel</code> object for equality of content.
	 *
	 * @param p_object
	 *			The object to compare.
	 * @return
	 *			True if equal, otherwise false.
	 */
	public boolean equals(Object p_object) {
		if (super.equals(p_object) && p_object instanceof IndexLabel) {
			return (((IndexLabel)p_object).M_index == M_index);
		}
		return (false);
	}

	/**
	 * Get the label index.
	 *
	 * @return
	 *			The index of the label.
	 */
	public int getIndex() {
		return M_index;
	}

	/**
	 * Return a hash code for this <code>IndexLabel</code>.
	 *
	 * @return
	 *			The hash code.
	 */
	public int hashCode() {
		return (super.hashCode() + M_index);
	}

	/**
	 * Return a string representation of this <code>IndexLabel</code>.
	 *
	 * @return
	 *			The string.
	 */
	public String toString() {
		return (Integer.toString(M_index)+" "+super.toString());
	}
}
