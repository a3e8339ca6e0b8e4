/*
 * Plain data structure describing a server. It holds six string fields, identifier, type,
 * location, user, host and domain, plus an array of activation properties. All fields are null
 * until assigned.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public final class ServerInfo
	implements IDLEntity
{

	public String iid = null;
	public String server_type = null;
	public String location_info = null;
	public String username = null;
	public String hostname = null;
	public String domain = null;
	/**
	 * ServerInfoHelper.write reads this array's length, so it must be non-null before the
	 * structure is marshalled.
	 */
	public ActivationProperty[] props = null;
	public ServerInfo()
	{
	}

	public ServerInfo(String _iid, String _server_type, String _location_info, String _username, String _hostname, String _domain, ActivationProperty[] _props)
	{
		this.iid = _iid;
		this.server_type = _server_type;
		this.location_info = _location_info;
		this.username = _username;
		this.hostname = _hostname;
		this.domain = _domain;
		this.props = _props;
	}

}
