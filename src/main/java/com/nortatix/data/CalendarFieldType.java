package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.text.DateFormat;
import java.text.Format;
import java.util.Locale;
import java.util.TimeZone;

//////////////////////////////////////////////////////////////////////////////

/**
 * A class to represent generic values for calendar fields. This type
 * defines a ZERO value.
 */

public class CalendarFieldType
	extends DateFormatType
	{
	///////////////////////////////////////////////////////////////////////////
	// ATTRIBUTES
	///////////////////////////////////////////////////////////////////////////

	/** Name of this type. */

	public final static String TYPENAME = "CALENDAR";

	/** Default instance of this type. */

	public final static CalendarFieldType DEFAULT = new CalendarFieldType();

	/** Zero value. */

	public final static CalendarFieldData ZERO = new CalendarFieldData();
 
	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Default constructor. This creates an instance with no pattern, locale,
	 * format or time zone, and a style of DateFormat.DEFAULT.
	 *
	 * @see		DateFormat#DEFAULT
	 */

	public CalendarFieldType() 
		{
		super(TYPENAME,null, null, null, null, null, DateFormat.DEFAULT, null);
		}

	/** Copy constructor.
	 * @param	value	The type from which to copy.
	 */
    
	public CalendarFieldType(CalendarFieldType value) { super(value); }

	/** Create a specific field timstamp type.
	 * @param	pattern	Timestamp pattern.
        */

    public CalendarFieldType(
        String pattern)
		{
		super(TYPENAME,pattern,null,null,null,null,DateFormat.DEFAULT,null);
		}

	/** Create a specific timestamp type.
	 * @param	pattern		Timestamp pattern.
	 * @param	fpattern	Timestamp field pattern.
	 * @param	specs		Specs.
	 */

	public CalendarFieldType(
		String pattern,
		String fpattern,
		String specs) 
		{
		super(TYPENAME,pattern,fpattern,null,null,null,DateFormat.DEFAULT,null);
		setSpecs(specs);
		}

	/** Create a specific timestamp type.
	 * @param	name		       Name of class.
	 * @param	pattern		       Timestamp pattern.
	 * @param	fpattern	       Calendar field pattern.
	 * @param	locale			   Locale.
	 * @param	nullValue		   Default null value.
	 * @param format			   Format.
	 * @param style				   Style.
	 * @param zone				   TimeZone.
	 */

    protected CalendarFieldType(
		String name,
		String pattern,
		String fpattern,
		Locale locale,
		String nullValue,
		Format format,
		int style,
		TimeZone zone)
		{
		super(name,pattern,fpattern,locale,nullValue,format,style,zone);
		}

	/** Create a specific timestamp type.
	 * @param	pattern		       Timestamp pattern.
	 * @param	fpattern	       Calendar field pattern.
	 * @param	locale			   Locale.
	 * @param	nullValue		   Default null value.
	 * @param format			   Format.
	 * @param style				   Style.
	 * @param zone				   TimeZone.
	 */

    public CalendarFieldType(
		String pattern,
		String fpattern,
		Locale locale,
		String nullValue,
		Format format,
		int style,
		TimeZone zone)
		{
		super(TYPENAME,pattern,fpattern,locale,nullValue,format,style,zone);
		}

	///////////////////////////////////////////////////////////////////////////
	// METHODS: Type interface
	///////////////////////////////////////////////////////////////////////////

	/** Duplicate.
	 * @return Duplicate instance.
         */
    
	public Dupable dup() 
		{
        return new CalendarFieldType(this);
		}

	/** Equality test; equal if the superclass considers the types equal
	 * and the other object is also a CalendarFieldType.
	 * @see	DataValue#equals(Object)
	 */

    public boolean equals(Object other)
		{
		if(this == other)
			{
			return(true);
			}
        return 	super.equals(other) && other instanceof CalendarFieldType;
		}

    public DataValue zero() { return ZERO; }

	}

//////////////////////////////////////////////////////////////////////////////
