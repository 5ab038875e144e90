/*
 * Holds one chart channel's id, name, cumulative and hidden flags and render attributes, with an
 * optional defaults instance to fall back on. The getters for id, name, cumulative and hidden
 * return the instance's own value when it is set. Otherwise they ask the defaults, which may ask
 * their own defaults in turn, so lookup runs down the chain until a non-null value is found or the
 * chain ends. The render attributes are not resolved this way. Instead, setDefaults and the full
 * constructor link this channel's render to the defaults' render.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Compare;
import com.nortatix.core.Dupable;
import com.nortatix.core.Strings;

import java.io.Serializable;

public class ChannelAttributes implements Dupable, Serializable {

    protected String M_id;
    protected String M_name;
    protected Boolean M_cumulative;
    protected Boolean M_hidden;
    protected PlotRenderAttributes M_render;
    /**
     * Fallback instance consulted by the getters for any field that is null here; it is shared by
     * reference, never copied.
     */
    protected ChannelAttributes M_defaults;

    public ChannelAttributes() {
	super();
    }

    /**
     * The defaults reference is shared with the source, but the render gets its own dup() result,
     * so changing the copy's render leaves the source's render alone.
     */
    public ChannelAttributes(ChannelAttributes attributes) {
	M_id = attributes.M_id;
	M_name = attributes.M_name;
	M_cumulative = attributes.M_cumulative;
	M_hidden = attributes.M_hidden;
	M_defaults = attributes.M_defaults;
	if ((attributes != null) && (attributes.M_render != null)) {
	    M_render = (PlotRenderAttributes) attributes.M_render.dup();
	}
    }

    public ChannelAttributes(String id, String name, PlotRenderAttributes render, Boolean cumulative, Boolean hidden) {
	this(id, name, render, cumulative, hidden, null);
    }

    public ChannelAttributes(String id, String name, PlotRenderAttributes render, Boolean cumulative, Boolean hidden,
	    ChannelAttributes defaults) {
	super();
	M_id = id;
	M_name = name;
	M_cumulative = cumulative;
	M_hidden = hidden;
	M_defaults = defaults;
	if (render != null) {
	    // The given render is not stored itself: a new PlotRenderAttributes is built from it plus
	    // the defaults' render, or null when there are no defaults.
	    M_render = new PlotRenderAttributes(render, (defaults != null ? defaults.getRender() : null));
	}
    }

    public com.nortatix.core.Dupable dup() {
	return new ChannelAttributes(this);
    }

    @Override
    public boolean equals(Object o) {
	if (!(o instanceof ChannelAttributes)) {
	    return false;
	}
	ChannelAttributes c = (ChannelAttributes) o;
	// Compares the raw fields, not resolved values, so two channels that resolve to the same name
	// through different defaults are unequal.
	return Compare.equals(M_id, c.M_id) && Compare.equals(M_name, c.M_name)
		&& Compare.equals(M_cumulative, c.M_cumulative) && Compare.equals(M_hidden, c.M_hidden)
		&& Compare.equals(M_render, c.M_render) && Compare.equals(M_defaults, c.M_defaults);
    }

    public Boolean getCumulative() {
	// Resolves through the defaults chain: if this and its defaults have null, but the defaults'
	// defaults hold TRUE, the result is TRUE; null only when no link sets it.
	return M_cumulative != null ? M_cumulative : M_defaults != null ? M_defaults.getCumulative() : null;
    }

    public ChannelAttributes getDefaults() {
	return M_defaults;
    }

    public Boolean getHidden() {
	return M_hidden != null ? M_hidden : M_defaults != null ? M_defaults.getHidden() : null;
    }

    public String getId() {
	return M_id != null ? M_id : M_defaults != null ? M_defaults.getId() : null;
    }

    public String getName() {
	return M_name != null ? M_name : M_defaults != null ? M_defaults.getName() : null;
    }

    public PlotRenderAttributes getRender() {
	return M_render;
    }

    /**
     * @return true if this channel or its defaults have an id
     */
    public boolean hasId() {
	return getId() != null;
    }

    public Boolean isCumulative() {
	Boolean res = M_cumulative;

	if ((res == null) && (M_defaults != null)) {
	    // Gives the same result as getCumulative, reached by recursion on isCumulative.
	    res = M_defaults.isCumulative();
	}
	return res;
    }

    public boolean isCumulativeDefault() {
	Boolean res = isCumulative();

	// An unresolved (null) flag reads as false.
	return res != null ? res.booleanValue() : false;
    }

    public Boolean isHidden() {
	Boolean res = M_hidden;

	if ((res == null) && (M_defaults != null)) {
	    res = M_defaults.isHidden();
	}
	return res;
    }

    public boolean isHiddenDefault() {
	Boolean res = isHidden();

	return res != null ? res.booleanValue() : false;
    }

    /**
     * @return true if this channel or its defaults have a name
     */
    public boolean isSeries() {
	return getName() != null;
    }

    public void setCumulative(Boolean cumulative) {
	M_cumulative = cumulative;
    }

    public void setCumulative(boolean cumulative) {
	M_cumulative = new Boolean(cumulative);
    }

    public void setDefaults(ChannelAttributes defaults) {
	// Keeps this channel's render linked to the new defaults' render so render lookups follow the
	// same chain. When the defaults carry a render, an empty render is created here if needed to
	// hold that link. When there is none, any existing link is cleared.
	M_defaults = defaults;
	if (M_defaults != null) {
	    PlotRenderAttributes defaultrender;

	    defaultrender = M_defaults.getRender();
	    if (defaultrender != null) {
		if (M_render == null) {
		    M_render = new PlotRenderAttributes();
		}
		M_render.setDefaults(defaultrender);
	    }
	    else if (M_render != null) {
		M_render.setDefaults(null);
	    }
	}
	else if (M_render != null) {
	    M_render.setDefaults(null);
	}
    }

    public void setHidden(Boolean hidden) {
	M_hidden = hidden;
    }

    public void setHidden(boolean hidden) {
	M_hidden = new Boolean(hidden);
    }

    public void setId(String id) {
	M_id = id;
    }

    public void setName(String name) {
	M_name = name;
    }

    public void setRender(PlotRenderAttributes render) {
	// Stored as is: unlike the full constructor and setDefaults, this does not link the render to
	// the defaults' render, so call setDefaults afterwards if that link is needed.
	M_render = render;
    }

    public String toString() {
	StringBuffer s;

	s = new StringBuffer();
	s.append("<rendering");
	// The id is written directly, so an unresolved id prints as the text null; the other resolved
	// values go through Strings.toXML.
	s.append(new StringBuffer().append(" id=\"").append(getId()).append("\"").toString());
	s.append(Strings.toXML("name", getName()));
	s.append(Strings.toXML("cumulative", getCumulative()));
	s.append(Strings.toXML("hidden", getHidden()));
	if (M_render != null) {
	    s.append(M_render.toString(0, null));
	    s.append(M_render.toString(1, "line"));
	}
	s.append("/>");
	return s.toString();
    }
}
