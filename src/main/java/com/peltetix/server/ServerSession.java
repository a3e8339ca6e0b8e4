package com.peltetix.server;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.event.EventProcessor;
import com.reusable.logging.Logger;
import com.reusable.monitor.FileModificationListener;
import com.reusable.monitor.FileModificationMonitor;
import com.peltetix.XCException;
import com.peltetix.common.GuidGenerator;
import com.peltetix.event.ReportEvent;
import com.peltetix.model.XCCalendarEvent;
import com.peltetix.model.XCClientGuidMap;
import com.peltetix.model.XCClientSession;
import com.peltetix.model.XCConnectUserPreferences;
import com.peltetix.model.XCContact;
import com.peltetix.model.XCTask;
import com.peltetix.model.XCUser;
import com.peltetix.model.XCUserClientInstance;
import com.peltetix.model.XCUserSynchStatus;
import com.peltetix.model.XCWebCalendarEvent;
import com.peltetix.model.XCWebContact;
import com.peltetix.model.XCWebTask;
import com.peltetix.security.AbstractSession;
import com.peltetix.security.ItemAction;
import com.peltetix.security.License;
import com.peltetix.security.LicenseException;
import com.peltetix.security.LicenseLoader;
import com.peltetix.security.encryption.RSAEncrypt;
import com.peltetix.security.encryption.XCEncrypt;
import com.peltetix.server.handlers.XCTransferredItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The server session class handles the security functions for the server 
 * such as license verification.
 **/
public class ServerSession extends AbstractSession  {

    //Store the XC connect license to avoid verifying every time.
    private static License xconnectLicense = null;
    /**
     * Shared lock for the license check in the constructor. It is static, so all sessions share
     * one check, and only one of them loads the license at a time.
     */
    private static Long mutex = new Long(0);
    private static Logger logger = Logger.getLogger(ServerSession.class.getName());
    private static License xvaultLicense = null;
    /**
     * Maps a client name to its version and is shared by every session. A later addClient call for
     * the same name replaces the stored version.
     */
    private static Map clientVersions = new HashMap();
    
    /**
     * clientDateTime and systemTime are always set together by setClientDateTime. The gap between
     * them is the offset that adjustDateForClientOffset applies.
     */
    private Calendar clientDateTime = null;
    private Calendar systemTime = null;
    
    private Map synchItemsMap = null;
    private XCUserClientInstance clientInstance = null;
    private boolean supportsReconciliation = false;
    private boolean supportsRepopulateRequests = false;
    private boolean privateWebItemsAvailable = false;

    /**
     * Set only by handleSessionLogin once the signature has been verified. It is null before that
     * and after any failed login.
     */
    private String sessionKey = null;
    /**
     * Both keys are set only by the KeyPair constructor. With the no-argument constructor they
     * stay null.
     */
    private PublicKey publicKey = null;
    private PrivateKey privateKey = null;
    private RSAEncrypt rsaEncrypt = new RSAEncrypt();
    private XCEncrypt xcEncrypt = new XCEncrypt();

