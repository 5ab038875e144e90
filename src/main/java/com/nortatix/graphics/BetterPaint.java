package com.nortatix.graphics;

import java.awt.Paint;

/**
* A Paint that can give a brighter, a darker and a next paint.
*/
public interface BetterPaint extends Paint
{
/**
* Return a brighter paint than this one.
* @return the new paint.
*/
public Paint brighterPaint();

/**
* Return a darker paint than this one.
* @return the new paint.
*/
public Paint darkerPaint();

/**
* Return the next paint of chain of paints.
* @return the next paint.
*/
public Paint next();
}
