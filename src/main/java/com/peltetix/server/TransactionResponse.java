/*
 * Collects the results of one client transaction in memory and then writes them out as a single
 * XCTransactionResponse XML document. Handlers record errors, admin outcomes, transferred-item
 * outcomes, GUID mappings, stored data, synch payloads and session-start data through the add and
 * set methods, in any order. serialize appends the sections to a caller's StringBuffer in a fixed
 * order, whatever order they were added in. The user-information and entity-member-list sections
 * are built during serialize, from the session and a fresh database connection. If either one
 * fails, its partial output is cut off and replaced by a ServerError element. Without a session,
 * the header has an empty CustomerID and those sections are skipped.
 */
package com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCMembership;
import com.peltetix.model.XCUser;
import com.peltetix.model.XCUserSynchStatus;
import com.peltetix.security.UserRole;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;

public class TransactionResponse {
    /**
     * Each error type's name is written verbatim as the ErrorType attribute of the
     * TransactionError element.
     */
    public static final TransactionErrorType PARSER_ERROR =
        new TransactionErrorType("ParserError");
    public static final TransactionErrorType AUTHENTICATION_ERROR =
        new TransactionErrorType("AuthenticationError");
    public static final TransactionErrorType DUPLICATE_ERROR =
        new TransactionErrorType("DuplicateError");
    public static final TransactionErrorType SERVER_ERROR =
        new TransactionErrorType("ServerError");
    public static final TransactionErrorType INSUFFICIENT_CLIENT_VERSION =
        new TransactionErrorType("InsufficientClientVersion");
    public static final TransactionErrorType SESSION_EXPIRED =
        new TransactionErrorType("SessionExpired");
    private static final Logger logger = Logger.getLogger(TransactionResponse.class.getName());
    /**
     * Null means no transaction-level error. Only setTransactionError sets it, and a later call
     * replaces the earlier error.
     */
    protected ResultItem transactionError = null;
    /**
     * The result vectors are raw Vectors of ResultItem, and serialize casts each element back to
     * ResultItem.
     */
    protected Vector adminResults = new Vector();
    protected Vector transferredItemResults = new Vector();
    protected Vector synchResults = new Vector();
    protected Vector clientGuidMapResults = new Vector();
    protected Vector storedDataSubmissionResults = new Vector();
    protected Vector storedDataResults = new Vector();
    protected boolean synchRequested = false;
    protected boolean userInfoRequested = false;
    /**
     * The SynchItemsPending element is written only when this is above zero and a session is
     * present.
     */
    protected int synchItemsPending = 0;
    protected String synchItemsUniqueIdentifier = null;
    protected String versionNumber;
    protected String customerID;
    /**
     * Holds XCUser entities. serialize expands each one into an EntityMemberListResults element by
     * querying the database.
     */
    protected Vector entityMemberListRequests = new Vector();
    /**
     * Null when built with the no-argument constructor, in which case serialize leaves out every
     * section that needs the session.
     */
    ServerSession xconnectSession = null;
    protected int synchOffset = 0;
    /**
     * Maps a synch GUID to a marker value. Only the key's presence matters, and it lets
     * addSynchResult drop repeated GUIDs.
     */
    protected HashMap synchGuidMap = new HashMap();
    /**
     * Appended raw between PublicKeyResponse tags when non-null, without XML encoding.
     */
    private String publicKey = null;
    /**
     * Only one begin-session result is kept, so each call to addBeginClientSessionResult
     * overwrites the last.
     */
    private ResultItem beginClientSessionResult = null;

    public TransactionResponse(ServerSession xconnectSession) {
        this.xconnectSession = xconnectSession;
    }

    /**
     * Package-private constructor with no session, so serialize emits only the sections that
     * depend on stored results.
     */
    TransactionResponse() {
        this.xconnectSession = null;
    }

    /**
     * True exactly when setTransactionError has been called on this instance.
     */
    public boolean errorOccurred() {
        boolean retVal = false;
        if (this.transactionError != null) {
            retVal = true;
        }
        return retVal;
    }

    /**
     * errorType must be non-null, because getName is called on it straight away.
     */
    public void setTransactionError(TransactionErrorType errorType,
        String message) {
        this.transactionError = new ResultItem();
        this.transactionError.errorType = errorType.getName();
        this.transactionError.message = message;
    }

