package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.core.Index;
import com.nortatix.core.Strings;

import java.lang.reflect.Constructor;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base class implementations to handle the known data types.
 */
abstract public class Type extends Format implements Comparator, Dupable {

	// --Fields
	private String M_id = null;
	private String M_dataName = null;
	private String M_typeName = null;
	private static final Class	STRING = new String().getClass();
	private static final String[] XOPENKEYS = {
		"array",
		"bigint",
		"binary",
		"bit",
		"blob",
		"char",
		"clob",
		"date",
		"decimal",
		"distinct",
		"double",
		"float",
		"integer",
		"java_object",
		"longvarbinary",
		"longvarchar",
		"null",
		"numeric",
		"other",
		"real",
		"ref",
		"smallint",
		"struct",
		"time",
		"timestamp",
		"tinyint",
		"varbinary",
		"varchar"
	};
	private static final int[] XOPENCODES = {
		Types.ARRAY, Types.BIGINT, Types.BINARY, Types.BIT, Types.BLOB,
		Types.CHAR, Types.CLOB, Types.DATE, Types.DECIMAL, Types.DISTINCT,
		Types.DOUBLE, Types.FLOAT, Types.INTEGER, Types.JAVA_OBJECT,
		Types.LONGVARBINARY, Types.LONGVARCHAR, Types.NULL, Types.NUMERIC,
		Types.OTHER, Types.REAL, Types.REF, Types.SMALLINT,
		Types.STRUCT, Types.TIME, Types.TIMESTAMP, Types.TINYINT,
		Types.VARBINARY, Types.VARCHAR
	};
	private static final Index XOPENINDEX = new Index(XOPENKEYS, XOPENCODES);
	private static final Hashtable TYPENAMES = new Hashtable();
	private static Hashtable SQLS = null;
	private static boolean REGISTERED = false;

	// --Methods
	/**
	 * Registers the known types and the XOPEN SQL type mappings
	 * listed in the resource bundles, once, on the first create (not while
	 * Type itself is initialized, when a subclass being loaded is not ready).
	 */
	private static synchronized void registerKnownTypes()	{
		if (REGISTERED) return;
		REGISTERED = true;
		try {
			// Known types:
			final String	types = "com.nortatix.data.types";

			for (Enumeration keys = ResourceBundle.getBundle(types, Locale.getDefault()).getKeys();
							keys.hasMoreElements(); ) {
				String id = (String)keys.nextElement();
				try {
					Type.register((Type)Class.forName(id).newInstance());
				} catch (Exception ex) {
					System.err.println("Type:static initializer:While "
							+"registring '"+id+"' from '"+types+"':"
							+Strings.toString(ex));
				}	// end of try-catch
			}	// end of for ()
			try {
				// XOPEN SQL Types:
				final String	sqls = "com.nortatix.data.sqltypes";
				ResourceBundle	properties = ResourceBundle.getBundle(sqls,
					Locale.getDefault());
			
				Type.SQLS = new Hashtable();
				for (Enumeration keys = properties.getKeys();
							keys.hasMoreElements(); ) {
					String	sql = (String)keys.nextElement();
					String	id = properties.getString(sql);

					try {
						Type.SQLS.put(new Integer(Type.XOPENINDEX.index(sql.toLowerCase())),
							Class.forName(id));
					} catch (Exception ex) {
						System.err.println("Type:static initializer:Invalid sql type name '"+sql+
							"' or class '"+id+"' in '"+sqls+"':"+Strings.toString(ex));
					}	// end of try-catch
				}	// end of for ()
			} catch (MissingResourceException ex) {
			}	// end of try-catch
		} catch (Exception ex) {
			ex.printStackTrace();
		}	// end of try-catch
	}

	/**
	 * Default type creation.
	 */
	protected Type(Type type)
	{
		M_id = type.M_id;
		M_dataName = type.M_dataName;
		M_typeName = type.M_typeName;
	}

	protected Type(String typeName, String dataName, String id)
	{
		M_typeName = typeName;
		M_dataName = dataName;
		M_id = id;
	}

	/**
	 */
	public String check(String value) throws InvalidDataException
	{
		return toData(value, null).toString();
	}

	/**
	 */
	public String[] check(String[] values) throws InvalidDataException
	{
		for (int i = 0; i < values.length; i++)
			values[i] = toData(values[i], null).toString();
		return values;
	}

