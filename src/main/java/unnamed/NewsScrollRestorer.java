/*
 * A Runnable that reads the saved position when it runs, not when it is constructed, so it applies
 * the latest saved value.
 */
package unnamed;

import com.valrario.soccer.fragments.BaseNewsFragment;

/**
 * Scrolls the news grid back to the first row it showed before recreation.
 */
public class NewsScrollRestorer implements Runnable {

	private final BaseNewsFragment fragment;

	public NewsScrollRestorer(BaseNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		BaseNewsFragment.getGridView(fragment).setSelection(BaseNewsFragment.getFirstVisiblePosition(fragment));
	}
}
