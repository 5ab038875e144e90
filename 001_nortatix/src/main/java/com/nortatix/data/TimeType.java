package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * This class implements a type for the TIME element of the SQL date/time
 * hierarchy. It formats with the DateFormat time styles, or with the SQL
 * time format when there is no format.
 */
public class TimeType extends TimestampType
{
    /**
     * <p>
     * The tag for this class is "TIME".
     */
    public final static String TAG = "TIME";

    /**
     * <p>
     * Create a TimeType by duplicating the a type.
     * 
     * @param type The source type.
     */
    public TimeType(TimeType type)
    {
        super(type);
    }

    /**
     * <p>
     * Create a TimeType with a given name. The locale defaults to null, and
     * the format is MEDIUM.
     * 
     * @param name The type's name.
     */
    public TimeType(String name)
    {
        this(name,null,DateFormat.MEDIUM);
    }

    /**
     * <p>
     * Create a TimeType with a given name and specs, using the format
     * MEDIUM before the specs are applied.
     * 
     * @param name The type's name.
     * @param specs The date format specs.
     */
    public TimeType(String name,String specs)
    {
        this(name,null,DateFormat.MEDIUM);
        super.setSpecs(specs);
    }

    /**
     * <p>
     * Create a TimeType with a the given code and name.
     * 
     * @param code The type's code.
     * @param name The type's name.
     * @param locale The locale for this column type. Use null for the
     *     default language, country and variant.
     * @param pattern The pattern for this time type.
     * @param format The format object to use.
     * @param style The simple style to incorporate (e.g.
     *     DateFormat.LONG).
     */
    protected TimeType(String code,String name,
        Locale locale,String pattern,Format format,int style)
    {
        super(code,name,locale,pattern,format,style);
    }

    /**
     * <p>
     * Create a TimeType with given name and locale, and simple format
     * style MEDIUM.
     * 
     * @param name The name of the type.
     * @param locale The current locale.
     */
    public TimeType(String name,Locale locale)
    {
        this(name,locale,DateFormat.MEDIUM);
    }

    /**
     * <p>
     * Create a TimeType with given name, locale and simple format style.
     * 
     * @param name The name of the type.
     * @param locale The current locale.
     * @param style The simple style to incorporate (e.g.
     *     DateFormat.LONG).
     */
    public TimeType(String name,Locale locale,int style)
    {
        super(TAG,name,locale,null,null,style);
    }

    /**
     * <p>
     * This provides the visible formatter object as used by this type. This
     * calls the get time instance routine with this object's style, with
     * the pattern when defined.
     */
    protected Format createFormat()
    {
        DateFormat format = M_locale != null ?
            DateFormat.getTimeInstance(M_style,M_locale) :
            DateFormat.getTimeInstance(M_style);
        if (M_pattern != null && format instanceof SimpleDateFormat) {
            ((SimpleDateFormat)format).applyPattern(M_pattern);
        }
        return format;
    }

    /**
     * <p> 
     * Parses a given text into a date using this type's format, or the SQL
     * time format when there is none.
     * 
     * @param text The text to parse.
     */
    public Date dateValue(String text)
        throws InvalidDataException
    {
        if (text == null || text.length() == 0) {
            throw new NullDataException("null");
        }
        Format format = getFormat();
        Date date;
        try {
            if (format != null) {
                date = (Date)format.parseObject(text);
            }
            else {
                date = Time.valueOf(text);
            }
        }
        catch (ParseException x) {
            throw new InvalidDataException(x.getMessage());
        }
        return date;
    }

    /**
     * <p>
     * Duplicates the given type object.
     * 
     * @see Dupable
     */
    public Dupable dup()
    {
        return new TimeType(this);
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
        return super.equals(o) && (o instanceof TimeType);
    }

    /**
     * <p>
     * Returns the SQL code for the time type, Types.TIME.
     */
    public int getSQLCode()
    {
        return java.sql.Types.TIME;
    }

    /**
     * <p>
     * Returns the SQL name for the time type. This returns a 'TIME'.
     */
    public String getSQLName()
    {
        return "TIME";
    }

    /**
     * <p> 
     * Converts a data value to a text string, using the class's format
     * specifier.
     * 
     * @param date The time to convert.
     */
    public String stringValue(Date date)
    {
        String s;
        Format format = getFormat();
        if (format != null) {
            s = format.format(date);
        }
        else {
            s = new Time(date.getTime()).toString();
        }
        return s;
    }

    /**
     * <p>
     * Override the toData method in Type to construct a runtime value
     * approriate for this class. Dates are used directly, other objects
     * are converted through their text.
     * 
     * @param obj The input data object.
     * @see Type
     */
    public DataValue toData(Object obj)
        throws InvalidDataException
    {
        if (obj == null) {
            throw new NullDataException("TimeType:toData:Null object value");
        }
        else if (obj instanceof Date) {
            return new TimeData(this,(Date)obj);
        }
        else {
            return toData(obj.toString(),null);
        }
    }

    /**
     * <p>
     * Override the toData method in Type to construct a runtime value
     * approriate for this class. This creates time data from the text.
     * 
     * @param text The input text.
     * @param ppos The parse position (and length) to start from.
     * @see Type
     */
    public DataValue toData(String text,ParsePosition ppos)
        throws InvalidDataException
    {
        return new TimeData(this,text,ppos);
    }

    /**
     * <p>
     * Override the toData method in Type to construct a runtime value
     * approriate for this class, from the time at the given index of a
     * callable statement.
     * 
     * @param stmt A previously opened SQL statement.
     * @param index The parameter index for this field.
     * @see Type
     */
    public DataValue toData(CallableStatement stmt,int index)
        throws InvalidDataException,SQLException
    {
        return new TimeData(this,stmt.getTime(index));
    }

    /**
     * <p>
     * Override the toData method in Type to construct a runtime value
     * approriate for this class, from the time at the given column of an
     * open result set.
     * 
     * @param rs A result set to read.
     * @param index The column index of this field.
     * @see Type
     */
    public DataValue toData(ResultSet rs,int index)
        throws InvalidDataException,SQLException
    {
        return new TimeData(this,rs.getTime(index));
    }
}
