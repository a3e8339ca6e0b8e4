package org.ALMEVIK.Evolution.Addressbook;

import Bonobo.UnknownOperations;

import org.ALMEVIK.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupported;

/**
 * A BookFactory represents one backend in the addressbook system.
 * 
 */
public interface BookFactoryOperations extends UnknownOperations
{
  
  /**
   * Get a Book for the specified URI for this particular backend.
   * 
   * @param uri the URI of the backend to acquire as a book
   * @param listener the listener that will catch any callbacks from the
   * backend, such as contacts changing
   * @return a new Book object
   * 
   * @throws ProtocolNotSupported if this backend does not support accessing uri
   */
  Book getBook(String uri, BookListener listener) throws ProtocolNotSupported;
  
} // interface BookFactoryOperations
