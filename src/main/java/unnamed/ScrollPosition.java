/*
 * Plain holder for setSelectionFromTop: firstVisiblePosition is the adapter row, and top is its
 * offset in pixels.
 */
package unnamed;

/**
 * A list position: the first visible row and the pixel offset of its top.
 */
public class ScrollPosition {
	public int firstVisiblePosition;
	public int top;

	public ScrollPosition(int firstVisiblePosition, int top) {
		this.firstVisiblePosition = firstVisiblePosition;
		this.top = top;
	}
}
