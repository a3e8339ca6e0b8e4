package com.peltetix.server.connectors.evolution.dataserver;

import GNOME.GConf.ConfigBasicValue;
import GNOME.GConf.ConfigDatabase;
import GNOME.GConf.ConfigList;
import GNOME.GConf.ConfigServer;
import GNOME.GConf.ConfigServerHelper;
import GNOME.GConf.ConfigValue;

import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.common.GuidGenerator;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.connectors.BaseDataRepository;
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
import com.peltetix.server.connectors.evolution.BonoboObjectNotFoundException;
import com.peltetix.server.connectors.evolution.EvolutionBaseItem;
import com.peltetix.server.connectors.evolution.EvolutionConfiguration;
import com.peltetix.server.connectors.evolution.EvolutionDataRepository;
import com.peltetix.server.connectors.evolution.EvolutionFolder;
import com.peltetix.server.connectors.evolution.EvolutionRepository;
import com.peltetix.server.connectors.evolution.EvolutionStoredItem;
import com.peltetix.server.connectors.evolution.EvolutionStoredItemManager;
import com.peltetix.server.formats.encoders.EncodingException;
import com.peltetix.server.formats.encoders.XmlEncoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.ALMEVIK.Evolution.Addressbook.Book;
import org.ALMEVIK.Evolution.Addressbook.BookFactory;
import org.ALMEVIK.Evolution.Addressbook.BookFactoryHelper;
import org.ALMEVIK.Evolution.Addressbook.BookListener;
import org.ALMEVIK.Evolution.Addressbook.BookListenerHelper;
import org.ALMEVIK.Evolution.Addressbook.BookListenerPOATie;
import org.ALMEVIK.Evolution.Calendar.CalFactory;
import org.ALMEVIK.Evolution.Calendar.CalFactoryHelper;
import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Evolution Data Server repository. Folder lists are kept in gconf and reached over CORBA, and the
 * mapping from entities to Evolution sources is stored in evolution-configuration.xml.
 */
public class EvolutionDataServerRepository extends BaseDataRepository implements EvolutionRepository {

	/** Class logger. */
	private static final Logger logger = Logger.getLogger(EvolutionDataServerRepository.class.getName());
	
	/** Properties file name. */
	private static final String PROPERTIES_FILE = "evolution-connector.properties";
	
	/** Configuration settings for the repository. */
	private EvolutionConfiguration configuration = null;
	
	/** The list of folders that this connector is managing. */
	private Vector folderList = new Vector();
	
	/** XML encoder. */
	private XmlEncoder xmlEncoder = new XmlEncoder();
	
	/** Initialization flag. */
	private boolean initialized = false;

	/** CORBA ORB. */
	private ORB orb = null;
	
	/** POA. */
	private POA poa = null;
	
	/** CORBA address book factory. */
	private BookFactory addressbookFactory = null;
	
	/** CORBA calendar factory. */
	private CalFactory calendarFactory = null; 
	
	/** Map of GConf folders. */
	private Map gconfFolderMap = new HashMap();
	
	/** Stored item manager. */	
	private EvolutionStoredItemManager storedItemManager = null;
	
	/** Operation ID. */
	private int operationID = 1;
	
	/** True while createFolder is retrying after a refresh of the gconf configuration. */
	private boolean retryingCreateFolder = false;
	
	/**
	 * Constructor.
	 */
	public EvolutionDataServerRepository() {
		super();
	} // EvolutionDataServerRepository()
	
	/**
	 * Returns true if this data repository can handle the given type of items.
	 * 
	 * @param itemType the type of item
	 * @return true if the type is handled
	 */
	public boolean canHandleType(StoredItemType itemType) {
		if (itemType == StoredItemType.contacts || itemType == StoredItemType.calendar || itemType == StoredItemType.tasks) {
			return true;
		} else {
			return false;
		}
	} // canHandleType()

	/**
	 * Creates a new folder with the given folder key.
	 *
	 * @param folderKey the new folder's key
	 * @param displayName the new folder's display name
	 * @param folderEntity owning the new folder
	 * @param connectorSession the current interface session
	 */
	public void createFolder(FolderKey folderKey, String displayName, ServerEntity folderEntity, ConnectorSession connectorSession)
			throws DataRepositoryException, PersonalFolderNotFoundException {
		// get the current gconf folder list
		Vector gconfFolderList = getGConfFolderList();
		logger.debug("Creating folder: "+displayName);
		
		String entityGuid = folderKey.getEntityGuid();
		String typeName = folderKey.getItemType().getName();

		String typePath = null;
		if (folderKey.isCalendarFolder()) {
			typePath = "calendar";
		} else if (folderKey.isTasksFolder()) {
			typePath = "tasks";
		} else if (folderKey.isContactsFolder()) {
			typePath = "addressbook";
		}

		// used for creating a new folder
		File newFolderDirectory = null;
		boolean personalFolder = false;
		String folderPath = displayName;
		// A key whose entity equals the logged-in entity is the user's personal folder. It reuses
		// an existing Evolution source chosen by the configured name and leaves gconf unchanged.
		// Any other key gets a new source.
		GConfFolder evolutionFolder = null;

		// check if the folder is the user's personal folder
		if (folderKey.getEntityGuid().equals(connectorSession.getLoggedInEntity().getGuid())) {
			// this is the user's personal folder
			personalFolder = true;
			logger.debug("User's personal folder...");
			
			// get the personal folder name from the configuration
			String personalFolderName = null;
			if (folderKey.isCalendarFolder()) {
				personalFolderName = configuration.getPersonalFolderName(StoredItemType.calendar);
			} else if (folderKey.isTasksFolder()) {
				personalFolderName = configuration.getPersonalFolderName(StoredItemType.tasks);
			} else if (folderKey.isContactsFolder()) {
				personalFolderName = configuration.getPersonalFolderName(StoredItemType.contacts);
			}
			
			boolean foundPersonalFolder = false;
			
			// Only exceptions raised during the scan, such as a gconf entry without a name,
			// trigger the refresh and retry. A failure of getGConfFolderList above is not retried.
			try {
				// search for the folder that matches the personal folder name
				for (int x = 0; x < gconfFolderList.size(); x++) {
					GConfFolder gconfFolder = (GConfFolder)gconfFolderList.elementAt(x);
					// The loop does not stop at a match, so if several gconf sources share the
					// name and type, the last one is used.
					if (gconfFolder.displayName.equals(personalFolderName) && gconfFolder.folderType == folderKey.getItemType()) {
						// the personal folder was found, so make a note of it
						evolutionFolder = gconfFolder;
						foundPersonalFolder = true;
					}
				}
			} catch (Exception e) {
				// Only one retry is allowed. A second failure while searching, during the retry,
				// is reported instead of refreshing again.
				if (retryingCreateFolder) {
					throw new DataRepositoryException("An error occurred while searching for the personal "+typeName+" folder.", e);
				}
				
				// force a refresh of the gconf configuration
				initialize(true);
				
				// try to create the folder again
				retryingCreateFolder = true;
				// The recursive call does the whole creation, including saving, so this invocation
				// must return right after it and not fall through to the save below.
				try {
					createFolder(folderKey, displayName, folderEntity, connectorSession);
				} finally {
					// The flag is cleared even when the retry throws, so a later createFolder can
					// refresh again.
					retryingCreateFolder = false;
				}
				return;				
			}
			
			if (!foundPersonalFolder) {
				throw new PersonalFolderNotFoundException("Could not find the user's personal "+typeName+" folder: "+personalFolderName, folderKey.getItemType());
			}
			
			//
			// the user's personal folder was found in the gconf folder list so
			// create a new evolution folder
			//
			EvolutionFolder newFolder = getFolderInstance(false, displayName, folderKey.getEntityGuid(), folderKey.getItemType(), personalFolder, evolutionFolder);
			// Personal folders are opened with createIfNeeded false, because their source already
			// exists in gconf.
			folderList.add(newFolder);
		} else {
			//
			// this is not a user's personal folder so we must create a new folder
			// in evolution
			//
			evolutionFolder = new GConfFolder();
			evolutionFolder.displayName = displayName;

			// generate a global id for the new folder
			try {
				// The generated guid serves as the gconf uid, the relative URI and the directory
				// name all at once.
				evolutionFolder.uid = GuidGenerator.getNext();
			} catch (XCException e) {
				throw new DataRepositoryException("Failed to generate a new guid.");
			}
			
			// create the directory that will contain the folder's items
			File folderDirectory = new File(configuration.getEvolutionBaseDirectory()+"/"+typePath+"/local/"+evolutionFolder.uid);
			// mkdir creates only the last path element, so <base>/<typePath>/local must already
			// exist. An existing directory is reused.
			if (!folderDirectory.exists()) {
				logger.debug("Creating directory: "+folderDirectory.getPath());
				if (!folderDirectory.mkdir()) {
					throw new DataRepositoryException("Could not create the folder: "+folderDirectory.getPath());
				}
			}

			// set the folder attributes
			evolutionFolder.absoluteUri = "file://"+folderDirectory.getPath();
			evolutionFolder.folderType = folderKey.getItemType();
			evolutionFolder.relativeUri = evolutionFolder.uid;
		
			// The folder instance is built before gconf is changed, so a failure here leaves gconf
			// untouched. The directory made above stays in place.
			EvolutionFolder newFolder = getFolderInstance(true, displayName, folderKey.getEntityGuid(), folderKey.getItemType(), personalFolder, evolutionFolder);
						
			// add the folder to the updated list of gconf folders
			Vector foldersToAddList = new Vector();
			foldersToAddList.add(evolutionFolder);
			// The gconf list passed here was read at the start of this method. Every source in it
			// is kept, and the new one is appended to the list of its own type.
			updateGConfFolderList(gconfFolderList, foldersToAddList, null);
			
			// add the new folder to the folder list
			folderList.add(newFolder);
		}

		//
		// save the new folder list
		//
		try {
			// The folder file is written only after both folderList and gconf are updated, so it
			// never lists a folder that was not added.
			saveFolderConfiguration();
			logger.debug("There are now: "+folderList.size()+" folders...");
		} catch (Exception e) {
			throw new DataRepositoryException("An error occurred while creating the new folder.", e);
		}
	} // createFolder()

