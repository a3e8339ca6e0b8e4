/*
 * Server-side skeleton that turns incoming CORBA requests into calls on the abstract
 * CalFactoryOperations methods. _invoke looks up the operation name in a static table and reads
 * the arguments in declared order. It then calls the matching method and writes either a normal
 * reply or, for open's declared exceptions, an exception reply. _this obtains a reference for the
 * servant and narrows it to CalFactory.
 */
package GNOME.Evolution.Calendar;

import Bonobo.Unknown;
import Bonobo.UnknownHelper;

import GNOME.Evolution.Calendar.CalFactoryPackage.InvalidURI;
import GNOME.Evolution.Calendar.CalFactoryPackage.InvalidURIHelper;
import GNOME.Evolution.Calendar.CalFactoryPackage.NilListener;
import GNOME.Evolution.Calendar.CalFactoryPackage.NilListenerHelper;
import GNOME.Evolution.Calendar.CalFactoryPackage.PermissionDenied;
import GNOME.Evolution.Calendar.CalFactoryPackage.PermissionDeniedHelper;
import GNOME.Evolution.Calendar.CalFactoryPackage.UnsupportedMethod;
import GNOME.Evolution.Calendar.CalFactoryPackage.UnsupportedMethodHelper;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class CalFactoryPOA
    extends Servant
    implements CalFactoryOperations, InvokeHandler {
    /**
     * Maps each request's operation name to the case number in _invoke's switch. The table and the
     * switch must stay in step whenever an operation is added.
     */
    private static Hashtable _methods = new Hashtable();

    static {
        _methods.put("open", new Integer(0));
        _methods.put("uriList", new Integer(1));
        _methods.put("ref", new Integer(2));
        _methods.put("unref", new Integer(3));
        _methods.put("queryInterface", new Integer(4));
    }

    public OutputStream _invoke(String method,
        InputStream _input,
        ResponseHandler handler) {
        OutputStream _out = null;

        // opIDL = IDL:GNOME/Evolution/Calendar/CalFactory/open:1.0
        // opIDL = IDL:GNOME/Evolution/Calendar/CalFactory/uriList:1.0
        // opIDL = IDL:Bonobo/Unknown/ref:1.0
        // opIDL = IDL:Bonobo/Unknown/unref:1.0
        // opIDL = IDL:Bonobo/Unknown/queryInterface:1.0
        Integer __method = (Integer) _methods.get(method);

        // An unknown operation name gets BAD_OPERATION with COMPLETED_MAYBE status instead of a
        // reply.
        if (__method == null) {
            throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
        }

        switch (__method.intValue()) {
        // IDL:GNOME/Evolution/Calendar/CalFactory/open:1.0
        case 0: {
            try {
                // Arguments are read in IDL parameter order; reading them in any other order would
                // misparse the stream.
                String uri = _input.read_string();
                boolean only_if_exists = _input.read_boolean();
                Listener l = ListenerHelper.read(_input);
                this.open(uri, only_if_exists, l);
                // The normal reply is created only after open returns, so a thrown user exception
                // never leaves a half-built reply behind.
                _out = handler.createReply();
            } catch (NilListener ex) {
                _out = handler.createExceptionReply();
                NilListenerHelper.write(_out,
                    ex);
            } catch (InvalidURI ex) {
                _out = handler.createExceptionReply();
                InvalidURIHelper.write(_out,
                    ex);
            } catch (UnsupportedMethod ex) {
                _out = handler.createExceptionReply();
                UnsupportedMethodHelper.write(_out,
                    ex);
            } catch (PermissionDenied ex) {
                _out = handler.createExceptionReply();
                PermissionDeniedHelper.write(_out,
                    ex);
            }

            break;
        }

        // IDL:GNOME/Evolution/Calendar/CalFactory/uriList:1.0
        case 1: {
            // The CalMode argument arrives as a plain int, read through CalModeHelper.
            int mode = CalModeHelper.read(_input);
            String[] __result = null;
            __result = this.uriList(mode);
            _out = handler.createReply();
            StringSeqHelper.write(_out, __result);

            break;
        }

        // IDL:Bonobo/Unknown/ref:1.0
        case 2: {
            this.ref();
            _out = handler.createReply();

            break;
        }

        // IDL:Bonobo/Unknown/unref:1.0
        case 3: {
            this.unref();
            _out = handler.createReply();

            break;
        }

        // IDL:Bonobo/Unknown/queryInterface:1.0
        case 4: {
            String repoid = _input.read_string();
            Unknown __result = null;
            __result = this.queryInterface(repoid);
            _out = handler.createReply();
            // The returned Unknown is written back as an object reference through UnknownHelper.
            UnknownHelper.write(_out, __result);

            break;
        }

        // Reached only if the table holds an index that has no matching case.
        default:
            throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
        }

        return _out;
    } // _invoke

    /**
     * Repository ids this servant supports, most derived first, as returned by _all_interfaces.
     */
    private static String[] __ids = {
            "IDL:GNOME/Evolution/Calendar/CalFactory:1.0",
            "IDL:Bonobo/Unknown:1.0"
        };

    public String[] _all_interfaces(POA poa, byte[] objectId) {
        try {
            // Returns a copy so callers cannot change the shared static array.
            return (String[]) __ids.clone();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Both _this variants obtain a reference for this servant and narrow it to CalFactory, one
     * using the default ORB and one the given ORB.
     */
    public CalFactory _this() {
        return CalFactoryHelper.narrow(super._this_object());
    }

    public CalFactory _this(ORB orb) {
        return CalFactoryHelper.narrow(super._this_object(orb));
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping it, by casting to an
     * unchecked type parameter. The declared RuntimeException return type lets callers write throw
     * rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
} // class CalFactoryPOA
