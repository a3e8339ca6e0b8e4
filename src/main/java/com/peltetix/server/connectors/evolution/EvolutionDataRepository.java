package com.peltetix.server.connectors.evolution;

import Bonobo.Listener;
import Bonobo.ListenerHelper;
import Bonobo.Unknown;

import GNOME.Evolution.Addressbook.BookFactory;
import GNOME.Evolution.Addressbook.BookFactoryHelper;
import GNOME.Evolution.Calendar.CalFactory;
import GNOME.Evolution.Calendar.CalFactoryHelper;
import GNOME.Evolution.Folder;
import GNOME.Evolution.Shell;
import GNOME.Evolution.ShellComponent;
import GNOME.Evolution.ShellHelper;
import GNOME.Evolution.ShellPackage.NotReady;
import GNOME.Evolution.Storage;
import GNOME.Evolution.StorageListener;
import GNOME.Evolution.StorageListenerHelper;
import GNOME.Evolution.StorageListenerPOA;
import GNOME.Evolution.StorageListenerPackage.Exists;
import GNOME.Evolution.StorageListenerPackage.NotFound;

import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.ConnectorException;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.DataRepositoryException;
import com.peltetix.server.connectors.FolderKey;
import com.peltetix.server.connectors.InvalidConfigurationException;
import com.peltetix.server.connectors.ItemFolder;
import com.peltetix.server.connectors.PersonalFolderNotFoundException;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.ServerEntity;
import com.peltetix.server.connectors.StoredItem;
import com.peltetix.server.connectors.StoredItemManager;
import com.peltetix.server.connectors.StoredItemManagerException;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.formats.encoders.XmlEncoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Evolution repository that is also a CORBA StorageListener servant. It registers itself with
 * Evolution's local storage so folder creations reach notifyFolderCreated and keep the tracked
 * folder list current.
 */
public class EvolutionDataRepository extends StorageListenerPOA implements EvolutionRepository {
	// Logger for the repository
	private static final Logger logger = Logger.getLogger(EvolutionDataRepository.class.getName());
	
	// Name of the properties file for this connector
	private static final String PROPERTIES_FILE = "evolution-connector.properties";
	
	// This is used to escape CDATA when it is stored in the xml file.
	private static final XmlEncoder xmlEncoder = new XmlEncoder();
	
	// Keeps track of all of the folders that we are synchronizing.
	private Vector folderList = new Vector();
	private long folderListModified = -1;
	
	// This is the configuration object that holds all of the settings
	// for the Evolution connector.
	private EvolutionConfiguration configuration = null;
	private boolean initialized = false;
	
	// Newly created stored items and their guids.
	private Map newStoredItems = new HashMap();
	private Map newGuidMap = new HashMap();
	
	// This is the Item Manager used to keep track of the stored items.
	private StoredItemManager storedItemManager = null;
	
	// These are the base objects that are needed to access the
	// Evolution Data Repository.  The ORB is used for all Corba
	// operations and the factories are used to obtain references
	// to calendar and address books.  The Evolution Shell is used
	// to retrieve a reference to the storage implementation.
	private ORB orb = null;
	private CalFactory calendarFactory = null;
	private BookFactory addressbookFactory = null;
	private Shell evolutionShell = null;
	private Storage evolutionStorage = null;
	
	// Keeps track of deleted GUIDs.
	private Map deletedGuids = new HashMap();
	
	// Keeps track of whether or not Evolution must be restarted in order to
	// continue.  While this flag is set, the connector reports that it is not
	// available.  The flag is cleared when the connector is initialized.
	private boolean mustBeRestarted = false;
	
	// This is the default Portable Object Adapter that is used to
	// activate all servants and allows us to generate servant references
	// from a servant object.
	private POA poa = null;
	
	// The shell component for contacts
	private ShellComponent contactShellComponent;
	
	/**
	 * Creates a new Evolution Data Repository with no event handlers
	 * or listeners.
	 */
	public EvolutionDataRepository() {
		super();
	}
	
	/**
	 * Does nothing after the first successful initialization; use the forced variant to reconnect.
	 */
	public void initialize() throws DataRepositoryException {
		// Use our internal initialize() method with our new
		// force flag set to false.
		initialize(false);
	}
	
	public boolean supportsPublicFolders() {
		return true;
	}
	
	public void shutdown() throws DataRepositoryException {
		// There is no need.
	}
	
