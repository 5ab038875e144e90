/*
 * Configures the escaping encoder for XML hexadecimal character references, with header "&#x" and
 * trailer ";", so '€' is written as "&#x20ac;".
 */
package com.nortatix.text.stream;

import java.io.PipedWriter;
import java.io.StringWriter;
import java.io.Writer;

public class XMLUnicodeEncoder extends UnicodeEncoder
{
  public XMLUnicodeEncoder()
  {
    super("xu",new PipedWriter(),false,"&#x",";");
  }

  public XMLUnicodeEncoder(Writer writer, boolean trapWhitespace)
  {
    super("xu",writer,trapWhitespace,"&#x",";");
  }

  /**
   * Encodes into a fresh buffer in one call; any exception is rethrown as an Error carrying its
   * message.
   */
  public static String encode(String htmlText, boolean trapWhitespace)
  {
    try {
      StringWriter buf = new StringWriter();
      XMLUnicodeEncoder xml = new XMLUnicodeEncoder(buf,trapWhitespace);
      xml.write(htmlText);
      buf.close();
      return buf.toString();
    } catch(Exception e) {
      throw new Error("XMLUnicodeEncoder:encode:"+e.getMessage());
    }
  }
}
