package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.io.Serializable;

/**
Interface implemented by <code>DataValue</code> objects.
*/
public interface Data extends Dupable, Serializable {

/**
Returns the type that describes this value.

@return Type for this object
*/
public Type getType();

}
