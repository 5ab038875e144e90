package com.nortatix.core;

/**
 * This is the interface for all classes that are potentially
 * restricted to a related span of time.
 */

public
interface Expirable
{

// New

/**
 * Render the object invalid, ie. expired.
 */

public
void invalidate();

/**
 * Return whether the object is valid, ie.
 * not-expired.
 */

public
boolean isValid();

}
