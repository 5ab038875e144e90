package com.nortatix.core;

/**
 * An exception for when a type is not found.
 */
public class TypeNotFoundException extends NotFoundException {

    /**
    * Create an instance of <tt>TypeNotFoundException</tt>.
    *
    * @param msg The exception message
    */
    public TypeNotFoundException (String msg) {
        super (msg);
    }

}
