package com.peltetix.server;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCUser;
import com.peltetix.security.AbstractSession;
import com.peltetix.security.encryption.DecryptionFailedException;
import com.peltetix.security.encryption.XCEncrypt;
import com.peltetix.server.handlers.AdminActionsHandler;
import com.peltetix.server.handlers.AuthenticationHandler;
import com.peltetix.server.handlers.BeginClientSessionHandler;
import com.peltetix.server.handlers.ClientDateTimeHandler;
import com.peltetix.server.handlers.ClientGuidMapHandler;
import com.peltetix.server.handlers.ClientInstanceGuidHandler;
import com.peltetix.server.handlers.EntityMemberListRequestHandler;
import com.peltetix.server.handlers.PublicKeyRequest;
import com.peltetix.server.handlers.StoredDataHandler;
import com.peltetix.server.handlers.SynchRequestHandler;
import com.peltetix.server.handlers.TransferredItemsHandler;
import com.peltetix.server.handlers.UserInformationRequestHandler;
import com.peltetix.server.handlers.XCRequestHandler;
import com.peltetix.server.handlers.XCTransferredItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Processes one PelteTixTransaction per socket handed to it by the XCServer: reads the request,
 * decrypts its encrypted blocks, passes each element to the request handler that can handle it
 * and writes the (encrypted) response back before returning itself to the server's pool.
 */
public class TransactionHandler extends Thread {
	/** Markers around encrypted data, the same as the clients use */
	public static final String START_ENCRYPTED_STRING = "<![ENCRYPTED[";
	/**
	 * An encrypted block reads <![ENCRYPTED[BLOCKS:n;PADDING:p;hex]]>, where n is the hex length
	 * and p the number of padding characters.
	 */
	public static final String END_ENCRYPTED_STRING = "]]>";
	public static final String START_ENCRYPTED_BLOCKS = "BLOCKS:";
	public static final String START_ENCRYPTED_PADDING = "PADDING:";

	/** Prefix with which the clients announce the number of characters they send */
	protected static final String LENGTH_PREFIX = "Length:";

	/** Text that stands for an encrypted block (followed by its index) until it is decrypted */
	protected static final String PLACEHOLDER = "ENCRYPTED_BLOCK_";

	/** Number of items whose xml files share one directory */
	protected static final int DIRECTORY_ROLLOVER_NUMBER = 100;

	/** Character set of the transactions and the stored files */
	protected static final String ENCODING = "UTF-8";

	/** Logger used to log events on behalf of the class */
	private static final Logger logger = Logger.getLogger(TransactionHandler.class.getName());

	/** Properties of the server that runs this handler */
	private ServerProperties serverProperties = null;

	/** The server that pools this handler */
	private XCServer server = null;

	/** Socket of the transaction to process next, null while waiting */
	private Socket socket = null;

	/** False once the handler should end its thread */
	private boolean processing = true;

	/**
	 * Initializes a handler for the given server.
	 * 
	 * @param properties Properties of the server.
	 * @param inServer Server whose pool the handler returns to after each transaction.
	 */
	public TransactionHandler(ServerProperties properties, XCServer inServer) {
		serverProperties = properties;
		server = inServer;
	}

	/**
	 * Hands the handler the socket of a new transaction.
	 * 
	 * @param inSocket Accepted socket of the client.
	 */
	public synchronized void setSocket(Socket inSocket) {
		// Wakes run, which waits on this object while socket is null.
		socket = inSocket;
		notifyAll();
	}

	/**
	 * Ends the handler's thread once it has no transaction to process.
	 */
	public synchronized void stopProcessing() {
		// run returns only when no socket is pending, so a transaction handed in before the stop
		// is still processed.
		processing = false;
		notifyAll();
	}

