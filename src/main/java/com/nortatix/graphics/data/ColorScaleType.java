package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.NumberValue;

import java.awt.Color;
import java.net.URL;

/**
 * A paint type that turns a number into the color at the number's place
 * between a minimum and a maximum value, on the scale from a first to a
 * second color. Other values are parsed as plain paints.
 */

public class ColorScaleType extends PaintType {

  private DataValue M_min;
  private DataValue M_max;
  private Color M_color1;
  private Color M_color2;
  /** Blend in hue, saturation and brightness instead of red, green and blue. */
  private boolean M_hsb;

  public ColorScaleType(String name, String hint, URL context,
			DataValue min, DataValue max,
			Color color1, Color color2, boolean hsb) {
    super(name, hint, context);
    M_min = min;
    M_max = max;
    M_color1 = color1;
    M_color2 = color2;
    M_hsb = hsb;
  } /* constructor */

  public Dupable dup() {
    return new ColorScaleType(getDataName(), null, getContext(),
			      M_min, M_max, M_color1, M_color2, M_hsb);
  } /* dup */

  /**
   * Returns the color between the two colors for a number,
   * or the paint that the value gives otherwise.
   */
  public DataValue toData(Object value) throws InvalidDataException {
    if (!(value instanceof NumberValue)) {
      return super.toData(value);
    }
    double f = ((NumberValue)value).deinterpolate(M_min, M_max);
    f = f > 0 ? Math.min(f, 1) : 0;
    if (M_hsb) {
      float[] a = Color.RGBtoHSB(M_color1.getRed(), M_color1.getGreen(), M_color1.getBlue(), null);
      float[] b = Color.RGBtoHSB(M_color2.getRed(), M_color2.getGreen(), M_color2.getBlue(), null);
      return new ColorData(this, Color.HSBtoRGB(
	(float)(a[0] + f * (b[0] - a[0])),
	(float)(a[1] + f * (b[1] - a[1])),
	(float)(a[2] + f * (b[2] - a[2]))));
    }
    return new ColorData(this,
      (int)Math.round(M_color1.getRed() + f * (M_color2.getRed() - M_color1.getRed())),
      (int)Math.round(M_color1.getGreen() + f * (M_color2.getGreen() - M_color1.getGreen())),
      (int)Math.round(M_color1.getBlue() + f * (M_color2.getBlue() - M_color1.getBlue())));
  } /* toData */

}
