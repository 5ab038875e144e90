/*
 * Holds chart channel data in a list and carries the ChannelAttributes used to render it. Each
 * constructor lets ListDataBuffer fill the data from a type, a token string, a stream or a list,
 * then stores the attributes unchanged.
 */
package com.nortatix.graphics.chart;

import com.nortatix.data.InvalidDataException;
import com.nortatix.data.Type;
import com.nortatix.data.stream.DataStream;
import com.nortatix.data.stream.ListDataBuffer;

import java.util.List;

public class ListChartDataBuffer extends ListDataBuffer implements ChartDataBuffer {
	private ChannelAttributes M_attributes;

	public ListChartDataBuffer(Type type, ChannelAttributes attributes) {
		super(type);

		M_attributes = attributes;
	}

	public ListChartDataBuffer(Type type, String tokens, char delim, ChannelAttributes attributes) throws InvalidDataException {
		super(type, tokens, delim);

		M_attributes = attributes;
	}

	public ListChartDataBuffer(Type type, DataStream stream, ChannelAttributes attributes) throws InvalidDataException {
		super(type, stream);

		M_attributes = attributes;
	}

	public ListChartDataBuffer(Type type, List list, ChannelAttributes attributes) {
		super(type, list);

		M_attributes = attributes;
	}

	public ChannelAttributes getAttributes() {
		return M_attributes;
	}

	public String toString() {
		// Appends the attributes after the buffer's own text, so both appear in debugging output.
		return super.toString()+" "+M_attributes;
	}
}
