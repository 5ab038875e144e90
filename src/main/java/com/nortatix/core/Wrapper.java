package com.nortatix.core;

import java.io.Serializable;

/**
 * A wrapper for placing objects in a light-weight "container".
 */
public class Wrapper
       implements Dupable,
                  Serializable
{

    //Object...
    protected Object M_object;

    /**
     * Create an instance of <tt>Wrapper</tt>.
     * 
     * @param item A wrapper to duplicate
     */
    public Wrapper (
        Wrapper item)
        throws ClassCastException
    {
        //Copy...
        if ((item != null) &&
            (item.M_object != null))
        {
            M_object= ((Dupable) item.M_object).dup ();
        } else M_object= null;
    }

    /**
     * Create an instance of <tt>Wrapper</tt>.
     * 
     * @param object An object
     */
    public Wrapper (
        Object object)
    {
        //Remember...
        M_object= object;
    }

    /**
     * Return a duplicate of this wrapper.
     * 
     * @return A object
     * @exception DupNotSupportedError If the duplicate is not implemented
     */
    public Dupable dup ()
           throws DupNotSupportedError
    {
        //Return...
        return new Wrapper (this);
    }

    /**
     * Return true if the given object is equal to this one.
     * 
     * @return true if the given object is equal to this one
     * @param object An object
     */
    public boolean equals (
        Object object)
    {
        //Handle...
        if ((object == null) ||
            !(object instanceof Wrapper))
        {
            return false;
        //Compare...
        } else {
            Wrapper wrapper= (Wrapper) object;
            return Compare.equals (
                M_object,
                wrapper.M_object);
        }
    }

    /**
     * Get the object.
     * 
     * @return The object
     */
    public Object getObject () {
        return M_object;
    }

    /**
     * Return the hash code for this wrapper.
     * 
     * @return A hash code
     */
    public int hashCode () {
        return (M_object != null) ?
            M_object.hashCode () :
            0;
    }

    /**
     * Return true if the object is null.
     * 
     * @return true if the object is null
     */
    public boolean isNull () {
        return M_object == null;
    }

    /**
     * Return this instance as a string.
     */
    public String toString () {
        return new StringBuffer ("(").append (M_object != null ? M_object.toString () : "").append (")").toString ();
    }

}
