/*
 * Checks that collection sources and list buffers stream their elements back in order, converted
 * through a shared TextType. It also checks that IteratorTypeStream wraps a raw collection, that
 * addAll grows a source by another stream's length, and that the Strings cons, car and cdr
 * operations keep blanks inside elements.
 */
package com.nortatix.data.stream.test;

import com.nortatix.core.Strings;
import com.nortatix.data.BooleanData;
import com.nortatix.data.DoubleData;
import com.nortatix.data.FloatData;
import com.nortatix.data.IntegerData;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TextType;
import com.nortatix.data.Type;
import com.nortatix.data.stream.CollectionDataSource;
import com.nortatix.data.stream.DataStream;
import com.nortatix.data.stream.IteratorTypeStream;
import com.nortatix.data.stream.ListDataBuffer;

import junit.framework.Assert;
import junit.framework.TestCase;

public class DataStreamTest extends TestCase
{
  private CollectionDataSource M_source1;
  private CollectionDataSource M_source2;
  private ListDataBuffer M_buffer1;
  private ListDataBuffer M_buffer2;

  /**
   * One text type serves as both the sources' type and the converter for expected values.
   */
  private static final Type TYPE = new TextType();

  /**
   * Raw Java values are stored, so each expected element is TYPE.toData of the raw value.
   */
  private static final Object[] DATA1
    = {new Boolean(false),
       new Byte((byte)1),
       new Short((short)2),
       new Integer(3),
       new Long(4),
       new Float(5.5),
       new Double(6.6),
       new String("seven")};
  /**
   * These values are already data objects, so the conversion must round-trip them.
   */
  private static final Object[] DATA2
    = {new IntegerData(0),
       new BooleanData(true),
       new FloatData((float)2.2),
       new DoubleData(3.3)};

  public DataStreamTest()
  {
    super("DataStreamTest");
  }

  public DataStreamTest(String name)
  {
    super(name);
  }

  /**
   * Fresh sources are built for each test because testAddAllToArraySource mutates them.
   */
  protected void setUp()
  {
    M_source1 = new CollectionDataSource(DATA1, TYPE);
    M_source2 = new CollectionDataSource(DATA2, TYPE);

    M_buffer1 = new ListDataBuffer(DATA1, TYPE);
    M_buffer2 = new ListDataBuffer(DATA2, TYPE);
  }

  protected void tearDown()
  {
    M_source1 = null;
    M_source2 = null;
    M_buffer1 = null;
    M_buffer2 = null;
  }

  public void testIteratorDataStream()
  {
    try
    {
      DataStream stream = M_source1.getStream();
      for (int i = 0; i < DATA1.length; i++)
      {
	Assert.assertEquals("source1("+i+")", stream.next(), TYPE.toData(DATA1[i]));
      }
      // The stream must be exhausted after exactly DATA1.length reads.
      Assert.assertTrue("has next", !stream.hasNext());
      stream = M_buffer1.getStream();
      for (int i = 0; i < DATA1.length; i++)
      {
	Assert.assertEquals("buffer1("+i+")", stream.next(), TYPE.toData(DATA1[i]));
      }
      Assert.assertTrue("has next", !stream.hasNext());
    }
    catch (InvalidDataException data)
    { Assert.fail(data.getMessage()); }
  }

  public void testIteratorTypeStream()
  {
    try
    {
      // The stream is rebuilt from the source's own collection and type.
      DataStream stream = new IteratorTypeStream(M_source2.getCollection(), M_source2.getType());
      for (int i = 0; i < DATA2.length; i++)
      {
	Assert.assertEquals("source2("+i+")", stream.next(), TYPE.toData(DATA2[i]));
      }
      Assert.assertTrue("has next", !stream.hasNext());
      stream = new IteratorTypeStream(M_buffer2.getCollection(), M_buffer2.getType());
      for (int i = 0; i < DATA2.length; i++)
      {
	Assert.assertEquals("buffer2("+i+")", stream.next(), TYPE.toData(DATA2[i]));
      }
      Assert.assertTrue("has next", !stream.hasNext());
    }
    catch (InvalidDataException data)
    { Assert.fail(data.getMessage()); }
  }

  public void testAddAllToArraySource() throws InvalidDataException
  {
    // After appending, both sizes must be 8 + 4 = 12.
    M_source1.addAll(M_source2.getStream());
    M_buffer1.addAll(M_buffer2.getStream());
    Assert.assertEquals(DATA1.length + DATA2.length, M_source1.getCollection().size());
    Assert.assertEquals(DATA1.length + DATA2.length, M_buffer1.getSize());
  }

  public void testStreamTypeFromCollection() throws InvalidDataException
  {
    // A stream built from a collection alone, with no type given, must still yield an element
    // whose text is "seven".
    DataStream stream = new IteratorTypeStream(java.util.Arrays.asList(new Object[] {"seven"}));
    Assert.assertEquals("seven", stream.next().toString());
  }

  public void testConsCarCdrKeepEscapedBlanks()
  {
    // Elements that contain blanks must come back whole from car and cdr, not split at the space.
    String list = Strings.cons("a b", "c d");
    Assert.assertEquals("a b", Strings.car(list));
    Assert.assertEquals("c d", Strings.cdr(list));
    Assert.assertEquals("a b", Strings.car(Strings.list(new String[] {"a b"})));
  }
}
