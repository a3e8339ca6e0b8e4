/*
 * Stand-in for Evolution Data Server 1.x (evolution-data-server 1.0 to 1.8, the address-book and
 * calendar server of Evolution 2.x) and for the GConf daemon (gconfd-2) that holds Evolution's lists
 * of address books, calendars and task lists, as the Evolution Data Server connector and TestGConf
 * reach them over CORBA. Neither can run here. The stand-in serves the repository's own generated
 * POA classes (org.ALMEVIK.Evolution, GNOME.GConf) on a loopback ORB, in one process.
 *
 * Like EDS, it opens each address book, calendar and task list by the uri of its source
 * (file://<directory>), and makes the directory when asked to; it keeps the contacts and calendar
 * objects of each source in memory while it runs (EDS keeps them in the directory, in addressbook.db,
 * calendar.ics or tasks.ics). Like gconfd, it keeps the settings in memory (gconfd keeps them in
 * ~/.gconf), starting with the source lists that Evolution makes on its first run: for each of
 * addressbook, calendar and tasks, the group "On This Computer" (file://<home>/.evolution/<kind>/local)
 * with the source "Personal" (relative uri system, whose directory it makes).
 *
 * It registers its factories as IDL:GNOME/Evolution/DataServer/BookFactory:<version> and
 * IDL:GNOME/Evolution/DataServer/CalFactory:<version> in <home>/evolution/activation-iors, the IOR
 * table of the activation-client stand-in (stubs/bin/activation-client), keeping the other lines
 * there (the Evolution 1.x stand-in's), and writes the GConf daemon's IOR to <home>/.gconfd/lock/ior,
 * where gconfd 1.x and early 2.x write it (later ones in /tmp/gconfd-<user>/lock/ior; the connector
 * reads the newer of the two).
 */
package org.gnome.evolution.dataserver.standin;

import GNOME.GConf.ConfigBasicValue;
import GNOME.GConf.ConfigBasicValueType;
import GNOME.GConf.ConfigDatabaseHelper;
import GNOME.GConf.ConfigList;
import GNOME.GConf.ConfigValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Starts the stand-in: the ORB, the two factories and the GConf daemon.
 */
public class DataServerStandIn {
	/** The start of the repository ids of the factories, which end in the version */
	private static final String FACTORY_ID = "IDL:GNOME/Evolution/DataServer/";

	/** The count of uids made, for unique uids */
	private static int uidCount = 0;

	/** The ORB of the stand-in */
	private ORB orb;

	/** The IOR table that activation-client reads */
	private File iorFile;

	/** The GConf daemon's lock file */
	private File lockFile;

