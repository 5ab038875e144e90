package com.nortatix.graphics;

import com.nortatix.core.Annotated;

import java.awt.Paint;

/**
 A Paint that carries an address and a description.
*/
public interface AnnotatedPaint extends Paint, Annotated
{
}
