package com.peltetix.server.connectors;

import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.security.encryption.DecryptionFailedException;
import com.peltetix.security.encryption.RSAEncrypt;
import com.peltetix.security.encryption.XCEncrypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * A ConnectorSession instance maintains the information inherent to 
 * a session with a Xchange Network server.
 */
public class ConnectorSession {
	//Begin/end positions for blocks of text that are encrypted.
	//These markers are used to delimit any encrypted segments completely.
	public static final String START_ENCRYPTED_STRING = "<![ENCRYPTED[";
	public static final String END_ENCRYPTED_STRING = "]]>";
	
	//The number of blocks string.
	public static final String START_ENCRYPTED_BLOCKS = "BLOCKS:";
	public static final String START_ENCRYPTED_PADDING = "PADDING:";
	
	public static final String AUTHENTICATION_ERROR = "AuthenticationError";
	public static final String PARSER_ERROR = "ParserError";
	public static final String SESSION_EXPIRED_ERROR = "SessionExpired";
	
	private static final String ICAL_DATE_FORMAT = "yyyyMMdd'T'HHmmss'Z'";
	
	private static SimpleDateFormat icalDateFormat; 

	private static final Logger logger = Logger.getLogger(ConnectorSession.class.getName());

	private ConnectorConfiguration configuration;
	private Calendar lastTransfer = null;
	private Vector folderList = new Vector();
	private Map ownerMap = new HashMap();
	private String pendingUniqueIdentifier = null;
	private ServerEntity loggedInEntity = null;
	private boolean isEncrypted = true;
	private Connector connectorReference = null;
	private String serverVersion = "N/A";
	private String serverSerialNumber = "N/A";
	private boolean hasVaultAccess = false;
	private boolean hasAvailabilityAccess = false;
	/**
	 * Stays -1 until a synch response has been processed.
	 */
	private int pendingItemCount = -1;
	private boolean useSessions = false;
	private RSAEncrypt rsaEncrypt = null;
	private KeyPair clientKeyPair = null;
	private PublicKey serverPublicKey = null;
	private String sessionID = null;
	private String sessionKey = null;
	private String sessionKeySignature = null;

	/**
	 * Constructs a new ConnectorSession with which to synch user data.
	 * 
	 * @param inConfiguration A non-null ConnectorConfiguration object encapsulating 
	 * the information needed to connect to a Xchange Network server.
	 * @throws InvalidConfigurationException If the configuration information is 
	 *  considered invalid.
	 */
	public ConnectorSession(Connector connector, ConnectorConfiguration inConfiguration) throws InvalidConfigurationException {
		connectorReference = connector;
		setConfiguration(inConfiguration);
	}
	
	/**
	 * Constructs a new ConnectorSession.
	 * 
	 * @param inUseSessions Whether or not to use sessions to communicate with the server.
	 */
	public ConnectorSession(Connector connector, ConnectorConfiguration inConfiguration, boolean inUseSessions) throws InvalidConfigurationException {
		this(connector, inConfiguration);
		// The flag is set only after the configuration is in place; the session keys are prepared
		// below only in session mode.
		useSessions = inUseSessions;
		
		if(useSessions){
			try{
				// Any failure here, including key generation, becomes an
				// InvalidConfigurationException, so a session-mode object never exists without its
				// key pair.
				Security.addProvider(new BouncyCastleProvider());
				rsaEncrypt = new RSAEncrypt();
				clientKeyPair = RSAEncrypt.generateKeyPair();
			}catch(Exception exception){
				throw new InvalidConfigurationException("Could not initialize the session security parameters.", exception);
			}
		}
	}
	
	public ServerEntity getLoggedInEntity(){
		return loggedInEntity;
	}
	
	/**
	 * Returns the Vector of ServerFolder objects that pertain to the user account 
	 * specified in the current configuration.  Note that this list will be EMPTY 
	 * until the handleLogin() method is called.
	 * @return The Vector of ServerFolder objects for the user.
	 */
	Vector getFolderList(){
		return folderList;
	}
	
	/**
	 * Returns a Calendar object representing the time at which the last synchronization began.
	 * @return A Calendar object representing the time at which the last synch began.
	 */
	Calendar getLastTransferStart(){
		// Null until a login response carries a non-empty LastSynchTransfer.
		return lastTransfer;
	}
	
	/**
	 * Returns whether the login was sucessful and the user has vault access.
	 * @return True if the user has vault access, false otherwise.
	 */
	boolean getHasVaultAccess(){
		return hasVaultAccess;
	}
	
	/**
	 * Returns whether the login was sucessful and the user has availability access.
	 * @return True if the user has availability access, false otherwise.
	 */
	public boolean getHasUserAvailabilityAccess(){
		return hasAvailabilityAccess;
	}

	/**
	 * Sets the configuration for this session.
	 * 
	 * @param inConfiguration The configuration for this session.
	 */
	public void setConfiguration(ConnectorConfiguration inConfiguration){
		// Stores what getCopy returns rather than the caller's object.
		configuration = inConfiguration.getCopy();
	}
	
	/**
	 * Returns the ConnectorConfiguration object being used in this session.
	 * 
	 * @return The currently used ConnectorConfiguration object.
	 */
	public ConnectorConfiguration getConfiguration(){
		return configuration;
	}

	/**
	 * Returns the version of the Xchange Network server being connected to.
	 * @return A string denoting the version of the Xchange Network server.
	 */
	public String getServerVersion() {
		return serverVersion;
	}
	
	/**
	 * Returns the serial number for the Xchange Network server being 
	 * connected to, if available.
	 * 
	 * @return A string denoting the server's serial number.
	 */
	public String getServerSerialNumber(){
		logger.debug("Server serial number: " + serverSerialNumber);
		return serverSerialNumber;
	}

	
	/**
	 * Handles user authentication and population of the folder list by logging 
	 * into the account specified in the current configuration.
	 * 
	 * @throws InvalidCredentialsException Thrown if the credentials are found to be invalid.
	 * @throws ServerConnectionException Thrown if an exception occurs while connecting to or synchronizing with the server.
	 */
	public void handleLogin() throws InvalidCredentialsException, ServerConnectionException, FormatConversionException{
		if(configuration.getServerAddress() == null){
			throw new ServerConnectionException("Please specify the Xchange Network server with which to synchronize..");
		}
	
		if((configuration.getEmailAddress() == null) || 
			(configuration.getEmailAddress().length() == 0) ||
			(configuration.getPassword() == null) ||
			(configuration.getPassword().length() == 0)){
			
			throw new InvalidCredentialsException("Please specify the credentials to use with the specified server.");
		}
		
		// With sessions, a session is started only when no session key exists yet; later calls
		// reuse it until the server reports it expired.
		if((sessionKey == null) && useSessions){
			startClientSession();
		}
	
		StringBuffer xmlBuffer = new StringBuffer();
		
		addTransactionStartXml(xmlBuffer);
		addAuthenticationXml(xmlBuffer);
		addUserInformationRequest(xmlBuffer);
		addTransactionEndXml(xmlBuffer);
		
		logger.debug("Starting transaction...");
		try{
			SimpleNode responseNode = doTransaction(xmlBuffer);
		
			logger.debug("Finished transaction...");
			
			populateFolderList(responseNode);
		}catch(ClientSessionExpiredException exception){
			try{
				startClientSession();
				handleLogin();
			}catch(Exception error){
				throw new ServerConnectionException("Failed to start the client session.", error);
			}
		}catch(ServerConnectionException exception){
			logger.debug("An exception occurred while processing the transaction...", exception);
			throw exception;
		}
	}
	