	/**
	 * Waits for sockets and processes one transaction on each, closing the socket and 
	 * returning the handler to the server's pool afterwards.
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		while(true) {
			Socket currSocket = null;
			synchronized(this) {
				// The loop rechecks after every wakeup. An interrupt is ignored, and the thread
				// simply waits again.
				while(processing && (socket == null)) {
					try {
						wait();
					} catch(InterruptedException e) {}
				}
				// socket can only be null here once processing is false.
				if(socket == null) return;
				// socket stays set while the transaction runs and is cleared only after the socket
				// is closed.
				currSocket = socket;
			}
			try {
				// Errors are logged rather than rethrown, so one failed transaction does not end
				// the pooled thread.
				processTransaction(currSocket);
			} catch(Exception e) {
				logger.error("An error occurred while processing a transaction.", e);
			}
			try {
				// A failure to close is ignored, because the transaction is finished either way.
				currSocket.close();
			} catch(Exception e) {}
			synchronized(this) {
				socket = null;
			}
			// The handler goes back to the pool only after socket is cleared, so a handler in the
			// pool is always idle.
			server.transactionThreadFinished(this);
		}
	}

	/**
	 * Reads the transaction from the socket, processes it and writes the response.
	 * 
	 * @param currSocket Socket of the client.
	 * @throws Exception Thrown if the socket can't be read or written.
	 */
	protected void processTransaction(Socket currSocket) throws Exception {
		// readRequest runs outside the try blocks below, so a bad Length prefix gets no reply. run
		// logs the error and closes the socket.
		String request = readRequest(new BufferedReader(new InputStreamReader(currSocket.getInputStream(), ENCODING)));
		TransactionResponse response = null;
		String key = null;
		boolean encrypted = false;

		try {
			// Each transaction gets a new session; a continued client session is found again
			// through its Authentication element.
			ServerSession session = new ServerSession(server.getKeyPair());
			response = new TransactionResponse(session);
			try {
				// A blank request gets an authentication error without touching the database.
				if(request.trim().length() == 0) {
					response.setTransactionError(TransactionResponse.AUTHENTICATION_ERROR, "No transaction was sent.");
				} else {
					IDBConnection dbConnection = XCDatabaseManager.getConnection();
					Vector blocks = new Vector();
					// Encrypted blocks are not well-formed XML, so they are replaced by
					// placeholders before the first parse.
					String parsedRequest = extractEncryptedBlocks(request, blocks);
					SimpleNode root = new DomParser().parseXmlString(parsedRequest);
					// Authentication works on the placeholder form, because the key that decrypts
					// the other blocks comes from the Authentication element.
					key = authenticate(root, blocks, session, dbConnection);
					if(blocks.size() > 0) {
						// Parsed again from the decrypted text; everything after this works on the
						// plain document.
						root = new DomParser().parseXmlString(decryptRequest(parsedRequest, blocks, key));
					}
					// The reply is encrypted only when the client asks for it and a key exists. A
					// transaction without Authentication always gets a plain reply.
					encrypted = "True".equalsIgnoreCase(root.getAttributeValue("Encrypted")) && (key != null);
					setSessionAttributes(root, session);
					dispatch(root, response, session, dbConnection);
				}
			} catch(SessionExpiredException e) {
				// DecryptionFailedException extends XCException, so its clause must stay above the
				// XCException clause.
				response.setTransactionError(TransactionResponse.SESSION_EXPIRED, e.getMessage());
			} catch(DecryptionFailedException e) {
				response.setTransactionError(TransactionResponse.AUTHENTICATION_ERROR, e.getMessage());
			} catch(ParserException e) {
				response.setTransactionError(TransactionResponse.PARSER_ERROR, e.getMessage());
			} catch(XCException e) {
				response.setTransactionError(TransactionResponse.PARSER_ERROR, e.getMessage());
			} catch(Exception e) {
				logger.error("An error occurred while processing the transaction.", e);
				response.setTransactionError(TransactionResponse.SERVER_ERROR, e.getMessage());
			}
		} catch(XCException e) {
			// The license is not valid (or could not be loaded)
			response = new TransactionResponse();
			// This response is built without a session, because the session could not be created.
			response.setTransactionError(TransactionResponse.SERVER_ERROR, e.getMessage());
		}

		StringBuffer buffer = new StringBuffer();
		// serialize is told whether to write the encryption markers, and encryptResponse then
		// encrypts the text between them.
		response.serialize(buffer, encrypted);
		String reply = buffer.toString();
		if(encrypted) {
			reply = encryptResponse(reply, key);
		}

		OutputStream outputStream = currSocket.getOutputStream();
		// No length prefix is written; run closing the socket marks the end of the reply.
		outputStream.write(reply.getBytes(ENCODING));
		outputStream.flush();
	}

