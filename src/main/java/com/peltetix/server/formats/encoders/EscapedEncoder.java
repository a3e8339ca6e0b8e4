package com.peltetix.server.formats.encoders;

import com.reusable.logging.Logger;

/**
 * Escapes strings.  This is extremely simple, but it is left as
 * a separate class for flexibility and manageability.  If anything needs to be changed
 * simply create a similar class that implements either {@link Encoder} or {@link Decoder} or a 
 * subclass of the {@link BaseEncoder} abstract.
 */
public class EscapedEncoder extends BaseEncoder {
	
	/** Logging facility for error logging and debugging */
	private static final Logger logger = Logger.getLogger(EscapedEncoder.class.getName());
	
	/**
	 * @see BaseEncoder#decodeInternal(StringBuffer)
	 */
	protected void decodeInternal(StringBuffer toEncode) throws DecodingException {
		char currChar = '\0';
		for (int x  = 0; x < toEncode.length(); x++) {
			currChar = toEncode.charAt(x);
			String replaceString = null;
			//Check for encoded escaped values
			if (currChar == '\\'  && toEncode.length() > x + 1) {
				char nextChar = toEncode.charAt(x + 1);
				if (nextChar == 'n') {
					replaceString = "\n"; 
				}else if (nextChar == 't') {
					replaceString = "\t"; 
				}else if (nextChar == 'r') {
					replaceString = "\r"; 
				}else if (nextChar == ';') {
					replaceString = ";"; 
				}else if (nextChar == ',') {
					replaceString = ","; 
				}else if (nextChar == '\\') {
					replaceString = "\\"; 
				}else if (nextChar == ':') {
					replaceString = ":"; 
				}
			}
			//A lead byte of a two byte sequence is joined with the following byte
			if (replaceString == null) {
				//Two byte encoding
				if (currChar >= 194 && currChar < 223 && toEncode.length() > x + 1) {
					char totalCharValue = (char)((currChar - 192) * 64); 
					char secondChar = toEncode.charAt(x + 1); 
					totalCharValue += secondChar - 128;
					replaceString = "" + totalCharValue;
				}
			}
			//If we have a replace string replace it in the StringBuffer
			if (replaceString != null) {
				// Two chars become one, and the loop's increment moves past the result so it is
				// not read again.
				toEncode.replace(x, x +2, replaceString);
			}
		}
	}
	
	/**
	 * @see BaseEncoder#encodeInternal(StringBuffer)
	 */
	public void encodeInternal(StringBuffer toEncode) throws EncodingException {
		char currChar = '\0';
		for (int x  = 0; x < toEncode.length(); x++) {
			currChar = toEncode.charAt(x);
			String replaceString = null;
			//Check for most common escaped values
			switch(currChar) {
			case '\r':
				replaceString = "\\r";
				break;
			case '\n':
				replaceString = "\\n";
				break;
			case '\t':
				replaceString = "\\t";
				break;
			case ';':
				replaceString = "\\;";
				break;
			case ',':
				replaceString = "\\,";
				break;
			case '\\':
				replaceString = "\\\\";
				break;
			default:
				break;
			}
			//Characters from 128 up to 2047 are written as a two byte sequence
			if (currChar >= 128 && currChar < 2048) {
				if (replaceString == null) {
					//Two byte encoding
					char byte1 = (char)(192 + (currChar / 64));
					// For example, 233 becomes 192 + 3 = 195 and 128 + 41 = 169.
					char byte2 = (char)(128 + (currChar % 64));
					replaceString = "" + byte1 + byte2;
				}
			}
			//If we have a replace string replace it in the StringBuffer
			if (replaceString != null) {
				toEncode.replace(x, x +1, replaceString);
				// Skips the second inserted char. Otherwise the second backslash of an escaped
				// backslash, or byte2, would be encoded again on the next pass.
				x++;
			}
		}
	}
}
