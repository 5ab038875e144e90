package com.nortatix.core;

/**
 * <code>Wrapper</code> wraps an object and implements <code>Dupable</code>
 * for the wrapper class.
 *
 * @see com.nortatix.core.Dupable
 */
public class Wrapper implements Dupable {

	/**
	 * The object.
	 */
	protected Object M_object;

	/**
	 * Construct a new instance of <code>Wrapper</code>
	 *
	 * @param p_wrapper
	 *			An existing instance of <code>Wrapper</code> (may be null).
	 * @exception ClassCastException
	 *			For irrecoverable errors.
	 */
	public Wrapper(Wrapper p_wrapper) throws ClassCastException {
		M_object = (
			p_wrapper == null || p_wrapper.M_object == null ?
			null :
			((Dupable)p_wrapper.M_object).dup()
		);
	}

	/**
	 * Construct a new instance of <code>Wrapper</code>
	 *
	 * @param p_object
	 *			The object to wrap.
	 */
	public Wrapper(Object p_object) {
		M_object = p_object;
	}

	/**
	 * Dup the instance of <code>Wrapper</code> (including object contents).
	 * This class assumes that its contained object implements
	 * <code>Dupable</code>.
	 *
	 * @return
	 *			The duplicated instance of <code>Wrapper</code>
	 * 			including object contents.
	 * @exception DupNotSupportedError
	 *			If the parent class has not implemented <code>Dupable</code>
	 *			or if the wrapped object has not implemented <code>Dupable</code>.
	 */
	public Dupable dup() throws DupNotSupportedError {
		return (new Wrapper(this));
	}

	/**
	 * Test the object for equality of contents.
	 *
	 * @param p_object
	 *			The object to compare.
	 * @return
	 *			True if equal, otherwise false.
	 */
	public boolean equals(Object p_object) {
		if (p_object != null && p_object instanceof Wrapper) {
			return (Compare.equals(M_object, ((Wrapper)p_object).M_object));
		}
		return (false);
	}

	/**
	 * Get the wrapped object.
	 *
	 * @return
	 *			The wrapped object.
	 */
	public Object getObject() {
		return M_object;
	}

	/**
	 * Return a hash code for this <code>Wrapper</code>.
	 *
	 * @return
	 *			The hash code.
	 */
	public int hashCode() {
		return (M_object != null ? M_object.hashCode() : 0);
	}

	/**
	 * Determine if the wrapped object is null.
	 *
	 * @return
	 *			True if the object is null, otherwise false.
	 */
	public boolean isNull() {
		return (M_object == null);
	}

	/**
	 * Return a string representation of this <code>Wrapper</code>.
	 *
	 * @return
	 *			The string.
	 */
	public String toString() {
		return ("("+(M_object != null ? M_object.toString() : "")+")");
	}
}
