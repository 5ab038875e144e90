package com.nortatix.graphics.data;

import com.nortatix.core.Dupable;
import com.nortatix.data.DataValue;
import com.nortatix.graphics.BetterPaint;

/**
 * PaintValue is the common interface for all value object graphics paints:
 * extended paint objects that work like values. <p>
 *
 * @see com.nortatix.core.Dupable
 */

public interface PaintValue
  extends DataValue, Dupable, BetterPaint {

}
