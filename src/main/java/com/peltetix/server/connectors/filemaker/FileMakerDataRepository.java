/*
 * Acts as the FileMaker connector's repository: it holds the connector configuration, keeps an
 * in-memory list of folders, and saves that list as a small XML file. Configuration is loaded
 * lazily from a properties file in the connector storage directory, and the same directory holds
 * the folder XML. initialize loads the folder XML and then opens the shared database connection,
 * and folder lookups then search the in-memory list by entity guid and item type. createFolder
 * appends to that list and rewrites the whole XML file. The private getFolder factory builds
 * contact, calendar or task folder objects, both when loading and when creating.
 */
package com.peltetix.server.connectors.filemaker;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.SimpleNode;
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
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.XmlEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * The main FileMaker data repository implementation.  It returns the FileMaker configuration,
 * the list of FileMaker folders to synch, and is a central point for creating new folders.
 *
 */
public class FileMakerDataRepository extends BaseDataRepository {
    // The logger
    private final static Logger logger = Logger.getLogger(FileMakerDataRepository.class.getName());
    // The filemaker folder configuration filename
    private final static String folderConfigurationFilename = "folders-configuration.xml";
    // The encoder/decoder used for writing to the filemaker folder configuration file
    private final static Encoder xmlEncoder = new XmlEncoder();
    /**
     * The same XmlEncoder instance serves as both encoder and decoder.
     */
    private final static Decoder xmlDecoder = (Decoder)FileMakerDataRepository.xmlEncoder;
    // The filemaker connector properties filename that stores your database connection preferences
    private static final String PROPERTIES_FILE = "filemaker-connector.properties";
    // The flag telling if the repository has been initialized
    private boolean initialized = false;
    // The database connection
    private FileMakerDatabaseManager databaseManager = null;
    // The connector configuration
    private FileMakerConfiguration configuration = null;
    // The list of folders
    private Vector folderList = new Vector();
    
    /** Creates a new instance of FileMakerDataRepository */
    public FileMakerDataRepository() {
    }
    
    /**
     * Only contacts are accepted here, although the folder factory below can also build calendar
     * and task folders.
     */
    public boolean canHandleType(StoredItemType folderType) {
        // The only item type which can be handled is contacts
        if (folderType == StoredItemType.contacts) {
            return true;
        }
        
        return false;
    }
    
    public void createFolder(FolderKey folderKey, String displayName, ServerEntity entity, ConnectorSession connectorSession) throws DataRepositoryException, PersonalFolderNotFoundException {
        // The folder counts as personal when its entity is the logged-in entity. The whole folder
        // list is then rewritten to disk, so an unsupported type throws before anything is saved.
        this.folderList.add(this.getFolder(displayName, entity.getGuid(), folderKey.getItemType(), entity.getGuid().equals(connectorSession.getLoggedInEntity().getGuid())));
        this.saveFolderConfiguration();
    }
    
    public void deleteExtraServerFolders(Vector folderKeys, ConnectorSession connectorSession) throws DataRepositoryException {
        // Do nothing
    }
    
    public void endingSynchronizationCycle(ConnectorSession connectorSession) throws ConnectorException {
        // Do nothing
    }
    
    public boolean folderExists(FolderKey folderKey, String displayName, ServerEntity entity, ConnectorSession connectorSession) throws DataRepositoryException {
        // Matching uses only the key's entity guid and item type. The display name and entity
        // arguments play no part.
        for (int i = 0; i < folderList.size(); i++) {
            FileMakerFolder currFolder = (FileMakerFolder)folderList.elementAt(i);
            
            if (currFolder.getEntityGuid().equals(folderKey.getEntityGuid()) && (currFolder.getItemType() == folderKey.getItemType())) {
                return true;
            }
        }
        
        return false;
    }
    
    public ConnectorConfiguration getConnectorConfiguration() throws DataRepositoryException {
        return this.getConfiguration();
    }
    
    // The search logic could be encapsulated in a mechanism like this.indexOf..
    protected ItemFolder getFolder(FolderKey folderKey) throws DataRepositoryException {
        for (int i = 0; i < folderList.size(); i++) {
            FileMakerFolder currentFolder = (FileMakerFolder)folderList.elementAt(i);
            
            if (currentFolder.getEntityGuid().equals(folderKey.getEntityGuid()) && (currentFolder.getItemType() == folderKey.getItemType())) {
                return currentFolder;
            }
        }
        
        // A missing folder raises an exception instead of returning null, so callers must check
        // folderExists first if absence is expected.
        throw new DataRepositoryException("Could not find the folder: " + folderKey.getEntityGuid() + " of type: " + folderKey.getItemType().getName());
    }
    
