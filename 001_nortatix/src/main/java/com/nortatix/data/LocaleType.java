package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.LocaleParser;

import java.util.Locale;

/**
 * The <code>LocaleType</code> is an abstract class for all <code>Types</code>
 * that retain locale information.
 */
public abstract class LocaleType extends Type {
	protected Locale M_locale;

protected LocaleType(LocaleType type) {
	super(type);
	
	M_locale = 
		(type.M_locale != null) ? (Locale) type.M_locale.clone() : null;
}
/**
 * Create a <code>LocaleType</code>.
 * 
 * @param tag	The unique tag identifying this data type.
 * @param name	The name for this type.
 * @param locale	The locale for this type.
 */
protected LocaleType(	
	String tag,
	String name,
	Locale locale) {
	
	super(tag, name);
	M_locale	= locale;
}
/**
 * Return <tt>true</tt> if this locale type is equal to another.
 * 
 * @param object	The locale type to compare with.
 */
public boolean equals(Object object) {
	if (this == object) return true;
	if (!super.equals(object)) return false;
	
	if (object instanceof LocaleType) {
		LocaleType type = (LocaleType) object;
		
		return(Compare.equals(M_locale, type.M_locale));
	}
	
	return false;
}
/**
 * Return the locale of this locale type.
 * 
 * @return	The locale, or <tt>null</tt>.
 */
public Locale getLocale() {
	return(M_locale);
}
/**
 * Return the locale of this locale type as a string.
 */
public String getSpecs() {
	return(M_locale != null ? M_locale.toString() : null);
}
/**
 * Return a secondary hashcode for this <code>LocaleType</code>.
 * 
 * @return	A secondary hashcode for this <code>LocaleType</code>.
 */
public int hashCode() {
	return super.hashCode() + Compare.hashCode(M_locale);
}
/**
 * Set the locale for this type.
 * 
 * @param loc	The locale for this type.
 */
public void setLocale(String loc) {
	Locale	locale;

	try {
		locale = LocaleParser.createLocale(loc);
	} catch (Exception e) {
		locale = null;
	}
	
	setLocale(locale);
}
/**
 * Set the locale for this type.
 * 
 * @param loc	The locale for this type.
 */
public void setLocale(Locale loc) {
	M_locale = loc;
}
/**
 * Set the locale specification for this type.
 * 
 * @param specs	The locale specifications for this type.
 */
public void setSpecs(String specs) {
	setLocale(specs);
}
}
