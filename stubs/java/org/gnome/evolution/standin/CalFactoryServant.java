/*
 * Stand-in for Evolution 1.x's calendar factory (GNOME::Evolution::Calendar::CalFactory of the
 * Wombat calendar server): it opens the local calendars and task lists,
 * file:<folder directory>/calendar.ics and file:<folder directory>/tasks.ics.
 */
package org.gnome.evolution.standin;

import Bonobo.Unknown;

import GNOME.Evolution.Calendar.Cal;
import GNOME.Evolution.Calendar.CalFactoryPOA;
import GNOME.Evolution.Calendar.CalFactoryPackage.NilListener;
import GNOME.Evolution.Calendar.CalFactoryPackage.UnsupportedMethod;
import GNOME.Evolution.Calendar.CalHelper;
import GNOME.Evolution.Calendar.Listener;
import GNOME.Evolution.Calendar.ListenerPackage.OpenStatus;

import java.io.File;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.PortableServer.POA;

/**
 * The calendar factory.
 */
class CalFactoryServant extends CalFactoryPOA {
	/** The POA that serves the stand-in */
	private POA poa;

	/**
	 * @param poa the POA that serves the stand-in
	 */
	CalFactoryServant(POA poa) {
		this.poa = poa;
	}

	/**
	 * Opens the calendar; the listener is told of the result later: SUCCESS with the calendar, or,
	 * when the folder's directory does not exist, NOT_FOUND if only an existing one was wanted and
	 * ERROR otherwise.
	 */
	public void open(String uri, boolean onlyIfExists, final Listener listener) throws NilListener, UnsupportedMethod {
		if (listener == null)
			throw new NilListener();
		if (uri.startsWith("file:") == false)
			throw new UnsupportedMethod();
		File directory = EvolutionStandIn.getUriDirectory(uri);
		Cal cal = null;
		if (directory.isDirectory()) {
			try {
				cal = CalHelper.narrow(poa.servant_to_reference(new CalServant(directory)));
			} catch (Exception e) {
				throw new org.omg.CORBA.INTERNAL(e.toString());
			}
		}
		final Cal openedCal = cal;
		final OpenStatus status = cal != null ? OpenStatus.SUCCESS : onlyIfExists ? OpenStatus.NOT_FOUND : OpenStatus.ERROR;
		EvolutionStandIn.callLater(new Runnable() {
			public void run() {
				listener.notifyCalOpened(status, openedCal);
			}
		});
	}

	public String[] uriList(int mode) {
		throw new NO_IMPLEMENT();
	}

	public void ref() {
		// Throws here; a Bonobo object counts a reference.
		throw new NO_IMPLEMENT();
	}

	public void unref() {
		throw new NO_IMPLEMENT();
	}

	public Unknown queryInterface(String repoid) {
		throw new NO_IMPLEMENT();
	}
}
