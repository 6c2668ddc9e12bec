/*
 * Click handler that fetches the adapter's view-all listener through a static getter at click
 * time, not at construction.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.PersonSelectCompetitionAdapter;

/**
 * The "view all" row of the person competition dropdown asks the adapter's listener to show every
 * competition.
 */
public class ViewAllClickListener implements View.OnClickListener {
	private final PersonSelectCompetitionAdapter adapter;

	public ViewAllClickListener(PersonSelectCompetitionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		PersonSelectCompetitionAdapter.OnViewAllCompetitionActionListener listener = PersonSelectCompetitionAdapter.getViewAllListener(adapter);
		// With no listener set, the tap does nothing rather than failing.
		if (listener != null) {
			listener.onViewAllCompetitionSelected();
		}
	}
}
