package com.nortatix.graphics.chart;

import com.nortatix.core.Strings;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NoSuchTypeException;
import com.nortatix.data.TupleData;
import com.nortatix.data.TupleType;
import com.nortatix.data.Type;
import com.nortatix.data.stream.DataBuffer;
import com.nortatix.data.stream.DataStream;
import com.nortatix.data.stream.JoinedDataBuffer;
import com.nortatix.data.stream.ListDataBuffer;
import com.nortatix.data.stream.StreamDataSource;

import java.awt.Font;

/**
 * Implements chart data.
 *
 */
public class ChartData extends StreamDataSource
{
	// summary attribute indexes
	public static final int MIN = 0;
	public static final int MAX = 1;
	public static final int SUM = 2;
	public static final int ABS = 3;

	// attributes
	private ChannelAttributes M_attributes[];

/**
 * Create a new ChartData instance.
 *
 * @param source Tuple stream source.
 */
public ChartData(DataStream source) throws InvalidDataException
{
	this(new JoinedDataBuffer(null, new ListDataBuffer(source),
							  source.getType().getName()));
}

/**
 * Create a ChartData instance.
 */
public ChartData(JoinedDataBuffer joined) throws InvalidDataException
{
	super(joined);

	DataBuffer buffers[] = joined.getBuffers();

	M_attributes = new ChannelAttributes [buffers.length];

	for (int n = 0; n < buffers.length; n++)
	{
		if (buffers[n] instanceof ChartDataBuffer)
		{
			ChartDataBuffer buffer = (ChartDataBuffer) buffers[n];

			M_attributes[n] = buffer.getAttributes();
		}
	}
}

/**
 * Duplicate the ChartData instance.
 *
 * @param original ChartData instance to duplicate.
 */
public ChartData(ChartData original)
	throws InvalidDataException
{
	super(original);

	if (original != null)
	{
		// chart attributes
		M_attributes = new ChannelAttributes [original.M_attributes.length];

		System.arraycopy(original.M_attributes, 0,
						 M_attributes, 0,
						 M_attributes.length);
	}
}

/**
 * Add channel attributes to the data.
 */
public void addAttributes(int index, ChannelAttributes attributes)
{
	if (attributes != null)
	{
		// data channel
		if (M_attributes[index] != null)
		{
			attributes = (ChannelAttributes) attributes.dup();

			attributes.setDefaults(M_attributes[index]);
		}

		M_attributes[index] = attributes;
	}
}

/**
 * Set the channel's attributes with a specific name.
 */
public void addAttributes(ChannelAttributes attributes)
	throws NoSuchTypeException
{
	if (attributes != null) addAttributes(attributes.getId(), attributes);
}

/**
 * Set the Attribute object of a channel.
 */
public void addAttributes(String dataChannelId, ChannelAttributes chartChannelAttributes)
	throws NoSuchTypeException
{
	addAttributes(getIndex(dataChannelId), chartChannelAttributes);
}

/**
 * Get the channel's attributes.
 */
public ChannelAttributes getAttributes(int index)
{
	try
	{
		return M_attributes[index];
	}
	catch (Exception e)
	{
		return null;
	}
}

/**
 * Get the channel's attributes.
 */
public ChannelAttributes getAttributes(String dataChannelId)
{
	try
	{
		return getAttributes(getIndex(dataChannelId));
	}
	catch (Exception e)
	{
		return null;
	}
}

/**
 * Return the id of the channel at the specified index.
 */
public String getId(int index)
{
	try
	{
		return ((TupleType) getType()).getId(index);
	}
	catch (NoSuchTypeException e)
	{
		return null;
	}
}

/**
 * Get the channel index with the specified channel id.
 */
public int getIndex(String id)
	throws NoSuchTypeException
{
	return ((TupleType) getType()).getIndex(id);
}

/**
 * Return maximum and minimum values of the specified channel.
 *
 * @param index Index into the data channels.
 */
public DataValue[] getLimits(int index)
	throws InvalidDataException
{
	return getLimits(index, null);
}

/**
 * Return maximum and minimum values of the specified channel.
 *
 * @param index Index into the data channels.
 */
public DataValue[] getLimits(int index, Type type)
	throws InvalidDataException
{
	DataValue limits[] = new DataValue [2];

	DataStream stream = getStream();

	while (stream.hasNext())
	{
		DataValue dataValue = ((TupleData) stream.next()).getValue(index, type);

		if (dataValue != null)
		{
			if (limits[0] == null)
			{
				// first time data
				limits[0] = dataValue;
				limits[1] = dataValue;
			}
			else
			{
				limits[0] = limits[0].min(dataValue);
				limits[1] = limits[1].max(dataValue);
			}
		}
	}

	DataValue zero;

	if (type == null)
	{
		zero = ((TupleType) stream.getType()).getType(index).zero();

		if (limits[0] != null)
			limits[0] = (DataValue) limits[0].dup();   // give a copy
		else
			limits[0] = (DataValue) zero.dup();        // give a copy

		if (limits[1] != null)
			limits[1] = (DataValue) limits[1].dup();   // give a copy
		else
			limits[1] = (DataValue) zero.dup();        // give a copy
	}
	else
	{
		zero = type.zero();

		// no data: default to zero
		if (limits[0] == null)
			limits[0] = (DataValue) zero.dup();        // give a copy

		if (limits[1] == null)
			limits[1] = (DataValue) zero.dup();        // give a copy
	}

	// widen a single value range
	if (limits[0].equals(limits[1]))
	{
		if (limits[0].equals(zero))
		{
			limits[1] = limits[0].unit(limits[1]);
		}
		else
		{
			// extend the limits to include zero
			if (zero.compareTo(limits[0]) < 0)
				limits[0] = (DataValue) zero.dup();
			else
				limits[1] = (DataValue) zero.dup();
		}
	}

	return limits;
}

/**
 * Return maximum and minimum values of the specified channels.
 *
 * @param index Index into the data channels.
 */
public DataValue[][] getLimits(int index[], Type type)
	throws InvalidDataException
{
	DataValue limits[][] = new DataValue [index.length][];

	for (int n = 0; n < index.length; n++)
		limits[n] = getLimits(index[n], type);

	return limits;
}

/**
 * Return the name of the data channel at the specified index.
 */
public String getName(int index)
{
	return getAttributes(index) != null ? getAttributes(index).getName() : null;
}

/**
 * Return the name of the specified data channel.
 */
public String getName(String id)
{
	try
	{
		return getName(getIndex(id));
	}
	catch (Exception e)
	{
		return null;
	}
}

/**
 * Return a summary of the specified data channels taking into account
 * cumulative and hidden attributes.
 *
 * @param index Index into the data channels.
 */
public Summary getSummary(int index[])
	throws InvalidDataException
{
	boolean cumulative[] = new boolean [index.length];
	boolean hidden[] = new boolean [index.length];
	int elements = getBuffer().getSize();
	int sequences = 0;
	int longestSequence = 0;
	DataValue minValue = null;
	DataValue maxValue = null;

	if (index.length > 0)
	{
		ChannelAttributes attributes = getAttributes(index[0]);
		DataValue limits[][] = getLimits(index, null);

		cumulative[0] = false;                                          // first element always base data channel
		hidden[0] = (attributes != null && attributes.isHiddenDefault());

		sequences = 1;
		longestSequence = 1;

		if ((limits[0][0] != null) && (limits[0][1] != null))
		{
			minValue = limits[0][0];
			maxValue = limits[0][1];
		}

		int runningSequence = 1;

		for (int n = 1; n < index.length; n++)
		{
			// attributes
			attributes = getAttributes(index[n]);

			cumulative[n] = (attributes != null && attributes.isCumulativeDefault());
			hidden[n] = (attributes != null && attributes.isHiddenDefault());

			// sequence counting
			if (cumulative[n])
			{
				if (++runningSequence > longestSequence)
					longestSequence = runningSequence;
			}
			else
			{
				// new sequence
				sequences++;
				runningSequence = 1;
			}

			// limits
			if ((limits[n][0] != null) && (limits[n][1] != null))
			{
				if ((minValue != null) && (maxValue != null))
				{
					minValue = minValue.min(limits[n][0]);
					maxValue = maxValue.max(limits[n][1]);
				}
				else
				{
					minValue = limits[n][0];
					maxValue = limits[n][1];
				}
			}
		}
	}

	return new Summary(index, cumulative, hidden, elements, sequences,
					   longestSequence, minValue, maxValue);
}

/**
 * Determine the text measurement area of a specified channel using the
 * specified font.
 *
 * @param index Index into the data channels.
 * @param font  Font to use in measurement of the area.
 */
public int getTextLimit(int index, Font font)
	throws InvalidDataException
{
	int limit = 0;

	DataStream stream = getStream();

	while (stream.hasNext())
	{
		DataValue value = ((TupleData) stream.next()).getValue(index);

		String stringValue = Strings.stringify(value);

		int measure = getTextLimit(stringValue, font);

		if (measure > limit)
			limit = measure;
	}

	return limit;
}

/**
 * Return text measurement using the specified font.
 */
public static int getTextLimit(String text, Font font)
{
	try
	{
		return (int) Math.ceil(font.getStringBounds(text, ChartFactory.FRC).getWidth());
	}
	catch (Exception e)
	{
		return 0;
	}
}

/**
 * Return the type of the specified channel.
 *
 * @param index Into the data channels.
 */
public Type getType(int index)
	throws NoSuchTypeException
{
	return ((TupleType) getType()).getType(index);
}

/**
 * Return the type with the specified name.
 *
 * @param name Type name.
 */
public Type getType(String name)
	throws NoSuchTypeException
{
	return ((TupleType) getType()).getType(name);
}

/**
 * Return the index of the specified type.
 */
public int getTypeIndex(String typeName)
{
	try
	{
		return ((TupleType) getType()).getTypeIndex(typeName);
	}
	catch (NoSuchTypeException e)
	{
		return -1;
	}
}

/**
 * Return the indexes of the specified type.
 */
public int[] getTypeIndexes(String id)
{
	return ((TupleType) getType()).getTypeIndexes(id);
}

/**
 * Return maximum, minimum, sum and absolute sum values of the specified channel.
 *
 * @param index Index into the data channels.
 */
public Number[] getValues(int index, Type type)
	throws InvalidDataException
{
	DataStream stream = getStream();

	Number values[] = new Number [4]; // MIN/MAX/SUM/ABS

	double sumValue = 0;
	double absValue = 0;

	while (stream.hasNext())
	{
		TupleData data = (TupleData) stream.next();

		Number number = (Number) data.getValue(index, type);

		if (number != null)
		{
			double doubleValue = number.doubleValue();

			if (values[MIN] == null || values[MIN].doubleValue() > doubleValue)
				values[MIN] = number;

			if (values[MAX] == null || values[MAX].doubleValue() < doubleValue)
				values[MAX] = number;

			sumValue += doubleValue;
			absValue += Math.abs(doubleValue);
		}
	}

	values[SUM] = new Double(sumValue);
	values[ABS] = new Double(absValue);

	return values;
}

/**
 * Return if the data channel at the specified index represents a series
 * of values.
 */
public boolean isSeries(int index)
{
	return getName(index) != null;
}

/**
 * Return if the data channel specified by the id represents a series of
 * values.
 */
public boolean isSeries(String id)
{
	try
	{
		return isSeries(getIndex(id));
	}
	catch (Exception e)
	{
		return false;
	}
}

/**
 * Set the Attribute object of a channel.
 */
public void setAttributes(int index, ChannelAttributes attributes)
{
	M_attributes[index] = attributes;
}

/**
 * Set the channel's attributes with a specific name.
 */
public void setAttributes(ChannelAttributes attributes)
	throws NoSuchTypeException
{
	if (attributes != null) setAttributes(attributes.getId(), attributes);
}

/**
 * Set the Attribute object of a channel.
 */
public void setAttributes(String id, ChannelAttributes attributes)
	throws NoSuchTypeException
{
	setAttributes(getIndex(id), attributes);
}

/**
 * Chart data summary.
 */
class Summary
{
	public int channels[];
	public boolean cumulative[];
	public boolean hidden[];
	public int elements;
	public int sequences;
	public int longestSequence;
	public DataValue minValue;
	public DataValue maxValue;

/*
 * Packaged constructor.
 */
Summary(int channels[], boolean cumulative[], boolean hidden[],
		int elements, int sequences, int longestSequence, DataValue minValue,
		DataValue maxValue)
{
	this.channels = channels;
	this.cumulative = cumulative;
	this.hidden = hidden;
	this.elements = elements;
	this.sequences = sequences;
	this.longestSequence = longestSequence;
	this.minValue = minValue;
	this.maxValue = maxValue;
}
}
}
