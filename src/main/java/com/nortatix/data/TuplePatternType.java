package com.nortatix.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.IndexLabel;

import java.text.Format;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * A TuplePatternType is a TupleType that additionally holds pattern types.
 * Pattern types describe further elements that can be added to a tuple
 * created from this type.
 * 
 * @see TupleType
 * @see Type
 */
public class TuplePatternType extends TupleType
{
  private Type[] M_patterns;
  
/**
 * TuplePatternType copy constructor.
 * 
 * @see com.nortatix.core.Dupable
 */
public 
TuplePatternType(TuplePatternType source)
{
  super(source);
  
  M_patterns = new Type[source.M_patterns.length];
  
  for (int i = 0; i < M_patterns.length; i++)
    M_patterns[i] = (source.M_patterns[i] != null) 
                  ? (Type)source.M_patterns[i].dup() 
                  : null;
}

/**
 * Constructs a TuplePatternType with the specified number of tuple elements
 * and patterns.
 * 
 * @param dataName the default name of the created type.
 * @param id the id of the created type.
 * @param size the size of the new TuplePatternType.
 * @param patternSize the number of patterns of the new TuplePatternType.
 */
public 
TuplePatternType(String dataName, String id, int size, int patternSize)
{
  super(dataName, id, size);
  
  M_patterns = new Type[patternSize];
}

/**
 * Constructs a TuplePatternType with the specified characteristics.
 * 
 * @param typeName the external type name.
 * @param dataName the default name of the created type.
 * @param id the id of the created type.  This may be null.
 * @param locale the locale of the new format.
 * @param pattern the pattern used to create the new format.
 * @param format the new format.
 * @param types the element types of the new tuple format.
 * @param indexTable the new IndexTable.
 * @param patterns the pattern types
 */
protected
TuplePatternType(String typeName, String dataName, String id, Locale locale, 
                 String pattern, Format format, Type[] types, 
                 Map indexTable, Type[] patterns)
{
  super(typeName, dataName, id, locale, pattern, format, types, indexTable);
  
  M_patterns = patterns;
}

/**
 * Creates a new TupleType holding the identified elements of this type
 * followed by one element for every non-negative entry of 
 * <code>indexes</code> at or after this.getSize().  Such an entry is the
 * index of the pattern type that is copied to create the element.
 * </p><p>
 * The <code>indexes</code> argument is directly modified by this method:
 * entry this.getSize() + k receives the offset (relative to this.getSize())
 * of the entry that produced the k'th created element, and all entries
 * after the last created element are set to -1.
 * 
 * @param indexes indexes used to extract the patterns to create the new
 * TupleType.  
 * @return the new TupleType.
 */
public TupleType
create(int[] indexes)
{
  int tupleSize = this.getSize();
  int patternsSize = 0;
  //Count pattern elements
  for (int i = tupleSize; i < indexes.length; i++)
  {
    if ( indexes[i] >= 0 )
      patternsSize = patternsSize + 1;
  }
  int size = tupleSize + patternsSize;
  TupleType tt = new TupleType(this.getDataName(), this.getId(), size);
  
  IndexLabel il;
  Type type; 
  Iterator iterator = M_ids.entrySet().iterator();
  Map.Entry element;
  while (iterator.hasNext())
  {
    element = (Map.Entry) iterator.next();
    il = (IndexLabel) element.getValue();
    type = (Type)il.getObject();
    type.setId(element.getKey().toString());
    tt.setType(il.getIndex(), type);
  } 
  Type temp;
  int k = 0; //Index to new tp
  for (int j = tupleSize; j < indexes.length; j++)
  {
    if (indexes[j] >= 0)
    {    
      temp = M_patterns[indexes[j]];
      type = (Type)temp.dup();
      type.setId(temp.getDataName() + k);
      tt.setType(tupleSize + k, type);
      indexes[tupleSize + k] = j - tupleSize;
      k = k + 1;
    }
  }
  for (int l = size; l < indexes.length; l++)
  {
    indexes[l] = -1;
  }
  return tt;
}

/**
 * Type copy used to copy this type to be returned.
 * 
 * @return a copy of this type.
 */
public Dupable
dup()
{
  return new TuplePatternType(this);
}

/**
 * Gets the type describing the elements of the given pattern.  If the type
 * associated with the pattern was a null type, this method will return null.
 * 
 * @param index the index of the pattern to return. 
 * 
 * @return the type describing the elements of the specified pattern.
 */
public Type
getPatternType(int index)
{
  return M_patterns[index];
}

/**
 * Builds and returns an adaptable specification of the type.
 * 
 * @return an adaptable specification of the type.
 */
public String
getSpecs()
{
  StringBuffer specs = new StringBuffer(super.getSpecs());
  specs.append("(");
  if (M_patterns.length > 0)
  {
    specs.append( (M_patterns[0] != null) 
                ? M_patterns[0].toString() 
                : "null" 
                );
    for (int i = 1; i < M_patterns.length; i++)
    {
      specs.append(" ");
      specs.append( (M_patterns[i] != null) 
                  ? M_patterns[i].toString() 
                  : "null"
                  );
    }
  }
  specs.append(")");
  return specs.toString();
}

/**
 * Returns the type index map that this type would use if restricted by
 * <code>type</code>.  First, each element of this type is matched by data
 * name against the elements of <code>type</code>; then each element of
 * <code>type</code> not yet matched is matched by data name against the
 * patterns of this type.
 * </p><p> 
 * In the returned indexes, 
 * <ul><li>element i is the index in <code>type</code> matched by element i
 * of this type (-1 if none)</li><li>element this.getSize() + j is the index
 * of the pattern matched by element j of <code>type</code> (-1 if 
 * none)</li></ul>
 * 
 * @param type the tuple type to match against.
 * 
 * @return the type index map that this type would use if restricted by
 * <code>type</code>.
 */
public int[] 
getTypeIndexMap(TupleType type)
{
  int identitySize = this.getSize();
  int patternSize = type.getSize();
  int[] indexes = new int[identitySize + patternSize];
  
  Type tempType;
  Type patternType;
  String name;
  
  /*
   * For every identity type, search type for a corresponding type.
   * For every identity type not matched, then mark the corresponding index 
   * (as returned by this method) as -1
   */  
  boolean[] allocated = new boolean[patternSize];
  
  for (int i = 0; i < identitySize; i++)
  {
    tempType = this.getType(i);
    if (tempType != null)
    {
      try  
      {
        indexes[i] = type.getTypeIndex(tempType.getDataName(), allocated);
      }
      catch (NoSuchTypeException nsre)
      {  
        //Found no matching type, mark as -1
        indexes[i] = -1;        
      }  
    }
    else
    {
      //Found no matching type, mark as -1
      indexes[i] = -1;
    }  
  }
  
  /*
   * For every type element not matched by the above attempt, search the
   * patterns for one with the same data name.  For every element not 
   * matched, mark the corresponding index (as returned by this method) as -1
   */
  int index;
  
  for (int i = 0; i < patternSize; i++)
  {
    index = -1;
    if (!allocated[i])
    {
      patternType = type.getType(i);
      if (patternType != null)
      {
        name = patternType.getDataName();
        if (name != null)
        {
          for (int j = 0; j < M_patterns.length; j++)
          {
            tempType = M_patterns[j];
            if (tempType != null)
            {
              String tempTypeName = tempType.getDataName();
              if ((tempTypeName != null) && (tempTypeName.equals(name)))
              {
                index = j;
                j = M_patterns.length;
              }
            }
          }
        }
      }
    }
    indexes[identitySize + i] = index; 
  }
  return indexes;
}

/**
 * Sets the type describing the specified pattern.  In certain cases a pattern
 * element will not be needed.  If this is true, null may be used for that 
 * elements type.
 * 
 * @param index the index of the pattern to set.
 * @param type the new type describing the pattern.  This may be null.
 */
public void
setPattern(int index, Type type)
{
  M_patterns[index] = type;
}
}
