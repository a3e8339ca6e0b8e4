/*
 * Plain data record describing one message by name, argument type codes, return type code and
 * description text; the full constructor stores each given reference as is.
 */
package Bonobo.ApplicationPackage;

import org.omg.CORBA.TypeCode;

public final class MessageDesc
	implements org.omg.CORBA.portable.IDLEntity
{
	public String name = null;
	public TypeCode types[] = null;
	public TypeCode return_type = null;
	public String description = null;
	public MessageDesc() {
	}
	public MessageDesc(String _name, TypeCode[] _types, TypeCode _return_type, String _description) {
		name = _name;
		types = _types;
		return_type = _return_type;
		description = _description;
	}
}
