package com.nortatix.core;

/**
 * An exception to report an inability to
 * complete a fragment of a requested task.
 */

public
class IncompleteException extends Exception
{

public
IncompleteException(String message)
{
    super(message);
}
}