    /**
     * resultType is stored in the shared errorType field and serialized as the ResultType
     * attribute.
     */
    public void addAdminResult(boolean succeeded, String resultType,
        String message) {
        ResultItem adminItem = new ResultItem();
        adminItem.succeeded = succeeded;
        adminItem.message = message;
        adminItem.errorType = resultType;
        this.adminResults.add(adminItem);
    }

    public void addEntityMemberListRequest(XCUser entity) {
        this.entityMemberListRequests.add(entity);
    }

    /**
     * Delegates with null for the last-modified user and both duplicate GUIDs, so those attributes
     * are left out of the XML.
     */
    public void addTransferredItemResult(boolean succeeded, String localGuid,
        String serverGuid, String entityGuid, String resultType,
        String message) {
        addTransferredItemResult(succeeded, localGuid, serverGuid, entityGuid,
            resultType, message, null, null, null);
    }

    public void addTransferredItemResult(boolean succeeded, String localGuid,
        String serverGuid, String entityGuid, String resultType,
        String message, String lastModifiedByUsername) {
        addTransferredItemResult(succeeded, localGuid, serverGuid, entityGuid,
            resultType, message, lastModifiedByUsername, null, null);
    }

    /**
     * Full form. A result whose serverGuid matches an earlier entry replaces that entry instead of
     * being added.
     */
    public void addTransferredItemResult(boolean succeeded, String localGuid,
        String serverGuid, String entityGuid, String resultType,
        String message, String lastModifiedByUsername,
        String duplicateServerGuid, String duplicateLocalGuid) {
        ResultItem itemResult = new ResultItem();
        itemResult.succeeded = succeeded;
        itemResult.localGuid = localGuid;
        itemResult.serverGuid = serverGuid;
        itemResult.entityGuid = entityGuid;
        itemResult.errorType = resultType;
        itemResult.message = message;
        itemResult.lastModifiedByUsername = lastModifiedByUsername;
        itemResult.duplicateServerGuid = duplicateServerGuid;
        itemResult.duplicateLocalGuid = duplicateLocalGuid;
        // Search for an existing entry with the same non-null serverGuid. For example, adding A
        // with serverGuid s1 and then B with s1 leaves B alone at A's index, so the output order
        // is kept. Entries with a null serverGuid never match, and a new item with a null
        // serverGuid always falls through to be appended.
        boolean found = false;

        for (int x = 0; (found == false) && (x < this.transferredItemResults.size());
                x++) {
            ResultItem currItem = (ResultItem) this.transferredItemResults.elementAt(x);

            if (currItem.serverGuid != null) {
                if ((currItem.serverGuid != null) &&
                        currItem.serverGuid.equals(itemResult.serverGuid)) {
                    found = true;
                    this.transferredItemResults.set(x, itemResult);
                }
            }
        }

        if (!found) {
            this.transferredItemResults.add(itemResult);
        }
    }

    /**
     * Appended with no de-duplication, so repeated calls give repeated ClientGuidMapResult
     * elements.
     */
    public void addClientGuidMapResult(boolean succeeded, String localGuid,
        String serverGuid, String entityGuid, String resultType,
        String message) {
        ResultItem resultItem = new ResultItem();
        resultItem.localGuid = localGuid;
        resultItem.serverGuid = serverGuid;
        resultItem.entityGuid = entityGuid;
        resultItem.errorType = resultType;
        resultItem.succeeded = succeeded;
        resultItem.message = message;
        this.clientGuidMapResults.add(resultItem);
    }

    /**
     * Every call appends, but serialize writes only the first entry added.
     */
    public void addStoredDataSubmissionResult(boolean succeeded,
        String resultType) {
        ResultItem resultItem = new ResultItem();
        resultItem.succeeded = succeeded;
        resultItem.errorType = resultType;
        this.storedDataSubmissionResults.add(resultItem);
    }

    /**
     * The buffer's contents are copied into message. A null buffer leaves message null, and the
     * StoredDataResult element is then written with no CDATA body.
     */
    public void addStoredDataRequestResult(boolean succeeded,
        String resultType, StringBuffer data) {
        ResultItem resultItem = new ResultItem();
        resultItem.succeeded = succeeded;
        resultItem.errorType = resultType;

        if (data != null) {
            resultItem.message = data.toString();
        }

        this.storedDataResults.add(resultItem);
    }

