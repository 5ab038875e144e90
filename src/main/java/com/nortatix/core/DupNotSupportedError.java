package com.nortatix.core;

/**
 * An error to take the place of CloneNotSupported exception that
 * is part of Object.clone().
 **/

public
class DupNotSupportedError extends Error
{

public
DupNotSupportedError(String message)
{
    super(message);
}

}
