package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.core.IndexLabel;
import com.nortatix.core.Strings;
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
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * A TupleType describes a set of one or more types in a specific order.
 */
public class
TupleType extends FormatType 
{
/**
 * Displayable name of this type.
 */
public static final String TYPENAME = "TUPLE";

private Type[] M_types;

protected Map M_ids = new TreeMap();

protected Map M_additionalValues;

/**
 * Copy constructor.
 * 
 * @see com.nortatix.core.Dupable
 */
public
TupleType(TupleType source)
{
  super(source);
  
  M_additionalValues = source.M_additionalValues;
  
  M_types = new Type[source.M_types.length];
  Map idMap = new HashMap();
  for (int i = 0; i < M_types.length; i++) 
  {
    if (source.M_types[i] != null)
    { 
      M_types[i] = (Type)source.M_types[i].dup();
      String id = M_types[i].getId();
      if (id != null)
        M_ids.put(id, new IndexLabel(M_types[i], i));
    }  
  }
}

/**
 * Constructs a TupleType with the specified number of tuple elements.  If
 * the type is to be restricted use this constructor in conjuction with
 * setType.
 * 
 * @param dataName the default name.
 * @param id the id of the created type. This may be null.
 * @param size the number of elements in the new tuple type.
 * 
 * @see #setType
 */
public
TupleType(String dataName, String id, int size)
{
  super(TYPENAME, dataName, id, null, null, null);
  
  M_types = new Type[size];
}

/**
 * Constructs a one type TupleType using the given type as the elements format.
 * 
 * @param dataName the default name.
 * @param id the id of the created type. This may be null.
 * @param type the element type.
 */
public
TupleType(String dataName, String id, Type type)
{
  super(TYPENAME, dataName, id, null, null, null);
  
  M_types = new Type[1];
  M_types[0] = type;
  String typeID = type.getId();
  if (typeID != null)
    M_ids.put(typeID, new IndexLabel(type, 0));
}

/**
 * Constructs a two type TupleType using the given types as the elements format.
 * 
 * @param dataName the default name.
 * @param id the id of the created type. This may be null.
 * @param type1 the first element type.
 * @param type2 the second element type.
 */
public
TupleType(String dataName, String id, Type type1, Type type2)
{
  super(TYPENAME, dataName, id, null, null, null);
  
  M_types = new Type[2];
  M_types[0] = type1;
  M_types[1] = type2;
  String typeID1 = type1.getId();
  String typeID2 = type2.getId();
  if (typeID1 != null)
    M_ids.put(typeID1, new IndexLabel(type1, 0));
  if (typeID2 != null)
    M_ids.put(typeID2, new IndexLabel(type2, 1));
}

/**
 * Constructs a three type TupleType using the given types as the elements 
 * format.
 * 
 * @param dataName the default name.
 * @param id the id of the created type. This may be null.
 * @param type1 the first element type.
 * @param type2 the second element type.
 * @param type3 the third element type.
 */
public
TupleType(String dataName, String id, Type type1, Type type2, Type type3)
{
  super(TYPENAME, dataName, id, null, null, null);
  
  M_types = new Type[3];
  M_types[0] = type1;
  M_types[1] = type2;
  M_types[2] = type3;
  String typeID1 = type1.getId();
  String typeID2 = type2.getId();
  String typeID3 = type3.getId();
  if (typeID1 != null)
    M_ids.put(typeID1, new IndexLabel(type1, 0));
  if (typeID2 != null)
    M_ids.put(typeID2, new IndexLabel(type2, 1));
  if (typeID3 != null)
    M_ids.put(typeID3, new IndexLabel(type3, 2));
}

/**
 * Constructs a TupleType with the characteristics specified by the pattern.
 * 
 * @param dataName the default name of the created type.
 * @param id the id of the created type.  This may be null.
 * @param pattern the pattern of the new object type.
 * 
 * @exception NoSuchTypeException If it is impossible to create a type described
 * by the pattern.
 */
public
TupleType(String dataName, String id, String pattern) 
throws NoSuchTypeException
{
  super(TYPENAME, dataName, id, null, pattern, new ImprovedMessageFormat(pattern));
  
  ImprovedMessageFormat imf = (ImprovedMessageFormat) M_format;
  
  int count = imf.getFormatCount();
  if (count >= 0)
  {
    M_types = new Type[count];
    
    Format[] formats = imf.getFormats();
    
    Type type;
    String typeStr;
    String idStr;
    for (int i = 0; i < count; i++)
    {
      idStr = String.valueOf(i);
      if (formats[i] != null)
      {
        typeStr = formats[i].toString();
        try
        {
          if (formats[i] instanceof java.text.NumberFormat)
            type = SimpleNumberType.create(typeStr, idStr, (NumberFormat)formats[i]);
          else if (formats[i] instanceof java.text.DateFormat)
            type = new TimestampType(typeStr, idStr, null, null, (DateFormat)formats[i], DateFormat.DEFAULT, null);
          else if (formats[i] instanceof java.text.MessageFormat) 
            type = new TupleType(typeStr, idStr, (MessageFormat)formats[i]);
          else
            type = new TextType(typeStr, idStr, null);
        }  
        catch (Exception e)
        {
          type = new TextType(typeStr, idStr, null);
        }  
      }  
      else
        type = new TextType(null, idStr, null);
          
      M_types[i] = type;
      M_ids.put(idStr, new IndexLabel(type, i));
    }  
  }  
  else
  {
    M_types = new Type[0];
    M_format = null;
  } 
}

/**
 * This constructor is provided for subclasses.
 * 
 * @param typeName the name associated with this format type.
 * @param dataName this is the instance name for the data.
 * @param id the identifier of the type being created.
 * @param locale the locale that is used to create this type format.
 * @param pattern the pattern used to describe the format.
 * @param format the format used to display and parse this type of data.
 * @param types the element types of this tuple type.
 * @param indexTable the index table of this tuple type.
 */
protected
TupleType(String typeName, String dataName, String id, Locale locale, String pattern, Format format, Type[] types, Map indexTable)
{
  super(typeName, dataName, id, locale, pattern, format);

  M_types = types;
  M_ids = indexTable;
}

/** 
 * Constructs a TupleType with the characteristics specified by the pattern.
 * 
 * @param dataName the default name of the created type.
 * @param id the id of the created type.  This may be null.
 * @param mf the message format describing of the pattern of the new type.
 * 
 * @exception NoSuchTypeException If it is impossible to create a type described
 * by the message format.
 */
public
TupleType(String dataName, String id, MessageFormat mf) 
throws NoSuchTypeException
{
  this(dataName, id, mf.toPattern());
}

/**
 * Same as the ResultSetMetaData constructor, using the metadata of the given
 * ResultSet.
 */
public
TupleType(ResultSet rs, Map columnToDataNameMap) throws SQLException
{
  this(rs.getMetaData(), columnToDataNameMap);
}

/**
 * Same as the ResultSetMetaData constructor, using the metadata of the given
 * ResultSet.
 */
public
TupleType(ResultSet rs, String[] columnToDataNameArray) throws SQLException
{
  this(rs.getMetaData(), columnToDataNameArray);
}

/**
 * Constructs a TupleType based on a SQL ResultSetMetaData.
 * 
 * @param rsmd ResultSetMetaData to base the constructed TupleType off of.
 * @param columnToDataNameMap The data names returned in the ResultSetMetaData
 * are column names.  This Map maps those names to data names.  The keys to 
 * columnNameMap are the returned column names and the values are the data 
 * names.  This may be null and default values are then used as data names.
 * 
 * @exception SQLException If the ResultSetMetaData implementation has/returns
 * a null column name.
 */
public
TupleType(ResultSetMetaData rsmd, Map columnToDataNameMap) throws SQLException
{  
  super(TYPENAME, null, null, null, null, null);
  
  try  
  {
    M_types = new Type[rsmd.getColumnCount()];
	  
    String colName;
    String dataName;
    Type type;
    
    for (int i = 0; i < M_types.length; i++) 
    {
      int sqlColumnIndex = i + 1;
      colName = rsmd.getColumnName(sqlColumnIndex);
      if ( colName != null )
      {
        colName = colName.toLowerCase();
        if (columnToDataNameMap != null)
        {
          dataName = (String) columnToDataNameMap.get(colName);
        }  
        else
        {
          dataName = null;
        }      
        
        if (dataName == null)  //Use the colName as the type name
        {
          dataName = colName;
        }
                
        type = Type.create(rsmd.getColumnType(sqlColumnIndex), dataName, colName, null);
        M_types[i] = type;
                
        /*
         * Use column name as the id, for lookup purposes.  This is not normal 
         * for composite types, but is used to support lookup. 
         * That is, tt.getType(colName) returned the type.
         */
        M_ids.put(colName, new IndexLabel(type, i));
      }
      else
      {
        throw new SQLException("TupleType:<init>:column " + sqlColumnIndex + ": Null column name");
      }    
    }
  }
  catch (NoSuchTypeException e)
  {
    throw new SQLException("TupleType:<init>:No such type:" + Strings.toString(e));
  }  
}

/**
 * Constructs a TupleType based on a SQL ResultSetMetaData.
 * 
 * @param rsmd ResultSetMetaData used to construct the TupleType.
 * @param columnToDataNameArray The data names returned in the ResultSetMetaData
 * are column names.  This is an array mapping those names to data names.  
 * Specifically, the n'th value in the array is map to the n'th column.  This
 * may be null and default values are then used as data names.
 * 
 * @exception SQLException Thrown if the <code>ResultSetMetaData</code>
 * implementation returns a null column name.
 */
public
TupleType(ResultSetMetaData rsmd, String[] columnToDataNameArray) throws SQLException
{
  super(TYPENAME, null, null, null, null, null);
  
  try  
  {
    M_types = new Type[rsmd.getColumnCount()];
	  
    String colName;
    String dataName;
    Type type;
    
    for (int i = 0; i < M_types.length; i++) 
    {
      int sqlColumnIndex = i + 1;
      colName = rsmd.getColumnName(sqlColumnIndex);
      if ( colName != null )
      {
        colName = colName.toLowerCase();
        if (columnToDataNameArray != null)
        {
          dataName = columnToDataNameArray[i];
        }  
        else
        {
          dataName = null;
        }      
                
        if (dataName == null)
        {
          dataName = colName;
        }  
                
        type = Type.create(rsmd.getColumnType(sqlColumnIndex), dataName, colName, null);  
        M_types[i] = type;
                
        /*
         * Use column name as the id, for lookup purposes.  This is not normal 
         * for composite types, but is used to support lookup. 
         * That is, tt.getType(colName) returned the type.
         */
        M_ids.put(colName, new IndexLabel(type, i));
      }
      else
      {
        throw new SQLException("TupleType:<init>:column " + sqlColumnIndex + ": Null column name");
      }    
    }
  }
  catch (NoSuchTypeException e)
  {
    throw new SQLException("TupleType:<init>:No such type:" + Strings.toString(e));
  }  
}

/**
 * True if id is contained by this TupleType.
 * 
 * @return true if id is contained by this TupleType.
 */
public boolean
containsKey(String id)
{
  return (M_ids.containsKey(id));
}

protected Format
createFormat()
{
  return (M_pattern != null) 
       ? new TupleFormat(M_pattern, M_locale, M_additionalValues) 
       : null;
}

/**
 * Type copy used to copy this type to be returned.
 * 
 * @return a copy of this type.
 */
public Dupable
dup()
{  
  return new TupleType(this);
}

/**
 * Compares the given object to this type for equality.  This type and the given
 * object are equal if the given object is an instance of TupleType and
 * FormatType.equals() is true between the given object and this type and
 * each item is equal() in order.
 * 
 * @return true if the given object is an instance of TupleType and 
 * FormatType.equals() is true between the given object and this type and
 * each item is equal() in order.
 */
public boolean
equals(Object obj)
{
  if (this == obj)
    return true;
  
  if (((super.equals(obj)) && (obj instanceof TupleType)) == false)
  {
    return false;
  }    
  
  TupleType tt = (TupleType)obj;  
           
  if (M_types.length != tt.M_types.length)
    return false;
       
  for (int i = 0; i < M_types.length; i++)
  {
    if (Compare.equals(M_types[i], tt.M_types[i]) == false)
      return false;
  }
           
  return true;
}

/**
 * Gets the additional values that were set on this TupleType.
 * 
 * @return the additional values that were set on this <code>TupleType</code>.
 */
public Map
getAdditionalValues()
{
  return M_additionalValues;
}

/**
 * Gets id of the type at the given index.
 * 
 * @return id of the type at the given index.
 * 
 * @exception NoSuchTypeException if the given index is invalid.
 */
public String
getId(int index)
throws NoSuchTypeException
{
  try  
  {
    return M_types[index].getId();
  }
  catch (Exception e)
  {
    throw new NoSuchTypeException("TupleType:getId:Invalid index:" + index);
  }  
}

/**
 * Gets the index of the type having the given id.
 * 
 * @return the index of the type having the given id.
 * 
 * @exception NoSuchTypeException if the given id is invalid.
 */
public int
getIndex(String id)
throws NoSuchTypeException
{
  IndexLabel il = (IndexLabel)M_ids.get(id);
  if (il != null)  
  {
    return il.getIndex();
  }
  else
  {
    throw new NoSuchTypeException("TupleType:getIndex:Invalid id:" + id);
  }    
}

/**
 * Returns <code>java.sql.Types.ARRAY</code>.
 * 
 * @return <code>java.sql.Types.ARRAY</code>.
 */
public int
getSQLCode()
{
  return Types.ARRAY;
}

/**
 * Returns "ARRAY".
 * 
 * @return "ARRAY".
 */
public String
getSQLName()
{
  return "ARRAY";
}

/**
 * Returns the TupleData class.
 * 
 * @return the TupleData class.
 */
public Class
getValueClass()
{
  return TupleData.class;
}

/**
 * Gets the number of elements of this TupleType.
 * 
 * @return the number of elements of this TupleType.
 */
public int 
getSize()
{
  return M_types.length;
}

/**
 * Returns the type at the given index.  This is null if none or if the index
 * is invalid.
 * 
 * @return the type at the given index.
 */
public Type 
getType(int index)
{
  try
  {
    return M_types[index];
  }
  catch (Exception e)
  {
    return null;
  }    
}

/**
 * Gets the type having the given id.
 * 
 * @return the type having the given id.
 * 
 * @exception NoSuchTypeException if the given id is invalid.
 */
public Type
getType(String id)
throws NoSuchTypeException
{
  IndexLabel il = (IndexLabel)M_ids.get(id);
  if (il != null)
  {
    return (Type)il.getObject();
  }    
  else
  {
    throw new NoSuchTypeException("TupleType:getType:Invalid id:" + id);
  }  
}

/**
 * Returns the index of the first matching type of the given type.
 * 
 * @return he index of the first matching type of the given type.
 */
public int 
getTypeIndex(Type type)
throws NoSuchTypeException
{
  return getTypeIndex(type, null);
}

/**
 * Returns the index of the first matching type of the given type and any
 * unallocated types.  After this method has succeeded, this TupleType's
 * types are matched against the given boolean array.  This may be null or
 * supplied with additional elements.
 * 
 * @return the index of the first matching type of the given type.
 */
public int 
getTypeIndex(Type type, boolean[] unallocated)
throws NoSuchTypeException
{
  if (type != null)
  {
    for (int i = 0; i < M_types.length; i++) 
    {
      if ( ((unallocated == null) || (unallocated[i] == false)) && (M_types[i] != null) )
      {  //Only a valid match if type is != null
        Type tempType = M_types[i];
        if ((tempType != null) && (tempType.equals(type)))
        {
          if (unallocated != null)
            unallocated[i] = true;
          return i;
        }
      }
    }

    float bestMatch = 0;  //Best compatibility found so far
    int bestIndex = -1;  //no valid matched
    for (int i = 0; i < M_types.length; i++) 
    {
      if ( ((unallocated == null) || (unallocated[i] == false)) && (M_types[i] != null) )
      {
        Type tempType = M_types[i];
        if (tempType != null) //Only a valid match if type is != null
        {
          float match = tempType.getCompatibility(type.getValueClass());
          if (match > bestMatch)
          {
            bestIndex = i;
            bestMatch = match;
          }
        }
      }
    }
    
    if (bestIndex >= 0)
    {
      if (unallocated != null)
        unallocated[bestIndex] = true;
      return bestIndex;
    }
    else
    {
      throw new NoSuchTypeException("TupleType:getTypeIndex:No unallocated type mathing:" + type);    
    }
  }
  else
  {
    throw new NoSuchTypeException("TupleType:getTypeIndex:Invalid null type");
  }
}

/**
 * Returns the index of the first matching type having the given data name.
 * 
 * @return the index of the first matching type having the given data name.
 */
public int 
getTypeIndex(String dataName)
throws NoSuchTypeException
{
  return getTypeIndex(dataName, null);
}

/**
 * Returns the index of the first matching type of the given type.  After this 
 * method has succeeded, this TupleType's types are matched against the given 
 * boolean array.  This may be null or supplied with additional elements.
 * 
 * @return the index of the first matching type of the given type.
 */
public int 
getTypeIndex(String dataName, boolean[] unallocated)
throws NoSuchTypeException
{
  if (dataName != null)
  {
    for (int i = 0; i < M_types.length; i++) 
    {
      if ( ((unallocated == null) || (unallocated[i] == false)) && (M_types[i] != null) )
      {  //Only a valid match if type is != null
        Type tempType = M_types[i];
        if (tempType != null)
        {
          String name = tempType.getDataName();
          if ((name != null) && (name.equals(dataName)))
          {
            if (unallocated != null)
              unallocated[i] = true;
            return i;
          }
        }
      }
    }
  }
  
  throw new NoSuchTypeException("TupleType:getTypeIndex:No unallocated types with name:" + dataName);
}

/**
 * Returns the index of this TupleTypes types matching the given TupleType.
 * If a match cannot be found, -1 is specified.  That is, a match cannot be
 * found in the given TupleType the -1 is used for the index for that type.
 * 
 * @return the indexie of this TupleTypes types matching the given TupleType
 */
public int[]
getTypeIndexMap(TupleType tt)
{
  int[] indexes = new int[M_types.length];
  
  if (tt != null)
  {
    boolean[] unallocated = new boolean[tt.getSize()];
  
    for (int i = 0; i < indexes.length; i++) 
    {
      if (M_types[i] != null)
      {  //Only a valid match if type is != null
        Type tempType = M_types[i];
        if (tempType != null)
        {
          try  
          {
            indexes[i] = tt.getTypeIndex(tempType.getDataName(), unallocated);
          }
          catch (NoSuchTypeException nsre)
          {  //Type not found
            indexes[i] = -1;
          }            
        }
      }
      else
      {
        indexes[i] = -1;
      }    
    }
  }
  else
  {
    for (int i = 0; i < indexes.length; i++) 
    {
      indexes[i] = -1;
    }    
  }
  
  return indexes;
}

/**
 * Returns the indexes of this TupleType's types having the given data name.
 * 
 * @return the indexes of this TupleType's types having the given data name.
 */
public int[]
getTypeIndexes(String dataName)
{
  return getTypeIndexes(dataName, null);
}

/**
 * Returns the indexes of all unallocated types having the given data name.
 * The matched types are marked in the given boolean array.  This may be null
 * or supplied with additional elements.
 * 
 * @return the indexes of the matching types.
 */
public int[]
getTypeIndexes(String dataName, boolean[] unallocated)
{
  Vector indexes = new Vector();
  
  if (dataName != null)
  {
    for (int i = 0; i < M_types.length; i++) 
    {
      if ( ((unallocated == null) || (unallocated[i] == false)) && (M_types[i] != null) )
      {  //Only a valid match if type is != null
        Type tempType = M_types[i];
        if (tempType != null)
        {
          String name = tempType.getDataName();
          if ((name != null) && (name.equals(dataName)))
          {
            indexes.add(new Integer(i));
            if (unallocated != null)
              unallocated[i] = true;
          }
        }
      }
    }
  }   
  
  int[] intArray = new int[indexes.size()];
  
  for (int i = 0; i < intArray.length; i++)    
  {
    intArray[i] = ((Integer)indexes.elementAt(i)).intValue();  
  }         
  
  return intArray;
}

/**
 * Generates a hash of this TuppleType from its elements.
 * 
 * @return a hash of this TuppleType from its elements.
 */
public int
hashCode()
{
  int hash = 0;
  for (int i = 0; i < M_types.length; i++)
  {
    hash = hash + Compare.hashCode(M_types[i]);
  }

  return super.hashCode() + hash;
}

/**
 * True if associated type at index is NumberType.
 * 
 * @return true if associated type at index is NumberType.
 */ 
public boolean
isNumber(int index)
{    
  if (M_types[index] != null)
  {
    return M_types[index] instanceof NumberType;
  }
  else
  {
    return false;
  }    
}

/**
 * Gets the Set of ids for this TupleType.
 * 
 * @return the Set of ids for this TupleType.
 */
public Set
keySet()
{
  return M_ids.keySet();
}

/**
 * Rearranges the given TupleData according to the given mapping.
 * 
 * @return the rearranged TupleData.
 */
public TupleData
rearrange(TupleData in, int[] inv)
throws InvalidDataException
{   
  TupleData out = new TupleData(this);
  for (int i = 0; i < inv.length; i++)
  {
    if (inv[i] >= 0)
    {  
      out.setValue(i, in.getValue(inv[i])); // xxx what about primary and foreign key id's ???
    }  
  }  
    
  return out;  
}  

/**
 * Sets additional values in the `TupleType`.
 */
public void
setAdditionalValues(Map additionalValues)
{
  M_additionalValues = additionalValues;
  if (M_format instanceof TupleFormat)
  {
    ((TupleFormat)M_format).setAdditionalValues(additionalValues);
  }
}

/**
 * Sets the type at the given index.  Types can be set to null.  Setting a type
 * at index first attempts to remove the previous type at index from the 
 * TupleType.  After that, the type is added.
 */
public void
setType(int index, Type type)
{
  IndexLabel il;
  int tempIndex;
  String id = (M_types[index] != null) ? M_types[index].getId() : null;
          
  String newId = (type != null) ? type.getId() : null;
  if (newId != null)
  {
    il = (IndexLabel)M_ids.get(newId);
    if (il != null)
    {
      tempIndex = il.getIndex();
      M_types[tempIndex] = null;
    }  
  }  
    
  M_types[index] = type;
  if (id != null)
  {
    M_ids.remove(id);
  }
  if (newId != null)
  {
    M_ids.put(newId, new IndexLabel(type, index));
  }  
}

/**
 * Converts the given object into an instance of TupleData.  If the object is
 * a TupleData whose type equals this type, the object is returned.
 * </p><p>
 * If the given object is not of an instance of TupleData a TupleData 
 * instance is created by parsing <code>obj.toString()</code>.
 * </p><p>
 * If obj is a TupleData whose type <i>is not</i> equal to this TupleType,
 * an instance of TupleData constructed from this TupleType is returned.
 * Each element of it is set to the received value having the same data name;
 * elements for which no match is found are left unset.
 * 
 * @param obj the object to convert.
 * 
 * @return the converted object or a TupleData instance constructed from this 
 * type.
 * 
 * @exception InvalidDataException If a TupleData instance cannot be created 
 * from the given obj.
 */
public DataValue
toData(Object obj) 
throws InvalidDataException
{
  if (obj != null)
  {
    TupleData out;
    if (obj instanceof TupleData)
    {
      TupleData in = (TupleData)obj;
      TupleType lt = (TupleType)in.getType();
      if ( lt.equals(this) == false )
      {
        out = new TupleData(this);
	
        boolean[] unallocated = new boolean[lt.getSize()];
        for (int i = 0; i < M_types.length; i++) 
        {
          if (M_types[i] != null)
          {
            try  
            {
              out.setValue(i, in.getValue(lt.getTypeIndex(M_types[i].getDataName(), unallocated)));
            }
            catch (NoSuchTypeException nsre)
            {
              //Do nothing for this...
            }    
          }
        }          
      }
      else  
      {  //Default action
        out = (TupleData)obj;
      }
    }  
    else
    {  //Class not equal, create TupleData based on this type
      out = (TupleData)toData(obj.toString(), null);  
    }  
    return out;
  }    
  else
  {
    throw new NullDataException("TupleType:toData:Null value");
  }
}

/**
 * Converts a string to a TupleData of this type.
 * 
 * @param source the string to parse.
 * @param index the position at which to parse, setting the new value by the 
 * index of the last successful parsing. 
 * 
 * @return the object created by the parse.
 * 
 * @exception InvalidDataException if the TupleData cannot be created.
 */
public DataValue
toData(String source, ParsePosition index)
throws InvalidDataException
{
  return new TupleData(this, source, index);
}  

/**
 * Returns the value of the element at sqlParamIndex-1, read from the given
 * CallableStatement by that element's type, or null if there is no such
 * element.
 * 
 * @param sqlParamIndex 1-based index pointing at a parameter of the given 
 * CallableStatement.
 * @param cs the CallableStatement.
 * 
 * @return the value of the element at sqlParamIndex-1.
 */
public DataValue
toData(CallableStatement cs, int sqlParamIndex) 
throws InvalidDataException, SQLException
{ 
  int currentIndex = sqlParamIndex - 1;
  if (currentIndex < M_types.length)
  {
    Type currentType;
    if (M_types[currentIndex] != null)
    { 
      currentType = getType(currentIndex);
      if (currentType != null)  
      {
        return currentType.toData(cs, sqlParamIndex);
      }  
    }  
  }      
  
  return null;
}
  
/**
 * Returns the value of the element at columnIndex-1, read from the given
 * ResultSet by that element's type, or null if there is no such element.
 * 
 * @param columnIndex 1-based index pointing at a column of the given 
 * ResultSet.
 * @param rs the ResultSet.
 * 
 * @return the value of the element at columnIndex-1.
 */ 
public DataValue
toData(ResultSet rs, int columnIndex) 
throws InvalidDataException, SQLException
{ 
  int currentIndex = columnIndex - 1;
  if (currentIndex < M_types.length)
  {
    Type currentType;
    if (M_types[currentIndex] != null)
    { 
      currentType = getType(currentIndex);
      if (currentType != null)  
      {
        return currentType.toData(rs, columnIndex);
      }  
    }  
  } 
  
  return null;        
}

/**
 * Returns a String description of this object.
 *
 * @return a String description of this object.
 */
public String 
toString() 
{
  StringBuffer sb = new StringBuffer();
  sb.append("(");
  sb.append(super.toString());
  sb.append(",(");
  if (M_types.length > 0)
  {
    if (M_types[0] != null)
    {  
      sb.append(M_types[0]);
    }  
    for (int i = 1; i < M_types.length; i++) 
    {
      sb.append(",");
      if (M_types[i] != null)
      {  
        sb.append(M_types[i]);
      }  
    }
  }
  sb.append("))");

  return sb.toString();
}  

/**
 * @return a DataValue instance with all element set to their zero value.
 */
public DataValue 
zero()    
{
  try  
  {
    TupleData zp = new TupleData(this);
    for (int i = 0; i < M_types.length; i++) 
    {
      if (M_types[i] != null)
      {  
        zp.setValue(i, M_types[i].zero());
      }  
    }
    return zp;      
  }
  catch (InvalidDataException ide)
  {
    throw new Error("TupleType:one:Tuple type '" + this + "' cause InvalidDataException:" + Strings.toString(ide));
  } 
}
}
