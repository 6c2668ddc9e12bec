package com.valrario.soccer.exception;

/**
 * Runtime exception signalling an invalid Activity
 */
public class InvalidActivityException extends RuntimeException {

    /**
     * Fixed serial id keeps the serialized form stable; changing it makes earlier serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = -1315515789980496354L;

    /**
     * Constructor with detailed message
     *
     * @param detailMessage detail message of the exception
     */
    public InvalidActivityException(String detailMessage) {
        super(detailMessage);
    }
}
