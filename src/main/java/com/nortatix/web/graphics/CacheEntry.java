package com.nortatix.web.graphics;

import com.nortatix.core.LocaleParser;

import java.io.File;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Caching object for storing cached segments of pictures
 */

public class CacheEntry
{
	protected long created;
	protected Object data;
	protected HashMap objectMap;
	protected String mimeType;
	protected Date expiration = null;
	protected int scope; // TODO: Scope needs to be implemented
	protected ImageArea[] imageArea;
	protected int width;
	protected int height;
	protected String imageParams = null;
	protected File jspPage = null;
	protected List annotatedShapes = null;
	protected String htmlImgTag = null;

	public CacheEntry(Object data, String mimeType, Date expiration)
	{
		this(data, expiration);
		this.mimeType = mimeType;
	}

	public CacheEntry( Object data, String mimeType, Date expiration, ImageArea[] imageArea, int width, int height, String imageParams, File jspPage )
	{
		this( data, mimeType, expiration );
		this.imageArea    = imageArea;
		this.width        = width;
		this.height       = height;
		this.imageParams  = imageParams;
		this.jspPage      = jspPage;
	}

	public CacheEntry( Object data, Date expiration, String mimeType, String imageParams, List annotatedShapes, File jspPage, String htmlImgTag )
	{
		this( data, mimeType, expiration );
		this.imageParams      = imageParams;
		this.annotatedShapes  = annotatedShapes;
		this.jspPage          = jspPage;
		this.htmlImgTag       = htmlImgTag;
	}

	public CacheEntry( Object data, Date expiration )
	{
		this.data       = data;
		this.expiration = expiration;
		this.created    = System.currentTimeMillis();
		this.objectMap  = new HashMap();
	}

	public CacheEntry( Object data, Date expiration, File jspPage )
	{
		this(data, expiration);
		this.jspPage = jspPage;
	}

	/**
	 * To calculate the actual date, we start by finding the date which is closest to now from
	 * the array containing the given weekdays and then comparing that to the next available hour and then
	 * the next available minute. Then if this does not equal the current date we will try the next
	 * day and so on... First match that can be find will be the one returned.
	 */
	private static Date calculateExpiration(	int minutes[],
												int hours[],
												int weekdays[],
												Date timeElement,
												Locale loc)
	{
		if( minutes==null || minutes.length==0 )
			throw new IllegalArgumentException("The minutes in the given cacheTime string are illegal");
		if( hours==null || hours.length==0 )
			throw new IllegalArgumentException("The hours in the given cacheTime string are illegal");
		if( weekdays==null || weekdays.length==0 )
			throw new IllegalArgumentException("The days in the given cacheTime string are illegal");

		Calendar now = Calendar.getInstance(TimeZone.getDefault(),loc);
		Calendar timeBuffer = Calendar.getInstance(TimeZone.getDefault(),loc);
		// weekdays are compared as numbers, Sunday first, so the week must start on Sunday
		timeBuffer.setFirstDayOfWeek(Calendar.SUNDAY);

		// if we were given time marker (ie. the time to start calculating from)
		if( timeElement != null )
		{
			now.setTime(timeElement);
			timeBuffer.setTime(timeElement);
		}

		// we always take the smallest minute and hour that matches
		timeBuffer.set(Calendar.HOUR_OF_DAY, hours[0]);
		timeBuffer.set(Calendar.MINUTE, minutes[0]);
		timeBuffer.set(Calendar.SECOND, 0);
		timeBuffer.set(Calendar.MILLISECOND, 0);

		int currentDay = now.get(Calendar.DAY_OF_WEEK);

		int dayIndex, hourIndex, minuteIndex;

		// first try the nearest matching day, hour and minute directly
		for( dayIndex=0; dayIndex<weekdays.length; dayIndex++)
		{
			if( currentDay <= weekdays[dayIndex] )
			{
				timeBuffer.set(Calendar.DAY_OF_WEEK, weekdays[dayIndex]);
				break;
			}
		}
		if(dayIndex<weekdays.length && timeBuffer.after(now))
		{
			timeBuffer.add(Calendar.MILLISECOND,-1);
			return timeBuffer.getTime();
		}

		int currentHour = now.get(Calendar.HOUR_OF_DAY);
		for( hourIndex=0; hourIndex<hours.length; hourIndex++)
		{
			if( currentHour <= hours[hourIndex] )
			{
				timeBuffer.set(Calendar.HOUR_OF_DAY, hours[hourIndex]);
				break;
			}
		}
		if(dayIndex<weekdays.length && timeBuffer.after(now))
		{
			timeBuffer.add(Calendar.MILLISECOND,-1);
			return timeBuffer.getTime();
		}

		int currentMinute = now.get(Calendar.MINUTE);
		for( minuteIndex=0; minuteIndex<minutes.length; minuteIndex++)
		{
			if( currentMinute <= minutes[minuteIndex] )
			{
				timeBuffer.set(Calendar.MINUTE, minutes[minuteIndex]);
				break;
			}
		}
		if(dayIndex<weekdays.length && timeBuffer.after(now))
		{
			timeBuffer.add(Calendar.MILLISECOND,-1);
			return timeBuffer.getTime();
		}

		for( ; dayIndex<weekdays.length; dayIndex++ )
		{
			timeBuffer.set(Calendar.DAY_OF_WEEK, weekdays[dayIndex]);
			for( ; hourIndex<hours.length; hourIndex++ )
			{
				timeBuffer.set(Calendar.HOUR_OF_DAY, hours[hourIndex]);
				for( ; minuteIndex<minutes.length; minuteIndex++ )
				{
					timeBuffer.set(Calendar.MINUTE, minutes[minuteIndex]);
					if(timeBuffer.after(now))
					{
						timeBuffer.add(Calendar.MILLISECOND,-1);
						return timeBuffer.getTime();
					}
				}
				minuteIndex = 0;
			}
			hourIndex = 0;
		}
		// ok, lets move on to the next week then
		timeBuffer.set(Calendar.DAY_OF_WEEK, weekdays[0]);
		timeBuffer.set(Calendar.HOUR_OF_DAY, hours[0]);
		timeBuffer.set(Calendar.MINUTE, minutes[0]);
		timeBuffer.add(Calendar.WEEK_OF_YEAR,1);
		timeBuffer.add(Calendar.MILLISECOND,-1);
		return timeBuffer.getTime();
	}

