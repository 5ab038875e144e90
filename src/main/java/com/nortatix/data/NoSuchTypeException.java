package com.nortatix.data;

/**
  Exception indicating that a type was not found.
**/

public
class NoSuchTypeException extends Exception {

    /**
        Specialized constructor
    **/
    public
    NoSuchTypeException(String msg) {
	super(msg);
    }
}
