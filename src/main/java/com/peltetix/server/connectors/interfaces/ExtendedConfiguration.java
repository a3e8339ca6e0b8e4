package com.peltetix.server.connectors.interfaces;

import com.peltetix.server.connectors.ConnectorConfiguration;

import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * If a user wants to add extended configuration panes to the ConfigurationDialog,
 * then this interface lets them add those extra tabs.  It allows them to create
 * basic and advanced configuration panes that will be appended the Basic and
 * Advanced tabs of the ConfigurationDialog.
 *
 */
public interface ExtendedConfiguration {

    /**
     * @return a Vector (never null) with extra panes for the Basic tab
     */
    public Vector getBasicPanes();

    /**
     * @return a Vector (never null) with extra panes for the Advanced tab
     */
    public Vector getAdvancedPanes();

    /**
     * If the ExtendedConfiguration object has content, then we'll ask it to write out its
     * settings in the configuration.  If the configuration is not valid for some reason,
     * then the updateConfiguration method returns false, and the reason should be passed back
     * through the StringBuffer by appending a human readable error message.  Note that the
     * StringBuffer may be null, so this should be handled gracefully.
     *
     * @param conf the connector configuration to update
     * @param errorBuffer a StringBuffer that should be modified to contain an error description
     *      if the configuration isn't valid
     *
     * @return true if the configuration was updated (or if there's nothing to update), or
     *      false if the configuration was invalid.
     */
    public boolean updateConfiguration(ConnectorConfiguration conf, StringBuffer errorBuffer);

    /**
     * If the configuration dialog is shown, this method will be called to let this extended
     * configuration object show a dialog at that time (if it wants).  Generally, this would
     * only be used to read in any values that we'd want from the configuration and
     * populate our dialog in whatever way we'd like.
     *
     * @param conf the current connector configuration
     */
    public void showDialog(ConnectorConfiguration conf);

    /**
     * This will be set as an action listener on all the extended configuration dialogs.
     * Basically, if an action event is thrown, this will call the actionPerformed method
     * of all extended configuration objects.
     *
     * @param actionEvent the action event
     */
    public void handleEvent(ActionEvent actionEvent);
}
