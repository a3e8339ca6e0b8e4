/*
 * Represents the CallStatus enumeration as a class with one shared instance per code, from Success
 * at 0 to InvalidServerVersion at 19. Each instance registers itself in the static __array as it
 * is constructed, which lets from_int turn a decoded integer back into that same instance, so
 * callers can compare statuses with ==. value() gives the integer written to the wire.
 */
package org.ALMEVIK.Evolution.Addressbook;

public class CallStatus implements org.omg.CORBA.portable.IDLEntity {
	private        int __value;
	/**
	 * Bounds the lookup table; a code at or above it would overflow __array in the constructor,
	 * and from_int rejects anything outside 0 to __size - 1.
	 */
	private static int __size = 20;
	/**
	 * Declared before the constants so the array already exists when their constructors store into
	 * it during static initialisation; placed below them, each constructor would hit a null array.
	 */
	private static CallStatus[] __array = new CallStatus [__size];

	public static final int _Success = 0;
	public static final CallStatus Success = new CallStatus (_Success);
	public static final int _RepositoryOffline = 1;
	public static final CallStatus RepositoryOffline = new CallStatus (_RepositoryOffline);
	public static final int _PermissionDenied = 2;
	public static final CallStatus PermissionDenied = new CallStatus (_PermissionDenied);
	public static final int _ContactNotFound = 3;
	public static final CallStatus ContactNotFound = new CallStatus (_ContactNotFound);
	public static final int _ContactIdAlreadyExists = 4;
	public static final CallStatus ContactIdAlreadyExists = new CallStatus (_ContactIdAlreadyExists);
	public static final int _AuthenticationFailed = 5;
	public static final CallStatus AuthenticationFailed = new CallStatus (_AuthenticationFailed);
	public static final int _AuthenticationRequired = 6;
	public static final CallStatus AuthenticationRequired = new CallStatus (_AuthenticationRequired);
	public static final int _UnsupportedField = 7;
	public static final CallStatus UnsupportedField = new CallStatus (_UnsupportedField);
	public static final int _UnsupportedAuthenticationMethod = 8;
	public static final CallStatus UnsupportedAuthenticationMethod = new CallStatus (_UnsupportedAuthenticationMethod);
	public static final int _TLSNotAvailable = 9;
	public static final CallStatus TLSNotAvailable = new CallStatus (_TLSNotAvailable);
	public static final int _NoSuchBook = 10;
	public static final CallStatus NoSuchBook = new CallStatus (_NoSuchBook);
	public static final int _BookRemoved = 11;
	public static final CallStatus BookRemoved = new CallStatus (_BookRemoved);
	public static final int _OfflineUnavailable = 12;
	public static final CallStatus OfflineUnavailable = new CallStatus (_OfflineUnavailable);
	public static final int _SearchSizeLimitExceeded = 13;
	public static final CallStatus SearchSizeLimitExceeded = new CallStatus (_SearchSizeLimitExceeded);
	public static final int _SearchTimeLimitExceeded = 14;
	public static final CallStatus SearchTimeLimitExceeded = new CallStatus (_SearchTimeLimitExceeded);
	public static final int _InvalidQuery = 15;
	public static final CallStatus InvalidQuery = new CallStatus (_InvalidQuery);
	public static final int _QueryRefused = 16;
	public static final CallStatus QueryRefused = new CallStatus (_QueryRefused);
	public static final int _CouldNotCancel = 17;
	public static final CallStatus CouldNotCancel = new CallStatus (_CouldNotCancel);
	public static final int _OtherError = 18;
	public static final CallStatus OtherError = new CallStatus (_OtherError);
	public static final int _InvalidServerVersion = 19;
	public static final CallStatus InvalidServerVersion = new CallStatus (_InvalidServerVersion);

	public int value () {
		return __value;
	}

	/**
	 * Returns the registered instance for a code, e.g. from_int(3) gives ContactNotFound, while -1
	 * or 20 throw BAD_PARAM.
	 */
	public static CallStatus from_int (int value) {
		if (value >= 0 && value < __size)
			return __array[value];
		else
			throw new org.omg.CORBA.BAD_PARAM ();
	}

	/**
	 * Stores this instance at the slot for its own code; a second instance with the same code
	 * would replace the earlier one in the table.
	 */
	protected CallStatus (int value) {
		__value = value;
		__array[__value] = this;
	}

} // class CallStatus
