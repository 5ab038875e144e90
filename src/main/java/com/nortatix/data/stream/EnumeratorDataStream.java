/*
 * Adapts a java.util.Enumeration to a DataStream by reading one element ahead. Each constructor
 * pulls the first element, and each next call returns the held element and pulls the following
 * one. hasNext only reports whether an element is held, so it never touches the enumeration.
 */
package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;
import com.nortatix.data.VoidData;

import java.util.Enumeration;

public class EnumeratorDataStream extends VoidData implements DataStream {
	protected DataValue M_data;
	protected Enumeration M_enumerator;
	/**
	 * True while M_data holds an element not yet returned.
	 */
	protected boolean M_next;
	protected Object M_metaData;

	/**
    	Constructor.
	 */
	public EnumeratorDataStream(Enumeration enumerator) throws InvalidDataException {
		super(null);
		M_enumerator=enumerator;
		if(enumerator.hasMoreElements()) {
			Object object=enumerator.nextElement();
			M_next=true;
			// The Type is set before getDataValue runs, so an override that converts through
			// M_type can already use it.
			M_type=Type.create(object);
			M_data=getDataValue(object);
		} else {
			M_next=false;
			M_type=null;
			M_data=null;
		}
	}

	/**
    	Constructor.
	 */
	public EnumeratorDataStream(Enumeration enumerator,Type type) throws InvalidDataException {
		super(type);
		M_enumerator=enumerator;
		if(enumerator.hasMoreElements()) {
			M_next=true;
			M_data=getDataValue(enumerator.nextElement());
		} else {
			M_next=false;
			M_data=null;
		}
	}

	/**
	 * Dup is not implemented.
	 */
	public Dupable dup() {
		throw new Error("EnumeratorDataStream:dup:Not implemented");
	}

	public java.lang.Object getMetaData() {
		return M_metaData;
	}

	public boolean hasNext() {
		return M_next;
	}

	/**
	 * Once the enumeration is exhausted, this returns null rather than throwing.
	 */
	public DataValue next() throws InvalidDataException {
		DataValue data=M_data;
		if(M_enumerator.hasMoreElements()) {
			M_data=getDataValue(M_enumerator.nextElement());
		} else {
			M_next=false;
			M_data=null;
		}
		return data;
	}

	public void setMetaData(java.lang.Object object) {
		M_metaData=object;
	}
}
