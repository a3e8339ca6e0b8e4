/*
 * Client-side proxy for the ShellComponent interface. Each method builds a CORBA request named
 * after the remote operation, writes its arguments in declaration order, sends it through the
 * delegate inherited from ObjectImpl, and decodes either the result or a user exception from the
 * reply. Attribute reads use "_get_" operation names, and every call except requestQuit waits for
 * a reply. All methods share one error scheme: known repository ids become typed exceptions,
 * unknown ids become MARSHAL, a RemarshalException re-sends the whole call, and the reply stream
 * is released in finally. Java serialization stores the stub as a stringified object reference.
 */
package GNOME.Evolution;

// A stub minimizes the amount of code needed in a client by pushing much of the
// work of implementing remote method invocation to the ORB.
//
// A stub implements the interface of an object whose implementation
// may be remote (or local). The stub itself will be local. It just forwards
// requests to the real, remote, object implementation.
//
public class _ShellComponentStub extends org.omg.CORBA.portable.ObjectImpl implements GNOME.Evolution.ShellComponent{
    
	/**
	 * Reads the remote attribute through the "_get_supportedTypes" operation, which carries no
	 * arguments, and decodes the reply as a sequence with FolderTypeListHelper. No user exceptions
	 * are declared, so any ApplicationException is turned into a MARSHAL.
	 */
	public GNOME.Evolution.FolderType[] supportedTypes(){
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            // The operation name must match the server's exactly, and true asks the ORB to wait
            // for a reply, since the result arrives in it.
            org.omg.CORBA.portable.OutputStream _output = _request("_get_supportedTypes", true);
            _input = this._invoke(_output);
            GNOME.Evolution.FolderType _result[] = GNOME.Evolution.FolderTypeListHelper.read(_input);
            return _result; 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            // The exception's stream is stored in _input so the finally block releases this reply
            // too, not only a successful one.
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            // The MARSHAL message holds the repository id, so the caller can still see which
            // unexpected exception the server raised.
            throw new org.omg.CORBA.MARSHAL(_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {         
            // The ORB asks for the request to be sent again, for example after the target moved.
            // Calling the method again builds a fresh request from scratch, and its result is
            // returned as this call's result.
            return supportedTypes();         
        } finally {
            // Runs on every exit, including throws. _input is still null when _request or _invoke
            // failed before assigning it, and null is then passed to _releaseReply as it is.
            this._releaseReply(_input);         
        } 
    } 

    /**
     * Same pattern as supportedTypes, but the reply is decoded as a string sequence by
     * URISchemaListHelper.
     */
    public String[] externalUriSchemas(){
        org.omg.CORBA.portable.InputStream _input = null;
        try {             
            org.omg.CORBA.portable.OutputStream _output = _request("_get_externalUriSchemas", true);
            _input = this._invoke(_output);
            String _result[] = GNOME.Evolution.URISchemaListHelper.read(_input);
            return _result; 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();             
            String _exception_id = _exception.getId();             
            throw new org.omg.CORBA.MARSHAL(_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            return externalUriSchemas();
        } finally {             
            this._releaseReply(_input);
        }     
    }

    /**
     * Reads the "_get_userCreatableItemTypes" attribute and decodes a sequence of
     * UserCreatableItemType with its list helper. Any ApplicationException becomes MARSHAL,
     * because none is declared.
     */
    public UserCreatableItemType[] userCreatableItemTypes(){
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("_get_userCreatableItemTypes", true);
            _input = this._invoke(_output);
            GNOME.Evolution.UserCreatableItemType _result[] = GNOME.Evolution.UserCreatableItemTypeListHelper.read(_input); 
            return _result; 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            throw new org.omg.CORBA.MARSHAL(_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            return userCreatableItemTypes();
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * Writes the shell reference with ShellHelper and then the home directory string, the order
     * the server reads them in. Two user exceptions can come back, and each is matched by its
     * repository id.
     */
    public void setOwner(GNOME.Evolution.Shell shell, String evolution_homedir) throws GNOME.Evolution.ShellComponentPackage.AlreadyOwned, GNOME.Evolution.ShellComponentPackage.OldOwnerHasDied {
        org.omg.CORBA.portable.InputStream _input = null;         
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("setOwner", true);
            GNOME.Evolution.ShellHelper.write(_output, shell);
            _output.write_string(evolution_homedir);
            // No result is read on success. The reply is only awaited so that a raised exception
            // can be decoded.
            _input = this._invoke(_output);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            // The id is compared with the full repository id string. On a match the helper reads
            // the exception's fields from the same reply stream, before finally releases it.
            if (_exception_id.equals("IDL:GNOME/Evolution/ShellComponent/AlreadyOwned:1.0")){
                throw GNOME.Evolution.ShellComponentPackage.AlreadyOwnedHelper.read(_input); 
            } else if (_exception_id.equals("IDL:GNOME/Evolution/ShellComponent/OldOwnerHasDied:1.0")){
            	throw GNOME.Evolution.ShellComponentPackage.OldOwnerHasDiedHelper.read(_input); 
            } else {
            	// Any id not listed above, such as one from a server with a different interface
            	// definition, is reported as MARSHAL carrying that id.
            	throw new org.omg.CORBA.MARSHAL(_exception_id);
            } 
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            // For void operations the retry's outcome is the call's outcome. A typed exception
            // from the retry propagates just like one from the first attempt.
            setOwner(shell , evolution_homedir);
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * Takes no arguments. NotOwned is the only exception decoded into its own type.
     */
    public void unsetOwner() throws GNOME.Evolution.ShellComponentPackage.NotOwned {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("unsetOwner", true);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();             
            String _exception_id = _exception.getId();             
            if (_exception_id.equals("IDL:GNOME/Evolution/ShellComponent/NotOwned:1.0")){
                throw GNOME.Evolution.ShellComponentPackage.NotOwnedHelper.read(_input);             
            } else {                 
                throw new org.omg.CORBA.MARSHAL(_exception_id);
            } 
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            unsetOwner(); 
        } finally {             
            this._releaseReply(_input);
        } 
    }

    /**
     * Sends a single CORBA boolean and waits for the reply even though nothing is returned. The
     * caller therefore blocks until the server has handled the flag.
     */
    public void interactive(boolean now_interactive){ 
        org.omg.CORBA.portable.InputStream _input = null;
        try {             
            org.omg.CORBA.portable.OutputStream _output = _request("interactive", true);
            _output.write_boolean(now_interactive);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            throw new org.omg.CORBA.MARSHAL(_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            interactive(now_interactive); 
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * The log path is marshalled as a CORBA string. No user exceptions are declared, so any
     * ApplicationException surfaces as MARSHAL.
     */
    public void debug(String log_path){
        org.omg.CORBA.portable.InputStream _input = null;
        try {             
            org.omg.CORBA.portable.OutputStream _output = _request("debug", true);
            _output.write_string(log_path);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            throw new org.omg.CORBA.MARSHAL(_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            debug(log_path); 
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * Three user exceptions are checked in turn. Their ids are distinct, so the order of the
     * checks does not change which one is thrown.
     */
    public void handleExternalURI(String external_uri) throws GNOME.Evolution.ShellComponentPackage.NotFound, GNOME.Evolution.ShellComponentPackage.UnsupportedSchema, GNOME.Evolution.ShellComponentPackage.InternalError {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("handleExternalURI", true);
            _output.write_string(external_uri);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            if (_exception_id.equals("IDL:GNOME/Evolution/ShellComponent/NotFound:1.0")){
                throw GNOME.Evolution.ShellComponentPackage.NotFoundHelper.read(_input); 
            } else if (_exception_id.equals("IDL:GNOME/Evolution/ShellComponent/UnsupportedSchema:1.0")){
                throw GNOME.Evolution.ShellComponentPackage.UnsupportedSchemaHelper.read(_input); 
            } else if (_exception_id.equals("IDL:GNOME/Evolution/ShellComponent/InternalError:1.0")){
                throw GNOME.Evolution.ShellComponentPackage.InternalErrorHelper.read(_input);
            } else {
            	throw new org.omg.CORBA.MARSHAL(_exception_id);
            } 
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            handleExternalURI(external_uri); 
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * The listener reference is written first, then physical_uri and type. The request still waits
     * for the server's reply, so a Busy exception is reported synchronously to this caller.
     */
    public void createFolderAsync(GNOME.Evolution.ShellComponentListener listener, String physical_uri, String type) throws GNOME.Evolution.ShellComponentPackage.Busy {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("createFolderAsync", true);
            GNOME.Evolution.ShellComponentListenerHelper.write(_output, listener);
            _output.write_string(physical_uri);
            _output.write_string(type);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            if (_exception_id.equals("IDL:GNOME/Evolution/ShellComponent/Busy:1.0")){
                throw GNOME.Evolution.ShellComponentPackage.BusyHelper.read(_input);         
            } else{
                throw new org.omg.CORBA.MARSHAL(_exception_id); 
            } 
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            createFolderAsync(listener , physical_uri , type);
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * Uses the same argument layout and Busy handling as createFolderAsync, under the operation
     * name "removeFolderAsync".
     */
    public void removeFolderAsync(GNOME.Evolution.ShellComponentListener listener, String physical_uri, String type) throws GNOME.Evolution.ShellComponentPackage.Busy {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("removeFolderAsync", true);
            GNOME.Evolution.ShellComponentListenerHelper.write(_output, listener);
            _output.write_string(physical_uri);
            _output.write_string(type);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            if (_exception_id.equals("IDL:GNOME/Evolution/ShellComponent/Busy:1.0")){
                throw GNOME.Evolution.ShellComponentPackage.BusyHelper.read(_input); 
            } else {
            	throw new org.omg.CORBA.MARSHAL(_exception_id);
            } 
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            removeFolderAsync(listener, physical_uri, type); 
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * Marshals five values in declaration order: the listener, the source URI, the destination
     * URI, type, and then remove_source as a CORBA boolean. Reordering these writes would shift
     * every value the server reads.
     */
    public void xferFolderAsync(GNOME.Evolution.ShellComponentListener listener, String source_physical_uri, String destination_physical_uri, String type, boolean remove_source) throws GNOME.Evolution.ShellComponentPackage.Busy {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("xferFolderAsync", true);
            GNOME.Evolution.ShellComponentListenerHelper.write(_output, listener);
            _output.write_string(source_physical_uri);
            _output.write_string(destination_physical_uri);
            _output.write_string(type);
            _output.write_boolean(remove_source);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            if (_exception_id.equals("IDL:GNOME/Evolution/ShellComponent/Busy:1.0")){
                throw GNOME.Evolution.ShellComponentPackage.BusyHelper.read(_input); 
            } else {
            	throw new org.omg.CORBA.MARSHAL(_exception_id); 
            } 
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            xferFolderAsync(listener, source_physical_uri, destination_physical_uri, type, remove_source); 
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * The UIContainer reference is marshalled with the Bonobo helper ahead of the two strings.
     * AlreadyPopulated is the only user exception decoded.
     */
    public void populateFolderContextMenu(Bonobo.UIContainer uih, String physical_uri, String type) throws GNOME.Evolution.ShellComponentPackage.AlreadyPopulated {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("populateFolderContextMenu", true);
            Bonobo.UIContainerHelper.write(_output, uih);
            _output.write_string(physical_uri);
            _output.write_string(type);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            if (_exception_id.equals("IDL:GNOME/Evolution/ShellComponent/AlreadyPopulated:1.0")){
                throw GNOME.Evolution.ShellComponentPackage.AlreadyPopulatedHelper.read(_input); 
            } else {
            	throw new org.omg.CORBA.MARSHAL(_exception_id); 
            } 
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            populateFolderContextMenu(uih, physical_uri, type); 
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * Mirrors populateFolderContextMenu, with the same three arguments, and decodes NotPopulated
     * instead.
     */
    public void unpopulateFolderContextMenu(Bonobo.UIContainer uih, String physical_uri, String type) throws GNOME.Evolution.ShellComponentPackage.NotPopulated {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("unpopulateFolderContextMenu", true);
            Bonobo.UIContainerHelper.write(_output, uih);
            _output.write_string(physical_uri);
            _output.write_string(type);
            _input = this._invoke(_output);
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            if (_exception_id.equals("IDL:GNOME/Evolution/ShellComponent/NotPopulated:1.0")){
                throw GNOME.Evolution.ShellComponentPackage.NotPopulatedHelper.read(_input); 
            } else {
            	throw new org.omg.CORBA.MARSHAL(_exception_id);
            } 
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            unpopulateFolderContextMenu(uih, physical_uri, type);
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * Writes three strings in order: id, the parent folder URI and the parent folder type.
     * UnsupportedType is decoded; every other id becomes MARSHAL.
     */
    public void userCreateNewItem(String id, String parent_folder_physical_uri, String parent_folder_type) throws GNOME.Evolution.ShellComponentPackage.UnsupportedType {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("userCreateNewItem", true);
            _output.write_string(id);
            _output.write_string(parent_folder_physical_uri);
            _output.write_string(parent_folder_type);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId();
            if (_exception_id.equals("IDL:GNOME/Evolution/ShellComponent/UnsupportedType:1.0")){
                throw GNOME.Evolution.ShellComponentPackage.UnsupportedTypeHelper.read(_input); 
            } else {
            	throw new org.omg.CORBA.MARSHAL(_exception_id);
            } 
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            userCreateNewItem(id, parent_folder_physical_uri, parent_folder_type);
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * Sends one boolean and blocks until the server replies.
     */
    public void sendReceive(boolean show_dialog){
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("sendReceive", true);
            _output.write_boolean(show_dialog);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            throw new org.omg.CORBA.MARSHAL(_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            sendReceive(show_dialog);
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * This is the only request here sent with responseExpected false, so the ORB does not wait for
     * a reply from the server.
     */
    public void requestQuit(GNOME.Evolution.ShellComponentListener listener){
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("requestQuit", false);
            GNOME.Evolution.ShellComponentListenerHelper.write(_output, listener);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            throw new org.omg.CORBA.MARSHAL(_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            requestQuit(listener);
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * Has no arguments and no result; the reply is awaited only to learn whether the call failed.
     * On a RemarshalException the ref request is sent again.
     */
    public void ref(){
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("ref", true);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            throw new org.omg.CORBA.MARSHAL(_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            ref();
        } finally {
            this._releaseReply(_input); 
        } 
    }

    /**
     * Same shape as ref, under the operation name "unref".
     */
    public void unref(){
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("unref", true);
            _input = this._invoke(_output); 
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            throw new org.omg.CORBA.MARSHAL(_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            unref();
        } finally {
            this._releaseReply(_input);
        } 
    }

    /**
     * Sends the repository id string and decodes the returned object reference with UnknownHelper.
     * The retry path returns whatever the re-sent call yields.
     */
    public Bonobo.Unknown queryInterface(String repoid){
        org.omg.CORBA.portable.InputStream _input = null;
        try {
            org.omg.CORBA.portable.OutputStream _output = _request("queryInterface", true);
            _output.write_string(repoid);
            _input = this._invoke(_output);
            Bonobo.Unknown _result = Bonobo.UnknownHelper.read(_input); 
            return _result;
        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
            _input = _exception.getInputStream();
            String _exception_id = _exception.getId(); 
            throw new org.omg.CORBA.MARSHAL(_exception_id);
        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
            return queryInterface(repoid);
        } finally {
            this._releaseReply(_input); 
        } 
    }

    // Type-specific CORBA::Object operations
    private static String[] __ids = { 
	"IDL:GNOME/Evolution/ShellComponent:1.0", 
	"IDL:Bonobo/Unknown:1.0"};

    /**
     * Returns a copy, so callers cannot change the shared static id list. The list names the
     * ShellComponent interface and the Bonobo Unknown interface, whose operations this stub also
     * forwards.
     */
    public String[] _ids() {
        try {
            return (String[])__ids.clone(); 
        } catch (Throwable t) {
            // Passes the caught throwable on unchanged through rethrow. The throw keyword only
            // tells the compiler that the method ends here.
            throw rethrow(t);
        } 
    }

    /**
     * Reads the string written by writeObject and turns it back into an object reference with an
     * ORB created from null arguments and properties. It then adopts that reference's delegate, so
     * this stub forwards calls to the same target. The cast requires string_to_object to return an
     * ObjectImpl.
     */
    private void readObject(java.io.ObjectInputStream s) throws java.io.IOException {
        String str = s.readUTF();
        String[] args = null;
        java.util.Properties props = null;
        org.omg.CORBA.Object obj = org.omg.CORBA.ORB.init(args, props).string_to_object(str);
        org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
        _set_delegate(delegate); 
    }

    /**
     * Stores the stub as the ORB's stringified form of this reference. writeUTF accepts at most
     * 65535 encoded bytes, so a longer string fails with UTFDataFormatException.
     */
    private void writeObject(java.io.ObjectOutputStream s) throws java.io.IOException {
        String[] args = null;
        java.util.Properties props = null;
        String str = org.omg.CORBA.ORB.init(args, props).object_to_string(this);
        s.writeUTF(str); 
    } 

    /**
     * T is inferred as RuntimeException at the call site, and the cast to T is unchecked, so any
     * throwable, checked ones included, propagates unchanged without being declared. The
     * RuntimeException return type only lets callers write "throw rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
    	throw (T) t;
    }
}
