package com.nortatix.core;

/**
 * An exception to report two objects that are
 * not compatible with each other.
 **/

public
class MismatchException extends Exception
{

// Properties

private Object M_first;
private Object M_second;

// Constructors

/**
 * Set <code>M_first</code> and <code>M_second</code>.
 **/

public
MismatchException(Object first, Object second)
{
    M_first = first;
    M_second = second;
}

// Messages

/**
 * Return <code>M_first</code>.
 **/

public
Object getFirst()
{
    return M_first;
}

/**
 * Return the formatted message built from the
 * string equivalents of the objects.
 */

public
String getMessage()
{
    return M_first
	+" is not compatible with "
	+M_second;
}

/**
 * Return <code>M_second</code>.
 **/

public
Object getSecond()
{
    return M_second;
}
}
