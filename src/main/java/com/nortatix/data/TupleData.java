/*
 * Holds a tuple value as an array of DataValue slots, whose length and per-slot types come from a
 * TupleType. Operations such as add, sub, min, max, ceil, floor, interpolate and unit each build a
 * new tuple of the same type by working slot by slot, and a null slot counts as an absent value.
 * The same slots are also exposed as a java.util.Map. A key can be a type id, an integer position,
 * a dotted path, or a list or array that walks into nested tuples, and a leading null or dot sends
 * the lookup to a caller-supplied map. Entry iteration pairs each id from the type with its
 * current slot, while clear and remove are refused.
 */
package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Format;
import java.text.ParsePosition;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/** Implementation of a complex type, as a tuple of other values.
  *
  * Members of the tuple are referred with an order specifier,
  * saved in the TupleType associated.  Use the getType method
  * to grab it.  The names are to be used as indications,
  * as they are subject to be augmented or changed as seem fit
  * be the application.  For instance, a name for a field
  * may seem to be very appropriate in one case, but not for
  * another implementation of the same tuple.  Thus, refer to
  * the elements by ordinal references.
  *
  * If you decide to use names anyway, here's how to access
  * each element by order:
  *
  * <pre>
  * TupleData t  = .... ;  // tuple data
  * TupleType tt = (TupleType) t.getType();
  * for (int i = 0; i < t.size(); i++) {
  *   DataValue value  = t.getValue(i);
  *   String label     = tt.getId(i);
  * }
  * </pre>
  *
  * Tuples can be hierarchized, as in XML-like data.
  */

