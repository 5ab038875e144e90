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
 *	A TupleDataStream returns specific Data objects from a DataStream
 *	in TupleData form.
 *
 *	<br>Note:<br>
 *	The TupleType mapping is order specific.  If the order of TupleType
 *	objects is different, then the mapped result may be invalid.
 */
public class TupleDataStream
	extends VoidData
	implements DataStream
{
	protected Object M_metaData;

	private DataStream M_stream;
	private TupleData M_data;

	private boolean M_tuplify;
	private int M_map[];

	/**
	 *	Constructs a TupleDataStream using the given DataStream's Type.
	 */
	public TupleDataStream( DataStream x_stream )
		throws InvalidDataException
	{
		super(x_stream.getType());

		M_stream = x_stream;

		this.resolveType(null);

		// Complete the construction phase.
		//
		this.resolveNext();
	}

	/**
	 *	Constructs a TupleDataStream mapping the given DataStream
	 *	to the specified TupleType.
	 */
	public TupleDataStream( DataStream x_stream, TupleType l_type )
		throws InvalidDataException
	{
		this(x_stream,l_type,null);
	}

	/**
	 *	Constructs a TupleDataStream mapping the given DataStream
	 *	to the specified TupleType with the given index map.
	 */
	public TupleDataStream( DataStream x_stream, TupleType l_type, int map[] )
		throws InvalidDataException
	{
		super(l_type);

		M_stream = x_stream;

		this.resolveType(map);

		// Complete the construction phase.
		//
		this.resolveNext();
	}

	/**
	 *	Returns a duplication of this object.
	 */
	public Dupable dup()
	{
		// *** Need to implement.
		//
		throw new Error("TupleDataStream:dup:Not implemented");
	}

	/**
	 *	Returns an object of user-defined meta-data about this DataStream.
	 */
	public Object getMetaData()
	{
		return M_metaData;
	}

	/**
	 *	Returns true if the DataStream has more Data objects; otherwise
	 *	false is returned.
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
		// Save the current and resolve the next one.
		//
		TupleData data = M_data;

		this.resolveNext();

		return data;
	}

	private final void resolveNext()
			throws InvalidDataException
	{
		if (M_stream.hasNext())
		{
			if (M_tuplify)
			{
				M_data = new TupleData((TupleType)M_type);
				M_data.setValue(M_map[0],M_stream.next());

			}
			else
			{
				M_data = ((TupleType)M_type).
					rearrange((TupleData)M_stream.next(),M_map);

			}
		}
		else
		{
			M_data = null;

		}
	}

	private final void resolveType( int map[] )
			throws InvalidDataException
	{
		Type l_type = M_stream.getType();

		if (l_type instanceof TupleType)
		{
			// Don't tuplify if there is already a TupleType.
			//
			M_tuplify = false;

			if (map != null)
			{
				// Save the given map.
				//
				M_map = map;

			}
			else
			{
				// Create a map of M_type to l_type.
				//
				M_map = ((TupleType)M_type).
					getTypeIndexMap((TupleType)l_type);

			}

			// If this is a pattern type, then create an instance from the
			// resolved mapping of indexes.
			//
			if (M_type instanceof TuplePatternType)
			{
				M_type = ((TuplePatternType)M_type).create(M_map);

			}
		}
		else
		{
			try
			{
				// Tuplify the given l_type.
				//
				M_tuplify = true;

				if (map != null)
				{
					// Save the given map.
					//
					M_map = map;

				}
				else
				{
					// Create a map of M_type to l_type.
					//
					M_map = new int[1];

					M_map[0] = (M_type instanceof TupleType) ? ((TupleType)M_type).getTypeIndex(l_type) : 0;

				}

				// Without a view type, add the new type to this DataStream.
				//
				String x_name = l_type.getDataName();

				if (!(M_type instanceof TupleType))
					M_type = new TupleType(x_name,null,l_type);

			}
			catch (NoSuchTypeException e)
			{
				throw new InvalidDataException(
					"TuplaDataStream:resolveType:" +
					"Unable to map stream type '" + l_type + "' to tuple " +
					"stream type '" + M_type + "'");
			}
		}
	}

	/**
	 *	Sets an object of user-defined meta-data about this DataStream.
	 */
	public void setMetaData( Object l_data )
	{
		M_metaData = l_data;
	}
}
