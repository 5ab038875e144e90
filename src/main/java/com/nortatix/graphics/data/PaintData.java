package com.nortatix.graphics.data;

import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.VoidValue;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * PaintData
 *
 *
 */
public abstract class PaintData extends VoidValue implements PaintValue {

	protected Paint   M_paint;

	public PaintData(PaintData value, boolean dup) {
		super(value, dup);
		M_paint      = value.M_paint;
	}

	public PaintData(PaintType type, Paint paint) {

        super(type);
        M_paint = paint;
    }

	/**
	 * Adds two DataValue of the same type.
	 *
     * @param value DataValue added to this one
	 * @return New DataValue added to this one
	 * @exception InvalidDataException Invalid data to add
	 */
	public DataValue add(DataValue value) throws InvalidDataException {

		throw new InvalidDataException("PaintData:add: adding graphic data is not supported yet");
    }

	/**
	 * Returns a brighter color of this PaintData.
	 *
     * @return A brighter PaintData
     */
  	public Paint brighterPaint() {

    	return this;
    }

	/**
	 * Return the PaintContext of this paint pattern.
	 *
	 * @param cm The specified ColorModel which represents the device space of the specified PaintContext.
	 * @param deviceBounds The device bounds of the specified PaintContext, in device coordinate.
	 * @param userBounds The device bounds of the specified PaintContext, in user coordinate.
	 * @param xform The AffineTransform from user space into device space.
	 * @param hints A set of RenderingHints for the specified PaintContext.
	 */
	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, 
                                      Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {

    	return M_paint.createContext(cm, deviceBounds,userBounds, xform, hints);
    }

	/**
	 * Returns a darker color of this PaintData.
	 *
     * @return A darker PaintData
     */
  	public Paint darkerPaint() {

    	return this;
    }

	/**
	 * Returns the wrapped paint.
	 *
     * @return The Paint of this PaintData
     */
  	public Paint getPaint() {

		return M_paint;
    }

	/**
	 * Returns the transparency.
	 *
     * @return Transparency
     */
  	public int getTransparency() {

		return (M_paint != null ? M_paint.getTransparency() : TRANSLUCENT);
    }

	/**
	 * Returns the color of this PaintData.
	 *
     * @return A Paint of this PaintData
     */
  	public Paint next() {

		return this;
    }

	/**
	 * Subtracts two DataValue of the same type.
	 *
     * @param value DataValue to subtract from this one
	 * @return New DataValue subtracted from this one
	 * @exception InvalidDataException Invalid data to subtract
	 */
	public DataValue sub(DataValue value) throws InvalidDataException {

		throw new InvalidDataException("PaintData:sub:'substracting graphic data is not supported yet");
	}
}
