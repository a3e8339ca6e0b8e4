/*
 * Shows a non-modal, reusable about dialog with an optional image beside a scrolling, read-only
 * text area and an Okay button. initialize builds the components once, and showDialog then centers
 * the dialog, rebuilds its text from the connector and brings it to the front. The Okay button and
 * the window's close control both only hide the dialog, so the same instance can be shown again.
 * initialize must run before showDialog, because the text area and dialog stay null until then.
 */
package com.peltetix.server.connectors.interfaces;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.Connector;
import com.peltetix.server.connectors.ConnectorConfiguration;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * A simple dialog used to display information about the application.
 *
 */
public class AboutDialog implements WindowListener, ActionListener, InterfaceDialog {

    static Class loginDialogClass;

    /**
     * The logger is resolved once, when the class is initialized; class$ is called only while the
     * cached class field is still null.
     */
    private static Logger logger = Logger.getLogger((loginDialogClass == null ?
            (loginDialogClass = class$("com.peltetix.server.connectors.interfaces.LoginDialog")) : loginDialogClass).getName());

    private JDialog aboutFrame = null;
    private Connector connectorReference = null;
    private JTextArea aboutTextField = null;
    private JButton okayButton = null;
    private JFrame mainWindow = null;
    private GraphicalInterface graphicalInterface = null;
    private JScrollPane aboutTextScrollPane = null;

    /**
     * Package-private so that only classes in this package can create one of these dialogs.
     */
    AboutDialog() { }

