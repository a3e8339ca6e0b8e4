package com.peltetix.server.connectors.interfaces;

import com.reusable.logging.Logger;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * The XC server will generate events at various times, to be handled here.  This is a runnable
 * class, so our interface can generate the EventHandler and call it using one of the
 * EventQueues within the windowing system.
 *
 */
public class EventHandler implements Runnable {

    /* store the error code and message */
    int errorCode = -1;
    /**
     * This also carries the plain text for EVENT_TYPE_MESSAGE events.
     */
    String errorMessage = null;

    /* store our graphical interface's instance, so we can begin updating things */
    GraphicalInterface graphicalInterface = null;

    /* what type of event is this? */
    int eventType = 0;

    /**
     * Holds the Class found by class$ so the lookup runs only once.
     */
    static Class eventHandlerClass;

    private static final Logger logger = Logger.getLogger((eventHandlerClass == null ?
            (eventHandlerClass = class$("com.peltetix.server.connectors.interfaces.EventHandler")) : eventHandlerClass).getName());

    /**
     * static members
     */
    private static String[] invalidServerOptions = { "Ignore",
                                             "Quit XC Connect",
                                             "Modify Server Settings"};

    /**
     * event type definitions
     */
    public static final int EVENT_TYPE_ERROR = 1;
    /**
     * eventType starts at 0, which matches none of these, so run() would do nothing for it.
     */
    public static final int EVENT_TYPE_SYNCH_STARTED = 2;
    public static final int EVENT_TYPE_SYNCH_FINISHED = 3;
    public static final int EVENT_TYPE_MESSAGE = 4;
    public static final int EVENT_TYPE_WELCOME_MESSAGE = 5;
    public static final int EVENT_TYPE_SETUP_WIZARD = 6;

    /**
     * constructor generating a static event (synch started/finished event)
     *
     * @param graphicalInterface the graphical interface to update
     * @param eventType the event type
     */
    EventHandler(GraphicalInterface graphicalInterface, int eventType) {
        this.graphicalInterface = graphicalInterface;
        this.eventType = eventType;
    }

    /**
     * constructor generating a message event (alerts the user to something using
     * a message dialog)
     *
     * @param graphicalInterface the graphical interface to update
     * @param message the message to display
     */
    EventHandler(GraphicalInterface graphicalInterface, String message) {
        this.graphicalInterface = graphicalInterface;
        this.eventType = EVENT_TYPE_MESSAGE;
        this.errorMessage = message;
    }

