/*
 * IDL constant exposed as an interface field; its value is 1.
 */
package Bonobo;

public interface MONIKER_ALLOW_USER_INTERACTION
{
  public final static int value = (int)(1);
}
