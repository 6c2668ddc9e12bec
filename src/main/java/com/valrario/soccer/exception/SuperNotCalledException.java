package com.valrario.soccer.exception;

/**
 * Exception is used to indicate that super was not called
 */
public class SuperNotCalledException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so callers need not declare it; the message is passed unchanged to
     * RuntimeException.
     */
    public SuperNotCalledException(String message) {
	super(message);
    }

}
