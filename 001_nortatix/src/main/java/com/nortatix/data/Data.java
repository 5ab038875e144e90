package com.nortatix.data;

import com.nortatix.core.Dupable;

/**
 * This interface allows the implementation of data values.
 */

public interface Data extends Dupable {


	/**
	 * Returns the type of this object.
	 *
	 * @return a Type.
	 */
	Type getType();

}
