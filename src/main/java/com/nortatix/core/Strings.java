package com.nortatix.core;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * An object to encapsulate simple string logic.
 */

public
class Strings
{
// Class Constants

public static final char MACROBEGIN	= '{';
public static final char MACROEND	= '}';

// Constructors

/**
 * No instantiation allowed.
 */

private
Strings()
{
}

// Class Methods

/**
 * Return a list of buffers, one for each blank-delimited
 * 'word' or 'atom'--as it is called in the LISP world--in
 * <code>string</code>. A backslash escapes the next character.
 */

public static final
List atoms(String string)
{
    Vector tokens = new Vector();

    if (string != null)
    {
	int stringLength = string.length();

	if (stringLength > 0)
	{
	    StringBuffer currentToken = new StringBuffer();
	    
	    try
	    {
		for (int index = 0; index < stringLength; ++index)
		{
		    char tokenChar = string.charAt(index);

		    if (tokenChar != '\\')
		    {
			if (tokenChar != ' ')
			{
			    // Finally the character is sane.

			    currentToken.append(tokenChar);
			}
			else
			{
			    tokens.add(currentToken);

			    currentToken = new StringBuffer();
			}
		    }
		    else
		    {
			// Pop the directive and pull
			// off the verbatim character after it.

			currentToken.append(string.charAt(++index));
		    }
		}
	    }
	    catch (IndexOutOfBoundsException indexOutOfBoundsException)
	    {
	    }

	    tokens.add(currentToken);
	}
    }

    return tokens;
}

/**
 * Return the index of the first blank of <code>string</code>
 * that no backslash escapes, or -1.
 */

private static
int blank(String string)
{
    for (int index = 0; index < string.length(); ++index)
    {
	if (string.charAt(index) == '\\')
	{
	    ++index;
	}
	else if (string.charAt(index) == ' ')
	{
	    return index;
	}
    }

    return -1;
}

/**
 * Return the descaped first element of
 * <code>string</code>.
 *
 */

public static final
String car(String string)
{
    return (string != null)
	?	(blank(string) >= 0)
		?	descape(
			    string.substring(
				0,
				blank(string)),
			    '\\')
		:	descape(string, '\\')
	:	null
	    ;
}

/**
 * Return <code>string</code> minus the first
 * element.
 *
 */

public static final
String cdr(String string)
{
    String value;

    if (string != null)
    {
	try
	{
	    int space = blank(string);

	    if (space >= 0)
	    {
		value = string.substring(space + 1);
	    }
	    else
	    {
		value = "";
	    }
	}
	catch (IndexOutOfBoundsException indexOutOfBoundsException)
	{
	    // Bad string ...

	    value = "";
	}
    }
    else
    {
	value = null;
    }

    return value;
}

/**
 * Return <code>string1</code>, with backslashes and blanks
 * escaped, followed by a blank and <code>string2</code>.
 */

public static final
String cons(String string1, String string2)
{
    return escape(emptify(string1), '\\', ' ')
	+" "
	+emptify(string2);
}

/**
 * Return a copy of the first <code>length</code> characters of
 * <code>string</code>. If <code>string</code> is
 * <code>null</code>, <code>null</code> is returned. If the
 * length of <code>string</code> is not more than
 * <code>length</code> then the original <code>string</code>
 * is returned.
 */

public static final
String crop(String string, int length)
{
    return (string != null)
	?	(length >= 0)
		?	(string.length() > length)
			?	string.substring(0, length)
			:		string
		:		""
	:		null
    ;
}

/**
 * Return a manipulated version of <code>string</code> for
 * which every <code>escapeChar</code>-preceded
 * char is stripped of the escape char.
 */

public static final
String descape(String string, char escapeChar)
{
    if (string != null)
    {
	StringBuffer string_ = new StringBuffer();

	try
	{
	    int length = string.length();

	    for (int index = 0; index < length; ++index)
	    {
		char char_ = string.charAt(index);

		if (char_ == escapeChar)
		{
		    // Pop the directive and pull
		    // off the verbatim character after it.

		    char_ = string.charAt(++index);
		}

		string_.append(char_);
	    }
	}
	catch (IndexOutOfBoundsException indexOutOfBoundsException)
	{
	}

	return string_.toString();
    }
    else
    {
	return null;
    }
}

/**
 * Return <code>object</code> as a string, or an empty
 * string for <code>null</code>.
 */

public static final
String emptify(Object object)
{
    return (object != null && (object = object.toString()) != null)
		? (String) object
		: "";
}

/**
 * Return <code>string</code>, or a corrected version
 * of it for which each <code>escapeChar</code> and
 * <code>specialChar</code> are preceded with 
 * <code>escapeChar</code>.
 */

public static final
String escape(String string, char escapeChar, char specialChar)
{
    if (string != null)
    {
	StringBuffer string_ = new StringBuffer();

	int length = string.length();

	for (int index = 0; index < length; ++index)
	{
	    char char_ = string.charAt(index);

	    if (char_ == escapeChar || char_ == specialChar)
	    {
		string_.append(escapeChar);
	    }

	    string_.append(char_);
	}

	return string_.toString();
    }
    else
    {
	return null;
    }
}

/**
 * Return <code>string</code> with '{<name>}' (or 'macros')
 * replaced by the value associated with the symbol <name>.
 * Unknown symbols are left unchanged and <code>null</code>
 * values resolve to "".
 *
 * @param	string	String to manipulate
 * @param	properties	Symbols table
 */

public static final
String expand(String string, Map properties)
{
    if (string != null && properties != null)
    {
        int end;
        int begin = 0;

        StringBuffer values = new StringBuffer();

        do
        {
            end = string.indexOf(MACROBEGIN, begin);

            if (end >= 0)
            {
                values.append(
                    string.substring(
                        begin,
                        end));

                begin = ++end;

                end = string.indexOf(MACROEND, begin);

                if (end >= 0)
                {
                    String symbol = string.substring(begin, end);

		    if (properties.containsKey(symbol))
		    {
			values.append(
			    emptify(
				properties.get(symbol)));
                    }
		    else
		    {
			values.append(MACROBEGIN);
			values.append(symbol);
			values.append(MACROEND);

		    }

                    begin = end + 1;
                }
                else
                {
		    // Unterminated macro: keep the rest as is

		    values.append(MACROBEGIN);
		    values.append(string.substring(begin));

		    begin = -1;
                }
            }
            else
            {
		values.append(
		    string.substring(begin));

                begin = -1;
            }
        }
        while (begin >= 0);

        string = values.toString();
    }

    return string;
}

/**
 * Return a string consisting of the string representations
 * of <code>strings</code> separated by blanks and escaped.
 */

public static final
String list(String[] strings)
{
    StringBuffer buffer = new StringBuffer();

    if (strings.length > 0)
    {
	buffer.append(
	    escape(
		emptify(strings[0]),
		'\\',
		' '));

	for (int index = 1; index < strings.length; ++index)
	{
	    buffer.append(" ");

	    buffer.append(
		escape(
		    emptify(strings[index]),
		    '\\',
		    ' '));
	}
    }

    return buffer.toString();
}

/**
 * Return <code>object</code> as a string, or <code>null</code>
 * for <code>null</code> or an empty string.
 **/

public static final
String nullify(Object object)
{
    return (object == null)
		? null
		: ((object = object.toString()) == null || ((String) object).length() != 0)
		    ? (String) object
		    : null;

}

/**
 * Extract the properties under <code>prefix</code>, grouped
 * by type. Properties are of the form:
 *
 * <p><code>&lt;prefix>.&lt;type>.&lt;context>.&lt;name>=&lt;value></code>
 *
 * <p>or, when <code>context</code> is <code>null</code>,
 * <code>&lt;prefix>.&lt;type>.&lt;name>=&lt;value></code>.
 * Each group holds the reserved property 'type'.
 */

public static
Map parseProperties(
	Properties properties,
	String prefix,
	String context)
{
    Map types = new HashMap();

    int prefixLength = prefix.length();

    for (
	 Enumeration names = properties.propertyNames();
	 names.hasMoreElements();
	)
    {
	String property = (String) names.nextElement();

	if (property.startsWith(prefix))
	{
	    int type_end = property.indexOf('.', prefixLength + 1);

	    if (type_end >= 0)
	    {
		String type = property.substring(prefixLength + 1, type_end);
		String key = null;

		if (context != null)
		{
		    int context_end = property.indexOf('.', type_end + 1);

		    if (context_end >= 0
			&& property.substring(type_end + 1, context_end).equals(context))
		    {
			key = property.substring(context_end + 1);
		    }
		}
		else
		{
		    key = property.substring(type_end + 1);
		}

		if (key != null)
		{
		    String value = properties.getProperty(property);

		    Properties typeProperties = (Properties) types.get(type);

		    if (typeProperties == null)
		    {
			typeProperties = new Properties();

			typeProperties.put("type", type);

			types.put(type, typeProperties);
		    }

		    typeProperties.setProperty(key, value);
		}
	    }
	}
    }

    return types;
}

/**
 * Return <code>object</code> as a string. Return <code>null</code>
 * if <code>object</code> is <code>null</code>.
 *
 * @param	object	An object
 */

public static final
String stringify(Object object)
{
    return (object != null)
	?	object.toString()
	:	null;
}

/**
 * Convert <code>strings</code> to an array of strings.
 **/

public static final
String[] stringify(Vector strings)
{
    String[] values = new String[strings != null ? strings.size() : 0];

    int index = 0;

    if (strings != null)
    {
	for (Iterator elements = strings.iterator(); elements.hasNext();)
	{
	    values[index++] = stringify(elements.next());
	}
    }

    return values;
}

/**
 * Convert <code>objects</code> to an array of strings.
 **/

public static final
String[] stringify(Object[] objects)
{
    String[] strings = new String[objects != null ? objects.length : 0];

    for (int index = 0; index < strings.length; ++index)
    {
	strings[index] = stringify(objects[index]);
    }

    return strings;
}

/**
 * Return <code>throwable</code> as a string. The
 * <code>getMessage</code> and <code>printStackTrace</code>
 * are both utilized.
 *
 * @param	throwable	A throwable (exception or error)
 */

static public final
String toString(Throwable throwable)
{
    CharArrayWriter charArrayWriter = new CharArrayWriter();

    PrintWriter printerWriter = new PrintWriter (charArrayWriter);

    printerWriter.print(throwable.getClass().getName());
    printerWriter.print(":");
    printerWriter.print(throwable.getMessage());
    printerWriter.print("\n\nStack trace:\n\n");
    throwable.printStackTrace (printerWriter);
    printerWriter.close();

    return charArrayWriter.toString();
}

/**
 * Return <code>object</code> as an XML element.
 */

static public final
String toXML(Object object)
{
    return (object != null)
	?	"<element>"
		+object
		+"</element>\n"
	:	"<element/>"
	    ;
}

/**
 * Return <code>value</code> as an XML attribute named
 * <code>key</code>.
 */

static public final
String toXML(String key, Object value)
{
    return toXML(key, null, value);
}

/**
 * Return <code>value</code> as an XML attribute named
 * <code>key</code>, prefixed by <code>prefix</code> if
 * given, or an empty string for a <code>null</code> value.
 */

static public final
String toXML(String key, String prefix, Object value)
{
    return (value != null)
	?	" "
		+
		    ((prefix != null)
			?	prefix
				+ Character.toUpperCase(key.charAt(0))
				+ key.substring(1)
			:	key
			)
		+"=\""
		+value
		+"\""
	:	""
	;
}

/**
 * Return <code>string</code> trimmed of blanks at both
 * ends and cropped to <code>length</code>.
 */

public static final
String trim(String string, int length)
{
    return (string != null)
	?	crop(string.trim(), length)
	:	null
	    ;
}

/**
 * Return the position of the first non-whitespace
 * character of <code>string</code> at or after
 * <code>position</code>, or the end of <code>string</code>.
 *
 */

public static
ParsePosition trimHead(String string, ParsePosition position)
{
    int index = (position != null)
		    ? position.getIndex()
		    : 0;

    int end;

    if (string != null)
    {
	for (end = string.length(); index < end; )
	{
	    if (Character.isWhitespace(string.charAt(index)))
	    {
		++index;
	    }
	    else
	    {
		break;
	    }

	}
    }

    return new ParsePosition(index);
}
}
