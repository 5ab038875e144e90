package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.Format;
import java.util.Date;
import java.util.Locale;

/**
 * A time type with the tag "OTIME". Its time values are read in the SQL
 * time or timestamp format.
 */
public class TimeOutputType extends TimeType
{
    /**
     * <p>
     * The tag for this class is "OTIME".
     */
    public final static String TAG = "OTIME";

    /**
     * <p>
     * Create a TimeOutputType from copy.
     * 
     * @param type A copy.
     */
    public TimeOutputType(TimeOutputType type)
    {
        super(type);
    }

    /**
     * <p>
     * Create a TimeOutputType with a given name. The locale defaults to
     * null, and the format is MEDIUM.
     * 
     * @param name The type's name.
     */
    public TimeOutputType(String name)
    {
        this(name,null,DateFormat.MEDIUM);
    }

    /**
     * <p>
     * Create a TimeOutputType with a given name and specs, using the format
     * MEDIUM before the specs are applied.
     * 
     * @param name The type's name.
     * @param specs The date format specs.
     */
    public TimeOutputType(String name,String specs)
    {
        this(name,null,DateFormat.MEDIUM);
        super.setSpecs(specs);
    }

    /**
     * <p>
     * Create a TimeOutputType with a given code and name.
     * 
     * @param code The type's code.
     * @param name The type's name.
     * @param locale The locale for this column type. Use null for the
     *     default language, country and variant.
     * @param pattern The pattern for this time type.
     * @param format The format object to use.
     * @param style The simple style to incorporate (e.g.
     *     SimpleDateFormat.LONG).
     */
    protected TimeOutputType(String code,String name,
        Locale locale,String pattern,Format format,int style)
    {
        super(code,name,locale,pattern,format,style);
    }

    /**
     * <p>
     * Create a TimeOutputType with given name and locale, and simple format
     * style MEDIUM.
     * 
     * @param name The name of the type.
     * @param locale The locale.
     */
    public TimeOutputType(String name,Locale locale)
    {
        this(name,locale,DateFormat.MEDIUM);
    }

    /**
     * <p>
     * Create a TimeOutputType with given name, locale and simple format
     * style.
     * 
     * @param name The name of the type.
     * @param locale The locale.
     * @param style The simple style to incorporate (e.g.
     *     SimpleDateFormat.LONG).
     */
    public TimeOutputType(String name,Locale locale,int style)
    {
        super(TAG,name,locale,null,null,style);
    }

    /**
     * <p>
     * Duplicates this object and returns a reference to the new copy.
     * 
     * @see Dupable
     */
    public Dupable dup()
    {
        return new TimeOutputType(this);
    }

    /**
     * <p> 
     * Convert a text string into its corresponding Date value, reading it as
     * an SQL time, or as an SQL timestamp when that fails.
     * 
     * @param text The text representation of a time.
     */
    public Date timeValue(String text)
        throws NullDataException
    {
        if (text == null || text.length() == 0) {
            throw new NullDataException("null");
        }
        Date date;
        try {
            date = Time.valueOf(text);
        }
        catch (Exception x) {
            date = Timestamp.valueOf(text);
        }
        return date;
    }
}
