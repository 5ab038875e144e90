/*
 * Checks two ways of getting tuples from data: a JoinedDataBuffer zips several column buffers into
 * one row per index, and a TupleDataStream or ResultSetDataStream wraps plain values or query rows
 * as TupleData. The joined test gives the buffers uneven lengths on purpose. The result set test
 * uses an in-memory H2 database that is opened and closed within the test.
 */
package com.nortatix.data.stream.test;

import com.nortatix.data.IntegerType;
import com.nortatix.data.TextType;
import com.nortatix.data.TupleData;
import com.nortatix.data.TupleType;
import com.nortatix.data.stream.DataBuffer;
import com.nortatix.data.stream.DataStream;
import com.nortatix.data.stream.JoinedDataBuffer;
import com.nortatix.data.stream.ListDataBuffer;
import com.nortatix.data.stream.ResultSetDataStream;
import com.nortatix.data.stream.TupleDataStream;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import junit.framework.TestCase;

/** Joined buffers and ResultSet streams. */
public class JoinedAndResultSetStreamTest extends TestCase
{
  public void testJoinedBuffersMakeTuples() throws Exception
  {
    ListDataBuffer names = new ListDataBuffer(new TextType(), "a,b,c", ',');
    // The value buffer is one shorter than the name buffer, so a size of 3 shows that the joined
    // buffer follows the longer buffer, not the shorter one.
    ListDataBuffer values = new ListDataBuffer(IntegerType.DEFAULT, "1,2", ',');
    JoinedDataBuffer joined = new JoinedDataBuffer("joined",
      new DataBuffer[] {names, values}, new String[] {"name", "value"});
    assertEquals("largest buffer", 3, joined.getSize());
    // Index 1 is the second row: "b" from the first buffer at tuple position 0 and 2 from the
    // second buffer at position 1, in the order the buffers were given.
    TupleData second = (TupleData)joined.getData(1);
    assertEquals("b", second.getValue(0).toString());
    assertEquals("2", second.getValue(1).toString());
    DataStream stream = joined.getStream();
    // Draining the stream must give as many tuples as getSize reports, even though the value
    // buffer has no third element.
    int count = 0;
    while (stream.hasNext()) {
      stream.next();
      count++;
    }
    assertEquals(3, count);
  }

  public void testTupleStreamOfPlainStream() throws Exception
  {
    DataStream stream = new TupleDataStream(new ListDataBuffer(new TextType(), "a,b", ',').getStream());
    assertEquals("a", ((TupleData)stream.next()).getValue(0).toString());
    TupleType view = new TupleType("view", null, new TextType("name"), IntegerType.DEFAULT);
    // With a view type of a text column then an integer column, the integer values are expected at
    // position 1 rather than 0.
    stream = new TupleDataStream(new ListDataBuffer(IntegerType.DEFAULT, "1,2", ',').getStream(), view);
    assertEquals("1", ((TupleData)stream.next()).getValue(1).toString());
  }

  public void testResultSetRowsBecomeTuples() throws Exception
  {
    Connection connection = DriverManager.getConnection("jdbc:h2:mem:streams");
    try {
      Statement statement = connection.createStatement();
      statement.execute("create table t (name varchar(10), n integer)");
      statement.execute("insert into t values ('x', 7), ('y', 8)");
      // The order by n clause fixes the row order, so x/7 comes first and y/8 second, and hasNext
      // must turn false after exactly two rows.
      DataStream stream = new ResultSetDataStream(statement.executeQuery("select name, n from t order by n"));
      TupleData row = (TupleData)stream.next();
      assertEquals("x", row.getValue(0).toString());
      assertEquals("7", row.getValue(1).toString());
      assertTrue(stream.hasNext());
      assertEquals("y", ((TupleData)stream.next()).getValue(0).toString());
      assertFalse(stream.hasNext());
    } finally {
      // The connection is closed in finally, so it is released even when an assertion fails.
      connection.close();
    }
  }
}
