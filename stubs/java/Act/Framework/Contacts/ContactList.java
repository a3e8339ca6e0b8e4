/*
 * Stand-in for the Act! .NET framework's Act.Framework.Contacts.ContactList, reached through
 * JNBridge; part of the Act! stand-in (see Act.Framework.ActFramework).
 */
package Act.Framework.Contacts;

import java.util.Vector;

/**
 * A list of contacts in the order they were asked for.
 */
public class ContactList {
	/** The contacts, each a Hashtable of field name to value */
	Vector contacts;

	/**
	 * Creates the list.
	 * @param contacts the contacts
	 */
	ContactList(Vector contacts) {
		this.contacts = contacts;
	}

	/**
	 * Returns the number of contacts in the list.
	 * @return the count
	 */
	public int Get_Count() {
		return contacts.size();
	}
}
