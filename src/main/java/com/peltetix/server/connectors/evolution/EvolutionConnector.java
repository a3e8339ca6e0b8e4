/*
 * Runs the Evolution connector on top of BaseConnector. It owns one data repository and one
 * graphical interface, reports a fixed application name, version and format converter, and
 * supplies the advanced configuration tab. getAdvancedPanes creates the folder combo boxes and the
 * browser-command field, so it must run before showDialog fills them from an
 * EvolutionConfiguration and before updateConfiguration validates them and writes them back.
 * launchBrowser splits the configured command on whitespace and puts the URL in place of "{url}".
 * handleConnectorUpgrade moves stored item files into a stored-items subdirectory, and main starts
 * the connector and polls until it ends.
 */
package com.peltetix.server.connectors.evolution;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.BaseConnector;
import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.ConnectorException;
import com.peltetix.server.connectors.ConnectorInterface;
import com.peltetix.server.connectors.ConnectorVersion;
import com.peltetix.server.connectors.DataRepository;
import com.peltetix.server.connectors.FormatConverter;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.interfaces.ConfigurationDialog;
import com.peltetix.server.connectors.interfaces.ExtendedConfiguration;
import com.peltetix.server.connectors.interfaces.GraphicalInterface;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class is an extension of a BaseConnector and is the main connector class for the
 * Evolution Connector.
 *
 * @see com.peltetix.server.connectors.BaseConnector
 */
public class EvolutionConnector extends BaseConnector implements ExtendedConfiguration {
    private static final Logger logger = Logger.getLogger(EvolutionConnector.class.getName());

    /**
     * Returned unchanged by getVersion.
     */
    private static final String connectorVersion = "3.1.003";
	private static final String connectorApplication = "Evolution";
	private static final String trademarkString = "Evolution is a registered trademark of Ximian, Inc.";

    /**
     * Created once in the constructor; getConnectorInterface and the error paths of the folder
     * helpers all use this same instance.
     */
    protected GraphicalInterface graphicalInterface = null;
    /**
     * Source of the allowed personal folder names that both folder helpers query, and of the
     * configuration read during an upgrade.
     */
    protected EvolutionRepository dataRepository = null;

    /**
     * The three folder widgets and the browser-command field stay null until getAdvancedPanes
     * builds them; showDialog and updateConfiguration dereference them without checking.
     */
    private JComboBox calendarFolderList = null;
    private JComboBox contactFolderList = null;
    private JComboBox taskFolderList = null;

    private JTextField browserCommand = null;

    /**
     * Cache for the advanced tab, so repeated calls return the same Vector and the same widget
     * instances.
     */
    private Vector advancedPanes = null;

    /**
     * Constructs a default EvolutionConnector object.
     */
    public EvolutionConnector() {
        dataRepository = new EvolutionDataRepository();

        // Passes this connector to the interface, so the interface can call back into it.
        graphicalInterface = new GraphicalInterface(this, true);
    }

    protected boolean supportsItemXmlStorage() {
        return true;
    }

    /**
     * Retrieves the connector interface implementation so that it can interact with
     * the connector.
     *
     * @return the GraphicalInterface of the connector.
     */
    public ConnectorInterface getConnectorInterface() {
        return graphicalInterface;
    }

    /**
     * Retrieves the repository so that it can interact with the data source.
     *
     * @return the EvolutionDataRepository object.
     */
    public DataRepository getDataRepository() {
        return dataRepository;
    }

    protected boolean folderChangeRequiresAppRestart() {
        return true;
    }

    public String getApplicationName() {
        return connectorApplication;
    }

    public String getApplicationTrademarkString() {
        return trademarkString;
    }

    /**
     * Retrieves the FormatConverter object for the format conversion required by this connector.
     *
     * @return the EvolutionFormatConverter object.
     */
    public FormatConverter getFormatConverter() {
    	// Builds a new converter on each call rather than sharing one.
    	return new EvolutionFormatConverter();
    }

    /**
     * Retrieves the connector version.
     *
     * @return the connector version.
     */
    public String getVersion() {
    	return connectorVersion;
    }

