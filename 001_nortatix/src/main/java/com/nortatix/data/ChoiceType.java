package com.nortatix.data;

import com.nortatix.core.Dupable;

import java.text.ChoiceFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * ChoiceType is used to define choices based on double limits<BR>
 * It follows java.text.ChoiceFormat definition.<BR>
 * 1.the first value must always be the smallest, smaller values will be
 * mapped to the first limit.<BR>
 * 2.the pattern is ``x#string'', where
 * x is a double expression and string is a value
 * corresponding to limits greater than or equal to x and less than the
 * next x value.<BR>
 * 3.cardinalities of both arrays must be equal.
 *
 * @see java.text.ChoiceFormat
 * @see com.nortatix.data.DoubleType
 */

public class ChoiceType extends DoubleType {
	/**
	 * This string identifies a choice type.
	 */
	public static final String TAG = "CHOICE";


	public ChoiceType(ChoiceType t) {
		super(t);
	}


	public ChoiceType(String hdr, String pattern) {
		super(TAG, hdr, null, null, null);
		doSetSpecs(pattern);
	}


	protected ChoiceType(String tag, String hdr, Locale l, String specs, Format f) {
		super(tag, hdr, l, specs, f);
	}


	public ChoiceType(String hdr, ChoiceFormat cf) {
		super(TAG, hdr, null, null, cf);
		M_format = cf;
	}


	/**
	 * given an array of limits and display values builds a choiceType.
	 */
	public ChoiceType(String hdr, double[] limits, String[] line) {
		super(TAG, hdr, null, null, null);
        M_format = new ChoiceFormat(limits, line);
    }



	public void doSetSpecs(String pattern) {
		M_format = (pattern == null || pattern.length()==0? null:
					new ChoiceFormat(pattern));
	}


	/**
	 * Returns a duplicate of this Dupable object.
	 *
	 */
	@Override public Dupable dup() {
		return new ChoiceType(this);
	}


	/**
	 * Returns the compatibility between this type and the class given as an
	 * argument.
	 * The result value is between 0 and 1, with 1 meaning perfect compatibility
	 * and 0 perfect incompatibility.
	 *
	 * @param cls a Class.
	 */
	@Override public float getCompatibility(Class cls) {
        return getValueClass().isAssignableFrom(cls)? 0.75f: 0;
 	}



    /**
	 * returns the ChoiceFormat pattern describing the mapping, or null.
	 */
	@Override public String getSpecs() {
		return M_format != null? ((ChoiceFormat)M_format).toPattern(): null;
	}


	/**
	 * sets the mapping from a ChoiceFormat pattern.
	 */
	public void setSpecs(String pattern) {
		doSetSpecs(pattern);
	}


    /**
     * updates the format from the current pattern
     */
	private void updateformat() {
		if (M_pattern != null)
			M_format = new ChoiceFormat(M_pattern);
		else
			M_format = NumberFormat.getInstance();
    }
}
