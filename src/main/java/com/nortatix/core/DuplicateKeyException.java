package com.nortatix.core;

/**
 * An exception to report attempts to insert a duplicate key.
 */

public
class DuplicateKeyException extends InvalidKeyException
{

public
DuplicateKeyException(String message)
{
    super(message);
}
}