	/**
	 * Reads the transaction: the number of characters given by a leading "Length:n;" or else
	 * everything up to the end of the stream.
	 * 
	 * @param reader Reader over the socket's input.
	 * @return The transaction text.
	 * @throws Exception Thrown if the stream can't be read.
	 */
	protected static String readRequest(BufferedReader reader) throws Exception {
		StringBuffer request = new StringBuffer();
		int length = -1;
		int current = 0;

		// The read-ahead limit equals the prefix length, so reset can undo reading up to seven
		// characters when there is no prefix.
		reader.mark(LENGTH_PREFIX.length());
		while((request.length() < LENGTH_PREFIX.length()) && ((current = reader.read()) != -1)) {
			request.append((char)current);
		}
		// Only an exact "Length:" switches to counted mode: "Length:1234;<..." reads the 1234
		// characters after the ';'. The count is in characters, not bytes.
		if(request.toString().equals(LENGTH_PREFIX)) {
			request.setLength(0);
			while(((current = reader.read()) != -1) && (current != ';')) {
				request.append((char)current);
			}
			// A count that is not a number throws NumberFormatException, which leaves this method.
			length = Integer.parseInt(request.toString().trim());
		} else {
			// Also covers a stream shorter than the prefix; reset hands back whatever was read.
			reader.reset();
		}
		request.setLength(0);

		char[] buffer = new char[8192];
		// Counted mode stops at the count or at the end of the stream, whichever comes first.
		// Otherwise reading stops only at the end of the stream.
		while((length < 0) || (request.length() < length)) {
			int toRead = (length < 0) ? buffer.length : Math.min(buffer.length, length - request.length());
			if((current = reader.read(buffer, 0, toRead)) == -1) break;
			request.append(buffer, 0, current);
		}
		return request.toString();
	}

	/**
	 * Replaces every encrypted block of the request with a placeholder, so that the request 
	 * can be parsed before it is decrypted.
	 * 
	 * @param request The raw request.
	 * @param blocks Receives the blocks in their order.
	 * @return The request with placeholders.
	 */
	protected static String extractEncryptedBlocks(String request, Vector blocks) {
		StringBuffer result = new StringBuffer();
		int position = 0;
		int start = 0;
		while((start = request.indexOf(START_ENCRYPTED_STRING, position)) != -1) {
			// Each placeholder is numbered by blocks.size() before the add, so ENCRYPTED_BLOCK_n
			// matches blocks.elementAt(n).
			result.append(request.substring(position, start) + PLACEHOLDER + blocks.size());
			// The stored block keeps both markers, which getBlockData and getBlockPadding expect.
			position = request.indexOf(END_ENCRYPTED_STRING, start) + END_ENCRYPTED_STRING.length();
			blocks.add(request.substring(start, position));
		}
		result.append(request.substring(position));
		return result.toString();
	}

	/**
	 * Finds the key of the transaction from its Authentication element: the password of the 
	 * user (decrypted with the user's stored password when it is encrypted), or the session key
	 * of a continued client session, which also logs the session in.
	 * 
	 * @return The key, or null when the transaction has no Authentication element.
	 */
	protected static String authenticate(SimpleNode root, Vector blocks, ServerSession session, IDBConnection dbConnection) 
		throws XCException, DBException {
		Vector nodeList = new Vector();
		// Without an Authentication element the key is null, and dispatch decides whether the
		// transaction may go on.
		if(!root.getChildNodeListByName("Authentication", nodeList)) return null;
		SimpleNode authenticationNode = (SimpleNode)nodeList.elementAt(0);

		// A continued session uses the session key agreed earlier. ClientInstanceGuid is read from
		// the element first, then from the root.
		if("ContinueSession".equals(authenticationNode.getAttributeValue("Type"))) {
			String clientInstanceGuid = authenticationNode.getElementValue("ClientInstanceGuid");
			if(clientInstanceGuid == null) {
				clientInstanceGuid = root.getElementValue("ClientInstanceGuid");
			}
			session.handleSessionLogin(authenticationNode.getElementValue("SessionID"), 
				authenticationNode.getElementValue("SessionKeySignature"), clientInstanceGuid, dbConnection);
			return session.getSessionKey();
		}

		String password = authenticationNode.getElementValue("Password");
		// A plain password is the key itself. A password that is a placeholder is encrypted with
		// the user's stored password.
		if((password == null) || !password.trim().startsWith(PLACEHOLDER)) {
			return password;
		}
		String username = authenticationNode.getElementValue("Username");
		XCUser user = (username == null) ? null : session.getEntity(username, "P", dbConnection);
		if(user == null) {
			throw new DecryptionFailedException("Could not authenticate user: " + username + ".");
		}
		// The placeholder's suffix is the block index: "ENCRYPTED_BLOCK_0" selects blocks[0].
		String block = (String)blocks.elementAt(Integer.parseInt(password.trim().substring(PLACEHOLDER.length())));
		// The decrypted password becomes the key for all other blocks.
		return unwrap(AbstractSession.decryptDataForUser(user, getBlockData(block)), getBlockPadding(block));
	}