    /**
     * The first result for a given GUID wins and later ones with the same GUID are ignored. A null
     * guid is also recorded once, since HashMap accepts a null key. The message must already be a
     * serialized XML fragment, because serialize writes it verbatim.
     */
    public void addSynchResult(String guid, String message,
        Calendar systemModificationDate) {
        if (this.synchGuidMap.get(guid) == null) {
            ResultItem synchResult = new ResultItem();
            synchResult.message = message;
            synchResult.systemModificationDate = systemModificationDate;
            this.synchResults.add(synchResult);
            // The Long is only a presence marker and its value is never read.
            this.synchGuidMap.put(guid, new Long(1));
        }
    }

    /**
     * Replaces any earlier begin-session result. sessionID and sessionKey may be null, in which
     * case their elements are left out.
     */
    public void addBeginClientSessionResult(boolean succeeded, String message,
        String resultType, String sessionID, String sessionKey) {
        this.beginClientSessionResult = new ResultItem();
        this.beginClientSessionResult.message = message;
        this.beginClientSessionResult.succeeded = succeeded;
        this.beginClientSessionResult.errorType = resultType;
        this.beginClientSessionResult.sessionID = sessionID;
        this.beginClientSessionResult.sessionKey = sessionKey;
    }

    public void setPublicKey(String inValue) {
        publicKey = inValue;
    }

    /**
     * Counts entries after GUID de-duplication, not every call to addSynchResult.
     */
    public int getNumberOfSynchResults() {
        return this.synchResults.size();
    }

    /**
     * When true, serialize writes a SynchResults element even when no results were added, with
     * ResultCount="0".
     */
    public void setSynchWasRequested(boolean synchRequested) {
        this.synchRequested = synchRequested;
    }

    public boolean getSynchWasRequested() {
        return this.synchRequested;
    }

    /**
     * serialize only acts on this flag when a session exists, because the user data comes from the
     * session.
     */
    public void setUserInformationWasRequested(boolean wasRequested) {
        this.userInfoRequested = wasRequested;
    }

    public void setSynchItemsPending(int inValue) {
        this.synchItemsPending = inValue;
    }

    public int getSynchItemsPending() {
        return this.synchItemsPending;
    }

    public void setSynchItemsUniqueIdentifier(String inValue) {
        this.synchItemsUniqueIdentifier = inValue;
    }

