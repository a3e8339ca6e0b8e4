/*
 * Stand-in for the Act! .NET framework's Act.Framework.ActFramework, which TestAct reaches
 * through JNBridge. Act! can't run here: this stand-in keeps each database's contacts in memory,
 * by the database path given to LogOn, for as long as the JVM runs.
 */
package Act.Framework;

import Act.Framework.Contacts.ContactManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The entry point to an Act! database.
 */
public class ActFramework {
	/** The contacts of each database opened in this JVM, by database path */
	private static Hashtable databases = new Hashtable();

	/** The contact manager of the database logged on to */
	private ContactManager contacts;

	/**
	 * Logs on to a database, creating it empty the first time.
	 * @param databasePath the path of the database
	 * @param username the user's name
	 * @param password the user's password
	 */
	public void LogOn(String databasePath, String username, String password) {
		synchronized (databases) {
			if (!databases.containsKey(databasePath)) {
				databases.put(databasePath, new Vector());
			}
			contacts = new ContactManager((Vector) databases.get(databasePath));
		}
	}

	/**
	 * Returns the contact manager of the database logged on to.
	 * @return the contact manager
	 */
	public ContactManager Get_Contacts() {
		return contacts;
	}
}