    /**
     * constructor generating an error message event, based on an error bundle generated
     * by the XC Connect server
     *
     * @param errorCode the error code
     * @param errorMessage the error message
     */
    EventHandler(GraphicalInterface graphicalInterface, int errorCode, String errorMessage) {
        this.eventType = EVENT_TYPE_ERROR;
        this.graphicalInterface = graphicalInterface;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Every dialog shown here is modal, so run() blocks until the user dismisses it. It should run
     * on the Swing event thread.
     */
    public void run() {
        logger.debug("Running an event handler...");

        if(eventType == EVENT_TYPE_ERROR) {

            /* report the event to any listeners */
            graphicalInterface.handleEventNotification(new ConnectorEventNotification(ConnectorEventNotification.
                    synchronizationError));

            if(graphicalInterface.getUseStatusIcons()) {
                // The error icon is set before any dialog opens, so it is visible while the user
                // reads the message.
                graphicalInterface.frame.setIconImage(graphicalInterface.connectorErrorIcon.getImage());
            }

            // Codes 1, 2, 5, 6 and 7 each get their own handling. Any other code shows
            // errorMessage as an unexpected error.
            if (errorCode == 1) {

                logger.debug("The specified credentials were invalid.");

                /* the user login was not successful -- let's ask them to retry */
                showMessageDialog(null,
                    "The specified login credentials were invalid.  Please try again.",
                    "Login Error", JOptionPane.ERROR_MESSAGE);

                /* We should open up the login dialog and ask them to retype */
                graphicalInterface.loginDialog.showDialog();

            } else if (errorCode == 5) {

                logger.debug("Unspecified credentials.");

                /* the user has not entered any credentials yet -- let's have them do that now */
                showMessageDialog(null,
                    "In order to begin synchronizing, please enter your login credentials.",
                    "Configuration", JOptionPane.INFORMATION_MESSAGE);

                // The Basic tab is preselected for when the configuration dialog is opened later.
                // Only the login dialog is shown here.
                graphicalInterface.configurationDialog.setActiveTab(ConfigurationDialog.BASIC_TAB);
                graphicalInterface.loginDialog.showDialog();

            } else if (errorCode == 2) {

                logger.debug("The specified server was invalid.");

                /*
                 * in this case, either XC Connect has the wrong server, or it is down for
                 * some temporary amount of time
                 */
                String result = showMessageDialog(null,
                                              "Your XC Connect server cannot be found.  What should I do?",
                                              "Server Not Found",
                                              JOptionPane.QUESTION_MESSAGE,
                                              invalidServerOptions,
                                              invalidServerOptions[0]);

                // A null reply, meaning the window was closed, is treated like "Ignore": nothing
                // further happens.
                if (result != null && result.equals(invalidServerOptions[2])) {
                    graphicalInterface.configurationDialog.setActiveTab(ConfigurationDialog.BASIC_TAB);
                    graphicalInterface.configurationDialog.showDialog();
                } else if (result != null && result.equals(invalidServerOptions[1])) {
                    graphicalInterface.handleQuitRequest();
                }

            } else if (errorCode == 6) {

                logger.debug("Unspecified server.");

                showMessageDialog(null,
                   "Please specify the server with which to synchronize.",
                   "Configuration", JOptionPane.INFORMATION_MESSAGE);

                graphicalInterface.configurationDialog.setActiveTab(ConfigurationDialog.BASIC_TAB);
                graphicalInterface.configurationDialog.showDialog();

            } else if (errorCode == 7) {

                logger.debug("Invalid personal folder.");

                // The server's message is preferred, with fixed text as the fallback when it is
                // null.
                String displayMessage = errorMessage;

                if(displayMessage == null) {
                    displayMessage = "One or more selected personal folders no longer exist.  " +
                            "Please update your personal folder selections.";
                }

                showMessageDialog(graphicalInterface.frame, displayMessage,
                        "Configuration", JOptionPane.INFORMATION_MESSAGE);

                graphicalInterface.configurationDialog.setActiveTab(ConfigurationDialog.ADVANCED_TAB);
                graphicalInterface.configurationDialog.showDialog();

            } else {

                logger.debug("Unexpected error occurred.");

                /* this is an unknown error */
                showMessageDialog(null,
                    errorMessage,
                    "Unexpected Error", JOptionPane.ERROR_MESSAGE);
            }

        } else if (eventType == EVENT_TYPE_MESSAGE) {

            logger.debug("Message: " + errorMessage);
            showMessageDialog(null, errorMessage, "",
                JOptionPane.INFORMATION_MESSAGE);

        } else if (eventType == EVENT_TYPE_WELCOME_MESSAGE) {

            graphicalInterface.welcomeDialog.showDialog();

        } else if (eventType == EVENT_TYPE_SYNCH_STARTED) {

            /* a synch cycle just started */
            if(graphicalInterface.synchronizeButton != null) {
                // With no synchronize button, none of these steps run, including the started
                // notification.
                graphicalInterface.synchronizeButton.setEnabled(false);
                graphicalInterface.synchronizeButton.setText("Synchronizing...");
                if(graphicalInterface.getUseStatusIcons()) {
                    graphicalInterface.frame.setIconImage(graphicalInterface.connectorSynchIcon.getImage());
                }
                graphicalInterface.enableMenuItems(false);

                /* report the event to any listeners */
                graphicalInterface.handleEventNotification(new ConnectorEventNotification(ConnectorEventNotification.
                        synchronizationStarted));
            }

            /* show the synch status dialog, if it exists */
            if (graphicalInterface.synchStatusDialog != null) {
                if (graphicalInterface.getShowSynchDetailsOnSynch()) {
                    graphicalInterface.synchStatusDialog.showDialog();
                    // The main window is brought forward only when the synch details are shown.
                    if(graphicalInterface.showMainWindow()) {
                        graphicalInterface.getMainWindow().show();
                    }
                }
            }

        } else if (eventType == EVENT_TYPE_SYNCH_FINISHED) {

            /* the synch operation just finished, and we should re-enable our button */
            if (graphicalInterface.synchronizeButton != null) {
                graphicalInterface.synchronizeButton.setEnabled(true);
                graphicalInterface.synchronizeButton.setText("Synchronize");
                if(graphicalInterface.getUseStatusIcons()) {
                    graphicalInterface.frame.setIconImage(graphicalInterface.connectorIcon.getImage());
                }

                /* hide the status dialog */
                if (graphicalInterface.synchStatusDialog != null) {
                    graphicalInterface.synchStatusDialog.hideDialog();
                }
            }

            // Menus are re-enabled and listeners notified even when there is no button, unlike the
            // started case.
            graphicalInterface.enableMenuItems(true);

            /* report the event to any listeners */
            graphicalInterface.handleEventNotification(new ConnectorEventNotification(ConnectorEventNotification.
                    synchronizationFinished));
        } else if (eventType == EVENT_TYPE_SETUP_WIZARD) {

            /* launch the setup wizard */
            graphicalInterface.setupWizardDialog.showDialog();
        }
    }

    /**
     * A convenience method similar to showMessageDialog in JOptionPane, but also registers
     * the open dialog with the graphical interface while it is shown.  This should always be
     * called by this class rather than JOptionPane if there is a possibility that the dialog
     * could modally block.
     *
     * @param parentComponent the parent component
     * @param message the dialog message
     * @param title the dialog title
     * @param messageType the message type
     */
    protected String showMessageDialog(Component parentComponent, Object message,
            String title, int messageType) {
        // With no options, the pane shows the standard OK button. Its reply is not a String, so
        // this returns null.
        return showMessageDialog(parentComponent, message, title, messageType, null, null);
    }

    /**
     * A convenience method similar to showMessageDialog in JOptionPane, but also registers
     * the open dialog with the graphical interface while it is shown.  This should always be
     * called by this class rather than JOptionPane if there is a possibility that the dialog
     * could modally block.
     *
     * @param parentComponent the parent component
     * @param message the dialog message
     * @param title the dialog title
     * @param messageType the message type
     * @param options the dialog options
     * @param defaultOption the default option
     *
     * @return a String reflecting the user's selection or null if unspecified
     */
    protected String showMessageDialog(Component parentComponent, Object message,
            String title, int messageType, String[] options, String defaultOption) {

        JOptionPane pane = null;

        if (options != null) {
            // With DEFAULT_OPTION plus options, one button is made per string, and the pane's
            // value becomes the chosen string.
            pane = new JOptionPane(message, messageType,
                JOptionPane.DEFAULT_OPTION, null, options, defaultOption);
        } else {
            pane = new JOptionPane(message, messageType);
        }

        JDialog dialog = pane.createDialog(parentComponent, title);
        // The dialog is registered with the interface only while it is showing. show() blocks,
        // because createDialog returns a modal dialog, so the removal runs after the user answers.
        graphicalInterface.addOptionDialog(dialog);
        dialog.show();
        graphicalInterface.removeOptionDialog(dialog);

        String returnValue = null;

        // A closed window or a non-String value, such as the standard OK reply, yields null.
        if (pane.getValue() != null && pane.getValue() instanceof String) {
            returnValue = (String)pane.getValue();
        }

        return returnValue;
    }

    /**
     * Looks up a class by name, rethrowing a missing class as an error.
     *
     * @throws NoClassDefFoundError
     */
    static Class class$(String className) {
        // This wraps the checked ClassNotFoundException in an Error so class$ can be called from
        // static field initializers.
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
