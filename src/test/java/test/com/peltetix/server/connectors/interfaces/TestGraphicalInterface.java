/*
 * Manual harness that opens the graphical connector interface with StubConnector as its connector.
 * doTest builds a GraphicalInterface around the inner TestExtendedConfiguration, hands it to a
 * StubConnector, starts that thread, and polls once a second until the thread dies. It then shuts
 * the interface down. The connector thread ends only after StubConnector.shutdown clears its
 * running flag. TestExtendedConfiguration builds the advanced settings rows once, fills them from
 * a StubConfiguration in showDialog, and writes the browser command back in updateConfiguration
 * after checking that it contains {url}.
 */
package test.com.peltetix.server.connectors.interfaces;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.interfaces.ExtendedConfiguration;
import com.peltetix.server.connectors.interfaces.GraphicalInterface;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TestGraphicalInterface
{
	static Class testGraphicalInterfaceClass;
	private static final Logger logger = Logger.getLogger((testGraphicalInterfaceClass == null ? (testGraphicalInterfaceClass = loadClass("test.com.peltetix.server.connectors.interfaces.TestGraphicalInterface")) : testGraphicalInterfaceClass).getName());


public static void main(String[] args)
{
	TestGraphicalInterface testInterface = new TestGraphicalInterface();
	testInterface.doTest();
}

public TestGraphicalInterface()
{
	super();
}

private void doTest()
{
	// TestExtendedConfiguration is a non-static inner class, so it needs this enclosing instance;
	// that is why doTest is an instance method called from main.
	GraphicalInterface graphicalInterface = new GraphicalInterface(new TestExtendedConfiguration(), true);
	StubConnector connector = new StubConnector(graphicalInterface);
	
	connector.start();

	// Polls instead of calling join, swallowing interrupts, until the connector thread's run
	// returns.
	while (connector.isAlive())
	{
		try
		{
			Thread.sleep(1000);
		}
		catch (Exception e)
		{
		}
	}

	logger.debug("Exiting the test framework...");
	// Runs only after the connector thread has ended, so the interface outlives every callback
	// from it.
	graphicalInterface.shutdown();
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

/**
 * Settings provider whose widget fields stay null until getAdvancedPanes runs. showDialog and
 * updateConfiguration dereference them, so calling either one first throws NullPointerException.
 */
public class TestExtendedConfiguration implements ExtendedConfiguration
{
	private boolean initialized = false;
	private Vector advancedPanes = new Vector();
	private Vector basicPanes = new Vector();
	private JTextField browserCommand = null;
	private JComboBox calendarFolderList = null;
	private JComboBox contactFolderList = null;
	private JComboBox taskFolderList = null;

TestExtendedConfiguration()
{
	super();
}
	
public Vector getAdvancedPanes()
{
	// An empty Vector means the rows are not built yet. Later calls return the same Vector and
	// widgets, so the fields stay bound to the components on screen.
	if (advancedPanes.size() == 0)
	{
		JPanel tempPane = null;
		JLabel tempLabel = null;
		int componentSpacing = 20;
		int labelSpacing = 5;
	
		tempPane = new JPanel();
		tempPane.setLayout(new BoxLayout(tempPane, BoxLayout.X_AXIS));
		tempPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
	
		tempLabel = new JLabel("Calendar Folder:");
		calendarFolderList = new JComboBox();
		tempLabel.setLabelFor(calendarFolderList);
		tempPane.add(tempLabel);
		tempPane.add(Box.createRigidArea(new Dimension(labelSpacing, 0)));
		tempPane.add(calendarFolderList);

		advancedPanes.add(tempPane);
		// Glue goes between rows but not after the last, so the finished Vector holds five
		// entries: pane, glue, pane, glue, pane.
		advancedPanes.add(Box.createVerticalGlue());

		tempPane = new JPanel();
		tempPane.setLayout(new BoxLayout(tempPane, BoxLayout.X_AXIS));
		tempPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
	
		tempLabel = new JLabel("Contacts Folder:");
		contactFolderList = new JComboBox();
		tempLabel.setLabelFor(contactFolderList);
		tempPane.add(tempLabel);
		tempPane.add(Box.createRigidArea(new Dimension(labelSpacing, 0)));
		tempPane.add(contactFolderList);

		advancedPanes.add(tempPane);
		advancedPanes.add(Box.createVerticalGlue());
	
		tempPane = new JPanel();
		tempPane.setLayout(new BoxLayout(tempPane, BoxLayout.X_AXIS));
		tempPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
	
		tempLabel = new JLabel("Browser Command:");
		browserCommand = new JTextField(30);
		tempLabel.setLabelFor(browserCommand);
		tempPane.add(tempLabel);
		tempPane.add(Box.createRigidArea(new Dimension(labelSpacing, 0)));
		tempPane.add(browserCommand);
		// The maximum height is pinned to the minimum height, so in the horizontal BoxLayout the
		// field can widen but not grow taller.
		Dimension tempDimension = browserCommand.getMaximumSize();
		tempDimension.height = browserCommand.getMinimumSize().height;
		browserCommand.setMaximumSize(tempDimension);
	
		advancedPanes.add(tempPane);
	}
	
	return (advancedPanes);
}

public Vector getBasicPanes()
{
	// Nothing is ever added, so this is always an empty Vector.
	return basicPanes;
}

public void showDialog(ConnectorConfiguration connectorConfiguration)
{
	StubConfiguration configuration = (StubConfiguration) connectorConfiguration;
	String tempFolderName = null;
	String tempCommand = configuration.getBrowserCommand();
	
	// The dialog starts from the command currently stored in the configuration.
	browserCommand.setText(tempCommand);
	
	// Clearing first stops repeated dialogs from stacking entries; the list always ends as
	// Calendar1 through Calendar5.
	calendarFolderList.removeAllItems();
	
	for (int x = 0; x < 5; x++)
	{
		tempFolderName = "Calendar" + (x + 1);
		// Inserting at the current item count appends, which keeps the numbered order.
		calendarFolderList.insertItemAt(tempFolderName, calendarFolderList.getItemCount());
	}

	contactFolderList.removeAllItems();
	
	for (int x = 0; x < 5; x++)
	{
		tempFolderName = "Contact" + (x + 1);
		contactFolderList.insertItemAt(tempFolderName, contactFolderList.getItemCount());
	}
}

public boolean updateConfiguration(ConnectorConfiguration connectorConfiguration, StringBuffer errorMessage)
{
	StubConfiguration configuration = (StubConfiguration) connectorConfiguration;
	String tempCommand = browserCommand.getText();
	
	// Rejected input leaves the configuration unchanged and adds the reason to the caller's
	// buffer. For example, "browser" is refused while "browser {url}" is stored.
	if (tempCommand.indexOf("{url}") == -1)
	{
		errorMessage.append("Browser Command must contain the string '{url}' in order to substitute the correct destination url.");
		return (false);
	}
	
	configuration.setBrowserCommand(tempCommand);
	
	return (true);
}

public void handleEvent(ActionEvent actionEvent)
{
	
}
}	
}
