package com.peltetix.server.connectors;

/**
 * This interface should be implemented by a connector in order to allow XCConnectSvr to 
 * display status and generate messages for the connector.
 * 
 */
public interface ConnectorInterface
{
	/**
	 * Codes passed as errorCode to handleError and handleFatalError; each has a distinct value
	 * from 1 to 7.
	 */
	public static final int INTERFACE_ERROR_INVALID_CREDENTIALS 			= 1;
	public static final int INTERFACE_ERROR_INVALID_SERVER					= 2;
	public static final int INTERFACE_ERROR_UNEXPECTED_ERROR				= 3;
	public static final int INTERFACE_ERROR_UNSUCCESSFUL_ITEM_TRANSFER		= 4;
	public static final int INTERFACE_ERROR_UNSPECIFIED_CREDENTIALS			= 5;
	public static final int INTERFACE_ERROR_UNSPECIFIED_SERVER				= 6;
	public static final int INTERFACE_ERROR_INVALID_PERSONAL_FOLDER         = 7;

	public void initialize(Connector inConnector);
	
	public void shutdown();
	
	public void handleError(int errorCode, String messageText);
	
	public void handleFatalError(int errorCode, String messageText);
	
	public void handleMessage(String messageText);

	public void synchronizationStarted();
	
	public void synchronizationFinished();
		
	public void displayWelcomeMessage();

	/**
	 * This method will be called by the service connector to display the setup wizard.  The connector should
	 * handle this message to display the XCConnectSvr configuration wizard.
	 */
	public void displaySetupWizard();

	public void updateSynchStatusInformation(String item, String operation);	
}
