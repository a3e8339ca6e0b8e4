package com.peltetix.model;

import com.reusable.model.Model;

/**
 * A row of xc_user_security_preferences: the company's password and LDAP settings.
 */
public class XCUserSecurityPreferences extends Model {

	/** The properties stored in the columns of xc_user_security_preferences */
	private static final String[] PROPERTIES = {"XCUserSecurityPreferencesID", "XCUserID", "StorePassword",
		"UseLdap", "LdapServer", "LdapPort", "LdapBaseDn"};

	/** xc_user_security_preferences_id: the primary key */
	private Long xcUserSecurityPreferencesID;
	/** xc_user_id: the user (the company) */
	private Long xcUserID;
	/** store_password: 1 if the clients may store the users' passwords */
	private Long storePassword;
	/** use_ldap: 1 to check passwords with LDAP */
	private Long useLdap;
	/** ldap_server: the LDAP server */
	private String ldapServer;
	/** ldap_port: the LDAP port */
	private Long ldapPort;
	/** ldap_base_dn: the LDAP base DN */
	private String ldapBaseDn;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCUserSecurityPreferences() {
		// One row holds the company's settings. The PROPERTIES names must match the setModified
		// strings below.
		super("xc_user_security_preferences", PROPERTIES);
	}

	public Long getXCUserSecurityPreferencesID() {
		return xcUserSecurityPreferencesID;
	}

	public void setXCUserSecurityPreferencesID(Long inValue) {
		xcUserSecurityPreferencesID = inValue;
		setModified("XCUserSecurityPreferencesID");
	}

	public Long getXCUserID() {
		return xcUserID;
	}

	public void setXCUserID(Long inValue) {
		xcUserID = inValue;
		// The id is the company's user id, not a person's.
		setModified("XCUserID");
	}

	public Long getStorePassword() {
		return storePassword;
	}

	public void setStorePassword(Long inValue) {
		storePassword = inValue;
		// 1 lets the clients store users' passwords. The Long may also be null when unset.
		setModified("StorePassword");
	}

	public Long getUseLdap() {
		return useLdap;
	}

	public void setUseLdap(Long inValue) {
		useLdap = inValue;
		// This flag only switches the check to LDAP. The server, port and base DN are separate
		// properties and are not set with it.
		setModified("UseLdap");
	}

	public String getLdapServer() {
		return ldapServer;
	}

	public void setLdapServer(String inValue) {
		ldapServer = inValue;
		setModified("LdapServer");
	}

	public Long getLdapPort() {
		return ldapPort;
	}

	public void setLdapPort(Long inValue) {
		ldapPort = inValue;
		// The port is held as a Long, so it needs converting to an int where a socket port is
		// required.
		setModified("LdapPort");
	}

	public String getLdapBaseDn() {
		return ldapBaseDn;
	}

	public void setLdapBaseDn(String inValue) {
		ldapBaseDn = inValue;
		setModified("LdapBaseDn");
	}
}
