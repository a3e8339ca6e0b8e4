package com.peltetix;

import com.reusable.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** This class represents the general.properties file.
  *
  */
public class GeneralProperties
{
	/** This will be the name of our property file. */
	public static String PROPERTIES_FILENAME                  = "general.properties";
	/**
	 * Loaded once, on the first getProperties() call. Edits to the file after that are not seen.
	 */
	protected static GeneralProperties properties             = null;

	/** This field maps to the maxUsersToList property attribute. */
	private int maxUsersToList                                = 200;

	private static final Logger logger = Logger.getLogger(GeneralProperties.class.getName());

	private String serialNumberPath                           = null;
	private String serialNumberStartString                    = null;
	private String serialNumberEndString                      = null;
	private String timeOutPath                                = null;
	private String licenseDirectory                           = null;
	private String platform                                   = null;
	private String evaluationServer                           = null;
	private boolean evaluationServerUseSSL                    = true;
	private String templatesDirectory                         = null;
	private String reportServer                               = null;
	private int reportPort                                    = 10002;

	/** Get this properties singleton object. */
	public static GeneralProperties getProperties() throws XCException
	{
		if (properties == null)
			loadProperties();

		return properties;
	}

	/** Get the maxUsersToList attribute. */
	public int getMaxUsersToList()
	{
		return maxUsersToList;
	}

	/** Get the serialNumberPath attribute. */
	public String getSerialNumberPath()
	{
		return serialNumberPath;
	}

	/** Get the serialNumberStartString attribute. */
	public String getSerialNumberStartString()
	{
		return serialNumberStartString;
	}

	/** Get the serialNumberEndString attribute. */
	public String getSerialNumberEndString()
	{
		return serialNumberEndString;
	}

	/** Get the timeOutPath attribute. */
	public String getTimeOutPath()
	{
		return timeOutPath;
	}

	/** Get the licenseDirectory attribute. */
	public String getLicenseDirectory()
	{
		return licenseDirectory;
	}

	/** Get the platform attribute. */
	public String getPlatform()
	{
		return platform;
	}

	/** Get the evaluationServer attribute. */
	public String getEvaluationServer()
	{
		return evaluationServer;
	}

	/** Get the evaluationServerUseSSL attribute. */
	public boolean getEvaluationServerUseSSL()
	{
		return evaluationServerUseSSL;
	}

	/** Get the templatesDirectory attribute. */
	public String getTemplatesDirectory()
	{
		return templatesDirectory;
	}

	/** Get the reportServer attribute. */
	public String getReportServer()
	{
		return reportServer;
	}

	/** Get the reportPort attribute. */
	public int getReportPort()
	{
		return reportPort;
	}

	/** Load our properties object from our properties file. */
	private static void loadProperties() throws XCException
	{
		GeneralProperties tempProperties = new GeneralProperties();
		ClassLoader classLoader          = tempProperties.getClass().getClassLoader();
		// The file is looked up through the class loader on the classpath, not in the working
		// directory.
		InputStream inputStream          = classLoader.getResourceAsStream(PROPERTIES_FILENAME);

		// we return an empty properties object if the property file does not exist
		properties = tempProperties;
		// The object is published before reading, so a missing file leaves every default in place.
		// After a read or parse failure, later calls return this partly filled object without
		// retrying.
		if (inputStream == null)
			return;

		Properties inProperties = new Properties();
		try
		{
			inProperties.load(inputStream);
		}
		catch(IOException ex)
		{
			throw new XCException("An IOException occurred while reading from the properties file: " + PROPERTIES_FILENAME, ex);
		}

		// if the attributes exist in our file, load them into the object
		if (inProperties.getProperty("maxUsersToList") != null)
		{
			String tempValue = inProperties.getProperty("maxUsersToList");

			try
			{
				// Stays at 200 when the property is absent. A non-integer value fails the whole
				// load with an XCException.
				tempProperties.maxUsersToList = Integer.parseInt(tempValue);
			}
			catch (Exception ex)
			{
				throw new XCException("Could not parse the specified maxUsersToList property attribute in file: " + PROPERTIES_FILENAME, ex);
			}
		}

		// serialNumberPath
		if (inProperties.getProperty("serialNumberPath") != null)
			tempProperties.serialNumberPath = inProperties.getProperty("serialNumberPath");

		// serialNumberStartString
		if (inProperties.getProperty("serialNumberStartString") != null)
			tempProperties.serialNumberStartString = inProperties.getProperty("serialNumberStartString");

		// serialNumberEndString
		if (inProperties.getProperty("serialNumberEndString") != null)
			tempProperties.serialNumberEndString = inProperties.getProperty("serialNumberEndString");

		// timeOutPath
		if (inProperties.getProperty("timeOutPath") != null)
			tempProperties.timeOutPath = inProperties.getProperty("timeOutPath");

		// license key directory
		tempProperties.licenseDirectory = inProperties.getProperty("licenseDirectory");

		// templatesDirectory
		tempProperties.templatesDirectory = inProperties.getProperty("templatesDirectory");

		// when not set, compute this attribute based on license key directory
		if ((tempProperties.templatesDirectory == null || tempProperties.templatesDirectory.length() == 0) && tempProperties.licenseDirectory != null)
		{
			// For example, a licenseDirectory of "/opt/app/license" gives "/opt/app/templates". A
			// directory with no parent gives plain "templates".
			File tempFile = new File(tempProperties.licenseDirectory);
			tempProperties.templatesDirectory = new File(tempFile.getParent(), "templates").getPath();
		}

		// get platform
		tempProperties.platform = inProperties.getProperty("platform");

		// evaluation server
		tempProperties.evaluationServer = inProperties.getProperty("evaluationServer", "secure.evaluation.example");

		// whether to use SSL to connect to the evaluation server
		if (inProperties.getProperty("evaluationServerUseSSL") != null && inProperties.getProperty("evaluationServerUseSSL").equalsIgnoreCase("false"))
			tempProperties.evaluationServerUseSSL = false;
		else
			tempProperties.evaluationServerUseSSL = true;

		// the host and port that the licence report is sent to
		tempProperties.reportServer = inProperties.getProperty("reportServer");
		// Defaults to 10002, matching the field default. A non-numeric value throws an unchecked
		// NumberFormatException rather than an XCException.
		tempProperties.reportPort = Integer.parseInt(inProperties.getProperty("reportPort", "10002"));
	}

}