    /**
     * Constructs a new ServerSession and if there is an valid XC Connect license
     * available the license is stored in memory.
     **/
    public ServerSession() throws XCServerException, LicenseException {
        super(true);

        try {
            //Load the  XC Connect license.
            synchronized (mutex) {
                // The license is loaded and verified only when none is held or the held one has
                // expired. The file listener clears it, so the next new session takes this path
                // again.
                if (xconnectLicense == null || xconnectLicense.isExpired()) {
                    //Retrieve the license from the file that should be present.
                    License tempLicense = LicenseLoader.loadLicenseFromResource(getXconnectLicensePath());
                    //Verify the license.
                    verifyLicense(tempLicense, xconnectProductName, xconnectAlternateProductName, xconnectDisplayName, false);

                    //Set the verified XC Connect license so that it can be valid for future requests.
                    xconnectLicense = tempLicense;

                    //Log the Version of XC Connect that is running.
                    ReportEvent reportEvent = new ReportEvent(xconnectLicense);
                    EventProcessor.addEvent(reportEvent);

                    //Add a listener for changes to the XC Connect license file.  This will handle the case
                    //where the license file is changed without restarting the server.
                    FileModificationMonitor.addFileModificationMonitor(xconnectLicense.getLicensePath(),
                        this.new LicenseMonitorListener(false));

                    //Check for the vault license as well.
                    try {
                        // The vault license is optional. A missing file or a license error is only
                        // logged, leaves the stored vault license unchanged and does not fail the
                        // session.
                        License tempXvaultLicense = LicenseLoader.loadLicenseFromResource(getXvaultLicensePath());
                        xvaultLicense = tempXvaultLicense;

                        FileModificationMonitor.addFileModificationMonitor(xvaultLicense.getLicensePath(),
                            this.new LicenseMonitorListener(true));
                    } catch (FileNotFoundException fe) {
                        //This is okay, and normal.
                        logger.debug("Did not find an XC Connect license...");
                    } catch (LicenseException e) {
                        logger.debug("An exception occurred while loading the license.", e);

                    }

                }

            } // end synchronized

        } catch (LicenseException e) {
            logger.error("A license exception occurred.", e);
            // A LicenseException is rethrown unchanged, so callers can tell it apart from other
            // failures. Any other exception, including one from registering the monitor, becomes
            // an XCServerException.
            throw e;
        } catch (Exception e) {
            logger.error("A license exception occurred.", e);
            throw new XCServerException("A valid license for XC Connect is not present.  Make sure that " +
                "the license file is present.  If you have any questions please contact customer support.");
        }

    } // end ServerSession


    public ServerSession (KeyPair keyPair) throws XCServerException, LicenseException
    {
        // The license check runs first, so a missing or invalid license fails before any key is
        // stored.
        this();
        
        this.publicKey = keyPair.getPublic();
        this.privateKey = keyPair.getPrivate();
    }

    public PublicKey getPublicKey ()
    {
        return publicKey;
    }

    public PrivateKey getPrivateKey ()
    {
        return privateKey;
    }

    public String getSessionKey ()
    {
        return sessionKey;
    }


    public void handleSessionLogin (String sessionID, String signature, String clientInstanceGuid,
        final IDBConnection dbConnection) throws SessionExpiredException, DBException, XCException
    {
        // Cleared first, so every path that does not reach a verified signature ends in
        // SessionExpiredException.
        sessionKey = null;

        // Both the session ID and the client instance GUID must be non-empty. Otherwise no lookup
        // is made and the session counts as expired.
        if ((sessionID != null && sessionID.length() > 0) && (clientInstanceGuid != null && clientInstanceGuid.length() > 0))
        {
            // Get the client session
            XCClientSession clientSession = new XCClientSession ();
            clientSession.setSessionID (sessionID);
            clientSession.setClientInstanceGuid (clientInstanceGuid);
            
            Vector results = dbConnection.executeQuery (clientSession);
            if (results.size() > 0)
            {
                // Only the first matching session row is used.
                XCClientSession tempSession = (XCClientSession) results.elementAt(0);

                if (tempSession.getXCUserID() != null)
                {
                    XCUser userQuery = new XCUser ();
                    userQuery.setXCUserID (tempSession.getXCUserID());

                    Vector userResults = dbConnection.executeQuery (userQuery);
                    if (userResults.size () > 0)
                    {
                        XCUser sessionUser = (XCUser) userResults.elementAt (0);
                        // The user is attached before the key is decrypted. A later decryption or
                        // signature failure still ends in SessionExpiredException.
                        handleLogin (sessionUser);

                        try
                        {
                            // extract the session key from the hex string.
                            sessionKey = rsaEncrypt.decryptFromHexString (tempSession.getSessionKey (), getPrivateKey ());

                            // The client's public key is stored as hex of an X.509-encoded RSA
                            // key.
                            PublicKey clientPublicKey = (PublicKey) KeyFactory.getInstance ("RSA").generatePublic (new X509EncodedKeySpec (RSAEncrypt.toByteArray (tempSession.getPublicKey())));

                            logger.debug ("Session key decrypted.");

                            // The signature must be the client's signature over the decrypted
                            // session key. A mismatch is thrown so that the catch below clears the
                            // key.
                            boolean success = rsaEncrypt.verifyFromHexString (signature, sessionKey, clientPublicKey);

                            if (!success)
                            {
                                throw new XCException ("The session key signature:\n" + signature + "\nwas not valid.");
                            }
                        }
                        catch (Exception e)
                        {
                            // Any failure in decryption, key parsing or verification is logged
                            // only at debug level and ends as an expired session.
                            logger.debug (e);
                            sessionKey = null;
                        }
                    }
                }
            }
        }

        if (sessionKey == null)
        {
            throw new SessionExpiredException ("The session for the current user has expired.  Please start a new session.");
        }
    } // end handleSessionLogin


