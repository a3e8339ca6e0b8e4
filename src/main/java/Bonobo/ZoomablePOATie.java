/*
 * Lets any ZoomableOperations object serve Zoomable requests without extending ZoomablePOA. Each
 * operation method forwards unchanged to a delegate held in _impl, so the parent's _invoke
 * unmarshals a request, calls the method here, and the delegate does the work. The delegate can be
 * replaced at run time, and an optional POA overrides the default one.
 */
package Bonobo;

import org.omg.PortableServer.POA;

public class ZoomablePOATie extends ZoomablePOA
{

  // Constructors

  private ZoomableOperations _impl;
  /**
   * This stays null when the one-argument constructor is used, which makes _default_POA fall back
   * to the parent's choice.
   */
  private POA _poa;

  /**
   * Each forwarding method dereferences _impl, so the delegate must be non-null before any request
   * is dispatched.
   */
  public ZoomablePOATie(ZoomableOperations delegate)
  {
    this._impl = delegate;
  }

  public ZoomablePOATie(ZoomableOperations delegate, POA poa)
  {
    this._impl = delegate;
    this._poa = poa;
  }

  public ZoomableOperations _delegate() {
    return this._impl;}

  /**
   * Calls made after this point reach the new delegate; the servant's identity and POA stay the
   * same.
   */
  public void _delegate(ZoomableOperations delegate)
  {
    this._impl = delegate;
  }

  /**
   * The POA given to the two-argument constructor wins; without it, the Servant default is used.
   */
  public POA _default_POA()
  {
    if (_poa != null) 
      return _poa;
    else
      return super._default_POA();
  }

  /**
   * Each forwarding method returns the delegate's value, or passes through its exception, with no
   * change.
   */
  public float level ()
  {
    return _impl.level ();
  } // level

  public float minLevel ()
  {
    return _impl.minLevel ();
  } // minLevel

  public float maxLevel ()
  {
    return _impl.maxLevel ();
  } // maxLevel

  public boolean hasMinLevel ()
  {
    return _impl.hasMinLevel ();
  } // hasMinLevel

  public boolean hasMaxLevel ()
  {
    return _impl.hasMaxLevel ();
  } // hasMaxLevel

  public boolean isContinuous ()
  {
    return _impl.isContinuous ();
  } // isContinuous

  public float[] preferredLevels ()
  {
    return _impl.preferredLevels ();
  } // preferredLevels

  public String[] preferredLevelNames ()
  {
    return _impl.preferredLevelNames ();
  } // preferredLevelNames

  public void zoomIn ()
  {
    _impl.zoomIn ();
  } // zoomIn

  public void zoomOut ()
  {
    _impl.zoomOut ();
  } // zoomOut

  public void zoomFit ()
  {
    _impl.zoomFit ();
  } // zoomFit

  public void zoomDefault ()
  {
    _impl.zoomDefault ();
  } // zoomDefault

  public void setLevel (float zoom_level)
  {
    _impl.setLevel (zoom_level);
  } // setLevel

  public void setFrame (ZoomableFrame zoomable_frame)
  {
    _impl.setFrame (zoomable_frame);
  } // setFrame

  public void unImplemented1 ()
  {
    _impl.unImplemented1 ();
  } // unImplemented1

  public void unImplemented2 ()
  {
    _impl.unImplemented2 ();
  } // unImplemented2

  public void unImplemented3 ()
  {
    _impl.unImplemented3 ();
  } // unImplemented3

  public void unImplemented4 ()
  {
    _impl.unImplemented4 ();
  } // unImplemented4

  public void ref ()
  {
    _impl.ref ();
  } // ref

  public void unref ()
  {
    _impl.unref ();
  } // unref

  /**
   * The reference the delegate returns is handed back unchanged; the parent then writes it into
   * the reply.
   */
  public Bonobo.Unknown queryInterface (String repoid)
  {
    return _impl.queryInterface (repoid);
  } // queryInterface

} // class ZoomablePOATie
