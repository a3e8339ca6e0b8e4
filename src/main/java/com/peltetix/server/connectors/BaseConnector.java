package com.peltetix.server.connectors;

import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.security.encryption.XCEncrypt;
import com.peltetix.server.DistributionListMember;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.VEvent;
import com.peltetix.server.formats.icalendar.VToDo;
import com.peltetix.server.formats.icalendar.XCalFormat;
import com.peltetix.server.formats.types.DateValue;
import com.peltetix.server.formats.types.StringValue;
import com.peltetix.server.formats.vcard.VCard;
import com.peltetix.server.formats.vcard.VCardFieldProxy;
import com.peltetix.server.formats.vcard.XCardFormat;
import com.peltetix.server.formats.vcard.types.NameValue;
import com.peltetix.server.formats.vcard.types.OrganizationValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The base Connector class from which all other connectors should extend from.  This
 * includes the primary synchronization logic required to transfer items between applications.
 */
public abstract class BaseConnector
	extends Thread
	implements Runnable, com.peltetix.server.connectors.Connector
{
	/**
	 * Logger class instance which is used to print information to the log file.
	 */
	private static final Logger	logger = Logger.getLogger(BaseConnector.class.getName());
		
	/**
	 * The date formatter used by this connector.
	 */
	private static final SimpleDateFormat localDateFormat = new SimpleDateFormat("hh:mm a MM/dd/yyyy");

	/**
	 * The password used to encrypt item xml.
	 */
	private static final String	itemXmlOffset = "ITEM_XML_KEY_PLACEHOLDER";
	
	/**
	 * Boolean value defining whether or not this connector is running.
	 */
	private			boolean		running	= false;
	
	/**
	 * Boolean value defining whether or not this connector is active.
	 */
	private			boolean		isActive = true;
	
	/**
	 * Boolean value defining whether or not this connector should attempt to synchronize.
	 */
	private			boolean		doSynch = false;

	/**
	 * Value defining whether or not this connector should reset personal data.
	 */
	private			boolean		doResetPersonalInformation = false;
	
	/**
	 * Value defining whether or not this connector should reset itself.
	 */
	private			boolean		doResetConnector = false;
	
	/**
	 * List of connector notification listeners.
	 */
	private Vector notificationListeners = new Vector();

	/**
	 * The format converter used by this connector.
	 */
	private FormatConverter		formatConverter = null;
	
	
	/**
	 * The repository used by this connector.
	 */
	private  DataRepository			dataRepository = null;
	
	/**
	 * The connector interface used by this connector.
	 */
	private ConnectorInterface	connectorInterface = null;
	
	/**
	 * The connection details used by this connector.
	 */
	private ConnectorConfiguration	configuration = null;

	/**
	 * The connector session used by this connector.
	 */
	private ConnectorSession session = null;
	
	/**
	 * The stored item manager being used by this connector.
	 */
	private StoredItemManager storedItemManager = null;
	
	/**
	 * Folder list being maintained by this connector.
	 */
	private Vector folderList = null;
	
	/**
	 * The error list for this connector.
	 */
	private Vector synchErrorList = new Vector();

	/**
	 * The time stamp used to determine what items have changed.
	 */
	private Calendar lastSynchTransfer = null;
	
	/**
	 * Distribution lists that need to be synched during the current cycle.
	 */
	private Vector distributionListsToSynch = new Vector();
	
	/**
	 * Result of communicating with the server.
	 */
	public static ServerCommunicationResult	SERVER_COMMUNICATION_SUCCESSFUL = new ServerCommunicationResult("Communication successful.");
	public static ServerCommunicationResult SERVER_COMMINCATION_AUTHENTICATION_ERROR = new ServerCommunicationResult("The current login credentials were invalid, please try again.");
	public static ServerCommunicationResult SERVER_COMMUNICATION_CONNECTION_FAILED = new ServerCommunicationResult("Could not connect to the server using the current configuration.  Please update your settings and try again.");
	
	
	/**
	 * The maximum number of items that should be transferred with a single call.
	 */
	public static final int	MAX_ITEMS_TO_TRANSFER = 50;
	
	/**
	 * The maximum number of errors that should be saved in the error log.
	 */
	public static final int	MAX_ERROR_LOG_ITEMS = 300;
	
	/**
	 * Required initialization method.  This method is required since during initialization we may
	 * get exceptions and/or warnings that need to be handled. 
	 * 
	 * @throws DataRepositoryException Thrown if an exception occurs communicating with the repository.
	 */
	public void initialize()
		throws DataRepositoryException
	{
		//Get the format converter
		this.formatConverter = this.getFormatConverter();
	
		//Get the connector interface
		this.connectorInterface = this.getConnectorInterface();
		
		//Get the repository to use.
		this.dataRepository = this.getDataRepository();
		
		//The SSL provider and https handler (JSSE) are built into the JDK: nothing to register
	}	
	
	/**
	 * Subclasses return true to keep encrypted item xml per item; it is read back before getItem
	 * and written after server updates.
	 */
	protected boolean supportsItemXmlStorage() {
		return false;
	}
	
	/**
	 * The main peltetix connector thread.
	 */
	public void run() {
		try {	
			//Get the connector configuration
			this.configuration = this.dataRepository.getConnectorConfiguration();
			
			this.logger.debug("Starting XC Connect for  " + getApplicationName() + " version: " + getVersion());
			
			//Allow the interface to register
			this.connectorInterface.initialize(this);
			
			//Allow the repository to initialize
			this.dataRepository.initialize();
			
			//Attach the data repository as a listener
			this.addNotificationListener(this.dataRepository);
			
			ConnectorVersion currentVersion = new ConnectorVersion(this.getVersion());
			ConnectorVersion savedVersion = null;
			
			if (this.configuration.getConnectorVersion() != null) {
				savedVersion = new ConnectorVersion(this.configuration.getConnectorVersion());
			}
			else {	
				// Without a saved version the comparison runs against a default ConnectorVersion.
				savedVersion = new ConnectorVersion();
			}			
			
			// Upgrade runs only when the saved version is strictly older, comparing major, then
			// minor, then build. Saved 2.3.9 against current 2.4.0 upgrades; an equal or newer
			// saved version does nothing.
			if ((savedVersion.getMajorVersion() < currentVersion.getMajorVersion())
					|| (savedVersion.getMajorVersion() == currentVersion.getMajorVersion()
							&& savedVersion.getMinorVersion() < currentVersion.getMinorVersion())
					|| (savedVersion.getMajorVersion() == currentVersion.getMajorVersion()
							&& savedVersion.getMinorVersion() == currentVersion.getMinorVersion()
							&& savedVersion.getBuildNumber() < currentVersion.getBuildNumber())) {
				
				// The new version is saved only after handleConnectorUpgrade returns. If it
				// throws, the outer catch treats it as fatal and the upgrade is attempted again on
				// the next start.
				this.handleConnectorUpgrade(savedVersion, currentVersion);
			
				//Save the configuration
				this.configuration.setConnectorVersion(this.getVersion());
				this.dataRepository.updateConnectorConfiguration(this.configuration);
			}
			
			//Get the stored item manager
			this.storedItemManager = this.dataRepository.getStoredItemManager();
			
			//Set that we are now running
			this.running = true;
			
			if (this.configuration == null) {				
				this.logger.error("No configuration was specified by the data repository.");

				//Need a configuration to get started
				this.running = false;
			}			
			
			// Without an email or server address the connector starts inactive and shows the
			// welcome message. The loop still runs and waits.
			if (this.configuration.getEmailAddress() == null
					|| this.configuration.getServerAddress() == null) {
				
				//Set that we are not active yet
				this.isActive = false;
				
				//Popup a configuration dialog
				this.connectorInterface.displayWelcomeMessage();
			}
			
			//Load the synch error list
			this.loadSynchErrorList();
			
			//Create the connector session
			this.session = new ConnectorSession(this, this.configuration);
			
			// The first cycle after start only tests the login. A full synchronize needs doSynch
			// set by a request or by an elapsed timed wait.
			this.doSynch = false;
			
			// Each pass runs one login test or one synchronize, then waits. Errors caught below
			// end only the pass, not the thread.
			while (this.running) {
				try {					
					this.logger.debug("Starting a cycle active: " + this.isActive + 
								" running: " + this.running + 
								" do synch: " + this.doSynch);
					
					// While inactive, a pass does nothing and goes straight back to waiting.
					// setIsActive, startSynchronization and setConfiguration reactivate it.
					if (this.isActive && this.running) {
						//Notify that we started synchronizing
						this.connectorInterface.synchronizationStarted();
				
						if (this.doSynch) {
							this.synchronize(this.session);
						}
						else {
							try {
								this.logger.debug("Testing login...");
								
								//If we are not configured to do a synch then we should just test the login credentials
								this.session.handleLogin();
								
								// The flag is written to the repository only on the first
								// successful login, not every cycle.
								if (this.configuration.getSuccessfulLogin() == false) {
									this.configuration.setSuccessfulLogin(true);
									
									this.dataRepository.updateConnectorConfiguration(this.configuration);
								}				
							}
							finally {
								//Notify that we have finished synchronizing 
								this.connectorInterface.synchronizationFinished();
							}
						}				
					}
				}
				catch (InvalidCredentialsException licex) {
					// Credential, folder and connection errors switch the connector inactive, so
					// no further passes run until a request reactivates it.
					this.logger.debug("Invalid credentials exception caught.");
					
					//There was a login exception
					this.isActive = false;
					
					if (this.configuration.getEmailAddress() == null 
							|| this.configuration.getPassword() == null
							|| this.configuration.getEmailAddress().length() == 0
							|| this.configuration.getPassword().length() == 0) {
						
						// Code 5 is used when no credentials are set at all, code 1 when the
						// server rejected the given ones.
						this.handleError(5,
										 "Please specify your login credentials in order to begin synchronizing.");
					}
					else {
						this.handleError(1,
										 licex.getMessage());
					}					
				}
				catch (PersonalFolderNotFoundException pfpex) {
					this.logger.debug("Personal folder not found exception caught.");
					
					//The personal folder could not be found
					this.isActive = false;
					
					// Code 7 is used for a missing personal folder.
					this.handleError(7,
									 pfpex.getMessage());
				}
				catch (ServerConnectionException scex) {
					//There was an connection exception
					this.isActive = false;
					
					this.logger.debug("Server connection exception caught.");
					
					// Code 6 is used when no server address is configured, code 2 when connecting
					// to it failed.
					if (this.configuration.getServerAddress() == null) {
						this.handleError(6,
								 "Please specify the server with which to synchronize..");
					}
					else {
						this.handleError(2,
								scex.getMessage());
					}
				}
				catch (RepositoryNotAvailableException rnae) {					
					// isActive stays true here and for unexpected exceptions, so the next timed
					// pass retries on its own.
					this.logger.error("Commmunication with the target application failed.");
					
					this.handleError(3,
									"An error occurred while communicating with "
									+ this.getApplicationName() + ".  This may have occurred because you were shutting down "
									+ this.getApplicationName() + " or removed an object that XC Connect was using.  "
									+ "Please try synchronizing again in a moment.\r\n"
									+ "If you continue to receive this message, please contact Support at support@connector-support.example.");
				}
				catch (Exception ex) {
					this.logger.error("An unexpected exception occurred", ex);
					this.handleError(3, 
								 "An unexpected error occurred.  Please check your error log for details in directory:\r\n\r\n"
								 + this.configuration.getConnectorStorageDirectory().getPath()
								 + "/logs\r\n\r\nIf you continue to get this error, please send the contents of this logs directory to support@connector-support.example for further assistance");
				}
			
				// Skipped after shutdown(), so the loop exits without waiting again.
				try {
					if(this.running) {
						//Wait for a synch request
						this.waitForSynchRequest();
					}
				}
				catch (InterruptedException iex) {
					// An interrupt only starts the next pass early.
					this.logger.debug("Wait interrupted... continuing.");
				}			
			}
		}
		catch (Exception ex) {
			// Exceptions escaping the setup steps or the loop end the thread, and the error is
			// reported as fatal through the interface.
			this.logger.error("Connector exception exiting...", ex);
			try {
				//This is a fatal error, indicate this
				this.handleError(3, 
								 "An unexpected error occurred during initialization.  Please check your error log for details in directory:\r\n\r\n"
								 + this.configuration.getConnectorStorageDirectory().getPath()
								 + "/logs\r\n\r\nIf you continue to get this error, please send the contents of this logs directory to support@connector-support.example for further assistance",
								 true);				
			}
			catch (Exception mbe) {
				this.logger.error(mbe);
			}	
			
			//Shutdown this connector
			this.running = false;
		}
		catch (Throwable throwable) {
			// Errors as well as exceptions take the same fatal path.
			this.logger.error("Connector exception exiting...", throwable);
			try {
				//This is a fatal error, indicate this
				this.handleError(3, 
								 "An unexpected error occurred during initialization.  Please check your error log for details in directory:\r\n\r\n"
								 + this.configuration.getConnectorStorageDirectory().getPath()
								 + "/logs\r\n\r\nIf you continue to get this error, please send the contents of this logs directory to support@connector-support.example for further assistance",
								 true);
			}
			catch (Exception mbe) {
				this.logger.error(mbe);
			}
			
			//Shutdown this connector
			this.running = false;
		}
		finally {
			//Shutdown the data repository
			if (this.dataRepository != null) {
				// The repository is shut down whether the thread ended normally or through a catch
				// above; a failure here is only logged.
				try {
					//Shutdown the repository
					this.dataRepository.shutdown();
				}
				catch (Exception rnae) {
					this.logger.error("An exception occurred while shutting down the data repository...", rnae);
				}				
			}
		}
		
		//Shutdown the interface
		this.connectorInterface.shutdown();
		
		//Clear the reference
		this.connectorInterface = null;
	}
	
	
	/**
	 * Retrieves the server folder list.
	 * 
	 * @param foldersToPopulate
	 * @return
	 */
	public ServerCommunicationResult getServerFolderList(Vector foldersToPopulate) {
		if (this.session.getFolderList() != null) {
			foldersToPopulate.addAll(this.session.getFolderList());
		}
		
		// Always reports success. Folders are appended to the caller's vector rather than
		// replacing its contents, and a session created by run() is needed.
		return SERVER_COMMUNICATION_SUCCESSFUL;
	}
	
	
	/**
	 * This method waits until it is notified that a synch request is required.
	 * 
	 * @exception InterruptedException
	 */
	private synchronized void waitForSynchRequest()
		throws InterruptedException 
	{
		// Manual mode waits without a timeout until one of the synchronized request methods calls
		// notify, and doSynch keeps whatever the caller set. The method is synchronized because
		// wait needs this object's monitor.
		if (this.configuration.getManualSynchOnly()) {
			logger.debug("Waiting until signalled for a manual synch...");
			this.wait();
		}
		else {
			this.logger.debug("Waiting for: " + (this.configuration.getSynchInterval() / 1000L) + " seconds.");
			
			// The interval is in milliseconds, as the division by 1000 in the log shows. Per
			// Object.wait, 0 means no timeout, so a zero interval waits like manual mode. After a
			// timeout or a notify, the next cycle synchronizes.
			this.wait(this.configuration.getSynchInterval());
			
			//Set that we should synchronize
			this.doSynch = true;	
		}			
	}

	
	
	/**
	 * Retrieves the server serial number.
	 * 
	 * @return
	 */
	public String getServerSerialNumber() {
		// Before run() creates the session, these getters return "N/A" or false.
		if (this.session == null) {
			return "N/A";
		}
		else {
			return this.session.getServerSerialNumber();		
		}
	}

	/**
	 * Gets the server version.
	 * 
	 * @return
	 */
	public String getServerVersion() {		
		if (this.session == null) {
			return "N/A";
		}
		else {
			return this.session.getServerVersion();
		}
	}

	/**
	 * Gets whether or not the user has access to a personal vault.
	 * 
	 * @return
	 */
	public boolean getHasVaultAccess() {
		if (this.session == null) {
			return false;
		}
		else {
			return this.session.getHasVaultAccess();
		}
	}
	
	/**
	 * Gets whether or not the user has access to user availability.
	 * 
	 * @return
	 */
	public boolean getHasUserAvailabilityAccess() {
		if (this.session == null) {
			return false;
		}
		else {
			return this.session.getHasUserAvailabilityAccess();
		}
	}

	
	
	/**
	 * Gets the last synch transfer.
	 * 
	 * @return
	 */
	public String getLastSynchTransfer() {
		// "N/A" is also returned when no transfer has happened yet.
		if (this.session == null
				|| this.session.getLastTransferStart() == null) {
			return "N/A";
		}
		else {
			// The time is shown on a 12-hour clock with an AM/PM marker, followed by
			// month/day/year.
			return this.localDateFormat.format(this.session.getLastTransferStart().getTime());
		}
	}
	
	
	
	/**
	 * Handles an error by just alerting the interface
	 * 
	 * @param errorCode
	 * @param errorMessage
	 */
	private void handleError(int errorCode, String errorMessage) {
		this.handleError(errorCode, errorMessage, false);
	}
	
	/**
	 * Used to handle an error.
	 * 
	 * @param errorCode					The type of error that occurred.
	 * @param errorMessage				The message describing the error.
	 * @param wasFatal					Boolean value indicating whether this error was fatal.
	 */
	private void handleError(int errorCode, String errorMessage, boolean wasFatal) {		
		//Handle the error
		this.handleError(errorMessage);
			
		// Every error is appended to the error list before the interface is told.
		if (wasFatal) {		
			this.connectorInterface.handleFatalError(errorCode, errorMessage);
		}
		else { 
			this.connectorInterface.handleError(errorCode, errorMessage);
		}
	}
	
	/**
	 * Used to handle a non-error type warning.  The warning
	 * message is alerted to the user and is not saved to the error list.	 
	 * 
	 * @param warningMessage		The formatted message that should be alerted to the user.
	 */
	private void handleWarning(String warningMessage) {
		//Alert the warning message to the user
		this.connectorInterface.handleMessage(warningMessage);
	}
	
	/**
	 * Used to handle an error when transferring a synchable item.
	 * 
	 * @param synchableItem				The synchable item that failed.
	 * @param folder					The folder of the item.
	 * @param failureText				The failure text.
	 */
	private void handleError(SynchableItem synchableItem, ServerFolder folder, String failureText) {
		// The result reads "<failure text>  <item summary> in folder: <name>".
		StringBuffer errorLine = new StringBuffer();
		errorLine.append(failureText);
			
		errorLine.append("  " + BaseConnector.getItemSummary(synchableItem));
		
		
		errorLine.append(" in folder: " + folder.getDisplayName());
		
		this.handleError(errorLine.toString());
	}
	
	/**
	 * Used to handle an error transferring an item to a specified folder. 
	 * 
	 * @param folder					The folder of the item.
	 * @param failureText				The failure text.
	 */
	private void handleError(ServerFolder folder, String failureText) {
		StringBuffer errorLine = new StringBuffer();
		errorLine.append(failureText);
		errorLine.append(" for folder: " + folder.getDisplayName());

		this.handleError(errorLine.toString());
	}
	
	/**
	 * Used to handle an error.
	 * 
	 * @param errorMessage					The error message to log.
	 */
	private void handleError(String errorMessage) {
		//format the date time
		Calendar currTime = new GregorianCalendar();
		// Each entry is prefixed with this timestamp. Beyond MAX_ERROR_LOG_ITEMS (300) the oldest
		// entries are dropped first, and the whole list is rewritten to disk after every error.
		this.synchErrorList.add(this.localDateFormat.format(currTime.getTime()) + " " + errorMessage);
		
		//Handle the error messages
		while (this.synchErrorList.size() > BaseConnector.MAX_ERROR_LOG_ITEMS) {
			this.synchErrorList.remove(0);
		}
		
		//Save the synch error list
		this.saveSynchErrorList();
	}
	
	/**
	 * Gets the synch error list.
	 * 
	 * @return
	 */
	public Vector getSynchErrorList() {
		// A copy is returned, so callers on other threads never iterate the live list.
		Vector tempVector = new Vector();
		tempVector.addAll(this.synchErrorList);
		
		return tempVector;
	}
	
	/**
	 * Persists the error list.
	 */
	private void saveSynchErrorList() {		
		// Without a configuration there is no storage directory, and nothing is saved.
		if (this.configuration != null) {
			try {
				//Save the synch error log				
				File errorFile = new File(this.configuration.getConnectorStorageDirectory(), "synch-error.log");
				
				if (!errorFile.exists()) {
					errorFile.createNewFile();
				}
				
				// FileOutputStream truncates the file, so it always mirrors the in-memory list.
				PrintWriter writer = new PrintWriter(new FileOutputStream(errorFile));
				
				for (int x = 0; x < synchErrorList.size(); x++) {
					String currError = (String) this.synchErrorList.elementAt(x);
					// One entry per line; loadSynchErrorList reads them back line by line.
					writer.write(currError + "\n");
				}
				
				writer.close();
			}
			catch (Exception ex) {
				this.logger.error("Could not save the synch error list.", ex);
			}
		}
	}
	
	/**
	 * Loads the synch error list.
	 */
	private void loadSynchErrorList()
		throws DataRepositoryException
	{
		// Must run after the configuration is loaded. A missing file leaves the list empty, and
		// read errors are only logged.
		if (this.configuration == null) {
			throw new DataRepositoryException("Could not load the synch error list because the configuration has not been loaded.");
		}
		
		try {
			//Locate the synch error log				
			File errorFile = new File(this.configuration.getConnectorStorageDirectory(), "synch-error.log");
			
			if (!errorFile.exists()) {
				return;
			}
		
			//Create a reader for the log
			BufferedReader reader = new BufferedReader(new FileReader(errorFile));			
			String currLine = null;
			
			while ((currLine = reader.readLine()) != null) {
				this.synchErrorList.add(currLine);
			}
			
			reader.close();
		}
		catch (Exception ex) {
			this.logger.error("Could not load the synch error list.", ex);
		}
	}
	
	/**
	 * Sets whether or not the synch connector is active.
	 */
	public synchronized void setIsActive(boolean inValue) {
		this.isActive = inValue;
		// notify wakes the connector thread blocked in waitForSynchRequest. These methods are
		// synchronized because notify needs the same monitor that the wait holds.
		this.notify();
	}
	
	/**
	 * Sets that this connector can be started.
	 */
	public synchronized void startSynchronization() {
		this.isActive = true;
		// Setting both flags makes the next cycle a full synchronize, even when the connector was
		// inactive.
		this.doSynch = true;
		this.notify();
	}
	
	/**
	 * Requests a login attempt without synchronizing.
	 */
	public synchronized void attemptLogin() {
		// Only doSynch is cleared; an inactive connector stays inactive.
		this.doSynch = false;
		this.notify();
	}
	
	/**
	 * Shuts down the connector.
	 */
	public synchronized void shutdown() {
		// The loop checks running after waking, and the synch loops check it between batches, so a
		// synchronize in progress stops at its next check.
		this.running = false;
		this.notify();
	}
	
	/**
	 * Resets the connector.
	 */
	public synchronized void resetConnector() {
		this.doResetConnector = true;
		// doSynch is set so that the reset flag is consumed by the next cycle's synchronize.
		this.doSynch = true;
		this.notify();
	}
	
	/**
	 * Sets that the personal information should be reset. 
	 */
	public synchronized void resetPersonalInformation() {
		// If a connector reset is pending too, that one runs first and this flag waits for a later
		// cycle.
		this.doResetPersonalInformation = true;
		this.doSynch = true;
		this.notify();
	}
	
	
	/**
	 * Used to synchronize items.  This method is the central logic used for all
	 * of the different transfer methods in order to synchronize items with the server.
	 * 
	 * @param session							The connector session to use.
	 * 
	 * @exception InvalidCredentialsException
	 * @exception DataRepositoryException
	 * @exception ConnectorException
	 * @exception XCException
	 */
	protected void synchronize(ConnectorSession session)	
		throws InvalidCredentialsException, DataRepositoryException,	ConnectorException, XCException
	{
		//Update the interface and set that we started synchronizing
		this.connectorInterface.synchronizationStarted();
		
		try {
			// This is set at the start of every cycle and refreshed after a personal reset.
			// getItemsToTransfer stamps it on every item other than distribution lists.
			GregorianCalendar overrideModificationDate = new GregorianCalendar();
			StringBuffer errorMessage = new StringBuffer();
			
			// The finally block still runs on this return, so listeners receive endingSynchCycle
			// without a preceding startingSynchCycle.
			if (this.dataRepository.isAvailable(errorMessage) == false) {
				//We cannot do anything yet the data source isn't available
				this.handleWarning(errorMessage.toString());
				
				//Set it to in-active until we are next started
				this.isActive = false;
				
				//Exit the syncrhonize method
				return;
			}
			
			this.logger.debug("Starting synchronization...");
			
			//Notify the listeners that we are starting a synchronization cycle
			this.doNotification(BaseConnector.NotificationType.startingSynchCycle, session);
			
			//Notify the listeners that we are starting the server login process
			this.connectorInterface.updateSynchStatusInformation("Preparing to synchronize", "Preparing to start the synchronization process.");
			
			//Handle the login
			session.handleLogin();
			
			if (this.configuration.getSuccessfulLogin() == false) {
				this.configuration.setSuccessfulLogin(true);
				
				this.dataRepository.updateConnectorConfiguration(this.configuration);
			}
			
			//Store a reference to the folder list
			this.folderList = session.getFolderList();
			
			//Get the last synch transfer
			Calendar lastTransferStart = session.getLastTransferStart();			
	
			//Store values for the synch from and new folder from date
			Calendar synchFromDate = null;
			Calendar newFolderFromDate = null;
			
			boolean synchBackPerformed = false;
			
			//Handle the synchronization
			if (session.getConfiguration().getSynchBackDays() != 0) {
				// Synch back starts at 00:00:01 today minus getSynchBackDays() days. With 7 days
				// and a cycle at 15:00, the from date is 00:00:01 seven days earlier.
				synchFromDate = new GregorianCalendar();
				synchFromDate.set(GregorianCalendar.HOUR_OF_DAY, 0);
				synchFromDate.set(GregorianCalendar.MINUTE, 0);
				synchFromDate.set(GregorianCalendar.SECOND, 1);
				
				synchFromDate.add(GregorianCalendar.DAY_OF_YEAR, -1 * this.configuration.getSynchBackDays());
				
				// A synch back skips collecting local changes and is reset in the configuration at
				// the end of the cycle, so it runs once.
				synchBackPerformed = true;
			}
			
			SynchState synchState = new SynchState();
			synchState.load(this.folderList, session.getConfiguration());
			
			Vector newFolders = synchState.getNewFolderList();
			
			// Calendar.before returns false for a null argument. A saved start is used only when
			// it is earlier than the session's; otherwise the session's value, possibly null, is
			// recorded. An interrupted earlier cycle thus resumes from the older point.
			if (synchState.getLastTransferStart() != null
					&& synchState.getLastTransferStart().before(lastTransferStart)) {
				
				lastTransferStart = synchState.getLastTransferStart();
			}
			else {
				synchState.setLastTransferStart(lastTransferStart);
			}
			
			// The earlier from date wins. A non-null saved value means an earlier cycle stopped
			// before clearing it at the end.
			if (synchState.getSynchFromDate() != null
					&& (synchFromDate == null || synchFromDate.after(synchState.getSynchFromDate()))) {
				
				synchFromDate = synchState.getSynchFromDate();
			}
			
			// A saved new-folder from date lets population of new folders resume from where it
			// stopped.
			if (synchState.getNewFolderFromDate() != null) {
				newFolderFromDate = synchState.getNewFolderFromDate();
			}
			
			//Check for a reset request
			if (this.doResetConnector) {
				//Notify that we are trying to reset the connection settings
				this.connectorInterface.updateSynchStatusInformation("Resetting Client Application",
															 "Starting the client reset process.");
				
				//Reset the connector request flag
				this.doResetConnector = false;
											
				// Only one reset runs per cycle: a connector reset takes precedence and leaves
				// doResetPersonalInformation set for a later cycle. Personal folders are those
				// owned by the logged-in entity; every other folder is treated as shared.
				Vector personalFolderList = new Vector();
				
				//Collect the personal folders of the logged in user
				for (int x = 0; x < this.folderList.size(); x++) {
					ServerFolder currFolder = (ServerFolder) this.folderList.elementAt(x);
					
					if (currFolder.getEntityGuid().equals(session.getLoggedInEntity().getGuid())) {
						personalFolderList.add(currFolder);
					}
				}
				
				//Delete all of the shared folder information that we are maintaining
				//for all of the users shares
				this.connectorInterface.updateSynchStatusInformation(null,
															 "Removing all shared folder information.");
		
				// The finally clears the stored items of every folder, personal ones included,
				// even if deleting the shared folders fails.
				try {
					//Delete all of the extra server folders
					this.dataRepository.deleteExtraServerFolders(personalFolderList, session);
				}
				finally {
					//Delete all of the stored items for each of the folders
					for (int x = 0; x < folderList.size(); x++) {
						ServerFolder currFolder = (ServerFolder) this.folderList.elementAt(x);
						
						//Delete the stored items for the folder
						this.storedItemManager.removeFolder(currFolder);
					}
				}			
			}
			else if (this.doResetPersonalInformation) {
				//Notify that we are trying to reset the connection settings
				this.connectorInterface.updateSynchStatusInformation("Resetting Personal Information",
															 "Starting personal information reset process.");
				
				//Reset the connector request flag
				this.doResetPersonalInformation = false;
				
				//Remove the stored items of the personal folders
				for (int x = 0; x < this.folderList.size(); x++) {
					ServerFolder currFolder = (ServerFolder) this.folderList.elementAt(x);
					
					// Only the logged-in entity's folders lose their stored items; shared folders
					// keep theirs.
					if(currFolder.getEntityGuid().equals(session.getLoggedInEntity().getGuid())) {
						storedItemManager.removeFolder(currFolder);
					}
				}			
				
				// Refreshed so that items sent in this cycle carry the reset time as their
				// modification date.
				overrideModificationDate = new GregorianCalendar();
			}
			
			boolean folderChange = false;
			
			//Create any folders that do not exist
			for (int x = 0; x < this.folderList.size(); x++) {
				// Folders of a type the repository cannot handle, or shared folders when public
				// folders are unsupported, are dropped from folderList for this cycle. The x--
				// after removal keeps the next folder from being skipped.
				ServerFolder currFolder = (ServerFolder) this.folderList.elementAt(x);
				
				if (this.dataRepository.canHandleType(currFolder.getItemType())
						&& (this.dataRepository.supportsPublicFolders() || currFolder.getEntityGuid().equals(session.getLoggedInEntity().getGuid()))) {
					
					// Before a missing folder is created, its stored items, the cache and its
					// saved item xml are cleared. This keeps anything from an earlier copy of that
					// folder from counting as already synchronized.
					if (this.dataRepository.folderExists(currFolder, currFolder.getDisplayName(), currFolder.getOwner(), session) == false) {
						folderChange = true;
						
						//First we need to clear all the stored items for this folder
						this.storedItemManager.removeFolder(currFolder);
						this.storedItemManager.clearCache();
						
						this.deleteItemXmlForEntity(currFolder);
						
						//We need to create this folder
						this.dataRepository.createFolder(currFolder, currFolder.getDisplayName(), currFolder.getOwner(), session);
											
						//We just created a new folder... check and add the folder to the list of recently created ones
						BaseConnector.logger.debug("Adding folder: " + currFolder + " to the new folder list...");
											
						boolean foundNewFolder = false;
						
						// A folder already listed with the same entity guid and item type is not
						// added twice.
						for (int y = 0; y < newFolders.size(); y++) {
							FolderKey previousNewFolder = (FolderKey) newFolders.elementAt(y);
							
							if (previousNewFolder.getEntityGuid().equals(currFolder.getEntityGuid()) && previousNewFolder.getItemType() == currFolder.getItemType()) {
								foundNewFolder = true;
							}
						}
						
						if (!foundNewFolder) {
							newFolders.add(currFolder);
						}
						
						//The local folder list needs to be populated
						synchState.setNewFolderList(newFolders);
						// Saved immediately, so the folder is still populated if this cycle stops
						// before population finishes.
						synchState.save(session.getConfiguration());
					}
				}
				else {
					//This folder is invalid, if needed remove it
					this.folderList.remove(x);
					x--;
				}
			}
			
			//Delete any extra server folders
			this.dataRepository.deleteExtraServerFolders(this.folderList, this.session);
					
			//Create objects and variables to use with the synch loop
			this.handleClientGuidMaps();
			
			// These buffers are reused by every batch, and each one is cleared at the end of a
			// batch.
			SynchErrorState errorState = new SynchErrorState();
			Vector itemsToTransfer = new Vector();
			Vector itemsToUpdate = new Vector();
			Vector transferredItemResults = new Vector();
			boolean moreSynchResultsPending = true;
			boolean moreTransfersPending = true;
			Vector transferredItemList = new Vector();
			Map transferredItems = new HashMap();
			Vector delayedTransferredItems = new Vector();			
			
			//Determine how many items we have left to send to the server
			int itemsLeftToSend = 0;
			
			// With a synch back, local changes are not collected, so itemsLeftToSend stays 0. The
			// counter only feeds status text.
			if (!synchBackPerformed) {
				this.connectorInterface.updateSynchStatusInformation(null, "Checking for modified or created items to synchronize.");
								
				itemsLeftToSend = this.getGuidsToTransfer(session, lastTransferStart);				
			}
			
			//Create a new date that we use to determine when we first started populating new folders
			Calendar resultsStartDate = new GregorianCalendar();		
			boolean allUpdatesSuccessful = true;		
			
			// New folders are filled first: local changes are pushed in batches, then server
			// content is pulled until nothing is pending.
			if (newFolders.size() > 0) {				
				this.connectorInterface.updateSynchStatusInformation("Populating " + newFolders.size() + " new folders", "Preparing to populate folders");
				this.logger.debug("Populating: " + newFolders.size() + " new folders...");				
				
				while (moreTransfersPending) {
					if (!this.running) {
						this.logger.debug("An exit was requested... ");
						
						//An exit has been requested let's get out of here
						return;
					}
					
					if (itemsLeftToSend > 0) {
						this.connectorInterface.updateSynchStatusInformation(null, "" + itemsLeftToSend + " items left to be sent to the server");
					}
					
					moreTransfersPending = this.getItemsToTransfer(itemsToTransfer, transferredItems, session, errorState, overrideModificationDate);
					
					session.handleSynchronization(itemsToTransfer, true, 
							transferredItemResults, null, itemsToUpdate, resultsStartDate);
					
					if (itemsToTransfer.size() > 0) {
						this.connectorInterface.updateSynchStatusInformation(null, 
								"There are: " + itemsToTransfer.size() + " items left to be sent to the server.");
					}
					
					//Handle the transferred item results
					this.handleTransferResults(transferredItemResults, transferredItems, itemsToUpdate, errorState, session, delayedTransferredItems);
					
					this.handleItemsToUpdate(itemsToUpdate, session, errorState, delayedTransferredItems);

					//Save the state true file
					synchState.save(this.configuration);
					
					itemsLeftToSend -= transferredItems.size();
					
					this.handleDelayedTransferredItems(delayedTransferredItems);
					
					//Clear the list objects
					itemsToTransfer.clear();
					transferredItemResults.clear();
					itemsToUpdate.clear();
					transferredItems.clear();
				}
				
				while (moreSynchResultsPending) {
					if (!this.running) {
						this.logger.debug("An exit was requested... ");
						
						//An exit has been requested let's get out of here
						return;
					}
					
					// When every folder is new, plain synchronization with no from date is used in
					// place of per-folder population.
					if (newFolders.size() == folderList.size()) {
						moreSynchResultsPending = session.handleSynchronization(itemsToTransfer, 
							false, transferredItemResults, null, itemsToUpdate, resultsStartDate);
					}
					else {
						moreSynchResultsPending = session.handleNewFolderPopulation(newFolders,
								itemsToUpdate,
								resultsStartDate, newFolderFromDate);
					}
		
					// The start time of this pull is saved as the new-folder from date, so an
					// interrupted population resumes from it.
					if (itemsToUpdate.size() > 0) {
						//Set the date and time 
						synchState.setNewFolderFromDate(resultsStartDate);
						
						String updateMessage = "Received " + itemsToUpdate.size() + " item updates from the server.";
						
						int pendingItemCount = session.getPendingSynchItemCount();
						
						if (pendingItemCount > 0) {
							updateMessage += "  There are " + pendingItemCount + " item updates remaining.";
						}
						
						this.connectorInterface.updateSynchStatusInformation(null, updateMessage);
					}				
					
					synchState.save(this.configuration);
					
					//Handle the items to update
					this.handleItemsToUpdate(itemsToUpdate, session, errorState, delayedTransferredItems);					
					
					//Do the delayed transferred item updates
					this.handleDelayedTransferredItems(delayedTransferredItems);
						
					//Handle the GuidMaps
					this.handleClientGuidMaps();
					
					//Update the interface with the items that were processed
					if (itemsToUpdate.size() > 0) {
						String updateMessage = "Processed " + itemsToUpdate.size() + " item updates from the server.";
						
						this.connectorInterface.updateSynchStatusInformation(null, updateMessage);
					}
					
					//Clear the results objects
					itemsToUpdate.clear();			
				}
				
				// The list is cleared and saved only after population completes. An exit request
				// returns before this point and leaves the list for the next cycle.
				newFolders.clear();				
				
				//Save the new folder to file
				synchState.setNewFolderList(newFolders);
				synchState.save(this.configuration);
				
				this.connectorInterface.updateSynchStatusInformation(null, "Finished processing new folders.");
			}
			
			// moreTransfersPending is false after the new-folder phase, or still true when that
			// phase did not run. Either way the loop below runs at least once.
			moreSynchResultsPending = true;
		
			//Set the initial synchronize methods
			this.connectorInterface.updateSynchStatusInformation("Processing client updates", "Basic synchronization process starting");
			
			// Runs until there is neither a local batch left nor pending server results. Both
			// operands are plain booleans, so | behaves like || here.
			while (moreTransfersPending | moreSynchResultsPending) {
				if (!this.running) {
					this.logger.debug("An exit was requested... ");
					
					//An exit has been requested let's get out of here
					return;
				}
				
				// During a synch back nothing local is sent; only server results from
				// synchFromDate are pulled.
				if (synchBackPerformed) {
					this.logger.debug("Synch back performed, skipping check for updated items");
					
					moreTransfersPending = false;
					
					this.connectorInterface.updateSynchStatusInformation(null, "Performing synch back per user request");
				}
				else {			
					moreTransfersPending = this.getItemsToTransfer(itemsToTransfer, transferredItems, session, errorState, overrideModificationDate);
					
					if (itemsToTransfer.size() > 0) {
						this.connectorInterface.updateSynchStatusInformation(null, 
								"" + itemsLeftToSend + " items left to be sent to the server.");
					}
				}
		
				// moreTransfersPending tells the session whether more local batches follow.
				moreSynchResultsPending = session.handleSynchronization(itemsToTransfer, 
						moreTransfersPending, transferredItemResults, synchFromDate, itemsToUpdate, resultsStartDate);
				
				// Recording the pull start as the synch from date lets a cycle that stops here
				// resume from it.
				if (itemsToUpdate.size() > 0) {
					//Set the from date
					synchState.setSynchFromDate(resultsStartDate);
					
					String updateMessage = "Received " + itemsToUpdate.size() + " item updates from the server.";
					
					int pendingItemCount = session.getPendingSynchItemCount();
					
					if (pendingItemCount > 0) {
						updateMessage += "  There are " + pendingItemCount + " item updates remaining.";
					}
					
					this.connectorInterface.updateSynchStatusInformation(null, updateMessage);
				}
				
				// Transfer results are applied before the server's updates. handleTransferResults
				// checks itemsToUpdate before deleting a refused local change.
				synchState.save(session.getConfiguration());
				
				//Handle the transferred item results
				this.handleTransferResults(transferredItemResults, transferredItems, itemsToUpdate, errorState, session, delayedTransferredItems);					
				
				//Handle the items to update
				this.handleItemsToUpdate(itemsToUpdate, session, errorState, delayedTransferredItems);					
					
				//Do the delayed transferred item updates
				this.handleDelayedTransferredItems(delayedTransferredItems);
								
				//Handle the GuidMaps
				this.handleClientGuidMaps();
				
				//Update the interface with the items that were processed
				if (itemsToUpdate.size() > 0) {
					String updateMessage = "Processed " + itemsToUpdate.size() + " item updates from the server.";
					
					this.connectorInterface.updateSynchStatusInformation(null, updateMessage);
				}
				
				// This counter is used only for status messages.
				itemsLeftToSend -= itemsToTransfer.size();
		
				//Clear the results objects
				itemsToUpdate.clear();
				
				itemsToTransfer.clear();
				transferredItemResults.clear();
				transferredItems.clear();			
			}
					
			//Clear the synch from date
			synchState.setNewFolderFromDate(null);
			// Both dates are cleared only after a complete run. Early returns leave them saved for
			// the next cycle.
			synchState.setSynchFromDate(null);
			
			//Save the sync patch file
			synchState.save(session.getConfiguration());
			
			//Clear the stored items cache
			storedItemManager.clearCache();
			
			// These warnings summarise the cycle; the individual items are already in the error
			// list.
			if (errorState.failureRetrievingSynchItems) {				
				this.handleWarning("One or more items could not be retrieved from " + this.getApplicationName() + " for transfer.  Please check the error list for details.");				
			}			
			if (errorState.failureTransferringItem) {			
				this.handleWarning("One or more items could not be synchronized to the server.  Please check the error list for details.");				
			}			
			if (errorState.failureUpdatingItems) {
				this.handleWarning("One or more items could not be saved to " + this.getApplicationName() + ".  Please check the error list for details.");
			}	
			if (errorState.permissionDeniedDelete) {
				this.handleWarning("You did not have permission to delete one or more items.  The deleted items have been restored.  Please check the error list for details.");
			}
			if (errorState.permissionDeniedModification) {
				this.handleWarning("You did not have permission to modify or create one or more items.  These items have been removed or overwritten.  Please check the error list for details.");
			}
			if (errorState.privateNotAllowed) {
				this.handleWarning("You were not allowed to mark one or more items private.  These items has been updated so they are no longer marked private.  Please check the error list for details.");
			}	
			if (errorState.olderModificationDate) {
				this.handleWarning("One or more items had an older modification date then an item on the server.  The item(s) have been overwritten to prevent data loss.   Please check the error list for details.");
			}		
			
			if (synchBackPerformed) {
				// Setting synch back days to 0 makes the synch back a one-time action.
				this.configuration.setSynchBackDays(0);
				
				this.session.setConfiguration(this.configuration);
				
				//Reset the synch back flag
				this.dataRepository.updateConnectorConfiguration(this.configuration);
			}
		}
		finally {
			//Notify the listeners that we are ending a synchronization cycle
			this.doNotification(BaseConnector.NotificationType.endingSynchCycle, session);

			//Update the interface and set that we are done				
			this.connectorInterface.synchronizationFinished();
			
			//Notify the user that we are synchronized with the server
			this.connectorInterface.updateSynchStatusInformation("Synchronization completed", "");
		}
	}
	
	/**
	 * Gets the configuration from the repository.
	 * 
	 * @return
	 */
	public ConnectorConfiguration getConfiguration() {
		// A copy is returned, so caller changes do not reach the running connector unless passed
		// to setConfiguration.
		return this.configuration.getCopy();
	}
	
	/**
	 * Sets the configuration from the repository.
	 * 
	 * @param configuration
	 */
	public synchronized void setConfiguration(ConnectorConfiguration configuration) {
		ConnectorConfiguration oldConfiguration = this.configuration;
		
		// Stored as a copy. The session is updated too, which requires run() to have created it.
		this.configuration = configuration.getCopy();
			
		//Set the session configuration
		this.session.setConfiguration(this.configuration);
		
		// A failure to persist is only logged; the new configuration is still used in memory.
		try {
			this.dataRepository.updateConnectorConfiguration(this.configuration);
		}
		catch (DataRepositoryException dre) {
			this.logger.error(dre);
		}	
		
		//Make sure that we will attempt a login rather than a synchronization
		this.doSynch = false;
		
		//Make sure that we are active
		this.isActive = true;
		
		this.logger.debug("Notifying to check the configuration...");
		// Wakes the connector thread so the new settings take effect in the next pass.
		this.notify();
	}
		
	/**
	 * Gets the repository item that is currently stored for the specified local guid and folder.
	 * 
	 * @param localGuid					The local guid for the item that should be returned.
	 * @param folder					The folder whose items should be looked at.
	 * @return							The repository item.
	 */
	public RepositoryItem getStoredRepositoryItem(String localGuid, FolderKey folder) {
		// Returns null unless both the saved item xml and the stored item exist. Any exception is
		// logged and also yields null.
		RepositoryItem repositoryItem = null;
		
		try {
			String itemXml = this.getItemXml(localGuid, folder);
			
			//Retrieve the stored item
			StoredItem storedItem = this.storedItemManager.getByLocalGuid(folder, localGuid);
			
			// The item is rebuilt from the saved xml plus the stored item's metadata, then
			// converted like any other synchable item.
			if (itemXml != null && storedItem != null) {
				//Instantiate a new synchable item
				SynchableItem synchableItem = this.configuration.getSynchableItemInstance(folder.getItemType());
				
				//Set the various values of the synchable item
				synchableItem.setItemXml(itemXml);
				synchableItem.setPrivateFlag(new Boolean(storedItem.getIsPrivate()));
				synchableItem.setLastModifiedDate(storedItem.getDateStamp());
				synchableItem.setEntityGuid(folder.getEntityGuid());
				synchableItem.setLocalGuid(localGuid);
				synchableItem.setServerGuid(storedItem.getServerGuid());
				synchableItem.setItemType(folder.getItemType());
				
				//Convert the synchable item
				repositoryItem = this.formatConverter.convert(synchableItem);
			}			
		}
		catch (Exception ex) {
			this.logger.debug("An error occurred while trying to retrieve the stored repository item: " + localGuid, ex);
		}
		
		return repositoryItem;
	}
	
	/**
	 * Handles the synch results that are retrieved as a result of transferring an item.
	 * 
	 * @param transferredItemResults		The results of transferring each item.
	 * @param transferredItems				The map of transferred items.
	 * @param itemsToUpdate					The items to update.
	 * @param errorState					The error state to update with any new errors.
	 * @param connectorSession				The connector session.
	 * @param delayedTransferredItems		Items that should be processed after all others...  This would include
	 *                                      creates, updates, and even deletes.
	 * 
	 * @exception DataRepositoryException	Thrown if an exception occurs communicating with the repository.
	 * @exception StoredItemManagerException Thrown if an exception occurs updating the stored item manager.
	 */
	private void handleTransferResults(Vector transferredItemResults, 
									   Map transferredItems, 
									   Vector itemsToUpdate,
									   SynchErrorState errorState,
									   ConnectorSession connectorSession,
									   Vector delayedTransferredItems)
		throws DataRepositoryException, StoredItemManagerException, XCException
	{
		//Map the items to update by local guid
		Map itemsToUpdateMap = new HashMap();	
		Vector privateItemsToUpdate = new Vector();
		
		// These are the local guids the server is also sending back in this round. A
		// permission-denied modification deletes the local item only when its guid is absent here,
		// so an incoming server copy is left to handleItemsToUpdate.
		for (int x = 0; x < itemsToUpdate.size(); x++) {
			SynchItemResult synchItemResult = (SynchItemResult) itemsToUpdate.elementAt(x);
			SynchableItem synchItem = synchItemResult.getSynchItem();
			
			itemsToUpdateMap.put(synchItem.getLocalGuid(), synchItem);			 
		}
		
		//Loop through the item transfer results
		for (int x = 0; x < transferredItemResults.size(); x++) {
			TransferredItemResult itemResult = (TransferredItemResult) transferredItemResults.elementAt(x);
			SynchableItem synchableItem = (SynchableItem) itemResult.getTransferredItem();
			
			//Retrieve the transferred item from the map
			TransferredItem transferredItem = (TransferredItem) transferredItems.get(this.getTransferredItemKey(synchableItem.getLocalGuid(), synchableItem.getEntityGuid()));
								
			if (transferredItem == null) {
				throw new DataRepositoryException("Error: The transferred item for local guid: " + synchableItem.getLocalGuid() + " could not be found.");
			}
			
			//Retrieve the folder 
			ServerFolder itemFolder = transferredItem.folder;
			
			String serverGuid = synchableItem.getServerGuid();
			
			this.logger.debug(itemResult);
			
			// NonexistentEntity is treated like success: the stored item is updated or removed as
			// if the transfer went through. Any other failure skips that step unless a branch
			// below turns it back on.
			boolean handleTransferResult = true;
			
			//If there was an error... handle it
			if (itemResult.wasSuccessful() == false && !itemResult.getResultType().equals("NonexistentEntity")) {
				//The synch call failed... log the error
				handleTransferResult = false;
				
				// This check is not part of the else-if chain below. OlderModificationDate
				// therefore also falls through to the last branch and sets failureTransferringItem
				// as well.
				if (itemResult.getResultType().equals("OlderModificationDate")) {
					
					errorState.olderModificationDate = true;
				}
					
				if (itemResult.getResultType().equals("PermissionDenied")) {
					//The user does not have permission to modify or delete this 
					//item... let's put it back
					if (synchableItem.getActionType().equalsIgnoreCase("Delete")) {
						
						errorState.permissionDeniedDelete = true;
						
						// A refused delete is still handled like a successful one, which drops its
						// stored item in the branch below.
						handleTransferResult = true;
					}
					else {
						errorState.permissionDeniedModification = true;
						
						if (itemsToUpdateMap.get(synchableItem.getLocalGuid()) == null) {
							//The user does not have permission to modify this item,
							//therefore we are going to delete this item from the repository
							this.dataRepository.deleteItem(synchableItem.getLocalGuid(), itemFolder, this.session);
							
							//We do this after the connector session, since this way we know the server has successfully
							//deleted the item
							if (this.dataRepository.usesDelayedItemUpdates(itemFolder)) {
								// With delayed updates the stored item is removed only in
								// handleDelayedTransferredItems, after the repository has applied
								// the delete.
								delayedTransferredItems.add(new TransferredItem(synchableItem, null, null, itemFolder));
							}
						}
					}
				}
				
				else if (itemResult.getResultType().equals("PrivateNotPermitted")) {
					//The user is not allowed to mark an item private.  Update the item so that it
					//is no longer private
					errorState.privateNotAllowed = true;
					
					// The cleared flag is written locally through handleItemsToUpdate after this
					// loop ends.
					synchableItem.setPrivateFlag(new Boolean(false));
					
					SynchItemResult synchItemResult = new SynchItemResult(synchableItem, itemFolder);
					
					privateItemsToUpdate.add(synchItemResult);
				}
					
				//Are we ignoring duplicate item results
				else if (!itemResult.getResultType().equals("DuplicateItem")) {
					// DuplicateItem sets no error flag, but like every failure it is still written
					// to the error list below.
					this.logger.debug("Error transferring item with result type: " + itemResult.getResultType());
					
					errorState.failureTransferringItem = true;
				}					
				
				this.handleError(synchableItem, itemFolder, itemResult.getResultMessage());
			}
			
			if (handleTransferResult) {				
				// Exceptions while applying a single result are logged, and the loop continues
				// with the next result.
				try {
					//Only if this wasn't meant to delete an item, do we want to update the generic table
					if (synchableItem.getActionType().equals("Delete") == false) {
						RepositoryItem repositoryItem = transferredItem.repositoryItem;
						StoredItem storedItem = transferredItem.storedItem;
						
						// The stored item takes the server guid reported back and is marked as on
						// the server.
						storedItem.setServerGuid(synchableItem.getServerGuid());
						storedItem.setIsOnServer(true);
						
						//We did not get an error from this action
						if (repositoryItem != null) {
							//Update the stored item in the data repository
							this.dataRepository.updateStoredItem(itemFolder, repositoryItem, storedItem);
						}
						
						this.logger.debug("Setting stored item with local guid: " + synchableItem.getLocalGuid() + " and server guid: " + synchableItem.getServerGuid());
								
						//Update the stored item manager
						this.storedItemManager.set(itemFolder, storedItem);
					}			
					else {
						this.logger.debug("Removing stored item with local guid: " + synchableItem.getLocalGuid() + " and server guid: " + synchableItem.getServerGuid());
								
						//Remove the stored item manager
						this.storedItemManager.removeByLocalGuid(itemFolder, synchableItem.getLocalGuid());
					}	
				}
				catch (Exception ex) {
					this.logger.error("Could not handle the transfer result for guid: " + synchableItem.getLocalGuid() + " for folder: " + itemFolder.getDisplayName(), ex);
				}
			}
		}
		
		if (privateItemsToUpdate.size() > 0) {
			//Update any items which are no longer private
			this.handleItemsToUpdate(privateItemsToUpdate, connectorSession, errorState, delayedTransferredItems);
			
			//Remove all of these items from the stored item manager so
			//that we do not try to send this item to the server again.
			for (int x = 0; x < privateItemsToUpdate.size(); x++) {
				SynchItemResult currResult = (SynchItemResult) privateItemsToUpdate.elementAt(x);
				
				this.storedItemManager.removeByLocalGuid(currResult.getTargetFolder(), currResult.getSynchItem().getLocalGuid());
			}
		}
	}
	
	/**
	 * Gets the guids that have changed.
	 * 
	 * @param connectorSession			The connector session being used.
	 * @param lastTransferStart			The date in which the last transfer occurred.
	 * @return							The number of items left to send to the server.
	 * 
	 * @exception DataRepositoryException	Thrown if an exception occurs communicating with the repository.
	 * @exception StoredItemManagerException Thrown if an exception occurs updating the stored item manager.
	 */
	private int getGuidsToTransfer(ConnectorSession connectorSession, Calendar lastTransferStart) 
		throws DataRepositoryException, StoredItemManagerException
	{
		// Fills each folder's create, update and delete lists from the repository and returns the
		// total. For 3 creates, 2 updates and 1 delete across all folders the result is 6.
		int itemCount = 0;
		
		//Loop through each of the folders and try to retrieve modified GUIDs before the synchronized date
		for (int x = 0; x < this.folderList.size(); x++) {
			ServerFolder currFolder = (ServerFolder) this.folderList.elementAt(x);		
			
			Vector guidsToUpdate = currFolder.getGuidsToUpdate();
			Vector guidsToDelete = currFolder.getGuidsToDelete();
			Vector guidsToCreate = currFolder.getGuidsToCreate();
			
			// The lists are cleared first so guids from an earlier cycle are not sent twice.
			guidsToUpdate.clear();
			guidsToDelete.clear();
			guidsToCreate.clear();
			
			//Create a new calendar
			if (lastTransferStart == null) {
				//Set to a long time ago
				lastTransferStart = new GregorianCalendar();
				lastTransferStart.set(1970, 0, 1);
			}
			
			//Implement the storedItemManager as the local guid snapshot
			Map localGuidSnapshot = this.storedItemManager.getStoredItemSnapshot(currFolder);
			
			//Declare and initialize the start date for the range
			GregorianCalendar rangeStartDate = null;
			
			//Check if it is to the most recent date
			if (this.supportsOldAppointmentsRange() && !this.configuration.getSynchAllPastAppointments()) {
				// Set only when the connector supports an old-appointments range and not all past
				// appointments are wanted. 30 days gives now minus 30 days; otherwise null is
				// passed.
				rangeStartDate = new GregorianCalendar();
				rangeStartDate.add(GregorianCalendar.DAY_OF_YEAR, -1 * this.configuration.getSynchPastAppointmentsDays());
			}
			
			//Get all of the changed items
			this.dataRepository.getChangedItems(currFolder, localGuidSnapshot, connectorSession, 
					guidsToCreate, guidsToUpdate, guidsToDelete, rangeStartDate);
			
			logger.debug("Folder: " + currFolder.getDisplayName() + " Created: " + guidsToCreate.size()
					+ " Updated: " + guidsToUpdate.size() + " Deleted: " + guidsToDelete.size());
			
			itemCount += guidsToUpdate.size()
					  + guidsToDelete.size()
					  + guidsToCreate.size();
		}
		
		return itemCount;
	}

	
	/**
	 * Retrieves items that need to be transfered to the server.
	 * 
	 * @param itemsToTransfer			The list of items to transfer.
	 * @param transferredItems			The map of transferred items.
	 * @param connectorSession			The connector session being used.
	 * @param errorState				The error state for the synch.
	 * @param overrideModificationDate  A modification date that should be used for any items to transfer.
	 * @return							A boolean flag indicating whether or not there are more items to transfer.
	 * 
	 * @exception DataRepositoryException	Thrown if an exception occurs communicating with the repository.
	 * @exception StoredItemManagerException Thrown if an exception occurs updating the stored item manager.
	 */			
	private boolean getItemsToTransfer(Vector itemsToTransfer, 
									   Map transferredItems, 
									   ConnectorSession connectorSession,
									   SynchErrorState errorState,
									   GregorianCalendar overrideModificationDate)
		throws DataRepositoryException, StoredItemManagerException
	{
		//Loop through each of the folders and try to retrieve modified GUIDs before the synchronized date
		for (int x = 0; x < this.folderList.size(); x++) {
			ServerFolder currFolder = (ServerFolder) this.folderList.elementAt(x);		
			
			// A copy is iterated because the folder's own lists are trimmed one guid at a time
			// below. Creates go first, then updates, then deletes.
			Vector guidList = new Vector();
			
			//Starting adding the guids to transfer
			//Process ADDS
			guidList.addAll(currFolder.getGuidsToCreate());
			
			//Process UPDATES
			guidList.addAll(currFolder.getGuidsToUpdate());
			
			//Process DELETES
			guidList.addAll(currFolder.getGuidsToDelete());
			
			while (guidList.size() > 0) {
				// A batch holds at most MAX_ITEMS_TO_TRANSFER (50) items. Returning true here
				// leaves the unprocessed guids on the folder's lists, so the next call resumes
				// where this one stopped. For 120 plain changes the calls send 50, 50, then 20.
				if (itemsToTransfer.size() >= BaseConnector.MAX_ITEMS_TO_TRANSFER) {
					this.logger.debug("More items left to transfer...");
					
					//Indicate if there are more items to transfer
					return true;
				}
			
				String localGuid = (String) guidList.remove(0);
				
				try {
					// This is only filled when supportsItemXmlStorage() is true; otherwise getItem
					// receives null.
					RepositoryItem storedRepositoryItem = null;
					
					if (this.supportsItemXmlStorage()) {
						storedRepositoryItem = this.getStoredRepositoryItem(localGuid, currFolder);					
					}
					
					//Get the item
					RepositoryItem repositoryItem = this.dataRepository.getItem(localGuid, currFolder, connectorSession, storedRepositoryItem);
					
					//Check to see if the repository item is a distribution list.  
					//If so, we need to check whether distribution lists are supported.
					if (repositoryItem != null
							&& repositoryItem.isDistributionList()) {
						
						if (!this.supportsDistributionLists()) {
							//If it is not supported then make sure that the item is removed from our
							//list of stored items, so that we do not keep sending the item with every
							//synch cycle.
							this.storedItemManager.removeByLocalGuid(currFolder, repositoryItem.getLocalGuid());
						}
						else {
							//If it is supported then add the distribution list to the distributionListsToSynch
							//vector, so that we can convert it and sync it back up to the server as the
							//last item type synchronized.
							TransferredItem transferredItem = new TransferredItem(null, repositoryItem, null, currFolder);
							
							//Add the current transferred item to the list of distribution lists to synchronize.
							this.distributionListsToSynch.add(transferredItem);
						}					
					}
					else {
						SynchableItem synchableItem = this.getSynchableItem(localGuid, repositoryItem, currFolder, connectorSession);
						StoredItem storedItem = this.getStoredItem(synchableItem, currFolder);
						
						//Add a new Transferred Item
						TransferredItem transferredItem = new TransferredItem(synchableItem, repositoryItem, storedItem, currFolder); 
						transferredItems.put(this.getTransferredItemKey(synchableItem.getLocalGuid(), currFolder.getEntityGuid()), transferredItem);
						
						// overrideModificationDate is set at the start of synchronize, so the
						// modification date produced by the converter is replaced here.
						if (overrideModificationDate != null) {
							synchableItem.setLastModifiedDate(overrideModificationDate);
						}
						
						//Add the item to the list
						itemsToTransfer.add(synchableItem);
					}
				}
				catch (FormatConversionException fcex) {
					this.logger.error("Could  not convert the item with local guid: " + localGuid, fcex);
					
					//There was a format conversion exception while retrieving this item
					this.handleError(currFolder, "Could not retrieve the requested " + currFolder.getModuleName() + " item.");							
					
					//Set that there was a failure retrieving a Synchable item from the repository
					errorState.failureRetrievingSynchItems = true;
				}
				catch (RepositoryNotAvailableException rnfex) {
					this.logger.error("An error occurred while retrieving the item with local guid: " + localGuid, rnfex);
					
					//There was a failure retrieving this item, let the user know
					this.handleError(currFolder, "Could not retrieve the requested " + currFolder.getModuleName() + " item.");
					
					//Set that there was a failure retrieving a Synchable item from the repository
					errorState.failureRetrievingSynchItems = true;
					
					// Rethrown so the whole cycle stops. The guid stays on the folder's lists
					// because the removals below are skipped.
					throw rnfex;
				}
				catch (DataRepositoryException dnfex) {
					// Other repository errors are recorded, and the loop moves on to the next
					// guid.
					this.logger.error("An error occurred while retrieving the item with local guid: " + localGuid, dnfex);
					
					//There was a failure retrieving this item, let's try the next one
					this.handleError(currFolder, "Could not retrieve the requested " + currFolder.getModuleName() + " item.");
					
					//Set that there was a failure retrieving a Synchable item from the repository
					errorState.failureRetrievingSynchItems = true;
				}
				
				//Update the GUID list.  It is possible that we just removed items.
				currFolder.getGuidsToCreate().remove(localGuid);
				// These removals also run after a failed item, so an item that could not be read
				// is not retried in this cycle. Only a rethrown RepositoryNotAvailableException
				// skips them and leaves the guid in place.
				currFolder.getGuidsToDelete().remove(localGuid);
				currFolder.getGuidsToUpdate().remove(localGuid);
			}
		}
		
		//Check to see if we have distribution lists to synchronize and if so then synch them.
		if (this.distributionListsToSynch.size() > 0) {
			//If there are other items we have to synch back up first, so return from here
			if (itemsToTransfer.size() > 0) {
				// Distribution lists are sent only in a batch of their own, after every other
				// item. This way members sent in the same cycle already have stored items with
				// server guids when getSynchableItem maps them.
				return true;
			}
			
			//Loop through distribution lists
			while (this.distributionListsToSynch.size() > 0) {
				// The same 50-item cap applies; lists not yet taken stay queued in
				// distributionListsToSynch for the next call.
				if (itemsToTransfer.size() >= BaseConnector.MAX_ITEMS_TO_TRANSFER) {
					//Indicate if there are more items to transfer
					return true;
				}
				
				//Retrieve the next distribution list
				TransferredItem distributionList = (TransferredItem) this.distributionListsToSynch.remove(0);
				
				//Rebuild the modified repository item
				RepositoryItem repositoryItem = distributionList.repositoryItem;
				
				//Retrieve the folder of the distribution list
				ServerFolder currFolder = distributionList.folder;
				
				try {	
					SynchableItem synchableItem = this.getSynchableItem(repositoryItem.getLocalGuid(), repositoryItem, currFolder, connectorSession);			
					StoredItem storedItem = this.getStoredItem(synchableItem, currFolder);
					
					if (storedItem != null
							&& storedItem.getServerGuid() != null) {
						
						synchableItem.setServerGuid(storedItem.getServerGuid());
					}
					
					//Add a new Transferred Item
					distributionList.synchableItem = synchableItem;
					distributionList.storedItem = storedItem;
					
					// Registered under the same key form as ordinary items, so
					// handleTransferResults finds it.
					transferredItems.put(this.getTransferredItemKey(synchableItem.getLocalGuid(), currFolder.getEntityGuid()), distributionList);
					
					//Add the item to the list
					itemsToTransfer.add(synchableItem);
				}
				catch (FormatConversionException fcex) {
					this.logger.error("Could  not convert the distribution list with local guid: " + repositoryItem.getLocalGuid(), fcex);
					
					//There was a format conversion exception while retrieving this item
					this.handleError(currFolder, "Could not retrieve the requested " + currFolder.getModuleName() + " item.");							
					
					//Set that there was a failure retrieving a Synchable item from the repository
					errorState.failureRetrievingSynchItems = true;
				}
				catch (DataRepositoryException dnfex) {
					this.logger.error("An error occurred while retrieving the distribution list with local guid: " + repositoryItem.getLocalGuid(), dnfex);
					
					//There was a failure retrieving this item, let's try the next one
					this.handleError(currFolder, "Could not retrieve the requested " + currFolder.getModuleName() + " item.");
					
					//Set that there was a failure retrieving a Synchable item from the repository
					errorState.failureRetrievingSynchItems = true;
				}
			}
		}			
		
		this.logger.debug("No more items to transfer...");
		
		//There are no more items to transfer
		return false;
	}
	
	/**
	 * Retrieves a synchable item for the specified local guid.
	 * 
	 * @param localGuid								The local guid to retrieve the repository item for.
	 * @param currFolder							The folder to retrieve the item from.
	 * @return
	 * @throws FormatConversionException
	 * @throws DataRepositoryException
	 */
	private SynchableItem getSynchableItem(String localGuid, RepositoryItem repositoryItem, ServerFolder currFolder, ConnectorSession connectorSession)
		throws FormatConversionException, DataRepositoryException
	{
		SynchableItem synchableItem = null;
		
		// A null repository item becomes a delete carrying an empty xml shell.
		if (repositoryItem == null) {
			//The most likely reason that the repository item would be null is if it was flagged for deletion
			synchableItem = this.getSynchableItemForDelete(currFolder);
			
			synchableItem.setActionType("Delete");
		}
		else {
			if (repositoryItem.isDistributionList()) {
				if (repositoryItem.getDistributionListMembers() != null) {
					//Loop through each of the list members and populate it
					Vector listMembers = repositoryItem.getDistributionListMembers();
					
					for (int x = 0; x < listMembers.size(); x++) {
						DistributionListMember listMember = (DistributionListMember) listMembers.elementAt(x);
												
						// Members without a guid are kept as they are.
						if (listMember.getGuid() != null && listMember.getGuid().length() > 0) {
							//Populate the list member with any missing information
							this.logger.debug("Is a distribution list with valid members...");
							
							this.populateDistributionListMember(listMember, currFolder, connectorSession);
							
							//Convert the guid to a server guid
							try {
								// Member local guids are replaced by server guids. A member with
								// no stored item is dropped, and x-- keeps the next member from
								// being skipped.
								StoredItem storedItem = this.storedItemManager.getByLocalGuid(currFolder, listMember.getGuid());
								
								if (storedItem == null) {
									this.logger.debug("Could not find list member with server guid: " + listMember.getGuid());
									
									//Remove the list member
									listMembers.remove(x);
									x--;
								}
								else {
									listMember.setGuid(storedItem.getServerGuid());
								}
							}
							catch (StoredItemManagerException smex) {
								// A lookup failure leaves the member with its local guid.
								this.logger.error("An unexpected error occurred while trying to find the local guid for server guid: " + listMember.getGuid(), smex);
							}
						}						
					}
				}
			}
			
			//No problem there is an item
			synchableItem = this.formatConverter.convert(repositoryItem);	
			
			//Set the retrieved synchable item to an action type of modify and populate the snychable item
			synchableItem.setActionType("Modify");
			
			// Items without a modification date get the current time.
			if (synchableItem.getLastModifiedDate() == null) {
				synchableItem.setLastModifiedDate(new GregorianCalendar());
			}
			
			//Set the identifying attributes
			synchableItem.setEntityGuid(currFolder.getEntityGuid());
		}
		
		//Set the return values
		synchableItem.setLocalGuid(localGuid);
		
		return synchableItem;
	}
	
	/**
	 * Gets a stored item for the specified synchable item.
	 * 
	 * @param synchableItem							The synchable item.
	 * @return
	 * @throws StoredItemManagerException
	 */
	private StoredItem getStoredItem(SynchableItem synchableItem, ServerFolder currFolder)
		throws StoredItemManagerException
	{
		// Get the corresponding stored item
		StoredItem storedItem = this.storedItemManager.getByLocalGuid(currFolder, synchableItem.getLocalGuid());
				
		// No stored item yet means a fresh instance without a server guid, marked private when the
		// item is. An existing stored item instead passes its server guid to the synchable item.
		if (storedItem == null) {
			// Make sure that the server guid is not set
			storedItem = storedItemManager.getInstance(currFolder);
			
			storedItem.setLocalGuid(synchableItem.getLocalGuid());
			
			//If the item might be private, make sure that it is included
			//in the guid list to send
			Boolean privateFlag = synchableItem.getPrivateFlag();
			
			if (privateFlag != null && privateFlag.booleanValue()) {
				storedItem.setIsPrivate(true);
			}
		}
		else {
			//Make sure that the server guid is preserved
			synchableItem.setServerGuid(storedItem.getServerGuid());
		}
				
		//Set the new date stamp onto the synchable item
		storedItem.setDateStamp(synchableItem.getLastModifiedDate());
		
		// Falls back to the current time when the item had no modification date.
		if (storedItem.getDateStamp() == null) {
			//We have an item that doesn't have a date stamp already... set one now
			storedItem.setDateStamp(new GregorianCalendar());
		}
		
		return storedItem;
	}
	
	
	
	/**
	 * Handles items that need to be updated locally.
	 * 
	 * @param itemsToUpdate			The items to update.
	 * @param connectorSession		The connector session.
	 * @param errorState			The error state for the current synch.
	 * @param delayedTransferredItems Items to transfer after all other processing has been done.
	 */
	private void handleItemsToUpdate(Vector itemsToUpdate, 
									 ConnectorSession connectorSession,
									 SynchErrorState errorState,
									 Vector delayedTransferredItems)
		throws StoredItemManagerException, RepositoryNotAvailableException
	{
		//Loop through the different items to update.  This method is responsible
		//for persisting these items.
		for (int x = 0; x < itemsToUpdate.size(); x++) {
			// On a shutdown request the remaining items of the batch are left unprocessed.
			if (!this.running) {
				this.logger.debug("An exit was requested... ");
				
				//An exit has been requested let's get out of here
				return;
			}
			
			//Retrieve the current synch result
			SynchItemResult synchResult = (SynchItemResult) itemsToUpdate.elementAt(x);
			
			//Retrieve the synchable item
			SynchableItem synchItem = synchResult.getSynchItem();
			RepositoryItem repositoryItem = null;
			
			//Check to see if the item is already in the data repository
			StoredItem storedItem = this.storedItemManager.getByServerGuid(synchResult.getTargetFolder(), synchItem.getServerGuid());
			
			boolean isOnServer = false;
			boolean newStoredItem = false;
			
			// Stored items are matched by server guid; finding none means the item is new locally.
			if (storedItem == null) {
				this.logger.debug("This item is new to the repository...");
				
				//The item is not already synchronized
				storedItem = storedItemManager.getInstance(synchResult.getTargetFolder());
				
				newStoredItem = true;
			}
			else {
				this.logger.debug("This item is being modified in the repository.");
			}
			
			//Set the server guid, even if the action type is for a delete
			storedItem.setServerGuid(synchItem.getServerGuid());
			
			//Check to see if the local guids match
			String localGuid = synchItem.getLocalGuid();
			
			// isOnServer is true only when the server's local guid matches the stored one. When
			// the server sends no local guid, an empty one or a different one, the stored item's
			// guid is used instead; for a new stored item that is null. If the server sends "" and
			// the stored item has "L1", "L1" is used.
			if (localGuid != null
					&& storedItem.getLocalGuid() != null
					&& localGuid.equals(storedItem.getLocalGuid())) {
				
				//The item is already synchronized
				isOnServer = true;
			}
			
			//Reset the local guid if one was not specified
			if (localGuid == null 
					|| localGuid.length() == 0
					|| (storedItem.getLocalGuid() != null && !localGuid.equals(storedItem.getLocalGuid()))) {
				
				//Use the local guid from the stored item
				localGuid = storedItem.getLocalGuid();
				
				//Set it also into the synchable item
				synchItem.setLocalGuid(localGuid);
			}
			
			//Set if this item is on the server
			storedItem.setIsOnServer(isOnServer);
			
			try {				
				// Action types are compared ignoring case. Types other than Delete, Repopulate and
				// Modify are ignored.
				if (synchItem.getActionType().equalsIgnoreCase("Delete")) {	
					// Without a local guid there is nothing to delete locally, and only a debug
					// line is written.
					if (localGuid != null && localGuid.length() != 0) {						
						//Delete the item from the dataRepository
						this.dataRepository.deleteItem(localGuid, synchResult.getTargetFolder(), connectorSession);
						
						//Delete the stored item xml
						this.deleteItemXml(localGuid, synchResult.getTargetFolder());
						
						//We do this after the connector session, since this way we know the server has successfully
						//deleted the item
						if (!this.dataRepository.usesDelayedItemUpdates(synchResult.getTargetFolder())) {
							//Remove the stored item from the data repository
							this.storedItemManager.removeByLocalGuid(synchResult.getTargetFolder(), localGuid);
						}
						else {
							delayedTransferredItems.add(new TransferredItem(synchItem, repositoryItem, storedItem, synchResult.getTargetFolder()));
						}
					}
					else {
						this.logger.debug("Could not find the local guid for server guid: " + synchItem.getServerGuid() + " to delete the item.");
					}
				}
				else if (synchItem.getActionType().equalsIgnoreCase("Repopulate")) {	
					if (localGuid != null) {						
						//We want to delete this guid from the list of local guids
						//so that this item is treated as a newly added item
						this.storedItemManager.removeByLocalGuid(synchResult.getTargetFolder(), localGuid);
					}
				}
				//Handle the retrieved item based on what type of action (Create/Modify) we need to do
				else if (synchItem.getActionType().equalsIgnoreCase("Modify")) {
					//Retrieve the repository item
					logger.debug("Converting item with local guid: " + localGuid + " and server guid: " + synchItem.getServerGuid());
					
					repositoryItem = this.formatConverter.convert(synchItem);
					
					//Check to see if the repository item is a distribution list, if so we need to do additional
					//processing with it
					if (repositoryItem.isDistributionList()) {
						if (repositoryItem.getDistributionListMembers() != null) {
							if (!this.supportsDistributionLists()) {
								//Don't do any change... ignore this distribution list... If it remains
								//local we won't ask about it again...
								
								continue;
							}
							else {
								//Loop through each of the list members and determine if we need to 
								//plug in a local guid in the place of the server guid...
								this.logger.debug("Is a distribution list with valid members...");
							
								Vector listMembers = repositoryItem.getDistributionListMembers();
							
								for (int y = 0; y < listMembers.size(); y++) {
									DistributionListMember listMember = (DistributionListMember) listMembers.elementAt(y);
									
									if (listMember.getGuid() != null && listMember.getGuid().length() > 0) {	
										//Try to find the local guid for the server guid
										StoredItem memberStoredItem = this.storedItemManager.getByServerGuid(synchResult.getTargetFolder(), listMember.getGuid());
										
										// A member unknown locally keeps no guid at all, rather
										// than a server guid.
										if (memberStoredItem == null) {
											//Could not find the item
											this.logger.debug("Could not find the distribution list member with server guid: " + listMember.getGuid());
											
											//Clear the guid of the member
											listMember.setGuid(null);
										}
										else {
											listMember.setGuid(memberStoredItem.getLocalGuid());
										}
									}									
								}
							}
						}
					}
					
					// Taken before updateItem, which may give the item a different local guid.
					String originalLocalGuid = storedItem.getLocalGuid();
					
					logger.debug("Converted item has local guid: " + synchItem.getLocalGuid() + " and server guid: " + synchItem.getServerGuid());				
					
					//Update the item in the data repository, and update the local guid map
					this.dataRepository.updateItem(repositoryItem, synchResult.getTargetFolder(), connectorSession);
					
					//Update the stored item in the data repository
					this.dataRepository.updateStoredItem(synchResult.getTargetFolder(), repositoryItem, storedItem);
					
					//Update the local guid if needed
					storedItem.setLocalGuid(repositoryItem.getLocalGuid());
					
					this.logger.debug("Original local guid: " + originalLocalGuid);
					
					//Check if the local guid has changed
					if (!newStoredItem
							&& originalLocalGuid != null
							&& !originalLocalGuid.equals(storedItem.getLocalGuid())) {
						
						//The local guid is different, delete the old one.
						this.logger.debug("The local guid has changed... deleting the old one.");
						
						// When the repository assigned a new local guid to a known item, the old
						// entry is removed and isOnServer is cleared. handleClientGuidMaps then
						// reports the new mapping to the server.
						this.storedItemManager.removeByLocalGuid(synchResult.getTargetFolder(), originalLocalGuid);
						
						//Since the local guid is different.. we need the server to resend the original local guid to
						//us again.
						storedItem.setIsOnServer(false);
					}
					
					//We want to retain the latest stored item in the repository...
					storedItem.setDateStamp(new GregorianCalendar());
					
					logger.debug("Updating stored item with local guid: " + storedItem.getLocalGuid() + " and server guid: " + storedItem.getServerGuid() + " is on server: " + storedItem.getIsOnServer());
					
					// With delayed updates the stored item and item xml are saved only after
					// processDelayedItemUpdates.
					if (!this.dataRepository.usesDelayedItemUpdates(synchResult.getTargetFolder())) {
						//Update the item in the stored item manager
						this.storedItemManager.set(synchResult.getTargetFolder(), storedItem);				
						
						if (this.supportsItemXmlStorage()) {
							//Persist the item xml
							this.saveItemXml(storedItem.getLocalGuid(), synchResult.getTargetFolder(),
										 synchItem.getItemXml());
						}
					}
					else {
						//If we use delayed item updates then we need to add this to the delayed
						//item update list and process it after any other processing
						delayedTransferredItems.add(new TransferredItem(synchItem, repositoryItem, storedItem, synchResult.getTargetFolder()));
					}
				}
			}
			catch (FormatConversionException fcex) {
				// Conversion and repository errors mark the item failed, and processing moves on
				// to the next one.
				this.logger.error("Could not convert the item with guid: " + synchItem.getServerGuid() + " with xml:\n" + synchItem.getItemXml(), fcex);
						
				//Let the user know that we could not process this request
				errorState.failureUpdatingItems = true;
				
				//Handle the error
				this.handleError(synchItem, synchResult.getTargetFolder(), "Could not save ");
			}
			catch (RepositoryNotAvailableException rnfex) {
				this.logger.error("Data repository could not process item with guid: " + synchItem.getServerGuid(), rnfex);
				this.logger.error("The item xml string was: \n" + synchItem.getItemXml());
						
				//Let the user know that we could not process this request
				errorState.failureUpdatingItems = true;
				
				//Handle the error
				this.handleError(synchItem, synchResult.getTargetFolder(), "Could not save ");
				
				// Rethrown after recording, ending the cycle.
				throw rnfex;
			}
			catch (DataRepositoryException dnfex) {
				this.logger.error("Data repository could not process item with guid: " + synchItem.getServerGuid(), dnfex);
				this.logger.error("The item xml string was: \n" + synchItem.getItemXml());
						
				//Let the user know that we could not process this request
				errorState.failureUpdatingItems = true;
				
				//Handle the error
				this.handleError(synchItem, synchResult.getTargetFolder(), "Could not save ");
			}
		}
	}
	
	/**
	 * Updates the server with the client guid maps for items that have
	 * been added to the client by other means.
	 * 
	 * @exception StoredItemManagerException		Thrown if an exception occurs communicating with the stored item manager.
	 * @exception InvalidCredentialsException		Thrown if the specified credentials are invalid.
	 * @exception ServerConnectionException			Thrown if a server exception occurs.
	 */
	private void handleClientGuidMaps() 
		throws StoredItemManagerException, InvalidCredentialsException, ServerConnectionException
	{
		//Determine if we are done processing client guid map updates
		boolean notDone = true;
		
		//Create the list of client guid maps
		Vector storedItemsNotOnServer = new Vector();
		// Kept index-aligned with storedItemsNotOnServer: entry y is the folder of stored item y.
		Vector storedItemFolderKeys = new Vector();
		
		Vector clientGuidMapResults = new Vector();
		
		// Sends stored items not yet on the server in batches of up to 50, until the stored item
		// manager reports none left.
		while (notDone) {
			//Populate the client guid mapping with as many items as possible
			notDone = this.storedItemManager.getStoredItemsNotOnServer(storedItemsNotOnServer, storedItemFolderKeys, BaseConnector.MAX_ITEMS_TO_TRANSFER);
			
			if (storedItemsNotOnServer.size() > 0) {
				this.connectorInterface.updateSynchStatusInformation(null, "Reconciling GUID information with the server.");
				
				this.logger.debug("Processing: " + storedItemsNotOnServer.size() + " client guid maps...");
				
				//Send the client guid maps to the server
				this.session.handleClientGuidMapPopulation(storedItemsNotOnServer, storedItemFolderKeys, clientGuidMapResults);				
			
				//Handle the client guid map results
				this.handleClientGuidMapResults(storedItemsNotOnServer, storedItemFolderKeys, clientGuidMapResults);
			}
			
			//Clear the result vectors
			storedItemsNotOnServer.clear();
			// Cleared so the next round starts from empty vectors.
			storedItemFolderKeys.clear();
			clientGuidMapResults.clear();
		}
	}
	
	/**
	 * Handles the client guid map results.
	 * 
	 * @param guidMapResults
	 * @throws StoredItemManagerException
	 */
	private void handleClientGuidMapResults(Vector storedItems, Vector folderKeys, Vector guidMapResults) 
		throws StoredItemManagerException
	{
		for (int x = 0; x < guidMapResults.size(); x++) {			
			//Track if we successfully processed this item
			boolean processed = false;
			
			TransferredItemResult result = (TransferredItemResult) guidMapResults.elementAt(x);
			StoredItem storedItem = (StoredItem) result.getTransferredItem();
			
			// Success and NonexistentEntity both count as processed. Any other result, or a result
			// with no matching stored item, throws and ends the cycle.
			if (result.getResultType().equals("Success")
					|| result.getResultType().equals("NonexistentEntity")) {
				
				//Find the folderKey that matches this storedItem
				FolderKey folderKey = null;
				
				// Matched entries are removed from both vectors, keeping them aligned and letting
				// a repeated guid pair match the next entry.
				for (int y = 0; folderKey == null && y < storedItems.size(); y++) {
					StoredItem tempStoredItem = (StoredItem) storedItems.elementAt(y);
					
					if (tempStoredItem.getLocalGuid().equals(storedItem.getLocalGuid())
							&& tempStoredItem.getServerGuid().equals(storedItem.getServerGuid())) {
						
						//Retrieve the folderKey
						folderKey = (FolderKey) folderKeys.elementAt(y);
						
						storedItems.remove(y);
						folderKeys.remove(y);
					}
				}
				
				if (folderKey != null) {					
					//Indicate that we should have this on the server
					storedItem.setIsOnServer(true);
					
					//Set the stored item with the specified information
					this.storedItemManager.set(folderKey, storedItem);
					
					processed = true;
				}
			}
			
			if (!processed) {
				throw new StoredItemManagerException("Could not process stored item with local guid: " + storedItem.getLocalGuid() + 
															  " and server guid: " + storedItem.getServerGuid() + 
															  " failed with result: " + result.getResultType() + 
															  " and message: " + result.getResultMessage());
			}
		}
	}
	
	
	/**
	 * Gets a synchable item for an item deletion.
	 * 
	 * @param 						currFolder
	 * @return						The synchable item for the delete.
	 */
	private SynchableItem getSynchableItemForDelete(ServerFolder currFolder) {
		// The caller sets the local guid.
		SynchableItem deleteItem = this.configuration.getSynchableItemInstance(currFolder.getItemType());				
		
		//Indicate that we are deleting this Guid
		deleteItem.setActionType("Delete");
		deleteItem.setEntityGuid(currFolder.getEntityGuid());
		deleteItem.setLastModifiedDate(new GregorianCalendar());
		
		StringBuffer itemXml = new StringBuffer();
		
		// The minimal xml lets getItemSummary parse the item type. Folders of any other type get
		// an empty string.
		if (currFolder.isCalendarFolder()) {
			itemXml.append("<iCalendar><vcalendar><vevent/></vcalendar></iCalendar>\n");
		}
		else if (currFolder.isContactsFolder()) {
			itemXml.append("<xCard><vCard/></xCard>\n");
		}
		else if (currFolder.isTasksFolder()) {
			itemXml.append("<iCalendar><vcalendar><vtodo /></vcalendar></iCalendar>\n");
		}
		
		deleteItem.setItemXml(itemXml.toString());
		
		//Return the item for deletion.
		return deleteItem;
	}
	
	
	/**
	 * Returns whether or not folder changes should require the application to restart
	 * or if they are handled for the user.
	 * 
	 * @return True if the application should perform a restart before synchronizing, false if folder changes are handled automatically.
	 */
	protected boolean folderChangeRequiresAppRestart() {
		return false;
	}
	
	/**
	 * Populates the specified list member with as much information as possible to indicate who
	 * the list member is.
	 * 
	 * @param listMember					The list member to populate.
	 * @param currFolder					The folder which the list member belongs to.
	 * @param connectorSession				The connector session.
	 */
	private void populateDistributionListMember(DistributionListMember listMember, ServerFolder currFolder, ConnectorSession connectorSession) {
		this.logger.debug("Trying to populate list member: " + listMember.getGuid());

		// The member is looked up only when its name or email is missing. Failures are logged and
		// the member stays as it was.
		if (listMember.getDisplayName() == null 
				|| listMember.getDisplayName().length() == 0
				|| listMember.getEmailAddress() == null
				|| listMember.getEmailAddress().length() == 0) {
			
			try {
				this.logger.debug("Missing at least one field, fix that...");

				//Retrieve the repository item for the member
				RepositoryItem memberRepositoryItem = this.dataRepository.getItem(listMember.getGuid(), currFolder, this.session, null);

				if (memberRepositoryItem != null) {
					//Convert the repository item to a synchable item
					SynchableItem memberSynchableItem = this.formatConverter.convert(memberRepositoryItem);

					//Convert the synchable item to a vcard and populate the fields.
					XmlEncoder xmlEncoder = new XmlEncoder();

					//Create a new xcard format to parse the vcard with
					XCardFormat xcardFormat = new XCardFormat(xmlEncoder, xmlEncoder);

					//Parse the vcard
					VCard vcard = xcardFormat.parse(memberSynchableItem.getItemXml());

					VCardFieldProxy fieldProxy = new VCardFieldProxy(vcard, xcardFormat);

					NameValue nameValue = fieldProxy.getName();

					if (nameValue != null) {
						listMember.setDisplayName(nameValue.getFullName());
					}

					// Only the first email address is used.
					String emailAddress = fieldProxy.getEmailAddress(VCardFieldProxy.email1);

					listMember.setEmailAddress(emailAddress);
				}
			}
			catch (Exception ex) {
				this.logger.error("An unexpected error occurred while trying to retrieve the repository item for the list member.", ex);
			}			
		}
	}
	
	/**
	 * Gets a summary of the synchable item.
	 * 
	 * @param synchableItem						The synchable item to get the summary from.
	 * @return									The string summarizing the item.
	 */
	public static String getItemSummary(SynchableItem synchableItem) {
		StringBuffer itemSummary = new StringBuffer();
		
		// Never throws. On any error it returns whatever was appended so far, possibly "". Typical
		// results are "Task: 'Call back'" or "Event: 'Planning' starting: " followed by the
		// formatted start.
		try {
			//Parse the item xml
			DomParser parser = new DomParser();
			SimpleNode itemNode = parser.parseXmlString(synchableItem.getItemXml());
			NotEncodedEncoder encoder = new NotEncodedEncoder();
			
			if (itemNode.getName().equalsIgnoreCase("iCalendar")) {
				//Create a format to parse with
				XCalFormat xcalFormat = new XCalFormat(encoder, encoder);
				
				VCalendar vcalendar = xcalFormat.parse(synchableItem.getItemXml());
				
				// A calendar holding neither an event nor a to-do gives "".
				if (vcalendar.getEvent() != null) {
					VEvent event = vcalendar.getEvent();
					StringValue summary = (StringValue) event.getSummary();					
					
					itemSummary.append("Event");
					
					if (summary != null && summary.getValue() != null) {
						itemSummary.append(": '" + summary.getValue() + "'");
					}
					
					if (event.getDateStart() != null) {
						DateValue startDate = (DateValue) event.getDateStart();
						
						if (startDate.getValue() != null) {
							itemSummary.append(" starting: " + localDateFormat.format(startDate.getValue().getTime()));
						}
					}		
				}
				else if (vcalendar.getTodo() != null) {
					VToDo vtodo = vcalendar.getTodo();
					StringValue summary = (StringValue) vtodo.getSummary();					
					
					itemSummary.append("Task");
					
					if (summary != null && summary.getValue() != null) {
						itemSummary.append(": '" + summary.getValue() + "'");
					}
				}
			}
			else if (itemNode.getName().equalsIgnoreCase("xCard")) {
				//Create a format to parse with
				XCardFormat xcardFormat = new XCardFormat(encoder, encoder);
				
				VCard vcard = xcardFormat.parse(synchableItem.getItemXml());
				
				StringValue fullName = (StringValue) vcard.getFullName();
				
				itemSummary.append("Contact");
				
				// The full name is preferred and the organization name is the fallback; with
				// neither, the summary is just "Contact".
				if (fullName != null && fullName.getValue() != null) {
					itemSummary.append(": '" + fullName.getValue() + "'");
				}
				else if (vcard.getOrganization() != null 
						  && vcard.getOrganization().hasValue()) {
					
					OrganizationValue organizationValue = (OrganizationValue) vcard.getOrganization();
					
					itemSummary.append(": '" + organizationValue.getName() + "'");
				}
			}
			else {
				//We were unable to deterine the item type for this... throw an exception
				throw new Exception("Could not handle node of type: " + itemNode.getName());
			}
		}
		catch (Exception ex) {
			logger.error("Could not parse the xml string for the synchable item.", ex);
		}
		
		return itemSummary.toString();
	}
	
	/**
	 * Deletes all of the item xml for a specified entity.
	 * 
	 * @param folderKey
	 * @throws DataRepositoryException
	 */
	private void deleteItemXmlForEntity(FolderKey folderKey) 
		throws DataRepositoryException
	{	
		//Check to see if the file exists
		File itemXmlDirectory = getItemXmlDirectory(folderKey);
							
		if (!itemXmlDirectory.exists()) {
			//Nothing to delete
			return;
		} 
		
		if (itemXmlDirectory.delete() == false) {
			//A failed delete is only logged
			this.logger.debug("Unable to delete item xml directory: " + itemXmlDirectory.getPath());
		}
	}
	
	
	/**
	 * Deletes the item xml for the item with specified local guid..
	 * 
	 * @param localGuid
	 * @param folderKey
	 * @throws DataRepositoryException
	 */
	private void deleteItemXml(String localGuid, FolderKey folderKey) 
		throws DataRepositoryException
	{	
		//Check to see if the file exists
		File itemXmlDirectory = getItemXmlDirectory(folderKey);
							
		// A missing directory or file means there is nothing to delete.
		if (!itemXmlDirectory.exists()) {
			//Nothing to delete
			return;
		} 
		
		//Build the file
		File itemXmlFile = new File(itemXmlDirectory, localGuid + ".xml");
		
		if (itemXmlFile.exists()) {
			itemXmlFile.delete();
		}
	}
	
	
	/**
	 * Renames the stored item xml.
	 * 
	 * @param oldLocalGuid
	 * @param newLocalGuid
	 * @param folderKey
	 * @throws DataRepositoryException
	 */
	protected void renameItemXml(String oldLocalGuid, String newLocalGuid, FolderKey folderKey) 
		throws DataRepositoryException
	{	
		//Check to see if the file exists
		File itemXmlDirectory = getItemXmlDirectory(folderKey);
							
		if (!itemXmlDirectory.exists() 
				&& itemXmlDirectory.mkdirs() == false) {
			
			throw new DataRepositoryException("Could not create directory: " + itemXmlDirectory.getPath());
		}
		
		//Build the file
		File itemXmlFile = new File(itemXmlDirectory, oldLocalGuid + ".xml");
		File newItemXmlFile = new File(itemXmlDirectory, newLocalGuid + ".xml");
		
		try {
			// Nothing happens when no file exists under the old guid.
			if (itemXmlFile.exists()) {				
				itemXmlFile.renameTo(newItemXmlFile);
			}			
		}
		catch (Exception ex) {
			throw new DataRepositoryException("Could not rename the item xml for file: " + itemXmlFile.getPath(), ex);
		}
	}
	
	/**
	 * Persists the item xml to file.
	 * 
	 * @param localGuid
	 * @param folderKey
	 * @param itemXml
	 * @throws DataRepositoryException
	 */
	private void saveItemXml(String localGuid, FolderKey folderKey, String itemXml) 
		throws DataRepositoryException
	{	
		//Check to see if the file exists
		File itemXmlDirectory = getItemXmlDirectory(folderKey);
							
		if (!itemXmlDirectory.exists() 
				&& itemXmlDirectory.mkdirs() == false) {
			
			throw new DataRepositoryException("Could not create directory: " + itemXmlDirectory.getPath());
		}
		
		//Build the file
		File itemXmlFile = new File(itemXmlDirectory, localGuid + ".xml");
		
		try {
			// An existing file is overwritten completely.
			if (!itemXmlFile.exists()
					&& itemXmlFile.createNewFile() == false) {
				
				throw new DataRepositoryException("Could not create the item xml file: " + itemXmlFile.getPath());
			}
			
			// The stored file format is "<length>;<hex ciphertext>", where the length is the
			// character count of the plain xml. For 1234 characters the file starts with "1234;".
			// getItemXml relies on this prefix to cut the decrypted text back to size.
			String encryptedItemXml = XCEncrypt.encryptToHexString(itemXml, BaseConnector.itemXmlOffset);
			
			//Prefix the encrypted xml with the original length
			encryptedItemXml = itemXml.length() + ";" + encryptedItemXml;
			
			//Write the itemXml to file
			FileWriter fileWriter = new FileWriter(itemXmlFile);
			
			fileWriter.write(encryptedItemXml);
			
			//Close the fileWriter
			fileWriter.close();
		}
		catch (Exception ex) {
			throw new DataRepositoryException("Could not write the item xml to file: " + itemXmlFile.getPath(), ex);
		}
	}
	
	/**
	 * Gets the item xml from file.
	 * 
	 * @param localGuid
	 * @param folderKey
	 * @throws DataRepositoryException
	 */
	private String getItemXml(String localGuid, FolderKey folderKey) 
		throws DataRepositoryException
	{	
		//Check to see if the file exists
		File itemXmlDirectory = getItemXmlDirectory(folderKey);
	
		//Build the file
		File itemXmlFile = new File(itemXmlDirectory, localGuid + ".xml");
		
		// null means no saved copy exists.
		if (!itemXmlFile.exists()) {
			logger.debug("Did not find the item xml file: " + itemXmlFile.getPath());
			
			//Return null if there is not a file
			return null;
		}
		
		String retString = null;
		
		try {
			StringBuffer itemXml = new StringBuffer();
			
			//Read the itemXml from file
			FileReader fileReader = new FileReader(itemXmlFile);
			
			char[] buffer = new char[1024];
			int	bytesRead = 0;
			
			// Read in 1024-character chunks until read returns -1.
			while ((bytesRead = fileReader.read(buffer, 0, 1024)) > 0) {				
				itemXml.append(buffer, 0, bytesRead);
			}
			
			//Close the reader
			fileReader.close();
			
			//Check for the item length prefix delimited by ";"
			if (itemXml.toString().indexOf(";") < 10
					&& itemXml.toString().indexOf(";") != -1) {
				// A ';' before index 10 marks the length prefix, so lengths of up to nine digits
				// are recognised. A file with no ';' there is returned exactly as read, without
				// decryption. For "1234;ABCD..." the prefix is "1234" and only the rest is
				// decrypted.
				String lengthOfItemString = itemXml.substring(0, itemXml.toString().indexOf(";"));
				
				// A non-numeric prefix throws NumberFormatException. A decrypted text shorter than
				// the prefix length makes substring throw. Both surface as DataRepositoryException
				// from the catch below.
				int lengthOfItem = Integer.parseInt(lengthOfItemString);
				
				//Strip that part off
				String tempString = itemXml.substring(itemXml.toString().indexOf(";")+1);
				
				StringBuffer decryptedXml = new StringBuffer();
				// Only the first lengthOfItem characters of the decrypted text are kept, so
				// anything decryption returns past the original xml is dropped.
				decryptedXml.append(XCEncrypt.decryptFromHexString(tempString, BaseConnector.itemXmlOffset));
				
				itemXml.delete(0, itemXml.length());
				
				//Set the temp string 
				itemXml.append(decryptedXml.substring(0, lengthOfItem));
			}

			retString = itemXml.toString();
		}
		catch (Exception ex) {
			throw new DataRepositoryException("Could not write the item xml to file: " + itemXmlFile.getPath(), ex);
		}
		
		return retString;
	}
	
	/**
	 * Gets the item xml directory for the specified folder key.
	 * 
	 * @param folderKey
	 * @return
	 */
	private File getItemXmlDirectory(FolderKey folderKey) 
		throws DataRepositoryException
	{
		//Retrieve the storage directory
		File storageDirectory = null;
		
		// Errors from the configuration are wrapped as DataRepositoryException.
		try {
			storageDirectory = this.configuration.getConnectorStorageDirectory();
		}
		catch (Exception ex) {
			throw new DataRepositoryException("An unexpected error occurred while retrieving the connector storage directory.", ex);
		}
		
		// The layout is <storage>/itemxml/<entity guid>/<item type name>, with each item stored as
		// "<local guid>.xml" inside it.
		File itemXmlDirectory = new File(storageDirectory, "itemxml/" + folderKey.getEntityGuid() + "/" + folderKey.getItemType().getName());
		
		return itemXmlDirectory;
	}
	
	/**
	 * Returns whether or not this connector supports an old appointments range.
	 * 
	 * @return
	 */
	public boolean supportsOldAppointmentsRange() {
		// When true, getGuidsToTransfer limits past appointments to
		// getSynchPastAppointmentsDays().
		return false;
	}
	
	/**
	 * Gets the transferred item key for the specified guids.
	 * 
	 * @param localGuid							
	 * @param entityGuid
	 * @return
	 */
	private String getTransferredItemKey(String localGuid, String entityGuid) {
		// For example, "L1" and "E1" give "L1-E1".
		String key = localGuid + "-" + entityGuid;
		
		return key;
	}
	
	/**
	 * Handles delayed item updates.
	 * 
	 * @param delayedTransferredItems				The delayed transferred items.
	 * @throws DataRepositoryException
	 * @throws StoredItemManagerException
	 */
	private void handleDelayedTransferredItems(Vector delayedTransferredItems) 
		throws DataRepositoryException, StoredItemManagerException
	{		
		if (delayedTransferredItems.size() > 0) {
			// The repository applies its queued changes first; only then are the stored items and
			// item xml updated to match.
			this.dataRepository.processDelayedItemUpdates();
			
			// Entries without a stored item, or with action Delete, lose their item xml and stored
			// item. The rest are stamped with the current time and stored, and their item xml is
			// saved when storage is on.
			for (int x = 0 ; x < delayedTransferredItems.size(); x++) {
				TransferredItem currentTransferredItem = (TransferredItem) delayedTransferredItems.elementAt(x);	
				
				StoredItem storedItem = currentTransferredItem.storedItem;
				
				//Check to see if we were deleting or creating and then deleting
				if (storedItem == null || currentTransferredItem.synchableItem == null
					|| currentTransferredItem.synchableItem.getActionType().equals("Delete")) {
					
					//If it was a delete check that we delete the item xml
					this.deleteItemXml(currentTransferredItem.synchableItem.getLocalGuid(), currentTransferredItem.folder);
					
					//Remove the item from the stored item manager
					this.storedItemManager.removeByLocalGuid(currentTransferredItem.folder, 
							currentTransferredItem.synchableItem.getLocalGuid());
				}					   
				else {
					//Set the date stamp for this item
					storedItem.setDateStamp(new GregorianCalendar());
					
					//Update the item in the stored item manager
					ServerFolder currentFolder = currentTransferredItem.folder;
					this.storedItemManager.set(currentFolder, storedItem);
					
					if (this.supportsItemXmlStorage()) {
						//Persist the item xml
						this.saveItemXml(currentTransferredItem.storedItem.getLocalGuid(), 
								currentTransferredItem.folder, 
								currentTransferredItem.synchableItem.getItemXml());
					}						
				}
			}
		}		
		
		// Cleared on every call so entries are never applied twice.
		delayedTransferredItems.clear();
	}
	
	/**
	 * Performs the desired notification to any attached listeners.
	 * 
	 * @param inType							The notification type to perform.
	 * @param connectorSession					The connector session.
	 * 
	 * @exception ConnectorException			Thrown if an exception occurs.
	 */
	public void doNotification(NotificationType inType, ConnectorSession connectorSession) 
		throws ConnectorException 
	{
		// Listeners run while the list is locked, so add and remove calls from other threads wait.
		// An exception from one listener skips the rest and propagates.
		synchronized (this.notificationListeners) {
			for (int x = 0; x < this.notificationListeners.size(); x++) {
				ConnectorNotificationListener listener = (ConnectorNotificationListener) this.notificationListeners.elementAt(x);		
				
				if (inType == BaseConnector.NotificationType.startingSynchCycle) {
					listener.startingSynchronizationCycle(connectorSession);
				}
				else if (inType == BaseConnector.NotificationType.endingSynchCycle) {
					listener.endingSynchronizationCycle(connectorSession);
				}
			}
		}
		
		this.logger.debug("Done notifying listeners...");
	}
	
	/**
	 * Adds a notification listener to the listener collection.
	 * 
	 * @param notificationListener
	 */
	public void addNotificationListener(ConnectorNotificationListener notificationListener) {
		synchronized (this.notificationListeners) {
			this.notificationListeners.add(notificationListener);
		}		
	}
	
	/**
	 * Removes a notification listener from the listener collection.
	 * 
	 * @param notificationListener
	 */
	public void removeNotificationListener(ConnectorNotificationListener notificationListener) {
		synchronized (this.notificationListeners) {
			this.notificationListeners.remove(notificationListener);
		}
	}
	
	
	/**
	 * Handles the connector upgrade.
	 * 
	 * @param savedVersion							The version saved in the connector configuration.
	 * @param currentVersion						The version of the connector that we are upgrading to.
	 * @throws ConnectorException					Thrown if an exception occurs.
	 */
	public abstract void handleConnectorUpgrade(ConnectorVersion savedVersion, ConnectorVersion currentVersion) throws ConnectorException;
	
	/**
	 * Used to determine if this connector supports distribution lists.
	 * 
	 * @return									Boolean indicating whether this connector supports distribution lists.
	 */
	public boolean supportsDistributionLists() {
		// When false, repository distribution lists lose their stored item and distribution lists
		// from the server are skipped.
		return false;
	}
	
	/**
	 * Launches the specified URL into a browser. 
	 * 
	 * @param urlToLaunch
	 * @param connectorInterface
	 * @param configuration
	 */
	public abstract void launchBrowser(String urlToLaunch, ConnectorInterface connectorInterface, ConnectorConfiguration configuration);
	
	/**
	 * Gets the format converter that should be used.
	 * 
	 * @return
	 */
	public abstract FormatConverter getFormatConverter();
	
	/**
	 * Gets the data repository that should be used.
	 * 
	 * @return
	 */
	public abstract DataRepository getDataRepository();
	
	/**
	 * Gets the connector interface that should be used.
	 * 
	 * @return
	 */
	public abstract ConnectorInterface getConnectorInterface();
	
	/**
	 * Gets the application name attached to the connector.
	 * 
	 * @return
	 */
	public abstract String getApplicationName();

	/**
	 * Gets the version for the specified connector.
	 * 
	 * @return
	 */
	public abstract String getVersion();
	
	/**
	 * Gets the trademark string.
	 * 
	 * @return
	 */
	public abstract String getApplicationTrademarkString();
	
	/**
	 * Used to represent a notification type.
	 */
	static class NotificationType {
		/**
		 * Two fixed instances, compared with == in doNotification.
		 */
		static BaseConnector.NotificationType	startingSynchCycle = new NotificationType();
		static BaseConnector.NotificationType	endingSynchCycle = new NotificationType();				
	}	
	
	/**
	 * Used to represent a transferred item, which has been converted.
	 */
	class TransferredItem {
		/**
		 * synchableItem is null for a queued distribution list until it is sent. storedItem is
		 * null for a refused modification queued for deletion.
		 */
		SynchableItem synchableItem;
		RepositoryItem repositoryItem;
		StoredItem storedItem;
		ServerFolder folder;
		
		TransferredItem(SynchableItem synchableItem,
							RepositoryItem repositoryItem,
							StoredItem storedItem,
							ServerFolder folder) {
			
			this.synchableItem = synchableItem;
			this.repositoryItem = repositoryItem;
			this.storedItem = storedItem;
			this.folder = folder;
		}
	}
	
	/**
	 * Used to represent the current error state for the
	 * current synchronization cycle
	 */
	class SynchErrorState {
		/**
		 * Having this be true indicates that we did not have permissions
		 * to modify or create an item.
		 */
		public boolean permissionDeniedModification = false;		
		
		/**
		 * Having this be true indicates that we did not have permission
		 * to delete an item.
		 */
		public boolean permissionDeniedDelete = false;
		
		/**
		 * Having this be true indicates that we are not allowed to create
		 * private items.
		 */
		public boolean privateNotAllowed = false;
		
		/**
		 * Having this be true indicates that we had trouble retrieving a 
		 * synchItem for transfer from any data source.
		 */
		public boolean failureRetrievingSynchItems = false;
		
		/**
		 * Having this be true indicates that we had trouble updating items
		 * locally from the server.
		 */
		public boolean failureUpdatingItems = false;
		
		/**
		 * Having this be true indicates that we had trouble transferring an item
		 * to the server.
		 */
		public boolean failureTransferringItem = false;
		
		/**
		 * Set when the server reported OlderModificationDate; shown as a warning at the end of the
		 * cycle.
		 */
		public boolean olderModificationDate = false;
	}
	
	/**
	 * Used to represent the result of attempting to communicating with the server.
	 */
	public static class ServerCommunicationResult {
		/**
		 * A description of the result that was retrieved.
		 */
		String description = null;
		
		/**
		 * The constructor is package-private, so outside this package only the shared constants
		 * exist and can be compared with ==.
		 */
		ServerCommunicationResult(String inDescription) {
			this.description = inDescription;
		}
		
		/**
		 * Gets the description for the current result.
		 * 
		 * @return
		 */
		public String getDescription() {
			return this.description;
		}
	}
}
