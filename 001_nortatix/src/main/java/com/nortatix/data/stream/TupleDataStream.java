package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NoSuchTypeException;
import com.nortatix.data.TupleData;
import com.nortatix.data.TuplePatternType;
import com.nortatix.data.TupleType;
import com.nortatix.data.Type;
import com.nortatix.data.VoidData;

/**
 * This class creates a tuple stream that is a join of a constituent stream
 * with added views of this tuple stream that exposes a subset of the available
 * columns for the data stream.
 */
public class TupleDataStream
    extends VoidData
    implements DataStream {
    /**
     * Constituent stream with which this tuple stream was created.
     */
    private DataStream M_stream;

    /**
     * Optional meta data.
     */
    protected Object M_metaData;

    /**
     * Indicates that M_data contains computed tuple value. When set, the data
     * value contained within M_stream is to be assigned to the tuple element
     * at M_map[0].
     */
    private boolean M_tuplify;

    /**
     * Type map used to create M_data.
     */
    private int[] M_map;

    /**
     * Data value within this stream that is to be returned by the next call to
     * next().
     */
    private TupleData M_data;

    /**
     * Create a view of the specified stream with a view type that supports all
     * the types defined within the stream.
     *
     *  @param  i_stream  Stream to join.
     *  @throws  InvalidDataException  Streams cannot be joined as requested.
     *  Unable to map the stream type to one of the types defined within the
     *  stream.
     */
    public TupleDataStream (DataStream i_stream)
        throws InvalidDataException {
        super (i_stream.getType());
        M_stream = i_stream;
        resolveType (null);
        resolveNext();
    }

	/**
	 * Create a view of the specified stream with the view type.
	 *
	 * Each type contained within the view type must be an existing and
	 * compatible type in the stream's type. The type contained within
	 * the view type itself plays a minor role in the creation of this
	 * view as it determines the data source contains by the view type.
	 * It should otherwise match a convenient type id found in the 
	 * stream type.
	 *  
	 *  @param  i_stream Stream to view.
	 *  @param  i_viewType The type with which the view will be created.
	 */
	public TupleDataStream (DataStream i_stream, TupleType i_viewType)
		throws InvalidDataException {
		this (i_stream, i_viewType, null);
	}

	/**
	 * Create a view of the specified stream with the view type.
	 *
	 *  @param  i_stream Stream to view.
	 *  @param  i_viewType The type with which the view will be created.
	 *  @param  i_map  An optional rearrange map. If null, the stream type
	 *  is checked to contain the types in this view type.
	 */
	public TupleDataStream (DataStream i_stream, TupleType i_viewType, int[] i_map)
		throws InvalidDataException {
		super (i_viewType);
		M_stream = i_stream;
		resolveType (i_map);
		resolveNext();
	}

    public Dupable dup () {
        throw new Error ("TupleDataStream:dup:Not implemented");
    }
    public Object getMetaData () {
        return M_metaData;
    }
    public boolean hasNext () {
        return M_data != null;
    }
    public DataValue next ()
        throws InvalidDataException {
        TupleData next = M_data;
        resolveNext();
        return next;
    }
    private final void resolveNext ()
        throws InvalidDataException {
        if (M_stream.hasNext ()) {
            if (M_tuplify) {
                M_data = new TupleData ((TupleType)M_type);
                M_data.setValue (M_map[0], M_stream.next ());
            }
            else {
                M_data = ((TupleType)M_type).rearrange (((TupleData)M_stream.next ()), M_map);
            }
        }
        else {
            M_data = null;
        }
    }
    private final void resolveType (int[] i_map)
        throws InvalidDataException {
        Type type = M_stream.getType();
        if (type instanceof TupleType) {
            M_tuplify = false;
            if (i_map != null) {
                M_map = i_map;
            }
            else {
                M_map = ((TupleType)M_type).getTypeIndexMap ((TupleType)type);
            }
            // If M_type is a pattern type, it needs to know about the columns
            if (M_type instanceof TuplePatternType) {
                M_type = ((TuplePatternType)M_type).create (M_map);
            }
        }
        else {
            try {
                M_tuplify = true;
                if (i_map != null) {
                    M_map = i_map;
                }
                else {
                    M_map = new int[1];
                    M_map[0] = (M_type instanceof TupleType) ? ((TupleType)M_type).getTypeIndex (type) : 0;
                }
                // Without a view type, recreate M_type as a tuple type
                java.lang.String id = type.getName();
                if (!(M_type instanceof TupleType))
                    M_type = new TupleType (id, type, id);
            }
            catch (NoSuchTypeException exception) {
                throw new InvalidDataException (new StringBuffer()
                                                    .append ("TuplaDataStream:"
                                                                 + "resolveType:"
                                                                 + "Unable to map "
                                                                 + "stream type '")
                                                    .append (type)
                                                    .append ("' to tuple stream"
                                                                 + " type '")
                                                    .append (M_type)
                                                    .append ("'")
                                                    .toString());
            }
        }
    }
    public void setMetaData (Object i_object) {
        M_metaData = i_object;
    }
}
