package com.nortatix.core;

/**
 * This is the interface that underpins our alternative to
 * <code>Object.clone()</code>.
 **/

public
interface Dupable
{
/**
 * Return a Dupd instance of this object if Dupd is supported.
 * If Dupd is not supported, then a DupNotSupportedError is thrown.
 **/

public
Dupable dup()
    throws DupNotSupportedError
;

}
