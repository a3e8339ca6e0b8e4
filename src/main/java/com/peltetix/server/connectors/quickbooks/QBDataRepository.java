package com.peltetix.server.connectors.quickbooks;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.ole.OleFunctions;
import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.server.connectors.BaseDataRepository;
import com.peltetix.server.connectors.BaseStoredItemManager;
import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.ConnectorException;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.DataRepositoryException;
import com.peltetix.server.connectors.FolderKey;
import com.peltetix.server.connectors.InvalidConfigurationException;
import com.peltetix.server.connectors.ItemFolder;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.RepositoryNotAvailableException;
import com.peltetix.server.connectors.ServerEntity;
import com.peltetix.server.connectors.StoredItem;
import com.peltetix.server.connectors.StoredItemManager;
import com.peltetix.server.connectors.StoredItemManagerException;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.IRequestProcessor4;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBFileMode;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.RequestProcessor2;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.XmlEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

/**
 * The QuickBooks data repository.  It talks to QuickBooks through its qbXML request processor
 * (the COM object RequestProcessor2), one session per synchronization cycle, and keeps the
 * connector configuration, the list of folders to synch and the stored items, which carry the
 * EditSequence of each customer.
 */
public class QBDataRepository extends BaseDataRepository
{
  private static final Logger logger = Logger.getLogger(QBDataRepository.class.getName());

  /**
   * The file in the storage directory that keeps the folder list.
   */
  private static final String folderConfigurationFilename = "folders-configuration.xml";

  /**
   * The file in the storage directory that keeps the connector configuration.
   */
  private static final String PROPERTIES_FILE = "quickbooks-connector.properties";

  private static final Encoder xmlEncoder = new XmlEncoder();

  /**
   * Every request is wrapped in this prolog, so the declared encoding and qbXML version 3.0 apply
   * to every message this repository sends.
   */
  private static final String prologString = "<?xml version=\"1.0\" encoding=\"iso-8859-1\" ?>\n" +
                                             "<?qbxml version=\"3.0\"?>\n";

  /**
   * The name the connector gives QuickBooks when it connects.
   */
  private static final String applicationName = "XC Connect for QuickBooks";

  private QBConfiguration configuration = null;

  /**
   * The folders to synch, QBContactFolders.
   */
  private Vector folderList = new Vector();

  private BaseStoredItemManager storedItemManager = null;

  /**
   * The request processor of QuickBooks, open during a synchronization cycle.
   */
  private IRequestProcessor4 requestProcessor = null;

  /**
   * The ticket of the session with the company file.
   */
  private String connectionTicket = null;


  public boolean canHandleType(StoredItemType folderType)
  {
    // QuickBooks customers are contacts
    return folderType == StoredItemType.contacts;
  }

  public void createFolder(FolderKey folderKey, String displayName, ServerEntity entity, ConnectorSession connectorSession) throws DataRepositoryException
  {
    // The folder is personal when its entity is the logged-in entity. The folder key is not used,
    // and only QBContactFolders are created, which fits canHandleType accepting contacts only.
    folderList.add(new QBContactFolder(this, displayName, entity.getGuid(), entity.getGuid().equals(connectorSession.getLoggedInEntity().getGuid())));
    // Saved at once so the folder outlives a restart; if saving fails, the folder stays in the
    // list in memory.
    saveFolderConfiguration();
  }

  public void deleteExtraServerFolders(Vector folderKeys, ConnectorSession connectorSession) throws DataRepositoryException
  {
    // Do nothing
  }

  public boolean folderExists(FolderKey folderKey, String displayName, ServerEntity entity, ConnectorSession connectorSession) throws DataRepositoryException
  {
    for (int i = 0; i < folderList.size(); i++)
    {
      QBFolder currFolder = (QBFolder)folderList.elementAt(i);

      // Folders match on entity guid and item type together, and the display name is ignored;
      // getFolder uses the same test.
      if (currFolder.getEntityGuid().equals(folderKey.getEntityGuid()) && (currFolder.getItemType() == folderKey.getItemType()))
      {
        return true;
      }
    }

    return false;
  }

