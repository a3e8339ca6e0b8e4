package com.peltetix.server.connectors.filemaker;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.BaseConnector;
import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.ConnectorException;
import com.peltetix.server.connectors.ConnectorInterface;
import com.peltetix.server.connectors.ConnectorVersion;
import com.peltetix.server.connectors.DataRepository;
import com.peltetix.server.connectors.FormatConverter;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.interfaces.GraphicalInterface;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLDecoder;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

/**
 * This class is the main connector class for FileMaker connections.
 * 
 *
 **/
public class FileMakerConnector extends BaseConnector {
    
    // The logger for this class
    private static final Logger logger = Logger.getLogger( FileMakerConnector.class.getName() );
    
    // The connector version
    private static final String connectorVersion = "0.0.1";
    
    private static final String applicationName = "FileMaker";
    
    /*
     * Returns the name of the application that this connector acts as
     * an intermediary between.
     * 
     * @return A String representing the name of the application
     */
    public String getApplicationName() {
        return( applicationName );
    }
    
    public String getApplicationTrademarkString() {
        return( "FileMaker is a registered trademark of Apple, Inc." );
    }
    
    // The file maker data repository
    private FileMakerDataRepository dataRepository = null;
    
    // The connector interface
    private ConnectorInterface connectorInterface = null;
    
    // The format converter
    private FileMakerFormatConverter formatConverter = null;
    
    /*
     * Construct a new connector.
     */
    public FileMakerConnector() {
    }
    
    /**
     * Return the interface for the connector.  This interface is the frame or interface
     * used for initialization of the connector, as well as runtime information
     * or interaction.
     *
     * @see com.peltetix.server.connectors.Connector#getConnectorInterface()
     * @returns The ConnectorInterface for this connector
     */
    public ConnectorInterface getConnectorInterface() {
        // This is created on the first call and reused afterwards, so every later caller gets the
        // same interface.
        if ( connectorInterface == null ) {
            connectorInterface = new GraphicalInterface();
        }
        return( connectorInterface );
    }
    
    /**
     * Return the data repository for this connector
     *
     * @see com.peltetix.server.connectors.Connector#getDataRepository()
     * @return The data repository for this connector
     */
    public DataRepository getDataRepository() {
        // This is created lazily and cached, like the interface and format converter.
        if ( dataRepository == null ) {
            dataRepository = new FileMakerDataRepository();
        }
        return( dataRepository );
    }
    
    /**
     * Return the format converter for this connector
     *
     * @see com.peltetix.server.connectors.Connector#getFormatConverter()
     * @return The format converter for this connector
     */
    public FormatConverter getFormatConverter() {
        if ( formatConverter == null ) {
            formatConverter = new FileMakerFormatConverter();
        }
        return( formatConverter );
    }
    
    /**
     * Return a String representing the version of the connector
     *
     * @see com.peltetix.server.connectors.ClientInterface#getVersion()
     * @return A String representing the version of the connector
     */
    public String getVersion() {
        return( connectorVersion );
    }
    
    /**
     * Handle a connector upgrade.  This method is called whenever the configuration's
     * current version (as indicated by configuration.getConnectorVersion()) is 
     * different than the connector's version (as indicated by getVersion()).  
     * This method is executed at the beginning of the initialization process.
     * <p>
     * This method should perform any data model conversions or modifications
     * specific for this client version.  Any exceptions thrown from this method
     * will halt the initialization.
     * 
     * @param oldVersion The old version of the connector
     * @param newVersion The new version of the connector
     * @throws ConnectorException Thrown if the upgrade could not be performed for
     *      any reason.
     */
    public void handleConnectorUpgrade( ConnectorVersion oldVersion, 
	    ConnectorVersion newVersion ) throws ConnectorException {
    }

    /**
     * Launch web browser with the registration URL
     *
     * @see com.peltetix.server.connectors.ClientInterface#launchBrowser(String, ConnectorInterface, ConnectorConfiguration)
     * @param registerUrl The URL to registration
     * @param inInterface The ConnectorInterface for this connector
     * @param inConfig The connector's configuration object
     */
    public void launchBrowser( String registerUrl, ConnectorInterface inInterface, ConnectorConfiguration inConfig ) {
    }


