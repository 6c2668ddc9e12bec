/*
 * Sets the fragment's view-all flag first. Then, if the competition adapter already exists, it
 * tells the adapter to show all competitions.
 */
package unnamed;

import com.valrario.soccer.adapter.PersonSelectCompetitionAdapter;
import com.valrario.soccer.fragments.PersonStatisticsFragment;

/**
 * "View all" in the person competition dropdown: the dropdown then lists every competition of the
 * career, and keeps doing so after recreation.
 */
public class CompetitionClickListener implements PersonSelectCompetitionAdapter.OnViewAllCompetitionActionListener {
	private final PersonStatisticsFragment fragment;

	public CompetitionClickListener(PersonStatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewAllCompetitionSelected() {
		// The flag is set before the adapter check, so it is stored even when no adapter exists
		// yet.
		PersonStatisticsFragment.setViewAllCompetitions(fragment, true);
		PersonSelectCompetitionAdapter adapter = PersonStatisticsFragment.getCompetitionAdapter(fragment);
		if (adapter != null) {
			adapter.showAllCompetitions();
		}
	}
}