  protected ItemFolder getFolder(FolderKey folderKey) throws DataRepositoryException
  {
    for (int i = 0; i < folderList.size(); i++)
    {
      QBFolder currFolder = (QBFolder)folderList.elementAt(i);

      if (currFolder.getEntityGuid().equals(folderKey.getEntityGuid()) && (currFolder.getItemType() == folderKey.getItemType()))
      {
        return currFolder;
      }
    }

    // Unlike folderExists, a miss here throws instead of returning false.
    throw new DataRepositoryException("Could not find the folder: " + folderKey.getEntityGuid() + " of type: " + folderKey.getItemType().getName());
  }

  public ConnectorConfiguration getConnectorConfiguration() throws DataRepositoryException
  {
    // Loaded once and then cached. A missing properties file gives a configuration initialized
    // from empty properties.
    if (configuration == null)
    {
      configuration = new QBConfiguration();

      try
      {
        File configurationFile = new File(configuration.getConnectorStorageDirectory(), PROPERTIES_FILE);
        Properties connectorProperties = new Properties();

        if (configurationFile.exists())
        {
          InputStream propertiesReader = new FileInputStream(configurationFile);
          connectorProperties.load(propertiesReader);
          propertiesReader.close();
        }

        configuration.initialize(connectorProperties);
      }
      catch (Exception e)
      {
        // Reset so the next call tries the load again instead of returning a half-initialized
        // configuration.
        configuration = null;
        throw new DataRepositoryException("Could not retrieve the connector configuration due to an exception.", e);
      }
    }

    return configuration;
  }

  public void updateConnectorConfiguration(ConnectorConfiguration connectorConfiguration) throws DataRepositoryException
  {
    try
    {
      // The argument must be a QBConfiguration. It replaces the cached configuration before the
      // write, so it is in effect in memory even if writing the file fails.
      configuration = (QBConfiguration)connectorConfiguration;

      Properties connectorProperties = new Properties();
      configuration.serialize(connectorProperties);

      OutputStream propertiesWriter = new FileOutputStream(new File(configuration.getConnectorStorageDirectory(), PROPERTIES_FILE));
      connectorProperties.store(propertiesWriter, "QuickBooks Connector Properties");
      propertiesWriter.close();
    }
    catch (Exception e)
    {
      throw new DataRepositoryException("Could not update the connector configuration due to an exception.", e);
    }
  }

  /**
   * Returns the stored item manager, whose stored items are QBStoredItems.
   */
  public StoredItemManager getStoredItemManager() throws DataRepositoryException, StoredItemManagerException
  {
    if (storedItemManager == null)
    {
      // Every stored item this manager creates is a QBStoredItem, whatever the folder key, so each
      // one can carry an EditSequence.
      BaseStoredItemManager manager = new BaseStoredItemManager()
      {
        public StoredItem getInstance(FolderKey folderKey)
        {
          return new QBStoredItem();
        }
      };

      try
      {
        manager.initialize(new File(getConnectorConfiguration().getConnectorStorageDirectory(), "stored-items"));
        // Assigned only after initialize succeeds, so after a failure the field stays null and the
        // next call tries again.
        storedItemManager = manager;
      }
      catch (InvalidConfigurationException e)
      {
        throw new DataRepositoryException("Could not create a new stored item manager due to an unexpected error.", e);
      }
    }

    return storedItemManager;
  }

  public void initialize() throws DataRepositoryException
  {
    loadFolderConfiguration();
  }

  // QuickBooks is reached at the start of each synchronization cycle
  public boolean isAvailable(StringBuffer region) throws DataRepositoryException
  {
    // Always true. A QuickBooks that cannot be reached shows up only as the
    // RepositoryNotAvailableException from startingSynchronizationCycle.
    return true;
  }

