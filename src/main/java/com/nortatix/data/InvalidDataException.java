package com.nortatix.data;

/**
  Exception indicating that a data operation could not be done, probably because the data was invalid.
**/

public
class InvalidDataException extends Exception {

    /**
        Null constructor
    **/
    public
    InvalidDataException() {
    }

    /**
        Specialized constructor
    **/

    public
    InvalidDataException(String msg) {
	super(msg);
    }

}