	/**
	 * Starts the stand-in for the user's home directory, and registers its factories and GConf daemon.
	 * @param home the user's home directory
	 * @param version the EDS interface version the factories are registered with (1.0 to 1.8)
	 * @return the running stand-in
	 * @throws Exception if the ORB can't start or the files can't be written
	 */
	public static DataServerStandIn start(File home, String version) throws Exception {
		DataServerStandIn standIn = new DataServerStandIn();
		Properties properties = new Properties();
		properties.setProperty("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
		standIn.orb = ORB.init(new String[0], properties);
		POA poa = POAHelper.narrow(standIn.orb.resolve_initial_references("RootPOA"));
		poa.the_POAManager().activate();
		ConfigDatabaseServant database = new ConfigDatabaseServant();
		String[] kinds = { "addressbook", "calendar", "tasks" };
		for (int x = 0; x < kinds.length; x++) {
			File local = new File(home, ".evolution/" + kinds[x] + "/local");
			new File(local, "system").mkdirs();
			ConfigBasicValue group = new ConfigBasicValue();
			group.string_value("<?xml version=\"1.0\"?>\n<group uid=\"" + newUid() + "\" name=\"On This Computer\" base_uri=\"file://" + local.getPath()
					+ "\" readonly=\"no\"><source uid=\"" + newUid() + "\" name=\"Personal\" relative_uri=\"system\"/></group>");
			ConfigValue sources = new ConfigValue();
			sources.list_value(new ConfigList(new ConfigBasicValue[] { group }, ConfigBasicValueType.BStringVal));
			database.set("/apps/evolution/" + kinds[x] + "/sources", sources);
		}
		ConfigServerServant configServer = new ConfigServerServant(ConfigDatabaseHelper.narrow(poa.servant_to_reference(database)));
		standIn.lockFile = new File(home, ".gconfd/lock/ior");
		standIn.lockFile.getParentFile().mkdirs();
		FileWriter lockWriter = new FileWriter(standIn.lockFile);
		lockWriter.write(ProcessHandle.current().pid() + ":" + standIn.orb.object_to_string(poa.servant_to_reference(configServer)) + "\n");
		lockWriter.close();
		standIn.iorFile = new File(home, "evolution/activation-iors");
		standIn.iorFile.getParentFile().mkdirs();
		standIn.writeIorTable(FACTORY_ID + "BookFactory:" + version + "\t" + standIn.orb.object_to_string(poa.servant_to_reference(new BookFactoryServant(poa))) + "\n"
				+ FACTORY_ID + "CalFactory:" + version + "\t" + standIn.orb.object_to_string(poa.servant_to_reference(new CalFactoryServant(poa))) + "\n");
		return standIn;
	}

	/**
	 * Stops the stand-in: its IORs are taken away and its ORB is shut down.
	 * @throws IOException if the IOR table can't be written
	 */
	public void stop() throws IOException {
		writeIorTable("");
		lockFile.delete();
		orb.shutdown(true);
		orb.destroy();
	}

	/**
	 * Writes the IOR table: its lines but those of the factories, then the given lines.
	 * @param factoryLines the lines of the factories
	 * @throws IOException if the table can't be read or written
	 */
	private void writeIorTable(String factoryLines) throws IOException {
		StringBuffer table = new StringBuffer();
		if (iorFile.exists()) {
			BufferedReader reader = new BufferedReader(new FileReader(iorFile));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.startsWith(FACTORY_ID) == false)
					table.append(line).append("\n");
			}
			reader.close();
		}
		FileWriter writer = new FileWriter(iorFile);
		writer.write(table + factoryLines);
		writer.close();
	}

	/**
	 * @return a new uid, made as Evolution makes the uids of its sources and objects
	 */
	static synchronized String newUid() {
		return System.currentTimeMillis() / 1000 + "." + ProcessHandle.current().pid() + "." + uidCount++ + "@localhost";
	}

	/**
	 * @param source the XML of a source, as the factories get it
	 * @return the directory of the source's uri, or null if its uri is not a file:// uri
	 */
	static File getSourceDirectory(String source) {
		Matcher uri = Pattern.compile("\\suri=\"file://([^\"]*)\"").matcher(source);
		return uri.find() ? new File(uri.group(1)) : null;
	}

	/**
	 * @param query a query of the kind the connector and Evolution make: (contains "x-evolution-any-field" "text")
	 * 		for contacts, (contains? "any" "text") for calendar objects
	 * @return the pattern that finds the text in the value of a line of a contact or object, or null if
	 * 		the query is of another kind
	 */
	static Pattern getQueryPattern(String query) {
		// Only the contains form is understood here; EDS also parses and, or, is and beginswith
		// queries.
		Matcher contains = Pattern.compile("\\(contains\\?? \"(x-evolution-any-field|any)\" \"([^\"]*)\"\\)").matcher(query.trim());
		return contains.matches() ? Pattern.compile("^[^:\r\n]*:.*" + Pattern.quote(contains.group(2)), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE) : null;
	}

	/**
	 * @param objects contacts or calendar objects, by id
	 * @param pattern the pattern of a query
	 * @return the contacts or objects in which the pattern finds something
	 */
	static String[] select(Hashtable objects, Pattern pattern) {
		Object[] all = objects.values().toArray();
		Vector selected = new Vector();
		for (int x = 0; x < all.length; x++) {
			if (pattern.matcher((String) all[x]).find())
				selected.add(all[x]);
		}
		return (String[]) selected.toArray(new String[selected.size()]);
	}

	/**
	 * Starts the stand-in and serves until the program is ended.
	 * @param args the user's home directory (default user.home) and the EDS interface version (default 1.2)
	 * @throws Exception if it can't start
	 */
	public static void main(String[] args) throws Exception {
		File home = new File(args.length > 0 ? args[0] : System.getProperty("user.home"));
		final DataServerStandIn standIn = start(home, args.length > 1 ? args[1] : "1.2");
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				try {
					standIn.writeIorTable("");
				} catch (IOException e) {
					System.err.println("Evolution Data Server stand-in: " + e);
				}
				standIn.lockFile.delete();
			}
		});
		System.out.println("Evolution Data Server stand-in running for " + home.getPath() + "; IORs in " + standIn.iorFile.getPath() + " and "
				+ standIn.lockFile.getPath());
		standIn.orb.run();
	}
}
