/*
 * A Runnable that reads both saved values when it runs and applies them together, restoring both
 * the row and its pixel offset from the top.
 */
package unnamed;

import android.widget.ListView;

import com.valrario.soccer.fragments.PersonInfoFragment;

/**
 * Scrolls the person info list back to the row and offset saved before recreation.
 */
public class PersonInfoScrollRestorer implements Runnable {
	private final PersonInfoFragment fragment;

	public PersonInfoScrollRestorer(PersonInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ListView listView = PersonInfoFragment.getListView(fragment);
		// Does nothing if the fragment has no list view at run time.
		if (listView != null) {
			listView.setSelectionFromTop(PersonInfoFragment.getSavedFirstVisible(fragment), PersonInfoFragment.getSavedScrollTop(fragment));
		}
	}
}
