package com.nortatix.core;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * An interface for writing this node to an output stream or writer.
 */
public interface Writeable {

    /**
     * Write a string representation of this instance to the given stream (this avoids converting
     * an instance into a string only for it to be written to a stream).
     * 
     * @param stream The output stream
     * @return The stream
     * @exception IOException If an I/O error occurs
     */
    public OutputStream write (
        OutputStream stream)
        throws IOException;

    /**
     * Write a string representation of this instance to the given writer (this avoids converting
     * an instance into a string only for it to be written to a writer).
     * 
     * @param writer The writer
     * @return The writer
     * @exception IOException If an I/O error occurs
     */
    public Writer write (
        Writer writer)
        throws IOException;

}
