/*
 * Exception for XML parsing failures, built from a cause, a message, or both, and handed on to
 * XCException.
 */
package com.peltetix.server.connectors;

import com.peltetix.XCException;

public class XmlParserException
extends XCException
{
	public XmlParserException(Throwable exception)
	{
		super(exception);
	}

	public XmlParserException(String message, Throwable exception)
	{
		super(message, exception);
	}

	public XmlParserException(String message)
	{
		super(message);
	}
}
