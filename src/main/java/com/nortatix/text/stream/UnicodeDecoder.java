/*
 * Reverses an escape scheme on a character stream: each run of the header token, exactly four hex
 * digits and, when given, the trailer token becomes the single character those digits name. read()
 * looks ahead through a PushbackReader made by the constructor. When a run does not match, it
 * pushes back everything consumed after the first character and returns that character, so the
 * rest is read again as plain text.
 */
package com.nortatix.text.stream;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

public class UnicodeDecoder extends DecoderReader
{
  protected char[] header;
  protected char[] trailer;

  /**
   * Holds the characters read for the header and then for the trailer, starting at offset
   * header.length, so a failed match can push them back.
   */
  private int[] escape;
  /**
   * The four hex digit characters of the current escape, kept so they can be pushed back.
   */
  private int[] code;

  public UnicodeDecoder(String encoding,
			Reader in,
			String headerToken,
			String trailerToken)
  {
    // The push-back buffer is sized to hold the header, the four digits and the trailer.
    super(encoding,new PushbackReader(in,headerToken.length() + 4 +
    	  (trailerToken != null ? trailerToken.length() : 0)));

    header = headerToken.toCharArray();
    trailer = (trailerToken != null ?
      trailerToken.toCharArray() : null);

    code = new int[4];
    escape = new int[header.length + (trailer != null ? trailer.length : 0)];
  }

  /**
   * Reads until end of stream; an IOException ends reading silently and the text gathered so far
   * is returned.
   */
  public static String decode(UnicodeDecoder in)
  {
    StringBuffer result = new StringBuffer();
    try {
      int ch;
      while((ch = in.read()) != -1)
        result.append((char)ch);
    } catch(IOException e) {}
    return result.toString();
  }

  public int read() throws IOException
  {
    int i = in.read();

    // Only a character equal to the header's first character starts the look-ahead; anything else,
    // including -1 at end, passes through unchanged.
    if(i == header[0]) {
      int index = 0,digit = 0,payload = 0;
      PushbackReader r = (PushbackReader)in;

      // header
      escape[0] = i;
      for(index=1;index < header.length;++index) {
        escape[index] = r.read();

        if(escape[index] != header[index]) {

          if(escape[index] != -1)
            r.unread(escape[index]);

          // PushbackReader is last-in first-out, so consumed characters are unread from last to
          // first to restore their order; escape[0] is not unread because it is the value
          // returned.
          for(i=index-1;i>0;--i)
            r.unread(escape[i]);

          return escape[0];
        }
      }

      // payload
      for(digit=0;digit < code.length;++digit) {
	i = r.read();
        if(i == -1)
          break;

        code[digit] = i;
        if(Character.digit((char)i,16) == -1) {

          // reset - found illegal char
          r.unread(i);
          for(i=digit-1;i>-1;--i)
            r.unread(code[i]);

          for(i=header.length-1;i>0;--i)
            r.unread(escape[i]);

          return escape[0];
        }

        // Each digit fills four bits from the top: for "00e9" the digits 0, 0, 14 and 9 give 0<<12
        // | 0<<8 | 14<<4 | 9 = 0xE9.
        payload |= (Character.digit((char)i,16) << (12 - digit * 4));
      }
      // Fewer than four digits means end of stream came first, so the partial escape is restored
      // and read as text.
      if(digit != code.length) {

        // reset - premature EOF
        for(i=digit-1;i>-1;--i)
          r.unread(code[i]);

        for(i=header.length-1;i>0;--i)
          r.unread(escape[i]);

        return escape[0];
      }

      // trailer ?
      if(trailer == null)
        return payload;

      // Trailer characters are stored after the header slots, with index walking the escape slots
      // and i walking the trailer.
      for(i=0,index=header.length;index < header.length + trailer.length;++index,++i) {
        escape[index] = r.read();

        // On a mismatch the trailer so far, then the digits, then the header are pushed back in
        // reverse order.
        if(escape[index] != trailer[i]) {

          if(escape[index] != -1)
            r.unread(escape[index]);

          // reset - comparison failure
          for(--index;index > header.length-1;--index)
            r.unread(escape[index]);

          for(i=code.length-1;i>-1;--i)
            r.unread(code[i]);

          for(;index > 0;--index)
            r.unread(escape[index]);

          return escape[0];
        }
      }
      // A full header, four digits and trailer were read, so the decoded value comes back as one
      // character.
      return payload;
    }
    return i;
  }
}
