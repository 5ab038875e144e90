package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;

import java.text.ParsePosition;

/**
 * <p>
 * A type for text values. The specs consist of a maximum length, optionally
 * followed by a space and a prefix (e.g. '200 /my/dir').
 * 
 * <p>The MaxLength, when non-zero, limits the number of characters taken
 * from the input text; longer text is truncated.
 * <p>The Prefix is a common leading part of all text values of this type.
 * It is skipped in the input when present and always added to the result.
 * <p>Unparseable specs reset the length to 0 and the prefix to empty.
 */
public class TextType extends Type
{
    static {
        try {
            CLASS = Class.forName("java.lang.String");
        }
        catch (ClassNotFoundException x) {
            throw new Error("TextType:<init>:ClassNotFound:"+x.getMessage());
        }
    }

    /**
     * <p>
     * The tag for this class is "TEXT".
     */
    public final static String TAG = "TEXT";

    /**
     * <p>
     * The ZERO datum for a text type.
     */
    public final static TextData ZERO = new TextData("");

    /**
     * If non-zero, the maximum number of characters permitted.
     */
    private int M_maxLength = 0;

    /**
     * If non-null, the prefix to add to text.
     */
    private String M_prefix;

    /**
     * Construct an instance of TEXT with unlimited size and no special
     * formatting.
     */
    public TextType()
    {
        super(TAG);
    }

    /**
     * <p>
     * Create an exact copy of the subject TextType.
     * 
     * @param type The type to copy.
     */
    public TextType(TextType type)
    {
        super(type);
        M_maxLength = type.M_maxLength;
        M_prefix = type.M_prefix;
    }

    /**
     * <p>
     * Create an instance of TEXT with the given name.
     * 
     * @param name The name for the constructed type.
     */
    public TextType(String name)
    {
        super(TAG,name);
    }

    /**
     * <p>
     * Create an instance of TEXT with the given name and specs. This
     * constructor is used for naming TEXT types.
     * 
     * @param name The name for the constructed type.
     * @param specs The specs for the constructed type.
     */
    public TextType(String name,String specs)
    {
        super(TAG,name);
        doSetSpecs(specs);
    }

    /**
     * <p>
     * Create an instance with the given code, name, length and prefix.
     * 
     * @param code The code for the type.
     * @param name The name for the constructed type.
     * @param maxLength The maximum text length.
     * @param prefix The prefix when checking for output (may be null).
     */
    protected TextType(String code,String name,int maxLength,String prefix)
    {
        super(code,name);
        M_maxLength = maxLength;
        M_prefix = prefix;
    }

    /**
     * <p>
     * Check text to see if it is legal input. Null is a legal input.
     * 
     * @param text The input text.
     * @exception InvalidDataException The text does not parse out to be
     *     a valid value of this type.
     */
    public String check(String text)
        throws InvalidDataException
    {
        return stringValue(text,null);
    }

    /**
     * <p>
     * Sets the TextType specification. A null or unparseable spec sets an
     * unlimited length and an empty prefix.
     * 
     * @param specs The XML spec definition of this type.
     */
    private void doSetSpecs(String specs)
    {
        if (specs == null) {
            setMaxLength(0);
            setPrefix(null);
        }
        else {
            try {
                int space = specs.indexOf(" ");
                if (space < 0) {
                    setMaxLength(Integer.parseInt(specs));
                    setPrefix(null);
                }
                else{
                    setMaxLength(Integer.parseInt(specs.substring(0,space)));
                    setPrefix(specs.substring(space+1));
                }
            }
            catch (Exception x) {
                setMaxLength(0);
                setPrefix(null);
            }
        }
    }

    /**
     * <p>
     * Duplicates this text type.
     * 
     * @see Dupable
     */
    public Dupable dup()
    {
        return new TextType(this);
    }

