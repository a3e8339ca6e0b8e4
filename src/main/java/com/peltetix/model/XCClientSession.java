package com.peltetix.model;

import com.reusable.model.Model;

import java.util.GregorianCalendar;

/**
 * A row of xc_client_session: a session a client started with BeginClientSessionRequest.
 */
public class XCClientSession extends Model {

	/** The properties stored in the columns of xc_client_session */
	private static final String[] PROPERTIES = {"XCClientSessionID", "XCUserID", "SessionID", "SessionKey",
		"PublicKey", "ClientInstanceGuid", "DateCreated"};

	/** xc_client_session_id: the primary key */
	private Long xcClientSessionID;
	/** xc_user_id: the user */
	private Long xcUserID;
	/** session_id: the session id (hex) */
	private String sessionID;
	/** session_key: the session key, encrypted with the server's public key (hex) */
	private String sessionKey;
	/** public_key: the client's X.509 public key (hex) */
	private String publicKey;
	/** client_instance_guid: the guid of the client instance */
	private String clientInstanceGuid;
	/** date_created: when the session started (GMT) */
	private GregorianCalendar dateCreated;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCClientSession() {
		// Setting a property makes a query match it, so a session can be found by setting only its
		// SessionID.
		super("xc_client_session", PROPERTIES);
	}

	public Long getXCClientSessionID() {
		return xcClientSessionID;
	}

	public void setXCClientSessionID(Long inValue) {
		xcClientSessionID = inValue;
		// The marked name must equal the entry in PROPERTIES, or the column is not written.
		setModified("XCClientSessionID");
	}

	public Long getXCUserID() {
		return xcUserID;
	}

	public void setXCUserID(Long inValue) {
		xcUserID = inValue;
		setModified("XCUserID");
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String inValue) {
		sessionID = inValue;
		setModified("SessionID");
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String inValue) {
		// The key is held encrypted with the server's public key as a hex string, not as raw
		// bytes.
		sessionKey = inValue;
		setModified("SessionKey");
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String inValue) {
		publicKey = inValue;
		setModified("PublicKey");
	}

	public String getClientInstanceGuid() {
		return clientInstanceGuid;
	}

	public void setClientInstanceGuid(String inValue) {
		clientInstanceGuid = inValue;
		setModified("ClientInstanceGuid");
	}

	public GregorianCalendar getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(GregorianCalendar inValue) {
		dateCreated = inValue;
		// The creation date is kept in GMT.
		setModified("DateCreated");
	}
}
