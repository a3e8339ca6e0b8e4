package com.peltetix.server.formats.types;

/**
 * Kept as its own type so formatters can write categories with an extra item element.
 */
public class CategoriesValue extends StringValue
{
	
	/** Creates a new instance of CategoriesValue */
	public CategoriesValue()
	{
		super();
	}

}
