package com.nortatix.core;

/**
 * This is the interface for all classes that have a description plus
 * an address (which identifies the given instance with respect to its
 * siblings).
 **/

public
interface Annotated
{
// Abstract

/**
 * Return the unique key.
 **/

public
String getAddress();

/**
 * A natural language description.
 **/

public
String getDescription();

}
