/*
 * Exposes the int constant 1, the same number as ACTIVATION_ENV_FLAG_UNSET.
 */
package Bonobo;

public interface ACTIVATION_FLAG_NO_LOCAL {
  static final int value = (int)(1);
}
