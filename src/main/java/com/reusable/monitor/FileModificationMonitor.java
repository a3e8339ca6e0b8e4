package com.reusable.monitor;

import com.reusable.logging.Logger;

import java.io.File;
import java.util.Vector;

/**
 * Watches files for creation, deletion and modification. A daemon thread looks at every
 * watched file once a second and tells its listener what has changed.
 */
public class FileModificationMonitor {
	/** Logger used to log failing listeners */
	private static final Logger logger = Logger.getLogger(FileModificationMonitor.class.getName());

	/** Time between two looks at the files, in milliseconds */
	private static final long POLL_INTERVAL = 1000;

	/** The watched files, as FileModificationMonitors */
	private static Vector monitors = new Vector();

	/** The thread that looks at the files, started with the first monitor */
	private static Thread pollingThread = null;

	/** The watched file */
	private File file;

	/** The listener told about the changes */
	private FileModificationListener listener;

	/** Whether the file existed at the last look */
	private boolean existed;

	/** The modification time of the file at the last look */
	private long lastModified;

	/** The length of the file at the last look */
	private long length;

	/**
	 * Creates a monitor for a file, remembering its present state.
	 * @param file the file to watch
	 * @param listener the listener to tell about changes
	 */
	private FileModificationMonitor(File file, FileModificationListener listener) {
		this.file = file;
		this.listener = listener;
		// The state is taken now, so the first look reports only changes made after registration,
		// not the file's present existence.
		existed = file.exists();
		lastModified = file.lastModified();
		length = file.length();
	}

	/**
	 * Starts watching a file. The listener is called from the monitor's thread.
	 * @param file the file to watch
	 * @param listener the listener to tell about changes
	 */
	public static synchronized void addFileModificationMonitor(File file, FileModificationListener listener) {
		monitors.add(new FileModificationMonitor(file, listener));
		if (pollingThread == null) {
			// One thread serves every monitor. The first registration starts it lazily, under the
			// class lock.
			pollingThread = new Thread("FileModificationMonitor") {
				public void run() {
					pollFiles();
				}
			};
			// As a daemon the thread never keeps the program from ending.
			pollingThread.setDaemon(true);
			pollingThread.start();
		}
	}

	/**
	 * Looks at the watched files once a second, for as long as the program runs.
	 */
	private static void pollFiles() {
		while (true) {
			try {
				Thread.sleep(POLL_INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
			Vector current;
			// The lock is held only for the copy, so registering a monitor never waits on a
			// listener. A monitor added during a round is first checked in the next round.
			synchronized (FileModificationMonitor.class) {
				current = new Vector(monitors);
			}
			for (int x = 0; x < current.size(); x++) {
				((FileModificationMonitor)current.elementAt(x)).check();
			}
		}
	}

	/**
	 * Compares the file with its state at the last look and tells the listener about a change.
	 */
	private void check() {
		boolean exists = file.exists();
		long modified = file.lastModified();
		long size = file.length();
		try {
			if (exists && !existed) {
				listener.handleCreation(file);
			} else if (!exists && existed) {
				listener.handleDeletion(file);
			} else if (exists && ((modified != lastModified) || (size != length))) {
				listener.handleModification(file);
			}
		} catch (Exception e) {
			logger.error("The listener for the file " + file + " failed.", e);
		}
		// The state is stored even when the listener threw, so a failing listener is not told
		// about the same change again.
		existed = exists;
		lastModified = modified;
		length = size;
	}
}
