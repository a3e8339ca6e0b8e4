/*
 * Stand-in for Evolution Data Server 1.x's calendar factory
 * (GNOME::Evolution::DataServer::CalFactory, EDS's EDataCalFactory): it gives a calendar of the
 * calendar or task list of a source's file:// uri to each client (listener) that asks, sharing the
 * objects of the calendar between them, as EDS shares one backend per uri.
 */
package org.gnome.evolution.dataserver.standin;

import Bonobo.Unknown;

import java.io.File;
import java.util.Hashtable;

import org.ALMEVIK.Evolution.Calendar.Cal;
import org.ALMEVIK.Evolution.Calendar.CalFactoryPOA;
import org.ALMEVIK.Evolution.Calendar.CalFactoryPackage.UnsupportedMethod;
import org.ALMEVIK.Evolution.Calendar.CalHelper;
import org.ALMEVIK.Evolution.Calendar.CalListener;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.PortableServer.POA;

/**
 * The calendar factory.
 */
class CalFactoryServant extends CalFactoryPOA {
	/** The POA that serves the stand-in */
	private POA poa;

	/** The objects (iCalendar components by UID) of each calendar, by its directory */
	private Hashtable objects = new Hashtable();

	/**
	 * @param poa the POA that serves the stand-in
	 */
	CalFactoryServant(POA poa) {
		this.poa = poa;
	}

	/**
	 * @param str_uri the XML of the calendar's source, with its uri
	 * @param type the type of the calendar's objects (1 events, 2 tasks), which its source's directory holds anyway
	 * @return a calendar of the source, which answers the listener
	 * @throws UnsupportedMethod if the source's uri is not a file:// uri
	 */
	public Cal getCal(String str_uri, int type, CalListener listener) throws UnsupportedMethod {
		File directory = DataServerStandIn.getSourceDirectory(str_uri);
		if (directory == null)
			throw new UnsupportedMethod();
		synchronized (objects) {
			if (objects.containsKey(directory) == false)
				objects.put(directory, new Hashtable());
		}
		try {
			return CalHelper.narrow(poa.servant_to_reference(new CalServant(directory, (Hashtable) objects.get(directory), listener, poa)));
		} catch (Exception e) {
			throw new org.omg.CORBA.INTERNAL(e.toString());
		}
	}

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
