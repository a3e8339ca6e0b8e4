/*
 * Tie servant that lets any CalFactoryOperations object serve CORBA requests without extending
 * CalFactoryPOA. The inherited _invoke dispatches to these overrides, and each override forwards
 * its arguments unchanged to the delegate held in _impl.
 */
package GNOME.Evolution.Calendar;

import Bonobo.Unknown;

import GNOME.Evolution.Calendar.CalFactoryPackage.InvalidURI;
import GNOME.Evolution.Calendar.CalFactoryPackage.NilListener;
import GNOME.Evolution.Calendar.CalFactoryPackage.PermissionDenied;
import GNOME.Evolution.Calendar.CalFactoryPackage.UnsupportedMethod;

import org.omg.PortableServer.POA;

public class CalFactoryPOATie
    extends CalFactoryPOA {
    private CalFactoryOperations _impl;
    private POA _poa;

    public CalFactoryPOATie(CalFactoryOperations delegate) {
        this._impl = delegate;
    }

    public CalFactoryPOATie(CalFactoryOperations delegate, POA poa) {
        this._impl = delegate;
        this._poa = poa;
    }

    public CalFactoryOperations _delegate() {
        return this._impl;
    }

    /**
     * Replaces the delegate in place, so requests dispatched afterwards go to the new object.
     */
    public void _delegate(CalFactoryOperations delegate) {
        this._impl = delegate;
    }

    /**
     * Uses the POA given at construction and falls back to the servant default when none was
     * given, as with the one-argument constructor.
     */
    public POA _default_POA() {
        if (_poa != null) {
            return _poa;
        } else {
            return super._default_POA();
        }
    }

    public void open(String uri, boolean only_if_exists,
        Listener l) throws NilListener, InvalidURI, UnsupportedMethod,
            PermissionDenied {
        _impl.open(uri, only_if_exists, l);
    }

    public String[] uriList(int mode) {
        return _impl.uriList(mode);
    }

    public void ref() {
        _impl.ref();
    }

    public void unref() {
        _impl.unref();
    }

    public Unknown queryInterface(String repoid) {
        return _impl.queryInterface(repoid);
    }
} // class CalFactoryPOATie
