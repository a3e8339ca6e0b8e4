/*
 * Exposes the compile-time constant 1 as MODE_LOCAL.value; callers inline it, so changing it needs
 * them recompiled.
 */
package org.ALMEVIK.Evolution.Addressbook;

public interface MODE_LOCAL {
	public final static int value = (int)(1L);
}
