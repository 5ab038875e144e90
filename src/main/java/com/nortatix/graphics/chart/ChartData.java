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
import java.util.Map;
import java.util.TreeMap;

/**
<p>
This is a data source whose channels carry additional
rendering attributes.

@see com.nortatix.data.TupleData
@see com.nortatix.data.TupleType
@see com.nortatix.data.stream.DataBuffer
@see ChannelAttributes
@see ChartDataBuffer
*/
public class ChartData extends StreamDataSource {

  /**
  Constant used to identify the minimum summary value.
  */
  public static final int MIN = 0;

  /**
  Constant used to identify the maximum summary value.
  */
  public static final int MAX = 1;

  /**
  Constant used to identify the summation of summary values.
  */
  public static final int SUM = 2;

  /**
  Constant used to identify the summation of the absolute
  summary values.
  */
  public static final int ABS = 3;

  /**
  The attributes for each channel in the buffer.
  This list is the same size as the number of channels in the buffer.
  */
  private ChannelAttributes[] M_channelAttributes;

  /**
  Constructor for a <code>ChartData</code> buffer contained in
  a <code>DataStream</code> (see <code>com.nortatix.data.stream</code>).

  @see getBuffer()
  @see ChartDataBuffer
  @see com.nortatix.data.stream.DataStream
  */
  public ChartData (DataStream stream)
    throws InvalidDataException {
    this (new JoinedDataBuffer (
      null,new ListDataBuffer (stream),stream.getType ().getDataName ()));
  }

  /**
  Constructor for the data buffer.
  Channels backed by a <code>ChartDataBuffer</code> take their
  attributes from that buffer.

  @see getBuffer()
  @see ChartDataBuffer
  @see com.nortatix.data.stream.JoinedDataBuffer
  */
  public ChartData (JoinedDataBuffer buffer)
    throws InvalidDataException {
    super (buffer);
    DataBuffer[] buffers = buffer.getBuffers ();
    M_channelAttributes = new ChannelAttributes[buffers.length];
    for (int i=0; i<buffers.length; i++)
      if (buffers[i]!=null && buffers[i] instanceof ChartDataBuffer) {
        ChartDataBuffer cdb =
          (ChartDataBuffer) buffers[i];
        M_channelAttributes[i] = cdb.getAttributes ();
      }
  }

  /**
  Copy-by-reference constructor.
  */
  public ChartData (ChartData chartData)
    throws InvalidDataException {
    super (chartData);
    if (chartData!=null) {
      M_channelAttributes =
        new ChannelAttributes[chartData.M_channelAttributes.length];
      System.arraycopy (
        chartData.M_channelAttributes,0,M_channelAttributes,0,
        M_channelAttributes.length);
    }
  }

  /**
  Adds the additional attributes in the specified object
  to the ones that already exist for the specified channel.
  */
  public void addAttributes (int id, ChannelAttributes attributes) {
    if (attributes!=null) {
      if (M_channelAttributes[id]!=null) {
        attributes = (ChannelAttributes) attributes.dup ();
        attributes.setDefaults (M_channelAttributes[id]);
      }
      M_channelAttributes[id] = attributes;
    }
  }

  /**
  Adds the additional attributes in the specified object
  to the ones that already exist for the specified channel.
  */
  public void addAttributes (ChannelAttributes attributes)
    throws NoSuchTypeException {
    if (attributes!=null)
      addAttributes (attributes.getId(),attributes);
  }

  /**
  Adds the additional attributes in the specified object
  to the ones that already exist for the specified channel.
  */
  public void addAttributes (String name,
                             ChannelAttributes attributes)
    throws NoSuchTypeException {
    addAttributes (getIndex (name),attributes);
  }

  /**
  Retrieves the rendering attributes for the specified channel.
  Use <code>getIndex</code> when you know the channel name but
  not the index during execution.

  @see #getAttributes(String)
  @see #getIndex(String)
  */
  public ChannelAttributes getAttributes (int id) {
    try {
      return M_channelAttributes[id];
    } catch (Exception e) {
      return null;
    }
  }

