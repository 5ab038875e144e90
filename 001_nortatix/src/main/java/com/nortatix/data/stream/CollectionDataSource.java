/*
 * Exposes a collection of values as a DataSource. It keeps a reference to the collection, works
 * out a Type from the first element when no type is given, and hands out a new IteratorDataStream
 * over the collection on each getStream call. addAll drains a DataStream into the same collection,
 * and toString prints the elements in parentheses.
 */
package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;
import com.nortatix.data.VoidData;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class CollectionDataSource extends VoidData implements DataSource
{

    protected Collection M_collection;

    /* ******************************** CONSTRUCTORS ************************************ */

    /**
     * Constructor for CollectionDataSource.
     */
    public CollectionDataSource() {
        // Starts with an empty Vector and sets no type here.
        M_collection = new Vector();
    }


    /**
     * Constructor for CollectionDataSource.
     */
    public CollectionDataSource( Collection values ) throws InvalidDataException {
        super( null );
        // The caller's collection is kept, not copied, so later changes to it show up in new
        // streams and in toString.
        M_collection = values;
        Iterator iter = M_collection.iterator();
        // An empty collection gives a null type, which getStream passes on unchanged instead of
        // inferring one later.
        M_type = iter.hasNext() ? Type.create( iter.next() ) : null;
    }


    /**
     * Constructor for CollectionDataSource.
     */
    public CollectionDataSource( Collection values, Type type ) {
        super( type );
        M_collection = values;
    }


    /**
     * Constructor for CollectionDataSource.
     */
    public CollectionDataSource( Object[] values ) throws InvalidDataException {
        // The array elements are copied into a new Vector, so addAll never writes into the
        // caller's array.
        this( new Vector( Arrays.asList( values ) ) );
    }


    /**
     * Constructor for CollectionDataSource.
     */
    public CollectionDataSource( Object[] values, Type type ) {
        this( new Vector( Arrays.asList( values ) ), type );
    }

    /* ******************************* PUBLIC METHODS ************************************ */


    /**
     * Add every object returned by the specified dataStream to
     * this DataSource
     */
    public void addAll( DataStream dataStream ) throws InvalidDataException
    { while( dataStream.hasNext() )
            M_collection.add( dataStream.next() );
    }


    public Dupable dup() {
        throw new Error( "CollectionDataSource:dup:Not implemented" );
    }


    public Collection getCollection() {
        return M_collection;
    }


    public DataStream getStream() throws InvalidDataException {
        // Each call makes an independent stream that holds its own iterator over the live
        // collection, so the collection should not be changed while a stream is being read.
        return new IteratorDataStream( M_collection, getType() );
    }


    public void setType( Type type ) {
        M_type = type;
    }


    public String toString() {
        // Elements are separated by single spaces, so three values print as "(a b c)" and an empty
        // collection as "()".
        StringBuffer sb = new StringBuffer();
        sb.append( "(" );
        Iterator i = getCollection().iterator();
        if( i.hasNext() ) {
            sb.append( i.next() );
            while( i.hasNext() )
                sb.append( " " ).append( i.next() );
        }
        sb.append( ")" );
        return sb.toString();
    }
}
