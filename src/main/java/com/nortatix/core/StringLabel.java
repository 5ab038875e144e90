package com.nortatix.core;

/**
 * A label that wraps an object together with a string.
 */

public
class StringLabel extends Wrapper
{
// Instance Variables

protected String M_string;

// Constructors

/**
 * Copy contents of <code>label</code>.
 */

public
StringLabel(StringLabel label)
    throws
	ClassCastException
{
    super(label);

    M_string = (label != null)
	? label.M_string
	: null;
}

/**
 * Prime the list with an object and a label.
 */

public
StringLabel(Object object, String string)
{
    super(object);

    M_string = string;
}

// Dupable

/**
 * Return a copy of this label.
 */

public
Dupable dup()
    throws
	DupNotSupportedError
{
    return new StringLabel(this);
}

// Overridden

/**
 * Return whether <code>object</code> is equal to this object.
 */

public
boolean equals(Object object)
{
    if (super.equals(object)
	&&	(object instanceof StringLabel))
    {
	StringLabel label = (StringLabel) object;

	return Compare.equals(M_string, label.M_string);
    }
    else
    {
	return false;
    }
}

/**
 * Return the value for <code>M_string</code>.
 */

public
String getString()
{
    return M_string;
}

/**
 * Return the hash code for this object.
 */

public
int hashCode()
{
    return super.hashCode()
	+	Compare.hashCode(M_string)
    ;
}

/**
 * Return a pithy string representation of this object.
 */

public
String toString()
{
    return "("
	+ M_string
	+ ","
	+ super.toString()
	+ ")"
    ;
}
}
