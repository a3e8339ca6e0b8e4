/*
 * Lets any BookOperations object act as a Book servant without subclassing BookPOA. Each operation
 * that BookPOA's _invoke dispatches lands here and is forwarded unchanged to the delegate in
 * _impl. The delegate can be swapped with _delegate. An optional POA passed at construction
 * replaces the default one that _default_POA reports.
 */
package GNOME.Evolution.Addressbook;

public class BookPOATie extends BookPOA
{
  //--------Constructor(s)-----------------------------------------
  public BookPOATie(BookOperations delegate)
    {
      // No POA is given, so _default_POA uses the inherited Servant default.
      this._impl = delegate;
    }

  public BookPOATie(BookOperations delegate, org.omg.PortableServer.POA poa)
    {
      this._impl = delegate;
      this._poa = poa;
    }

  //--------Delegate methods---------------------------------------
  public BookOperations _delegate()
    {
      return _impl;
    }

  public void _delegate(BookOperations delegate)
    {
      // Later dispatched calls go to the new delegate; a null delegate makes them throw
      // NullPointerException.
      _impl = delegate;
    }

  public org.omg.PortableServer.POA _default_POA()
    {
      // A POA supplied at construction takes precedence over the default.
      if (_poa != null)
        return _poa;

      return super._default_POA();
    }

  public void getVCard(String id)
    {
      _impl.getVCard(id);
    }

  public void authenticateUser(String user, String passwd, String authMethod)
    {
      _impl.authenticateUser(user,passwd,authMethod);
    }

  public void addCard(String vcard)
    {
      _impl.addCard(vcard);
    }

  public void removeCards(String[] Id)
    {
      _impl.removeCards(Id);
    }

  public void modifyCard(String vcard)
    {
      _impl.modifyCard(vcard);
    }

  public void getCursor(String query)
    {
      _impl.getCursor(query);
    }

  public void getBookView(GNOME.Evolution.Addressbook.BookViewListener listener, String query)
    {
      _impl.getBookView(listener,query);
    }

  public void getChanges(GNOME.Evolution.Addressbook.BookViewListener listener, String change_id)
    {
      _impl.getChanges(listener,change_id);
    }

  public void getCompletionView(GNOME.Evolution.Addressbook.BookViewListener listener, String query)
    {
      _impl.getCompletionView(listener,query);
    }

  public void checkConnection()
    {
      _impl.checkConnection();
    }

  public void getSupportedFields()
    {
      _impl.getSupportedFields();
    }

  public void getSupportedAuthMethods()
    {
      _impl.getSupportedAuthMethods();
    }

  public String getStaticCapabilities()
    {
      // The delegate's string is returned unchanged, and BookPOA then writes it into the reply
      // stream.
      return _impl.getStaticCapabilities();
    }

  public String getName()
    {
      return _impl.getName();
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

  private BookOperations _impl;
  private org.omg.PortableServer.POA _poa;
} // class BookPOATie
