/*
 * A Swing dialog in which the user edits the login e-mail address and password. initialize must
 * run before showDialog or actionPerformed can be used, because it stores the connector and builds
 * the components those methods read. showDialog fills the fields from the connector's current
 * configuration. Login writes the edited values back into that configuration and hands it to the
 * connector. Cancel and the window's close box only hide the dialog.
 */
package com.peltetix.server.connectors.interfaces;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.Connector;
import com.peltetix.server.connectors.ConnectorConfiguration;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * The dialog in which the user enters the e-mail address and password used to
 * log in to the server.  Logging in puts them into the connector's configuration,
 * which makes the connector test the login.
 */
public class LoginDialog implements WindowListener, ActionListener, InterfaceDialog {

	private static Logger logger = Logger.getLogger(LoginDialog.class.getName());

	private JDialog loginFrame = null;
	private Connector connectorReference = null;
	private JTextField emailAddressField = null;
	private JPasswordField passwordField = null;
	private JButton loginButton = null;
	private JButton cancelButton = null;

	public LoginDialog() { }

	/**
	 * Builds the dialog.
	 *
	 * @param connector the connector whose credentials are entered
	 * @param mainWindow the main window
	 */
	void initialize(Connector connector, JFrame mainWindow) {
		// The connector is replaced on every call, but the components are built only on the first
		// call; later calls reuse the same dialog and its listeners.
		connectorReference = connector;
		int labelSpacing = 5;

		if (loginFrame == null) {
			// The dialog is created modal and then set non-modal, so showing it does not block the
			// caller and the main window stays usable.
			loginFrame = new JDialog(mainWindow, "Login", true);
			loginFrame.setModal(false);

			JPanel mainPane = new JPanel();
			mainPane.setLayout(new BoxLayout(mainPane, BoxLayout.Y_AXIS));
			mainPane.setBorder(BorderFactory.createEmptyBorder(10, 30, 10, 30));

			emailAddressField = new JTextField(25);
			emailAddressField.setName("emailAddress");
			JLabel emailAddressLabel = new JLabel("E-mail Address:");
			emailAddressLabel.setLabelFor(emailAddressField);
			JPanel emailAddressPane = new JPanel();
			emailAddressPane.setLayout(new BoxLayout(emailAddressPane, BoxLayout.X_AXIS));
			emailAddressPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
			emailAddressPane.add(emailAddressLabel);
			emailAddressPane.add(Box.createRigidArea(new Dimension(labelSpacing, 0)));
			emailAddressPane.add(emailAddressField);
			mainPane.add(emailAddressPane);

			passwordField = new JPasswordField(25);
			passwordField.setName("password");
			JLabel passwordLabel = new JLabel("Password:");
			passwordLabel.setLabelFor(passwordField);
			JPanel passwordPane = new JPanel();
			passwordPane.setLayout(new BoxLayout(passwordPane, BoxLayout.X_AXIS));
			passwordPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
			passwordPane.add(passwordLabel);
			passwordPane.add(Box.createRigidArea(new Dimension(labelSpacing, 0)));
			passwordPane.add(passwordField);
			mainPane.add(passwordPane);

			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
			buttonPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
			loginButton = new JButton("Login");
			loginButton.addActionListener(this);
			buttonPane.add(loginButton);
			buttonPane.add(Box.createRigidArea(new Dimension(20, 0)));
			cancelButton = new JButton("Cancel");
			cancelButton.addActionListener(this);
			buttonPane.add(cancelButton);
			mainPane.add(buttonPane);

			loginFrame.getContentPane().add(mainPane);
			loginFrame.getRootPane().setDefaultButton(loginButton);
			// Closing the window does nothing by default; windowClosing hides the dialog instead,
			// so it can be shown again without being rebuilt.
			loginFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			loginFrame.pack();
			loginFrame.addWindowListener(this);
		}
	}

	/**
	 * Shows the dialog with the configured e-mail address and password.
	 */
	public void showDialog() {
		// If initialize has not run, connectorReference is null and this call throws a
		// NullPointerException. Refilling the fields here throws away any edits left over from a
		// cancelled earlier showing.
		ConnectorConfiguration configuration = connectorReference.getConfiguration();
		emailAddressField.setText(configuration.getEmailAddress());
		passwordField.setText(configuration.getPassword());

		GraphicalInterface.centerWindow(loginFrame);
		loginFrame.setVisible(true);
		loginFrame.toFront();
	}

	public void hideDialog() {
		// This is safe to call before initialize: a null dialog is simply left alone.
		if (loginFrame != null && loginFrame.isVisible()) {
			loginFrame.setVisible(false);
		}
	}

	public boolean isVisible() {
		if (loginFrame != null) {
			return loginFrame.isVisible();
		} else {
			return false;
		}
	}

	public void actionPerformed(ActionEvent actionEvent) {
		if (actionEvent.getSource() == loginButton) {
			logger.debug("Setting the login credentials...");
			ConnectorConfiguration configuration = connectorReference.getConfiguration();
			configuration.setCredentials(emailAddressField.getText().trim(), new String(passwordField.getPassword()));
			// The dialog is hidden before the configuration is handed back, so it is already
			// closed while the connector handles the new credentials.
			loginFrame.setVisible(false);

			// The connector saves the configuration and tests the login
			connectorReference.setConfiguration(configuration);
		} else if (actionEvent.getSource() == cancelButton) {
			loginFrame.setVisible(false);
		}
	}

	public void windowClosing(WindowEvent windowEvent) {
		loginFrame.setVisible(false);
	}

	public void windowActivated(WindowEvent windowEvent) { }
	public void windowClosed(WindowEvent windowEvent) { }
	public void windowDeactivated(WindowEvent windowEvent) { }
	public void windowDeiconified(WindowEvent windowEvent) { }
	public void windowIconified(WindowEvent windowEvent) { }
	public void windowOpened(WindowEvent windowEvent) { }
}
