/*
 * Holds a fixed-length row of DataValue elements typed by a TupleType, and applies arithmetic,
 * rounding, interpolation and comparison element by element. A null element means "no value": add,
 * max and min take the other side's element, sub negates it, and ceil, floor, interpolate and unit
 * leave it null. Results are always fresh tuples of this tuple's type. Elements stored through
 * setValue(int, DataValue) are converted to the element type declared at that index, while add,
 * sub, max and min write their results directly without that conversion.
 */
package com.nortatix.data;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Format;
import java.text.ParsePosition;

public class TupleData extends VoidValue {
    /**
     * Default type shared by every tuple built with the no-argument constructor.
     */
    private static TupleType TYPE = new TupleType("Tuple");
    /**
     * Element storage; its length is fixed when the tuple is built and is used as the tuple size
     * by getSize, equals and the element-wise operations.
     */
    private DataValue[] M_values;


    public TupleData() {
	super(TYPE); 
	M_values = new DataValue[0];
    }


    /**
     * When deep is false the new tuple shares the same element objects; when true each non-null
     * element is duplicated through dup.
     */
    public TupleData(TupleData tupleData,
		     boolean deep) {
	super(tupleData, deep); 
	M_values = new DataValue[tupleData.M_values.length];
	for (int i = 0; i < M_values.length; i++) {
	    DataValue dv = tupleData.M_values[i];
	    M_values[i] = (dv != null && deep) ? (DataValue)dv.dup() : dv;
	}
    }


    public TupleData(TupleType type) {
	super(type); M_values = new DataValue[type.getSize()];
    }


    public TupleData(TupleType type, 
		     String text, 
		     ParsePosition position) throws InvalidDataException {
	// The array is allocated here only if it is still null after the super constructor runs. The
	// elements are then parsed from text starting at the given position.
	super(type);
	if (M_values == null) {
	    M_values = new DataValue[type.getSize()];
	}
	setValue(text, position);
    }


    /**
     * Element i is read from column i+1, because JDBC result set columns are numbered from 1.
     */
    public TupleData(ResultSet rs, TupleType type) throws InvalidDataException, java.sql.SQLException {
	super(type);
	M_values = new DataValue[type.getSize()];
	for (int i=0; i<M_values.length; i++) {
	    M_values[i] = type.toData(rs, i+1);
	}
    }



    /**
     * Both tuples must have the same length. Example: (1, null) + (2, 5) gives (3, 5), where the 5
     * is the same object as in the argument, not a copy.
     */
    public DataValue add(DataValue data) throws InvalidDataException {
	if (!(data instanceof TupleData)) {
	    throw new InvalidDataException("TupleData:add:'" + data + "' is not a tuple");
	}
	DataValue[] rvalues = ((TupleData)data).M_values;
	if (M_values.length != rvalues.length) {
	    throw new InvalidDataException("TupleData:add:'" + this + "' and '" + rvalues + "' have different number of elements");
	}
	TupleData res = new TupleData((TupleType)getType());
	if (M_values != null) {
	    for (int i = 0; i < M_values.length; i++) {
		if (M_values[i] == null) {
		    res.M_values[i] = rvalues[i];
		}
		else if (rvalues[i] == null) {
		    res.M_values[i] = M_values[i];
		}
		else {
		    res.M_values[i] = M_values[i].add(rvalues[i]);
		}
	    }
	}
	return res;
    }



    /**
     * precision must be a TupleData whose element i is the precision for element i. Any failure,
     * including a wrong argument class, is rethrown as an Error rather than a checked exception.
     */
    public DataValue ceil (DataValue precision) {
	try {
	    DataValue[] pvalues = ((TupleData)precision).M_values;
	    TupleData res = new TupleData((TupleType)getType());
	    for (int i=0; i<M_values.length; i++) {
		if (M_values[i] != null) {
		    res.setValue(i, M_values[i].ceil(pvalues[i]));
		} 
	    }
	    return res;
	}
	catch (Exception ex) {
	    throw new Error("TupleData:ceil:Ceiling '" + this + "' with precision '" + precision + "' failed:" + ex.getMessage());
        }
    }

