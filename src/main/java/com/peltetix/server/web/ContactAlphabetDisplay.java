package com.peltetix.server.web;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;

import java.util.Map;
import java.util.Vector;

/** Utility class for determining which letters are available when searching 
  * the contact list by name. */
public class ContactAlphabetDisplay
{

	/** The list of start characters available. */
	boolean[] characterList = new boolean[26];
	
	/** True if the numeral starting characters are available. */
	boolean numeric = false;

	
	/** Returns true of the specified character is available, false othetwise. */
	public boolean isAvailable(char inValue)
	{
		// '0' stands for every numeral start; no other digit is checked here.
		if(inValue == '0')
			return numeric;
		else
		{
			if(!Character.isLowerCase(inValue))
				inValue = Character.toLowerCase(inValue);
		
			// 97 is 'a', so 'a' to 'z' map to slots 0 to 25. Only '0' or an ASCII letter of either
			// case falls inside the 26 slots.
			int tempValue = inValue - 97;
			if(characterList[tempValue] == true)
				return true;
		}
		
		return false;
	}

	/** Initializes the character availability list for a specific sort order.
	  * @param whereClause The where clause appended to the query, or null.
	  * @param contactSortByType The type to sort the character list by.
	  * @param dbConnection The database connection to use to retrieve the list.
	  */
	public void initialize(String whereClause, XCConnectSession.ContactSortByType contactSortByType, IDBConnection dbConnection)
		throws DBException
	{
		// first initialize the character list.
		for(int x = 0;  x < 26; x++)
			characterList[x] = false;
		
		// LOWER in the query means only lowercase letters need handling below.
		StringBuffer buffer = new StringBuffer("select distinct(LOWER(" + contactSortByType.getFieldName() + ")) as start_character from xc_web_contact");
		if(whereClause != null)
			buffer.append(" " + whereClause);
		Vector results = dbConnection.executeQuery(buffer.toString());
		for(int x = 0;  x < results.size();  x++)
		{
			Map currentRow = (Map)results.elementAt(x);
			String startCharacter = (String)currentRow.get("start_character");
			// Null or empty values are skipped.
			if(startCharacter != null  &&  startCharacter.length() > 0)
			{
				char thisChar = startCharacter.charAt(0);
				// Any digit sets the single numeric flag, with no record of which digit it was.
				if(thisChar >= '0'  &&  thisChar <= '9')
					numeric = true;
				else if(thisChar >= 'a'  &&  thisChar <= 'z')
					characterList[thisChar - 97] = true;
			}
		}
		
	}
	
}
