/*
 * Marks the trailing loading row. The constructor argument is ignored.
 */
package unnamed;

/**
 * Marks the trailing "loading older news" row of NewsAdapter.
 */
public class LoadingPlaceholderItem {

	public LoadingPlaceholderItem(Object ignored) {
	}
}
