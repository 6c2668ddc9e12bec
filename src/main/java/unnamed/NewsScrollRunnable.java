/*
 * A Runnable that reads the saved scroll offset when it runs, so the value saved before recreation
 * is the one applied.
 */
package unnamed;

import com.valrario.soccer.fragments.NewsDetailedFragment;

/**
 * Puts the article back at the scroll position saved before recreation, if one was saved.
 */
public class NewsScrollRunnable implements Runnable {

	private final NewsDetailedFragment fragment;

	public NewsScrollRunnable(NewsDetailedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		int scrollTop = NewsDetailedFragment.getSavedScrollTop(fragment);
		// -1 means nothing was saved, and the view then keeps its position; otherwise only the
		// vertical offset is restored.
		if (scrollTop != -1) {
			NewsDetailedFragment.getScrollView(fragment).scrollTo(0, scrollTop);
		}
	}
}