	/**
	 * Deletes the folders on the server that do not match any of the given folder keys.
	 * 
	 * @param folderKeys the keys of folders that should be kept
	 * @param connectorSession the current interface session
	 * @exception DataRepositoryException
	 */
	public void deleteExtraServerFolders(Vector folderKeys, ConnectorSession connectorSession)
			throws DataRepositoryException {
		// get the files that need to be deleted by copying the folder list
		Vector tempFolderList = new Vector();
		// The work is done on a copy, because folderList is changed only after gconf has been
		// updated.
		tempFolderList.addAll(folderList);
		
		//
		// remove the folders that we want to keep from the vector
		//
		for (int x = 0; x < tempFolderList.size(); x++) {
			EvolutionFolder evolutionFolder = (EvolutionFolder)tempFolderList.elementAt(x);
			
			for (int y = 0; y < folderKeys.size(); y++) {
				FolderKey currKey = (FolderKey)folderKeys.elementAt(y);
				// A folder is kept when some key has the same entity guid and item type. The
				// display name plays no part in the match.
				if (evolutionFolder.getEntityGuid().equals(currKey.getEntityGuid()) && currKey.getItemType() == evolutionFolder.getItemType()) {
					// Stepping x back after a removal keeps the next element from being skipped.
					// Setting y to the size ends the key loop for the removed folder.
					tempFolderList.remove(x);
					
					// force the checks to end
					x--;
					y = folderKeys.size();
				}
			}
		}
		
		if (tempFolderList.size() > 0) {
			// get the gconf folder list and find all the ones to delete
			Vector gconfFoldersToDelete = new Vector();
			Vector gconfFolderList = getGConfFolderList();
			
			//
			// update the temp folder list to only contain folders that can be succesfully
			// removed from gconf
			//
			for (int x = 0; x < tempFolderList.size(); x++) {
				EvolutionFolder folderToDelete = (EvolutionFolder)tempFolderList.elementAt(x);
				GConfFolder gconfFolder = null;
				
				// check if the folder to delete is in the gconf folder list
				for (int y = 0; y < gconfFolderList.size(); y++) {
					GConfFolder tempFolder = (GConfFolder)gconfFolderList.elementAt(y);
					
					// Local folders are matched to gconf sources by uid only.
					if (tempFolder.uid.equals(folderToDelete.getEvolutionGuid())) {
						gconfFolder = tempFolder;
					}
				}
				
				if (gconfFolder != null) {
					// this folder can be deleted
					logger.debug("Trying to delete the folder: "+folderToDelete.getDisplayName());
					gconfFoldersToDelete.add(gconfFolder);
				} else {
					// remove this folder from the list to delete
					tempFolderList.remove(x);
					// A folder with no gconf source is neither deleted nor removed from
					// folderList. It only leaves the deletion set.
					x--;
				}
			}
			
			//
			// delete the folders from gconf
			//
			updateGConfFolderList(gconfFolderList, null, gconfFoldersToDelete);
			
			//
			// the temp folder list should now only contain folders that can be
			// successfully deleted
			//
			for (int x = 0; x < tempFolderList.size(); x++) {
				EvolutionFolder folderToDelete = (EvolutionFolder)tempFolderList.elementAt(x);
				// gconf has already been rewritten at this point. The local folder is then dropped
				// and its Evolution store deleted, and the new list is saved afterwards.
				folderList.remove(folderToDelete);
				
				// Any folder that is not a contacts folder, tasks included, takes the calendar
				// branch.
				if (folderToDelete.isContactsFolder()) {
					((EvolutionDataServerContactFolder)folderToDelete).deleteAddressbook();
				} else {
					((EvolutionDataServerCalendarFolder)folderToDelete).deleteCalendar();
				}
			}
			
			// save the new folder configuration
			saveFolderConfiguration();
		}
	} // deleteExtraServerFolders()

	/**
	 * Called to signal that the synchronization cycle has ended.
	 * 
	 * @param connectorSession the current interface session
	 */
	public void endingSynchronizationCycle(ConnectorSession connectorSession) throws ConnectorException {
	} // endingSynchronizationCycle()
		
