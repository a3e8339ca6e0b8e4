/*
 * Prints each event it receives, tagging every line with the description given at construction.
 * The event data is unpacked as a FolderResult, and its result value and path are printed.
 * queryInterface, ref and unref print a message and then throw UnsupportedOperationException.
 */
package com.peltetix.server.connectors.evolution;

import Bonobo.ListenerPOA;
import Bonobo.Unknown;

import GNOME.Evolution.StoragePackage.FolderResult;
import GNOME.Evolution.StoragePackage.FolderResultHelper;

import org.omg.CORBA.Any;

class EventListener extends ListenerPOA
{
	private String description = null;
	
	public EventListener(String inDescription)
	{
		super();
		description = inDescription;
	}
	
	public void event
	(
		String event_name,
		Any event_data
	)
	{
		System.out.println(description+": An event with name: "+event_name+" occurred");
		
		// The helper expects event_data to carry a FolderResult, and data of any other type cannot
		// be extracted this way.
		FolderResult result = FolderResultHelper.extract(event_data);
		
		System.out.println(description+": Result: "+result.result.value()+" Path: "+result.path);
	}

	public Unknown queryInterface
	(
		String repoid
	)
	{
		System.out.println("Querying the interface...");
		throw new UnsupportedOperationException();
	}
	
	public void ref ()
	{
		System.out.println("Ref...");
		throw new UnsupportedOperationException();
	}
	
	public void unref()
	{
		System.out.println("Unref...");
		throw new UnsupportedOperationException();
	}
	
	public void unImplemented()
	{
		// Do nothing.
	}
	
	public void unImplemented2()
	{
		// Do nothing.
	}
}