  public void shutdown() throws DataRepositoryException
  {
    // Do nothing: the session with QuickBooks ends with each cycle
  }

  /**
   * Opens the connection to QuickBooks and a session with the company file open in it.
   */
  public void startingSynchronizationCycle(ConnectorSession connectorSession) throws ConnectorException
  {
    try
    {
      // COM is initialized on the calling thread before the request processor is created.
      OleFunctions.oleInitialize();

      // 23: CLSCTX_ALL
      requestProcessor = RequestProcessor2.create(new ClsCtx(23L));
      requestProcessor.openConnection(new BStr(""), new BStr(applicationName));
      // The ticket identifies this session in every processRequest and in endSession.
      connectionTicket = requestProcessor.beginSession(new BStr(""), new QBFileMode(QBFileMode.qbFileOpenDoNotCare)).toString();
    }
    catch (ComException e)
    {
      // A COM failure is reported as the repository being unavailable rather than as a general
      // error.
      throw new RepositoryNotAvailableException("Could not open a session with QuickBooks.", e);
    }
  }

  /**
   * Ends the session with QuickBooks and closes the connection.
   */
  public void endingSynchronizationCycle(ConnectorSession connectorSession) throws ConnectorException
  {
    try
    {
      // Needs a successful startingSynchronizationCycle, the only place that sets requestProcessor
      // and connectionTicket. If endSession throws, closeConnection is not called.
      requestProcessor.endSession(new BStr(connectionTicket));
      requestProcessor.closeConnection();
    }
    catch (ComException e)
    {
      throw new RepositoryNotAvailableException("Could not end the session with QuickBooks.", e);
    }
  }

  /**
   * Keeps the data of the item that the stored item needs, the customer's EditSequence among them.
   */
  public void updateStoredItem(FolderKey folderKey, RepositoryItem repositoryItem, StoredItem storedItem) throws DataRepositoryException
  {
    // Uses the folder for the key, and throws DataRepositoryException if no folder matches.
    getFolder(folderKey).updateStoredItem(repositoryItem, storedItem);
  }

  // Public folders are not supported: there is one customer list
  public boolean supportsPublicFolders()
  {
    return false;
  }

  /**
   * Sends a request to QuickBooks, in a qbXML message of its own, and returns the response.
   *
   * @param requestBody the request, e.g. a CustomerQueryRq element.
   * @return the response element, e.g. the CustomerQueryRs.
   * @throws DataRepositoryException if QuickBooks refused the request (status severity Error).
   * @throws ComException if the request could not be sent.
   * @throws ParserException if the response could not be read.
   */
  public SimpleNode sendMessageRequest(String requestBody) throws DataRepositoryException, ComException, ParserException
  {
    StringBuffer request = new StringBuffer(prologString);
    // With stopOnError, QuickBooks stops processing the message at the first request in it that
    // fails.
    request.append("<QBXML>\n<QBXMLMsgsRq onError=\"stopOnError\">\n");
    request.append(requestBody);
    request.append("</QBXMLMsgsRq>\n</QBXML>\n");
    logger.debug("Sending request: \n" + request);

    String response = requestProcessor.processRequest(new BStr(connectionTicket), new BStr(request.toString())).toString();
    logger.debug("Response: \n" + response);

    // The response is the one element in QBXML/QBXMLMsgsRs
    Vector nodes = new Vector();
    new DomParser().parseXmlString(response).getChildNodeListByName("QBXMLMsgsRs", nodes);
    SimpleNode messageNode = (SimpleNode)nodes.elementAt(0);
    messageNode.getChildNodeList(nodes);
    SimpleNode responseNode = (SimpleNode)nodes.elementAt(0);

    // Only severity Error throws. Any other severity, a warning for example, is returned as a
    // normal response. If requestBody holds several requests, only the first response is checked
    // and returned.
    if (responseNode.getAttributeValue("statusSeverity").equals("Error"))
    {
      throw new DataRepositoryException("QuickBooks refused the request with status " + responseNode.getAttributeValue("statusCode")
                                        + ": " + responseNode.getAttributeValue("statusMessage"));
    }

    return responseNode;
  }

