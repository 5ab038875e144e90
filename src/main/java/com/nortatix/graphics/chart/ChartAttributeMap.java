package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
Internal use.
A default map for ChartAttributes.
An internal provider of default values.  Only ChartAttributes (or subclasses)
are added to the map; the first one added gets to be the default provider.
*/

public class ChartAttributeMap extends HashMap implements Dupable
{
    private ChartAttributes defaults;

/**
Create a map with no defaults.
*/
    public ChartAttributeMap()
    {
        defaults = null;
    }

/**
Create a copy.
@param map The map to copy.
@param dup Whether to duplicate elements of the map.  If elements cannot be
duplicated an exception will be thrown.
@see com.nortatix.core.Dupable
*/
    public ChartAttributeMap (
        ChartAttributeMap map, // The map to copy.
        boolean dup )                // Whether to duplicate elements of array.
    {
        if (dup)
        {
            // Duplicate the map.
            // Duplicate defaults first.
            //
            if (map.defaults != null)
            {
                defaults = (ChartAttributes) map.defaults.dup();
            }

            Iterator items = map.entrySet().iterator();

            while (items.hasNext())
            {
                Entry item = (Entry)items.next();
                Object key = item.getKey();
                Object val = ((Dupable) item.getValue()).dup();

                put (key, val);
            }
        }

        else
        {
            // Shallow copy of defaults.
            //
            defaults = map.defaults;

            putAll (map);
        }
    }

/**
Return a shallow copy.
@return A shallow copy.
@see com.nortatix.core.Dupable
*/
    public Object clone()
    {
        return new ChartAttributeMap(this, false);
    }

/**
Return a deep copy.
@return A deep copy.
@see com.nortatix.core.Dupable
*/
    public Dupable dup()
    {
        return new ChartAttributeMap(this, true);
    }

/**
Return the default provider.
@return The default attributes.  May be null.
*/
    public ChartAttributes getDefaults()
    {
        return defaults;
    }

/**
Add an entry to the map.
@param key The name of attributes.  If null then attributes cannot be retrieved,
except by default provider.
@param value The attributes.
@return The previously mapped value of the key.
*/
    public Object put(Object key, Object value)
    {
        Object old = null;

        if (value instanceof ChartAttributes)
        {
            // Add only ChartAttributes and subclasses.  This ensures that
            // value is a kosher default provider.
            // Don't allow null key
            //
            if (key != null)
            {
                old = super.put(key, value);
            }

            if (defaults == null)
            {
                defaults = (ChartAttributes) value;
            }
        }

        return old;
    }

/**
Add entries to map.  Sources defaults if necessary.
@param source The source of the input.
*/
    public void putAll(Map source)
    {
        Iterator items = source.entrySet().iterator();

        // Get defaults from source if necessary.
        //
        if (source instanceof ChartAttributeMap &&
            defaults == null)
        {
            defaults = ((ChartAttributeMap)source).defaults;
        }

        while (items.hasNext())
        {
            Entry item = (Entry)items.next();
            Object key = item.getKey();
            Object val = item.getValue();

            put (key, val);
        }
    }

} // ChartAttributeMap class.
