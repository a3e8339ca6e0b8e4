package com.peltetix.server.formats.icalendar;

import com.peltetix.XCException;

/**
 * Thrown when there is a problem formaying an ical date.
 * <p/>
 */
public class IcalDateFormatException extends XCException {
    /**
     * Each constructor passes its arguments unchanged to XCException.
     */
    public IcalDateFormatException(Throwable cause) {
        super(cause);
    }

    public IcalDateFormatException(String message, Throwable cause) {
        super(message, cause);
    }

    public IcalDateFormatException(String message) {
        super(message);
    }
}