    /**
     * Appends to the given buffer and never clears it. encrypted only affects the synch section,
     * where it wraps each result message in the start and end encryption markers.
     */
    public void serialize(StringBuffer buffer, boolean encrypted) {
        // These defaults are what the header shows when there is no session.
        String hasXvault = "False";
        String customerID = "";
        String storePasswordString = "False";

        if (xconnectSession != null) {
            customerID = xconnectSession.getCustomerID();

            if (xconnectSession.getXvaultLicense() != null) {
                hasXvault = "True";
            }

            // A failure reading the password setting is logged and leaves StorePassword at False
            // instead of stopping serialization.
            try {
                if (xconnectSession.storeUserPassword()) {
                    storePasswordString = "True";
                }
            } catch (Exception e) {
                logger.error(e);
            }
        }

        // The root element is always opened here and always closed at the end of the method, even
        // if a later section fails. CustomerID is inserted without XML encoding.
        buffer.append("<XCTransactionResponse FormatVersion=\"3.0\" VersionNumber=\"" +
            ServerSession.getXconnectVersion() + "\" CustomerID=\"" +
            customerID + "\" XCVault=\"" + hasXvault +
            "\" UserAvailability=\"True\" StorePassword=\"" +
            storePasswordString + "\">\n");

        // The error message goes inside CDATA so markup characters in it do not break the
        // document.
        if (this.transactionError != null) {
            buffer.append("	<TransactionError ErrorType=\"" +
                this.transactionError.errorType + "\"><![CDATA[" +
                this.transactionError.message + "]]></TransactionError>\n");
        }

        if (publicKey != null) {
            buffer.append("<PublicKeyResponse>");
            buffer.append(publicKey);
            buffer.append("</PublicKeyResponse>\n");
        }

        // Message is always written, even when null, while SessionID and SessionKey are written
        // only when set.
        if (this.beginClientSessionResult != null) {
            buffer.append("	<BeginClientSessionResult Succeeded=\"");

            if (this.beginClientSessionResult.succeeded) {
                buffer.append("True");
            } else {
                buffer.append("False");
            }

            buffer.append("\" ResultType=\"" +
                this.beginClientSessionResult.errorType + "\">\n");
            buffer.append("		<Message>" + this.beginClientSessionResult.message +
                "</Message>\n");

            if (this.beginClientSessionResult.sessionID != null) {
                buffer.append("		<SessionID>" +
                    this.beginClientSessionResult.sessionID +
                    "</SessionID>\n");
            }

            if (this.beginClientSessionResult.sessionKey != null) {
                buffer.append("		<SessionKey>" +
                    this.beginClientSessionResult.sessionKey +
                    "</SessionKey>\n");
            }

            buffer.append("	</BeginClientSessionResult>\n");
        }

        // One AdministrativeResult per recorded result, in insertion order, with the message
        // inside CDATA.
        if (this.adminResults.size() > 0) {
            buffer.append("	<AdministrativeResults>\n");

            for (int x = 0; x < this.adminResults.size(); x++) {
                ResultItem adminResult = (ResultItem) this.adminResults.elementAt(x);
                buffer.append("\t\t<AdministrativeResult Succeeded=\"");

                if (adminResult.succeeded) {
                    buffer.append("True");
                } else {
                    buffer.append("False");
                }

                buffer.append("\" ResultType=\"" + adminResult.errorType +
                    "\"><![CDATA[" + adminResult.message +
                    "]]></AdministrativeResult>\n");
            }

            buffer.append("</AdministrativeResults>\n");
        }

        // The message body is optional here: a null message gives an element with no CDATA
        // section.
        if (this.clientGuidMapResults.size() > 0) {
            buffer.append("	<ClientGuidMapResults>\n");

            for (int x = 0; x < this.clientGuidMapResults.size(); x++) {
                ResultItem currResult = (ResultItem) this.clientGuidMapResults.elementAt(x);
                String succeededValue = null;

                if (currResult.succeeded) {
                    succeededValue = "True";
                } else {
                    succeededValue = "False";
                }

                buffer.append("		<ClientGuidMapResult LocalGuid=\"" +
                    currResult.localGuid + "\" ServerGuid=\"" +
                    currResult.serverGuid + "\"");
                buffer.append(" EntityGuid=\"" + currResult.entityGuid +
                    "\" ResultType=\"" + currResult.errorType +
                    "\" Succeeded=\"" + succeededValue + "\">\n");

                if (currResult.message != null) {
                    buffer.append("			<![CDATA[" + currResult.message +
                        "]]>\n");
                }

                buffer.append("		</ClientGuidMapResult>\n");
            }

            buffer.append("	</ClientGuidMapResults>\n");
        }

        // Only the first submission result is serialized, however many were added.
        if (this.storedDataSubmissionResults.size() > 0) {
            ResultItem storedDataResult = (ResultItem) this.storedDataSubmissionResults.elementAt(0);
            String succeededString = "True";

            if (!storedDataResult.succeeded) {
                succeededString = "False";
            }

            buffer.append(
                "		<StoredDataSubmissionResult Succeeded=\"" +
                succeededString + "\" ResultType=\"" +
                storedDataResult.errorType + "\"/>\n");
        }

        // As with submissions, only the first stored-data result is written, with its data as the
        // CDATA body.
        if (this.storedDataResults.size() > 0) {
            ResultItem storedDataResult = (ResultItem) this.storedDataResults.elementAt(0);
            String succeededString = "True";

            if (!storedDataResult.succeeded) {
                succeededString = "False";
            }

            buffer.append(
                "		<StoredDataResult Succeeded=\"" + succeededString +
                "\" ResultType=\"" + storedDataResult.errorType + "\">");

            if (storedDataResult.message != null) {
                buffer.append("<![CDATA[" + storedDataResult.message + "]]>");
            }

            buffer.append("</StoredDataResult>\n");
        }

        // Entries come out in insertion order, except that replaced entries keep the position of
        // the entry they replaced.
        if (this.transferredItemResults.size() > 0) {
            buffer.append("	<TransferredItemResults>\n");

            for (int x = 0; x < this.transferredItemResults.size(); x++) {
                ResultItem resultItem = (ResultItem) this.transferredItemResults.elementAt(x);
                buffer.append("		<TransferredItemResult LocalGuid=\"" +
                    resultItem.localGuid + "\" ServerGuid=\"" +
                    resultItem.serverGuid + "\"");
                buffer.append(" EntityGuid=\"" + resultItem.entityGuid +
                    "\" ResultType=\"" + resultItem.errorType +
                    "\" Succeeded=\"");

                if (resultItem.succeeded) {
                    buffer.append("True");
                } else {
                    buffer.append("False");
                }

                buffer.append("\"");

                // Of the optional attributes, only the username is passed through encodeForXml.
                // The duplicate GUIDs are written as they are.
                if (resultItem.lastModifiedByUsername != null) {
                    buffer.append(" LastModifiedByUser=\"" +
                        TransactionHandler.encodeForXml(resultItem.lastModifiedByUsername) + "\" ");
                }

                if (resultItem.duplicateServerGuid != null) {
                    buffer.append(" DuplicateServerGuid=\"" +
                        resultItem.duplicateServerGuid + "\" ");
                }

                if (resultItem.duplicateLocalGuid != null) {
                    buffer.append(" DuplicateLocalGuid=\"" +
                        resultItem.duplicateLocalGuid + "\" ");
                }

                buffer.append("><![CDATA[" + resultItem.message +
                    "]]></TransferredItemResult>\n");
            }

            buffer.append("	</TransferredItemResults>\n");
        }

        // Emitted only when synch was requested, and independent of whether an error was recorded.
        if (this.synchRequested == true) {
            Calendar firstItemDate = null;

            // ResultsStartDate comes from the first stored synch result, formatted in GMT in iCal
            // basic form with a literal T and Z. The first result must therefore carry a non-null
            // modification date.
            if (this.synchResults.size() > 0) {
                ResultItem firstItem = (ResultItem) this.synchResults.elementAt(0);

                SimpleDateFormat icalDateFormatter = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
                icalDateFormatter.setTimeZone(TimeZone.getTimeZone("gmt"));

                String itemDate = icalDateFormatter.format(firstItem.systemModificationDate.getTime());

                buffer.append("	<SynchResults ResultCount=\"" +
                    this.synchResults.size() + "\" ResultsStartDate=\"" +
                    itemDate + "\">\n");
            } else {
                buffer.append("	<SynchResults ResultCount=\"" +
                    this.synchResults.size() + "\">\n");
            }

            // Each message goes on its own line. With encryption, every message is bracketed
            // separately by the start and end markers, not the section as a whole.
            for (int x = 0; x < this.synchResults.size(); x++) {
                if (encrypted) {
                    buffer.append(TransactionHandler.START_ENCRYPTED_STRING);
                }

                ResultItem synchResult = (ResultItem) this.synchResults.elementAt(x);

                buffer.append(synchResult.message);

                if (encrypted) {
                    buffer.append(TransactionHandler.END_ENCRYPTED_STRING);
                }

                buffer.append("\n");
            }

            buffer.append("	</SynchResults>\n");
        }

        // The buffer length is saved first, so a failure anywhere in this section can roll the
        // buffer back to this point.
        if ((this.userInfoRequested == true) && (xconnectSession != null)) {
            int userInfoStart = buffer.length();
            try {
                IDBConnection dbConnection = XCDatabaseManager.getConnection();
                ServerSession.getCompany();
                xconnectSession.getCompanyRole(xconnectSession.getUser(),
                        dbConnection);
                XCUser sessionUser = xconnectSession.getUser();
                XCUserSynchStatus userSynchStatus = xconnectSession.getUserSynchStatus(dbConnection);

                // Stays empty when there is no last transfer date, which leaves the attribute out.
                // Otherwise the value carries its own leading and trailing spaces.
                String lastSynchTransferString = "";

                if (userSynchStatus.getLastTransferDate() != null) {
                    SimpleDateFormat icalDateFormatter = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
                    icalDateFormatter.setTimeZone(TimeZone.getTimeZone("gmt"));

                    Calendar lastTransferDate = userSynchStatus.getLastTransferDate();
                    lastSynchTransferString = " LastSynchTransfer=\"" +
                        icalDateFormatter.format(lastTransferDate.getTime()) +
                        "\" ";
                }

                // The first and last names are XML-encoded, but the GUID is written as it is.
                buffer.append("	<UserInformationResult FirstName=\"" +
                    TransactionHandler.encodeForXml(sessionUser.getFirstName()) +
                    "\" LastName=\"" +
                    TransactionHandler.encodeForXml(sessionUser.getLastName()) +
                    "\" EntityGuid=\"" + sessionUser.getGuid() + "\"" +
                    lastSynchTransferString + " >\n");

                Vector entityList = new Vector();
                Vector membershipList = new Vector();
                // Fills an entity list and a membership list that are not matched by index here.
                // Each entity's memberships are found by scanning the whole membership list for a
                // matching user ID.
                xconnectSession.getMembershipListForMember(entityList, membershipList,
                    ServerSession.MODULE_TYPE_CODE_ALL_MODULES, dbConnection);

                for (int x = 0; x < entityList.size(); x++) {
                    XCUser currEntity = (XCUser) entityList.elementAt(x);

                    UserRole calendarRole = null;
                    UserRole contactsRole = null;
                    UserRole tasksRole = null;
                    UserRole journalRole = null;

                    // Go get the membership IDs...
                    for (int y = 0; y < membershipList.size(); y++) {
                        XCMembership currMembership = (XCMembership) membershipList.elementAt(y);

                        if (currMembership.getXCEntityUserID()
                                              .equals(currEntity.getXCUserID())) {
                            // A membership with no module code applies to every module the entity
                            // provisions, but it only fills roles that are still null. So among
                            // several general memberships, the first one wins.
                            if (currMembership.getModuleTypeCode() == null) {
                                if ((calendarRole == null) &&
                                        (currEntity.getModulesProvisioned()
                                                       .indexOf(ServerSession.MODULE_TYPE_CODE_CALENDAR) > -1)) {
                                    calendarRole = UserRole.getRoleByID(currMembership.getXCRoleID());
                                }

                                if ((contactsRole == null) &&
                                        (currEntity.getModulesProvisioned()
                                                       .indexOf(ServerSession.MODULE_TYPE_CODE_CONTACTS) > -1)) {
                                    contactsRole = UserRole.getRoleByID(currMembership.getXCRoleID());
                                }

                                if ((tasksRole == null) &&
                                        (currEntity.getModulesProvisioned()
                                                       .indexOf(ServerSession.MODULE_TYPE_CODE_TASKS) > -1)) {
                                    tasksRole = UserRole.getRoleByID(currMembership.getXCRoleID());
                                }

                                if ((journalRole == null) &&
                                        (currEntity.getModulesProvisioned()
                                                       .indexOf(ServerSession.MODULE_TYPE_CODE_JOURNAL) > -1)) {
                                    journalRole = UserRole.getRoleByID(currMembership.getXCRoleID());
                                }
                            }

                            // A module-specific membership overwrites the role whatever was set
                            // before, so it beats any general membership, and among specific
                            // memberships the last one wins. Contacts, calendar and tasks form an
                            // else-if chain, so a code that contains several of them sets only the
                            // first in that order. Journal is checked on its own: a code that
                            // contains both the calendar and journal codes, with both provisioned,
                            // sets both roles.
                            if ((currMembership.getModuleTypeCode() != null) &&
                                    (currMembership.getModuleTypeCode()
                                                       .indexOf(ServerSession.MODULE_TYPE_CODE_CONTACTS) > -1) &&
                                    (currEntity.getModulesProvisioned()
                                                   .indexOf(ServerSession.MODULE_TYPE_CODE_CONTACTS) > -1)) {
                                contactsRole = UserRole.getRoleByID(currMembership.getXCRoleID());
                            } else if ((currMembership.getModuleTypeCode() != null) &&
                                    (currMembership.getModuleTypeCode()
                                                       .indexOf(ServerSession.MODULE_TYPE_CODE_CALENDAR) > -1) &&
                                    (currEntity.getModulesProvisioned()
                                                   .indexOf(ServerSession.MODULE_TYPE_CODE_CALENDAR) > -1)) {
                                calendarRole = UserRole.getRoleByID(currMembership.getXCRoleID());
                            } else if ((currMembership.getModuleTypeCode() != null) &&
                                    (currMembership.getModuleTypeCode()
                                                       .indexOf(ServerSession.MODULE_TYPE_CODE_TASKS) > -1) &&
                                    (currEntity.getModulesProvisioned()
                                                   .indexOf(ServerSession.MODULE_TYPE_CODE_TASKS) > -1)) {
                                tasksRole = UserRole.getRoleByID(currMembership.getXCRoleID());
                            }

                            if ((currMembership.getModuleTypeCode() != null) &&
                                    (currMembership.getModuleTypeCode()
                                                       .indexOf(ServerSession.MODULE_TYPE_CODE_JOURNAL) > -1) &&
                                    (currEntity.getModulesProvisioned()
                                                   .indexOf(ServerSession.MODULE_TYPE_CODE_JOURNAL) > -1)) {
                                journalRole = UserRole.getRoleByID(currMembership.getXCRoleID());
                            }
                        }
                    }

                    // An entity appears only if at least one module role was resolved for it.
                    // Entities with no matching membership, or none in provisioned modules, are
                    // left out.
                    if ((contactsRole != null) || (calendarRole != null) ||
                            (tasksRole != null) || (journalRole != null)) {
                        buffer.append("		<UserMembership EntityGuid=\"" +
                            TransactionHandler.encodeForXml(currEntity.getGuid()) +
                            "\"");
                        buffer.append(
                            " Name=\"" +
                            TransactionHandler.encodeForXml(currEntity.getUsername()) +
                            "\"");

                        // Missing first and last names leave the attribute out here, unlike the
                        // member list below, which writes them as empty strings.
                        if (currEntity.getFirstName() != null) {
                            buffer.append(
                                " FirstName=\"" +
                                TransactionHandler.encodeForXml(currEntity.getFirstName()) +
                                "\"");
                        }

                        if (currEntity.getLastName() != null) {
                            buffer.append(
                                " LastName=\"" +
                                TransactionHandler.encodeForXml(currEntity.getLastName()) +
                                "\"");
                        }

                        // The type name is written without XML encoding.
                        buffer.append(" Type=\"" +
                            currEntity.getUserTypeName() + "\"");

                        if (contactsRole != null) {
                            buffer.append(" Contacts=\"" +
                                contactsRole.getName() + "\"");
                        }

                        if (calendarRole != null) {
                            buffer.append(" Calendar=\"" +
                                calendarRole.getName() + "\"");
                        }

                        if (tasksRole != null) {
                            buffer.append(" Tasks=\"" +
                                tasksRole.getName() + "\"");
                        }

                        if (journalRole != null) {
                            buffer.append(" Journal=\"" +
                                journalRole.getName() + "\"");
                        }

                        buffer.append(" />\n");
                    }
                }

                buffer.append("	</UserInformationResult>\n");
            } catch (Exception e) {
                logger.error(e);
                e.printStackTrace();
                buffer.setLength(userInfoStart);
                buffer.append("	<TransactionError ErrorType=\"" +
                    SERVER_ERROR.getName() +
                    "\"><![CDATA[Unable to retrieve user information.]]></TransactionError>\n");
            }
        }

        // Requires a session as well as a positive count. The UniqueIdentifier attribute is added
        // only when one was set.
        if ((this.synchItemsPending > 0) && (xconnectSession != null)) {
            buffer.append("	<SynchItemsPending PendingCount=\"" +
                this.synchItemsPending + "\" ");

            if (this.synchItemsUniqueIdentifier != null) {
                buffer.append("UniqueIdentifier=\"" +
                    this.synchItemsUniqueIdentifier + "\"");
            }

            buffer.append("/>\n");
        }

        if ((xconnectSession != null) &&
                (this.entityMemberListRequests.size() > 0)) {
            // Saved once for the whole loop. A failure on any entity rolls back the member lists
            // of every entity, including those already written.
            int memberListStart = buffer.length();
            try {
                IDBConnection dbConnection = XCDatabaseManager.getConnection();

                for (int x = 0;
                        (xconnectSession != null) &&
                        (x < this.entityMemberListRequests.size()); x++) {
                    XCUser currUser = (XCUser) this.entityMemberListRequests.elementAt(x);
                    buffer.append("	<EntityMemberListResults EntityGuid=\"" +
                        TransactionHandler.encodeForXml(currUser.getGuid()) + "\" Name=\"" +
                        TransactionHandler.encodeForXml(currUser.getUsername()) + "\" ");
                    buffer.append("Type=\"" + currUser.getUserTypeName() +
                        "\" >\n");

                    // Now, get the membership list for this entity...
                    Vector entityMembers = new Vector();
                    Vector entityMemberships = new Vector();

                    // A company entity lists all company entities, while any other entity lists
                    // its own members via getMembershipListOfEntity.
                    if (currUser.isCompany()) {
                        xconnectSession.getAllCompanyEntities(entityMembers,
                            entityMemberships, dbConnection);
                    } else {
                        xconnectSession.getMembershipListOfEntity(currUser,
                            null, false, entityMembers, entityMemberships,
                            dbConnection);
                    }

                    // The member and membership lists must be index-aligned here, because element
                    // y of each is read together.
                    for (int y = 0; y < entityMembers.size(); y++) {
                        XCUser currMember = (XCUser) entityMembers.elementAt(y);
                        XCMembership currMembership = (XCMembership) entityMemberships.elementAt(y);
                        buffer.append("		 <EntityMember EntityGuid=\"" +
                            TransactionHandler.encodeForXml(currMember.getGuid()) + "\" Email=\"" +
                            TransactionHandler.encodeForXml(currMember.getUsername()) + "\" ");
                        buffer.append(" Type=\"" +
                            currMember.getUserTypeName() + "\" ");

                        // Null names become empty strings, so FirstName and LastName are always
                        // present on each EntityMember.
                        String firstName = "";

                        if (currMember.getFirstName() != null) {
                            firstName = currMember.getFirstName();
                        }

                        String lastName = "";

                        if (currMember.getLastName() != null) {
                            lastName = currMember.getLastName();
                        }

                        buffer.append(" FirstName=\"" +
                            TransactionHandler.encodeForXml(firstName) + "\" ");
                        buffer.append(" LastName=\"" +
                            TransactionHandler.encodeForXml(lastName) + "\" ");
                        // The role name is resolved from the membership's role ID. Any exception
                        // here falls to the catch below and discards the whole member-list
                        // section.
                        buffer.append(" EntityRole=\"" +
                            UserRole.getRoleByID(currMembership.getXCRoleID()).getName() +
                            "\" ");
                        buffer.append(" />\n");
                    }

                    buffer.append("	</EntityMemberListResults>\n");
                }
            } catch (Exception e) {
                logger.error(e);
                e.printStackTrace();
                // As with user information, the partial XML is truncated before the ServerError
                // element is appended.
                buffer.setLength(memberListStart);
                buffer.append("	<TransactionError ErrorType=\"" +
                    SERVER_ERROR.getName() +
                    "\"><![CDATA[Unable to retrieve entity member list.]]></TransactionError>\n");
            }
        }

        // Always appended, so the root element is closed even after a section has been replaced by
        // an error.
        buffer.append("</XCTransactionResponse>\n");
    }

    /**
     * One record type is shared by every kind of result, and each kind fills only the fields it
     * needs. For non-error results, errorType holds the result type that is written as ResultType.
     */
    private class ResultItem {
        public String message;
        public boolean succeeded;
        public String uniqueIdentifier;
        public String errorType;
        public java.util.Calendar systemModificationDate;
        public String lastModifiedByUsername = null;
        public String localGuid;
        public String serverGuid;
        public String entityGuid;
        public String duplicateServerGuid;
        public String duplicateLocalGuid;
        public String sessionID;
        public String sessionKey;

        public ResultItem() {
        }
    }

    /**
     * Acts as a fixed set of named error types. The protected constructor limits creation to this
     * package and subclasses, and the named constants above are the ones this class uses.
     */
    public static class TransactionErrorType {
        String name;

        protected TransactionErrorType(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }
}
