package com.peltetix.server.formats.encoders;

import com.reusable.logging.Logger;

/**
 * Base class for the string encoders. Handles null input and leaves the actual
 * encoding and decoding of the buffer to the extending classes.
 */
public abstract class BaseEncoder implements Encoder, Decoder {
	
	/** Logging facility for error logging and debugging */
	private static final Logger logger = Logger.getLogger(BaseEncoder.class.getName());
	private static Encoder encoder = null;

	/**
	 * A null input yields an empty string, never null, so callers can use the result directly.
	 */
	public String encode(String toEncode) throws EncodingException {
		if (toEncode == null) {
			return "";
		} else {
			StringBuffer encodedBuffer = new StringBuffer(toEncode);
			encodeInternal(encodedBuffer);
			return encodedBuffer.toString();
		}
	}

	/**
	 * Works in place on the caller's buffer. A null buffer is ignored rather than rejected.
	 */
	public void encode(StringBuffer toEncode) throws EncodingException {
		if (toEncode == null) {
			return;
		} else {
			encodeInternal(toEncode);
		}
	}

	/**
	 * Internal method that forces any extending objects to work off of the
	 * encodeBuffer, that contains the string which we are encoding.
	 * 
	 * @param encodeBuffer
	 * @throws EncodingException
	 */
	protected abstract void encodeInternal(StringBuffer encodeBuffer) throws EncodingException;

	/**
	 * As with encode, null becomes an empty string.
	 */
	public String decode(String toDecode) throws DecodingException {
		if (toDecode == null) {
			return "";
		} else {
			StringBuffer decodedBuffer = new StringBuffer(toDecode);
			decodeInternal(decodedBuffer);
			return decodedBuffer.toString();
		}
	}
	
	/**
	 * Decodes the caller's buffer in place. A null buffer is ignored.
	 */
	public void decode(StringBuffer toDecode) throws DecodingException {
		if (toDecode == null) {
			return;
		} else {
			decodeInternal(toDecode);
		}
	}
	
	/**
	 * Internal method that forces any extending objects to work off of the
	 * decodeBuffer, that contains the string which we are decoding.
	 * 
	 * @param decodeBuffer
	 * @throws DecodingException
	 */
	protected abstract void decodeInternal(StringBuffer decodeBuffer) throws DecodingException;
	
}