    public License getXconnectLicense() {
        return xconnectLicense;
    }


    public License getXvaultLicense() {
        return xvaultLicense;
    }

    public Map getSynchItemsMap() {
        return this.synchItemsMap;
    }
    public void setSynchItemsMap(Map inMap) {
        this.synchItemsMap = inMap;
    }

    public String getCustomerID() {
        String customerID = null;

        // Null when no Connect license is held, including the time between a license file change
        // and the next new session.
        if (this.xconnectLicense != null) {
            customerID = this.xconnectLicense.getCustomerID();
        }

        return customerID;
    }
    
    public boolean getPrivateWebItemsAvailable() {
        return this.privateWebItemsAvailable;
    }
    
    
    /**
     * Sets the current date and time on the client.  The server  
     * can then use the time.
     */
    public void setClientDateTime(Calendar inTime) {
        this.clientDateTime = inTime;
        // The server time is taken when the client time is recorded, so their difference stands
        // for the client's clock offset.
        this.systemTime = new GregorianCalendar();
    }


    /**
     * A method to adjust a date to the time of the client.
     */
    public void adjustDateForClientOffset(Calendar timeToAdjust) {
        // Without a recorded client time the date is left unchanged.
        if (clientDateTime == null) {
            return;
        }
        
        //for debugging...
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss a");
        dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
        
        //convert to long millisecond values for add/subtract functionality.
        long clientTime = clientDateTime.getTime().getTime();
        long systemTimeMs = systemTime.getTime().getTime();

        
        //Find the difference.
        long timeDiff = systemTimeMs - clientTime;

        //Convert to seconds
        timeDiff = timeDiff / 1000;
        // Example: server 12:00:30 and client 12:00:00 give 30000 ms, or 30 seconds added. Integer
        // division drops the sub-second part, so 1999 ms becomes 1 and -1999 ms becomes -1.
        timeToAdjust.add(Calendar.SECOND, (int) timeDiff);
    }

    /**
     * A check to determine if the session can manage private XC web items.
     */
    protected void sessionValidated(IDBConnection dbConnection) throws XCException {
        //Determine from the user preferences whether the user may
        //manage PXC Web contacts, tasks, and events.
        try
        {
            XCConnectUserPreferences xcconnectUserPreferencesQuery = new XCConnectUserPreferences();
            xcconnectUserPreferencesQuery.setXCUserID(this.getUserID());
            Vector results = dbConnection.executeQuery(xcconnectUserPreferencesQuery);

            // Only the first preferences row is read. With no row, a null flag or a flag other
            // than 1, the value stays as it was. This method never sets it back to false.
            if (results.size() != 0) {
                XCConnectUserPreferences xcconnectUserPreferences = (XCConnectUserPreferences) results.elementAt(0);

                if (xcconnectUserPreferences.getPrivateWebAvailableFlag() != null &&
                xcconnectUserPreferences.getPrivateWebAvailableFlag().longValue() == 1) {
                    this.privateWebItemsAvailable = true;
                }

            }
            
        } catch (DBException dbe) {
            // Database errors reach the caller as an XCException that wraps the cause.
            throw new XCException("An unexpected error occurred while trying to get " +
                "the XC Connect User Preferences.", dbe);
        }
    }

