/*
 * Plugs the session's login logic into Tomcat as a Realm: password and digest authentication both
 * call the inherited handleLogin and, on success, return the user from getUser as the principal.
 * Failed logins, a null username or password, and exceptions all yield null, with exceptions
 * logged rather than thrown. Authorization is coarse: any non-null principal holds only the "user"
 * role, and resource permission just requires that the request already carries a principal.
 */
package com.peltetix.security;

import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.peltetix.XCException;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.security.Principal;
import java.security.cert.X509Certificate;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Container;
import org.apache.catalina.Context;
import org.apache.catalina.HttpRequest;
import org.apache.catalina.HttpResponse;
import org.apache.catalina.Realm;
import org.apache.catalina.deploy.SecurityConstraint;

public class XCRealm extends AbstractSession implements Realm {

	private Container container = null;
	private static final Logger logger = Logger.getLogger(XCRealm.class.getName());
	
	public XCRealm() {
		super();
	}

    /**
     * Return descriptive information about this Realm implementation and
     * the corresponding version number, in the format
     * <code>&lt;description&gt;/&lt;version&gt;</code>.
     */
	public String getInfo() {
		return this.getClass().getName() + "/1.0";
	}

	public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
	}
	
	public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
	}

	public Principal authenticate(X509Certificate[] certs) {
		logger.debug("Trying to authenticate user with "+certs.length+" certificates");
		// Certificate login is not supported: the certificate count is logged and null is
		// returned, so every client-certificate attempt fails.
		return null;
	}

	public Principal authenticate(String username, byte[] creds) {
		// The credential bytes become a String using the platform default charset, then go through
		// the password overload.
		return authenticate(username, new String(creds));
	}

	public Principal authenticate(String username, String password) {
		if(username != null && password != null) {
		    try {
		    	boolean success = this.handleLogin(username, password);
		    	if (success) {
		    		logger.debug("Successfully logged in the user: "+username);
		    		return this.getUser();
		    	} else {
		    		return null;
		    	}
			} catch (Exception e) {
				logger.error("An unexpected error occurred while authenticating user: "+username,e);
			} 
		} else {
			return null;
		}
		
		// Reached only when handleLogin throws; the error is logged and the login is treated as
		// failed.
		return null;

	}

	public Principal authenticate(String username, String digest, String nOnce, String nc, String cnonce, String qop, String realm, String md5a2) {
		logger.debug("Trying to authenticate username: "+username);
		try {
			boolean success = this.handleLogin(username, digest, nOnce, nc, cnonce, qop, realm, md5a2);
			if (success)
				return this.getUser();
			else
				return null;
		} catch (Exception e) {
			logger.error("An unexpected error occurred while handling hashed authentication...",e);
		}
		return null;
	}

	public boolean hasRole(Principal principal, String role) {
		if(principal == null || role == null) {
			return false;
		}
		
		// Any non-null principal passes for the role named user; every other role name is refused.
		if(role.equals("user")) {
			return true;
		} else {
			return false;
		}
	}

	public Container getContainer() {
		return this.container;
	}

	public void setContainer(Container container) {
		this.container = container;
	}

	/**
	 * Empty bodies: validating or invalidating the session does no extra work in this realm.
	 */
	protected void sessionValidated(IDBConnection con) throws LicenseException, XCException {
	}

	protected void sessionInvalidated() {
	}

	public boolean hasUserDataPermission(HttpRequest request, HttpResponse response, SecurityConstraint[] constraint) throws IOException {
		// Every request passes this check, whatever the constraints say.
		return true;
	}

	public SecurityConstraint[] findSecurityConstraints(HttpRequest request, Context context) {
		// Returns all constraints of the context without matching them against the request.
		SecurityConstraint[] constraintList = context.findConstraints();
		return constraintList;
	}
	
	public boolean hasResourcePermission(HttpRequest request, HttpResponse response, SecurityConstraint[] constraint, Context context) throws IOException {
		// Assumes the Catalina request wraps an HttpServletRequest; the principal set by an
		// earlier authentication decides access.
		HttpServletRequest httpRequest = (HttpServletRequest)request.getRequest();
		java.security.Principal principal = httpRequest.getUserPrincipal();
		// With no principal the client receives a 403 Forbidden error and the method returns
		// false.
		if (principal==null) {
			((HttpServletResponse)response.getResponse()).sendError(HttpServletResponse.SC_FORBIDDEN,"Not authenticated");
			return false;
		}
		return true;
	}

}
