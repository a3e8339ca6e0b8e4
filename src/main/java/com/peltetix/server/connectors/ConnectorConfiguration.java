package com.peltetix.server.connectors;

import com.peltetix.common.GuidGenerator;

import java.io.File;
import java.net.InetAddress;
import java.util.Properties;

/**
 * This class represents the connector configuration.  It should be sub-classed so that it handles 
 * connector-specific configuration information such as the database name, etc.
 * 
 */
public abstract class ConnectorConfiguration implements Cloneable
{
	private String emailAddress						= null;
	private String	password							= null;
	private InetAddress serverAddress				= null;
	private String	browserCommand					= null;
	private String	clientInstanceGuid				= null;
	private SynchableItem	synchableItemTemplate	= null;
	private boolean	manualSynch						= true;
	private boolean	successfulLogin					= false;
	/**
	 * Starts at 60000 ms (60 s) on construction, but initialize replaces it with 120000 ms when
	 * the key is absent or not a number.
	 */
	private long	synchInterval					= 1000 * 60;
	private Integer	synchBackDays					= new Integer(0);
	private int		browserPort						= 80;
	private int xcconnectPort                       = 10001;
	private String	connectorVersion				= null;
	private boolean synchAllPastAppointments        = false;
	private int     synchPastAppointmentsDays       = 30;
	
	public ConnectorConfiguration()
	{
		super();
	}

	/**
	 * This method initializes the connector based on the configuration information in the property list.  This method can
	 * be sub-classed to further initialize connector-specific information such as the database name, etc.
	 * 
	 * @param properties    The property list containing the connector configuration information
	 */
	public void initialize(Properties properties) throws InvalidConfigurationException
	{
		// Missing credentials become empty strings, not null, once initialize has run.
		emailAddress = properties.getProperty("emailAddress", "");
		password = properties.getProperty("password", "");
		
		try
		{
			// Resolved only when serverName is present; if resolution throws, serverAddress keeps
			// whatever value it had before.
			if (properties.getProperty("serverName") != null)
				serverAddress = InetAddress.getByName(properties.getProperty("serverName",""));
		}
		catch (Exception ex)
		{
		}
		
		clientInstanceGuid = properties.getProperty("clientInstanceGuid");
		// An absent or empty guid gets a fresh one, so after a successful initialize
		// clientInstanceGuid is never null or empty.
		if ((clientInstanceGuid == null) || (clientInstanceGuid.equals("")))
		{
			try
			{
				clientInstanceGuid = GuidGenerator.getNext();
			}
			catch (Exception ex)
			{
				// A guid that cannot be generated fails the whole initialize, and subInitialize is
				// never reached.
				throw new InvalidConfigurationException("The client instance guid could not be obtained.", ex);
			}
		}
		
		String manualSynchString = properties.getProperty("manualSynch", "True");
		// Only a case-insensitive "true" enables it; an absent key counts as "True", while any
		// other text, including "yes" or "1", disables manual synch.
		if (manualSynchString.equalsIgnoreCase("true"))
			manualSynch = true;
		else 
			manualSynch = false;
		
		try
		{
			// An absent key or a value that is not a number gives 120000 ms, which is two minutes.
			synchInterval = Long.parseLong(properties.getProperty("synchInterval", "120000"));
		}
		catch (Exception ex)
		{
			synchInterval = 120000;
		}
		
		try
		{
			// An absent key or a value that is not an integer gives 0.
			synchBackDays = new Integer(properties.getProperty("synchBackDays", "0"));
		}
		catch (Exception ex)
		{
			synchBackDays = new Integer(0);
		}
		
		// This can only switch the flag on; an absent key leaves the value it already had.
		if ((properties.getProperty("successfulLogin") != null) && (properties.getProperty("successfulLogin").equalsIgnoreCase("true")))
			successfulLogin = true;

		// Reset first so that reinitializing from properties without this key turns the flag off.
		synchAllPastAppointments = false;
		if ((properties.getProperty("synchAllPastAppointments") != null) && (properties.getProperty("synchAllPastAppointments").equalsIgnoreCase("true")))
			synchAllPastAppointments = true;

		// When the key is absent the current value stays, 30 on a fresh instance; a value that is
		// not an integer falls back to 30.
		if (properties.getProperty("synchPastAppointmentsDays") !=null)
		{
			try
			{
				synchPastAppointmentsDays = Integer.parseInt(properties.getProperty("synchPastAppointmentsDays"));
			} catch (Exception ex)
			{
				synchPastAppointmentsDays = 30;
			}
		}
		
		connectorVersion = properties.getProperty("connectorVersion");
		
		// An absent key or a value that is not a number keeps the current port, 80 on a fresh
		// instance.
		if (properties.getProperty("browserPort") != null)
		{
			try
			{
				browserPort = Integer.parseInt(properties.getProperty("browserPort", "80"));
			}
			catch (Exception ex)
			{
			}
		}

		if (properties.getProperty("xcconnectPort") != null)
		{
			try
			{
				xcconnectPort = Integer.parseInt(properties.getProperty("xcconnectPort", "10001"));
			}
			catch (Exception ex)
			{
			}
		}
		
		// Runs last so subclasses see every base field already set.
		subInitialize(properties);
	}
	