    /**
     * Nothing needs to be done when the session is invalidated.
     */
    protected void sessionInvalidated() {
    }


    public XCUserClientInstance getClientInstance() {
        return clientInstance;
    }


    public void setClientInstance(XCUserClientInstance inValue) {
        clientInstance = inValue;
    }

    public XCUserSynchStatus getUserSynchStatus (IDBConnection dbConnection) throws XCException, DBException {
        XCUserSynchStatus retStatus = null;

        XCUserSynchStatus statusQuery = new XCUserSynchStatus();
        statusQuery.setXCUserID(this.getUser().getXCUserID());
        Vector statusResults = dbConnection.executeQuery(statusQuery);

        // Picks the row whose GUID matches this session's client instance, or the row with no GUID
        // when the session has no instance. If several rows match, the last one wins.
        for (int x=0; x < statusResults.size(); x++) {
            XCUserSynchStatus currSynchStatus = (XCUserSynchStatus) statusResults.elementAt(x);

            if ((this.getClientInstance() == null && currSynchStatus.getClientInstanceGuid() == null) || 
            (this.getClientInstance() != null && currSynchStatus.getClientInstanceGuid() != null 
            && currSynchStatus.getClientInstanceGuid().equals(this.getClientInstance().getGuid()))) {
                retStatus = currSynchStatus;
            }

        } // end for

        // If no status information exists for the user and client instance a new record is created.
        if (retStatus == null) {
            // A missing status is saved at once, so the returned object always exists in the
            // database.
            retStatus = new XCUserSynchStatus();
            retStatus.setXCUserID(this.getUser().getXCUserID());

            if (clientInstance != null) {
                retStatus.setClientInstanceGuid(clientInstance.getGuid());
            }

            updateUserSynchStatus(retStatus, dbConnection);
        }

        return retStatus;
    }
    
    
    public void updateUserSynchStatus (XCUserSynchStatus inSynchStatus, IDBConnection dbConnection) 
        throws XCException, DBException {
        // The modification date is reset to now on every save.
        inSynchStatus.setModificationDate(new GregorianCalendar());

        // A status that has an ID is updated. One without an ID is inserted.
        if (inSynchStatus.getXCUserSynchStatusID() != null) {  
            dbConnection.executeUpdate(inSynchStatus);                    
        } else { 
            dbConnection.executeInsert(inSynchStatus);
        }
        
    }

    /**
     * Sets the supports client reconciliation value for the current session.
     * @param inValue Whether the client supports client item reconciliation.
     */
    public void setSupportsReconciliation(boolean inValue) {
        this.supportsReconciliation = inValue;
    }

    /**
     * Gets the supports client reconciliation value for the current session.
     */
    public boolean getSupportsReconciliation() {
        return this.supportsReconciliation;
    }
    
    /**
     * Sets whether the client should be sent repopulate requests.  This must
     * be set to true by the client.
     * 
     * @param inValue True if the client can handle repopulate requests.
     */
    public void setSupportsRepopulateRequests(boolean inValue) {
        this.supportsRepopulateRequests = inValue;
    }
    
    /**
     * Returns whether or not the server can send repopulate requests to the client.
     */
    public boolean getSupportsRepopulateRequests() {
        return this.supportsRepopulateRequests;
    }
    
