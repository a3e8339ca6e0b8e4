/*
 * Serves the BookListener operations by delegation: the class takes its servant role from
 * BookListenerPOA and forwards each notification, plus ref, unref and queryInterface, unchanged to
 * the BookListenerOperations object held in _impl. The delegate is set at construction and can be
 * swapped later through _delegate. Every forwarded call goes to whichever delegate is current when
 * that call starts. An optional POA passed to the constructor overrides the default POA the
 * servant reports.
 */
package GNOME.Evolution.Addressbook;

public class BookListenerPOATie extends BookListenerPOA
{
  //--------Constructor(s)-----------------------------------------
  public BookListenerPOATie(BookListenerOperations delegate)
    {
      // Leaves _poa null, so _default_POA falls back to the inherited Servant default.
      this._impl = delegate;
    }

  public BookListenerPOATie(BookListenerOperations delegate, org.omg.PortableServer.POA poa)
    {
      // Passing a null POA here behaves the same as the one-argument constructor.
      this._impl = delegate;
      this._poa = poa;
    }

  //--------Delegate methods---------------------------------------
  public BookListenerOperations _delegate()
    {
      return _impl;
    }

  public void _delegate(BookListenerOperations delegate)
    {
      // Replaces the target of all later forwarded calls; setting null makes each later call throw
      // NullPointerException.
      _impl = delegate;
    }

  public org.omg.PortableServer.POA _default_POA()
    {
      // A POA supplied at construction wins, and the check is repeated on every call rather than
      // cached.
      if (_poa != null)
        return _poa;

      return super._default_POA();
    }

  public void notifyCardCreated(GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus status, String Id)
    {
      // Each notify method passes its arguments through exactly as received, with no checks, and
      // returns nothing.
      _impl.notifyCardCreated(status,Id);
    }

  public void notifyCardsRemoved(GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus status)
    {
      _impl.notifyCardsRemoved(status);
    }

  public void notifyCardModified(GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus status)
    {
      _impl.notifyCardModified(status);
    }

  public void notifyOpenBookProgress(String status_message, short percent)
    {
      _impl.notifyOpenBookProgress(status_message,percent);
    }

  public void notifyBookOpened(GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus status, GNOME.Evolution.Addressbook.Book book)
    {
      _impl.notifyBookOpened(status,book);
    }

  public void notifyCardRequested(GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus status, String card)
    {
      _impl.notifyCardRequested(status,card);
    }

  public void notifyCursorRequested(GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus status, GNOME.Evolution.Addressbook.CardCursor cursor)
    {
      _impl.notifyCursorRequested(status,cursor);
    }

  public void notifyViewRequested(GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus status, GNOME.Evolution.Addressbook.BookView view)
    {
      _impl.notifyViewRequested(status,view);
    }

  public void notifyChangesRequested(GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus status, GNOME.Evolution.Addressbook.BookView view)
    {
      _impl.notifyChangesRequested(status,view);
    }

  public void notifyAuthenticationResult(GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus status)
    {
      _impl.notifyAuthenticationResult(status);
    }

  public void notifySupportedFields(GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus status, String[] fields)
    {
      _impl.notifySupportedFields(status,fields);
    }

  public void notifySupportedAuthMethods(GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus status, String[] fields)
    {
      _impl.notifySupportedAuthMethods(status,fields);
    }

  public void notifyConnectionStatus(boolean connected)
    {
      _impl.notifyConnectionStatus(connected);
    }

  public void notifyWritable(boolean writable)
    {
      _impl.notifyWritable(writable);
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
      // The only forwarded call that returns a value; the delegate's result, null included, goes
      // back unchanged.
      return _impl.queryInterface(repoid);
    }

  /**
   * Target of every forwarded call; it is never null-checked in this class.
   */
  private BookListenerOperations _impl;
  /**
   * Optional POA override; null means the inherited default is used.
   */
  private org.omg.PortableServer.POA _poa;
} // class BookListenerPOATie
