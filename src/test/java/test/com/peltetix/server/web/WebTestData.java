package test.com.peltetix.server.web;

import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCUser;
import com.peltetix.security.encryption.XCEncrypt;

import java.io.File;

/** The rows and files the web tests make, and their removal. */
public class WebTestData {

	/** Adds a person with the given password. */
	public static XCUser createUser(String password) throws Exception {
		XCUser user = new XCUser();
		// nanoTime gives each call a new username, so runs do not collide on existing rows.
		user.setUsername("webtest" + System.nanoTime() + "@xcserver.example");
		// The encryption key is derived from the username, so this must come after setUsername.
		user.setPassword(XCEncrypt.encryptToHexString(password, user.getUsername() + "<KEY_PADDING>"));
		user.setUserTypeCode("P");
		user.setDeletedFlag(new Long(0));
		XCDatabaseManager.getConnection().executeInsert(user);
		return user;
	}

	/** Removes the user and the web items it owns. */
	public static void removeUser(XCUser user) throws Exception {
		// The user row is deleted last, after the items that refer to it.
		String[] tables = { "xc_web_contact", "xc_web_calendar_event", "xc_web_task", "xc_user" };
		for (int x = 0; x < tables.length; x++) {
			XCDatabaseManager.getConnection().executeStatement("DELETE FROM " + tables[x] + " WHERE xc_user_id = " + user.getXCUserID());
		}
	}

	/** Deletes a file or a directory with its contents. */
	public static void delete(File file) {
		// listFiles returns null for a plain file, which ends the recursion.
		File[] children = file.listFiles();
		for (int x = 0; children != null && x < children.length; x++) {
			delete(children[x]);
		}
		// Runs after the children are gone, since a directory is only deleted when empty.
		file.delete();
	}
}
