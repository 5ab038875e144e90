package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NullDataException;
import com.nortatix.data.Type;
import com.nortatix.data.VoidData;

/**
 *	Basic implementation of a class that encapsulates either
 *	a DataBuffer or a DataStream as a DataSource.
 */
public class StreamDataSource
	extends VoidData
	implements DataSource
{
	protected DataBuffer M_buffer;
	protected DataStream M_stream;

	/**
	 *	Constructs a StreamDataSource with the specified DataBuffer.
	 */
	public StreamDataSource( DataBuffer x_buffer )
	{
		super(x_buffer.getType());

		M_buffer = x_buffer;
		M_stream = null;
	}

	/**
	 *	Constructs a StreamDataSource with the specified DataStream.
	 */
	public StreamDataSource( DataStream x_stream )
	{
		super(x_stream.getType());

		M_buffer = null;
		M_stream = x_stream;
	}

	/**
	 *	Constructs a StreamDataSource with the specified DataStream,
	 *	buffering its data if x_buffer is true.
	 */
	public StreamDataSource( DataStream x_stream, boolean x_buffer )
		throws InvalidDataException
	{
		super(x_stream.getType());

		if (x_buffer)
		{
			M_buffer = new ListDataBuffer(x_stream);
			M_stream = null;

		}
		else
		{
			M_buffer = null;
			M_stream = x_stream;

		}
	}

	/**
	 *	Constructs a StreamDataSource from the specified StreamDataSource
	 */
	protected StreamDataSource( StreamDataSource x_source )
		throws InvalidDataException
	{
		super(x_source,false);

		if (x_source != null)
		{
			M_buffer = x_source.getBuffer();
			M_stream = null;
		}
	}

	/**
	 *	Returns a duplication of this object.
	 */
	public Dupable dup()
	{
		// *** Need to implement.
		//
		throw new Error("StreamDataSource:dup:Not implemented");
	}

	/**
	 *	Returns the DataBuffer, buffering the DataStream first if
	 *	there is no buffer yet.
	 */
	public DataBuffer getBuffer()
		throws InvalidDataException
	{
		if (M_buffer == null)
		{
			M_buffer = new ListDataBuffer(this.getStream());
		}

		return M_buffer;
	}

	/**
	 *	Returns the DataBuffer.  If the buffer's Type is the same as the
	 *	specified Type, then that buffer is returned; otherwise
	 *	the DataSource's DataStream is used to create and then return
	 *	a buffer with the new Type.
	 */
	public DataBuffer getBuffer( Type l_type )
		throws InvalidDataException
	{
		if ((M_buffer == null) || !M_buffer.getType().equals(l_type))
		{
			M_buffer = new ListDataBuffer(l_type,this.getStream());
		}

		return M_buffer;
	}

	/**
	 *	Returns the DataStream as specified at construction.  If the
	 *	object was constructed with a DataBuffer, the buffer's DataStream
	 *	is returned instead.  If this method is called after getBuffer(),
	 *	then the buffered data is returned.
	 */
	public DataStream getStream()
		throws InvalidDataException
	{
		if (M_stream != null)
		{
			DataStream l_stream = M_stream;

			M_stream = null;

			return l_stream;

		}
		else if (M_buffer != null)
		{
			return M_buffer.getStream();
		}

		throw new NullDataException("StreamDataSource:getStream:No stream");
	}

	/**
	 *	Get the current buffered state.
	 */
	public boolean isBuffered()
	{
		return M_buffer != null;

	}

	/**
	 *	Sets the DataBuffer from which to return the stream
	 */
	public void setBuffer( DataBuffer l_buffer )
	{
		M_buffer = l_buffer;
	}

	/**
	 *	Sets the DataStream.
	 */
	public void setStream( DataStream l_stream )
	{
		M_stream = l_stream;
	}

	/**
	 *	Returns a string representation of this object.
	 */
	public String toString()
	{
		if (this.isBuffered())
		{
			try
			{
				StringBuffer l_sb = new StringBuffer();
				l_sb.append("(");
				DataStream l_stream = this.getStream();

				if (l_stream.hasNext())
				{
					l_sb.append(l_stream.next());

					while (l_stream.hasNext())
					{
						l_sb.append(" ");
						l_sb.append(l_stream.next());
					}
				}
				l_sb.append(")");

				return l_sb.toString();

			}
			catch (InvalidDataException x_e)
			{
				throw new Error("StreamDataSource:toString:InvalidDataException:" +
					Strings.toString(x_e));

			}
		}

		return this.getType().toString();
	}
}
