/*
 * Rewrites one contact field in place, from the x-peltetix naming to Evolution's vCard naming.
 * Telephone and address fields have their type parameters remapped. Specific extension fields are
 * renamed or have their value cleared. Any other field with the custom prefix takes the
 * x-evolution- prefix. A final step, active from version 2 upward, replaces a leftover custom
 * "other" parameter on any field.
 */
package com.peltetix.server.connectors.evolution;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldFilter;
import com.peltetix.server.formats.FieldValue;

import java.util.Map;

public class XCToEvolutionContactFilter implements FieldFilter {
	
	private static final Logger logger = Logger.getLogger(XCToEvolutionContactFilter.class.getName());

	/**
	 * Defaults to 1. It matters only for the final step, which needs 2 or higher.
	 */
	private int version = 1;

	public XCToEvolutionContactFilter() {
		
	}
	
	public XCToEvolutionContactFilter(int inVersion) {
		this.version = inVersion;
	}
	
	/**
	 * All changes go to the field's name, its value, or the map returned by getParameters. Nothing
	 * is returned.
	 */
	public void filterField(Field inField) {
		
		FieldValue fieldValue = inField.getValue();
		Map fieldParameters   = fieldValue.getParameters();
		
		if(inField.getName().equalsIgnoreCase("tel")) {
			
			Object currentParameter = null;
			
			// Only the first matching custom key in this chain is handled. Its branch removes it
			// and stores its value under the Evolution type name. Example:
			// {x-peltetix-mainorganization=v, voice=w} becomes {WORK=v}.
			if((currentParameter = fieldParameters.remove("x-peltetix-mainorganization")) != null) {
				fieldParameters.put("WORK", currentParameter);
				fieldParameters.remove("voice");
			} else if((currentParameter = fieldParameters.remove("x-peltetix-work2")) != null) {
				fieldParameters.put("WORK", currentParameter);
				fieldParameters.remove("voice");
				// work2 sets both WORK and VOICE to its value after dropping the lowercase voice:
				// {x-peltetix-work2=v, voice=w} becomes {WORK=v, VOICE=v}.
				fieldParameters.put("VOICE", currentParameter);
			} else if((currentParameter = fieldParameters.remove("x-peltetix-home2")) != null) {
				
				fieldParameters.put("HOME", currentParameter);
			} else if((currentParameter = fieldParameters.remove("x-peltetix-other")) != null) {
				
				fieldParameters.put("VOICE", currentParameter);
			} else if((currentParameter = fieldParameters.remove("x-peltetix-other-fax")) != null) {
				
				fieldParameters.put("FAX", currentParameter);
			} else if((currentParameter = fieldParameters.remove("x-peltetix-car")) != null) {
				
				fieldParameters.put("CAR", currentParameter);
			} else if((currentParameter = fieldParameters.remove("x-peltetix-radio")) != null) {
				
				fieldParameters.put("X-EVOLUTION-RADIO", currentParameter);
			} else if((currentParameter = fieldParameters.remove("x-peltetix-telexnumber")) != null) {
				
				fieldParameters.put("X-EVOLUTION-TELEX", currentParameter);
			} else if((currentParameter = fieldParameters.remove("x-peltetix-TTYTDD")) != null) {
				
				fieldParameters.put("X-EVOLUTION-TTYTDD", currentParameter);
			} else if((currentParameter = fieldParameters.remove("x-peltetix-ttytdd")) != null) {
				
				fieldParameters.put("X-EVOLUTION-TTYTDD", currentParameter);
			} else if((currentParameter = fieldParameters.remove("x-peltetix-assistant")) != null) {
				
				fieldParameters.put("X-EVOLUTION-ASSISTANT", currentParameter);
			} else if((currentParameter = fieldParameters.remove("x-peltetix-callback")) != null) {
				
				fieldParameters.put("X-EVOLUTION-CALLBACK", currentParameter);
			} else if((currentParameter = fieldParameters.get("isdn")) != null) {
				
				// The isdn and pref branches only read their key, leave it in place, and drop
				// another parameter.
				fieldParameters.remove("work");
			} else if((currentParameter = fieldParameters.get("pref")) != null) {
				
				fieldParameters.remove("voice");
			}
		} else if(inField.getName().equalsIgnoreCase("adr")) {
			
			Object currentParameter = null;
			
			// The value stored under other moves to POSTAL; other keys are kept as they are.
			if(fieldParameters.get("other") != null) {
				currentParameter = fieldParameters.remove("other");
				fieldParameters.put("POSTAL", currentParameter);
			} 
			
		} else if(inField.getName().equalsIgnoreCase("x-peltetix-managername")) {
			inField.setName("x-evolution-manager");
		} else if(inField.getName().equalsIgnoreCase("x-peltetix-assistantname")) {
			inField.setName("x-evolution-assistant");
		} else if(inField.getName().equalsIgnoreCase("x-peltetix-spousename")) { 
			inField.setName("x-evolution-spouse");
		} else if(inField.getName().equalsIgnoreCase("x-peltetix-fileas")) {
			inField.setName("x-evolution-file-as");
		} else if(inField.getName().equalsIgnoreCase("x-peltetix-contacturl")) {
			// The field becomes URL if an internet parameter was present, otherwise FBURL if a
			// freebusy parameter was present. With neither, the name stays unchanged, and the
			// generic prefix rule below is skipped because this branch was already taken.
			if(fieldParameters.remove("internet") != null) {
				inField.setName("URL");
			} else if(fieldParameters.remove("x-peltetix-freebusy") != null) {
				inField.setName("FBURL");
			}
		} else if(inField.getName().equalsIgnoreCase("x-peltetix-flag")) {
			// The value is cleared, not removed, so the field itself remains.
			inField.setValue(null);
		} else if(inField.getName().startsWith("x-peltetix-")) {
			
			// Example: "x-peltetix-nickname" becomes "x-evolution-nickname". Unlike the names
			// above, startsWith is case-sensitive, so an upper-case prefix is not renamed.
			String newFieldName = "x-evolution-" + inField.getName().substring("x-peltetix-".length());
			
			inField.setName(newFieldName);
			
			// The value is cleared only after renaming, so the check uses the new name.
			if(inField.getName().equals("x-evolution-userdefined")) {
				inField.setValue(null);
			}
		}
		
		// From version 2 on, the custom "other" parameter becomes a plain "other"
		if(version >= 2 && fieldParameters.get("x-peltetix-other") != null) {
			fieldParameters.remove("x-peltetix-other");
			fieldParameters.put("other", "");
		}
	}
}
