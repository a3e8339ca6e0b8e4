package com.peltetix.server.connectors.evolution.dataserver;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.InvalidConfigurationException;
import com.peltetix.server.connectors.evolution.EvolutionConfiguration;

import java.io.File;

/**
 * This class is responsible for the configuration for Evolution connections using the Evolution Data
 * Server.  This class describes the following property:
 * 
 * evolutionDirectory - The location of the root Evolution directory.  This is where the local
 * repositories (and computed guids) will be stored, as well as the settings file.
 * 
 * See the generic Connector Configuration documentation for the full description of the common
 * properties for the connectors.
 * 
 * @see ConnectorConfiguration
 **/
public class EvolutionDataServerConfiguration extends EvolutionConfiguration {
    
    // The logger for this class
    private static final Logger logger = Logger.getLogger( EvolutionDataServerConfiguration.class.getName() );
    
    /**
     * Accessor for the connector storage directory.  This method returns the storage directory
     * for this connector.  It is used to store transient and persistent data for the connector.
     * If the directory does not exist, this method will attempt to create it.
     *
     * @return A File object representing the connector storage directory
     * @throws InvalidConfigurationException Thrown if there are any problems getting or creating
     *      the directory
     */
    public File getConnectorStorageDirectory() throws InvalidConfigurationException {
	// Create the connector storage directory in ~/.evolution-connector
	File connectorStorageDirectory = new File( System.getProperty( "user.home" ), ".evolution-connector" );
	// The directory sits directly under the user's home directory and is created on first use.
	// Later calls find it and return it unchanged.
	if ( !connectorStorageDirectory.isDirectory() ) {
	    // Only the last path element is created, so the home directory must already exist. Success
	    // is judged by the existence test below, not by the returned boolean.
	    connectorStorageDirectory.mkdir();
	    // This also passes if another process created the directory between the two checks.
	    if ( !connectorStorageDirectory.exists() ) {
		throw new InvalidConfigurationException( "Could not create the directory: " + 
			connectorStorageDirectory.getPath() );
	    }
	}
    
	return( connectorStorageDirectory );
    
    }
    
    /**
     * Get the default Evolution base directory.  Different distributions will have a different
     * directory from which the settings and data are stored.  This method attempts to determine
     * the default directory at run time.
     *
     * @return A String representing the full path to the Evolution base directory
     * @throws InvalidConfigurationException Thrown if the directory could not be determined
     */
    protected String getDefaultEvolutionBaseDirectory() throws InvalidConfigurationException {
	// The path comes from the user.home system property. If it names nothing or a plain file, no
	// default can be derived, and the caller has to configure evolutionDirectory.
	File userHomeDirectory = new File( System.getProperty( "user.home" ) );
	if ( userHomeDirectory.exists() && userHomeDirectory.isDirectory() ) {
	    // The default location is ~/.evolution
    	    String tempDirectory = userHomeDirectory.getPath() + "/.evolution";
    	    File tempFile = new File( tempDirectory );
    	    // Only an existing directory is accepted. A user whose .evolution directory does not
    	    // exist yet gets an exception, not a path to be created later.
    	    if ( tempFile.exists() && tempFile.isDirectory() ) {
    		return( tempDirectory );    	    
    	    }
    	    else {
    		throw new InvalidConfigurationException( "Could not find the directory: " + tempFile.getPath() + 
			    ".  Please specify the evolutionDirectory for your environment in the properties file." );
    	    }
	}
	else {
	    throw new InvalidConfigurationException( "Could not find the user home directory.  Please specify " +
			"the evolutionDirectory for your environment in the properties file." );
	}
    }
}
