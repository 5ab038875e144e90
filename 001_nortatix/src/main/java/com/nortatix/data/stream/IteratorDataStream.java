/*
 * Turns an Iterator into a DataStream by reading one element ahead. Each constructor fetches and
 * converts the first element, and next hands back the buffered value while converting the one
 * after it. hasNext only reports whether a value is buffered, and the type is either given or
 * taken from the first element.
 */
package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;
import com.nortatix.data.VoidData;

import java.util.Collection;
import java.util.Iterator;

public class IteratorDataStream extends VoidData implements DataStream
{

    /**
     * Converted element that the next call to next returns; null once the iterator is exhausted.
     */
    protected DataValue M_data;

    protected Iterator M_iterator;

    /**
     * True while M_data holds an element that has not been returned yet.
     */
    protected boolean  M_next;

    protected Object M_metaData;
    /* ******************************************* CONSTRUCTORS ****************************************************/

    public IteratorDataStream( Collection collection ) throws InvalidDataException
    { this( collection.iterator() );
    }


    public IteratorDataStream( Collection collection, Type type ) throws InvalidDataException
    { this( collection.iterator(), type );
    }


    /**
     * Constructor for IteratorDataStream.
     */
    public IteratorDataStream( Iterator iterator ) throws InvalidDataException {
        super( null );
        M_iterator = iterator;
        if( iterator.hasNext() ){
            Object o = iterator.next();
            M_next = true;
            // The type is derived from the first raw element alone.
            M_type = Type.create( o );
            M_data = getDataValue( o );
        }else{
            M_next = false;
            M_type = null;
            M_data = null;
        }
    }


    /**
     * Constructor for IteratorDataStream.
     */
    public IteratorDataStream( Iterator iterator, Type type ) throws InvalidDataException {
        super( type );
        M_iterator = iterator;
        if( iterator.hasNext() ){
            M_next = true;
            M_data = getDataValue( iterator.next() );
        }else{
            M_next = false;
            M_data = null;
        }
    }

    /* ************************************* PUBLIC METHODS ****************************************************/

    public Dupable dup(){
        throw new Error( "IteratorDataStream:dup:Not implemented" );
    }
    public Object getMetaData(){
        return M_metaData;
    }
    public boolean hasNext(){
        return M_next;
    }
    public DataValue next() throws InvalidDataException{
        // Because of the look-ahead, a conversion failure for an element surfaces from the call
        // that returns the element before it. For [x, y], the first next returns x and converts y,
        // the second returns y and clears the flag, and any further call returns null rather than
        // throwing.
        DataValue data = M_data;
        if( M_iterator.hasNext() )
            M_data = getDataValue( M_iterator.next() );
        else{
            M_next = false;
            M_data = null;
        }
        return data;
    }
    public void setMetaData( Object metaData ){
        M_metaData = metaData;
    }
}
