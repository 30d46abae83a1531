package com.melralin.messages;

/**
 * Represents a runtime exception in the service layer
 */
public final class ServiceLayerException extends RuntimeException {

    /**
     * Unchecked wrapper that keeps the original exception as its cause.
     */
    public ServiceLayerException(Exception cause) {
        super(cause);
    }
}
