/*
 * Lets an object that only implements the factory operations be served without extending the
 * skeleton. Each operation is forwarded unchanged to the held delegate. A POA given at
 * construction replaces the default one.
 */
package org.ALMEVIK.Evolution.Addressbook;

import Bonobo.Unknown;

import org.ALMEVIK.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupported;
import org.omg.PortableServer.POA;

public class BookFactoryPOATie extends BookFactoryPOA
{
  //Constructors
  
  public BookFactoryPOATie(BookFactoryOperations delegate) {
    _impl = delegate;
  }
  
  public BookFactoryPOATie(BookFactoryOperations delegate, POA poa) {
    _impl = delegate;
    _poa = poa;
  }
  
  public BookFactoryOperations _delegate () 
  {
    return _impl;
  }
  
  public void _delegate (BookFactoryOperations delegate) 
  {
    // Changes the target of every later forwarded call.
    _impl = delegate;
  }
  
  public POA _default_POA ()
  {
    // With no POA given at construction, the superclass default is used.
    if (_poa != null)
      return _poa;
    else
      return super._default_POA ();
  }
  
  public Book getBook(String uri,
                      BookListener listener) throws ProtocolNotSupported
  {
    return _impl.getBook (uri, listener);
  }
  
  public void ref ()
  {
    _impl.ref ();
  }
  
  public void unref ()
  {
    _impl.unref ();
  }
  
  public Unknown queryInterface(String repoid)
  {
    return _impl.queryInterface (repoid);
  }
  
  private BookFactoryOperations _impl;
  private POA _poa;
  
} // class BookFactoryPOATie