	/**
	 * Returns true if the folder with the given key currently exists. True should also
	 * signify that the folder is synced for all operations.
	 * 
	 * @param folderKey the folder key that will be checked
	 * @param folderDisplayName the folder's display name
	 * @param folderEntity the entity that owns this folder
	 * @param connectorSession the current interface session
	 * @return true if the folder exists
	 */
	public boolean folderExists(FolderKey folderKey, String folderDisplayName, ServerEntity folderEntity, ConnectorSession connectorSession)
			throws DataRepositoryException {
			// check if we already have the folder key
			for (int x = 0; x < folderList.size(); x++) {
				EvolutionFolder evolutionFolder = (EvolutionFolder)folderList.elementAt(x);
				
				// see if this folder matches the given key
				if (evolutionFolder.getEntityGuid().equals(folderKey.getEntityGuid()) && evolutionFolder.getItemType() == folderKey.getItemType()) {
					// check if the display name has changed
					if (!evolutionFolder.getDisplayName().equals(folderDisplayName)) {
						// the display name has changed, so rename the folder
						renameFolder(evolutionFolder, folderDisplayName);
					}
					
					// Personal folders count as present without checking gconf, because they refer
					// to sources this repository does not own.
					if (evolutionFolder.getIsPersonalFolder()) {
						return true;
					} else {
						// search for the folder in the GConf folder list
						Vector gconfFolderList = getGConfFolderList();
						for (int y = 0; y < gconfFolderList.size(); y++) {
							GConfFolder tempFolder = (GConfFolder)gconfFolderList.elementAt(y);
							
							// A non-personal folder exists only if gconf has a source with the
							// same uid and type.
							if (tempFolder.folderType == evolutionFolder.getItemType() && tempFolder.uid.equals(evolutionFolder.getEvolutionGuid())) {
								// the folder exists, so we can return true
								logger.debug("Found the GConf folder for the folder: "+folderDisplayName);
								return true;
							}
						}
						
						// the folder was not in the gconf list, so remove it and stop
						// searching the folder list
						folderList.remove(x);
						// The stale folder is dropped from memory only and the file is not saved
						// here. Setting x to the size ends the outer loop, so the method returns
						// false.
						x = folderList.size();
					}
				}
			}

			return false;
	} // folderExists()
	
	/**
	 * Returns the configuration of this connector.
	 * 
	 * @return the connector configuration
	 */
	public ConnectorConfiguration getConnectorConfiguration() throws DataRepositoryException {
		// The configuration is loaded lazily. It is reset to null on failure, so the next call
		// tries again instead of returning a half-initialized object.
		if (configuration == null) {
			configuration = new EvolutionDataServerConfiguration();
			
			try {
				File propertiesFile = new File(configuration.getConnectorStorageDirectory(), PROPERTIES_FILE);
				Properties properties = new Properties();
				
				// A missing properties file means the configuration is initialized from empty
				// properties.
				if (propertiesFile != null && propertiesFile.exists()) {
					InputStream inputStream = new FileInputStream(propertiesFile);
					properties.load(inputStream);
					inputStream.close();
				}
			
				// initialize the configuration with the loaded properties
				configuration.initialize(properties);
			} catch (Exception e) {
				configuration = null;
				throw new DataRepositoryException("Could not retrieve the connector configuration due to an exception.", e);
			}
		}
		
		return configuration;
	} // getConnectorConfiguration()

	/**
	 * Returns the folder that contains items for the given folder key.
	 * 
	 * @param folderKey the folder key
	 */
	protected ItemFolder getFolder(FolderKey folderKey) throws DataRepositoryException {
		// search through the folder list for the first folder that matches
		// the given key
		for (int x = 0; x < folderList.size(); x++) {
			EvolutionFolder tempFolder = (EvolutionFolder)folderList.elementAt(x);
			
			// Folders are identified by entity guid plus item type, and the first match is
			// returned.
			if (tempFolder.getEntityGuid().equals(folderKey.getEntityGuid()) && tempFolder.getItemType() == folderKey.getItemType()) {
				return tempFolder;
			}
		}
		
		// did not find the folder with the given key
		throw new DataRepositoryException("Could not find the folder with GUID: "+folderKey.getEntityGuid()+" and type: "+folderKey.getItemType().getName());
	} // getFolder()
	
	/**
	 * Initializes the repository.
	 */
	public void initialize()
			throws DataRepositoryException {
		initialize(false);
	} // initialize()
	
	/**
	 * Initializes the repository.
	 * 
	 * @param force true if the repository should be reinitialized
	 */
	public void initialize(boolean force)
			throws DataRepositoryException {
		// initialized is set only after every step succeeds. A failure leaves it false, so the
		// next plain initialize() retries. Forcing always rebuilds the ORB, the POA and both
		// factories, and reloads folderList from disk.
		if (!initialized || force) {
			//
			// perform the CORBA calls required to get access to the folders
			//
			try {
				org.omg.CORBA.Object tempObject = null;
				// An empty Properties object means the ORB starts with its default settings.
				Properties properties = new Properties();
	
				//
				// initialize the ORB
				//
				orb = ORB.init((String[])null, properties);
	
				//
				// set up the ROOT POA
				//
				org.omg.CORBA.Object poaObject = orb.resolve_initial_references("RootPOA");
				poa = POAHelper.narrow(poaObject);
				poa.the_POAManager().activate();
	
				//
				// get the CORBA object to the BookFactory
				//
				String addressbookFactoryIor = getEvolutionObjectIor("GNOME/Evolution/DataServer/BookFactory");
				logger.debug("AddressBookFactory IOR: "+addressbookFactoryIor);
				tempObject = orb.string_to_object(addressbookFactoryIor);
				addressbookFactory = BookFactoryHelper.narrow(tempObject);
	
				//
				// get the CORBA object to the CalFactory
				//
				String calendarFactoryIor = EvolutionDataRepository.getBonoboObjectIor("GNOME/Evolution/DataServer/CalFactory:"+configuration.getEvolutionDataServerVersion());
				logger.debug("CalFactory IOR: "+calendarFactoryIor);
				tempObject = orb.string_to_object(calendarFactoryIor);
				calendarFactory = CalFactoryHelper.narrow(tempObject);
				
				//
				// load the folder information from the directory where we saved
				// it
				//
				loadFolderConfiguration();
			} catch (DataRepositoryException e) {
				// Exceptions that already have a repository message, from version probing or
				// folder loading, pass through unwrapped.
				throw e;
			} catch (Exception e) {
				logger.error("An exception occurred while performing the CORBA calls.", e);
				throw new DataRepositoryException("An exception occurred while performing the CORBA calls.", e);
			}
				
			initialized = true;
		}
	} // initialize()

	/**
	 * Gets the IOR for the given object string, trying several versions to find a match,
	 * or throwing an exception if one is not found.
	 * 
	 * @param baseString the base string for the object to get
	 * @exception DataRepositoryException
	 */
	private String getEvolutionObjectIor(String baseString)
			throws DataRepositoryException {
		// try to fetch the object using the required version
		String retIor = null;
		
		// The configuration field must already be loaded through getConnectorConfiguration or
		// updateConnectorConfiguration; it is read directly here and is not loaded on demand.
		String versionToTry = configuration.getEvolutionDataServerVersion();
		
		try {
			retIor = EvolutionDataRepository.getBonoboObjectIor(baseString+":"+versionToTry);
		} catch (BonoboObjectNotFoundException e) {
			logger.debug("Did not find object with string: "+baseString+":"+versionToTry);
		}
		
		//
		// try to figure out the correct version by trying the versions
		// 1.0 to 1.8
		//
		for (int x = 0; x < 9 && retIor == null; x++) {
			// Probing stops at the first version that resolves. For example, if "1.2" is
			// configured and fails, the versions 1.0, 1.1, 1.3, 1.4 and so on are tried in that
			// order, and 1.2 is not tried twice.
			versionToTry = "1."+x;
			
			if (!versionToTry.equals(configuration.getEvolutionDataServerVersion())) {
				try {
					// When a version is found, it is written into the in-memory configuration so
					// later lookups use it. This method does not write the properties file.
					retIor = EvolutionDataRepository.getBonoboObjectIor(baseString+":"+versionToTry);
					
					// set the default version to this value
					configuration.setEvolutionDataServerVersion(versionToTry);
				} catch (BonoboObjectNotFoundException e) {
					logger.debug("Did not find object with string: "+baseString+":"+versionToTry);
				}
			}
		}
		
		if (retIor == null) {
			throw new DataRepositoryException("Could not find the Evolution object: "+baseString);
		}
		
		return retIor;
	} // getEvolutionObjectIor()
	
