/*
 * Formats a TupleData from a pattern of literal text mixed with {key} or {key,type[,params]}
 * placeholders. The constructor splits the pattern once into a list of (literal, key, type)
 * triples plus a trailing literal. format looks each key up through TupleData.get, passing the
 * additional-values map so that null- or dot-prefixed keys can reach outside the tuple. It
 * converts each value through the placeholder's type when there is one and appends the result.
 * parseObject performs no parsing and returns null.
 */
package com.nortatix.data;

import com.nortatix.core.IndexLabel;
import com.nortatix.core.Strings;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/** Uses a TupleData as the value resource for values.
  */

public class TupleFormat
       extends Format
{


  /**
   * Indexes into each three-element field array: the preceding literal, the lookup key and the
   * optional type.
   */
  protected static final int STRING = 0;
  protected static final int KEY = 1;
  protected static final int TYPE = 2;

  /**
   * One Object[3] per placeholder, kept in pattern order.
   */
  protected List M_fields = new Vector();
  protected Locale M_locale;
  /**
   * The literal text after the last placeholder.
   */
  protected String M_tail;
  protected Map M_additionalValues;


  public TupleFormat(
		   String pattern,
		   Locale locale,
		   Map add)
  {
    M_locale = locale;
    M_additionalValues = add;
    int startpos = 0;
    // Each pass finds the next unquoted '{', uses the text before it as the literal and finds the
    // matching '}'. For example, "Hi {name}!" gives the field ("Hi ", "name", null) and the tail
    // "!".
    do {
      Object fields[] = new Object[3];
      IndexLabel startil = indexOfStart(pattern, startpos);
      String head = Strings.emptify(startil.getObject());
      int dptpos = startil.getIndex();
      if (dptpos >= 0) {
	fields[STRING] = head;
        dptpos += 1;
        int endpos = indexOfStop(pattern, dptpos);
        if (endpos >= 0) {
	  String expanded = pattern.substring(dptpos, endpos);
	  String key;
	  Type t;
	  int cpos = expanded.indexOf(',');
	  if (cpos >= 0) { // Containing a comma implies a type declaration
	    try {
	      // For "{when,date,short}", the key is "when" and the type spec is "date,short". An
	      // unknown type name leaves t null, so the raw value is printed.
	      t = createType(expanded.substring(cpos + 1));
	    }
	    catch (NoSuchTypeException e) {
	      t = null;
	    }
	    key = expanded.substring(0, cpos);
	  }
	  else {
	    key = expanded;
	    t = null;
	  }
          fields[KEY] = key;
          fields[TYPE] = t;
          M_fields.add(fields);
          startpos = endpos + 1;
        }
        else
          startpos = -1;
      }
      else {
        startpos = -1;
        M_tail = head;
      }
    } while (startpos >= 0);
  }


  protected Type createType(String expanded)
    throws NoSuchTypeException
  {
    String name, params;
    // Splits at the first comma into the type name and a parameter string that is passed to
    // Type.create.
    int cpos = expanded.indexOf(',');

    if (cpos >= 0) {
      name = expanded.substring(0, cpos);
      params = expanded.substring(cpos + 1);
    }
    else {
      name = expanded;
      params = null;
    }
    return(Type.create(
      name,
      null,
      null,
      params
      ));
  }


  /** Formats a series of elements into a StringBuffer.
    */

  public StringBuffer format(
		      Object object,
		      StringBuffer sbuf,
		      FieldPosition pos)
  {
    Object value;
    Type t;

    if (object instanceof TupleData) {
      TupleData data = (TupleData) object;
      Iterator it = M_fields.iterator();
      while (it.hasNext()) {
	Object fargs[] = (Object[]) it.next();
	// The FieldPosition is not used. A null value appends only the literal, and a failed type
	// conversion is logged to stderr while the unconverted value is printed.
	value = data.get(fargs[KEY], M_additionalValues);
        sbuf.append(fargs[STRING].toString());
	if (value != null) {
	  t = (Type) fargs[TYPE];
	  if (t != null) {
	    try {
	      value = t.toData(value);
	    }
	    catch (InvalidDataException e) {
	      System.err.println(
		"TupleFormat:format:Invalid data exception while applying type '"
		+ t
		+ "' on value '"
		+ value
		+ "':"
		+ Strings.toString(e)
		);
	    }
	  }
	  sbuf.append(value.toString());
	}
      }
      sbuf.append(M_tail);
    }
    else
      throw new IllegalArgumentException(
	"TupleFormat:format:Expected TupleData, not '"
	+ object
	);
    return(sbuf);
  }


  public Map getAdditionalValues()
  {
    return(M_additionalValues);
  }


  /* Returns the position of an opening document ellipsis
   * within a pattern.
   */

  protected IndexLabel indexOfStart(
		String pattern,
		int startpos)
  {
    StringBuffer sb = new StringBuffer();
    int len = pattern.length();
    int i;
    char c;
    boolean quoted = false, opened = false;;
    // A quote followed by another quote emits one literal quote. A single quote toggles a
    // protected span, and the toggle takes effect at the next non-quote character, so "'{'" copies
    // the brace into the literal. The returned label holds the literal text without quotes and the
    // index of the '{', or -1 when none is left.
    for (i = startpos; i < len; i++) {
      c = pattern.charAt(i);
      if (c == '\'') {
	if (quoted) {
	  quoted = false;
	  sb.append(c); // A doubled quote yields a single quote
	}
	else
	  quoted = true;
      }
      else {
	if (quoted)
	  opened = !opened;
	quoted = false;
	if (c == '{' && !opened)
	  return(new IndexLabel(sb, i));
	else
	  sb.append(c);
      }
    }
    return(new IndexLabel(sb, -1));
  }


  protected int indexOfStop(
	           String pattern,
		   int startpos)
  {
    int len = pattern.length();
    int ellipsis = 0;
    int i;

    // Counts nested braces and returns the '}' that closes the brace just before startpos, or -1
    // if there is none. Quotes are not considered here.
    for (i = startpos; i < len; i++) {
      switch (pattern.charAt(i)) {
	case '{' :
	  ellipsis += 1;
	  break;
	case '}' :
	  ellipsis -= 1;
	  if (ellipsis < 0)
	    return(i);
	  break;
      }
    }
    return(-1);
  }


  /** To be used for parsing strings.
    *
    * @exception Never.
    */

  public Object parseObject(
		      String source,
		      ParsePosition pos)
  {
    // Always returns null and leaves pos untouched.
    return(null);
  }


  public void setAdditionalValues(Map add)
  {
    // Supplies the map used for null- or dot-prefixed keys in later format calls.
    M_additionalValues = add;
  }
}