	/**
	 * Returns the annotated shapes drawn into the image
	 */
	public List getAnnotatedShapes()
	{
		return annotatedShapes;
	}

	/**
	 * Returns an attribute from the entry
	 */
	public Object getAttribute(String key)
	{
		return objectMap.get(key);
	}

	/**
	 * Returns creation time
	 */
	public long getCreateTime()
	{
		return created;
	}

	/**
	 * Gets data from Cache entry
	 */
	public Object getData()
	{
		return data;
	}

	/**
	 * Parses a cacheTime string ("minutes hours weekdays locale") and returns corresponding Date.
	 */
	public static Date getExpirationDate(String cacheTime)
	{
		return getExpirationDate(cacheTime,null);
	}

	/**
	 * Parses a cacheTime string ("minutes hours weekdays locale") and returns corresponding Date.
	 * Parameter timeElement tells from what Date the expiration is to be counted.
	 */
	public static Date getExpirationDate(String cacheTime, Date timeElement )
	{
		final int MINUTE = 0;
		final int HOUR = 1;
		final int DAY = 2;
		final int LOCALE = 3;
		String[] timeData = {"*","*","*","*"};
		int minutes[], hours[], weekdays[];
		Locale loc;

		StringTokenizer strToken = new StringTokenizer(cacheTime, " ", false);
		try
		{
			for(  int i=0; strToken.hasMoreTokens(); i++ )
				timeData[i] = strToken.nextToken();
		}
		catch( Exception e ){}

		loc = Locale.getDefault();
		if( !timeData[LOCALE].equals("*") )
		{
			try
			{
				loc = LocaleParser.createLocale(timeData[LOCALE]);
			}
			catch( Exception e ) {}
		}

		minutes = parseField(timeData[MINUTE],Calendar.MINUTE,loc);
		hours = parseField(timeData[HOUR],Calendar.HOUR_OF_DAY,loc);
		weekdays = parseWeekdays(timeData[DAY],loc);

		try
		{
			return calculateExpiration(minutes,hours,weekdays,timeElement,loc);
		}
		catch( IllegalArgumentException e )
		{
			// add the erroneous cacheTime to the message, so that users will see where the error occured
			throw new IllegalArgumentException("CacheEntry:getExpirationDate:" + e.getMessage() +
												" Given cacheTime string:'" + cacheTime + "'");
		}
	}


	/**
	 * Returns height
	 */
	public int getHeight()
	{
		return height;
	}

	/**
	 * Returns the html tag written for the image
	 */
	public String getHtmlImgTag()
	{
		return htmlImgTag;
	}

	/**
	 * Returns coordinates of separate image areas in picture
	 */
	public ImageArea[] getImageArea()
	{
		return imageArea;
	}

	/**
	 * Returns imageParams associated with this picture. Returns null if none were given
	 */
	public String getImageParams()
	{
		return imageParams;
	}

	/**
	 * Gets mimetype of image in data field
	 */
	public String getMimeType()
	{
		return mimeType;
	}

	/**
	 * Returns scope of cacheentry
	 */
	public int getScope()
	{
		return scope;
	}

	/**
	 * Returns width of cacheentry
	 */
	public int getWidth()
	{
		return width;
	}

	/**
	 * Determines if entry is valid
	 */
	public boolean isValid()
	{
		return (expiration!=null && System.currentTimeMillis()>expiration.getTime()) ||
				(jspPage!=null && jspPage.lastModified()>created) ? false : true;
	}

