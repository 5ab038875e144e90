package com.nortatix.core;

/**
 * <code>Compare</code> provides static helpers to compare scalar values and
 * (possibly null) objects, and to test objects for equality and hash them
 * in a null-safe way.
 */
public class Compare {

	/**
	 * Construct a (useless) new instance of <code>Compare</code>.
	 */
	protected Compare() {

	}

	/**
	 * Compare two bytes.
	 *
	 * @param p_0
	 *			The first byte.
	 * @param p_1
	 *			The second byte.
	 * @return
	 *			<code>1</code> if <code>p_0 > p_1</code>,
	 *			<code>0</code> if <code>p_0 == p_1</code>,
	 *			<code>-1</code> if <code>p_0 < p_1</code>.
	 */
	public static int compareTo(byte p_0, byte p_1) {
		if (p_0 == p_1) {
			return 0;
		}
		if (p_0 > p_1) {
			return 1;
		}
		// p_0 < p_1
		return -1;
	}

	/**
	 * Compare two doubles.
	 *
	 * @param p_0
	 *			The first double.
	 * @param p_1
	 *			The second double.
	 * @return
	 *			<code>1</code> if <code>p_0 > p_1</code>,
	 *			<code>0</code> if <code>p_0 == p_1</code>,
	 *			<code>-1</code> otherwise.
	 */
	public static int compareTo(double p_0, double p_1) {
		if (p_0 == p_1) {
			return 0;
		}
		if (p_0 > p_1) {
			return 1;
		}
		// p_0 < p_1
		return -1;
	}

	/**
	 * Compare two floats.
	 *
	 * @param p_0
	 *			The first float.
	 * @param p_1
	 *			The second float.
	 * @return
	 *			<code>1</code> if <code>p_0 > p_1</code>,
	 *			<code>0</code> if <code>p_0 == p_1</code>,
	 *			<code>-1</code> otherwise.
	 */
	public static int compareTo(float p_0, float p_1) {
		if (p_0 == p_1) {
			return 0;
		}
		if (p_0 > p_1) {
			return 1;
		}
		// p_0 < p_1
		return -1;
	}

	/**
	 * Compare two integers.
	 *
	 * @param p_0
	 *			The first integer.
	 * @param p_1
	 *			The second integer.
	 * @return
	 *			<code>1</code> if <code>p_0 > p_1</code>,
	 *			<code>0</code> if <code>p_0 == p_1</code>,
	 *			<code>-1</code> if <code>p_0 < p_1</code>.
	 */
	public static int compareTo(int p_0, int p_1) {
		if (p_0 == p_1) {
			return 0;
		}
		if (p_0 > p_1) {
			return 1;
		}
		// p_0 < p_1
		return -1;
	}

	/**
	 * Compare two longs.
	 *
	 * @param p_0
	 *			The first long.
	 * @param p_1
	 *			The second long.
	 * @return
	 *			<code>1</code> if <code>p_0 > p_1</code>,
	 *			<code>0</code> if <code>p_0 == p_1</code>,
	 *			<code>-1</code> if <code>p_0 < p_1</code>.
	 */
	public static int compareTo(long p_0, long p_1) {
		if (p_0 == p_1) {
			return 0;
		}
		if (p_0 > p_1) {
			return 1;
		}
		// p_0 < p_1
		return -1;
	}

	/**
	 * Compare two objects.
	 *
	 * @param p_0
	 *			The first object.
	 * @param p_1
	 *			The second object.
	 * @return
	 *			A positive value if the first object is greater or only the
	 *			second object is null,
	 *			<code>0</code> if both are null or compare as equal,
	 *			a negative value if the second object is greater or only
	 *			the first object is null.
	 * @exception ClassCastException
	 *			If neither object is <code>Comparable</code>.
	 */
	public static int compareTo(Object p_0, Object p_1) {
		if (p_0 == null) {
			return (p_1 == null) ? 0 : -1;
		}
		if (p_1 == null) {
			return 1;
		}
		if (p_0 instanceof Comparable) {
			return ((Comparable)p_0).compareTo(p_1);
		}
		if (p_1 instanceof Comparable) {
			int v_result = ((Comparable)p_1).compareTo(p_0);
			if (v_result < 0) {
				return 1;
			}
			if (v_result > 0) {
				return -1;
			}
			return 0;
		}
		throw new ClassCastException(
			"Compare:compareTo:Neither of the objects '"+p_0+
			"' and '"+p_1+
			"are Comparable"
		);
	}

	/**
	 * Compare two shorts.
	 *
	 * @param p_0
	 *			The first short.
	 * @param p_1
	 *			The second short.
	 * @return
	 *			<code>1</code> if <code>p_0 > p_1</code>,
	 *			<code>0</code> if <code>p_0 == p_1</code>,
	 *			<code>-1</code> if <code>p_0 < p_1</code>.
	 */
	public static int compareTo(short p_0, short p_1) {
		if (p_0 == p_1) {
			return 0;
		}
		if (p_0 > p_1) {
			return 1;
		}
		// p_0 < p_1
		return -1;
	}

	/**
	 * Compare two booleans.
	 *
	 * @param p_0
	 *			The first boolean.
	 * @param p_1
	 *			The second boolean.
	 * @return
	 *			<code>1</code> if <code>p_0 &amp;&amp; !p_1</code>,
	 *			<code>0</code> if <code>p_0 == p_1</code>,
	 *			<code>-1</code> if <code>!p_0 && p_1</code>.
	 */
	public static int compareTo(boolean p_0, boolean p_1) {
		if (p_0 == p_1) {
			return 0;
		}
		if (p_0) {
			return 1;
		}
		// ! p_0 && p_1
		return -1;
	}

	/**
	 * Compare two objects for equality.  <b>N.B.</b> the Object.equals()
	 * method is not well defined.  Invoking object x's equals() method with
	 * object y as an input parameter may not be a symetric relation: x.equals(y)
	 * does not mean y.equals(x).
	 *
	 * @param p_0
	 *			The first value.
	 * @param p_1
	 *			The second value.
	 * @return
	 *			Returns true if both values are null or if p_0.equals(p_1) is true,
	 *			otherwise false.
	 */
	public static boolean equals(Object p_0, Object p_1) {
		return (p_0 == null && p_1 == null ||
			p_0 != null && p_1 != null && p_0.equals(p_1));
	}

	/**
	 * Hash the specified object.
	 *
	 * @param p_object
	 *			The object.
	 * @return
	 *			The hash for the specified object.
	 */
	public static int hashCode(Object p_object) {
		return (p_object != null ? p_object.hashCode() : 0);
	}
}
