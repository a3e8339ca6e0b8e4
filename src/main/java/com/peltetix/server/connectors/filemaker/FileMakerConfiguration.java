package com.peltetix.server.connectors.filemaker;

import com.reusable.logging.Logger;
import com.peltetix.common.GuidGenerator;
import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.InvalidConfigurationException;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.SynchableItem;

import java.io.File;
import java.util.Properties;

/**
 * This class is responsible for the configuration for FileMaker connections.  This
 * class describes the the common properties for the connectors.
 *
 * 
 * @see ConnectorConfiguration
 **/
public class FileMakerConfiguration extends ConnectorConfiguration {
    
    // The logger for this class
    private static Logger logger = Logger.getLogger( FileMakerConfiguration.class.getName() );
    
    // The connector storage directory
    private static File connectorStorageDirectory = null;
    
    // The guid prefix for this client
    private String guidPrefix = null;
    
    /**
     * All instance state is filled in later by subInitialize.
     */
    public FileMakerConfiguration() {}
    

    /**
     * Get the connector's storage directory.  This is the location where
     * the connector will store its data.
     *
     * @return The storage directory as a File object
     * @throws InvalidConfigurationException Thrown if the folder could not be accessed
     */
    public static File getStorageDirectory() throws InvalidConfigurationException {
        // The directory is static and cached: it is resolved and created once per JVM and shared
        // by all instances, so a later change to user.home has no effect.
        if ( connectorStorageDirectory == null ) {
            // The directory is Documents/XC Connect for FileMaker in the user's home directory
            connectorStorageDirectory = new File( System.getProperty( "user.home" ), "Documents/XC Connect for FileMaker" );
            if ( !connectorStorageDirectory.isDirectory() ) {
                // mkdirs also creates a missing Documents folder. Success is judged by the
                // existence test below.
                connectorStorageDirectory.mkdirs();
                if ( !connectorStorageDirectory.exists() ) {
                    throw new InvalidConfigurationException( "Could not create the directory: " + 
                            connectorStorageDirectory.getPath() );
                }
            }
        }
        return( connectorStorageDirectory );
    }
    
    /**
     * Returns the connector storage directory
     */
    public File getConnectorStorageDirectory() throws InvalidConfigurationException {
        return( getStorageDirectory() );
    }

    /**
     * Get the guid prefix
     *
     * @see com.peltetix.server.connectors.ClientConfiguration.getGuidPrefix()
     * @return The guid prefix
     */
    public String getGuidPrefix() {
	return( guidPrefix );
    }
    
    /**
     * Factory method for creating a new SynchableItem for this connector.  This
     * implementation creates a calendar, task or contact item for the specified
     * type, or returns null for any other type.
     *
     * @see com.peltetix.server.connectors.ClientConfiguration.getSynchableItemInstance()
     * @return A new SynchableItem object, or null
     */
    public SynchableItem getSynchableItemInstance( StoredItemType itemType ) {
        // Types are compared by identity. Any other type, null included, yields null, so callers
        // must handle a null item.
        if ( itemType == StoredItemType.calendar ) {
            return( new FileMakerCalendarItem() );
        }
        else if ( itemType == StoredItemType.tasks ) {
            return( new FileMakerTaskItem() );
        }
        else if ( itemType == StoredItemType.contacts ) {
            return( new FileMakerContactItem() );
        }
        return( null );
    }

    /**
     * Perform the sub-class specific initialization.  It is expected that the sub-class
     * read all properties from the specified properties object.  This method is the 
     * bottom-side of the initialization hierarchy and performs the bulk of the initialization.
     *
     * @param properties The Properties object to read
     * @throws InvalidConfigurationException Thrown if the configuration has any problems.
     */
    protected void subInitialize( Properties properties ) throws InvalidConfigurationException {
	// Get the guid prefix
	guidPrefix = properties.getProperty( "guidPrefix" );
	// A missing or empty guidPrefix gets a newly generated value. subSerialize writes it back, so
	// once the configuration is saved the prefix stays the same across runs. subSerialize must run
	// after this, because Properties rejects a null value.
	if ( guidPrefix == null || guidPrefix.length() == 0 ) {
	    try {
		guidPrefix = GuidGenerator.getNext();
	    }
	    catch( Exception e ) {
		// A generation failure reaches callers only as InvalidConfigurationException, with the
		// original cause attached.
		throw new InvalidConfigurationException( "Could not generate a guid for the client.", e );
	    }
	}
    }

    /**
     * Method called to perform client-specific serialization and should be overriden
     * by sub-classes.  Sub-classes should only place properties that are unique to the client
     * in this method.
     *
     * @param inProperties The Properties object which the sub-class will add its properties
     */
    protected void subSerialize( Properties inProperties ) {
	// Persist the guid prefix
	inProperties.put( "guidPrefix", guidPrefix );
    }

}
