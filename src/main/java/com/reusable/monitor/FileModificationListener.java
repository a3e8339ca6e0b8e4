package com.reusable.monitor;

import java.io.File;

/**
 * Told by the FileModificationMonitor when a watched file is created, deleted or modified.
 */
public interface FileModificationListener {

	/**
	 * Called when the watched file has appeared.
	 * @param file the watched file
	 */
	public void handleCreation(File file);

	/**
	 * Called when the watched file has disappeared.
	 * @param file the watched file
	 */
	public void handleDeletion(File file);

	/**
	 * Called when the watched file has changed.
	 * @param file the watched file
	 */
	public void handleModification(File file);
}
