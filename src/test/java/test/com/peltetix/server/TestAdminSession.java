package test.com.peltetix.server;

import com.reusable.xml.SimpleNode;
import com.peltetix.admin.AdminSession;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCUser;
import com.peltetix.server.ServerSession;
import com.peltetix.server.XCServer;

import java.net.Socket;
import java.util.Vector;

/**
 * The administrative actions (AdminSession) sent to the running server by an administrator the tests create.
 */
public class TestAdminSession extends AbstractServerTest {

	/**
	 * tearDown removes every one of these names after each test, whether or not the test created
	 * it.
	 */
	private static final String ADMIN = "admtest-admin@xcserver.example";
	private static final String USER = "admtest-user@xcserver.example";
	private static final String RENAMED = "admtest-renamed@xcserver.example";
	private static final String GROUP = "admtest-group";

	public TestAdminSession( String testName ) {
		super( testName );
	}

	protected void setUp() throws Exception {
		super.setUp();
		// Every test acts as this administrator, created fresh before each one.
		createUser( ADMIN, "Administrator" );
	}

	protected void tearDown() throws Exception {
		// GROUP is in the list because a group is stored as a row of xc_user, as testMemberRefused
		// checks.
		String[] names = { ADMIN, USER, RENAMED, GROUP };
		for( int x = 0; x < names.length; x++ ) {
			removeUser( names[x] );
		}
		super.tearDown();
	}

	/**
	 * An administrator creates a user, who can then log in; the name cannot be taken twice.
	 */
	public void testCreateUser() throws Exception {
		String create = "<CreateNewUser EmailAddress=\"" + USER + "\" Password=\"secret\" FirstName=\"New\" LastName=\"User\" CompanyRole=\"Member\"/>";
		// The same CreateNewUser is sent twice in one transaction, so the second is answered
		// EntityAlreadyExists.
		assertEquals( "Success EntityAlreadyExists ", adminActions( ADMIN, create + create ) );
		// A new user's only membership is the company.
		assertEquals( ServerSession.getCompany().getUsername() + " ", userInformation( USER, "secret" ) );
	}

	/**
	 * The administrator changes a user's name but not the e-mail address, which stays the login;
	 * renames the user, who keeps the password (stored keyed on the name), then deletes the user, who can no longer log in
	 * and whose tasks, a deleted one too, are all marked deleted.
	 */
	public void testModifyAndDeleteUser() throws Exception {
		adminActions( ADMIN, "<CreateNewUser EmailAddress=\"" + USER + "\" Password=\"secret\" FirstName=\"New\" LastName=\"User\" CompanyRole=\"Member\"/>" );
		assertEquals( "Success ", adminActions( ADMIN, "<ModifyUser EmailAddress=\"" + USER + "\" FirstName=\"Newer\" LastName=\"User\" CompanyRole=\"Member\"/>" ) );
		assertEquals( ServerSession.getCompany().getUsername() + " ", userInformation( USER, "secret" ) );
		assertEquals( "Success ", adminActions( ADMIN, "<ModifyUser EmailAddress=\"" + USER + "\" NewEmailAddress=\"" + RENAMED + "\" FirstName=\"Re\" LastName=\"Named\" CompanyRole=\"Guest\"/>" ) );
		// After the rename, the old address no longer logs in.
		assertEquals( "AuthenticationError", userInformation( USER, "secret" ) );
		AdminSession session = new AdminSession();
		assertTrue( session.handleLogin( RENAMED, "secret" ) );
		assertEquals( "Re", session.getUser().getFirstName() );
		assertEquals( "Guest", session.getCompanyRole( session.getUser() ).getName() );
		Long userID = session.getUser().getXCUserID();
		// One live task and one task already deleted, both written straight to the table for the
		// renamed user.
		XCDatabaseManager.getConnection().executeStatement( "insert into xc_task (guid, xc_user_id, deleted_flag) values ('admtest-task-0', " + userID + ", 0), ('admtest-task-1', " + userID + ", 1)" );

		// Deleting the same address a second time in the same transaction gives NonexistentEntity.
		assertEquals( "Success NonexistentEntity ", adminActions( ADMIN, "<DeleteUser EmailAddress=\"" + RENAMED + "\"/><DeleteUser EmailAddress=\"" + RENAMED + "\"/>" ) );
		assertEquals( "AuthenticationError", userInformation( RENAMED, "secret" ) );
		// No task of the deleted user is left with deleted_flag 0.
		assertEquals( 0, XCDatabaseManager.getConnection().executeQuery( "select * from xc_task where deleted_flag = 0 and xc_user_id = " + userID ).size() );
	}

