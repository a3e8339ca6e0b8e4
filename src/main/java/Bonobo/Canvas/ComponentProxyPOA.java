/*
 * Server-side skeleton that turns incoming CORBA requests for ComponentProxy into calls on the
 * abstract operations a subclass supplies. _invoke looks up the operation name in a static table,
 * reads any arguments from the request stream in IDL order, calls the method, then asks the
 * response handler for a reply stream and writes any result into it. _all_interfaces reports the
 * single repository id, and _this narrows the activated object reference to ComponentProxy.
 */
package Bonobo.Canvas;

import Bonobo.UIContainer;
import Bonobo.UIContainerHelper;

public abstract class ComponentProxyPOA
extends org.omg.PortableServer.Servant
implements ComponentProxyOperations, org.omg.CORBA.portable.InvokeHandler
{
	/**
	 * Maps each operation name to its case number in _invoke; it is filled once when the class
	 * loads and only read afterwards, so a new operation needs both an entry here and a matching
	 * case.
	 */
	private static java.util.Hashtable _methods = new java.util.Hashtable();

	static
	{
		_methods.put("requestUpdate", new java.lang.Integer(0));
		_methods.put("grabFocus", new java.lang.Integer(1));
		_methods.put("ungrabFocus", new java.lang.Integer(2));
		_methods.put("getUIContainer", new java.lang.Integer(3));
		_methods.put("unImplemented1", new java.lang.Integer(4));
		_methods.put("unImplemented2", new java.lang.Integer(5));
		_methods.put("unImplemented3", new java.lang.Integer(6));
		_methods.put("unImplemented4", new java.lang.Integer(7));
		_methods.put("unImplemented5", new java.lang.Integer(8));
		_methods.put("unImplemented6", new java.lang.Integer(9));
		_methods.put("unImplemented7", new java.lang.Integer(10));
		_methods.put("unImplemented8", new java.lang.Integer(11));
	}

	public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String $method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler $rh)
	{
		org.omg.CORBA.portable.OutputStream out = null;
		java.lang.Integer __method = (java.lang.Integer) _methods.get($method);
		// An operation name missing from the table is rejected with BAD_OPERATION before any
		// argument is read.
		if(__method == null)
			throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

		switch(__method.intValue())
		{
			case 0:  // Bonobo/Canvas/ComponentProxy/requestUpdate
			{
				this.requestUpdate();
				out = $rh.createReply();
				break;
			}

			case 1:  // Bonobo/Canvas/ComponentProxy/grabFocus
			{
				// Arguments are read in IDL declaration order: mask, cursor, time. Unsigned longs
				// land in a signed Java int, so 4294967295 arrives as -1.
				int mask = in.read_ulong();
				int cursor = in.read_long();
				int time = in.read_ulong();
				this.grabFocus(mask, cursor, time);
				out = $rh.createReply();
				break;
			}

			case 2:  // Bonobo/Canvas/ComponentProxy/ungrabFocus
			{
				int time = in.read_ulong();
				this.ungrabFocus(time);
				out = $rh.createReply();
				break;
			}

			case 3:  // Bonobo/Canvas/ComponentProxy/getUIContainer
			{
				UIContainer $result = null;
				// The reply stream is created only after the call returns, so an exception from
				// getUIContainer propagates before any reply exists.
				$result = this.getUIContainer();
				out = $rh.createReply();
				UIContainerHelper.write(out, $result);
				break;
			}

			case 4:  // Bonobo/Canvas/ComponentProxy/unImplemented1
			{
				this.unImplemented1();
				out = $rh.createReply();
				break;
			}

			case 5:  // Bonobo/Canvas/ComponentProxy/unImplemented2
			{
				this.unImplemented2();
				out = $rh.createReply();
				break;
			}

			case 6:  // Bonobo/Canvas/ComponentProxy/unImplemented3
			{
				this.unImplemented3();
				out = $rh.createReply();
				break;
			}

			case 7:  // Bonobo/Canvas/ComponentProxy/unImplemented4
			{
				this.unImplemented4();
				out = $rh.createReply();
				break;
			}

			case 8:  // Bonobo/Canvas/ComponentProxy/unImplemented5
			{
				this.unImplemented5();
				out = $rh.createReply();
				break;
			}

			case 9:  // Bonobo/Canvas/ComponentProxy/unImplemented6
			{
				this.unImplemented6();
				out = $rh.createReply();
				break;
			}

			case 10:  // Bonobo/Canvas/ComponentProxy/unImplemented7
			{
				this.unImplemented7();
				out = $rh.createReply();
				break;
			}

			case 11:  // Bonobo/Canvas/ComponentProxy/unImplemented8
			{
				this.unImplemented8();
				out = $rh.createReply();
				break;
			}

			// Reached only if the table holds a number that has no matching case.
			default:
				throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}

		return out;
	}

	private static String[] __ids =
	{
		"IDL:Bonobo/Canvas/ComponentProxy:1.0"
	};

	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
	{
		// Returns a copy so callers cannot change the shared id array.
		return (String[])__ids.clone();
	}

	public ComponentProxy _this()
	{
		return ComponentProxyHelper.narrow(super._this_object());
	}

	public ComponentProxy _this(org.omg.CORBA.ORB orb)
	{
		return ComponentProxyHelper.narrow(super._this_object(orb));
	}

}
