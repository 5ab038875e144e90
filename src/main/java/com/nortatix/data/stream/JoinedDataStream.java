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
 *	A joined DataStream connects the data of more then one DataStream into
 *	a single DataStream.  If any of the joined DataStreams' type are not
 *	of TupleType, the Type of each joined DataStream is mapped to the
 *	equivalent index of the joined DataStream.
 */
public class JoinedDataStream
	extends VoidData
	implements DataStream
{

	protected Object M_metaData;

	private DataValue M_data;
	private DataStream M_streams[];

	/**
	 *	Constructs a JoinedDataStream from two DataStreams.  Each
	 *	stream's type will have the specified id in the tuple.
	 */
	public JoinedDataStream( DataStream x_stream, String x_id,
			DataStream y_stream, String y_id )
		throws InvalidDataException
	{
		super((TupleType)null);

		M_streams = new DataStream[2];
		String l_ids[] = new String[2];

		M_streams[0] = x_stream;
		M_streams[1] = y_stream;

		l_ids[0] = x_id;
		l_ids[1] = y_id;

		// Complete the construction phase.
		//
		this.resolveType(l_ids);
		this.resolveNext();
	}

	/**
	 *	Constructs a JoinedDataStream from three DataStreams.  Each
	 *	stream's type will have the specified id in the tuple.
	 */
	public JoinedDataStream( DataStream x_stream, String x_id,
			DataStream y_stream, String y_id, DataStream z_stream, String z_id )
		throws InvalidDataException
	{
		super((TupleType)null);

		M_streams = new DataStream[3];
		String l_ids[] = new String[3];

		M_streams[0] = x_stream;
		M_streams[1] = y_stream;
		M_streams[2] = z_stream;

		l_ids[0] = x_id;
		l_ids[1] = y_id;
		l_ids[2] = z_id;

		// Complete the construction phase.
		//
		this.resolveType(l_ids);
		this.resolveNext();
	}

	/**
	 *	Constructs a joined DataStream with the specified list
	 *	of identifiers.  The identifier will appear for each
	 *	corresponding type found in each corresponding list.
	 */
	public JoinedDataStream( Iterator l_lists, Iterator l_types,
			List l_ids )
		throws InvalidDataException
	{
		this(associateListsWithTypes(l_lists,l_types),l_ids);
	}

	/**
	 *	Constructs a joined DataStream with the specified list
	 *	of DataStream objects.  The id of each DataStream's type
	 *	is left unchanged.
	 */
	public JoinedDataStream( List l_streams )
		throws InvalidDataException
	{
		this(l_streams,null);
	}

	/**
	 *	Constructs a joined DataStream with the specified list
	 *	of DataStream objects.  An identifier, found in the
	 *	ids list, will be placed in the corresponding type
	 *	found at the same index within l_streams.
	 */
	public JoinedDataStream( List l_streams, List ids )
		throws InvalidDataException
	{
		super((TupleType)null);

		int x_count = l_streams.size();

		M_streams = new DataStream[x_count];
		String l_ids[] = (ids != null) ? new String[x_count] : null;

		for (int i = 0; i < M_streams.length; i++)
		{
			M_streams[i] = (DataStream)l_streams.get(i);
			if (l_ids != null)
			{
				l_ids[i] = ids.get(i).toString();
			}

		}

		// Complete the construction phase.
		//
		this.resolveType(l_ids);
		this.resolveNext();
	}

	/**
	 *	Constructs a joined DataStream with the specified list
	 *	of DataStream objects.  The id of each DataStream's type
	 *	is left unchanged.
	 */
	public JoinedDataStream( DataStream l_streams[] )
		throws InvalidDataException
	{
		this(l_streams,(String[])null);
	}

	/**
	 *	Constructs a joined DataStream with the given Type and
	 *	the specified list of DataStream objects.
	 */
	public JoinedDataStream( DataStream l_streams[], TupleType l_type )
		throws InvalidDataException
	{
		super(l_type);

		M_streams = l_streams;

		// Complete the construction phase.
		//
		this.resolveNext();
	}

	/**
	 *	Constructs a joined DataStream with the specified list
	 *	of DataStream objects.  An identifier, found in the
	 *	ids list, will be placed in the corresponding type
	 *	found at the same index within l_streams.
	 */
	public JoinedDataStream( DataStream l_streams[], String l_ids[] )
		throws InvalidDataException
	{
		super((TupleType)null);

		M_streams = l_streams;

		// Complete the construction phase.
		//
		this.resolveType(l_ids);
		this.resolveNext();
	}

	/**
	 *	Pairs each list with its type into an IteratorTypeStream
	 *	and returns the streams in a list.
	 */
	private static final List associateListsWithTypes( Iterator l_lists,
			Iterator l_types )
		throws InvalidDataException
	{
		List l_list = new Vector();

		while (l_lists.hasNext())
		{
			l_list.add(new IteratorTypeStream((List)l_lists.next(),
				(Type)l_types.next()));
		}

		return l_list;
	}

	/**
	 *	Returns a duplication of this object.
	 */
	public Dupable dup()
	{
		// *** Need to implement.
		//
		throw new Error("JoinedDataStream:dup:Not implemented");
	}

	/**
	 *	Returns an object of user-defined meta-data about
	 *	this DataStream.
	 */
	public Object getMetaData()
	{
		return M_metaData;
	}

	/**
	 *	Returns true if any of the joined DataStreams has data
	 *	left; otherwise false is returned.
	 */
	public boolean hasNext()
	{
		return M_data != null;

	}

	/**
	 *	Returns the next Data object from this DataStream.
	 *	The Data object returned is guaranteed to be valid
	 *	within this DataStream's Type.
	 *
	 *	<p><b>WARNING</b><br>
	 *	This method is not thread-safe.
	 */
	public DataValue next()
		throws InvalidDataException
	{
		DataValue l_data = M_data;

		this.resolveNext();

		return l_data;
	}

	/**
	 *	Resolves the next tuple to return from this JoinedDataStream.
	 */
	private final void resolveNext()
		throws InvalidDataException
	{
		// Resolve the next set of Data.
		//
		TupleData l_data = new TupleData((TupleType)M_type);
		int x_ended = 0;

		for (int i = 0; i < M_streams.length; i++)
		{
			if (M_streams[i] != null && M_streams[i].hasNext())
			{
				l_data.setValue(i,M_streams[i].next());

			}
			else
			{
				x_ended++;
			}
		}

		M_data = (x_ended==M_streams.length)?(null):(l_data);
	}

	/**
	 *	Resolves this JoinedDataStream's TupleType from each
	 *	DataStream's type.  Each type is aliased with the
	 *	corresponding String id.
	 */
	private final void resolveType( String l_ids[] )
	{
		M_type = new TupleType(null,null,M_streams.length);

		for (int i = 0; i < M_streams.length; i++)
		{
			if (M_streams[i] != null)
			{
				Type l_type = M_streams[i].getType();

				if (l_ids != null)
				{
					l_type.setId(l_ids[i]);
				}

				((TupleType)M_type).setType(i,l_type);
			}
		}
	}

	/**
	 *	Sets an object of user-defined meta-data about
	 *	this DataStream.
	 */
	public void setMetaData( Object l_data )
	{
		M_metaData = l_data;
	}

	/**
	 *	Returns a printable representation of this object.
	 */
	public String toString()
	{
		StringBuffer l_buffer = new StringBuffer(super.toString());

		if ((M_streams != null) && (M_streams.length > 0))
		{
			l_buffer.append(M_streams[0]);
			for (int i = 1; i < M_streams.length; i++)
			{
				l_buffer.append(
					"\n" + M_streams[i]);
			}
		}

		return l_buffer.toString();
	}
}
