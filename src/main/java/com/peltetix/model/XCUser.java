package com.peltetix.model;

import com.reusable.dbconn.DBException;
import com.reusable.model.Model;
import com.peltetix.common.TimeZone;
import com.peltetix.security.SecuredItem;

import java.security.Principal;

/**
 * A row of xc_user: a person, the company, a group or an external user.
 */
public class XCUser extends Model implements Principal, SecuredItem {

	/** The properties stored in the columns of xc_user */
	private static final String[] PROPERTIES = {"XCUserID", "Username", "Password", "FirstName", "LastName",
		"Guid", "UserTypeCode", "DeletedFlag", "LdapCn", "ModulesProvisioned", "XCTimeZoneID"};

	/** xc_user_id: the primary key */
	private Long xcUserID;
	/** username: the login name (an email address), or the name of a company or group */
	private String username;
	/** password: the password, encrypted with the username (hex) */
	private String password;
	/** first_name: the first name */
	private String firstName;
	/** last_name: the last name */
	private String lastName;
	/** guid: the unique id of the entity, shared with the clients */
	private String guid;
	/** user_type_code: P (person), C (company), G (group) or E (external) */
	private String userTypeCode;
	/** deleted_flag: 1 if the user was deleted */
	private Long deletedFlag;
	/** ldap_cn: the LDAP common name, for LDAP logins */
	private String ldapCn;
	/** modules_provisioned: the module type codes the entity uses (L, C, T, J, V) */
	private String modulesProvisioned;
	/** xc_time_zone_id: the user's time zone, or null for the server's */
	private Long xcTimeZoneID;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCUser() {
		super("xc_user", PROPERTIES);
	}

	public Long getXCUserID() {
		return xcUserID;
	}

	public void setXCUserID(Long inValue) {
		xcUserID = inValue;
		setModified("XCUserID");
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String inValue) {
		username = inValue;
		setModified("Username");
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String inValue) {
		password = inValue;
		setModified("Password");
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String inValue) {
		firstName = inValue;
		setModified("FirstName");
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String inValue) {
		lastName = inValue;
		setModified("LastName");
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String inValue) {
		guid = inValue;
		setModified("Guid");
	}

	public String getUserTypeCode() {
		return userTypeCode;
	}

	public void setUserTypeCode(String inValue) {
		userTypeCode = inValue;
		setModified("UserTypeCode");
	}

	public Long getDeletedFlag() {
		return deletedFlag;
	}

	public void setDeletedFlag(Long inValue) {
		deletedFlag = inValue;
		setModified("DeletedFlag");
	}

	public String getLdapCn() {
		return ldapCn;
	}

	public void setLdapCn(String inValue) {
		ldapCn = inValue;
		setModified("LdapCn");
	}

	public String getModulesProvisioned() {
		return modulesProvisioned;
	}

	public void setModulesProvisioned(String inValue) {
		modulesProvisioned = inValue;
		setModified("ModulesProvisioned");
	}

	public Long getXCTimeZoneID() {
		return xcTimeZoneID;
	}

	public void setXCTimeZoneID(Long inValue) {
		xcTimeZoneID = inValue;
		setModified("XCTimeZoneID");
	}

	/** @return the username */
	public String getName() {
		// As a Principal, the user's name is the username, which is the login name.
		return getUsername();
	}

	/** @return the user itself */
	public Long getOwnerID() {
		// As a secured item, a user is owned and created by itself.
		return getXCUserID();
	}

	/** @return the user itself */
	public Long getCreatedByID() {
		return getXCUserID();
	}

	/**
	 * Returns a copy of the user, with the same properties set.
	 * @return the copy
	 */
	public XCUser getCopy() {
		// The copy gets every property value first and its modified marks afterwards.
		XCUser copy = new XCUser();
		for (int x = 0; x < PROPERTIES.length; x++) {
			copy.setPropertyValue(PROPERTIES[x], getPropertyValue(PROPERTIES[x]));
		}
		// Clears whatever marks setPropertyValue left on the copy, so only the original's marks
		// are restored. If only Username was modified on this user, the copy holds all values but
		// has only Username marked.
		copy.clearModified();
		for (int x = 0; x < PROPERTIES.length; x++) {
			if (isModified(PROPERTIES[x])) {
				copy.setModified(PROPERTIES[x]);
			}
		}
		return copy;
	}

	/**
	 * Returns the user's time zone, or the server's if the user has none.
	 * @return the time zone
	 * @throws DBException if the time zones cannot be read
	 */
	public TimeZone getTimeZone() throws DBException {
		// A null time zone id returns the server's zone and skips the time zone lookup that may
		// throw DBException.
		if (getXCTimeZoneID() == null) {
			return TimeZone.getDefault();
		}
		return TimeZone.getByID(getXCTimeZoneID());
	}

	/** @return Person, Company, Group or External, from the user type code */
	public String getUserTypeName() {
		if ("C".equals(getUserTypeCode())) {
			return "Company";
		} else if ("G".equals(getUserTypeCode())) {
			return "Group";
		} else if ("E".equals(getUserTypeCode())) {
			return "External";
		}
		// Any code other than C, G or E, P and null included, yields Person.
		return "Person";
	}

	/** @return true if this is the company */
	public boolean isCompany() {
		// Only the type code is checked, so a row with DeletedFlag 1 and type C still counts as
		// the company.
		return "C".equals(getUserTypeCode());
	}
}
