/*
 * Base class for the server tests. It puts a test licence into ServerSession by reflection, starts
 * the server and sends raw XML transactions over a socket. The reply is read whole, its encrypted
 * blocks are decrypted with the user's password, and the result is parsed into a SimpleNode tree.
 * setUp creates two company members in the database and tearDown deletes them with all their rows.
 * Helpers also build a real ConnectorSession client whose connector and items are proxies. Every
 * path that reaches the server calls putLicense before XCServer.startListening.
 */
package test.com.peltetix.server;

import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.security.encryption.DecryptionFailedException;
import com.peltetix.security.encryption.XCEncrypt;
import com.peltetix.server.TransactionHandler;
import com.peltetix.server.XCServer;
import com.peltetix.server.XCServerProperties;
import com.reusable.dbconn.IDBConnection;
import com.peltetix.common.GuidGenerator;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCMembership;
import com.peltetix.model.XCUser;
import com.peltetix.security.License;
import com.peltetix.security.UserRole;
import com.peltetix.server.ServerSession;
import com.peltetix.server.connectors.Connector;
import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.FolderKey;
import com.peltetix.server.connectors.StoredItem;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.SynchableItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ConnectException;
import java.net.Socket;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import junit.framework.TestCase;

public abstract class AbstractServerTest extends TestCase {

   /**
    * The plain password that createUser stores for every test user and the default key for
    * decrypting replies; the three encrypted password fields below are derived from it when each
    * test instance is built.
    */
   protected String commonPassword = "1234";
    protected String adminUsername = "admin@xcserver.example";
    	protected String adminPassword = getEncryptedPassword(commonPassword);
   
    protected String memberUsername = "member@xcserver.example";
   	protected String memberPassword = getEncryptedPassword(commonPassword);
   
   protected String testUsername = "test1@xcserver.example";
	protected String testPassword = getEncryptedPassword(commonPassword);

	private static Logger logger = Logger.getLogger( AbstractServerTest.class.getName() );

	protected static final String RESULT_TYPE_SUCCESS = "Success";
	protected static final String RESULT_TYPE_PERMISSION_DENIED = "PermissionDenied";
	protected static final String RESULT_TYPE_DATA_ERROR = "DataError";
	protected static final String RESULT_TYPE_NONEXISTENT_ENTITY = "NonexistentEntity";
	protected static final String RESULT_TYPE_ENTITY_ALREADY_EXISTS = "EntityAlreadyExists";
	protected static final String RESULT_TYPE_SYNCH_CONFLICT = "SynchronizationConflict";
	protected static final String RESULT_TYPE_OLDER_MODIFICATION_DATE = "OlderModificationDate";


	protected AbstractServerTest( String testName ) {
		super( testName );
	}

	protected SimpleNode sendServerTest( String inMessage ) throws Exception {

		return sendServerTest( inMessage, commonPassword );
	}

	protected String getHostName() {

		return "localhost";
	}

	/**
	 * Writes the message, ends the output side, reads and decrypts the full reply with
	 * userPassword, prints it and parses it; the socket is closed only after parsing succeeds.
	 */
	protected SimpleNode sendServerTest( String inMessage, String userPassword ) throws Exception {

			Socket socket = openSocket();

			PrintWriter writer = new PrintWriter( socket.getOutputStream(), true );
			writer.write( inMessage );
			writer.flush();
			// Half-closing output lets the server see the end of the request while the input side
			// stays open for the reply.
			socket.shutdownOutput();

			// Blocks until the server closes the connection; each read waits at most the 60 s
			// timeout that openSocket sets.
			String result = decryptResponse( socket.getInputStream(), userPassword );
			System.out.println( "Result: " + result );
			DomParser parser = new DomParser();
			SimpleNode rootNode = parser.parseXmlString( result );

			socket.close();

			return rootNode;
	}

	/** The licence the tests put in place: LicenseLoader accepts no licence file. */
	protected static License testLicense = null;

	/**
	 * Puts a parsed test licence in place of ServerSession's cached licence, or removes it (null).
	 */
	protected static void setLicense( License license ) throws Exception {
		// The field is static, so null is passed as the target object; it is private, hence
		// setAccessible.
		Field field = ServerSession.class.getDeclaredField( "xconnectLicense" );
		field.setAccessible( true );
		field.set( null, license );
	}

	/**
	 * Puts the test licence in place the first time.
	 */
	protected static synchronized void putLicense() throws Exception {
		// Only the first call builds and installs the licence; after a test calls
		// setLicense(null), later putLicense calls leave it removed because testLicense is already
		// set.
		if( testLicense == null ) {
			// LoadedLicense is reached by reflection through its (String, File) constructor, given
			// the licence text and a null file.
			Constructor constructor = Class.forName( "com.peltetix.security.LoadedLicense" ).getDeclaredConstructor( new Class[] { String.class, File.class } );
			constructor.setAccessible( true );
			testLicense = (License) constructor.newInstance( new Object[] { "customerid=4711&numusers=100&product=xcconnect", null } );
			setLicense( testLicense );
		}
	}