	/**
	 * Compare two values after converting them into data values of this type.
	 * 
	 * @param	value1	First value to compare.
	 * @param	value2	Second value to compare.
	 * @return	Comparison result.
	 */
	public int compare(Object value1, Object value2)
	{
		Object	data1 = value1;
		Object	data2 = value2;

		try {
			if (!(data1 instanceof DataValue))
				data1 = toData(data1);
			if (!(data2 instanceof DataValue))
				data2 = toData(data2);
		} catch (Exception ex) {
			throw new ClassCastException("Type:compare:"+Strings.toString(ex));
		}	// end of try-catch
		if (data1 instanceof Comparable)
			return ((Comparable)data1).compareTo(data2);
		if (data2 instanceof Comparable)
			return -((Comparable)data2).compareTo(data1);
		throw new ClassCastException("Type:compare:'"+this
			+"' is unable to compare '"+data1+"' and '"+data2+"'");
	}

	/**
	 * Create a type.
	 */
	static public Type create(int sqlType, String dataName,
				String id, String specs) throws NoSuchTypeException
	{
		return Type.create(new Integer(sqlType), dataName, id, specs);
	}

	/**
	 * Create a type.
	 */
	static public Type create(Class valueClass, String dataName,
				String id, String specs) throws NoSuchTypeException
	{
		registerKnownTypes();
		Type	newType = null;
		float	compatibility, best = 0f;
		
		for (Enumeration types = TYPENAMES.elements(); types.hasMoreElements(); ) {
			Type	type = (Type)types.nextElement();

			if ((compatibility = type.getCompatibility(valueClass)) > best) {
				// Keep the biggest:
				best = compatibility;
				newType = type;
			}	// end of if
		}	// end of for ()
		if (newType == null)
			throw new NoSuchTypeException("Type:create:"+valueClass.getName());
		return newType.dup(dataName, id, specs);
	}

	/**
	 * Create a type.
	 */
	static public Type create(Integer sqlType, String dataName,
				String id, String specs) throws NoSuchTypeException
	{
		registerKnownTypes();
		if (SQLS == null)
			throw new NoSuchTypeException("Type:create:SQL mappings not defined"
				+":missing 'sqlstypes.properties'?");
		Class	newType = (Class)SQLS.get(sqlType);
		
		if (newType == null)
			throw new NoSuchTypeException("Type:create:XOPEN SQL type code '"+sqlType+"'");
		try {
			Class[]		arguments = new Class[3];
			Constructor	constructor;
			Object[]	params;
		
			arguments[0] = arguments[1] = arguments[2] = STRING;
			constructor = newType.getConstructor(arguments);
			params = new Object[arguments.length];
			params[0] = dataName;
			params[1] = id;
			params[2] = specs;
			return (Type)constructor.newInstance(params);
		} catch (Exception ex) {
			throw new NoSuchTypeException("Type:create:Type instantation failed: "+Strings.toString(ex));
		}	// end of try-catch
	}

	/**
	 * Create a type.
	 */
	static public Type create(Object value) throws InvalidDataException
	{
		if (value == null)
			throw new InvalidDataException("Type:create:Null object");
		if (value instanceof Data)
			return ((Data)value).getType();
		try {
			return create(value.getClass(), null, null, null);
		} catch (NoSuchTypeException ex) {
			throw new InvalidDataException("Type:create:No type for '"
				+value+"':"+Strings.toString(ex));
		}	// end of try-catch
	}

	/**
	 * Create a type.
	 */
	static public Type create(String typeName, String dataName,
				String id, String specs) throws NoSuchTypeException
	{
		registerKnownTypes();
		Type	newType = (Type)TYPENAMES.get(typeName.toUpperCase());

		if (newType == null)
			throw new NoSuchTypeException(typeName);
		return newType.dup(dataName, id, specs);
	}

	/**
	 */
	abstract public Dupable dup();

	/**
	 * Construct a duplicate of this type with the given data name,
	 * id and specifications.
	 */
	public Type dup(String dataName, String id, String specs)
	{
		// Get a duplicate:
		Type	type = (Type)this.dup();

		type.setDataName(dataName);
		type.setId(id);
		type.setSpecs(specs);
		return type;
	}

	/**
	 * Two types are the same if their id and data name are the same.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null || ! (obj instanceof Type))
			return false;

		Type	type = (Type)obj;

		return Compare.equals(M_id, type.M_id)
				&& Compare.equals(M_dataName, type.M_dataName);
	}

	/**
	 * Implement format().
	 */
	public StringBuffer format(Object obj, StringBuffer str, FieldPosition pos)
	{
		String	val = obj.toString();

		pos.setEndIndex(pos.getBeginIndex()+val.length());
		return str.append(val);
	}

