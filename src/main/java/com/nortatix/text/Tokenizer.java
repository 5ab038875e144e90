package com.nortatix.text;

import com.nortatix.core.Context;
import com.nortatix.core.Dupable;

import java.io.EOFException;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Stack;
import java.util.Vector;

/**
* 	This class is like java.io.StreamTokenizer, but with more features.<P>
*
*	@see java.io.StreamTokenizer
*/

public class Tokenizer implements Dupable
{
/*
==========================================================================
====       FIELDS                                                      ===
==========================================================================
*/

	public static final int EOF = -1;	/** End-of-file reached											*/
	public static final int EOL = -2;	/** End-of-line reached (with <i>eolSignificant</i> turned on)	*/
	public static final int NUM = -3;	/** Token is numeric (and <i>numericValue</i> is set)			*/
	public static final int TEX = -4;	/** Token is text (a word)										*/
	public static final int WHI = -5;	/** Token is whitespace (with <i>whiteSignificant</i> turned on)	*/
	public static final int QUO = -6;	/** Token is a quoted string (with <i>quoteTokens</i> turned on)	*/

	private static final char NONE=0x00;/** Character is ordinary										*/
	private static final char WHITE=0x01;/** Character is whitespace										*/
	private static final char ALPHA=0x02;/** Character is part of a word									*/
	private static final char NUMBER=0x04;/** Character is part of a number								*/
	private static final char QUOTE=0x08;/** Character is a quote-delimiter								*/
	private static final char COMMENT=0x10;/** Character denotes that rest of line is comment				*/

	private char[] M_flags = new char[256];	/**	Flags indicating character's significance (use flag() to set)	*/
	private boolean M_eolIsSignificant;	/**	Is the EOL character significant? (returned as EOL or blank)		*/
	private boolean M_whiteIsSignificant;/** Is whitespace significant (or automatically skipped over)			*/
	private boolean M_collapseWhite;	/**	Collapse whitespace into a single token?						*/
	private boolean M_lowerCaseMode;	/**	Force token's string value to lowercase?						*/
	private boolean M_slashSlashComments;/**Honor Java-style // comments?									*/
	private boolean M_slashStarComments;/**	Honor Java-style slash-star comments?								*/
	private boolean M_quoteTokens;		/**	Report quoted strings as QUO tokens								*/
	private int M_lastChar;				/**	The last character processed. Allows pushback.					*/
	private int M_tokenType;			/**	Type of the last token returned from nextToken()				*/
	private double M_numericValue;		/**	Numeric value if the last token was a number					*/
	private String M_stringValue;		/**	String value if the last token was text, quoted, or whitespace	*/
	private int M_quoteValue;			/** What kind of quotes surrounded the last string token returned	*/
	private LineNumberReader M_input;	/**	The input stream being read from									*/
	private Stack M_pushBackStack;		/** Pushed-back (tokens only) combination of last tokens			*/
	private boolean M_pushChar;			/** TRUE -> M_lastChar contains a character that must be returned	*/
										/**			next time.  Used to put back a character we've read			*/
										/**			beyond the end of a numeric or alphabetic token.			*/
	private StringBuffer M_buffer;