    public void initialize() throws DataRepositoryException {
        this.initialize(false);
    }
    
    public void initialize(boolean forceReinitialization) throws DataRepositoryException {
        // Loading repeats only on the first call or when forced. Otherwise both steps are skipped.
        if ((this.initialized == false) || (forceReinitialization == true)) {
            this.loadFolderConfiguration();

            try {
                // Initialize the connection to FMP
                FileMakerDatabaseManager.getConnection();
            }
            catch (Exception e) {
                throw new DataRepositoryException("Could not initialize the connection to FileMaker!");
            }
        }
        
        // This line is reached only when both steps succeed, so a failed initialization is tried
        // again on the next call.
        this.initialized = true;
    }
    
    // Connectivity is checked ahead of time in the initialize step
    public boolean isAvailable(StringBuffer region) throws DataRepositoryException {
        // Always reports available, leaving the region buffer untouched.
        return true;
    }
    
    public void shutdown() throws DataRepositoryException {
        // Do nothing
    }
    
    public void startingSynchronizationCycle(ConnectorSession connectorSession) throws ConnectorException {
        // Do nothing
    }
    
    private FileMakerConfiguration getConfiguration() throws DataRepositoryException {
        // The configuration is built once and cached. Later calls return the same object.
        if (this.configuration == null) {
            this.configuration = new FileMakerConfiguration();
            
            try {
                File configurationFile = new File(this.configuration.getConnectorStorageDirectory(), FileMakerDataRepository.PROPERTIES_FILE);
                Properties connectorProperties = new Properties();
                
                // A missing properties file is not an error: the configuration is initialized from
                // an empty Properties object.
                if ((configurationFile != null) && (configurationFile.exists())) {
                    InputStream propertiesReader = new FileInputStream(configurationFile);
                    connectorProperties.load(propertiesReader);
                    propertiesReader.close();
                }
                
                this.configuration.initialize(connectorProperties);
            }
            catch (Exception e) {
                // You could fill this out a little bit if you want to provide more error information
                this.configuration = null;
                throw new DataRepositoryException("Could not retrieve the connector configuration due to an exception.", e);
            }
        }
        
        return this.configuration;
    }
    
    public void updateConnectorConfiguration(ConnectorConfiguration configuration) throws DataRepositoryException {
        try {
            // A configuration of any other class fails this cast, and the ClassCastException is
            // wrapped below.
            this.configuration = (FileMakerConfiguration)configuration;
            
            File configurationFile = new File(this.configuration.getConnectorStorageDirectory(), FileMakerDataRepository.PROPERTIES_FILE);
            
            if (configurationFile.exists() == false) {
                // Create a new file
                configurationFile.createNewFile();
            }
            
            // Opening the stream truncates the file, so the properties are always written out in
            // full, never merged.
            OutputStream propertiesWriter = new FileOutputStream(configurationFile);
            
            Properties entourageProperties = new Properties();
            
            // Serialize the connector configuration
            this.configuration.serialize(entourageProperties);
            
            // Write to the actual file
            entourageProperties.store(propertiesWriter, "FileMaker Connector Properties");
            
            // Close the stream after it is written to
            propertiesWriter.close();
        }
        catch (Exception e) {
            // You could fill this out a little bit if you want to provide more error information
            throw new DataRepositoryException("Could not update the connector configuration due to an exception.", e);
        }
    }
    
    public void updateStoredItem(FolderKey folderKey, RepositoryItem repositoryItem, StoredItem filemakerItem) throws DataRepositoryException {
        // Do nothing
    }
    
    // Public folders are not supported
    public boolean supportsPublicFolders() {
        return false;
    }
    
    public IDBConnection getFileMakerDatabaseConnection() throws DBException {
        // Returns the shared FileMaker database connection
        return FileMakerDatabaseManager.getConnection();
    }
    