	/**
	 * Decrypts every block with the key and puts the plain text in place of its placeholder:
	 * escaped in a bare Password element, as it is elsewhere (item xml, CDATA sections).
	 * 
	 * @return The decrypted request.
	 * @throws DecryptionFailedException Thrown if there is no key or a block doesn't decrypt with it.
	 */
	protected static String decryptRequest(String request, Vector blocks, String key) throws DecryptionFailedException {
		// Blocks without a key cannot be decrypted, so the transaction is refused.
		if(key == null) {
			throw new DecryptionFailedException("The transaction holds encrypted data but no authentication.");
		}
		StringBuffer result = new StringBuffer();
		int position = 0;
		for(int x = 0; x < blocks.size(); x++) {
			String block = (String)blocks.elementAt(x);
			String text = unwrap(XCEncrypt.decryptFromHexString(getBlockData(block), key), getBlockPadding(block));
			// Searching from position in index order finds ENCRYPTED_BLOCK_1 before
			// ENCRYPTED_BLOCK_10, whose text begins with it.
			int start = request.indexOf(PLACEHOLDER + x, position);
			result.append(request.substring(position, start));
			// Only the content of a bare Password element is escaped; other blocks go in
			// unchanged.
			if(result.toString().endsWith("<Password>")) {
				text = encodeForXml(text);
			}
			result.append(text);
			position = start + (PLACEHOLDER + x).length();
		}
		result.append(request.substring(position));
		return result.toString();
	}

	/**
	 * @param block An encrypted block.
	 * @return The hex data of the block.
	 */
	private static String getBlockData(String block) {
		// The data starts after the ';' that follows PADDING:p and ends just before "]]>".
		return block.substring(block.indexOf(';', block.indexOf(START_ENCRYPTED_PADDING)) + 1, block.length() - END_ENCRYPTED_STRING.length());
	}

	/**
	 * @param block An encrypted block.
	 * @return The number of padding characters of the block.
	 */
	private static int getBlockPadding(String block) {
		int start = block.indexOf(START_ENCRYPTED_PADDING) + START_ENCRYPTED_PADDING.length();
		// For "...PADDING:14;..." this gives 14.
		return Integer.parseInt(block.substring(start, block.indexOf(';', start)));
	}

	/**
	 * Removes the padding and the "XC" prefix from decrypted data.
	 * 
	 * @throws DecryptionFailedException Thrown if the data was not encrypted with the key used.
	 */
	private static String unwrap(String decrypted, int padding) throws DecryptionFailedException {
		// Math.max keeps a padding longer than the text from giving a negative end index.
		decrypted = decrypted.substring(0, Math.max(0, decrypted.length() - padding));
		// The sender puts "XC" in front of the data, as encryptResponse does. Data decrypted with
		// a wrong key is garbage of the same length, and this check catches it.
		if(!decrypted.startsWith("XC")) {
			throw new DecryptionFailedException("The encrypted data could not be decrypted due to a password mismatch between the server and client.");
		}
		return decrypted.substring(2);
	}

	/**
	 * Passes the client's settings from the attributes of the transaction to the session.
	 */
	protected static void setSessionAttributes(SimpleNode root, ServerSession session) {
		session.setSupportsReconciliation("True".equalsIgnoreCase(root.getAttributeValue("SupportsReconciliation")));
		session.setSupportsRepopulateRequests("True".equalsIgnoreCase(root.getAttributeValue("SupportsRepopulateRequests")));
		// A ClientName is registered only when it is non-empty.
		if(root.getAttributeValue("ClientName").length() > 0) {
			ServerSession.addClient(root.getAttributeValue("ClientName"), root.getAttributeValue("ClientVersion"));
		}
	}

