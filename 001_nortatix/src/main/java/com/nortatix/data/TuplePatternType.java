/*
 * Extends a tuple type with a list of pattern types that can fill positions of another tuple type
 * that this type's named elements don't cover. getTypeIndexMap builds an index array in two parts:
 * where each own element sits in the target type, then which pattern matches each remaining target
 * position. create takes such an array and returns a new TupleType made of the named elements
 * followed by a copy of each matched pattern. It also rewrites the array in place to record where
 * those added elements come from.
 */
package com.nortatix.data;

import com.nortatix.core.Dupable;
import com.nortatix.core.IndexLabel;
import com.nortatix.core.StringLabel;

import java.text.Format;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class TuplePatternType extends TupleType {
    private Type[] M_patterns;


    /**
     * Each non-null pattern type is duplicated, so the copy does not share patterns with the
     * source.
     */
    public TuplePatternType(TuplePatternType type) {
	super(type);
	M_patterns = new Type[type.M_patterns.length];
	for (int i=0; i<M_patterns.length; i++) {
	    M_patterns[i] = type.M_patterns[i] != null ? (Type)type.M_patterns[i].dup() : null;   
	}
    }


    /**
     * Pattern slots start out null until setPattern fills them.
     */
    public TuplePatternType(String name,
                            int size,
                            int patternCount) {
        super(name, size);
        M_patterns = new Type[patternCount];
    }


    protected TuplePatternType(String  name,
                               String  basetype,
                               Locale  locale,
                               String  mask,
                               Format  format,
                               StringLabel[] ids,
                               Map     labels,
                               Type[] patterns) {
        super(name, basetype, locale, mask, format, ids, labels);
	// The given array is stored as is, not copied.
	M_patterns = patterns;
    }

    
    /**
     * Entries before getSize() are kept as they are. From index getSize() on, a value of 0 or more
     * picks a pattern to append. Example: size 2 with indices [0,2,-1,0,-1] appends pattern 0 as
     * element 2 and rewrites the array to [0,2,1,-1,-1]. Writes to index size+cnt are always at or
     * before the index being read, so unread entries are never overwritten.
     */
    public TupleType create (int[] indices) {
	int size = getSize();
	int pcnt = 0;
	for (int i=size; i<indices.length; i++) {
	    if (indices[i] >= 0) {
		pcnt ++;
	    }
	}
	int nsize = size + pcnt;
	TupleType res = new TupleType(getName(), nsize);
	for (Map.Entry entry : (Set<Map.Entry>)M_ids.entrySet()) {
	    IndexLabel  label  = (IndexLabel)entry.getValue();
	    res.setType(label.getIndex(), (String)entry.getKey(), (Type)label.getObject());
	}
	int cnt = 0;
	for (int i=size; i<indices.length; i++) {
	    if (indices[i] >= 0) {
		Type type = M_patterns[indices[i]];
		res.setType(size + cnt, type.getName() + cnt, (Type)type.dup());
		indices[size + cnt] = i - size;
		cnt ++;
	    }
	}
	for (int i=nsize; i<indices.length; i++) {
	    indices[i] = -1;
	}
	return res;
    }


    public com.nortatix.core.Dupable dup() {
	return new TuplePatternType(this);
    }


    public Type getPatternType(int index) {
	return M_patterns[index];
    }


    /**
     * Superclass specs followed by the pattern names in parentheses, with "null" for empty slots.
     */
    public String getSpecs() {
	StringBuffer buff = new StringBuffer(super.getSpecs());
	buff.append("(");
	if (M_patterns.length > 0) {
	    buff.append((M_patterns[0] != null) ? M_patterns[0].toString() : "null");
	    for (int i=1; i<M_patterns.length; i++) {
		buff.append(" ");
		buff.append((M_patterns[i] != null) ? M_patterns[i].toString() : "null");
	    }
	}
	buff.append(")");
	return buff.toString();
    }

    /**
     * @param type TupleType to be compared with another instance.
     * @return Returns an array which says where are stored the elements of this type with respct to destination type passed as argument. The returned array might contains negative values to indicate that no corresponding type was found at specified index in the destination type.
     */
    public int[] getTypeIndexMap(TupleType type) {
	int size = getSize();
	int typeSize = type.getSize();
	int[] indexMap = new int[size + typeSize];
	boolean occupied[] = new boolean[typeSize];
	for (int i=0; i<size; i++) {
	    Type t0 = getType(i);
	    if (t0 != null) {
		try {
		    indexMap[i] = type.getTypeIndex(t0.getName(), occupied);
		} catch (NoSuchTypeException tnfex) {
		    indexMap[i] = -1;
		}
	    } else {
		indexMap[i] = -1;
	    }
	}
        // Each target position left unoccupied takes the first pattern whose name equals its
        // element name. Setting j to the array length stops the search at that first match.
        for (int i=0; i<typeSize; i++) {
	    int index = -1;
	    if (!occupied[i]) {
		Type t0 = type.getType(i);
		if (t0 != null) {
		    String name0 = t0.getName();
		    if (name0 != null) {
			for (int j=0; j<M_patterns.length; j++) {
			    Type pat = M_patterns[j];
			    if (pat != null) {
				String pname = pat.getName();
				if (pname != null && pname.equals(name0)) {
				    index = j;
				    j = M_patterns.length;
				} 
			    } 
			} 
		    }
		} 
	    } 
	    indexMap[i + size] = index;
	}
	return indexMap;
    }


    public void setPattern(int index, Type pat) {
	M_patterns[index] = pat;
    }

}