    /**
     * Initializes the components of the about dialog.
     *
     * @param connector a reference to the connector
     * @param inMainWindow the main window
     * @param inInterface the graphical interface that new dialog will work with
     */
    void initialize(Connector connector, JFrame inMainWindow, GraphicalInterface inInterface) {
        // These references are updated on every call, even when the components already exist, so
        // getAboutText always reads the latest connector and main window.
        graphicalInterface = inInterface;
        connectorReference = connector;
        mainWindow = inMainWindow;

        // The components are built only on the first call; later calls reuse the same dialog and
        // text area.
        if (aboutFrame == null) {
            aboutFrame = new JDialog(mainWindow, "About " + mainWindow.getTitle(), true);
            // The dialog ends up non-modal, so setVisible(true) in showDialog returns at once
            // instead of blocking the caller.
            aboutFrame.setModal(false);

            // load the about image, if present, to be added to the frame
            ImageIcon aboutImage = null;
            // The image is optional: if the resource is not on the classpath, the dialog shows
            // only the text area, without the spacer.
            URL imageURL = this.getClass().getClassLoader().getResource("about_image.jpg");
            if(imageURL != null) {
                aboutImage = new ImageIcon(imageURL);
            }

            JPanel pane = new JPanel();
            pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
            pane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

            aboutTextField = new JTextArea();
            aboutTextField.setEditable(false);
            aboutTextField.setText(getAboutText());
            aboutTextField.setMargin(new Insets(5,5,5,5));
            // The font comes from the graphical interface, so inInterface must be non-null here.
            aboutTextField.setFont(graphicalInterface.getTextAreaFont());
            aboutTextField.setLineWrap(true);
            aboutTextField.setWrapStyleWord(true);
            aboutTextScrollPane =
                    new JScrollPane(aboutTextField, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                              JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            JPanel aboutInfoPane = new JPanel();
            aboutInfoPane.setLayout(new BoxLayout(aboutInfoPane, BoxLayout.X_AXIS));

            // The scroll pane asks for 300 by 140 pixels; longer text scrolls vertically and wraps
            // at word boundaries instead of scrolling sideways.
            aboutTextScrollPane.setPreferredSize(new Dimension(300,140));
            if(aboutImage != null) {
                JLabel aboutImageLabel = new JLabel(aboutImage);
                aboutImageLabel.setAlignmentY(0.5f);
                aboutInfoPane.add(aboutImageLabel);
                aboutInfoPane.add(Box.createRigidArea(new Dimension(10,0)));
            }
            aboutTextScrollPane.getViewport().setViewPosition(new Point(0,0));
            aboutInfoPane.add(aboutTextScrollPane);

            pane.add(aboutInfoPane);
            pane.add(Box.createRigidArea(new Dimension(0,10)));

            okayButton = new JButton("Okay");
            okayButton.addActionListener(this);
            okayButton.setAlignmentX(0.5f);
            pane.add(okayButton);

            aboutFrame.getContentPane().add(pane);
            // With DO_NOTHING_ON_CLOSE, closing the window does not dispose it; windowClosing
            // hides it, so the instance stays reusable.
            aboutFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

            aboutFrame.pack();
            aboutFrame.addWindowListener(this);
        }
    }

    /**
     * Displays the about dialog.
     */
    public void showDialog() {
        GraphicalInterface.centerWindow(aboutFrame);
        // The text is rebuilt on each show, so the user and version lines reflect the connector's
        // current state rather than the state at initialize time.
        aboutTextField.setText(getAboutText());
        aboutFrame.setVisible(true);
        // The caret is reset after the dialog becomes visible, so the text area starts scrolled to
        // the top.
        aboutTextField.setCaretPosition(0);

        aboutFrame.requestFocus();
        aboutFrame.toFront();
    }

    /**
     * Hide this about dialog.
     */
    public void hideDialog() {
        // This does nothing if initialize never ran or the dialog is already hidden.
        if(aboutFrame != null) {
            if(aboutFrame.isVisible()) {
                aboutFrame.setVisible(false);
            }
        }
    }

    /**
     * @return a boolean specifying whether or not the about dialog is
     * visible
     */
    public boolean isVisible() {
        if(aboutFrame != null) {
            return aboutFrame.isVisible();
        } else {
            return false;
        }
    }

    /***********************************************************************
     * Private helper methods.
     ***********************************************************************/

    /**
     * @return the text to be displayed in the main textarea of the about
     *          dialog box.
     */
    private String getAboutText() {
        // Each line ends with CRLF, and a blank line separates the header from the user and
        // version block.
        StringBuffer tempStringBuffer = new StringBuffer();

        tempStringBuffer.append(mainWindow.getTitle() + "\r\n");
        tempStringBuffer.append("Copyright" + "\u00A9" +" 2003-2004 Acme Software\r\n");
        tempStringBuffer.append("All rights reserved\r\n\r\n");

        ConnectorConfiguration configuration = connectorReference.getConfiguration();

        // The user line falls back to "(not logged in)" when the configuration is null or its
        // email address is null or empty. For example, an email of "" yields "User: (not logged
        // in)".
        if(configuration != null && configuration.getEmailAddress() != null &&
                configuration.getEmailAddress().length() > 0) {
            tempStringBuffer.append("User: " + configuration.getEmailAddress() + "\r\n");
        } else {
            tempStringBuffer.append("User: (not logged in)\r\n");
        }
        // These connector values are concatenated as they are, so a null version or serial number
        // appears as the text "null".
        tempStringBuffer.append("Client Version: " + connectorReference.getVersion() + "\r\n");
        tempStringBuffer.append("Server Version: " + connectorReference.getServerVersion() + "\r\n");
        tempStringBuffer.append("Server Serial Number: " +
                connectorReference.getServerSerialNumber() + "\r\n");
        tempStringBuffer.append("\r\nXC Connect and XC Vault are registered trademarks of Acme Software");

        // The application trademark text is added after a blank line, and only when it is
        // non-null.
        if(connectorReference.getApplicationTrademarkString() != null) {
            tempStringBuffer.append("\r\n\r\n" + connectorReference.getApplicationTrademarkString());
        }

        return tempStringBuffer.toString();
    }

    /***********************************************************************
     * ActionListener methods
     ***********************************************************************/

    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource() == okayButton) {
            // hide() has the same effect as setVisible(false); the dialog is kept for reuse.
            aboutFrame.hide();
        }
    }

    /***********************************************************************
     * WindowListener methods
     ***********************************************************************/

    public void windowActivated(WindowEvent windowEvent) { }

    public void windowClosed(WindowEvent windowEvent) { }

    public void windowClosing(WindowEvent windowEvent) {
        // This hides the dialog instead of disposing it, the same as pressing Okay.
        aboutFrame.setVisible(false);
    }

    public void windowDeactivated(WindowEvent windowEvent) { }

    public void windowDeiconified(WindowEvent windowEvent) { }

    public void windowIconified(WindowEvent windowEvent) { }

    public void windowOpened(WindowEvent windowEvent) { }

    /**
     * Looks up a class by name, rethrowing a missing class as an error.
     *
     * @throws NoClassDefFoundError
     */
    static Class class$(String className) {
        try {
            // A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so the
            // static logger initializer can call this method without a try block.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
