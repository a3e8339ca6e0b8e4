package com.peltetix.model;

import com.reusable.model.Model;

import java.util.GregorianCalendar;

/**
 * A row of xc_client_guid_map: the local guid a client instance uses for an item.
 */
public class XCClientGuidMap extends Model {

	/** The properties stored in the columns of xc_client_guid_map */
	private static final String[] PROPERTIES = {"XCClientGuidMapID", "XCUserClientInstanceID", "XCEntityUserID",
		"LocalGuid", "ServerGuid", "SystemModificationDate"};

	/** xc_client_guid_map_id: the primary key */
	private Long xcClientGuidMapID;
	/** xc_user_client_instance_id: the client instance */
	private Long xcUserClientInstanceID;
	/** xc_entity_user_id: the entity that owns the item */
	private Long xcEntityUserID;
	/** local_guid: the guid of the item on the client */
	private String localGuid;
	/** server_guid: the guid of the item on the server */
	private String serverGuid;
	/** system_modification_date: when the row was written (GMT) */
	private GregorianCalendar systemModificationDate;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCClientGuidMap() {
		// Setting a property makes a query match it, so a lookup by client instance and local guid
		// sets only those two.
		super("xc_client_guid_map", PROPERTIES);
	}

	public Long getXCClientGuidMapID() {
		return xcClientGuidMapID;
	}

	public void setXCClientGuidMapID(Long inValue) {
		xcClientGuidMapID = inValue;
		// The marked name must equal the entry in PROPERTIES, or the column is not written.
		setModified("XCClientGuidMapID");
	}

	public Long getXCUserClientInstanceID() {
		return xcUserClientInstanceID;
	}

	public void setXCUserClientInstanceID(Long inValue) {
		xcUserClientInstanceID = inValue;
		setModified("XCUserClientInstanceID");
	}

	public Long getXCEntityUserID() {
		return xcEntityUserID;
	}

	/**
	 * This is the entity that owns the item, which may differ from the user of the client
	 * instance.
	 */
	public void setXCEntityUserID(Long inValue) {
		xcEntityUserID = inValue;
		setModified("XCEntityUserID");
	}

	public String getLocalGuid() {
		return localGuid;
	}

	public void setLocalGuid(String inValue) {
		localGuid = inValue;
		setModified("LocalGuid");
	}

	public String getServerGuid() {
		return serverGuid;
	}

	public void setServerGuid(String inValue) {
		serverGuid = inValue;
		setModified("ServerGuid");
	}

	public GregorianCalendar getSystemModificationDate() {
		return systemModificationDate;
	}

	/**
	 * The date is kept in GMT.
	 */
	public void setSystemModificationDate(GregorianCalendar inValue) {
		systemModificationDate = inValue;
		setModified("SystemModificationDate");
	}
}
