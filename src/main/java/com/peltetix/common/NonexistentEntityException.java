package com.peltetix.common;

import com.peltetix.XCException;

/**
 * This exception is thrown when an operation tries to reference a non-existent
 * instance, such as when an update is to be performed on an instance that no
 * longer exists.
 * 
 */
public class NonexistentEntityException extends XCException {
	public NonexistentEntityException(Throwable e) {
		super(e);
	}

	public NonexistentEntityException(String message, Throwable e) {
		super(message, e);
	}

	/**
	 * FileDownloadProcessor raises this form when the requested file is missing or is not a
	 * regular file.
	 */
	public NonexistentEntityException(String message) {
		super(message);
	}
}
