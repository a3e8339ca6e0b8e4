package com.peltetix.server.connectors.evolution;

import Bonobo.Unknown;

import GNOME.Evolution.Addressbook.Book;
import GNOME.Evolution.Addressbook.BookListenerOperations;
import GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus;
import GNOME.Evolution.Addressbook.BookView;
import GNOME.Evolution.Addressbook.CardCursor;

import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.SimpleNode;
import com.peltetix.common.CRC;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.DataRepositoryException;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldFilter;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.VField;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EncodingException;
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

/**
 * A collection class for all contacts folders from evolution.  These hold the
 * contacts data items.
 * 
 */
public class EvolutionContactFolder extends EvolutionFolder implements
        BookListenerOperations
{

	/* Private static fields */
	private static Logger logger = Logger.getLogger(EvolutionContactFolder.class
	        .getName());

	/**
	 * The request type values only need to differ from each other and from the initial -1 in
	 * currentRequestType.
	 */
	private static int EVOLUTION_REQUEST_TYPE_CREATE_CARD = 1;

	private static int EVOLUTION_REQUEST_TYPE_MODIFY_CARD = 2;

	private static int EVOLUTION_REQUEST_TYPE_DELETE_CARD = 3;

	private static int EVOLUTION_REQUEST_TYPE_REQUEST_CARD = 4;

	private static int EVOLUTION_REQUEST_TYPE_CURSOR_REQUEST = 5;

	private static final Encoder mimeEncoder = new MimeEncoder();

	/**
	 * One MimeEncoder instance serves as both encoder and decoder. The same holds for the
	 * not-encoded pair below.
	 */
	private static final Decoder mimeDecoder = (Decoder) mimeEncoder;

	private static final Encoder notEncodedEncoder = new NotEncodedEncoder();

	private static final Decoder notEncodedDecoder = (Decoder) notEncodedEncoder;

	/* Public static fields */
	public static final FieldFilter xcToEvolutionContactFilter = new XCToEvolutionContactFilter();

	public static final EvolutionToXCContactFilter evolutionToXCContactFilter = new EvolutionToXCContactFilter();

	/* Fields */
	private boolean openResponseReceived = false;

	/**
	 * Set from a listener callback and read by the requesting thread. It stays null until the book
	 * opens successfully.
	 */
	private volatile Book addressbook = null;

	private volatile CardCursor currentCursor = null;

	/**
	 * Written by notifyCardCreated with the new card's id and by getStoredVCard with the requested
	 * guid.
	 */
	private String waitingOnGuid = null;

	private String currentVCard = null;

	/**
	 * -1 until the first callback. After that it holds the status of the last matched callback.
	 */
	private int responseStatus = -1;

	private boolean responseReceived = false;

	private int currentRequestType = -1;

	/**
	 * Constructor.
	 * 
	 * @param displayName
	 *            The display name for the folder.
	 * @param entityGuid
	 *            The entity guid for the folder.
	 */
	public EvolutionContactFolder(String displayName, String entityGuid)
	{
		super(displayName, entityGuid, StoredItemType.contacts);
	}

	/**
	 * Helper method to create the specified item in the Evolution folder.
	 * 
	 * @param repositoryItem
	 *            The item to be added.
	 * @param connectorSession
	 *            A connector session that contains parameters and information
	 *            about the current synchronization.
	 * @throws DataRepositoryException
	 *             if an error occurred during the add operation.
	 */
	protected void createFolderItem(RepositoryItem repositoryItem,
	        ConnectorSession connectorSession) throws DataRepositoryException
	{
		/*
		 * Ensure that the object is not null.
		 */
		checkStatus();

		try
		{
			EvolutionContactItem contactItem = (EvolutionContactItem) repositoryItem;

			// Reset the flag and set the request type before the asynchronous call. The listener
			// only records a result whose type matches currentRequestType, so a callback arriving
			// first would otherwise be ignored or stale.
			this.responseReceived = false;
			this.currentRequestType = EVOLUTION_REQUEST_TYPE_CREATE_CARD;

			String evolutionString = getEvolutionString(contactItem.getVCard());

			this.addressbook.addCard(evolutionString);

			// Failure is not allowed, so a nonzero status throws and is wrapped below. On success
			// notifyCardCreated has put the new card's id in waitingOnGuid.
			this.handleEvolutionResponse(false);

			/*
			 * Set the local guid to the waitingOnGuid.
			 */
			contactItem.setLocalGuid(waitingOnGuid);

			/*
			 * Now get the item back from the repository so we can ensure that we
			 * have the correct local guid and that the data is what synch4j
			 * expects it to be.
			 */
			String newVCard = getStoredVCard(this.waitingOnGuid);

			/*
			 * If this item is "blank", remove it.
			 */
			if (newVCard.length() == 97)
			{
				this.deleteFolderItem(this.waitingOnGuid, connectorSession);

				/*
				 * TODO Remove Debug.
				 */
				throw new DataRepositoryException("The specified item could not"
				        + " be added to the repository and would have"
				        + " resulted in a blank vcard." + "  The item string" + " was:\n"
				        + evolutionString);
			}
			// The CRC is taken from the card Evolution hands back, not from the string that was
			// sent. getChangedFolderItems compares against this value, so both sides must come
			// from the same source.
			int itemCRC = CRC.quick(newVCard);
			contactItem.setItemCRC(itemCRC);

			logger.debug("Successfully added" + " item" + " length: "
			        + newVCard.length() + " CRC: " + itemCRC + ": \n" + newVCard);
		}
		catch (Exception e)
		{
			throw new DataRepositoryException("The specified item could not be"
			        + " added due to an exception.", e);
		}
	}

	/**
	 * Helper method to update the specified item in the Evolution folder.
	 * 
	 * @param repositoryItem
	 *            The modified version of the item.
	 * @param connectorSession
	 *            A connector session that contains parameters and information
	 *            about the current synchronization.
	 * @throws DataRepositoryException
	 *             if an error occurred during the update operation.
	 */
	protected void updateFolderItem(RepositoryItem repositoryItem,
	        ConnectorSession connectorSession) throws DataRepositoryException
	{
		/*
		 * Ensure that the object is not null.
		 */
		checkStatus();

		try
		{
			this.responseReceived = false;
			this.currentRequestType = EVOLUTION_REQUEST_TYPE_MODIFY_CARD;

			EvolutionContactItem contactItem = (EvolutionContactItem) repositoryItem;

			String evolutionString = getEvolutionString(contactItem.getVCard());
			this.addressbook.modifyCard(evolutionString);

			// Failure is allowed here so that status 3 reaches the fallback below rather than
			// throwing.
			int responseCode = this.handleEvolutionResponse(true);

			// A status of 3 means the card does not exist in Evolution. The item is created
			// instead, and that call sets the local guid and CRC, so nothing below should run
			// afterwards.
			if (responseCode == 3)
			{
				/*
				 * The item needs to be added since it does not exist.
				 */
				this.createFolderItem(repositoryItem, connectorSession);
				return;
			}
			else if (responseCode != 0)
			{
				throw new DataRepositoryException("Could not update folder"
				        + " item with guid: " + repositoryItem.getLocalGuid()
				        + " failed with response code: " + responseCode);
			}
			String newVCard = getStoredVCard(repositoryItem.getLocalGuid());

			/*
			 * If this item is "blank", remove it.
			 */
			if (newVCard.length() == 97)
			{
				this.deleteFolderItem(this.waitingOnGuid, connectorSession);

				/*
				 * TODO Remove Debug.
				 */
				throw new DataRepositoryException("The specified item could not"
				        + " be added to the repository and would have"
				        + " resulted in a blank vcard." + "  The item string"
				        + " was:\n" + contactItem.getItemString());
			}
			int itemCRC = CRC.quick(newVCard);
			contactItem.setItemCRC(itemCRC);

			logger.debug("Successfully updated" + " item" + " length: "
			        + newVCard.length() + " CRC: " + itemCRC + ": \n"
			        + newVCard);

			// getStoredVCard set waitingOnGuid to the item's own local guid, so this leaves the
			// guid unchanged.
			contactItem.setLocalGuid(this.waitingOnGuid);
		}
		catch (Exception e)
		{
			throw new DataRepositoryException("The specified item could not be"
			        + " updated due to an exception.", e);
		}

	}

	/**
	 * Helper method to delete the specified item from this folder.
	 * 
	 * @param localGuid
	 *            The local GUID of the item to be deleted.
	 * @param connectorSession
	 *            A connector session that contains parameters and information
	 *            about the current synchronization.
	 * @throws DataRepositoryException
	 *             if an error occurred during the delete operation.
	 */
	protected void deleteFolderItem(String localGuid,
	        ConnectorSession connectorSession) throws DataRepositoryException
	{
		/*
		 * Ensure that the object is not null.
		 */
		checkStatus();

		String cardString = null;
		try
		{
			logger.debug("Trying to delete the card with guid: " + localGuid);

			/*
			 * Check to see if the local guid is an Evolution id.
			 */
			if (!localGuid.startsWith("pas-id"))
			{
				logger.debug("Not a valid local guid: " + localGuid
				        + " returning...");
				return;
			}

			this.responseReceived = false;
			this.currentRequestType = EVOLUTION_REQUEST_TYPE_DELETE_CARD;

			String[] deleteArray = new String[1];
			deleteArray[0] = localGuid;
			this.addressbook.removeCards(deleteArray);
			int responseCode = this.handleEvolutionResponse(true);

			/*
			 * A response code of 3 means the item is not in Evolution.
			 */
			if (responseCode == 3)
			{
				logger.debug("The specified item does not exist in the"
				        + " repository and can't be deleted.");
			}
			else if (responseCode != 0)
			{
				throw new DataRepositoryException("Could not delete item with"
				        + " guid: " + localGuid
				        + ".  Failed with response code: " + responseCode);
			}
		}
		catch (Exception e)
		{
			throw new DataRepositoryException("The specified item could not be"
			        + " removed due to an exception.", e);
		}
	}

	/**
	 * Gets the list of changed items within the Evolution folder and resolves
	 * them to those that have been created, updated and/or deleted.
	 * 
	 * @param storedItemsSnapshot
	 *            A map of the local GUIDs as keys and EvolutionStoredItems as
	 *            the values that are stored for this folder.
	 * @param connectorSession
	 *            A connector session that contains parameters and information
	 *            about the current synchronization.
	 * @param createdLocalGuids
	 *            A vector to contain GUIDs of all items that have been created
	 *            within this folder.
	 * @param updatedLocalGuids
	 *            A vector to contain GUIDs of all items that have been updated
	 *            within this folder.
	 * @param deletedLocalGuids
	 *            A vector to contain GUIDs of all items that have been deleted
	 *            within this folder.
	 * @param rangeStartDate
	 *            The date which represents the beginning of the time for which
	 *            to search.
	 * @throws DataRepositoryException
	 *             if an error occurred while retrieving changes.
	 */
	protected void getChangedFolderItems(Map storedItemsSnapshot,
	        ConnectorSession connectorSession, Vector createdLocalGuids,
	        Vector updatedLocalGuids, Vector deletedLocalGuids,
	        Calendar rangeStartDate) throws DataRepositoryException
	{
		/*
		 * Ensure that the object is not null.
		 */
		checkStatus();

		try
		{
			/*
			 * TODO possibly implement real range start.
			 */
			this.currentCursor = null;
			this.responseReceived = false;
			this.currentRequestType = EVOLUTION_REQUEST_TYPE_CURSOR_REQUEST;
			// The query is an Evolution search expression asking for cards where any field
			// contains the empty string.
			this.addressbook.getCursor("(contains \"x-evolution-any-field\""
			        + " \"\")");
			this.handleEvolutionResponse(false);

			EvolutionStoredItem storedItem = null;
			// This is the caller's map, not a copy, so the removals below also change
			// storedItemsSnapshot; once the loop ends it holds only the entries whose cards were
			// not found.
			Map storedItemsCopy = storedItemsSnapshot;
			// rangeStartDate is not used, so every pass reads every card the cursor returns and
			// compares it with the snapshot.
			for (int x = 0; x < this.currentCursor.count(); x++)
			{
				String currentVCard = this.currentCursor.getNth(x);
				String currGuid = getVCardUID(currentVCard);
				storedItem = (EvolutionStoredItem) storedItemsCopy
				        .get(currGuid);

				int currCRC = CRC.quick(currentVCard);

				if (storedItem == null)
				{
					logger.debug("Item with local guid: [" + currGuid + "]" + " is new...");
					createdLocalGuids.add(currGuid);
					logger.debug("new vcard:\n" + currentVCard);
				}
				else
				{
					/*
					 * Remove the current stored item from the stored items
					 * copy. This will allow us to determine the items that have
					 * been deleted since the server items will be all that's
					 * left in the map.
					 */
					storedItemsCopy.remove(storedItem.getLocalGuid());

					// Stored CRCs are always computed from getVCard output, in create, update and
					// getFolderItem. A card read through the cursor can differ from that text, so
					// a mismatch is checked again against a fresh getVCard before the item counts
					// as updated.
					if (currCRC != storedItem.getItemCRC())
					{
						/*
						 * If the CRCs differ, retrieve the item again and
						 * recompute the CRC before treating it as updated.
						 */
						currentVCard = this.getStoredVCard(storedItem.getLocalGuid());
						currCRC = CRC.quick(currentVCard);
						if (currCRC != storedItem.getItemCRC())
						{
							logger.debug("Item" + " with local guid: "
							        + storedItem.getLocalGuid()
							        + " and server guid: "
							        + storedItem.getServerGuid()
							        + " has been modified... " + " New CRC: "
							        + currCRC + " Stored CRC: "
							        + storedItem.getItemCRC());
							updatedLocalGuids.add(storedItem.getLocalGuid());
							logger.debug("updated vcard:\n" + currentVCard);
						}
					}
				}
			}

			/*
			 * Now go through the server items that still remain in the stored
			 * items copy and determine if any have been deleted.
			 */
			Set keySet = storedItemsCopy.keySet();
			Map deletedServerGuids = new HashMap();
			for (Iterator keyIter = keySet.iterator(); keyIter.hasNext();)
			{
				String currKey = (String) keyIter.next();
				storedItem = (EvolutionStoredItem) storedItemsCopy
				        .get(currKey);

				/*
				 * Check the server guid for duplicate entries.
				 */
				if (deletedServerGuids.get(storedItem.getServerGuid()) == null)
				{
					logger.debug("The item with currKey: [" + currKey + "]" +
					" server guid: "
					        + storedItem.getServerGuid()
					        + " and local guid: "
					        + storedItem.getLocalGuid()
					        + " has been deleted...");
					deletedLocalGuids.add(storedItem.getLocalGuid());
				}
			}

		}
		catch (Exception e)
		{
			throw new DataRepositoryException("Could not retrieve the changed"
			        + " folder guids due to an exception.", e);
		}
	}

	/**
	 * Retrieves the specified item from the repository.
	 * 
	 * @param localGuid
	 *            The local GUID of the item to be retrieved.
	 * @param connectorSession
	 *            A connector session that contains parameters and information
	 *            about the current synchronization.
	 * @param storedRepositoryItem
	 *            The RepositoryItem that is currently being stored for the GUID
	 *            that is going to be attempted.
	 * @throws DataRepositoryException
	 *             if there is a problem retrieving the item.
	 */
	protected RepositoryItem getFolderItem(String localGuid,
	        ConnectorSession connectorSession,
	        RepositoryItem storedRepositoryItem) throws DataRepositoryException
	{
		/*
		 * Ensure that the object is not null.
		 */
		checkStatus();

		EvolutionContactItem contactItem = null;
		String cardString = this.getStoredVCard(localGuid);

		// A null card means Evolution reported the item missing, and this method returns null
		// rather than throwing.
		if (cardString != null)
		{
			VCard contactVCard = getContactVCard(cardString,
			        ((EvolutionContactItem) storedRepositoryItem));

			contactItem = EvolutionBaseItem.getContactRepositoryItem(localGuid,
			        contactVCard, new GregorianCalendar());
			// The CRC is taken from the raw Evolution text, the same source used in change
			// detection.
			int itemCRC = CRC.quick(cardString);
			contactItem.setItemCRC(itemCRC);

			logger.debug("Retrieved item with local guid: " + localGuid
			        + " and CRC: " + itemCRC);
		}
		return contactItem;
	}

	/**
	 * Helper method to determine if the object has been configured properly and
	 * is in a usable state.
	 * 
	 * @throws DataRepositoryException
	 *             if any required configuration elements are not present.
	 */
	private void checkStatus() throws DataRepositoryException
	{
		/*
		 * Check to see if the open response has been received from this
		 * component and that it has been executed successfully. If it's not
		 * received right away, wait up to 10 seconds... After that, throw the
		 * exception.
		 */
		if (!this.openResponseReceived)
		{
			// Only the open flag is awaited, for up to 10 one-second sleeps. A failed open sets
			// the flag without a book, so the null check below still throws.
			logger.debug("Waiting to see if the contacts folder: "
			        + this.getDisplayName() + " will become available...");
			for (int x = 0; x < 10 && !this.openResponseReceived; x++)
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (Exception e)
				{
				}
			}
		}

		if (this.addressbook == null)
		{
			throw new DataRepositoryException("Error: The Contact object for"
			        + " the folder: " + this.getDisplayName()
			        + " is not accessible.");
		}
	}

	/**
	 * Helper method to get the 'stored' vcard from the GUID.
	 * 
	 * @param localGuid
	 *            The local GUID of the vcard to be retrieved.
	 */
	private String getStoredVCard(String localGuid)
	        throws DataRepositoryException
	{
	
		try
		{
			this.currentVCard = null;
			// waitingOnGuid is overwritten here, so callers needing a created card's id must read
			// it before calling this.
			this.waitingOnGuid = localGuid;
			this.responseReceived = false;
			this.currentRequestType = EVOLUTION_REQUEST_TYPE_REQUEST_CARD;
			this.addressbook.getVCard(localGuid);
			int responseCode = this.handleEvolutionResponse(true);

			if (responseCode == 0)
			{
				return this.currentVCard;
			}
			else if (responseCode == 3)
			{
				/*
				 * TODO Need to return and delete?
				 */
				return null;
			}
			else
			{
				throw new DataRepositoryException("Could not retrieve the"
				        + " item with UID: " + localGuid
				        + " failed with response" + " code: " + responseCode);
			}
		}
		catch (Exception e)
		{
			throw new DataRepositoryException("An exception occurred while"
			        + " trying to retrieve the item" + " with UID: "
			        + localGuid, e);
		}
	}

	/**
	 * Helper method to handle waiting for the asynchronous result from evolution 
	 * through the bonobo framework.
	 *   
	 * @return The call status of the asynchronous operation.
	 */
	private int handleEvolutionResponse(boolean allowFailure)
	        throws DataRepositoryException
	{
		/*
		 * Wait for the notification that the request has completed. If it
		 * doesn't return within 10 seconds, die.
		 */
		for (int x = 0; x < 40 && !this.responseReceived; x++)
		{
			try
			{
				Thread.sleep(250);
			}
			catch (Exception e)
			{
			}
		}

		/*
		 * If the response was not received within the time constraints, throw.
		 */
		if (!this.responseReceived)
		{
			throw new DataRepositoryException("No response received from"
			        + " Evolution for the request... waited 5 seconds.");
		}

		/*
		 * Check the status to make sure the request was successful if failure
		 * is not permitted.
		 */
		if (this.responseStatus != 0 && !allowFailure)
		{
			throw new DataRepositoryException("The request was not successful"
			        + " and failed with status: " + this.responseStatus);
		}

		return this.responseStatus;
	}

	/**
	 * This method is called to determine if the folder item is available, or
	 * valid, in the application being abstracted.
	 */
	public boolean isAvailable()
	{
		if (this.addressbook == null)
		{
			return false;
		}

		/*
		 * Just try to use the item to see if it's alive...
		 */
		try
		{
			// getName is only a liveness probe. Any exception, including a remote failure, reports
			// the folder as unavailable.
			this.addressbook.getName();
			return true;
		}
		/*
		 * TODO this catch could be for a corba exception, meaning evolution has
		 * died, or has been updated so the object isn't alive anymore.  Since not
		 * sure, handle later.
		 */
		catch (Exception e)
		{
			return false;
		}
	}

	//TODO Remove
	public void notifyAuthenticationResult(CallStatus status)
	{
	}

	//This notify is received when opening a book in evolution.
	public void notifyBookOpened(CallStatus result, Book book)
	{
		logger.debug("Notify that folder: "
		        + this.getDisplayName() + " has been opened with status: "
		        + result.value() + ".");
		// The flag is set on failure as well, so checkStatus stops waiting at once and then
		// reports the missing book.
		this.openResponseReceived = true;
		if (result.value() == 0)
		{
			//Ref the book so that it's not released by the bonobo manager.
			book.ref();
			setAddressbook(book);
		}
		else
		{
			logger.error("Could not open the folder: "
			        + this.getDisplayName() + " due to error: "
			        + result.value());
		}
	}

	/**
	 * Notify that a card has been created.
	 */
	public void notifyCardCreated(CallStatus result, String Id)
	{
		logger.debug("Notify that folder: "
		        + this.getDisplayName() + " created a card with status: "
		        + result.value());

		// Callbacks are matched by request type alone, with no operation id, so a folder may have
		// only one request outstanding at a time.
		if (EvolutionContactFolder.EVOLUTION_REQUEST_TYPE_CREATE_CARD == this.currentRequestType)
		{
			this.responseReceived = true;
			this.responseStatus = result.value();
			this.waitingOnGuid = Id;
		}
	}

	/**
	 * Notify that a card has been modified.
	 */
	public void notifyCardModified(CallStatus result)
	{
		logger.debug("Notify that folder: "
		        + this.getDisplayName() + " had a card modified: "
		        + result.value() + ".");

		if (EvolutionContactFolder.EVOLUTION_REQUEST_TYPE_MODIFY_CARD == this.currentRequestType)
		{
			this.responseReceived = true;
			this.responseStatus = result.value();
		}
	}

	/**
	 * Notify that cards have been removed.
	 */
	public void notifyCardsRemoved(CallStatus result)
	{
		logger.debug("Notify that folder: "
		        + this.getDisplayName() + " had cards removed with"
		        + " status: " + result.value() + ".");

		if (EvolutionContactFolder.EVOLUTION_REQUEST_TYPE_DELETE_CARD == this.currentRequestType)
		{
			this.responseReceived = true;
			this.responseStatus = result.value();
		}
	}

	/**
	 * Notify that a card was requested.
	 */
	public void notifyCardRequested(CallStatus status, String card)
	{
		try
		{
			if (EvolutionContactFolder.EVOLUTION_REQUEST_TYPE_REQUEST_CARD == this.currentRequestType)
			{
				this.responseReceived = true;
				this.responseStatus = status.value();
				this.currentVCard = card;
			}
		}
		catch (Exception e)
		{
			logger.error(e);
		}
	}

	//TODO Remove
	public void notifySupportedAuthMethods(CallStatus status, String[] fields)
	{
	}

	//TODO Remove
	public void notifyChangesRequested(CallStatus status, BookView view)
	{
	}

	//TODO Remove
	public void notifyConnectionStatus(boolean connected)
	{
	}

	/**
	 * Notify that a cursor was requested.
	 */
	public void notifyCursorRequested(CallStatus status, CardCursor cursor)
	{
		logger.debug("Opened a cursor with status: " + status.value());
		if (this.currentRequestType == EvolutionContactFolder.EVOLUTION_REQUEST_TYPE_CURSOR_REQUEST)
		{
			this.responseReceived = true;
			this.currentCursor = cursor;
			this.responseStatus = status.value();
		}
	}

	//TODO Remove
	public void notifyOpenBookProgress(String status_message, short percent)
	{
	}

	//TODO Remove
	public void notifySupportedFields(CallStatus status, String[] fields)
	{
	}

	//TODO Remove
	public void notifyViewRequested(CallStatus status, BookView view)
	{
	}

	//TODO Remove
	public void notifyWritable(boolean writable)
	{
	}

	//TODO Remove
	public void notifyContactCreated(int opid, CallStatus result, String Id)
	{
		// The operation id is ignored, and matching falls to the request-type check in
		// notifyCardCreated.
		this.notifyCardCreated(result, Id);
	}

	//TODO Remove
	public void notifyContactsRemoved(int opid, CallStatus result)
	{
		this.notifyCardsRemoved(result);
	}

	//TODO Remove
	public void notifyContactModified(int opid, CallStatus result)
	{
		this.notifyCardModified(result);

	}

	//TODO Remove
	public void notifyProgress(String status_message, short percent)
	{
	}

	public void notifyBookRemoved(int opid, CallStatus status)
	{
		logger.debug("This book has been removed!");
	}

	/**
	 * Notify that a specific contact has been requested.
	 */
	public void notifyContactRequested(int opid, CallStatus status, String vcard)
	{
		// The operation id is ignored, and matching falls to the request-type check in
		// notifyCardRequested.
		this.notifyCardRequested(status, vcard);
	}

	//TODO Remove
	public void notifyContactListRequested(int opid, CallStatus status, String[] contacts)
	{
		logger.debug("A list of contacts was" + " requested...");
	}

	//TODO Remove
	public void notifyRequiredFields(int opid, CallStatus status, String[] fields)
	{
	}

	public void notifyAuthRequired()
	{
	}

	public Unknown queryInterface(String repoid)
	{
		logger.error("Query interface called...");
		// No other interfaces are offered, so any query fails.
		throw new UnsupportedOperationException();
	}

	/**
	 * ref and unref only log. This object's lifetime is not tied to reference counting.
	 */
	public void ref()
	{
		logger.error("ref called...");
	}

	public void unref()
	{
		logger.error("Unref called...");
	}

	/**
	 * Static method to return the VCard UID, or local guid, from the specified
	 * VCard.
	 * 
	 * @param inVCard
	 *            The VCard string to be searched.
	 * @return The UID string.
	 * @throws DataRepositoryException
	 *             if the UID string is not found.
	 */
	public static String getVCardUID(String inVCard)
	        throws DataRepositoryException
	{
		/*
		 * If it's not found, throw an exception.
		 */
		int uidIndex = inVCard.indexOf("\nUID");
		if (uidIndex == -1)
		{
			throw new DataRepositoryException("Could not find the UID string"
			        + " for the specified item.");
		}

		/*
		 * Increment the index and find the newline character... that will
		 * return the end of the string.
		 */
		uidIndex += "\nUID".length();
		uidIndex = inVCard.indexOf(":", uidIndex);
		uidIndex++;
		int endOfLineIndex = inVCard.indexOf('\n', uidIndex);

		/*
		 * If the end of line index was -1, throw an exception.
		 */
		if (endOfLineIndex == -1)
		{
			throw new DataRepositoryException("Could not find the UID string"
			        + " for the specified item.");
		}

		/*
		 * If the end of line index was found, pull out the string from the
		 * index of the UID to the end of line char.
		 */
		String uidString = inVCard.substring(uidIndex, endOfLineIndex);

		/*
		 * Trim the string to remove trailing whitespace.
		 */
		return uidString.trim();
	}

	/**
	 * Sets the addressbook that is to be used by the class.
	 * 
	 * @param inBook
	 *            The Book object to be used for interfacing with Evolution.
	 */
	private void setAddressbook(Book inBook)
	{
		this.addressbook = inBook;
	}

	/**
	 * Static method to generate a synch4j contacts vcard from the specified
	 * evolution vcard string.
	 * 
	 * @param evolutionString
	 *            The evolution contacts vcard data string.
	 * @return The generated synch4j contacts VCard.
	 * @throws DataRepositoryException
	 *             if there is a problem generating the vcard.
	 */
	public static VCard getContactVCard(String evolutionString,
	        EvolutionContactItem storedRepositoryItem) throws DataRepositoryException
	{
		/*
		 * Create a new format with the specified encoder and decoder.
		 */
		VCardFormat vcardFormat = new VCardFormat(EvolutionContactFolder.notEncodedEncoder,
		        EvolutionContactFolder.mimeDecoder);

		/*
		 * Check to see if there was an evolution stored item specified.  If so, 
		 * use the stored card for modification and filtering.
		 */
		VCard evolutionCard = null;
		// Without a stored card a new VCard is used, so the result holds only what Evolution
		// supplied.
		if (storedRepositoryItem == null || storedRepositoryItem.getVCard() == null)
		{
			evolutionCard = new VCard();
		}
		else
		{
			// The stored item's own VCard is reused and changed in place. Fields this connector
			// does not handle keep their values, and the caller's item sees the result.
			evolutionCard = storedRepositoryItem.getVCard();
			
			/*
			 * Remove all fields that this connector handles.  This will allow
			 * non handled fields to keep their state if they exist in the server
			 * item.
			 */
			logger.debug("Clearing the handled fields of the stored vcard.");
			EvolutionContactFolder.clearHandledFields(evolutionCard);
		}
		// The filter is one shared static instance, so any state left over from the previous parse
		// is cleared before each parse.
		evolutionToXCContactFilter.reset();

		try
		{
			vcardFormat.parse(evolutionCard, evolutionString,
			        EvolutionContactFolder.evolutionToXCContactFilter);

			/*
			 * Now, we have retrieved the evolution VCard... we now remove the
			 * list specifier and check if the converted contact is a "distribution
			 * list"
			 */
			//Check to see if it is a distribution list.
			Vector experimentalFields = evolutionCard.getExperimentalFields();
			boolean isDistributionList = false;
			boolean listShowAddresses = false;
			Field currField = null;
			StringValue currValue = null;
			for (int x = 0; x < experimentalFields.size(); x++)
			{
				currField = (Field) experimentalFields.elementAt(x);

				//If the field is the 'x-peltetix-list' field.
				if (currField.getName().equalsIgnoreCase("x-peltetix-list"))
				{
					//Remove the field and determine if the list is a distribution
					//list.
					currValue = (StringValue) currField.getValue();
					experimentalFields.remove(currField);
					x--;

					if (currValue.getValue().equalsIgnoreCase("true"))
					{
						isDistributionList = true;
					}
				}
				else if (currField.getName()
				        .equalsIgnoreCase("x-peltetix-list-show_addresses"))
				{
					currValue = (StringValue) currField.getValue();
					experimentalFields.remove(currField);
					x--;
					if (currValue.getValue().equalsIgnoreCase("true"))
					{
						listShowAddresses = true;
					}
				}
			}

			/*
			 * Now, if it is a "lists", handle that.
			 */
			if (isDistributionList)
			{
				logger.debug("Is a distribution list...");

				/*
				 * Use the existing distribution list, or create one if there
				 * is none.
				 */
				DistributionList distributionList = evolutionCard.getDistributionList();
				if (distributionList == null)
				{
					distributionList = new DistributionList();
					evolutionCard.setDistributionList(distributionList);
				}

				/*
				 * Next, set the 'show addresses' option and transfer all current
				 * e-mail addresses to distribution list members.
				 */
				StringValue showAddressesValue = new StringValue();
				// This stores "true" or "false", lowercase.
				showAddressesValue.setValue(Boolean.toString(listShowAddresses));
				distributionList.setShowAddresses(showAddressesValue);

				/*
				 * Now, move the e-mail addresses to members of the list.
				 */
				Vector listMembers = distributionList.getMemberList();
				Vector emailAddresses = evolutionCard.getEmailAddresses();
				EmailValue currAddress = null;
				DistributionListMemberValue newMember = null;
				for (int x = 0; x < emailAddresses.size(); x++)
				{
					currAddress = (EmailValue) emailAddresses.elementAt(x);
					try
					{
						/*
						 * Parse the userdata as xml since it should be
						 * "formatted" evolution data.
						 */
						DomParser parser = new DomParser();
						// Each address's user ID is expected to be MIME-decoded XML of the form
						// built by getListMemberXmlString, with name, email and card_uid elements.
						SimpleNode emailNode = parser
						        .parseXmlString(mimeDecoder.decode(currAddress
						                .getUserID()));
						String displayName = emailNode.getElementValue("name");
						String emailAddress = emailNode.getElementValue("email");
						String localGuid = emailNode.getElementValue("card_uid");

						newMember = new DistributionListMemberValue();
						newMember.setDisplayName(displayName);
						if (emailAddress != null && emailAddress.length() > 0)
						{
							newMember.setEmailAddress(emailAddress);
						}

						if (localGuid != null && localGuid.length() > 0)
						{
							newMember.setGuid(localGuid);
						}

						listMembers.add(newMember);
					}
					catch (Exception e)
					{
						logger.error("An unexpected error occurred while"
						        + " parsing the e-mail info: \n"
						        + currAddress.getUserID());
					}
				}

				/*
				 * Remove all the email addresses.
				 */
				emailAddresses.clear();
			}

			logger.debug("VCard: \n" + vcardFormat.format(evolutionCard));

			return evolutionCard;
		}
		catch (Exception e)
		{
			throw new DataRepositoryException("An error occurred while trying"
			        + " to parse the evolution VCard string." + "  The VCard was: \n"
			        + evolutionString, e);
		}
	}

	/**
	 * Static method that generates the Evolution string data for the specified
	 * VCard.
	 * 
	 * @param inVCard
	 *            The VCard to be turned into an Evolution string.
	 * @return The string of data that represents the VCard in an Evolution
	 *         format.
	 */
	public static String getEvolutionString(VCard inVCard)
	        throws DataRepositoryException
	{
		try
		{
			/*
			 * Compose the evolution vcard data string.
			 */
			VCardFormat vcardFormat = new VCardFormat(EvolutionContactFolder.mimeEncoder,
			        EvolutionContactFolder.mimeDecoder);

			/*
			 * Create a temp VCard 'copy'.
			 */
			StringBuffer tempString = new StringBuffer();
			// Formatting and re-parsing gives a separate VCard run through the outgoing filter, so
			// the edits below do not touch inVCard.
			vcardFormat.format(inVCard, tempString);

			logger.debug("Temp VCard: \n" + tempString);

			VCard newVCard = vcardFormat.parse(tempString.toString(),
			        EvolutionContactFolder.xcToEvolutionContactFilter);

			/*
			 * Remove all user defined fields.
			 */
			Vector experimentalFields = newVCard.getExperimentalFields();
			Field currField = null;
			for (int x = 0; x < experimentalFields.size(); x++)
			{
				currField = (Field) experimentalFields.elementAt(x);

				if (currField.getName().equalsIgnoreCase("x-peltetix-userdefined"))
				{
					// x is stepped back after removal so the field that shifts into this slot is
					// still checked.
					experimentalFields.remove(x);
					x--;
				}
			}

			/*
			 * If the contact is a "list", handle that...
			 */
			DistributionList distributionList = newVCard
			        .getDistributionList();
			boolean showAddresses = false;
			if (distributionList != null)
			{
				// For a list, the card's own addresses are dropped and replaced by one address per
				// member. The distribution list itself is detached so it is not formatted.
				Vector emailList = newVCard.getEmailAddresses();
				emailList.clear();
				newVCard.setDistributionList(null);

				Vector listMembers = distributionList.getMemberList();
				DistributionListMemberValue listMember = null;
				EmailValue emailValue = null;
				for (int x = 0; x < listMembers.size(); x++)
				{
					listMember = (DistributionListMemberValue) listMembers
					        .elementAt(x);

					/*
					 * Create an email address from the distribution list
					 * member. Evolution only deals with e-mails...
					 */
					emailValue = new EmailValue();
					emailValue.setUserID(EvolutionContactFolder.getListMemberXmlString(listMember));
					// Encoding is turned off because getListMemberXmlString has already
					// MIME-encoded each element value.
					emailValue.setEncode(false);
					emailValue.getParameters().put("INTERNET", "");
					emailList.add(emailValue);
				}

				StringValue tempValue = (StringValue) distributionList
				        .getShowAddresses();
				if (tempValue != null)
				{
					if (tempValue.getValue().equalsIgnoreCase("true"))
					{
						showAddresses = true;
					}
				}

				/*
				 * Set the evolution lists specifier so it knows it's a
				 * 'packed'list.
				 */
				tempValue = new StringValue();
				tempValue.setValue("TRUE");
				
				// Marks the card as a list for Evolution. The members travel as the email entries
				// built above.
				Field tempField = com.peltetix.server.formats.VField.getInstance(
				        "x-evolution-list", tempValue);
				experimentalFields.add(tempField);

				tempValue = new StringValue();
				// Evolution receives "TRUE" or "FALSE", uppercase, matching the "TRUE" list marker
				// above.
				tempValue.setValue(Boolean.toString(showAddresses)
				        .toUpperCase());
				tempField = VField.getInstance(
				        "x-evolution-show_addresses",
				        tempValue);
				experimentalFields.add(tempField);
			}

			String evolutionString = vcardFormat.format(newVCard);

			logger.debug("Evolution VCard string:\n" + evolutionString);
			return evolutionString;
		}
		catch (Exception e)
		{
			throw new DataRepositoryException("An error occurred while trying"
			        + " to extract the vcard string from the VCard.", e);
		}
	}

	/**
	 * Static method that clears all handled vcard fields that map to the
	 * EvolutionFolderItem so that the data can be reused for another
	 * EvolutionFolderItem object since those fields cannot be overwritten.
	 * 
	 * @param inVCard
	 *            The VCard to have the handled fields cleared.
	 */
	public static void clearHandledFields(VCard inVCard)
	{
		/*
		 * Even though these fields may be reset from parsing, clear them just
		 * to be safe.
		 */
		inVCard.getTelephoneNumbers().clear();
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
	 * Builds the Evolution destination XML for a distribution list member.
	 */
	public static String getListMemberXmlString(
	        DistributionListMemberValue listMember) throws EncodingException
	{
		StringBuffer xmlBuffer = new StringBuffer();
		// Example: a member with display name, email and guid gives the XML header, then
		// destination with name, email and card_uid email_num="0" children, each value
		// MIME-encoded. A null or empty value leaves out its element.
		xmlBuffer.append("<?xml version=\"1.0\"?>")
		.append("<destination html_mail=\"no\" auto_recipient=\"no\">");
		if (listMember.getDisplayName() != null
		        && listMember.getDisplayName().length() > 0)
		{
			xmlBuffer.append("<name>").append(
			        mimeEncoder.encode(listMember.getDisplayName())).append(
			        "</name>");
		}

		if (listMember.getEmailAddress() != null
		        && listMember.getEmailAddress().length() > 0)
		{
			xmlBuffer.append("<email>").append(
			        mimeEncoder.encode(listMember.getEmailAddress())).append(
			        "</email>");
		}

		if (listMember.getGuid() != null && listMember.getGuid().length() > 0)
		{
			xmlBuffer.append("<card_uid email_num=\"0\">").append(
			        mimeEncoder.encode(listMember.getGuid())).append(
			        "</card_uid>");
		}
		xmlBuffer.append("</destination>");

		return xmlBuffer.toString();
	}

}
