/*
 * Constant registration flag exposed as an interface field whose value is 1.
 */
package Bonobo;

public interface REGISTRATION_FLAG_NO_SERVERINFO {

   int value = (int)1;
}
