/*
 * Runs a manual check of the Evolution data server over CORBA. main starts an ORB, activates the
 * root POA, then runs the address book test and then the calendar test. Each test wraps one
 * listener object in POA ties to get callback references, resolves a factory from its IOR, and
 * opens a source. It then loops ten times, sending asynchronous requests. After each request the
 * main thread polls the static ready flag until it turns true, then reads the static contact or
 * event list. testGConf instead talks to the configuration daemon directly through an IOR read
 * from a lock file.
 */
package com.peltetix.server.connectors.evolution;

import GNOME.GConf.ConfigBasicValue;
import GNOME.GConf.ConfigDatabase;
import GNOME.GConf.ConfigList;
import GNOME.GConf.ConfigServer;
import GNOME.GConf.ConfigServerHelper;
import GNOME.GConf.ConfigValue;

import com.reusable.logging.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Vector;

import org.ALMEVIK.Evolution.Addressbook.Book;
import org.ALMEVIK.Evolution.Addressbook.BookFactory;
import org.ALMEVIK.Evolution.Addressbook.BookFactoryHelper;
import org.ALMEVIK.Evolution.Addressbook.BookListener;
import org.ALMEVIK.Evolution.Addressbook.BookListenerHelper;
import org.ALMEVIK.Evolution.Addressbook.BookListenerPOATie;
import org.ALMEVIK.Evolution.Addressbook.BookView;
import org.ALMEVIK.Evolution.Addressbook.BookViewListener;
import org.ALMEVIK.Evolution.Addressbook.BookViewListenerHelper;
import org.ALMEVIK.Evolution.Addressbook.BookViewListenerPOATie;
import org.ALMEVIK.Evolution.Calendar.Cal;
import org.ALMEVIK.Evolution.Calendar.CalFactory;
import org.ALMEVIK.Evolution.Calendar.CalFactoryHelper;
import org.ALMEVIK.Evolution.Calendar.CalListener;
import org.ALMEVIK.Evolution.Calendar.CalListenerHelper;
import org.ALMEVIK.Evolution.Calendar.CalListenerPOATie;
import org.ALMEVIK.Evolution.Calendar.CalViewListener;
import org.ALMEVIK.Evolution.Calendar.CalViewListenerHelper;
import org.ALMEVIK.Evolution.Calendar.CalViewListenerPOATie;
import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

public class TestGConf {
	
	private static final Logger logger = Logger.getLogger(TestGConf.class.getName());
	
	/**
	 * Handshake flag for every asynchronous request: cleared before the call and polled by
	 * waitForResult. This class only ever sets it to false. It is volatile so that a write from an
	 * ORB dispatch thread is seen by the polling main thread.
	 */
	public static volatile boolean ready = false;
	/**
	 * Read after the view and contact list requests. It must be non-null by then, or size() throws
	 * NullPointerException, which main catches and which ends the run.
	 */
	public static volatile Vector contactList = null;
	public static volatile String currentContact = null;
	/**
	 * Used as the operation id for each Book call and incremented after use. With three calls per
	 * iteration, ten iterations use ids 0 through 29. Only the main thread touches it in this
	 * class.
	 */
	public static int operationID = 0;
	public static volatile Vector eventList = null;
	public static volatile BookView bookView = null;
	
	public static void main(String[] args) {
		
		try {
			Properties properties = new Properties();
			// Null arguments and empty properties leave the ORB on its default configuration.
			ORB orb = ORB.init((String[])null, properties);
			org.omg.CORBA.Object poaObject = orb.resolve_initial_references("RootPOA");
			POA poa = POAHelper.narrow(poaObject);
				// The POA manager must be active before any callback can be dispatched to the tied
				// listeners. In the holding state, incoming calls would wait and waitForResult
				// would never return.
				poa.the_POAManager().activate();
				// Both tests share one try block, so an exception in the address book test skips
				// the calendar test.
				testAddressBook(orb, poa);
				testCalendar(orb, poa);

		} catch(Exception e) {
			e.printStackTrace();
			logger.debug(e);
		}
	}
	
