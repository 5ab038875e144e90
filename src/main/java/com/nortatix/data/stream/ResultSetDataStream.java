package com.nortatix.data.stream;

import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TupleData;
import com.nortatix.data.TupleType;
import com.nortatix.data.VoidData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

/**
 *	A DataStream that stores Data objects from a ResultSet.  Each
 *	Data object returned from this DataStream is guaranteed to be
 *	valid within this DataStream's Type.
 */
public class ResultSetDataStream
	extends VoidData
	implements DataStream
{

	protected Object M_metaData;

	private ResultSet M_resultSet;
	private boolean M_next;

	/**
	 *	Constructs a ResultSetDataStream with the specified ResultSet.
	 */
	public ResultSetDataStream( ResultSet l_resultset )
		throws SQLException
	{
		this(l_resultset,(String[])null);
	}

	/**
	 *	Constructs a ResultSetDataStream with the specified ResultSet and map.
	 */
	public ResultSetDataStream( ResultSet l_resultset, Map l_map )
		throws SQLException
	{
		super(new TupleType(l_resultset.getMetaData(),l_map));

		M_resultSet = l_resultset;
		M_next = l_resultset.next();
	}

	/**
	 *	Constructs a ResultSetDataStream with the specified ResultSet and map.
	 */
	public ResultSetDataStream( ResultSet l_resultset, String l_map[] )
		throws SQLException
	{
		super(new TupleType(l_resultset.getMetaData(),l_map));

		M_resultSet = l_resultset;
		M_next = l_resultset.next();
	}

	/**
	 *	Returns a duplication of this object.
	 */
	public Dupable dup()
	{
		// *** Need to implement.
		//
		throw new Error("ResultSetDataStream:dup:Not implemented");
	}

	/**
	 *	Returns an object of user-defined meta-data about this DataStream.
	 */
	public Object getMetaData()
	{
		return M_metaData;
	}

	/**
	 *	Returns true if this DataStream has more Data objects; otherwise
	 *	false is returned.
	 */
	public boolean hasNext()
	{
		return M_next;
	}

	/**
	 *	Returns the next Data object from this DataStream.
	 *	The Data object returned is guaranteed to be valid
	 *	within this DataStream's Type.
	 */
	public DataValue next()
			throws InvalidDataException
	{
		try
		{
			TupleData l_data = new
				TupleData((TupleType)this.getType(),M_resultSet);

			M_next = M_resultSet.next();

			return l_data;

		}
		catch (SQLException e)
		{
			throw new InvalidDataException(
				"ResultSetDataStream:next:SQLException:" + Strings.toString(e));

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
