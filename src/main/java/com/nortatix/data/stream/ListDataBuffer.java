package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 *	A ListDataBuffer encapsulates a List as a DataBuffer.
 */
public class ListDataBuffer
	extends CollectionDataSource
	implements DataBuffer
{
	/**
	 *	Constructs a ListDataBuffer with null Type and Void List.
	 */
	public ListDataBuffer()
	{
		super();
	}

	/**
	 *	Constructs a ListDataBuffer with the specified Type.
	 */
	public ListDataBuffer( Type l_type )
	{
		super(new Vector(),l_type);
	}

	/**
	 *	Constructs a ListDataBuffer with the specified Type and DataStream.
	 */
	public ListDataBuffer( Type l_type, DataStream l_stream )
		throws InvalidDataException
	{
		super(new Vector(),l_type);

		if (l_type.equals(l_stream.getType()))
		{
			while (l_stream.hasNext())
			{
				M_collection.add(l_stream.next());
			}
		}
		else
		{
			while (l_stream.hasNext())
			{
				M_collection.add(l_type.toData(l_stream.next()));
			}
		}
	}

	/**
	 *	Constructs a ListDataBuffer with the specified Type and string.
	 */
	public ListDataBuffer( Type l_type, String l_tokens )
		throws InvalidDataException
	{
		this(l_type,l_tokens,' ');
	}

	/**
	 *	Constructs a ListDataBuffer with the specified Type and string,
	 *	delimited by specified char.
	 */
	public ListDataBuffer( Type l_type, String l_tokens, char l_delim )
		throws InvalidDataException
	{
		super(new Vector(),l_type);

		if (l_tokens != null)
		{
			int x_token = 0;
			int x_length = l_tokens.length();
			boolean x_whiteDelim = Character.isWhitespace(l_delim);

			for (int i = 0; i < x_length; i++)
			{
				char x_char = l_tokens.charAt(i);

				if ((x_char == l_delim) ||
					(x_whiteDelim && Character.isWhitespace(x_char)))
				{
					if (i > x_token)
					{
						M_collection.add(l_type.toData(
							l_tokens.substring(x_token,i),null));
					}

					x_token = i+1;
				}
			}

			if (x_length > x_token)
			{
				M_collection.add(l_type.toData(
					l_tokens.substring(x_token,x_length),null));
			}
		}
	}

	/**
	 *	Constructs a ListDataBuffer with the specified Type and List.
	 */
	public ListDataBuffer( Type l_type, List l_list )
	{
		super(l_list,l_type);
	}

	/**
	 *	Constructs a ListDataBuffer with the specified DataStream.
	 *	The Type of this ListDataBuffer is the same as the specified
	 *	DataStream.  The data from the DataStream is copied into this
	 *	buffer.
	 */
	public ListDataBuffer( DataStream l_stream )
		throws InvalidDataException
	{
		super(new Vector(),l_stream.getType());

		while (l_stream.hasNext())
		{
			M_collection.add(l_stream.next());
		}
	}

	/**
	 *	Constructs a ListDataBuffer with the Void Type and specified List.
	 */
	public ListDataBuffer( List l_list )
		throws InvalidDataException
	{
		super(l_list);
	}

	/**
	 *	Constructs a ListDataBuffer with the Void Type and Array.
	 */
	public ListDataBuffer( Object data[] )
		throws InvalidDataException
	{
		super(new Vector(Arrays.asList(data)));
	}

	/**
	 *	Constructs a ListDataBuffer with the specified Type and Array.
	 */
	public ListDataBuffer( Object data[], Type l_type )
	{
		super(new Vector(Arrays.asList(data)),l_type);
	}

	/**
	 *	Returns a duplication of this object.
	 */
	public Dupable dup()
	{
		// *** Need to implement.
		//
		throw new Error("ListDataBuffer:dup:Not implemented");
	}

	/**
	 *	Returns the specific Data object at the specified index.
	 * 	<p><b>WARNING</b><br>
	 * 	Not a thread-safe operation.
	 */
	public DataValue getData( int l_index )
	{
		return (DataValue)((List)M_collection).get(l_index);

	}

	/**
	 *	Returns the underlying List.
	 */
	public List getList()
	{
		return (List)this.getCollection();
	}

	/**
	 *	Returns the number of Data objects in this DataBuffer.
	 */
	public int getSize()
	{
		return M_collection.size();
	}
}