	protected void subInitialize(Properties properties) throws InvalidConfigurationException 
	{
	}

	public void serialize(Properties properties)
	{
		if (emailAddress != null)
			properties.setProperty("emailAddress", emailAddress);
		if (password != null)
			properties.setProperty("password", password);
		if (serverAddress != null)
			properties.setProperty("serverName", serverAddress.getHostName());
		properties.setProperty("synchInterval", Long.toString(synchInterval));
		// Writes "true" or "false", which initialize reads back with a case-insensitive match.
		properties.setProperty("manualSynch", new String("" + manualSynch));
		properties.setProperty("clientInstanceGuid", clientInstanceGuid);
		properties.setProperty("synchBackDays", synchBackDays.toString());
		if (connectorVersion != null)
			properties.setProperty("connectorVersion", connectorVersion);
		if (successfulLogin)
			properties.setProperty("successfulLogin", "true");
		else
			properties.setProperty("successfulLogin", "false");
		properties.setProperty("browserPort", Integer.toString(browserPort));
		properties.setProperty("xcconnectPort", Integer.toString(xcconnectPort));
		
		if (synchAllPastAppointments)
			properties.setProperty("synchAllPastAppointments", "true");
		else
			properties.setProperty("synchAllPastAppointments", "false");

		properties.setProperty("synchPastAppointmentsDays", Integer.toString(synchPastAppointmentsDays));
		
		// Runs after all base keys are written, so a subclass can replace any of them with
		// setProperty.
		subSerialize(properties);
	}
	
	protected void subSerialize(Properties properties)
	{
	}
	
	/**
	 * This method returns a reference to a directory in which the connector can store files. For example, the JDBC connector
	 * may create a directory that represents the database name in which it creates folders and stored item files to store
	 * the contents of specific folders. This method will return back the file system File object representing the directory
	 * in which the connector can store files.
	 * 
	 * @return  File object representing the directory in which the connector can store files
	 */
	public abstract File getConnectorStorageDirectory() throws InvalidConfigurationException;
	
	/**
	 * This method returns a SynchableItem instance for the given item type.
	 * 
	 * @param itemType
	 * @return
	 */
	public abstract SynchableItem getSynchableItemInstance(StoredItemType itemType);
	
	public void setCredentials(String inEmailAddress, String inPassword)
	{
		emailAddress = inEmailAddress;
		password = inPassword;
	}
	
	public void setServerAddress(InetAddress inServerAddress)
	{
		serverAddress = inServerAddress;
	}
	
	public InetAddress getServerAddress()
	{
		return serverAddress;
	}
	
	public String getEmailAddress()
	{
		return emailAddress;
	}
	
	public String getPassword()
	{
		return password;
	}
	
	/**
	 * Field-by-field copy through Object.clone, subclass fields included; returns null if cloning
	 * throws.
	 */
	public ConnectorConfiguration getCopy()
	{
		try
		{
			return (ConnectorConfiguration)clone();
		}
		catch (Exception ex)
		{
			return null;
		}
	}
	

	public String getClientInstanceGuid()
	{
		return clientInstanceGuid;
	}
	
	public void setClientInstanceGuid(String inValue)
	{
		clientInstanceGuid = inValue;
	}
	
	public void setManualSynchOnly(boolean inValue)
	{
		manualSynch = inValue;
	}

	public boolean getManualSynchOnly()
	{
		return manualSynch;
	}
	
	public void setSynchInterval(long milliseconds)
	{
		synchInterval = milliseconds;
	}
	
	/**
	 * This method returns the synchronization interval in milliseconds
	 */
	public long getSynchInterval()
	{
		return synchInterval;
	}
	
	public void setSynchBackDays(int inValue)
	{
		synchBackDays = new Integer(inValue);
	}

	public boolean getSuccessfulLogin()
	{
		return successfulLogin;
	}

	public void setSuccessfulLogin(boolean inValue)
	{
		successfulLogin = inValue;
	}
	
	public int getSynchBackDays()
	{
		return synchBackDays.intValue();
	}
	
	public boolean getSynchAllPastAppointments()
	{
		return synchAllPastAppointments;
	}

	public void setSynchAllPastAppointments(boolean inValue)
	{
		synchAllPastAppointments = inValue;
	}
	
	public int getSynchPastAppointmentsDays()
	{
		return synchPastAppointmentsDays;
	}
	
	public void setSynchPastAppointmentsDays(int inValue)
	{
		synchPastAppointmentsDays = inValue;
	}

	public int getBrowserPort()
	{
		return browserPort;
	}
	
	public void setBrowserPort(int inValue)
	{
		browserPort = inValue;
	}

	public int getXCConnectPort()
	{
		return xcconnectPort;
	}
	
	public void setXCConnectPort(int inValue)
	{
		xcconnectPort = inValue;
	}

	public String getConnectorVersion()
	{
		return connectorVersion;
	}
	
	public void setConnectorVersion(String inValue)
	{
		connectorVersion = inValue;
	}

}
