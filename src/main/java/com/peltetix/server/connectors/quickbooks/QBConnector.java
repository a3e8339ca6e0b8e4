/*
 * Runs a desktop synchronization connector. main first prepares a log4j configuration inside the
 * storage directory, then builds the connector, initializes it, starts it as a thread, and polls
 * once a second until that thread ends before exiting the JVM. The constructor creates the
 * graphical interface, data repository and format converter, and the getters hand these same
 * instances back to the base connector. getAdvancedPanes lazily builds three folder combo boxes,
 * and showDialog fills them from the server folder list, so getAdvancedPanes must run before
 * showDialog. launchBrowser opens URLs through the command registered for http in the Windows
 * registry.
 */
package com.peltetix.server.connectors.quickbooks;

import com.jniwrapper.win32.registry.RegistryKey;
import com.jniwrapper.win32.registry.RegistryKeyValues;
import com.reusable.logging.Logger;
import com.peltetix.server.connectors.BaseConnector;
import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.ConnectorException;
import com.peltetix.server.connectors.ConnectorInterface;
import com.peltetix.server.connectors.ConnectorVersion;
import com.peltetix.server.connectors.DataRepository;
import com.peltetix.server.connectors.FormatConverter;
import com.peltetix.server.connectors.ServerFolder;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.interfaces.ExtendedConfiguration;
import com.peltetix.server.connectors.interfaces.GraphicalInterface;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

/**
 * Extends BaseConnector, which supplies the initialize, start and isAlive calls used by main.
 * Implements ExtendedConfiguration, whose getBasicPanes, getAdvancedPanes, showDialog and
 * updateConfiguration supply the extra settings panes.
 */
public class QBConnector extends BaseConnector implements ExtendedConfiguration, ActionListener {
  // Set up the logger
  private static final Logger logger = Logger.getLogger(QBConnector.class.getName());

  private static final String connectorVersion = "0.0.1";
  private static final String applicationName = "QuickBooks";
  private static final String trademarkString = "QuickBooks is a registered trademark of Intuit, Inc.";
	
  
  /**
   * Caches the Swing components built on the first getAdvancedPanes call; it is null until then,
   * and the same Vector is returned on every later call.
   */
  private Vector advancedPanes = null;
  
  protected GraphicalInterface graphicalInterface = null;
  private QBDataRepository dataRepository = null;
  private QBFormatConverter formatConverter = null;
  
  private JButton refreshFolderListButton = null;
  
  /**
   * These three combo boxes are created only inside getAdvancedPanes and stay null until then, so
   * the populateFolderList calls made from showDialog depend on that method having run.
   */
  private JComboBox vendorFolderList;
  private JComboBox customerFolderList;
  private JComboBox employeeFolderList;
  
  
  public QBConnector()
  {
    // Each collaborator is created once per connector, and the getters below return these
    // instances.
    graphicalInterface = new GraphicalInterface(this, true);
    dataRepository = new QBDataRepository();
    formatConverter = new QBFormatConverter();
  }
   
  public String getApplicationName() 
  {
    return applicationName;
  }

  public String getApplicationTrademarkString() 
  {
    return trademarkString;
  }

  public ConnectorInterface getConnectorInterface() 
  {
    return graphicalInterface;
  }

  public DataRepository getDataRepository() {
    return dataRepository;
  }

  public FormatConverter getFormatConverter() {
    return formatConverter;
  }

  public String getVersion() 
  {
    return connectorVersion;
  }

  /**
   * Empty: nothing is migrated when the stored connector version differs from the running one.
   */
  public void handleConnectorUpgrade(ConnectorVersion oldVersion, ConnectorVersion currentVersion) throws ConnectorException 
  {
  }
  
  public void launchBrowser(String url, ConnectorInterface connectorInterface, ConnectorConfiguration connectorConfiguration) 
  {
    try
    {
      // On Windows, launch the default browser for the system
      StringBuffer browserCommand = new StringBuffer("");
      // This key's default value holds the command line that Windows uses to open http URLs.
      RegistryKey key = RegistryKey.LOCAL_MACHINE.openSubKey("SOFTWARE\\Classes\\http\\shell\\open\\command");
      RegistryKeyValues keyValues = new RegistryKeyValues(key);
      // The empty name selects the key's default value; if the lookup yields null, toString throws
      // NullPointerException, which the catch below handles.
      Object tempBrowserCommand = keyValues.get("");
      browserCommand.append(tempBrowserCommand.toString());
      
      int index = browserCommand.toString().indexOf("%1");
      
      if (index > -1)
      {
        browserCommand.replace(index, index + "%1".length(), url);
      }
      else
      {
        browserCommand.append(" " + url);
      }

      logger.debug("Executing command: " + browserCommand);
      // exec starts the browser process and returns without waiting for it to exit.
      Runtime.getRuntime().exec(browserCommand.toString());
    }
    catch(Exception e)
    {
      // Any failure, from the registry lookup through the process start, is logged at debug level
      // and reported to the user through the connector interface instead of being thrown.
      logger.debug("Could not open the browser registry key: HKEY_LOCAL_MACHINE\\SOFTWARE\\Classes\\http\\shell\\open\\command", e);
      connectorInterface.handleMessage("Could not start the default browser!");
    }
  }  
  
  
  /**
  * Sets up logging and runs the connector until its thread finishes.
  */


