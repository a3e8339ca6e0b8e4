package com.peltetix.common;

import com.peltetix.XCException;

/**
 * This exception is thrown when an operation tries to create a new entity, but
 * that entity is already in existence.
 * 
 */
public class EntityAlreadyExistsException extends XCException {
	public EntityAlreadyExistsException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * The two-argument form keeps a readable message alongside the cause that revealed the
	 * existing entity.
	 */
	public EntityAlreadyExistsException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public EntityAlreadyExistsException(String message) {
		super(message);
	}
}
