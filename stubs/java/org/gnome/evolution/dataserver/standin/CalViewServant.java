/*
 * Stand-in for Evolution Data Server 1.x's calendar view (GNOME::Evolution::Calendar::CalView, EDS's
 * EDataCalView): once started, it gives its listener the objects of the calendar that its query
 * finds, then the end of the query. Later changes of the calendar are not passed on.
 */
package org.gnome.evolution.dataserver.standin;

import Bonobo.Unknown;

import java.util.Hashtable;
import java.util.regex.Pattern;

import org.ALMEVIK.Evolution.Calendar.CalViewListener;
import org.ALMEVIK.Evolution.Calendar.CalViewPOA;
import org.ALMEVIK.Evolution.Calendar.CallStatus;
import org.omg.CORBA.NO_IMPLEMENT;

/**
 * A view of a calendar.
 */
class CalViewServant extends CalViewPOA {
	/** The listener of the view */
	private CalViewListener listener;

	/** The pattern of the view's query */
	private Pattern pattern;

	/** The objects of the calendar, by UID */
	private Hashtable objects;

	/**
	 * @param listener the listener of the view
	 * @param pattern the pattern of the view's query
	 * @param objects the objects of the calendar, by UID
	 */
	CalViewServant(CalViewListener listener, Pattern pattern, Hashtable objects) {
		this.listener = listener;
		this.pattern = pattern;
		this.objects = objects;
	}

	public void start() {
		listener.notifyObjectsAdded(DataServerStandIn.select(objects, pattern));
		listener.notifyQueryDone(CallStatus.Success);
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
