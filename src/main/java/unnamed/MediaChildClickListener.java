/*
 * Collapses the group of an opened text when the text itself is tapped.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.MatchInfoMediaAdapter;

/**
 * Tap on an opened editorial text: closes it again.
 */
public class MediaChildClickListener implements View.OnClickListener {
	private final MatchInfoMediaAdapter adapter;
	/**
	 * The group position is fixed when the listener is built. If the groups change, the view needs
	 * a new listener, or the wrong group collapses.
	 */
	private final int groupPosition;

	public MediaChildClickListener(MatchInfoMediaAdapter adapter, int groupPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onClick(View v) {
		// The list is fetched from the adapter at click time.
		MatchInfoMediaAdapter.getListView(adapter).collapseGroup(groupPosition);
	}
}
