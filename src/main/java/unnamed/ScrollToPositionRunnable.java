/*
 * Applies a row and top offset, fixed at construction, to the fragment's list with
 * setSelectionFromTop when run.
 */
package unnamed;

import android.widget.ListView;

import com.valrario.soccer.fragments.TeamInfoTopPlayersFragment;

/**
 * Scrolls the team top players list to a row and its top offset.
 */
public class ScrollToPositionRunnable implements Runnable {
	private final TeamInfoTopPlayersFragment fragment;
	private final int position;
	private final int verticalOffset;

	public ScrollToPositionRunnable(TeamInfoTopPlayersFragment fragment, int position, int verticalOffset) {
		this.fragment = fragment;
		this.position = position;
		this.verticalOffset = verticalOffset;
	}

	@Override
	public void run() {
		ListView listView = TeamInfoTopPlayersFragment.getListView(fragment);
		// A fragment without a list, e.g. after its view is gone, is left unchanged.
		if (listView != null) {
			listView.setSelectionFromTop(position, verticalOffset);
		}
	}
}
