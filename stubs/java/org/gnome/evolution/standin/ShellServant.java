/*
 * Stand-in for Evolution 1.x's shell (GNOME::Evolution::Shell, the EvolutionShell object that
 * activation-client finds): it hands out the local storage. No shell components are stood in.
 */
package org.gnome.evolution.standin;

import Bonobo.Unknown;

import GNOME.Evolution.ShellComponent;
import GNOME.Evolution.ShellPOA;
import GNOME.Evolution.Storage;
import GNOME.Evolution.StorageHelper;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.PortableServer.POA;

/**
 * The shell.
 */
class ShellServant extends ShellPOA {
	/** The local storage */
	private Storage localStorage;

	/**
	 * @param storage the local storage
	 * @param poa the POA that serves the stand-in
	 * @throws Exception if the storage can't be activated
	 */
	ShellServant(StorageServant storage, POA poa) throws Exception {
		localStorage = StorageHelper.narrow(poa.servant_to_reference(storage));
	}

	public Storage getLocalStorage() {
		return localStorage;
	}

	/**
	 * @return nil: the stand-in has no shell components
	 */
	public ShellComponent getComponentByType(String type) {
		return null;
	}

	public String displayName() {
		throw new NO_IMPLEMENT();
	}

	public void handleURI(String uri) {
		throw new NO_IMPLEMENT();
	}

	public void setLineStatus(boolean online) {
		throw new NO_IMPLEMENT();
	}

	/**
	 * Bonobo objects count references through ref and unref. This stub throws NO_IMPLEMENT instead
	 * and keeps no count.
	 */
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
