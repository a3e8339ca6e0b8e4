package com.peltetix.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Represents the properties used by the server while it is running. These
 * properties are stored in a file (xcserver.properties).
 */

public class XCServerProperties implements ServerProperties {

	//
	// ////////////////////////////////////////////////////////////////
	// Private Members
	//

	//
	// Represents our singleton instance.
	//
	private static XCServerProperties propertiesInstance = null;

	//
	// The directory in which the XML files will be stored.
	//
	private String itemXmlDirectory = null;

	//
	// The directory in which free/busy info will be put.
	//
	private String freeBusyTargetDirectory = null;
	
	//
	// The port on which server listens for client connections.
	//
	private Integer listenPort = null;

	//
	// The directory in which the XCServer connector will place its distribution file
	//
	private String connectorDistributionDirectory = null;
	
	//
	// The number of days an appointment is in the past before being purged
	// from the XML file.
	//
	private int daysBeforePurge = 30;

	//
	// The path/name of the properties file on the classpath.
	//
	protected static final String PROPERTIES_FILENAME = "xcserver.properties";

	//
	// The minimum number of transaction threads by default.
	//
	private static final int DEFAULT_MIN_TRANSACTIONS = 5;

	//
	// The maximum number of transaction threads by default.
	//
	private static final int DEFAULT_MAX_TRANSACTIONS = 50;
	
	//
	// The minimum and maximum number of threads we will use while executing
	// transactions (such as GetChangedItemHeaders, GetStoredItems, etc.).
	private int minTransactions = DEFAULT_MIN_TRANSACTIONS;
	private int maxTransactions = DEFAULT_MAX_TRANSACTIONS;
	

	//
	// Set to true if we should reconcile items during a receive.
	//
	private boolean reconcile = true;

	//
	// ////////////////////////////////////////////////////////////////
	// Constructor and getInstance() methods
	//

	/**
	 * Constructs and initializes the properties object. Right now this instance
	 * will be immutable.
	 * 
	 * @throws XCServerException
	 *             contains any more specific exceptions that may have occurred
	 *             during initialization.
	 */
	private XCServerProperties() throws XCServerException {

		// Any missing required property or unreadable file makes construction throw, so a partly
		// filled instance is never handed out.
		initialize();

	}

	/**
	 * Returns an instance of the properties in the properties file.
	 * 
	 * @return XCServerProperties an object with the properties that have been
	 *         loaded from the properties file.
	 * @throws XCServerException
	 *             contains any more specific exceptions that may have occurred
	 *             during initialization.
	 */
	public static XCServerProperties getProperties() throws XCServerException {

		// Built on the first call and kept, so later calls return the same object. If
		// initialization throws, the field stays null and the next call tries again.
		if (propertiesInstance == null) {
			propertiesInstance = new XCServerProperties();
		}

		return propertiesInstance;

	}

	//
	// ////////////////////////////////////////////////////////////////
	// Public Methods
	//

	/**
	 * Returns the directory specified by the itemXmlDirectory property in the
	 * properties file.
	 * 
	 * @return the abstract path name of the xml directory to use as a String object.
	 */
	public String getItemXmlDirectory() {

		// Non-null once construction has succeeded, because initialize rejects a missing
		// itemXmlDirectory.
		return itemXmlDirectory;

	}

	/**
	 * Returns the URL (file path) specified by the freeBusyTargetDirectory
	 * property in the properties file. This directory is where the free busy
	 * files will be put, if not null.
	 * 
	 * @return the abstract path name of the freeBusyTarget file to use or null
	 *         (don't put fb info) as a String object.
	 */
	public String getFreeBusyTargetDirectory() {

		// Non-null once construction has succeeded, because initialize treats this property as
		// required.
		return freeBusyTargetDirectory;

	}

	/**
	 * Returns the directory specified by the connectorDistributionDirectory
	 * property in the properties file.
	 * 
	 * @return the path of the connector distribution directory as a String object.
	 */
	public String getConnectorDistributionDirectory() {

		// Non-null and non-empty once construction has succeeded, and the directory was created
		// during initialization if it was absent.
		return connectorDistributionDirectory;

	}

	/**
	 * Returns the listen port specified by the listenPort property in the
	 * properties file.
	 * 
	 * @return the port number to use as an Integer object.
	 */
	public Integer getListenPort() {

		// Non-null once construction has succeeded; a port that is not a whole number fails
		// initialization.
		return listenPort;

	}

	/**
	 * The number of days before an item is in the past and needs to be purged
	 * from the file.
	 * 
	 * @return the daysBeforePurge property specified in the properties file or
	 *         the default of 30.
	 */
	public int getDaysBeforePurge() {

		return daysBeforePurge;

	}

	/**
	 * Returns the variable indicating whether we should reconcile items during
	 * a receive.
	 * 
	 * @return true if we should reconcile items
	 */
	public boolean getReconcile() {

		return reconcile;

	}
	

