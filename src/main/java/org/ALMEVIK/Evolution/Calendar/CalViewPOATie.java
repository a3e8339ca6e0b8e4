/*
 * Tie servant that forwards each CalView operation to a separate CalViewOperations object, so the
 * implementation need not extend the skeleton. The delegate can be replaced at runtime.
 */
package org.ALMEVIK.Evolution.Calendar;

import Bonobo.Unknown;

import org.omg.PortableServer.POA;

public class CalViewPOATie extends CalViewPOA 
{

  private CalViewOperations _impl;
  private POA _poa;

  public CalViewPOATie (CalViewOperations del)
  {
    _impl = del;
  }

  public CalViewPOATie (CalViewOperations del, POA poa)
  {
    _impl = del;
    _poa = poa;
  }

  public CalViewOperations _delegate ()
  {
    return _impl;
  }

  public void _delegate (CalViewOperations del)
  {
    _impl = del;
  }

  public POA _default_POA ()
  {
    // Without a POA from the two-argument constructor, it falls back to the inherited default.
    if (_poa != null)
      return _poa;
    else
      return super._default_POA ();
  }

  public void start ()
  {
    _impl.start ();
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
    return _impl.queryInterface (repoid);
  }

}
