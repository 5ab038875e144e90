package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TupleData;
import com.nortatix.data.TupleType;
import com.nortatix.data.Type;
import com.nortatix.data.VoidData;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class creates a tuple stream that is a join of <b>n</b> constitute
 * streams. At each iteration, a tuple of <b>n</b> data value elements is
 * returned, one from each of the member streams. The stream continues until
 * <b>all</b> member streams have been exhausted.
 */
public class JoinedDataStream
    extends VoidData
    implements DataStream {
    /**
     * Constituent streams with which this joined stream was created.
     */
    private DataStream[] M_streams;

    /**
     * Optional meta data.
     */
    protected Object M_metaData;

    /**
     * Data value within this stream that is to be returned by the next call to
     * next().
     */
    private DataValue M_data;

    /**
     * Create a joined data stream around two constituent streams.
     *
     *  @param  i_stream1  Streams to be joined.
     *  @param  i_name1  Name to be associated with the constituent stream.
     *  @param  i_stream2  Streams to be joined.
     *  @param  i_name2  Name to be associated with the constituent stream.
     */
    public JoinedDataStream (DataStream i_stream1, String i_name1,
                             DataStream i_stream2, String i_name2)
        throws InvalidDataException {
        super (null);
        M_streams = new DataStream[2];
        String [] names = new String[2];
        M_streams[0] = i_stream1;
        M_streams[1] = i_stream2;
        names[0] = i_name1;
        names[1] = i_name2;
        resolveType (names);
        resolveNext();
    }

    /**
     * Create a joined data stream around three constituent streams.
     *
     *  @param  i_stream1  Streams to be joined.
     *  @param  i_name1  Name to be associated with the constituent stream.
     *  @param  i_stream2  Streams to be joined.
     *  @param  i_name2  Name to be associated with the constituent stream.
     *  @param  i_stream3  Streams to be joined.
     *  @param  i_name3  Name to be associated with the constituent stream.
     */
    public JoinedDataStream (DataStream i_stream1, String i_name1,
                             DataStream i_stream2, String i_name2,
                             DataStream i_stream3, String i_name3)
        throws InvalidDataException {
        super (null);
        M_streams = new DataStream[3];
        String [] names = new String[3];
        M_streams[0] = i_stream1;
        M_streams[1] = i_stream2;
        M_streams[2] = i_stream3;
        names[0] = i_name1;
        names[1] = i_name2;
        names[2] = i_name3;
        resolveType (names);
        resolveNext();
    }

	public JoinedDataStream (Iterator i_ilist, Iterator i_itypes, List i_names)
			throws InvalidDataException {
		this (assosiateListsWithTypes (i_ilist, i_itypes), i_names);
	}
    /**
     * Construct a joined data stream by joining (merging) the specified
     * streams without names, as in:
     * <pre> new JoinedDataStream (streams, (List)null); </pre>
     *
     *  @param  i_streams  Streams to be joined.
     */
    public JoinedDataStream (List i_streams)
        throws InvalidDataException {
        this (i_streams, (List)null);
    }
	public JoinedDataStream (List i_stream1, Type i_dt1, String name1,
							 List i_stream2, Type i_dt2, String name2)
		throws InvalidDataException {
		this ( new IteratorTypeStream(i_stream1, i_dt1), name1,
			   new IteratorTypeStream(i_stream2, i_dt2), name2
		);
	}
	public JoinedDataStream (List i_stream1, Type i_dt1, String name1,
							 List i_stream2, Type i_dt2, String name2,
							 List i_stream3, Type i_dt3, String name3)
		throws InvalidDataException {
		this ( new IteratorTypeStream(i_stream1, i_dt1), name1,
			   new IteratorTypeStream(i_stream2, i_dt2), name2,
			   new IteratorTypeStream(i_stream3, i_dt3), name3
		);
	}
    /**
     * Construct a joined data stream by joining (merging) the specified
     * streams with a set of optional names for each stream.
     *
     *  @param  i_streams  Streams to be joined.
     *  @param  i_names  Optional names to be associated with the streams. If
     *  null, the type for each stream will be obtained and the name contained
     *  within that type will be used.
     */
    public JoinedDataStream (List i_streams, List i_names)
        throws InvalidDataException {
        super (null);
        int nStreams = i_streams.size ();
        M_streams = new DataStream[nStreams];
        String [] names = new String[nStreams];
        for (int i = 0; i < M_streams.length; i++) {
            M_streams[i] = (DataStream)i_streams.get (i);
            if (i_names != null) {
                names[i] = ((i_names.get(i)).toString());
            }
        }
        resolveType (i_names != null ? names : null);
        resolveNext();
    }

    /**
     * Construct a joined data stream by joining (merging) the specified
     * streams without names, as in:
     * <pre> new JoinedDataStream (streams, (String[])null); </pre>
     *
     *  @param  i_streams  Streams to be joined.
     */
    public JoinedDataStream (DataStream[] i_streams)
        throws InvalidDataException {
        this (i_streams, (String[])null);
    }
    /**
     * Construct a joined data stream by joining (merging) the specified
     * streams of the specified type.
     * <p>
     * Each stream must be properly aligned in the tuple that is returned by the
     * next() call.
     *
     *  @param  i_streams  Streams to be joined.
     *  @param  i_type  Type to be used for the tuple.
     */
    public JoinedDataStream (DataStream[] i_streams, TupleType i_type)
        throws InvalidDataException {
        super (i_type);
        M_streams = i_streams;
        resolveNext();
    }
    /**
     * Construct a joined data stream by joining (merging) the specified
     * streams with a set of optional names for each stream.
     *
     *  @param  i_streams  Streams to be joined.
     *  @param  i_names  Optional names to be associated with the streams. If
     *  null, the type for each stream will be obtained and the name contained
     *  within that type will be used.
     */
    public JoinedDataStream (DataStream[] i_streams, String[] i_names)
        throws InvalidDataException {
        super (null);
        M_streams = i_streams;
        resolveType (i_names);
        resolveNext();
    }

	private final static 
	List assosiateListsWithTypes(Iterator i_ilists, Iterator i_itypes)
		throws InvalidDataException {
		List streams = new Vector();
		while ( i_ilists.hasNext() ) {
			List elements = (List)i_ilists.next();
			Type type = (Type)i_itypes.next();
			streams.add( new IteratorTypeStream (elements, type) );
		}
		return streams;
	}

    public Dupable dup () {
        throw new Error ("JoinedDataStream:dup:Not implemented");
    }
    public Object getMetaData () {
        return M_metaData;
    }
    public boolean hasNext () {
        return M_data != null;
    }
    public DataValue next ()
        throws InvalidDataException {
        DataValue next = M_data;
        resolveNext();
        return next;
    }
    private final void resolveNext ()
        throws InvalidDataException {
        TupleData data = new TupleData ((TupleType)M_type);
        int numDeadStreams = 0;
        for (int i = 0; i < M_streams.length; i++) {
            if (M_streams[i] != null &&
                M_streams[i].hasNext ()) {
                data.setValue (i, M_streams[i].next ());
            }
            else {
                numDeadStreams++;
            }
        }
        M_data =  (numDeadStreams == M_streams.length ? null : data );
    }
    private final void resolveType (String[] i_names) {
        // Create the type
        M_type = new TupleType (null, M_streams.length);
        for (int i = 0; i < M_streams.length; i++) {
            if (M_streams[i] != null) {
                // Without names, use the name of each stream's type
                String name = i_names != null ? i_names[i] : M_streams[i].getType().getName();
                ((TupleType)M_type).setType (i, name, M_streams[i].getType());
            }
        }
    }
    public void setMetaData (Object i_object) {
        M_metaData = i_object;
    }
    public String toString () {
        StringBuffer stringBuf = new StringBuffer (super.toString());
        if (M_streams != null &&
            M_streams.length > 0) {
            for (int i = 0; i < M_streams.length; i++) {
                stringBuf.append (" ").append (M_streams[i].hasNext());
            }
        }
        return stringBuf.toString ();
    }
}