  /**
   * Parses a qbXML date and time, e.g. 2004-07-14T10:11:12-05:00.
   *
   * @param qbDate the date and time.
   * @return the date.
   * @throws ParseException if it is not a date and time of that form.
   */
  public GregorianCalendar getQBDate(String qbDate) throws ParseException
  {
    // qbXML writes the zone with a colon (-05:00), SimpleDateFormat reads it without (-0500)
    int colonIndex = qbDate.length() - 3;
    // Expects the string to end in a zone offset of the form +hh:mm or -hh:mm. For
    // "2004-07-14T10:11:12-05:00" the length is 25 and colonIndex is 22, which gives
    // "2004-07-14T10:11:12-0500".
    String date = qbDate.substring(0, colonIndex) + qbDate.substring(colonIndex + 1);

    GregorianCalendar calendar = new GregorianCalendar();
    // The calendar uses the default time zone and holds the parsed instant.
    calendar.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(date));
    return calendar;
  }

  // Loads the folder list
  private void loadFolderConfiguration() throws DataRepositoryException
  {
    try
    {
      File folderFile = new File(getConnectorConfiguration().getConnectorStorageDirectory(), folderConfigurationFilename);

      // No file means an empty folder list, as on a first run.
      if (!folderFile.exists())
      {
        return;
      }

      FileReader theReader = new FileReader(folderFile);
      SimpleNode rootNode = new DomParser().parse(theReader);
      theReader.close();

      Vector folderNodes = new Vector();
      rootNode.getChildNodeListByName("QBFolder", folderNodes);

      // Cleared only after the file has parsed, so a parse failure keeps the current list.
      folderList.clear();

      for (int i = 0; i < folderNodes.size(); i++)
      {
        SimpleNode tempNode = (SimpleNode)folderNodes.elementAt(i);

        // Personal is compared ignoring case, so the "True" and "False" that
        // saveFolderConfiguration writes read back correctly.
        folderList.add(new QBContactFolder(this, tempNode.getAttributeValue("DisplayName"), tempNode.getAttributeValue("EntityGuid"),
                                           tempNode.getAttributeValue("Personal").equalsIgnoreCase("true")));
      }
    }
    catch (Exception e)
    {
      throw new DataRepositoryException("Could not load the folder list due to an error.", e);
    }
  }

  // Saves the folder list
  private void saveFolderConfiguration() throws DataRepositoryException
  {
    logger.debug("Saving the folder configuration...");

    try
    {
      StringBuffer buffer = new StringBuffer();

      buffer.append("<QBConfiguration>\n");

      for (int i = 0; i < folderList.size(); i++)
      {
        QBFolder currFolder = (QBFolder)folderList.elementAt(i);

        buffer.append("\t<QBFolder EntityGuid=\"" + currFolder.getEntityGuid() + "\"");
        // The display name goes through the XML encoder so it can be read back as an attribute
        // value; the entity guid is written as it is.
        buffer.append(" DisplayName=\"" + xmlEncoder.encode(currFolder.getDisplayName()) + "\" Personal=\"" + (currFolder.getIsPersonal() ? "True" : "False") + "\" />\n");
      }

      buffer.append("</QBConfiguration>\n");

      // Each save rewrites the whole list and replaces the file.
      FileWriter theWriter = new FileWriter(new File(getConnectorConfiguration().getConnectorStorageDirectory(), folderConfigurationFilename));
      theWriter.write(buffer.toString());
      theWriter.close();
    }
    catch (Exception e)
    {
      throw new DataRepositoryException("An unexpected error occurred while saving the folder list.", e);
    }
  }
}
