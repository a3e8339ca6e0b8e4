/*
 * Typed enumeration of call result codes, built as int-backed singletons. Each constant pairs an
 * int ordinal (the underscore name) with one instance, and every instance registers itself in a
 * static lookup array. from_int can then map a wire ordinal back to that object, and value() maps
 * it forward again, which is what the marshalling helper relies on.
 */
package org.ALMEVIK.Evolution.Calendar;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

public class CallStatus implements IDLEntity
{

  private                int value;
  /**
   * Must equal the number of constants declared below, because the array is sized from it and
   * from_int bounds-checks against it; adding a status means raising it, for example to 24.
   */
  private static         int size           = 23;
  /**
   * Declared before the constants because static fields initialize in textual order, so the array
   * exists when each constructor stores itself. Moved below them, the first constructor would find
   * a null array.
   */
  private static         CallStatus[] array = new CallStatus[size];


  public static final int _Success                        = 0;
  public static final CallStatus Success =
    new CallStatus(_Success);

  public static final int _RepositoryOffline              = 1;
  public static final CallStatus RepositoryOffline =
    new CallStatus(_RepositoryOffline);

  public static final int _PermissionDenied               = 2;
  public static final CallStatus PermissionDenied =
    new CallStatus(_PermissionDenied);

  public static final int _InvalidRange                   = 3;
  public static final CallStatus InvalidRange =
    new CallStatus(_InvalidRange);

  public static final int _ObjectNotFound                 = 4;
  public static final CallStatus ObjectNotFound =
    new CallStatus(_ObjectNotFound);

  public static final int _InvalidObject                  = 5;
  public static final CallStatus InvalidObject =
    new CallStatus(_InvalidObject);

  public static final int _ObjectIdAlreadyExists          = 6;
  public static final CallStatus ObjectIdAlreadyExists =
    new CallStatus(_ObjectIdAlreadyExists);

  public static final int _AuthenticationFailed           = 7;
  public static final CallStatus AuthenticationFailed =
    new CallStatus(_AuthenticationFailed);

  public static final int _AuthenticationRequired         = 8;
  public static final CallStatus AuthenticationRequired =
    new CallStatus(_AuthenticationRequired);

  public static final int _UnsupportedField               = 9;
  public static final CallStatus UnsupportedField =
    new CallStatus(_UnsupportedField);

  public static final int _UnsupportedMethod              = 10;
  public static final CallStatus UnsupportedMethod =
    new CallStatus(_UnsupportedMethod);

  public static final int _UnsupportedAuthenticationMethod = 11;
  public static final CallStatus UnsupportedAuthenticationMethod =
    new CallStatus(_UnsupportedAuthenticationMethod);

  public static final int _TLSNotAvailable                = 12;
  public static final CallStatus TLSNotAvailable =
    new CallStatus(_TLSNotAvailable);

  public static final int _NoSuchCal                      = 13;
  public static final CallStatus NoSuchCal =
    new CallStatus(_NoSuchCal);

  public static final int _UnknownUser                    = 14;
  public static final CallStatus UnknownUser =
    new CallStatus(_UnknownUser);

  public static final int _OfflineUnavailable             = 15;
  public static final CallStatus OfflineUnavailable =
    new CallStatus(_OfflineUnavailable);

  public static final int _SearchSizeLimitExceeded        = 16;
  public static final CallStatus SearchSizeLimitExceeded =
    new CallStatus(_SearchSizeLimitExceeded);

  public static final int _SearchTimeLimitExceeded        = 17;
  public static final CallStatus SearchTimeLimitExceeded =
    new CallStatus(_SearchTimeLimitExceeded);

  public static final int _InvalidQuery                   = 18;
  public static final CallStatus InvalidQuery =
    new CallStatus(_InvalidQuery);

  public static final int _QueryRefused                   = 19;
  public static final CallStatus QueryRefused =
    new CallStatus(_QueryRefused);

  public static final int _CouldNotCancel                 = 20;
  public static final CallStatus CouldNotCancel =
    new CallStatus(_CouldNotCancel);

  public static final int _OtherError                     = 21;
  public static final CallStatus OtherError =
    new CallStatus(_OtherError);

  public static final int _InvalidServerVersion           = 22;
  public static final CallStatus InvalidServerVersion =
    new CallStatus(_InvalidServerVersion);





  public int value()
  {
    return value;
  }

  /**
   * Valid ordinals run from 0 to size-1. from_int(4) returns the instance stored at index 4,
   * ObjectNotFound, while -1 or 23 raises BAD_PARAM.
   */
  public static CallStatus from_int(int value)
  {
    if (value >= 0 && value < size) 
    {
      return array[value];
    }
    else 
    {
      throw new BAD_PARAM();
    }
  }

  /**
   * Stores this instance at index value, so a second instance with the same value would replace
   * the first in the lookup array. A value outside 0..size-1 throws
   * ArrayIndexOutOfBoundsException.
   */
  protected CallStatus(int value)
  {
    this.value = value;
    array[this.value] = this;
  }

}
