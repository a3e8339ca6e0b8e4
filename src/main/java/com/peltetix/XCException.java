/*
 * Exception that carries an optional root cause of its own and shows that cause after its own
 * stack trace and in toString.
 */
package com.peltetix;

import java.io.PrintStream;
import java.io.PrintWriter;

public class XCException extends Exception
{

	/**
	 * Kept apart from Throwable's own cause, which these constructors leave unset, so getCause
	 * returns null; read it through getRootCause.
	 */
	private Throwable rootCause = null;

	public XCException(Throwable inRootCause)
	{
		rootCause  = inRootCause;
	}


	public XCException(String inMessage, Throwable inRootCause)
	{
		super(inMessage);
		rootCause  = inRootCause;
	}

	public XCException(String inMessage)
	{
		super(inMessage);
		rootCause  = null;
	}

	public void printStackTrace()
	{
		super.printStackTrace();

		if (rootCause != null)
		{
			System.out.println("Wrapper Exception:\n");
			rootCause.printStackTrace();
		}
	}

	/**
	 * When a root cause is set, prints this trace, then a label and the root cause's trace to the
	 * same stream.
	 */
	public void printStackTrace(PrintStream inStream)
	{
		super.printStackTrace(inStream);

		if (rootCause != null)
		{
			inStream.println("Wrapped Exception:\n");
			rootCause.printStackTrace(inStream);
		}
	}

	public void printStackTrace(PrintWriter inWriter)
	{
		super.printStackTrace(inWriter);

		if (rootCause != null)
		{
			inWriter.println("Wrapped Exception:\n");
			rootCause.printStackTrace(inWriter);
		}
	}

	/**
	 * Appends a --Because-- line and the root cause's text when there is one; otherwise returns
	 * just the plain Exception string.
	 */
	public String toString()
	{
		return(super.toString() + (getRootCause() != null ? ("\n--Because--\n" + getRootCause().toString()) : ""));
	}

	public Throwable getRootCause()
	{
		return rootCause;
	}
}
