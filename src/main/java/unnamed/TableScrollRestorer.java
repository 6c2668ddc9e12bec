/*
 * Restores the table ListView's first visible row and top offset from the values TableFragment
 * saved, and does nothing while the list is null.
 */
package unnamed;

import com.valrario.soccer.fragments.TableFragment;

/**
 * Puts the table list back at the row and offset saved before recreation.
 */
public class TableScrollRestorer implements Runnable {
	private final TableFragment fragment;

	public TableScrollRestorer(TableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.mListContent != null) {
			fragment.mListContent.setSelectionFromTop(TableFragment.getFirstVisiblePosition(fragment),
					TableFragment.getScrollTop(fragment));
		}
	}
}
