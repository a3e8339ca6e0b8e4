/*
 * CORBA servant for Evolution calendar callbacks that prints each notification. When a calendar
 * opens it lists the UIDs the calendar returns, fetches and prints each object, and requests a
 * timezone object. queryInterface, ref and unref print and then throw
 * UnsupportedOperationException, so any caller relying on reference counting for this listener
 * gets an exception.
 */
package com.peltetix.server.connectors.evolution;

import Bonobo.Unknown;

import GNOME.Evolution.Calendar.Cal;
import GNOME.Evolution.Calendar.ListenerOperations;
import GNOME.Evolution.Calendar.ListenerPOA;
import GNOME.Evolution.Calendar.ListenerPackage.OpenStatus;
import GNOME.Evolution.Calendar.ListenerPackage.SetModeStatus;

class OrbitCalendarListener extends GNOME.Evolution.Calendar.ListenerPOA implements ListenerOperations
{
	/**
	 * The constructor only prints; the listener holds no state.
	 */
	public OrbitCalendarListener()
	{
		System.out.println("Created a calendar listener...");
	}

	public void notifyCalOpened(OpenStatus status, Cal cal)
	{
		// Any exception from the remote calls below is caught and its stack trace printed, so a
		// failure part way stops the listing without reaching the caller.
		try {
			System.out.println("Opened the calendar: " + cal.uri());

			String [] uids = cal.getUIDs(7);

			System.out.println ("Found: " + uids.length + " items...");

			// Each UID costs one getObject call on the calendar, so the printout grows with the
			// number of items.
			for (int x = 0; x < uids.length; x++) {
				System.out.println ("UID: " + uids[x]);

				String calObject = cal.getObject(uids[x]);

				System.out.println ("Current calObject:\n" + calObject);
			}

			cal.getTimezoneObject("/softwarestudio.org/Olson_20011030_5/America/Chicago");

			StringBuffer icalString = new StringBuffer();

			icalString.append("BEGIN:VCALENDAR\r\n");
			icalString.append("BEGIN:VEVENT\r\n");
			icalString.append("UID:20030623T233806Z-1291-500-1-4@localhost.localdomain\r\n");
			icalString.append("DTSTAMP:20030623T233806Z\r\n");
			icalString.append("DTSTART:20030625T130000Z\r\n");
			icalString.append("DTEND:20030625T133000Z\r\n");
			icalString.append("TRANSP:OPAQUE\r\n");
			icalString.append("SEQUENCE:2\r\n");
			icalString.append("SUMMARY:Test event on the 25th... 1-1:30 PM\r\n");
			icalString.append("LOCATION:test\r\n");
			icalString.append("DESCRIPTION:test notes...\r\n");
			icalString.append("CLASS:PUBLIC\r\n");
			icalString.append("LAST-MODIFIED:20030623T233827Z\r\n");
			icalString.append("END:VEVENT\r\n");
			icalString.append("END:VCALENDAR\r\n"); 
		}

        catch (Exception e)
        {   
            e.printStackTrace();
        }
	}

	/**
	 * Only the mode is printed; the status is ignored.
	 */
	public void notifyCalSetMode(SetModeStatus status, int mode)
	{
		System.out.println("Set the mode of: " + mode);
	}
	
	public void notifyObjUpdated(String uid)
	{
		System.out.println("Objected updated with uid: " + uid);
	}

	public void notifyObjRemoved(String uid)
	{
		System.out.println("Removed the object: " + uid);
	}

	public void notifyCategoriesChanged(java.lang.String[] str)
	{
		System.out.println("Categories changed");
	}

	public void notifyErrorOccurred(String message)
	{
		System.out.println("Error occurred: " + message);
	}		

	public Unknown queryInterface(java.lang.String repoid)
	{
		System.out.println("Querying the interface...");
		throw new UnsupportedOperationException();
	}
	
	public void ref()
	{
		System.out.println("Ref...");
		throw new UnsupportedOperationException();
	}
	
	public void unref()
	{
		System.out.println("Unref...");
		throw new UnsupportedOperationException();
	}
}