    // Loads the folder configuration items
    private void loadFolderConfiguration() throws DataRepositoryException {
        try {
            // Reading the configuration may itself load the properties file. Its failure is
            // wrapped by the catch below.
            File connectorStorageDirectory = this.getConfiguration().getConnectorStorageDirectory();

            // With no storage directory or no folder file the method returns quietly, leaving the
            // in-memory list as it was, which is empty on first use.
            if ((connectorStorageDirectory == null) || (connectorStorageDirectory.isDirectory() == false)) {
                return;
            }

            File folderFile = new File(connectorStorageDirectory, FileMakerDataRepository.folderConfigurationFilename);
            
            if (folderFile.exists() == false) {
                return;
            }
            
            DomParser parser = new DomParser();
            
            FileReader theReader = new FileReader(folderFile);
            
            SimpleNode rootNode = parser.parse(theReader);
            
            theReader.close();
            
            // Get all the folder nodes
            Vector folderNodes = new Vector();
            
            // Clear the entire list
            this.folderList.clear();
            
            rootNode.getChildNodeListByName("FileMakerFolder", folderNodes);
            
            // Iterate through the folders
            for (int i = 0; i < folderNodes.size(); i++) {
                SimpleNode tempNode = (SimpleNode)folderNodes.elementAt(i);
                String currentGuid = tempNode.getAttributeValue("EntityGuid");
                StoredItemType itemType = StoredItemType.getItemType(tempNode.getAttributeValue("FolderType"));
                String displayName = tempNode.getAttributeValue("DisplayName");
                boolean isPersonal = false;
                
                // The case-insensitive test accepts the "True" written by saveFolderConfiguration.
                // Any other value means not personal.
                if (tempNode.getAttributeValue("Personal").equalsIgnoreCase("true")) {
                    isPersonal = true;
                }
                
                // An unsupported folder type throws here, ending the load with the list only
                // partly rebuilt.
                this.folderList.add(this.getFolder(displayName, currentGuid, itemType, isPersonal));
            }
        }
        catch (Exception e) {
            throw new DataRepositoryException("Could not load the folder list due to an error.", e);
        }
   }
    
    private void saveFolderConfiguration() throws DataRepositoryException {
        logger.debug("Saving the folder configuration...");
        
        try {
            File connectorStorageDirectory = this.getConfiguration().getConnectorStorageDirectory();
            
            // Validate the storage directory
            if ((connectorStorageDirectory == null) || (connectorStorageDirectory.isDirectory() == false)) {
                // This case is an error when saving, unlike loading, where a missing directory is
                // simply skipped.
                throw new InvalidConfigurationException("Could not find the connector storage directory: " + connectorStorageDirectory);
            }
            
            File folderFile = new File(connectorStorageDirectory, FileMakerDataRepository.folderConfigurationFilename);
            
            StringBuffer buffer = new StringBuffer();
            
            // The element and attribute names written here must match the ones
            // loadFolderConfiguration reads: FileMakerFolder, EntityGuid, FolderType, DisplayName
            // and Personal.
            buffer.append("<FileMakerConfiguration>\n");
            
            for (int i = 0; i < this.folderList.size(); i++) {
                FileMakerFolder currFolder = (FileMakerFolder)this.folderList.elementAt(i);
                String isPersonal = "False";
                
                if (currFolder.getIsPersonal() == true) {
                    isPersonal = "True";
                }
                
                buffer.append("\t<FileMakerFolder EntityGuid=\"" + currFolder.getEntityGuid() + "\" FolderType=\"" + currFolder.getItemType().getName() + "\" ");
                // Only the display name goes through the XML encoder. The entity guid and type
                // name are written as they are.
                buffer.append(" DisplayName=\"" + this.xmlEncoder.encode(currFolder.getDisplayName()) + "\" Personal=\"" + isPersonal + "\" />\n");
            }
            
            buffer.append("</FileMakerConfiguration>\n");
            
            // FileWriter replaces the file's contents, so the file always mirrors the current
            // in-memory list.
            FileWriter theWriter = new FileWriter(folderFile);
            
            theWriter.write(buffer.toString());
            
            theWriter.close();
        }
        catch (Exception e) {
            throw new DataRepositoryException("An unexpected error occurred while saving the folder list.", e);
        }
    }
    
    // Returns a new filemaker folder of the type given
    private FileMakerFolder getFolder(String displayName, String entityGuid, StoredItemType folderType, boolean isPersonal) throws DataRepositoryException {

        // Folder objects for each supported type are created here, both when loading from disk and
        // in createFolder. Any other type is rejected with an exception.
        if (folderType == StoredItemType.contacts) {
            return new FileMakerContactFolder(this, displayName, entityGuid, isPersonal);
        }
        else if (folderType == StoredItemType.calendar) {
            return new FileMakerCalendarFolder(this, displayName, entityGuid, isPersonal);
        }
        else if (folderType == StoredItemType.tasks) {
            return new FileMakerTaskFolder(this, displayName, entityGuid, isPersonal);
        }
        else {
            throw new DataRepositoryException("The item type: " + folderType.getName() + " is not supported.");
        }
    }
}
