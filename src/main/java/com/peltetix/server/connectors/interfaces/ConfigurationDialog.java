/*
 * Builds and runs a Swing settings dialog for a connector, with Basic, Advanced and Tools tabs
 * plus optional panes from an extension object. initialize builds every control once and remembers
 * the connector. showDialog copies the connector's current configuration into the controls each
 * time the dialog opens. actionPerformed writes the controls back into that configuration on Save,
 * checking the ports and the host along the way, and reacts to checkbox toggles and the tool
 * buttons. The extension must be set before the first initialize for its panes to appear.
 * initialize must run before showDialog or setActiveTab, because those use the control fields it
 * creates.
 */
package com.peltetix.server.connectors.interfaces;

import com.peltetix.server.connectors.Connector;
import com.peltetix.server.connectors.ConnectorConfiguration;

/**
 * One instance serves as the listener for its own window and for every button and checkbox it
 * creates, so actionPerformed tells events apart by comparing the event source with the stored
 * control fields.
 */
public class ConfigurationDialog implements java.awt.event.WindowListener, java.awt.event.ActionListener, com.peltetix.server.connectors.interfaces.InterfaceDialog
{

    /** Options for which tab should be displayed */
    public static ConfigurationTab BASIC_TAB = new ConfigurationTab(0);
    /**
     * The numbers match the order of the addTab calls in initialize: Basic is 0, Advanced is 1 and
     * Tools is 2. No constant is declared for Tools.
     */
    public static ConfigurationTab ADVANCED_TAB = new ConfigurationTab(1);

    /** Extensions for this property editor */
    private com.peltetix.server.connectors.interfaces.ExtendedConfiguration extendedConfiguration = null;

    /** Tab pages of the dialog */
    private javax.swing.JPanel basicPane = null;
    /**
     * These panels are kept as fields so initialize can compare their preferred heights and pad
     * them after all three are filled.
     */
    private javax.swing.JPanel advancedPane = null;
    private javax.swing.JPanel toolsPane = null;
    /**
     * Holds the three tab pages; setActiveTab selects among them by index.
     */
    private javax.swing.JTabbedPane tabbedPane = null;

    /** The dialog and its controls */
    private javax.swing.JDialog configurationFrame = null;
    /**
     * Control fields start null and are assigned only on the first initialize; every other method
     * that touches them depends on that call having run.
     */
    private javax.swing.JTextField hostField = null;
    private javax.swing.JTextField lastSynchDateField = null;
    private javax.swing.JCheckBox resetSynchCheckBox = null;
    private javax.swing.JButton saveChangesButton = null;
    private javax.swing.JButton cancelChangesButton = null;
    private javax.swing.JComboBox synchBackComboBox = null;
    private javax.swing.JComboBox synchIntervalComboBox = null;
    private javax.swing.JCheckBox manualSynchCheckBox = null;
    private javax.swing.JButton resetClientButton = null;
    private javax.swing.JButton resetPersonalItemsButton = null;
    /**
     * These two past-appointment controls stay null when the connector does not support an
     * old-appointments range, so code that uses them checks for null or checks the same connector
     * flag.
     */
    private javax.swing.JCheckBox synchAllPastAppointmentsCheckBox = null;
    private javax.swing.JComboBox synchPastAppointmentsStartingComboBox = null;
    /**
     * Both port fields are read back with Integer.parseInt on Save, so any non-numeric text is
     * rejected there.
     */
    private javax.swing.JTextField xcconnectPort = null;
    private javax.swing.JTextField browserPort = null;

    /** Connector that we're configuring */
    private Connector connectorReference = null;

    /** Supported synchronization intervals, as titles and as minutes */
    public static String synchIntervalTitles[] = { "1 Minute", "2 Minutes", "5 Minutes", "10 Minutes", "30 Minutes", "1 Hour", "3 Hours", "6 Hours", "12 Hours", "24 Hours" };
    /**
     * Minutes for each entry of synchIntervalTitles, matched by array position, so both arrays
     * must keep the same length and order.
     */
    public static int synchIntervalValues[] = { 1, 2, 5, 10, 30, 60, 180, 360, 720, 1440 };
    /**
     * One map holds both directions, minutes as an Integer key to the title and title as a String
     * key to the minutes. The two key types never collide.
     */
    public static java.util.Map synchIntervalMap = new java.util.HashMap();
    static
    {
        // For example, x = 5 stores 60 -> "1 Hour" and "1 Hour" -> 60.
        for(int x=0; x<synchIntervalTitles.length; x++)
        {
            // Keyed by minutes, so showDialog can turn a stored interval into a title.
            synchIntervalMap.put(new Integer(synchIntervalValues[x]), synchIntervalTitles[x]);
            // Keyed by title, so Save can turn the selected combo item back into minutes.
            synchIntervalMap.put(synchIntervalTitles[x], new Integer(synchIntervalValues[x]));
        }
    }

