package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.LocaleParser;

import java.text.Format;
import java.util.Locale;

/**
 * FormatType is an abstract type superclass for localized formats.
 * Subclasses implement LocaleType with a definite set of output/input formats.
 * <p>See also:
 *   {@link Format}
 */
public abstract class FormatType extends LocaleType {
  //--------------------------------------------------
  //                                   C L A S S   I N I T
  //--------------------------------------------------

  static {
    try {
      CLASS = Class.forName("java.lang.Number");
    }
    catch (ClassNotFoundException e) {
      throw new Error("FormatType:<init>:ClassNotFound:" + e.getMessage());
    }
  }

  protected Format M_format;
  protected String M_pattern;

  //--------------------------------------------------
  //                                 C o n s t r u c t o r s
  //--------------------------------------------------

  /**
   * Constructs a copy of the specified locale and format.
   */
  protected FormatType(FormatType that) {
    super(that);
    M_format =
      that.M_format != null ? (Format) that.M_format.clone(): null;
    M_pattern = that.M_pattern;
  }

  /**
   * Constructs a default input/output with the preassigned format.
   * 
   * @param  tag    the internal type of my implementation.
   * @param  specs  a specification string,see <code>NumberType</code>.
   * @param  format a number format.
   * 
   * @see java.sql.Types
   */
  protected FormatType(
    String tag, String specs, Locale locale, String pattern, Format format) {
    super(tag, specs, locale);
    M_pattern = pattern;
    M_format = format;
  }

  //--------------------------------------------------
  //                                         M e t h o d s
  //--------------------------------------------------

  /**
   * Creates a default format for this locale.
   */
  protected abstract Format createFormat();

  /**
   * Returns true if locale and format pattern compatible.
   */
  public boolean equals(Object that) {
    if (this == that) return true;
    if (!super.equals(that)) return false;
    if (!(that instanceof FormatType)) return false;
    FormatType type = (FormatType) that;
    return Compare.equals(M_pattern, type.M_pattern);
  }

  /**
   *  Returns text formating and parsing object to this type.
   */
  public Format getFormat() {
    return M_format;
  }

  /**
   * Returns format pattern.
   */
  public String getPattern() {
    return M_pattern;
  }

  /**
   * Returns specs describing this type: locale specs and pattern.
   */
  public String getSpecs() {
    String specs = super.getSpecs();
    String pattern;
    if (M_pattern != null) {
      pattern = getPattern();
      if (specs != null && specs.length() > 0) {
        pattern = specs + ";" + pattern;
      }
    } else {
      pattern = specs;
    }
    return pattern;
  }

  /**
   * Returns the hash code of this type.
   */
  public int hashCode() {
    return super.hashCode() + Compare.hashCode(M_pattern);
  }

  /**
   * Sets a formating and parsing object to this type.
   */
  public void setFormat(Format format) {
    M_format = format;
  }

  /**
   * Sets a format with the specified locale and pattern.
   */
  public void setFormat(Locale locale, String pattern) {
    super.setLocale(locale);
    M_pattern = pattern;
    M_format = createFormat();
  }

  /**
   * Sets a new locale for this format.
   */
  public void setLocale(Locale locale) {
    super.setLocale(locale);
    M_format = createFormat();
  }

  /**
   * Sets the format pattern.
   */
  public void setPattern(String pattern) {
    M_pattern = pattern;
    M_format = createFormat();
  }

  /**
   * Sets this format with the specified specs: locale and pattern.
   * If the part before the first ';' can be parsed as a locale then
   * the rest is taken as the pattern; otherwise that part is taken
   * as the pattern; options:
   * [locale [';' pattern ...]]|pattern
   */
  public void setSpecs(String specs) {
    if (specs == null) setFormat(null, null);
    else {
      String code, pattern;
      int sepi = specs.indexOf(";");
      if (sepi >= 0) {
        code = specs.substring(0, sepi);
        pattern = specs.substring(sepi + 1);
      } else {
        code = specs;
        pattern = null;
      }
      try {
        setFormat(LocaleParser.createLocale(code), pattern);
      }
      catch (InvalidParameterException e) {
        // there is no locale but only a pattern, maybe
        setPattern(code);
      }
    }
  }
}
