/*
 * Presents several DataBuffers side by side as one buffer of tuples, where row k is a TupleData
 * whose member i comes from row k of sub-buffer i. Every constructor fills M_buffers and then
 * calls resolveSizeAndType. That method builds the TupleType from the sub-buffers' types and names
 * and sets M_size to the longest sub-buffer's size, and getData and getStream depend on both. With
 * create set, nested joined buffers and tuple-typed buffers are first broken up so their members
 * become separate columns. getStream pairs the sub-buffers' streams in a JoinedDataStream.
 */
package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.core.StringLabel;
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
     * Sub-buffers in column order. getData and the type building skip a null entry, and getStream
     * puts a null stream in its place.
     */
    protected DataBuffer[] M_buffers;
    /**
     * Row count of the join, equal to the largest sub-buffer size, so shorter sub-buffers run out
     * before the last rows.
     */
    protected int M_size;

    /**
     * Leaves M_buffers, M_size and the type unset, so a subclass must call init, or fill M_buffers
     * and call resolveSizeAndType, before the buffer is used.
     */
    protected JoinedDataBuffer () {
        super (null);
    }

	/**
	 * Single-buffer join with create always false, so a tuple-typed buffer stays one member rather
	 * than being split.
	 */
	public JoinedDataBuffer (String name, DataBuffer i_buffer1, String i_name1)
			throws InvalidDataException {
		super (null);
		M_buffers = new DataBuffer[1];
		String [] names = new String[1];
		M_buffers[0] = i_buffer1;
		names[0] = i_name1;
		resolveSizeAndType (name, names, false);
	}
    public JoinedDataBuffer (String name,
                             DataBuffer i_buffer1, String i_name1,
                             DataBuffer i_buffer2, String i_name2, boolean create)
        throws InvalidDataException {
        super (null);
        M_buffers = new DataBuffer[2];
        String [] names = new String[2];
        M_buffers[0] = i_buffer1;
        M_buffers[1] = i_buffer2;
        names[0] = i_name1;
        names[1] = i_name2;
        resolveSizeAndType (name, names, create);
    }
    public JoinedDataBuffer (String name,
                             DataBuffer i_buffer1, String i_name1,
                             DataBuffer i_buffer2, String i_name2,
                             DataBuffer i_buffer3, String i_name3,
                             boolean create)
        throws InvalidDataException {
        super (null);
        M_buffers = new DataBuffer[3];
        String [] names = new String[3];
        M_buffers[0] = i_buffer1;
        M_buffers[1] = i_buffer2;
        M_buffers[2] = i_buffer3;
        names[0] = i_name1;
        names[1] = i_name2;
        names[2] = i_name3;
        resolveSizeAndType (name, names, create);
    }
	/**
	 * Wraps each list from i_ilists in a ListDataBuffer whose type is drawn in step from i_itypes,
	 * then joins them as the List constructor does.
	 */
	public JoinedDataBuffer (String name, Iterator i_ilists, Iterator i_itypes,
							 List i_names, boolean create)
			throws InvalidDataException {
		this (name, assosiateListsWithTypes (i_ilists, i_itypes), i_names, create);
	}
    public JoinedDataBuffer (String name, List i_buffers)
        throws InvalidDataException {
        this (name, i_buffers, (List)null);
    }
    public JoinedDataBuffer (String name, List i_buffers, List i_names)
        throws InvalidDataException {
        this (name, i_buffers, i_names, false);
    }
    public JoinedDataBuffer (String name, List i_buffers, boolean create)
        throws InvalidDataException {
        this (name, i_buffers, (List)null, create);
    }
    /**
     * The List constructors all end here, and a null i_names lets each member take its buffer
     * type's name.
     */
    public JoinedDataBuffer (String name, List i_buffers, List i_names, boolean create)
        throws InvalidDataException {
        super (null);
        init (name, i_buffers, i_names, create);
    }
    public JoinedDataBuffer (String name, DataBuffer[] i_buffers)
        throws InvalidDataException {
        this (name, i_buffers, (String[])null);
    }
    public JoinedDataBuffer (String name, DataBuffer[] i_buffers, boolean create)
        throws InvalidDataException {
        this (name, i_buffers, (String[])null, create);
    }
    public JoinedDataBuffer (String name, DataBuffer[] i_buffers, String[] i_names)
        throws InvalidDataException {
        this (name, i_buffers, i_names, false);
    }
    /**
     * The caller's array becomes M_buffers without a copy, so getBuffers returns that same array
     * unless create replaces it with a flattened one.
     */
    public JoinedDataBuffer (String name, DataBuffer[] i_buffers, String[] i_names,
                             boolean create)
        throws InvalidDataException {
        super (null);
        M_buffers = i_buffers;
        resolveSizeAndType (name, i_names, create);
    }

	/**
	 * Pairs lists and types by position, so i_itypes must yield at least as many items as
	 * i_ilists, and extra types are ignored. Example: lists [a, b] with types [T, U, V] give two
	 * buffers, of types T and U.
	 */
	private final static List assosiateListsWithTypes(Iterator i_ilists, Iterator i_itypes) {
		List buffers = new Vector();
		while ( i_ilists.hasNext() ) {
			List elements = (List)i_ilists.next();
			Type type = (Type)i_itypes.next();
			buffers.add( new ListDataBuffer (type, elements) );
		}
		return buffers;
	}
    public Dupable dup () {
        throw new Error ("JoinedDataBuffer:dup:Not implemented");
    }
    public DataBuffer[] getBuffers () {
        return M_buffers;
    }
    /**
     * Builds a fresh tuple on each call from row i_index of every sub-buffer, checking only the
     * upper bound here. Example: Vector-backed sub-buffers of sizes 3 and 5 give M_size 5, so
     * getData(4) fills member 1, while sub-buffer 0 throws ArrayIndexOutOfBoundsException and
     * member 0 stays as TupleData created it.
     */
    public DataValue getData (int i_index) {
        if (i_index >= M_size)
            throw new ArrayIndexOutOfBoundsException (new StringBuffer()
                                                          .append ("JoinedDataBuffer")
                                                          .append (":getData")
                                                          .append (":Index ")
                                                          .append (i_index)
                                                          .append (" exceeds buffer "
                                                                       + "size ")
                                                          .append (M_size)
                                                          .toString());
        TupleData data = new TupleData ((TupleType)getType ());
        for (int i = 0; i < M_buffers.length; i++) {
            // A failure from either the sub-buffer or setValue is swallowed, so one bad column
            // never stops the rest of the row from being returned.
            try {
                if (M_buffers[i] != null) {
                    data.setValue (i, M_buffers[i].getData (i_index));
                }
            }
            catch (InvalidDataException exception) {}
            catch (ArrayIndexOutOfBoundsException exception) {
                // Sub-buffer 'i' does not contain enough data. Leave this field
                // null
            }
        }
        return data;
    }
    public int getSize () {
        return M_size;
    }
    public DataStream getStream ()
        throws InvalidDataException {
        // Streams are opened now, one per sub-buffer in column order, so the JoinedDataStream sees
        // columns in the same positions as the tuple type.
        DataStream[] streams = new DataStream[M_buffers.length];
        for (int i = 0; i < M_buffers.length; i++) {
            if (M_buffers[i] != null) {
                streams[i] = M_buffers[i].getStream ();
            }
        }
        return new JoinedDataStream (streams, (TupleType)M_type);
    }
    protected void init (String name, List i_buffers,
                         List i_names, boolean create)
        throws InvalidDataException {
        // A null list gives zero sub-buffers, which resolveSizeAndType turns into an empty tuple
        // type with size 0.
        int nBuffers = (i_buffers != null ? i_buffers.size() : 0);
        M_buffers = new DataBuffer[nBuffers];
        for (int i = 0; i < nBuffers; i++) {
            M_buffers[i] = (DataBuffer)i_buffers.get (i);
        }
        String[] names;
        // When i_names is given it must have at least as many entries as i_buffers. It is copied
        // into an array so the list and array forms share resolveSizeAndType.
        if (i_names != null) {
            names = new String[nBuffers];
            for (int i = 0; i < nBuffers; i++) {
                names[i] = (String)i_names.get (i);
            }
        }
        else {
            names = null;
        }
        resolveSizeAndType (name, names, create);
    }
    /**
     * Fills M_size and the type from M_buffers and i_names, flattening first when create is set.
     * Both attributes are assigned only at the end, so an exception while building leaves them as
     * they were. M_buffers, however, is already replaced once flattening completes.
     */
    protected final void resolveSizeAndType (String name, String[] i_names,
                                             boolean create)
        throws InvalidDataException {
        // Flattening collects (buffer, name) pairs as StringLabels in order, then rebuilds
        // M_buffers and the name array from them. Caller names apply only to buffers that are
        // neither joined nor tuple-typed, because nested member ids take their place.
        if (create) {
            // Make sure none of our sub-buffers themselves are joined buffers
            Vector buffers = new Vector();
            for (int i = 0; i < M_buffers.length; i++) {
                if (M_buffers[i] instanceof JoinedDataBuffer) {
                    JoinedDataBuffer joined = (JoinedDataBuffer)M_buffers[i];
                    TupleType joinedType = (TupleType)joined.getType ();
                    // Only one level is flattened: the inner buffer's sub-buffers are taken as
                    // they stand and named by the inner tuple type's member ids.
                    for (int j = 0; j < joined.M_buffers.length; j++) {
                        try {
                            String subBufferName = joinedType.getId (j);
                            buffers.add (new StringLabel (joined.M_buffers[j],
                                                          subBufferName));
                        }
                        catch (NoSuchTypeException exception) {
                            throw new InvalidDataException (new StringBuffer()
                                                                .append ("Joined"
                                                                             + "Data"
                                                                             + "Buffer")
                                                                .append (":resolve"
                                                                             + "Size"
                                                                             + "And"
                                                                             + "Type")
                                                                .append (":No such type")
                                                                .append (":")
                                                                .append ("Buffer ")
                                                                .append (i)
                                                                .append (":")
                                                                .append ("Sub-buffer ")
                                                                .append (j)
                                                                .append (":")
                                                                .append (exception
                                                                             .getMessage ())
                                                                .toString());
                        }
                    }
                }
                else {
                    Type type = M_buffers[i].getType ();
                    if (type instanceof TupleType) {
                        // Split the tuple buffer into one list buffer per member
                        TupleType tupleType = (TupleType)type;
                        // Each member becomes a new ListDataBuffer of that member's type, filled
                        // below by reading the whole tuple stream once. The split copy holds the
                        // data present now and does not follow later changes to the source buffer.
                        int numMemberBuffers = tupleType.getSize ();
                        ListDataBuffer[] memberBuffers = new ListDataBuffer[numMemberBuffers];
                        List[] memberLists = new List[numMemberBuffers];
                        for (int j = 0; j < memberBuffers.length; j++) {
                            memberBuffers[j] = new ListDataBuffer (tupleType.getType (j));
                            memberLists[j] = memberBuffers[j].getList ();
                            try {
                                String subBufferName = tupleType.getId (j);
                                buffers.add (new StringLabel (memberBuffers[j],
                                                              subBufferName));
                            }
                            catch (NoSuchTypeException exception) {
                                throw new InvalidDataException (new StringBuffer()
                                                                    .append ("Joined"
                                                                                 + "Data"
                                                                                 + "Buffer")
                                                                    .append (":resolve"
                                                                                 + "Size"
                                                                                 + "And"
                                                                                 + "Type")
                                                                    .append (":No such type")
                                                                    .append (":")
                                                                    .append ("Buffer ")
                                                                    .append (i)
                                                                    .append (":")
                                                                    .append ("Sub-buffer ")
                                                                    .append (j)
                                                                    .append (":")
                                                                    .append (exception
                                                                                 .getMessage ())
                                                                    .toString());
                            }
                        }
                        DataStream stream = M_buffers[i].getStream ();
                        while (stream.hasNext ()) {
                            TupleData data = (TupleData)stream.next ();
                            for (int j = 0; j < memberBuffers.length; j++) {
                                // Member j of every tuple goes to column j, which keeps rows
                                // aligned across the new buffers.
                                memberLists[j].add (data.getValue (j));
                            }
                        }
                    }
                    else {
                        String bufferName = i_names != null ? i_names[i] : null;
                        buffers.add (new StringLabel (M_buffers[i], bufferName));
                    }
                }
            }
            int buffersSize = buffers.size();
            M_buffers = new DataBuffer[buffersSize];
            i_names = new String[buffersSize];
            for (int i = 0; i < buffersSize; i++) {
                StringLabel label = (StringLabel)buffers.get (i);
                M_buffers[i] = (DataBuffer)label.getObject ();
                i_names[i] = label.getString ();
            }
        }
        // Resolve the joined buffer size (the size of the largest member
        // buffer) and create the type
        int size = 0;
        // The type gets one slot per sub-buffer, and a null sub-buffer's slot is never set.
        TupleType type = new TupleType (name, M_buffers.length);
        Map names = new HashMap();
        for (int i = 0; i < M_buffers.length; i++) {
            if (M_buffers[i] != null) {
                // Adjust size
                int bufferSize = M_buffers[i].getSize ();
                if (bufferSize > size) {
                    size = bufferSize;
                }
                // Set type
                Type bufferType = M_buffers[i].getType ();
                String bufferName = i_names != null ? i_names[i] : null;
                if (bufferName == null) {
                    // Without a caller name, the member is named after its buffer's type.
                    bufferName = bufferType.getName ();
                }
                // Repeated names get a counter suffix. Example: three buffers all named x become
                // x, x2 and x3. The second finds x mapped to 1, stores 2 and renames itself x2.
                // The third finds 2, stores 3 and becomes x3. Each chosen name is then mapped to
                // 1, so it can itself be suffixed later.
                Integer names_i = (Integer)names.get (bufferName);
                if (names_i != null) {
                    int instance_j = names_i.intValue () + 1;
                    names.put (bufferName, new Integer (instance_j));
                    bufferName = new StringBuffer()
                        .append (bufferName)
                        .append (instance_j)
                        .toString();
                }
                names.put (bufferName, new Integer (1));
                type.setType (i, bufferName, bufferType);
            }
        }
        // Initialize attributes last of all
        M_size = size;
        M_type = type;
    }
    /**
     * Writes this object's own text, then each sub-buffer on its own line. A null or empty
     * M_buffers adds nothing after the first line break.
     */
    public String toString () {
        StringBuffer stringBuf = new StringBuffer();
        stringBuf
            .append (super.toString())
            .append ("\n");
        if (M_buffers != null &&
            M_buffers.length > 0) {
            stringBuf.append (M_buffers[0]);
            for (int i = 1; i < M_buffers.length; i++) {
                stringBuf.append ("\n").append (M_buffers[i]);
            }
        }
        return stringBuf.toString ();
    }
}
