package com.nortatix.core;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * An object to encapsulate locale-related logic for
 * creation as well as searching.
 */

public
class LocaleParser
{
// Class Variables

public static Set LOCALES;

// Class Initializer

static
{
    LOCALES = new HashSet();	// Must precede scope boundary
				// in case initialization throws
				// an exception.
    try
    {
	Locale[] available = Locale.getAvailableLocales();

	for (int index = 0; index < available.length; ++index)
	{
	    LOCALES.add(available[index]);
	}
    }
    catch (Exception exception)
    {
	System.err.println("LocaleParser:static initializer:");

	exception.printStackTrace();
    }
}

// Static Methods

/**
 * Return a <code>Locale</code> created from the <code>locale</code>
 * specification.
 */

public static
Locale createLocale(String locale)
    throws 
	InvalidParameterException
{
    return createLocale(
	parseLanguage(locale),
	parseCountry(locale),
	parseVariant(locale));
}

/**
 * Return a locale for <code>language</code>,
 * <code>country</code> and <code>variant</code>.
 * A <code>null</code> language and variant is rejected.
 *
 * <p> ** Warning ** this method blocks until it acquires a lock on
 * <code>LOCALES</code>. Then it checks whether the locale, implied
 * by the set of parameters, is installed. If it is not installed, an
 * <code>InvalidParameterException</code> is thrown. Otherwise the 
 * locale is returned.
 */

public static
Locale createLocale(
	String language,
	String country,
	String variant)
    throws 
	InvalidParameterException
{
    Locale locale;

    if (language != null)
    {
	if (country == null)
	{
	    country = "";
	}

	if (variant != null)
	{
	    locale = new Locale(language, country, variant);
	}
	else
	{
	    locale = new Locale(language, country);
	}
    }
    else if (variant != null)
    {
	// Clear language and country

	locale = new Locale("", "", variant);
    }
    else
    {
	throw new InvalidParameterException(
	      "LocaleParser:ParseLanguage:Null language and variant");
    }

    // Confirm locale is supported

    synchronized (LocaleParser.LOCALES)
    {
	if (!LOCALES.contains(locale))
	{
	    throw new InvalidParameterException(
		    "LocaleParser:CreateLocale:No locale with language "
		+ "'"
		+ language
		+ "', country "
		+ "'"
		+ country
		+ "' and variant "
		+ "'"
		+ variant
		+ "' is installed");
	}
    }

    return locale;
}

/**
 * Return country for <code>locale</code> or <code>null</code>
 * if not applicable. The country is at fixed positions 3 to 5.
 *
 * @param	locale A locale specification
 */

public static
String parseCountry(String locale)
{
    return (locale != null)
		&& (locale.length() >= 5)
	   ? locale.substring(3, 5)
	   : null
    ;
}

/**
 * Return language for <code>locale</code>. An empty string is
 * returned if locale is of length 1, 3 or 4 since these single-word
 * locales imply a variant instead. An exception is thrown for a
 * <code>null</code> or empty locale.
 *
 * @param	locale A locale specification
 */

public static
String parseLanguage(String locale)
    throws 
	InvalidParameterException
{
    String language;

    if (locale != null)
    {
	switch (locale.length())
	{
	case 0:
	    throw new InvalidParameterException("LocaleParser:ParseLanguage:Empty locale");
	case 1:
	case 3:
	case 4:
	    language = "";

	    break;
	default:
	    language = locale.substring(0, 2);

	    break;
	}
    }
    else
    {
	throw new InvalidParameterException("LocaleParser:ParseLanguage:Null locale");
    }

    return language;
}

/**
 * Extract and returns the map of properties belonging
 * to <code>context</code> with <code>prefix</code>, keyed
 * by locale. Locale properties are of the form:
 *
 * <p><code>&lt;prefix>.&lt;locale>.&lt;context>.&lt;name>=&lt;value></code>
 */

public static
Map parseProperties(
	Properties properties,
	String prefix,
	String context)
{
    Map locales = new HashMap();

    int prefixLength = prefix.length();

    String property;

    for (
	 Enumeration names = properties.propertyNames();
	 names.hasMoreElements();
	)
    {
	property = (String) names.nextElement();

	if (property.startsWith(prefix))
	{
	    int locale_end = property.indexOf('.', prefixLength + 1);

	    if (locale_end >= 0)
	    {
		String specification = property.substring(prefixLength + 1, locale_end);

		try
		{
		    // If <locale> is really a specification for a
		    // locale then ...

		    Locale locale = createLocale(specification);

		    // If there is a context jammed between
		    // <locale> and <name>, and it equals
		    // <context> then ...

		    int context_end = property.indexOf('.', locale_end + 1);

		    if (context_end >= 0
			&& property.substring(locale_end + 1, context_end).equals(context))
		    {
			// Create a <name,value> pair
			// and save it in the properties
			// for this locale.
	
			String key = property.substring(context_end + 1);
			String value = properties.getProperty(property);

			Properties localeProperties = (Properties) locales.get(locale);

			if (localeProperties == null)
			{
			    localeProperties = new Properties();

			    // populate it with the 'locale'
			    // reserved variable ...

			    localeProperties.put("locale", locale.toString());

			    locales.put(locale, localeProperties);

			}

			localeProperties.setProperty(key, value);
		    }
		}
		catch (InvalidParameterException invalidParameterException)
		{
		    // Not a locale so nothing to do
		    // so continue ...
		}
	    }
	}
    }

    return locales;
}

/**
 * Return variant for <code>locale</code>. A <code>null</code>
 * is returned if locale is of length 0, 2 or 5; the whole
 * locale is returned if it is of length 1, 3 or 4. If the
 * character at position 2 equals the character at position 5,
 * then the return value starts at position 6, otherwise at
 * position 3.
 *
 * @param	locale A locale specification
 */

public static
String parseVariant(String locale)
{
    String variant;

    if (locale != null)
    {
	switch (locale.length())
	{
	case 0:
	case 2:
	case 5:
	    variant = null;

	    break;
	case 1:
	case 3:
	case 4:
	    variant = locale;

	    break;
	case 6:
	    variant = locale.substring(3);

	    break;
	default:
	    variant = (locale.charAt(2) == locale.charAt(5))
		?	// delimited country and variant
		    locale.substring(6)
		:	// variant directly after the language
		    locale.substring(3);

	    break;
	}
    }
    else
    {
	variant = null;
    }

    return variant;
}

}