	private Context M_context;
/*
==========================================================================
====       CONSTRUCTORS                                                ===
==========================================================================
*/
	/**	Create a default tokenizer.
	*/
	public Tokenizer()
	{

	//-- Control characters and space are whitespace.

		M_flags[ 0]=WHITE;
		M_flags[ 1]=WHITE;
		M_flags[ 2]=WHITE;
		M_flags[ 3]=WHITE;
		M_flags[ 4]=WHITE;
		M_flags[ 5]=WHITE;
		M_flags[ 6]=WHITE;
		M_flags[ 7]=WHITE;
		M_flags[ 8]=WHITE;
		M_flags[ 9]=WHITE;
		M_flags[10]=WHITE;
		M_flags[11]=WHITE;
		M_flags[12]=WHITE;
		M_flags[13]=WHITE;
		M_flags[14]=WHITE;
		M_flags[15]=WHITE;
		M_flags[16]=WHITE;
		M_flags[17]=WHITE;
		M_flags[18]=WHITE;
		M_flags[19]=WHITE;
		M_flags[20]=WHITE;
		M_flags[21]=WHITE;
		M_flags[22]=WHITE;
		M_flags[23]=WHITE;
		M_flags[24]=WHITE;
		M_flags[25]=WHITE;
		M_flags[26]=WHITE;
		M_flags[27]=WHITE;
		M_flags[28]=WHITE;
		M_flags[29]=WHITE;
		M_flags[30]=WHITE;
		M_flags[31]=WHITE;
		M_flags[32]=WHITE;

		M_flags[34] = QUOTE; 	// Default behavior, allow " " quotes

		M_flags[39] = QUOTE; 	// Default behavior, allow ' ' quotes

		M_flags[45] = NUMBER;	// Default behavior is to parse numbers

		M_flags[46] = NUMBER;

		M_flags[48] = NUMBER;
		M_flags[49] = NUMBER;
		M_flags[50] = NUMBER;
		M_flags[51] = NUMBER;
		M_flags[52] = NUMBER;
		M_flags[53] = NUMBER;
		M_flags[54] = NUMBER;
		M_flags[55] = NUMBER;
		M_flags[56] = NUMBER;
		M_flags[57] = NUMBER;

	//-- Assume the following are only part of words.

		M_flags[ 65]=ALPHA;
		M_flags[ 66]=ALPHA;
		M_flags[ 67]=ALPHA;
		M_flags[ 68]=ALPHA;
		M_flags[ 69]=ALPHA;
		M_flags[ 70]=ALPHA;
		M_flags[ 71]=ALPHA;
		M_flags[ 72]=ALPHA;
		M_flags[ 73]=ALPHA;
		M_flags[ 74]=ALPHA;
		M_flags[ 75]=ALPHA;
		M_flags[ 76]=ALPHA;
		M_flags[ 77]=ALPHA;
		M_flags[ 78]=ALPHA;
		M_flags[ 79]=ALPHA;
		M_flags[ 80]=ALPHA;
		M_flags[ 81]=ALPHA;
		M_flags[ 82]=ALPHA;
		M_flags[ 83]=ALPHA;
		M_flags[ 84]=ALPHA;
		M_flags[ 85]=ALPHA;
		M_flags[ 86]=ALPHA;
		M_flags[ 87]=ALPHA;
		M_flags[ 88]=ALPHA;
		M_flags[ 89]=ALPHA;
		M_flags[ 90]=ALPHA;

		M_flags[ 97]=ALPHA;
		M_flags[ 98]=ALPHA;
		M_flags[ 99]=ALPHA;
		M_flags[ 100]=ALPHA;
		M_flags[ 101]=ALPHA;
		M_flags[ 102]=ALPHA;
		M_flags[ 103]=ALPHA;
		M_flags[ 104]=ALPHA;
		M_flags[ 105]=ALPHA;
		M_flags[ 106]=ALPHA;
		M_flags[ 107]=ALPHA;
		M_flags[ 108]=ALPHA;
		M_flags[ 109]=ALPHA;
		M_flags[ 110]=ALPHA;
		M_flags[ 111]=ALPHA;
		M_flags[ 112]=ALPHA;
		M_flags[ 113]=ALPHA;
		M_flags[ 114]=ALPHA;
		M_flags[ 115]=ALPHA;
		M_flags[ 116]=ALPHA;
		M_flags[ 117]=ALPHA;
		M_flags[ 118]=ALPHA;
		M_flags[ 119]=ALPHA;
		M_flags[ 120]=ALPHA;
		M_flags[ 121]=ALPHA;
		M_flags[ 122]=ALPHA;

		M_flags[ 160]=ALPHA;
		M_flags[ 161]=ALPHA;
		M_flags[ 162]=ALPHA;
		M_flags[ 163]=ALPHA;
		M_flags[ 164]=ALPHA;
		M_flags[ 165]=ALPHA;
		M_flags[ 166]=ALPHA;
		M_flags[ 167]=ALPHA;
		M_flags[ 168]=ALPHA;
		M_flags[ 169]=ALPHA;
		M_flags[ 170]=ALPHA;
		M_flags[ 171]=ALPHA;
		M_flags[ 172]=ALPHA;
		M_flags[ 173]=ALPHA;
		M_flags[ 174]=ALPHA;
		M_flags[ 175]=ALPHA;
		M_flags[ 176]=ALPHA;
		M_flags[ 177]=ALPHA;
		M_flags[ 178]=ALPHA;
		M_flags[ 179]=ALPHA;
		M_flags[ 180]=ALPHA;
		M_flags[ 181]=ALPHA;
		M_flags[ 182]=ALPHA;
		M_flags[ 183]=ALPHA;
		M_flags[ 184]=ALPHA;
		M_flags[ 185]=ALPHA;
		M_flags[ 186]=ALPHA;
		M_flags[ 187]=ALPHA;
		M_flags[ 188]=ALPHA;
		M_flags[ 189]=ALPHA;
		M_flags[ 190]=ALPHA;
		M_flags[ 191]=ALPHA;
		M_flags[ 192]=ALPHA;
		M_flags[ 193]=ALPHA;
		M_flags[ 194]=ALPHA;
		M_flags[ 195]=ALPHA;
		M_flags[ 196]=ALPHA;
		M_flags[ 197]=ALPHA;
		M_flags[ 198]=ALPHA;
		M_flags[ 199]=ALPHA;
		M_flags[ 200]=ALPHA;
		M_flags[ 201]=ALPHA;
		M_flags[ 202]=ALPHA;
		M_flags[ 203]=ALPHA;
		M_flags[ 204]=ALPHA;
		M_flags[ 205]=ALPHA;
		M_flags[ 206]=ALPHA;
		M_flags[ 207]=ALPHA;
		M_flags[ 208]=ALPHA;
		M_flags[ 209]=ALPHA;
		M_flags[ 210]=ALPHA;
		M_flags[ 211]=ALPHA;
		M_flags[ 212]=ALPHA;
		M_flags[ 213]=ALPHA;
		M_flags[ 214]=ALPHA;
		M_flags[ 215]=ALPHA;
		M_flags[ 216]=ALPHA;
		M_flags[ 217]=ALPHA;
		M_flags[ 218]=ALPHA;
		M_flags[ 219]=ALPHA;
		M_flags[ 220]=ALPHA;
		M_flags[ 221]=ALPHA;
		M_flags[ 222]=ALPHA;
		M_flags[ 223]=ALPHA;
		M_flags[ 224]=ALPHA;
		M_flags[ 225]=ALPHA;
		M_flags[ 226]=ALPHA;
		M_flags[ 227]=ALPHA;
		M_flags[ 228]=ALPHA;
		M_flags[ 229]=ALPHA;
		M_flags[ 230]=ALPHA;
		M_flags[ 231]=ALPHA;
		M_flags[ 232]=ALPHA;
		M_flags[ 233]=ALPHA;
		M_flags[ 234]=ALPHA;
		M_flags[ 235]=ALPHA;
		M_flags[ 236]=ALPHA;
		M_flags[ 237]=ALPHA;
		M_flags[ 238]=ALPHA;
		M_flags[ 239]=ALPHA;
		M_flags[ 240]=ALPHA;
		M_flags[ 241]=ALPHA;
		M_flags[ 242]=ALPHA;
		M_flags[ 243]=ALPHA;
		M_flags[ 244]=ALPHA;
		M_flags[ 245]=ALPHA;
		M_flags[ 246]=ALPHA;
		M_flags[ 247]=ALPHA;
		M_flags[ 248]=ALPHA;
		M_flags[ 249]=ALPHA;
		M_flags[ 250]=ALPHA;
		M_flags[ 251]=ALPHA;
		M_flags[ 252]=ALPHA;
		M_flags[ 253]=ALPHA;
		M_flags[ 254]=ALPHA;
		M_flags[ 255]=ALPHA;


		M_eolIsSignificant = false;
		M_whiteIsSignificant = false;
		M_collapseWhite = true;
		M_lowerCaseMode = false;
		M_slashSlashComments = false;
		M_slashStarComments = false;
		M_quoteTokens = false;

	//-- Create the push-back stack for tokens.

		M_pushBackStack = new Stack();

		M_pushChar = false;
		M_buffer = new StringBuffer();
	}
	/**	Create a duplicate tokenizer from another.
	*/
	public Tokenizer(Tokenizer copy_me)
	{	this();

		M_flags = copy_me.M_flags.clone();
		M_eolIsSignificant = copy_me.M_eolIsSignificant;
		M_whiteIsSignificant = copy_me.M_whiteIsSignificant;
		M_collapseWhite = copy_me.M_collapseWhite;
		M_lowerCaseMode = copy_me.M_lowerCaseMode;
		M_slashSlashComments = copy_me.M_slashSlashComments;
		M_slashStarComments = copy_me.M_slashStarComments;
		M_quoteTokens = copy_me.M_quoteTokens;
		M_context = copy_me.M_context;
	}
/*
==========================================================================
====       PUBLIC METHODS                                              ===
==========================================================================
*/
	/**	If &quot;mode&quot; is <i>true</i>, this method causes the tokenizer to
	*	collapse whitespace to a single <i>WHI</i> token.
	*	Enabled by default.
	*	@return this
	*/
	public Tokenizer collapseWhite(boolean mode)
	{	M_collapseWhite = mode;
		return this;
	}
	/**	Sets whether the specified character, &quot;ch&quot;, should be treated as
	*	a single-line comment. The comment lasts until the end of the line.
	*	@return this
	*/
	public Tokenizer commentChar(int ch, boolean flag)
	{	return flag(ch,flag,COMMENT);
	}
	/**	Sets whether the specified range of characters, &quot;low&quot; through
	*	&quot;high&quot;, should be treated as comment delimeters.
	*	@return this
	*/
	public Tokenizer commentChars(int low, int high, boolean flag)
	{	for (int i=low; i<=high; i++)
			flag(i,flag,COMMENT);
		return this;
	}
	/**	Creates and returns a duplicate <i>Tokenizer</i>. This method does not copy any input or push-back buffers.
	*/
	public Dupable dup()
	{	return new Tokenizer(this);
	}
	/**	Determines whether or not ends-of-line are treated as tokens.  If the flag argument is true,
	*	this tokenizer treats end-of-line's as Tokenizer.EOL.  If the flag is false, end-of-line characters
	*	are treated just like spaces and ignored.  The default value is false.
	*	@return this
	*/
	public Tokenizer eolIsSignificant(boolean flag)
	{	M_eolIsSignificant = flag;
		return this;
	}
	private Tokenizer flag(int ch, boolean flag, char bit)
	{
		if (flag)
			M_flags[ch] |= bit;
		else
			M_flags[ch] &= ~bit;
		return this;
	}
	/**	Returns the Context, if any, associated with this Tokenizer.
	*/
	public Context getContext()
	{	return M_context;
	}
	private String getValue()
	{	return (M_lowerCaseMode ? M_buffer.toString().toLowerCase() : M_buffer.toString());
	}
	private char flagsOf(int ch)
	{	return (ch < M_flags.length ? M_flags[ch] : ALPHA);
	}
	/**	Returns the line number of the current line.
	*/
	public int line()
	{
		try				{ return M_input.getLineNumber(); }
		catch (NullPointerException npe)	{ return 0; }
	}
	/**	Sets whether the string value of word and quoted tokens is converted to lower case.
	*	Disabled by default.
	*	@return this
	*/
	public Tokenizer lowerCaseMode(boolean flag)
	{	M_lowerCaseMode=flag;
		return this;
	}
	/**	Reads characters from the push-back stack and the input until the supplied string is matched.
	*	This method returns the input up to but not including the matching string.
	*	@param pattern The string to match. If null an empty string is returned.
	*	@return the string that precedes the match.
	*/
	public String nextString(String pattern, boolean caseSensitive)
			throws IOException, EOFException
	{
		Token tok;
		char c;
		StringBuffer result = new StringBuffer();
		StringBuffer matchString = new StringBuffer();
		int ixPush = 0;
		int lenPush = 0;
		int ixMatch = 0;
		int lenMatch = 0;
		String chkStr;


		if (pattern == null)
			return result.toString();

		if (!caseSensitive)
			pattern = pattern.toLowerCase();
		lenMatch = pattern.length();

		chkStr = "";
		while (ixMatch < lenMatch)
		{
		//-- Look in the push back pool.

			if (ixPush < lenPush)
			{
				c = chkStr.charAt(ixPush++);
			}
			else if (!M_pushBackStack.isEmpty())
			{
				tok = (Token) M_pushBackStack.pop();
				if (tok.token == Tokenizer.NUM)
					chkStr = new Double(tok.numeric).toString();
				else
					chkStr = tok.string;
				ixPush = 1;
				lenPush = chkStr.length();
				c = chkStr.charAt(0);
			}
			else
			{
				int inChar = readChar();
				if (inChar < 0)
					throw new EOFException();
				c = ( (char) inChar );
			}

		//-- See if the new character matches the target

			if ((!caseSensitive ? Character.toLowerCase(c) : c) == pattern.charAt(ixMatch))
			{
				matchString.append(c);
				ixMatch++;
			}
			else
			{
				if (ixMatch > 0)
				{
				//-- Emit the first matched character and re-check the rest

					ixMatch = 0;
					String matched = matchString.toString();
					matchString.setLength(0);
					result.append(matched.charAt(0));
					if (matched.length() > 1)
						matchString.append(matched.substring(1));
					matchString.append(c);
					if (ixPush < lenPush)
						matchString.append(chkStr.substring(ixPush));
					chkStr = matchString.toString();
					matchString.setLength(0);
					ixPush = 0;
					lenPush = chkStr.length();
				}
				else
				{
					result.append(c);
				}
			}

		}
		return result.toString();
	}
	/**	Reads the next token from the push-back stack or the input,
	*	skipping comments and insignificant whitespace.
	*	@return The type of the token read.
	*/
	public int nextToken() throws java.io.IOException
	{	int ch;

 		if (!M_pushBackStack.isEmpty())
 		{	Token pushToken = (Token) M_pushBackStack.pop();
 			M_tokenType = pushToken.token;
 			M_numericValue = pushToken.numeric;
 			M_stringValue = pushToken.string;
 			return M_tokenType;
 		}

		try
		{
			while (true)
			{
 				ch = parseChar();
				if (ch < 0)
				{	M_tokenType = EOF;
					return M_tokenType;
				}

	//-- First, check for comments

				if ((flagsOf(ch) & COMMENT) != 0)
				{	M_input.readLine();
					continue;
				}

	//-- Now let's examine the token.

				if ((flagsOf(ch) & QUOTE) != 0)
				{
					M_buffer.setLength(0);
					for ( int inChar=readChar();
							inChar>=0 && inChar!=ch;
								inChar=readChar() )
					{
						M_buffer.append( (char) inChar );
					}
					M_stringValue = getValue();
					M_quoteValue = ch;
					M_tokenType = (M_quoteTokens ? QUO : ch);
					return M_tokenType;
				}
				else if ((flagsOf(ch) & NUMBER) != 0)
				{
					M_buffer.setLength(0);
					M_buffer.append( (char) ch );
					int inChar=readChar();
					while ( inChar>=0 && (flagsOf(inChar) & NUMBER) != 0 )
					{
						M_buffer.append( (char) inChar );
						inChar=readChar();
					}
					M_lastChar = inChar;
					M_pushChar = true;
					M_tokenType = NUM;
					try
					{
						M_numericValue = Double.valueOf(M_buffer.toString()).doubleValue();
					}
					catch (NumberFormatException nfe)
					{	M_numericValue = Double.NaN;
					}
					return M_tokenType;
				}
				else if ((flagsOf(ch) & ALPHA) != 0)
				{
					M_buffer.setLength(0);
					M_buffer.append( (char) ch );
					int inChar=readChar();
					while ( inChar>=0 && (flagsOf(inChar) & ALPHA) != 0 )
					{
						M_buffer.append( (char) inChar );
						inChar=readChar();
					}
					M_lastChar = inChar;
					M_pushChar = true;
					M_tokenType = TEX;
					M_stringValue = getValue();
					return M_tokenType;
				}
				else if ( (flagsOf(ch) & WHITE) != 0 )
				{
					M_buffer.setLength(0);
					int inChar = ch;
					do
					{
						if (M_eolIsSignificant)
						{
							if (inChar=='\r')
							{	inChar = readChar();
								if (inChar!='\n')
								{
									M_lastChar = inChar;
									M_pushChar = true;
								}
								M_tokenType = EOL;
								return M_tokenType;
							}
							else if (inChar=='\n')
							{
								M_tokenType = EOL;
								return M_tokenType;
							}
						}
						M_buffer.append((char) inChar);
						inChar=readChar();
					} while (inChar >= 0 && (flagsOf(inChar) & WHITE) != 0 && M_collapseWhite);
					M_lastChar = inChar;
					M_pushChar = true;
					if (M_whiteIsSignificant)
					{
						M_tokenType = WHI;
						M_stringValue = getValue();
						return M_tokenType;
					}
				//-- Insignificant whitespace is skipped
				}
				else
					break;
			}
 			M_tokenType = ch;
			return ch;
		}
		catch (NullPointerException npe)
		{	throw new IOException("Tokenizer:readChar:NULL input");
		}
	}
	/**	Returns the numeric value associated with the current token
	*	(if any).  This value--initialized to 0.0 when each
	*	Tokenizer is constructed--is set only when a token of type
	*	<tt>Tokenizer.NUM</tt>, a number, is returned by
	*	<tt>nextToken()</tt>.
	*/
	public double numericValue()
	{	return M_numericValue;
	}
	/**	Specifies that the specified character, &quot;ch&quot;, should be treated
	*	as an ordinary character.
	*	@return this
	*/
	public Tokenizer ordinaryChar(int ch)
	{	M_flags[ch] = NONE;
		return this;
	}
	/**	Specifies that the specified characters, &quot;ch1&quot; - &quot;ch2&quot;, should be treated
	*	as an ordinary characters.
	*	@return this
	*/
	public Tokenizer ordinaryChars(int ch1, int ch2)
	{	for (int i=ch1; i<=ch2; i++)
			M_flags[i] = NONE;
		return this;
	}
	private int parseChar() throws java.io.IOException
	{
		int ch;
 		while (true)
		{
 			ch = readChar();
			if (ch != '/' || (!M_slashSlashComments && !M_slashStarComments))
				return(ch);
			ch = M_input.read();
			if (ch == '/' && M_slashSlashComments)
			{
				M_input.readLine();
				continue;
			}
			if (ch == '*' && M_slashStarComments)
			{
			//-- Skip up to the closing star-slash
				int state = 0;
				do
				{
					if (state != '*')
						do
						{	state = M_input.read();
						} while (state != '*' && state >= 0);
					if (state < 0)
						break;
					state = M_input.read();
				} while (state != '/' && state >= 0);
				continue;
			}
			M_lastChar = ch;
			M_pushChar = true;
			return('/');
		}
	}
	/**	Sets digits, '.' and '-' to be parsed as numbers. Enabled by default.
	*	@return this
	*/
	public Tokenizer parseNumbers()
	{	return parseNumbers(true);
	}
	/**	Sets whether digits, '.' and '-' are parsed as numbers or as word characters.
	*	Enabled by default.
	*	@return this
	*/
	public Tokenizer parseNumbers(boolean flag)
	{

	//-- Zap numbers

		for (char i=0; i<=9; i++)
			M_flags['0'+i] &= ~(ALPHA|NUMBER);
		M_flags['.'] &= ~(ALPHA|NUMBER);
		M_flags['-'] &= ~(ALPHA|NUMBER);

	//-- Reset numbers

		if (flag)
		{
			for (char i=0; i<=9; i++)
				M_flags['0'+i] |= NUMBER;
			M_flags['.'] |= NUMBER;
			M_flags['-'] |= NUMBER;
		}
		else
		{
			for (char i=0; i<=9; i++)
				M_flags['0'+i] |= ALPHA;
			M_flags['.'] |= ALPHA;
			M_flags['-'] |= ALPHA;
		}
		return this;
	}
	/**	Pushes the last token parsed onto the token push-back stack.
	*	@return this
	*/
	public Tokenizer pushBack()
	{
		M_pushBackStack.push(new Token(M_tokenType,M_numericValue,M_stringValue));
		return this;
	}
	/**	Pushes the token type &quot;token&quot; onto the token push-back stack.
	*	@return this
	*/
	public Tokenizer pushBack(int token)
	{
		M_pushBackStack.push(new Token(token,0.0,null));
		return this;
	}
	/**	Pushes the token type &quot;token&quot; with numeric value &quot;value&quot; onto the
	*	token push-back stack.
	*	@return this
	*/
	public Tokenizer pushBack(int token,double value)
	{
		M_pushBackStack.push(new Token(token,value,null));
		return this;
	}
	/**	Pushes the token type &quot;token&quot; with string value &quot;value&quot; onto the
	*	token push-back stack.
	*	@return this
	*/
	public Tokenizer pushBack(int token,String value)
	{
		M_pushBackStack.push(new Token(token,0.0,value));
		return this;
	}
	/**	Sets whether the specified character, &quot;ch&quot;, should be treated as a quote-delimiter.
	*	@return this
	*/
	public Tokenizer quoteChar(int ch, boolean flag)
	{	return flag(ch,flag,QUOTE);
	}
	/**	Sets whether the specified character range, &quot;ch1&quot; through &quot;ch2&quot;, should be
	*	treated as a quote-delimiter.
	*	@return this
	*/
	public Tokenizer quoteChars(int ch1,int ch2, boolean flag)
	{	for (int i=ch1; i<=ch2; i++)
			flag(i,flag,QUOTE);
		return this;
	}
	/**	Sets whether quoted strings are returned as <i>QUO</i> tokens instead of
	*	the quote character.  Disabled by default.
	*	@return this
	*/
	public Tokenizer quoteTokens(boolean flag)
	{	M_quoteTokens=flag;
		return this;
	}
	/**	Returns the quote character value associated with the last quoted string token.
	*/
	public int quoteValue()
	{	return M_quoteValue;
	}
	private int readChar()
		throws java.io.IOException
	{
		if (M_pushChar)
		{
			M_pushChar = false;
			return M_lastChar;
		}
		else
			return M_input.read();
	}
	/**	Resets the <i>Tokenizer</i>'s syntax table.  Afterwards all
	*	characters are "ordinary."
	*	@return this
	*/
	public Tokenizer resetSyntax()
	{	return ordinaryChars(0,255);
	}
	/**	Sets the Context associated with this Tokenizer.
	*	@return this
	*/
	public Tokenizer setContext(Context cxt)
	{	M_context = cxt;
		return this;
	}
	/**	Sets the reader the Tokenizer should use to read input.
	*	@return this
	*/
	public Tokenizer setInput(Reader i)
	{
		M_pushChar = false;
		try
		{	M_input = (LineNumberReader) i;
		}
		catch (ClassCastException cce)
		{	M_input = new LineNumberReader(i);
		}
		return this;
	}
	/**	If &quot;flag&quot; is <i>true</i>, this method turns on &quot;Java-style&quot; slash-slash
	*	comments.  If <i>false</i>, these comments are turned off.
	*	Disabled by default.
	*	@return this
	*/
	public Tokenizer slashSlashComments(boolean flag)
	{	M_slashSlashComments = flag; return this;
	}
	/**	If &quot;flag&quot; is <i>true</i>, this method turns on &quot;Java-style&quot;
	*	slash-star comments.
	*	If <i>false</i>, these comments are turned off.
	*	Disabled by default.
	*	@return this
	*/
	public Tokenizer slashStarComments(boolean flag)
	{	M_slashStarComments = flag; return this;
	}
	/**	Returns the string value associated with the current token
	*	(if any).  This value is set only when a token of type
	*	<tt>Tokenizer.TEX</tt>, <tt>Tokenizer.WHI</tt> or a quoted string is returned by
	*	<tt>nextToken()</tt>.
	*/
	public String stringValue()
	{	return M_stringValue;
	}
	/**	Returns the Tokenizer's last result as a character string.
	*/
	public String toString()
	{	String s;
		switch (M_tokenType)
		{
			case EOL: s = "EOL"; break;
			case EOF: s = "EOF"; break;
			case WHI: s = M_stringValue; break;
			case NUM: s = Double.toString(M_numericValue); break;
			case TEX: s = M_stringValue; break;
			case QUO: s = M_stringValue; break;
			default: s = null; break;
		}
		return s;
	}
	/**	Processes the input stream returning a <i>Vector</i> of tokens.
	*	Each token is a <i>Character</i>, <i>Double</i> (for a number) or
	*	a <i>String</i>.  Whitespace and end-of-line tokens are skipped.
	*/
	public Vector tokenize()
			throws java.io.IOException
	{	Vector results = new Vector();
		int token;
		boolean quoteHold;

	//-- Remember the quote mode to restore it at the end

		quoteHold = M_quoteTokens;
		M_quoteTokens = true;

	token:	while (true)
		{
			switch (token=nextToken())
			{
				case EOF:	break token;
				case EOL:	continue token;
				case WHI:	continue token;
				case NUM:	results.addElement(new Double(numericValue())); continue token;
				case TEX:	results.addElement(stringValue()); continue token;
				case QUO:	results.addElement(stringValue()); continue token;
				default:	results.addElement(new Character((char)token)); continue token;
			}
		}
		M_quoteTokens = quoteHold;
		return results;
	}
	/**	Processes a string returning a <i>Vector</i> of tokens.
	*	Each token is a <i>Character</i>, <i>Double</i> or <i>String</i>.
	*/
	public Vector tokenize(String s)
			throws java.io.IOException
	{	setInput(new StringReader(s));
		return tokenize();
	}
	/**	Specifies that the specified character, &quot;ch&quot;, should be treated
	*	as whitespace.
	*	@return this
	*/
	public Tokenizer whiteChar(int ch, boolean flag)
	{	return flag(ch,flag,WHITE);
	}
	/**	Specifies that the specified character range, &quot;ch1&quot; through &quot;ch2&quot;, should be treated
	*	as whitespace.
	*	@return this
	*/
	public Tokenizer whiteChars(int ch1,int ch2, boolean flag)
	{	for (int i=ch1; i<=ch2; i++)
			flag(i,flag,WHITE);
		return this;
	}
	/**	If <i>flag</i> is <i>true</i>, this method causes the <i>Tokenizer</i> to
	*	treat whitespace as tokens returning a token type of <i>WHI</i>. By default these characters are skipped over
	*	in the input stream and not returned at all. Disabled by default.
	*	@return this
	*/
	public Tokenizer whiteIsSignificant(boolean flag)
	{	M_whiteIsSignificant = flag;
		return this;
	}
	/**	Specifies that the specified character, &quot;ch&quot;, should be treated
	*	as part of an alphabetic word (text token).
	*	@return this
	*/
	public Tokenizer wordChar(int ch, boolean flag)
	{	return flag(ch,flag,ALPHA);
	}
	/**	Specifies that the specified character range, &quot;ch1&quot; through &quot;ch2&quot;, should be treated
	*	as part of an alphabetic word (text token).
	*	@return this
	*/
	public Tokenizer wordChars(int ch1,int ch2, boolean flag)
	{	for (int i=ch1; i<=ch2; i++)
			flag(i,flag,ALPHA);
		return this;
	}
/*
==========================================================================
====       INNER CLASSES                                               ===
==========================================================================
*/
	class Token
	{
		int token;					/** Type of the last token returned from nextToken()				*/
		double numeric;				/**	Numeric value if the last token was a number					*/
		String string;				/**	String value if the last token was text, quoted, or whitespace	*/

		Token(int t, double n, String s)
		{	token=t;
			numeric=n;
			string=s;
		}
	}
}
