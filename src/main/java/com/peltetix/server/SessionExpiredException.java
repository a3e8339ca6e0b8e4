package com.peltetix.server;

import com.peltetix.XCException;

/**
 * This exception signifies that a session has expired
 * and the requested operation cannot be completed.
 **/
public class SessionExpiredException extends XCException {
    /**
     * Thrown by ServerSession.handleSessionLogin when the login does not end with a verified
     * session key.
     */
    public SessionExpiredException(Throwable exception) {
        super(exception);
    }
    
    public SessionExpiredException(String message, Throwable exception) {
        super(message, exception);
    }
    
    public SessionExpiredException(String message) {
        super(message);
    }    
}
