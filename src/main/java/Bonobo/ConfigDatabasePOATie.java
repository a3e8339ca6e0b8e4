/*
 * Tie servant that serves ConfigDatabase requests through any ConfigDatabaseOperations object. The
 * inherited _invoke decodes each request and calls the method here, which forwards to the delegate
 * and either returns its result or lets its exception pass back to _invoke to be encoded. An
 * optional POA given at construction overrides the default POA the servant reports.
 */
package Bonobo;

import Bonobo.ConfigDatabasePackage.DBFlags;
import Bonobo.PropertyBagPackage.BackendFailed;
import Bonobo.PropertyBagPackage.InvalidType;
import Bonobo.PropertyBagPackage.NotFound;
import Bonobo.PropertyBagPackage.ReadOnly;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.PortableServer.POA;

public class ConfigDatabasePOATie
 extends ConfigDatabasePOA
{

  // Constructors
  private ConfigDatabaseOperations _impl;
  /**
   * Left null by the one-argument constructor; _default_POA then falls back to the Servant
   * default.
   */
  private POA _poa;
  /**
   * There is no null check: with a null delegate each forwarded call throws NullPointerException,
   * which _invoke does not catch.
   */
  public ConfigDatabasePOATie (ConfigDatabaseOperations delegate)
  {
    _impl = delegate;
  }
  public ConfigDatabasePOATie (ConfigDatabaseOperations delegate, POA poa)
  {
    _impl = delegate;
    _poa = poa;
  }
  public ConfigDatabaseOperations _delegate()
  {
    return _impl;
  }
  /**
   * Swaps the delegate; requests dispatched afterwards reach the new object, and any POA given at
   * construction is kept.
   */
  public void _delegate (ConfigDatabaseOperations delegate)
  {
    _impl = delegate;
  }

  /**
   * A POA passed to the two-argument constructor takes precedence over the inherited default.
   */
  public POA _default_POA()
  {
    if (_poa != null) {
      return _poa;
    }
    else {
      return super._default_POA();
    }
  }

  public boolean isWriteable ()
  {
    return _impl.isWriteable ();
  }

  public String[] getDirs (String dir) throws NotFound, BackendFailed
  {
    // The delegate's array is returned as it is, and _invoke writes it as a KeyList.
    return _impl.getDirs (dir);
  }

  public boolean hasDir (String dir) throws BackendFailed
  {
    return _impl.hasDir (dir);
  }

  public void removeValue (String key) throws BackendFailed
  {
    _impl.removeValue (key);
  }

  public void removeDir (String dir) throws BackendFailed
  {
    _impl.removeDir (dir);
  }

  public void addDatabase (ConfigDatabase db, String key, DBFlags flags) throws BackendFailed
  {
    _impl.addDatabase (db, key, flags);
  }

  public void sync () throws BackendFailed
  {
    _impl.sync ();
  }

  public void unImplemented5 ()
  {
    _impl.unImplemented5 ();
  }

  public void unImplemented6 ()
  {
    _impl.unImplemented6 ();
  }

  public void unImplemented7 ()
  {
    _impl.unImplemented7 ();
  }

  public void unImplemented8 ()
  {
    _impl.unImplemented8 ();
  }

  public String[] getKeys (String filter) throws NotFound, BackendFailed
  {
    return _impl.getKeys (filter);
  }

  public TypeCode getType (String key) throws NotFound, BackendFailed
  {
    return _impl.getType (key);
  }

  public Any getValue (String key) throws NotFound, BackendFailed
  {
    return _impl.getValue (key);
  }

  /**
   * Any NotFound, InvalidType, ReadOnly or BackendFailed from the delegate passes through
   * unchanged, so _invoke can send the matching exception reply.
   */
  public void setValue (String key, Any value) throws NotFound, InvalidType, ReadOnly, BackendFailed
  {
    _impl.setValue (key, value);
  }

  public Pair[] getValues (String filter) throws NotFound, BackendFailed
  {
    return _impl.getValues (filter);
  }

  public void setValues (Pair[] set) throws InvalidType, ReadOnly, BackendFailed
  {
    // Only InvalidType, ReadOnly and BackendFailed can pass through here, the same three that
    // _invoke catches for setValues.
    _impl.setValues (set);
  }

  public Any getDefault (String key) throws NotFound, BackendFailed
  {
    return _impl.getDefault (key);
  }

  public String getDocTitle (String key) throws NotFound, BackendFailed
  {
    return _impl.getDocTitle (key);
  }

  public String getDoc (String key) throws NotFound, BackendFailed
  {
    return _impl.getDoc (key);
  }

  public int getFlags (String key) throws NotFound, BackendFailed
  {
    return _impl.getFlags (key);
  }

  public void unImplemented1 ()
  {
    _impl.unImplemented1 ();
  }

  public void unImplemented2 ()
  {
    _impl.unImplemented2 ();
  }

  public void unImplemented3 ()
  {
    _impl.unImplemented3 ();
  }

  public void unImplemented4 ()
  {
    _impl.unImplemented4 ();
  }

  public void ref ()
  {
    _impl.ref ();
  }

  public void unref ()
  {
    _impl.unref ();
  }

  public Unknown queryInterface (String repoid)
  {
    // The delegate's result is returned as it is and marshalled by _invoke with UnknownHelper.
    return _impl.queryInterface (repoid);
  }

} // class ConfigDatabasePOATie
