package com.nortatix.data;

/**
  Interface of number data values. Will make no assumption about type inference.
**/

public abstract
interface NumberValue extends DataValue {

    //-------------------------------------------------------------------
    // Data access methods

    /**
        Get a byte value (may be converted).
    **/
    public byte byteValue();

    /**
        Get a double value (may be converted).
    **/
    public double doubleValue();

    /**
        Get a float value (may be converted).
    **/
    public float floatValue();

    /**
        Get an integer value (may be converted).
    **/
    public int intValue();

    /**
        Get a long value (may be converted).
    **/
    public long longValue();

    /**
        Set a byte value (may be converted).
    **/
    public void setValue(byte aValue) throws InvalidDataException;

    /**
        Set a double value (may be converted).
    **/
    public void setValue(double aValue) throws InvalidDataException;

    /**
        Set a float value (may be converted).
    **/
    public void setValue(float aValue) throws InvalidDataException;

    /**
        Set an integer value (may be converted).
    **/
    public void setValue(int aValue) throws InvalidDataException;

    /**
        Set a long value (may be converted).
    **/
    public void setValue(long aValue) throws InvalidDataException;

    /**
        Set a short value (may be converted).
    **/
    public void setValue(short aValue) throws InvalidDataException;

    /**
        Get a short value (may be converted).
    **/
    public short shortValue();

}
