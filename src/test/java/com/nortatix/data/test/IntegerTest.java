/*
 * Checks IntegerType and IntegerData at Integer.MIN_VALUE and MAX_VALUE. It covers conversion,
 * copying, equality and decode and encode round trips, plus IntegerRangeType naming and
 * IntegerRangeData rejecting out-of-range values through both its int and long setters.
 */
package com.nortatix.data.test;

import com.nortatix.data.IntegerData;
import com.nortatix.data.IntegerType;
import com.nortatix.data.InvalidDataException;

import junit.framework.Assert;
import junit.framework.TestCase;

public class IntegerTest extends TestCase
{
  private IntegerType M_type1;
  private IntegerType M_type2;
  private IntegerData M_data1;
  private IntegerData M_data2;

  public IntegerTest()
  {
    super("IntegerTest");
  }

  public IntegerTest(String name)
  {
    super(name);
  }

  protected void setUp()
  {
    M_type1 = new IntegerType("IntegerType1");
    M_type2 = new IntegerType("IntegerType2");
    // The two extremes make sure conversion and equality hold across the full int range.
    M_data1 = new IntegerData(M_type1, Integer.MIN_VALUE);
    M_data2 = new IntegerData(M_type2, Integer.MAX_VALUE);
  }

  protected void tearDown()
  {
    M_type1 = null;
    M_type2 = null;
    M_data1 = null;
    M_data2 = null;
  }

  public void testIntegerConversion()
  {
    try
    {
      Assert.assertEquals("Integer.MIN_VALUE", M_type1.toData(new Integer(Integer.MIN_VALUE)), M_data1);
      // Data converted by type1 must equal M_data2, even though M_data2 was built with type2.
      Assert.assertEquals("Integer.MAX_VALUE", M_type1.toData(new Integer(Integer.MAX_VALUE)), M_data2);
      Assert.assertEquals("IntegerData", M_type1.toData(M_data1), M_data1);
      // The string "-2147483648" must parse back to Integer.MIN_VALUE.
      Assert.assertEquals("String value", M_type1.toData(Integer.toString(Integer.MIN_VALUE)), M_data1);
    }
    catch (InvalidDataException e)
    { Assert.fail(e.getMessage()); }
  }

  public void testIntegerData()
  {
    Assert.assertEquals("equal", M_data1, M_data1);
    // Unlike the Boolean and Double copies, this copy constructor takes no flag.
    Assert.assertEquals("copy", M_data1, new IntegerData(M_data1));
    Assert.assertEquals("dup", M_data2, M_data2.dup());

    Assert.assertTrue("not equal", !M_data1.equals(M_data2));
    Assert.assertTrue("not equal", !M_data2.equals(M_data1));
  }

  public void testIntegerEncoding()
  {
    try
    {
      // The second decode argument is passed as null in every call.
      Assert.assertTrue("decode zero", M_type1.decode("0", null) == 0);
      Assert.assertTrue("decode negative", M_type1.decode("-10", null) == -10);
      Assert.assertTrue("decode positive", M_type1.decode("10", null) == 10);
      // Encoding must match Integer.toString form, with no decimal point.
      Assert.assertTrue("encode zero", M_type2.encode(0).equals("0"));
      Assert.assertTrue("encode negative", M_type2.encode(-10).equals("-10"));
      Assert.assertTrue("encode positive", M_type2.encode(10).equals("10"));
    }
    catch (Exception e)
    { Assert.fail(e.getMessage()); }
  }

  public void testIntegerType()
  {
    Assert.assertEquals("equal", M_type1, M_type1);
    Assert.assertEquals("copy", M_type1, new IntegerType(M_type1));
    Assert.assertEquals("dup", M_type2, M_type2.dup());

    Assert.assertTrue("not equal", !M_type1.equals(M_type2));
    Assert.assertTrue("not equal", !M_type2.equals(M_type1));
  }

  public void testIntegerRangeType() throws Exception
  {
    // The third argument "1:5" is the range spec. The type name must be "INTRANGE", and the data
    // name must be the id "range".
    IntegerType range = new com.nortatix.data.IntegerRangeType("range", null, "1:5");
    Assert.assertEquals("INTRANGE", range.getTypeName());
    Assert.assertEquals("range", range.getDataName());
  }

  public void testIntegerRangeData() throws Exception
  {
    // Data bound to the 1:5 range type must reject 9.
    IntegerData value = new com.nortatix.data.IntegerRangeData(new com.nortatix.data.IntegerRangeType("range", null, "1:5"));
    try {
      // Each setter must throw InvalidDataException. If it returns, the next line fails the test.
      value.setValue(9);
      Assert.fail("int out of range");
    } catch (InvalidDataException expected) {
    }
    try {
      // The long overload must apply the same range check as the int one.
      value.setValue(9L);
      Assert.fail("long out of range");
    } catch (InvalidDataException expected) {
    }
  }
}
