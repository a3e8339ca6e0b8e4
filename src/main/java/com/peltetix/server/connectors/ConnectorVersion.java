package com.peltetix.server.connectors;

import com.reusable.logging.Logger;

/**
 * 
 * This class represents a connector version.  The version takes the following form:  
 * Major.Minor.Build.Patch
 * 
 */
public class ConnectorVersion extends ApplicationVersion
{
	/**
	 * Debugging logger for this class
	 */
	private static final Logger logger = Logger.getLogger((ConnectorVersion.connectorVersionClass == null ? (ConnectorVersion.connectorVersionClass = loadClass("com.peltetix.server.connectors.ConnectorVersion")) : ConnectorVersion.connectorVersionClass).getName());

	/**
	 * Has no initializer because the logger initializer above runs first and sets it; an
	 * initializer here would run later and reset it.
	 */
	static Class connectorVersionClass;

	/**
	 * Constructor
	 */
	public ConnectorVersion()
	{
		super();
	}
	
	/**
	 * Constructor with connector version
	 * 
	 * @param     String - Must have the form Major.Minor.Build.Patch
	 */
	public ConnectorVersion(String inVersion)
	{
		super(inVersion);
	}

	/**
	 * Turns the checked exception into an error so it can be thrown from a static field
	 * initializer.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
