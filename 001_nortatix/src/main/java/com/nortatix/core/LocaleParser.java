package com.nortatix.core;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Utility to create <code>Locale</code>s from string representations.
 */
public class LocaleParser {

	/**
	 * The set of available locales.
	 */
	public static Set LOCALES;

	static {
		LOCALES = new HashSet();
		try {
			Locale[] v_locales = Locale.getAvailableLocales();
			for (int i = 0; i < v_locales.length; i++) {
				LOCALES.add(v_locales[i]);
			}
		}
		catch (Exception e) {
			System.err.println("LocaleParser:static initializer:");
			e.printStackTrace();
		}
	}

	/**
	 * Construct a <code>Locale</code> from the specified string
	 * representation (see
	 * {@link #createLocale(String,String,String)}).
	 *
	 * @param p_locale
	 *			A two-character language code (lower case), optionally
	 *			followed by two-character country code (upper case),
	 *			optionally followed by a variant specifier, where the
	 *			country specifier is preceeded by a space or underscore
	 *			character, and the variant specifier by a country specifier
	 *			and a space or underscore character.
	 * @return
	 *			The locale.
	 * @exception InvalidParameterException
	 *			On irrecoverable errors.
	 */
	public static Locale createLocale(String p_locale)
		throws InvalidParameterException {
		return (
			createLocale(parseLanguage(p_locale), parseCountry(p_locale), parseVariant(p_locale))
		);
	}

	/**
	 * Construct a <code>Locale</code> from the specified parameters.
	 * The parameters are used to direct the creation of an instance
	 * of <code>Locale</code> (valid <code>Locale</code> instances must be
	 * constructed, else an <code>InvalidParameterException</code> is
	 * thrown).
	 * @param p_language
	 *			A two-character language code (lower case).
	 * @param p_country
	 *			A two-character country code (upper case) which is
	 *			optional and may be null.
	 * @param p_variant
	 *			A case-sensitive variant specifier which is is optional
	 *			and may be null.
	 * @return
	 *			An installed <code>Locale</code> instance that satisfies
	 *			the specified constraints.
	 * @exception InvalidParameterException
	 *			When there is no <code>Locale</code> instance that satisfies
	 *			the specified constraints in this environment.
	 */
	public static Locale createLocale(
		String p_language, String p_country, String p_variant)
		throws InvalidParameterException {
		Locale v_locale;
		if (p_language == null) {
			if (p_variant == null) {
				throw (
					new InvalidParameterException(
						"LocaleParser:ParseLanguage:Null language and variant"
					)
				);
			}
			v_locale = new Locale("", "", p_variant);
		}
		else {
			if (p_country == null) {
				p_country = "";
			}
			v_locale = (
				p_variant == null ?
				new Locale(p_language, p_country) :
				new Locale(p_language, p_country, p_variant)
			);
		}
		synchronized (LOCALES) {
			if (!LOCALES.contains(v_locale)) {
				throw (
					new InvalidParameterException(
						"LocaleParser:CreateLocale:"+
						"No locale with language '"+
						p_language+
						"', country '"+
						p_country+
						"' and variant '"+
						p_variant+
						"' is installed"
					)
				);
			}
		}
		return (v_locale);
	}

	/**
	 * Parse the country from the specified string representation (see
	 * {@link #createLocale(String)}).  The country is the
	 * two-character country code which <b>must</b> be case-sensitive. An
	 * example of a properly formatted string is "en_US".
	 * If the string is not properly formatted or if the country code is
	 * not provided, a <code>null</code> is returned (these two conditions
	 * are [lazily] not distinguished).
	 *
	 * @param p_locale
	 *			The string that describes a locale.
	 */
	public static String parseCountry(String p_locale) {
		return (
			(p_locale == null || p_locale.length() < 5 ?
			 null :
			 p_locale.substring(3, 5))
		);
	}

	/**
	 * Parse the language from the specified string representation (see
	 * {@link #createLocale(String)}).  The language is the
	 * two-character language code which <b>must</b> be case-sensitive.
	 *
	 * @param p_locale
	 *			The string that describes a locale.
	 * @return
	 *			The language (an empty string is returned if the locale does
	 *			not contain the language characters).
	 * @exception InvalidParameterException
	 *			If the parameter is null or empty.
	 */
	public static String parseLanguage(String p_locale)
		throws InvalidParameterException {
		if (p_locale == null) {
			throw (
				new InvalidParameterException(
					"LocaleParser:ParseLanguage:Null locale"
				)
			);
		}
		String v_language;
		switch (p_locale.length()) {
			case 0: {
				throw (
					new InvalidParameterException(
						"LocaleParser:ParseLanguage:Empty locale"
					)
				);
			}
			case 1:
			case 3:
			case 4: { v_language = ""; break; }
			default: {
				v_language = p_locale.substring(0, 2);
				break;
			}
		}
		return (v_language);
	}

	/**
	 * Parse the variant from the specified string representation (see
	 * {@link #createLocale(String)}).  The variant specifier <b>must</b>
	 * be case-sensitive. An example of a properly formatted string is
	 * "en_US_mac".  If the string is not properly
	 * formatted, a <code>null</code> is returned.  This approach is in
	 * sharp contrast to that demonstrated by the
	 * <code>parseCountry()</code> method. In this case, care should be
	 * taken by the user of the method to ensure that the string is
	 * properly formatted.
	 *
	 * @param p_locale
	 *			The string that describes a locale.
	 * @return
	 *			The variant. A null is returned if the variant is not
	 *			present (i.e., the length of the specified string is zero,
	 *			two, or five characters).
	 */
	public static String parseVariant(String p_locale) {
		if (p_locale == null) {
			return (null);
		}
		String v_variant;
		switch (p_locale.length()) {
			case 0:
			case 2:
			case 5: { v_variant = null; break; }
			case 1:
			case 3:
			case 4: { v_variant  = p_locale; break; }
			case 6: { v_variant  = p_locale.substring(3); break; }
			default: {
				v_variant = (
					p_locale.charAt(2) == p_locale.charAt(5) ?
					p_locale.substring(6) : // e.g., "en_US_val"
					p_locale.substring(3)   // e.g., "en_value"
				);
				break;
			}
		}
		return (v_variant);
	}
}
