package com.peltetix.server.formats.encoders;

/**
 * Provides a common decoding interface for all string decoders in the application
 */
public interface Decoder {
	
	/**
	 * Decode string into decoded object
	 * @param toDecode raw string
	 * @return decoded string
	 */
	public String decode(String toDecode) throws DecodingException;
	
	/**
	 * Decode string into decoded object
	 * @param toDecode raw string
	 */
	public void decode(StringBuffer toDecode) throws DecodingException;
	
}
