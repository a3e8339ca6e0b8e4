package com.peltetix.server.formats;

import com.peltetix.server.formats.encoders.EncodingException;

/**
 * An interface for basic operations on formattable objects,
 * so that they may be translated to their respective format
 * by an ObjectFormatter.
 */
public interface FormattableObject {
	/**
	 * Output is appended to formatBuffer; nothing is returned.
	 */
	public void format(ObjectFormatter formatter, StringBuffer formatBuffer) 
		throws UnsupportedObjectException, EncodingException;

	public String getObjectName();
}
