/*
 * Tests the coders this package picks by tag: EncoderStream and DecoderStream for bytes,
 * EncoderWriter and DecoderReader for characters. Each tag must decode its own encoding back to
 * the input, and the writer tags must also produce an exact escape form. Failures are checked in
 * two places: an unknown tag when a coder is created, and a byte outside the 7bit range when it is
 * read.
 */
package com.nortatix.text.stream;

import com.nortatix.core.NotFoundException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import junit.framework.TestCase;

/** Each coder tag gives a working coder, and a round trip gives back the input. */
public class CoderTagTest extends TestCase
{
  public void testStreamTagsRoundTrip() throws Exception
  {
    String[] tags = {"binary", "7bit", "8bit"};
    // CRLF line ends are included, so a coder that changed line breaks would fail the comparison.
    byte[] input = "line one\r\nline two\r\n".getBytes("US-ASCII");
    for (int t = 0; t < tags.length; t++) {
      ByteArrayOutputStream encoded = new ByteArrayOutputStream();
      OutputStream out = EncoderStream.create(encoded, tags[t]);
      out.write(input);
      // close comes before the encoded bytes are read, so anything the encoder still buffers is
      // written out.
      out.close();
      InputStream in = DecoderStream.create(new ByteArrayInputStream(encoded.toByteArray()), tags[t]);
      ByteArrayOutputStream decoded = new ByteArrayOutputStream();
      for (int b; (b = in.read()) != -1; )
        decoded.write(b);
      assertEquals(tags[t], new String(input, "US-ASCII"), decoded.toString("US-ASCII"));
    }
  }

  public void testWriterTagsRoundTrip() throws Exception
  {
    String[] tags = {"xu", "su", "ju"};
    // U+4E2D is the only non-ASCII character: xu writes it as an XML hex reference, su in U+
    // notation and ju as a Java escape, and the letters around it pass through as they are.
    String[] escapes = {"&#x4e2d;", "U+4e2d", "\\u4e2d"};
    String input = "a\u4e2db";
    for (int t = 0; t < tags.length; t++) {
      StringWriter encoded = new StringWriter();
      Writer out = EncoderWriter.create(encoded, tags[t]);
      out.write(input);
      out.close();
      assertEquals(tags[t], "a" + escapes[t] + "b", encoded.toString());
      Reader in = DecoderReader.create(new StringReader(encoded.toString()), tags[t]);
      StringBuffer decoded = new StringBuffer();
      for (int c; (c = in.read()) != -1; )
        decoded.append((char)c);
      assertEquals(tags[t], input, decoded.toString());
    }
  }

  public void testNonEscapesPassUnchanged()
  {
    // Text that only looks like an escape is left alone: the XML reference lacks its semicolon,
    // and BADGE contains letters that are not hex digits.
    assertEquals("a&#x4e2d", XMLUnicodeDecoder.decode("a&#x4e2d"));
    assertEquals("U+BADGE", StandardUnicodeDecoder.decode("U+BADGE"));
  }

  public void testUnknownTagAndInvalidSevenBit() throws Exception
  {
    try {
      EncoderWriter.create(new StringWriter(), "nosuch");
      fail("unknown tag");
    } catch (NotFoundException expected) {
    }
    // Creating the decoder succeeds; 0xE9 has its high bit set, so the 7bit decoder fails on the
    // first read.
    InputStream in = DecoderStream.create(new ByteArrayInputStream(new byte[] {(byte)0xE9}), "7bit");
    try {
      in.read();
      fail("eight-bit byte in 7bit");
    } catch (java.io.IOException expected) {
    }
  }
}
