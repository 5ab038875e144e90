package com.nortatix.data.test;

import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NoSuchTypeException;
import com.nortatix.data.Type;

import junit.framework.TestCase;

/** Job 11: types created by name parse and format their values. */
public class TypeCreateTest extends TestCase
{
  private static String roundTrip(String typeName, String specs, String text) throws Exception
  {
    Type type = Type.create(typeName, "data", "id", specs);
    DataValue value = type.toData(text, null);
    return value.toString();
  }

  public void testCreateByName() throws Exception
  {
    assertEquals("42", roundTrip("INT", null, "42"));
    assertEquals("1.23456", roundTrip("double", null, "1.23456"));
    assertEquals("2.5", roundTrip("FLOAT", null, "2.5"));
    assertEquals("true", roundTrip("BOOLEAN", null, "true"));
    assertEquals("some text", roundTrip("TEXT", null, "some text"));
    assertEquals("http://localhost/a", roundTrip("URL", null, "http://localhost/a"));
    Type colours = new com.nortatix.data.EnumType("colour", null, new String[] {"red", "green", "blue"});
    assertEquals("green", colours.toData("green", null).toString());
    assertEquals("'red' 'green' 'blue'", colours.getSpecs());
    assertEquals("blue", roundTrip("ENUM", "'red' 'green' 'blue'", "blue"));
    java.util.Date when = java.sql.Timestamp.valueOf("2001-02-03 10:11:12.0");
    String[] names = {"DATE", "TIME", "TIMESTAMP"};
    for (int i = 0; i < names.length; i++) {
      Type type = Type.create(names[i], "data", "id", null);
      String text = type.toData(when).toString();
      assertEquals(names[i], text, type.toData(text, null).toString());
    }
  }

  public void testUnknownTypeAndBadValue() throws Exception
  {
    try {
      Type.create("NOSUCHTYPE", null, null, null);
      fail("unknown type");
    } catch (NoSuchTypeException expected) {
    }
    try {
      Type.create("INT", null, null, null).toData("abc", null);
      fail("bad int");
    } catch (InvalidDataException expected) {
    }
  }
}
