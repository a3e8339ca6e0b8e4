package com.peltetix.server.formats.encoders;

import com.reusable.logging.Logger;

/**
 * Quoted printable style MIME encoder implementing the {@link Encoder} and {@link Decoder}
 * interfaces, so it can easily be swapped for another encoder.
 */
public class MimeEncoder extends BaseEncoder {
	
	/** Logging facility for error logging and debugging */
	private static final Logger logger = Logger.getLogger(MimeEncoder.class.getName());
	
	/** When set, only carriage returns, newlines and '=' are encoded */
	private boolean encodeJustNewlines = false;
	
	/**
	 * Constructor
	 */
	public MimeEncoder() {
	}
	
	/** Constructor
	 * 
	 * @param justNewlines
	 */
	public MimeEncoder(boolean justNewlines) {
		// When true, only '\r', '\n' and '=' are escaped. Everything else passes through,
		// including chars above 127.
		encodeJustNewlines = justNewlines;
	}
	
	/** Encodes without forcing whitespace to be encoded.
	 * @see BaseEncoder#encodeInternal(StringBuffer)
	 */
	protected void encodeInternal(StringBuffer stringBuffer) {
		encodeInternal(stringBuffer, false);
	}
	
	/** Encode a string into MIME format
	 * 
	 * @param stringBuffer The string to encode
	 * @param encodeWhitespace whether whitespace is encoded as well
	 */
	protected void encodeInternal(StringBuffer stringBuffer, boolean encodeWhitespace) {
		//Loop through the entire string 
		for (int x = 0; x < stringBuffer.length(); x++) {
			char currChar = stringBuffer.charAt(x);
			
			//If there is only support for sending newlines in a particular format
			if (encodeJustNewlines) {
				//Just look for newlines
				if (currChar == '\r' || currChar == '\n' || currChar == '=') {
					StringBuffer encodedChar = new StringBuffer();
					encodedChar.append("=");
					encodedChar.append(getHexString(currChar));
					stringBuffer.replace(x, x+1, encodedChar.toString());
					// Jumps past the inserted escape so that its '=' is not escaped again.
					x+= encodedChar.length() - 1;
				}
			}
			//If this is a multibyte character then encode the multibyte sequence
			else if (currChar >= 128) {
					char byte1 = (char)(192 + (currChar / 64));
					char byte2 = (char)(128 + (currChar % 64));
					StringBuffer encodedChar = new StringBuffer();
					// Chars from 0x800 up take three bytes, so 0x20AC gives "=E2=82=AC". Below
					// 0x800, 233 gives "=C3=A9".
					if (currChar >= 0x800) {
						byte1 = (char)(128 + ((currChar / 64) % 64));
						encodedChar.append("=");
						encodedChar.append(getHexString((char)(224 + (currChar / 4096))));
					}
					encodedChar.append("=");
					encodedChar.append(getHexString(byte1));
					encodedChar.append("=");
					encodedChar.append(getHexString(byte2));
					stringBuffer.replace(x, x+1, encodedChar.toString());
					x+= encodedChar.length() - 1;
			//Printable ASCII characters 21 - 3C and 3E - 7E as well as space and tab are
			//not encoded, unless whitespace encoding was asked for
			} else if ((currChar < 0x21 || currChar > 0x3C) && (currChar < 0x3E || currChar > 0x7E) && currChar != 0x20 && currChar != 0x09 || (Character.isWhitespace(currChar) && encodeWhitespace)) {
				//Control characters other than tab, newline and return are encoded as a space
				if (currChar < 0x20 && currChar != 0x09 && currChar != 0x0A && currChar != 0x0D) {
					currChar = 0x20;
				}
				StringBuffer encodedChar = new StringBuffer();
				encodedChar.append("=");
				encodedChar.append(getHexString(currChar));
				stringBuffer.replace(x, x+1, encodedChar.toString());
				x+= encodedChar.length() - 1;
			}
		}
	}
	
	/**
	 * Decode "=XX" hex escapes, joining multibyte sequences back into a single
	 * character. Control characters other than tab, newline and return are
	 * replaced with a space.
	 *  
	 * @see BaseEncoder#decodeInternal(StringBuffer)
	 */
	protected void decodeInternal(StringBuffer stringBuffer) {
		int bytesLeft = 0;
		int byteCount = 0;
		char charValue = '\0';
		for (int x = 0; x < stringBuffer.length(); x++) {
			//If this is an escaped hex value
			if (stringBuffer.charAt(x) == '=' && stringBuffer.length() > x + 2) {
				int position = x + 3;
				String intValueString = stringBuffer.substring(x + 1, position);
				try {
					char currChar = (char) Integer.parseInt(intValueString, 16);
					
					if (bytesLeft > 0) {
						// Adds a continuation byte's low six bits at its place: "=E2=82=AC" gives
						// 2 * 4096 + 2 * 64 + 44 = 8364.
						charValue += (currChar - 128) << (6 * (bytesLeft - 1));
						bytesLeft--;
					} else {
						charValue = currChar;
						//If the byte is less than 128 (i.e., 2^7) then we know that it is only a
						//single byte.
						if (charValue < 128) {
							byteCount = 1;
						}
						//A lead byte between 192 and 223 starts a two byte sequence
						else if (charValue > 192 && charValue < 223) {
							charValue = (char)((currChar - 192) * 64); 
							//Two byte encoding
							byteCount = 2;
						}
						//A lead byte between 224 and 239 starts a three byte sequence
						else if (charValue >= 224 && charValue < 240) {
							charValue = (char)((currChar - 224) * 4096);
							byteCount = 3;
						}
						// Any other lead byte leaves byteCount at 0. bytesLeft is then -1, and the
						// byte is output as a char of that value.
						bytesLeft = byteCount - 1;
					}
					//If we have more bytes to parse then replace this one with nothing
					if (bytesLeft > 0) {
						stringBuffer.replace(x, position, "");
						// With the escape removed, the next escape now starts at x, and stepping
						// back lets the loop read it.
						x--;
					} else {
						//If this is not a newline or ASCII control character and is less than a space
						//replace it with a space
						if (charValue < 0x20 && charValue != 0x09 && charValue != 0x0A && charValue != 0x0D) {
							charValue = 0x20;
						}
						//Once we are done parsing replace the string
						stringBuffer.replace(x, position, new Character(charValue).toString());
						charValue = '\0';
						byteCount = 0;
					}
				} catch (NumberFormatException e) {
					//If we had a problem parsing the number don't do anything
				}
			}
		}
	}
	
	/** Get a zero filled two character hex string
	 * 
	 * @param inValue
	 * @return upper case hex string of at least two characters
	 */
	private String getHexString(char inValue) {
		StringBuffer tempString = new StringBuffer();
		// Every caller passes a value below 256, so this always gives two digits: 10 becomes "0A".
		tempString.append(Integer.toHexString(inValue).toUpperCase());
		if (tempString.length() == 1) {
			tempString.insert(0, '0');
		}
		return tempString.toString();
	}
}
