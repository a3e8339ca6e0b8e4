package com.peltetix.server.formats.types;

/**
 * Kept as its own type so formatters can write companies with an extra item element.
 */
public class CompaniesValue extends StringValue
{
	
	/** Creates a new instance of CompaniesValue */
	public CompaniesValue()
	{
		super();
	}

}
