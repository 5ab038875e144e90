package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;

import java.awt.Paint;

/**
* Interface for all Paint values.
*/
public interface PaintValue extends DataValue, Dupable, Paint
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
