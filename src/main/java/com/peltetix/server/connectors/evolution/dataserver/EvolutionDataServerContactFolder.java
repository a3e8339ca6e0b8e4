package com.peltetix.server.connectors.evolution.dataserver;

import Bonobo.Unknown;

import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.SimpleNode;
import com.peltetix.common.CRC;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.DataRepositoryException;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.StoredItemManager;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.evolution.EvolutionBaseItem;
import com.peltetix.server.connectors.evolution.EvolutionContactFolder;
import com.peltetix.server.connectors.evolution.EvolutionContactItem;
import com.peltetix.server.connectors.evolution.EvolutionFolder;
import com.peltetix.server.connectors.evolution.EvolutionStoredItem;
import com.peltetix.server.connectors.evolution.EvolutionToXCContactFilter;
import com.peltetix.server.connectors.evolution.XCToEvolutionContactFilter;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldFilter;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.VField;
import com.peltetix.server.formats.encoders.EncodingException;
import com.peltetix.server.formats.encoders.EscapedEncoder;
import com.peltetix.server.formats.encoders.MimeEncoder;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.types.StringValue;
import com.peltetix.server.formats.vcard.DistributionList;
import com.peltetix.server.formats.vcard.VCard;
import com.peltetix.server.formats.vcard.VCardFormat;
import com.peltetix.server.formats.vcard.types.DistributionListMemberValue;
import com.peltetix.server.formats.vcard.types.EmailValue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.ALMEVIK.Evolution.Addressbook.Book;
import org.ALMEVIK.Evolution.Addressbook.BookChangeItem;
import org.ALMEVIK.Evolution.Addressbook.BookListenerOperations;
import org.ALMEVIK.Evolution.Addressbook.BookView;
import org.ALMEVIK.Evolution.Addressbook.BookViewListener;
import org.ALMEVIK.Evolution.Addressbook.BookViewListenerHelper;
import org.ALMEVIK.Evolution.Addressbook.BookViewListenerOperations;
import org.ALMEVIK.Evolution.Addressbook.BookViewListenerPOATie;
import org.ALMEVIK.Evolution.Addressbook.CallStatus;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

/**
 * Implements the EvolutionFolder for the Evolution Data Server.
 *
 *
 */
