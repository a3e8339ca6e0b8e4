package com.peltetix.security;

import com.peltetix.XCException;
import com.peltetix.model.XCUser;

/**
 * <p>
 * An XCSession manages the user's information.
 * </p>
 *
 */
public interface XCSession {

    /**
     * Logs a user into the system.
     * @param username The username of the user to verify.
     * @param password The password of the user.
     * @return True if the login succeeded, and false otherwise.
     * @throws XCException If an exception occurs during login.
     */
    boolean handleLogin(String username, String password) throws XCException;

    /**
     * Invalidate the session.
     */
    void invalidateSession();

    /**
     * Retrieves the unique ID of the currently logged in user.
     * @return The ID of the currently logged in user.
     * @throws XCException If an exception occurs while retrieving the logged in user's information.
     */
    Long getUserID() throws XCException;

    /**
     * Retrieves the currently logged in user.
     * @return The currently logged in user.
     * @throws XCException If an exception occurs while retrieving the logged in user's information.
     */
    XCUser getUser() throws XCException;

    /**
     * Gives only a boolean result. The realm's authenticate methods go through handleLogin and
     * getUser rather than this method.
     */
    boolean sessionValid();


}