	/**
	 * Starts the server once for all tests, with the test licence in place, and connects to it, waiting at most 60 s for its port.
	 */
	protected static Socket openSocket() throws Exception {
		putLicense();
		XCServer.startListening();
		// Retries every 250 ms: a server that is ready after about 1 s is reached on roughly the
		// fifth attempt. Only ConnectException is retried, and once 60 s have passed it is
		// rethrown; other errors propagate at once.
		for( long end = System.currentTimeMillis() + 60000; ; Thread.sleep( 250 ) ) {
			try {
				Socket socket = new Socket( "127.0.0.1", XCServerProperties.getProperties().getListenPort().intValue() );
				socket.setSoTimeout( 60000 );
				return socket;
			} catch( ConnectException e ) {
				if( System.currentTimeMillis() > end ) throw e;
			}
		}
	}

	/**
	 * A session of the real client, ConnectorSession, for the user and client instance, talking to the test server.
	 */
	protected static ConnectorSession newConnectorSession( String username, String password, String clientInstanceGuid, boolean useSessions ) throws Exception {
		// Opening and closing one socket first installs the licence and waits until the server
		// accepts connections, before the client connects.
		openSocket().close();
		ConnectorConfiguration configuration = new ConnectorConfiguration() {
			public File getConnectorStorageDirectory() {
				return null;
			}
			public SynchableItem getSynchableItemInstance( StoredItemType itemType ) {
				// Every item type gets the same map-backed item with null entity guid, local guid
				// and XML.
				return newItem( null, null, null );
			}
		};
		configuration.setCredentials( username, password );
		configuration.setServerAddress( InetAddress.getByName( "127.0.0.1" ) );
		configuration.setXCConnectPort( XCServerProperties.getProperties().getListenPort().intValue() );
		configuration.setClientInstanceGuid( clientInstanceGuid );
		// ConnectorSession asks its connector only for the name and version
		Connector connector = (Connector) Proxy.newProxyInstance( Connector.class.getClassLoader(), new Class[] { Connector.class }, new InvocationHandler() {
			// Every method, whatever it is, gets this same string back.
			public Object invoke( Object proxy, Method method, Object[] args ) {
				return "Test Connector";
			}
		} );
		return new ConnectorSession( connector, configuration, useSessions );
	}

	/**
	 * A client item (a bean over a map) to modify in the entity's folder, or to receive a synch result;
	 * it is also the StoredItem and FolderKey of a client guid map.
	 */
	protected static SynchableItem newItem( String entityGuid, String localGuid, String itemXml ) {
		final Map properties = new HashMap();
		SynchableItem item = (SynchableItem) Proxy.newProxyInstance( SynchableItem.class.getClassLoader(),
			new Class[] { SynchableItem.class, StoredItem.class, FolderKey.class }, new InvocationHandler() {
			public Object invoke( Object proxy, Method method, Object[] args ) throws Exception {
				// equals, hashCode and toString run on the backing map, so they follow the item's
				// current properties.
				if( method.getDeclaringClass() == Object.class ) {
					return method.invoke( properties, args );
				} else if( method.getName().startsWith( "set" ) ) {
					// A setter stores its first argument under its name minus "set":
					// setEntityGuid("g") puts "EntityGuid" -> "g".
					return properties.put( method.getName().substring( 3 ), args[0] );
				}
				// Any other method is treated as a getter: its first three characters are dropped,
				// so getEntityGuid reads "EntityGuid", and a property that was never set gives
				// null.
				return properties.get( method.getName().substring( 3 ) );
			}
		} );
		item.setEntityGuid( entityGuid );
		item.setLocalGuid( localGuid );
		item.setItemXml( itemXml );
		item.setActionType( "Modify" );
		item.setPrivateFlag( Boolean.FALSE );
		item.setLastModifiedDate( new GregorianCalendar() );
		return item;
	}

	/**
	 * @return The folders (ServerFolder) the client session got from its last login.
	 */
	protected static Vector getFolderList( ConnectorSession session ) throws Exception {
		// getFolderList is not public on ConnectorSession, so it is called by reflection.
		Method method = ConnectorSession.class.getDeclaredMethod( "getFolderList", new Class[0] );
		method.setAccessible( true );
		return (Vector) method.invoke( session, new Object[0] );
	}

	/** The users of the tests (password "1234", members of the company): made in setUp, removed in tearDown */
	protected XCUser member = null;
	protected XCUser test1 = null;

