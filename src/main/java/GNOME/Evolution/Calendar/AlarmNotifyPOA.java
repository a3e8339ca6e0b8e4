/*
 * Server-side skeleton for AlarmNotify. The ORB calls _invoke with an operation name, which a
 * static table turns into a case number. The case reads the arguments from the request stream and
 * calls the abstract operation on this servant. It then writes a normal reply, or an exception
 * reply for a declared user exception. Subclasses such as the tie supply the five operations, and
 * _all_interfaces and _this let the POA report type ids and hand out a narrowed reference.
 */
package GNOME.Evolution.Calendar;

public abstract class AlarmNotifyPOA
	extends org.omg.PortableServer.Servant
	implements AlarmNotifyOperations, org.omg.CORBA.portable.InvokeHandler
{

    /**
     * Maps the five operation names to switch cases 0 to 4. It is filled once in the static block
     * and only read afterwards.
     */
    private static java.util.Hashtable _methods = new java.util.Hashtable();
    static
    {
	_methods.put("addCalendar", new java.lang.Integer(0));
	_methods.put("removeCalendar", new java.lang.Integer(1));
	_methods.put("ref", new java.lang.Integer(2));
	_methods.put("unref", new java.lang.Integer(3));
	_methods.put("queryInterface", new java.lang.Integer(4));
    }

    public org.omg.CORBA.portable.OutputStream _invoke (String method,
	                org.omg.CORBA.portable.InputStream in,
	                org.omg.CORBA.portable.ResponseHandler rh)
    {
	org.omg.CORBA.portable.OutputStream out = null;
	java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
	// An unknown operation name fails with BAD_OPERATION before any argument is read from the
	// stream.
	if (__method == null)
	    throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

	switch (__method.intValue ())
	{

	case 0:  // GNOME/Evolution/Calendar/AlarmNotify/addCalendar
	{
	    try {
		String uristr = in.read_string ();
		this.addCalendar (uristr);
		// The reply stream is created only after the call returns normally. A declared user
		// exception instead gets an exception reply, and its helper writes the exception into it.
		out = rh.createReply();
	    } catch (GNOME.Evolution.Calendar.AlarmNotifyPackage.InvalidURI ex) {
		out = rh.createExceptionReply ();
		GNOME.Evolution.Calendar.AlarmNotifyPackage.InvalidURIHelper.write (out,ex);
	    } catch (GNOME.Evolution.Calendar.AlarmNotifyPackage.BackendContactError ex) {
		out = rh.createExceptionReply ();
		GNOME.Evolution.Calendar.AlarmNotifyPackage.BackendContactErrorHelper.write (out,ex);
	    }
	    break;
	}

	case 1:  // GNOME/Evolution/Calendar/AlarmNotify/removeCalendar
	{
	    try {
		String uristr = in.read_string ();
		this.removeCalendar (uristr);
		// Same pattern as addCalendar, except that NotFound replaces BackendContactError as the
		// second declared exception.
		out = rh.createReply();
	    } catch (GNOME.Evolution.Calendar.AlarmNotifyPackage.InvalidURI ex) {
		out = rh.createExceptionReply ();
		GNOME.Evolution.Calendar.AlarmNotifyPackage.InvalidURIHelper.write (out,ex);
	    } catch (GNOME.Evolution.Calendar.AlarmNotifyPackage.NotFound ex) {
		out = rh.createExceptionReply ();
		GNOME.Evolution.Calendar.AlarmNotifyPackage.NotFoundHelper.write (out,ex);
	    }
	    break;
	}


       //*
       //* From Bonobo/Unknown
       //*


	case 2:  // Bonobo/Unknown/ref
	{
	    // Takes no arguments and returns nothing, so the reply is empty.
	    this.ref ();
	    out = rh.createReply();
	    break;
	}

	case 3:  // Bonobo/Unknown/unref
	{
	    this.unref ();
	    out = rh.createReply();
	    break;
	}

	case 4:  // Bonobo/Unknown/queryInterface
	{
	    String repoid = in.read_string ();
	    Bonobo.Unknown $result = null;
	    $result = this.queryInterface (repoid);
	    // The reply is opened only after queryInterface returns, and then the returned reference
	    // is written into it.
	    out = rh.createReply();
	    Bonobo.UnknownHelper.write (out, $result);
	    break;
	}

	default:
	    // Reached only if the table held a number with no case; all five current entries have one.
	    throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
	}

	return out;
    } // _invoke

    // Type strings for this class and its superclases
    private static final String _type_ids[] = {
	"IDL:GNOME/Evolution/Calendar/AlarmNotify:1.0",
	"IDL:Bonobo/Unknown:1.0"
    };

    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
    {
	// Returns a copy so that callers cannot alter the shared static array.
	return (String[])_type_ids.clone ();
    }

    public AlarmNotify _this ()
    {
	// Obtains this servant's reference through the inherited Servant machinery and narrows it to
	// AlarmNotify.
	return AlarmNotifyHelper.narrow(
	super._this_object());
    }

    public AlarmNotify _this (org.omg.CORBA.ORB orb)
    {
	return AlarmNotifyHelper.narrow(
	super._this_object(orb));
    }

} // class AlarmNotifyPOA
