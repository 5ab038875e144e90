/*
 * An enumeration stream that converts each raw element through its Type's toData before returning
 * it.
 */
package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;

import java.util.Enumeration;

public class EnumeratorTypeStream extends EnumeratorDataStream {
	/**
    	Constructor.
	 */
	public EnumeratorTypeStream(Enumeration enumerator) throws InvalidDataException {
		super(enumerator);
	}

	/**
    	Constructor.
	 */
	public EnumeratorTypeStream(Enumeration enumerator,Type type) throws InvalidDataException {
		super(enumerator,type);
	}

	/**
	 * Dup is not implemented.
	 */
	public Dupable dup() {
		throw new Error("EnumeratorTypeStream:dup:Not implemented");
	}

	protected DataValue getDataValue(Object object) throws InvalidDataException {
		// This needs M_type; both base constructors assign it before the first call.
		return M_type.toData(object);
	}
}
