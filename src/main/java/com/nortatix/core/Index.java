package com.nortatix.core;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * An object that extends the <code>Hashtable</code> interface
 * but includes the additional feature that the key at a given
 * index is easily accessed. Values must be <code>Integer</code>
 * indexes and <code>Dupable</code> keys are duplicated on copy.
 */

public
class Index extends Hashtable
    implements Cloneable, Dupable
{
// Properties

private TreeMap<Integer, Object> M_keys;

// Constructors

/**
 * Create a new, empty index.
 */

public
Index()
{
    M_keys = new TreeMap<Integer, Object>();
}

/**
 * Create a duplicate of <code>index</code>.
 */

public
Index(Index index)
{
    this();

    for (Object key : index.keySet())
    {
	if (key instanceof Dupable)
	{
	    key = ((Dupable) key).dup();
	}

	try
	{
	    put(key, (Integer) index.get(key));
	}
	catch (ClassCastException classCastException)
	{
	    throw new ClassCastException(
	    "Index:Copy constructor:Invalid non-Integer value");
	}
    }
}

/**
 * Create an index built from <code>keys</code>.
 */

public
Index(String keys)
{
    this();
    
    setKeys(keys);
}

/**
 * Create a new <code>Index</code> with keys starting
 * at <code>start</code>; <code>null</code> names are skipped.
 */

public
Index(Object[] names, int start)
{
    this();
    
    for (int index = 0; index < names.length; ++index)
    {
	if (names[index] != null)
	{
	    put(names[index], start + index);
	}
    }
}

/**
 * Create a new <code>Index</code> with the names
 * at <code>names[i]</code> at indexes <code>indexes[i]</code>;
 * <code>null</code> names are skipped.
 */

public
Index(Object[] names, int[] indexes)
{
    this();
    
    for (int index = 0; index < names.length; ++index)
    {
	if (names[index] != null)
	{
	    put(names[index], indexes[index]);
	}
    }
}

// Dupable

/**
 * Return a Dupd instance of this object.
 **/

public
Dupable dup()
{
    return new Index(this);
}

// New Methods

/**
 * Return the keys as a blank delimited string of
 * quoted values in ascending order of their indexes.
 */

public
String getKeys()
{
    StringBuffer keys = new StringBuffer();

    for (
	 Iterator keysets = M_keys.values().iterator();
	 keysets.hasNext();
	 )
    {
	if (keys.length() == 0)
	{
	    keys.append("'");
	}
	else
	{
	    keys.append(" '");
	}

	keys.append(keysets.next().toString());
	keys.append("'");
    }

    return keys.toString();
}

/**
 * Return the index for <code>key</code> or throw a
 * <code>NotFoundException</code>.
 *
 */

public
int index(Object key)
    throws NotFoundException
{
    if (key == null)
    {
	throw new NotFoundException(
	      "Index:index:No index for null value");
    }

    Integer index = (Integer) super.get(key);
    
    if (index != null)
    {
	return index;
    }
    else
    {
	throw new NotFoundException(
	      "Index:index:No index for value "
	    + key);
    }
}

/**
 * Return the key for <code>index</code> or throw a
 * <code>NotFoundException</code>.
 */

public
Object index(int index)
    throws NotFoundException
{
    Object key = M_keys.get(new Integer(index));

    if (key == null)
    {
	throw new NotFoundException(
	      "Index:index:No value for index "
	    + index);
    }
    else
    {
	return key;
    }
}

/**
 * Set <code>key</code> at <code>index</code>
 * and return this object. Non-null <code>key</code>
 * is enforced.
 */

public
Index put(Object key, int index)
{        
    if (key != null)
    {
	Integer indexObject = new Integer(index);

	M_keys.put(indexObject, key);

	super.put(key, indexObject);
    }
    else
    {
	throw new NullPointerException(
	       "Index:put:Null key for index "
	    + index);
    }

    return this;
}

/**
 * Set <code>key</code> at <code>index</code>
 * and return this object. Non-null <code>key</code>
 * and <code>index</code> are enforced.
 */

public
Index put(Object key, Integer index)
{
    if (key != null)
    {
	if (index != null)
	{
	    M_keys.put(index, key);

	    super.put(key, index);
	}
	else
	{
	    throw new NullPointerException(
		  "Index:put:Null index for key "
		+ key);
	}
    }
    else
    {
	throw new NullPointerException(
	       "Index:put:Null key for index "
	    + index);
    }

    return this;
}

/**
 * Use superclass's <code>put()</code> with checking
 * and return the old value as is done with normal
 * hashtables.
 */

public
Object put(Object key, Object index)
{
    // if index (value) is an Integer then ...

    if (index instanceof Integer)
    {
	Object previous = super.get(key);

	put(key, (Integer) index);

	return previous;
    }
    else
    {
	throw new ClassCastException(
	      "Index:put:Invalid non-Integer value");
    }
}

/**
 * Replace the keys by the blank delimited quoted values of
 * <code>keys</code>, as <code>getKeys()</code> writes them,
 * at indexes from 0, and return this object. A <code>null</code>
 * <code>keys</code> leaves the keys as they are.
 */

public
Index setKeys(String keys)
{
    if (keys != null)
    {
	clear();
	M_keys.clear();

	int begin = keys.indexOf('\'');

	for (int index = 0; begin >= 0; ++index)
	{
	    int end = keys.indexOf('\'', begin + 1);

	    put(keys.substring(begin + 1, end), index);

	    begin = keys.indexOf('\'', end + 1);
	}
    }

    return this;
}

}
