/*
 * Servant that forwards each listener operation to a separate delegate object, so an
 * implementation need not extend FolderSelectionListenerPOA itself.
 */
package GNOME.Evolution;

//
//   IDL:GNOME/Evolution/FolderSelectionListener:1.0
//
public class FolderSelectionListenerPOATie    extends FolderSelectionListenerPOA
{
// Constructors

    public FolderSelectionListenerPOATie (final FolderSelectionListenerOperations delegate) {
        _impl = delegate;
    }

    public FolderSelectionListenerPOATie (final FolderSelectionListenerOperations delegate, final org.omg.PortableServer.POA poa) {
        _impl = delegate;
        _poa = poa;
    }


// to get the delegate of this tie.

    public FolderSelectionListenerOperations _delegate() {
        return _impl;
    }


// to set the delegate of this tie.

    public void _delegate (final FolderSelectionListenerOperations delegate) {
        // Replaces the target; calls arriving afterwards go to the new delegate.
        _impl = delegate;
    }


    /**
     * Uses the POA supplied at construction if any, otherwise the servant's standard default.
     */
    public org.omg.PortableServer.POA _default_POA() {
        if(_poa != null)
            return _poa;
        else
            return super._default_POA();
    }

// operations

    public void notifySelected(final Folder folder) {
        _impl.notifySelected(folder);
    }

    public void notifyCanceled() {
        _impl.notifyCanceled();
    }


    /**
     * Receives every forwarded call; set by either constructor or by _delegate(...).
     */
    private FolderSelectionListenerOperations _impl;
    private org.omg.PortableServer.POA _poa;
} // class FolderSelectionListenerPOATie
