package unnamed;

/**
 * Marks the trailing "loading older videos" row of VideoAdapter.
 */
public class LoadingItem {
}
