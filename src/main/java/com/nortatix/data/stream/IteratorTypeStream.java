/*
 * An iterator stream that converts each raw element through its Type's toData before returning it.
 * The type is given or inferred from the first element.
 */
package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;

import java.util.Collection;
import java.util.Iterator;

public class IteratorTypeStream extends IteratorDataStream {
	/**
	 * Constructor.
	 */
	public IteratorTypeStream(
		Collection collection
	) throws InvalidDataException {
		super(collection);
	}

	/**
	 * Constructor.
	 */
	public IteratorTypeStream(Collection collection,Type type) throws InvalidDataException {
		super(collection,type);
	}

	/**
	 * Constructor.
	 */
	public IteratorTypeStream(Iterator iterator) throws InvalidDataException {
		super(iterator);
	}

	/**
	 * Constructor.
	 */
	public IteratorTypeStream(Iterator iterator,Type type) throws InvalidDataException {
		super(iterator,type);
	}

	/**
	 * Dup is not implemented.
	 */
	public Dupable dup() {
		throw new Error("IteratorTypeStream:dup:Not implemented");
	}

	protected DataValue getDataValue(Object object) throws InvalidDataException {
		// This needs M_type; the base constructors assign it before the first call, including when
		// it is inferred.
		return M_type.toData(object);
	}
}
