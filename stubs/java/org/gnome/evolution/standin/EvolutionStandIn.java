/*
 * Stand-in for Evolution 1.x (the GNOME groupware program of Ximian, 1.2 to 1.4) as the Evolution
 * connector reaches it over CORBA: its shell with the local folder storage, its address-book
 * factory (Wombat) and its calendar factory. Evolution can't run here. The stand-in serves the
 * repository's own generated POA classes on a loopback ORB; it keeps each local folder as the
 * directory <base>/local/<name> with its type in folder-metadata.xml, as Evolution does, and keeps
 * each card of an address book as <id>.vcf and each calendar object as <uid>.ics in the folder's
 * directory (Evolution keeps them in addressbook.db and calendar.ics / tasks.ics there). It writes
 * the IORs of the shell and of the two factories, by repository id, to <base>/activation-iors,
 * where the activation-client stand-in (stubs/bin/activation-client) finds them. As Evolution does,
 * it answers the listeners later (storage and folder events, opened books and calendars, card
 * results): one at a time on its own callback thread, so that no request waits for them.
 */
package org.gnome.evolution.standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

/**
 * Starts the stand-in: the ORB, the shell, the local storage and the two factories.
 */
public class EvolutionStandIn {
	/** The callbacks waiting to be made, in order */
	private static Vector callbacks = new Vector();

	/** The thread that makes the callbacks */
	private static Thread callbackThread = null;

	/** The ORB of the stand-in */
	private ORB orb;

	/** The IOR table that activation-client reads */
	private File iorFile;

	/**
	 * Starts the stand-in on the Evolution base directory, creating Evolution's default local folders
	 * (Calendar, Contacts, Tasks) the first time, and writes its IOR table.
	 * @param baseDirectory the Evolution base directory (~/evolution)
	 * @return the running stand-in
	 * @throws Exception if the ORB can't start or the directory can't be written
	 */
	public static EvolutionStandIn start(File baseDirectory) throws Exception {
		File localDirectory = new File(baseDirectory, "local");
		if (localDirectory.exists() == false) {
			localDirectory.mkdirs();
			String[] defaultFolders = { "Calendar", "Contacts", "Tasks" };
			for (int x = 0; x < defaultFolders.length; x++)
				StorageServant.createFolderDirectory(new File(localDirectory, defaultFolders[x]), defaultFolders[x].toLowerCase(), "");
		}
		EvolutionStandIn standIn = new EvolutionStandIn();
		// the objects are served on loopback only
		Properties properties = new Properties();
		properties.setProperty("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
		standIn.orb = ORB.init(new String[0], properties);
		POA poa = POAHelper.narrow(standIn.orb.resolve_initial_references("RootPOA"));
		poa.the_POAManager().activate();
		Servant[] servants = { new ShellServant(new StorageServant(localDirectory), poa), new BookFactoryServant(poa), new CalFactoryServant(poa) };
		// the repository ids that Evolution 1.x's .server files register them under (the address-book
		// factory's is IDL:GNOME/Evolution/BookFactory:1.0, not its interface's id)
		String[] repositoryIds = { "IDL:GNOME/Evolution/Shell:1.0", "IDL:GNOME/Evolution/BookFactory:1.0", "IDL:GNOME/Evolution/Calendar/CalFactory:1.0" };
		standIn.iorFile = new File(baseDirectory, "activation-iors");
		FileWriter writer = new FileWriter(standIn.iorFile);
		for (int x = 0; x < servants.length; x++)
			writer.write(repositoryIds[x] + "\t" + standIn.orb.object_to_string(poa.servant_to_reference(servants[x])) + "\n");
		writer.close();
		return standIn;
	}

	/**
	 * Stops the stand-in: its IORs are taken away and its ORB is shut down.
	 */
	public void stop() {
		iorFile.delete();
		orb.shutdown(true);
		orb.destroy();
	}

	/**
	 * Makes a callback later on the callback thread, so that the request that asks for it does not wait for it.
	 * @param callback the callback
	 */
	static void callLater(Runnable callback) {
		synchronized (callbacks) {
			callbacks.add(callback);
			callbacks.notifyAll();
			if (callbackThread == null) {
				callbackThread = new Thread("Evolution stand-in callbacks") {
					public void run() {
						while (true) {
							Runnable next;
							synchronized (callbacks) {
								while (callbacks.isEmpty()) {
									try {
										callbacks.wait();
									} catch (InterruptedException e) {
										return;
									}
								}
								next = (Runnable) callbacks.remove(0);
							}
							try {
								next.run();
							} catch (Exception e) {
								// the listener is gone (its program ended): Evolution drops it too
								System.err.println("Evolution stand-in: a callback failed: " + e);
							}
						}
					}
				};
				callbackThread.setDaemon(true);
				callbackThread.start();
			}
		}
	}

	/**
	 * @param uri a file: URI, e.g. file:///home/user/evolution/local/Contacts/addressbook.db
	 * @return the directory of the file the URI names
	 */
	static File getUriDirectory(String uri) {
		return new File(uri.substring("file:".length()).replaceFirst("^//", "")).getParentFile();
	}

	/**
	 * @param file a file
	 * @return the file's content (UTF-8), or null if there is no such file
	 */
	static String readFile(File file) {
		try {
			InputStream in = new FileInputStream(file);
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int bytesRead;
			while ((bytesRead = in.read(buffer)) > 0)
				content.write(buffer, 0, bytesRead);
			in.close();
			return content.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Writes the file (UTF-8).
	 * @param file the file
	 * @param content its content
	 */
	static void writeFile(File file, String content) {
		try {
			OutputStream out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			throw new org.omg.CORBA.INTERNAL(e.toString());
		}
	}

	/**
	 * Starts the stand-in and serves until the program is ended.
	 * @param args the Evolution base directory (default ~/evolution)
	 * @throws Exception if it can't start
	 */
	public static void main(String[] args) throws Exception {
		File baseDirectory = new File(args.length > 0 ? args[0] : System.getProperty("user.home") + "/evolution");
		final EvolutionStandIn standIn = start(baseDirectory);
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				standIn.iorFile.delete();
			}
		});
		System.out.println("Evolution stand-in running on " + baseDirectory.getPath() + "; IORs in " + standIn.iorFile.getPath());
		standIn.orb.run();
	}
}