    /*******************************************************************************************
     * 						Main method for testing purposes
     *******************************************************************************************/
    public static void main( String[] args ) {
	    
        try {
            // This item is used only to reach a class loader for the template lookup below.
            FileMakerBaseItem tempItem = new FileMakerBaseItem( StoredItemType.contacts );
            
            // This creates the storage directory if needed. The properties and logs directories
            // are placed inside it.
            File storageDirectory = FileMakerConfiguration.getStorageDirectory();
            File propertiesDirectory = new File( storageDirectory, "properties" );
            if ( !propertiesDirectory.exists() ) {
                propertiesDirectory.mkdirs();
            }
            
            File logDirectory = new File( storageDirectory, "logs" );
            if ( !logDirectory.exists() ) {
                // mkdir is enough here because the storage directory was created above.
                logDirectory.mkdir();
            }
            
            File newPropertiesFile = new File( propertiesDirectory, "log4j.properties" );
            System.out.println( "Checking for the properties file: " + newPropertiesFile.getPath() );
            // An existing but empty file is treated as missing and rewritten from the template.
            if ( !newPropertiesFile.exists() || newPropertiesFile.length() == 0 ) {
                System.out.println( "Properties file doesn't exist..." );
                // Get the properties as a resource from the jar file
                ClassLoader classLoader = tempItem.getClass().getClassLoader();
                // The template is found on the class path but read below as a plain file. Only a
                // template that exists as an ordinary file passes the exists() check. A path
                // inside a jar does not, and ends in the exception below.
                URL log4jTemplate = classLoader.getResource( "log4j.template" );
                if ( log4jTemplate != null ) {
                    // Decoding turns escapes back into characters, for example %20 into a space,
                    // so the path matches the file system.
                    String log4jPath = URLDecoder.decode( log4jTemplate.getPath() );
                    if ( log4jPath.startsWith( "file://" ) ) {
                        log4jPath = log4jPath.substring( "file://".length() );
                    }
                    if ( log4jPath.startsWith( "file:" ) ) {
                        log4jPath = log4jPath.substring( "file:".length() );
                    }
                    File templateFile = new File( log4jPath );
                    if ( templateFile.exists() ) {
                        char[] buffer = new char[1024];
                        int bytesRead = 0;
                        StringBuffer tempBuffer = new StringBuffer();
                        BufferedReader reader = new BufferedReader( new FileReader( templateFile ) );
                        // This reads up to 1024 characters at a time until read returns -1 at end
                        // of file.
                        while( (bytesRead = reader.read( buffer, 0, 1024 )) > 0 ) {
                            tempBuffer.append( buffer, 0, bytesRead );
                        }
                        reader.close();
                        int index = tempBuffer.toString().indexOf( "@LOG_DIRECTORY@" );
                        // Only the first occurrence is replaced. Because the test is index > 0, a
                        // placeholder at position 0 is left as is.
                        if ( index > 0 ) {
                            // The placeholder becomes the logs directory path, for example
                            // <storage directory>/logs.
                            tempBuffer.replace( index, index + "@LOG_DIRECTORY@".length(), logDirectory.getPath() );
                        }
                        // If an empty file already exists this does nothing. FileWriter then
                        // truncates the file and rewrites it.
                        newPropertiesFile.createNewFile();
                        BufferedWriter writer = new BufferedWriter( new FileWriter( newPropertiesFile ) );
                        writer.write( tempBuffer.toString() );
                        writer.close();
                        System.out.println( "Wrote the log4j properties file." );
                    }
                    else {
                        throw new Exception( "Could not access properties file with URL: " + templateFile.getPath() );
                    }
                }
                else {
                    throw new Exception( "The log4j properties template was not found..." );
                }
            }
            // This runs on every start, whether the file was just written or already existed.
            PropertyConfigurator.configure( newPropertiesFile.getPath() );
        }
        catch( Exception e ) {
            e.printStackTrace();
            // Any failure in the setup above falls back to log4j's basic console configuration, so
            // logging still works for the rest of main.
            BasicConfigurator.configure();
        }
	
	FileMakerConnector connector = new FileMakerConnector();
	try {
	    connector.initialize();
	}
	catch( Exception e ) {
	    // A failed initialization is only logged. start() below is still called.
	    logger.error( "An exception occurred while initializing.", e );
	}
    
	// The initialize method is executed synchronously, but the start method starts the connector asynchronously.
	connector.start();
    
	// Wait for the connector thread to finish
	while ( connector.isAlive() ) {
	    try {
		// This polls once per second. An interruption is logged and waiting continues until the
		// connector thread ends.
		Thread.sleep( 1000 );
	    }
	    catch( Exception e ) {
		logger.error( e );
	    }
	}
	logger.debug( "Thread finished running... exiting." );
	// The explicit exit stops any remaining non-daemon threads from keeping the JVM alive. The
	// status is 0 even after a failed initialization.
	System.exit( 0 );
	    
    }
}
