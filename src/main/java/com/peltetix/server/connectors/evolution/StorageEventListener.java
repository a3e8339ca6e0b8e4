/*
 * CORBA servant that prints each Evolution storage event: folder creation, removal and update,
 * subfolder notices and storage destruction. None of the declared Exists or NotFound exceptions is
 * thrown by this code; each notification only prints. queryInterface, ref and unref print and then
 * throw UnsupportedOperationException.
 */
package com.peltetix.server.connectors.evolution;

import Bonobo.Unknown;

import GNOME.Evolution.Folder;
import GNOME.Evolution.StorageListenerPOA;
import GNOME.Evolution.StorageListenerPackage.Exists;
import GNOME.Evolution.StorageListenerPackage.NotFound;

class StorageEventListener extends GNOME.Evolution.StorageListenerPOA 
{
	public void notifyDestroyed()
	{
		System.out.println("Storage destroyed...");
	}

	public void notifyFolderCreated(String str,GNOME.Evolution.Folder inFolder)
		throws GNOME.Evolution.StorageListenerPackage.Exists
	{
		System.out.println("Created folder: " + str);

		// The folder argument may be null, in which case only the path string is printed;
		// otherwise its display name, both URIs and type follow.
		if (inFolder != null)
			System.out.println("Current folder name: " + inFolder.displayName + " Physical URI: " + inFolder.physicalUri + " Evolution URI: " + inFolder.evolutionUri + " Type: " + inFolder.type);

		
	}

	public void notifyFolderRemoved(String str)
		throws GNOME.Evolution.StorageListenerPackage.NotFound
	{
		System.out.println("Removed folder: " + str);		
	}

	/**
	 * The int argument is neither printed nor used.
	 */
	public void notifyFolderUpdated(String str, int val)
		throws GNOME.Evolution.StorageListenerPackage.NotFound
	{
		System.out.println("Updated Folder:  " + str);
	}

	public void notifyHasSubfolders(String str, String str1)
		throws GNOME.Evolution.StorageListenerPackage.NotFound
	{
		System.out.println("Has subfolders:  " + str + " str1=" + str1);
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
