/*
 * Checks DoubleType and DoubleData at the extremes of double. It covers conversion from Double,
 * data and string values, copying, the spec text of fractional values, and decode and encode round
 * trips.
 */
package com.nortatix.data.test;

import com.nortatix.data.DoubleData;
import com.nortatix.data.DoubleType;
import com.nortatix.data.InvalidDataException;

import junit.framework.Assert;
import junit.framework.TestCase;

public class DoubleTest extends TestCase
{
  private DoubleType M_type1;
  private DoubleType M_type2;
  private DoubleData M_data1;
  private DoubleData M_data2;

  public DoubleTest()
  {
    super("DoubleTest");
  }

  public DoubleTest(String name)
  {
    super(name);
  }

  protected void setUp()
  {
    M_type1 = new DoubleType("DoubleType1");
    M_type2 = new DoubleType("DoubleType2");
    // Double.MIN_VALUE is the smallest positive double, not the most negative.
    M_data1 = new DoubleData(M_type1, Double.MIN_VALUE);
    M_data2 = new DoubleData(M_type2, Double.MAX_VALUE);
  }

  protected void tearDown()
  {
    M_type1 = null;
    M_type2 = null;
    M_data1 = null;
    M_data2 = null;
  }

  public void testSpecsOfFractions()
  {
    // The expected specs hold one zero per fractional digit, so 0.5 gives "0.0" and 0.05 gives
    // "0.00".
    Assert.assertEquals("0.5", "0.0", new DoubleData(M_type1, 0.5).getSpecs());
    Assert.assertEquals("0.05", "0.00", new DoubleData(M_type1, 0.05).getSpecs());
  }

  public void testDoubleConversion()
  {
    try
    {
      Assert.assertEquals("Double.MIN_VALUE", M_type1.toData(new Double(Double.MIN_VALUE)), M_data1);
      // Data converted by type1 must equal M_data2, even though M_data2 was built with type2.
      Assert.assertEquals("Double.MAX_VALUE", M_type1.toData(new Double(Double.MAX_VALUE)), M_data2);
      Assert.assertEquals("DoubleData", M_type1.toData(M_data1), M_data1);
      // Double.toString(Double.MIN_VALUE) is "4.9E-324", which must parse back to the same value.
      Assert.assertEquals("String value", M_type1.toData(Double.toString(Double.MIN_VALUE)), M_data1);
    }
    catch (InvalidDataException e)
    { Assert.fail(e.getMessage()); }
  }

  public void testDoubleData()
  {
    Assert.assertEquals("equal", M_data1, M_data1);
    Assert.assertEquals("copy", M_data1, new DoubleData(M_data1, false));
    Assert.assertEquals("dup", M_data2, M_data2.dup());

    Assert.assertTrue("not equal", !M_data1.equals(M_data2));
    Assert.assertTrue("not equal", !M_data2.equals(M_data1));
  }

  public void testDoubleEncoding()
  {
    try
    {
      // The exact == checks require that decoding "-10.99" yields the same double as the literal
      // -10.99.
      Assert.assertTrue("decode zero", M_type1.decode("0", null) == 0.0);
      Assert.assertTrue("decode negative", M_type1.decode("-10.99", null) == -10.99);
      Assert.assertTrue("decode positive", M_type1.decode("10.11", null) == 10.11);
      // Encoding must match Double.toString form, so zero gives "0.0".
      Assert.assertTrue("encode zero", M_type2.encode(0.0).equals("0.0"));
      Assert.assertTrue("encode negative", M_type2.encode(-10.99).equals("-10.99"));
      Assert.assertTrue("encode positive", M_type2.encode(10.11).equals("10.11"));
    }
    catch (Exception e)
    { Assert.fail(e.getMessage()); }
  }

  /**
   * Like testDoubleData, this covers equality, a copy and a dup, but on the types.
   */
  public void testDoubleType()
  {
    Assert.assertEquals("equal", M_type1, M_type1);
    Assert.assertEquals("copy", M_type1, new DoubleType(M_type1));
    Assert.assertEquals("dup", M_type2, M_type2.dup());

    Assert.assertTrue("not equal", !M_type1.equals(M_type2));
    Assert.assertTrue("not equal", !M_type2.equals(M_type1));
  }
}
