package test.com.peltetix.security;

import junit.framework.TestCase;

import com.reusable.dbconn.IDBConnection;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCUser;
import com.peltetix.model.XCUserSecurityPreferences;
import com.peltetix.security.AbstractSession;
import com.peltetix.security.XCRealm;
import com.peltetix.security.encryption.XCEncrypt;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;

/**
 * Tests AbstractSession's password and LDAP logins against the database, and its encryption of
 * data for a user.  XCRealm is the AbstractSession that needs no license.
 */
public class TestLogin extends TestCase {

	/** The administrator of the schema script. */
	private static final String ADMIN = "admin@xcserver.example";

	public void testPasswordLogin() throws Exception {
		XCRealm session = new XCRealm();
		// The schema script's administrator has the password "1234".
		assertTrue(session.handleLogin(ADMIN, "1234"));
		assertTrue(session.isAdministrator());

		assertFalse(new XCRealm().handleLogin(ADMIN, "12345"));
		assertFalse(new XCRealm().handleLogin("nobody@xcserver.example", "1234"));
	}

	public void testLdapLogin() throws Exception {
		// The company's security preferences turn LDAP on; the user's ldap_cn is his DN under the base DN.
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=xcserver,dc=example");
		// Port 0 lets the system pick a free port, and getListenPort passes that port on to the
		// preferences.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
		InMemoryDirectoryServer ldapServer = new InMemoryDirectoryServer(config);
		ldapServer.add("dn: dc=xcserver,dc=example", "objectClass: domain", "dc: xcserver");
		ldapServer.add("dn: uid=ldaptest,dc=xcserver,dc=example", "objectClass: account", "objectClass: simpleSecurityObject",
			"uid: ldaptest", "userPassword: ldap-secret");
		ldapServer.startListening();

		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		XCUser user = new XCUser();
		user.setUsername("ldap.test@xcserver.example");
		// The database holds a different password from the directory, so the two logins below show
		// which source is checked.
		user.setPassword(XCEncrypt.encryptToHexString("db-secret", "ldap.test@xcserver.example<KEY_PADDING>"));
		user.setUserTypeCode("P");
		user.setDeletedFlag(new Long(0));
		user.setLdapCn("uid=ldaptest");
		XCUserSecurityPreferences preferences = new XCUserSecurityPreferences();
		// The LDAP settings belong to the company's security preferences, not to the user.
		preferences.setXCUserID(AbstractSession.getCompany().getXCUserID());
		preferences.setStorePassword(new Long(1));
		preferences.setUseLdap(new Long(1));
		preferences.setLdapServer("127.0.0.1");
		preferences.setLdapPort(new Long(ldapServer.getListenPort()));
		preferences.setLdapBaseDn("dc=xcserver,dc=example");
		try {
			dbConnection.executeInsert(user);
			dbConnection.executeInsert(preferences);

			assertTrue(new XCRealm().handleLogin("ldap.test@xcserver.example", "ldap-secret"));
			// The directory refused it, so the password stored in the database is not tried.
			assertFalse(new XCRealm().handleLogin("ldap.test@xcserver.example", "db-secret"));
		} finally {
			// A null ID means the insert never ran, so there is no row to delete.
			if (preferences.getXCUserSecurityPreferencesID() != null)
				dbConnection.executeDelete(preferences);
			if (user.getXCUserID() != null)
				dbConnection.executeDelete(user);
			// Shutting down with true also closes the open connections, so the next test starts
			// without this directory.
			ldapServer.shutDown(true);
		}
	}

	public void testDecryptDataForUser() throws Exception {
		XCRealm session = new XCRealm();
		assertTrue(session.handleLogin(ADMIN, "1234"));
		XCUser admin = session.getUser();

		// A client encrypts with the user's password; the server holds only the stored form.
		String data = "XC<Password>1234</Password>";
		String hex = XCEncrypt.encryptToHexString(data, "1234");
		// startsWith is used because the decrypted text keeps the padding after the data.
		assertTrue(AbstractSession.decryptDataForUser(admin, hex).startsWith(data));
		assertTrue(AbstractSession.decryptDataForUser(admin, AbstractSession.encryptDataForUser(admin, data)).startsWith(data));

		// Another user's key gives no "XC" prefix, which is how a wrong key is detected.
		XCUser other = admin.getCopy();
		other.setPassword("4321");
		assertFalse(AbstractSession.decryptDataForUser(other, hex).startsWith("XC"));
	}

}
