/*
 * Client-side proxy for the StorageListener interface, forwarding each notification as a CORBA
 * request through the inherited delegate. Every call writes its arguments in declaration order,
 * waits for the reply, and maps the NotFound or Exists repository ids to typed exceptions, with
 * unknown ids becoming MARSHAL. A RemarshalException makes the method call itself again, and the
 * reply stream is released in finally on every exit. Serialization stores the stub as a
 * stringified object reference.
 */
package GNOME.Evolution;

// A stub minimizes the amount of code needed in a client by pushing much of the
// work of implementing remote method invocation to the ORB.
//
// A stub implements the interface of an object whose implementation
// may be remote (or local). The stub itself will be local. It just forwards
// requests to the real, remote, object implementation.
//
public class _StorageListenerStub extends org.omg.CORBA.portable.ObjectImpl implements GNOME.Evolution.StorageListener{
	
	/**
	 * Takes no arguments and has no user exceptions, so any ApplicationException becomes MARSHAL.
	 */
	public void notifyDestroyed(){
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            // true makes the caller wait for the server's reply, so a failure is reported back to
            // this caller.
            org.omg.CORBA.portable.OutputStream _output = _request("notifyDestroyed", true);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            throw new org.omg.CORBA.MARSHAL(_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            notifyDestroyed();
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * The path string is written before the Folder struct, which FolderHelper marshals field by
     * field. Exists is the only user exception decoded.
     */
    public void notifyFolderCreated(String path, GNOME.Evolution.Folder folder) throws GNOME.Evolution.StorageListenerPackage.Exists {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("notifyFolderCreated", true);
            _output.write_string(path);
            GNOME.Evolution.FolderHelper.write(_output, folder);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            // On a match ExistsHelper reads the exception body from the reply stream, which
            // finally then releases.
            if (_exception_id.equals("IDL:GNOME/Evolution/StorageListener/Exists:1.0")){
                throw GNOME.Evolution.StorageListenerPackage.ExistsHelper.read(_input);
            } else {                 
            	throw new org.omg.CORBA.MARSHAL(_exception_id);
            } 
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            notifyFolderCreated(path, folder);
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * unread_count goes out through write_long because an IDL long is 32 bits, the same as a Java
     * int, so a count of 5 is sent as one four-byte integer.
     */
    public void notifyFolderUpdated(String path, int unread_count) throws GNOME.Evolution.StorageListenerPackage.NotFound {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("notifyFolderUpdated", true);
            _output.write_string(path);
            _output.write_long(unread_count);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            if (_exception_id.equals("IDL:GNOME/Evolution/StorageListener/NotFound:1.0")){
                throw GNOME.Evolution.StorageListenerPackage.NotFoundHelper.read(_input); 
            } else { 
            	throw new org.omg.CORBA.MARSHAL(_exception_id); 
            } 
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            notifyFolderUpdated(path, unread_count); 
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * Sends only the path string. NotFound is decoded into its own type, and any other id becomes
     * MARSHAL carrying that id.
     */
    public void notifyFolderRemoved(String path) throws GNOME.Evolution.StorageListenerPackage.NotFound {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("notifyFolderRemoved", true);
            _output.write_string(path);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            if (_exception_id.equals("IDL:GNOME/Evolution/StorageListener/NotFound:1.0")){
            	throw GNOME.Evolution.StorageListenerPackage.NotFoundHelper.read(_input); 
            } else{
                throw new org.omg.CORBA.MARSHAL(_exception_id);
            } 
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            notifyFolderRemoved(path); 
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * Writes path and then message, both as CORBA strings, and uses the same NotFound handling as
     * notifyFolderRemoved.
     */
    public void notifyHasSubfolders(String path, String message) throws GNOME.Evolution.StorageListenerPackage.NotFound {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("notifyHasSubfolders", true);
            _output.write_string(path);
            _output.write_string(message);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
                String _exception_id = _exception.getId(); 
                if (_exception_id.equals("IDL:GNOME/Evolution/StorageListener/NotFound:1.0")){
                    throw GNOME.Evolution.StorageListenerPackage.NotFoundHelper.read(_input); 
                } else {
                    throw new org.omg.CORBA.MARSHAL(_exception_id);
                } 
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            // The retry re-sends both strings in a fresh request.
            notifyHasSubfolders(path, message); 
        } finally {
            this._releaseReply(_input); 
        } 
    }

    // Type-specific CORBA::Object operations
    private static String[] __ids = { "IDL:GNOME/Evolution/StorageListener:1.0"};

    /**
     * Returns a copy of the single StorageListener repository id, so the static array cannot be
     * altered by callers.
     */
    public String[] _ids() {
        try {
            return (String[])__ids.clone(); 
        } catch (Throwable t) {
            throw rethrow(t);
        } 
    }

    /**
     * Rebuilds the reference from its stringified form with a new ORB and takes over its delegate.
     */
    private void readObject(java.io.ObjectInputStream s) throws java.io.IOException {
        String str = s.readUTF();
        String[] args = null;
        java.util.Properties props = null;
        org.omg.CORBA.Object obj = org.omg.CORBA.ORB.init(args, props).string_to_object(str);
        org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
        _set_delegate(delegate); 
    }

    /**
     * Writes the stringified reference, which must fit writeUTF's limit of 65535 encoded bytes.
     */
    private void writeObject(java.io.ObjectOutputStream s) throws java.io.IOException {
        String[] args = null;
        java.util.Properties props = null;
        String str = org.omg.CORBA.ORB.init(args, props).object_to_string(this);
        s.writeUTF(str); 
    } 

    /**
     * The unchecked cast lets a checked throwable leave _ids without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
    	throw (T) t;
    }
}
