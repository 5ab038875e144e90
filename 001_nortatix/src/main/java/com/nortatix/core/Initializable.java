package com.nortatix.core;

import java.util.Properties;

/**
 * Implementations of <code>Initializable</code> are objects that can
 * be configured with properties prior to use.
 */
public interface Initializable {

	/**
	 * Initialize the object with properties.
	 *
	 * @param p_configuration
	 *			The properties with which to initialize.
	 * @return
	 *			The initialized object.
	 * @exception InvalidParameterException
	 *			For irrecoverable errors.
	 */
	public Initializable init(Properties p_configuration)
		throws InvalidParameterException;
}
