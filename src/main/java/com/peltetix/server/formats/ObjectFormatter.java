package com.peltetix.server.formats;

import com.peltetix.server.formats.encoders.EncodingException;

/**
 * An interface for dealing with formatters.  Implementing classes
 * will hold state information pertinent to the format (ie: html or 
 * XML), it is expected that this final state string will be 
 * available when the format is complete.  Seperate formatters should
 * be created for seperate threads vs.synchronizing access to a single
 * formatter.
 */
public interface ObjectFormatter {
	/**
	 * Implementations hold format state, so each thread needs its own formatter rather than
	 * sharing one.
	 */
	public abstract void format(Field inField, StringBuffer buffer) 
		throws UnsupportedObjectException, EncodingException;

	public abstract void format(String inTag, FieldValue inFieldValue, StringBuffer buffer)
		throws UnsupportedObjectException, EncodingException;

	public abstract void format(
		String inTag, 
		FieldValue inFieldValue, 
		StringBuffer inBuffer, 
		boolean formatControlParameters)
		throws UnsupportedObjectException, EncodingException;

	/**
	 * Only this overload returns its output as a String; the others write into the caller's
	 * buffer.
	 */
	public abstract String format(FormattableObject inObject)
		throws UnsupportedObjectException, EncodingException;
		
	public abstract void format(FormattableObject inObject, StringBuffer inBuffer)
		throws UnsupportedObjectException, EncodingException;
}