	/**
	 * The configuration is loaded before the initialized check, so a configuration failure is
	 * reported even when nothing else is redone. With force set, a new ORB, new factory and shell
	 * references and a new listener registration replace the old ones.
	 */
	private void initialize(boolean force) throws DataRepositoryException {
		EvolutionConfiguration evolutionConfiguration = getConfiguration();
		
		if(initialized == true && force == false) {
			return;
		}
		
		try {
			String calendarFactoryIor;
			String addressbookFactoryIor;
			String shellIor;
			
			// Retrieve the IOR strings from the configuration object.
			calendarFactoryIor = evolutionConfiguration.getCalendarFactoryIor();
			addressbookFactoryIor = evolutionConfiguration.getAddressbookFactoryIor();
			shellIor = evolutionConfiguration.getEvolutionShellIor();
			
			// Initialize the folder list
			folderList.clear();
			
			// If the IOR strings aren't available attempt to get the
			// values from the activation-client program.
			if(addressbookFactoryIor == null) {
				// Get the IOR for the addressbook factory object
				addressbookFactoryIor = getBonoboObjectIor("GNOME/Evolution/BookFactory:1.0");
			}
			
			if(calendarFactoryIor == null) {
				// Get the IOR for the calendar factory object
				calendarFactoryIor = getBonoboObjectIor("GNOME/Evolution/Calendar/CalFactory:1.0");
			}
			
			if(shellIor == null) {
				// Get the IOR for the shell object
				shellIor = getBonoboObjectIor("GNOME/Evolution/Shell:1.0");
			}
			
			// Create the Properties Object for the ORB
			Properties properties = new Properties();
	        
			// Create a new ORB.  This ORB will be used for all CORBA
			// operations in this package.
			orb = org.omg.CORBA.ORB.init((String[]) null, properties);
	         
			// Create a CORBA Object that references the CalFactory
			// and then narrow the reference to a helper object.
			org.omg.CORBA.Object calendarFactoryObject = orb.string_to_object(calendarFactoryIor);
			org.omg.CORBA.Object shellObject = orb.string_to_object(shellIor);
			org.omg.CORBA.Object bookFactoryObject = orb.string_to_object(addressbookFactoryIor);
	         
			// Narrow the reference
			calendarFactory = CalFactoryHelper.narrow(calendarFactoryObject);
			evolutionShell = ShellHelper.narrow(shellObject);
			addressbookFactory = BookFactoryHelper.narrow(bookFactoryObject);
			
			// Create a new Storage Reference and obtain a pointer
			// to the local storage implementation.
			boolean successful = false;
			boolean poaHandled = false;
			boolean listenerHandled = false;
			int tryCount = 0;
			
			// Only NotReady is retried, with a one second pause, for at most 20 attempts (about 20
			// seconds). Any other exception leaves the loop and is wrapped by the outer catch.
			while(successful == false && tryCount < 20) {
				try {
					tryCount++;
					
					// This call will fail if Evolution is not started so we
					// need to handle the exceptions and sleep periodically.
					evolutionStorage = evolutionShell.getLocalStorage();
					
					// The handled flags keep POA activation and listener registration to once per
					// initialize call, even if a later step in the same attempt raises NotReady
					// and the loop runs again.
					if(poaHandled == false) {
						// Obtain a reference to the default Portable Object Adapter
						// which will be used to activate all servant objects.
						org.omg.CORBA.Object poaObject = orb.resolve_initial_references("RootPOA");
						poa = POAHelper.narrow(poaObject);

						// Activate the Portable Object Adapter so that
						// remote callbacks can occur.
						poa.the_POAManager().activate();
						
						poaHandled = true;
					}
					
					if(listenerHandled == false) {
						// Register a Storage Listener with the Evolution Storage
						// implementation so that we are in sync with the repository.
						org.omg.CORBA.Object temp = poa.servant_to_reference(this);
						StorageListener storageListenerReference = StorageListenerHelper.narrow(temp);
						evolutionStorage.addListener(storageListenerReference);
						listenerHandled = true;
					}
					
					// Keep this up
					this.contactShellComponent = this.evolutionShell.getComponentByType("contacts");
					
					initialized = true;
					successful = true;
				} catch(NotReady nre) {
					try {
						// Sleep for a sec
						Thread.sleep(1000);
					} catch(Exception e) {
						// Oh well.
					}
				}
			}
			
			// All 20 attempts ended in NotReady.
			if(successful == false) {
				initialized = false;
				throw new DataRepositoryException("Could not obtain the local storage object.");
			}
		} catch (Exception e) {
			logger.error(e);
			
			// Re-raise the exception as a Repository Exception.
			throw new DataRepositoryException("An unexpected exception occurred while initializing the connector.", e);
		}
		
		// Reached only after a successful connection; this is the only place the restart flag is
		// cleared.
		mustBeRestarted = false;
	}
	
	/**
	 * Created once, over a "stored-items" directory inside the connector storage directory. If
	 * initialization fails the field stays null and a later call tries again.
	 */
	public StoredItemManager getStoredItemManager() throws DataRepositoryException, StoredItemManagerException {
		if(storedItemManager == null) {		
			// Create a new Evolution Stored Item Manager
			EvolutionStoredItemManager manager = new EvolutionStoredItemManager();
			
			// Initialize the Stored Item Manager
			try {
				// Retrieve the Connector Storage Directory from the Configuration Object
				File storageDirectory = getConnectorConfiguration().getConnectorStorageDirectory();
				
				// Create the stored items subdirectory to the Connector Storage Directory.
				File storedItemDirectory = new File(storageDirectory, "stored-items");
				
				// Make sure the stored items directory exists
				if(storedItemDirectory.exists() == false) {
					storedItemDirectory.mkdir();
				}
				
				// Initialize the stored item manager.
				manager.initialize(storedItemDirectory);
				storedItemManager = manager;
			} catch (InvalidConfigurationException configurationException) {
				// Raise an exception because we require that our Stored Item Manager can
				// be initialized correctly.
				throw new DataRepositoryException("Could not create a new stored item manager due to an unexpected error.", configurationException);
			}
		}
		
		return storedItemManager;
	}
	
	/**
	 * Any failure to reach the local storage forces a full reinitialize and then reports
	 * available. If that reinitialize fails, its DataRepositoryException propagates instead. The
	 * restart flag is not checked on that path, but a successful initialize clears it anyway.
	 */
	public boolean isAvailable(StringBuffer errorMessage) throws DataRepositoryException {
		// we need to try and get a handle to the parent storage object
		// to make sure that everything is fine and synced up.
		try {
			// Try and retrieve the Evolution local storage object
			evolutionShell.getLocalStorage();
			
			// Nothing shown here sets this flag; once it is set, only a successful initialize
			// clears it.
			if(mustBeRestarted == true) {
				// Set the error message.
				errorMessage.append("A change in the folder list has occurred.  Evolution needs to be restarted in order to continue.");
				
				// The mustBeRestarted flag has been set so return false.
				return false;
			}
			
			return true;
		} catch (Exception e) {
			logger.debug(e);
			
			// Try to restart the connection and reconnect to the local storage.
			initialize(true);
		
			return true;
		}
	}
	
