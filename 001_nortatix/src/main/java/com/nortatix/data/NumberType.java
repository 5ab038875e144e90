package com.nortatix.data;

import java.text.ParsePosition;

/**
 * The <code>NumberType</code> interface is a minimum 
 * interface required by numerical types that parse
 * numbers in different number forms.
 */
public interface NumberType {
/**
 * Return the byte representation of the string data represented 
 * by this type.
 */
public byte byteValue(String data, ParsePosition position) 
	throws InvalidDataException;
/**
 * Return the double representation of the string data represented 
 * by this type.
 */
public double doubleValue(String data, ParsePosition position) 
	throws InvalidDataException;
/**
 * Return the float representation of the string data represented 
 * by this type.
 */
public float floatValue(String data, ParsePosition position) 
	throws InvalidDataException;
/**
 * Return the integer representation of the string data represented 
 * by this type.
 */
public int intValue(String data, ParsePosition position) 
	throws InvalidDataException;
/**
 * Return the long representation of the string data represented 
 * by this type.
 */
public long longValue(String data, ParsePosition position) 
	throws InvalidDataException;
/**
 * Return the short representation of the string data represented 
 * by this type.
 */
public short shortValue(String data, ParsePosition position) 
	throws InvalidDataException;
/**
 * The string value of this byte value.  This is the string
 * value to and from which value is converted.
 * 
 * @param data	The <code>byte</code> value to format.
 * 
 * @exception InvalidDataException
 */
public String stringValue(byte data)
	throws InvalidDataException;
/**
 * The string value of this double value.  This is the string
 * value to and from which value is converted.
 * 
 * @param data	The <code>double</code> value to format.
 * 
 * @exception InvalidDataException
 */
public String stringValue(double data)
	throws InvalidDataException;
/**
 * The string value of this float value.  This is the string
 * value to and from which value is converted.
 * 
 * @param data	The <code>float</code> value to format.
 * 
 * @exception InvalidDataException
 */
public String stringValue(float data)
	throws InvalidDataException;
/**
 * The string value of this integer value.  This is the string
 * value to and from which value is converted.
 * 
 * @param data	The <code>int</code> value to format.
 * 
 * @exception InvalidDataException
 */
public String stringValue(int data)
	throws InvalidDataException;
/**
 * The string value of this long value.  This is the string
 * value to and from which value is converted.
 * 
 * @param data	The <code>long</code> value to format.
 * 
 * @exception InvalidDataException
 */
public String stringValue(long data)
	throws InvalidDataException;
/**
 * The string value of this short value.  This is the string
 * value to and from which value is converted.
 * 
 * @param data	The <code>short</code> value to format.
 * 
 * @exception InvalidDataException
 */
public String stringValue(short data)
	throws InvalidDataException;
}
