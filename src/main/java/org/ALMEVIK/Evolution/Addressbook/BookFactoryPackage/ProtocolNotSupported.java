package org.ALMEVIK.Evolution.Addressbook.BookFactoryPackage;

/**
* Raised by the book factory when the protocol part of a URI is not
* supported.
*/
public final class ProtocolNotSupported extends org.omg.CORBA.UserException
{

  // Constructors
  public ProtocolNotSupported ()
  {
    // The exception's message is just the repository id from the helper.
    super (org.ALMEVIK.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupportedHelper.id ());
  } // ctor

  public ProtocolNotSupported (String $reason)
  {
    // The message is the repository id, two spaces, then the reason; a null reason appends the
    // text "null".
    super (org.ALMEVIK.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupportedHelper.id () + "  " + $reason);
  } // ctor

} // class ProtocolNotSupported