public class TupleData extends VoidValue
		 implements
			    java.util.Map
{


  /**
   * One slot per element of the tuple type, sized at construction from the type's size and never
   * resized; a null slot means no value.
   */
  private DataValue M_values[];


  /**
   * With deep set, each non-null slot is duplicated so that the copy shares no element objects
   * with the source; otherwise both tuples reference the same DataValue instances.
   */
  public TupleData(
		   TupleData source,
		   boolean deep)
  {
    super(source, deep);
    M_values = new DataValue[source.M_values.length];
    for (int i = 0; i < M_values.length; i++) {
      DataValue v = source.M_values[i];
      M_values[i] = (v != null && deep)
		    ? (DataValue) v.dup()
		    : v;
    }
  }


  public TupleData(TupleType t)
  {
    super(t);
    M_values = new DataValue[t.getSize()];
  }


  public TupleData(TupleType t, String s, ParsePosition ppos)
    throws InvalidDataException
  {
    super(t);
    M_values = new DataValue[t.getSize()];
    // Slots are still empty here, so each one is created by its subtype while parsing s from ppos.
    setValue(s, ppos);
  }


  public TupleData(TupleType t, ResultSet rs)
    throws
      InvalidDataException,
      SQLException
  {
    super(t);
    M_values = new DataValue[t.getSize()];
    // We assume the resultSet is sorted in the right order
    int i = 0;
    while (i < M_values.length) {
      // Slot i reads column i + 1 because JDBC columns are numbered from 1.
      M_values[i] = t.toData(rs, i + 1);
      i++;
    }
  }


  /**
   * Builds the element-wise sum as a new tuple of this type. When one side has a null slot, the
   * other side's value is taken as is (the same object), and two nulls stay null. For example,
   * (1,null,3)+(2,5,null) gives (3,5,3). The argument must be a tuple with the same number of
   * slots.
   */
  public DataValue add(DataValue v)
    throws InvalidDataException
  {
    if (!(v instanceof TupleData))
      throw new InvalidDataException(
	"TupleData:add:'"
	+ v
	+ "' is not a tuple"
	);
    DataValue op[] = ((TupleData) v).M_values;
    if (M_values.length != op.length)
      throw new InvalidDataException(
	"TupleData:add:'"
	+ this
	+ "' and '"
	+ op
	+ "' have different number of elements"
	);
    TupleData sv = new TupleData((TupleType) getType());
    if (M_values != null) {
      for (int i = 0; i < M_values.length; i++) {
	if (M_values[i] == null)
	  sv.M_values[i] = op[i];
	else {
	  if (op[i] == null)
	    sv.M_values[i] = M_values[i];
	  else
	    sv.M_values[i] = M_values[i].add(op[i]);
	}
      }
    }
    return(sv);
  }


  /**
   * The precision must be a tuple whose slots line up with this one, and null slots stay null in
   * the result. Any failure, including a precision that is not a tuple, is rethrown as an Error
   * rather than an InvalidDataException.
   */
  public DataValue ceil(DataValue precision)
    throws InvalidDataException
  {
    try {
      TupleType tt = (TupleType) getType();
      TupleData data = (TupleData) precision;
      DataValue prec[] = data.M_values;
      TupleData value = new TupleData(tt);
      for (int i = 0; i < M_values.length; i++) {
	if (M_values[i] != null)
	  value.setValue(i, M_values[i].ceil(prec[i]));
      }
      return(value);
    }
    catch (Exception e) {
      throw new Error(
	"TupleData:ceil:Ceiling '"
	+ this
	+ "' with precision '"
	+ precision
	+ "' failed:"
	+ Strings.toString(e)
	);
    }
  }


  /** Cannot clear tuples.  You can only reset each of their elements. */

  public void clear()
  {
    throw new UnsupportedOperationException(
      "TupleData:clear"
      );
  }


  /**
   * Compares slot by slot and returns at the first difference. A null slot sorts before a non-null
   * one, and two nulls count as equal so the loop moves on. For example, (null,2) against (1,0)
   * gives -1. Slot values must be Comparable, and tuples of different types throw
   * ClassCastException.
   */
  public int compareTo(Object od)
  {
    TupleData td = (TupleData) od;
    Type t1 = getType(), t2 = td.getType();
    if (!t1.equals(t2))
      throw new ClassCastException(
	"TupleData:compareTo:Can't compare tuple values of different type:"
	+ t1
	+ " != "
	+ t2
	);
    for (int i = 0; i < M_values.length; i++) {
      Comparable s1 = (Comparable) getValue(i),
		 s2 = (Comparable) td.getValue(i);
      if (s1 == null) {
	if (s2 != null)
	  return(-1);
      }
      else if (s2 == null) {
	if (s1 != null)
	  return(1);
      }
      else {
	int c = s1.compareTo(s2);
	if (c != 0)
	  return(c);
      }
    }
    return(0);
  }


  public boolean containsKey(Object key)
  {
    // A key whose slot holds null reports false, because the test goes through get.
    return(get(key) != null);
  }


  public boolean containsValue(Object value)
  {
    for (int i = 0; i < M_values.length; i++) {
      if (Compare.equals(M_values[i], value))
	return(true);
    }
    return(false);
  }


  /**
   * Every non-null slot must map to the same fraction within [low, high]. The first non-null slot
   * sets the value, the inner loop checks the remaining slots against it with exact double
   * equality, and break leaves the outer loop. For example, fractions 0.5 and 0.5 return 0.5,
   * while 0.5 and 0.25 throw. A tuple with only null slots returns 0.
   */
  public double deinterpolate(
     DataValue low,
     DataValue high)
     throws InvalidDataException
  {
    try {
      DataValue minv[] = ((TupleData) low).M_values;
      DataValue maxv[] = ((TupleData) high).M_values;
      double value = 0;
      // Zeroes will not interfere
      for (int i = 0; i < M_values.length; i++) {
	if (M_values[i] == null)
	  continue;
	value = M_values[i].deinterpolate(minv[i], maxv[i]);
	// The inner loop restarts at the same index, so the first slot is computed twice and compared
	// with itself.
	for (; i < M_values.length; i++) { // Can't check before all values are read
	  if (M_values[i] == null)
	    continue;
	  double dvalue = M_values[i].deinterpolate(
	    minv[i],
	    maxv[i]
	    );
	  if (value != dvalue)
	    throw new DeinterpolationException(
	      "TupleData:deinterpolate:Value conflict:'"
	      + value
	      + "' != '"
	      + dvalue
	      + "' when deinterpolating '"
	      + this
	      + "' against range ["
	      + low
	      + ","
	      + high
	      + "]"
	      );
	}
	break;
      }
      return(value);
    }
    catch (Exception e) {
      throw new InvalidDataException(
	"TupleData:deinterpolate:Deinterpolation of '"
	+ this
	+ "' with respect to range ["
	+ low
	+ ","
	+ high
	+ "] failed:"
	+ Strings.toString(e)
	);
    }
  }


  public Dupable dup()
  {
    return(new TupleData(this, true));
  }


  public Set entrySet()
  {
    // The set reads the tuple's slots each time it is iterated, so it reflects later slot changes;
    // the entries themselves are fixed snapshots.
    return(new TupleEntrySet(this));
  }


  public boolean equals(Object other)
  {
    if (this == other)
      return(true);
    // Beyond the base-class check, the two tuples need the same slot count and pairwise equal
    // slots, where two nulls count as equal.
    if (super.equals(other) && other instanceof TupleData) {
      TupleData value = (TupleData) other;
      if (M_values.length != value.M_values.length)
	return(false);
      for (int i = 0; i < M_values.length; i++) {
	if (!Compare.equals(
	  getValue(i),
	  value.getValue(i)
	  ))
	  return(false);
      }
      return(true);
    }
    return(false);
  }


  public DataValue floor(
		   DataValue precision)
    throws InvalidDataException
  {
    try {
      TupleType tt = (TupleType) getType();
      TupleData data = (TupleData) precision;
      DataValue prec[] = data.M_values;
      TupleData value = new TupleData(tt);
      for (int i = 0; i < M_values.length; i++) {
	if (M_values[i] != null) {
	  value.setValue(i, M_values[i].floor(prec[i]));
	}
      }
      return(value);
    }
    catch (Exception e) {
      throw new Error(
	"TupleData:floor:Flooring '"
	+ this
	+ "' with precision '"
	+ precision
	+ "' failed:"
	+ Strings.toString(e)
	);
    }    
  }


  public Object get(Object key)
  {
    return(get(key, null));
  }


  /**
   * Resolves the key according to its kind. A Number is a position, and an out-of-range position
   * yields null. A List or Object[] is a path into nested tuples, an int[] is turned into a list
   * of positions, and anything else is turned into a string. The args map answers keys that start
   * with null or a dot, and it is read while holding its lock.
   */
  public Object get(
     Object key,
     Map args)
  {
    Object retval = null;
    if (key instanceof Number) {
      return(getValue(((Number) key).intValue()));
    }
    else if (key instanceof List) {
      List list = (List) key;
      int size = list.size();
      if (size > 0) {
	Object first = list.get(0);
	// A leading null sends the rest of the list to args, with a single remaining element
	// unwrapped; for example [null,"x"] looks up "x" in args.
	if (first == null) { // Special key, pass key to supplied data
	  list = list.subList(1, size);
	  if (list.size() > 1)
	    key = list;
	  else
	    key = list.get(0);
	  if (args != null) {
	    synchronized (args) {
	      retval = args.get(key);
	    }
	  }
	}
	else {
	  retval = get(first, args);
	  // The remaining keys are applied only when the first result is a tuple; otherwise that first
	  // result is returned as is.
	  if (size > 1 && retval instanceof TupleData)
	    retval = ((TupleData) retval).get(list.subList(1, size), args);
	}
      }
    }
    else if (key instanceof Object[]) {
      Object keys[] = (Object[]) key;
      if (keys.length > 0) {
	TupleData td = this;
	// Walks one key per step. For example, {"a","b"} resolves "a" to a nested tuple and then "b"
	// inside it. Results of keys other than the last are discarded, and a non-tuple in the middle
	// ends the walk with null.
	for (int i = 0; i < keys.length && td != null; i++) {
	  if (keys[i] == null) {
	    td = null;
	    if (args != null) {
	      // A null key hands the keys after it to args as a new array.
	      Object rest[] = new Object[keys.length - i - 1];
	      System.arraycopy(
		keys,
		i + 1,
		rest,
		0,
		rest.length
		);
	      synchronized (args) {
		retval = args.get(rest);
	      }
	    }
	    else {
	      retval = null;
	    }
	  }
	  else {
	    retval = td.get(keys[i], args);
	    if (retval instanceof TupleData)
	      td = (TupleData) retval;
	    else
	      td = null;
	    if (i < keys.length - 1)
	      retval = null;
	  }
	}
      }
    }
    else if (key instanceof int[]) {
      int keys[] = (int[]) key;
      List l = new ArrayList(keys.length);
      for (int i = 0; i < keys.length; i++)
        l.add(new Integer(keys[i]));
      // Integers are never null, so this path cannot reach args.
      return(get(l, args));
    }
    else {
      String stringKey = Strings.stringify(key);
      try {
	// An unknown id makes getIndex throw NoSuchTypeException, which leads to the position and
	// dotted-path fallbacks below.
	retval = M_values[((TupleType)M_type).getIndex(stringKey)];
      }
      catch (NoSuchTypeException e) {
	try {
	  return(getValue(Integer.parseInt(stringKey)));
	}
	catch (NumberFormatException nfe) {
	  int pos = stringKey.indexOf(DOT);
	  if (pos == 0) { // Special key, pass key to supplied data
	    if (args != null) {
	      synchronized (args) {
		retval = args.get(stringKey.substring(1));
	      }
	    }
	  }
	  else if (pos > 0) {
	    // A dotted path such as "addr.city" resolves "addr" here and then looks up "city" in the
	    // nested tuple; deeper paths recurse one dot at a time.
	    retval = get(stringKey.substring(0, pos), args);
	    if (retval instanceof TupleData) {
	      TupleData data = (TupleData) retval;
	      retval = data.get(stringKey.substring(pos + 1), args);
	    }
	  }
	}
      }
    }
    return(retval);
  }


  public int getSize()
  {
    return(size());
  }


  public String getSpecs()
  {
    // Renders each slot's specs in parentheses, separated by spaces, for example "(a) (b)".
    StringBuffer sb = new StringBuffer();
    if (M_values.length > 0) {
      sb.append(
	"("
	+ M_values[0].getSpecs()
	+ ")"
	);
      for (int i = 1; i < M_values.length; i++) {
	sb.append(
	  " ("
	  + M_values[i].getSpecs()
	  + ")"
	  );
      }
    }
    return(sb.toString());
  }


  public DataValue getValue(int i)
  {
    try {
      // An out-of-range index returns null instead of throwing, the same result as an empty slot.
      return(M_values[i]);
    }
    catch (Exception e) {
      return(null);
    }
  }


  public DataValue getValue(int i, Type stype)
  {
    DataValue value;
    try {
      value = M_values[i];
      // When stype is given, the slot is converted through it, and any conversion failure returns
      // null.
      if (stype != null)
	value = stype.toData(value);
      else 
	value = M_values[i];
    }
    catch (Exception e) {
      return(null);
    }
    return(value);
  }


  public int hashCode()
  {
    // The element part is a sum of hashes, so it does not depend on slot order. Equal tuples still
    // hash alike, because equals compares the base class and every slot.
    int value = 0;
    // Use sum of elements hashcodes.
    for (int i = 0; i < M_values.length; i++) {
      value +=
	Compare.hashCode(M_values[i]);
    }
    return(super.hashCode() + value);
  }


  /**
   * This tuple is the low end and max is the high end; each non-null low slot is interpolated
   * toward the matching max slot at fraction dv.
   */
  public DataValue interpolate(
     double dv,
     DataValue max)
     throws InvalidDataException
  {
    try {
      DataValue minv[] = M_values;
      DataValue maxv[] = ((TupleData) max).M_values;
      TupleData value = new TupleData((TupleType) getType());
      for (int i = 0; i < minv.length; i++) {
	if (minv[i] != null)
	  value.setValue(i, minv[i].interpolate(dv, maxv[i]));
      }
      return(value);
    }
    catch (Exception e) {
      throw new InvalidDataException(
	"TupleData:interpolate:Interpolation of '"
	+ dv
	+ "' with respect to range ["
	+ this
	+ ","
	+ max
	+ "] failed:"
	+ Strings.toString(e)
	);
    }    
  }


  public boolean isEmpty()
  {
    // True only when the tuple type has no elements, whatever the slots hold.
    return(M_values.length == 0);
  }


  public boolean isNumber(int i)
  {
    return(((TupleType) M_type).isNumber(i));
  }


  public Set keySet()
  {
    // The keys are the element ids from the type, not positions.
    return(((TupleType) M_type).keySet());
  }


  /**
   * Uses the same null-slot rules as add, taking the larger value per slot.
   */
  public DataValue max(DataValue v)
    throws InvalidDataException
  {
    if (!(v instanceof TupleData))
      throw new InvalidDataException(
	"TupleData:max:'"
	+ v
	+ "' is not a tuple"
	);
    DataValue op[] = ((TupleData) v).M_values;
    if (M_values.length != op.length)
      throw new InvalidDataException(
	"TupleData:max:'"
	+ this
	+ "' and '"
	+ op
	+ "' have different number of elements"
	);
    TupleData sv = new TupleData((TupleType) getType());
    if (M_values != null) {
      for (int i = 0; i < M_values.length; i++) {
	if (M_values[i] == null)
	  sv.M_values[i] = op[i];
	else {
	  if (op[i] == null)
	    sv.M_values[i] = M_values[i];
	  else
	    sv.M_values[i] = M_values[i].max(op[i]);
	}
      }
    }
    return(sv);
  }


  /**
   * Uses the same null-slot rules as add, taking the smaller value per slot.
   */
  public DataValue min(DataValue v)
    throws InvalidDataException
  {
    if (!(v instanceof TupleData))
      throw new InvalidDataException(
	"TupleData:min:'"
	+ v
	+ "' is not a tuple"
	);
    DataValue op[] = ((TupleData) v).M_values;
    if (M_values.length != op.length)
      throw new InvalidDataException(
	"TupleData:min:'"
	+ this
	+ "' and '"
	+ op
	+ "' have different number of elements"
	);
    TupleData sv = new TupleData((TupleType) getType());
    if (M_values != null) {
      for (int i = 0; i < M_values.length; i++) {
	if (M_values[i] == null)
	  sv.M_values[i] = op[i];
	else {
	  if (op[i] == null)
	    sv.M_values[i] = M_values[i];
	  else
	    sv.M_values[i] = M_values[i].min(op[i]);
	}
      }
    }
    return(sv);
  }


  public Object put(
		    Object key,
		    Object value)
  {
    int pos;

    try {
      // A type id is tried first, then a Number position; any other unknown key gives -1, which
      // ends in IllegalArgumentException.
      pos = ((TupleType) M_type).getIndex(Strings.stringify(key));
    }
    catch (NoSuchTypeException e) {
      pos = (key instanceof Number)
	    ? ((Number) key).intValue()
	    : -1;
    }
    try {
      // The old slot is read before writing, which also rejects a bad position before any change
      // is made.
      DataValue old = M_values[pos];
      setValue(
	pos,
	value
	);
      return(old);
    }
    catch (ArrayIndexOutOfBoundsException e) {
      throw new IllegalArgumentException(
	"TupleData:put:Invalid key for value '"
	+ value
	+ "':"
	+ key
	);
    }
    catch (InvalidDataException e) {
      throw new IllegalArgumentException(
	"TupleData:put:Invalid value for key '"
	+ key
	+ "':"
	+ value 
	);
    }
  }


  public void putAll(Map map)
  {
    // Entries are applied one at a time, so a failing entry throws after the earlier ones have
    // already been stored.
    Set s = map.entrySet();
    Iterator it = s.iterator();
    while (it.hasNext()) {
      Map.Entry me = (Map.Entry) it.next();
      put(
	me.getKey(),
	me.getValue()
	);
    }
  }


  public Object remove(Object key)
  {
    throw new UnsupportedOperationException(
      "TupleData:remove:Key:"
      + key
      );
  }


  /**
   * A null value clears the slot. When the slot has a subtype, raw objects and DataValues of
   * another type are converted through it; without a subtype, only a DataValue is accepted and it
   * is stored unchanged.
   */
  public void setValue(
		       int i,
		       Object value)
    throws InvalidDataException
  {
    DataValue dv;

    if (value != null) {
      Type stype = ((TupleType) M_type).getType(i);
      if (stype != null) {
	if (value instanceof DataValue) {
	  dv = (DataValue) value;
	  if (!stype.equals(dv.getType()))
	    dv = stype.toData(dv);
	}
	else
	  dv = stype.toData(value);
      }
      else {
	if (!(value instanceof DataValue))
	  throw new InvalidDataException(
					 "TupleData:setValue:No subtype for element "
					 + i
					 + " to convert '"
					 + value
					 + "' to a DataValue"
					 );
	dv = (DataValue) value;
      }
    }
    else
      dv = null;
    M_values[i] = dv;
  }


  public void setValue(
		       String value,
		       ParsePosition ppos)
    throws InvalidDataException
  {
    // All slots share one ParsePosition, so each element continues parsing where the previous one
    // stopped; a null position starts at 0.
    if (ppos == null)
      ppos = new ParsePosition(0);
    for (int i = 0; i < M_values.length; i++) {
      // Empty slots are created by their subtype, while filled slots parse the text into
      // themselves.
      if (M_values[i] == null)
	M_values[i] = ((TupleType) M_type).getType(i).toData(value, ppos);
      else
	M_values[i].setValue(value, ppos);
    }
  }


  public int size()
  {
    return(M_values.length);
  }


  /**
   * Uses the same rules as add, except that a null left slot with a non-null right slot gives the
   * zero of the right slot's type minus the right value. For example, (null,5)-(2,null) gives
   * (-2,5).
   */
  public DataValue sub(DataValue v)
    throws InvalidDataException
  {
    if (!(v instanceof TupleData))
      throw new InvalidDataException(
	"TupleData:sub:'"
	+ v
	+ "' is not a tuple"
	);
    DataValue op[] = ((TupleData) v).M_values;
    if (M_values.length != op.length)
      throw new InvalidDataException(
	"TupleData:sub:'"
	+ this
	+ "' and '"
	+ op
	+ "' have different number of elements"
	);
    TupleData sv = new TupleData((TupleType) getType());
    if (M_values != null) {
      for (int i = 0; i < M_values.length; i++) {
	if (M_values[i] == null) {
	  if (op[i] != null)
	    sv.M_values[i] = op[i].getType().zero().sub(op[i]);
	  else
	    sv.M_values[i] = null;
	}
	else {
	  if (op[i] == null)
	    sv.M_values[i] = M_values[i];
	  else
	    sv.M_values[i] = M_values[i].sub(op[i]);
	}
      }
    }
    return(sv);
  }


  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    Format format = null;
    // The type's Format, such as a TupleFormat, takes over rendering when present; otherwise the
    // output looks like "(1,,3)", with null slots left empty.
    format = ((TupleType) getType()).getFormat();
    if (format != null) {
      format.format(
	this,
	sb,
	null
	);
    }
    else {
      sb.append("(");
      if (M_values.length > 0) {
	if (M_values[0] != null)
	  sb.append(M_values[0]);
	for (int i = 1; i < M_values.length; i++) {
	  sb.append(",");
	  if (M_values[i] != null)
	    sb.append(M_values[i]);
	}
      }
      sb.append(")");
    }
    return(sb.toString());
  }


  public DataValue unit(DataValue max)
    throws InvalidDataException
  {
    try {
      DataValue minv[] = M_values;
      // A null max uses this tuple's own slots as the upper bound.
      DataValue maxv[] = max != null
			 ? ((TupleData) max).M_values
			 : M_values;
      TupleData value = new TupleData((TupleType) getType());
      for (int i = 0; i < minv.length; i++) {
	if (minv[i] != null)
	  value.setValue(i, minv[i].unit(maxv[i]));
      }
      return(value);
    }
    catch (Exception e) {
      // The failure is printed before being rethrown as an Error.
      e.printStackTrace();
      throw new Error(
	"TupleData:unit:Unit computing for range ["
	+ this
	+ ","
	+ max
	+ "] failed:"
	+ Strings.toString(e)
	);
    }
  }


  /** Note that if a setValue is done on this collection,
    * it will be transferred to the tuple data.
    */

  public Collection values()
  {
    // The list is backed by the slot array, so a write through it stores the object directly and
    // skips the subtype conversion that setValue performs; its size cannot change.
    return(Arrays.asList(M_values));
  }


