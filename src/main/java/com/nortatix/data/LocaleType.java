/*
 * Holds an optional Locale for a type and counts it in equality and hashing. The locale also
 * serves as the type's specs: setSpecs parses the string through setLocale(String), and getSpecs
 * returns the locale's toString, or null when there is no locale.
 */
package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.LocaleParser;

import java.util.Locale;

/**
  Generic class of types with locale information.
**/

public
abstract class LocaleType extends com.nortatix.data.Type {


    //--------------------------------------------------------------------
    // INSTANCE VARIABLES

    /**
        Locale
        @serial
    **/

    protected Locale M_locale;

    //--------------------------------------------------------------------
    // PUBLIC METHODS
    
    /**
        Copy constructor
    **/
    
    protected
    LocaleType(LocaleType type) {
	super(type);
	// Clones the locale rather than sharing the reference; a null locale stays null.
	M_locale = (type.M_locale != null ? (Locale)type.M_locale.clone() : null);
    }

    /**
        Specialized constructor
    **/
    protected
    LocaleType(String typename, String name, String label, Locale locale) {
	super(typename,name,label);
	M_locale = locale;
    }

    /**
        Compare for equality.
    **/
    public
    boolean equals(Object cr) {
	boolean answer = false;
	if (this == cr) {
	    answer = true;
	} else if (super.equals(cr) && cr instanceof LocaleType) {
	    LocaleType crCast = (LocaleType)cr;
	    // Beyond Type equality, the other object must be a LocaleType with an equal locale.
	    answer = true
	             && Compare.equals(M_locale,crCast.M_locale)
	             ;
	}
	return answer;
    }

    /**
        Return locale information.
    **/
    public
    Locale getLocale() {
	return M_locale;
    }

    /**
        Return specs
    **/
    public
    String getSpecs() {
	return (M_locale != null ? M_locale.toString() : null);
    }

    /**
        Hash code
    **/
    public
    int hashCode() {
	// Adds the locale's hash, so types that differ only by locale tend to hash apart.
	return super.hashCode()+Compare.hashCode(M_locale);
    }

    /**
        Set type locale.
    **/
    public
    void setLocale(String locale) {
	Locale loc;
	try {
	    loc = LocaleParser.createLocale(locale);
	} catch (Exception e) {
	    // Any parse exception clears the locale instead of propagating, so bad specs leave the
	    // type without a locale.
	    loc = null;
	}
	setLocale(loc);
    }

    /**
        Set type locale.
    **/
    public
    void setLocale(Locale locale) {
	M_locale = locale;
    }

    /**
        Set format.
    **/
    public
    void setSpecs(String specs) {
	setLocale(specs);
    }

}