    /**
     * Orders tuples lexicographically, with a null element sorting before any value. Example: (1,
     * null) against (1, 2) returns -1 at the second element. Tuples whose types differ are
     * rejected with ClassCastException.
     */
    public int compareTo(Object object) {
	TupleData other = (TupleData)object;
	Type type = getType();
	Type otherType = other.getType();
	if (!type.equals(otherType)) {
	    throw new ClassCastException("TupleData:compareTo:" +
                                         "Can't compare tuple values of different type:" +
                                         type + " != " + otherType);
	}
	for (int i=0; i<M_values.length; i++) {
	    Comparable dv1, dv2;
	    dv1 = getValue(i);
	    dv2 = other.getValue(i);
	    if (dv1 == null) {
		if (dv2 != null) {
		    return -1;
		}
	    }
	    else if (dv2 == null) {
		if (dv1 != null) {
		    return 1;
		}
	    }
	    else {
		int r = dv1.compareTo(dv2);
		if (r != 0) { 
		    return r; 
		}
	    }
	}
	return 0;
    }


    /**
     * Returns the parameter of the first non-null element relative to the matching start and end
     * elements. Every later non-null element must give the same parameter, or a conflict is
     * raised. An all-null tuple returns 0.
     */
    public double deinterpolate(DataValue start, DataValue end) throws InvalidDataException {
	try {
	    DataValue[] startValues = ((TupleData)start).M_values;
	    DataValue[] endValues = ((TupleData)end).M_values;
	    for (int i=0; i<M_values.length; i++) {
		if (M_values[i] != null) {
		    double par = M_values[i].deinterpolate(startValues[i], endValues[i]);
		    // The scan continues from the same index, so the first element is computed again and
		    // always agrees with itself.
		    for (; i<M_values.length; i++) {
			if (M_values[i] != null) {
			    double newpar = M_values[i].deinterpolate(startValues[i], endValues[i]);
			    if (par != newpar) {
				throw new DeinterpolationException("TupleData:deinterpolate:Value conflict:'" + par + "' != '" + newpar + "' when deinterpolating '" + this + "' against range [" + start + "," + end + "]");
			    }
			}
		    }
		    return par;
		}
	    }
	}
	catch (Exception ex) {
	    // Every failure, including a value conflict or a non-tuple range, reaches the caller as an
	    // InvalidDataException that carries the original message.
	    throw new InvalidDataException("TupleData:deinterpolate:Deinterpolation of '" + this + "' with respect to range [" + start + "," + end + "] failed:" + ex.getMessage());
        }
	return 0;
    }


    public Dupable dup() {
	return new TupleData(this, true );
    }


    /**
     * Equality needs the superclass check, the same length and pairwise Compare.equals on every
     * element.
     */
    public boolean equals(Object anObject) {
	if (this == anObject) return true;
	if (super.equals(anObject) && anObject instanceof TupleData) {
	    TupleData b = (TupleData)anObject;
	    if (M_values.length != b.M_values.length) { 
		// Weak type check
		return false;
	    }
	    for (int i = 0; i < M_values.length; i++) {
		Comparable dv1, dv2;
		dv1 = getValue(i);
		dv2 = b.getValue(i);
		if (!Compare.equals(dv1, dv2)) { 
		    return false;
		}
	    }
	    return true;
	}
	return false;
    }



    public DataValue floor (DataValue precision) {
	try {
	    DataValue[] pvalues = ((TupleData)precision).M_values;
	    TupleData res = new TupleData((TupleType)getType());
	    for (int i=0; i<M_values.length; i++) {
		if (M_values[i] != null) {
		    res.setValue(i, M_values[i].floor(pvalues[i]));
		} 
	    }
	    return res;
	}
	catch (Exception ex) {
	    throw new Error("TupleData:floor:Flooring '" + this + "' with precision '" + precision + "' failed:" + ex.getMessage());
        }
    }

    /**
     * Number of element slots, counting null ones.
     */
    public int getSize() { 
	return M_values.length; 
    }

