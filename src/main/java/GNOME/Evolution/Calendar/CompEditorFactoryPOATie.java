package GNOME.Evolution.Calendar;

import Bonobo.Unknown;

import GNOME.Evolution.Calendar.CompEditorFactoryPackage.BackendContactError;
import GNOME.Evolution.Calendar.CompEditorFactoryPackage.InvalidURI;
import GNOME.Evolution.Calendar.CompEditorFactoryPackage.UnsupportedType;

import org.omg.PortableServer.POA;

/**
 * Forwards every operation, including ref, unref and queryInterface, to _impl, so the
 * implementation does not have to extend a POA class.
 */
public class CompEditorFactoryPOATie extends CompEditorFactoryPOA
{

  //  implementation of the CompEditorFactory IDL interface
  private CompEditorFactoryOperations _impl;

  //  The POA which owns this servant
  private org.omg.PortableServer.POA _poa;

  //  Create a new servant for a given tie delegate
  public CompEditorFactoryPOATie (CompEditorFactoryOperations delegate)
  {
    // Without a POA, _default_POA falls back to the servant default.
    this._impl = delegate;
  }
  public CompEditorFactoryPOATie (CompEditorFactoryOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._impl = delegate;
    this._poa = poa;
  }
  // Get the delegate (the implementation of the CompEditorFactory IDL interface)
  public CompEditorFactoryOperations _delegate() 
  {
    return this._impl;
  }
  // Set the delegate
  public void _delegate (CompEditorFactoryOperations delegate) 
  {
    // The new delegate is used from the next call on; a null delegate makes every forwarded call
    // throw NullPointerException.
    this._impl = delegate;
  }
  // Return the associated POA
  public POA _default_POA()
  {
    if (_poa != null)
      {
        return _poa;
      }
    else
      {
        return super._default_POA();
      }
  }

  /**
   * Declared exceptions from the delegate pass through unchanged to _invoke, which marshals them.
   */
  public void editExisting (String uristr, String uid) throws InvalidURI, BackendContactError
  {
    _impl.editExisting(uristr,uid);
  }
  
  public void editNew (String uristr, int mode) throws InvalidURI, BackendContactError, UnsupportedType
  {
    _impl.editNew(uristr,mode);
  }
  
  public void ref ()
  {
    _impl.ref();
  }
  
  public void unref ()
  {
    _impl.unref();
  }
  
  public Unknown queryInterface (String repoid)
  {
    return _impl.queryInterface(repoid);
  }
  
} // class CompEditorFactoryPOATie
