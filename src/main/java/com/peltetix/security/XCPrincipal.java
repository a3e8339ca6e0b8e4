/*
 * Makes an XCUser usable as a Java security principal, named and printed by its username.
 */
package com.peltetix.security;

import com.peltetix.model.XCUser;

import java.security.Principal;

public class XCPrincipal extends XCUser implements Principal {

    public String getName() {
        return getUsername();
    }
 
    public String toString() {
        return getUsername();
    }
 
}
