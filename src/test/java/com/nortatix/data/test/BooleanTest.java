/*
 * Checks BooleanType and BooleanData. It covers conversion from Boolean, data and number values,
 * copying and dup, equality, and decoding of words set by each type's spec string, including a
 * type rebuilt from another type's specs.
 */
package com.nortatix.data.test;

import com.nortatix.data.BooleanData;
import com.nortatix.data.BooleanType;
import com.nortatix.data.InvalidDataException;

import junit.framework.Assert;
import junit.framework.TestCase;

public class BooleanTest extends TestCase
{
  private BooleanType M_type1;
  private BooleanType M_type2;
  private BooleanData M_data1;
  private BooleanData M_data2;

  public BooleanTest()
  {
    super("BooleanTest");
  }

  public BooleanTest(String name)
  {
    super(name);
  }

  protected void setUp()
  {
    // The second argument is the spec string: type1 gets "yes" and type2 gets "yes no".
    M_type1 = new BooleanType("BooleanType1", "yes");
    M_type2 = new BooleanType("BooleanType2", "yes no");
    M_data1 = new BooleanData(M_type1, Boolean.TRUE);
    M_data2 = new BooleanData(M_type2, Boolean.FALSE);
  }

  protected void tearDown()
  {
    M_type1 = null;
    M_type2 = null;
    M_data1 = null;
    M_data2 = null;
  }

  public void testFalseOnlySpecs() throws InvalidDataException
  {
    // This type is built with only its last argument set. Its specs, passed to a new type, must
    // still decode "no" as false.
    BooleanType type = new BooleanType(null, null, null, "no");
    Assert.assertTrue("no", !new BooleanType("id", type.getSpecs()).decode("no"));
  }

  public void testBooleanConversion()
  {
    try
    {
      Assert.assertEquals("TRUE", M_type1.toData(Boolean.TRUE), M_data1);
      Assert.assertEquals("FALSE", M_type2.toData(Boolean.FALSE), M_data2);
      Assert.assertEquals("BooleanData", M_type1.toData(M_data1), M_data1);
      // The integer 1 must convert to the same data as Boolean.TRUE.
      Assert.assertEquals("Number", M_type1.toData(new Integer(1)), M_data1);
    }
    catch (InvalidDataException e)
    { Assert.fail(e.getMessage()); }
  }

  public void testBooleanData()
  {
    Assert.assertEquals("equal", M_data1, M_data1);
    Assert.assertEquals("copy", M_data1, new BooleanData(M_data1, false));
    Assert.assertEquals("dup", M_data2, M_data2.dup());

    Assert.assertTrue("not equal", !M_data1.equals(M_data2));
    Assert.assertTrue("not equal", !M_data2.equals(M_data1));
  }

  public void testBooleanEncoding()
  {
    try
    {
      Assert.assertTrue("true", M_type1.decode("true"));
      Assert.assertTrue("yes", M_type1.decode("yes"));
      // On type2, "false" and "no" must decode to false.
      Assert.assertTrue("false", !M_type2.decode("false"));
      Assert.assertTrue("no", !M_type2.decode("no"));
      // A null input must decode to false without throwing.
      Assert.assertTrue("null", !M_type1.decode(null));
    }
    catch (InvalidDataException e)
    { Assert.fail(e.getMessage()); }
  }

  public void testBooleanType()
  {
    Assert.assertEquals("equal", M_type1, M_type1);
    Assert.assertEquals("copy", M_type1, new BooleanType(M_type1));
    Assert.assertEquals("dup", M_type2, M_type2.dup());

    // Types with different names and specs must be unequal in both directions.
    Assert.assertTrue("not equal", !M_type1.equals(M_type2));
    Assert.assertTrue("not equal", !M_type2.equals(M_type1));
  }
}
