package com.nortatix.graphics.chart;

import com.nortatix.data.stream.DataBuffer;

/**
<p>
This is a special data buffer that contains an additional attribute for
rendering its associated data values.
</p>

@see DataBuffer
*/
public interface ChartDataBuffer extends DataBuffer {

  /**
  Retrieves the attributes that describe this data layer.
  */
  ChannelAttributes getAttributes ();

}
