/*
 * Turns each character other than letters, digits and space into a decimal reference such as
 * "&#59;", dropping control characters except tab, newline and return; decoding reads each "&...;"
 * back into its character and deletes raw carriage returns. Both methods edit the buffer in place
 * and move the index past what they insert or remove.
 */
package com.peltetix.server.formats.encoders;

/**
 * Encodes strings as XML numeric character references, implementing the
 * Encoder and Decoder interfaces so it can easily be swapped for another encoder.
 */
public class XmlEncoder extends BaseEncoder {
	
	
	/**
	 * @see BaseEncoder#encodeInternal(StringBuffer)
	 */
	protected void encodeInternal(StringBuffer xmlBuffer) throws EncodingException {
		
		for (int x = 0; x < xmlBuffer.length(); x++) {
			// Lower-casing first lets upper-case letters pass the letter test, so "A" stays "A".
			int currChar = Character.toLowerCase(xmlBuffer.charAt(x));
			//Only encode non alphanumeric characters
			if (!((currChar >= 97 && currChar <= 122) || (currChar >= 48 && currChar <= 57) || currChar == 32)) {
				//Control characters other than tab, newline and return are dropped
				if(!(currChar < 0x20 && currChar != 0x09 && currChar != 0x0A && currChar != 0x0D)) {
					StringBuffer encodedChar = new StringBuffer();
					encodedChar.append("&#");
					// The full code point is used, so a surrogate pair becomes one reference; "é"
					// (233) becomes "&#233;", six chars, and x moves five ahead to resume after
					// the semicolon.
					int codePoint = Character.codePointAt(xmlBuffer, x);
					encodedChar.append(new Integer(codePoint).toString());
					encodedChar.append(";");
					xmlBuffer.replace(x, x+Character.charCount(codePoint), encodedChar.toString());
					x+= encodedChar.length() - 1;
				} else {
					// Stepping back keeps the character that slides into this slot from being
					// skipped.
					xmlBuffer.deleteCharAt(x);
					x--;
				}
			}
		}
	}
	
	/**
	 * @see BaseEncoder#decodeInternal(StringBuffer)
	 */
	protected void decodeInternal(StringBuffer xmlBuffer) throws DecodingException {
		for (int x = 0; x < xmlBuffer.length(); x++) {
			if (xmlBuffer.charAt(x) == '&') {
				int position = xmlBuffer.toString().indexOf(';', x);
				if (position == -1) {
					String stringChunk = xmlBuffer.substring(
							Math.max(0, x-10), Math.min(x +20, xmlBuffer.length()));
					throw new DecodingException("Character was encoded " +
							"improperly start position: " + x + " string chunk\n[" + stringChunk + "]");
				}
				// The two characters after x are skipped as "&#" unchecked and the rest is read as
				// decimal, so "&#59;" gives 59.
				String intValueString = xmlBuffer.substring(x + 2, position);
				int charValue = 0;
				try {
					charValue = Integer.parseInt(intValueString);
					
				} catch (NumberFormatException e) {
					String stringChunk = xmlBuffer.substring(
							Math.max(0, x-10), Math.min(position + 10, xmlBuffer.length()));
									
					throw new DecodingException("The string to make an integer was invalid: " + intValueString +
							" at position " + x + " with semicolon position: " + position + " String chunk \n" +
									"[" + stringChunk + "]");
				}
				// Values above 0xFFFF become a surrogate pair; the loop then moves past the
				// inserted character, so a decoded '&' is not read again.
				xmlBuffer.replace(x, position + 1, Character.isSupplementaryCodePoint(charValue)
						? new String(Character.toChars(charValue))
						: new Character((char) charValue).toString());
			}
			else if (xmlBuffer.charAt(x) == '\r') {
				xmlBuffer.delete(x, x+1);
				x--;
			}
		}
	}
}
