/*
 * Sends a tap on the lineup toggle to the adapter's toggle listener.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.MatchInfoLineupAdapter;

/**
 * Toggle button on the first team header of the lineup list: back to the pitch.
 */
public class LineupToggleClickListener implements View.OnClickListener {
	private final MatchInfoLineupAdapter adapter;

	public LineupToggleClickListener(MatchInfoLineupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The listener is read from the adapter on every tap, so it always uses the adapter's
		// current one.
		MatchInfoLineupAdapter.getToggleListener(adapter).onToggleLineupClicked();
	}
}