	/**
	 * A group with a member, listed in the member's UserInformationResult until the member is removed and the group deleted.
	 */
	public void testGroupMembership() throws Exception {
		// The third action names a group that does not exist.
		assertEquals( "Success Success NonexistentEntity ", adminActions( ADMIN,
			"<CreateNewGroup GroupName=\"" + GROUP + "\" Calendar=\"True\" Contacts=\"False\" Tasks=\"True\" Vault=\"False\"/>"
			+ "<AddUserToGroup EmailAddress=\"" + memberUsername + "\" GroupName=\"" + GROUP + "\" RoleLevel=\"Guest\"/>"
			+ "<AddUserToGroup EmailAddress=\"" + memberUsername + "\" GroupName=\"admtest-nogroup\" RoleLevel=\"Guest\"/>" ) );
		// The trailing space keeps a longer name that only begins with GROUP from matching.
		assertTrue( userInformation( memberUsername, commonPassword ).indexOf( GROUP + " " ) > -1 );

		assertEquals( "Success Success NonexistentEntity ", adminActions( ADMIN,
			"<RemoveUserFromGroup EmailAddress=\"" + memberUsername + "\" GroupName=\"" + GROUP + "\"/>"
			+ "<DeleteGroup GroupName=\"" + GROUP + "\"/><DeleteGroup GroupName=\"" + GROUP + "\"/>" ) );
		assertEquals( -1, userInformation( memberUsername, commonPassword ).indexOf( GROUP ) );
	}

	/**
	 * The administrator renames the company and stops the clients from storing passwords.
	 */
	public void testModifyCompany() throws Exception {
		XCUser company = ServerSession.getCompany();
		// Records whether a preferences row existed, so the finally block removes only a row this
		// test caused.
		boolean hadPreferences = new AdminSession().getUserSecurityPreferencesByUserID( company.getXCUserID() ) != null;
		try {
			assertEquals( "Success ", adminActions( ADMIN, "<ModifyCompany CompanyName=\"" + company.getUsername() + "\" NewCompanyName=\"admtest-company\" StoreUserPasswords=\"False\"/>" ) );
			assertEquals( "admtest-company", ServerSession.getCompany().getUsername() );
			assertFalse( new AdminSession().storeUserPassword() );
		} finally {
			company.setUsername( company.getUsername() );
			XCDatabaseManager.getConnection().executeUpdate( company );
			if( !hadPreferences ) {
				XCDatabaseManager.getConnection().executeStatement( "delete from xc_user_security_preferences where xc_user_id = " + company.getXCUserID() );
			}
		}
	}

	/**
	 * A member who is not an administrator is refused.
	 */
	public void testMemberRefused() throws Exception {
		assertEquals( "PermissionDenied ", adminActions( memberUsername, "<CreateNewGroup GroupName=\"" + GROUP + "\" Calendar=\"True\" Contacts=\"True\" Tasks=\"True\" Vault=\"False\"/>" ) );
		// Groups live in xc_user under their name, so no row means the group was never created.
		assertEquals( 0, XCDatabaseManager.getConnection().executeQuery( "select * from xc_user where username = '" + GROUP + "'" ).size() );
	}

