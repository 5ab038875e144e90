package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.text.ChoiceFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Locale;

/**
Choice data type, this class is based on the
<code>java.text.ChoiceFormat</code> class.

@see Format
@see NumberFormat
@see ChoiceFormat
*/
public class ChoiceType extends DoubleType {

/** Type name*/
public final static String TYPENAME = "CHOICE";

/**
Creates a new type with no value specified.
*/
// Constructors
public ChoiceType() {
    super(TYPENAME, null, null);
}

/**
Creates a new choice type from the specified type.<p>

This constructor is provided for <i>clone like</i> features.  The behavior
is similar to that provided by <code>Dupable</code>, but the related
values are not cloned because they can not be modified.

@param    t     Type to duplicate, or <code>null</code> if none
@see    #dup
*/
public ChoiceType(ChoiceType t) {
    super(t);
}

/**
Creates a type with specific data format.

@param  patt   Data format
*/
public ChoiceType(String patt) {
    this(patt, null, null);
}

/**
Creates a type with specific data format.

@param  patt   Data format
@param  defv   Default value
@param  specs  Data specifications
*/
public ChoiceType(String patt, String defv, String specs) {
    super(TYPENAME, patt, defv, null, null, null);
    setSpecs(specs);
}

/**
Internal constructor.<p>

@param  tname  Type name
@param  defv   Default value specifications
@param  pattern Data pattern
@param  msgs   Locale
@param  msgp   Message pattern
@param  format Format
*/
protected ChoiceType(String tname, String pattern, String defv, 
Locale msgs, String msgp, Format format) {
    super(tname, pattern, defv, msgs, msgp, format);
}

/**
Creates a new type using the given formatting information

@param  pattern Pattern for type
@param  defv    Default value or <code>null</code> if none
@param  msgs    Locale, or <code>null</code> if none
@param  msgp    Message pattern, or <code>null</code> if none
@param  format  Format object, or <code>null</code> if none
*/
public ChoiceType(String patt, String defv, Locale msgs, String msgp, 
Format format) {
    this(TYPENAME, patt, defv, msgs, msgp, format);
}

/**
Duplicates this object.<p>

@return   New instance of this object.
@see    #ChoiceType(ChoiceType)
*/
public Dupable dup() {
    return new ChoiceType(this);
}

/**
Returns compatibility between this type and given class.<p>

@param   c      Class to test
@return         Compatibility value, in range [ 0.0, 1.0 ]
*/
public float getCompatibility(Class c) {
    if ( getValueClass().isAssignableFrom(c) )
        return 0.75f;
    else
        return 0.0f;
}

/**
Returns data value specifications.

@return Data specifications, <code>null</code> if none
*/
public String getSpecs() {
    return ( M_format != null ) ? ((ChoiceFormat) M_format).toPattern() : null;
}

/**
Sets data value specifications.<p>

@param  v Data specifications
*/
public void setSpecs(String v) {
    M_format = ( v != null && v.length() != 0 ) ? new ChoiceFormat(v) : null;
}

/**
Updates the internal format information.
*/
private void updateformat() {
    if ( M_pattern != null )
        M_format = new ChoiceFormat(M_pattern);
    else
        M_format = NumberFormat.getInstance();
}

}
