/*
 * Holds a Java collection of raw objects as a data source whose Type is either given or inferred
 * from the first element. getStream hands out a new IteratorDataStream over that collection.
 * addAll and toString read and write the same collection field.
 */
package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;
import com.nortatix.data.VoidData;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class CollectionDataSource extends VoidData implements DataSource {
	/**
	 * The backing collection. The Collection constructors keep the caller's reference, while the
	 * array constructors wrap a new Vector built from the array.
	 */
	protected Collection M_collection;

	/**
    	Constructor.
	 */
	public CollectionDataSource() {
		M_collection=new Vector();
	}

	/**
    	Constructor.
	 */
	public CollectionDataSource(Collection data) throws InvalidDataException {
		super(null);
		M_collection=data;
		Iterator iterator=data.iterator();
		if(iterator.hasNext()) {
			// The Type is inferred from the first element only; an empty collection leaves the
			// type null.
			M_type=Type.create(iterator.next());
		} else {
			M_type=null;
		}
	}

	/**
    	Constructor.
	 */
	public CollectionDataSource(Collection data,Type type) {
		super(type);
		M_collection=data;
	}

	/**
    	Constructor.
	 */
	public CollectionDataSource(Object[] data) throws InvalidDataException {
		this(new Vector(Arrays.asList(data)));
	}

	/**
    	Constructor.
	 */
	public CollectionDataSource(Object[] data,Type type) {
		this(new Vector(Arrays.asList(data)),type);
	}

	/**
	 * Drains the given stream to its end, adding each DataValue it yields to the backing
	 * collection.
	 */
	public void addAll(DataStream dataStream) throws InvalidDataException {
		while(dataStream.hasNext()) {
			M_collection.add(dataStream.next());
		}
	}

	/**
	 * Dup is not implemented.
	 */
	public Dupable dup() {
		throw new Error("CollectionDataSource:dup:Not implemented");
	}

	public Collection getCollection() {
		return M_collection;
	}

	public DataStream getStream() throws InvalidDataException {
		// Each call starts a new stream at the collection's beginning, using the current type.
		return new IteratorDataStream(M_collection,getType());
	}

	public void setType(Type type) {
		M_type=type;
	}

	/**
	 * Stringify this source.
	 */
	public String toString() {
		StringBuffer stringBuffer=new StringBuffer();
		Type type=getType();
		if(type!=null) {
			stringBuffer.append(type.xmlStart());
			// The catch sits outside the loop, so one failing conversion appends its message and
			// leaves out the remaining elements, and the closing tag is still written.
			try {
				for(Iterator iterator=getCollection().iterator();iterator.hasNext();) {
					stringBuffer.append(Strings.toXML(type.toData(iterator.next())));
				}
			} catch(InvalidDataException invalidDataException) {
				stringBuffer.append("CollectionDataSource:toString:InvalidDataException:"+Strings.toString(invalidDataException));
			}
			stringBuffer.append(type.xmlEnd());
		} else {
			// With no type, elements are appended by their own toString with no separator.
			for(Iterator iterator=getCollection().iterator();iterator.hasNext();) {
				stringBuffer.append(iterator.next());
			}
		}
		return stringBuffer.toString();
	}
}
