package com.nortatix.graphics;

import com.nortatix.core.Annotated;

import java.awt.Shape;

/**
 A Shape that carries an address and a description.
*/
public interface AnnotatedShape extends Shape, Annotated
{
}
