package test.com.peltetix.server;

import com.reusable.xml.SimpleNode;
import com.peltetix.server.ServerSession;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.InvalidCredentialsException;
import com.peltetix.server.connectors.ServerFolder;
import com.peltetix.server.connectors.SynchableItem;

import java.util.Vector;

/**
 * The licence gate and the logins of the real client (ConnectorSession) against the running server.
 */
public class TestClientLogin extends AbstractServerTest {

	public TestClientLogin( String testName ) {
		super( testName );
	}

	/**
	 * Without a licence every transaction is answered with a TransactionError.
	 */
	public void testNoLicense() throws Exception {
		openSocket().close();
		setLicense( null );
		try {
			SimpleNode response = sendServerTest( "<PelteTixTransaction Encrypted=\"False\"><PublicKeyRequest/></PelteTixTransaction>" );
			assertEquals( "ServerError", findErrorMessage( response ) );
			// No public key is handed out.
			assertNull( response.getElementValue( "PublicKeyResponse" ) );
		} finally {
			// The licence is restored even on failure, so later tests can run.
			setLicense( testLicense );
		}
	}

	/**
	 * Password login (encrypted with the password) with the user's memberships; a wrong password is refused.
	 */
	public void testPasswordLogin() throws Exception {
		ConnectorSession session = newConnectorSession( memberUsername, commonPassword, "LOGIN-CLIENT", false );
		session.handleLogin();
		assertEquals( member.getGuid(), session.getLoggedInEntity().getGuid() );
		assertEquals( "4711", session.getServerSerialNumber() );

		// The personal folders, and the company's calendar, tasks and contacts with the Member role
		Vector folders = getFolderList( session );
		// Three personal folders come first, followed by the three company folders.
		assertEquals( 6, folders.size() );
		for( int x = 3; x < folders.size(); x++ ) {
			ServerFolder folder = (ServerFolder) folders.elementAt( x );
			assertEquals( ServerSession.getCompany().getGuid(), folder.getEntityGuid() );
		}

		try {
			// Same client id, wrong password.
			newConnectorSession( memberUsername, "4321", "LOGIN-CLIENT", false ).handleLogin();
			fail( "A wrong password was accepted." );
		} catch( InvalidCredentialsException e ) {
		}
	}

	/**
	 * PublicKeyRequest, BeginClientSessionRequest, then ContinueSession transactions, one with an item encrypted with the session key.
	 */
	public void testClientSession() throws Exception {
		ConnectorSession session = newConnectorSession( memberUsername, commonPassword, "SESSION-CLIENT", true );
		session.handleLogin();
		assertEquals( member.getGuid(), session.getLoggedInEntity().getGuid() );
		assertEquals( 6, getFolderList( session ).size() );
		SynchableItem contact = newItem( member.getGuid(), "SESSION-1", TestClientItems.contactXml( "Session" ) );
		assertEquals( "Success", TestClientItems.transfer( session, new SynchableItem[] { contact } )[0] );
	}
}