	/**
	 * Reads only the first line of the lock file, builds a server reference from it, clears the
	 * database cache, and logs each string in the address book sources list. It then stores a
	 * string under the version key and logs a value looked up afterwards.
	 */
	private static void testGConf(ORB orb, POA poa) throws Exception {
		logger.debug("About to do the grep process...");
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/tmp/gconfd-demouser/lock/ior")));
		
		String result = null;
		
		logger.debug("Trying to read the first line...");
		
		result = reader.readLine();
		
		logger.debug("First line: " + result);
		
		if(result != null) {
			// Text before the marker is dropped: a line "x IOR:abc" yields "IOR:abc". If the
			// marker is absent, indexOf gives -1 and substring throws
			// StringIndexOutOfBoundsException.
			int index = result.indexOf("IOR:");
			String iorString = result.substring(index);
			
			logger.debug("IOR string: [" + iorString + "]");
			
			logger.debug("Use the IOR to make the object...");
			
			org.omg.CORBA.Object gconfObject = orb.string_to_object(iorString);
			
			logger.debug("About to narrow the server object...");
			
			ConfigServer gconfServer = ConfigServerHelper.narrow(gconfObject);
			
			logger.debug("About to get the default database...");
			ConfigDatabase gconfDatabase = gconfServer.get_default_database();
			
			logger.debug("Telling it to clear its cache...");
			gconfDatabase.clear_cache();
			
			logger.debug("Getting a key...");
			
			// The two BooleanHolder arguments are CORBA out parameters; their returned contents
			// are not read here.
			ConfigValue tempValue = gconfDatabase.lookup_with_locale("/apps/evolution/addressbook/sources", 
                "us", true, new BooleanHolder(false), new BooleanHolder(true));
            
            // Under the IDL union mapping, list_value throws BAD_OPERATION if the looked-up value
            // holds a different branch.
            ConfigList configList = tempValue.list_value();
            
            for(int x = 0; x < configList.seq.length; x++) {
            	ConfigBasicValue basicValue = configList.seq[x];
            	
            	logger.debug("Value: " + x + " : " + basicValue.string_value());
            }
            
            // A new union has no branch until string_value selects the string branch and sets its
            // content.
            ConfigValue configValue = new ConfigValue();
            configValue.string_value("2.0.0");
            
            logger.debug("Setting a key...");
            gconfDatabase.set("/apps/evolution/version", configValue);
            
            logger.debug("About to ask for the value...");
            
            ConfigValue versionValue = gconfDatabase.lookup("/");
            
            logger.debug("Got the version value...");
            
            String evolutionVersion = versionValue.string_value();
            
            logger.debug("Evolution version: " + evolutionVersion);

		} else {
			logger.error("Did not get any output from the command.");
		}
	}
	
