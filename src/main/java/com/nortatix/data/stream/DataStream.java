/*
 * A forward-only sequence of DataValues read through hasNext and next, carrying one metadata
 * object set by the caller.
 */
package com.nortatix.data.stream;

import com.nortatix.data.Data;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;

public interface DataStream extends Data {
	public java.lang.Object getMetaData();
	public boolean hasNext();
	public DataValue next() throws InvalidDataException;
	public void setMetaData(java.lang.Object object);
}
