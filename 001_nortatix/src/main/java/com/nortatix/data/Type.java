package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.core.Index;

import java.lang.reflect.Constructor;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base class for data type definition. May be used as a data 
 * adapter/validator/replacer. E.g.
 * <li>Converting an AlphaNumericData object to Guid.
 * <li>Parsing a string as SimpleDate and converting it to the
 *     number of days since Jan 1, 1970.
 *
 * @see	java.text.Format
 */
abstract public class Type
extends Format
implements Dupable
{

  /**
   * Referrence to DataValue class that this type instantiates.
   * @see	Type#getValueClass
   * @see	TupleType
   */
  protected static Class CLASS;

  /**
   * String class, used to look up (String, String) constructors.
   */
  private final static Class STRING	= new String().getClass();

  /**
   * Default types.
   * @see   #create(String, String, Class)
   */
  final static private Type[] TYPES = {
    new BooleanType("Boolean"),
    new DateType("Date"),
    new DoubleType("Double"),
    new EnumType("Enum"),
    new FloatType("Float"),
    new IntegerType("Integer"),
    new TextType("Text"),
    new TimeType("Time"),
    new TimestampType("Timestamp"),
    new CountType("Count"),
    new DateInputType("DateInput"),
    new DateOutputType("DateOutput"),
    new IntegerRangeType("Restricted integer"),
    new SQLTextType("SQLText"),
    new TimestampInputType("TimestampInput"),
    new TimestampOutputType("TimestampOutput"),
    new RelativeTimestampType("RelativeTimestamp"),
    new TupleType("Tuple"),
    new URLTextOutputType("URLOutputText"),
    new URLTextType("URLText"),
    new URLType("URL")
  };

  final static private String[] XOPENKEYS = {
    "array",		    //  2003
    "bigint",		    //  -5

    "binary",		    //  -2
    "bit",		    //  -7
    "blob",		    //  2004
    "char",		    //  1

    "clob",		    //  2005
    "date",		    //  91
    "decimal",		    //  3
    "distinct",		    //  2001

    "double",		    //  8
    "float",		    //  6
    "integer",		    //  4
    "java_object",	    //  2000

    "longvarbinary",	    //  -4
    "longvarchar",	    //  -1
    "null",		    //  0
    "numeric",		    //  2

    "other",		    //  1111
    "real",		    //  7
    "ref",		    //  2006
    "smallint",		    //  5

    "struct",		    //  2002
    "time",		    //  92
    "timestamp",	    //  93
    "tinyint",		    //  -6

    "varbinary",	    //  -3
    "varchar",		    //  12
  };

  final static private int[] XOPENCODES = {
    Types.ARRAY,	    // "array"
    Types.BIGINT,	    // "bigint"

    Types.BINARY,	    // "binary"
    Types.BIT,	            // "bit"
    Types.BLOB,	            // "blob"
    Types.CHAR,	            // "char"

    Types.CLOB,	            // "clob"
    Types.DATE,	            // "date"
    Types.DECIMAL,	    // "decimal"
    Types.DISTINCT,	    // "distinct"

    Types.DOUBLE,	    // "double"
    Types.FLOAT,	    // "float"
    Types.INTEGER,	    // "integer"
    Types.JAVA_OBJECT,	    // "java_object"

    Types.LONGVARBINARY,    // "longvarbinary"
    Types.LONGVARCHAR,	    // "longvarchar"
    Types.NULL,	            // "null"
    Types.NUMERIC,	    // "numeric"

    Types.OTHER,	    // "other"
    Types.REAL,	            // "real"
    Types.REF,	            // "ref"
    Types.SMALLINT,	    // "smallint"

    Types.STRUCT,	    // "struct"
    Types.TIME,	            // "time"
    Types.TIMESTAMP,	    // "timestamp"
    Types.TINYINT,	    // "tinyint"

    Types.VARBINARY,	    // "varbinary"
    Types.VARCHAR,	    // "varchar"
  };

  final static private Index XOPENINDEX = new Index(XOPENKEYS, XOPENCODES);

  /**
   * Mapping: type tag -> prototype type.
   */
  final static private Hashtable TAGS	= new Hashtable();

  /**
   * Mapping: JDBC type code -> metadata class
   * @see   create(String, String, int)
   */
  static private Hashtable SQLS	= null;

  static {
    try {
      for (int i = TYPES.length - 1; i >= 0; i--)
	TAGS.put(TYPES[i].getTag().toUpperCase(), TYPES[i]);

      try {

	ResourceBundle bundle =
	  ResourceBundle.getBundle
	  ("com.nortatix.data.sqltypes", Locale.getDefault());
	SQLS = new Hashtable();
	for (Enumeration e = bundle.getKeys(); e.hasMoreElements(); ) {
	  String key = (String)e.nextElement();
	  String value = bundle.getString(key);
	  try {
	    SQLS.put(new Integer(XOPENINDEX.index(key.toLowerCase())), 
		     Class.forName(value));
	  } catch (Exception ex) {
	    System.err.println
	      ("Type:static initializer:"+
	       "Invalid sql type name '"+
	       key+
	       "' or class '"+
	       value+
	       "':"+
	       ex.getMessage()
	       );
	  }
	}
      } catch (MissingResourceException e) {
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Constructor.
   * @param	tag		data type tag.
   */
  protected Type(String tag) {
    M_tag = tag;
  }

  /**
   * Constructor.
   * @param	tag		data type tag.
   * @param	name		type name.
   */
  protected Type(String tag,
	       String name)
  {
    M_tag = tag;
    M_name = name;
  }

  /**
   * Copy constructor.
   */
  protected Type(Type that) {
    M_name = that.M_name;
    M_tag = that.M_tag;
  }

  /**
   * Returns the String representation of an object of this type. First
   * checks if the string can be converted to an Object using toData.
   */
  public String check(String value)
    throws InvalidDataException
  {
    return toData(value, null).toString();
  }

  public String[] check(String[] values)
    throws InvalidDataException
  {
    for (int i = 0; i < values.length; i++)
      values[i] = toData(values[i], null).toString();
    return values;
  }

  /**
   * @exception	com.nortatix.data.InvalidDataException
   * @see	#getCompatibility
   */
  public static Type create(Object object)
    throws InvalidDataException
  {
    if (object == null)
      throw new InvalidDataException("Type:create:Null object");
    if (object instanceof Data)
      return ((Data)object).getType();
    try {
      return create(null, null, object.getClass());
    } catch (NoSuchTypeException e) {
      throw new InvalidDataException
	("Type:create:"+
	 "No type for '"+
	 object+
	 "':"+
	 e.getMessage());
    }
  }

  /**
   * Construct a tuple type from a message pattern specification.
   * @param	name	data type name.
   * @param	specs	data type specifications.
   * @return	the newly created data type.
   * @exception	com.nortatix.data.NoSuchTypeException
   *    if the type could not be created.
   */
  public static Type create(String name,
			    String specs)
    throws NoSuchTypeException
  {
    return new TupleType(name, specs);
  }

  /**
   * Create a new type.
   * @param	name		type name.
   * @param	specs		type specs (locale).
   * @param	sqlType		XOPEN sql type.
   * @return	an object of type indentified by the sqlType.
   * @exception	com.nortatix.data.NoSuchTypeException
   *		if the sqlType is not known.
   * @see	#getCompatibility
   * @see	#getSQLName
   * @see	#toData(CallableStatement, int)
   */
  public static Type create(String name,
			    String specs,
			    int sqlType)
    throws NoSuchTypeException
  {
    return create(name, specs, new Integer(sqlType));
  }

  public static Type create(String name,
			    String specs,
			    Class vclass)
    throws NoSuchTypeException
  {
    Type base = null;
    float compat;
    float maxcompat = 0;
    for (int i = 0; i < TYPES.length; i++) {
      compat = TYPES[i].getCompatibility(vclass);
      if (compat > maxcompat) {
	maxcompat = compat;
	base = TYPES[i];
      }
    }

    if (base == null)
      throw new NoSuchTypeException("Type:create:"+vclass.getName());

    return base.dup(name, specs);
  }

  /**
   * Create a new type.
   * @param	name		type name.
   * @param	specs		type specs (locale).
   * @param	sqlCodeO	SQL code.
   * @return	an object of type indentified by the SQL code.
   * @exception	com.nortatix.data.NoSuchTypeException
   *		if the SQL code is not known or instantiation fails.
   * @see	#getCompatibility
   */
  public static Type create(String name,
			    String specs,
			    Integer sqlCodeO)
    throws NoSuchTypeException
  {
    if (SQLS == null) {
      throw new NoSuchTypeException
	("Type:create:SQL mappings not defined:missing 'sqlstypes.properties'?");
    } else {
      Class clazz = (Class)SQLS.get(sqlCodeO);
      if (clazz == null)
	throw new NoSuchTypeException
	  ("Type:create:"+
	   "XOPEN SQL type code '"+sqlCodeO+"'");
      else {
	try {
	  Object[] initargs = new Object[2];
	  Class[] initargtypes = new Class[initargs.length];
	  initargtypes[0] = STRING;
	  initargtypes[1] = STRING;
	  initargs[0] = name;
	  initargs[1] = specs;
	  Constructor cons = clazz.getConstructor(initargtypes);
	  return (Type)cons.newInstance(initargs);
	} catch (Exception e) {
	  throw new NoSuchTypeException
	    ("Type:create:"+
	     "Type instantation failed: "+
	     e.getMessage());
	}
      }
    }
  }

  /**
   * @see	#register
   */
  public static Type create(String name,
			    String specs,
			    String tag)
    throws NoSuchTypeException
  {
    Type base = (Type)TAGS.get(tag.toUpperCase());
    if (base == null) throw new NoSuchTypeException(tag);
    return base.dup(name, specs);
  }

  /**
   * @see	Dupable#dup
   */
  abstract public Dupable dup();

  /**
   * Duplicate type and set name and specs.
   */
  public Type dup(String name, String specs) {
    Type type = (Type)dup();
    type.setName(name);
    type.setSpecs(specs);
    return type;
  }

  /**
   * Two types are the same if they have the same name.
   * Subclasses may overwrite to add more requirements,
   * but then must return super.equals() && (more conditions) 
   */
  public boolean equals(Object that) {
    if (that == null) return false;
    if (!(that instanceof Type)) return false;
    Type ntype = (Type)that;
    return
      Compare.equals(M_name, ntype.M_name);
  }

  /**
   * Default - the object's string representation is appended to
   * the string buffer provided. This method may be re-defined to
   * accept DataValue and put the actual data to the string buffer.
   * @see   java.text.Format#format
   */
  public StringBuffer format(Object obj,
			     StringBuffer buf,
			     FieldPosition pos)
  {
    String value = obj.toString();
    pos.setEndIndex(pos.getBeginIndex()+value.length());
    buf.append(value);
    return buf;
  }

  /**
   * Returns a coefficient of compatibility [0...1] with input class.
   * @param	vclass	value class
   * @see	Data#getType
   */
  public float getCompatibility(Class vclass) {
    return getValueClass().isAssignableFrom(vclass) ? 1 : 0;
  }

  /**
   * @see	#setName
   */
  public String getName() {
    return M_name;
  }

  /**
   * Corresponding SQL type code. 
   */
  public int getSQLCode() {
    return Types.VARCHAR;
  }

  /**
   * Corresponding SQL type name. 
   */
  public String getSQLName() {
    return "VARCHAR";
  }

  public String getSpecs() {
    return null;
  }

  public String getTag() {
    return M_tag;
  }

  public Class getValueClass() {
    return CLASS;
  }

  /**
   * Returns a hash code consistent with all members of the
   * type.
   * @see	com.nortatix.core.Compare#hashCode
   */
  public int hashCode() {
    return Compare.hashCode(M_name);
  }

  public Object parseObject(String value, ParsePosition pos) {
    try {
      return toData(value, pos);
    } catch (InvalidDataException e) {
      return null;
    }
  }

  /**
   * A type is added to the type repository. Any type used in a 
   * data JAR(Java archive) must be registered here.
   */
  public static Type register(Type type) {
    TAGS.put(type.getTag().toUpperCase(), type);
    return type;
  }

  /**
   * Register output SQL parameter before a callable statement
   * execution.
   * @see   #toData(CallableStatement, int)
   */
  public Type register(CallableStatement cs,
		       int sqlIndex)
    throws SQLException
  {
    cs.registerOutParameter(sqlIndex, getSQLCode());
    return this;
  }

  public Type setName(String name) {
    M_name = name;
    return this;
  }

  public void setSpecs(String specs) {
  }

  /**
   * @see	Data#toData(Object)
   */
  public DataValue toData(Object object)
    throws InvalidDataException
  {
    if (object == null)
      throw new NullDataException
	  ("Type:toData:Null object value");

    if (object instanceof DataValue)
      if (equals(((DataValue)object).getType()))
	return (DataValue)object;

    return toData(object.toString(), null);
  }

  /**
   * @see	Data#toData(Object)
   */
  abstract public DataValue toData(String sequence,
			       ParsePosition tokenPosition)
    throws InvalidDataException;

  /**
   * @see	Data#toData(CallableStatement,int)
   */
  public DataValue toData(CallableStatement cs,
			  int sqlIndex)
    throws InvalidDataException, SQLException
  {
    return toData(cs.getString(sqlIndex), null);
  }

  /**
   * @see	Data#toData(CallableStatement,int)
   */
  public DataValue toData(ResultSet rs,
			  int sqlIndex)
    throws InvalidDataException, SQLException
  {
    return toData(rs.getString(sqlIndex), null);
  }

  /**
   * Returns a String representation of this object; the
   * concrete subclasses must insure that this format is suitable for
   * the Type.create method input.
   * @see	#equals
   * @see	#create
   */
  public String toString() {
    return 
      "("+
      getTag()+" "+
      getName()+" "+
      getSpecs()+
      ")";
  }

  /**
   * Returns a new instance with zero value. Every new instance of the same
   * type is equivalent.
   * @see	Data#zero
   */
  abstract public DataValue zero();

  /*
   * Instance fields.
   * @see	#getName
   * @see	#getTag
   */

  private String M_name;
  private String M_tag;

}
