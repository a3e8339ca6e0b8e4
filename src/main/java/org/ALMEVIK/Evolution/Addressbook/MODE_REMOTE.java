/*
 * Exposes the compile-time constant 2 as MODE_REMOTE.value; callers inline it, so changing it
 * needs them recompiled.
 */
package org.ALMEVIK.Evolution.Addressbook;

public interface MODE_REMOTE {
	public final static int value = (int)(2L);
}
