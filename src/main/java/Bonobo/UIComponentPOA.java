/*
 * Serves remote calls on a UIComponent: `_invoke` maps the operation name through a static table
 * to a case and reads each argument from the input stream in order. It then calls the abstract
 * operation a subclass supplies, for example UIComponentPOATie forwarding to its delegate, and
 * writes any result into the reply. No operation here declares exceptions, so no case builds an
 * exception reply. Names missing from the table raise BAD_OPERATION before any argument is read.
 */
package Bonobo;

import Bonobo.UIComponentPackage.EventType;

import org.omg.CORBA.CompletionStatus;

public abstract class UIComponentPOA
	extends org.omg.PortableServer.Servant
	implements UIComponentOperations,
		org.omg.CORBA.portable.InvokeHandler
{

	/** Maps operation names to the case numbers dispatched in _invoke. */
	private static java.util.Hashtable _methods = new java.util.Hashtable();

	 static {
		// create a table of method names
			_methods.put("setContainer",new java.lang.Integer(0));
			_methods.put("unsetContainer",new java.lang.Integer(1));
			// The attribute accessor travels under the wire name "_get_name" and is dispatched to
			// name().
			_methods.put("_get_name",new java.lang.Integer(2));
			_methods.put("describeVerbs",new java.lang.Integer(3));
			_methods.put("execVerb",new java.lang.Integer(4));
			_methods.put("uiEvent",new java.lang.Integer(5));
			_methods.put("unImplemented",new java.lang.Integer(6));
			_methods.put("unImplemented2",new java.lang.Integer(7));
			_methods.put("unImplemented3",new java.lang.Integer(8));
			_methods.put("unImplemented4",new java.lang.Integer(9));
			_methods.put("ref",new java.lang.Integer(10));
			_methods.put("unref",new java.lang.Integer(11));
			_methods.put("queryInterface",new java.lang.Integer(12));
		}

	/** Repository ids of the interfaces this servant implements. */
	private static java.lang.String[] ids = {
		"IDL:Bonobo/UIComponent:1.0","IDL:Bonobo/Unknown:1.0"
	};

	/** Dispatches an incoming request to the matching operation and returns the reply stream.
	* @see org.omg.CORBA.portable.InvokeHandler#_invoke
	*/
	public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String method, 
		org.omg.CORBA.portable.InputStream in, 
		org.omg.CORBA.portable.ResponseHandler handler)
	{
		org.omg.CORBA.portable.OutputStream out = null;

		java.lang.Integer __method = (java.lang.Integer)_methods.get(method);
		if (__method == null)
		{
			throw new org.omg.CORBA.BAD_OPERATION(0,CompletionStatus.COMPLETED_MAYBE);
		}

		switch (__method.intValue())
		{
			 // Bonobo::UIComponent::setContainer
			case 0:
			{
				
					// The container reference is unmarshalled before setContainer is called; the
					// reply has no body.
					UIContainer container = Bonobo.UIContainerHelper.read(in);
					

					this.setContainer(container);
					out = handler.createReply();
				break;
			}


			 // Bonobo::UIComponent::unsetContainer
			case 1:
			{
				
					

					this.unsetContainer();
					out = handler.createReply();
				break;
			}


			 // Bonobo::UIComponent::_get_name
			case 2:
			{
				
					

					String __result = null;
					__result = this.name();
					out = handler.createReply();
					// The string returned by name() is the reply's only content.
					out.write_string(__result);
				break;
			}


			 // Bonobo::UIComponent::describeVerbs
			case 3:
			{
				
					

					String __result = null;
					__result = this.describeVerbs();
					out = handler.createReply();
					out.write_string(__result);
				break;
			}


			 // Bonobo::UIComponent::execVerb
			case 4:
			{
				
					// The verb name is the only argument read.
					String cname = in.read_string();
					

					this.execVerb(cname);
					out = handler.createReply();
				break;
			}


			 // Bonobo::UIComponent::uiEvent
			case 5:
			{
				
					// Id, event type and state must be read in this order, matching the parameters
					// of uiEvent.
					String id = in.read_string();
					EventType eventType = Bonobo.UIComponentPackage.EventTypeHelper.read(in);
					String state = in.read_string();
					

					this.uiEvent(id,eventType,state);
					out = handler.createReply();
				break;
			}


			 // Bonobo::UIComponent::unImplemented
			case 6:
			{
				
					

					this.unImplemented();
					out = handler.createReply();
				break;
			}


			 // Bonobo::UIComponent::unImplemented2
			case 7:
			{
				
					

					this.unImplemented2();
					out = handler.createReply();
				break;
			}


			 // Bonobo::UIComponent::unImplemented3
			case 8:
			{
				
					

					this.unImplemented3();
					out = handler.createReply();
				break;
			}


			 // Bonobo::UIComponent::unImplemented4
			case 9:
			{
				
					

					this.unImplemented4();
					out = handler.createReply();
				break;
			}

			 // Bonobo::Unknown::ref
			case 10:{
					

					this.ref();
					out = handler.createReply();
				break;
			}
			 // Bonobo::Unknown::unref
			case 11:{
					

					this.unref();
					out = handler.createReply();
				break;
			}
			// Bonobo::Unknown::queryInterface
			case 12:
			{
				
					// The repository id is read as a string, and the Unknown reference that comes
					// back is written through UnknownHelper.
					String repoid = in.read_string();
					

					Unknown __result = null;
					__result = this.queryInterface(repoid);
					out = handler.createReply();
					UnknownHelper.write(out,__result);
				break;
			}

			default:
			// Reached only if the table and the switch fall out of step, so new table entries need
			// a matching case.
			throw new org.omg.CORBA.BAD_OPERATION(0,CompletionStatus.COMPLETED_MAYBE);
		}

		return out;
	}
	/* textual type ID  */
    public java.lang.String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId){
		// Returns a copy so that callers cannot change the shared static id array.
		return (java.lang.String[])ids.clone();
	}

	public UIComponent _this(){
		// Narrows the servant's object reference to the typed UIComponent interface.
		return UIComponentHelper.narrow(super._this_object());
	}

	public UIComponent _this(org.omg.CORBA.ORB orb){
		return UIComponentHelper.narrow(super._this_object(orb));
	}
}
