package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TextType;
import com.nortatix.data.TupleType;
import com.nortatix.data.Type;
import com.nortatix.data.stream.DataBuffer;
import com.nortatix.data.stream.JoinedDataBuffer;
import com.nortatix.data.stream.ListDataBuffer;
import com.nortatix.data.stream.TupleDataStream;
import com.nortatix.graphics.data.ColorType;

/**
 * Turns rows that hold start, stop, label and color channels into a four-channel tuple stream and
 * lets BarFactory draw it. Subclasses supply dup.
 */
public abstract class GantFactory extends BarFactory {
	public GantFactory() {
		super();
	}

	public GantFactory(GantFactory sf) {
		super(sf);
	}

	public Chart createChart(ChartData cd, ChartAttributes ca) throws InvalidDataException {
		int sti = cd.getTypeIndex("start");
		int eti = cd.getTypeIndex("stop");
		cd.getLimits(sti);
		cd.getLimits(eti);
		TupleType stt = new TupleType("gantdata", null, 4);
		ca.getLocale();

		// The start and stop types are duplicated from the source tuple type under new names, so
		// their value type carries over. Label and color get fresh text and color types.
		stt.setType(0, ((TupleType)cd.getType()).getType(sti).dup("value", "start", null));
		stt.setType(1, ((TupleType)cd.getType()).getType(eti).dup("value", "stop", null));
		stt.setType(2, new TextType("label"));
		stt.setType(3, new ColorType("color"));

		// map[k] is the source channel index that fills gantdata slot k, in the order start, stop,
		// label, color.
		int[] map = new int[] { sti, eti, cd.getTypeIndex("label"), cd.getTypeIndex("color") };
		ChartData cdc = new ChartData(new JoinedDataBuffer(null, new DataBuffer[] { new ListDataBuffer(new TupleDataStream(cd.getStream(), stt, map)) }, true));
		// The bar chart is built from the duplicate of ca, not from ca itself.
		ChartAttributes cac = (ChartAttributes)ca.dup();

		// Start and stop channels get the same attributes except for the fifth argument, which is
		// TRUE for start and FALSE for stop.
		cdc.setAttributes(0, new ChannelAttributes(null, null, null, Boolean.FALSE, Boolean.TRUE, null));
		cdc.setAttributes(1, new ChannelAttributes(null, null, null, Boolean.FALSE, Boolean.FALSE, null));

		return super.createChart(cdc, cac);
	}

	public abstract Dupable dup();
}
