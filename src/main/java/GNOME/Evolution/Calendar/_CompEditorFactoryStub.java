/*
 * Client-side proxy that forwards CompEditorFactory and Bonobo Unknown operations to a remote
 * object through the delegate inherited from ObjectImpl. Each operation opens a request expecting
 * a reply, writes its arguments in declared order, invokes, and reads any result. User exception
 * replies are matched by repository id and rethrown as typed exceptions. Unknown ids become
 * MARSHAL, and a RemarshalException reruns the call. Java serialization keeps the reference as an
 * ORB string.
 */
package GNOME.Evolution.Calendar;

public class _CompEditorFactoryStub
    extends org.omg.CORBA.portable.ObjectImpl
    implements GNOME.Evolution.Calendar.CompEditorFactory
{


  //	IDL operations
  // Method editExisting
  public void editExisting(String uri, String uid)
    throws GNOME.Evolution.Calendar.CompEditorFactoryPackage.InvalidURI, GNOME.Evolution.Calendar.CompEditorFactoryPackage.BackendContactError
  {
    // Set only once a reply or exception stream exists; finally passes whatever it holds to
    // _releaseReply.
    org.omg.CORBA.portable.InputStream _input = null;
    try {
      org.omg.CORBA.portable.OutputStream _output = this._request("editExisting",true);
      // Arguments go out in declared order, uri then uid, because the server reads them back in
      // that sequence.
      _output.write_string(uri);
      GNOME.Evolution.Calendar.CalObjUIDHelper.write(_output,uid);
      _input = this._invoke(_output);
      return;
    } catch(org.omg.CORBA.portable.ApplicationException _exception) {
      _input = _exception.getInputStream();
      String _exception_id = _exception.getId();
      // The reply's repository id picks the helper that unmarshals the exception body from the
      // same stream.
      if (_exception_id.equals("IDL:GNOME/Evolution/Calendar/CompEditorFactory/InvalidURI:1.0")){
        throw GNOME.Evolution.Calendar.CompEditorFactoryPackage.InvalidURIHelper.read(_input);
      }
      if (_exception_id.equals("IDL:GNOME/Evolution/Calendar/CompEditorFactory/BackendContactError:1.0")){
        throw GNOME.Evolution.Calendar.CompEditorFactoryPackage.BackendContactErrorHelper.read(_input);
      }
      // An id this operation does not declare cannot be decoded, so it surfaces as MARSHAL
      // carrying that id.
      throw new org.omg.CORBA.MARSHAL(_exception_id);
    } catch(org.omg.CORBA.portable.RemarshalException _remarshal) {
      // RemarshalException asks for the request to be sent again, so the method calls itself with
      // the same arguments and builds a fresh request.
      editExisting(uri, uid);
    }
    finally {
      this._releaseReply(_input);
    }
  } // editExisting


  // Method editNew
  public void editNew(String uri, int mode)
    throws GNOME.Evolution.Calendar.CompEditorFactoryPackage.InvalidURI, GNOME.Evolution.Calendar.CompEditorFactoryPackage.BackendContactError, GNOME.Evolution.Calendar.CompEditorFactoryPackage.UnsupportedType
  {
    org.omg.CORBA.portable.InputStream _input = null;
    try {
      org.omg.CORBA.portable.OutputStream _output = this._request("editNew",true);
      _output.write_string(uri);
      GNOME.Evolution.Calendar.CompEditorFactoryPackage.CompEditorModeHelper.write(_output,mode);
      _input = this._invoke(_output);
      return;
    } catch(org.omg.CORBA.portable.ApplicationException _exception) {
      _input = _exception.getInputStream();
      String _exception_id = _exception.getId();
      if (_exception_id.equals("IDL:GNOME/Evolution/Calendar/CompEditorFactory/InvalidURI:1.0")){
        throw GNOME.Evolution.Calendar.CompEditorFactoryPackage.InvalidURIHelper.read(_input);
      }
      if (_exception_id.equals("IDL:GNOME/Evolution/Calendar/CompEditorFactory/BackendContactError:1.0")){
        throw GNOME.Evolution.Calendar.CompEditorFactoryPackage.BackendContactErrorHelper.read(_input);
      }
      // Only editNew also declares UnsupportedType, so its reply is checked against three ids
      // instead of two.
      if (_exception_id.equals("IDL:GNOME/Evolution/Calendar/CompEditorFactory/UnsupportedType:1.0")){
        throw GNOME.Evolution.Calendar.CompEditorFactoryPackage.UnsupportedTypeHelper.read(_input);
      }
      throw new org.omg.CORBA.MARSHAL(_exception_id);
    } catch(org.omg.CORBA.portable.RemarshalException _remarshal) {
      editNew(uri, mode);
    }
    finally {
      this._releaseReply(_input);
    }
  } // editNew


  // Method ref
  public void ref()
  {
    org.omg.CORBA.portable.InputStream _input = null;
    try {
      // No arguments and no declared user exceptions, so any ApplicationException reply becomes
      // MARSHAL.
      org.omg.CORBA.portable.OutputStream _output = this._request("ref",true);
      _input = this._invoke(_output);
      return;
    } catch(org.omg.CORBA.portable.ApplicationException _exception) {
      _input = _exception.getInputStream();
      String _exception_id = _exception.getId();
      throw new org.omg.CORBA.MARSHAL(_exception_id);
    } catch(org.omg.CORBA.portable.RemarshalException _remarshal) {
      ref();
    }
    finally {
      this._releaseReply(_input);
    }
  } // ref


  // Method unref
  public void unref()
  {
    org.omg.CORBA.portable.InputStream _input = null;
    try {
      org.omg.CORBA.portable.OutputStream _output = this._request("unref",true);
      _input = this._invoke(_output);
      return;
    } catch(org.omg.CORBA.portable.ApplicationException _exception) {
      _input = _exception.getInputStream();
      String _exception_id = _exception.getId();
      throw new org.omg.CORBA.MARSHAL(_exception_id);
    } catch(org.omg.CORBA.portable.RemarshalException _remarshal) {
      unref();
    }
    finally {
      this._releaseReply(_input);
    }
  } // unref


  // Method queryInterface
  public Bonobo.Unknown queryInterface(String repoid)
  {
    org.omg.CORBA.portable.InputStream _input = null;
    try {
      org.omg.CORBA.portable.OutputStream _output = this._request("queryInterface",true);
      _output.write_string(repoid);
      _input = this._invoke(_output);
      // The object reference is read before returning; finally still releases the reply afterward.
      Bonobo.Unknown _result = Bonobo.UnknownHelper.read(_input);
      return _result;
    } catch(org.omg.CORBA.portable.ApplicationException _exception) {
      _input = _exception.getInputStream();
      String _exception_id = _exception.getId();
      throw new org.omg.CORBA.MARSHAL(_exception_id);
    } catch(org.omg.CORBA.portable.RemarshalException _remarshal) {
      // Unlike the void operations, the retry's result is returned directly.
      return queryInterface(repoid);
    }
    finally {
      this._releaseReply(_input);
    }
  } // queryInterface

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:GNOME/Evolution/Calendar/CompEditorFactory:1.0", 
    "IDL:Bonobo/Unknown:1.0"};

  /**
   * Repository ids this stub reports, CompEditorFactory first, then Bonobo Unknown. A clone is
   * returned so callers cannot change the shared static array.
   */
  public String[] _ids()
  {
    return (String[])__ids.clone();
  }

  /**
   * Rebuilds a deserialized stub: an ORB turns the stored string back into a reference, and that
   * reference's delegate is adopted so calls reach the same remote object.
   */
  private void readObject(java.io.ObjectInputStream s)
    throws java.io.IOException
  {
    String str = s.readUTF();
    String[] args = null;
    java.util.Properties props = null;
    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(args,props);
    org.omg.CORBA.Object obj = orb.string_to_object(str);
    org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
    this._set_delegate(delegate);
  }

  /**
   * Writes the ORB's stringified reference with writeUTF, the form readObject reads back with
   * readUTF.
   */
  private void writeObject(java.io.ObjectOutputStream s)
    throws java.io.IOException
  {
    String[] args = null;
    java.util.Properties props = null;
    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(args,props);
    String str = orb.object_to_string(this);
    s.writeUTF(str);
  }
}
