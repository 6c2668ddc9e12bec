/*
 * Mutable pair stored per category in ScrollStateMap2; the fields are public and unchecked.
 */
package unnamed;

/**
 * A list scroll position: the first visible row (left) and its top offset in pixels (top).
 */
public class ScrollPosition2 {
	public int left;
	public int top;

	public ScrollPosition2(int left, int top) {
		this.left = left;
		this.top = top;
	}
}
