/*
 * Stand-in for .NET's System.ComponentModel.ListSortDirection as JNBridge exposes it to Java;
 * part of the Act! stand-in (see Act.Framework.ActFramework).
 */
package System.ComponentModel;

/**
 * The direction of a sort.
 */
public class ListSortDirection {
	/** Sort from the lowest value to the highest */
	public static final ListSortDirection Ascending = new ListSortDirection();
	/** Sort from the highest value to the lowest */
	public static final ListSortDirection Descending = new ListSortDirection();
}