  public static void main(String[] args)
  {
    try
    {
      // This QBContactItem is created only so that its class loader can locate the log4j template
      // resource.
      Object tempItem = new QBContactItem();

      // Properties and logs live in subdirectories of the storage directory, so later runs find
      // the same log4j file and the same log directory.
      File storageDirectory = QBConfiguration.getStorageDirectory();
      File propertiesDirectory = new File(storageDirectory, "properties");
      
      if (!propertiesDirectory.exists())
      {
        propertiesDirectory.mkdirs();
      }
      
      File logDirectory = new File(storageDirectory, "logs");
      
      if (!logDirectory.exists())
      {
        logDirectory.mkdir();
      }
      
      File newPropertiesFile = new File(propertiesDirectory, "log4j.properties");
      
      System.out.println("Checking for the properties file: " + newPropertiesFile.getPath());
      
      // A missing or empty properties file is regenerated from the template. An existing non-empty
      // file is kept as it is, so any edits to it survive restarts.
      if (!newPropertiesFile.exists()||(newPropertiesFile.length() == 0))
      {
        System.out.println("Properties file doesn't exist...");
        // The file needs to be copied.
        ClassLoader classLoader = tempItem.getClass().getClassLoader();
        URL log4jTemplate = classLoader.getResource("log4j.template");
        
        if (log4jTemplate == null)
        {
          throw new Exception("The log4j properties template was not found...");
        }
        
        String log4jPath = URLDecoder.decode(log4jTemplate.getPath());
        
        if (log4jPath.startsWith("file://"))
        {
          log4jPath = log4jPath.substring("file://".length());
        }
        
        if (log4jPath.startsWith("file:"))
        {
          log4jPath = log4jPath.substring("file:".length());
        }
        
        File templateFile = new File(log4jPath);
        
        if (!templateFile.exists())
        {
          throw new Exception("Could not access properties file with URL: "
              + templateFile.getPath());
        }
        
        // Reads the whole template into memory in chunks of up to 1024 chars; read returns -1 at
        // end of file, which ends the loop.
        char[] buffer = new char[1024];
        int bytesRead = 0;
        StringBuffer tempBuffer = new StringBuffer();
        BufferedReader reader = new BufferedReader(new FileReader(templateFile));
        
        while ((bytesRead = reader.read(buffer, 0, 1024)) > 0)
        {
          tempBuffer.append(buffer, 0, bytesRead);
        }
        
        reader.close();
        
        // Replaces the first @LOG_DIRECTORY@ placeholder with the log directory path, so that
        // log4j writes its files under the storage directory.
        int index = tempBuffer.toString().indexOf("@LOG_DIRECTORY@");
        
        if (index > 0)
        {
          tempBuffer.replace(index, index + "@LOG_DIRECTORY@".length(), logDirectory.getPath());
        }
        
        newPropertiesFile.createNewFile();
        BufferedWriter writer = new BufferedWriter(new FileWriter(newPropertiesFile));
        writer.write(tempBuffer.toString());
        writer.close();
        System.out.println("Wrote the log4j properties file.");
      }
      
      // The configuration is applied whether the file was just written or already existed.
      PropertyConfigurator.configure(newPropertiesFile.getPath());
    }
    catch (Exception e)
    {
      // Any setup failure falls back to log4j's basic console configuration, so logging still
      // works.
      e.printStackTrace();
      BasicConfigurator.configure();
    }
        
    QBConnector connector = new QBConnector();
    
		try
		{
			// Initialization errors are logged, but the connector is still started afterwards.
			connector.initialize();
		}
		catch(Exception e)
		{
	    logger.error("An exception occurred while initializing.", e);
		}
		
    connector.start();
  
    // main blocks here, checking once a second, until the connector thread ends. System.exit then
    // ends the JVM even if other non-daemon threads, such as Swing's, are still running.
    while (connector.isAlive())
    {
      try
      {
        Thread.sleep(1000L);
      }
      catch(Exception e)
      {
        logger.error(e);
      }
    }
    
    logger.debug("Thread finished running... exiting.");
    System.exit(0);
  }