	/**
	 * Handles populating a connected server with guid mappings. Primarily via the 
	 * ClientGuidMapRequest concept.
	 * 
	 * @param storedItems A non-null Vector of StoredItem instances to add as client guid mappings.
	 * @param folderKeys A non-null Vector of FolderKey objects matching the number and order of the storedItems vector.
	 * @param clientGuidMapResults A non-null Vector of TransferredItemResult instances denoting the success of the client guid mappings.
	 * 
	 * @throws InvalidCredentialsException Thrown if the credentials are found to be invalid.
	 * @throws ServerConnectionException Thrown if an exception occurs while connecting to or synchronizing with the server.
	 */
	public void handleClientGuidMapPopulation(Vector storedItems, Vector folderKeys, Vector clientGuidMapResults)
		throws InvalidCredentialsException, ServerConnectionException{
		
		if(configuration.getServerAddress() == null){
			throw new ServerConnectionException("Please specify the Xchange Network server with which to synchronize..");
		}
	
		if((configuration.getEmailAddress() == null) || 
			(configuration.getEmailAddress().length() == 0) ||
			(configuration.getPassword() == null) ||
			(configuration.getPassword().length() == 0)){
			
			throw new InvalidCredentialsException("Please specify the credentials to use with the specified server.");
		}
	
		StringBuffer xmlBuffer = new StringBuffer();
		StringBuffer guidMapXml = new StringBuffer();
		
		// folderKeys is read by the same index as storedItems, so it needs at least as many
		// elements in the same order.
		for(int x = 0; x < storedItems.size(); x++){
			StoredItem storedItem = (StoredItem)storedItems.elementAt(x);
			FolderKey folderKey = (FolderKey)folderKeys.elementAt(x);
			addClientGuidMap(guidMapXml, storedItem, folderKey.getEntityGuid());
		}
		
		addTransactionStartXml(xmlBuffer);
		addAuthenticationXml(xmlBuffer);
		addClientGuidMapStartXml(xmlBuffer);
		xmlBuffer.append(guidMapXml.toString());
		addClientGuidMapEndXml(xmlBuffer);
		addTransactionEndXml(xmlBuffer);
		
		try{
			SimpleNode responseNode = doTransaction(xmlBuffer);
		
			processClientGuidMapResults(responseNode, storedItems, clientGuidMapResults);
		}catch(ClientSessionExpiredException exception){
			try{
				startClientSession();
				this.handleClientGuidMapPopulation(storedItems, folderKeys, clientGuidMapResults);
			}catch(Exception error){
				throw new ServerConnectionException("Could not create the client session.", exception);
			}
		}
	}

	/**
	 * Handles synchronizing the specified items with the configured account.
	 * 
	 * @param itemsToTransfer A non-null Vector of SynchableItem instances to transfer.
	 * @param moreTransfersPending Whether more transfers follow; if false a synch request is added.
	 * @param transferredItemResults A non-null Vector of TransferredItemResult instances to receive success information for the transferred items.
	 * @param synchBackDate A Calendar to synch back to if we are in clean mode.
	 * @param itemsToUpdate A non-null Vector to receive the SynchItemResult instances returned by the server.
	 * @param resultsStartDate A non-null Calendar set to the results start date if the server returns one.
	 * 
	 * @throws InvalidCredentialsException Thrown if the credentials are found to be invalid.
	 * @throws ServerConnectionException Thrown if an exception occurs while connecting to or synchronizing with the server.
	 * @return true if more synch results are available for the current client.
	 */
	public boolean handleSynchronization(Vector itemsToTransfer, boolean moreTransfersPending, Vector transferredItemResults, Calendar synchBackDate, Vector itemsToUpdate, Calendar resultsStartDate)
		throws InvalidCredentialsException, ServerConnectionException, FormatConversionException{
		
		if(configuration.getServerAddress() == null){
			throw new ServerConnectionException("Please specify the Xchange Network server with which to synchronize..");
		}
	
		if((configuration.getEmailAddress() == null) || 
			(configuration.getEmailAddress().length() == 0) ||
			(configuration.getPassword() == null) ||
			(configuration.getPassword().length() == 0)){
			
			throw new InvalidCredentialsException("Please specify the credentials to use with the specified server.");
		}
	
		StringBuffer xmlBuffer = new StringBuffer();
		StringBuffer synchBuffer = new StringBuffer();
	
		//A pending synch is continued by its identifier, so no back date is sent.
		if(pendingUniqueIdentifier != null){
			synchBackDate = null;
		}
		
		for(int x = 0; x < itemsToTransfer.size(); x++){
			SynchableItem currentItem = (SynchableItem)itemsToTransfer.elementAt(x);
			addTransferredItem(synchBuffer, currentItem);	
		}
		
		addTransactionStartXml(xmlBuffer);
		addAuthenticationXml(xmlBuffer);
		addTransferredItemsStart(xmlBuffer);
		xmlBuffer.append(synchBuffer.toString());
		addTransferredItemsEnd(xmlBuffer);
		
		// The synch request goes only with the last batch of transfers, so earlier batches just
		// upload items.
		if(!moreTransfersPending){
			addSynchRequestXml(xmlBuffer, pendingUniqueIdentifier, synchBackDate);
		}
		
		addTransactionEndXml(xmlBuffer);
		
		try{
			SimpleNode responseNode = doTransaction(xmlBuffer);
			
			// Transfer results are read before synch results. processSynchResults updates
			// pendingUniqueIdentifier, which decides the return value and the next request.
			processTransferredItemResults(responseNode, itemsToTransfer, transferredItemResults);
			
			//Returns true if there was more scc data availale for this client.
			boolean moreSynchResultsPending = processSynchResults(responseNode, itemsToUpdate, resultsStartDate);
			
			return moreSynchResultsPending;
		}catch(ClientSessionExpiredException exception){
			try{
				startClientSession();
				return handleSynchronization(itemsToTransfer, moreTransfersPending, transferredItemResults, synchBackDate, itemsToUpdate, resultsStartDate);
			}catch(Exception error){
				throw new ServerConnectionException("Could not create the client session.", exception);
			}
		}
	}
	
	public boolean handleNewFolderPopulation(Vector newFolderList, Vector itemsToUpdate, Calendar resultsStartDate)
		throws InvalidCredentialsException, ServerConnectionException, FormatConversionException {
		
		return handleNewFolderPopulation(newFolderList, itemsToUpdate, resultsStartDate, null);
	}
	
