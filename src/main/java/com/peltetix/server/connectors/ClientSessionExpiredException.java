/*
 * A ConnectorException subtype whose three constructors pass a cause, a message, or both straight
 * to the superclass.
 */
package com.peltetix.server.connectors;

public class ClientSessionExpiredException extends ConnectorException {
    public ClientSessionExpiredException(Throwable throwable) {
        super(throwable);
    }

    public ClientSessionExpiredException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public ClientSessionExpiredException(String message) {
        super(message);
    }
}