  /**
  Retrieves the rendering attributes for the specified channel.
  Use <code>getIndex</code> when you know the channel name but
  not the index during execution.

  @see #getAttributes(int)
  @see #getIndex(String)
  */
  public ChannelAttributes getAttributes (String name) {
    try {
      return getAttributes (getIndex (name));
    } catch (Exception e) {
      return null;
    }
  }

  /**
  Retrieves the channel Id
  corresponding to the specified channel index.

  @see #getIndex(String)
  */
  public String getId (int index) {
    try {
      return ((TupleType) getType ()).getId (index);
    } catch (NoSuchTypeException nste) {
      return null;
    }
  }

  /**
  Retrieves the channel index
  corresponding to the specified channel name.

  @see #getId(int)
  */
  public int getIndex (String name)
    throws NoSuchTypeException {
    return ((TupleType) getType ()).getIndex (name);
  }

  /**
  Retrieves the minimum and maximum limits of the specified channel.

  @see getLimits(int,Type)
  */
  public DataValue[] getLimits (int index)
    throws InvalidDataException {
    return getLimits (index,null);
  }

  /**
  Retrieves the minimum and maximum limits of the specified channel.

  @see getLimits(int)
  */
  public DataValue[] getLimits (int i, Type type)
    throws InvalidDataException {
    DataValue[] limits = new DataValue[2];
    DataStream data = getStream ();
    while (data.hasNext ()) {
      TupleData tupleData = (TupleData) data.next ();
      DataValue value = tupleData.getValue (i,type);
      if (value!=null) if (limits[0]==null) {
        limits[0] = value;
        limits[1] = value;
      } else {
        limits[0] = limits[0].min (value);
        limits[1] = limits[1].max (value);
      }
    }
    DataValue zero;
    if (type==null) {
      zero = ((TupleType)data.getType()).getType(i).zero ();
      if (limits[0]!=null)
        limits[0] = (DataValue) limits[0].dup ();
      else
        limits[0] = (DataValue) zero.dup ();
      if (limits[1]!=null)
        limits[1] = (DataValue) limits[1].dup ();
      else
        limits[1] = (DataValue) zero.dup ();
    } else {
      zero = type.zero ();
      if (limits[0]==null)
        limits[0] = (DataValue) zero.dup ();
      if (limits[1]==null)
        limits[1] = (DataValue) zero.dup ();
    }
    if (limits[0].equals(limits[1])) {
      if (limits[0].equals(zero))
        limits[1] = limits[0].unit (limits[1]);
      else
      if (zero.compareTo (limits[0])<0)
        limits[0] = (DataValue) zero.dup ();
      else
        limits[1] = (DataValue) zero.dup ();
    }
    return limits;
  }

  /**
  Retrieves the minimum and maximum limits of the specified channels.
  */
  public DataValue[][] getLimits (int[] indices,
                                      Type type)
    throws InvalidDataException {
    DataValue[][] limits = new DataValue[indices.length][];
    for (int i=0; i<indices.length; i++)
      limits[i] = getLimits (indices[i],type);
    return limits;
  }

  /**
  Retrieves the recommended display name of the specified channel.
  */
  public String getName (int index) {
    return getAttributes (index)!=null ? getAttributes (index).getName () : null;
  }

  /**
  Retrieves the recommended display name of the specified channel.
  */
  public String getName (String id) {
    try {
      return getName (getIndex (id));
    } catch (Exception e) {
      return null;
    }
  }

