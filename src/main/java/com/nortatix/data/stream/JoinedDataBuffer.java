/*
 * Joins several DataBuffers side by side into one buffer of tuples, where entry n is a TupleData
 * whose slot i holds entry n of buffer i. Every public constructor ends in resolveSizeAndType.
 * That method can first flatten nested joins and tuple-typed members into single-field buffers. It
 * then builds the TupleType from the members' Types with unique ids and takes the largest member
 * size as the size. getData and getStream both read the member array and the tuple type fixed
 * there.
 */
package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.core.StringLabel;
import com.nortatix.core.Strings;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NoSuchTypeException;
import com.nortatix.data.TupleData;
import com.nortatix.data.TupleType;
import com.nortatix.data.Type;
import com.nortatix.data.VoidData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class JoinedDataBuffer extends VoidData implements DataBuffer {
	/**
	 * Member buffers in slot order, where slot i feeds tuple field i. Null slots are skipped by
	 * getData, getStream, toString and the unflattened size and type pass.
	 */
	protected DataBuffer[] M_buffers;
	/**
	 * This is the largest member size, not the smallest, so shorter members leave tuple fields
	 * unset at high indexes.
	 */
	protected int M_size;

	/**
	    Constructor.
	 */
	protected JoinedDataBuffer() {
		// Leaves the member array null and the size zero; toString copes with the null array.
		super(null);
	}

	/**
	    Constructor.
	 */
	public JoinedDataBuffer(
		String name,DataBuffer buffer0,String id0
	)
	throws InvalidDataException {
		super(null);
		M_buffers=new DataBuffer[1];
		String[] ids=new String[1];
		M_buffers[0]=buffer0;
		ids[0]=id0;
		resolveSizeAndType(name,ids,false);
	}
	/**
	    Constructor.
	 */
	public JoinedDataBuffer(
		String name,DataBuffer buffer0,String id0
		,DataBuffer buffer1,String id1
		,DataBuffer buffer2,String id2
		,boolean flatten
	)
	throws InvalidDataException {
		super(null);
		M_buffers=new DataBuffer[3];
		String[] ids=new String[3];
		M_buffers[0]=buffer0;
		M_buffers[1]=buffer1;
		M_buffers[2]=buffer2;
		ids[0]=id0;
		ids[1]=id1;
		ids[2]=id2;
		resolveSizeAndType(name,ids,flatten);
	}
	/**
	    Constructor.
	 */
	public JoinedDataBuffer(
		String name,DataBuffer buffer0,String id0
		,DataBuffer buffer1,String id1
		,boolean flatten
	)
	throws InvalidDataException {
		super(null);
		M_buffers=new DataBuffer[2];
		String[] ids=new String[2];
		M_buffers[0]=buffer0;
		M_buffers[1]=buffer1;
		ids[0]=id0;
		ids[1]=id1;
		resolveSizeAndType(name,ids,flatten);
	}
	/**
	    Constructor.
	 */
	public JoinedDataBuffer(
		String name,java.util.Iterator iterator0,java.util.Iterator iterator1,java.util.List ids,boolean flatten
	) throws InvalidDataException {
		this(name,associateListsWithTypes(iterator0,iterator1),ids,flatten);
	}
	/**
	    Constructor.
	 */
	public JoinedDataBuffer(String name,java.util.List buffers) throws InvalidDataException {
		this(name,buffers,null,false);
	}
	/**
	    Constructor.
	 */
	public JoinedDataBuffer(String name,java.util.List buffers,java.util.List ids)
	throws InvalidDataException {
		this(name,buffers,ids,false);
	}
	/**
	    Constructor.
	 */
	public JoinedDataBuffer(
		String name,java.util.List buffers,java.util.List ids,boolean flatten
	) throws InvalidDataException {
		super(null);
		init(name,buffers,ids,flatten);
	}
	/**
	    Constructor.
	 */
	public JoinedDataBuffer(String name,java.util.List buffers,boolean flatten)
	throws InvalidDataException {
		this(name,buffers,null,flatten);
	}
	/**
	    Constructor.
	 */
	public JoinedDataBuffer(String name,DataBuffer[] buffers) throws InvalidDataException {
		this(name,buffers,(String[])null,false);
	}
	/**
	    Constructor.
	 */
	public JoinedDataBuffer(String name,DataBuffer[] buffers,boolean flatten)
	throws InvalidDataException {
		this(name,buffers,(String[])null,flatten);
	}
	/**
	    Constructor.
	 */
	public JoinedDataBuffer(String name,DataBuffer[] buffers,String[] ids) throws InvalidDataException {
		this(name,buffers,ids,false);
	}
	/**
	    Constructor.
	 */
	public JoinedDataBuffer(String name,DataBuffer[] buffers,String[] ids,boolean flatten) throws InvalidDataException {
		super(null);
		// The caller's array is stored as it is; without flattening, later writes to it change
		// this buffer's members.
		M_buffers=buffers; 
		resolveSizeAndType(name,ids,flatten);
	}

	/**
	    Wrap each list of the first iterator in a ListDataBuffer of the
	    matching type of the second iterator.
	 */
	private static final List associateListsWithTypes(Iterator iterator0,Iterator iterator1) {
		List buffers=new Vector();
		while(iterator0.hasNext()) {
			// iterator1 is read once per list, so it must supply a Type for each list in
			// iterator0.
			buffers.add(new ListDataBuffer((Type)iterator1.next(),(List)iterator0.next()));
		}
		return buffers;
	}

	/**
	 * Dup is not implemented.
	 */
	public Dupable dup() {
		throw new Error("JoinedDataBuffer:dup:Not implemented");
	}

	public DataBuffer[] getBuffers() {
		return M_buffers;
	}

	public DataValue getData(int id) {
		// Only the upper bound is checked. Members of sizes 3 and 5 give M_size 5, so ids 3 and 4
		// still pass here.
		if(id>=M_size) {
			throw new ArrayIndexOutOfBoundsException(
				"JoinedDataBuffer:getData:Index "+id+" exceeds buffer size "+M_size
			);
		}
		// A new tuple is built on each call. Fields whose member is null, or whose lookup or
		// setValue throws, are left unset.
		TupleData tuple=new TupleData((TupleType)getType());
		for(int i=0;i<M_buffers.length;i++) {
			try {
				if(M_buffers[i]!=null) {
					tuple.setValue(i,M_buffers[i].getData(id));
				}
			} catch(ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
			} catch(InvalidDataException invalidDataException) {
			}
		}
		return tuple;
	}

	public int getSize() {
		return M_size;
	}

	public DataStream getStream() throws InvalidDataException {
		DataStream[] streams=new DataStream[M_buffers.length];
		for(int i=0;i<M_buffers.length;i++) {
			if(M_buffers[i]!=null) {
				// Null members leave a null entry in the array passed to JoinedDataStream.
				streams[i]=M_buffers[i].getStream();
			}
		}
		return new JoinedDataStream(streams,(TupleType)M_type);
	}

	/**
	    Set the buffers and ids from lists and resolve size and type.
	 */
	protected void init(
		String name,java.util.List buffers,java.util.List ids,boolean flatten
	)
	throws InvalidDataException {
		// A null buffer list yields an empty join. When ids is given, it must hold an id for each
		// buffer.
		int size=buffers!=null ? buffers.size() : 0;
		M_buffers=new DataBuffer[size];
		for(int i=0;i<size;i++) {
			M_buffers[i]=(DataBuffer)buffers.get(i);
		}
		if(ids!=null) {
			String[] idStrings=new String[size];
			for(int i=0;i<size;i++) {
				idStrings[i]=(String)ids.get(i);
			}
			resolveSizeAndType(name,idStrings,flatten);
		} else {
			resolveSizeAndType(name,null,flatten);
		}
	}

	/**
	    Resolve the size as the largest buffer size and build the tuple type
	    from the buffer types, making duplicate ids unique.
	 */
	protected final void resolveSizeAndType(
		String name,String[] ids,boolean flatten
	)
	throws InvalidDataException {
		if(flatten) {
			// Replace joined and tuple typed buffers by their sub-buffers
			Vector buffersids=new Vector();
			for(int i=0;i<M_buffers.length;i++) {
				// A nested join is spliced in one level deep. Its sub-buffers are taken as they
				// are, with the ids its own tuple type already gave them.
				if(M_buffers[i] instanceof JoinedDataBuffer) {
					JoinedDataBuffer buffer=(JoinedDataBuffer)M_buffers[i];
					TupleType type=(TupleType)buffer.getType();
					for(int j=0;j<buffer.M_buffers.length;j++) {
						try {
							buffersids.add(new StringLabel(buffer.M_buffers[j],type.getId(j)));
						} catch(NoSuchTypeException noSuchTypeException) {
							throw new InvalidDataException(
								"JoinedDataBuffer:resolveSizeAndType:No such type:Buffer "+i+":"+
								"Sub-buffer "+j+":"+
								Strings.toString(noSuchTypeException)
							);
						}
					}
				} else {
					Type type=M_buffers[i].getType();
					// A tuple-typed member is split into one ListDataBuffer per field, and its
					// whole stream is read here to fill those lists.
					if(type instanceof TupleType) {
						TupleType tupleType=(TupleType)type; 
						int size=tupleType.getSize();
						ListDataBuffer buffers[]=new ListDataBuffer[size];
						List lists[]=new List[size];
						for(int j=0;j<size;j++) {
							buffers[j]=new ListDataBuffer(tupleType.getType(j));
							lists[j]=buffers[j].getList();
						}
						for(int j=0;j<size;j++) {
							try {
								buffersids.add(new StringLabel(buffers[j],tupleType.getId(j)));
							} catch(NoSuchTypeException noSuchTypeException) {
								throw new InvalidDataException(
									"JoinedDataBuffer:resolveSizeAndType:No such type:Buffer "+i+":"+
									"Sub-buffer "+j+":"+
									Strings.toString(noSuchTypeException)
								);
							}
						}
						DataStream dataStream=M_buffers[i].getStream();
						while(dataStream.hasNext()) {
							TupleData tupleData=(TupleData)dataStream.next();
							for(int j=0;j<size;j++) {
								lists[j].add(tupleData.getValue(j));
							}
						}
					} else {
						// Other members use the given id, or the Type's own id when no ids were
						// passed. The rebuilt array below then replaces the caller's ids.
						String id=ids!=null ? ids[i] : type.getId();
						buffersids.add(new StringLabel(M_buffers[i],id));
					}
				}
			}
			int size=buffersids.size();
			M_buffers=new DataBuffer[size];
			ids=new String[size];
			for(int i=0;i<size;i++) {
				StringLabel stringLabel=(StringLabel)buffersids.get(i);
				M_buffers[i]=(DataBuffer)stringLabel.getObject();
				ids[i]=stringLabel.getString();
			}
		}
		int maxSize=0;
		// The tuple has one field per member slot, including null slots, which stay unset.
		TupleType type=new TupleType(name,null,M_buffers.length);
		Map map=new HashMap();
		for(int i=0;i<M_buffers.length;i++) {
			if(M_buffers[i]!=null) {
				int size=M_buffers[i].getSize();
				if(size>maxSize) {
					maxSize=size;
				}
				Type typeI=M_buffers[i].getType();
				String id=ids!=null ? ids[i] : null;
				if(id==null) {
					id=typeI.getDataName();
				}
				// Duplicate ids get the use count appended. For ids x, x, x the map goes x=1, then
				// x=2 giving x2, then x=3 giving x3, and each new id is recorded with count 1.
				Integer uses=(Integer)map.get(id);
				if(uses!=null) {
					int j=uses.intValue()+1;
					map.put(id,new Integer(j));
					id=id+j;
				}
				map.put(id,new Integer(1));
				// setId is called on the Type object the member returned, and that same object
				// becomes tuple field i.
				typeI.setId(id);
				type.setType(i,typeI);
			}
		}
		M_size=maxSize;
		M_type=type;
	}

	/**
	 * Stringify this buffer.
	 */
	public String toString() {
		StringBuffer stringBuffer=new StringBuffer();
		// Members' strings are joined with newlines. When slot 0 is null, the text starts with a
		// newline if a later slot is set.
		if(M_buffers!=null && M_buffers.length>0) {
			if(M_buffers[0]!=null) {
				stringBuffer.append(M_buffers[0]);
			}
			for(int i=1;i<M_buffers.length;i++) {
				if(M_buffers[i]!=null) {
					stringBuffer.append("\n"+M_buffers[i]);
				}
			}
		}
		return stringBuffer.toString();
	}
}
