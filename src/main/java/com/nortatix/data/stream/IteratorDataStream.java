/*
 * Adapts a java.util.Iterator to a DataStream by reading one element ahead. The Collection
 * constructors simply take the collection's iterator. Each constructor pulls the first element,
 * and next returns the held element and pulls the following one. hasNext reports only whether an
 * element is held.
 */
package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;
import com.nortatix.data.VoidData;

import java.util.Collection;
import java.util.Iterator;

public class IteratorDataStream extends VoidData implements DataStream {
	protected DataValue M_data;
	protected Iterator M_iterator;
	/**
	 * True while M_data holds an element not yet returned.
	 */
	protected boolean M_next;
	protected Object M_metaData;

	/**
	 * Constructor.
	 */
	public IteratorDataStream(Collection collection) throws InvalidDataException {
		this(collection.iterator());
	}

	/**
	 * Constructor.
	 */
	public IteratorDataStream(Collection collection,Type type) throws InvalidDataException {
		this(collection.iterator(),type);
	}

	/**
	 * Constructor.
	 */
	public IteratorDataStream(Iterator iterator) throws InvalidDataException {
		super(null);
		M_iterator=iterator;
		if(iterator.hasNext()) {
			Object object=iterator.next();
			M_next=true;
			// The Type is inferred from the first element and assigned before getDataValue runs,
			// so an override that converts through M_type can use it.
			M_type=Type.create(object);
			M_data=getDataValue(object);
		} else {
			M_next=false;
			M_type=null;
			M_data=null;
		}
	}

	/**
	 * Constructor.
	 */
	public IteratorDataStream(Iterator iterator,Type type) throws InvalidDataException {
		super(type);
		M_iterator=iterator;
		if(iterator.hasNext()) {
			M_next=true;
			M_data=getDataValue(iterator.next());
		} else {
			M_next=false;
			M_data=null;
		}
	}

	/**
	 * Dup is not implemented.
	 */
	public Dupable dup() {
		throw new Error("IteratorDataStream:dup:Not implemented");
	}

	public java.lang.Object getMetaData() {
		return M_metaData;
	}

	public boolean hasNext() {
		return M_next;
	}

	/**
	 * Once the iterator is exhausted, this returns null rather than throwing.
	 */
	public DataValue next() throws InvalidDataException {
		DataValue data=M_data;
		if(M_iterator.hasNext()) {
			M_data=getDataValue(M_iterator.next());
		} else {
			M_next=false;
			M_data=null;
		}
		return data;
	}

	public void setMetaData(java.lang.Object object) {
		M_metaData=object;
	}

	/**
	 * This reads the stream through next, so afterwards hasNext is false and the values are
	 * consumed. An exception silently ends the text at that point.
	 */
	public String toString() {
		StringBuffer stringBuffer=new StringBuffer();
		try {
			while(hasNext()) {
				stringBuffer.append(next());
			}
		} catch(Exception exception) {
		}
		return stringBuffer.toString();
	}
}
