/*
 * Checks that types built with Type.create, from a SQL type code or with a constructor parse text
 * into a DataValue whose toString gives the expected text. Bad text, unknown names and SQL NULLs
 * must each raise their own exception. The roundTrip helper builds a type from a name and specs,
 * parses the text and returns the formatted value. Cases that use a database open in-memory H2
 * connections and close them in finally. The OUT-parameter case fakes a CallableStatement with a
 * dynamic proxy.
 */
package com.nortatix.data.test;

import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NoSuchTypeException;
import com.nortatix.data.Type;

import junit.framework.TestCase;

/** Types created by name parse and format their values. */
public class TypeCreateTest extends TestCase
{
  /**
   * Creates the type with data name "data" and id "id", parses the text with a null second
   * argument and formats the result, so ("INT", null, "42") gives "42".
   */
  private static String roundTrip(String typeName, String specs, String text) throws Exception
  {
    Type type = Type.create(typeName, "data", "id", specs);
    DataValue value = type.toData(text, null);
    return value.toString();
  }

  public void testDateOfAnAfternoonIsMidnight() throws Exception
  {
    // A DateData built from 15:16:17 must keep only the day, so its milliseconds equal those of
    // midnight on the same date.
    java.util.Date afternoon = java.sql.Timestamp.valueOf("2001-02-03 15:16:17.0");
    assertEquals(java.sql.Timestamp.valueOf("2001-02-03 00:00:00.0").getTime(),
      new com.nortatix.data.DateData(com.nortatix.data.DateType.DEFAULT, afternoon).getTime());
  }

  public void testOutputTypesRejectBadText() throws Exception
  {
    try {
      // Both output types must reject text they cannot parse with InvalidDataException; fail is
      // reached only when nothing was thrown.
      new com.nortatix.data.TimestampOutputType().timestampValue("not a time");
      fail("timestamp");
    } catch (InvalidDataException expected) {
    }
    try {
      new com.nortatix.data.DateOutputType().dateValue("not a date");
      fail("date");
    } catch (InvalidDataException expected) {
    }
  }

  public void testDateOutputTypeTakesItsFormat() throws Exception
  {
    java.util.Date when = java.sql.Timestamp.valueOf("2001-02-03 10:11:12.0");
    // The pattern given to the constructor decides the output, so 3 February 2001 is written as
    // 2001/02/03 and the time of day is dropped.
    assertEquals("2001/02/03", new com.nortatix.data.DateOutputType("yyyy/MM/dd").stringValue(when));
  }

  public void testEmptyTextAddsAndSubtracts() throws Exception
  {
    com.nortatix.data.TextData ab = new com.nortatix.data.TextData("ab");
    // Adding an empty TextData leaves "ab" as it is, while subtracting "ab" from an empty text
    // must throw.
    assertEquals("ab", ab.add(new com.nortatix.data.TextData()).toString());
    try {
      new com.nortatix.data.TextData().sub(ab);
      fail("sub");
    } catch (InvalidDataException expected) {
    }
  }

  public void testCalendarFieldsAsASet()
  {
    com.nortatix.data.CalendarFields all = new com.nortatix.data.CalendarFields();
    // A CalendarFields made with no arguments is expected to hold eight fields, ordered with
    // MILLISECOND first and ERA last.
    assertEquals(new Integer(java.util.Calendar.MILLISECOND), all.first());
    assertEquals(new Integer(java.util.Calendar.ERA), all.last());
    assertEquals(8, all.toArray(new Integer[0]).length);
  }

  public void testCreateByName() throws Exception
  {
    // Names are matched here in both upper and lower case: "INT" and "double" both resolve.
    assertEquals("42", roundTrip("INT", null, "42"));
    assertEquals("1.23456", roundTrip("double", null, "1.23456"));
    assertEquals("2.5", roundTrip("FLOAT", null, "2.5"));
    assertEquals("true", roundTrip("BOOLEAN", null, "true"));
    assertEquals("some text", roundTrip("TEXT", null, "some text"));
    assertEquals("http://localhost/a", roundTrip("URL", null, "http://localhost/a"));
    Type colours = new com.nortatix.data.EnumType("colour", null, new String[] {"red", "green", "blue"});
    assertEquals("green", colours.toData("green", null).toString());
    // An enum's specs list each value in single quotes, separated by spaces, and passing that same
    // string to Type.create as specs builds the enum again.
    assertEquals("'red' 'green' 'blue'", colours.getSpecs());
    assertEquals("blue", roundTrip("ENUM", "'red' 'green' 'blue'", "blue"));
    java.util.Date when = java.sql.Timestamp.valueOf("2001-02-03 10:11:12.0");
    String[] names = {"DATE", "TIME", "TIMESTAMP"};
    // For each time type, formatting a Date and parsing that text back must give the same text,
    // whatever format the type uses.
    for (int i = 0; i < names.length; i++) {
      Type type = Type.create(names[i], "data", "id", null);
      String text = type.toData(when).toString();
      assertEquals(names[i], text, type.toData(text, null).toString());
    }
  }

