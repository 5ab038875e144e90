package com.nortatix.data;

import java.text.ParsePosition;

/**
  Interface for NumberType classes (won't have infered type).
**/

public abstract
interface NumberType {

    /**
        Decode a string to a byte value; throw an InvalidDataException if not possible.
    **/

    public byte byteValue(String value, ParsePosition pos) throws InvalidDataException;

    /**
        Decode a string to a double value; throw an InvalidDataException if not possible.
    **/

    public double doubleValue(String value, ParsePosition pos) throws InvalidDataException;

    /**
        Decode a string to a float value; throw an InvalidDataException if not possible.
    **/

    public float floatValue(String value, ParsePosition pos) throws InvalidDataException;

    /**
        Decode a string to an integer value; throw an InvalidDataException if not possible.
    **/

    public int intValue(String value, ParsePosition pos) throws InvalidDataException;

    /**
        Decode a string to a long value; throw an InvalidDataException if not possible.
    **/

    public long longValue(String value, ParsePosition pos) throws InvalidDataException;

    /**
        Decode a string to a short value; throw an InvalidDataException if not possible.
    **/

    public short shortValue(String value, ParsePosition pos) throws InvalidDataException;

    /**
        Encode a byte value; throw an InvalidDataException if not possible.
    **/

    public String stringValue(byte value) throws InvalidDataException;

    /**
        Encode a double value; throw an InvalidDataException if not possible.
    **/

    public String stringValue(double value) throws InvalidDataException;

    /**
        Encode a float value; throw an InvalidDataException if not possible.
    **/

    public String stringValue(float value) throws InvalidDataException;

    /**
        Encode an integer value; throw an InvalidDataException if not possible.
    **/

    public String stringValue(int value) throws InvalidDataException;

    /**
        Encode a long value; throw an InvalidDataException if not possible.
    **/

    public String stringValue(long value) throws InvalidDataException;

    /**
        Encode a number value; throw an InvalidDataException if not possible.
    **/

    public String stringValue(Number value) throws InvalidDataException;

    /**
        Encode a short value; throw an InvalidDataException if not possible.
    **/

    public String stringValue(short value) throws InvalidDataException;

}
