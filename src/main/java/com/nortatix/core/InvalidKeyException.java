package com.nortatix.core;

/**
 * An exception to report malformed keys.
 */

public
class InvalidKeyException extends Exception
{

public
InvalidKeyException(String message)
{
    super(message);
}
}
