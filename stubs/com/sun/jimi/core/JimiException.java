// Stand-in for com.sun.jimi.core.JimiException of Sun's Jimi image library,
// which no registry serves.
package com.sun.jimi.core;

public class JimiException extends Exception {

    public JimiException(String message) {
        super(message);
    }
}
