package com.peltetix.server.connectors.evolution.dataserver;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.DataRepository;
import com.peltetix.server.connectors.evolution.EvolutionConnector;
import com.peltetix.server.connectors.interfaces.GraphicalInterface;

/**
 * This class is the main connector class for Evolution connections using the Evolution Data Server.
 * 
 *
 **/
public class EvolutionDataServerConnector extends EvolutionConnector {

    // The connector version
    private static final String connectorVersion = "3.2.003";
    
    // The name of the application
    private static final String connectorApplication = "Evolution";
    
    // The logger for this class
    private static final Logger logger = Logger.getLogger( EvolutionDataServerConnector.class.getName() );
    
    /**
     * Construct a new connector, initializing the data repository
     */
    public EvolutionDataServerConnector() {
	// The repository is assigned once, at construction, so getDataRepository returns this instance
	// from the first call on.
	dataRepository = new EvolutionDataServerRepository();
	
	// TODO: Option to turn the graphical display on or off
	graphicalInterface = new GraphicalInterface( this, true );
    }
    
    /**
     * Return the data repository class for this connector.
     * 
     * @return The data repository class
     */
    public DataRepository getDataRepository() {
        return( dataRepository );
    }

    /**
     * Return the name of the application for this connector
     *
     * @return The application name
     */
    public String getApplicationName() {
        return( connectorApplication );
    }
    
    /**
     * Return the version number for this connector.  The version returned by this method
     * needs to be correctly incremented for new releases.
     * 
     * @return The version of the connector
     */
    public String getVersion() {
	return( connectorVersion );
    }
    
    
    /*******************************************************************************************
     * 						Main method for testing purposes
     *******************************************************************************************/
    public static void main( String[] args ) {
	    
	// Set the timeout to 15 seconds.  These system properties must be set up front, instead of in the
	// various classes where they are actually used.
	System.setProperty( "sun.net.client.defaultReadTimeout", "15000" );
	System.setProperty( "java.net.connectiontimeout", "15000" );
    
	// Set the preferences factory to a class that doesn't actually implement preferences.
	// This class must be set up front, before any java.util.prefs.Preferences objects are used.
	System.setProperty( "java.util.prefs.PreferencesFactory", "com.peltetix.common.DisabledPreferencesFactory" );
	// The connector is built after the system properties above are set, so code run by its
	// constructor already sees them.
	EvolutionDataServerConnector connector = new EvolutionDataServerConnector();
	try {
	    connector.initialize();
	}
	catch( Exception e ) {
	    // A failed initialization is only logged. start() below still runs.
	    logger.error( "An exception occurred while initializing.", e );
	}
    
	// The initialize method is executed synchronously, but the start method starts the connector asynchronously.
	connector.start();
    
	// Wait for the connector thread to finish
	while ( connector.isAlive() ) {
	    try {
		// This polls once per second. An interruption is logged and the loop keeps waiting, so
		// only the end of the connector thread stops it.
		Thread.sleep( 1000 );
	    }
	    catch( Exception e ) {
		logger.error( e );
	    }
	}
	logger.debug( "Thread finished running... exiting." );
	// The explicit exit stops any remaining non-daemon threads from keeping the JVM alive. The
	// status is 0 even when initialization failed.
	System.exit( 0 );
	    
    }
}