  public void testUnknownTypeAndBadValue() throws Exception
  {
    try {
      // An unknown name throws NoSuchTypeException, while a known type given text that is not a
      // number throws InvalidDataException when it parses.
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

  public void testCountText() throws Exception
  {
    // COUNT is expected to read "**" as 2 with empty specs and to trim " 12 " to 12 with null
    // specs.
    assertEquals("2", roundTrip("COUNT", "", "**"));
    assertEquals("12", roundTrip("COUNT", null, " 12 "));
  }

  public void testCreateBySQLCode() throws Exception
  {
    // A type created from Types.DOUBLE must keep the data name and id it was given.
    Type type = Type.create(java.sql.Types.DOUBLE, "data", "id", null);
    assertEquals("data", type.getDataName());
    assertEquals("id", type.getId());
    java.sql.Connection connection = java.sql.DriverManager.getConnection("jdbc:h2:mem:types");
    try {
      java.sql.ResultSet rs = connection.createStatement().executeQuery("select 1.5 as n");
      // The name array supplies data names for the result set's columns, and a duplicate of the
      // tuple type must still report "number" for column n.
      com.nortatix.data.TupleType tuple = new com.nortatix.data.TupleType(rs, new String[] {"number"});
      assertEquals("number", ((com.nortatix.data.TupleType)tuple.dup()).getType("n").getDataName());
    } finally {
      connection.close();
    }
  }

  public void testNullColumns() throws Exception
  {
    java.sql.Connection connection = java.sql.DriverManager.getConnection("jdbc:h2:mem:nulls");
    try {
      // Each column is a typed SQL NULL: column 1 is TIME and columns 2 to 5 match the names below
      // in order, hence the index i + 2.
      java.sql.ResultSet rs = connection.createStatement().executeQuery(
        "select cast(null as time) t, cast(null as double) d, cast(null as real) r, cast(null as int) i, cast(null as boolean) b");
      rs.next();
      // TimeType returns a value for a NULL column, whereas the numeric and boolean types must
      // throw NullDataException.
      assertNotNull(new com.nortatix.data.TimeType().toData(rs, 1));
      String[] names = {"DOUBLE", "FLOAT", "INT", "BOOLEAN"};
      for (int i = 0; i < names.length; i++) {
        try {
          Type.create(names[i], null, null, null).toData(rs, i + 2);
          fail(names[i]);
        } catch (com.nortatix.data.NullDataException expected) {
        }
      }
    } finally {
      connection.close();
    }
  }

  public void testAutoTypeOutParameter() throws Exception
  {
    // a call whose OUT parameter 1 is a DOUBLE holding 2.5, and which returns no result set
    java.sql.CallableStatement call = (java.sql.CallableStatement)java.lang.reflect.Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] {java.sql.CallableStatement.class, java.sql.ParameterMetaData.class},
      new java.lang.reflect.InvocationHandler() {
        // The proxy also implements ParameterMetaData and returns itself from
        // getParameterMetaData, so getParameterType reports DOUBLE and getObject yields 2.5; every
        // other method returns null.
        public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
          String name = method.getName();
          return name.equals("getParameterMetaData") ? proxy : name.equals("getParameterType")
            ? (Object)new Integer(java.sql.Types.DOUBLE) : name.equals("getObject") ? new Double(2.5) : null;
        }
      });
    // AutoType is expected to pick its type from the parameter metadata and format the value as
    // "2.5".
    assertEquals("2.5", new com.nortatix.data.AutoType().toData(call, 1).toString());
  }

  public void testTuplePatternCopy() throws Exception
  {
    // The text type set in pattern slot 0 must keep its data name through dup.
    com.nortatix.data.TuplePatternType pattern = new com.nortatix.data.TuplePatternType("tuple", null, 0, 1);
    pattern.setPattern(0, new com.nortatix.data.TextType("text"));
    assertEquals("text", ((com.nortatix.data.TuplePatternType)pattern.dup()).getPatternType(0).getDataName());
  }

  public void testEnumSubtype() throws Exception
  {
    // The trailing {} makes an anonymous subclass, which must still report the type name ENUM and
    // the data name given first.
    Type colours = new com.nortatix.data.EnumType("colour", "hue", null,
      new com.nortatix.core.Index(new String[] {"red", "green"}, 0)) {};
    assertEquals("ENUM", colours.getTypeName());
    assertEquals("colour", colours.getDataName());
  }

  public void testMetaSpecs() throws Exception
  {
    Type meta = Type.create("META", "data", "id", null);
    // Specs set to "2" on a META type must read back unchanged.
    meta.setSpecs("2");
    assertEquals("2", meta.getSpecs());
  }

  public void testURLCheckInContext() throws Exception
  {
    // The specs of a URL type act as a base, so the relative "page.html" resolves against the base
    // into a full address.
    assertEquals("http://localhost/base/page.html",
      Type.create("URL", "data", "id", "http://localhost/base/").check("page.html"));
  }
}
