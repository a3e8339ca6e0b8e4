package com.peltetix.server.connectors;

/**
 * This interface provides the ability to convert to and from 
 * different message formats (e.g. iCal/vCard and plain text) into
 * one or more underlying message formats.
 * 
 */
public interface FormatConverter
{
	/**
	 * This method will convert a RepositoryItem (e.g. a Vector of Strings or other object that
	 * represents a repository item) into a SynchableItem suitable to be passed back back to 
	 * the client.  If an item cannot be represented, then this method will throw a FormatConversionException.
	 * 
	 * @param item               The RepositoryItem to convert
	 * @return SynchableItem	 The resulting SynchableItem
	 * @throws FormatConversionException  A format exception
	 */
	public SynchableItem convert(RepositoryItem item) throws FormatConversionException;
	
	/**
	 * This method will convert a SynchableItem into a RepositoryItem suitable to be inserted into the server repository.  If
	 * an item cannot be represented, then this method will throw a FormatConversionException.
	 * 
	 * @param canonicalItem		The SynchableItem to convert
	 * @return RepositoryItem          The resulting RepositoryItem
	 * @throws FormatConversionException       A format exeption
	 */
	public RepositoryItem convert(SynchableItem canonicalItem) throws FormatConversionException;
}
