package com.peltetix.server.connectors.evolution;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.InvalidConfigurationException;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.SynchableItem;

import java.io.File;
import java.util.Properties;

/**
 * The configuration class for the Evolution connector.
 *
 * @see com.peltetix.server.connectors.ConnectorConfiguration
 */
public class EvolutionConfiguration extends ConnectorConfiguration {
    /**
     * Filled by subInitialize from the properties. The three IOR fields stay null when their
     * properties are absent, and evolutionDirectory falls back to
     * getDefaultEvolutionBaseDirectory.
     */
    private String evolutionDirectory = null;
    private String evolutionShellIor = null;
    private String addressbookFactoryIor = null;
    private String calendarFactoryIor = null;

    private static Logger logger = Logger.getLogger(EvolutionConfiguration.class.getName());

    private String browserCommand = null;

    /**
     * Default folder names. subInitialize keeps them when the matching property is absent, and
     * setPersonalFolderName may replace them with null.
     */
    private String taskPersonalFolder = "Tasks";
    private String contactPersonalFolder = "Contacts";
    private String calendarPersonalFolder = "Calendar";

    private String userEntityGuid = null;
    /**
     * Also the fallback subInitialize uses when the evolutionDataServerVersion property is absent.
     */
    private String evolutionDataServerVersion = "1.0";

    /**
     * Constructs a default evolution configuration object.
     */
    public EvolutionConfiguration() {}

    /**
     * Sets the base Evolution directory for the current display.
     *
     * @param inDirectory the base Evolution directory.
     */
    public void setEvolutionBaseDirectory(String inDirectory) {
        // Normalize the path separators for the current platform.
        evolutionDirectory = inDirectory.replace('/', File.separatorChar);
    }

    /**
     * Retrieves the base Evolution directory.
     *
     * @return the base Evolution directory.
     */
    public String getEvolutionBaseDirectory() {
        return evolutionDirectory;
    }

    public String getAddressbookFactoryIor() {
        return addressbookFactoryIor;
    }

    public String getCalendarFactoryIor() {
        return calendarFactoryIor;
    }

    public String getEvolutionShellIor() {
        return evolutionShellIor;
    }

    public String getUserEntityGuid() {
        return userEntityGuid;
    }

    public void setUserEntityGuid(String inValue) {
        userEntityGuid = inValue;
    }

    public String getEvolutionDataServerVersion() {
        return evolutionDataServerVersion;
    }

    public void setEvolutionDataServerVersion(String inValue) {
        evolutionDataServerVersion = inValue;
    }

    /**
     * Retrieves the user's personal folder name for the item type.
     *
     * @return the user's personal folder name.
     */
    public String getPersonalFolderName(StoredItemType inType) {
        // Returns null for any type other than calendar, contacts or tasks, so callers must check.
        if (inType == StoredItemType.calendar) {
            return calendarPersonalFolder;
        } else if (inType == StoredItemType.contacts) {
            return contactPersonalFolder;
        } else if (inType == StoredItemType.tasks) {
            return taskPersonalFolder;
        }

        return null;
    }

    /**
     * Sets the user's personal folder name.
     */
    public void setPersonalFolderName(StoredItemType inType, String inValue) {
        // Other types are ignored. A null value is stored, and subSerialize then leaves that key
        // out.
        if (inType == StoredItemType.calendar) {
            calendarPersonalFolder = inValue;
        } else if (inType == StoredItemType.contacts) {
            contactPersonalFolder = inValue;
        } else if (inType == StoredItemType.tasks) {
            taskPersonalFolder = inValue;
        }
    }

    /**
     * Retrieves the connector storage directory for this display.  If the directory does not exist,
     * it will be created.
     *
     * @see com.peltetix.server.connectors.ConnectorConfiguration
     */
    public File getConnectorStorageDirectory() throws InvalidConfigurationException {
        // The directory sits directly under the user's home. mkdir creates only this last level,
        // so it fails if the home directory itself is missing.
        File connectorStorageDirectory = new File(System.getProperty("user.home"), "evolution-connector");

        // If the connector storage directory does not exist, create it.
        if (!connectorStorageDirectory.isDirectory()) {
            // The result of mkdir is ignored; the exists check below decides whether the directory
            // is there.
            connectorStorageDirectory.mkdir();

            // Check if the connector storage directory was created properly.
            if (!connectorStorageDirectory.exists()) {
                throw new InvalidConfigurationException("Could not create the directory: " + connectorStorageDirectory.getPath());
            }
        }

        return connectorStorageDirectory;
    }