	/**
	 * Return a number between 0 an 1 that tells how compatible is
	 * this type with a given object class. At the time of creating a
	 * type (create() static methods) the more compatible type will
	 * be create().
	 *
	 * @param	valueClass	Class in which value data will be stored.
	 * @return	A value between 0 and 1 (1 meaning definite compatibility).
	 */
	public float getCompatibility(Class valueClass)
	{
		return (this.getValueClass().isAssignableFrom(valueClass))
			? 1f : 0f;
	}

	/**
	 * Return the data name.
	 */
	public String getDataName()
	{
		return M_dataName;
	}

	/**
	 * Return the id of this type.
	 */
	public String getId()
	{
		return M_id;
	}

	/**
	 * Return the SQL type code of this type.
	 */
	public int getSQLCode()
	{
		return Types.VARCHAR;
	}

	/**
	 * Return the SQL type name of this type.
	 */
	public String getSQLName()
	{
		return "VARCHAR";
	}

	/**
	 * Return the specifications of this type.
	 */
	public String getSpecs()
	{
		return null;
	}

	/**
	 * Return the type used to define this type.
	 * @return	Type name.
	 */
	public String getTypeName()
	{
		return M_typeName;
	}

	/**
	 * Hash code built from the id and the data name.
	 */
	public int hashCode()
	{
		return +Compare.hashCode(M_id)+Compare.hashCode(M_dataName);
	}

	/**
	 * Return the object class.
	 */
	abstract public Class getValueClass();

	/**
	 * Implement parseObject().
	 */
	public Object parseObject(String str, ParsePosition pos)
	{
		try {
			return toData(str, pos);
		} catch (InvalidDataException ex) {
			return null;
		}	// end of try-catch
	}

	/**
	 * Register this object on our database of known types.
	 */
	static public void register(Type newType)
	{
		TYPENAMES.put(newType.getTypeName().toUpperCase(), newType);
	}

	/**
	 * Register the SQL code of this type as an output parameter of
	 * a callable statement.
	 * @param	call	Callable statement in creation.
	 * @param	index	Position where to place the return value.
	 */
	public void register(CallableStatement call, int index) throws SQLException
	{
		call.registerOutParameter(index, this.getSQLCode());
	}

	/**
	 */
	public void setDataName(String dataName)
	{
		M_dataName = dataName;
	}

	/**
	 */
	public void setId(String id)
	{
		M_id = id;
	}

	/**
	 * Set the specifications related to this type. Setting this
	 * would mean changing the concrete-class value(s) used to define a type.
	 *
	 * @param	specs	Concrete-class parameters.
	 */
	public void setSpecs(String specs)
	{
	}

	/**
	 * Convert an object into DataValue format for this type.
	 */
	public DataValue toData(Object obj) throws InvalidDataException
	{
		if (obj == null)
			throw new NullDataException("Type:toData:Null value");
		if (obj instanceof DataValue) {
			DataValue	data = (DataValue)obj;
			
			if (this.equals(data.getType()))
				return data;
		}	// end of if
		return toData(obj.toString(), null);
	}

	/**
	 * Create a data value from it's string representation.
	 * 
	 * @param	text	String to parse.
	 * @param	status	Parsing status.
	 * @return	Data value created.
	 */
	abstract public DataValue toData(String text, ParsePosition status) throws InvalidDataException;

	/**
	 * Create a data value from a call-able statement.
	 * 
	 * @param	call	Callable statement ready to extract a value of this type.
	 * @param	index	Position in the statement for the value to be converted.
	 * @return	Data value created.
	 */
	public DataValue toData(CallableStatement call, int index) throws InvalidDataException, SQLException
	{
		return toData(call.getString(index), null);
	}

	/**
	 * Create a data value from a result set.
	 * 
	 * @param	result	Result set ready to extract a value of this type.
	 * @param	index	Position in the result set for the value to be converted.
	 * @return	Data value created.
	 */
	public DataValue toData(ResultSet result, int index) throws InvalidDataException, SQLException
	{
		return toData(result.getString(index), null);
	}

	/**
	 * String representation of this type.
	 */
	public String toString()
	{
		StringBuffer	text = new StringBuffer();
	
		text.append(Strings.toXML("id", this.getId()));
		text.append(Strings.toXML("type", this.getDataName()));
		text.append(Strings.toXML("datatype", this.getTypeName()));
		text.append(Strings.toXML("format", this.getSpecs()));
		return text.toString();
	}

	/**
	 * Print a valid XML terminator for this object.
	 */
	public String xmlEnd()
	{
		return "</column>";
	}

	/**
	 * Print a valid XML initiator for this object.
	 */
	public String xmlStart()
	{
		return new StringBuffer("<column").append(this.toString()).append(">\n").toString();
	}

	/**
	 * Returns a data value for zero for this type.
	 */
	abstract public DataValue zero();
}
