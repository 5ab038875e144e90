package com.nortatix.core;

/**
 * This is the interface for all classes that can lookup a
 * value using a passed in key. The context in which the
 * lookup is done is embodied in the instance itself.
 */

public
interface Loader
{

/**
 * Load the value for <code>key</code>.
 */

public
Object load(Object key)
    throws
	NotFoundException
;
}