    /**
     * Builds the element specs in parentheses separated by single spaces, for example "(a) (b)".
     */
    public String getSpecs() { 
	StringBuffer buff = new StringBuffer();
	if (M_values.length > 0) {
	    buff.append("(" + M_values[0].getSpecs() + ")");
	    for (int i=1; i<M_values.length; i++) {
		buff.append(" (" + M_values[i].getSpecs() + ")");
	    }
	}
	return buff.toString(); 
    }

    /**
     * An out-of-range index returns null instead of throwing.
     */
    public DataValue getValue(int index) {
	try {
	    return M_values[index];
	}
	catch (Exception ex) {
	    return null;
	}
    }

    /**
     * When type is given, the element is converted to it. Any conversion failure or bad index
     * gives null.
     */
    public DataValue getValue(int index, 
			      Type  type) {
        try {
	    return (type != null) ? type.toData((DataValue)M_values[index]) : M_values[index];
	}
	catch (Exception ex) {
	    return null;
	}
    }


    /**
     * Element hashes are summed, so the result does not depend on element order; for example (a,
     * b) and (b, a) hash alike.
     */
    public int hashCode() {
	int r = 0;
	for (int i=0; i<M_values.length; i++) {
	    r += Compare.hashCode(M_values[i]);
	}
	return super.hashCode() + r;
    }

    /**
     * This tuple is the start of the range and end supplies the matching end elements. Null start
     * elements stay null in the result.
     */
    public DataValue interpolate(double par,
				 DataValue end) throws InvalidDataException {
	try {
	    DataValue[] startValues = M_values;
	    DataValue[] endValues = ((TupleData)end).M_values;
	    TupleData res = new TupleData((TupleType)getType());
	    for (int i=0; i<startValues.length; i++) {
		if (startValues[i] != null) {
		    res.setValue(i, startValues[i].interpolate(par, 
							       endValues[i])); 
		}
	    }
	    return res;
	}
	catch (Exception ex) {
	    throw new InvalidDataException("TupleData:interpolate:Interpolation of '" + par + "' with respect to range [" + this + "," + end + "] failed:" + ex.getMessage());
        }
    }

    public boolean isNumber(int index) {
	return ((TupleType)M_type).isNumber(index);
    }

    /**
     * Same null handling and length check as add, keeping the larger of each pair of non-null
     * elements.
     */
    public DataValue max(DataValue data) throws InvalidDataException {
	if (!(data instanceof TupleData)) {
	    throw new InvalidDataException("TupleData:max:'" + data + "' is not a tuple");
	}
	DataValue[] rvalues = ((TupleData)data).M_values;
	if (M_values.length != rvalues.length) {
	    throw new InvalidDataException("TupleData:max:'" + this + "' and '" + rvalues + "' have different number of elements");
	}
	TupleData res = new TupleData((TupleType)getType());
	if (M_values != null) {
	    for (int i = 0; i < M_values.length; i++) {
		if (M_values[i] == null) {
		    res.M_values[i] = rvalues[i];
		}
		else if (rvalues[i] == null) {
		    res.M_values[i] = M_values[i];
		}
		else {
		    res.M_values[i] = M_values[i].max(rvalues[i]);
		}
	    }
	}
	return res;
    }

    /**
     * Same null handling and length check as add, keeping the smaller of each pair of non-null
     * elements.
     */
    public DataValue min(DataValue data) throws InvalidDataException {
	if (!(data instanceof TupleData)) {
	    throw new InvalidDataException("TupleData:min:'" + data + "' is not a tuple");
	}
	DataValue[] rvalues = ((TupleData)data).M_values;
	if (M_values.length != rvalues.length) {
	    throw new InvalidDataException("TupleData:min:'" + this + "' and '" + rvalues + "' have different number of elements");
	}
	TupleData res = new TupleData((TupleType)getType());
	if (M_values != null) {
	    for (int i = 0; i < M_values.length; i++) {
		if (M_values[i] == null) {
		    res.M_values[i] = rvalues[i];
		}
		else if (rvalues[i] == null) {
		    res.M_values[i] = M_values[i];
		}
		else {
		    res.M_values[i] = M_values[i].min(rvalues[i]);
		}
	    }
	}
	return res;
    }


