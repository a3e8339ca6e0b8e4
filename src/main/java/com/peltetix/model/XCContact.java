package com.peltetix.model;

/**
 * A row of xc_contact: a contact transferred by a client; its content is stored as item xml.
 */
public class XCContact extends XCItem {

	/** The properties stored in the columns of xc_contact */
	private static final String[] PROPERTIES = {"XCContactID", "Guid", "XCUserID", "SystemModificationDate",
		"ClientModificationDate", "DeletedFlag", "PrivateFlag", "MarkedPrivateByUserID", "CreatedByUserID",
		"LastModifiedByUserID", "LastModifiedByClientInstanceID", "RepopulateRequest", "ItemCrc", "ItemCrcVersion",
		"WebVersion"};

	/** xc_contact_id: the primary key */
	private Long xcContactID;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCContact() {
		// The shared item columns listed in PROPERTIES are held by XCItem, and only the key is
		// held here.
		super("xc_contact", PROPERTIES);
	}

	public Long getXCContactID() {
		return xcContactID;
	}

	public void setXCContactID(Long inValue) {
		xcContactID = inValue;
		setModified("XCContactID");
	}

	/**
	 * This maps the generic item id to xc_contact_id.
	 */
	public Long getItemID() {
		return getXCContactID();
	}

	public void setItemID(Long inValue) {
		setXCContactID(inValue);
	}

	public String getTypeName() {
		return "Contact";
	}

	/** @return the module type code of contact items (AbstractSession.MODULE_TYPE_CODE_CONTACTS) */
	public String getModuleTypeCode() {
		// This must equal the code tested by isContactItem in XCItem.
		return "C";
	}
}
