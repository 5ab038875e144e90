package com.nortatix.core;

import java.util.Properties;

/**
 * This the interface to support parameter-based
 * initialization.
 */

public
interface Initializable
{

/**
 * Initialize this object via <code>parameters</code>.
 *
 * @param 	parameters	Initialization parameters
 */

public
void init(Properties parameters)
    throws
	InvalidParameterException
;
}
