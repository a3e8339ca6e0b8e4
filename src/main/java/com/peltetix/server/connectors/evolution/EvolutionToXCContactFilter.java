/*
 * Rewrites the name and parameters of each contact field coming from Evolution into the x-peltetix
 * vocabulary, changing the field in place. filterField dispatches on the field name, ignoring
 * case: tel parameters go through an ordered chain in which at most one rule fires, adr, email and
 * URL parameters are remapped, and X-EVOLUTION- names are renamed. The work and home counters
 * survive across calls, so reset must run between contacts for second numbers to be told apart.
 */
package com.peltetix.server.connectors.evolution;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldFilter;
import com.peltetix.server.formats.FieldValue;

import java.util.Map;

public class EvolutionToXCContactFilter implements FieldFilter
{
	private static final Logger logger = Logger.getLogger(EvolutionToXCContactFilter.class.getName());

		
	/**
	 * Incremented by the WORK+VOICE and HOME branches; only the value 1 is tested, so just the
	 * second number of each kind since the last reset gets a "2" key.
	 */
	private int workNumberCount = 0;
	private int homeNumberCount = 0;
	private int emailCount      = 0;

    private int version = 1;

	public EvolutionToXCContactFilter() {}

	public EvolutionToXCContactFilter(int inVersion)
	{
	    this.version = inVersion;
    }
    
    public void reset()
    {
        workNumberCount = 0;
        homeNumberCount = 0;
        emailCount      = 0;
    }
		