// //////////////////////////////////////////////////////////////////
// Inner classes
//


  public class TupleEntry
	 implements
		    Map.Entry
  {

    /**
     * Holds the element id and the slot value as they were when the entry was created; they cannot
     * change, because setValue refuses.
     */
    private Object M_key;
    private Object M_value;

    public TupleEntry(Object key, Object value)
    {
      M_key = key;
      M_value = value;
    }


    public boolean equals(Object oth)
    {
      // Only another TupleEntry can compare equal, even when its key and value match those of some
      // other Map.Entry.
      if (!(oth instanceof TupleEntry))
	return(false);
      TupleEntry te = (TupleEntry) oth;
      return
	(
	  (
	    getKey() == null
	    ?
	    te.getKey() == null
	    :
	    getKey().equals(te.getKey())
	  )
	  &&
	  (
	    getValue() == null
	    ?
	    te.getValue() == null
	    :
	    getValue().equals(te.getValue())
	  )
	);
    }


    public Object getKey()
    {
      return(M_key);
    }


    public Object getValue()
    {
      return(M_value);
    }


    public int hashCode()
    {
      // Follows the Map.Entry hash rule: the key hash XOR the value hash, with 0 for null.
      return
	(getKey() == null
	 ?
	 0
	 :
	 getKey().hashCode()
	)
	^
	(getValue() == null
	 ?
	 0
	 :
	 getValue().hashCode()
	);
    }


    public Object setValue(Object o)
    {
      throw new UnsupportedOperationException(
	"TupleData.TupleEntry:setValue:"
	+ o
	);
    }
  }

  /**
   * Separates nested keys in string paths for get; at the start of a key it sends the rest of the
   * key to the args map.
   */
  public static final char DOT = '.';


  public class TupleEntryIterator
	 implements
		    Iterator
  {

    /**
     * Position of the next slot; the iterator reads the outer tuple's slots directly, so it sees
     * changes made during iteration.
     */
    private int M_current = 0;

    public boolean hasNext()
    {
      return(M_current < M_values.length);
    }


    public Object next()
    {
      try {
        // The id is fetched first; past the end, either its NoSuchTypeException or the array
        // bounds error falls through to NoSuchElementException.
        TupleEntry me = new TupleEntry(
	  ((TupleType) M_type).getId(M_current),
	  M_values[M_current]
	  );
	M_current++;
	return(me);
      }
      catch (ArrayIndexOutOfBoundsException e) { }
      catch (NoSuchTypeException e) { }
      throw new NoSuchElementException(
	"TupleData.TupleEntryIterator"
	);
    }


    public void remove()
    {
      throw new UnsupportedOperationException(
	"TupleData.TupleEntryIterator:remove"
	);
    }
  }

  public static class TupleEntrySet
	 extends AbstractSet
  {

    private final TupleData tuple;

    public TupleEntrySet(TupleData tuple)
    {
      this.tuple = tuple;
    }
    

    public Iterator iterator()
    {
      return(tuple.new TupleEntryIterator());
    }


    public int size()
    {
      // Reports the slot count, including null slots, which matches how many entries the iterator
      // yields.
      return(tuple.M_values.length);
    }
  }
}
