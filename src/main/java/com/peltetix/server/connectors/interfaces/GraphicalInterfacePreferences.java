package com.peltetix.server.connectors.interfaces;

import com.reusable.logging.Logger;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The preferences of the graphical interface: the bounds of the main window and of
 * the Synchronization Details dialog, and whether the details are shown when
 * synchronizing. They are kept in a properties file in the connector's storage directory.
 */
public class GraphicalInterfacePreferences {

	private static final Logger logger = Logger.getLogger(GraphicalInterfacePreferences.class.getName());

	/** The name of the preferences file in the storage directory */
	private static final String PREFERENCES_FILE = "interface-preferences.properties";

	/** The preferences file, or null if there is no storage directory */
	private File preferencesFile = null;

	/** True until preferences were read from the file */
	private boolean isDefault = true;

	private Rectangle windowRect = null;
	private Rectangle synchStatusRect = null;
	private boolean showSynchDetailsOnSynch = false;

	/**
	 * @param storageDirectory the connector's storage directory, or null
	 */
	public GraphicalInterfacePreferences(File storageDirectory) {
		// With no storage directory, preferencesFile stays null, so loading and saving both do
		// nothing and the preferences last only while the process runs.
		if (storageDirectory != null) {
			preferencesFile = new File(storageDirectory, PREFERENCES_FILE);
		}
	}

	/**
	 * Reads the preferences from the file, if there is one.
	 */
	public void loadPreferences() {
		// A missing file leaves isDefault true and every value at its initial one.
		if (preferencesFile == null || !preferencesFile.exists()) {
			return;
		}
		try {
			Properties properties = new Properties();
			FileInputStream inputStream = new FileInputStream(preferencesFile);
			properties.load(inputStream);
			inputStream.close();

			// If getRectangle cannot parse a value, the catch ends the read with isDefault still
			// true, and any value assigned before it is kept.
			windowRect = getRectangle(properties.getProperty("windowRect"));
			synchStatusRect = getRectangle(properties.getProperty("synchStatusRect"));
			// A missing key, or any value other than "true" in any letter case, reads as false.
			showSynchDetailsOnSynch = "true".equalsIgnoreCase(properties.getProperty("showSynchDetailsOnSynch"));
			isDefault = false;
		} catch (Exception e) {
			logger.error("Could not read the interface preferences: " + preferencesFile.getPath(), e);
		}
	}

	/**
	 * Writes the preferences to the file.
	 */
	public void savePreferences() {
		if (preferencesFile == null) {
			return;
		}
		try {
			Properties properties = new Properties();
			// A null rectangle is left out of the file, so the next load reads it back as null.
			if (windowRect != null) {
				properties.setProperty("windowRect", getString(windowRect));
			}
			if (synchStatusRect != null) {
				properties.setProperty("synchStatusRect", getString(synchStatusRect));
			}
			// This key is always written, so any saved file carries it.
			properties.setProperty("showSynchDetailsOnSynch", "" + showSynchDetailsOnSynch);

			FileOutputStream outputStream = new FileOutputStream(preferencesFile);
			properties.store(outputStream, "XC Connect interface preferences");
			outputStream.close();
		} catch (Exception e) {
			logger.error("Could not save the interface preferences: " + preferencesFile.getPath(), e);
		}
	}

	/**
	 * @return true if no preferences were read, so the defaults apply
	 */
	public boolean getIsDefault() {
		return isDefault;
	}

	public Rectangle getWindowRect() {
		return windowRect;
	}

	public void setWindowRect(Rectangle inValue) {
		windowRect = inValue;
	}

	public Rectangle getSynchStatusRect() {
		return synchStatusRect;
	}

	public void setSynchStatusRect(Rectangle inValue) {
		synchStatusRect = inValue;
	}

	public boolean getShowSynchDetailsOnSynch() {
		return showSynchDetailsOnSynch;
	}

	public void setShowSynchDetailsOnSynch(boolean inValue) {
		showSynchDetailsOnSynch = inValue;
	}

	/**
	 * @param value "x,y,width,height", or null
	 * @return the rectangle, or null
	 */
	private static Rectangle getRectangle(String value) {
		if (value == null) {
			return null;
		}
		StringTokenizer tokenizer = new StringTokenizer(value, ",");
		// Needs at least four comma-separated integers: too few throws NoSuchElementException, a
		// non-number throws NumberFormatException, and tokens after the fourth are ignored. Each
		// token is trimmed, so "10, 20, 640, 480" gives x 10, y 20, width 640 and height 480.
		return new Rectangle(Integer.parseInt(tokenizer.nextToken().trim()), Integer.parseInt(tokenizer.nextToken().trim()),
			Integer.parseInt(tokenizer.nextToken().trim()), Integer.parseInt(tokenizer.nextToken().trim()));
	}

	/**
	 * @param rectangle the rectangle
	 * @return "x,y,width,height"
	 */
	private static String getString(Rectangle rectangle) {
		// The inverse of getRectangle: a 640 by 480 rectangle at 10,20 is written as
		// "10,20,640,480".
		return rectangle.x + "," + rectangle.y + "," + rectangle.width + "," + rectangle.height;
	}
}