	/**
	 * Passes each element of the transaction to the first handler that can handle it, stopping
	 * at the first error.
	 */
	protected void dispatch(SimpleNode root, TransactionResponse response, ServerSession session, IDBConnection dbConnection) 
		throws XCException, DBException {
		// Order matters, because the first handler whose canHandle accepts an element takes it.
		// New handler objects are made for every transaction.
		XCRequestHandler[] handlers = { new AuthenticationHandler(), new PublicKeyRequest(), new BeginClientSessionHandler(),
			new ClientInstanceGuidHandler(), new ClientDateTimeHandler(), new ClientGuidMapHandler(), new AdminActionsHandler(),
			new EntityMemberListRequestHandler(), new UserInformationRequestHandler(), new StoredDataHandler(),
			new SynchRequestHandler(), new TransferredItemsHandler() };
		for(int x = 0; x < handlers.length; x++) {
			handlers[x].initialize(response, session, serverProperties, dbConnection);
		}

		boolean handledWithoutLogin = false;
		Vector nodeList = new Vector();
		root.getChildNodeList(nodeList);
		// Processing stops at the first error; the elements after it are not handled.
		for(int x = 0; (x < nodeList.size()) && !response.errorOccurred(); x++) {
			SimpleNode currNode = (SimpleNode)nodeList.elementAt(x);
			for(int y = 0; y < handlers.length; y++) {
				if(handlers[y].canHandle(currNode)) {
					if(handlers[y].requiresAuthentication() && !session.sessionValid()) {
						response.setTransactionError(TransactionResponse.AUTHENTICATION_ERROR, "The user was not authenticated.");
					} else {
						handlers[y].processRequestItem(currNode);
						// Records that at least one element needed no login.
						handledWithoutLogin = handledWithoutLogin || !handlers[y].requiresAuthentication();
					}
					break;
				}
			}
		}
		// A transaction without a valid session passes only if some element was handled by a
		// handler that needs no login.
		if(!response.errorOccurred() && !session.sessionValid() && !handledWithoutLogin) {
			response.setTransactionError(TransactionResponse.AUTHENTICATION_ERROR, "No authentication was specified.");
		}
	}

	/**
	 * Encrypts each synch item between the encryption markers of the serialized response.
	 * 
	 * @param response The serialized response.
	 * @param key Key of the transaction.
	 * @return The response with encrypted blocks.
	 */
	protected static String encryptResponse(String response, String key) {
		StringBuffer result = new StringBuffer();
		int position = 0;
		int start = 0;
		while((start = response.indexOf(START_ENCRYPTED_STRING, position)) != -1) {
			// The item xml may hold the end marker itself, so take the one that ends the item
			int end = response.indexOf(END_ENCRYPTED_STRING + "\n", start);
			// The right end marker is the one followed by the next start marker or by
			// "\t</SynchResults>". This ties the method to the layout that serialize writes.
			while(!response.startsWith(START_ENCRYPTED_STRING, end + END_ENCRYPTED_STRING.length() + 1) &&
				!response.startsWith("\t</SynchResults>", end + END_ENCRYPTED_STRING.length() + 1)) {
				end = response.indexOf(END_ENCRYPTED_STRING + "\n", end + 1);
			}
			// The "XC" prefix is what unwrap checks after decryption.
			String data = "XC" + response.substring(start + START_ENCRYPTED_STRING.length(), end);
			String encryptedData = XCEncrypt.encryptToHexString(data, key);
			result.append(response.substring(position, start));
			result.append(START_ENCRYPTED_STRING + START_ENCRYPTED_BLOCKS + encryptedData.length() + ";" + 
				START_ENCRYPTED_PADDING + ((encryptedData.length() / 2) - data.length()) + ";" + encryptedData + END_ENCRYPTED_STRING);
			// Skips the end marker but keeps the newline after it.
			position = end + END_ENCRYPTED_STRING.length();
		}
		result.append(response.substring(position));
		return result.toString();
	}