    /**
     * Gets the client local guid for the client instance based on 
     * the server guid.  If no matches are found it
     * returns null.
     * 
     * @param serverGuid The server unique id for the object.
     * @param entityUserID The XC Entity User for which this object belongs.
     * @param dbConnection  A valid connection to the database.
     */
    public String getLocalGuid(String serverGuid, Long entityUserID, IDBConnection dbConnection) throws DBException, XCException {
        
        XCUserClientInstance clientInstance = getClientInstance();
        
        // GUID mappings are kept per client instance, so a session without one cannot resolve
        // them.
        if (clientInstance == null) {
             throw new XCServerException("No client instance guid was specified in the transaction.");
        }
        
        XCClientGuidMap guidMapQuery = new XCClientGuidMap();
        guidMapQuery.setXCEntityUserID(entityUserID);
        guidMapQuery.setServerGuid(serverGuid);
        // Looks up by entity user, server GUID and client instance. Only the first row is used,
        // and the result is null when none matches.
        guidMapQuery.setXCUserClientInstanceID(clientInstance.getXCUserClientInstanceID());
        
        Vector results = dbConnection.executeQuery(guidMapQuery);
        String localGuid = null;
        
        if (results.size() > 0) {
            XCClientGuidMap clientGuidMap = (XCClientGuidMap) results.elementAt(0);
            localGuid = clientGuidMap.getLocalGuid();
        }
        
        return localGuid;
    }
    
    /**
     * Gets the global unique id for the server instance based on 
     * the client local guid.  If there is no matching XCClientGuidMap
     * one will be created  here.
     * 
     * @param localGuid The local unique id for the object.
     * @param entityUserID The XC Entity User for which this object belongs.
     * @param dbConnection A valid connection to the database.
     */
    public String getServerGuid(
    String localGuid, Long entityUserID, IDBConnection dbConnection) 
    throws DBException, XCException {
        logger.debug("Attempting to find server guid for local guid: " + localGuid);
        XCUserClientInstance clientInstance = getClientInstance();
        
        if (clientInstance == null) {
             throw new XCServerException("No client instance guid was specified in the transaction.");
        }
        
        XCClientGuidMap guidMapQuery = new XCClientGuidMap();
        guidMapQuery.setXCEntityUserID(entityUserID);
        // The lookup matches on entity user and local GUID only. The client instance is recorded
        // only when a new mapping is created.
        guidMapQuery.setLocalGuid(localGuid);
        
        Vector results = dbConnection.executeQuery(guidMapQuery);
        XCClientGuidMap clientGuidMap = null;
        String serverGuid = null;
        
        if (results.size() > 0) {
            clientGuidMap = (XCClientGuidMap) results.elementAt(0);
            serverGuid = clientGuidMap.getServerGuid();

        } else {
        	// Create a new mapping.
        	clientGuidMap = new XCClientGuidMap();
        	clientGuidMap.setLocalGuid(localGuid);
        	clientGuidMap.setXCEntityUserID(entityUserID);
        	clientGuidMap.setXCUserClientInstanceID(clientInstance.getXCUserClientInstanceID());
        	
        	// A server GUID is generated and stored only when no mapping exists, so later calls
        	// with the same local GUID return the same value.
        	serverGuid = GuidGenerator.getNext();
        	clientGuidMap.setServerGuid(serverGuid);
        	
        	dbConnection.executeInsert(clientGuidMap);
        
        }
        
        logger.debug("Found server guid: " + serverGuid + " for local guid: " + localGuid);
        
        return serverGuid;
    }    
    
    
    /**
     * A method to delete all server data for the given user.
     */
    public static void deleteUserData(XCUser userToDelete, IDBConnection dbConnection) {

        try {
            // Every failure, including a null user or user ID, is logged and swallowed, so the
            // caller never gets an exception.
            if (userToDelete == null || userToDelete.getXCUserID() == null) {
                throw new Exception("The userToDelete cannot be null!");
            }

            //Delete the synchronization status for the user.
            XCUserSynchStatus synchStatus = new XCUserSynchStatus();
            synchStatus.setXCUserID(userToDelete.getXCUserID());
            // Synchronization status and client instance rows are deleted outright.
            dbConnection.executeDeleteMultiple(synchStatus);

            //Delete the client instances for the user.
            XCUserClientInstance clientInstance = new XCUserClientInstance();
            clientInstance.setXCUserID(userToDelete.getXCUserID());
            dbConnection.executeDeleteMultiple(clientInstance);
            
            //Update the task, contact, and event data of the user.
            XCCalendarEvent calendarEvent = new XCCalendarEvent();
            // Calendar events, tasks and contacts are kept but marked deleted_flag = 1, while the
            // web contacts, events and tasks below are deleted.
            dbConnection.executeStatement("Update " + calendarEvent.getTableName() + " set " +
                "deleted_flag = 1 where xc_user_id = " + userToDelete.getXCUserID());
            
            XCTask task = new XCTask();
            dbConnection.executeStatement("Update " + task.getTableName() + " set " +
                "deleted_flag = 1 where xc_user_id = " + userToDelete.getXCUserID());
            
            XCContact contact = new XCContact();
            dbConnection.executeStatement("Update " + contact.getTableName() + " set " +
                "deleted_flag = 1 where xc_user_id = " + userToDelete.getXCUserID());
            
            //Now delete all of the web data.
            XCWebContact webContact = new XCWebContact();
            dbConnection.executeStatement("delete from " + webContact.getTableName() + " where " +
                "xc_user_id = " + userToDelete.getXCUserID());
            
            XCWebCalendarEvent webEvent = new XCWebCalendarEvent();
            dbConnection.executeStatement("delete from " + webEvent.getTableName() + " where " +
                "xc_user_id = " + userToDelete.getXCUserID());
            
            XCWebTask webTask = new XCWebTask();
            dbConnection.executeStatement("delete from " + webTask.getTableName() + " where " +
                "xc_user_id = " + userToDelete.getXCUserID());
            
        } catch (Exception e) {
            logger.error(e);
        } 

    }
    
    
    public static void addClient(String client, String version) {
        clientVersions.put(client, version);
    }
    
