package com.peltetix.server.formats.encoders;

/**
 * 
 * Encoding class that does not actually do any encoding or decoding but still
 * allows it to be plugged in to places where an encoding class is needed.
 */
public class NotEncodedEncoder extends BaseEncoder implements Encoder, Decoder {
	
	/**
	 * @see BaseEncoder#encodeInternal(StringBuffer)
	 */
	protected void encodeInternal(StringBuffer toEncode) throws EncodingException {}
	
	/**
	 * @see BaseEncoder#decodeInternal(StringBuffer)
	 */
	protected void decodeInternal(StringBuffer toDecode) throws DecodingException {}

}
