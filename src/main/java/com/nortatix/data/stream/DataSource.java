/*
 * Data that can produce a DataStream over its values.
 */
package com.nortatix.data.stream;

import com.nortatix.data.Data;
import com.nortatix.data.InvalidDataException;

public interface DataSource extends Data {
	public DataStream getStream() throws InvalidDataException;
}