	/**
	 * Parses a single field of a cacheTime string. Field fieldID tells what type of field this is, currently
	 * (Mimutes, Hour or Weekday)
	 */
	private static int[] parseField( String field, int fieldID, Locale loc )
	{
		ArrayList buffer = new ArrayList();
		Calendar c = Calendar.getInstance(TimeZone.getDefault(),loc);
		int min = c.getMinimum(fieldID);
		int max = c.getMaximum(fieldID);

		try
		{
			if( field.equals("*") )
			{
				for( int i=min; i<=max; i++ )
					buffer.add(new Integer(i));
			}
			else if( field.indexOf('*')!=-1 && field.indexOf('/')!=-1 )
			{
				int div = Integer.parseInt(field.substring(field.indexOf('/')+1));
				for( int i=min; i<=max; i++ )
					if( i%div == 0 )
						buffer.add(new Integer(i));
			}
			else if( field.indexOf('-')!=-1 )
			{
				int div = 1;
				int start = Math.max(Integer.parseInt(field.substring(0,field.indexOf('-')),10),min);
				if( field.indexOf('/')!=-1 )
				{
					div = Integer.parseInt(field.substring(field.indexOf('/')+1));
					field = field.substring(0,field.indexOf('/'));
				}
				int end = Math.min(Integer.parseInt(field.substring(field.indexOf('-')+1),10),max);
				for( int i=start; i<=end; i++ )
					if( i%div == 0 )
						buffer.add(new Integer(i));
			}
			else if( field.indexOf(',')!=-1 )
			{
				int i;
				StringTokenizer strToken = new StringTokenizer(field, ",", false);
				while( strToken.hasMoreTokens() )
				{
					i = Integer.parseInt(strToken.nextToken());
					if( i<min )
						i = min;
					if( i > max )
						i = max;
					buffer.add(new Integer(i));
				}
			}
			else
			{
				int i = Integer.parseInt(field);
				if( i<min )
					i = min;
				if( i > max )
					i = max;
				buffer.add(new Integer(i));
			}
		}
		catch( Exception e ){ return null; }

		int retVal[] = new int[buffer.size()];
		Iterator i = buffer.iterator();
		for( int j=0; i.hasNext(); j++ )
			retVal[j] = ((Integer)i.next()).intValue();

		return retVal;
	}

	/**
	 * Parses a the days field from a cacheTime string and returns an int array containing the corresponding
	 * weekdays.
	 */
	private static int[] parseWeekdays( String field, Locale loc )
	{
		int[] buffer = parseField(field,Calendar.DAY_OF_WEEK,loc);


		if( buffer == null)
		{
			ArrayList retVal = new ArrayList();
			String[] weekdays = new DateFormatSymbols(loc).getShortWeekdays();
			Calendar c = Calendar.getInstance(TimeZone.getDefault(),loc);
			int min = c.getMinimum(Calendar.DAY_OF_WEEK);
			int max = c.getMaximum(Calendar.DAY_OF_WEEK);

			HashMap week2int = new HashMap();
			int i;
			for( i=min; i<=max; i++ )
				week2int.put(weekdays[i].toLowerCase(),new Integer(i));

			try
			{
				if( field.indexOf('-')!=-1 )
				{
					int div = 1;
					Integer start = (Integer)week2int.get(field.substring(0,field.indexOf('-')).toLowerCase());
					if( field.indexOf('/')!=-1 )
					{
						div = Integer.parseInt(field.substring(field.indexOf('/')+1));
						field = field.substring(0,field.indexOf('/'));
					}
					Integer end = (Integer)week2int.get(field.substring(field.indexOf('-')+1).toLowerCase());
					for( i=start.intValue(); i<=end.intValue(); i++ )
						if( i%div == 0 )
							retVal.add(new Integer(i));
				}
				else if( field.indexOf(',')!=-1 )
				{
					StringTokenizer strToken = new StringTokenizer(field, ",", false);
					while( strToken.hasMoreTokens() )
						retVal.add((Integer)week2int.get(strToken.nextToken().toLowerCase()));
				}
				else
					retVal.add((Integer)week2int.get(field.toLowerCase()));
			}
			catch( Exception e ){ e.printStackTrace(); return null; }
			buffer = new int[retVal.size()];
			Iterator iter = retVal.iterator();
			for( i=0; iter.hasNext(); i++ )
				buffer[i] = ((Integer)iter.next()).intValue();
		}

		return buffer;
	}

	/**
	 * Puts an attribute to CacheEntry
	 */
	public void putAttribute(String key, Object obj)
	{
		objectMap.put(key,obj);
	}

	/**
	 * Puts image area(s) to CacheEntry
	 */
	public void putImageArea(ImageArea[] imgArea)
	{
		imageArea = imgArea;
	}

	/**
	 * Removes an attribute from CacheEntry
	 */
	public void removeAttribute(String key)
	{
		objectMap.remove(key);
	}

	/**
	 * Sets data for Cache entry
	 */
	public void setData(Object data)
	{
		this.data = data;
	}

}
