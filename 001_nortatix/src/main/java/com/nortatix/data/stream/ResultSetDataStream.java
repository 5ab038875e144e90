/*
 * Reads a JDBC ResultSet row by row as a stream of TupleData, with a tuple type built from the
 * result set's metadata. The stream keeps one row of lookahead: the constructors move the cursor
 * to the first row, and each next call reads the current row and then moves on. hasNext therefore
 * only reports the result of the last move.
 */
package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TupleData;
import com.nortatix.data.TupleType;
import com.nortatix.data.VoidData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

/**
 * This class creates a tuple stream that contains a ResultSet whose type is
 * transformed to a tuple type.
 */
public class ResultSetDataStream
    extends VoidData
    implements DataStream {
    /**
     * Result set.
     */
    private ResultSet M_resultSet;

    /**
     * Whether the result set is positioned on a row that the next call to
     * next() will return.
     */
    private boolean M_next;

    /**
     * Optional meta data.
     */
    protected Object M_metaData;

    public ResultSetDataStream (ResultSet i_resultSet)
        throws SQLException {
        // The cast picks the names overload, giving TupleType a null name array.
        this (i_resultSet, (String[])null);
    }
    public ResultSetDataStream (ResultSet i_resultSet, Map i_selectMap)
        throws SQLException {
        super (new TupleType (i_resultSet.getMetaData(), i_selectMap));
        M_resultSet = i_resultSet;
        M_next = M_resultSet.next ();
    }
    public ResultSetDataStream (ResultSet i_resultSet, String[] i_names)
        throws SQLException {
        super (new TupleType (i_resultSet.getMetaData(), i_names));
        M_resultSet = i_resultSet;
        M_next = M_resultSet.next ();
    }
    public Dupable dup () {
        throw new Error ("ResultSetDataStream:dup:Not implemented");
    }
    public Object getMetaData () {
        return M_metaData;
    }
    public boolean hasNext () {
        return M_next;
    }
    /**
     * The tuple must be read before the cursor moves, because TupleData takes its values from the
     * current row. A SQLException from either step is rethrown as InvalidDataException carrying
     * its message.
     */
    public DataValue next ()
        throws InvalidDataException {
        try {
            TupleData tuple = new TupleData (M_resultSet, (TupleType)getType ());
            M_next = M_resultSet.next ();
            return tuple;
        }
        catch (SQLException exception) {
            throw new InvalidDataException (new StringBuffer()
                                                .append ("ResultSetDataStream")
                                                .append (":next")
                                                .append (":SQLException")
                                                .append (":")
                                                .append (exception.getMessage())
                                                .toString());
        }
    }
    /**
     * The stored object is only kept and returned; nothing in the stream reads it.
     */
    public void setMetaData (Object i_object) {
        M_metaData = i_object;
    }
}