  /**
  Retrieves the summary information for the specified
  display channels.

  @see getLimits(int[],Type)
  */
  public Summary getSummary (int[] indices)
    throws InvalidDataException {
    boolean[] cumulative = new boolean[indices.length];
    boolean[] hidden = new boolean[indices.length];
    int       elements = getBuffer ().getSize ();
    int       series = 0;
    int       maxSeries = 0;
    DataValue minValue = null;
    DataValue maxValue = null;

    // Initialize the min, max, cumulative & hidden info.
    if (indices.length>0) {
      ChannelAttributes atr =
        getAttributes (indices[0]);

      // Retrieve limit data for the channels.
      DataValue[][] limits =
        getLimits (indices,null);

      cumulative[0] = false;
      hidden[0] =
        atr!=null &&
        atr.isHiddenDefault ();
      series = 1;
      maxSeries = 1;
      if (limits[0][0]!=null &&
          limits[0][1]!=null) {
        minValue = limits[0][0];
        maxValue = limits[0][1];
      }
      int cumulativeSize = 1;
      for (int i=1;i<indices.length;i++) {

        atr = getAttributes (indices[i]);
        cumulative[i] =
          atr!=null &&
          atr.isCumulativeDefault ();
        hidden[i] =
          atr!=null &&
          atr.isHiddenDefault ();
        if (!cumulative[i]) {
          series++;
          cumulativeSize = 1;
        } else if (++cumulativeSize>maxSeries) {
          maxSeries = cumulativeSize;
        }
        if (limits[i][0]!=null &&
            limits[i][1]!=null) {
          if (minValue!=null && maxValue!=null) {
            minValue = minValue.min (limits[i][0]);
            maxValue = maxValue.max (limits[i][1]);
          } else {
            minValue = limits[i][0];
            maxValue = limits[i][1];
          }
        }
      }
    }
    return new Summary (
      indices,
      cumulative,
      hidden,
      elements,
      series,
      maxSeries,
      minValue,
      maxValue);
  }

  /**
  Retrieves the text limit of the specified channel.
  This quantity is the largest rendered width, in the given font,
  of the values of the specified channel.

  @see #getTextLimit(String,Font)
  */
  public int getTextLimit (int index, Font font)
    throws InvalidDataException {
    int maxLimit = 0;
    DataStream data = getStream ();
    while (data.hasNext ()) {
      TupleData tupleData = (TupleData) data.next ();
      String string = Strings.stringify (tupleData.getValue (index));
      int limit = getTextLimit (string,font);
      if (limit>maxLimit) maxLimit = limit;
    }
    return maxLimit;
  }

  /**
  Retrieves the rendered width of the specified string in the given
  font, rounded up, or 0 when it cannot be measured.

  @see #getTextLimit(int,Font)
  */
  public static int getTextLimit (String string, Font font) {
    try {
      return (int) Math.ceil (
        font.getStringBounds (string,ChartFactory.FRC).getWidth ());
    } catch (Exception e) {
    }
    return 0;
  }

  /**
  Retrieves the type of the specified channel.
  */
  public Type getType (int index) throws NoSuchTypeException {
    return ((TupleType) getType ()).getType (index);
  }

  /**
  Retrieves the type of the specified channel.
  */
  public Type getType (String id) throws NoSuchTypeException {
    return ((TupleType) getType ()).getType (id);
  }

  /**
  Retrieves the type index of the given channel id (Id).

  @see #getId(int)
  @see #getIndex(String)
  @see #getTypeIndexes(String)
  */
  public int getTypeIndex (String id) {
    try {
      return ((TupleType) getType ()).getTypeIndex (id);
    } catch (NoSuchTypeException nste) {
      return -1;
    }
  }

  /**
  Retrieves the indexes of the channels with the
  given type Id.

  @see #getId(int)
  @see #getIndex(String)
  @see #getTypeIndex(String)
  */
  public int[] getTypeIndexes (String id) {
    return ((TupleType) getType ()).getTypeIndexes (id);
  }

  /**
  Retrieves all summary values for the specified channel.
  The returning array of <code>Number</code> objects has the following
  contents:

    <table border="1" width="100%">
      <tr>
        <td>
          Index
        </td>
        <td>
          Meaning
        </td>
        <td>
          Type
        </td>
      </tr>
      <tr>
        <td>
          <code class="jpublic">MIN</code>
        </td>
        <td>
          Minimum value
        </td>
        <td>
          <code class="jpublic">Number</code>
        </td>
      </tr>
      <tr>
        <td>
          <code class="jpublic">MAX</code>
        </td>
        <td>
          Maximum value
        </td>
        <td>
          <code class="jpublic">Number</code>
        </td>
      </tr>
      <tr>
        <td>
          <code class="jpublic">SUM</code>
        </td>
        <td>
          Arithmetic sum
        </td>
        <td>
          <code class="jpublic">Number</code>
        </td>
      </tr>
      <tr>
        <td>
          <code class="jpublic">ABS</code>
        </td>
        <td>
          Absolute sum
        </td>
        <td>
          <code class="jpublic">Number</code>
        </td>
      </tr>
    </table>
  */
  public Number[] getValues (int i, Type type)
    throws InvalidDataException {
    DataStream data = getStream ();
    Number[] values = new Number[4];
    double sum = 0.0;
    double mag = 0.0;
    while (data.hasNext ()) {
      TupleData tupleData = (TupleData) data.next ();
      Number value = (Number) tupleData.getValue (i,type);
      if (value!=null) {
        double v = value.doubleValue ();
        if (values[MIN]==null || values[MIN].doubleValue ()>v)
          values[MIN] = value;
        if (values[MAX]==null || values[MAX].doubleValue ()<v)
          values[MAX] = value;
        sum += v;
        mag += Math.abs (v);
      }
    }
    values[SUM] = new Double (sum);
    values[ABS] = new Double (mag);
    return values;
  }

