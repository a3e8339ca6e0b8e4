/*
 * Enumerates two storage message kinds as singleton objects, each registered under its int value
 * so from_int maps a wire value back to the same instance.
 */
package GNOME.Evolution.StorageRegistryPackage;

public class MessageType implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 2;
  /**
   * Filled by the constructor; __size and __array must stay declared above the constants, because
   * static initializers run in order and the constructor writes into this array.
   */
  private static MessageType[] __array = new MessageType [__size];

  public static final int _STORAGE_CREATED = 0;
  public static final MessageType STORAGE_CREATED = new MessageType(_STORAGE_CREATED);
  public static final int _STORAGE_DESTROYED = 1;
  public static final MessageType STORAGE_DESTROYED = new MessageType(_STORAGE_DESTROYED);

  public int value ()
  {
    return __value;
  }

  public static MessageType from_int (int value)
  {
    // Only 0 and 1 pass: from_int(1) returns STORAGE_DESTROYED, while from_int(2) or from_int(-1)
    // throws BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected MessageType (int value)
  {
    __value = value;
    __array[__value] = this;
  }
}