    public static Map getClients() {
        // Returns the shared map itself, so changes made by the caller affect every session.
        return clientVersions;
    }
    
    /**
     * A method to tell whether or not to send a request to the client
     * to repopulate it's data.
     */
    public boolean sendRepopulateRequest(XCTransferredItem item) throws XCException {

        // Check that the user has permissions to edit the item.
        // Basically repopulate requests are edits.        
        boolean hasPermission = this.hasPermission(item, ItemAction.Edit, item.getModuleTypeCode());
        
        return hasPermission;
    }
    
    /**
     * An inner implementation of the FileModificationListener
     * interface that handles changes to the XC Connect or vault license file.
     * It clears the matching stored license of the server session
     * so that it is loaded again on the next request.
     * 
     **/
    private class LicenseMonitorListener implements FileModificationListener {
    	/**
    	 * True when this listener watches the vault license, false for the Connect license.
    	 */
    	boolean xcvaultLicense = false;
    	
        LicenseMonitorListener(boolean inVaultLicense) {
        	xcvaultLicense = inVaultLicense;
        }
        
        /**
         * Clears the stored license, but doesn't load or verify the new one  
         * until a request is made.  This is done so that we can handle
         * changes when they occur without having to create some events or additional
         * synchronized code. 
         */
        public void handleCreation(File file) {
            //Treat this change the same as if a file was modified.
            handleModification(file);
        }

        /**
         * A deleted license file is handled like a modified one.
         */
        public void handleDeletion(File file) {
            //Treat this change the same as if a file was modified.
            handleModification(file);
        }

        /**
         * When the file is first modified not much needs to be done.  The modification is 
         * handled here.
         */
        public void handleModification(File file) {
        	// Only the static field is cleared. The next ServerSession constructor reloads and
        	// verifies the Connect license, and the vault license is reloaded only as part of that
        	// same step.
        	if (xcvaultLicense) {
        		xvaultLicense = null;
        	} else {
        		xconnectLicense = null;
        	}
        }
    }    


}
