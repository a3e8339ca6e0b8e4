package com.peltetix.model;

/**
 * A row of xc_web_contact: the fields of a contact shown by the web pages, truncated to fit.
 */
public class XCWebContact extends XCWebItemModel {

	/** The properties stored in the columns of xc_web_contact */
	private static final String[] PROPERTIES = {"XCWebContactID", "XCContactID", "Guid", "XCUserID",
		"CreatedByUserID", "DeletedFlag", "PrivateFlag", "MarkedPrivateByUserID", "SystemModificationDate",
		"FirstName", "LastName", "CompanyName", "CompanyFlag", "HomeStreet1", "HomeStreet2", "HomeCity",
		"HomeState", "HomePostalCode", "WorkStreet1", "WorkStreet2", "WorkCity", "WorkState", "WorkPostalCode",
		"HomePhone", "HomeFax", "WorkPhone", "WorkFax", "MobilePhone", "Email1", "Email2"};

	/** xc_web_contact_id: the primary key */
	private Long xcWebContactID;
	/** xc_contact_id: the contact this row shows */
	private Long xcContactID;
	/** first_name: the first name */
	private String firstName;
	/** last_name: the last name */
	private String lastName;
	/** company_name: the company name */
	private String companyName;
	/** company_flag: 1 if the contact is a company */
	private Long companyFlag;
	/** home_street1: the first line of the home street */
	private String homeStreet1;
	/** home_street2: the second line of the home street */
	private String homeStreet2;
	/** home_city: the home city */
	private String homeCity;
	/** home_state: the home state */
	private String homeState;
	/** home_postal_code: the home postal code */
	private String homePostalCode;
	/** work_street1: the first line of the work street */
	private String workStreet1;
	/** work_street2: the second line of the work street */
	private String workStreet2;
	/** work_city: the work city */
	private String workCity;
	/** work_state: the work state */
	private String workState;
	/** work_postal_code: the work postal code */
	private String workPostalCode;
	/** home_phone: the home phone */
	private String homePhone;
	/** home_fax: the home fax */
	private String homeFax;
	/** work_phone: the work phone */
	private String workPhone;
	/** work_fax: the work fax */
	private String workFax;
	/** mobile_phone: the mobile phone */
	private String mobilePhone;
	/** email1: the first email address */
	private String email1;
	/** email2: the second email address */
	private String email2;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCWebContact() {
		// PROPERTIES holds the contact columns and also the columns from Guid to
		// SystemModificationDate. Every name must match a setModified string in this class or in
		// XCWebItemModel.
		super("xc_web_contact", PROPERTIES);
	}

	public Long getXCWebContactID() {
		return xcWebContactID;
	}

	public void setXCWebContactID(Long inValue) {
		xcWebContactID = inValue;
		// The key is set and marked like any other column, so setting it makes a query match on
		// it.
		setModified("XCWebContactID");
	}

	public Long getXCContactID() {
		return xcContactID;
	}

	public void setXCContactID(Long inValue) {
		xcContactID = inValue;
		// This is the transferred contact the row shows. One contact maps to this web row through
		// this id.
		setModified("XCContactID");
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

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String inValue) {
		companyName = inValue;
		// CompanyName is a separate property from CompanyFlag. Setting one neither sets nor clears
		// the other.
		setModified("CompanyName");
	}

	public Long getCompanyFlag() {
		return companyFlag;
	}

	public void setCompanyFlag(Long inValue) {
		companyFlag = inValue;
		// 1 marks the contact as a company. The Long may also be null when unset.
		setModified("CompanyFlag");
	}

	public String getHomeStreet1() {
		return homeStreet1;
	}

	public void setHomeStreet1(String inValue) {
		homeStreet1 = inValue;
		// Setters store values as given. Nothing in this class shortens them to fit the columns,
		// so any truncation must happen before the value arrives here.
		setModified("HomeStreet1");
	}

	public String getHomeStreet2() {
		return homeStreet2;
	}

	public void setHomeStreet2(String inValue) {
		homeStreet2 = inValue;
		setModified("HomeStreet2");
	}

	public String getHomeCity() {
		return homeCity;
	}

	public void setHomeCity(String inValue) {
		homeCity = inValue;
		setModified("HomeCity");
	}

	public String getHomeState() {
		return homeState;
	}

	public void setHomeState(String inValue) {
		homeState = inValue;
		setModified("HomeState");
	}

	public String getHomePostalCode() {
		return homePostalCode;
	}

	public void setHomePostalCode(String inValue) {
		homePostalCode = inValue;
		// Postal codes and phone numbers are plain strings, so leading zeros and formatting
		// survive as given.
		setModified("HomePostalCode");
	}

	public String getWorkStreet1() {
		return workStreet1;
	}

	public void setWorkStreet1(String inValue) {
		workStreet1 = inValue;
		setModified("WorkStreet1");
	}

	public String getWorkStreet2() {
		return workStreet2;
	}

	public void setWorkStreet2(String inValue) {
		workStreet2 = inValue;
		setModified("WorkStreet2");
	}

	public String getWorkCity() {
		return workCity;
	}

	public void setWorkCity(String inValue) {
		workCity = inValue;
		setModified("WorkCity");
	}

	public String getWorkState() {
		return workState;
	}

	public void setWorkState(String inValue) {
		workState = inValue;
		setModified("WorkState");
	}

	public String getWorkPostalCode() {
		return workPostalCode;
	}

	public void setWorkPostalCode(String inValue) {
		workPostalCode = inValue;
		setModified("WorkPostalCode");
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String inValue) {
		homePhone = inValue;
		setModified("HomePhone");
	}

	public String getHomeFax() {
		return homeFax;
	}

	public void setHomeFax(String inValue) {
		homeFax = inValue;
		setModified("HomeFax");
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public void setWorkPhone(String inValue) {
		workPhone = inValue;
		setModified("WorkPhone");
	}

	public String getWorkFax() {
		return workFax;
	}

	public void setWorkFax(String inValue) {
		workFax = inValue;
		setModified("WorkFax");
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String inValue) {
		mobilePhone = inValue;
		setModified("MobilePhone");
	}

	public String getEmail1() {
		return email1;
	}

	public void setEmail1(String inValue) {
		email1 = inValue;
		// Email1 and Email2 are separate columns. Filling Email2 does not require Email1 to be
		// set.
		setModified("Email1");
	}

	public String getEmail2() {
		return email2;
	}

	public void setEmail2(String inValue) {
		email2 = inValue;
		setModified("Email2");
	}

	public Long getItemID() {
		// The item id is this web row's own key, xc_web_contact_id. A row with id 3 showing
		// contact 15 returns 3 here and 15 from getTransferredItemID.
		return getXCWebContactID();
	}

	public void setItemID(Long inValue) {
		setXCWebContactID(inValue);
	}

	/** @return the id of the transferred item this row shows (xc_contact_id) */
	public Long getTransferredItemID() {
		// This id is what links the web row back to the contact transferred by a client.
		return getXCContactID();
	}

	public void setTransferredItemID(Long inValue) {
		setXCContactID(inValue);
	}
}
