package com.peltetix.security;

import com.reusable.dbconn.DBException;
import com.peltetix.model.XCMembership;
import com.peltetix.model.XCUser;

import java.util.Map;

/**
 * A membership row extended with the user type codes of both users it links, read through a double
 * join on the user table.
 */
public class Membership extends XCMembership {

	private String	entityTypeCode	    = null;
	private String	userTypeCode		= null;

	/**
	 * Sets the entity type code for the entity that this membership gives user access to.
	 * @param inValue The entity type code.
	 */
	protected void setEntityTypeCode(String inValue) {
	    this.entityTypeCode = inValue;
	}

	/**
	 * Retrieves the entity type code for the entity that this membership gives user access to.
	 * @return The entity type code.
	 */
	public String getEntityTypeCode() {
	    return this.entityTypeCode;
	}

	/**
	 * Sets the user type code for the user that this membership applies to.
	 * @param inValue The user type code.
	 */
	protected void setUserTypeCode(String inValue) {
	    this.userTypeCode = inValue;
	}

	/**
	 * Retrieves the user type code for the user that this membership applies to.
	 * @return The user type code.
	 */
	public String getUserTypeCode() {
	    return this.userTypeCode;
	}

	/* (non-Javadoc)
	 * @see com.reusable.model.Model#populateFromHashMap(java.util.Map, boolean)
	 */
	public void populateFromHashMap(Map inMap, boolean internalUse) {
        // A null or absent key leaves the current code unchanged. Both keys are the column aliases
        // produced by getSelectSQL.
        if (inMap.get("entity_type_code") != null) {
            String typeCode = (String)inMap.get("entity_type_code");
            setEntityTypeCode(typeCode);
        }
	    if (inMap.get("user_type_code") != null) {
	        String userTypeCode = (String)inMap.get("user_type_code");
	        setUserTypeCode(userTypeCode);
	    }
	    super.populateFromHashMap(inMap, internalUse);
	}

	/* (non-Javadoc)
	 * @see com.reusable.model.Model#getSelectSQL()
	 */
	public String getSelectSQL() throws DBException {
	    XCUser user = new XCUser();
	    // The user table is joined twice. Alias 1 matches xc_entity_user_id and supplies
	    // entity_type_code, and alias 2 matches xc_user_id and supplies user_type_code.
	    String selectStatement = "SELECT "+getTableName()+".*, "+user.getTableName()+"1.user_type_code as entity_type_code ";
        selectStatement += ", "+user.getTableName()+"2.user_type_code as user_type_code ";
	    selectStatement += "FROM "+getTableName()+" "+getTableName()+", ";
	    selectStatement += user.getTableName()+" "+user.getTableName()+"1, ";
	    selectStatement += user.getTableName()+" "+user.getTableName()+"2 ";
	    selectStatement += getWhereClause(false);
	    // When a where clause exists it already holds the WHERE keyword, so the join conditions
	    // are appended with AND. Otherwise they open the WHERE.
	    if (getWhereClause(false).length()>0)
	        selectStatement += " AND ";
	    else
	        selectStatement += " WHERE ";
	    selectStatement += getTableName()+".xc_entity_user_id = "+user.getTableName()+"1.xc_user_id ";
	    selectStatement += " AND "+getTableName()+".xc_user_id = "+user.getTableName()+"2.xc_user_id ";
	    selectStatement += getOrderByClause();
		return selectStatement;
	}
	
	
}
