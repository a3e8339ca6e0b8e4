/*
 * Stand-in for the Act! .NET framework's Act.Shared.Collections.SortCriteria, reached through
 * JNBridge; part of the Act! stand-in (see Act.Framework.ActFramework).
 */
package Act.Shared.Collections;

import Act.Framework.Contacts.ContactFieldDescriptor;
import System.ComponentModel.ListSortDirection;

/**
 * A field and the direction to sort a list by.
 */
public class SortCriteria {
	/** The field to sort by */
	ContactFieldDescriptor field;
	/** The sort direction */
	ListSortDirection direction;

	/**
	 * Creates the criteria.
	 * @param field the field to sort by
	 * @param direction the sort direction
	 */
	public SortCriteria(ContactFieldDescriptor field, ListSortDirection direction) {
		this.field = field;
		this.direction = direction;
	}

	/**
	 * Compares two field values by these criteria; an empty value sorts first.
	 * @param value1 the first value
	 * @param value2 the second value
	 * @return less than, equal to or greater than zero
	 */
	public int compare(String value1, String value2) {
		int result = (value1 == null ? "" : value1).compareToIgnoreCase(value2 == null ? "" : value2);
		return direction == ListSortDirection.Descending ? -result : result;
	}

	/**
	 * Returns the field to sort by.
	 * @return the field descriptor
	 */
	public ContactFieldDescriptor getField() {
		return field;
	}
}
