/*
 * Stand-in for the Act! .NET framework's Act.Framework.Contacts.ContactFieldDescriptor, reached
 * through JNBridge; part of the Act! stand-in (see Act.Framework.ActFramework).
 */
package Act.Framework.Contacts;

/**
 * Describes one field of the contact table, such as TBL_CONTACT.COMPANYNAME.
 */
public class ContactFieldDescriptor {
	/** The field's name */
	String name;

	/**
	 * Creates the descriptor.
	 * @param name the field's name
	 */
	ContactFieldDescriptor(String name) {
		this.name = name;
	}
}
