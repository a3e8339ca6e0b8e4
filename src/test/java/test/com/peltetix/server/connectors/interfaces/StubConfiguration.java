/*
 * Test ConnectorConfiguration that holds a browser command template. StubConnector.launchBrowser
 * reads it and the test settings dialog edits it. It also supplies a storage directory under the
 * user's home.
 */
package test.com.peltetix.server.connectors.interfaces;

import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.InvalidConfigurationException;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.SynchableItem;

import java.io.File;

public class StubConfiguration extends ConnectorConfiguration
{
	/**
	 * The {url} placeholder is replaced with the target address by StubConnector.launchBrowser.
	 */
	private String browserCommand = "c:/program files/internet explorer/iexplore.exe {url}";

public File getConnectorStorageDirectory() throws InvalidConfigurationException
{
	File retFile = new File(System.getProperty("user.home"), "test-connector");
	
	// The result of mkdirs is not checked, so the File is returned even if the directory could not
	// be created.
	if (!retFile.exists())
			retFile.mkdirs();

	return retFile;
}

/* (non-Javadoc)
 * @see com.peltetix.server.connectors.ConnectorConfiguration#getSynchableItemInstance(com.peltetix.server.connectors.StoredItemType)
 */
public SynchableItem getSynchableItemInstance(StoredItemType itemType)
{
	// Returns null for every item type, so this configuration provides no synchable items.
	return (null);
}

public String getBrowserCommand()
{
	return (browserCommand);
}

public void setBrowserCommand(String inValue)
{
	browserCommand = inValue;
}
}