	/**
	 * Returns true if the repository is available, false if not. The error message must
	 * be filled in if the repository indicates that it is unavailable.
	 *  
	 * @param errorMessage the error message that must be filled in if the repository indicates that it is not available
	 * @return true if the repository is available
	 */
	public boolean isAvailable(StringBuffer errorMessage)
			throws DataRepositoryException {
		// check if all the folder-related CORBA objects are available
		for (int x = 0; x < folderList.size(); x++) {
			EvolutionFolder evolutionFolder = (EvolutionFolder)folderList.elementAt(x);
			
			// if a folder is not available then we need to refresh the CORBA
			// objects
			if (!evolutionFolder.isAvailable()) {
				// A forced initialize reloads folderList from disk, so the iterations that follow
				// run over the reloaded list.
				initialize(true);
			}
		}
		
		// The result is true even after a reinitialize.
		return true;
	} // isAvailable()
	
	/**
	 * Called to signal that the repository needs to shutdown.
	 */
	public void shutdown()
			throws DataRepositoryException {
		
	} // shutdown()

	/**
	 * Called to signal that the synchronization cycle is beginning.
	 * 
	 * @param connectorSession the current interface session
	 */
	public void startingSynchronizationCycle(ConnectorSession connectorSession) throws ConnectorException {
	} // startingSynchronizationCycle()

	/**
	 * Updates the configuration of this connector.
	 * 
	 * @param configuration the connector configuration
	 */
	public void updateConnectorConfiguration(ConnectorConfiguration configuration)
		throws DataRepositoryException {
		
		try {
			logger.debug("Saving the connector configuration...");
			// A configuration of any other class fails this cast, and the failure is reported
			// through the catch below.
			this.configuration = (EvolutionConfiguration)configuration;
			
			//
			// see whether personal folder names need to be updated
			//
			if (this.configuration.getUserEntityGuid() != null) {
				// The personal folders are reconciled before the properties are written, so a
				// folder whose name changed is dropped while the old state is still in memory.
				updatePersonalFolder(this.configuration.getUserEntityGuid(), this.configuration.getPersonalFolderName(StoredItemType.calendar), StoredItemType.calendar);
				updatePersonalFolder(this.configuration.getUserEntityGuid(), this.configuration.getPersonalFolderName(StoredItemType.contacts), StoredItemType.contacts);
				updatePersonalFolder(this.configuration.getUserEntityGuid(), this.configuration.getPersonalFolderName(StoredItemType.tasks), StoredItemType.tasks);
			}
			
			// The properties file is rewritten in full from the serialized configuration.
			File propertiesFile = new File(this.configuration.getConnectorStorageDirectory(), PROPERTIES_FILE);
			if (!propertiesFile.exists()) {
				propertiesFile.createNewFile();
			}
			
			// serialize the new configuration
			Properties evolutionProperties = new Properties();
			this.configuration.serialize(evolutionProperties);
			OutputStream outputStream = new FileOutputStream(propertiesFile);
			evolutionProperties.store(outputStream, "Evolution Connector Properties");
			outputStream.close();
			
			// see if the free/busy publish template needs to be updated
			updateFreeBusyTemplate(configuration);
		} catch (Exception e) {
			logger.error("An unexpected error occurred...", e);
			throw new DataRepositoryException("Could not update the connector configuration due to an exception.", e);
		}
	} // updateConnectorConfiguration()

	/**
	 * Updates the given storage with any information that may be unique within
	 * the system or should otherwise be saved.
	 * 
	 * @param folderKey the stored item's folder key
	 * @param repositoryItem the new repository item
	 * @param storedItem the stored item representing the repository item
	 */
	public void updateStoredItem(FolderKey folderKey, RepositoryItem repositoryItem, StoredItem storedItem)
			throws DataRepositoryException {
		// get the item_data info for this object
		EvolutionBaseItem dataItem = (EvolutionBaseItem)repositoryItem;
		EvolutionStoredItem evolutionStoredItem = (EvolutionStoredItem)storedItem;
		
		logger.debug("Updating stored item CRC to : "+dataItem.getItemCRC());

		// The view CRC is set to the same item CRC, so both start equal after every update.
		evolutionStoredItem.setItemCRC(dataItem.getItemCRC());
		evolutionStoredItem.setItemViewCRC(dataItem.getItemCRC());
		
		// update the stored item with the last modified date of the item
		evolutionStoredItem.setDateStamp(repositoryItem.getLastModifiedDate());
	} // updateStoredItem()
	
	/**
	 * Returns the stored item manager implementation for this repository.
	 * 
	 * @return the stored item manager
	 */
	public StoredItemManager getStoredItemManager()
			throws DataRepositoryException, StoredItemManagerException {
		if (storedItemManager == null) {
			EvolutionStoredItemManager manager = new EvolutionStoredItemManager();
			
			// initialize the manager
			try {
				File storageDirectory = getConnectorConfiguration().getConnectorStorageDirectory();
				File storedItemDirectory = new File(storageDirectory, "stored-items");
				
				// The result of mkdir is not checked. A directory that cannot be created shows up
				// later in manager.initialize.
				if (!storedItemDirectory.exists()) {
					storedItemDirectory.mkdir();
				}
				
				manager.initialize(storedItemDirectory);
				// The field is assigned only after initialization succeeds, so a failed attempt is
				// repeated on the next call.
				storedItemManager = manager;
			} catch (InvalidConfigurationException e) {
				throw new DataRepositoryException("Could not create a new stored item manager due to an unexpected error.", e);
			}
		}
		
		return storedItemManager;
	} // getStoredItemManager()
	
	/**
	 * Returns the allowed personal folder names for the given type of folder.
	 * The allowed names are any names that are not currently being used for
	 * non-personal folders.
	 * 
	 * @param folderType the type of folder
	 * @return the list of allowed personal folder names
	 */
	public Vector getAllowedPersonalFolderNames(StoredItemType folderType) throws DataRepositoryException {
		Vector allowedFolders = new Vector();
		Vector gconfFolderList = getGConfFolderList();
		
		// go through each gconf folder and find folders that match the given type
		for (int x = 0; x < gconfFolderList.size(); x++) {
			GConfFolder gconfFolder = (GConfFolder)gconfFolderList.elementAt(x);
			
			if (gconfFolder.folderType == folderType) {
				// this folder is of the correct type, so see if it is currently
				// being used for any non-personal folders
				boolean found = false;
				
				for (int y = 0; y < folderList.size(); y++) {
					EvolutionFolder tempFolder = (EvolutionFolder)folderList.elementAt(y);
					
					// Names are compared by display name and not by uid. A gconf source whose name
					// matches any non-personal folder is excluded.
					if (tempFolder.getDisplayName().equals(gconfFolder.displayName) && (!tempFolder.getIsPersonalFolder())) {
						found = true;
					}
				}
				
				if (!found) {
					allowedFolders.add(gconfFolder.displayName);
				}
			}
		}
		
		return allowedFolders;
	} // getAllowedPersonalFolderNames()
	
