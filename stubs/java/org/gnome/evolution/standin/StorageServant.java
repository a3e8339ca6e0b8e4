/*
 * Stand-in for Evolution 1.x's local storage (GNOME::Evolution::Storage, the shell's "local"
 * folder tree): each folder is the directory <base>/local/<name> with its type and description in
 * folder-metadata.xml, as Evolution keeps them. The folders are those directories, read anew at
 * each request. Only top-level folders are kept.
 */
package org.gnome.evolution.standin;

import Bonobo.Listener;
import Bonobo.Unknown;

import GNOME.Evolution.Folder;
import GNOME.Evolution.StorageListener;
import GNOME.Evolution.StoragePOA;
import GNOME.Evolution.StoragePackage.FolderPropertyItem;
import GNOME.Evolution.StoragePackage.FolderResult;
import GNOME.Evolution.StoragePackage.FolderResultHelper;
import GNOME.Evolution.StoragePackage.Result;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.omg.CORBA.Any;
import org.omg.CORBA.NO_IMPLEMENT;

/**
 * The local storage.
 */
class StorageServant extends StoragePOA {
	/** The <base>/local directory */
	private File localDirectory;

	/** The storage listeners (StorageListener) */
	private Vector listeners = new Vector();

	/**
	 * @param localDirectory the <base>/local directory
	 */
	StorageServant(File localDirectory) {
		this.localDirectory = localDirectory;
	}

	/**
	 * Creates a folder's directory with its metadata.
	 * @param directory the folder's directory
	 * @param type its type (calendar, tasks, contacts, ...)
	 * @param description its description
	 * @return whether the directory was created
	 */
	static boolean createFolderDirectory(File directory, String type, String description) {
		if (directory.mkdir() == false)
			return false;
		EvolutionStandIn.writeFile(new File(directory, "folder-metadata.xml"), "<?xml version=\"1.0\"?>\n<efolder>\n  <type>" + type
				+ "</type>\n  <description>" + description + "</description>\n</efolder>\n");
		return true;
	}

	/**
	 * @param directory a directory in <base>/local
	 * @return the folder it holds, or null if it holds none
	 */
	private Folder getFolder(File directory) {
		String metadata = EvolutionStandIn.readFile(new File(directory, "folder-metadata.xml"));
		if (metadata == null)
			return null;
		Matcher type = Pattern.compile("<type>(.*?)</type>").matcher(metadata);
		Matcher description = Pattern.compile("<description>(.*?)</description>").matcher(metadata);
		return new Folder(type.find() ? type.group(1) : "", description.find() ? description.group(1) : "", directory.getName(),
				"file://" + directory.getPath(), "evolution:/local/" + directory.getName(), "", 0, false, (short) 0);
	}

	/**
	 * @param path a storage path, /<name>
	 * @return the directory of the folder at the path, or null if the path is not a storage path
	 */
	private File getDirectory(String path) {
		return path.startsWith("/") ? new File(localDirectory, path.substring(1)) : null;
	}

	public Folder[] folderList() {
		String[] names = localDirectory.list();
		Arrays.sort(names);
		Vector folders = new Vector();
		for (int x = 0; x < names.length; x++) {
			Folder folder = getFolder(new File(localDirectory, names[x]));
			if (folder != null)
				folders.add(folder);
		}
		return (Folder[]) folders.toArray(new Folder[folders.size()]);
	}

	/**
	 * Adds the listener and tells it of every folder.
	 */
	public void addListener(StorageListener listener) {
		listeners.add(listener);
		Folder[] folders = folderList();
		for (int x = 0; x < folders.length; x++)
			notifyFolderCreated(listener, folders[x]);
	}

	public void asyncCreateFolder(String path, String type, String description, String parentPhysicalUri, Listener listener) {
		File directory = getDirectory(path);
		Result result = Result.OK;
		if (directory == null) {
			result = Result.INVALID_URI;
		} else if (directory.exists()) {
			result = Result.ALREADY_EXISTS;
		} else if (createFolderDirectory(directory, type, description) == false) {
			result = Result.INVALID_URI;
		} else {
			for (int x = 0; x < listeners.size(); x++)
				notifyFolderCreated((StorageListener) listeners.elementAt(x), getFolder(directory));
		}
		sendResult(listener, result, path);
	}

