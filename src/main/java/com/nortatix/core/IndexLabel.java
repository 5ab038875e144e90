package com.nortatix.core;

/**
 * A label that wraps an object together with an index.
 */

public
class IndexLabel extends Wrapper
{
// Instance Variables

protected int M_index;

// Constructors

/**
 * Copy contents of <code>label</code>.
 */

public
IndexLabel(IndexLabel label)
    throws
	ClassCastException
{
    super(label);

    M_index = (label != null)
	? label.M_index
	: 0;
}

/**
 * Prime the list with an object and an index.
 */

public
IndexLabel(Object object, int index)
{
    super(object);

    M_index = index;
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
    return new IndexLabel(this);
}

// Overridden

/**
 * Return whether <code>object</code> is equal to this object.
 */

public
boolean equals(Object object)
{
    return super.equals(object)
	&&	(object instanceof IndexLabel)
	?	((IndexLabel) object).M_index
	    == 	M_index
	:	false;
}

/**
 * Return the value for <code>M_index</code>.
 */

public
int getIndex()
{
    return M_index;
}

/**
 * Return the hash code for this object.
 */

public
int hashCode()
{
    return super.hashCode()
	+	M_index
    ;
}

/**
 * Return a pithy string representation of this object.
 */

public
String toString()
{
    return "("
	+ M_index
	+ ","
	+ super.toString()
	+ ")"
    ;
}
}
