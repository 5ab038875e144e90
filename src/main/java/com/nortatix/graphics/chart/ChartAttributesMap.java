/*
 * Maps keys to ChartAttributes and remembers one of them as the defaults. The first
 * ChartAttributes put into an empty-defaults map becomes that defaults entry. Values of any other
 * type are dropped by put.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Dupable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChartAttributesMap extends HashMap implements Dupable {

    private ChartAttributes defaults;

    public ChartAttributesMap() {
	super();
    }

    /**
     * With bdeep, the defaults and every value are duplicated via dup(); otherwise defaults and
     * values are shared by reference. In the deep case, when the source has no defaults, the first
     * duplicated value put becomes the defaults.
     */
    public ChartAttributesMap(ChartAttributesMap chattr, boolean bdeep) {
	super();
	if (bdeep) {
	    if (chattr.defaults != null) {
		defaults = (ChartAttributes) chattr.defaults.dup();
	    }
	    Iterator it = chattr.entrySet().iterator();
	    while (it.hasNext()) {
		Map.Entry me = (Map.Entry) it.next();
		put(me.getKey(), ((Dupable) me.getValue()).dup());
	    }
	}
	else {
	    defaults = chattr.defaults;
	    putAll(chattr);
	}
    }

    public Object clone() {
	return new ChartAttributesMap(this, false);
    }

    public Dupable dup() {
	return new ChartAttributesMap(this, true);
    }

    public ChartAttributes getDefaults() {
	return defaults;
    }

    public Object put(Object key, Object value) {
	Object res;

	res = null;
	// A value that is not a ChartAttributes is ignored and null is returned. A null key stores
	// nothing but can still set the defaults.
	if ((value instanceof ChartAttributes)) {
	    if (key != null) {
		res = super.put(key, value);
	    }
	    if (defaults == null) {
		defaults = (ChartAttributes) value;
	    }
	}
	return res;
    }

    public void putAll(Map cv) {
	Iterator it;

	it = cv.entrySet().iterator();
	if ((cv instanceof ChartAttributesMap) && (defaults == null)) {
	    defaults = ((ChartAttributesMap) cv).defaults;
	}
	while (it.hasNext()) {
	    Map.Entry me = (Map.Entry) it.next();
	    put(me.getKey(), me.getValue());
	}
    }

    public String toString() {
	StringBuffer rb;
	Iterator i;
	Object an;

	rb = new StringBuffer();
	if (defaults != null) {
	    rb.append(defaults.toString());
	    rb.append("\n");
	}
	for (i = values().iterator(); i.hasNext();) {
	    an = i.next();
	    // Identity check: only a value that is the very same object as the defaults is skipped
	    // here, since the defaults were already written first.
	    if (an != defaults) {
		rb.append(an.toString());
		rb.append("\n");
	    }
	}
	return rb.toString();
    }
}
