package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * This class provides a runtime representation for time data. Such time
 * data may or may not be accurate down to the second, depending on the
 * actual time underlying the data item.
 */
public class TimeData extends TimestampData
{
    private static TimeType TYPE = new TimeType("Time");

    /**
     * <p>
     * Creates an empty TimeData represented using the TIME format.
     */
    public TimeData()
    {
        super(TYPE);
    }

    /**
     * <p>
     * Creates a TimeData object from a copy.
     * 
     * @param obj The source object.
     * @param dup True to duplicate the type.
     */
    public TimeData(TimeData obj,boolean dup)
    {
        super(obj,dup);
    }

    /**
     * <p>
     * Creates an empty TimeData represented using the given format.
     * 
     * @param type The type (format) of the data.
     */
    public TimeData(TimeType type)
    {
        super(type);
    }

    /**
     * <p>
     * Creates a TimeData object from a time and the given format.
     * 
     * @param type The type (format) of the data.
     * @param time The stored time.
     */
    public TimeData(TimeType type,long time)
    {
        super(type,TimeData.strip(type.getCalendar(null),time));
    }

    /**
     * <p>
     * Creates a TimeData object from a source time and the given format.
     * 
     * @param type The type (format) of the data.
     * @param text The source time.
     * @param ppos The parse position (and length) to start from.
     * @exception InvalidDataException The time had the wrong format.
     */
    public TimeData(TimeType type,String text,ParsePosition ppos)
        throws InvalidDataException
    {
        super(type);
        setValue(text,ppos);
    }

    /**
     * <p>
     * Constructs a TimeData object from the specified date and type.
     * 
     * @param type The type (format) of the data.
     * @param date The time.
     */
    public TimeData(TimeType type,Date date)
    {
        this(type,date.getTime());
    }

    /**
     * <p>
     * Duplicates the time data object and returns it.
     * 
     * @see Dupable
     */ 
    public Dupable dup()
    {
        return new TimeData(this,true);
    }

    /**
     * <p>
     * Sets the value of this object, keeping only the time of day.
     * 
     * @param time The date to be stored in the time data object.
     */
    public void setTime(long time)
    {
        super.setTime(TimeData.strip(getCalendar(null),time)); 
    }

    /**
     * <p>
     * Strips a date object of all attributes except its time.
     * 
     * @param base A source Calendar. Must not be null.
     * @param time The date.
     * @return The stripped date.
     */
    public static long strip(Calendar base,long time)
    {
        base.setTime(new Date(time));
        base.clear(Calendar.DAY_OF_MONTH);
        base.clear(Calendar.DATE);
        base.clear(Calendar.DAY_OF_WEEK);
        base.clear(Calendar.DAY_OF_WEEK_IN_MONTH);
        base.clear(Calendar.DAY_OF_YEAR);
        base.clear(Calendar.ERA);
        base.clear(Calendar.MONTH);
        base.clear(Calendar.WEEK_OF_MONTH);
        base.clear(Calendar.WEEK_OF_YEAR);
        base.clear(Calendar.YEAR);
        return base.getTime().getTime();
    }

    /**
     * <p>
     * Sets this time as a parameter of the given prepared statement.
     * 
     * @param stmt A previously opened SQL statement to store into.
     * @param parameterIndex The parameter index to store at.
     * @return The statement.
     */ 
    public PreparedStatement toStatement(PreparedStatement stmt,
        int parameterIndex)
        throws SQLException
    {
        stmt.setTime(parameterIndex,new Time(getTime()));
        return stmt;
    }
}