	public void filterField(Field inField)
	{

		FieldValue fieldValue = inField.getValue();
		Map fieldParameters = fieldValue.getParameters();

		// The first matching branch wins, so order decides the mapping. For TEL;HOME;FAX nothing
		// matches: the HOME branch needs no FAX, the fax branch needs no HOME, and the last branch
		// needs no FAX, so the parameters stay as they were.
		if (inField.getName().equalsIgnoreCase("tel")) {

			Object currentParameter = null;

			// The following to handle the case of a work number
			// that is not flagged as VOICE

			if ((fieldParameters.get("WORK") != null) &&
				(fieldParameters.get("VOICE") == null) &&
				(fieldParameters.get("FAX") == null))
			{
				currentParameter = fieldParameters.remove("WORK");
				fieldParameters.put("x-peltetix-mainorganization", currentParameter);
				fieldParameters.put("voice", currentParameter);
			}

			else if (
				(fieldParameters.get("WORK") != null) &&
				(fieldParameters.get("VOICE") != null))
			{
				currentParameter = fieldParameters.get("WORK");
				// Trace: the first WORK;VOICE number keeps WORK, loses VOICE and gains voice, and
				// the count becomes 1; the second swaps WORK for x-peltetix-work2; a third sees
				// count 2 and is mapped like the first.
				if (workNumberCount == 1) {
					fieldParameters.remove("WORK");
					fieldParameters.put("x-peltetix-work2", currentParameter);
				}
				// the first work in evolution becomes work
				fieldParameters.remove("VOICE");
				fieldParameters.put("voice", currentParameter);
				workNumberCount++;
			}

			// Home number cannot be a fax number
			else if (
				(fieldParameters.get("HOME") != null) &&
				(fieldParameters.get("FAX") == null))
			{
				currentParameter = fieldParameters.get("HOME");
				// Unlike the work branch, VOICE is not removed here; HOME stays on the first
				// number and only the second is renamed x-peltetix-home2.
				if (homeNumberCount == 1) {
					fieldParameters.remove("HOME");
					fieldParameters.put("x-peltetix-home2", currentParameter);
				}
				// the first home in evolution becomes home
				fieldParameters.put("voice", currentParameter);
				homeNumberCount++;
			}

			else if ((fieldParameters.get("FAX") != null) &&
				(fieldParameters.get("HOME") == null) &&
				(fieldParameters.get("WORK") == null)) {

				currentParameter = fieldParameters.get("FAX");
				fieldParameters.put("x-peltetix-other", currentParameter);
			}

			// Car can never be a fax number
			// Hence we are not checking to see if there is a FAX parameter
			else if  ((currentParameter =
				fieldParameters.remove("CAR")) != null)
			{
				fieldParameters.put("x-peltetix-car",currentParameter);
				// remove the car parameter as voice and put
				// the number as "voice".
				fieldParameters.put("voice", currentParameter);
			}

			else if ((currentParameter = fieldParameters.remove("X-EVOLUTION-RADIO")) != null) {
				fieldParameters.put("x-peltetix-radio", currentParameter);
				fieldParameters.put("voice", currentParameter);
			}

			else if ((currentParameter = fieldParameters.remove("X-EVOLUTION-TELEX")) != null) {
				fieldParameters.put("x-peltetix-telexnumber", currentParameter);
				fieldParameters.put("voice", currentParameter);
			}

			else if ((currentParameter = fieldParameters.remove("X-EVOLUTION-TTYTDD")) != null) {
				fieldParameters.put("x-peltetix-TTYTDD", currentParameter);
				fieldParameters.put("voice", currentParameter);
			}

			else if ((currentParameter = fieldParameters.remove("X-EVOLUTION-ASSISTANT")) != null) {
				fieldParameters.put("x-peltetix-assistant", currentParameter);
				fieldParameters.put("voice", currentParameter);
			}
		
			else if ((currentParameter = fieldParameters.remove("X-EVOLUTION-CALLBACK")) != null) {
				fieldParameters.put("x-peltetix-callback", currentParameter);
				fieldParameters.put("voice", currentParameter);
			}

			else if ((currentParameter = fieldParameters.get("ISDN")) != null) {
				currentParameter = fieldParameters.get("ISDN");
				fieldParameters.put("work", currentParameter);
			}

			else if ((currentParameter = fieldParameters.get("PREF")) != null) {
				currentParameter = fieldParameters.get("PREF");
				fieldParameters.put("voice", currentParameter);
			}

			else if ((fieldParameters.get("PAGER") != null)) {
				// PAGER is kept and gets an empty WORK value; no voice key is added.
				fieldParameters.put("WORK", "");
			}

			else if ((fieldParameters.get("VOICE") != null)) {	
				currentParameter = fieldParameters.get("VOICE");
				fieldParameters.put("x-peltetix-other", currentParameter);
			}

			// Do this last for default
			// Evolution sometimes puts a telephone# and a FAX number:
			// BEGIN:VCARD
			// TEL;HOME;FAX:333
			// VERSION:3.0
			// UID:7d13c470-c14c-4f31-a99e-b3f0f3524a9f
			// END:VCARD
			else if (fieldParameters.get("FAX") == null) {
				fieldParameters.put("voice", "");
			}
		}

        else if (inField.getName().equalsIgnoreCase("adr")) {

            // Move "postal" address parameter to "other"
            Object currentParameter = null;
            // POSTAL is removed and its value kept under OTHER; with version 2 or more that OTHER
            // is swapped again at the end of this method.
            if ((fieldParameters.get("POSTAL") != null))
            {   
                currentParameter = fieldParameters.remove("POSTAL");
                fieldParameters.put("OTHER", currentParameter);
            }
        }
        
		else if (inField.getName().equalsIgnoreCase("email")) {

			// Default: remove "internet"
			Object currentParameter = null;
			// INTERNET is removed whether or not it was present, and every email field is tagged
			// SMTP.
			currentParameter = fieldParameters.remove("INTERNET");

			fieldParameters.put("x-peltetix-emailtype", "SMTP");
		}

        else if (inField.getName().equalsIgnoreCase("X-EVOLUTION-MANAGER"))
            inField.setName("x-peltetix-managername");

        else if (inField.getName().equalsIgnoreCase("X-EVOLUTION-ASSISTANT"))
            inField.setName("x-peltetix-assistantname");

        else if (inField.getName().equalsIgnoreCase("X-EVOLUTION-SPOUSE"))
            inField.setName("x-peltetix-spousename");

        else if (inField.getName().equalsIgnoreCase("X-EVOLUTION-FILE-AS"))
            inField.setName("x-peltetix-fileas");

        else if (inField.getName().equalsIgnoreCase("URL") || inField.getName().equalsIgnoreCase("FBURL"))
        {
            // FBURL and URL both end up named x-peltetix-contacturl; only the parameters added
            // here tell them apart.
            if (inField.getName().equalsIgnoreCase("FBURL"))
            {
                fieldParameters.put("work", "");
                fieldParameters.put("x-peltetix-freebusy", "");
            }

            else
               fieldParameters.put("internet", "");

            inField.setName("x-peltetix-contacturl");
        }
                
        else if (inField.getName().startsWith("X-EVOLUTION-"))
        {
            String newFieldName = new StringBuffer()
                .append("x-peltetix-")
                .append(inField.getName().substring("X-EVOLUTION-".length()))
                .toString();
                
            inField.setName(newFieldName);
        }
		
        // From version 2 on, OTHER is replaced with the x-peltetix parameter (other)
        if ((version >= 2) && (fieldParameters.get("OTHER") != null))
        {
            fieldParameters.remove("OTHER");
            fieldParameters.put("x-peltetix-other", "");
        }
	}
}
