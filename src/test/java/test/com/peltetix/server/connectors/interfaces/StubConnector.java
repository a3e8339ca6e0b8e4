/*
 * Fake Connector that runs on its own thread to drive a ConnectorInterface in manual tests. run
 * calls initialize, synchronizationFinished and displaySetupWizard on the interface in that order.
 * It then fills in test credentials and the local host address, and sleeps in one-second steps
 * until shutdown clears the shared running flag. Most other Connector methods only return fixed
 * values or log. launchBrowser puts the URL into the StubConfiguration command template and
 * executes it, reporting failures back through the interface.
 */
package test.com.peltetix.server.connectors.interfaces;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.Connector;
import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.ConnectorInterface;
import com.peltetix.server.connectors.ConnectorNotificationListener;
import com.peltetix.server.connectors.ConnectorVersion;

import java.net.InetAddress;
import java.util.Vector;

public class StubConnector extends Thread implements Connector, Runnable
{
	static Class stubConnectorClass;
    private static final Logger logger = Logger.getLogger((stubConnectorClass == null ? (stubConnectorClass = loadClass("test.com.peltetix.server.connectors.interfaces.StubConnector")) : stubConnectorClass).getName());
    private boolean isActive = true;
	/**
	 * Always a StubConfiguration, because setConfiguration never replaces it; launchBrowser and
	 * the test dialog cast to that type.
	 */
	private ConnectorConfiguration configuration = new StubConfiguration();
	/**
	 * Static, so shutdown on any instance stops the run loop of every instance. Volatile, so the
	 * looping thread sees the write made by whichever thread calls shutdown.
	 */
	private static volatile boolean running = true;
	private ConnectorInterface connectorInterface = null;

	public StubConnector(ConnectorInterface connectorInterface)
	{
		this.connectorInterface = connectorInterface;
	}

	public void run()
	{
		// The interface receives this connector before any of the other callbacks.
		connectorInterface.initialize(this);
		connectorInterface.synchronizationFinished();
		connectorInterface.displaySetupWizard();

		configuration.setCredentials("tester@mail.example", "1234");
		try
		{
			// getLocalHost can throw UnknownHostException; the error is only logged, the address
			// stays unset and the thread keeps running.
			configuration.setServerAddress(InetAddress.getLocalHost());
		}
		catch (Exception e)
		{
			logger.error(e);
		}
		
		// The flag is checked once per wake-up, so the thread ends within about a second of
		// shutdown; interrupts are swallowed and cannot end it.
		while (running)
		{
			try
			{
				sleep(1000);
			}
			catch (Exception e)
			{
			}
		}
		
		logger.debug("Finished running...");
	}
	
	
	public void attemptLogin()
	{	
	}

	public String getApplicationName()
	{
		return "Test Connector";
	}

	public ConnectorConfiguration getConfiguration()
	{
		return (configuration);
	}

    public boolean getHasUserAvailabilityAccess()
    {
        return (true);
    }

	public boolean getHasVaultAccess()
	{
		return (true);
	}

	public String getLastSynchTransfer()
	{
		return ("1/1/01 12:00:00 AM");
	}

	public String getServerSerialNumber()
	{
		return ("Test Serial #");
	}

	public String getServerVersion()
	{
		return ("1.0.0");
	}
	
	public Vector getSynchErrorList()
	{
		// A fresh empty Vector is returned on each call, so changes a caller makes to it are not
		// kept.
		return (new Vector());
	}

	public String getVersion()
	{
		return ("2.0.0");
	}

	/**
	 * The argument is only logged; the field keeps its original StubConfiguration.
	 */
	public void setConfiguration(ConnectorConfiguration configuration)
	{
		logger.debug("Setting the configuration...");
	}

	public void setIsActive(boolean inValue)
	{
		logger.debug("Setting the active flag: " + inValue);
		isActive = inValue;		
	}

	public synchronized void shutdown()
	{
		logger.debug("Shutting down...");

		running = false;
	}

	public void startSynchronization() 
	{
		logger.debug("Start synchronization...");
	}

	public String getApplicationTrademarkString()
	{
		return "Test Connector is a registered trademark of Sample Systems";
	}

	public void launchBrowser(String url, ConnectorInterface connectorInterface, ConnectorConfiguration connectorConfiguration)
	{
		// A configuration of any other type throws ClassCastException here, before the try block,
		// so that failure is not reported through handleMessage.
		StubConfiguration configuration = (StubConfiguration) connectorConfiguration;
		StringBuffer browserCommand = new StringBuffer(configuration.getBrowserCommand());

		try
		{
			// Only the first {url} is replaced: with the URL x, "cmd {url} {url}" becomes "cmd x
			// {url}". With no placeholder, the command runs unchanged.
			int index = browserCommand.indexOf("{url}");
			if (index > -1)
			{
				browserCommand.replace(index, index + "{url}".length(), url);
			}
			
			// exec(String) splits the string on whitespace into the program and its arguments.
			Runtime.getRuntime().exec(browserCommand.toString());
		}
		catch (Exception e)
		{
			logger.error("Could not start the browser with the command: " + browserCommand.toString(), e);
			// Besides the log entry, the user sees the failure through the interface's message
			// handler.
			connectorInterface.handleMessage("Could not start the browser with command: " + browserCommand.toString());
		}
	}

/* (non-Javadoc)
 * @see com.peltetix.server.connectors.Connector#handleConnectorUpgrade(com.peltetix.server.connectors.ConnectorVersion, com.peltetix.server.connectors.ConnectorVersion)
 */
public void handleConnectorUpgrade(ConnectorVersion oldVersion, ConnectorVersion currentVersion)
{
}

public void addNotificationListener(ConnectorNotificationListener notificationListener)
{
	// This is a stub we probably do not need to implement this.
}

public void removeNotificationListener(ConnectorNotificationListener notificationListener)
{
	// This is a stub we probably do not need to implement this.
}


public void resetConnector()
{
	logger.debug("Resetting the connector...");
}

public void resetPersonalInformation()
{
	logger.debug("Resetting personal information...");
}

public boolean supportsOldAppointmentsRange()
{
	return true;
}

/**
* Used to resolve class reference when being called as a static
*/
static Class loadClass(String className)
{
	try
	{
		return Class.forName(className);
	}
	catch (ClassNotFoundException e)
	{
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
