package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NullDataException;
import com.nortatix.data.Type;
import com.nortatix.data.VoidData;

public class StreamDataSource
    extends VoidData
    implements DataSource {
    protected DataBuffer M_buffer; // Pseudo cache
    protected DataStream M_stream;

    public StreamDataSource (DataBuffer i_buffer) {
        super (i_buffer.getType());
        M_buffer = i_buffer;
        M_stream = null;
    }
    public StreamDataSource (DataStream i_stream) {
        super (i_stream.getType());
        M_buffer = null;
        M_stream = i_stream;
    }
    public StreamDataSource (DataStream i_stream, boolean i_buffer)
        throws InvalidDataException {
        super (i_stream.getType());
        if (i_buffer) {
            M_buffer = new ListDataBuffer (i_stream);
            M_stream = null;
        }
        else {
            M_buffer = null;
            M_stream = i_stream;
        }
    }
    protected StreamDataSource (StreamDataSource i_stuff)
        throws InvalidDataException {
        super (i_stuff, false);
        if (i_stuff != null) {
            M_buffer = i_stuff.getBuffer ();
            M_stream = null;
        }
    }
    public Dupable dup () {
        throw new Error ("StreamDataSource:dup:Not implemented");
    }
    /**
     * Returns a buffer if already available or builds (caching) a buffer for
     * the stream if necessary.
     */
    public DataBuffer getBuffer ()
        throws InvalidDataException {
        if (M_buffer == null) {
            M_buffer = new ListDataBuffer (getStream ());
        }
        return M_buffer;
    }
    /**
     * Returns a buffer of a given type creating it (and caching it) if
     * necessary.
     */
    public DataBuffer getBuffer (Type i_type)
        throws InvalidDataException {
        if (M_buffer == null ||
            !M_buffer.getType().equals(i_type)) {
            M_buffer = new ListDataBuffer (i_type, getStream());
        }
        return M_buffer;
    }
    /**
     * Returns the stream.
     * <p>
     * A stream that has been set is returned once and then cleared. Otherwise
     * a new stream is obtained from the cached buffer.
     */
    public DataStream getStream()
        throws InvalidDataException {
        if (M_stream != null) {
            DataStream stream = M_stream;
            M_stream = null; // Invalidate stream field
            return stream;
        }
        if (M_buffer != null) {
            return M_buffer.getStream();
        }
        // Invalid data source
        throw new NullDataException (new StringBuffer()
                                            .append ("StreamDataSource")
                                            .append (":getStream")
                                            .append (":No stream")
                                            .toString());
    }
    public boolean isBuffered () {
        return M_buffer != null;
    }
    /**
     * Makes the argument be part of this data source instance. No copying is
     * made.
     */
    public void setBuffer (DataBuffer i_buffer) {
        M_buffer = i_buffer;
    }
    /**
     * Makes the argument be part of this data source instance. No copying is
     * made.
     */
    public void setStream (DataStream i_stream) {
        M_stream = i_stream;
    }
    public String toString () {
        StringBuffer stringBuf = new StringBuffer();
        if (isBuffered ()) {
            try {
                stringBuf.append ("(");
                DataStream stream = getStream ();
                if (stream.hasNext ()) {
                    stringBuf.append (stream.next ());
                    while (stream.hasNext ()) {
                        stringBuf.append (" ").append (stream.next());
                    }
                }
                stringBuf.append (")");
            }
            catch (InvalidDataException exception) {
                throw new Error (new StringBuffer()
                                     .append ("StreamDataSource")
                                     .append (":toString")
                                     .append (":InvalidDataException")
                                     .append (":")
                                     .append (exception.getMessage())
                                     .toString());
            }
        }
        else {
            stringBuf.append (getType().toString());
        }
        return stringBuf.toString();
    }
}