    /**
     * On the first call it builds seven components in order: calendar row, glue, contacts row,
     * glue, tasks row, glue, browser row. Later calls return the cached Vector without rebuilding,
     * so any values typed into the widgets are kept.
     */
    public Vector getAdvancedPanes() {
        if(advancedPanes == null) {
            advancedPanes = new Vector();

            int componentSpacing = 20;
            // Horizontal gap in pixels between each label and its input.
            int labelSpacing = 5;

            JPanel tempPane = new JPanel();
            tempPane.setLayout(new BoxLayout(tempPane, BoxLayout.X_AXIS));
            // Adds 5 pixels above and below each row and none at the sides.
            tempPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));

            JLabel tempLabel = new JLabel("Personal Calendar Folder:");
            calendarFolderList = new JComboBox();
            // Links the label to its combo box, so focus and accessibility tools treat the two as
            // a pair.
            tempLabel.setLabelFor(calendarFolderList);

            tempPane.add(tempLabel);
            tempPane.add(Box.createRigidArea(new Dimension(labelSpacing, 0)));
            tempPane.add(calendarFolderList);

            advancedPanes.add(tempPane);

            // Add spacing between the panes.
            advancedPanes.add(Box.createVerticalGlue());

            tempPane = new JPanel();
            tempPane.setLayout(new BoxLayout(tempPane, BoxLayout.X_AXIS));
            tempPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
            tempLabel = new JLabel("Personal Contacts Folder:");
            contactFolderList = new JComboBox();

            tempLabel.setLabelFor(contactFolderList);

            tempPane.add(tempLabel);
            tempPane.add(Box.createRigidArea(new Dimension(labelSpacing, 0)));
            tempPane.add(contactFolderList);

            advancedPanes.add(tempPane);

            // Add spacing between the panes.
            advancedPanes.add(Box.createVerticalGlue());

            tempPane = new JPanel();
            tempPane.setLayout(new BoxLayout(tempPane, BoxLayout.X_AXIS));
            tempPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
            tempLabel = new JLabel("Personal Tasks Folder:");
            taskFolderList = new JComboBox();
            tempLabel.setLabelFor(taskFolderList);

            tempPane.add(tempLabel);
            tempPane.add(Box.createRigidArea(new Dimension(labelSpacing, 0)));
            tempPane.add(taskFolderList);

            advancedPanes.add(tempPane);

            // Add spacing between the panes.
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

            // We need to make sure that the height of the textfield is not more than it needs to be.
            Dimension tempDimension = browserCommand.getMaximumSize();
            // Keeps the preferred maximum width but caps the height at the minimum height, so the
            // BoxLayout does not stretch the one-line field vertically.
            tempDimension.height = browserCommand.getMinimumSize().height;
            browserCommand.setMaximumSize(tempDimension);

