package com.peltetix.server.web;

/** Search params for which contacts can be searched by. */
public class ContactItemSearchQuery extends WebItemSearchQuery
{

	/** The query first name. */
	private String firstName = null;
	
	/** The query last name. */
	private String lastName = null;
	
	/** The company name. */
	private String companyName = null;
	
	/** The email address. */
	private String email = null;
	
	/** Constructor. */
	public ContactItemSearchQuery()
	{ super(); }
	
	/** Sets the first name.
	  * @param inValue The first name of the contact to search for. */
	public void setFirstName(String inValue)
	{
		// Null, empty or whitespace-only input is stored as null. A non-blank value is stored
		// untrimmed.
		if(inValue != null  &&  inValue.trim().length() > 0)
			this.firstName = inValue;
		else
			this.firstName = null;
	}
	
	/** Gets the first name.
	  * @return The first name of the contact to search for. */
	public String getFirstName()
	{ return firstName; }
	
	/** Sets the last name.
	  * @param inValue The last name of the contact to search for. */
	public void setLastName(String inValue)
	{
		// Same blank-to-null rule as the first name.
		if(inValue != null  &&  inValue.trim().length() > 0)
			this.lastName = inValue;
		else
			this.lastName = null;
	}
	
	/** Gets the last name.
	  * @return The last name of the contact to search for. */
	public String getLastName()
	{ return lastName; }
	
	/** Sets the company name.
	  * @param inValue The company name of the contact to search for. */
	public void setCompanyName(String inValue)
	{
		if(inValue != null  &&  inValue.trim().length() > 0)
			this.companyName = inValue;
		else
			this.companyName = null;
	}
	
	/** Gets the company name.
	  * @return The company name of the contact to search for. */
	public String getCompanyName()
	{ return companyName; }

	/** Sets the email.
	  * @param inValue The email of the contact to search for. */
	public void setEmail(String inValue)
	{
		if(inValue != null  &&  inValue.trim().length() > 0)
			this.email = inValue;
		else
			this.email = null;
	}
	
	/** Gets the email.
	  * @return The email of the contact to search for. */
	public String getEmail()
	{ return email; }
	
}