	/**
	 * Encodes the ampersand, the markup characters and every character above 127 as numeric 
	 * character references.
	 * 
	 * @param inValue Text to place in xml, may be null.
	 * @return The encoded text, empty for null.
	 */
	public static String encodeForXml(String inValue) {
		StringBuffer result = new StringBuffer();
		for(int x = 0; (inValue != null) && (x < inValue.length()); x++) {
			char c = inValue.charAt(x);
			// "é" becomes "&#233;". The apostrophe is not encoded.
			if((c > 127) || (c == '&') || (c == '<') || (c == '>') || (c == '"')) {
				result.append("&#" + (int)c + ";");
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}

	/**
	 * Replaces the numeric character references of the text by their characters.
	 * 
	 * @param inValue Encoded text.
	 * @return The decoded text.
	 * @throws XCException Thrown if a character reference is not well formed.
	 */
	public static String decodeForXml(String inValue) throws XCException {
		StringBuffer result = new StringBuffer();
		int position = 0;
		int start = 0;
		// Only decimal references are decoded. "&amp;" is left as it is, and "&#x41;" fails to
		// parse.
		while((start = inValue.indexOf("&#", position)) != -1) {
			// Without a ';', end is -1 and substring throws; the catch turns that into an
			// XCException.
			int end = inValue.indexOf(';', start);
			try {
				result.append(inValue.substring(position, start));
				result.append((char)Integer.parseInt(inValue.substring(start + 2, end)));
			} catch(Exception e) {
				throw new XCException("The character reference at position " + start + " is not valid.", e);
			}
			position = end + 1;
		}
		result.append(inValue.substring(position));
		return result.toString();
	}

	/**
	 * Parses an iCalendar UTC date (yyyyMMdd'T'HHmmss'Z').
	 * 
	 * @param icalDate The date text, may be null.
	 * @return The date, null for null.
	 * @throws ParserException Thrown if the text is not such a date.
	 */
	public static GregorianCalendar getCalendarFromIcalDate(String icalDate) throws ParserException {
		if(icalDate == null) return null;
		// A new format is made on each call because SimpleDateFormat keeps parse state.
		// Non-lenient parsing rejects values such as month 13.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		dateFormat.setLenient(false);
		try {
			GregorianCalendar calendar = new GregorianCalendar();
			// parse reads from the start of the text and ignores anything after a complete date.
			calendar.setTime(dateFormat.parse(icalDate.trim()));
			return calendar;
		} catch(Exception e) {
			throw new ParserException("Could not parse the iCalendar date: " + icalDate, e);
		}
	}

	/**
	 * Appends the stored xml of the item (its xCard or iCalendar element).
	 * 
	 * @throws XCException Thrown if the item's xml file can't be read.
	 */
	public static void getItemXml(XCTransferredItem item, ServerProperties properties, StringBuffer itemXml) throws XCException {
		readFile(getItemFile(item.getItemID(), item.getGuid(), properties), itemXml);
	}

	/**
	 * Appends the item as a TransferredItem element for a synch result: its client's local guid, 
	 * owner, privacy and action, and its xml (only the element's frame for deleted or hidden items 
	 * and items the client must repopulate).
	 */
	public static void getItemXml(XCTransferredItem item, ServerProperties properties, ServerSession session, 
		IDBConnection dbConnection, StringBuffer itemXml) throws XCException, DBException {
		// A private item is deleted from the clients of users other than its owner, creator and the user who made it private
		Long userID = session.getUserID();
		// A null private flag means the item is not private.
		boolean isPrivate = (item.getPrivateFlag() != null) && (item.getPrivateFlag().longValue() == 1);
		boolean hidden = isPrivate && !userID.equals(item.getXCUserID()) && !userID.equals(item.getCreatedByUserID()) &&
			!userID.equals(item.getMarkedPrivateByUserID());
		String action = "Modify";
		// A hidden item is sent as Delete, so other users' clients remove it.
		if(hidden || ((item.getDeletedFlag() != null) && (item.getDeletedFlag().longValue() == 1))) {
			action = "Delete";
		} else if(item.getRepopulateRequest() != null) {
			action = "Repopulate";
		}
		String localGuid = session.getLocalGuid(item.getGuid(), item.getXCUserID(), dbConnection);
		XCUser owner = session.getEntityByID(item.getXCUserID(), dbConnection);

		// The local guid is encoded because it comes from the client; the server guid and the
		// entity guid are inserted as they are.
		itemXml.append("<TransferredItem LocalGuid=\"" + encodeForXml(localGuid) + "\" ServerGuid=\"" + item.getGuid() + 
			"\" EntityGuid=\"" + owner.getGuid() + "\" Private=\"" + (isPrivate ? "True" : "False") + "\" Action=\"" + action + "\">");
		// Only Modify carries the stored xml; every other action sends an empty frame of the
		// item's type.
		if(action.equals("Modify")) {
			getItemXml(item, properties, itemXml);
		} else if(item.isContactItem()) {
			itemXml.append("<xCard><vCard/></xCard>");
		} else {
			itemXml.append("<iCalendar><vcalendar>" + (item.isTaskItem() ? "<vtodo/>" : "<vevent/>") + "</vcalendar></iCalendar>");
		}
		itemXml.append("</TransferredItem>");
	}

	/**
	 * Stores the xml of the item (the child of its TransferredItem element).
	 */
	public static void storeItemXml(Long itemID, String serverGuid, SimpleNode transferredItemNode, ServerProperties properties) 
		throws XCException {
		Vector nodeList = new Vector();
		transferredItemNode.getChildNodeList(nodeList);
		// Only the first child of the TransferredItem element is stored.
		writeFile(getItemFile(itemID, serverGuid, properties), ((SimpleNode)nodeList.elementAt(0)).getXmlString());
	}

	/**
	 * Deletes the stored xml of the item.
	 */
	public static void deleteItemXml(Long itemID, String guid, ServerProperties properties) throws XCException {
		// The result of delete is ignored, so a missing file is not an error.
		getItemFile(itemID, guid, properties).delete();
	}

	/**
	 * Stores the data of a client instance, replacing what it stored before.
	 */
	public static void storeClientData(String clientInstanceGuid, StringBuffer data, ServerProperties properties) throws XCException {
		writeFile(getClientDataFile(clientInstanceGuid, properties), data.toString());
	}

	/**
	 * Appends the data stored for a client instance.
	 * 
	 * @return False if no data is stored for the client instance.
	 */
	public static boolean getClientData(String clientInstanceGuid, ServerProperties properties, StringBuffer data) throws XCException {
		File dataFile = getClientDataFile(clientInstanceGuid, properties);
		if(!dataFile.isFile()) return false;
		readFile(dataFile, data);
		return true;
	}

	/**
	 * @return The file of the item's xml: itemXmlDirectory/(itemID / 100)/guid.xml
	 */
	private static File getItemFile(Long itemID, String guid, ServerProperties properties) {
		// itemID 1234 gives directory 12, so items 1200 to 1299 share one directory.
		return new File(properties.getItemXmlDirectory() + "/" + (itemID.longValue() / DIRECTORY_ROLLOVER_NUMBER), guid + ".xml");
	}

	/**
	 * @return The file of a client instance's stored data: itemXmlDirectory/clientdata/guid.xml
	 */
	private static File getClientDataFile(String clientInstanceGuid, ServerProperties properties) {
		return new File(properties.getItemXmlDirectory() + "/clientdata", clientInstanceGuid + ".xml");
	}

	/**
	 * Appends the text of a file.
	 */
	private static void readFile(File file, StringBuffer text) throws XCException {
		try {
			Reader reader = new InputStreamReader(new FileInputStream(file), ENCODING);
			char[] buffer = new char[8192];
			int read = 0;
			while((read = reader.read(buffer)) != -1) {
				text.append(buffer, 0, read);
			}
			reader.close();
		} catch(Exception e) {
			throw new XCException("Could not read the file: " + file.getPath(), e);
		}
	}

	/**
	 * Writes the text to a file, creating its directory if needed.
	 */
	private static void writeFile(File file, String text) throws XCException {
		try {
			// The result of mkdirs is ignored; if the directory cannot be made, FileOutputStream
			// fails and this method throws.
			file.getParentFile().mkdirs();
			Writer writer = new OutputStreamWriter(new FileOutputStream(file), ENCODING);
			writer.write(text);
			writer.close();
		} catch(Exception e) {
			throw new XCException("Could not write the file: " + file.getPath(), e);
		}
	}
}
