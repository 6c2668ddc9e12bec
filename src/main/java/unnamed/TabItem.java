/*
 * Immutable pair of a tab title and its pixel width, set once in the constructor and only read
 * afterwards.
 */
package unnamed;

/**
 * Title of a CustomTabPageIndicator tab and the width in pixels worked out for it.
 */
public class TabItem {
	private final String title;
	private final int width;

	public TabItem(String title, int width) {
		this.title = title;
		this.width = width;
	}

	public String getTitle() {
		return title;
	}

	public int getWidth() {
		return width;
	}
}
