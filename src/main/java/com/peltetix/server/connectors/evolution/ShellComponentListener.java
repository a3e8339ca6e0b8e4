/*
 * CORBA servant that logs at debug level each result an Evolution shell component reports;
 * queryInterface, ref and unref log and then throw UnsupportedOperationException.
 */
package com.peltetix.server.connectors.evolution;

import Bonobo.Unknown;

import GNOME.Evolution.ShellComponentListenerPOA;
import GNOME.Evolution.ShellComponentListenerPackage.Result;

import com.reusable.logging.Logger;

class ShellComponentListener extends GNOME.Evolution.ShellComponentListenerPOA 
{
	private static final Logger logger = Logger.getLogger(ComponentListener.class.getName());

	public void notifyResult(GNOME.Evolution.ShellComponentListenerPackage.Result result)
	{
		// Only the result's numeric value is logged; nothing else reacts to it.
		logger.debug("Component listener got result: " + result.value());		
	}

	public Unknown queryInterface(java.lang.String repoid)
	{
		logger.debug("Querying the interface...");
		throw new UnsupportedOperationException();
	}
	
	public void ref()
	{
		logger.debug("Ref...");
		throw new UnsupportedOperationException();
	}
	
	public void unref()
	{
		logger.debug("Unref...");
		throw new UnsupportedOperationException();
	}
}
