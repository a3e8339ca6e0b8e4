package com.peltetix.server.formats.encoders;

/**
 * Provides a common encoding interface for all string encoders in the application
 */
public interface Encoder {
	
	/**
	 * Encode string into encoded object
	 * @param toEncode raw string
	 * @return encoded string
	 */
	public String encode(String toEncode) throws EncodingException;
	
	/**
	 * Encode string into encoded object
	 * @param toEncode raw string
	 */
	public void encode(StringBuffer toEncode) throws EncodingException;
	
}