	public void asyncRemoveFolder(String path, String physicalUri, Listener listener) {
		File directory = getDirectory(path);
		Result result = Result.OK;
		if (directory == null) {
			result = Result.INVALID_URI;
		} else if (getFolder(directory) == null) {
			result = Result.DOES_NOT_EXIST;
		} else {
			File[] files = directory.listFiles();
			for (int x = 0; x < files.length; x++)
				files[x].delete();
			directory.delete();
			notifyFolderRemoved(path);
		}
		sendResult(listener, result, path);
	}

	public void asyncXferFolder(String sourcePath, String destinationPath, boolean removeSource, Listener listener) {
		File source = getDirectory(sourcePath);
		File destination = getDirectory(destinationPath);
		Result result = Result.OK;
		if (source == null || destination == null) {
			result = Result.INVALID_URI;
		} else if (getFolder(source) == null) {
			result = Result.DOES_NOT_EXIST;
		} else if (destination.exists()) {
			result = Result.ALREADY_EXISTS;
		} else if (removeSource) {
			source.renameTo(destination);
			notifyFolderRemoved(sourcePath);
		} else {
			destination.mkdir();
			File[] files = source.listFiles();
			for (int x = 0; x < files.length; x++)
				EvolutionStandIn.writeFile(new File(destination, files[x].getName()), EvolutionStandIn.readFile(files[x]));
		}
		if (result == Result.OK) {
			for (int x = 0; x < listeners.size(); x++)
				notifyFolderCreated((StorageListener) listeners.elementAt(x), getFolder(destination));
		}
		sendResult(listener, result, destinationPath);
	}

	/**
	 * Tells a listener, later, of a folder.
	 */
	private void notifyFolderCreated(final StorageListener listener, final Folder folder) {
		EvolutionStandIn.callLater(new Runnable() {
			public void run() {
				try {
					listener.notifyFolderCreated("/" + folder.displayName, folder);
				} catch (Exception e) {
					listeners.remove(listener);
				}
			}
		});
	}

	/**
	 * Tells the listeners, later, that a folder is gone.
	 */
	private void notifyFolderRemoved(final String path) {
		final Vector toNotify = new Vector(listeners);
		EvolutionStandIn.callLater(new Runnable() {
			public void run() {
				for (int x = 0; x < toNotify.size(); x++) {
					try {
						((StorageListener) toNotify.elementAt(x)).notifyFolderRemoved(path);
					} catch (Exception e) {
						listeners.remove(toNotify.elementAt(x));
					}
				}
			}
		});
	}

	/**
	 * Sends, later, the result of an asynchronous folder operation to its listener as a "result" event.
	 */
	private void sendResult(final Listener listener, Result result, String path) {
		final Any any = _orb().create_any();
		FolderResultHelper.insert(any, new FolderResult(result, path));
		EvolutionStandIn.callLater(new Runnable() {
			public void run() {
				listener.event("result", any);
			}
		});
	}

	public String name() {
		throw new NO_IMPLEMENT();
	}

	public boolean hasSharedFolders() {
		throw new NO_IMPLEMENT();
	}

	public Folder getFolderAtPath(String path) {
		throw new NO_IMPLEMENT();
	}

	public FolderPropertyItem[] folderPropertyItems() {
		throw new NO_IMPLEMENT();
	}

	public void asyncOpenFolder(String path) {
		throw new NO_IMPLEMENT();
	}

	public void updateFolder(String path, int unreadCount) {
		throw new NO_IMPLEMENT();
	}

	public void asyncDiscoverSharedFolder(String user, String folderName, Listener listener) {
		throw new NO_IMPLEMENT();
	}

	public void cancelDiscoverSharedFolder(String user, String folderName) {
		throw new NO_IMPLEMENT();
	}

	public void asyncRemoveSharedFolder(String path, Listener listener) {
		throw new NO_IMPLEMENT();
	}

	/**
	 * Evolution's real storage drops the listener here. This stub throws NO_IMPLEMENT instead, so
	 * a listener leaves the list only when a notification to it throws.
	 */
	public void removeListener(StorageListener listener) {
		throw new NO_IMPLEMENT();
	}

	public void showFolderProperties(String path, short itemNumber, int parentWindowId) {
		throw new NO_IMPLEMENT();
	}

	/**
	 * Bonobo objects count references through ref and unref. This stub throws NO_IMPLEMENT instead
	 * and keeps no count.
	 */
	public void ref() {
		throw new NO_IMPLEMENT();
	}

	public void unref() {
		throw new NO_IMPLEMENT();
	}

	public Unknown queryInterface(String repoid) {
		throw new NO_IMPLEMENT();
	}
}
