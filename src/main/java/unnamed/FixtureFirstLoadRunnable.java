/*
 * Runnable that scrolls the fixtures list to the row index the parser stored under
 * KEY_CURRENT_INDEX. It then records on the fragment that the first load has been handled. It
 * reads the list view from the fragment when it runs, and the index from the results given at
 * construction.
 */
package unnamed;

import android.util.SparseArray;
import android.widget.ListView;

import com.valrario.soccer.fragments.TeamInfoFixturesFragment;
import com.valrario.soccer.loader.parsing.TeamInfoFixturesParsingHelper;

/**
 * After the first fixtures load, scrolls the list to the current fixture (the first one still to
 * come, or the last one played) and marks the first load as handled.
 */
public class FixtureFirstLoadRunnable implements Runnable {
	private final TeamInfoFixturesFragment fragment;
	private final SparseArray<Object> results;

	public FixtureFirstLoadRunnable(TeamInfoFixturesFragment fragment, SparseArray<Object> results) {
		this.fragment = fragment;
		this.results = results;
	}

	@Override
	public void run() {
		ListView listView = TeamInfoFixturesFragment.getListViewOf(fragment);
		Object currentIndex = results.get(TeamInfoFixturesParsingHelper.KEY_CURRENT_INDEX);
		// The type check covers a missing key, where get returns null, and a value of another
		// type. In both cases the scroll is skipped.
		if (listView != null && currentIndex instanceof Integer) {
			listView.setSelection((Integer) currentIndex);
		}
		// The flag is set even when no scroll happened, so the scroll is tried only for the first
		// load.
		TeamInfoFixturesFragment.setFirstLoadedOf(fragment, true);
	}
}