	protected void setUp() throws Exception {
		// The licence goes in first; both users get the "Member" role, and createUser replaces any
		// that were left from an earlier run.
		putLicense();
		member = createUser( memberUsername, "Member" );
		test1 = createUser( testUsername, "Member" );
	}

	protected void tearDown() throws Exception {
		removeUser( memberUsername );
		removeUser( testUsername );
	}

	/**
	 * Creates a person with the password "1234" and the given role in the company, replacing one of the same name.
	 */
	protected static XCUser createUser( String username, String companyRole ) throws Exception {
		// Removing first lets a run that skipped tearDown be repeated without duplicate users.
		removeUser( username );
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		XCUser user = new XCUser();
		user.setUsername( username );
		// The stored password is encrypted under a key made of the username plus a fixed suffix,
		// so the same password is stored differently for each user.
		user.setPassword( XCEncrypt.encryptToHexString( "1234", username + "<KEY_PADDING>" ) );
		user.setFirstName( "Test" );
		// The last name is the part before '@': "member@…" gives "member". A name with no '@'
		// makes indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
		user.setLastName( username.substring( 0, username.indexOf( '@' ) ) );
		user.setGuid( GuidGenerator.getNext() );
		user.setUserTypeCode( "P" );
		user.setDeletedFlag( new Long( 0 ) );
		dbConnection.executeInsert( user );
		XCMembership membership = new XCMembership();
		// The membership links the user's id, read after the insert, to the company entity with
		// the role looked up by name.
		membership.setXCUserID( user.getXCUserID() );
		membership.setXCEntityUserID( ServerSession.getCompany().getXCUserID() );
		membership.setXCRoleID( UserRole.getRoleByName( companyRole ).getXCRoleID() );
		dbConnection.executeInsert( membership );
		return user;
	}

	/**
	 * Removes the users of the given name with their memberships, items (also those they made for others), sessions and synch state.
	 */
	protected static void removeUser( String username ) throws Exception {
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		// Several users may share the name; the rows of each are deleted in turn.
		Vector users = dbConnection.executeQuery( "select xc_user_id from xc_user where username = '" + username + "'" );
		for( int x = 0; x < users.size(); x++ ) {
			Object id = ( (Map) users.elementAt( x ) ).get( "xc_user_id" );
			String[] itemTables = { "xc_contact", "xc_calendar_event", "xc_task", "xc_web_contact", "xc_web_calendar_event", "xc_web_task" };
			for( int y = 0; y < itemTables.length; y++ ) {
				// This removes items in the user's own folders and items the user created in other
				// entities' folders.
				dbConnection.executeStatement( "delete from " + itemTables[y] + " where xc_user_id = " + id + " or created_by_user_id = " + id );
			}
			// The subquery reads xc_user_client_instance, so this delete has to run before the
			// loop below removes that table's rows, or the matching map rows would remain.
			dbConnection.executeStatement( "delete from xc_client_guid_map where xc_entity_user_id = " + id + " or xc_user_client_instance_id in (select xc_user_client_instance_id from xc_user_client_instance where xc_user_id = " + id + ")" );
			// It also has to run before xc_user_synch_status is emptied below, for the same
			// reason.
			dbConnection.executeStatement( "delete from xc_pending_synch_item where xc_user_synch_status_id in (select xc_user_synch_status_id from xc_user_synch_status where xc_user_id = " + id + ")" );
			String[] userTables = { "xc_user_client_instance", "xc_user_synch_status", "xc_client_session", "xc_membership" };
			for( int y = 0; y < userTables.length; y++ ) {
				dbConnection.executeStatement( "delete from " + userTables[y] + " where xc_user_id = " + id );
			}
			// This removes memberships in which this user is the entity rather than the member.
			dbConnection.executeStatement( "delete from xc_membership where xc_entity_user_id = " + id );
			dbConnection.executeStatement( "delete from xc_user where xc_user_id = " + id );
		}
	}

	public static String NO_ERROR_MESSAGE_FOUND = "No transaction error found!";

	protected String findErrorMessage( SimpleNode serverResponse ) {

		Vector errorList = new Vector();
		// The first TransactionError node found supplies the result; with none, the sentinel
		// NO_ERROR_MESSAGE_FOUND is returned.
		serverResponse.getChildNodeListByName( "TransactionError", errorList );

		String errorMessage = NO_ERROR_MESSAGE_FOUND;

		if( errorList.size() > 0 ) {

			SimpleNode transactionError = (SimpleNode) errorList.elementAt( 0 );
			errorMessage = transactionError.getAttributeValue( "ErrorType" );
		}

		return errorMessage;
	}

