package com.nortatix.core;

/**
 * An exception to report parameters that fail to
 * satisfy a particular context for an interface
 * or a product.
 */

public
class InvalidParameterException extends Exception
{

public
InvalidParameterException(String message)
{
    super(message);
}
}
