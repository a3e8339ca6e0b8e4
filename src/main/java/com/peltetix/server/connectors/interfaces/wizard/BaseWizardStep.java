package com.peltetix.server.connectors.interfaces.wizard;

import javax.swing.JPanel;

/**
 * Holds a step title and its content panel exactly as given, nulls included. getContentPane
 * returns the stored contentPanel.
 */
public class BaseWizardStep {
	// ===========================================================================
	// Private Data Members
	// ===========================================================================
	private String titleText = null;

	private JPanel contentPanel = null;

	// ===========================================================================
	// Constructor
	// ===========================================================================
	public BaseWizardStep(String inTitleText, JPanel inContentPanel) {
		// Set the data members
		titleText = inTitleText;
		contentPanel = inContentPanel;
	}

	// ===========================================================================
	// Methods
	// ===========================================================================
	/**
	 * Gets the titleText.
	 * 
	 * @return Returns a String
	 */
	public String getTitleText() {
		return titleText;
	}

	/**
	 * Gets the contentPanel.
	 * 
	 * @return Returns a JPanel
	 */
	public JPanel getContentPane() {
		return contentPanel;
	}

}