	public boolean handleNewFolderPopulation(Vector newFolderList, Vector itemsToUpdate, Calendar resultsStartDate, Calendar fromDate)
		throws InvalidCredentialsException, ServerConnectionException, FormatConversionException{
		
		StringBuffer xmlBuffer = new StringBuffer();
	
		addTransactionStartXml(xmlBuffer);
		addAuthenticationXml(xmlBuffer);
		
		// While a continuation identifier is pending, the folder list and fromDate are ignored and
		// the server is asked for the next part of that synch.
		if(pendingUniqueIdentifier == null){
			addSynchRequestXml(xmlBuffer, newFolderList, fromDate);
		}else{
			addSynchRequestXml(xmlBuffer, pendingUniqueIdentifier, null);
		}
		
		addTransactionEndXml(xmlBuffer);
		
		try{
			SimpleNode responseNode = doTransaction(xmlBuffer);
			
			//Returns true if there was more scc data availale for this client.
			boolean moreSynchResultsPending = processSynchResults(responseNode, itemsToUpdate, resultsStartDate);
			
			return moreSynchResultsPending;
		}catch(ClientSessionExpiredException exception){
			try{
				startClientSession();
				return handleNewFolderPopulation(newFolderList, itemsToUpdate, resultsStartDate, fromDate);
			}catch(Exception error){
				throw new ServerConnectionException("Could not create the client session.", exception);
			}
		}
	}

	/**
	 * This static method returns a String suitable for being used in an iCalendar
	 * object, that is in the format YYYYMMDD"T"HHMMSS'Z'.
	 * 
	 * @param A Calendar object to convert to an iCalendar compatible string.
	 * @return A string representation of the date.
	 * 
	 */
	public static String getIcalString(Calendar date) {
		// A new formatter is built on each call because SimpleDateFormat keeps mutable state. The
		// output is GMT, 16 characters long, like "yyyyMMddTHHmmssZ".
		SimpleDateFormat dateFormat = new SimpleDateFormat(ICAL_DATE_FORMAT); 
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return dateFormat.format(date.getTime());
	}

	/**
	 * Returns the number of items pending to download during synchronization.
	 * 
	 * @return the number of items pending to download during synchronization.
	 */
	public int getPendingSynchItemCount(){
		return pendingItemCount;
	}

	/**
	 * This method starts a client session with the server.
	 *
	 *@throws ServerConnectionException Thrown if the session cannot be established.
	 */
	private void startClientSession() throws ServerConnectionException, InvalidCredentialsException {
		
		// A fresh server public key is fetched for every new session, so starting a session costs
		// two round trips.
		serverPublicKey = getServerPublicKey();
		
		StringBuffer serverMessage = new StringBuffer();
		String publicKeyString = null;
		String encryptedPassword = null;
		
		try{
			publicKeyString = RSAEncrypt.toHexString(clientKeyPair.getPublic().getEncoded());
			// The password goes out encrypted with the server's RSA key, and the client's public
			// key is sent in hex so the server can encrypt the session key back to this client.
			encryptedPassword = rsaEncrypt.encryptToHexString(configuration.getPassword(), serverPublicKey);
		}catch(Exception exception){
			throw new ServerConnectionException("Could not perform the encryption.", exception);
		}
		
		addTransactionStartXml(serverMessage);
		serverMessage.append("\t<BeginClientSessionRequest>\n");
		serverMessage.append("\t\t<Username>" + configuration.getEmailAddress() + "</Username>\n");
		serverMessage.append("\t\t<Password>" + encryptedPassword + "</Password>\n");
		serverMessage.append("\t\t<PublicKey>" + publicKeyString + "</PublicKey>\n");
		serverMessage.append("\t\t<ClientInstanceGuid>" + configuration.getClientInstanceGuid() + "</ClientInstanceGuid>\n");
		serverMessage.append("\t</BeginClientSessionRequest>\n");
		serverMessage.append("\t<ClientInstanceGuid>" + configuration.getClientInstanceGuid() + "</ClientInstanceGuid>\n");
		addTransactionEndXml(serverMessage);
		
		SimpleNode responseNode = null;
		
		// Connection and credential errors pass through unchanged. Anything else, including a
		// session expiry reported during this exchange, becomes a ServerConnectionException.
		try{
			responseNode = doTransaction(serverMessage);
		}catch(ServerConnectionException error){
			throw error;
		}catch(InvalidCredentialsException error){
			throw error;
		}catch(Exception error){
			throw new ServerConnectionException("An unexpected error occurred while trying to start the client session.", error);
		}
		
		//Parse out the session information and check the results.
		Vector childNodeList = new Vector();
		responseNode.getChildNodeListByName("BeginClientSessionResult", childNodeList);
		
		if(childNodeList.size() == 0){
			throw new ServerConnectionException("Did not find the BeginClientSessionResult element.");
		}
		
		SimpleNode clientSessionResultNode = (SimpleNode)childNodeList.elementAt(0);
		
		if(!clientSessionResultNode.getAttributeValue("Succeeded").equalsIgnoreCase("True")){
			throw new ServerConnectionException("Failed to start the client session with error type: " 
				+ clientSessionResultNode.getAttributeValue("ResultType")
				+ " and message: "
				+ clientSessionResultNode.getElementValue("Message")
			);
		}
		
		//We have good results so extract the session information.
		String encryptedSessionKey = clientSessionResultNode.getElementValue("SessionKey");
				
		try{
			// The session key arrives encrypted with the client's public key, so only this
			// session's private key can recover it.
			sessionKey = rsaEncrypt.decryptFromHexString(encryptedSessionKey, clientKeyPair.getPrivate());	
			sessionID = clientSessionResultNode.getElementValue("SessionID");
			// The signature over the session key, not the key itself, is what later requests send
			// in ContinueSession authentication.
			sessionKeySignature = rsaEncrypt.signToHexString(sessionKey, clientKeyPair.getPrivate());
		}catch(Exception exception){
			throw new ServerConnectionException("An unexpected error occurred while trying to decrypt the session information.", exception);
		}
	}
	
