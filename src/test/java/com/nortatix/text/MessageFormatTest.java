/*
 * Tests how ImprovedMessageFormat counts and fills its arguments, whether that count stays right
 * when many threads build formats at once, and the Tokenizer's token kinds and quoting.
 */
package com.nortatix.text;

import java.io.StringReader;

import junit.framework.TestCase;

/** ImprovedMessageFormat counts its arguments through the Tokenizer. */
public class MessageFormatTest extends TestCase
{
  public void testFormatCount()
  {
    // '{2}' is quoted and therefore literal text, so only two arguments count and the output shows
    // {2} unchanged.
    ImprovedMessageFormat format = new ImprovedMessageFormat("{0} has {1} items, '{2}' quoted");
    assertEquals(2, format.getFormatCount());
    assertEquals("box has 3 items, {2} quoted", format.format(new Object[] {"box", "3"}));
  }

  public void testFormatCountInThreads() throws Exception
  {
    // Four threads build 2000 formats each, and every wrong count or thrown error is tallied, so
    // any state shared between instances during counting would give a nonzero total.
    final int[] wrong = new int[1];
    Thread[] threads = new Thread[4];
    for (int t = 0; t < threads.length; t++) {
      threads[t] = new Thread() {
        public void run() {
          for (int i = 0; i < 2000; i++) {
            try {
              if (new ImprovedMessageFormat("{0} has {1} items").getFormatCount() != 2)
                wrong[0]++;
            } catch (Throwable e) {
              wrong[0]++;
            }
          }
        }
      };
      threads[t].start();
    }
    for (int t = 0; t < threads.length; t++)
      threads[t].join();
    assertEquals(0, wrong[0]);
  }

  public void testTokenizerKinds() throws Exception
  {
    Tokenizer tokenizer = new Tokenizer();
    tokenizer.setInput(new StringReader("width 12"));
    // Words come back as TEX and numbers as NUM, with the number's value in numericValue; the end
    // of input gives EOF.
    assertEquals(Tokenizer.TEX, tokenizer.nextToken());
    assertEquals(Tokenizer.NUM, tokenizer.nextToken());
    assertEquals(12.0, tokenizer.numericValue(), 0.0);
    assertEquals(Tokenizer.EOF, tokenizer.nextToken());
  }

  public void testTokenizeKeepsQuotedText() throws Exception
  {
    // tokenize splits at blanks but keeps a double-quoted phrase as one token without its quotes.
    assertEquals("[say, hello world, !]", new Tokenizer().tokenize("say \"hello world\" !").toString());
  }
}