    /**
     * Retrieves an instance of a SynchableItem for the type passed in.
     *
     * @return a SynchableItem of the type passed in.
     * @see com.peltetix.server.connectors.StoredItemType
     */
    public SynchableItem getSynchableItemInstance(StoredItemType itemType) {
        // Returns null for any type other than calendar, contacts or tasks.
        if (itemType == StoredItemType.calendar) {
            return new EvolutionCalendarItem();
        } else if(itemType == StoredItemType.contacts) {
            return new EvolutionContactItem();
        } else if(itemType == StoredItemType.tasks) {
            return new EvolutionTaskItem();
        }

        return null;
    }

    public String getBrowserCommand() {
	    return browserCommand;
    }

    public void setBrowserCommand(String inValue) throws InvalidConfigurationException {
	    // A null value throws NullPointerException here. The placeholder must appear at least
	    // once, and launchBrowser substitutes only its first occurrence.
	    if(inValue.indexOf("{url}") == -1) {
		    throw new InvalidConfigurationException("The browserCommand must contain the string {url}");
	    }

	    browserCommand = inValue;
    }

    protected void subInitialize(Properties properties) throws InvalidConfigurationException
    {
        // Assigned directly rather than through setEvolutionBaseDirectory, so path separators read
        // from the properties are not normalized.
        evolutionDirectory = properties.getProperty("evolutionDirectory");
	    browserCommand = properties.getProperty("browserCommand", "firefox {url}");
	    userEntityGuid = properties.getProperty("evolutionUserEntityGuid");
        evolutionDataServerVersion = properties.getProperty("evolutionDataServerVersion", "1.0");

	    // These fall back to the current field values, so names set before initialization survive.
	    // The data server version instead always falls back to "1.0".
	    contactPersonalFolder = properties.getProperty("contactPersonalFolder", contactPersonalFolder);
	    taskPersonalFolder = properties.getProperty("taskPersonalFolder", taskPersonalFolder);
	    calendarPersonalFolder = properties.getProperty("calendarPersonalFolder", calendarPersonalFolder);

        // If the evolution directory is not configured, try to set it up by searching the default location.
        if(evolutionDirectory == null || evolutionDirectory.length() == 0) {
            // Throws InvalidConfigurationException when the home directory or its evolution
            // subdirectory is missing, which aborts initialization.
            evolutionDirectory = getDefaultEvolutionBaseDirectory();
            logger.debug("Set the evolution base directory to: " + evolutionDirectory);
        }

        // Retrieve the addressbook factory, calendar factory and shell IORs.
        addressbookFactoryIor = properties.getProperty("addressbookFactoryIor");
        calendarFactoryIor = properties.getProperty("calendarFactoryIor");
        evolutionShellIor = properties.getProperty("evolutionShellIor");
    }

    protected void subSerialize(Properties properties) {
        // Properties rejects null values, so evolutionDirectory and browserCommand must be
        // non-null here. subInitialize sets both, and the fields below are written only when set.
        properties.setProperty("evolutionDirectory", evolutionDirectory);
	    properties.setProperty("browserCommand", browserCommand);

        if(userEntityGuid != null) {
            properties.setProperty("evolutionUserEntityGuid", userEntityGuid);
        }

	    if(contactPersonalFolder != null) {
	        properties.setProperty("contactPersonalFolder", contactPersonalFolder);
	    }

	    if(taskPersonalFolder != null) {
	        properties.setProperty("taskPersonalFolder", taskPersonalFolder);
	    }

	    if(calendarPersonalFolder != null) {
	        properties.setProperty("calendarPersonalFolder", calendarPersonalFolder);
	    }

        if(evolutionDataServerVersion != null) {
            properties.setProperty("evolutionDataServerVersion", evolutionDataServerVersion);
        }
    }

   /**
    * Retrieves the default value for the evolution base directory setting.
    *
    * @return the default value for the evolution base directory.
    * @throws InvalidConfigurationException if the default base directory could not be located.
    */
   protected String getDefaultEvolutionBaseDirectory() throws InvalidConfigurationException {
       // Both the home directory and home/evolution must be existing directories. Every other case
       // throws rather than returning null.
       File userHomeDirectory = new File(System.getProperty("user.home"));

       if(userHomeDirectory.exists() && userHomeDirectory.isDirectory())
       {
           // Built with '/' directly, so this path skips the separator normalization that
           // setEvolutionBaseDirectory applies.
           String tempDirectory = userHomeDirectory.getPath() + "/evolution";
           File tempFile = new File(tempDirectory);

           if(tempFile.exists() && tempFile.isDirectory()) {
               return tempDirectory;
           } else {
               throw new InvalidConfigurationException("Could not find the directory: " +
                            tempFile.getPath() + ".  Please specify the evolutionDirectory for " +
                            "your environment in the properties file.");
           }
       }

       throw new InvalidConfigurationException("Could not find the user home directory.  Please " +
                                                "specify the evolutionDirectory for your " +
                                                "environment in the properties file.");
   }

}