	/**
	 * This method retrieves the public key from the server to use in encrypting 
	 * the password when starting a client session.
	 * 
	 * @return The server's public key to use in encrypting the password when starting a client session.
	 */
	private PublicKey getServerPublicKey() throws ServerConnectionException{
		StringBuffer xmlBuffer = new StringBuffer();
		
		addTransactionStartXml(xmlBuffer);
		xmlBuffer.append("\t<PublicKeyRequest/>\n");
		addTransactionEndXml(xmlBuffer);

		try{
			SimpleNode responseNode = doTransaction(xmlBuffer);
			String serverPublicKeyString = responseNode.getElementValue("PublicKeyResponse");
			PublicKey serverPublicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(RSAEncrypt.toByteArray(serverPublicKeyString)));
			return serverPublicKey;
		}catch(Exception exception){
			throw new ServerConnectionException("Could not get the public key.", exception);
		}
	}
	/**
	 * This method sends the XML message specified to the server and reads/decrypts the response.
	 * 
	 * @param xmlBuffer A non-null StringBuffer containing the XML message to send.
	 * @return A SimpleNode instance representing the parsed XML response.
	 */
	private SimpleNode doTransaction(StringBuffer xmlBuffer) 
		throws ServerConnectionException, InvalidCredentialsException, ClientSessionExpiredException{
		
		if(configuration.getServerAddress() == null){
			throw new ServerConnectionException("A server must be specified as the host.");
		}
		
		Socket serverSocket = null;
		SimpleNode responseNode = null;
		
		try{
			
			logger.debug("Attempting to create server socket.  Address: " + configuration.getServerAddress().getHostAddress() + "...");
			serverSocket = new Socket(configuration.getServerAddress(), configuration.getXCConnectPort());
			logger.debug("Created server socket...");
		}catch(IOException exception2){
			logger.debug(exception2);
			throw new ServerConnectionException("Could not connect to the specified server: " + configuration.getServerAddress().getHostAddress() + " on port: " + configuration.getXCConnectPort() + ".", exception2);
		}
		
		logger.debug("Xml to send: " + xmlBuffer.toString());
		
		try{

			// The message is framed as "Length:<n>;" followed by the XML, where n is the character
			// count of the buffer. For a 120-character message the prefix is "Length:120;".
			StringBuffer lengthString = new StringBuffer("Length:");
			lengthString.append(xmlBuffer.length());
			lengthString.append(";");
			
			PrintWriter writer = new PrintWriter(serverSocket.getOutputStream());
			writer.write(lengthString.toString());
			writer.write(xmlBuffer.toString());
			writer.flush();
			
			// The response has no length prefix; decryptResponse reads until the server ends the
			// stream.
			String result = decryptResponse(serverSocket.getInputStream(), configuration.getPassword());
			logger.debug("Result: " + result);
			
			DomParser parser = new DomParser();
			responseNode = parser.parseXmlString(result);
			// The socket is closed only after the response has been fully read and parsed.
			serverSocket.close();	

			String errorType = null;
			String errorMessage = null;
			
			//Extract the server version if present
			if(responseNode.getAttributeValue("VersionNumber") != null && responseNode.getAttributeValue("VersionNumber").length() > 0){
				serverVersion = responseNode.getAttributeValue("VersionNumber");
			}
			
			//Extract the server serial number if present
			if(responseNode.getAttributeValue("CustomerID") != null && responseNode.getAttributeValue("CustomerID").length() > 0){
				serverSerialNumber = responseNode.getAttributeValue("CustomerID");
			}
			
			//Extract whether the user has vault access.
			if(responseNode.getAttributeValue("XCVault") != null && responseNode.getAttributeValue("XCVault").equalsIgnoreCase("true")){
				hasVaultAccess = true;
			}else{
				hasVaultAccess = false;
			}
			
			//Extract whether the user has availability access.
			if(responseNode.getAttributeValue("UserAvailability") != null && responseNode.getAttributeValue("UserAvailability").equalsIgnoreCase("true")){
				hasAvailabilityAccess = true;
			}else{
				hasAvailabilityAccess = false;
			}

			Vector errorList = new Vector();
			responseNode.getChildNodeListByName("TransactionError", errorList);
			
			if(errorList.size() > 0){
				SimpleNode transactionError = (SimpleNode)errorList.elementAt(0);
				errorType = transactionError.getAttributeValue("ErrorType");
				errorMessage = transactionError.getValue();
			}

			// Only the first TransactionError is examined. An error type other than the three
			// known ones is not thrown, and the response is returned to the caller as usual.
			if(errorType != null){	
				if(errorType.equals(ConnectorSession.AUTHENTICATION_ERROR)){
					throw new InvalidCredentialsException(errorMessage);
				}else if(errorType.equals(ConnectorSession.PARSER_ERROR)){
					throw new ServerConnectionException(errorMessage);
				}else if(errorType.equals(ConnectorSession.SESSION_EXPIRED_ERROR)){
					throw new ClientSessionExpiredException(errorMessage);
				}
			}
		}catch(IOException exception){
			throw new ServerConnectionException("Could not send transaction to the server.", exception);
		}catch(ParserException exception){
			throw new ServerConnectionException("Could not parse the transferred response.", exception);
		}catch(DecryptionFailedException exception){
			throw new InvalidCredentialsException("The specified username or password was invalid.", exception);
		}
		
		return responseNode;
	}
	
	/**
	 * Extracts a folders list from the XML response and populates internal data.
	 * 
	 * @param responseNode A SimpleNode instance representing the parsed XML response.
	 */
	private void populateFolderList(SimpleNode responseNode) throws ServerConnectionException, FormatConversionException{
		
		Vector nodeList = new Vector();
		// Both collections are emptied first, so repeated logins replace the folders and owners
		// rather than adding to them.
		folderList.clear();
		ownerMap.clear();
		
		if(!responseNode.getChildNodeListByName("UserInformationResult", nodeList)){
			throw new ServerConnectionException("No UserInformationResult element present in the response.");
		}
	
		SimpleNode userResultNode = (SimpleNode)nodeList.elementAt(0);
		
		// When LastSynchTransfer is empty, lastTransfer keeps its previous value, which is null
		// before any successful parse.
		if(userResultNode.getAttributeValue("LastSynchTransfer").length() > 0){
			logger.debug("The last synch transfer was: " + userResultNode.getAttributeValue("LastSynchTransfer"));
			lastTransfer = getIcalDate(userResultNode.getAttributeValue("LastSynchTransfer"));
		}
	
		String loggedInGuid = userResultNode.getAttributeValue("EntityGuid");
		
		loggedInEntity = new ServerEntity(loggedInGuid, configuration.getEmailAddress(), "Person", null, null);
		ownerMap.put(loggedInGuid, loggedInEntity);
	
		//Always create the user folders and owners so they are synchronized!!!
		ServerFolder personalCalendar = new ServerFolder(loggedInEntity, StoredItemType.calendar, "Administrator", true);
		ServerFolder personalTasks = new ServerFolder(loggedInEntity, StoredItemType.tasks, "Administrator", true);
		ServerFolder personalContacts = new ServerFolder(loggedInEntity, StoredItemType.contacts, "Administrator", true);
		
		// These three personal folders are always first in the list, so getFolderForSynchItem
		// picks them before any shared folder of the same owner.
		folderList.add(personalCalendar);
		folderList.add(personalTasks);
		folderList.add(personalContacts);
		
		//Now we add entities for all of the entities the logged in entity 
		//can read based on his permissions.
		userResultNode.getChildNodeListByName("UserMembership", nodeList);

		for(int x = 0; x < nodeList.size(); x++){
			SimpleNode currMembershipNode = (SimpleNode)nodeList.elementAt(x);
			
			String entityGuid = currMembershipNode.getAttributeValue("EntityGuid");
			String entityName = currMembershipNode.getAttributeValue("Name");
			String entityType = currMembershipNode.getAttributeValue("Type");
			String firstName = currMembershipNode.getAttributeValue("FirstName");
			String lastName = currMembershipNode.getAttributeValue("LastName");
		
			ServerEntity currEntity = new ServerEntity(entityGuid, entityName, entityType, firstName, lastName);
				
			// A repeated EntityGuid replaces the earlier owner entry, but its folders are still
			// added again.
			ownerMap.put(entityGuid, currEntity);
			
			//A folder is added for each module whose role is set and not restricted.
			String calendarRole = currMembershipNode.getAttributeValue("Calendar");
			String taskRole = currMembershipNode.getAttributeValue("Tasks");
			String contactRole = currMembershipNode.getAttributeValue("Contacts");
			
			if((calendarRole != null) && (calendarRole.length() > 0) && (!calendarRole.equalsIgnoreCase("Restricted"))){
				ServerFolder calendarFolder = new ServerFolder(currEntity, StoredItemType.calendar, calendarRole, false);
				folderList.add(calendarFolder);
			}

			if((taskRole != null) && (taskRole.length() > 0) && (!taskRole.equalsIgnoreCase("Restricted"))){
				ServerFolder taskFolder = new ServerFolder(currEntity, StoredItemType.tasks, taskRole, false);
				folderList.add(taskFolder);
			}
			
			if((contactRole != null) && (contactRole.length() > 0) && (!contactRole.equalsIgnoreCase("Restricted"))){
				ServerFolder contactFolder = new ServerFolder(currEntity, StoredItemType.contacts, contactRole, false);
				folderList.add(contactFolder);
			}
		}
	}
	
	/**
	 * Extracts the results of transferred items from the XML response and populates internal data.
	 * 
	 * @param responseNode A SimpleNode instance representing the parsed XML response.
	 * @param itemsTransferred A non-null Vector of SynchableItem instances to transfer.
	 * @param itemResults A non-null Vector of ItemResult instances transferred along with the SynchableItem instances upon population.
	 */
	private void processTransferredItemResults(SimpleNode responseNode, Vector itemsTransferred, Vector itemResults){
		Vector nodeList = new Vector();
		
		if(!responseNode.getChildNodeListByName("TransferredItemResults", nodeList)){
			return;
		}
		
		SimpleNode itemResultsNode = (SimpleNode)nodeList.elementAt(0);
		itemResultsNode.getChildNodeListByName("TransferredItemResult", nodeList);
	
		for(int x = 0; x < nodeList.size(); x++){
			SimpleNode currResultNode = (SimpleNode)nodeList.elementAt(x);
			String serverGuid = currResultNode.getAttributeValue("ServerGuid");
			String localGuid = currResultNode.getAttributeValue("LocalGuid");
			String entityGuid = currResultNode.getAttributeValue("EntityGuid");
			SynchableItem transferredItem = null;
		
			String resultType = currResultNode.getAttributeValue("ResultType");
			String resultSuccess = currResultNode.getAttributeValue("Succeeded");
			String resultMessage = currResultNode.getValue();
		
			//Find the item with the corresponding local value guid since we actually use that guid to identify items in the vector.
			for(int y = 0; (transferredItem == null) && (y < itemsTransferred.size()); y++){
				SynchableItem currItem = (SynchableItem)itemsTransferred.elementAt(y);
				
				if(currItem == null){
					logger.error("The current item is null...?  Index: " + y);
				}else if(currItem.getLocalGuid() == null ){
					logger.error("The current items' local guid is null???  Index: " + y);	
				}else if(currItem.getLocalGuid().equals(localGuid) && currItem.getEntityGuid().equals(entityGuid)){
					transferredItem = currItem;
					// The server guid is assigned to the matched item before the success flag is
					// read, so failed results update it too.
					transferredItem.setServerGuid(serverGuid);
				}
			}
		
			if(transferredItem != null){
				boolean wasSuccessful = false;
				
				// Only the exact text "True" counts as success. Results that match no sent item
				// produce no entry at all.
				if(resultSuccess.equals("True")){
					wasSuccessful = true;
				}

				TransferredItemResult itemResult = new TransferredItemResult(transferredItem, resultType, resultMessage, wasSuccessful);
				itemResults.add(itemResult);
			}
		}
	}
	
	/**
	 * Extracts the results of transferred items from the XML response and populates internal data.
	 * 
	 * @param responseNode A SimpleNode instance representing the parsed XML response.
	 * @param storedItems A non-null Vector of StoredItem instances that were added as client guid mappings.
	 * @param clientGuidMapResults A non-null Vector of TransferredItemResult instances denoting the success of the client guid mappings.
	 */
	private void processClientGuidMapResults(SimpleNode responseNode, Vector storedItems, Vector clientGuidMapResults){
		
		Vector nodeList = new Vector();
		// Working on a copy lets matched items be removed, so each stored item answers at most one
		// result while the caller's vector stays unchanged.
		Vector tempStoredItems = new Vector();
		tempStoredItems.addAll(storedItems);
		
		if(!responseNode.getChildNodeListByName("ClientGuidMapResults", nodeList)){
			return;
		}
		
		SimpleNode itemResultsNode = (SimpleNode)nodeList.elementAt(0);
		itemResultsNode.getChildNodeListByName("ClientGuidMapResult", nodeList);
	
		for(int x = 0; x < nodeList.size(); x++){
			SimpleNode guidMapResult = (SimpleNode)nodeList.elementAt(x);
			String serverGuid = guidMapResult.getAttributeValue("ServerGuid");
			String localGuid = guidMapResult.getAttributeValue("LocalGuid");
			StoredItem storedItem = null;
		
			String resultType = guidMapResult.getAttributeValue("ResultType");
			String resultSuccess = guidMapResult.getAttributeValue("Succeeded");
			String resultMessage = guidMapResult.getValue();
		
			//Find the item with the corresponding local value guid since we actually use that guid to identify items in the vector.
			for(int y = 0; (storedItem == null) && (y < tempStoredItems.size()); y++){
				StoredItem currItem = (StoredItem)tempStoredItems.elementAt(y);
				
				if(currItem.getLocalGuid().equals(localGuid) && currItem.getServerGuid().equals(serverGuid)){
					storedItem = currItem;
					tempStoredItems.remove(y);
				}
			}
		
			if(storedItem != null){
				boolean wasSuccessful = false;
				
				if(resultSuccess.equals("True")){
					wasSuccessful = true;
				}

				TransferredItemResult itemResult = new TransferredItemResult(storedItem, resultType, resultMessage, wasSuccessful);
				clientGuidMapResults.add(itemResult);
			}
		}
	}	
	/**
	 * Extracts synch items from the XML response and populates internat data.
	 * 
	 * @param responseNode A SimpleNode instance representing the parsed XML response.
	 * @param synchItems A non-null Vector of SynchItem instances to populate from the synch results.
	 * @return true if more synch results are available for the current client.
	 */
	private boolean processSynchResults(SimpleNode responseNode, Vector synchItems, Calendar resultsStartDate)
		throws FormatConversionException {
		
		Vector nodeList = new Vector();
	
		if(responseNode.getChildNodeListByName("SynchResults", nodeList)){
			SimpleNode synchResultsNode = (SimpleNode)nodeList.elementAt(0);
			
			//Extract the results start date if available.
			if((synchResultsNode.getAttributeValue("ResultsStartDate") != null) && (synchResultsNode.getAttributeValue("ResultsStartDate").length() > 0)){		
				try{
					resultsStartDate.setTime(getIcalDate(synchResultsNode.getAttributeValue("ResultsStartDate")).getTime());
				}catch(Exception exception){
					throw new FormatConversionException("Could not extract the ResultsStartDate from the XML due to an exception.", exception);
				}
			}
			
			synchResultsNode.getChildNodeListByName("TransferredItem", nodeList);
	
			for(int x = 0; x < nodeList.size(); x++){
				SimpleNode transferredItemNode = (SimpleNode)nodeList.elementAt(x);		
				Vector tempNodeList = new Vector();
				Vector childNodeList = new Vector();
				transferredItemNode.getChildNodeList(childNodeList);

				//If the item is nested in a second TransferredItem element, use that element's children.
				if(transferredItemNode.getChildNodeListByName("TransferredItem", tempNodeList)){
					SimpleNode subNode = (SimpleNode)tempNodeList.elementAt(0);
					childNodeList.clear();
					subNode.getChildNodeList(childNodeList);
				}

				String localGuid = transferredItemNode.getAttributeValue("LocalGuid");
				String serverGuid = transferredItemNode.getAttributeValue("ServerGuid");
				String entityGuid = transferredItemNode.getAttributeValue("EntityGuid");
				
				String privateFlag = transferredItemNode.getAttributeValue("Private");
				
				String actionType = transferredItemNode.getAttributeValue("Action");

				// Only the first child element is taken as the item; any further children are
				// ignored.
				if(childNodeList.size() > 0){
					SimpleNode itemNode = (SimpleNode)childNodeList.elementAt(0);
					ServerEntity itemOwner = getOwner(entityGuid);
					ServerFolder targetFolder = getFolderForSynchItem(itemOwner, itemNode);
					String itemXml = itemNode.getXmlString();

					// Items whose owner or folder is unknown are only logged, so fewer results
					// than TransferredItem elements can come back.
					if((itemOwner != null) && (targetFolder != null)){
						SynchableItem itemToUpdate = configuration.getSynchableItemInstance(targetFolder.getItemType());
						
						boolean isPrivate = false;
						
						if(privateFlag.equals("True")){
							itemToUpdate.setPrivateFlag(new Boolean(true));
						}else{
							itemToUpdate.setPrivateFlag(new Boolean(false));
						}
						
						itemToUpdate.setItemType(targetFolder.getItemType());
						itemToUpdate.setServerGuid(serverGuid);
						itemToUpdate.setLocalGuid(localGuid);
						itemToUpdate.setActionType(actionType);
						itemToUpdate.setItemXml(itemXml);
						SynchItemResult synchResultItem = new SynchItemResult(itemToUpdate, targetFolder);
						synchItems.add(synchResultItem);
					}else if(itemOwner == null){
						logger.debug("Could not find owner for item: " + serverGuid + " and ownerGuid: " + entityGuid);
					}else{
						logger.debug("Could not find target folder for item: " + serverGuid + " and ownerGuid: " + entityGuid);
					}
				}else{
					logger.debug("The transferred item index: " + x + " did not have any subnodes.");
					logger.debug("Transferred item: " + transferredItemNode.getXmlString());
				}
			}
		}
		
		// The result is true only while the server returns a non-empty UniqueIdentifier; it is
		// then sent back to continue the synch.
		if(responseNode.getChildNodeListByName("SynchItemsPending", nodeList)){
			SimpleNode itemsPendingNode = (SimpleNode)nodeList.elementAt(0);
			pendingUniqueIdentifier = itemsPendingNode.getAttributeValue("UniqueIdentifier");
		
			if(pendingUniqueIdentifier.length() == 0){
				pendingUniqueIdentifier = null;
			}

			String pendingItemCountString = itemsPendingNode.getAttributeValue("PendingCount");
			
			// An absent PendingCount leaves the previous count, an unparsable one gives -1, and no
			// SynchItemsPending element gives 0.
			if(pendingItemCountString != null){
				try{
					pendingItemCount = Integer.parseInt(pendingItemCountString);
				}catch(Exception exception){
					pendingItemCount = -1;
				}
			}
		}else{
			pendingUniqueIdentifier = null;
			pendingItemCount = 0;
		}
		
		/*
		 * Note that we return true if there was more sync data available, or false if the end of the 
		 * sync session was reached.
		 */
		return (pendingUniqueIdentifier != null);
	}
	
	/**
	 * Returns the correct ServerFolder for the SynchItem specified based on whether or not 
	 * the item is an event/task/contact and other criteria.
	 * 
	 * @param owner The ServerEntity that is the owner of the item.
	 * @param itemNode The VCalendar or XCard SimpleNode instance from the parsed XML.
	 * @return The correct ServerFolder to target for the SynchItem specified.
	 */
	private ServerFolder getFolderForSynchItem(ServerEntity owner, SimpleNode itemNode){
		
		//We can't compute the target folder without non-null values.
		if((owner == null) || (itemNode == null)){
			return null;
		}
		
		ServerFolder targetFolder = null;
		
		// The first folder of the owner that fits the item type wins. An icalendar item goes to a
		// calendar folder when it holds a vevent and to a tasks folder when it holds a vtodo.
		for(int x = 0; (targetFolder == null) && (x < folderList.size()); x++){
			ServerFolder currFolder = (ServerFolder)folderList.elementAt(x);
			
			if(currFolder.getOwner().equals(owner)){
				if(itemNode.getName().equalsIgnoreCase("icalendar") && currFolder.isCalendarFolder()){
					Vector childNodes = new Vector();
					
					if(itemNode.getChildNodeListByName("vcalendar", childNodes)){
						SimpleNode vcalNode = (SimpleNode)childNodes.elementAt(0);
						
						if(vcalNode.getChildNodeListByName("vevent", childNodes)){
							targetFolder = currFolder;
						}
					}
				}else if(itemNode.getName().equalsIgnoreCase("icalendar") && currFolder.isTasksFolder()){
					Vector childNodes = new Vector();
					
					if(itemNode.getChildNodeListByName("vcalendar", childNodes)){
						SimpleNode vcalNode = (SimpleNode)childNodes.elementAt(0);
						
						if(vcalNode.getChildNodeListByName("vtodo", childNodes)){
							targetFolder = currFolder;
						}
					}
				}else if(itemNode.getName().equalsIgnoreCase("xcard") && currFolder.isContactsFolder()){
					targetFolder = currFolder;
				}		
			}
		}
	
		return targetFolder;
	}
	
	/** 
	 * Returns the owner entity for the specified guid identifier.
	 * 
	 * @param The guid identifying the owner to return.
	 * @return the owner entity for the folder specified.
	 */
	private ServerEntity getOwner(String ownerGuid){
		// Unknown or null guids yield null, which makes processSynchResults skip the item.
		if(ownerMap.get(ownerGuid) != null){
			return (ServerEntity)ownerMap.get(ownerGuid);
		}
		
		return null;
	}
	
	/**
	 * Adds the starting tag for the transaction, which carries the client 
	 * version and name.
	 * 
	 * @param xmlBuffer The StringBuffer containing XML with which to reply to the server.
	 */
	private void addTransactionStartXml(StringBuffer xmlBuffer){
		xmlBuffer.append("<PelteTixTransaction FormatVersion=\"3.0\" ");
		xmlBuffer.append("ClientVersion=\"" + connectorReference.getVersion() + "\" " + "SupportsRepopulateRequests=\"true\" ClientName=\"" + connectorReference.getApplicationName() + "\" ");
		// The header always says Encrypted="False". Encrypted content is marked per segment with
		// the ENCRYPTED markers instead.
		xmlBuffer.append(" Encrypted=\"False\" >\n");
	}
	
	/**
	 * Adds the ending element to tag for the transaction.
	 * 
	 * @param xmlBuffer The StringBuffer containing XML with which to reply to the server.
	 */
	private void addTransactionEndXml(StringBuffer xmlBuffer){
		xmlBuffer.append("</PelteTixTransaction>\n");
	}
	
	/**
	 * Adds the authentication portion of the xml to the specified buffer, which
	 * indicates to the server the user credentials.
	 * 
	 * @param xmlBuffer The StringBuffer containing XML with which to reply to the server.
	 */
	private void addAuthenticationXml(StringBuffer xmlBuffer){
		
		// Session mode sends the session ID and signature instead of the password. Both modes
		// repeat ClientInstanceGuid outside the Authentication element.
		if(useSessions){
			xmlBuffer.append("\t<Authentication Type=\"ContinueSession\">\n");
			xmlBuffer.append("\t\t<Username>" + configuration.getEmailAddress() + "</Username>\n");
			xmlBuffer.append("\t\t<SessionID>" + sessionID + "</SessionID>\n");
			xmlBuffer.append("\t\t<SessionKeySignature>" + sessionKeySignature + "</SessionKeySignature>\n");
			xmlBuffer.append("\t\t<ClientInstanceGuid>" + configuration.getClientInstanceGuid() + "</ClientInstanceGuid>\n");
			xmlBuffer.append("\t</Authentication>\n");
			xmlBuffer.append("\t<ClientInstanceGuid>" + configuration.getClientInstanceGuid() + "</ClientInstanceGuid>\n");
			xmlBuffer.append("\t<ClientDateTime>" + getIcalString(new GregorianCalendar()) + "</ClientDateTime>\n");
		}else{
			xmlBuffer.append("\t<Authentication>\n");
			xmlBuffer.append("\t\t<Username>" + configuration.getEmailAddress() + "</Username>\n");
			// Without sessions, getEncryptedData uses the password as the key, so the password is
			// sent encrypted under itself.
			xmlBuffer.append("\t\t<Password>" + getEncryptedData(configuration.getPassword()) + "</Password>\n");
			xmlBuffer.append("\t</Authentication>\n");
			xmlBuffer.append("\t<ClientInstanceGuid>" + configuration.getClientInstanceGuid() + "</ClientInstanceGuid>\n");
			xmlBuffer.append("\t<ClientDateTime>" + getIcalString(new GregorianCalendar()) + "</ClientDateTime>\n");
		}
	}

	/**
	 * Adds the starting tag for client guid mapping XML.
	 * 
	 * @param xmlBuffer The StringBuffer containing XML with which to reply to the server.
	 */
	private void addClientGuidMapStartXml(StringBuffer xmlBuffer){
		xmlBuffer.append("\t<ClientGuidMaps>\n");
	}
	
	/**
	 * Adds the ending tag for client guid mappings.
	 * 
	 * @param xmlBuffer The StringBuffer containing XML with which to reply to the server.
	 */
	private void addClientGuidMapEndXml(StringBuffer xmlBuffer){
		xmlBuffer.append("\t</ClientGuidMaps>\n");
	}

	/**
	 * Adds a single client guid map to the buffer specified.
	 * 
	 * @param xmlBuffer The StringBuffer containing XML with which to reply to the server.
	 * @param storedItem A non-null StoredItem instance to use as a mapping.
	 * @param entityGuid The guid of the entity to which the stored item belongs.
	 */
	private void addClientGuidMap(StringBuffer xmlBuffer, StoredItem storedItem, String entityGuid){
		xmlBuffer.append("<ClientGuidMap LocalGuid=\"");
		xmlBuffer.append(storedItem.getLocalGuid());
		xmlBuffer.append("\" ServerGuid=\"");
		xmlBuffer.append(storedItem.getServerGuid());
		xmlBuffer.append("\" EntityGuid=\"");
		xmlBuffer.append(entityGuid);
		xmlBuffer.append("\" />\n");
	}
	
	/**
	 * Adds a self closing request to the specificed buffer telling 
	 * the server to begin the transaction by requesting the user's 
	 * information and folder list.
	 * 
	 * @param xmlBuffer The StringBuffer containing XML with which to reply to the server.
	 */
	private void addUserInformationRequest(StringBuffer xmlBuffer){
		xmlBuffer.append("\t<UserInformationRequest />\n");
	}
	
	/**
	 * Adds the initial part of the TransferredItems section, which indicates 
	 * the start of the transfer.
	 * 
	 * @param xmlBuffer The StringBuffer containing XML with which to reply to the server.
	 */
	private void addTransferredItemsStart(StringBuffer xmlBuffer){
		xmlBuffer.append("\t<TransferredItems TransferStart=\"" + getIcalString(new GregorianCalendar()) + "\" >\n");
	}
	
	/**
	 * Adds the ending portion of the TransferredItems section, which indicates 
	 * the end of the transfer.
	 * 
	 * @param xmlBuffer The StringBuffer containing XML with which to reply to the server.
	 */
	private void addTransferredItemsEnd(StringBuffer xmlBuffer){
		xmlBuffer.append("\t</TransferredItems>\n");
	}
	
	/**
	 * Adds either the initial part of the SynchRequest section, indicating 
	 * we want to start/continue to populate items from the server, if necessary
	 * synching back to the date specified.
	 * 
	 * @param xmlBuffer The StringBuffer containing XML with which to reply to the server.
	 * @param pendingUniqueIdentifier The unique identifier to include.
	 * @param fromDate The date to synch back to; null indicates the entire folder should be synched back.
	 */
	private void addSynchRequestXml(StringBuffer xmlBuffer, String pendingUniqueIdentifier, Calendar fromDate){
		// The identifier takes precedence. FromDate is sent only when there is no identifier, and
		// a bare request when neither is given.
		if((fromDate != null) && (pendingUniqueIdentifier == null)){
			xmlBuffer.append("\t<SynchRequest FromDate=\"" + getIcalString(fromDate) + "\" />\n"); 
		}else if(pendingUniqueIdentifier != null){
			xmlBuffer.append("\t<SynchRequest UniqueIdentifier=\"" + pendingUniqueIdentifier + "\" />\n");		
		}else{
			xmlBuffer.append("\t<SynchRequest />\n"); 
		}
	}
	
	/**
	 * Adds a SynchRequest section requesting the items of the specified folders, 
	 * synching back to the date specified.
	 * 
	 * @param xmlBuffer The StringBuffer containing XML with which to reply to the server.
	 * @param newFolderList A non-null Vector of ServerFolder instances to request items for.
	 * @param fromDate The date to synch back to; null uses a default date in 1970.
	 */
	private void addSynchRequestXml(StringBuffer xmlBuffer, Vector newFolderList, Calendar fromDate){
		if(fromDate == null){
			fromDate = new GregorianCalendar();
			// Calendar months count from zero, so month 1 is February. The time of day stays at
			// the current time.
			fromDate.set(1970, 1, 1);
		}
		
		xmlBuffer.append("\t<SynchRequest FromDate=\"" + getIcalString(fromDate) + "\" >\n"); 

		for(int x = 0; x < newFolderList.size(); x++){
			ServerFolder currFolder = (ServerFolder)newFolderList.elementAt(x);
			ServerEntity currEntity =  currFolder.getOwner();
	
			xmlBuffer.append("\t\t<SynchRequestForEntity EntityGuid=\"" + currEntity.getGuid() + "\" ");
			xmlBuffer.append("Module=\"" + currFolder.getModuleName() + "\" />\n");
		}
	
		xmlBuffer.append("\t</SynchRequest>\n");
	}
	
	/**
	 * Adds a single transferred item to the TransferredItems section.
	 * 
	 * @param xmlBuffer The StringBuffer containing XML with which to reply to the server.
	 * @param item The SynchableItem to transfer.
	 */
	private void addTransferredItem(StringBuffer xmlBuffer, SynchableItem item){
	
		String isPrivateFlag = "False";
		
		// A null private flag is sent as "False".
		if(item.getPrivateFlag() != null){
			if(item.getPrivateFlag().booleanValue()){
				isPrivateFlag = "True";
			}
		}
		
		xmlBuffer.append("\t\t<TransferredItem LocalGuid=\"" + item.getLocalGuid() + "\" ");
		// ServerGuid is left out for items the server has not yet assigned one.
		if(item.getServerGuid() != null){
			xmlBuffer.append("ServerGuid=\"" + item.getServerGuid() + "\" ");
		}

		xmlBuffer.append("EntityGuid=\"" + item.getEntityGuid() + "\" Action=\"" + item.getActionType() + "\" ");
		xmlBuffer.append("ModificationTime=\"" + getIcalString(item.getLastModifiedDate()) + "\" ");
		xmlBuffer.append("Private=\"" + isPrivateFlag + "\" >\n");

		if(isEncrypted){
			xmlBuffer.append(getEncryptedData(item.getItemXml()));
		}else{
			xmlBuffer.append(item.getItemXml());
		}
	
		xmlBuffer.append("\t\t</TransferredItem>");
	}

	/**
	 * This methods returns encrypted data appropriate for transferring the specified data.
	 * 
	 * @param data The data to encrypt.
	 * @return The encrypted data, complete with markup indicating it is encrypted.
	 */
	private String getEncryptedData(String data){
		String passwordToUse = configuration.getPassword();
				
		// The same key choice is made in decryptResponse. With sessions both directions use the
		// session key; without them both use the account password.
		if(useSessions){
			passwordToUse = sessionKey;
		}
		
		// The "XC" prefix is what the receiving side checks after decryption to confirm that both
		// ends used the same key.
		String dataToEncrypt = "XC" + data;
		StringBuffer encryptedData = new StringBuffer(START_ENCRYPTED_STRING);
		String encryptedDataString = XCEncrypt.encryptToHexString(dataToEncrypt, passwordToUse);

		encryptedData.append(START_ENCRYPTED_BLOCKS);
		encryptedData.append(encryptedDataString.length() + ";");
		encryptedData.append(START_ENCRYPTED_PADDING);
		// Each encrypted byte takes two hex characters. For example, "XCabc" is 5 characters; if
		// it encrypts to 32 hex characters (16 bytes), the padding written is 16 - 5 = 11.
		encryptedData.append((encryptedDataString.length() / 2) - dataToEncrypt.length());
		encryptedData.append(";");
		encryptedData.append(encryptedDataString);
		encryptedData.append(END_ENCRYPTED_STRING);
		
		return encryptedData.toString();
	}

	/**
	 * This static method converts a date in the iCalendar format to 
	 * a Calendar object. Of course represented in the local timezone.
	 * 
	 * @param A string object in iCalendar format to convert.
	 * @return A Calendar object representing the iCalendar string.
	 * 
	 */
	public static Calendar getIcalDate(String inIcalString)
		throws FormatConversionException {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(ICAL_DATE_FORMAT); 
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			// The string is read as GMT, but the returned calendar uses the default time zone.
			Calendar retCalendar = new GregorianCalendar();
			retCalendar.setTime(dateFormat.parse(inIcalString));
			return retCalendar;
		} catch (Exception exception) { 
			// The parse exception is not attached as the cause; only the offending string is kept
			// in the message.
			throw new FormatConversionException("Could not convert the string: " + inIcalString + " to a Calendar object.");		
		}
	}

	/**
	 * Returns the data from the stream as a string, decrypting any password portions that need to 
	 * be decrypted.
	 * 
	 * @return The results from the stream as a string.
	 * @throws DecryptionFailedException Thrown if an exception occurs while decrypting the string passed to the method.
	 */
	private String decryptResponse(InputStream inputStream, String userPassword) 
		throws ParserException, DecryptionFailedException {

		if(useSessions){
			userPassword = sessionKey;
		}
		
		ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
	
		try{
			byte [] byteBuffer = new byte[1024];
			int bytesRead = 0;

			// Reading stops only at end of stream, so this blocks until the server closes its side
			// of the connection.
			while((bytesRead = inputStream.read(byteBuffer, 0, 1024)) > 0){
				byteArrayStream.write(byteBuffer, 0, bytesRead);
			}	
		}catch(Exception exception){
			throw new ParserException("An exception occurred while reading the data.", exception);
		}
	
		// The bytes are turned into text with the platform default charset.
		StringBuffer tempStringBuffer = new StringBuffer(new String(byteArrayStream.toByteArray()));
		int startEncryptionIndex = -1;

		// Each pass decrypts the first marked segment and splices its plaintext back in, so the
		// loop ends once no "<![ENCRYPTED[" marker is left in the buffer.
		while((startEncryptionIndex = tempStringBuffer.toString().indexOf(START_ENCRYPTED_STRING)) != -1){
			// The block count digits start right after both prefixes: 13 characters of
			// "<![ENCRYPTED[" plus 7 of "BLOCKS:", so 20 characters past the marker. The next line
			// adds the other prefix length to reach that point.
			int tempIndex = startEncryptionIndex + START_ENCRYPTED_BLOCKS.length();
			int semicolonIndex = tempStringBuffer.toString().indexOf(';', tempIndex + START_ENCRYPTED_STRING.length());
			String numBlocksString = tempStringBuffer.substring(tempIndex + START_ENCRYPTED_STRING.length(), semicolonIndex);
			int numBlocks = Integer.parseInt(numBlocksString);
			String paddingStartString = START_ENCRYPTED_PADDING;
			int paddingIndex = tempStringBuffer.toString().indexOf(paddingStartString, semicolonIndex);
			semicolonIndex = tempStringBuffer.toString().indexOf(';', paddingIndex + paddingStartString.length());
			String paddingLengthString = tempStringBuffer.substring(paddingIndex + paddingStartString.length(), semicolonIndex);
			int paddingBytes = Integer.parseInt(paddingLengthString);
			// BLOCKS holds the length of the hex text in characters, not a count of cipher blocks,
			// so exactly that many characters after the PADDING semicolon are taken as ciphertext.
			String toDecrypt = tempStringBuffer.substring(semicolonIndex + 1, semicolonIndex + numBlocks + 1);

			String decryptedResult = null;
			
			try{
				decryptedResult = XCEncrypt.decryptFromHexString(toDecrypt, userPassword);
			}catch(Exception error){
				throw new DecryptionFailedException("An exception occurred while decrypting the string: " + toDecrypt, error);
			}

			// PADDING is the number of bytes the cipher added beyond the plaintext, so they are
			// cut from the end before the prefix check.
			decryptedResult = decryptedResult.substring(0, decryptedResult.length() - paddingBytes);
			
			logger.debug("Attempting to decrypt the encrypted response data.");
			logger.debug(decryptedResult);
			
			// Every encrypted segment starts with "XC" before encryption. A decryption with the
			// wrong password or session key yields some other text, and that is reported as a
			// credentials problem.
			if(!decryptedResult.startsWith("XC")){
				throw new DecryptionFailedException("The encrypted data could not be decrypted due to a password mismatch between the server and client.");
			}

			decryptedResult = decryptedResult.substring(2);

			// The replaced span runs from the marker start through the ciphertext and the
			// 3-character "]]>" terminator. For "BLOCKS:32;PADDING:11;" the segment ends 32 + 1 +
			// 3 characters after the PADDING semicolon.
			tempStringBuffer.replace(startEncryptionIndex, semicolonIndex + numBlocks + 1 + END_ENCRYPTED_STRING.length(), decryptedResult);	
		}
		
		return tempStringBuffer.toString();
	}
	
	static {
	 	icalDateFormat = new SimpleDateFormat(ICAL_DATE_FORMAT);
	 	icalDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}
}
