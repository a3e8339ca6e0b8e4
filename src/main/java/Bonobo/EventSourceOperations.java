/*
 * Declares the listener registration operations that EventSource adds on top of UnknownOperations.
 */
package Bonobo;

import Bonobo.EventSourcePackage.UnknownListener;

public interface EventSourceOperations extends Bonobo.UnknownOperations
{
	void addListener(Listener l);
	void addListenerWithMask(Listener l, String event_mask);
	/**
	 * May throw UnknownListener, which the skeleton sends back as an exception reply.
	 */
	void removeListener(Listener l) throws UnknownListener;
	void unImplemented();
	void unImplemented2();
} // interface EventSourceOperations
