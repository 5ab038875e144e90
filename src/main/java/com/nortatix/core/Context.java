package com.nortatix.core;

import java.net.URL;
import java.util.Locale;

/**
 * A context holding a URL, a namespace and a locale.
 */

public
class Context implements Dupable
{
// Properties

private URL M_url;
private String M_namespace;
private Locale M_locale;

// Constructors

/**
 * Create an empty context.
 */

public
Context()
{
}

/**
 * Copy contents of <code>context</code>.
 */

public
Context(Context context)
{
    M_url = context.M_url;
    M_namespace = context.M_namespace;
    M_locale = context.M_locale;
}

/**
 * Set fields.
 **/

public
Context(URL url, String namespace, Locale locale)
{
    M_url = url;
    M_namespace = namespace;
    M_locale = locale;
}

// Dupable

/**
 * Return a Dupd instance of this object.
 **/

public
Dupable dup()
{
    return new Context(this);
}

// New Methods

/**
 * Return <code>M_locale</code>.
 */

public
Locale getLocale()
{
    return M_locale;
}

/**
 * Return <code>M_namespace</code>.
 **/

public
String getNamespace()
{
    return M_namespace;
}

/**
 * Return <code>M_url</code>.
 */

public
URL getURL()
{
    return M_url;
}

/**
 * Set <code>M_locale</code> to <code>locale</code>.
 */

public
Context setLocale(Locale locale)
{
    M_locale = locale;

    return this;
}

/**
 * Set <code>M_namespace</code> to <code>namespace</code>.
 */

public
Context setNamespace(String namespace)
{
    M_namespace = namespace;

    return this;
}

/**
 * Set <code>M_url</code> to <code>url</code>.
 */

public
Context setURL(URL url)
{
    M_url = url;

    return this;
}

}