    /**
     * A non-null value whose type differs from the type declared at this index is converted first.
     * The stored element therefore always carries the declared type.
     */
    public void setValue(int index, DataValue data) throws InvalidDataException {
	if (data != null) {
	    // Normalize type
	    Type type = ((TupleType)M_type).getType(index);
	    if (type != null && !type.equals(data.getType())) {
		data = type.toData(data);
	    }
	}
	M_values[index] = data;
    }

    /**
     * All elements read from one shared ParsePosition in order, so each parse starts where the
     * previous one stopped. Null elements are created from their declared type.
     */
    public void setValue(String s, ParsePosition pos) throws InvalidDataException {
	if (pos == null) {
            pos = new ParsePosition(0);
        }
	// Try to delegate on each elements.
	// IMPLEMENTATION Problem:Tuple element with series, range, etc ... types will not work properly
	for (int i=0; i<M_values.length; i++) {
	    try {
		if (M_values[i] == null) {
		    M_values[i] = ((TupleType)M_type).getType(i).toData(s, pos);
		}
		else {
		    M_values[i].setValue(s, pos);
		}
	    }
	    catch (InvalidDataException ex) {
		// The element is left empty and the parsing error passed on.
		M_values[i] = null;
		throw ex;
	    }
	}
    }


    /**
     * A missing left element acts as the zero of the right element's type. Example: (null, 4) -
     * (3, null) gives (0-3, 4), that is (-3, 4).
     */
    public DataValue sub(DataValue data) throws InvalidDataException {
	if (!(data instanceof TupleData)) {
	    throw new InvalidDataException("TupleData:sub:'" + data + "' is not a tuple");
	}
	DataValue[] rvalues = ((TupleData)data).M_values;
	if (M_values.length != rvalues.length) {
	    throw new InvalidDataException("TupleData:sub:'" + this + "' and '" + rvalues + "' have different number of elements");
	}
	TupleData res = new TupleData((TupleType)getType());
	if (M_values != null) {
	    for (int i = 0; i < M_values.length; i++) {
		if (M_values[i] == null) {
		    if (rvalues[i] != null) {
			res.M_values[i] = rvalues[i].getType().zero().sub(rvalues[i]);
		    }
		    else {
			res.M_values[i] = null;
		    } 
		}
		else if (rvalues[i] == null) {
		    res.M_values[i] = M_values[i];
		}
		else {
		    res.M_values[i] = M_values[i].sub(rvalues[i]);
		}
	    }
	}
	return res;
    }
    
    /**
     * Without a type format, null elements print as empty slots, for example "(1,,3)".
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
	Format format = ((TupleType)getType()).getFormat();
	if (format != null) {
	    format.format(M_values, buffer, null);
	}
	else {
	    buffer.append("(");
	    if (M_values.length > 0) {
		if (M_values[0] != null) {
		    buffer.append(M_values[0]);
		}
		for (int i=1; i<M_values.length; i++) {
		    buffer.append(",");
		    if (M_values[i] != null) {
			buffer.append(M_values[i]);
		    }
		}
	    }
	    buffer.append(")");
	}
        return buffer.toString();
    }


    /**
     * With a null resolution, each element uses itself as its own resolution. Failures print a
     * stack trace and are rethrown as an Error.
     */
    public DataValue unit (DataValue resolution) {
	try {
	    DataValue[] rvalues = M_values;
	    DataValue[] eres = (resolution != null) ? ((TupleData)resolution).M_values : M_values;
	    TupleData res = new TupleData((TupleType)getType());
	    for (int i=0; i<rvalues.length; i++) {
		if (rvalues[i] != null) {
		    res.setValue(i, rvalues[i].unit(eres[i]));
		} 
	    }
	    return res;
	}
	catch (Exception ex) {
	    ex.printStackTrace();
	    throw new Error("TupleData:unit:Unit computing for range [" + this + "," + resolution + "] failed:" + ex.getMessage());
        }
    }

}
