package com.peltetix.server.connectors.interfaces;

/**
 * A dialog of the connector's graphical interface, which the interface
 * shows and hides.
 */
public interface InterfaceDialog {

	/**
	 * Shows the dialog.
	 */
	public void showDialog();

	/**
	 * Hides the dialog.
	 */
	public void hideDialog();

	/**
	 * @return true if the dialog is visible
	 */
	public boolean isVisible();
}
