/*
 * Keeps data values in a List for access by index. The constructors either take a caller's list or
 * fill a new Vector from a stream, a separated string or an array, and getData and getSize then
 * read that list.
 */
package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class ListDataBuffer
    extends CollectionDataSource
    implements DataBuffer {

    public ListDataBuffer () {
        super();
    }
    public ListDataBuffer (Type i_type) {
        super (new Vector(), i_type);
    }
    public ListDataBuffer (Type i_type, DataStream i_stream)
        throws InvalidDataException {
        super (new Vector(), i_type);
        // Values are stored as read when the stream already has the requested type; otherwise each
        // one is converted through toData.
        if (i_type.equals (i_stream.getType())) {
            while (i_stream.hasNext ()) {
                M_collection.add (i_stream.next ());
            }
        }
        else {
            while (i_stream.hasNext ()) {
                M_collection.add (i_type.toData (i_stream.next ()));
            }
        }
    }

	public ListDataBuffer (Type i_type, String i_data) 
		throws InvalidDataException {
		this (i_type, i_data, ' ');
	}

	public ListDataBuffer (Type i_type, String i_data, char i_separator) 
		throws InvalidDataException {
		super (new Vector(), i_type);
		int index = 0;
		// Splits on each separator. Example with a space: "1 2 " yields tokens 1 and 2 with no
		// trailing empty token, while "1  2" yields 1, an empty token and 2. An empty string
		// yields no values.
		while ( i_data.length() > 0 ) {
			String token;
			index = i_data.indexOf(i_separator);
			if ( index < 0 ) {
				token = i_data;
				i_data = "";
			} else {
				token = i_data.substring(0, index);
				i_data = i_data.substring(index+1);
			}
			M_collection.add(i_type.toData(token, null) );
		}
	}

    public ListDataBuffer (Type i_type, List i_list) {
        super (i_list, i_type);
    }
    public ListDataBuffer (DataStream i_stream)
        throws InvalidDataException {
        super (new Vector(), i_stream.getType());
        while (i_stream.hasNext ()) {
            M_collection.add (i_stream.next ());
        }
    }
    public ListDataBuffer (List i_list)
        throws InvalidDataException {
        super (i_list);
    }
    public ListDataBuffer (Object[] i_objects)
        throws InvalidDataException {
        super (new Vector (Arrays.asList (i_objects)));
    }
    public ListDataBuffer (Object[] i_objects, Type i_type) {
        super (new Vector (Arrays.asList (i_objects)), i_type);
    }
    public Dupable dup () {
        throw new Error ("ListDataBuffer:dup:Not implemented");
    }
    /**
     * Casts the stored element, so a list holding anything other than DataValue objects fails here
     * rather than at construction.
     */
    public DataValue getData (int i) {
        return (DataValue)((List)M_collection).get (i);
    }
    public List getList () {
        return (List)getCollection();
    }
    public int getSize () {
        return M_collection.size ();
    }
}