	/**
	 * Renames the given folder.
	 * 
	 * @param folderToRename the folder to rename
	 * @param displayName the new display name
	 */
	private void renameFolder(EvolutionFolder folderToRename, String displayName) throws DataRepositoryException {
		// The local name changes even when no gconf source has this uid.
		folderToRename.setDisplayName(displayName);
		
		Vector gconfFolderList = getGConfFolderList();
		for (int x = 0; x < gconfFolderList.size(); x++) {
			GConfFolder tempFolder = (GConfFolder)gconfFolderList.elementAt(x);
			
			if (tempFolder.uid.equals(folderToRename.getEvolutionGuid())) {
				tempFolder.displayName = displayName;
				// Passing null lists rewrites every source list unchanged except for names. The
				// new name reaches gconf through the name refresh in updateGConfFolderConfigList.
				updateGConfFolderList(gconfFolderList, null, null);
				return;
			}
		}
	} // renameFolder()
	
	/**
	 * Loads the list of folders from the folder configuration file.
	 */
	private void loadFolderConfiguration() throws DataRepositoryException {
		try {
			File dataDirectory = getConnectorConfiguration().getConnectorStorageDirectory();
			
			// With no storage directory or no file, folderList keeps its current contents. The
			// lists are cleared only once the file has been parsed.
			if (dataDirectory == null || (!dataDirectory.isDirectory())) {
				return;
			}
			
			File folderFile = new File(dataDirectory, "evolution-configuration.xml");
			if (!folderFile.exists()) {
				// the file does not exist, so just return
				return;
			}
			
			// parse the XML file
			DomParser parser = new DomParser();
			FileReader fileReader = new FileReader(folderFile);
			SimpleNode rootNode = parser.parse(fileReader);
			fileReader.close();
			
			Vector folderNodes = new Vector();
			
			// clear the current folder lists
			folderList.clear();
			// Both lists are cleared before gconf is read. A failure after this point leaves
			// folderList empty.
			gconfFolderMap.clear();
			
			// create the gconf folders
			Vector gconfFolders = getGConfFolderList();
			
			rootNode.getChildNodeListByName("EvolutionFolder", folderNodes);
			for (int x = 0; x < folderNodes.size(); x++) {
				SimpleNode folderNode = (SimpleNode)folderNodes.elementAt(x);
				String entityGuid = folderNode.getAttributeValue("EntityGuid");
				StoredItemType itemType = StoredItemType.getItemType(folderNode.getAttributeValue("FolderType"));
				String displayName = folderNode.getAttributeValue("DisplayName");
				String evolutionGuid = folderNode.getAttributeValue("EvolutionGuid");
				String personalString = folderNode.getAttributeValue("Personal");
				boolean isPersonal = false;
				
				// The check ignores case to match the "True" or "False" written by
				// saveFolderConfiguration. A missing Personal attribute throws and aborts the
				// whole load.
				if (personalString.equalsIgnoreCase("true")) {
					isPersonal = true;
				}
				
				//
				// make sure the folder is still in the GConf folder list, by searching
				// the GConf folder list for one that has the same evolutionGuid and type
				//
				boolean found = false;
				// An entry is restored only if gconf still has a source with the same uid and
				// type. Other entries are skipped and are left out at the next save.
				for (int y = 0; (!found) && y < gconfFolders.size(); y++) {
					GConfFolder gconfFolder = (GConfFolder)gconfFolders.elementAt(y);
					
					if (gconfFolder.uid.equals(evolutionGuid) && gconfFolder.folderType == itemType) {
						EvolutionFolder newFolder = getFolderInstance(false, displayName, entityGuid, itemType, isPersonal, gconfFolder);
						folderList.add(newFolder);
						found = true;
					}
				}
				
				// the folder was not found, so make a note of this
				if (!found) {
					logger.debug("Did not find the folder: "+displayName+" of type : "+itemType.getName()+" in the GConf folder list, ignoring it.");
				}
			}
		} catch (Exception e) {
			throw new DataRepositoryException("Could not load the folder list due to an error.", e);
		}
	} // loadFolderConfiguration()
	
	/**
	 * Saves the current folder configuration.
	 */
	private void saveFolderConfiguration() throws DataRepositoryException {
		logger.debug("Saving the folder configuration...");
		try {
			File dataDirectory = getConnectorConfiguration().getConnectorStorageDirectory();
			
			// make sure the connector storage directory exists
			if (dataDirectory == null || (!dataDirectory.isDirectory())) {
				throw new InvalidConfigurationException("Could not find the connector storage directory: "+dataDirectory);
			}
			
			// if the folder file does not exist then create it
			File folderFile = new File(dataDirectory, "evolution-configuration.xml");
			StringBuffer xmlBuffer = new StringBuffer();
			
			// write out the XML for all the folders
			xmlBuffer.append("<EvolutionConfiguration>\n");
			for (int x = 0; x < folderList.size(); x++) {
				EvolutionFolder currFolder = (EvolutionFolder)folderList.elementAt(x);
				String personalString = "False";
				
				if (currFolder.getIsPersonalFolder()) {
					personalString = "True";
				}
				
				// These attribute names must match the ones read in loadFolderConfiguration. Only
				// DisplayName is XML-encoded.
				xmlBuffer.append("\t<EvolutionFolder EntityGuid=\""+currFolder.getEntityGuid()+"\" FolderType=\""+currFolder.getItemType().getName()+"\" ");
				xmlBuffer.append(" DisplayName=\""+xmlEncoder.encode(currFolder.getDisplayName())+"\" Personal=\""+personalString+"\" EvolutionGuid=\""+currFolder.getEvolutionGuid()+"\" />\n");
			}
			xmlBuffer.append("</EvolutionConfiguration>\n");
			
			// create the file writer and write out the folder xml
			FileWriter fileWriter = new FileWriter(folderFile);
			// The file is overwritten in full on every save.
			fileWriter.write(xmlBuffer.toString());
			fileWriter.close();
		} catch (Exception e) {
			throw new DataRepositoryException("An unexpected error occurred while saving the folder list.", e);
		}
	} // saveFolderConfiguration()
	
	/**
	 * Removes the user's personal folder of the given type if it no longer
	 * matches the configured personal folder name.
	 * 
	 * @param userEntityGuid the user's ID
	 * @param folderName the personal folder name
	 * @param folderType the type of folder
	 */
	private void updatePersonalFolder(String userEntityGuid, String folderName, StoredItemType folderType) throws DataRepositoryException {
		// check the folder list to see if the display name has changed
		for (int x = 0; x < folderList.size(); x++) {
			EvolutionFolder currFolder = (EvolutionFolder)folderList.elementAt(x);
			
			// A folder of this user and type is dropped when its Evolution folder name differs or
			// when it is not marked personal. createFolder later rebuilds it under the new name.
			if (currFolder.getEntityGuid().equals(userEntityGuid) && currFolder.getItemType() == folderType) {
				// check if this folder's name is the same as the changed one
				if (currFolder.getEvolutionFolderName().equals(folderName) && currFolder.getIsPersonalFolder()) {
					// this folder is the same so we can just return
					return;
				} else {
					// Stored item state and the xcfolder.xml metadata are removed so the recreated
					// folder starts without them. The gconf source is left in place.
					try {
						//
						// remove this folder (the folder will be recreated again based on the
						// new folder name)
						//
						logger.debug("The personal folder for: "+folderType.getName()+" has changed from: "+currFolder.getEvolutionFolderName()+" to: "+folderName);
						
						StoredItemManager storedItemManager = getStoredItemManager();
						storedItemManager.removeFolder(currFolder);
						storedItemManager.clearCache();
						
						// remove the folder meta information
						File metaFile = new File(currFolder.getFolderDirectory(), "xcfolder.xml");
						if (metaFile.exists()) {
							metaFile.delete();
						}
					} catch (StoredItemManagerException e) {
						throw new DataRepositoryException("An unexpected error occurred while removing the folder: "+currFolder.getDisplayName(), e);
					}
					
					// remove this folder from the list of folders
					folderList.remove(x);
					// Stepping x back after the removal keeps the next folder from being skipped.
					x--;
				}
			}
		}
	} // updatePersonalFolder()
	
