/*
 * Stand-in for the Act! .NET framework's Act.Framework.Contacts.ContactManager, reached through
 * JNBridge; part of the Act! stand-in (see Act.Framework.ActFramework). The contacts are kept in
 * memory, each a Hashtable of field name to value.
 */
package Act.Framework.Contacts;

import Act.Shared.Collections.SortCriteria;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Creates and lists the contacts of an Act! database.
 */
public class ContactManager {
	/** The contacts of the database */
	Vector contacts;

	/**
	 * Creates the manager of a database's contacts.
	 * @param contacts the contacts of the database
	 */
	public ContactManager(Vector contacts) {
		this.contacts = contacts;
	}

	/**
	 * Creates an empty contact in the database.
	 */
	public void CreateContact() {
		contacts.addElement(new Hashtable());
	}

	/**
	 * Returns the descriptor of a field of the contact table.
	 * @param name the field's name, such as TBL_CONTACT.COMPANYNAME
	 * @param realName true if the name is the field's real (table) name
	 * @return the descriptor
	 */
	public ContactFieldDescriptor GetFieldDescriptor(String name, boolean realName) {
		return new ContactFieldDescriptor(name);
	}

	/**
	 * Returns the database's contacts sorted by the given criteria.
	 * @param criteria the sort criteria, the first one first
	 * @return the sorted list
	 */
	public ContactList GetContacts(final SortCriteria[] criteria) {
		Vector sorted = new Vector(contacts);
		Collections.sort(sorted, new Comparator() {
			public int compare(Object contact1, Object contact2) {
				for (int i = 0; i < criteria.length; i++) {
					String name = criteria[i].getField().name;
					int result = criteria[i].compare((String) ((Hashtable) contact1).get(name),
							(String) ((Hashtable) contact2).get(name));
					if (result != 0) {
						return result;
					}
				}
				return 0;
			}
		});
		return new ContactList(sorted);
	}
}
