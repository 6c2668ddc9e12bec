/*
 * Carries no data, so only its type matters; the constructor ignores its argument.
 */
package unnamed;

/**
 * Marks the place of the "view all" row in the person competition dropdown.
 */
public class ViewAllMarkerItem {
	public ViewAllMarkerItem(Object unused) {
	}
}