            advancedPanes.add(tempPane);
        }

        return advancedPanes;
    }

    /**
     * No basic panes are supplied for this connector.
     */
    public Vector getBasicPanes() {
        return null;
    }

    public void handleEvent(ActionEvent actionEvent) {}

    /**
     * The cast throws ClassCastException for any other configuration type. getAdvancedPanes must
     * have run first, or browserCommand is null here.
     */
    public void showDialog(ConnectorConfiguration connectorConfiguration) {
        // Retrieve the configuration object for this connector.
        EvolutionConfiguration configuration = (EvolutionConfiguration)connectorConfiguration;

        browserCommand.setText(configuration.getBrowserCommand());

        // Retrieve the user's personal folder information and populate the folder drop down lists.
        populatePersonalFolderList(configuration, calendarFolderList, StoredItemType.calendar);
        // Each list is filled on its own; a repository failure for one type is reported and does
        // not stop the others.
        populatePersonalFolderList(configuration, contactFolderList, StoredItemType.contacts);
        populatePersonalFolderList(configuration, taskFolderList, StoredItemType.tasks);
    }

    /**
     * Returns true only when the browser command and all three folder selections pass. It stops at
     * the first failure and returns false with the reason in errorMessage, but any values already
     * stored stay set. For example, a bad contacts selection leaves the new browser command and
     * calendar folder in the configuration.
     */
    public boolean updateConfiguration(ConnectorConfiguration connectorConfiguration, StringBuffer errorMessage) {
        logger.debug("Updating the extended configuration...");

        EvolutionConfiguration configuration = (EvolutionConfiguration)connectorConfiguration;
        String tempCommand = browserCommand.getText();

	    // Catches a missing placeholder with a message meant for the dialog before calling
	    // setBrowserCommand, which applies the same check.
	    if(tempCommand.indexOf("{url}") == -1) {
	        errorMessage.append("Browser Command must contain the string '{url}' in order to " +
	                             "substitute the correct destination url.");
	        return false;
	    }

	    try {
	        configuration.setBrowserCommand(tempCommand);
	    } catch(Exception e) {
	        errorMessage.append(e.getMessage());
	        return false;
	    }

	    // Checks and stores folders in a fixed order: calendar, then contacts, then tasks. Each
	    // later check runs only if the earlier one returned a name.
	    String folderName = validatePersonalFolderSelection(configuration, calendarFolderList, StoredItemType.calendar, errorMessage);

	    if(folderName != null) { // User personal calendar folder must be set.
	        configuration.setPersonalFolderName(StoredItemType.calendar, folderName);

	        folderName = validatePersonalFolderSelection(configuration, contactFolderList, StoredItemType.contacts, errorMessage);
            if(folderName != null) // User personal contact folder must be set.
            {
                configuration.setPersonalFolderName(StoredItemType.contacts, folderName);
                folderName = validatePersonalFolderSelection(configuration, taskFolderList, StoredItemType.tasks, errorMessage);

                if(folderName != null) {
                    configuration.setPersonalFolderName(StoredItemType.tasks, folderName);
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Fills a combo box with the allowed folder names for one item type, sorted, and selects the
     * configured folder if it is among them. When the repository returns null the box is disabled
     * and keeps its old items.
     */
    private void populatePersonalFolderList(EvolutionConfiguration configuration, JComboBox listBox,
                                            StoredItemType itemType) {
        try {
            // Retrieve the allowable folder information.
            Vector allowedFolders = dataRepository.getAllowedPersonalFolderNames(itemType);

            if(allowedFolders != null) {
                // Sorts the Vector in place before it is shown, so the box lists names in natural
                // String order.
                Collections.sort(allowedFolders); // Sort the folder names alphabetically.

                listBox.setEnabled(true);

                // Retrieve the user's personal folder name for this item type.
                String folderName = configuration.getPersonalFolderName(itemType);

                // Remove all elements from the combo box to start with a clean slate.
                listBox.removeAllItems();

                // Populate the combo box with the list of allowed folders.
                for(int x=0; x<allowedFolders.size(); x++)
                {
                    String currentName = (String)allowedFolders.elementAt(x);
                    // The box is cleared first and items are appended in order, so position x in
                    // the box matches index x in allowedFolders and setSelectedIndex(x) selects
                    // the right entry. With duplicate names, the last match is the one selected.
                    listBox.insertItemAt(currentName, listBox.getItemCount());

                    if(folderName != null) {
                        if(currentName.equals(folderName))
                            listBox.setSelectedIndex(x);
                    }
                }
            } else {
                listBox.setEnabled(false);
            }
        } catch(Exception e) {
            // On any failure the error is logged and reported through the interface with code 3;
            // the box keeps whatever state it had reached.
            logger.error("An unexpected error occurred.", e);
            graphicalInterface.handleError(3,
	    	        	"An unexpected error occurred while communicating with Evolution.  Please check your error logs for details or contact support@connector-vendor.example for assistance.");
        }
    }

    /**
     * Returns the name chosen in the combo box if it is still in the repository's allowed list, or
     * the configured name when the repository returns null. Otherwise it returns null. A missing
     * or stale selection appends a reason to errorMessage, but an exception appends nothing, so
     * the caller can fail with an empty message.
     */
    private String validatePersonalFolderSelection(EvolutionConfiguration configuration,
                                                   JComboBox listBox, StoredItemType itemType,
                                                   StringBuffer errorMessage) {
        try {
            Vector allowedFolders = dataRepository.getAllowedPersonalFolderNames(itemType);

            if(allowedFolders != null) {
                String selectedString = (String)listBox.getSelectedItem();
                logger.debug("The selected personal: " + itemType.getName() + " folder is: " + selectedString);

                if(selectedString == null) {
                    // This is a fatal error indicating that a personal folder was not selected.
                    errorMessage.append("You must select a personal " + itemType.getName() + " folder.");

                    // Only the "nothing selected" case switches the dialog to the advanced tab.
                    graphicalInterface.setActiveConfigurationTab(ConfigurationDialog.ADVANCED_TAB);
                    return null;
                }

                // Scans the whole list without stopping early; found becomes true if any entry
                // equals the selection.
                boolean found = false;

                // See if the selected folder is still in the list.
                for(int x=0; x<allowedFolders.size(); x++)
                {
                    String currName = (String)allowedFolders.elementAt(x);

                    if(currName.equals(selectedString))
                        found = true;
                }

                // The selected folder must have been deleted or renamed.
                if(!found) {
                    errorMessage.append("The selected personal " + itemType.getName() + " folder has " +
	                	    	 "been deleted or renamed.  Please try again.");

                    return null;
                }

                return selectedString;
            } else {
                // The disabled combo box is skipped here, and the value already in the
                // configuration is kept.
                return configuration.getPersonalFolderName(itemType);
            }
        } catch(Exception e) {
            logger.error("An unexpected error occurred.", e);
            graphicalInterface.handleError(3,
	    	        	"An unexpected error occurred while communicating with Evolution.  Please check your error logs for details or contact support@connector-vendor.example for assistance.");
        }

        return null;
    }

    public static void main(String [] args) {
        // Set up our URLConnection defaults.
        System.setProperty("sun.net.client.defaultReadTimeout", "15000");
        // Both network timeouts are given in milliseconds, so 15000 is 15 seconds.
        System.setProperty("java.net.connectiontimeout", "15000");

        // Disable the Java preferences API.
        System.setProperty("java.util.prefs.PreferencesFactory", "com.peltetix.common.DisabledPreferencesFactory");
        EvolutionConnector connector = new EvolutionConnector();

        try {
           // A failed initialize is only logged; start still runs afterwards.
           connector.initialize();
        } catch(Exception e) {
            logger.error("An exception occurred while initializing.", e);
        }

        // After start, main keeps polling isAlive until the connector is no longer running.
        connector.start();

        // Check if the connector is running every second.  Once it has finished running, exit
        // the program.
        while(connector.isAlive()) {
            try {
                // Checks once per second; an interrupted sleep is logged and the loop goes on.
                Thread.sleep(1000);
            } catch(Exception e) {
                logger.error(e);
            }
        }

        logger.debug("Thread finished running... exiting.");

        // Kill any sleeping threads and exit.
        System.exit(0);
    }

    /**
     * Retrieves the browser command from the configuration object and launches the
     * web brower, substituting the URL into the {url} place-holder.
     *
     * @param url the URL that will be substituted into the {url} place holder of the
     *            configuration.browserCommand string.
     */
    public void launchBrowser(String url, ConnectorInterface connectorInterface,
                               ConnectorConfiguration connectorConfiguration) {
        // Uses a ClassCastException-prone cast like showDialog. Failures are logged and also
        // passed to the caller's interface as a message.
        EvolutionConfiguration configuration = (EvolutionConfiguration)connectorConfiguration;
        StringBuffer browserCommand = new StringBuffer(configuration.getBrowserCommand());

        try {
	        // This substituted buffer is used only to build the error messages. The command that
	        // is run comes from buildBrowserCommandArray, using the unmodified template.
	        int index = browserCommand.indexOf("{url}");

	        if(index > -1) {
	            browserCommand.replace(index, index + "{url}".length(), url);
	        }

	        // Execute the command and start the browser.
	        Runtime.getRuntime().exec(buildBrowserCommandArray(configuration.getBrowserCommand(), url));
        } catch(Exception e) {
            logger.error("Could not start the browser with the command: " + browserCommand.toString(), e);
	        connectorInterface.handleMessage("Could not start the browser with command: " + browserCommand.toString());
        }
    }

    /**
     * Splits the template with StringTokenizer's default whitespace delimiters and replaces only
     * the first "{url}" found, inside whichever token holds it. Later tokens are copied literally.
     * For example, "firefox --new-window={url}" with URL U gives ["firefox", "--new-window=U"].
     * The URL is inserted after splitting, so spaces in it never create extra arguments. Quotes in
     * the template are not honored, so a quoted path with spaces becomes several tokens.
     */
    private static String [] buildBrowserCommandArray(String commandTemplate, String url) {
        StringTokenizer tokenizer = new StringTokenizer(commandTemplate);
        String [] commandArray = new String[tokenizer.countTokens()];
        boolean substituted = false;

        // The array was sized with countTokens, which equals the number of nextToken calls in this
        // loop, so x stays in bounds.
        for(int x=0; tokenizer.hasMoreTokens(); x++) {
            String token = tokenizer.nextToken();
            int index = token.indexOf("{url}");

            if(!substituted && index > -1) {
                token = token.substring(0, index) + url + token.substring(index + "{url}".length());
                substituted = true;
            }

            commandArray[x] = token;
        }

        return commandArray;
    }

    /**
     * Handles any connector upgrade activities such as changing data storage locations,
     * modifying properties entries, etc.
     */
    public void handleConnectorUpgrade(ConnectorVersion oldVersion, ConnectorVersion currentVersion)
	throws ConnectorException {
        try {
	        // Any exception outside the per-file loop stops the upgrade and is swallowed by the
	        // outer catch, so the caller never sees a ConnectorException from here.
	        EvolutionConfiguration configuration = (EvolutionConfiguration)dataRepository.getConnectorConfiguration();
	        char [] buffer = new char[1024];
	        int bytesRead = 0;

	        // getConnectorStorageDirectory already creates the directory or throws, so the
	        // following exists check normally does nothing.
	        File connectorHome = configuration.getConnectorStorageDirectory();

	        // Create the new directories.
	        if(!connectorHome.exists())
	            connectorHome.mkdir();

	        // Create the new stored-items location.
	        File newStoredItemsDirectory = new File(connectorHome, "stored-items");

	        if(!newStoredItemsDirectory.exists())
	            newStoredItemsDirectory.mkdir();

	        // Clean up old item files from the connector home directory.
	        if(connectorHome.exists() && connectorHome.isDirectory())
	        {
	            int x;
	            // Only the top level of the connector directory is scanned; the new stored-items
	            // subdirectory is itself listed but matches neither suffix.
	            File [] fileList = connectorHome.listFiles();

	            for(x=0; x<fileList.length; x++)
	            {
	                File currFile = fileList[x];

	                try
	                {
		                // The "-temp-items.xml" test must come first. Those names also end with
		                // "-items.xml" and would otherwise be moved instead of deleted.
		                if(currFile.getName().endsWith("-temp-items.xml"))
		                {
		                    logger.debug("Deleting file: " + currFile.getName());
		            	    currFile.delete();
		                }
		                else if(currFile.getName().endsWith("-items.xml"))
		                {
		            	    logger.debug("Moving file: " + currFile.getName());

		            	    FileReader reader = new FileReader(currFile);
		            	    File newFile = new File(newStoredItemsDirectory, currFile.getName());

		            	    // If a file of the same name is already in stored-items, that copy is
		            	    // kept and not overwritten. The original is still deleted below.
		            	    if(!newFile.exists())
		            	    {
		                        newFile.createNewFile();
		                        FileWriter writer = new FileWriter(newFile);

		                        // Copies in chunks of up to 1024 chars until read returns -1 at
		                        // end of file.
		                        while((bytesRead = reader.read(buffer, 0, 1024)) > 0)
		                            writer.write(buffer, 0, bytesRead);

		                        writer.close();
		            	    }

		            	    reader.close();
		            	    // The original is deleted only after the copy, if one was needed, has
		            	    // been written and both streams closed.
		            	    currFile.delete();
		                }
	                }
	                catch(IOException e) {
                        // An I/O error affects only the current file; the loop moves on to the
                        // next one.
                        logger.error("An error occurred while processing the upgrade for file: " +
	    	        		                    currFile.getName(), e);
	                }
	            }
	        }
        }
        // We failed, non-fatally!
        catch(Exception e)
        {
        }
    }
}