  /**
  Indicates whether the specified channel is visible or not.
  A channel is <u>not</u> visible when the associated channel name
  is null.
  */
  public boolean isSeries (int index) {
    return getName (index)!=null;
  }

  /**
  Indicates whether the specified channel is visible or not.
  A channel is <u>not</u> visible when the associated channel name
  is null.
  */
  public boolean isSeries (String id) {
    try {
      return isSeries (getIndex (id));
    } catch (Exception e) {
      return false;
    }
  }

  /**
  Sets the additional attributes in the specified object
  to the specified channel.
  */
  public void setAttributes (int id, ChannelAttributes attributes) {
    M_channelAttributes[id] = attributes;
  }

  /**
  Sets the additional attributes in the specified object
  to the specified channel.
  */
  public void setAttributes (ChannelAttributes attributes)
    throws NoSuchTypeException {
    if (attributes!=null)
      setAttributes (attributes.getId(),attributes);
  }

  /**
  Sets the additional attributes in the specified object
  to the specified channel.
  */
  public void setAttributes (String name,
                             ChannelAttributes attributes)
    throws NoSuchTypeException {
    setAttributes (getIndex (name),attributes);
  }

  /**
  Retrieves the XML representation of this object.
  */
  public String toString () {
    StringBuffer data = new StringBuffer();
    data.append ("<data>\n");
    for (int i=0; i<M_channelAttributes.length; i++)
      if (M_channelAttributes[i]!=null)
        data.append (M_channelAttributes[i]+"\n");
    try {
      data.append (getBuffer ()+"\n");
    } catch (Exception e) {
      data.append ("\n\n"+Strings.toString (e)+"\n\n");
    }
    data.append ("</data>");
    return data.toString ();
  }

  class Summary {

    public int[] channels;

    public boolean[] cumulative;

    public boolean[] hidden;

    public int elements;  
    public int sequences;
    public int longestSequence;
    public DataValue minValue;
    public DataValue maxValue;

    Summary (int[] channels,
             boolean[] cumulative,
             boolean[] hidden,
             int elements,
             int sequences,
             int longestSequence,
             DataValue minValue,
             DataValue maxValue) {
      this.channels = channels;
      this.cumulative = cumulative;
      this.hidden = hidden;
      this.elements = elements;
      this.sequences = sequences;
      this.longestSequence = longestSequence;
      this.minValue = minValue;
      this.maxValue = maxValue;
    }

    public Map createAdditionalValues () {
      Map values = new TreeMap ();
      values.put (
        MINVALUE,
        minValue);
      values.put (
        MAXVALUE,
        maxValue);
      return values;
    }

  }

  /**
  The type Id for computing absolute values of a channel.
  The absolute value of each sample is the magnitude,
  a nonnegative scalar quantity equal in size to the given value.
  */
  public static final String ABSVALUE = "abs";

  /**
  The type Id for computing max values of a channel.
  */
  public static final String MAXVALUE = "max";

  /**
  The type Id for computing min values of a channel.
  */
  public static final String MINVALUE = "min";

  /**
  The generic identifier for a set of channels.
  */
  public static final String CHANNEL = "channel";

  /**
  The type Id for retrieving the values of a channel per se.
  */
  public static final String VALUE = "value";

  /**
  The type Id for retrieving the percent values of a channel relative
  to the sum of all channels of the same type.
  */
  public static final String PERCENTVALUE = "percent";

  /**
  The type Id for computing summations of a channel.
  */
  public static final String SUMVALUE = "sum";

}
