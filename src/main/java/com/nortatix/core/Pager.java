package com.nortatix.core;

/**
 * This is the interface for all classes that can emit
 * all or part of a site.
 */

public
interface Pager
{
/**
 * Return the target of this pager.
 */

public abstract
String getTarget();

/**
 * Set the target for this instance together with
 * the begin, end and maximum positions.
 */

public abstract
void setTarget(String target, int begin, int end, int max);
}
