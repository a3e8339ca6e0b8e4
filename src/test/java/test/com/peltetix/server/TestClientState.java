/*
 * Checks the state the server keeps per client instance, sending requests in two ways. One is
 * through ConnectorSession; the other is raw xml over a socket or through sendServerTest, to set
 * fields the session does not expose. The guid map test stores an item with one instance, then
 * maps and reads it with another. The encryption and clock tests build a full transaction by hand
 * and inspect the reply or the stored row.
 */
package test.com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCContact;
import com.peltetix.model.XCUserClientInstance;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.connectors.TransferredItemResult;

import java.io.ByteArrayInputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * What the server keeps of a client: its instance (ClientInstanceGuid), its clock (ClientDateTime) and its guid maps (ClientGuidMaps).
 */
public class TestClientState extends AbstractServerTest {

	public TestClientState( String testName ) {
		super( testName );
	}

	/**
	 * A second client instance maps its local guid to an item's server guid, and then gets the item under its local guid;
	 * a map for an owner the server doesn't know is refused.
	 */
	public void testClientGuidMaps() throws Exception {
		SynchableItem contact = newItem( member.getGuid(), "FIRST-1", TestClientItems.contactXml( "Mapped" ) );
		TestClientItems.transfer( newConnectorSession( memberUsername, commonPassword, "MAP-A", false ), new SynchableItem[] { contact } );

		ConnectorSession client = newConnectorSession( memberUsername, commonPassword, "MAP-B", false );
		// No xml is given, because a guid map only links this local guid to the existing server
		// guid.
		SynchableItem mapped = newItem( member.getGuid(), "SECOND-1", null );
		mapped.setServerGuid( contact.getServerGuid() );
		SynchableItem unknownOwner = newItem( "NO-SUCH-ENTITY", "SECOND-2", null );
		unknownOwner.setServerGuid( contact.getServerGuid() );
		Vector items = new Vector();
		items.add( mapped );
		items.add( unknownOwner );
		Vector results = new Vector();
		// The same vector is passed as both item lists, and the results come back in the order of
		// the items.
		client.handleClientGuidMapPopulation( items, items, results );
		assertTrue( ( (TransferredItemResult) results.elementAt( 0 ) ).wasSuccessful() );
		assertEquals( "NonexistentEntity", ( (TransferredItemResult) results.elementAt( 1 ) ).getResultType() );

		XCUserClientInstance instanceQuery = new XCUserClientInstance();
		instanceQuery.setGuid( "MAP-B" );
		instanceQuery.setXCUserID( member.getXCUserID() );
		// The map request is expected to leave exactly one client instance row for MAP-B and the
		// member.
		assertEquals( 1, XCDatabaseManager.getConnection().executeQuery( instanceQuery ).size() );

		SynchableItem received = (SynchableItem) TestClientItems.synchFolders( client, member.getGuid() ).get( contact.getServerGuid() );
		// The second instance gets the item under the local guid it mapped, not the one the first
		// instance used.
		assertEquals( "SECOND-1", received.getLocalGuid() );
	}

	/**
	 * With Encrypted="True" the synch items of the reply are encrypted with the user's password.
	 */
	public void testEncryptedReply() throws Exception {
		Socket socket = openSocket();
		socket.getOutputStream().write( ( "<PelteTixTransaction Encrypted=\"True\"><Authentication><Username>" + memberUsername
			+ "</Username><Password><![CDATA[" + memberPassword + "]]></Password></Authentication><ClientInstanceGuid>CRYPT-A</ClientInstanceGuid>"
			+ "<TransferredItems><TransferredItem LocalGuid=\"CRYPT-1\" EntityGuid=\"" + member.getGuid() + "\">" + TestClientItems.contactXml( "Secret" )
			+ "</TransferredItem></TransferredItems><SynchRequest FromDate=\"20000101T000000Z\"/></PelteTixTransaction>" ).getBytes() );
		// Closing the output side tells the server the request is complete, while the socket stays
		// open for the reply.
		socket.shutdownOutput();
		byte[] reply = new byte[100000];
		int length = 0;
		// read starts at 0, so the first pass adds nothing. Each later pass adds the count read at
		// the current end of the buffer, and the loop ends at end of stream without adding the -1.
		for( int read = 0; read != -1; read = socket.getInputStream().read( reply, length, reply.length - length ) ) {
			length += read;
		}
		socket.close();
		String replyText = new String( reply, 0, length );
		// The plain name must not appear anywhere in the reply, so the item xml went out only in
		// encrypted form.
		assertTrue( replyText, ( replyText.indexOf( "<![ENCRYPTED[" ) > 0 ) && ( replyText.indexOf( "Secret" ) < 0 ) );
		assertTrue( decryptResponse( new ByteArrayInputStream( reply, 0, length ), commonPassword ).indexOf( "<fn>Secret</fn>" ) > 0 );
	}

	/**
	 * The modification time of an item is moved by the difference between the client's clock and the server's.
	 */
	public void testClockSkew() throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyyMMdd'T'HHmmss'Z'" );
		dateFormat.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
		GregorianCalendar clientTime = new GregorianCalendar();
		// The client clock is set two hours ahead of the server, and the item's modification time
		// uses that same clock.
		clientTime.add( GregorianCalendar.HOUR, 2 );
		String clientTimeString = dateFormat.format( clientTime.getTime() );

		String response = sendServerTest( "<PelteTixTransaction Encrypted=\"False\"><Authentication><Username>" + memberUsername
			+ "</Username><Password><![CDATA[" + memberPassword + "]]></Password></Authentication>"
			+ "<ClientInstanceGuid>SKEW-A</ClientInstanceGuid><ClientDateTime>" + clientTimeString + "</ClientDateTime>"
			+ "<TransferredItems><TransferredItem LocalGuid=\"SKEW-1\" EntityGuid=\"" + member.getGuid() + "\" ModificationTime=\"" + clientTimeString + "\">"
			+ TestClientItems.contactXml( "Skewed" ) + "</TransferredItem></TransferredItems></PelteTixTransaction>" ).getXmlString();
		assertTrue( response, response.indexOf( "ResultType=\"Success\"" ) > 0 );

		XCContact query = new XCContact();
		query.setXCUserID( member.getXCUserID() );
		// The member's first contact row is taken as the one just sent.
		XCContact stored = (XCContact) XCDatabaseManager.getConnection().executeQuery( query ).elementAt( 0 );
		long offset = stored.getClientModificationDate().getTimeInMillis() - System.currentTimeMillis();
		// Example: the client sends now plus 2 h as both its clock and the item's time. Once that
		// 2 h difference is taken out, the stored date must come out about now, and the 5-minute
		// (300000 ms) window allows for run time.
		assertTrue( "Offset: " + offset, Math.abs( offset ) < 300000 );
	}
}
