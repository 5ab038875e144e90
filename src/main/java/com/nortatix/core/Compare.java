package com.nortatix.core;

/**
 * An object to compare objects of all sorts and a
 * few system-defined classes.
 */

public
class Compare
{

// Constructors

/**
 * No instantiation but subclassing allowed.
 **/

protected
Compare()
{
}

// Static

/**
 * Compare two boolean values and return
 * an integer >0 if <code>value1</code> is
 * greater than <code>value2</code> based
 * on a <code>false</code> being less than
 * <code>true</code>.
 *
 * @return	:integer<br>
 */

public static
int compareTo(boolean value1, boolean value2)
{
    if (value1 == value2)
    {
	return 0;
    }
    else if (value1)
    {
	return 1;
    }
    else
    {
	return -1;
    }
}

/**
 * Compare two byte values and return
 * an integer >0 if <code>value1</code> is
 * greater than <code>value2</code>.
 *
 * @return	:integer<br>
 */

public static
int compareTo(byte value1, byte value2)
{
    return (value1 == value2)
	? 0
	: (value1 > value2)
	    ? 1
	    : -1;
}

/**
 * Compare two short values and return
 * an integer >0 if <code>value1</code> is
 * greater than <code>value2</code>.
 *
 * @return	:integer<br>
 */

public static
int compareTo(short value1, short value2)
{
    return (value1 == value2)
	? 0
	: (value1 > value2)
	    ? 1
	    : -1;
}

/**
 * Compare two integer values and return
 * an integer >0 if <code>value1</code> is
 * greater than <code>value2</code>.
 *
 * @return	:integer<br>
 */

public static
int compareTo(int value1, int value2)
{
    return (value1 == value2)
	? 0
	: (value1 > value2)
	    ? 1
	    : -1;
}

/**
 * Compare two long values and return
 * an integer >0 if <code>value1</code>
 * is greater than <code>value2</code>.
 *
 * @return	:integer<br>
 */

public static
int compareTo(long value1, long value2)
{
    return (value1 == value2)
	? 0
	: (value1 > value2)
	    ? 1
	    : -1;
}

/**
 * Compare two float values and return
 * an integer >0 if <code>value1</code> is
 * greater than <code>value2</code>.
 *
 * @return	:integer<br>
 */

public static
int compareTo(float value1, float value2)
{
    return (value1 == value2)
	? 0
	: (value1 > value2)
	    ? 1
	    : -1;
}

/**
 * Compare two double values and return
 * an integer >0 if <code>value1</code> is
 * greater than <code>value2</code>.
 *
 * @return	:integer<br>
 */

public static
int compareTo(double value1, double value2)
{
    return (value1 == value2)
	? 0
	: (value1 > value2)
	    ? 1
	    : -1;
}

/**
 * Compare two object values. A <code>null</code> is less than
 * any non-null value and two <code>null</code>s are equal.
 * Otherwise whichever object is <code>Comparable</code> does
 * the comparison; if neither is, a
 * <code>ClassCastException</code> is thrown.
 *
 * @return	:integer<br>
 */

public static
int compareTo(Object value1, Object value2)
{
    if (value1 == null)
    {
	return (value2 == null)
	    ? 0
	    : -1;
    }
    else if (value2 == null)
    {
	return 1;
    }
    else if (value1 instanceof Comparable)
    {
	return ((Comparable) value1).compareTo(value2);
    }
    else if (value2 instanceof Comparable)
    {
	int comparison = ((Comparable) value2).compareTo(value1);

	return (comparison < 0)
	    ? 1
	    : (comparison > 0)
		? -1
		: 0;
    }
    else
    {
	throw new ClassCastException(
	    "Compare:compareTo:Neither of the objects '"
	    + value1
	    + "' and '"
	    + value2
	    + "are Comparable");
    }
}

/**
 * Like <code>Object.equals()</code> but it safely handles
 * <code>null</code> arguments.
 *
 * @return	:boolean<br>
 */

public static
boolean equals(Number value1, Number value2)
{
    return (value1 == null)
	? (value2 == null)
	: (value2 != null && value1.doubleValue() == value2.doubleValue());
}

/**
 * Like <code>Object.equals()</code> but it safely handles
 * <code>null</code> arguments.
 *
 * @return	:boolean<br>
 */

public static
boolean equals(Object value1, Object value2)
{
    return (value1 == null)
	? (value2 == null)
	: value1.equals(value2);
}

/**
 * Like <code>Object.hashCode()</code> but returns 0
 * for <code>null</code>.
 *
 * @return	:integer<br>
 */

public static
int hashCode(Object value)
{
    return (value != null)
	? value.hashCode()
	: 0;
}

}
