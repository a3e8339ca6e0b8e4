/*
 * Wraps a ProtocolNotSupported exception in a mutable box so that it can be passed where an out or
 * inout value is needed. Reading from a stream, writing to a stream and the type code are all
 * handed to ProtocolNotSupportedHelper.
 */
package org.ALMEVIK.Evolution.Addressbook.BookFactoryPackage;

public final class ProtocolNotSupportedHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Starts as null, and _write passes whatever is held. A holder that was never filled therefore
   * hands null to the helper.
   */
  public org.ALMEVIK.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupported value = null;

  public ProtocolNotSupportedHolder ()
  {
  }

  public ProtocolNotSupportedHolder (org.ALMEVIK.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupported initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces any held exception with the one the helper decodes from the stream.
    value = org.ALMEVIK.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupportedHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.ALMEVIK.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupportedHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.ALMEVIK.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupportedHelper.type ();
  }

} // class ProtocolNotSupportedHolder