	// This method can be used to determine if this specific data repository
	// can handle a certain type of item.  If you have a repository that
	// is only used to handle email, this function would return false for
	// everything except ItemType.MAIL.
	public boolean canHandleType(StoredItemType itemType) {
		// Only calendar, contacts and tasks items are handled here.
		if(itemType != StoredItemType.calendar && itemType != StoredItemType.contacts && itemType != StoredItemType.tasks) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Besides answering, this records the logged-in entity as the configuration's user and saves
	 * the configuration when it differs, which can drop personal folders through
	 * updatePersonalFolder. A tracked folder whose display name no longer appears in Evolution is
	 * deleted, and false is returned.
	 */
	public boolean folderExists(FolderKey folderKey, String folderDisplayName, ServerEntity folderEntity, ConnectorSession connectorSession) throws DataRepositoryException {
		// Attempt to find the folder
		ItemFolder foundFolder = null;
		
		// We need to find the user's entity so that we can update the configuration
		// object because that specifies which is the user's personal folder.  This
		// needs to be done on configurations that have already had the folders synced
		// because the configuration would not have been updated yet.
		if(configuration.getUserEntityGuid() == null || configuration.getUserEntityGuid().equals(connectorSession.getLoggedInEntity().getGuid()) == false) {
			logger.debug("The session's entity guid is different from the configuration's...");
			configuration.setUserEntityGuid(connectorSession.getLoggedInEntity().getGuid());
			
			// Save the new configuration
			updateConnectorConfiguration(configuration);
		}
		
		// First try and get the folder instance
		for(int x = 0; foundFolder == null && x < folderList.size(); x++) {
			ItemFolder currFolder = (ItemFolder)folderList.elementAt(x);
			
			if(currFolder.getEntityGuid() != null && currFolder.getEntityGuid().equals(folderKey.getEntityGuid())) {
				if(currFolder.isType(folderKey.getItemType())) {
					foundFolder = currFolder;
				}
			}
		}
		
		if(foundFolder != null) {
			// Verify that the folder really still exists
			boolean found = false;
			Folder[] folderList = null;
			
			// Loop through the folder list and try to find the
			// display name in the folder list.
			try {
				folderList = evolutionStorage.folderList();
			} catch (Exception e) {
				logger.debug("An exception occurred while getting the folder list.", e);
				
				// Try to reconnect to the repository
				initialize(true);
				// Retried after a forced reinitialize; if the reinitialize itself fails, its
				// exception ends the recursion.
				return folderExists(folderKey, folderDisplayName, folderEntity, connectorSession);
			}
			
			for(int x = 0; found == false && x < folderList.length; x++) {
				// Retrieve the current folder
				Folder currFolder = folderList[x];
				
				if(currFolder.displayName.equals(foundFolder.getDisplayName())) {
					found = true;
				}
			}
			
			if(found == false && foundFolder != null) {
				// Try and delete the folder because it really is not there.
				deleteFolder(foundFolder, connectorSession);
				foundFolder = null;
			}
		}
		
		if(foundFolder == null) {
			logger.debug("Did not find folder: " + folderKey.getEntityGuid() + " and type: " + folderKey.getItemType().getName());
		
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Personal folders (the key's entity is the logged-in entity) are never created. The folder
	 * named in the configuration must already exist in Evolution, or
	 * PersonalFolderNotFoundException is thrown. Other folders are created through the storage,
	 * and this call blocks until the listener reports back.
	 */
	public void createFolder(FolderKey folderKey, String displayName, ServerEntity folderEntity, ConnectorSession connectorSession) throws DataRepositoryException, PersonalFolderNotFoundException {
		logger.debug("Creating folder: " + displayName);
		
		String entityGuid = folderKey.getEntityGuid();
		String typeName = null;
		
		// Retrieve the type name for the folder
		if(folderKey.isCalendarFolder() == true) {
			typeName = "Calendar";
		} else if(folderKey.isTasksFolder() == true) {
			typeName = "Tasks";
		} else if(folderKey.isContactsFolder() == true) {
			typeName = "Contacts";
		} else {
			throw new DataRepositoryException("Could not handle folder creation for folder type: " + folderKey.getItemType().getName());
		}
		
		// The file is only needed if we have to create the folder.
		File newFolderDirectory = null;
		boolean personalFolder = false;
		String folderPath = displayName;
		Folder evolutionFolder = null;
		
		// Check to see if this is for the user's personal folder.  If it does
		// we need to retrieve the proper name from the configuration object.
		if(folderKey.getEntityGuid().equals(connectorSession.getLoggedInEntity().getGuid()) == true) {
			personalFolder = true;
			String personalFolderName = null;
			
			logger.debug("User's personal folder...");
			
			if(folderKey.isCalendarFolder() == true) {
				personalFolderName = configuration.getPersonalFolderName(StoredItemType.calendar);
			} else if(folderKey.isTasksFolder() == true) {
				personalFolderName = configuration.getPersonalFolderName(StoredItemType.tasks);
			} else if(folderKey.isContactsFolder() == true) {
				personalFolderName = configuration.getPersonalFolderName(StoredItemType.contacts);
			}
			
			newFolderDirectory = new File(configuration.getEvolutionBaseDirectory() + "/local", personalFolderName);
			folderPath = personalFolderName;
			displayName = personalFolderName;
			
			// Attempt to find the evolution folder because we need that
			// in order to construct the instance of the Evolution folder.
			boolean foundPersonalFolder = false;
			
			try {
				Folder[] evolutionFolders = evolutionStorage.folderList();
			
				for(int x = 0; x < evolutionFolders.length; x++) {
					// Retrieve the current folder from the array
					Folder currFolder = evolutionFolders[x];
				
					if(currFolder.displayName.equals(displayName) == true) {
						// We found the folder!
						evolutionFolder = currFolder;
						foundPersonalFolder = true;
					}
				}
			} catch (Exception e) {
				// Reconnect to the repository and retry
				initialize(true);
				// Retried after a forced reinitialize; displayName already holds the personal
				// folder name, which maps to the same name again.
				createFolder(folderKey, displayName, folderEntity, connectorSession);
				return;
			}
			
			// Check to see if we did't find the personal folder but the configuration says that
			// we are a personal folder.
			if(foundPersonalFolder == false) {
				throw new PersonalFolderNotFoundException("Could not find the user's personal " + typeName + " folder: " + personalFolderName, folderKey.getItemType());
			}
		} else {
			try {
				BonoboEventListener eventListener = new BonoboEventListener("Creating folder: " + displayName);
				
				// Synchronize on the event listener to guarantee that the Notify() method
				// cannot be called before we call eventListener.wait().
				synchronized(eventListener) {
					org.omg.CORBA.Object temp = poa.servant_to_reference(eventListener);
					Listener listenerReference = ListenerHelper.narrow(temp);
					
					// Ask the Evolution storage object to asynchronously create the folder.
					evolutionStorage.asyncCreateFolder("/" + displayName, typeName.toLowerCase(), "description", "", listenerReference);
					
					// Wait until the listener is notified of the result.
					eventListener.wait();
				}
			} catch (Exception e) {
				throw new DataRepositoryException("An error occurred while trying to create the contacts folder", e);
			}
			
			// Create a new Evolution Folder Object
			evolutionFolder = new Folder();
			evolutionFolder.displayName = displayName;
			evolutionFolder.evolutionUri = "evolution:/local/" + displayName;
			evolutionFolder.physicalUri = "file://" + configuration.getEvolutionBaseDirectory() + "/local/" + folderPath;
			evolutionFolder.type = typeName.toLowerCase();
		}
		
		// Create a new Evolution Folder Object
		try {
			EvolutionFolder newFolder = EvolutionFolder.getInstance(evolutionFolder, getConfiguration(), entityGuid, personalFolder, calendarFactory, addressbookFactory, poa);
					
			// Save the meta information about the folder
			saveFolderMetaInfo(newFolder);
			
			// Add the folder to the folderList array.
			folderList.add(newFolder);
			
			logger.debug("There are now: " + folderList.size() + " folders...");
		} catch (Exception e) {
			throw new DataRepositoryException("An error occurred while creating the new folder files.", e);
		}
	}
	
	/**
	 * Drops every tracked folder whose entity guid and type match none of the given keys.
	 */
	public void deleteExtraServerFolders(Vector folderKeys, ConnectorSession connectorSession) throws DataRepositoryException {
		// Loop through the folder list and delete any folder that does not have the key in the bucket
		for(int x = 0; x < folderList.size(); x++) {
			ItemFolder currFolder = (ItemFolder)folderList.elementAt(x);
			boolean found = false;
			
			for(int y = 0; found == false && y < folderKeys.size(); y++) {
				FolderKey folderKey = (FolderKey)folderKeys.elementAt(y);
				
				if(folderKey.getEntityGuid().equals(currFolder.getEntityGuid()) == true && currFolder.isType(folderKey.getItemType()) == true) {
					found = true;
				}
			}
			
			// The entry leaves the list before deleteFolder runs, so its own removal finds
			// nothing.
			if(found == false) {
				// Delete the folder from the dictionary
				folderList.remove(x);
				// Steps back after the removal so the element shifted into this index is not
				// skipped.
				x--;
				
				// delete the folder
				deleteFolder(currFolder, connectorSession);
			}
		}
	}
	
	/**
	 * Failure to remove the folder from Evolution, including a folder that is not an
	 * EvolutionFolder, is only logged, and the file cleanup still runs. The directory is located
	 * by display name under the session configuration's base directory. Only its direct files are
	 * deleted, so a non-empty subdirectory makes the final directory delete fail, which is logged.
	 */
	private void deleteFolder(ItemFolder itemFolder, ConnectorSession connectorSession) throws DataRepositoryException {
		logger.debug("Deleting folder: " + itemFolder.getDisplayName());
		try {
			logger.debug("Trying to remove the folder from the Evolution storage object.");
			EvolutionFolder evolutionFolder = (EvolutionFolder)itemFolder;
			BonoboEventListener eventListener = new BonoboEventListener("Deleting the folder: " + itemFolder.getDisplayName());
			
			// The listener must be locked while waiting for the result.
			synchronized(eventListener) {
				org.omg.CORBA.Object temp = poa.servant_to_reference(eventListener);
				Listener listenerReference = ListenerHelper.narrow(temp);
				
				logger.debug("Trying to remove folder at path: " + evolutionFolder.getFolderDirectory());
				evolutionStorage.asyncRemoveFolder("/" + evolutionFolder.getEvolutionFolderName(), "file://" + evolutionFolder.getFolderDirectory(), listenerReference);
				eventListener.wait();
			}
			logger.debug("Successfully told the storage to remove the folder.");			
		} catch (Exception e) {
			logger.error("An unexpected error occurred while trying to remove the folder.", e);
		}
		
		// Lets try and delete the files for the folder.
		EvolutionConfiguration configuration = (EvolutionConfiguration)connectorSession.getConfiguration();
		
		// The folder's directory within the Evolution base directory
		File folderDirectory = new File(configuration.getEvolutionBaseDirectory(), "local/" + itemFolder.getDisplayName());
		
		// Make sure that the folder exists
		if(folderDirectory.exists() == true && folderDirectory.isDirectory() == true) {
			String[] subfileStrings = folderDirectory.list();
			
			for(int x = 0; x < subfileStrings.length; x++) {
				File fileToDelete = new File(folderDirectory.getPath(), subfileStrings[x]);
				
				logger.debug("Trying to delete object: " + fileToDelete.getPath());
				
				try {
					// Make sure that the file exists
					if(fileToDelete.exists() == true) {
						// Attempt to delete the file
						if(fileToDelete.delete() == false) {
							// The file could not be deleted
							logger.error("Could not delete file: " + fileToDelete.getPath());
						} else {
							// The file was properly deleted
							logger.debug("Deleted file: " + fileToDelete.getPath());
						}
					}
				} catch(Exception e) {
					// This is non-critical; only log the problem.
					logger.error("An unexpected error occurred while trying to delete the file: " + fileToDelete.getPath());
				}
			}
			
			// Attempt to delete the folder now that all of its subobjects are gone
			if(folderDirectory.delete() == false) {
				logger.error("Could not delete directory: " + folderDirectory.getPath());
			} else {
				logger.debug("Deleted directory: " + folderDirectory.getPath());
			}
			
			logger.debug("Finished trying to delete directory: " + folderDirectory.getPath());
		}
		
		// Delete the folder
		folderList.remove(itemFolder);
	}
	
	// This method is used to automatically update the entry within the stored item
	// database after the item has been created or updated from the server with an
	// item to be stored in the repository.  This method provides a way for repositories
	// to hook into the sync service and to place specifics about how the important
	// objects are tested.
	public void updateStoredItem(FolderKey folderKey, RepositoryItem repositoryItem, StoredItem storedItem) throws DataRepositoryException {
		// Both casts assume this connector's item classes. The CRC and date stamp stored here are
		// what later change checks compare against.
		EvolutionBaseItem dataItem = (EvolutionBaseItem)repositoryItem;
		EvolutionStoredItem evolutionStoredItem = (EvolutionStoredItem)storedItem;
		
		logger.debug("Updating stored item CRC to : " + dataItem.getItemCRC());
		
		// Set the CRC to the calculated item CRC of the repository item.
		evolutionStoredItem.setItemCRC(dataItem.getItemCRC());
		evolutionStoredItem.setDateStamp(repositoryItem.getLastModifiedDate());
	}
	
	public void deleteItem(String localGuid, FolderKey folderKey, ConnectorSession connectorSession) throws DataRepositoryException {
		// getFolder returns null for an untracked key, so the folder must be in the list.
		ItemFolder itemFolder = getFolder(folderKey);
		
		itemFolder.deleteItem(localGuid, connectorSession);
	}
	
	public void createItem(RepositoryItem repositoryItem, FolderKey folderKey, ConnectorSession connectorSession) throws DataRepositoryException {
		ItemFolder itemFolder = getFolder(folderKey);
		
		itemFolder.createItem(repositoryItem, connectorSession);
	}
	
	public void updateItem(RepositoryItem repositoryItem, FolderKey folderKey, ConnectorSession connectorSession) throws DataRepositoryException {
		logger.debug("Updating item with guid: " + repositoryItem.getServerGuid());
		
		ItemFolder itemFolder = getFolder(folderKey);
		
		itemFolder.updateItem(repositoryItem, connectorSession);
	}
	
	public void getChangedItems(FolderKey folderKey, Map storedItemsSnapshot, ConnectorSession connectorSession, Vector guidsToCreate, Vector guidsToUpdate, Vector guidsToDelete, Calendar rangeStartDate) throws DataRepositoryException {
		ItemFolder itemFolder = getFolder(folderKey);
		
		itemFolder.getChangedItems(storedItemsSnapshot, connectorSession, guidsToCreate, guidsToUpdate, guidsToDelete, rangeStartDate);
	}
	
	public RepositoryItem getItem(String localGuid, FolderKey folderKey, ConnectorSession connectorSession, RepositoryItem storedRepositoryItem) throws DataRepositoryException {
		ItemFolder itemFolder = getFolder(folderKey);
		
		return itemFolder.getItem(localGuid, connectorSession, storedRepositoryItem);
	}
	
	public ConnectorConfiguration getConnectorConfiguration() throws DataRepositoryException {
		EvolutionConfiguration connectorConfiguration = getConfiguration();
		
		return connectorConfiguration;
	}
	
	/**
	 * Loaded once, lazily. Without a properties file the configuration is initialized from empty
	 * properties. On failure the field is reset to null, so the next call tries again.
	 */
	private EvolutionConfiguration getConfiguration() throws DataRepositoryException {
		if(this.configuration == null) {
			this.configuration = new EvolutionConfiguration();
			
			try {
				File propertiesFile = new File(this.configuration.getConnectorStorageDirectory(), PROPERTIES_FILE);
				Properties properties = new Properties();
				
				if(propertiesFile != null && propertiesFile.exists() == true) {
					InputStream inputStream = new FileInputStream(propertiesFile);
					properties.load(inputStream);
					inputStream.close();
				}
				
				this.configuration.initialize(properties);
			} catch (Exception e) {
				this.configuration = null;
				throw new DataRepositoryException("Could not retrieve the connector configuration due to an exception.", e);
			}
		}
		
		return this.configuration;
	}
	
	/**
	 * The new configuration replaces the current one before anything else. Personal folder changes
	 * are applied first, only once the user entity guid is known, and then the properties file is
	 * rewritten in full.
	 */
	public void updateConnectorConfiguration(ConnectorConfiguration connectorConfiguration) throws DataRepositoryException {
		try {
			logger.debug("Saving the connector configuration...");
			this.configuration = (EvolutionConfiguration)connectorConfiguration;
			
			if(configuration.getUserEntityGuid() != null) {
				// The User Entity GUID is set so we can do the proper update on the
				// personal folder names for each type.
				
				// Check to see if the personal folder name for the calendar folder was changed
				updatePersonalFolder(configuration.getUserEntityGuid(), configuration.getPersonalFolderName(StoredItemType.calendar), StoredItemType.calendar);
				
				// Check to see if the personal folder name for the contacts folder was changed
				updatePersonalFolder(configuration.getUserEntityGuid(), configuration.getPersonalFolderName(StoredItemType.contacts), StoredItemType.contacts);
				
				// Check to see if the personal folder name for the tasks folder was changed
				updatePersonalFolder(configuration.getUserEntityGuid(), configuration.getPersonalFolderName(StoredItemType.tasks), StoredItemType.tasks);
			}
			
			// Retrieve the file handle to the properties file
			File propertiesFile = new File(configuration.getConnectorStorageDirectory(), PROPERTIES_FILE);
			
			// Check to make sure that the file exists
			if(propertiesFile.exists() == false) {
				propertiesFile.createNewFile();
			}
			
			Properties evolutionProperties = new Properties();
			configuration.serialize(evolutionProperties);
			
			// Save the file
			OutputStream outputStream = new FileOutputStream(propertiesFile);
			evolutionProperties.store(outputStream, "Evolution Connector Properties");
			
			outputStream.close();
		} catch(Exception e) {
			logger.error("An unexpected error occurred...", e);
			throw new DataRepositoryException("Could not update the connector configuration due to an exception.", e);
		}
	}
	
	// This is a helper method used to update the folder information after a personal folder
	// has been changed by the user.  The old folder is removed from the stored item manager
	// and from the folder list so that it gets resynced.
	private void updatePersonalFolder(String userEntityGuid, String folderName, StoredItemType folderType) throws DataRepositoryException {
		// Loop through the connector's folder list and find the folder that represents the
		// personal folder instance & remove it from the folder list and update the persistent storage.
		for(int x = 0; x < folderList.size(); x++) {
			EvolutionFolder currFolder = (EvolutionFolder)folderList.elementAt(x);
			
			if(currFolder.getEntityGuid().equals(userEntityGuid) == true && currFolder.getItemType() == folderType) {
				// This is the user's personal folder instance.  If the folder name
				// is the same as the current one, there is nothing to do.
				if(currFolder.getEvolutionFolderName().equals(folderName) == true && currFolder.getIsPersonalFolder() == true) {
					return;
				}
				
				// The folder name (from the configuration) for this specific type has changed.
				// We need to get rid of the folder and make sure it gets resynced.
				try {
					logger.debug("The personal folder for: " + folderType.getName() + " has changed from: " + currFolder.getEvolutionFolderName() + " to: " + folderName);
					
					// Remove the EvolutionFolder entry from the Item Manager so that it can be automatically resynced.
					storedItemManager.removeFolder(currFolder);
					// The cache is cleared after the removal so entries for the dropped folder are
					// not reused.
					storedItemManager.clearCache();
					
					// Delete the folder's metainfo file
					File metaFile = new File(currFolder.getFolderDirectory(), "xcfolder.xml");
					
					if(metaFile.exists() == true) {
						metaFile.delete();
					}
				} catch(StoredItemManagerException storedItemManagerException) {
					throw new DataRepositoryException("An unexpected error occurred while removing the folder: " + currFolder.getDisplayName(), storedItemManagerException);
				}
				
				// Remove the current folder from the folder list
				folderList.remove(x);
				// Steps back after the removal so the next element is not skipped.
				x--;
			}
		}
	}
	
	/**
	 * Writes, for example, <XCConnectFolder Type="..." PersonalFolder="true"> with DisplayName and
	 * EntityGuid children. Only the display name is encoded and put in CDATA; type and entity guid
	 * are written as they are. FileWriter truncates, so the file holds only this content.
	 */
	public void saveFolderMetaInfo(EvolutionFolder inFolder) throws DataRepositoryException {
		try {
			// Retrieve the file handle to the meta info file
			File metaInfoFile = new File(inFolder.getFolderDirectory(), "xcfolder.xml");
			
			// Check to make sure that the file exists
			if(metaInfoFile.exists() == false) {
				metaInfoFile.createNewFile();
			}
			
			// Obtain a writer handle to the file
			FileWriter fileWriter = new FileWriter(metaInfoFile);
			
			StringBuffer xmlBuffer = new StringBuffer();
			xmlBuffer.append("<XCConnectFolder Type=\"" + inFolder.getItemType().getName() + "\" PersonalFolder=\"" + Boolean.toString(inFolder.getIsPersonalFolder()) + "\">\n");
			xmlBuffer.append("\t<DisplayName><![CDATA[" + xmlEncoder.encode(inFolder.getDisplayName()) + "]]></DisplayName>\n");
			xmlBuffer.append("\t<EntityGuid>" + inFolder.getEntityGuid() + "</EntityGuid>\n");
			xmlBuffer.append("</XCConnectFolder>\n");
			
			// Write the xml buffer to the file
			fileWriter.write(xmlBuffer.toString());
			
			// Close the file
			fileWriter.close();
		} catch (Exception e) {
			throw new DataRepositoryException("An unexpected exception occurred while trying to store the meta info for folder: " + inFolder.getDisplayName(), e);
		}
	}
	
	/**
	 * Builds a folder instance from an Evolution folder reported by the shell. xcfolder.xml is
	 * preferred. Otherwise an entity.guid file is read, and on success it is turned into
	 * xcfolder.xml and then deleted. Returns null when no non-empty entity guid is found or
	 * creation fails.
	 */
	private EvolutionFolder getFolderInstance(Folder evolutionFolder) {
		EvolutionFolder retFolder = null;
		String entityGuid = null;
		String physicalUri = evolutionFolder.physicalUri;
		boolean isPersonalFolder = false;
		boolean saveFolder = false;
		
		if(physicalUri.startsWith("file://")) {
			// Skip the the file:// so we just end up with the full path
			physicalUri = physicalUri.substring("file://".length());
		}
		
		// First check for the existence of the xcfolder.xml file that contains
		// the entity information about the folder.
		
		// Check for the folder meta file
		File metaFile = new File(physicalUri, "xcfolder.xml");
		logger.debug("Checking for meta folder file: " + metaFile.getPath());
		
		if(metaFile.exists() == true) {
			// There is a meta information file.  Retrieve the entity GUID.
			try {
				FileReader fileReader = new FileReader(metaFile);
				
				DomParser parser = new DomParser();
				SimpleNode folderNode = parser.parse(fileReader);
				fileReader.close();
				
				// Retrieve the entity guid for the folder
				entityGuid = folderNode.getElementValue("EntityGuid");
				
				// Check to see if the folder is the user's personal folder
				if(folderNode.getAttributeValue("PersonalFolder").equalsIgnoreCase("true") == true) {
					isPersonalFolder = true;
				}
			} catch (IOException e) {
				logger.error(e);
			} catch (ParserException e) {
				logger.error(e);
			}
		} else {
			// If the meta file was not found, try and retrieve the entity.guid file
			// and see if there is a guid for the folder.
		
			// Check to see if we have an entity.guid file in the folder because
			// that will tell us which entity this folder is for.
			File guidFile = new File(physicalUri, "entity.guid");
			
			if(guidFile.exists() == true) {
				// Attempt to parse out our guid by reading up to the
				// first 1024 characters of the file.
				try {
					FileReader fileReader = new FileReader(guidFile);
					char[] buffer = new char[1024];
					int bytesRead = fileReader.read(buffer);
					fileReader.close();
					
					// An empty entity.guid file makes read() return -1, so this constructor
					// throws; the catch below logs it, the guid stays null and the folder is
					// skipped. Only one read of up to 1024 characters is made, and the text is
					// used as read, with no trimming.
					entityGuid = new String(buffer, 0, bytesRead);
					
					// We need to save the meta information for the file once we have successfully
					// created the instance.
					saveFolder = true;
				} catch(Exception e) {
					logger.error(e);
				}
			}
			
			// If if is a default folder, it must be a personal folder.
			if(evolutionFolder.displayName.equals("Contacts") || evolutionFolder.displayName.equals("Tasks") || evolutionFolder.displayName.equals("Calendar")) {
				isPersonalFolder = true;
			}
		}
		
		// Only get an instance of the folder if we have retrieved an entity guid
		// from the folder.
		if(entityGuid != null && entityGuid.length() > 0) {
			logger.debug("Trying to create an instance of the folder: " + evolutionFolder.displayName + " with entity guid: " + entityGuid + " and personalFolder: " + Boolean.toString(isPersonalFolder));
			
			try {
				// Create a new folder instance.
				retFolder = EvolutionFolder.getInstance(evolutionFolder, getConfiguration(), entityGuid, isPersonalFolder, calendarFactory, addressbookFactory, poa);
				
				// Check to see if we need to save the meta information for the
				// folder after the instance has been created.
				if(saveFolder == true) {
					// Save the new information
					saveFolderMetaInfo(retFolder);
					
					// Delete the old entity.guid file so that it doesn't confuse us later
					File guidFile = new File(physicalUri, "entity.guid");
					
					// Delete the file if it exists
					if(guidFile.exists() == true) {
						guidFile.delete();
					}
				}
			} catch(Exception e) {
				logger.error(e);
			}
		}
		
		return retFolder;
	}
	
	/**
	 * First tracked folder with the same entity guid and type, or null. The item methods below
	 * depend on the folder being tracked.
	 */
	private ItemFolder getFolder(FolderKey folderKey) throws DataRepositoryException {
		// Attempt to find the folder
		ItemFolder foundFolder = null;
		
		for(int x = 0; foundFolder == null && x < folderList.size(); x++) {
			ItemFolder currFolder = (ItemFolder)folderList.elementAt(x);
			
			if(currFolder.getEntityGuid().equals(folderKey.getEntityGuid()) == true) {
				if(currFolder.isType(folderKey.getItemType())) {
					foundFolder = currFolder;
				}
			}
		}
		
		return foundFolder;
	}
	
	public void notifyDestroyed() {
		// Ignore any attempts by the shell to destroy the listener.
	}
	
	/**
	 * Only calendar, tasks and contacts folders are tracked, and only those for which
	 * getFolderInstance finds an entity guid. Any tracked entry with the same entity guid and the
	 * same folder class is dropped first, so a folder reported again replaces the old instance
	 * instead of being listed twice.
	 */
	public void notifyFolderCreated(String path, Folder evolutionFolder) throws Exists {
		logger.debug("Creating folder: " + evolutionFolder.displayName + " Type: " + evolutionFolder.type + " URI: " + evolutionFolder.physicalUri + " Evolution URI: " + evolutionFolder.evolutionUri);
		
		// Check to make sure that the folder is a calendar or addressbook or task folder
		if(evolutionFolder.type.equals("calendar") == true  || evolutionFolder.type.equals("tasks") == true || evolutionFolder.type.equals("contacts") == true) {
			// We can only handle the folder if we are able to retrieve an entity object from the folder.
			// This means that either we can find the entity info file or it is a default type name.
			EvolutionFolder newFolder = getFolderInstance(evolutionFolder);

			if(newFolder != null) {
				// Try and find the folder instance in memory.
				for(int x = 0; x < folderList.size(); x++) {
					ItemFolder currFolder = (ItemFolder)folderList.elementAt(x);
					
					if(currFolder.getEntityGuid().equals(newFolder.getEntityGuid()) == true
					&& currFolder.getClass().equals(newFolder.getClass()) == true) {
						// We need to remove the folder that we found.
						folderList.remove(x);
						
						logger.debug("Removed folder: " + currFolder.getDisplayName() + " in preparation for adding the new one...");
					}
				}
				
				// Add the new folder to the folder list
				folderList.add(newFolder);
				
				logger.debug("Added folder: " + newFolder.getDisplayName() + ".  There are now: " + folderList.size() + " folders in the folder list.");
			}
		}
	}
	
	public void notifyFolderRemoved(String path) throws NotFound {
		// We have no way of using this path so there is nothing we can do.
	}
	
	public void notifyFolderUpdated(String path, int unread_count) throws NotFound {
		// Nothing to do because any new items that are getting
		// created will be synced based on the date stamps.
	}
	
	public void notifyHasSubfolders(String path, String message) throws NotFound {
		// This gets sent from the Evolution shell from time to time.
		// It can be ignored.
	}
	
	/**
	 * Bonobo reference counting and interface queries are not served by this listener; each of
	 * these calls throws.
	 */
	public Unknown queryInterface(String interfaceName) {
		// Not supported.
		logger.debug("Querying the interface...");
		throw new UnsupportedOperationException();
	}
	
	public void ref() {
		// Not supported.
		logger.debug("Ref...");
		throw new UnsupportedOperationException();
	}
	
	public void unref() {
		// Not supported.
		logger.debug("Unref...");
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Runs, for "GNOME/Evolution/Shell:1.0", the command activation-client -s
	 * repo_ids.has('IDL:GNOME/Evolution/Shell:1.0'). Its second output line decides: NotReady
	 * retries up to 5 times with half a second between, RESULT_NONE throws
	 * BonoboObjectNotFoundException unwrapped, RESULT_OBJECT takes the IOR from the third line,
	 * and anything else fails.
	 */
	public static String getBonoboObjectIor(String objectDescription) throws DataRepositoryException, BonoboObjectNotFoundException {
		String iorString = null;
		int tryCount = 0;
		
		try {
			boolean successful = false;
			
			while(tryCount < 5 && successful == false) {
				Process activationClientProcess = Runtime.getRuntime().exec("activation-client -s repo_ids.has('" + "IDL:" + objectDescription + "')");
				BufferedReader reader = new BufferedReader(new InputStreamReader(activationClientProcess.getInputStream()));
				
				// The first line can be discarded
				reader.readLine();
				
				// The second line tells us whether the object was found, objects were found (with multiple instances)
				// or no object was found at all...
				String result = reader.readLine();
				
				if(result.indexOf("NotReady") != -1) {
					tryCount++;
					Thread.sleep(500);
				} else if(result.indexOf("RESULT_NONE") != -1) {
					// We know that the object could not be found.
					throw new BonoboObjectNotFoundException("Could not find the object with query parameter: " + objectDescription);
				} else if(result.indexOf("RESULT_OBJECT") != -1) {
					// We found the object in the result.
					String output = reader.readLine();
					
					// We need to remove the full name to the module from the result
					int index = output.indexOf("IOR:");
					
					// Keeps everything from "IOR:" on; a line without it makes substring throw,
					// which is wrapped as a DataRepositoryException.
					iorString = output.substring(index);
					
					// We are successful
					successful = true;
				} else {
					throw new DataRepositoryException(objectDescription + " could not be activated.");
				}
				
				activationClientProcess.waitFor();
			}
			
			if(successful == false) {
				throw new DataRepositoryException("Could not obtain a reference to the Bonobo object: " + objectDescription);
			}
			
			// Return the ior string - non-null
			return iorString;
		} catch (BonoboObjectNotFoundException bonoboObjectNotFoundException) {
			// Rethrow the exception because it is a non-mainstream case.
			throw bonoboObjectNotFoundException;
		} catch (Exception e) {
			// Re-raise the exception as a DataRepositoryException
			throw new DataRepositoryException("An exception occurred while trying to retrieve the IOR for object: " + objectDescription, e);
		}
	}
	
	public void event(String event_name, Any args) {
		// Events are only logged.
		logger.debug("An event named: " + event_name + " occurred...");
	}
	
	/**
	 * Returns null until a user entity guid is recorded. Only calendar, tasks and contacts have a
	 * type name; any other type leaves typeName null. A folder of the type is allowed unless a
	 * tracked folder with the same display name belongs to another entity.
	 */
	public Vector getAllowedPersonalFolderNames(StoredItemType folderType) throws DataRepositoryException {
		// See if the user has logged in yet.  If not, we can't know the proper tree that the
		// person is in so we can't give them access to some other user's folder.
		if(configuration.getUserEntityGuid() == null) {
			return null;
		}
		
		// Loop through all of the folders in Evolution with the specified folder type.
		// We can't allow people to reuse folders that other users are using.  The Vector
		// of allowed names will have only the display name of the folder as there is no
		// way to get the physical URI from the ItemFolder class.
		Vector allowedFolders = new Vector();
		Folder[] folderList = null;
		
		try {
			folderList = evolutionStorage.folderList();
		} catch (Exception e) {
			logger.debug("An exception occurred while getting the folder list.", e);
			
			// Try to reconnect to the repository
			initialize(true);
			// Retried after a forced reinitialize; if the reinitialize fails, its exception ends
			// the recursion.
			return getAllowedPersonalFolderNames(folderType);
		}
		
		// Get the type name for the folder type
		String typeName = null;
		
		if(folderType == StoredItemType.calendar) {
			typeName = "Calendar";
		} else if(folderType == StoredItemType.tasks) {
			typeName = "Tasks";
		} else if(folderType == StoredItemType.contacts) {
			typeName = "Contacts";
		}
		
		// Loop through all of the folders and add the display name to the list
		// if another folder of the type does not exist in the listed folders that
		// the connector knows about.  The names will be added to the allowedFolders
		// list.
		for(int x = 0; x < folderList.length; x++) {
			Folder currFolder = folderList[x];
			
			// First check to see if it is of the folder type
			if(currFolder.type.equals(typeName.toLowerCase()) == true) {	
				boolean found = false;
				
				// Loop through all of the items in the XCConnect folder list and see if a folder
				// of another entity already represents this one.
				for(int y = 0; y < this.folderList.size(); y++) {
					EvolutionFolder tempFolder = (EvolutionFolder)this.folderList.elementAt(y);
					
					if(tempFolder.getDisplayName().equals(currFolder.displayName) == true &&
					!tempFolder.getEntityGuid().equals(configuration.getUserEntityGuid()) == true) {
						found = true;
					}
				}
				
				// If the folder was not found the person can reuse the folder.
				if(found == false) {
					allowedFolders.add(currFolder.displayName);
				}
			}
		}
		
		return allowedFolders;
	}
	
	public void endingSynchronizationCycle(ConnectorSession connectorSession) throws ConnectorException {
	}
	
	public void startingSynchronizationCycle(ConnectorSession connectorSession) throws ConnectorException {
	}
	
	/**
	 * No folder uses delayed updates, so processDelayedItemUpdates is not expected to be called.
	 */
	public boolean usesDelayedItemUpdates(FolderKey folder) {
		return false;	
	}
	
	public void processDelayedItemUpdates() throws DataRepositoryException {
		// Delayed item updates are not supported.
		throw new DataRepositoryException("Does not support delayed item updates...");
	}
}
