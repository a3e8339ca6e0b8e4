/*
 * Lets any BookViewListenerOperations object act as a BookViewListener servant without
 * subclassing. Each call that BookViewListenerPOA dispatches is forwarded unchanged to _impl, the
 * delegate can be swapped through _delegate, and an optional POA given at construction overrides
 * the default.
 */
package GNOME.Evolution.Addressbook;

public class BookViewListenerPOATie extends BookViewListenerPOA
{
  //--------Constructor(s)-----------------------------------------
  public BookViewListenerPOATie(BookViewListenerOperations delegate)
    {
      this._impl = delegate;
    }

  public BookViewListenerPOATie(BookViewListenerOperations delegate, org.omg.PortableServer.POA poa)
    {
      this._impl = delegate;
      this._poa = poa;
    }

  //--------Delegate methods---------------------------------------
  public BookViewListenerOperations _delegate()
    {
      return _impl;
    }

  public void _delegate(BookViewListenerOperations delegate)
    {
      // Later calls go to the new delegate; a null delegate makes them throw NullPointerException.
      _impl = delegate;
    }

  public org.omg.PortableServer.POA _default_POA()
    {
      // A constructor-supplied POA wins over the inherited default.
      if (_poa != null)
        return _poa;

      return super._default_POA();
    }

  public void notifyCardAdded(String[] cards)
    {
      _impl.notifyCardAdded(cards);
    }

  public void notifyCardsRemoved(String[] ids)
    {
      _impl.notifyCardsRemoved(ids);
    }

  public void notifyCardChanged(String[] cards)
    {
      _impl.notifyCardChanged(cards);
    }

  public void notifySequenceComplete(GNOME.Evolution.Addressbook.BookViewListenerPackage.CallStatus status)
    {
      _impl.notifySequenceComplete(status);
    }

  public void notifyStatusMessage(String message)
    {
      _impl.notifyStatusMessage(message);
    }

  public void ref()
    {
      _impl.ref();
    }

  public void unref()
    {
      _impl.unref();
    }

  public Bonobo.Unknown queryInterface(String repoid)
    {
      return _impl.queryInterface(repoid);
    }

  /**
   * Target of every forwarded call; it is never null-checked here.
   */
  private BookViewListenerOperations _impl;
  private org.omg.PortableServer.POA _poa;
} // class BookViewListenerPOATie
