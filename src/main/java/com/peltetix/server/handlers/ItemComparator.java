package com.peltetix.server.handlers;

import java.util.Comparator;

/**
 * Simple comparator class used to order XCTransferredItem objects based on their
 * last modified date.  This comparator will throw a ClassCastException if 
 * either of the input objects are not XCTransferredItem objects.
 */
class ItemComparator implements Comparator
{
	/**
	 * Compares and then returns an integer indicating how the two given objects compare.
	 * Will return -1 if the first object was modified before the second one.  Will return 0
	 * if they both were last modified at the same date and time.  Will return 1 if the
	 * first object modified after the second one.
	 * 
	 * Will throw a ClassCastException if one or both of the input objects are not
	 * XCTransferredItem objects.
	 */
	public int compare(Object objectOne, Object objectTwo) throws ClassCastException
	{
		// Any non-XCTransferredItem argument, including null, fails here before any date is read.
		if (!(objectOne instanceof XCTransferredItem) || !(objectTwo instanceof XCTransferredItem))
		{
			throw new ClassCastException("Cannot convert one or both of the specified objects to XCTransferredItem objects.");
		}
		else
		{
			XCTransferredItem firstItem = (XCTransferredItem)objectOne;
			XCTransferredItem secondItem = (XCTransferredItem)objectTwo;
			
			// Ascending order, oldest first. Equal dates return 0. A null date on firstItem throws
			// NullPointerException.
			if (firstItem.getSystemModificationDate().before(secondItem.getSystemModificationDate()))
			{
				return -1;
			}
			else
			{
				if (firstItem.getSystemModificationDate().after(secondItem.getSystemModificationDate()))
				{
					return 1;
				}
			}
			
			return 0;
		}
	}
}
