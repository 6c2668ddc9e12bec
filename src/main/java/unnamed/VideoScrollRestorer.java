/*
 * Runnable that selects the saved first visible position in the fragment's grid. setSelection puts
 * that item at the top with no pixel offset, unlike the list restorers, which use
 * setSelectionFromTop.
 */
package unnamed;

import com.valrario.soccer.fragments.BaseVideoFragment;

/**
 * Scrolls the video grid back to the first row it showed before recreation.
 */
public class VideoScrollRestorer implements Runnable {

	private final BaseVideoFragment fragment;

	public VideoScrollRestorer(BaseVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		BaseVideoFragment.getGridView(fragment).setSelection(BaseVideoFragment.getFirstVisiblePosition(fragment));
	}
}
