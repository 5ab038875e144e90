package com.nortatix.text.stream;

import java.io.Reader;
import java.io.StringReader;

/**
 * The XMLUnicodeDecoder decodes a character that has been encoded in 4
 * hexidecimal digits.
 * The encoded form is in the format
 * <blockquote><code><b><font color="blue">
 * &amp;#x<i>hhhh</i>;
 * </font></b></code></blockquote>
 * where <i>hhhh</i> are hexidecimal digits.
 */
public class XMLUnicodeDecoder extends UnicodeDecoder
{
  protected static final String HEADER = "&#x";
  protected static final String TRAILER = ";";

  public XMLUnicodeDecoder(Reader in)
  {
    super("xu",in,HEADER,TRAILER);
  }

  public static String decode(String str)
  {
    return UnicodeDecoder.decode(new XMLUnicodeDecoder(new StringReader(str)));
  }
}
