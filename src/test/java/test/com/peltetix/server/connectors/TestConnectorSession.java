/*
 * Tests ConnectorSession login against a server on the local host, with the test class itself
 * acting as the Connector that the session reports to. The constructor prepares a configuration
 * holding the member credentials and the local address, and test1 passes both to a new session and
 * calls handleLogin. The other Connector methods are empty or return fixed values, so the test
 * exercises only the session's own login path.
 */
package test.com.peltetix.server.connectors;

import com.peltetix.server.connectors.Connector;
import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.ConnectorException;
import com.peltetix.server.connectors.ConnectorInterface;
import com.peltetix.server.connectors.ConnectorNotificationListener;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.ConnectorVersion;
import com.peltetix.server.connectors.InvalidConfigurationException;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.SynchableItem;

import java.io.File;
import java.net.InetAddress;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import test.com.peltetix.BaseTest;

public class TestConnectorSession extends BaseTest implements Connector
  {
    /**
     * Built once per test instance in the constructor and returned unchanged by getConfiguration,
     * since setConfiguration ignores its argument.
     */
    ConnectorConfiguration configuration = null;

    public TestConnectorSession(String testName) throws Exception
      {
        super(testName);
        configuration = new TestConnectorConfiguration();
        // Uses the same member address and password as the member account in TransactionTester.
        configuration.setCredentials("member@sample.example", "1234");
        // getLocalHost throws if the local host name cannot be resolved, and that makes
        // construction of the test fail.
        configuration.setServerAddress(InetAddress.getLocalHost());
      }

    public static void main(String[] args) 
      {
        TestRunner.run(suite());
      }

    public static Test suite() 
      {
        TestSuite theTestSuite = new TestSuite(TestConnectorSession.class);
        return theTestSuite;
      }

    public void test1() throws Exception
      {
        // Passes this test as the connector together with the prepared configuration. The test
        // passes if handleLogin returns without throwing.
        ConnectorSession session = new ConnectorSession(this, configuration, true);
        session.handleLogin();
      }

    public void addNotificationListener(ConnectorNotificationListener inListener)
      {

      }
    public void attemptLogin()
      {

 

      }
    public String getApplicationName()
      {
        return "Test Connector";
      }
    public String getApplicationTrademarkString()
      {
        return "..";
      }
    public ConnectorConfiguration getConfiguration()
      {
        return configuration;
      }
    public boolean getHasUserAvailabilityAccess()
      {
        return true;
      }
    public boolean getHasVaultAccess()
      {
        return true;
      }
    public String getLastSynchTransfer()
      {
        return "";
      }
    public String getServerSerialNumber()
      {
        return "";
      }
    public String getServerVersion()
      {
        return "3.0.001";
      }
    /**
     * Returns null rather than an empty Vector, so any caller that reads the error list must
     * handle null.
     */
    public Vector getSynchErrorList()
      {
        return null;
      }
    public String getVersion()
      {
        return "3.0.001";
      }
    public void handleConnectorUpgrade(ConnectorVersion inOldVersion, ConnectorVersion inNewVersion) throws ConnectorException
      {

 

      }
    public void launchBrowser(String inEmailAddress, ConnectorInterface inConnector, ConnectorConfiguration inConfiguration)
      {

 

      }
    public void removeNotificationListener(ConnectorNotificationListener inListener)
      {

 

      }
    public void resetConnector()
      {

 

      }
    public void resetPersonalInformation()
      {

 

      }
    public void setConfiguration(ConnectorConfiguration inConfiguration)
      {

 

      }
    public void setIsActive(boolean inIsActive)
      {

 

      }
    public void shutdown()
      {

 

      }
    public void startSynchronization()
      {

 

      }


    public boolean supportsOldAppointmentsRange()
      {
        return false;
      }

    /**
     * Supplies only the two members the tests need. Both return null, so the session gets no
     * storage directory and no synchable item from this configuration.
     */
    class TestConnectorConfiguration extends ConnectorConfiguration
      {
        public File getConnectorStorageDirectory() throws InvalidConfigurationException
          {

 

            return null;
          }
        public SynchableItem getSynchableItemInstance(StoredItemType inItemType)
          {

 

            return null;
          }
      }
  }
