/*
 * A data source that also gives indexed access to its values and a size.
 */
package com.nortatix.data.stream;

import com.nortatix.data.DataValue;

public interface DataBuffer extends DataSource {
	public DataValue getData(int index);
	public int getSize();
}
