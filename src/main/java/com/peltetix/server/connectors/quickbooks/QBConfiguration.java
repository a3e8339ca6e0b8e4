/*
 * Supplies the connector's configuration: a storage directory named quickbooks-connector under the
 * user's home directory, created on first use, and the item factory used for synchronization. The
 * static getStorageDirectory lets code that has no configuration instance, such as the connector's
 * main method, reach the same directory.
 */
package com.peltetix.server.connectors.quickbooks;

import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.InvalidConfigurationException;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.SynchableItem;

import java.io.File;

public class QBConfiguration extends ConnectorConfiguration 
{

  public QBConfiguration() 
  {
  }
  
  public File getConnectorStorageDirectory() throws InvalidConfigurationException
  {
    return getStorageDirectory();
  }
  
  
  public static File getStorageDirectory() throws InvalidConfigurationException
  {
    File connectorStorageDirectory = new File(System.getProperty("user.home"), "quickbooks-connector");
    
    if (!connectorStorageDirectory.isDirectory())
    {
      connectorStorageDirectory.mkdir();
      
      // The result of mkdir is not checked; this exists test alone decides whether creation failed
      // and the exception is thrown.
      if (!connectorStorageDirectory.exists())
      {
        throw new InvalidConfigurationException("Could not create the directory: "
                          + connectorStorageDirectory.getPath());
      }
    }
    
    return connectorStorageDirectory;
  }
  
  public SynchableItem getSynchableItemInstance(StoredItemType itemType)
  {
    // Returns a QBContactItem whatever itemType is passed.
    return new QBContactItem();
  }
  
  

}