	/**
	 * Returns the minimum number of threads to use when performing a transaction
	 * (getChangedItemHeaders, addOrReplaceItems, etc.).
	 * 
	 * @return the minimum number of threads to use.
	 */
	public int getMinimumTransactionThreads() {

		// Any parsed integer is kept as given, including 0 or a negative value.
		return minTransactions;

	}


	/**
	 * Returns the maximum number of threads to use when performing a transaction
	 * (getChangedItemHeaders, addOrReplaceItems, etc.).
	 * 
	 * @return the maximum number of threads to use.
	 */
	public int getMaximumTransactionThreads() {

		return maxTransactions;

	}

	//
	// ////////////////////////////////////////////////////////////////
	// Protected Methods
	//

	/**
	 * This method initializes the object that is created by this class.
	 * 
	 * @throws XCServerException
	 *             containing more specific exceptions, for example,
	 *             IOException.
	 */
	protected void initialize() throws XCServerException {

		//
		// Load the properties from the file
		//
		ClassLoader classLoader = getClass().getClassLoader();
		// The file is resolved through the class loader, so it is looked up on the classpath
		// rather than in the working directory.
		InputStream inputStream = classLoader.getResourceAsStream(PROPERTIES_FILENAME);

		// A missing file fails here, before any property is read.
		if (inputStream == null) {
			throw new XCServerException("Could not find the properties file: " + PROPERTIES_FILENAME
					+ " in the resource path.");
		}

		Properties properties = new Properties();

		// load the properties file
		try {
			properties.load(inputStream);
		} catch (IOException exception) {
			throw new XCServerException("An IOException occurred while reading from the properties file: "
					+ PROPERTIES_FILENAME, exception);
		}

		//
		// Pull out the individual properties
		//
		itemXmlDirectory = properties.getProperty("itemXmlDirectory");

		// Lookup whether we should reconcile when doing a receive changes
		if (properties.getProperty("reconcile") != null && properties.getProperty("reconcile").equalsIgnoreCase("false")) {
			// Only the text "false", in any case, turns reconciling off. A missing or any other
			// value leaves it on.
			this.reconcile = false;
		}

		freeBusyTargetDirectory = properties.getProperty("freeBusyTargetDirectory");

		String tempListenPort = properties.getProperty("listenPort");
		String distributionString = properties.getProperty("connectorDistributionDirectory");
		
		// An empty value counts as missing and leaves the field null, so the required-field check
		// below rejects it.
		if (distributionString != null && distributionString.length() > 0) {
			this.connectorDistributionDirectory = distributionString;

			// create the specified directory if it doesn't exist
			File tempFile = new File(this.connectorDistributionDirectory);
			// The directory is created here, before the required-field check, so it can exist even
			// when initialization then fails.
			if (!tempFile.isDirectory()) {
				tempFile.mkdirs();
			}
		}

		// The other three are checked only for presence, so an empty itemXmlDirectory or
		// freeBusyTargetDirectory passes.
		if (itemXmlDirectory == null || freeBusyTargetDirectory == null || tempListenPort == null
				|| connectorDistributionDirectory == null) {
			throw new XCServerException(
					"Error: You must specify the fields 'itemXmlDirectory', 'listenPort', 'connectorDistributionDirectory' and 'freeBusyTargetDirectory' in the server properties file!");
		}

		// get the number of days before purging
		String tempDaysBeforePurge = properties.getProperty("daysBeforePurge");
		// An empty or missing value keeps the default of 30, but text that is not a whole number
		// is fatal rather than falling back.
		if (tempDaysBeforePurge != null && tempDaysBeforePurge.length() > 0) {
			try {
				daysBeforePurge = Integer.parseInt(tempDaysBeforePurge);
			} catch (Exception e1) {
				throw new XCServerException("Could not process the daysBeforePurge value of: " + tempDaysBeforePurge);
			}
		}

		// look up the min transactions
		if (properties.getProperty("minTransactionThreads") != null) {
			// Text that is not a whole number is ignored and the default of 5 stays.
			try {
				this.minTransactions = Integer.parseInt(properties.getProperty("minTransactionThreads"));
			} catch (Exception e) {
				// use the default if an error was thrown
			}
		}

		// look up the max transactions
		if (properties.getProperty("maxTransactionThreads") != null) {
			try {
				// Text that is not a whole number is ignored and the default of 50 stays.
				this.maxTransactions = Integer.parseInt(properties.getProperty("maxTransactionThreads"));
			} catch (Exception e) {
				// use the default if an error was thrown
			}
		}

		// tempListenPort is known to be non-null here. Text that is not a whole number is wrapped
		// together with its cause.
		try {
			listenPort = new Integer(tempListenPort);
		} catch (Exception exception) {
			throw new XCServerException("Could not convert the specified listen port to an Integer.", exception);
		}

	}

}
