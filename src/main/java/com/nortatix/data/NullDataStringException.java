package com.nortatix.data;

/**
  Exception indicating that a data operation could not be done, do to empty string data.
**/

public
class NullDataStringException extends InvalidDataException {
    /**
        Null constructor
    **/
    public
    NullDataStringException() {
        super();
    }

    /**
        Specialized constructor
    **/

    public
    NullDataStringException(String msg) {
	super(msg);
    }

}
