/*
 * Joins several data buffers the way JoinedDataBuffer does and also carries one ChannelAttributes
 * value, which getAttributes returns as given. toString appends that value to the superclass text.
 */
package com.nortatix.graphics.chart;

import com.nortatix.data.InvalidDataException;
import com.nortatix.data.stream.JoinedDataBuffer;

import java.util.List;

public class JoinedChartDataBuffer extends JoinedDataBuffer implements ChartDataBuffer {
	private ChannelAttributes M_attributes;

	public JoinedChartDataBuffer(String name, List buffers, ChannelAttributes attributes) throws InvalidDataException {
		super(name, buffers);

		M_attributes = attributes;
	}

	public JoinedChartDataBuffer(String name, List buffers, List buffersAttributes, ChannelAttributes attributes) throws InvalidDataException {
		super(name, buffers, buffersAttributes);

		M_attributes = attributes;
	}

	public ChannelAttributes getAttributes() {
		return M_attributes;
	}

	public String toString() {
		return super.toString()+" "+M_attributes;
	}
}