	public static String getEncryptedPassword( String password ) {

		// The "XC" prefix is what decryptResponse checks after decrypting to detect a wrong key.
		String dataToEncrypt = "XC" + password;

		StringBuffer encryptedPassword = new StringBuffer( "<![ENCRYPTED[" );
		String encryptedData = XCEncrypt.encryptToHexString( dataToEncrypt, password );
		encryptedPassword.append( "BLOCKS:" );
		encryptedPassword.append( encryptedData.length() );
		encryptedPassword.append( ";PADDING:" );
		// Padding is the ciphertext bytes (half the hex length) minus the plaintext length: if
		// "XC1234" encrypts to 16 hex characters, the header reads BLOCKS:16;PADDING:2.
		encryptedPassword.append( ( encryptedData.length() / 2 ) - dataToEncrypt.length() );
		encryptedPassword.append( ";" );
		encryptedPassword.append( encryptedData );
		encryptedPassword.append( "]]>" );

		return ( encryptedPassword.toString() );
	}

	public static String decryptResponse( InputStream inputStream, String userPassword ) throws ParserException, DecryptionFailedException {

		ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();

		try {
			int bytesRead = 0;
			byte[] byteBuffer = new byte[1024];

			// Collects every byte until read returns -1 (or 0); any failure while reading is
			// rethrown as ParserException.
			while( ( bytesRead = inputStream.read( byteBuffer, 0, byteBuffer.length ) ) > 0 ) {

				byteArrayStream.write( byteBuffer, 0, bytesRead );
			}
		} catch( Exception e ) {

			throw new ParserException( "An exception occurred while reading the data.", e );
		}

		// The bytes are decoded with the platform's default charset.
		StringBuffer tempStringBuffer = new StringBuffer( new String( byteArrayStream.toByteArray() ) );

		int startEncryptionIndex = -1;
		// Each pass replaces one encrypted block with its plaintext, which removes that block's
		// start marker, so the next indexOf finds the following block; the loop ends when no
		// marker is left.
		while( ( startEncryptionIndex = tempStringBuffer.toString().indexOf( TransactionHandler.START_ENCRYPTED_STRING ) ) != -1 ) {

			int tempIndex = startEncryptionIndex + TransactionHandler.START_ENCRYPTED_BLOCKS.length();
			int semicolonIndex = tempStringBuffer.toString().indexOf( ';', tempIndex + TransactionHandler.START_ENCRYPTED_STRING.length() );
			String numBlocksString = tempStringBuffer.substring( tempIndex + TransactionHandler.START_ENCRYPTED_STRING.length(), semicolonIndex );
			 logger.debug("Temp index: " + tempIndex + " semicolon index: " + semicolonIndex + " Num blocks string: " + numBlocksString);

			// The blocks value is the number of hex characters of ciphertext, as written by
			// getEncryptedPassword.
			int numBlocks = Integer.parseInt( numBlocksString );

			String paddingStartString = TransactionHandler.START_ENCRYPTED_PADDING;
			// The padding field is searched only after the blocks field, and the semicolon that
			// ends it marks where the ciphertext starts.
			int paddingIndex = tempStringBuffer.toString().indexOf( paddingStartString, semicolonIndex );
			semicolonIndex = tempStringBuffer.toString().indexOf( ';', paddingIndex + paddingStartString.length() );
			String paddingLengthString = tempStringBuffer.substring( paddingIndex + paddingStartString.length(), semicolonIndex );
			int paddingBytes = Integer.parseInt( paddingLengthString );

			// The ciphertext is exactly numBlocks characters following that semicolon.
			String toDecrypt = tempStringBuffer.substring( semicolonIndex + 1, semicolonIndex + numBlocks + 1 );
			String decryptedResult = null;

			try {
				decryptedResult = XCEncrypt.decryptFromHexString( toDecrypt, userPassword );
			} catch( Exception e ) {

				throw new DecryptionFailedException( "An exception occurred while decrypting the string: " + toDecrypt, e );
			}

			// The trailing paddingBytes characters that encryption added are dropped.
			decryptedResult = decryptedResult.substring( 0, decryptedResult.length() - paddingBytes );

			 logger.debug("Attempting to decrypt using the user password");
			 logger.debug(decryptedResult);

			// A wrong password gives text without the "XC" prefix, which is reported as a password
			// mismatch.
			if( !decryptedResult.startsWith( "XC" ) ) {

				throw new DecryptionFailedException( "The encrypted data could not be decrypted due to a password mismatch between the server and client." );
			} else {

				decryptedResult = decryptedResult.substring( 2 );
			}

			// The span from the start marker through the ciphertext and end marker is replaced by
			// the plaintext without its prefix.
			tempStringBuffer.replace( startEncryptionIndex, semicolonIndex + numBlocks + 1 + TransactionHandler.END_ENCRYPTED_STRING.length(), decryptedResult );
		}

		return ( tempStringBuffer.toString() );
	}
}
