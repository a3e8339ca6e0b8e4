package com.peltetix.server.connectors.filemaker.generated;

import com.reusable.model.Model;

/**
 * A row of the FileMaker table Contacts, as generated from the table's layout;
 * com.peltetix.server.connectors.filemaker.model.Contact extends it.
 * FileMaker stamps last_modified itself, so it is read by query only.
 */
public class CONTACTS extends Model {

	/** The properties stored in the columns of Contacts */
	private static final String[] PROPERTIES = {"ContactID", "FirstName", "LastName", "Notes"};

	/** contact_id: the primary key, a FileMaker number */
	private Double contactID;
	/** first_name: the first name */
	private String firstName;
	/** last_name: the last name */
	private String lastName;
	/** notes: the notes */
	private String notes;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public CONTACTS() {
		// The table name and PROPERTIES set the columns a query or update covers, so a new column
		// needs an entry in PROPERTIES as well as a field.
		super("Contacts", PROPERTIES);
	}

	/**
	 * The primary key column is contact_id, not Contacts_id.
	 * @return the property of the primary key
	 */
	public String getPrimaryKeyProperty() {
		// Must stay equal to the "ContactID" entry in PROPERTIES and to the name setContactID
		// marks as modified.
		return "ContactID";
	}

	public Double getContactID() {
		return contactID;
	}

	public void setContactID(Double inValue) {
		contactID = inValue;
		// The name given to setModified must match its PROPERTIES entry exactly, as in every
		// setter below.
		setModified("ContactID");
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

	public String getNotes() {
		return notes;
	}

	public void setNotes(String inValue) {
		notes = inValue;
		setModified("Notes");
	}
}