	/**
	 * One AddressbookListener instance backs both ties, so book callbacks and view callbacks reach
	 * the same object.
	 */
	private static void testAddressBook(ORB orb, POA poa) throws Exception {
		org.omg.CORBA.Object tempObject = null;
		
		AddressbookListener addressbookListener = new AddressbookListener();
		
		
		BookListenerPOATie bookListenerPOATie = new BookListenerPOATie(addressbookListener, poa);
		// The root POA implicitly activates the tie here and returns a reference the server can
		// call back on.
		tempObject = poa.servant_to_reference(bookListenerPOATie);
		BookListener bookListenerReference = BookListenerHelper.narrow(tempObject);
		
		BookViewListenerPOATie bookViewListenerPOATie = new BookViewListenerPOATie(addressbookListener, poa);
		tempObject = poa.servant_to_reference(bookViewListenerPOATie);
		BookViewListener bookViewListenerReference = BookViewListenerHelper.narrow(tempObject);
		
		logger.debug("Getting the addressbook factory IOR...");
		
		String addressbookFactoryIor = EvolutionDataRepository.getBonoboObjectIor("GNOME/Evolution/DataServer/BookFactory:1.2");
		
		logger.debug("AddressBookFactory IOR: " + addressbookFactoryIor);
			
		org.omg.CORBA.Object abFactoryObject = orb.string_to_object(addressbookFactoryIor);
		
		BookFactory addressbookFactory = BookFactoryHelper.narrow(abFactoryObject);
		
		logger.debug("Creating the listener and trying to open the addressbook...");
		
		logger.debug("Getting the book with the source xml...");
		
		// The source XML embeds the current user's home directory in the file URI of the local
		// system address book.
		Book addressbook = addressbookFactory.getBook(" <source uid=\"1110312379.3304.2@localhost.localdomain\" name=\"Personal\" uri=\"file://" + System.getProperty("user.home") + "/.evolution/addressbook/local/system\" />", bookListenerReference);
		
		logger.debug("Trying to open the addressbook...");
		
		for(int x = 0; x < 10; x++) {
			logger.debug("Starting sequence: " + x);
			// Clearing before the request stops a true value left from the previous step from
			// letting waitForResult return at once.
			ready = false;
			
			addressbook.open(operationID++, true);
			
			logger.debug("Waiting to see if the addressbook opens...");
			waitForResult();
			
			String[] anyFieldArray = {"testing"};
		
			logger.debug("Trying to get the view...");
			
			ready = false;
			
			// The query asks for contacts where any field contains the empty string, so it matches
			// every contact.
			addressbook.getBookView(operationID++, bookViewListenerReference, 
				"(contains \"x-evolution-any-field\" \"\")", anyFieldArray, 50);
		
			logger.debug("Waiting for view...");
	
			waitForResult();
			
			logger.debug("Received: " + contactList.size() + " contacts...");
			
			ready = false;
			
			addressbook.getContactList(operationID++, "(contains \"x-evolution-any-field\" \"\")");
			
			logger.debug("Waiting for contact list...");
			waitForResult();
		}
		
		// After the loop, contactList holds whatever was last stored in it, normally the result of
		// the tenth contact list request.
		logger.debug("getContactList got: " + contactList.size() + " items...");

		String[] uidList = new String[contactList.size()];
		
		for(int x = 0; x < contactList.size(); x++) {
			String tempContact = (String)contactList.elementAt(x);
			logger.debug("Contact VCard: \n" + tempContact);
			// Each stored entry is treated as vCard text and reduced to its UID by the folder
			// helper.
			uidList[x] = EvolutionContactFolder.getVCardUID(tempContact);
		}
	}
	
	
	/**
	 * Follows the same pattern as the address book test, using one CalendarListener for both ties
	 * and alternating open and query requests.
	 */
	private static void testCalendar(ORB orb, POA poa) throws Exception {
		
		org.omg.CORBA.Object tempObject = null;
		
		logger.debug("Starting the calendar test...");
		
		CalendarListener calendarListener = new CalendarListener();
		
		CalListenerPOATie calListenerPOATie = new CalListenerPOATie(calendarListener, poa);
		tempObject = poa.servant_to_reference(calListenerPOATie);
		CalListener calListenerReference = CalListenerHelper.narrow(tempObject);
		
		CalViewListenerPOATie calViewListenerPOATie = new CalViewListenerPOATie(calendarListener, poa);
		tempObject = poa.servant_to_reference(calViewListenerPOATie);
		CalViewListener calViewListenerReference = CalViewListenerHelper.narrow(tempObject);
		
		logger.debug("Getting the calendar factory IOR...");
				
		String iorString = EvolutionDataRepository.getBonoboObjectIor("GNOME/Evolution/DataServer/CalFactory:1.2");
		
		logger.debug("CalendarFactory IOR: " + iorString);
			
		tempObject = orb.string_to_object(iorString);
		
		CalFactory calendarFactory = CalFactoryHelper.narrow(tempObject);
		
		logger.debug("Creating the listener and trying to open the calendar...");
		Cal calendar = calendarFactory.getCal(" <source uid=\"1110312379.3304.5@localhost.localdomain\" name=\"Personal\" uri=\"file://" + System.getProperty("user.home") + "/.evolution/calendar/local/system\" relative_uri=\"system\" color=\"becedd\"/>", 1, calListenerReference);
		
		logger.debug("Trying to open the calendar...");
		
		for(int x = 0; x < 10; x++) {
			logger.debug("Starting sequence: " + x);
			ready = false;
			calendar.open(true, "", "");
			
			logger.debug("Waiting to see if the calendar opens...");
			waitForResult();
			
			ready = false;
			
			logger.debug("Doing the query...");
			// As in the address book query, a match on the empty string selects every object.
			calendar.getQuery("(contains? \"any\" \"\")", calViewListenerReference);
			
			logger.debug("Waiting for the query result...");
			waitForResult();
		}
		
		logger.debug("Received: " + eventList.size() + " events...");
		
		String uidList[] = new String[eventList.size()];
		
		for(int x = 0; x < eventList.size(); x++) {
			String tempEvent = (String)eventList.elementAt(x);
			logger.debug("Event Ical: \n" + tempEvent);
			// Event text goes through the same vCard UID helper used for contacts.
			uidList[x] = EvolutionContactFolder.getVCardUID(tempEvent);
			logger.debug("Event UID: " + uidList[x]);
		}
	}
	
	
	/**
	 * Polls every 250 ms with no timeout, so it blocks forever if ready never becomes true. An
	 * interrupt during sleep propagates as InterruptedException.
	 */
	private static void waitForResult() throws Exception {
		
		while(!ready) {
			
			Thread.sleep(250);
		}
	}
}
