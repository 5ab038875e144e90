package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.LocaleParser;
import com.nortatix.core.Strings;

import java.text.Format;
import java.util.Locale;

/**
	A <code>LocaleType</code> using format patterns. There are two
	aspects to reading and writing values for format types. One is the value
	itself which may fail if the value is null or not parsable. The other
	is the formatting pattern which also may fail if it cannot be applied to
	the particular value.
*/

public abstract class FormatType extends LocaleType
{
	
	/**
	 * The format used to read and write values; may be null for default.
	 */
	
	protected Format M_format;
	
	/**
	 * The format pattern used for the format; may be null for default.
	 */
	
	protected String M_pattern;
	
	//----------------------------------------------------------------------
	/**
		Creates a copy of a <code>FormatType</code>.
	*/
	
	protected FormatType(FormatType type) {
		super(type);
		
		M_format = (type.M_format != null)
			? (Format)type.M_format.clone() : null;
		M_pattern = type.M_pattern;
	}
	
	//----------------------------------------------------------------------
	/**
		Creates a new <code>FormatType</code>.

		@param name			The name of the type.
		@param description	The type description; may be null.
		@param specs		The locale and/or pattern specification; may be
			null.
		@param locale		The locale to use; may be null.
		@param pattern		The format pattern; may be null.
		@param format		The format explicitly used instead of a format
			pattern and the default format; may be null.
	*/
	
	protected FormatType(
		String name,
		String description,
		String specs,
		Locale locale,
		String pattern,
		Format format)
	{
		super(name, description, specs, locale);
		
		M_pattern = pattern;
		M_format = format;
	}
	
	//----------------------------------------------------------------------
	/**
		Creates the format to use for this type.

		@return The format for this type.
	*/
	
	protected abstract Format createFormat();
	
	//----------------------------------------------------------------------
	/**
		Compares this type to another object.

		@return <i>true</i> if the objects are identical, <i>false</i>
			if not.
	*/
	
	public boolean equals(Object object) {
		if(this == object) return true;
		if(!super.equals(object)) return false;
		if(!(object instanceof FormatType)) return false;
		
		FormatType that = (FormatType)object;
		if(!Compare.equals(this.M_pattern, that.M_pattern)) return false;
		return true;
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the format to use with this type. Either the format as intially
		set, or set by the pattern and locale.

		@return The format to use for this type.
	*/
	
	public Format getFormat() {
		return M_format;
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the format pattern used to generate the format for this value.

		@return The format pattern for this value.
	*/
	
	public String getPattern() {
		return M_pattern;
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the type specifications.

		@return <i>getPattern()</i> followed by <i>super.getSpecs</i> if
			any, both separated by ";", or an empty string if none.
	*/
	
	public String getSpecs() {
		String thisPattern = getPattern();
		String superSpecs = super.getSpecs();
		String thisSpecs;
		if(thisPattern != null && thisPattern.length() > 0) {
			if(superSpecs != null && superSpecs.length() > 0) {
				thisSpecs = thisPattern + ";" + superSpecs;
			}
			else {
				thisSpecs = thisPattern;
			}
		}
		else if(superSpecs != null && superSpecs.length() > 0) {
			thisSpecs = superSpecs;
		}
		else {
			thisSpecs = "";
		}
		return thisSpecs;
	}
	
	/**
		Returns the class used to store data values of this type.
		@return The Number class object.
	*/
	
	public Class getValueClass() {
		return Number.class;
	}
	
	//----------------------------------------------------------------------
	/**
		Returns the hash code of the object.

		@return The hash code of the object.
	*/
	
	public int hashCode() {
		return super.hashCode() + Compare.hashCode(M_pattern);
	}
	
	//----------------------------------------------------------------------
	/**
		Sets the format to use for this value.

		@param pattern	The format pattern used to generate the format for value;
			may be null.
		@param locale	The locale; may be null if the current locale should
			be used.
	*/
	
	public void setFormat(String pattern, Locale locale) {
		
		// Set the locale.
		
		super.setLocale(locale);
		
		// Set the format.
		
		M_pattern = pattern;
		M_format = createFormat();
	}
	
	//----------------------------------------------------------------------
	/**
		Sets the format to use for this value.

		@param format	The format to use.
	*/
	
	public void setFormat(Format format) {
		M_format = format;
	}
	
	//----------------------------------------------------------------------
	/**
		Sets the locale for this type.

		@param locale	The new locale for this type.
	*/
	
	public void setLocale(Locale locale) {
		
		// Set the locale.
		
		super.setLocale(locale);
		
		// Set the format.
		
		M_format = createFormat();
	}
	
	//----------------------------------------------------------------------
	/**
		Sets the format pattern used to create the format for this value.

		@param pattern	The format pattern used to generate the format for value; maybe null.
	*/
	
	public void setPattern(String pattern) {
		
		// Set the pattern.
		
		M_pattern = pattern;
		
		// Set the format.
		
		M_format = createFormat();
		
	}
	
	//----------------------------------------------------------------------
	/**
		Sets the type specifications.

		@param specs	A textual locale and/or pattern specification; may be
			null.
	*/
	
	public void setSpecs(String specs) {
		if(specs == null || specs.length() == 0) {
			setFormat(null, null);
		}
		else {
			
			// First check for pattern;locale syntax.
			
			String pattern, locale;
			int semicolonPos = specs.indexOf(";");
			if(semicolonPos >= 0) {
				pattern = specs.substring(0, semicolonPos);
				locale = specs.substring(semicolonPos + 1);
			}
			else {
				pattern = specs;
				locale = null;
			}
			
			// Try using pattern as pattern and locale as locale.
			
			if(locale != null) {
				try {
					setFormat(pattern, LocaleParser.createLocale(locale));
				}
				catch(InvalidParameterException x) {
					
					// Try pattern as locale and locale as pattern.
					
					try {
						setFormat(locale, LocaleParser.createLocale(pattern));
					}
					catch(InvalidParameterException y) {
						
						// Give up.
						
						System.err.println(
							"FormatType:setSpecs:Invalid spesification " +
							"(ignored):Expected 'pattern;locale' but got '"
							+ specs + "':" + Strings.toString(x));
						setFormat(null, null);
					}
					
				}
			}
			
			// Try pattern as locale and use default for pattern.
			
			else {
				try {
					setFormat(null, LocaleParser.createLocale(pattern));
				}
				catch(InvalidParameterException x) {
					
					// Try pattern as pattern and use default for locale.
					
					setFormat(pattern, null);
				}
			}
		}
	}
	
}
