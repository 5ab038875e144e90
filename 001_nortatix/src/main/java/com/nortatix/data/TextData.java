package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;

import java.text.ParsePosition;

/**
 * <p>
 * This object represents data in the standard text format. The core 
 * Type implemented by the generic TextType is that the data must be text.
 * 
 * @see Type
 */
public class TextData extends VoidValue
{
    private static TextType TYPE = new TextType("Text");

    /**
     * <p>
     * This is the value stored by the text data.
     */
    private String M_value;

    /**
     * <p>
     * Constructor an empty object of the default type.
     */
    public TextData()
    {
        super(TYPE);
    }

    /**
     * <p>
     * Creates a text data object from a copy.
     * 
     * @param obj Source object.
     * @param dup True to duplicate the type.
     */
    public TextData(TextData obj,boolean dup)
    {
        super(obj,dup);
        M_value = obj.M_value;
    }

    /**
     * <p>
     * Creates an empty text data of a given type.
     * 
     * @param type The type of data.
     */
    public TextData(TextType type)
    {
        super(type);
    }

    /**
     * <p>
     * Creates a text data object from a specified value.
     * 
     * @param type The type of data.
     * @param text The text to create. Null gives the empty text.
     * @exception InvalidDataException The text was not correct according to
     *     the Type standards.
     */
    public TextData(TextType type,String text)
        throws InvalidDataException
    {
        this(type,text,null);
    }

    /**
     * <p>
     * Creates a text data object from a specified value, using a parse
     * position.
     * 
     * @param type The type of data.
     * @param text The text to create. Null gives the empty text.
     * @param ppos The parse position (and length) to start from.
     * @exception InvalidDataException The text was not correct according to
     *     the Type standards.
     */
    public TextData(TextType type,String text,ParsePosition ppos)
        throws InvalidDataException
    {
        super(type);
        M_value = ((TextType)M_type).stringValue(text,ppos);
    }

    /**
     * <p>
     * Creates a text data object from a specified value.
     * 
     * @param text The text for the data.
     */
    public TextData(String text)
    {
        super(TYPE);
        M_value = text;
    }

    /**
     * <p>
     * This overrides the add method of DataValue.
     * 
     * @param v A data object.
     * @return This result of arithmetic of addition.
     * @exception InvalidDataException The source value can not be added to
     *     this value.
     */
    public DataValue add(DataValue v)
        throws InvalidDataException
    {
        if (!(v instanceof TextData)) {
            throw new InvalidDataException("TextData:add:'"+
                v+"' is not text data");
        }
        else {
            return new TextData((TextType)getType(),toString()+
                ((TextData)v).toString());
        }
    }

    /**
     * Compare gives a total ordering based on values. Text values are
     * compared lexically (case sensitive), where null objects and null
     * values are considered less than non-null values.
     * 
     * @see Comparable
     * @exception ClassCastException The source value can not be compared
     *     to this value.
     */
    public int compareTo(Object o)
    {
        TextData obj = (TextData)o;
        if (obj == null) {
            return 1;
        }
        else if (M_value == null) {
            return obj.M_value == null ? 0 : -1;
        }
        else if (obj.M_value == null) {
            return 1;
        }
        else {
            return M_value.compareTo(obj.M_value);
        }
    }

    /**
     * <p>
     * Duplicates this text data object.
     * 
     * @see Dupable
     */
    public Dupable dup()
    {
        return new TextData(this,true);
    }

    /**
     * <p>
     * Produces true iff the data objects are the same type and value. This
     * overrides the equals method of Object.
     * 
     * @param o The source object.
     * @see Object
     */
    public boolean equals(Object o)
    {
        if (this==o) {
            return true;
        }
        else if (!super.equals(o) || !(o instanceof TextData)) {
            return false;
        }
        else {
            TextData obj = (TextData)o;
            return Compare.equals(M_value,obj.M_value);
        }
    }

    /**
     * <p>
     * Gets the current text value for this object.
     */
    public String getValue()
    {
        return M_value;
    }

    /**
     * <p>
     * Produces the hashCode such that equivalent data has equivalent hash
     * codes. This overrides the hashCode method of Object.
     * 
     * @see Object
     */
    public int hashCode()
    {
        return super.hashCode()+Compare.hashCode(M_value);
    }

    /**
     * <p>
     * Enters a value from text, asking the Type to parse it.
     * 
     * @param text The input text to enter.
     * @param ppos The parse position (and length) to start from.
     * @exception InvalidDataException The text failed to parse as a string.
     */
    public void setValue(String text,ParsePosition ppos)
        throws InvalidDataException
    {
        M_value = ((TextType)M_type).stringValue(text,ppos);
    }

    /**
     * <p>
     * This returns the result of subtracting a suffix from this value.
     * 
     * @param v A suffix to subtract from this value.
     * @return The result of subtraction.
     * @exception InvalidDataException The given text is not a suffix 
     *     of this value.
     */
    public DataValue sub(DataValue v)
        throws InvalidDataException
    {
        if (!(v instanceof TextData)) {
            throw new InvalidDataException("TextData:sub:'"+
                v+"' is not text data");
        }
        else {
            TextData obj = (TextData)v;
            if (toString().endsWith(obj.toString())) {
                return new TextData((TextType)getType(),toString().substring
                    (0,toString().lastIndexOf(obj.toString())));
            }
            else {
                throw new InvalidDataException("TextData:sub:'"+
                    obj.M_value+"' is not a sub string of '"+M_value+"'");
            }
        }
    }

    /**
     * <p>
     * Get the value as his standardized text form (which is just the text
     * itself). Null text displays as an empty string.
     */
    public String toString()
    {
        return M_value != null ? M_value : "";
    }

    /**
     * <p>
     * This is not implemented for text data.
     * 
     * @param v A data object.
     * @see DataValue
     */
    public DataValue unit(DataValue v)
    {
        throw new Error("TextData:unit:Unimplemented");
    }
}