	/**
	 * RestartServer is answered before the restart, then a new server listens and answers.
	 */
	public void testRestartServer() throws Exception {
		XCServer before = sendBeforeStop( "<RestartServer/>" );
		// Waits up to 60 seconds, polling every 100 ms, for a server instance other than the old
		// one. The field is null between the stop and the new start.
		for( long end = System.currentTimeMillis() + 60000; ( XCServer.server == before ) || ( XCServer.server == null ); Thread.sleep( 100 ) ) {
			assertTrue( "The server did not restart.", System.currentTimeMillis() < end );
		}
		assertEquals( ServerSession.getCompany().getUsername() + " ", userInformation( memberUsername, commonPassword ) );
	}

	/**
	 * StopServer is answered before the server stops, then it stops.
	 */
	public void testStopServer() throws Exception {
		sendBeforeStop( "<StopServer/>" );
		// Waits up to 60 seconds, polling every 100 ms, for the server field to be cleared.
		for( long end = System.currentTimeMillis() + 60000; XCServer.server != null; Thread.sleep( 100 ) ) {
			assertTrue( "The server did not stop.", System.currentTimeMillis() < end );
		}
		assertFalse( XCServer.serverIsListening() );
	}

	/**
	 * Sends the action while another connection is open, which the server waits for before it stops: the reply must come first.
	 */
	private XCServer sendBeforeStop( String action ) throws Exception {
		// This connection stays open until the reply has been checked.
		Socket openConnection = openSocket();
		XCServer before = XCServer.server;
		try {
			assertEquals( "Success ", adminActions( ADMIN, action ) );
			// Seeing the same instance after the reply shows the server had not yet stopped when
			// it answered.
			assertSame( "The server stopped before it replied.", before, XCServer.server );
		} finally {
			// Closing the connection lets the pending stop go ahead.
			openConnection.close();
		}
		return before;
	}

	/**
	 * Sends the administrative actions as the user (password 1234 for the test users), returning each ResultType followed by a space.
	 */
	private String adminActions( String username, String actions ) throws Exception {
		// commonPassword is always used, whatever the username.
		SimpleNode response = sendServerTest( transaction( username, commonPassword, "<AdministrativeActions>" + actions + "</AdministrativeActions>" ) );
		// The transaction as a whole must carry no error; a failure of a single action shows only
		// in its ResultType.
		assertEquals( NO_ERROR_MESSAGE_FOUND, findErrorMessage( response ) );
		Vector results = new Vector();
		response.getChildNodeListByName( "AdministrativeResults", results );
		( (SimpleNode) results.elementAt( 0 ) ).getChildNodeListByName( "AdministrativeResult", results );
		StringBuffer resultTypes = new StringBuffer();
		for( int x = 0; x < results.size(); x++ ) {
			resultTypes.append( ( (SimpleNode) results.elementAt( x ) ).getAttributeValue( "ResultType" ) + " " );
		}
		return resultTypes.toString();
	}

	/**
	 * Logs in with a UserInformationRequest, returning the names of the user's memberships each followed by a space, or the TransactionError.
	 */
	private String userInformation( String username, String password ) throws Exception {
		SimpleNode response = sendServerTest( transaction( username, password, "<UserInformationRequest/>" ) );
		Vector nodes = new Vector();
		// With no UserInformationResult the login was refused, and the error is returned without a
		// trailing space.
		if( !response.getChildNodeListByName( "UserInformationResult", nodes ) ) {
			return findErrorMessage( response );
		}
		( (SimpleNode) nodes.elementAt( 0 ) ).getChildNodeListByName( "UserMembership", nodes );
		StringBuffer names = new StringBuffer();
		for( int x = 0; x < nodes.size(); x++ ) {
			names.append( ( (SimpleNode) nodes.elementAt( x ) ).getAttributeValue( "Name" ) + " " );
		}
		return names.toString();
	}

	private static String transaction( String username, String password, String body ) {
		// Encrypted="False" sends the transaction as plain XML. The CDATA section keeps markup
		// characters in the password from being parsed.
		return "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"><Authentication><Username>" + username
			+ "</Username><Password><![CDATA[" + password + "]]></Password></Authentication>" + body + "</PelteTixTransaction>";
	}
}
