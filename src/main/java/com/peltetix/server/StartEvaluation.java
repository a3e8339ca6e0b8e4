package com.peltetix.server;

import com.reusable.logging.Logger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Form used to collect evaluation request information for our prospects.
 */
public class StartEvaluation implements ActionListener, WindowListener {	
	/** Logger for class output (logging) */
	private static final Logger logger = Logger.getLogger(StartEvaluation.class.getName());

	private JDialog mainWindow = null;
	
	private JTextField companyNameField = null;
	private JTextField emailAddressField = null;
	
	private JButton submitEvaluationRequestButton = null;
	private JButton cancelEvaluationButton = null;
	
	/**
	 * Main entry point for this class, launches the form that collects basic information
	 * from the evaluation user.
	 * 
	 * @param args No command line arguments are required.
	 */
	public static void main(String[] args) {
		// main returns right after the dialog is shown. The visible dialog keeps the AWT event
		// thread and the process alive until windowClosed calls System.exit.
		StartEvaluation startForm = new StartEvaluation();
		startForm.initialize();
		logger.debug("Done wiht initializing the evaluation form...");
	}
	
	/**
	 * Constructor.
	 */
	public StartEvaluation(){}
	
	/**
	 * Initializes the evaluation request form.
	 */
	public void initialize() {
		// The look and feel has to be set before any component is built, or those components keep
		// the previous look.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception ex) {
			// Fall back to the default look and feel
		}
		
		final int PANE_SPACING = 20;
		final int BOX_SPACING = 5;
		Font labelFont = new Font( null, Font.BOLD, 12 );
		
		// Initialize and setup the main window...
		mainWindow = new JDialog((JFrame)null, "Start Xchange Network Evaluation");
		// DO_NOTHING_ON_CLOSE sends the close button only to windowClosing, which disposes the
		// dialog. Disposing then fires windowClosed, which exits the process.
		mainWindow.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		mainWindow.addWindowListener(this);
		
		// Build the main panel
		JPanel mainPane = new JPanel();
		// Pads the form 10 px above and below and 30 px on the left and right.
		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 30, 10, 30));
		mainPane.setLayout(new BoxLayout(mainPane, BoxLayout.Y_AXIS));
		
		// Build the company information panel
		companyNameField = new JTextField(30);
		companyNameField.setName("company name");
		JLabel tempLabel = new JLabel("Company Name:");
		// Links the label to the field so accessibility tools announce them together.
		tempLabel.setLabelFor(companyNameField);
		
		JPanel tempPane = new JPanel();
		tempPane.setLayout(new BoxLayout(tempPane, BoxLayout.X_AXIS));
		// The empty inner border adds 5 px above and below the row. The title is drawn in the bold
		// 12 pt label font.
		tempPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0), 
				"Company Information:", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				labelFont, new Color(33, 66, 99)));
		tempPane.add(tempLabel);
		// A fixed 5 px gap between the label and the 30-column field.
		tempPane.add(Box.createRigidArea(new Dimension(BOX_SPACING, 0)));
		tempPane.add(companyNameField);
		mainPane.add(tempPane);
		
		// Build the cancel and submit buttons panel
		JPanel finishedPane = new JPanel();
		finishedPane.setLayout(new BoxLayout(finishedPane, BoxLayout.X_AXIS));
		finishedPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		
		cancelEvaluationButton = new JButton("Cancel");
		cancelEvaluationButton.addActionListener(this);
		finishedPane.add(cancelEvaluationButton);
		// A fixed 20 px gap keeps the two buttons apart.
		finishedPane.add(Box.createRigidArea(new Dimension(PANE_SPACING, 0)));
		
		submitEvaluationRequestButton = new JButton("Submit Evaluation Request");
		submitEvaluationRequestButton.addActionListener(this);
		finishedPane.add(submitEvaluationRequestButton);		
		mainPane.add(finishedPane);
		
		// Add the components to the window and show the window...
		mainWindow.getContentPane().add(mainPane);
		// pack must come before setVisible so the dialog opens at the preferred size of its
		// contents.
		mainWindow.pack();
		mainWindow.setVisible(true);
	}
	
	/**
	 * Method is implemented because the class implements ActionListener.  Currently
	 * does nothing.
	 * 
	 * @param e Cause of the event.
	 */
	public void actionPerformed(ActionEvent e) {}

	
	/**
	 * Method is implemented because the class implements WindowListener.
	 * 
	 * @param e Cause of the event.
	 */	
	public void windowActivated(WindowEvent e) {}

	
	/**
	 * Method is implemented because the class implements WindowListener.  Exits
	 * the application once the window is closed.
	 * 
	 * @param e Cause of the event.
	 */	
	public void windowClosed(WindowEvent e) {
		logger.debug("Exiting...");
		// This is reached only after dispose in windowClosing, so every close path ends the
		// process here.
		System.exit(0);
	}
	
	
	/**
	 * Method is implemented because the class implements WindowListener.  Disposes
	 * of the main window.
	 * 
	 * @param e Cause of the event.
	 */
	public void windowClosing(WindowEvent e) {
		logger.debug("The window is closing...");
		mainWindow.dispose();	
	}

	
	/**
	 * Method is implemented because the class implements WindowListener.
	 * 
	 * @param e Cause of the event.
	 */	
	public void windowDeactivated(WindowEvent e) {}

	
	/**
	 * Method is implemented because the class implements WindowListener.
	 * 
	 * @param e Cause of the event.
	 */	
	public void windowDeiconified(WindowEvent e) {}

	
	/**
	 * Method is implemented because the class implements WindowListener.
	 * 
	 * @param e Cause of the event.
	 */	
	public void windowIconified(WindowEvent e) {}

	
	/**
	 * Method is implemented because the class implements WindowListener.
	 * 
	 * @param e Cause of the event.
	 */	
	public void windowOpened(WindowEvent e) {}

}
