package com.peltetix.server.web;

/** The session of the XC Connect web pages. */
public class XCConnectSession
{

	/** A field that the contact list can be sorted and searched by. */
	public static class ContactSortByType
	{
		/** The xc_web_contact column of this sort type. */
		private String fieldName;

		public ContactSortByType(String fieldName)
		{
			// The name is held as given and is not checked, so callers must pass an existing
			// xc_web_contact column.
			this.fieldName = fieldName;
		}

		/** Returns the xc_web_contact column of this sort type. */
		public String getFieldName()
		{
			return fieldName;
		}
	}

}
