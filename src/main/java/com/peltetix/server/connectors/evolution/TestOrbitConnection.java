/*
 * Connects to the Evolution shell and factory objects through IORs from the data repository and
 * obtains the shell's local storage, retrying while the shell reports it is not ready. It then
 * registers listener servants on the root POA and starts eight asynchronous folder transfers of
 * the same folder, each written in a different path form. Finally orb.run blocks so that the
 * listeners can receive the results. The volatile fields hold state set through the public
 * setters.
 */
package com.peltetix.server.connectors.evolution;

import Bonobo.Listener;
import Bonobo.ListenerHelper;

import GNOME.Evolution.Addressbook.Book;
import GNOME.Evolution.Addressbook.BookFactoryHelper;
import GNOME.Evolution.Addressbook.CardCursor;
import GNOME.Evolution.Calendar.CalFactoryHelper;
import GNOME.Evolution.Shell;
import GNOME.Evolution.ShellHelper;
import GNOME.Evolution.ShellPackage.NotReady;
import GNOME.Evolution.Storage;
import GNOME.Evolution.StorageListenerHelper;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

public class TestOrbitConnection {
	
	/**
	 * Volatile so that a value stored from an ORB callback thread is visible to other threads.
	 */
	public volatile Book currentAddressbook = null;
	public volatile CardCursor cursor = null;
	public volatile String currentCard = null;
	
	public TestOrbitConnection() {
		
	}
	
