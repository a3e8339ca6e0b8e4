/*
 * Shows a first-run welcome message naming the connector's application and marks the connector
 * active once the user dismisses it. initialize stores the connector and, only while the dialog is
 * null, builds a scrolling text area and an Okay button. The dialog is created modal, so
 * showDialog blocks its caller until the dialog is hidden. Both the Okay button and the close box
 * hide the dialog and call setIsActive(true), so either way of leaving it starts the connector.
 */
package com.peltetix.server.connectors.interfaces;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.Connector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class WelcomeDialog implements WindowListener, ActionListener, InterfaceDialog {
	JDialog dialogFrame = null;
	Connector connectorReference = null;
	JTextArea welcomeText = null;
	JButton okayButton = null;

	private static Logger logger = Logger.getLogger(ConfigurationDialog.class.getName());
	
	//	=================================================================================================
	//	Public Methods
	//	=================================================================================================
	void initialize(Connector connector, JFrame mainWindow, GraphicalInterface inInterface)
  {
  	//  Set the reference variables
  	connectorReference = connector;
  	
  	//  Initialize Constants
  	int componentSpacing = 20;
  	int labelSpacing = 5;
    
  	//  Check the frame
  	if (dialogFrame == null)  {
  		//	Create the frame
  		dialogFrame = new JDialog(mainWindow, "Welcome", true);
  		
  		//	Create the interface
  		JPanel mainPane = new JPanel();
  		mainPane.setLayout(new BoxLayout(mainPane, BoxLayout.Y_AXIS));
  		// Only a bottom gap is set here; the scroll pane adds its own 10-pixel border on every
  		// side.
  		mainPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
  		
  		//	Create the welcome text
  		welcomeText = new JTextArea(13, 30);
  		// getWelcomeText reads connectorReference, which is why the connector is stored above
  		// before the frame is built.
  		welcomeText.setText(getWelcomeText());
  		welcomeText.setLineWrap(true);
  		welcomeText.setWrapStyleWord(true);
  		// Inner 5-pixel margin keeps wrapped text off the text area's edges.
  		welcomeText.setMargin(new java.awt.Insets(5, 5, 5, 5));
  		// A null interface on the first call would fail here.
  		welcomeText.setFont(inInterface.getTextAreaFont());
  		JScrollPane scrollPane = new JScrollPane(welcomeText);
  		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      mainPane.add(scrollPane);
  		
  		//	Create the okay button
  		okayButton = new JButton("Okay");
  		okayButton.addActionListener(this);
  		okayButton.setAlignmentX(.5f);
  		mainPane.add(okayButton);
  		
  		//	Add to the frame
    	dialogFrame.getContentPane().add(mainPane);

    	//	Pack the frame
    	dialogFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    	dialogFrame.pack();
    	
  		//	Add a window listener
    	dialogFrame.addWindowListener(this);
  	} 
  }
	
	/**
	 *  Gets the text shown in the welcome dialog
	 */
	private String getWelcomeText() {		
		// Each of the three sentences that name the application calls getApplicationName()
		// separately; each "\r\n\r\n" ends a paragraph and leaves one blank line before the next.
		StringBuffer welcomeTextString = new StringBuffer();
		
		//	Create the welcome text
		welcomeTextString.append("Welcome to XC Connect for " + connectorReference.getApplicationName() + "!\r\n\r\n");
		welcomeTextString.append("Please enter the location of the XC Connect server and your login credentials in order to begin synchronizing.");
		welcomeTextString.append("  Since this is your first time using XC Connect for " + connectorReference.getApplicationName() + ", it may take a while to synchronize all of your existing personal information to the server");
		welcomeTextString.append(" and retrieve all shared information from the server.\r\n\r\n");
		welcomeTextString.append("Please click 'Okay' to begin using XC Connect for " + connectorReference.getApplicationName() + ".");
				
		return welcomeTextString.toString();
	}

  //	===========================================================================
  //	Window Listener Methods
  //	===========================================================================  
  public void windowClosing(WindowEvent e) {
  	// Hides first and then activates, the same order as the Okay button in actionPerformed.
  	dialogFrame.hide();
  	
  	//	Set the connector active
  	connectorReference.setIsActive(true);
  }

  /**
   * Centers and re-packs, then shows; because the dialog is modal, setVisible returns only after
   * Okay or the close box has hidden it.
   */
  public void showDialog() {
  	//	Center the dialog
  	GraphicalInterface.centerWindow(dialogFrame);
  	
  	//	Pack the frame to make sure its the correct size
  	dialogFrame.pack();
  	
  	//	Make the frame visible
  	dialogFrame.setVisible(true);
  }
  
  /**
   * Does nothing before initialize or when the dialog is already hidden.
   */
  public void hideDialog() {
  	if (dialogFrame != null) {
      if (dialogFrame.isVisible()) {
          dialogFrame.setVisible(false);
      }
  	}
  }

  /**
   * Reports false rather than failing before initialize has created the dialog.
   */
  public boolean isVisible() {
  	if (dialogFrame != null) {
  		return dialogFrame.isVisible();
  	} else {
  		return false;
  	}
  }
    
  //	===========================================================================
  //	Action Listener Methods
  //	===========================================================================
  public void actionPerformed(ActionEvent actionEvent) {
  	// Only the Okay button is registered, but the source is checked so only that button hides the
  	// dialog and activates the connector.
  	if (actionEvent.getSource() == okayButton) {
  		dialogFrame.hide();
      	//	Set the connector active
      	connectorReference.setIsActive(true);
  	}
  }
  
  
  //	===========================================================================
  //	Unused Window Listener Methods
  //	===========================================================================
	public void windowActivated(WindowEvent windowEvent) {}

  public void windowClosed(WindowEvent windowEvent) {}

  public void windowDeactivated(WindowEvent windowEvent) {}

  public void windowDeiconified(WindowEvent windowEvent) {}

  public void windowIconified(WindowEvent windowEvent) {}

  public void windowOpened(WindowEvent windowEvent) {}
}
