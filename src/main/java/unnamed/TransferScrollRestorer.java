/*
 * A Runnable that puts the fragment's list back at the saved first visible row, offset by the
 * saved top distance, reading both through PersonTransferFragment's static getters.
 */
package unnamed;

import com.valrario.soccer.fragments.PersonTransferFragment;

/**
 * Scrolls the person transfers list back to the row and offset saved before recreation.
 */
public class TransferScrollRestorer implements Runnable {
	private final PersonTransferFragment fragment;

	public TransferScrollRestorer(PersonTransferFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// A run after the list view is gone does nothing instead of failing.
		if (fragment.mListView != null) {
			fragment.mListView.setSelectionFromTop(PersonTransferFragment.getSavedFirstVisible(fragment),
					PersonTransferFragment.getSavedScrollTop(fragment));
		}
	}
}