    /**
     * <p>
     * This overrides the equals method of Object. It implements the default
     * functionality, by returning true if the source is the same as this,
     * or is equivalent in value.
     */
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        else if (!super.equals(o) || !(o instanceof TextType)) {
            return false;
        }
        else {
            TextType obj = (TextType)o;
            return M_maxLength == obj.M_maxLength &&
                Compare.equals(M_prefix,obj.M_prefix);
        }
    }

    /**
     * <p>
     * Gets the 'compatibility' of a given class with this object. This
     * returns 1 if the class is acceptable, and 0.1 if it is not.
     * 
     * @param c The subject class.
     */
    public float getCompatibility(Class c)
    {
        return getValueClass().isAssignableFrom(c) ? 1 : (float)0.1;
    }

    /**
     * <p>
     * Gets the maximum length of text.
     * 
     * @return The maximum text length.
     */
    public int getMaxLength()
    {
        return M_maxLength;
    }

    /**
     * <p>
     * Gets the current prefix string in use by this class.
     * 
     * @return The current prefix (null for none).
     */
    public String getPrefix()
    {
        return M_prefix;
    }

    /**
     * <p>
     * This overrides the getSpecs in Typeable to output
     * the string size, and the prefix.
     * 
     * @see Typeable
     */
    public String getSpecs()
    {
        String specs;
        if (M_maxLength > 0) {
            specs = "" + M_maxLength;
            if (M_prefix != null) {
                specs += " " + M_prefix;
            }
        }
        else if (M_prefix != null) {
            specs = "0 " + M_prefix;
        }
        else {
            specs = null;
        }
        return specs;
    }

    /**
     * <p>
     * Produces the hashCode such that equivalent types have equivalent hash
     * codes. This overrides the hashCode method of Object.
     * 
     * @see Object
     */
    public int hashCode()
    {
        return super.hashCode()+
            M_maxLength+Compare.hashCode(M_prefix);
    }

    /**
     * <p>
     * Set the maximum length for text created for this class.
     * 
     * @param maxLength The maximum text length.
     * @return This object (for chaining).
     */
    public TextType setMaxLength(int maxLength)
    {
        M_maxLength = maxLength;
        return this;
    }

    /**
     * <p>
     * Set the prefix string used by this type. Passing null sets the empty
     * prefix.
     * 
     * @param prefix The new prefix.
     * @return This object for chaining.
     */
    public TextType setPrefix(String prefix)
    {
        if (prefix == null) {
            M_prefix = "";
        }
        else {
            M_prefix = prefix;
        }
        return this;
    }

    /**
     * <p>
     * Reset the class spec for this TEXT type instance. The spec string is
     * a concatenation of the string size and the prefix string, separated by
     * a space.
     */
    public void setSpecs(String specs)
    {
        doSetSpecs(specs);
    }

    /**
     * <p>
     * This is the canonical conversion routine for transforming a text
     * string into the String class value of this class. Null text gives the
     * empty string; otherwise a leading prefix is skipped, the rest is cut to
     * the maximum length and the prefix is added in front.
     * 
     * @param text The input text.
     * @param ppos The parse position (and length) to start from.
     */
    public String stringValue(String text,ParsePosition ppos)
        throws InvalidDataException
    {
        String s;
        if (text == null) {
            s = "";
        }
        else {
            int start = ppos != null ? ppos.getIndex() : 0;
            int begin = start+(M_prefix != null &&
                text.startsWith(M_prefix,start) ? M_prefix.length() : 0),
            len = text.length()-begin;
            if (M_maxLength > 0 && len > M_maxLength) {
                len = M_maxLength;
            }
            int end = begin+len;
            if (ppos != null) {
                ppos.setIndex(end);
            }
            s = (M_prefix != null ? M_prefix : "")+text.substring(begin,end);
        }
        return s;
    }

    /**
     * <p>
     * Override the toData method in Type to construct a runtime value
     * approriate for this class. This creates text data from the text.
     * 
     * @param text The input text.
     * @param ppos The parse position (and length) to start from.
     * @see Type
     */
    public DataValue toData(String text,ParsePosition ppos)
        throws InvalidDataException
    {
        return new TextData(this,text,ppos);
    }

    /**
     * <p>
     * Returns the object which represents the additive identity for this
     * type's value. Note, this shares reference only.
     * 
     * @see Type
     */
    public DataValue zero()
    {
        return ZERO;
    }
}