public class EvolutionDataServerContactFolder
        extends EvolutionFolder
        implements BookListenerOperations,
        BookViewListenerOperations {
    /**
     * The local instance of the logger
     */
    private final static Logger logger =
            Logger.getLogger(EvolutionDataServerContactFolder.class.getName());

    /**
     * The static array of 'any' field
     */
    private final static String[] anyFieldArray = {
        "x-evolution-any-field"
    };

    /**
     * The shared instance of the MimeEncoder used for encoding/decoding.
     */
    private final static MimeEncoder mimeEncoder = new MimeEncoder();

    /**
     * The shared instance of the NotEncodedEncoder used for encoding/decoding.
     */
    private final static NotEncodedEncoder notEncodedEncoder =
            new NotEncodedEncoder();

    /**
     * The shared instance of the EscapedEncoder used for encoding/decoding.
     */
    private final static EscapedEncoder escapedEncoder = new EscapedEncoder();

    /**
     * The VCardFilter that handles filtering for outgoing items.
     */
    public static final FieldFilter xcToEvolutionContactFilter =
            new XCToEvolutionContactFilter(2);

    /**
     * The VCardFilter that handles filtering for incoming items.
     */
    public static final EvolutionToXCContactFilter evolutionToXCContactFilter =
            new EvolutionToXCContactFilter(2);

    /**
     * The operation ID counter, so every request sent to the Evolution server
     * is unique
     */
    private static int operationID = 1;

    /**
     * The reference to the ORB
     */
    private ORB orb = null;

    /**
     * The POA that is used to create listener objects
     */
    private POA poa = null;

    /**
     * The reference to the Evolution addressbook
     */
    private Book addressbook = null;

    /**
     * A volatile boolean so the setting of this value will be memory
     * synchronized for all threads.  This way, whenever the response is updated
     * we know that the correct thread will see the result.
     */
    private volatile boolean responseReceived = false;

    /**
     * A volatile int so the setting of this value will be memory
     * synchronized for all threads.  This way, whenever the response is updated
     * we know that the correct thread will see the result.
     */
    private volatile int responseStatus = 0;

    /**
     * The VCard uid for the created item
     */
    private volatile String vcardUid = null;

    /**
     * The temporary current VCard returned for a getObject
     */
    private volatile String currentVCard = null;

    /**
     * todo: make concurrent
     * The map used to store and retrieve the items
     */
    private volatile Map contactMap = new HashMap();

    /**
     * Set while the view is being populated, so the 'sequence complete'
     * notification is treated as the response.
     */
    private volatile boolean populatingView = false;

    /**
     * The reference to the cached contact view.
     */
    private BookView contactView = null;

    /**
     * The reference to the stored item manager
     */
    private StoredItemManager storedItemManager = null;

    /**
     * The Corba reference to the book view listener
     */
    private BookViewListener bookViewListenerReference = null;

    private Long conditionVariable = new Long(0);

    /**
     * Gets the next operation ID and sets the next one
     *
     * @return The next operation ID
     */
    private int getNextOperationID() {
        // Pre-increment on a counter that starts at 1, so the first ID is 2. The counter is
        // static, so IDs are shared by all folders.
        return (++(operationID));
    }

    /**
     * Creates the contacts folder in the Evolution Data Server.
     *
     * @param orb               The reference to the ORB
     * @param poa               The POA that is used to create listener objects
     * @param displayName       The name that this folder will use for it's display
     *                          name.
     * @param entityGuid        The GUID to use for the entityGuid
     * @param evolutionGuid     The GUID of the folder in Evolution
     * @param isPersonal        If the folder is for the personal user of sub accounts.
     * @param inStoredItemManager The instance of the stored item manager.
     */
    public EvolutionDataServerContactFolder(ORB orb,
    										POA poa,
    										String displayName,
    										String entityGuid,
    										String evolutionGuid,
    										boolean isPersonal,
    										StoredItemManager inStoredItemManager) {
        // Construct the super object
        super(displayName, entityGuid, StoredItemType.contacts, evolutionGuid, isPersonal);

        // Set the CORBA references
        this.orb = orb;
        this.poa = poa;
        this.storedItemManager = inStoredItemManager;
    }

    /**
     * Set the contact book that is used as the backing store for this folder.
     *
     * @param book The reference to the contacts book.
     * @param createIfNeeded If true and the addressbook doesn't exist a new one will be created
     * @throws DataRepositoryException
     */
    void setAddressbook(Book book, boolean createIfNeeded)
            throws DataRepositoryException {
        // Set the local reference
        addressbook = book;

        // Set the response received
        responseReceived = false;

        // Open the addressbook
        addressbook.open(getNextOperationID(), false);

        // Handle the response
        handleEvolutionResponse(false);

        // The listener is created only after the open has succeeded. A failed open has already
        // thrown from handleEvolutionResponse, and notifyBookOpened has cleared addressbook, so
        // checkStatus rejects any later call.
        try {
            // Create the addressbook listener
            BookViewListenerPOATie bookViewListenerPOATie =
                    new BookViewListenerPOATie(this, poa);

            // Get the CORBA reference to the listener.
            org.omg.CORBA.Object tempObject =
                    poa.servant_to_reference(bookViewListenerPOATie);
            // This typed reference is the one passed to getBookView, so view callbacks reach this
            // object.
            bookViewListenerReference = BookViewListenerHelper.narrow(tempObject);
        } catch (Exception e) {
            // Any failure while creating the servant or its reference is wrapped here.
            throw new DataRepositoryException(
                    "An unexpected error occurred while creating the listener object.",
                    e);
        }
    }

    /**
     * Used to delete the evolution addressbook.
     *
     * @throws DataRepositoryException
     */
    void deleteAddressbook()
            throws DataRepositoryException {
        // Set the response received
        responseReceived = false;
        // The remove must succeed, because handleEvolutionResponse(false) throws on any non-zero
        // status.
        addressbook.remove(getNextOperationID());

        // Handle the response
        handleEvolutionResponse(false);
    }

    /**
     * Used to create a folder item.  If the specified item already exists in
     * the repository, then it is updated with the new repository item data.
     *
     * @param repositoryItem   The repository item that is to be created.
     * @param connectorSession The reference to the connector session, to provide
     *                         access to single sign on information if required.
     * @throws com.peltetix.server.connectors.DataRepositoryException
     *          If an error occurs while creating the item in the repository.
     */
    protected void createFolderItem(RepositoryItem repositoryItem,
                                    ConnectorSession connectorSession)
            throws DataRepositoryException {
        // Check the status
        checkStatus();

        // vcardUid is set by notifyContactCreated before it signals. It is read only after
        // handleEvolutionResponse has returned successfully.
        try {
            // Get the contact item
            EvolutionContactItem contactItem = (EvolutionContactItem) repositoryItem;

            // Get the evolution specific VCard string from the general contact
            String evolutionString = getEvolutionString(contactItem.getVCard());

            // Set the response received
            responseReceived = false;

            // Add the contact
            addressbook.addContact(getNextOperationID(), evolutionString);

            // Handle the response
            handleEvolutionResponse(false);

            // Set the GUID of the repository item
            contactItem.setLocalGuid(vcardUid);

            // Get the VCard string that was just created
            String newVCard = getStoredVCard(vcardUid);

            // Check for the blank 97 character vcard and if so delete and abort
            // todo: fix so it's not a static number
            if ((newVCard != null) && (newVCard.length() == 97)) {
                // Delete the folder item
                deleteFolderItem(vcardUid, connectorSession);

                // The blank item is removed before throwing so that it does not stay in the
                // address book. The catch below wraps this exception again, so callers see it as
                // the cause.
                throw new DataRepositoryException(
                        "The specified item could not be added to the repository and would " +
                        "have resulted in a blank vcard.  The item string was:\n" +
                        evolutionString);
            }

            // This check comes after the length test because that test already guards against
            // null.
            if (newVCard == null) {
                // Evolution didn't return the item that was just created
                throw new DataRepositoryException(
                        "Failed to retrieve the contact item that was just created");
            }

            // Calculate the item CRC
            int itemCRC = CRC.quick(newVCard);

            // Set the item CRC on the contact item
            contactItem.setItemCRC(itemCRC);

            // Check if there is an entry in the contact map
            if (contactMap.get(vcardUid) != null) {
                // Two CRCs are kept for each item. The item CRC is taken from the getContact
                // result. The view CRC is taken from the string the book view delivered.
                // getChangedFolderItems compares the view CRC first so it can avoid a getContact
                // request.
                String viewCard = (String) contactMap.get(vcardUid);
                contactItem.setItemViewCRC(CRC.quick(viewCard));
                logger.debug("Set the item view CRC to: " + contactItem.getItemViewCRC());
            }

            logger.debug("Successfully added item length: " + newVCard.length() +
                         " CRC: " + itemCRC + ": \n" + newVCard);
        } catch (Exception e) {
            logger.debug("An exception occurred while creating the folder item in folder: " +
                         getDisplayName(),
                         e);

            // Throw the exception
            throw new DataRepositoryException(
                    "The specified item could not be added due to an exception.",
                    e);
        }
    }

    /**
     * Used to delete the folder item with the specified local guid.
     *
     * @param localGuid        The guid of the repository item that is to be deleted.
     * @param connectorSession The reference to the connector session, to provide
     *                         access to single sign on information if required.
     * @throws com.peltetix.server.connectors.DataRepositoryException
     *          If an error occurs while deleting the item in the repository.
     */
    protected void deleteFolderItem(String localGuid,
                                    ConnectorSession connectorSession)
            throws DataRepositoryException {
        // Check the status
        checkStatus();

        String cardString = null;
        try {
            logger.debug("Trying to delete the card with guid: " + localGuid);

            // Only guids generated by Evolution ("pas-id") are deleted,
            // all others are ignored
            if (!(localGuid.startsWith("pas-id"))) {
                // Guids not created by Evolution are silently ignored. No request is sent and no
                // error is raised.
                logger.debug("Not a valid local guid: " + localGuid +
                             " returning...");

                return;
            }

            // If there is a view
            if (contactView != null) {
                // if not part of the view ignore
                if (!contactMap.containsKey(localGuid)) {
                    // Once a view exists, only guids it reports are deleted. Before any view
                    // exists, every "pas-id" guid is sent to Evolution.
                    return;
                }
            }

            // Set the response received
            responseReceived = false;

            // Get the string array
            String[] deleteArray = new String[1];
            deleteArray[0] = localGuid;

            // Remove the contacts
            addressbook.removeContacts(getNextOperationID(),
                                       deleteArray);

            // Get the response code
            int responseCode = handleEvolutionResponse(true);

            // handleEvolutionResponse(true) returns the status instead of throwing. Status 3 is
            // handled as not found; any other non-zero status throws and is wrapped by the catch
            // below.
            if (responseCode == 3) {
                // If the response code is not found, esentially the card is already
                // deleted, so no exception needs to be thrown.
                logger.debug("The specified item does not exist in the repository" +
                             " and can't be deleted.");
            } else if (responseCode != 0) {
                // Evolution responded with failure, so throw an exception
                throw new DataRepositoryException(
                        "Could not delete item with guid: " + localGuid +
                        ".  Failed with response code: " + responseCode);
            }

        } catch (Exception e) {
            logger.debug("An exception occurred while deleting the folder item in folder: " +
                         getDisplayName(),
                         e);

            // Throw the exception
            throw new DataRepositoryException(
                    "The specified item could not be removed due to an exception.",
                    e);
        }
    }

    /**
     * Called to get the changed folder items that are currently available in
     * this folder.
     *
     * @param storedItemsMap   A map of all the stored data for the folder.  Every item
     *                         must be checked and either deleted/found/updated.  When the method
     *                         ends the values remaining in the map should be deleted.
     * @param connectorSession The reference to the connector session, to provide
     *                         access to single sign on information if required.
     * @param createdGuids     The list that the new guids should be added to.
     * @param updatedGuids     The list that the updated guids should be added to.
     * @param deletedGuids     The list that the deleted guids should be added to.
     * @param rangestartDate
     * @throws com.peltetix.server.connectors.DataRepositoryException
     *          If an error occurs while getting the changed folder items.
     */
    protected void getChangedFolderItems(Map storedItemsMap,
                                         ConnectorSession connectorSession,
                                         Vector createdGuids,
                                         Vector updatedGuids,
                                         Vector deletedGuids,
                                         Calendar rangestartDate)
            throws DataRepositoryException {
        // Check the status
        checkStatus();

        try {
            // Request a view only if none is cached yet
            if (contactView == null) {
                // The 'sequence complete' notification signals the response
                // while the view is being populated.
                populatingView = true;

                // Request a view of the repository
                responseReceived = false;
                // When this succeeds, notifyViewRequested does not signal. The wait ends only when
                // notifySequenceComplete fires after the view has delivered its first batch of
                // contacts, and it signals only while populatingView is set. After this call, the
                // view callbacks keep contactMap current, so the view is requested once per
                // folder.
                addressbook.getBookView(getNextOperationID(),
                                        bookViewListenerReference,
                                        "(contains \"x-evolution-any-field\" \"\")",
                                        anyFieldArray,
                                        50000);

                // Handle the response
                handleEvolutionResponse(false);

                // Reset the work-around
                populatingView = false;
            }

            // The loop runs over a copy because the view callbacks put into and remove from
            // contactMap on other threads while the loop runs.
            Map tempContactMap = new HashMap();
            tempContactMap.putAll(contactMap);

            logger.debug("Checking: " + tempContactMap.size() + " items...");
            Iterator keyIter = tempContactMap.keySet().iterator();
            while (keyIter.hasNext()) {
                String currGuid = (String) keyIter.next();
                String tempVCard = (String) tempContactMap.get(currGuid);

                // Try and remove the item from the stored items map
                EvolutionStoredItem storedItem = (EvolutionStoredItem)
                                                 storedItemsMap.remove(currGuid);

                // Every guid found in the view is removed from storedItemsMap. Whatever is left
                // after this loop is treated as deleted.
                if (storedItem == null) {
                    logger.debug("Item with local guid: [" + currGuid +
                                 "] is new...");

                    // The item is new so add it to the newly created guids
                    createdGuids.add(currGuid);

                    logger.debug("new vcard:\n" + tempVCard);
                } else {
                    // The item exists in the stored items map, now compare it
                    // with the Revision date and then recheck if there is a change
                    // with the object CRC
                    boolean processed = false;
                    boolean modified = false;

                    if (storedItem.getDateStamp() != null) {
                        // The objects stored date is not null, so attempt
                        // to use the Revision number for quick reference
                        Calendar itemModificationDate =
                                getRevisionDate(tempVCard);

                        // When the card has a REV date, the date alone decides. A date equal to or
                        // older than the stored one marks the item unchanged, and the CRCs are not
                        // checked. If there is no REV or no stored date stamp, the CRC check below
                        // is used instead.
                        if (itemModificationDate != null) {
                            logger.debug("Comparing stored item date: " +
                                         IcalDateFormat.getDate(storedItem.getDateStamp(),
                                                                true, true) +
                                         " with: " +
                                         IcalDateFormat.getDate(itemModificationDate,
                                                                true, true));

                            // Compare the value
                            if (itemModificationDate.after(storedItem.getDateStamp())) {
                                logger.debug("The item with modification date: " +
                                             IcalDateFormat.getDate(itemModificationDate,
                                                                    true, true) + " is newer then: " +
                                             IcalDateFormat.getDate(storedItem.getDateStamp(),
                                                                    true, true));

                                // The item has definitely been modified, so
                                // note it but continue processing the remaining items
                                modified = true;
                            }

                            // Set the processed boolean so the code doesn't attempt
                            // to re-process the CRC
                            processed = true;
                        }
                    }

                    // If the item hasn't been processed, then process it
                    if (!processed) {
                        // First check the CRC of the view card
                        int viewCRC = CRC.quick(tempVCard);

                        // The view card CRC is checked first because it needs no round trip to
                        // Evolution. A getContact request is made only when that CRC differs from
                        // the stored view CRC.
                        if (viewCRC != storedItem.getItemViewCRC()) {
                            logger.debug("View CRC: " + viewCRC +
                                         " stored view CRC: " +
                                         storedItem.getItemViewCRC());

                            // Get the VCard string
                            getStoredVCard(currGuid);

                            // Calculate the new CRC
                            int currCRC = CRC.quick(currentVCard);
                            logger.debug("getObject CRC: " + currCRC);

                            // Compare with the already saved CRC
                            if (currCRC != storedItem.getItemCRC()) {
                                // The item has been modified, so add it to the
                                // updated guids vector
                                logger.debug("Item with local guid: " +
                                             storedItem.getLocalGuid() +
                                             " and server guid: " +
                                             storedItem.getServerGuid() +
                                             " has been modified...  New " +
                                             "CRC: " + currCRC + " Stored CRC: " +
                                             storedItem.getItemCRC());

                                // note it but continue processing the remaining items
                                modified = true;
                            } else {
                                // The full card did not change, so only the view CRC moved.
                                // Storing the new view CRC lets the next pass skip the getContact
                                // request for this item.
                                logger.debug("Updating view CRC value.");
                                // Else, Update the view crc and set it back into
                                // the stored items
                                storedItem.setItemViewCRC(viewCRC);
                                storedItemManager.set(this, storedItem);
                                logger.debug("View card: \n" + tempVCard);
                                logger.debug("Evolution VCard: " + currentVCard);
                            }
                        }
                    }

                    if (modified) {
                        updatedGuids.add(storedItem.getLocalGuid());

                        // currentVCard holds the last card fetched by getContact, which may belong
                        // to an earlier item when the date check decided.
                        logger.debug("updated vcard:\n" + currentVCard);
                    }
                }
            }

            // Since all found items are removed from the stored items map, any items
            // that are left must be the deleted items
            Set keySet = storedItemsMap.keySet();

            // Server guids already reported as deleted
            Map deletedServerGuids = new HashMap();

            // Todo: make sure that local and potential server guid are not
            // the same  after the sync completes...
            keyIter = keySet.iterator();

            // Each stored item left here was not in the view and is reported as deleted by its
            // local guid.
            while (keyIter.hasNext()) {
                String currKey = (String) keyIter.next();

                EvolutionStoredItem storedItem = (EvolutionStoredItem)
                                                 storedItemsMap.get(currKey);

                // skip if we have the guid
                if (deletedServerGuids.get(storedItem.getServerGuid()) == null) {
                    logger.debug("The item with currKey: [" + currKey +
                                 "] server guid: " + storedItem.getServerGuid() +
                                 " and local guid: " + storedItem.getLocalGuid() +
                                 " has been deleted...");

                    // Add the local guid to the deleted guids set
                    deletedGuids.add(storedItem.getLocalGuid());
                }
            }
        } catch (Exception e) {
            logger.debug("An exception occurred while getting the changed folder items in folder: " +
                         getDisplayName(),
                         e);

            // Throw the exception
            throw new DataRepositoryException(
                    "Could not retrieve the changed folder guids due to an exception.",
                    e);
        }
    }

    /**
     * Called to get an individual folder item from the repository.
     * <i>NOTE:</i> When this method is called, the repository may have expired
     * since data was last accessed, so the connection must be validated.
     *
     * @param localGuid            The local GUID of the item to retrieve.
     * @param connectorSession     The reference to the connector session, to provide
     *                             access to single sign on information if required.
     * @param storedRepositoryItem The stored repository item that
     *                             may be passed in for low level optimizations.
     * @return The original repository item object, updated with the data that
     *         is current in the repository.  Will return <i>null</i> if an
     *         item with the specified GUID does not exist.
     * @throws com.peltetix.server.connectors.DataRepositoryException
     *          If an error occurs while getting the folder item from the
     *          repository.
     */
    protected RepositoryItem getFolderItem(String localGuid,
                                           ConnectorSession connectorSession,
                                           RepositoryItem storedRepositoryItem)
            throws DataRepositoryException {
        // Check the status
        checkStatus();

        // Get the specified VCard string
        String cardString = getStoredVCard(localGuid);

        EvolutionContactItem contactItem = null;

        // A null card string means Evolution reported the item as not found, and null is returned.
        if (cardString != null) {
            // Calculate the CRC of the card string just retrieved
            int itemCRC = CRC.quick(cardString);

            // Create a new contact item to return
            VCard contactVCard = getContactVCard(cardString,
                                                 (EvolutionContactItem) storedRepositoryItem);
            // The last modified date set here is replaced just below by the REV date. That date
            // can be null, because unlike updateFolderItem this method does not fall back to the
            // current time.
            contactItem = EvolutionBaseItem.getContactRepositoryItem(
                    localGuid,
                    contactVCard,
                    new GregorianCalendar());

            // Set the last modified date
            contactItem.setLastModifiedDate(getRevisionDate(cardString));

            // Set the item CRC on the stored item
            contactItem.setItemCRC(itemCRC);

            logger.debug("Retrieved item with local guid: " + localGuid +
                         " and CRC: " + itemCRC);
        }

        return (contactItem);
    }

    /**
     * Called periodically to determine if the folder is currently available.
     *
     * @return If the folder is currently available, otherwise if it is in a
     *         disconnected/problem state it should return <i>false</i>.
     */
    public boolean isAvailable() {
        // Any failure, including a null addressbook, means unavailable. The capabilities call is
        // used only as a probe, and its result is ignored.
        try {
            // Check the status
            checkStatus();

            // Attempt to query the addressbook for a capabilities check.
            addressbook.getStaticCapabilities();

            logger.debug("The folder: " + getDisplayName() +
                         " is available...");
            return (true);
        } catch (Exception e) {
            logger.debug("The folder: " + getDisplayName() +
                         " is not available...", e);
            return (false);
        }
    }

    /**
     * Used to update a folder item.  If the specified item does not exist in
     * the repository, then it is created with the new repository item data.
     *
     * @param repositoryItem   The repository item that is to be updated.
     * @param connectorSession The reference to the connector session, to provide
     *                         access to single sign on information if required.
     * @throws com.peltetix.server.connectors.DataRepositoryException
     *          If an error occurs while updating the item in the repository.
     */
    protected void updateFolderItem(RepositoryItem repositoryItem,
                                    ConnectorSession connectorSession)
            throws DataRepositoryException {
        // Check the status
        checkStatus();

        //only need to update if we have it in cache
        //else get it created.
        if (repositoryItem.getLocalGuid() == null ||
            !repositoryItem.getLocalGuid().startsWith("pas") ||
            contactMap.get(repositoryItem.getLocalGuid()) == null) {

            // contactMap is filled only by the view or the contact list callbacks. Until one of
            // them has run, every update goes through createFolderItem.
            createFolderItem(repositoryItem, connectorSession);

            // Return from the remaining code
            return;
        }

        try {
            // Get the contact item
            EvolutionContactItem contactItem = (EvolutionContactItem) repositoryItem;

            // Get the evolution specific VCard string from the general contact
            String evolutionString = getEvolutionString(contactItem.getVCard());

            // Modify the contact
            responseReceived = false;
            addressbook.modifyContact(getNextOperationID(), evolutionString);

            // Handle the response
            int responseCode = handleEvolutionResponse(true);

            // Status 3 means the contact is gone, so it is created again, as the update contract
            // requires.
            if (responseCode == 3) {
                // The contact was not found, so create it
                createFolderItem(repositoryItem, connectorSession);
            } else if (responseCode != 0) {
                // Evolution responded with failure, so throw an exception
                throw new DataRepositoryException(
                        "Could not update folder item with guid: " +
                        repositoryItem.getLocalGuid() +
                        " failed with response code: " + responseCode);
            } else {
                // Get the VCard string that was just updated
                String newVCard = getStoredVCard(repositoryItem.getLocalGuid());

                // Check for the blank 97 character vcard and if so delete and abort
                // todo: fix so it's not a static number
                if (newVCard.length() == 97) {
                    // Delete the folder item
                    deleteFolderItem(repositoryItem.getLocalGuid(), connectorSession);

                    // The blank card is deleted before throwing, the same as in createFolderItem.
                    throw new DataRepositoryException(
                            "The specified item could not be added to the repository and would " +
                            "have resulted in a blank vcard.  The item string was:\n" +
                            contactItem.getItemString());
                }

                // Calculate the item CRC
                int itemCRC = CRC.quick(newVCard);

                // Set the item CRC on the contact item
                contactItem.setItemCRC(itemCRC);
                // Set the last modified date
                contactItem.setLastModifiedDate(getRevisionDate(newVCard));

                // A card without a REV field falls back to the current time.
                if (contactItem.getLastModifiedDate() == null) {
                    contactItem.setLastModifiedDate(new GregorianCalendar());
                }

                logger.debug("Successfully updated item length: " +
                             newVCard.length() + " CRC: " + itemCRC +
                             ": \n" + newVCard);
            }
        } catch (Exception e) {
            logger.debug("An exception occurred while updating the folder item in folder: " +
                         getDisplayName(),
                         e);

            // Throw the exception
            throw new DataRepositoryException(
                    "The specified item could not be updated due to an exception.",
                    e);
        }
    }

    /**
     * Gets the VCard item from the data store.
     *
     * @param localGuid The guid of the VCard item entry to retrieve.
     * @return The VCard string that corresponds to the guid or null if not found.
     * @throws DataRepositoryException If an error occurs while retrieving the item
     */
    private String getStoredVCard(String localGuid)
            throws DataRepositoryException {
        // currentVCard is reset so a request that gets no callback cannot return the card from an
        // earlier request. Like every request in this class, responseReceived must be cleared
        // before the call is sent. Otherwise the flag left over from the last response would end
        // the wait at once, with the old status.
        try {
            // Reset the card string
            currentVCard = null;

            // Set the response received
            responseReceived = false;

            logger.debug("Requesting contact with guid: " + localGuid);

            // Request the specified contact
            addressbook.getContact(getNextOperationID(),
                                   localGuid);

            // Handle the response
            int responseCode = handleEvolutionResponse(true);

            // Status 0 returns the card that notifyContactRequested stored. Status 3 maps to null.
            // Any other status throws, and the catch below wraps it again.
            if (responseCode == 0) {
                return (currentVCard);
            } else if (responseCode == 3) {
                // The contact was not found
                return (null);
            } else {
                throw new DataRepositoryException(
                        "Could not retrieve the item with UID: " + localGuid +
                        " failed with response code: " + responseCode);
            }
        } catch (Exception e) {
            throw new DataRepositoryException(
                    "An exception occurred while trying to retrieve the " +
                    "item with UID: " +
                    localGuid, e);
        }
    }

    /**
     * Handles the request for the asynch response coming from Evolution.
     *
     * @param allowFailure If true, if the method returns and does not explicitly
     *                     throw an exception the response is still OK, otherwise
     *                     the response must be successful or the method
     *                     will throw a DataRepositoryException
     * @return The response status code
     * @throws DataRepositoryException If the response code is not successful.
     */
    private synchronized int handleEvolutionResponse(boolean allowFailure)
            throws DataRepositoryException {
        // Wait the maximum time for a response, waking up every ten seconds
        // to check if the response is received.
        for (int x = 0; (x < 4) && !(responseReceived); x++) {
            try {
                // The flag is tested before every wait, so a response that arrives before the
                // caller gets here is not missed. There are four waits of 10,000 ms each, so the
                // caller waits at most 40 seconds. An interrupt is only logged and uses up one of
                // the four rounds.
                this.wait(10000);
            } catch (Exception e) {
                // The exception is only logged, the wait continues.
                logger.debug(e);
            }
        }

        // If the response was not received then throw an exception
        if (!(responseReceived)) {
            throw new DataRepositoryException(
                    "No response received from Evolution for the request... " +
                    "waited 30 seconds.");
        }

        // Now check the response status
        if ((responseStatus != 0) &&
            !(allowFailure)) {
            // With allowFailure set, any status is returned to the caller, which must check it.
            throw new DataRepositoryException(
                    "The request was not successful and failed with status: " +
                    responseStatus);
        } else {
            logger.debug("Received a response with status: " + responseStatus);
        }

        return (responseStatus);
    }

    /**
     * Checks the status of the addressbook and throws a DataRepositoryException
     * if it is <i>null</i>.
     *
     * @throws DataRepositoryException
     */
    private void checkStatus() throws DataRepositoryException {
        // If the addressbook is null, then throw an exception
        if (addressbook == null) {
            logger.debug("The addressbook is null...");

            // Thrown both before the book has been set and after a failed open has cleared it.
            throw new DataRepositoryException("Error: The Contact " +
                                              "object for the folder: " +
                                              getDisplayName() + " is not accessible.");
        }
    }

    /**
     * Converts an evolution specific VCard string into a <i>VCard</i> object.
     *
     * @param evolutionString      The String that contains the evolution VCard details, in a
     *                             string form.
     * @param storedRepositoryItem If specified, this stored repository item
     *                             should be passed in for low level optimizations.
     * @return The <i>VCard</i> object that corresponds to the specified
     *         evolution VCard data.
     * @throws DataRepositoryException If an error occurs while trying to get the Field string form
     *                                 a VCard object.
     */
    public static VCard getContactVCard(String evolutionString,
                                        EvolutionContactItem storedRepositoryItem)
            throws DataRepositoryException {
        // Precreate a VCard format
        VCardFormat vcardFormat =
                new VCardFormat(notEncodedEncoder,
                                escapedEncoder);

        // Create a temporary vcard object
        VCard evolutionCard = null;

        // If the stored repository item has a VCard, use it.
        if ((storedRepositoryItem != null) &&
            (storedRepositoryItem.getVCard() != null)) {
            // The stored VCard is reused so that fields Evolution does not carry survive the round
            // trip. The fields Evolution does carry are cleared first and then filled entirely
            // from the parsed string.
            evolutionCard = storedRepositoryItem.getVCard();

            logger.debug("Clearing the handled fields of the stored vcard.");

            // Clear the well handled fields as they will be completly overwritten
            clearHandledFields(evolutionCard);
        } else {
            evolutionCard = new VCard();
        }

        // Clear any residual fields first.
        evolutionToXCContactFilter.reset();

        try {
            // Parse the string as a VCard
            vcardFormat.parse(evolutionCard, evolutionString,
                              evolutionToXCContactFilter);

            // Check the experimental fields for custom workarounds
            Vector experimentalFields = evolutionCard.getExperimentalFields();

            // Set the list item defaults
            boolean isDistributionList = false;
            boolean listShowAddresses = false;

            for (int x = 0; x < experimentalFields.size(); x++) {
                // Get the current field
                Field currField = (Field) experimentalFields.elementAt(x);

                // Marker fields are removed from the experimental list. x is decremented so the
                // element that shifts into this index is not skipped.
                if (currField.getName().equalsIgnoreCase("x-peltetix-list")) {
                    // Get the value of the current field
                    StringValue currValue = (StringValue) currField.getValue();

                    // Set the hint about being a distribution list
                    experimentalFields.remove(currField);
                    x--;

                    if (currValue.getValue().equalsIgnoreCase("true")) {
                        isDistributionList = true;
                    }
                } else if (currField.getName().equalsIgnoreCase(
                        "x-peltetix-list-show_addresses")) {
                    // Get the value of the current field
                    StringValue currValue = (StringValue) currField.getValue();

                    experimentalFields.remove(currField);
                    x--;

                    if (currValue.getValue().equalsIgnoreCase("true")) {
                        listShowAddresses = true;
                    }
                }
            }

            // Check if the item is a distribution list and if so parse the
            // e-mail addresses.
            if (isDistributionList) {
                // It is a distribution list, so parse it
                logger.debug("Is a distribution list...");

                // Get the distribution list
                DistributionList distributionList =
                        evolutionCard.getDistributionList();

                // A stored card may have no list yet, so one is created and attached.
                if (distributionList == null) {
                    distributionList = new DistributionList();
                    evolutionCard.setDistributionList(distributionList);
                }

                // Set the value in the stored item
                StringValue showAddressesValue = new StringValue();
                showAddressesValue.setValue(Boolean.toString(listShowAddresses));
                // The flag is always written, as "true" or "false", even when the marker field was
                // missing.
                distributionList.setShowAddresses(showAddressesValue);

                // Get the member list
                Vector listMembers = distributionList.getMemberList();

                // All 'member' list items come in as an embedded xml string
                // in an email address.  So first get the email addresses
                Vector emailAddresses = evolutionCard.getEmailAddresses();

                // Each e-mail user ID holds escaped XML with name, email and card_uid elements,
                // the form written by getListMemberXmlString. An address that fails to parse is
                // logged and adds no member.
                for (int x = 0; x < emailAddresses.size(); x++) {
                    // Get the current address
                    EmailValue currAddress = (EmailValue) emailAddresses.elementAt(
                            x);

                    // Get the embedded string
                    try {
                        // Create the dom parser
                        DomParser parser = new DomParser();

                        // Parse the string as XML
                        SimpleNode emailNode =
                                parser.parseXmlString(escapedEncoder.decode(currAddress.getUserID()));

                        // Get the display name and email address fields
                        String displayName = emailNode.getElementValue("name");
                        String emailAddress = emailNode.getElementValue("email");
                        // Empty or missing email and card_uid values are left unset on the member.
                        String localGuid = emailNode.getElementValue("card_uid");

                        // Now create a list member object and set it in the current
                        // member list
                        DistributionListMemberValue newMember =
                                new DistributionListMemberValue();
                        newMember.setDisplayName(displayName);

                        if (emailAddress != null &&
                            emailAddress.length() > 0) {
                            newMember.setEmailAddress(emailAddress);
                        }

                        if (localGuid != null && localGuid.length() > 0) {
                            newMember.setGuid(localGuid);
                        }

                        // Add the member to the list
                        listMembers.add(newMember);
                    } catch (Exception e) {
                        logger.error("An unexpected error occurred while parsing " +
                                     "the e-mail info: \n" +
                                     currAddress.getUserID());
                    }
                }

                // Got through and clear all the e-mail addresses
                emailAddresses.clear();
            }

            // The card is formatted only for the debug log; the result is not kept.
            logger.debug("VCard: \n" + vcardFormat.format(evolutionCard));

            return (evolutionCard);
        } catch (Exception e) {
            throw new DataRepositoryException(
                    "An error occurred while trying to parse the evolution " +
                    "VCard string.  The VCard was: \n" + evolutionString, e);
        }
    }

    /**
     * Gets the Evolution specific vcard string from the general VCard
     * representation.
     *
     * @param inVCard The reference to the stored VCard to get the string from.
     * @return The String contain the name and value data for the VCard.
     * @throws DataRepositoryException If an error occurs while trying to get the Field string form
     *                                 a VCard object.
     */
    public static String getEvolutionString(VCard inVCard)
            throws DataRepositoryException {
        // The card is formatted, parsed again through the outgoing filter, and formatted a second
        // time. The second string is the one sent to Evolution.
        try {
            // Create an evolution specific VCard format; the fields are
            // escaped once, which the distribution list e-mail data relies on.
            VCardFormat vcardFormat =
                    new VCardFormat(escapedEncoder,
                                    escapedEncoder,
                                    false,
                                    true,
                                    false);

            // Create a temporary string buffer
            StringBuffer tempString = new StringBuffer();

            // Now set the values and get the string.
            vcardFormat.format(inVCard, tempString);

            // Logged before filtering, so it can show fields that are not sent.
            logger.debug("Temp VCard: \n" + tempString);

            // Now clean up the vcard fields through the evolution filter
            VCard newVCard = vcardFormat.parse(tempString.toString(),
                                               xcToEvolutionContactFilter);

            // Handle experimental fields
            Vector experimentalFields = newVCard.getExperimentalFields();

            for (int x = 0; x < experimentalFields.size(); x++) {
                // Get the current field
                Field currField = (Field) experimentalFields.elementAt(x);

                // The user defined field is not passed on, so drop it
                if (currField.getName().equalsIgnoreCase("x-peltetix-userdefined")) {
                    // The index is decremented after removal so the next field, which moves into
                    // this slot, is still checked.
                    experimentalFields.remove(x);
                    x--;
                }
            }

            // Check if the item is a distribution list
            DistributionList distributionList =
                    newVCard.getDistributionList();

            // For a list, all ordinary e-mail addresses are dropped. Each member is written as an
            // e-mail entry holding its XML, and the list itself is removed from the card.
            if (distributionList != null) {
                // Get the list of email addresses
                Vector emailList = newVCard.getEmailAddresses();
                // This is the same Vector held by newVCard, so clearing it empties the card's
                // addresses.
                emailList.clear();

                // Remove the distribution list since we are now setting the
                // list items as my email format
                newVCard.setDistributionList(null);

                // Get the member list from the DL
                Vector listMembers = distributionList.getMemberList();

                // Now everything (in theory) resides out on the VCard as separate
                // emails.
                for (int x = 0; x < listMembers.size(); x++) {
                    DistributionListMemberValue listMember =
                            (DistributionListMemberValue) listMembers.elementAt(x);

                    // Create the email
                    EmailValue emailValue = new EmailValue();

                    // Set the value
                    emailValue.setUserID(getListMemberXmlString(listMember));
                    // The user ID is already escaped XML, so it is not encoded again.
                    emailValue.setEncode(false);
                    emailValue.getParameters().put("INTERNET", "");

                    // Now set the email back out into the list
                    emailList.add(emailValue);
                }

                // Get the list show addresses value
                // Get the value
                boolean showAddresses = false;
                StringValue tempValue =
                        (StringValue) distributionList.getShowAddresses();

                // A missing show-addresses value is written as FALSE.
                if (tempValue != null &&
                    tempValue.getValue().equalsIgnoreCase("true")) {
                    // Set the show adresses to true
                    showAddresses = true;
                }

                // Set a list item
                tempValue = new StringValue();
                // The list marker is always written as TRUE. The show-addresses flag is written as
                // TRUE or FALSE.
                tempValue.setValue("TRUE");

                Field tempField = VField.getInstance("x-evolution-list",
                                                     tempValue);

                // The list markers are added to the experimental fields so they are written with
                // the card.
                experimentalFields.add(tempField);

                // Set the show addresses field
                tempValue = new StringValue();
                tempValue.setValue(Boolean.toString(showAddresses).toUpperCase());

                tempField = VField.getInstance("x-evolution-show_addresses",
                                               tempValue);

                experimentalFields.add(tempField);
            }

            String evolutionString = vcardFormat.format(newVCard);
            StringBuffer tempBuffer = new StringBuffer(evolutionString);

            // Characters above 256 become '?'; character 256 itself is kept. For example 'é' (233)
            // passes through unchanged, while '€' (8364) becomes '?'.
            for (int x = 0; x < tempBuffer.length(); x++) {
                // Characters above 256 are replaced before the string is
                // passed to Evolution
                if (tempBuffer.charAt(x) > 256) {
                    // Set the char to a question mark
                    tempBuffer.setCharAt(x, '?');
                }
            }

            evolutionString = tempBuffer.toString();

            logger.debug("Evolution VCard string:\n" + evolutionString);

            return (evolutionString);
        } catch (Exception e) {
            throw new DataRepositoryException(
                    "An error occurred while trying to extract the vcard string " +
                    "from the VCard.", e);
        }
    }

    /**
     * Clears the handled fields for this object.
     *
     * @param inVCard The VCard that is to have it's handled fields cleared.
     */
    public static void clearHandledFields(VCard inVCard) {
        // Clear the well handled fields as they will be completly overwritten
        inVCard.getTelephoneNumbers().clear();
        // Fields not cleared here keep their stored values when a parsed card is merged in. The
        // experimental fields are one example.
        inVCard.getAddresses().clear();
        inVCard.setName(null);
        inVCard.setAssistantName(null);
        inVCard.setCategories(null);
        inVCard.setClassification((FieldValue) null);
        inVCard.setDistributionList(null);
        inVCard.getEmailAddresses().clear();
        inVCard.setFullName(null);
        inVCard.setManagerName(null);
        inVCard.setNickname(null);
        inVCard.setNotes(null);
        inVCard.setOfficeLocation(null);
        inVCard.setOrganization(null);
        inVCard.setRole(null);
        inVCard.setSpouse(null);
        inVCard.setTitle(null);
        inVCard.setUid((FieldValue) null);
        inVCard.getUrlList().clear();
        inVCard.setVersion(null);
    }

    /**
     * Gets the Xml string for the specified distribution list member.
     *
     * @param listMember The distribution list member.
     * @return The xml string.
     */
    public static String getListMemberXmlString(DistributionListMemberValue listMember)
            throws EncodingException {
        // Only non-empty values are written, each MIME-encoded. A member with no name, email or
        // guid produces an empty destination element.
        StringBuffer xmlBuffer = new StringBuffer();
        xmlBuffer.append(
                "<?xml version=\"1.0\"?><destination html_mail=\"no\" auto_recipient=\"no\">");

        if (listMember.getDisplayName() != null &&
            listMember.getDisplayName().length() > 0) {
            xmlBuffer.append("<name>" + mimeEncoder.encode(
                    listMember.getDisplayName()) + "</name>");
        }

        if (listMember.getEmailAddress() != null &&
            listMember.getEmailAddress().length() > 0) {
            xmlBuffer.append("<email>" + mimeEncoder.encode(
                    listMember.getEmailAddress()) + "</email>");
        }

        // email_num is always written as 0.
        if (listMember.getGuid() != null &&
            listMember.getGuid().length() > 0) {
            xmlBuffer.append(
                    "<card_uid email_num=\"0\">" + mimeEncoder.encode(
                    listMember.getGuid()) + "</card_uid>");
        }

        xmlBuffer.append("</destination>");

        return (xmlBuffer.toString());
    }

    /**
     * Gets the revision date from the itemString specified.
     *
     * @param itemString The String that contains a field value pair.
     * @return The Java <i>Calendar</i> date that corresponds to the
     *         field value pair passed in.
     * @throws DataRepositoryException If an error occurs while parsing the date from the string.
     */
    public static GregorianCalendar getRevisionDate(String itemString)
            throws DataRepositoryException {
        // Return the value from the static method
        return(EvolutionDataServerRepository.getModificationDate(itemString,
                                                    "REV:"));
    }

    // ------------------------------------------------------------------------
    // Implement the listener omethods
    // ------------------------------------------------------------------------
    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifyAuthRequired()
     */
    public void notifyAuthRequired() {
    }

    /**
     * Notifies a waiting thread that the expected response from the server
     * has been received.
     *
     * @param operationID The ID of the operation.
     * @param inStatus    The response status.
     */
    protected synchronized void notifyResponseReceived(int operationID, int inStatus) {
        // Set the response status
        responseStatus = inStatus;
        // There is one set of response fields per folder, and the operation ID passed in is not
        // compared with the request. So a folder may only have one request outstanding at a time.
        // A second concurrent request could pick up this response.
        responseReceived = true;

        // Wake up a thread that is waiting for a notify
        logger.debug("Notifying all waiting objects that a response was received...");
        // notify() wakes a single waiter, which fits the one outstanding request per folder.
        this.notify();
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifyAuthenticationResult(int, org.ALMEVIK.Evolution.Addressbook.CallStatus)
     */
    public void notifyAuthenticationResult(int opid, CallStatus status) {
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifyBookOpened(int, org.ALMEVIK.Evolution.Addressbook.CallStatus)
     */
    public void notifyBookOpened(int opid, CallStatus status) {
        // Handle posible responses
        logger.debug("The book was opened with status: " + status.value());

        // If the status value is not a success, then clear all refs
        if (status.value() != 0) {
            logger.error("Was unable to open the book, removing access");
            // With addressbook cleared, checkStatus fails every later operation. The response is
            // still signalled so the waiting open returns and throws on the non-zero status.
            addressbook = null;
        }

        // Notify the system
        notifyResponseReceived(opid, status.value());
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifyBookRemoved(int, org.ALMEVIK.Evolution.Addressbook.CallStatus)
     */
    public void notifyBookRemoved(int opid, CallStatus status) {
        // Handle posible responses
        logger.debug("The book was removed with status: " + status.value());

        // Notify the system
        notifyResponseReceived(opid, status.value());
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifyChangesRequested(int, org.ALMEVIK.Evolution.Addressbook.CallStatus, org.ALMEVIK.Evolution.Addressbook.BookChangeItem[])
     */
    public void notifyChangesRequested(int opid, CallStatus status,
                                       BookChangeItem[] changes) {
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifyConnectionStatus(boolean)
     */
    public void notifyConnectionStatus(boolean is_online) {
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifyContactCreated(int, org.ALMEVIK.Evolution.Addressbook.CallStatus, java.lang.String)
     */
    public void notifyContactCreated(int opid, CallStatus status, String Id) {
        // Handle posible responses
        logger.debug("A contact was created with status: " + status.value() +
                     " and id: " + Id);

        // Set the vcard uid and notify all waiting parties of the result
        vcardUid = Id;
        // vcardUid is set before the waiter is released, so createFolderItem reads the new ID.
        notifyResponseReceived(opid, status.value());
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifyContactListRequested(int, org.ALMEVIK.Evolution.Addressbook.CallStatus, java.lang.String[])
     */
    public void notifyContactListRequested(int opid, CallStatus status,
                                           String[] contacts) {
        // Handle posible responses
        logger.debug("Contact list result: " + status.value() + " of size: " +
                     contacts.length);

        // A contact list response replaces the whole map. Cards whose UID cannot be read are
        // logged and skipped.
        contactMap.clear();

        for (int x = 0; x < contacts.length; x++) {
            try {
                String uid = EvolutionContactFolder.getVCardUID(contacts[x]);

                contactMap.put(uid, contacts[x]);
            } catch (DataRepositoryException e) {
                logger.error(e);
            }
        }

        // Notify the system
        notifyResponseReceived(opid, status.value());
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifyContactModified(int, org.ALMEVIK.Evolution.Addressbook.CallStatus)
     */
    public void notifyContactModified(int opid, CallStatus status) {
        // Handle posible responses
        logger.debug("Contact modified with status: " + status.value());

        // Notify the system
        notifyResponseReceived(opid, status.value());
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifyContactRequested(int, org.ALMEVIK.Evolution.Addressbook.CallStatus, java.lang.String)
     */
    public void notifyContactRequested(int opid, CallStatus status, String vcard) {
        // Handle posible responses
        logger.debug("Contact request result with status: " + status.value());

        // Set the string returned
        currentVCard = vcard;

        // Notify the system
        notifyResponseReceived(opid, status.value());
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifyContactsRemoved(int, org.ALMEVIK.Evolution.Addressbook.CallStatus)
     */
    public void notifyContactsRemoved(int opid, CallStatus status) {
        // Handle posible responses
        logger.debug("Contacts removed with status: " + status.value());

        // Notify the system
        notifyResponseReceived(opid, status.value());
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifyProgress(java.lang.String, short)
     */
    public void notifyProgress(String status_message, short precent) {
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifyRequiredFields(int, org.ALMEVIK.Evolution.Addressbook.CallStatus, java.lang.String[])
     */
    public void notifyRequiredFields(int opid, CallStatus status, String[] fields) {
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifySupportedAuthMethods(int, org.ALMEVIK.Evolution.Addressbook.CallStatus, java.lang.String[])
     */
    public void notifySupportedAuthMethods(int opid, CallStatus status,
                                           String[] auth_methods) {
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifySupportedFields(int, org.ALMEVIK.Evolution.Addressbook.CallStatus, java.lang.String[])
     */
    public void notifySupportedFields(int opid, CallStatus status, String[] fields) {
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifyViewRequested(int, org.ALMEVIK.Evolution.Addressbook.CallStatus, org.ALMEVIK.Evolution.Addressbook.BookView)
     */
    public void notifyViewRequested(int opid, CallStatus status, BookView view) {
        // Handle posible responses
        logger.debug("View result with status: " + status.value());

        // If the view was successfully returned, then set the view and start
        // it, else notify the system that a response was received.
        if (status.value() == 0) {
            // Clear the contact map so that the current view data can be processed
            contactMap.clear();

            // Start the view
            logger.debug("Starting the view...");
            // contactMap is cleared before start so that it holds only what this view delivers.
            // The waiting caller is released later by notifySequenceComplete, not here.
            view.start();

            // Set this as the current contact view
            contactView = view;
        } else {
            // On failure the waiter is released at once with the error status. contactView stays
            // null, so the next call to getChangedFolderItems requests a view again.
            notifyResponseReceived(opid, status.value());
        }
    }

    /*
     *  @see org.ALMEVIK.Evolution.Addressbook.BookListenerOperations#notifyWritable(boolean)
     */
    public void notifyWritable(boolean writable) {
    }

    /**
     * ref and unref do nothing, and queryInterface always throws.
     */
    public Unknown queryInterface(String repoid) {
        throw new java.lang.UnsupportedOperationException();
    }

    public void ref() {
    }

    public void unref() {
    }

    // ------------------------------------------------------------------------
    // Implement the bookView listener omethods
    // ------------------------------------------------------------------------
    /*
     * @see org.ALMEVIK.Evolution.Addressbook.BookViewListenerOperations#notifyContactsAdded(java.lang.String[])
     */
    public void notifyContactsAdded(String[] vcards) {
        // Entries are keyed by UID, so a later change to the same card overwrites its entry.
        logger.debug("Adding: " + vcards.length + " cards...");

        for (int x = 0; x < vcards.length; x++) {
            try {
                String uid = EvolutionContactFolder.getVCardUID(vcards[x]);

                contactMap.put(uid, vcards[x]);
            } catch (DataRepositoryException e) {
                logger.error(e);
            }
        }
    }

    /*
     * @see org.ALMEVIK.Evolution.Addressbook.BookViewListenerOperations#notifyContactsChanged(java.lang.String[])
     */
    public void notifyContactsChanged(String[] vcards) {
        for (int x = 0; x < vcards.length; x++) {
            try {
                String uid = EvolutionContactFolder.getVCardUID(vcards[x]);

                contactMap.put(uid, vcards[x]);

            } catch (DataRepositoryException e) {
                logger.error(e);
            }
        }
    }

    /*
     * @see org.ALMEVIK.Evolution.Addressbook.BookViewListenerOperations#notifyContactsRemoved(java.lang.String[])
     */
    public void notifyContactsRemoved(String[] ids) {
        for (int x = 0; x < ids.length; x++) {
            // Removing an ID not in the map has no effect.
            contactMap.remove(ids[x]);
        }
    }

    /*
     * @see org.ALMEVIK.Evolution.Addressbook.BookViewListenerOperations#notifySequenceComplete(org.ALMEVIK.Evolution.Addressbook.CallStatus)
     */
    public void notifySequenceComplete(CallStatus status) {
        logger.debug("View sequence completed with status: " + status.value() +
                     " and count: " + contactMap.size());

        // Only signal a response while the view is being populated
        if (populatingView) {
            // The sequence-complete callback carries no operation ID, so -1 is passed; it is
            // ignored anyway. Completions that arrive after the first population are only logged.
            notifyResponseReceived(-1, status.value());
        }
    }
}