	/**
	 * Returns the folder instance for the given parameters.
	 * 
	 * @param createIfNeeded true if the folder needs to be created
	 * @param displayName the display name
	 * @param entityGuid the entity ID that owns the folder
	 * @param itemType the item type for the folder
	 * @param isPersonal true if the folder is a personal one for the user
	 * @param gconfFolder the gconf folder
	 * @return the folder instance
	 * @exception DataRepositoryException
	 */
	private EvolutionFolder getFolderInstance(boolean createIfNeeded, String displayName, String entityGuid, StoredItemType itemType, boolean isPersonal, GConfFolder gconfFolder)
			throws DataRepositoryException {
		org.omg.CORBA.Object tempObject = null;
		StringBuffer sourceXml = null;
		
		//
		// build the source XML for the folder
		//
		try {
			// The source descriptor takes the uid, encoded name, relative_uri and uri from the
			// gconf entry. Only the name is encoded.
			sourceXml = new StringBuffer("<?xml version=\"1.0\"?>\n<source uid=\""+gconfFolder.uid+"\" name=\""+xmlEncoder.encode(gconfFolder.displayName)+"\" relative_uri=\""+gconfFolder.relativeUri+"\" uri=\""+gconfFolder.absoluteUri+"\"/>");
		} catch (EncodingException e) {
			throw new DataRepositoryException("An encoding exception occurred while trying to get the folder instance.", e);
		}
		
		logger.debug("Trying to get the folder: "+displayName+" of type: "+itemType.getName()+" with source: \n" + 
			sourceXml.toString());
		
		// create the folder based on the given type
		EvolutionFolder retFolder = null;
		try {
			if (itemType == StoredItemType.contacts) {
				EvolutionDataServerContactFolder contactFolder = new EvolutionDataServerContactFolder(orb, poa, displayName, entityGuid, gconfFolder.uid, isPersonal, getStoredItemManager());
				// The contact folder serves as the book listener through a POA tie. Its reference
				// is passed to getBook so the factory can report back to the folder.
				BookListenerPOATie bookListenerPOATie = new BookListenerPOATie(contactFolder, poa);
				tempObject = poa.servant_to_reference(bookListenerPOATie);
				BookListener bookListener = BookListenerHelper.narrow(tempObject);
	
				logger.debug("About to get the book...");
				Book evolutionAddressbook = addressbookFactory.getBook(sourceXml.toString(), bookListener);
				// createIfNeeded affects only contacts folders. Calendar and task folders are
				// opened with the same source XML whatever its value.
				contactFolder.setAddressbook(evolutionAddressbook, createIfNeeded);
				retFolder = contactFolder;
			} else if (itemType == StoredItemType.calendar) {
				EvolutionDataServerCalendarFolder calendarFolder = new EvolutionDataServerCalendarFolder(orb, poa, displayName, entityGuid, gconfFolder.uid, isPersonal, getStoredItemManager());
				calendarFolder.setCalendar(calendarFactory, sourceXml.toString());
				retFolder = calendarFolder;
			} else if (itemType == StoredItemType.tasks) {
				EvolutionDataServerTaskFolder taskFolder = new EvolutionDataServerTaskFolder(orb, poa, displayName, entityGuid, gconfFolder.uid, isPersonal, getStoredItemManager());
				taskFolder.setCalendar(calendarFactory, sourceXml.toString());
				retFolder = taskFolder;
			} 
		} catch (Exception e) {
			throw new DataRepositoryException("An exception occurred while getting the folder instance for folder: "+displayName+" of type: "+itemType.getName(), e);
		}
		
		if (retFolder != null) {
			// log the evolution guid of the folder and the gconf uid
			 logger.debug("Evolution GUID: "+retFolder.getEvolutionGuid()+" uid: "+gconfFolder.uid);
		
			return retFolder;
		} else {
			// An item type outside the three handled ones reaches this point.
			throw new DataRepositoryException("Did not handle type: "+itemType.getName()+" and name: "+displayName+" properly...");
		}
	} // getFolderInstance()
	
	/**
	 * Returns the current list of contact, calendar and tasks folders from gconf.
	 */
	private Vector getGConfFolderList()
			throws DataRepositoryException {
		try {
			Vector gconfFolderList = new Vector();
					
			//
			// get all the contact folders from gconf
			//
			
			// get the gconf server from the ior file
			org.omg.CORBA.Object gconfObject = orb.string_to_object(getGConfIOR());
			ConfigServer gconfServer = ConfigServerHelper.narrow(gconfObject);
			
			// get the gconf database
			ConfigDatabase gconfDatabase = gconfServer.get_default_database();
			// The "us" locale and the two BooleanHolder outputs are passed the same way in every
			// lookup of this class, and the output holders are never read.
			ConfigValue tempValue = gconfDatabase.lookup_with_locale("/apps/evolution/addressbook/sources", "us", true, new BooleanHolder(false), new BooleanHolder(true));
			ConfigList configList = tempValue.list_value();
						
			// Each type's group XML adds its sources in order, contacts first, then calendar, then
			// tasks.
			addGConfFoldersFromConfigList(gconfFolderList, configList, StoredItemType.contacts);
			
			//
			// get all the calendar folders from gconf
			//		
			tempValue = gconfDatabase.lookup_with_locale("/apps/evolution/calendar/sources", "us", true, new BooleanHolder(false), new BooleanHolder(true));
			configList = tempValue.list_value();

			addGConfFoldersFromConfigList(gconfFolderList, configList, StoredItemType.calendar);
			
			//
			// get all the tasks folders from gconf
			//
			tempValue = gconfDatabase.lookup_with_locale("/apps/evolution/tasks/sources", "us", true, new BooleanHolder(false), new BooleanHolder(true));
			configList = tempValue.list_value();

			addGConfFoldersFromConfigList(gconfFolderList, configList, StoredItemType.tasks);
						
			return gconfFolderList;
		} catch (Exception e) {
			throw new DataRepositoryException("An unexpected error occurred while retrieving the folder list from gconf.", e);
		}
	} // getGConfFolderList()
	
	/**
	 * Returns the IOR to the GConf server.
	 */
	private String getGConfIOR()
			throws DataRepositoryException {
		try {
			// get the user's home directory
			File userHomePath = new File(System.getProperty("user.home"));
			// The user name is the last segment of the home directory path, not a system property.
			// It selects the /tmp/gconfd-<name> lock directory.
			String username = userHomePath.getName();
						
			// lock file under the temp directory
			File gconfIorFile = new File("/tmp/gconfd-"+username+"/lock/ior");
			
			// lock file under the user's home directory
			File gconfIorFile2 = new File(userHomePath, "/.gconfd/lock/ior");
			
			// check which to use
			logger.debug("Checking paths: "+gconfIorFile.getPath()+" and: "+gconfIorFile2.getPath());
			// The lock file under the home directory wins when the /tmp one is missing or is
			// strictly older. Otherwise the /tmp file is used.
			if (gconfIorFile2.exists()) {
				if (gconfIorFile.exists()) {
					// both files exist, so find the newer of the two
					if (gconfIorFile2.lastModified() > gconfIorFile.lastModified()) {
						gconfIorFile = gconfIorFile2;
					}
				} else {
					gconfIorFile = gconfIorFile2;
				}
			}
			
			if (!gconfIorFile.exists()) {
				throw new DataRepositoryException("Could not find the ior file with path: "+gconfIorFile.getPath());
			}
			
			// get the IOR from the file
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(gconfIorFile)));
			String result = null;
			try {
				result = reader.readLine();
			} finally {
				reader.close();
			}
			