  /**
	* Returns any advanced configuration options.
	*
	* @return a list of Swing containers to display as advanced configuration options.
	*/

	
  public Vector getAdvancedPanes()
  {
    // The panes are built only once; later calls return the cached Vector together with the same
    // combo box instances that showDialog fills.
    if (advancedPanes == null)
    {
      advancedPanes = new Vector();

      int componentSpacing = 20;
      int labelSpacing = 5;
      JPanel tempPane = new JPanel();
      tempPane.setLayout(new BoxLayout(tempPane, BoxLayout.X_AXIS));
      tempPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
      JLabel tempLabel = null;
      
      // Each row is a horizontal box holding a label, a 5-pixel gap taken from labelSpacing and
      // then a combo box, with 5 pixels of padding above and below. The rows are added in the
      // order vendor, employee, customer.
      tempPane = new JPanel();
      tempPane.setLayout(new BoxLayout(tempPane, BoxLayout.X_AXIS));
      tempPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
      tempLabel = new JLabel("Vendor Folder:");
      vendorFolderList = new JComboBox();
      tempLabel.setLabelFor(vendorFolderList);
      tempPane.add(tempLabel);
      tempPane.add(Box.createRigidArea(new Dimension(labelSpacing, 0)));
      tempPane.add(vendorFolderList);
      advancedPanes.add(tempPane);

      // Vertical glue between the rows absorbs extra height when the container lays these
      // components out in a vertical box.
      advancedPanes.add(Box.createVerticalGlue());

      tempPane = new JPanel();
      tempPane.setLayout(new BoxLayout(tempPane, BoxLayout.X_AXIS));
      tempPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
      tempLabel = new JLabel("Employee Folder:");
      employeeFolderList = new JComboBox();
      tempLabel.setLabelFor(employeeFolderList);
      tempPane.add(tempLabel);
      tempPane.add(Box.createRigidArea(new Dimension(labelSpacing, 0)));
      tempPane.add(employeeFolderList);
      advancedPanes.add(tempPane);

      advancedPanes.add(Box.createVerticalGlue());

      tempPane = new JPanel();
      tempPane.setLayout(new BoxLayout(tempPane, BoxLayout.X_AXIS));
      tempPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
      tempLabel = new JLabel("Customer Folder:");
      customerFolderList = new JComboBox();
      tempLabel.setLabelFor(customerFolderList);
      tempPane.add(tempLabel);
      tempPane.add(Box.createRigidArea(new Dimension(labelSpacing, 0)));
      tempPane.add(customerFolderList);
      advancedPanes.add(tempPane);

      advancedPanes.add(Box.createVerticalGlue());
    }

    return advancedPanes;
  }
  
  
  /** 
  * Returns the basic panes.  This connector has none.
  *
  * @return null.
  */

  
  public Vector getBasicPanes() 
  {
    return null;
  }

  
  public void handleEvent(ActionEvent actionEvent) 
  {
    // TODO: Implement handle event
  }
  
  /**
   * Fetches the server folders into a new Vector and fills all three combo boxes from that same
   * list; the configuration argument is not read.
   */
  public void showDialog(ConnectorConfiguration configuration) 
  {
    Vector serverFolderList = new Vector();
    getServerFolderList(serverFolderList); 
    populateFolderList(serverFolderList, employeeFolderList);
    populateFolderList(serverFolderList, vendorFolderList);
    populateFolderList(serverFolderList, customerFolderList);
		}

  public boolean updateConfiguration(ConnectorConfiguration configuration, StringBuffer errorMessage) 
  {
    boolean success = true;

    // TODO: Configure the advanced data
    return success;
  }

	public void actionPerformed(ActionEvent e) 
	{
		// TODO: Handle the action events
	}

  /**
   * Refills comboBox, in list order, with the display names of the server folders that hold
   * contacts and are not personal folders. Every element must be a ServerFolder, or the cast
   * throws ClassCastException.
   */
  public void populateFolderList(Vector serverFolders, JComboBox comboBox)
  {
    // An empty list clears and disables the box. A non-empty list re-enables it even when no
    // folder passes the filter, which leaves the box enabled but empty.
    if (serverFolders.size() == 0)
    {
      comboBox.removeAllItems();
      comboBox.setEnabled(false);
      comboBox.disable();
      return;
    }
    
    comboBox.setEnabled(true);
    
    comboBox.removeAllItems();
  
    // Add each shared contact folder to the combo box.
    for (int x = 0; x < serverFolders.size(); x++)
    {
      ServerFolder serverFolder = (ServerFolder)serverFolders.elementAt(x);
      
      if ((serverFolder.getItemType() == StoredItemType.contacts)
          && !serverFolder.isPersonalFolder())
      {
        comboBox.addItem(serverFolder.getDisplayName());
      }
    }  
  }

}
