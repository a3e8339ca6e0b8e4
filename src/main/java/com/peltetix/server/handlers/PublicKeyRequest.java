package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.security.encryption.XCEncrypt;

import java.security.PublicKey;

/**
 * Implementation of the RequestHandler class that handles PublicKeyRequest
 * messages.  This handler will respond with a public key message that
 * contains the server's public key.
 */
public class PublicKeyRequest extends AbstractRequestHandler
{
	/**
	 * Returns true if the current class can handle the specified node.
	 */
	public boolean canHandle(SimpleNode requestNode)
	{
		// Matches only the exact node name; requestNode must not be null.
		if (requestNode.getName().equals("PublicKeyRequest"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Processes the PublicKeyRequest by adding the server's public key
	 * to the response data structure.
	 */
	public void processRequestItem(SimpleNode requestNode) throws XCException, DBException
	{
		PublicKey publicKey = session.getPublicKey();
		// The standard encoded form of the key is sent as hex, so the client must decode it from
		// hex.
		response.setPublicKey(XCEncrypt.toHexString(publicKey.getEncoded()));
	}

	/**
	 * Overriding this method as PublicKeyRequest does not require authentication.
	 */
	public boolean requiresAuthentication()
	{
		// Answered without an authenticated session; the response carries only the server's public
		// key.
		return false;
	}
}