	public void test() {
		
		int CAL_MODE_LOCAL  = 1;
		int CAL_MODE_REMOTE = 2;
		int CAL_MODE_ANY    = 7;
		
		try {
			
			String calendarFactoryIor = null;
			String shellIor = null;
			String addressbookFactoryIor = null;
			
			// Initialize the ORB
			Properties properties = new Properties();
			// An empty argument array and empty properties start the ORB with its defaults.
			ORB orb = ORB.init(new String[0],properties);
			
			// get the Evolution IOR's
			
			if(addressbookFactoryIor == null)
				addressbookFactoryIor = EvolutionDataRepository.getBonoboObjectIor("GNOME/Evolution/BookFactory:1.0");
			
			if(calendarFactoryIor == null)
				calendarFactoryIor = EvolutionDataRepository.getBonoboObjectIor("GNOME/Evolution/Calendar/CalFactory:1.0");
			
			if(shellIor == null)
				shellIor  = EvolutionDataRepository.getBonoboObjectIor("GNOME/Evolution/Shell:1.0");
			
			// demangle the IOR strings
			org.omg.CORBA.Object calendarFactoryObject = orb.string_to_object(calendarFactoryIor);
			org.omg.CORBA.Object shellObject = orb.string_to_object(shellIor);
			org.omg.CORBA.Object bookFactoryObject = orb.string_to_object(addressbookFactoryIor);
			
			// Narrow the objects
			CalFactoryHelper.narrow(calendarFactoryObject);
			// The calendar and book narrow results are discarded. narrow still checks the type and
			// throws BAD_PARAM if the object does not support the interface. Only the shell
			// reference is kept.
			BookFactoryHelper.narrow(bookFactoryObject);
			Shell evolutionShell = ShellHelper.narrow(shellObject);
			
			Storage evolutionStorage = null;
			
			boolean successful = false;
			// Allows up to ten attempts, with a 500 ms sleep after each NotReady, so about 5
			// seconds in total. If every attempt fails, evolutionStorage stays null and the first
			// asyncXferFolder throws NullPointerException, caught by the outer Throwable handler.
			// Exceptions other than NotReady end the test at once.
			int tryCount = 0;
			
			// The shell may not be ready yet, so retry a few times
			while(successful == false && tryCount < 10) {
				try {
					tryCount++;
					evolutionStorage = evolutionShell.getLocalStorage();
					successful = true;
				} catch(NotReady e) {
					try {
						// An interrupted sleep is ignored and the loop simply retries.
						Thread.sleep(500);
					} catch(Exception ee) {
						
					}
				}
			}
			
			POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
			
			org.omg.CORBA.Object tempObject = null;
			
			//-------------------------------------------------
			//  Create the event listeners
			//-------------------------------------------------
			
			StorageEventListener eventListener = null;
			
			// Activation comes before the references are handed out, so callbacks on them can be
			// dispatched.
			poa.the_POAManager().activate();
			eventListener = new StorageEventListener();
			tempObject = poa.servant_to_reference(eventListener);
			StorageListenerHelper.narrow (tempObject);
			
			System.out.println("Starting fun...");
			
			// Each transfer gets its own listener, whose label names which of the eight attempts
			// it belongs to.
			EventListener eventListener2 = new EventListener("Moving the folder: TestMove: 1");
			tempObject = poa.servant_to_reference(eventListener2);
			Listener bonoboListenerReference = ListenerHelper.narrow(tempObject);
			
			// The attempts differ only in how the same source and target are written:
			// storage-relative, file URI, absolute filesystem path, a /local prefix, an evolution:
			// URI, and mixed forms. The seventh and eighth calls are identical.
			evolutionStorage.asyncXferFolder("/TestMove", "/TestNew", true, bonoboListenerReference);
			
			eventListener2 = new EventListener("Moving the folder: TestMove: 2");
			tempObject = poa.servant_to_reference(eventListener2);
			bonoboListenerReference = ListenerHelper.narrow(tempObject);
			evolutionStorage.asyncXferFolder("file:///home/testuser/evolution/local/TestMove", "file:///home/testuser/evolution/local/TestNew", true, bonoboListenerReference);
			
			eventListener2 = new EventListener("Moving the folder: TestMove: 3");
			tempObject = poa.servant_to_reference(eventListener2);
			bonoboListenerReference = ListenerHelper.narrow(tempObject);
			evolutionStorage.asyncXferFolder("/home/testuser/evolution/local/TestMove", "/home/testuser/evolution/local/TestNew", true, bonoboListenerReference);
			
			eventListener2 = new EventListener("Moving the folder: TestMove: 4");
			tempObject = poa.servant_to_reference(eventListener2);
			bonoboListenerReference = ListenerHelper.narrow(tempObject);
			evolutionStorage.asyncXferFolder("/local/TestMove", "/local/TestNew", true, bonoboListenerReference);
			
			eventListener2 = new EventListener("Moving the folder: TestMove: 5");
			tempObject = poa.servant_to_reference(eventListener2);
			bonoboListenerReference = ListenerHelper.narrow(tempObject);
			evolutionStorage.asyncXferFolder("evolution:/local/TestMove", "evolution:/local/TestNew", true, bonoboListenerReference);
			
			eventListener2 = new EventListener("Moving the folder: TestMove: 6");
			tempObject = poa.servant_to_reference(eventListener2);
			bonoboListenerReference = ListenerHelper.narrow(tempObject);
			evolutionStorage.asyncXferFolder("/TestMove", "/home/testuser/evolution/local/TestNew", true, bonoboListenerReference);
			
			eventListener2 = new EventListener("Moving the folder: TestMove: 7");
			tempObject = poa.servant_to_reference(eventListener2);
			bonoboListenerReference = ListenerHelper.narrow(tempObject);
			evolutionStorage.asyncXferFolder("/TestMove", "/local/TestNew", true, bonoboListenerReference);
			
			eventListener2 = new EventListener("Moving the folder: TestMove: 8");
			tempObject = poa.servant_to_reference(eventListener2);
			bonoboListenerReference = ListenerHelper.narrow(tempObject);
			evolutionStorage.asyncXferFolder("/TestMove", "/local/TestNew", true, bonoboListenerReference);
			
			// Blocks the calling thread and serves incoming listener callbacks, so test() does not
			// return until the ORB shuts down.
			orb.run();
			
			} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	
	
	/**
	 * Logs the reference and a separate note when it is null. A null value is still stored.
	 */
	public void setAddressbook(Book inBook) {
		this.currentAddressbook = inBook;
		
		System.out.println("Set the addressbook: " + inBook);
		
		if(inBook == null) {
			System.out.println("The book is null...");
		}
	}
	
	public void setCursor(CardCursor inCursor) {
		
		this.cursor = inCursor;
	}
	
	public static void main(String[] args) {
		TestOrbitConnection test = new TestOrbitConnection();
		test.test();
	}
}
