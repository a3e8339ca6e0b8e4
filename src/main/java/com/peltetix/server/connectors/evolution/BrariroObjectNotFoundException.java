package com.peltetix.server.connectors.evolution;

import com.peltetix.server.connectors.DataRepositoryException;

/*
 * BrariroObjectNotFoundException
 * 
 * The following exception is thrown whenever the corba application cannot be found.
 */

public class BrariroObjectNotFoundException extends DataRepositoryException
{
	/**
	 * Constructor
	 */ 
	public BrariroObjectNotFoundException(Throwable t)
	{
		super(t);
	}
	/**
	 * Constructor
	 */ 
	public BrariroObjectNotFoundException(String message, Throwable t)
	{
		super(message, t);
	}
	/**
	 * Constructor
	 */ 
	public BrariroObjectNotFoundException(String message)
	{
		super(message);
	}   
}
