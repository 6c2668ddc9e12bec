/*
 * Restores the squads grid position after the fragment's view is rebuilt.
 */
package unnamed;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.valrario.soccer.fragments.TeamInfoSquadsFragment;

/**
 * Scrolls the squads grid back to the first visible item saved before recreation.
 */
public class SquadRestoreScrollRunnable implements Runnable {
	private final TeamInfoSquadsFragment fragment;

	public SquadRestoreScrollRunnable(TeamInfoSquadsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		StickyGridHeadersGridView gridView = TeamInfoSquadsFragment.getGridViewOf(fragment);
		// The grid is null when the view was destroyed before this runnable ran; then nothing is
		// restored.
		if (gridView != null) {
			gridView.setSelection(TeamInfoSquadsFragment.getSavedFirstVisibleOf(fragment));
		}
	}
}
