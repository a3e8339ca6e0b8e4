package com.peltetix.server.connectors.evolution;

import com.peltetix.server.connectors.DataRepositoryException;

/*
 * BonoboObjectNotFoundException
 * 
 * The following exception is thrown whenever the corba application cannot be found.
 */

public class BonoboObjectNotFoundException extends DataRepositoryException
{
	/**
	 * Constructor
	 */ 
	public BonoboObjectNotFoundException(Throwable t)
	{
		// A DataRepositoryException, so callers catching repository failures also catch a missing
		// CORBA application.
		super(t);
	}
	/**
	 * Constructor
	 */ 
	public BonoboObjectNotFoundException(String message, Throwable t)
	{
		super(message, t);
	}
	/**
	 * Constructor
	 */ 
	public BonoboObjectNotFoundException(String message)
	{
		super(message);
	}   
}
