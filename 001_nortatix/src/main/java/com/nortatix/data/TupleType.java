package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.core.IndexLabel;
import com.nortatix.core.StringLabel;
import com.nortatix.text.ImprovedMessageFormat;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Tuple type definition.
 * <pre>
 * (TUPLE <name> <specs> <pattern>)
 * </pre> 
 */
public class TupleType
extends FormatType
{
  public final static String	TAG		= "TUPLE";
  private StringLabel[]		M_types;
  protected Map			M_ids		= new TreeMap();

  static {
    try {
      CLASS = Class.forName("com.nortatix.data.TupleData");
    } catch (ClassNotFoundException e) {
      throw new Error("MetaType:<init>:ClassNotFound:"+e.getMessage());
    }
  }

  /**
   * Copy constructor. Do not clone the values.
   */
  public TupleType(TupleType that)
  {
    super(that);
    M_types = new StringLabel[that.M_types.length];
    Map dups = new HashMap();
    for (int i = 0; i < M_types.length; i++) {
      if (that.M_types[i] != null) {
	StringLabel label =
	  (StringLabel)that.M_types[i].dup();
	M_types[i] = label;
	String id = label.getString();
	if (id != null)
	  M_ids.put(id, new IndexLabel(label.getObject(), i));
      }
    }
  }

  /**
   * Constructor for empty tuples.
   * @param	name	type name.
   */
  public TupleType(String name)
  {
    super(TAG, name, null, null, null);
    M_types = new StringLabel[0];
  }

  /**
   * Constructor.
   * @param	name	type name.
   * @param	size	number of components.
   */
  public TupleType(String name, int size)
  {
    super(TAG, name, null, null, null);
    M_types = new StringLabel[size];
  }

  /**
   * Constructor for 1-tuples.
   * @param	name	type name.
   * @param	type	type for component.
   * @param	typeid	component id (may be null).
   */
  public TupleType(String name,
		   Type type,
		   String typeid)
  {
    super(TAG, name, null, null, null);
    M_types = new StringLabel[1];
    M_types[0] = new StringLabel(type, typeid);
    if (typeid != null) M_ids.put(typeid, new IndexLabel(type, 0));
  }

  /**
   * Constructor for 2-tuples.
   * @param	name	type name.
   * @param	type0	type for first component.
   * @param	typeid0	first component id (may be null).
   * @param	type1	type for second component.
   * @param	typeid1	second component id (may be null).
   */
  public TupleType(String name,
		   Type type0,
		   String typeid0,
		   Type type1,
		   String typeid1)
  {
    super(TAG, name, null, null, null);
    M_types = new StringLabel[2];
    M_types[0] = new StringLabel(type0, typeid0);
    M_types[1] = new StringLabel(type1, typeid1);
    if (typeid0 != null) M_ids.put(typeid0, new IndexLabel(type0, 0));
    if (typeid1 != null) M_ids.put(typeid1, new IndexLabel(type1, 1));
  }

  /**
   * Constructor for 3-tuples.
   * @param	name	type name.
   * @param	type0	type for first component.
   * @param	typeid0	first component id (may be null).
   * @param	type1	type for second component.
   * @param	typeid1	second component id (may be null).
   * @param	type2	type for third component.
   * @param	typeid2	third component id (may be null).
   */
  public TupleType(String name,
		   Type type0,
		   String typeid0,
		   Type type1,
		   String typeid1,
		   Type type2,
		   String typeid2)
  {
    super(TAG, name, null, null, null);
    M_types = new StringLabel[3];
    M_types[0] = new StringLabel(type0, typeid0);
    M_types[1] = new StringLabel(type1, typeid1);
    M_types[2] = new StringLabel(type2, typeid2);
    if (typeid0 != null) M_ids.put(typeid0, new IndexLabel(type0, 0));
    if (typeid1 != null) M_ids.put(typeid1, new IndexLabel(type1, 1));
    if (typeid2 != null) M_ids.put(typeid2, new IndexLabel(type2, 2));
  }

  /**
   * Constructor.
   * @param	name	type name.
   * @param	pattern	message pattern.
   * @exception	com.nortatix.data.NoSuchTypeException
   *		if componet type can not be created from a pattern element.
   * @see	java.text.MessageFormat#toPattern
   */
  public TupleType(String name,
		   String pattern)
    throws NoSuchTypeException
  {
    super(TAG, name, null, pattern, new ImprovedMessageFormat(pattern));
    ImprovedMessageFormat format = (ImprovedMessageFormat)M_format;
    int count = format.getFormatCount();
    if (count >= 0) {
      M_types = new StringLabel[count];
      Format[] formats = format.getFormats();
      for (int i = 0; i < count; i++) {
	Type type = null;
	String index = String.valueOf(i);
	if (formats[i] == null)
	  type = new TextType(index);
	else {
	  String spec = formats[i].toString();
	  try {
	    if (formats[i] instanceof NumberFormat)
	      type = SimpleNumberType.create
		(spec, (NumberFormat)formats[i]);
	    else if (formats[i] instanceof DateFormat)
	      type = new TimestampType(spec, (DateFormat)formats[i]);
	    else if (formats[i] instanceof MessageFormat)
	      type = new TupleType(spec, (MessageFormat)formats[i]);
	    else 
	      type = new TextType(spec);
	  } catch (Exception e) {
	    type = new TextType(spec);
	  }
	}
	M_types[i] = new StringLabel(type, index);
	M_ids.put(index, new IndexLabel(type, i));
      }
    } else {
      M_types = new StringLabel[0];
      M_format = null;
    }
  }

  protected TupleType(String name,
		      String specs,
		      Locale locale,
		      String pattern,
		      Format format,
		      StringLabel[] types,
		      Map ids)
  {
    super(name, specs, locale, pattern, format);
    M_types = types;
    M_ids = ids;
  }

  /**
   * Constructor.
   * @param	name	type name.
   * @param	format	message format.
   * @exception	com.nortatix.data.NoSuchTypeException
   *		if componet type can not be created from a pattern element.
   * @see	java.text.MessageFormat#toPattern
   */
  public TupleType(String name,
		   MessageFormat format)
    throws NoSuchTypeException
  {
    this(name, format.toPattern());
  }

  /**
   * Constructor.
   * @param	rs		result set.
   * @param	userTypes	user defined type names (may be null). 
   *				Mapping: column name -> type name
   * @exception	SQLException	if the constructor fails.
   */
  public TupleType(ResultSet rs,
		   Map userTypes)
    throws SQLException
  {
    this(rs.getMetaData(), userTypes);
  }

  /**
   * Constructor.
   * @param	rs	result set.
   * @param	types	type names per column (may be null). 
   * @exception	SQLException	if the constructor fails.
   */
  public TupleType(ResultSet rs,
		   String[] types)
    throws SQLException
  {
    this(rs.getMetaData(), types);
  }

  /**
   * Constructor.
   * @param	rsmd		result set metadata.
   * @param	userTypes	user defined type names (may be null). 
   *				Mapping: column name -> type name
   * @exception	SQLException	if the constructor fails.
   */
  public TupleType(ResultSetMetaData rsmd,
		   Map userTypes)
    throws SQLException
  {
    super(TAG, null, null, null, null);
    try {
      M_types = new StringLabel[rsmd.getColumnCount()];
      for (int i = 0; i < M_types.length; i++) {
	int sqli = i + 1;
	String id = rsmd.getColumnName(sqli).toLowerCase();
	if (id == null)
	  throw new SQLException
	    ("TupleType:<init>:column "+
	     sqli+
	     ": Null column name");
	String fixId = 
	  userTypes != null ? (String)userTypes.get(id) : null;
	if (fixId == null) fixId = id;
	Type type = Type.create(fixId, null, rsmd.getColumnType(sqli));
	M_types[i] = new StringLabel(type, id);
	M_ids.put(id, new IndexLabel(type, i));
      }
    } catch (NoSuchTypeException e) {
      throw new SQLException("TupleType:<init>:No such type:"+e.getMessage());
    }
  }

  /**
   * Constructor.
   * @param	rsmd	result set metadata.
   * @param	types	type names per column (may be null). 
   * @exception	SQLException	if the constructor fails.
   */
  public TupleType(ResultSetMetaData rsmd,
		   String[] types)
    throws SQLException
  {
    super(TAG, null, null, null, null);
    try {
      M_types = new StringLabel[rsmd.getColumnCount()];
      for (int i = 0; i < M_types.length; i++) {
	int sqli = i + 1;
	String id = rsmd.getColumnName(sqli).toLowerCase();
	if (id == null)
	  throw new SQLException
	    ("TupleType:<init>:column "+
	     sqli+
	     ": Null column name");
	String fixId = types != null ? types[i] : null;
	if (fixId == null) fixId = id;
	Type type = Type.create(fixId, null, rsmd.getColumnType(sqli));
	M_types[i] = new StringLabel(type, id);
	M_ids.put(id, new IndexLabel(type, i));
      }
    } catch (NoSuchTypeException e) {
      throw new SQLException("TupleType:<init>:No such type:"+e.getMessage());
    }
  }

  /**
   * @see		#getSQLCode
   * @see		#getSQLName
   */
  protected Format createFormat() {
    MessageFormat format = null;
    if (M_pattern != null) {
      format = new MessageFormat(M_pattern);
      if (M_locale != null) format.setLocale(M_locale);
    }
    return format;
  }

  /**
   * Implementation of Dupable.dup.
   * @see	Dupable#dup
   */
  public Dupable dup() {
    return new TupleType(this);
  }

  /**
   * @see   com.nortatix.data.Type#equals
   */
  public boolean equals(Object that) {
    if (this == that) return true;
    if (!super.equals(that)) return false;
    if (!(that instanceof TupleType)) return false;
    TupleType tuple = (TupleType)that;
    if (M_types.length != tuple.M_types.length) return false;
    for (int i = 0; i < M_types.length; i++) {
      if (!Compare.equals(M_types[i], tuple.M_types[i])) return false;
    }
    return true;
  }

  /**
   * @see  com.nortatix.data.TupleData:getId
   */
  public String getId(int index)
    throws NoSuchTypeException
  {
    try {
      return (String)M_types[index].getString();
    } catch (Exception e) {
      throw new NoSuchTypeException
	("TupleType:getId:Invalid index:"+index);
    }
  }

  /**
   * @see  com.nortatix.data.TupleData:getIndex
   */
  public int getIndex(String id)
    throws NoSuchTypeException
  {
    IndexLabel label = (IndexLabel)M_ids.get(id);
    if (label == null)
      throw new NoSuchTypeException
	("TupleType:getIndex:Invalid id:"+id);
    return label.getIndex();
  }

  /**
   * @see   com.nortatix.data.Type#getSQLCode
   */
  public int getSQLCode() { return Types.ARRAY; }

  /**
   * @see   com.nortatix.data.Type#getSQLName
   */
  public String getSQLName() { return "ARRAY"; }

  /**
   * @see  com.nortatix.data.TupleData:getSize
   */
  public int getSize() { return M_types.length; }

  /**
   * @see  com.nortatix.data.TupleData:getType
   */
  public Type getType(int index) {
    try {
      return (Type)M_types[index].getObject();
    } catch (Exception e) {
      return null;
    }
  }

  public Type getType(String id)
    throws NoSuchTypeException
  {
    IndexLabel label = (IndexLabel)M_ids.get(id);
    if (label == null)
      throw new NoSuchTypeException
	("TupleType:getType:Invalid id:"+id);
    return (Type)label.getObject();
  }

  /**
   * @see  com.nortatix.data.TupleData:getTypeIndex
   */
  public int getTypeIndex(Type type)
    throws NoSuchTypeException
  {
    return getTypeIndex(type, null);
  }

  /**
   * @see  com.nortatix.data.TupleData:getTypeIndex
   */
  public int getTypeIndex(Type type,
			  boolean[] allocated)
    throws NoSuchTypeException
  {
    if (type == null)
      throw new NoSuchTypeException("TupleType:getTypeIndex:Invalid null type");

    for (int i = 0; i < M_types.length; i++) {
      if (allocated != null && allocated[i]) continue;
      if (M_types[i] == null) continue;
      Type that = (Type)M_types[i].getObject();
      if (that == null) continue;
      if (that.equals(type)) {
	if (allocated != null) allocated[i] = true;
	return i;
      }
    }

    // No exact match: pick the most compatible unallocated component.
    float maxC = 0;
    int guess = -1;
    for (int i = 0; i < M_types.length; i++) {
      if (allocated != null && allocated[i]) continue;
      if (M_types[i] == null) continue;
      Type that = (Type)M_types[i].getObject();
      if (that == null) continue;
      float compat = that.getCompatibility(type.getValueClass());
      if (compat > maxC) {
	maxC = compat;
	guess = i;
      } 
    }

    if (guess >= 0) {
      if (allocated != null) allocated[guess] = true;
      return guess;
    }

    throw new NoSuchTypeException
      ("TupleType:getTypeIndex:"+
       "No unallocated type mathing:"+
       type);
  }

  /**
   * @see  com.nortatix.data.TupleData:getTypeIndex
   */
  public int getTypeIndex(String name)
    throws NoSuchTypeException
  {
    return getTypeIndex(name, null);
  }

  /**
   * @see  com.nortatix.data.TupleData:getTypeIndex
   */
  public int getTypeIndex(String name,
			  boolean[] allocated)
    throws NoSuchTypeException
  {
    if (name != null) {
      for (int i = 0; i < M_types.length; i++) {
	if (allocated != null && allocated[i]) continue;
	if (M_types[i] == null) continue;
	Type that = (Type)M_types[i].getObject();
	if (that == null) continue;
	String thatName = that.getName();
	if (thatName == null) continue;
	if (thatName.equals(name)) {
	  if (allocated != null) allocated[i] = true;
	  return i;
	}
      }
    }
    throw new NoSuchTypeException
      ("TupleType:getTypeIndex:"+
       "No unallocated types with name:"+
       name);
  }

  /**
   * @see  com.nortatix.data.TupleData:getTypeIndexMap
   */
  public int[] getTypeIndexMap(TupleType tt) {
    int[] map = new int[M_types.length];
    if (tt != null) {
      boolean[] allocated = new boolean[tt.getSize()];
      for (int i = 0; i < map.length; i++) {
	if (M_types[i] != null) {
	  Type type = (Type)M_types[i].getObject();
	  if (type != null) {
	    try {
	      map[i] = tt.getTypeIndex(type.getName(), allocated);
	    } catch (NoSuchTypeException e) {
	      map[i] = -1;
	    }
	  }
	}
	else map[i] = -1;
      }
    } else {
      for (int i = 0; i < map.length; i++) map[i] = -1;
    }
    return map;
  }

  /**
   * @see  com.nortatix.data.TupleData:getTypeIndexes
   */
  public int[] getTypeIndexes(String name) {
    return getTypeIndexes(name, null);
  }

  /**
   * @see  com.nortatix.data.TupleData:getTypeIndexes
   */
  public int[] getTypeIndexes(String name,
			      boolean[] specialEntries) {
    Vector indexV = new Vector();
    if (name != null) {
      for (int i = 0; i < M_types.length; i++) {
	if (specialEntries != null && specialEntries[i]) continue;
	if (M_types[i] == null) continue;
	Type that = (Type)M_types[i].getObject();
	if (that == null) continue;
	String thatName = that.getName();
	if (thatName == null) continue;
	if (thatName.equals(name)){
	  indexV.add(new Integer(i));
	  if (specialEntries != null) specialEntries[i] = true;
	}
      }
    }

    int size = indexV.size();
    int[] indexA = new int[size];
    for (int i = 0; i < size; i++) indexA[i] = ((Integer)indexV.elementAt(i)).intValue();
    return indexA;
  }

  /**
   * @see	Compare#hashCode
   */
  public int hashCode() {
    int hashCode = 0;
    for (int i = 0; i < M_types.length; i++) 
      hashCode += Compare.hashCode(M_types[i]);
    return super.hashCode() + hashCode;
  }

  /**
   * @see  com.nortatix.data.TupleData:isNumber
   */
  public boolean isNumber(int index) {
    if (M_types[index] != null)
      return ((Type)M_types[index].getObject()) instanceof NumberType;
    else return false;
  }

  /**
   * @see  com.nortatix.data.TupleData:rearrange
   */
  public TupleData rearrange(TupleData td, int[] tti)
    throws InvalidDataException
  {
    TupleData rd = new TupleData(this);
    for (int i = 0; i < tti.length; i++) {
      if (tti[i] >= 0)
	rd.setValue(i, td.getValue(tti[i]));
    }
    return rd;
  }

  /**
   * This must be done before the pattern is set.
   * @see	com.nortatix.data.Type#setSpecs
   */
  public void setSpecs(String specs) {
    super.setSpecs(specs);
  }

  /**
   * Reset given type element. May be called only before pattern or 
   * specs are set.
   * @param	id		new type component id.
   * @param	type		new type component type or null to delete.
   * @param	index		type component index.
   */
  public void setType(int index,
		      String id,
		      Type type)
  {
    M_types[index] = type != null ? new StringLabel(type, id) : null;
    if (id != null) {
      if (type != null)
	M_ids.put(id, new IndexLabel(type, index));
      else
	M_ids.remove(id);
    }
  }

  /**
   * @see	com.nortatix.data.Type#toData(Object)
   */
  public DataValue toData(Object value)
    throws InvalidDataException
  {
    if (value == null)
      throw new NullDataException("TupleType:toData:Null value");

    if (value instanceof TupleData) {
      TupleData tuple = (TupleData)value;

      if (tuple.getType().equals(this)) {
	return tuple;
      }

      if (M_types.length != tuple.getSize())
	throw new InvalidDataException
	  ("TupleType:toData:Can convert "+
	   value + 
	   " to a tuple of type "+
	   this);

      TupleData data = new TupleData(this);
      for (int i = 0; i < M_types.length; i++) {
	Type type = getType(i);
	if (type != null)
	  data.setValue(i, type.toData(tuple.getValue(i)));
      }
      return data;
    } else {
      return toData(value.toString(), null);
    }
  }

  /**
   * @see	com.nortatix.data.Type#toData(String, ParsePosition)
   */
  public DataValue toData(String value,
		      ParsePosition pos)
    throws InvalidDataException
  {
    return new TupleData(this, value, pos);
  }

  /**
   * @see	com.nortatix.data.Type#toData(CallableStatement, int)
   */
  public DataValue toData(CallableStatement cs,
		      int index)
    throws InvalidDataException, SQLException
  {
    index -= 1;
    if (index >= M_types.length || M_types[index] == null) return null;
    Type type = getType(index);
    return type != null ? type.toData(cs, index+1) : null;
  }

  /**
   * @see	com.nortatix.data.Type#toData(ResultSet, int)
   */
  public DataValue toData(ResultSet rs,
		      int index)
    throws InvalidDataException, SQLException
  {
    index -= 1;
    if (index >= M_types.length || M_types[index] == null) return null;
    Type type = getType(index);
    return type != null ? type.toData(rs, index+1) : null;
  }

  /**
   * Returns a new TupeleData instance where all the values are
   * initialized with their zero values.
   * @see	com.nortatix.data.Data#zero
   */
  public DataValue zero() {
    try {
      TupleData td = new TupleData(this);
      for (int i = 0; i < M_types.length; i++) {
	if (M_types[i] == null) continue;
	td.setValue(i, ((Type)M_types[i].getObject()).zero());
      }
      return td;
    } catch (InvalidDataException e) {
      throw new Error
	("TupleType:one:"+
	 "Tuple type '"+
	 this+
	 "' cause "+
	 "InvalidDataException:"+
	 e.getMessage());
    }
  }
}
