package com.nortatix.core;

/**
 * An exception to report a value that was not found.
 */

public
class NotFoundException extends Exception
{

public
NotFoundException(String message)
{
    super(message);
}
}
