/*
 * Toggles an editorial group open or closed on tap, using the list held by the adapter.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.valrario.soccer.adapter.MatchInfoMediaAdapter;

/**
 * Tap on an editorial: opens its text, or closes it when it is open.
 */
public class MediaGroupClickListener implements ExpandableListView.OnGroupClickListener {
	private final MatchInfoMediaAdapter adapter;

	public MediaGroupClickListener(MatchInfoMediaAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		ExpandableListView listView = MatchInfoMediaAdapter.getListView(adapter);
		if (listView.isGroupExpanded(groupPosition)) {
			listView.collapseGroup(groupPosition);
		} else {
			listView.expandGroup(groupPosition);
		}
		// Returning true marks the click as handled, so the list's own expand toggle does not run
		// as well and undo this one.
		return true;
	}
}