			// find the index to the starting portion of the IOR string
			int index = result.indexOf("IOR:");
			String iorString = result.substring(index);
						
			logger.debug("GConf IOR string: ["+iorString+"]");
			return iorString;
		} catch (DataRepositoryException e) {
			// This is rethrown as is, so the missing-file message is not wrapped a second time.
			throw e;
		} catch (Exception e) {
			throw new DataRepositoryException("An unexpected exception occurred while trying to get the GConf IOR.", e);
		}
	} // getGConfIOR()
	
	/**
	 * Updates the GConf folder list by adding and removing the correct folder
	 * types.
	 * 
	 * @param gconfFolderList the current gconf folder list
	 * @param foldersToAddList if not null, the gconf folders to add
	 * @param foldersToRemoveList if not null, the gconf folders to remove
	 */
	private void updateGConfFolderList(Vector gconfFolderList, Vector foldersToAddList, Vector foldersToRemoveList)
			throws DataRepositoryException {
		try {
			// The list is copied here, but the calls below are given gconfFolderList itself.
			Vector tempGConfFolderList = new Vector();
			tempGConfFolderList.addAll(gconfFolderList);
			
			// get the gconf server from the ior
			org.omg.CORBA.Object gconfObject = orb.string_to_object(getGConfIOR());
			ConfigServer gconfServer = ConfigServerHelper.narrow(gconfObject);
			
			// get the gconf database
			ConfigDatabase gconfDatabase = gconfServer.get_default_database();
			
			//
			// get all the contact folders from gconf
			//
			ConfigValue tempValue = gconfDatabase.lookup_with_locale("/apps/evolution/addressbook/sources", "us", true, new BooleanHolder(false), new BooleanHolder(true));
			ConfigList configList = tempValue.list_value();
			updateGConfFolderConfigList(gconfFolderList, configList, foldersToAddList, foldersToRemoveList, StoredItemType.contacts);
			
			// The edited list is put back into the value before the set call. The string was
			// changed on seq[0] inside updateGConfFolderConfigList, and this value is what gets
			// stored.
			tempValue.list_value(configList);
			gconfDatabase.set("/apps/evolution/addressbook/sources", tempValue);
			
			//
			// get all the calendar folders from gconf
			//		
			tempValue = gconfDatabase.lookup_with_locale("/apps/evolution/calendar/sources", "us", true, new BooleanHolder(false), new BooleanHolder(true));
			configList = tempValue.list_value();

			updateGConfFolderConfigList(gconfFolderList, configList, foldersToAddList, foldersToRemoveList, StoredItemType.calendar);
			
			tempValue.list_value(configList);
			gconfDatabase.set("/apps/evolution/calendar/sources", tempValue);
			
			//
			// get all the tasks folders from gconf
			//
			tempValue = gconfDatabase.lookup_with_locale("/apps/evolution/tasks/sources", "us", true, new BooleanHolder(false), new BooleanHolder(true));
			configList = tempValue.list_value();

			updateGConfFolderConfigList(gconfFolderList, configList, foldersToAddList, foldersToRemoveList, StoredItemType.tasks);

			tempValue.list_value(configList);
			gconfDatabase.set("/apps/evolution/tasks/sources", tempValue);
		} catch (Exception e) {
			throw new DataRepositoryException("An unexpected error occurred while trying to update the GConf folder list.", e);
		}
	} // updateGConfFolderList()
	
	/**
	 * Add the GConf folders to the gconfFolderList vector using the information
	 * from the given configList.
	 * 
	 * @param gconfFolderList where gconf folders will be added
	 * @param configList config list containing the information about the folders to load
	 * @param folderType the type of folder to load
	 */
	private void addGConfFoldersFromConfigList(Vector gconfFolderList, ConfigList configList, StoredItemType folderType)
			throws ParserException {
		DomParser parser = new DomParser();
		Vector childNodeList = new Vector();
		
		// Only the first entry of the gconf list is read. It holds a single group XML whose
		// base_uri is the prefix for every source's relative_uri.
		ConfigBasicValue basicValue = configList.seq[0];
		String basicValueString = basicValue.string_value();

		SimpleNode groupNode = parser.parseXmlString(basicValueString);
		childNodeList.clear();
		groupNode.getChildNodeList(childNodeList);
		String baseUri = groupNode.getAttributeValue("base_uri");

		//
		// process each XML node for the folder list
		//
		for (int y = 0; y < childNodeList.size(); y++) {
			GConfFolder gconfFolder = new GConfFolder();
			
			SimpleNode folderNode = (SimpleNode)childNodeList.elementAt(y);
			String absoluteUri = baseUri;
			if (!absoluteUri.endsWith("/")) {
				absoluteUri = absoluteUri + "/";
			}
			String relativeUri = folderNode.getAttributeValue("relative_uri");
			if (relativeUri.startsWith("/")) {
				relativeUri = relativeUri.substring(1);
			}
			absoluteUri = absoluteUri + relativeUri;
			String displayName = folderNode.getAttributeValue("name");
			
			gconfFolder.folderType = folderType;
			gconfFolder.absoluteUri = absoluteUri;
			// The raw relative_uri, with any leading slash, is stored rather than the trimmed one,
			// so it is written back to gconf unchanged.
			gconfFolder.relativeUri = folderNode.getAttributeValue("relative_uri");
			gconfFolder.displayName = displayName;
			gconfFolder.uid = folderNode.getAttributeValue("uid");
			gconfFolderList.add(gconfFolder);
		} // for
	} // addGConfFoldersFromConfigList()
	
	/**
	 * Updates the given configList config list by adding and removing the given folders
	 * from the source XML that is within the configList.
	 * 
	 * @param gconfFolderList the gconf folder list that contains information about the folder.
	 * @param configList the ConfigList that will be updated with the given folders being added and removed
	 * @param foldersToAddList the folders to add
	 * @param foldersToRemoveList the folders to remove
	 * @param folderType if folders were added to the list, only add the ones matching the given type
	 */
	private void updateGConfFolderConfigList(Vector gconfFolderList, ConfigList configList, Vector foldersToAddList, Vector foldersToRemoveList, StoredItemType folderType)
			throws DataRepositoryException {
		try {
			// parse the XML from the basic value
			DomParser parser = new DomParser();
			ConfigBasicValue basicValue = configList.seq[0];
			StringBuffer sourceBuffer = new StringBuffer("<?xml version=\"1.0\"?>\n");
			Vector childNodeList = new Vector();
			
			// create the parser node for the nodes to add
			SimpleNode groupNode = parser.parseXmlString(basicValue.string_value());
			
			// The group tag is left open so source elements can follow. The closing </group> is
			// appended after the add loop, and without it the stored XML would be unbalanced.
			sourceBuffer.append(getNodeString("group", groupNode.getAttributeMap(), true));
			childNodeList.clear();
			groupNode.getChildNodeList(childNodeList);
			
			// loop through all the source nodes and find the ones to keep
			for (int x = 0; x < childNodeList.size(); x++) {
				SimpleNode folderNode = (SimpleNode)childNodeList.elementAt(x);
				String uid = folderNode.getAttributeValue("uid");
				Map attributeMap = folderNode.getAttributeMap();
				
				// check if the current node is on the list to be removed
				boolean found = false;
				boolean outputElement = true;
				// Removal matches on uid alone, regardless of folderType. A folder listed here is
				// therefore dropped from whichever of the three source lists contains it.
				for (int y = 0; foldersToRemoveList != null && y < foldersToRemoveList.size(); y++) {
					GConfFolder tempFolder = (GConfFolder)foldersToRemoveList.elementAt(y);
					
					if (tempFolder.uid.equals(uid)) {
						found = true;
						outputElement = false;
					}
				}
				
				// if the folder was not found then search the current folder list
				if (!found) {
					for (int y = 0; (!found) && y < gconfFolderList.size(); y++) {
						GConfFolder gconfFolder = (GConfFolder)gconfFolderList.elementAt(y);
						
						// This step makes renames take effect. renameFolder changes the
						// GConfFolder display name in place and then rewrites all lists, and the
						// new name is copied into the attributes here.
						if (gconfFolder.uid.equals(uid) && folderType == gconfFolder.folderType) {
							// update the current attribute map with the new displayname from
							// the folder list, just in case it has changed
							attributeMap.put("name", gconfFolder.displayName);
							
							// the folder was found so stop searching
							found = true;
						}
					} // for y
				}
				
				// append the current XML to the output string
				if (outputElement) {
					// encode the folder name
					String folderName = (String)attributeMap.get("name");
					if (folderName != null) {
						// Only the name attribute goes through the XML encoder. Every other
						// attribute value is written back exactly as the parser returned it.
						attributeMap.put("name", xmlEncoder.encode(folderName));
					}
					
					sourceBuffer.append(getNodeString("source", attributeMap, false));
				}
			} // for x
			
			// create a node for each folder that needs to be added
			for (int x = 0; foldersToAddList != null && x < foldersToAddList.size(); x++) {
				GConfFolder newFolder = (GConfFolder)foldersToAddList.elementAt(x);
				
				// All three type lists are rewritten on every call, so a new folder is appended
				// only to the list of its own type.
				if (newFolder.folderType == folderType) {
					Map attributeMap = new HashMap();
					attributeMap.put("name", xmlEncoder.encode(newFolder.displayName));
					attributeMap.put("relative_uri", newFolder.relativeUri);
					attributeMap.put("uid", newFolder.uid);
					
					sourceBuffer.append(getNodeString("source", attributeMap, false));
				}
			}
			
			// add the final closing group tag
			sourceBuffer.append("</group>");
			
			logger.debug("Using source buffer: "+sourceBuffer.toString());
			
			// update the config list with the new source XML
			basicValue.string_value(sourceBuffer.toString());
		} catch (Exception e) {
			throw new DataRepositoryException("An unexpected exception occurred while trying to update the config list value.", e);
		}
	} // updateGConfFolderConfigList()
	
	/**
	 * Returns the node string that represents the folder with the given parameters.
	 * 
	 * @param nodeName node name to update
	 * @param attributeMap the attributes of the node
	 * @param hasChildren true if the node has one or more children
	 * @return the new node string
	 */
	private String getNodeString(String nodeName, Map attributeMap, boolean hasChildren)
			throws EncodingException {
		StringBuffer nodeBuffer = new StringBuffer("<"+nodeName);
		
		//
		// add all the attributes for the node
		//
		Iterator keyIter = attributeMap.keySet().iterator();
		// Values are written without escaping, so callers must encode them first. The attribute
		// order follows the map's iteration order.
		while (keyIter.hasNext()) {
			String currKey = (String)keyIter.next();
			String currValue = (String)attributeMap.get(currKey);
			nodeBuffer.append(" "+currKey+"=\""+currValue+"\"");
		}
		
		if (hasChildren) {
			nodeBuffer.append(">");
		} else {
			nodeBuffer.append("/>");
		}
		
		return nodeBuffer.toString();
	} // getNodeString()

	/**
	 * Returns the date modified for the given VEVENT or VTODO string.
	 * 
	 * @param itemString the item data string in VEVENT or VTODO format
	 * @param parameterName the name of the date parameter
	 * @return the date modified, or null
	 * @exception DataRepositoryException
	 */
	public static GregorianCalendar getModificationDate(String itemString, String parameterName)
			throws DataRepositoryException {
		// get the substring from the first found parameter name to the
		// next 24 characters. If there is anything other than spaces then
		// we know a last modified date may exist behind it
		if (itemString.indexOf(parameterName) > 0) {
			// The value starts right after the parameter name. For a parameter name ending in ':',
			// this is the timestamp itself.
			String substring = itemString.substring(itemString.indexOf(parameterName)+parameterName.length());
			
			// copy the string until we reach 24 characters or a whitespace character
			StringBuffer lastModifiedBuffer = new StringBuffer();
			// At most 24 characters are copied, and copying stops at the first whitespace
			// character.
			for (int x = 0; x < substring.length() && x < 24; x++) {
				char currentChar = substring.charAt(x);
				if (currentChar != ':' && Character.isWhitespace(currentChar)) {
					x = substring.length();
				} else {
					lastModifiedBuffer.append(currentChar);
				}
			}
			
			if (substring.length() > 0) {
				try {
					// A value without a trailing Z is treated as UTC. For example, a 15-character
					// local time becomes 16 characters with Z appended.
					if (!lastModifiedBuffer.toString().endsWith("Z")) {
						lastModifiedBuffer.append("Z");
					}
					
					// create a new date object
					Calendar tempDate = IcalDateFormat.getDate(lastModifiedBuffer.toString());
					GregorianCalendar lastModified = new GregorianCalendar();
					lastModified.setTime(tempDate.getTime());

					return lastModified;
				} catch (Exception e) {
					throw new DataRepositoryException("Could not parse the date: "+lastModifiedBuffer.toString(), e);
				}
			}
		}
		
		// the last modified parameter was not found
		return null;
	} // getModificationDate()
	
	/**
	 * Updates the free busy publish template to use the new configuration.
	 * 
	 * @param configuration the evolution connector configuration
	 */
	private void updateFreeBusyTemplate(ConnectorConfiguration configuration)
			throws DataRepositoryException {
		// Without a server address no URL can be built, so the gconf template stays as it is.
		if (configuration.getServerAddress() == null) {
			// just return, since the server address is not set yet
			return;
		}
		
		try {
			// get the gconf server from the ior
			org.omg.CORBA.Object gconfObject = orb.string_to_object(getGConfIOR());
			ConfigServer gconfServer = ConfigServerHelper.narrow(gconfObject);
			
			// get the gconf database
			ConfigDatabase gconfDatabase = gconfServer.get_default_database();
			
			// update the template URL used to publish free/busy data
			ConfigValue freeBusyValue = new ConfigValue();
			// The %u and %d placeholders are stored literally in gconf and not expanded here. The
			// host part is the numeric host address.
			freeBusyValue.string_value("http://"+configuration.getServerAddress().getHostAddress()+":"+configuration.getBrowserPort()+"/peltetix/ical/freebusy.jsp?name=%u&server=%d");
			
			gconfDatabase.set("/apps/evolution/calendar/publish/template", freeBusyValue);
		} catch (Exception e) {
			throw new DataRepositoryException("An unexpected error occurred while updating the free/busy template URL.", e);
		}
	} // updateFreeBusyTemplate()
	
	/**
	 * Contains meta information about a folder in gconf.
	 */
	private class GConfFolder {
		/** Absolute URI to the folder. */
		public String absoluteUri = null;
		
		/** Relative URI to the folder. */
		public String relativeUri = null;
		
		/** Color to use for the folder. */
		public String color = null;
		
		/** ID of the folder. */
		public String uid = null;
		
		/** Display name of the folder. */
		public String displayName = null;
		
		/** Type of folder. */
		public StoredItemType folderType = null;
	} // GConfFolder
	
} // EvolutionDataServerRepository