    /**
     * The text format matters. showDialog rebuilds these strings as days + " Days Back" to find a
     * match, and Save takes the number from the text before the first space, so the wording must
     * stay "<n> Days Back".
     */
    public static String[] synchPastAppointmentsOptions = { "5 Days Back", "15 Days Back", "30 Days Back", "60 Days Back", "90 Days Back", "180 Days Back", "365 Days Back" };

    /** Logging */
    private static com.reusable.logging.Logger logger = com.reusable.logging.Logger.getLogger(ConfigurationDialog.class.getName());

    /**
     * Only the extension present during the first initialize contributes panes. An extension set
     * later still takes part in showDialog, Save and event forwarding.
     */
    void setExtendedConfiguration(com.peltetix.server.connectors.interfaces.ExtendedConfiguration inValue)
    {
        extendedConfiguration = inValue;
    }

    /**
     * connectorReference is replaced on every call, but the controls are built only once. The
     * choice to show the past-appointment row is therefore made with the connector passed the
     * first time.
     */
    void initialize(Connector connector, javax.swing.JFrame mainWindow)
    {
        connectorReference = connector;
        int componentSpacing = 20;
        int labelSpacing = 5;

        //  Build the dialog only once
        if(configurationFrame == null)
        {
            // Created as modal and then switched to non-modal, so setVisible(true) in showDialog
            // returns at once instead of blocking the caller.
            configurationFrame = new javax.swing.JDialog(mainWindow, "Configuration", true);
            configurationFrame.setModal(false);

            javax.swing.JPanel mainPane = new javax.swing.JPanel();
            advancedPane = new javax.swing.JPanel();
            basicPane = new javax.swing.JPanel();
            toolsPane = new javax.swing.JPanel();

            basicPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 30, 10, 30));
            basicPane.setLayout(new javax.swing.BoxLayout(basicPane, javax.swing.BoxLayout.Y_AXIS));

            advancedPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 30, 10, 30));
            advancedPane.setLayout(new javax.swing.BoxLayout(advancedPane, javax.swing.BoxLayout.Y_AXIS));

            toolsPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 30, 10, 30));
            toolsPane.setLayout(new javax.swing.BoxLayout(toolsPane, javax.swing.BoxLayout.Y_AXIS));

            mainPane.setLayout(new javax.swing.BoxLayout(mainPane, javax.swing.BoxLayout.Y_AXIS));

            /**
             * BASIC PANEL
             */

            hostField = new javax.swing.JTextField(30);
            hostField.setName("host");
            hostField.setToolTipText("IP address (e.g. 192.168.0.1) or host name of the XC Connect Server.  Do not use any prefixes like http://.");
            // A huge maximum width with a 20-pixel cap lets BoxLayout stretch the field across the
            // row without growing it taller.
            hostField.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, 20));
            javax.swing.JLabel hostLabel = new javax.swing.JLabel("Host:");
            hostLabel.setLabelFor(hostField);

            javax.swing.JPanel hostPane = new javax.swing.JPanel();
            hostPane.setLayout(new javax.swing.BoxLayout(hostPane, javax.swing.BoxLayout.X_AXIS));
            hostPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 0, 5, 0));
            hostPane.add(hostLabel);
            hostPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(labelSpacing, 0)));
            hostPane.add(hostField);

            basicPane.add(hostPane);

            javax.swing.JPanel resetSynchOptionsPane = new javax.swing.JPanel();
            resetSynchOptionsPane.setLayout(new javax.swing.BoxLayout(resetSynchOptionsPane, javax.swing.BoxLayout.X_AXIS));
            resetSynchOptionsPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 0, 5, 0));

            lastSynchDateField = new javax.swing.JTextField(15);
            lastSynchDateField.setToolTipText("The last successful synchronization time.");
            lastSynchDateField.setMaximumSize(new java.awt.Dimension(1000, 20));
            javax.swing.JLabel lastSynchLabel = new javax.swing.JLabel("Last Sync:");
            // Read-only display. showDialog fills it from the connector's last transfer, and Save
            // never reads it back.
            lastSynchDateField.setEditable(false);
            lastSynchLabel.setLabelFor(lastSynchDateField);
            resetSynchOptionsPane.add(lastSynchLabel);
            resetSynchOptionsPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(labelSpacing, 0)));
            resetSynchOptionsPane.add(lastSynchDateField);
            resetSynchOptionsPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(componentSpacing, 0)));

            resetSynchCheckBox = new javax.swing.JCheckBox("Reset Sync", false);
            resetSynchCheckBox.setToolTipText("Downloads every item modified within the specified number of days.");
            // Toggling this checkbox enables or disables the days-back combo in actionPerformed.
            resetSynchCheckBox.addActionListener(this);
            resetSynchOptionsPane.add(resetSynchCheckBox);
            resetSynchOptionsPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(componentSpacing, 0)));

            // Each entry must parse with Integer.parseInt, since Save stores the selected text as
            // a number of days.
            String comboBoxValues[] = {"1", "2", "5", "10", "30", "90", "365"};
            synchBackComboBox = new javax.swing.JComboBox(comboBoxValues);
            synchBackComboBox.setToolTipText("The number of days back to download items.");
            // showDialog never restores this selection from the stored back-days value, so the
            // combo keeps whatever it showed before, starting at "1".
            synchBackComboBox.setSelectedIndex(0);
            synchBackComboBox.setMaximumSize(new java.awt.Dimension(100, 20));
            javax.swing.JLabel daysBackLabel = new javax.swing.JLabel("Days back");
            daysBackLabel.setLabelFor(synchBackComboBox);

            resetSynchOptionsPane.add(synchBackComboBox);
            resetSynchOptionsPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(labelSpacing, 0)));
            resetSynchOptionsPane.add(daysBackLabel);
            resetSynchOptionsPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(componentSpacing, 0)));

            basicPane.add(resetSynchOptionsPane);

            javax.swing.JPanel synchIntervalPane = new javax.swing.JPanel();
            synchIntervalPane.setLayout(new javax.swing.BoxLayout(synchIntervalPane, javax.swing.BoxLayout.X_AXIS));
            synchIntervalPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 0, 5, 0));

            // Glue on both sides of the row centres the interval label, combo and manual checkbox
            // horizontally.
            synchIntervalPane.add(javax.swing.Box.createHorizontalGlue());

            // The items are the title strings themselves, so Save can look the selected item up
            // directly in synchIntervalMap.
            synchIntervalComboBox = new javax.swing.JComboBox(synchIntervalTitles);
            synchIntervalComboBox.setToolTipText("The number of minutes to wait between automatic synchronizations.");
            synchIntervalComboBox.setMaximumSize(new java.awt.Dimension(100, 20));
            javax.swing.JLabel synchIntervalLabel = new javax.swing.JLabel("Sync Interval:");
            synchIntervalLabel.setLabelFor(synchIntervalComboBox);

            synchIntervalPane.add(synchIntervalLabel);
            synchIntervalPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(labelSpacing, 0)));
            synchIntervalPane.add(synchIntervalComboBox);
            synchIntervalPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(componentSpacing, 0)));

            manualSynchCheckBox = new javax.swing.JCheckBox("Manual Sync Only");
            manualSynchCheckBox.setToolTipText("Chooses whether synchronization should occur automatically.");
            manualSynchCheckBox.addActionListener(this);
            synchIntervalPane.add(manualSynchCheckBox);

            synchIntervalPane.add(javax.swing.Box.createHorizontalGlue());

            basicPane.add(synchIntervalPane);


                // When this is false the row is not built and the two past-appointment fields
                // remain null.
                if(connectorReference.supportsOldAppointmentsRange())
                {
                    /** Set up the synch all past appointments options */
                    javax.swing.JPanel synchPastAppointmentsPane = new javax.swing.JPanel();
                    synchPastAppointmentsPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 0, 5, 0));
                    synchPastAppointmentsPane.setLayout(new javax.swing.BoxLayout(synchPastAppointmentsPane, javax.swing.BoxLayout.X_AXIS));
                    synchAllPastAppointmentsCheckBox = new javax.swing.JCheckBox("Synch All Past Appointments?");
                    synchAllPastAppointmentsCheckBox.setToolTipText("Whether all historiccal appointments should be synchronized to the server");
                    synchAllPastAppointmentsCheckBox.addActionListener(this);
                    synchPastAppointmentsPane.add(synchAllPastAppointmentsCheckBox);
                    synchPastAppointmentsPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(componentSpacing, 0)));
                    javax.swing.JLabel synchPastAppointmentsFromDateLabel = new javax.swing.JLabel("Synch Appointments Starting");
                    synchPastAppointmentsPane.add(synchPastAppointmentsFromDateLabel);
                    synchPastAppointmentsPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(labelSpacing, 0)));
                    synchPastAppointmentsStartingComboBox = new javax.swing.JComboBox(synchPastAppointmentsOptions);
                    synchPastAppointmentsStartingComboBox.setToolTipText("Set the number of days in the past to synchronize calendar events.");
                    synchPastAppointmentsPane.add(synchPastAppointmentsStartingComboBox);
                    basicPane.add(synchPastAppointmentsPane);
                }

            // Every element of the basic panes vector is cast to JComponent, so the extension must
            // supply only JComponents here.
            if(extendedConfiguration != null)
            {
                java.util.Vector panes = extendedConfiguration.getBasicPanes();
                if(panes != null)
                    for(int x=0; x<panes.size(); x++)
                    {
                        javax.swing.JComponent pane = (javax.swing.JComponent) panes.elementAt(x);
                        basicPane.add(pane);
                    }
            }

             // Small spacer between the last row and the padding added later for equal tab
             // heights.
             basicPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 5)));

            // The Save and Cancel row sits below the tabbed pane, not inside any tab, so it stays
            // visible on every tab.
            javax.swing.JPanel finishedPane = new javax.swing.JPanel();
            finishedPane.setLayout(new javax.swing.BoxLayout(finishedPane, javax.swing.BoxLayout.X_AXIS));
            finishedPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 0, 5, 0));

            saveChangesButton = new javax.swing.JButton("Save");
            saveChangesButton.addActionListener(this);
            finishedPane.add(saveChangesButton);

            finishedPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(componentSpacing, 0)));

            cancelChangesButton = new javax.swing.JButton("Cancel");
            cancelChangesButton.addActionListener(this);
            finishedPane.add(cancelChangesButton);

            /**
             * ADVANCED PANEL
             */

            javax.swing.JPanel hostPortPane = new javax.swing.JPanel();
            hostPortPane.setLayout(new javax.swing.BoxLayout(hostPortPane, javax.swing.BoxLayout.X_AXIS));
            hostPortPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 0, 5, 0));

            // No parsing happens here; Save reads and validates both ports.
            xcconnectPort = new javax.swing.JTextField(6);
            xcconnectPort.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, 20));
            javax.swing.JLabel xcconnectPortLabel = new javax.swing.JLabel("XC Connect Port:");
            xcconnectPortLabel.setLabelFor(xcconnectPort);

            hostPortPane.add(xcconnectPortLabel);
            hostPortPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(labelSpacing, 0)));
            hostPortPane.add(xcconnectPort);
            hostPortPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(componentSpacing, 0)));

            browserPort = new javax.swing.JTextField(6);
            browserPort.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, 20));
            javax.swing.JLabel browserPortLabel = new javax.swing.JLabel("Server HTTP Port:");
            browserPortLabel.setLabelFor(browserPort);

            hostPortPane.add(browserPortLabel);
            hostPortPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(labelSpacing, 0)));
            hostPortPane.add(browserPort);
            hostPortPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(componentSpacing, 0)));

            advancedPane.add(hostPortPane);


            if(extendedConfiguration != null)
            {
                java.util.Vector advancedPanes = extendedConfiguration.getAdvancedPanes();
                if(advancedPanes != null)
                    for(int x=0; x<advancedPanes.size(); x++)
                    {
                        Object testComponent = advancedPanes.elementAt(x);
                        // Unlike the basic panes, advanced entries are checked first. Any AWT
                        // component is added, and anything else is only logged and skipped.
                        if(testComponent instanceof java.awt.Component)
                        {
                            java.awt.Component advancedComponent = (java.awt.Component) testComponent;

                            advancedPane.add(advancedComponent);
                        } else {
                            logger.debug("Not a Component: " + testComponent.getClass().getName());
                        }
                    }
            }

            /**
             * TOOLS PANEL
             */

            javax.swing.JPanel instructionsPanel = new javax.swing.JPanel();
            // HTML text lets a JLabel show bold text and forced line breaks.
            javax.swing.JLabel instructions = new javax.swing.JLabel("<html><b>These tools are intended to resolve particular synchronization problems<br>or to be used when Customer Support indicates to do so.</b><br></html>");
            instructionsPanel.add(instructions);
            toolsPane.add(instructionsPanel);

            javax.swing.JPanel tempPanel = new javax.swing.JPanel();
            tempPanel.setLayout(new javax.swing.BoxLayout(tempPanel, javax.swing.BoxLayout.X_AXIS));
            // The instructions variable is reused for each row's label; the first label has
            // already been added to its panel.
            instructions = new javax.swing.JLabel("<html>Reset Client removes all shared folders, re-synchs all personal<br> item information, and repopulates shared folders.</html>");
            resetClientButton = new javax.swing.JButton("Reset Client");
            resetClientButton.setToolTipText("Removes all shared folders, re-synch all personal information, and repopulate shared folders.");
            resetClientButton.addActionListener(this);
            instructions.setLabelFor(resetClientButton);
            tempPanel.add(instructions);
            tempPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(labelSpacing, 0)));
            tempPanel.add(resetClientButton);
            toolsPane.add(tempPanel);

            toolsPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, componentSpacing)));

            tempPanel = new javax.swing.JPanel();
            tempPanel.setLayout(new javax.swing.BoxLayout(tempPanel, javax.swing.BoxLayout.X_AXIS));
            instructions = new javax.swing.JLabel("<html>Reset Personal Items sends all personal items to the server<br> overwriting the stored server version</html>");
            resetPersonalItemsButton = new javax.swing.JButton("Reset Personal Items");
            resetPersonalItemsButton.setToolTipText("Sends all personal items to the server overwriting the stored server version.");
            resetPersonalItemsButton.addActionListener(this);
            instructions.setLabelFor(resetPersonalItemsButton);
            tempPanel.add(instructions);
            tempPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(labelSpacing, 0)));
            tempPanel.add(resetPersonalItemsButton);
            toolsPane.add(tempPanel);


            /**
             * GENERAL DIALOG STUFF
             */

            tabbedPane = new javax.swing.JTabbedPane();
            // The order of these calls fixes the tab indices that ConfigurationTab refers to.
            tabbedPane.addTab("Basic", basicPane);
            tabbedPane.addTab("Advanced", advancedPane);
            tabbedPane.addTab("Tools", toolsPane);

            //  Pad the shorter tabs so all tabs have the same height
            if(basicPane.getPreferredSize().getHeight() < advancedPane.getPreferredSize().getHeight())
            {
                // For example, a basic pane 200 pixels tall and an advanced pane 260 tall give a
                // difference of 60, and a 60-pixel rigid area is added to the basic pane. The cast
                // to int drops any fraction.
                double difference = advancedPane.getPreferredSize().getHeight() - basicPane.getPreferredSize().getHeight();
                basicPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, (int) difference)));
            } else if(advancedPane.getPreferredSize().getHeight() < basicPane.getPreferredSize().getHeight())
            {
                double difference = basicPane.getPreferredSize().getHeight() - advancedPane.getPreferredSize().getHeight();
                advancedPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, (int) difference)));
            }

            // After the step above, basic and advanced share the taller height, so Tools is padded
            // up to it. A Tools tab that is already taller is left alone.
            if(toolsPane.getPreferredSize().getHeight() < advancedPane.getPreferredSize().getHeight())
            {
                double difference = advancedPane.getPreferredSize().getHeight() - toolsPane.getPreferredSize().getHeight();
                toolsPane.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, (int) difference)));
            }

            mainPane.add(tabbedPane);
            mainPane.add(finishedPane);

            //  Put the configuration panel in the configuration frame
            configurationFrame.getContentPane().add(mainPane);
            // Closing from the title bar does not dispose the window; windowClosing only hides it,
            // so the built dialog is kept for the next showDialog.
            configurationFrame.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
            // Sizes the dialog to the padded tabs before it is first shown.
            configurationFrame.pack();
            configurationFrame.addWindowListener(this);

        }

    }

    /**
     * Hides without saving, the same outcome as Cancel. Unsaved edits are overwritten when
     * showDialog reloads the controls.
     */
    public void windowClosing(java.awt.event.WindowEvent e)
    {
        configurationFrame.setVisible(false);
    }

    /**
     * Needs initialize to have run, because tabbedPane is null before then. ADVANCED_TAB, for
     * example, selects index 1.
     */
    public void setActiveTab(ConfigurationTab inTab)
    {
        tabbedPane.setSelectedIndex(inTab.tabNumber);
    }

    /**
     * Each call reloads every control from the connector's configuration, so edits left in the
     * controls after Cancel or a close never carry over.
     */
    public void showDialog()
    {
        com.peltetix.server.connectors.interfaces.GraphicalInterface.centerWindow(configurationFrame);

        //  Load the current configuration into the controls
        ConnectorConfiguration configuration = connectorReference.getConfiguration();
        // The division by 60000 below treats this value as milliseconds and turns it into minutes
        // for the map lookup.
        long synchInterval = configuration.getSynchInterval();
        lastSynchDateField.setText(connectorReference.getLastSynchTransfer());

        // The cast applies to synchInterval before the division, so this is integer division. For
        // example, 600000 gives 10, which maps to "10 Minutes". A value of 90000 gives 1, which
        // selects "1 Minute".
        String synchIntervalTitle = (String) synchIntervalMap.get(new Integer((int) synchInterval / 60000));
        boolean setSynchInterval = false;
        // The loop stops at the first title that matches and selects it by index.
        if(synchIntervalTitle != null)
            for(int x=0; !setSynchInterval && x<synchIntervalTitles.length; x++)
            {
                if(synchIntervalTitle.equals(synchIntervalTitles[x]))
                {
                    synchIntervalComboBox.setSelectedIndex(x);
                    setSynchInterval = true;
                }
            }
        // An interval with no matching title falls back to index 2, which is "5 Minutes".
        if(!setSynchInterval)
            synchIntervalComboBox.setSelectedIndex(2);

        // With no stored address the host field is left unchanged and keeps its earlier text.
        if(configuration.getServerAddress() != null)
            hostField.setText(configuration.getServerAddress().getHostName());

        // Manual-only mode greys out the interval combo. The same rule applies when the checkbox
        // is toggled in actionPerformed.
        if(configuration.getManualSynchOnly())
        {
            manualSynchCheckBox.setSelected(true);
            synchIntervalComboBox.setEnabled(false);
        } else
            {
            manualSynchCheckBox.setSelected(false);
            synchIntervalComboBox.setEnabled(true);
        }

        resetSynchCheckBox.setEnabled(true);

        // Any positive stored back-days count checks Reset Sync. The combo is not moved to match
        // that count.
        if(configuration.getSynchBackDays() > 0)
        {
            resetSynchCheckBox.setSelected(true);
        } else
            {
            resetSynchCheckBox.setSelected(false);
        }

        // The days combo is usable only while Reset Sync is checked.
        synchBackComboBox.setEnabled(resetSynchCheckBox.isSelected());

        browserPort.setText(Integer.toString(configuration.getBrowserPort()));
        xcconnectPort.setText(Integer.toString(configuration.getXCConnectPort()));

        // Same flag as in initialize, so the past-appointment controls exist whenever this branch
        // runs.
        if(connectorReference.supportsOldAppointmentsRange())
        {
            synchAllPastAppointmentsCheckBox.setSelected(configuration.getSynchAllPastAppointments());
            // For example, a stored 30 builds "30 Days Back", which matches index 2. A value with
            // no matching option leaves the combo's previous selection in place.
            String synchPastAppointmentsString = configuration.getSynchPastAppointmentsDays() + " Days Back";
            for(int x=0; x<synchPastAppointmentsOptions.length; x++)
            {
                if(synchPastAppointmentsString.equals(synchPastAppointmentsOptions[x]))
                    synchPastAppointmentsStartingComboBox.setSelectedIndex(x);
            }
            // Choosing all past appointments makes the starting range irrelevant, so the combo is
            // disabled.
            synchPastAppointmentsStartingComboBox.setEnabled(!synchAllPastAppointmentsCheckBox.isSelected());
        }

        // The extension loads its own controls from a freshly fetched configuration.
        if(extendedConfiguration != null)
            extendedConfiguration.showDialog(connectorReference.getConfiguration());

        //  Set the size after everything has been set
        configurationFrame.pack();

        // The dialog is non-modal, so this returns at once and the results come back later through
        // actionPerformed.
        configurationFrame.setVisible(true);
    }

    /**
     * Does nothing if the dialog was never built or is already hidden.
     */
    public void hideDialog()
    {
        if(configurationFrame != null && configurationFrame.isVisible())
            configurationFrame.setVisible(false);
    }

    /**
     * Reports false before initialize has built the dialog.
     */
    public boolean isVisible()
    {
        if(configurationFrame != null)
            return configurationFrame.isVisible();
        else
            return false;
    }

    /**
     * The source comparisons run in order. Any action not matched falls through to the extension,
     * if one is set.
     */
    public void actionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        // Each later Save step runs only while this stays true. After the first port, extension or
        // host failure the dialog stays open with an error shown.
        boolean successful = true;

        if(actionEvent.getSource() == saveChangesButton)
        {
            logger.debug("Save changes...");
            // Settings are written into this object one step at a time, so values set before a
            // later failure remain on it. setConfiguration on the connector is called only after
            // every check passes.
            ConnectorConfiguration configuration = connectorReference.getConfiguration();

            //  Update some basic info
            configuration.setManualSynchOnly(manualSynchCheckBox.isSelected());
            String synchIntervalString = (String) synchIntervalComboBox.getSelectedItem();
            try
            {
                // For example, "1 Hour" maps to 60, and 60 * 60000 gives 3,600,000 milliseconds.
                Integer synchIntervalValue = (Integer) synchIntervalMap.get(synchIntervalString);
                long synchInterval = (long) (synchIntervalValue.intValue());
                synchInterval = synchInterval * 60000;
                configuration.setSynchInterval(synchInterval);
                // Cleared first, so an unchecked Reset Sync stores 0 back days.
                configuration.setSynchBackDays(0);
                if(resetSynchCheckBox.isEnabled() && resetSynchCheckBox.isSelected())
                {
                    String resetDaysString = (String) synchBackComboBox.getSelectedItem();

                    // For example, the item "30" becomes 30 days.
                    int resetDays = Integer.parseInt(resetDaysString);
                    configuration.setSynchBackDays(resetDays);
                }

                //  The past appointment controls only exist when the connector supports them
                if(synchAllPastAppointmentsCheckBox != null)
                {
                    if(synchAllPastAppointmentsCheckBox.isSelected())
                    {
                        configuration.setSynchAllPastAppointments(true);
                    }
                    else
                    {
                        configuration.setSynchAllPastAppointments(false);
                        String oldAppointmentsString = (String) synchPastAppointmentsStartingComboBox.getSelectedItem();
                        // Keeps the text before the first space, so "90 Days Back" becomes "90".
                        oldAppointmentsString = oldAppointmentsString.substring(0, oldAppointmentsString.indexOf(" "));
                        configuration.setSynchPastAppointmentsDays(Integer.parseInt(oldAppointmentsString));
                    }
                }
            } catch(Exception e)
            {
                // An error in this block is only logged and does not clear successful, so Save
                // continues with the ports and host.
                logger.error(e);
            }

            try
            {
                // Non-numeric text throws, which shows an error and switches to the Advanced tab.
                configuration.setBrowserPort(Integer.parseInt(browserPort.getText()));
            }
            catch(Exception e)
            {
                logger.debug(e);
                javax.swing.JOptionPane.showMessageDialog(configurationFrame, "The specified Server HTTP Port was not valid.  Please try again.");
                setActiveTab(ADVANCED_TAB);
                successful = false;
            }

            // The ports are checked in order, browser port first, and only one error message is
            // shown at a time.
            if(successful)
                try
                {
                    configuration.setXCConnectPort(Integer.parseInt(xcconnectPort.getText()));
                }
                catch(Exception e)
                {
                    logger.debug(e);
                    setActiveTab(ADVANCED_TAB);
                    javax.swing.JOptionPane.showMessageDialog(configurationFrame, "The specified XC Connect Port was not valid.  Please try again.");
                    successful = false;
                }

            //  Update the extended attributes
            if(extendedConfiguration != null && successful)
            {
                StringBuffer errorMessage = new StringBuffer();

                // The extension returns false on failure and puts the message to show into
                // errorMessage.
                successful = extendedConfiguration.updateConfiguration(configuration, errorMessage);

                if(!successful)
                {
                    logger.debug("An error occurred while updating the extending configuration: " + errorMessage.toString());
                    javax.swing.JOptionPane.showMessageDialog(configurationFrame, errorMessage.toString());
                }
            }

            //  Update the server address
            if(successful)
                try
                {
                    //  Grab the entered information, stripping any prefix and leading slashes
                    String host = hostField.getText().trim();
                    if(host.startsWith("http://"))
                        host = host.substring("http://".length());
                    while(host.startsWith("/") || host.startsWith("\\"))
                        host = host.substring(1);
                    // Resolving the name can do a network lookup. An unknown host throws, which
                    // sends the user to the Basic tab with an error.
                    configuration.setServerAddress(java.net.InetAddress.getByName(host));

                    //  Set the new configuration into the connector
                    connectorReference.setConfiguration(configuration);
                }
                catch(Exception e)
                {
                    logger.debug(e);
                    setActiveTab(BASIC_TAB);
                    javax.swing.JOptionPane.showMessageDialog(configurationFrame, "The specified Host could not be found.  Please specify another.");
                    successful = false;
                }

            // Hides the dialog only when every step succeeded; otherwise it stays open for
            // correction.
            if(successful)
                configurationFrame.hide();
        } else if(actionEvent.getSource() == cancelChangesButton)
        {

            // Nothing is written back, and the next showDialog reloads the controls from the
            // configuration.
            configurationFrame.hide();
        } else if(actionEvent.getSource() == resetSynchCheckBox)
        {
            // Keeps the days combo usable only while Reset Sync is checked.
            synchBackComboBox.setEnabled(resetSynchCheckBox.isSelected());
        } else if(actionEvent.getSource() == manualSynchCheckBox)
        {
            // Manual-only mode disables the interval choice.
            synchIntervalComboBox.setEnabled(!manualSynchCheckBox.isSelected());
        } else if(actionEvent.getSource() == synchAllPastAppointmentsCheckBox)
        {
            if(synchAllPastAppointmentsCheckBox.isSelected())
            {
                // A null parent centres the prompt on the screen. Any answer other than Yes
                // unchecks the box again.
                int confirm = javax.swing.JOptionPane.showConfirmDialog(null, "Enabling this option may substantially increase the amount of time each synchronization takes.\r\n\r\nAre you sure you would like to enable this?", "Synch All Past Appointments", javax.swing.JOptionPane.YES_NO_OPTION);
                if(confirm != javax.swing.JOptionPane.YES_OPTION)
                    synchAllPastAppointmentsCheckBox.setSelected(false);
            }

            // Runs after the prompt, so a declined confirmation re-enables the starting range.
            synchPastAppointmentsStartingComboBox.setEnabled(!synchAllPastAppointmentsCheckBox.isSelected());
        } else if(actionEvent.getSource() == resetClientButton)
        {
            // The dialog is hidden before the reset starts, and only on Yes.
            int confirm = javax.swing.JOptionPane.showConfirmDialog(null, "Are you sure you would like to reset this client?\r\n\r\nResetting will remove all shared information before repopulating from the server.\r\n\r\nYou may want to backup your shared folder information before resetting your client if a backup is not already available.\r\n\r\nAre you ready to proceed?", "Reset Client Confirmation", javax.swing.JOptionPane.YES_NO_OPTION);
            if(confirm == javax.swing.JOptionPane.YES_OPTION)
            {
                configurationFrame.hide();
                connectorReference.resetConnector();
            }
        } else if(actionEvent.getSource() == resetPersonalItemsButton)
        {
            // Same pattern as Reset Client: confirm, hide the dialog, then ask the connector to
            // reset.
            int confirm = javax.swing.JOptionPane.showConfirmDialog(null, "Are you sure you would like to reset your personal information on the server?", "Reset Personal Information Confirmation", javax.swing.JOptionPane.YES_NO_OPTION);
            if(confirm == javax.swing.JOptionPane.YES_OPTION)
            {
                configurationFrame.hide();
                connectorReference.resetPersonalInformation();
            }
        }else if(extendedConfiguration != null)
        {
            // Lets controls on extension panes that registered this dialog as their listener be
            // handled by the extension.
            extendedConfiguration.handleEvent(actionEvent);
        }
    }

    /**
     * Wraps a tab index for setActiveTab; the index must match the addTab order in initialize.
     */
    static class ConfigurationTab
    {
        int tabNumber = 0;

        ConfigurationTab(int tabNumber)
        {
            this.tabNumber = tabNumber;
        }
    }

    /**
     * Window events other than closing need no handling; these empty methods exist only to
     * complete WindowListener.
     */
    public void windowActivated(java.awt.event.WindowEvent windowEvent) { }
    public void windowClosed(java.awt.event.WindowEvent windowEvent) { }
    public void windowDeactivated(java.awt.event.WindowEvent windowEvent) { }
    public void windowDeiconified(java.awt.event.WindowEvent windowEvent) { }
    public void windowIconified(java.awt.event.WindowEvent windowEvent) { }
    public void windowOpened(java.awt.event.WindowEvent windowEvent) { }

}
