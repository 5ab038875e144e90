/*
 * Writes text with each character above 0xFF, and whitespace when encodeWhitespace is on, replaced
 * by the header token, four lowercase hex digits and the optional trailer; other characters go out
 * unchanged. The string and array write methods feed each character to write(char). encode() runs
 * that same path into a temporary StringWriter.
 */
package com.nortatix.text.stream;

import com.nortatix.core.MismatchException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public class UnicodeEncoder extends EncoderWriter
{
  protected char[] header;
  protected char[] trailer;
  /**
   * When true, characters for which Character.isWhitespace holds are escaped too, so a space comes
   * out as an escape.
   */
  protected boolean encodeWhitespace;

  private int[] code;

  public UnicodeEncoder(String encoding,
    		        Writer writer,
                        boolean trapWhitespace,
                        String headerToken,
                        String trailerToken)
  {
    super(encoding,writer);
    encodeWhitespace = trapWhitespace;
    header = headerToken.toCharArray();
    if(trailerToken != null)
      trailer = trailerToken.toCharArray();
    else
      trailer = null;
  }

  public String encode(String text) throws IOException,MismatchException
  {
    StringWriter w = new StringWriter();
    Writer out = getOutput();
    // Output is redirected for this call so the escaped text collects in w, and the previous
    // writer is set back after writing.
    setOutput(w);
    write(text);
    setOutput(out);
    w.close();
    return w.toString();
  }

  public boolean encodeWhitespace()
  {
    return encodeWhitespace;
  }

  public void encodeWhitespace(boolean trapWhitespace)
  {
    encodeWhitespace = trapWhitespace;
  }

  public void write(char ch) throws IOException
  {
    // Characters up to 0xFF, such as 'é' (0xE9), pass through; '€' (0x20AC) becomes the header,
    // then "20ac", then the trailer.
    if(ch > 0xFF || (encodeWhitespace && Character.isWhitespace(ch))) {
      out.write(header);

      // code the 16 bit integer in hex
      int[] val = { ((ch >>12) & 0x0F),((ch >> 8) & 0x0F), ((ch >>4) & 0x0F),
     		     (ch & 0x0F) };
      for(int i=0;i<val.length;++i)
        out.write(Character.forDigit(val[i],16));

      if(trailer != null)
        out.write(trailer);
    } else
      out.write(ch);
  }

  public void write(String text) throws IOException
  {
    write(text,0,text.length());
  }

  public void write(String text, int index, int length) throws IOException
  {
    // index and length select text from index up to index+length, which is copied and then written
    // character by character.
    char[] ch = new char[length];
    text.getChars(index,index+length,ch,0);
    write(ch,0,length);
  }

  public void write(char ch[], int index, int length) throws IOException
  {
    for(int j=index;j<index+length;++j)
      write(ch[j]);
  }
}
